/*
 * Turns a spinner selection on the car editor screen into a change on the edited Car. The
 * caseIndex fixed at construction picks which spinner and which Car setter invoke() uses. Every
 * branch reads the fragment's data holder, takes that spinner's id list from it, reads the id at
 * the spinner's selected position, converts it with the matching lookup and stores it on the car.
 * Some branches then ask the fragment to refresh fields that depend on the new value. The
 * fragment's data must be set and its binding non-null before invoke() runs, or the call throws.
 */
package app.cars.editor;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import app.data.Car;
import app.databinding.CarsEditorFragmentBinding;
import app.model.ConsumptionType;
import app.model.ConsumptionUnitResolver;
import app.model.DistanceUnit;
import app.model.FuelType;
import app.model.FuelUnit;
import app.model.TripType;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Implements Kotlin's no-argument function type, so one instance can be handed to the fragment as
 * a callback. Every branch of invoke() that does not throw returns Unit.INSTANCE.
 */
public final class CarsEditorActions implements Function0 {
    /**
     * Chooses the branch in invoke(): 0 owner type, 1 distance unit, 2 number of tanks, 3 and 4
     * fuel unit of tank 1 and tank 2, 5 and 6 fuel type of tank 1 and tank 2, 7 and any value
     * outside 0–9 tank 1 consumption, 8 and 9 tank 2 consumption.
     */
    public final int caseIndex;
    /**
     * Source of both the state that is read (data, binding) and the refresh methods. Only the
     * reference is held, so each invoke() sees the fragment's current selections.
     */
    public final CarsEditorFragment fragment;

