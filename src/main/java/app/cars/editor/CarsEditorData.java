/*
 * Holds the car being edited together with the id lists behind each spinner of the editor form.
 * The constructor rebuilds the Car from the argument Bundle and asks NameValuePairFactory for each
 * list. The two consumption lists depend on the car's fuel units and distance unit, so
 * initConsumptionPairs rebuilds them after those change. The index getters map a car property to a
 * spinner position with indexOf, so they return -1 when the car's id is not in the list. toBundle
 * writes the current car into a new Bundle.
 */
package app.cars.editor;

import android.content.Context;
import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;

import app.data.Car;
import app.mapping.BundleMappers;
import app.mapping.NameValuePairFactory;
import app.model.ConsumptionType;

import kotlin.jvm.internal.Intrinsics;

public final class CarsEditorData {
    public final Context context;
    public final Bundle args;
    /**
     * The editor's setters change this object in place, and toBundle reads its current state.
     */
    public final Car car;
    public final NameValuePairs ownerTypePairs;
    public final NameValuePairs distanceUnitPairs;
    public final NameValuePairs fuelUnitPairs;
    public final NameValuePairs tankNumberPairs;
    public final NameValuePairs fuelTypePairs;
    /**
     * Not final, unlike the other lists, because initConsumptionPairs replaces both consumption
     * lists after a unit change.
     */
    public NameValuePairs tank1ConsumptionPairs;
    public NameValuePairs tank2ConsumptionPairs;

    public CarsEditorData(Context context, Bundle args) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(args, "args");
        this.context = context;
        this.args = args;
        // The car is read from args, so args must carry the car's fields in the form
        // BundleMappers.mapCar reads.
        this.car = BundleMappers.mapCar(args);
        // Predefined name-value pairs:
        this.ownerTypePairs = NameValuePairFactory.getOwnerTypes(context);
        this.distanceUnitPairs = NameValuePairFactory.getDistanceUnits(context);
        this.fuelUnitPairs = NameValuePairFactory.getFuelUnits(context);
        this.tankNumberPairs = NameValuePairFactory.getTankNumbers(context);
        this.fuelTypePairs = NameValuePairFactory.getFuelTypes(context);
        this.tank1ConsumptionPairs = NameValuePairFactory.getConsumptions(car.getTank1FuelUnit(), car.getDistanceUnit());
        this.tank2ConsumptionPairs = NameValuePairFactory.getConsumptions(car.getTank2FuelUnit(), car.getDistanceUnit());
    }

    /**
     * Equality compares only context and args, not the edited car. Two instances built from the
     * same Bundle stay equal even after either car is changed.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CarsEditorData)) {
            return false;
        } else {
            CarsEditorData data = (CarsEditorData) obj;
            Context otherContext = data.context;
            if (!Intrinsics.areEqual(this.context, otherContext)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.args, data.args);
            }
        }
    }

    public final Car getCar() {
        return this.car;
    }

    public final int getDistanceUnitIndex() {
        return this.distanceUnitPairs.getValues().indexOf(this.car.getDistanceUnit().getId());
    }

    public final NameValuePairs getDistanceUnitPairs() {
        return this.distanceUnitPairs;
    }

    public final NameValuePairs getFuelTypePairs() {
        return this.fuelTypePairs;
    }

    public final NameValuePairs getFuelUnitPairs() {
        return this.fuelUnitPairs;
    }

    /**
     * Looks up the tank count itself in the tank number values, not an id.
     */
    public final int getNumberOfTanksIndex() {
        return this.tankNumberPairs.getValues().indexOf(this.car.getNbrOfTanks());
    }

    public final int getOwnerTypeIndex() {
        return this.ownerTypePairs.getValues().indexOf(this.car.getOwnerType().getId());
    }

    public final NameValuePairs getOwnerTypePairs() {
        return this.ownerTypePairs;
    }

    public final NameValuePairs getTank1ConsumptionPairs() {
        return this.tank1ConsumptionPairs;
    }

    /**
     * If the car's stored consumption is not among the current tank 1 choices, such as after a
     * unit change rebuilt the list, the type the resolver gives for the tank's fuel unit and the
     * car's distance unit is used instead. The result is that type's position, or -1 if it is also
     * absent.
     */
    public final int getTank1ConsumptionTypeIndex() {
        ConsumptionType consumption1;
        if (this.tank1ConsumptionPairs.getValues().contains(this.car.getTank1Consumption().getId())) {
            consumption1 = this.car.getTank1Consumption();
        } else {
            consumption1 = ConsumptionType.resolver.get(
                    car.getTank1FuelUnit(),
                    car.getDistanceUnit());
        }
        return this.tank1ConsumptionPairs.getValues().indexOf(consumption1.getId());
    }

    public final int getTank1FuelTypeIndex() {
        return this.fuelTypePairs.getValues().indexOf(this.car.getTank1FuelType().getId());
    }

    public final int getTank1FuelUnitIndex() {
        return this.fuelUnitPairs.getValues().indexOf(this.car.getTank1FuelUnit().getId());
    }

    public final NameValuePairs getTank2ConsumptionPairs() {
        return this.tank2ConsumptionPairs;
    }

    /**
     * Same fallback as tank 1, using tank 2's fuel unit and consumption with the car's shared
     * distance unit.
     */
    public final int getTank2ConsumptionTypeIndex() {
        ConsumptionType consumption2;
        if (this.tank2ConsumptionPairs.getValues().contains(this.car.getTank2Consumption().getId())) {
            consumption2 = this.car.getTank2Consumption();
        } else {
            consumption2 = ConsumptionType.resolver.get(
                    car.getTank2FuelUnit(),
                    car.getDistanceUnit());
        }
        return this.tank2ConsumptionPairs.getValues().indexOf(consumption2.getId());
    }

    public final int getTank2FuelTypeIndex() {
        return this.fuelTypePairs.getValues().indexOf(this.car.getTank2FuelType().getId());
    }

    public final int getTank2FuelUnitIndex() {
        return this.fuelUnitPairs.getValues().indexOf(this.car.getTank2FuelUnit().getId());
    }

    public final NameValuePairs getTankNumberPairs() {
        return this.tankNumberPairs;
    }

    /**
     * Built from the same two fields as equals, so equal instances share a hash code.
     */
    @Override
    public int hashCode() {
        int result = this.context.hashCode();
        result = 31 * result + this.args.hashCode();
        return result;
    }

    /**
     * Call this after changing a fuel unit or the distance unit. Until then, the consumption lists
     * and their index getters still reflect the old units.
     */
    public final void initConsumptionPairs() {
        this.tank1ConsumptionPairs = NameValuePairFactory.getConsumptions(car.getTank1FuelUnit(), car.getDistanceUnit());
        this.tank2ConsumptionPairs = NameValuePairFactory.getConsumptions(car.getTank2FuelUnit(), car.getDistanceUnit());
    }

    /**
     * Maps the current car, not the original args, so edits made through the setters are carried
     * into the result.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putAll(BundleMappers.mapCar(this.car));
        return bundle;
    }

    @Override
    public String toString() {
        return "CarsEditorData(context=" + this.context + ", args=" + this.args + ")";
    }
}
