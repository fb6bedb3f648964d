/*
 * Copies the editor form's text fields into the fragment's current Car after every edit and marks
 * the form dirty in the fragment's arguments. Only afterTextChanged does any work; the other two
 * callbacks just check their argument for null. The fragment's arguments, data and binding must
 * all be set before any text changes, or the checks throw.
 */
package app.cars.editor;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import app.data.Car;
import app.databinding.CarsEditorFragmentBinding;
import app.format.FormatUtils;
import app.model.TripType;

import kotlin.jvm.internal.Intrinsics;

public final class CarFormTextWatcher implements TextWatcher {

    public final CarsEditorFragment fragment;

    public CarFormTextWatcher(CarsEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        CarsEditorFragment fragment = this.fragment;
        Bundle arguments = fragment.getArguments();
        Intrinsics.checkNotNull(arguments);
        // Set on every edit, even one that leaves the text as it was, so anything reading the
        // bundle sees the form as changed.
        arguments.putBoolean("form_dirty", true);
        CarsEditorData carsEditorData = fragment.data;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // never runs.
        if (carsEditorData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("data");
            carsEditorData = null;
        }
        Car car = carsEditorData.getCar();
        CarsEditorFragmentBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // All three text fields are copied on each change, not only the one edited, so the car
        // always mirrors the whole form.
        car.setName(binding.nameInput.getText().toString());
        CarsEditorFragmentBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        car.setRegistryNbr(binding2.regnrInput.getText().toString());
        CarsEditorFragmentBinding binding3 = fragment.binding;
        Intrinsics.checkNotNull(binding3);
        car.setDescription(binding3.descriptionInput.getText().toString());
        // Only the rate that fits the owner type is parsed; the other rate stays as it was on the
        // car, and any other owner type leaves both rates untouched.
        if (car.getOwnerType() == TripType.PRIVATE) {
            CarsEditorFragmentBinding binding4 = fragment.binding;
            Intrinsics.checkNotNull(binding4);
            car.setReimbursementRate(FormatUtils.parseDouble(binding4.reimbursementInput.getText().toString()));
        }
        if (car.getOwnerType() == TripType.BUSINESS) {
            CarsEditorFragmentBinding binding5 = fragment.binding;
            Intrinsics.checkNotNull(binding5);
            car.setFringeBenefitRate(FormatUtils.parseDouble(binding5.fringebenefitInput.getText().toString()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
    }
}