    public CarsEditorActions(CarsEditorFragment editorFragment, int i) {
        this.caseIndex = i;
        this.fragment = editorFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                CarsEditorData data = null;
                // While data is null, throwUninitializedPropertyAccessException throws
                // UninitializedPropertyAccessException, so the assignment after it is never
                // reached.
                CarsEditorData data1 = this.fragment.data;
                if (data1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data1 = null;
                }
                Car car = data1.getCar();
                CarsEditorData data2 = this.fragment.data;
                if (data2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data = data2;
                }
                // getValues() lists the ids in spinner order, so spinner position n maps to
                // element n. With values [3, 7] and position 1 selected, 7 reaches TripType.get.
                ArrayList<Integer> values = data.getOwnerTypePairs().getValues();
                CarsEditorFragmentBinding binding = this.fragment.binding;
                // Throws NullPointerException when the fragment's binding is null.
                Intrinsics.checkNotNull(binding);
                // getSelectedItemPosition() returns -1 when nothing is selected, and
                // ArrayList.get(-1) then throws IndexOutOfBoundsException. A position past the end
                // of the list throws the same way.
                Object obj = values.get(binding.ownerTypeSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                // The element is cast to Number and unboxed, and TripType.get turns the stored id
                // back into an owner type.
                car.setOwnerType(TripType.get(((Number) obj).intValue()));
                // The owner type is stored first, so updateRateFields sees the new value.
                this.fragment.updateRateFields();
                return Unit.INSTANCE;
            case 1:
                CarsEditorData data3 = null;
                CarsEditorData data4 = this.fragment.data;
                if (data4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data4 = null;
                }
                Car car2 = data4.getCar();
                CarsEditorData data5 = this.fragment.data;
                if (data5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data3 = data5;
                }
                ArrayList<Integer> values2 = data3.getDistanceUnitPairs().getValues();
                CarsEditorFragmentBinding binding1 = this.fragment.binding;
                Intrinsics.checkNotNull(binding1);
                Object obj1 = values2.get(binding1.distanceUnitSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj1, "get(...)");
                // The distance unit is an input to both consumption lists in CarsEditorData. Both
                // tank consumption spinners are therefore re-initialized after the unit is stored,
                // tank 1 before tank 2.
                car2.setDistanceUnit(DistanceUnit.get(((Number) obj1).intValue()));
                this.fragment.initTank1ConsumptionSpinner();
                this.fragment.initTank2ConsumptionSpinner();
                return Unit.INSTANCE;
            case 2:
                CarsEditorData data6 = null;
                CarsEditorData data7 = this.fragment.data;
                if (data7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data7 = null;
                }
                Car car3 = data7.getCar();
                CarsEditorData data8 = this.fragment.data;
                if (data8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data8 = null;
                }
                ArrayList<Integer> values3 = data8.getTankNumberPairs().getValues();
                CarsEditorFragmentBinding binding2 = this.fragment.binding;
                Intrinsics.checkNotNull(binding2);
                Object obj2 = values3.get(binding2.biFuelSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                // The tank count is stored as the raw value with no enum lookup, unlike the other
                // branches.
                car3.setNbrOfTanks(((Number) obj2).intValue());
                CarsEditorFragment carsEditorFragment = this.fragment;
                CarsEditorData data9 = carsEditorFragment.data;
                if (data9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data6 = data9;
                }
                // Reads the count back from the car that was just updated. A value of 2 enables
                // the fields, and any other value, such as 1, disables them.
                carsEditorFragment.setFieldsEnabled(data6.getCar().getNbrOfTanks() == 2);
                return Unit.INSTANCE;
            case 3:
                CarsEditorData data13 = null;
                CarsEditorData data14 = this.fragment.data;
                if (data14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data14 = null;
                }
                Car car4 = data14.getCar();
                CarsEditorData data15 = this.fragment.data;
                if (data15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data13 = data15;
                }
                ArrayList<Integer> values4 = data13.getFuelUnitPairs().getValues();
                CarsEditorFragmentBinding binding3 = this.fragment.binding;
                Intrinsics.checkNotNull(binding3);
                Object obj3 = values4.get(binding3.tank1FuelUnitSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
                car4.setTank1FuelUnit(FuelUnit.get(((Number) obj3).intValue()));
                // Only the tank 1 fuel unit changed, so only the tank 1 consumption spinner is
                // re-initialized; tank 2 keeps its current list.
                this.fragment.initTank1ConsumptionSpinner();
                return Unit.INSTANCE;
            case 4:
                CarsEditorData data16 = null;
                CarsEditorData data17 = this.fragment.data;
                if (data17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data17 = null;
                }
                Car car5 = data17.getCar();
                CarsEditorData data18 = this.fragment.data;
                if (data18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data16 = data18;
                }
                ArrayList<Integer> values5 = data16.getFuelUnitPairs().getValues();
                CarsEditorFragmentBinding binding4 = this.fragment.binding;
                Intrinsics.checkNotNull(binding4);
                Object obj4 = values5.get(binding4.tank2FuelUnitSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj4, "get(...)");
                car5.setTank2FuelUnit(FuelUnit.get(((Number) obj4).intValue()));
                // Mirrors the tank 1 branch: only the tank 2 consumption spinner depends on this
                // unit.
                this.fragment.initTank2ConsumptionSpinner();
                return Unit.INSTANCE;
            case 5:
                CarsEditorData data19 = null;
                CarsEditorData data20 = this.fragment.data;
                if (data20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data20 = null;
                }
                Car car6 = data20.getCar();
                CarsEditorData data21 = this.fragment.data;
                if (data21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data19 = data21;
                }
                ArrayList<Integer> values6 = data19.getFuelTypePairs().getValues();
                CarsEditorFragmentBinding binding5 = this.fragment.binding;
                Intrinsics.checkNotNull(binding5);
                // The Integer is unboxed directly with intValue(), without the not-null check the
                // other branches make, so a null element would throw NullPointerException at this
                // call.
                car6.setTank1FuelType(FuelType.get(values6.get(binding5.tank1FuelSpinner.getSelectedItemPosition()).intValue()));
                return Unit.INSTANCE;
            case 6:
                CarsEditorData data22 = null;
                CarsEditorData data23 = this.fragment.data;
                if (data23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data23 = null;
                }
                Car car7 = data23.getCar();
                CarsEditorData data24 = this.fragment.data;
                if (data24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data22 = data24;
                }
                ArrayList<Integer> values7 = data22.getFuelTypePairs().getValues();
                CarsEditorFragmentBinding binding6 = this.fragment.binding;
                Intrinsics.checkNotNull(binding6);
                Object obj5 = values7.get(binding6.tank2FuelSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj5, "get(...)");
                // Fuel type feeds no other list, so nothing is refreshed afterwards.
                car7.setTank2FuelType(FuelType.get(((Number) obj5).intValue()));
                return Unit.INSTANCE;
            case 7:
                CarsEditorData data25 = null;
                CarsEditorData data26 = this.fragment.data;
                if (data26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data26 = null;
                }
                Car car8 = data26.getCar();
                // Consumption ids are resolved through the shared ConsumptionType.resolver, not
                // through a static get on the type.
                ConsumptionUnitResolver consumptionUnitResolver = ConsumptionType.resolver;
                CarsEditorData data27 = this.fragment.data;
                if (data27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data25 = data27;
                }
                ArrayList<Integer> values8 = data25.getTank1ConsumptionPairs().getValues();
                CarsEditorFragmentBinding binding7 = this.fragment.binding;
                Intrinsics.checkNotNull(binding7);
                Object obj6 = values8.get(binding7.tank1ConsumptionSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj6, "get(...)");
                // Unlike the unit branches, no spinner is refreshed after the consumption is set.
                car8.setTank1Consumption(consumptionUnitResolver.get(((Number) obj6).intValue()));
                return Unit.INSTANCE;
            case 8:
                CarsEditorData data28 = null;
                CarsEditorData data29 = this.fragment.data;
                if (data29 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data29 = null;
                }
                Car car9 = data29.getCar();
                ConsumptionUnitResolver consumptionUnitResolver2 = ConsumptionType.resolver;
                CarsEditorData data30 = this.fragment.data;
                if (data30 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data28 = data30;
                }
                ArrayList<Integer> values9 = data28.getTank2ConsumptionPairs().getValues();
                CarsEditorFragmentBinding binding8 = this.fragment.binding;
                Intrinsics.checkNotNull(binding8);
                Object obj7 = values9.get(binding8.tank2ConsumptionSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj7, "get(...)");
                car9.setTank2Consumption(consumptionUnitResolver2.get(((Number) obj7).intValue()));
                return Unit.INSTANCE;
            // Case 9 performs the same update as case 8: tank 2 consumption from
            // tank2ConsumptionSpinner.
            case 9:
                CarsEditorData data31 = null;
                CarsEditorData data32 = this.fragment.data;
                if (data32 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data32 = null;
                }
                Car car10 = data32.getCar();
                ConsumptionUnitResolver consumptionUnitResolver3 = ConsumptionType.resolver;
                CarsEditorData data33 = this.fragment.data;
                if (data33 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data31 = data33;
                }
                ArrayList<Integer> values10 = data31.getTank2ConsumptionPairs().getValues();
                CarsEditorFragmentBinding binding9 = this.fragment.binding;
                Intrinsics.checkNotNull(binding9);
                Object obj8 = values10.get(binding9.tank2ConsumptionSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj8, "get(...)");
                car10.setTank2Consumption(consumptionUnitResolver3.get(((Number) obj8).intValue()));
                return Unit.INSTANCE;
            // Any caseIndex not listed, including negative values and values above 9, runs the
            // tank 1 consumption update that case 7 also performs.
            default:
                CarsEditorData data34 = null;
                CarsEditorData data35 = this.fragment.data;
                if (data35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data35 = null;
                }
                Car car11 = data35.getCar();
                ConsumptionUnitResolver consumptionUnitResolver4 = ConsumptionType.resolver;
                CarsEditorData data36 = this.fragment.data;
                if (data36 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data34 = data36;
                }
                ArrayList<Integer> values11 = data34.getTank1ConsumptionPairs().getValues();
                CarsEditorFragmentBinding binding10 = this.fragment.binding;
                Intrinsics.checkNotNull(binding10);
                Object obj9 = values11.get(binding10.tank1ConsumptionSpinner.getSelectedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj9, "get(...)");
                car11.setTank1Consumption(consumptionUnitResolver4.get(((Number) obj9).intValue()));
                return Unit.INSTANCE;
        }
    }
}
