/*
 * Receives results from other screens through the fragment result API and writes the returned
 * number into the edited car. The caseIndex chosen at construction selects the handler: 0 takes an
 * odometer value, and any other index takes a distance factor. Both handlers mark the form dirty
 * and repopulate the car fields after storing the value. The odometer handler then also validates
 * the car through the view model.
 */
package app.cars.editor;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.core.AnalyticsEvents;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CarsEditorResultListener implements FragmentResultListener {
    public final int caseIndex;
    public final CarsEditorFragment fragment;

    public CarsEditorResultListener(CarsEditorFragment editorFragment, int i) {
        this.caseIndex = i;
        this.fragment = editorFragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        switch (this.caseIndex) {
            case 0:
                CarsEditorFragmentFactory companion = CarsEditorFragment.Companion;
                // The request key is not used. Both parameters must be non-null, or
                // checkNotNullParameter throws.
                Intrinsics.checkNotNullParameter(requestKey, "<unused var>");
                Intrinsics.checkNotNullParameter(result, "result");
                CarsEditorData data = null;
                CarsEditorData data8 = this.fragment.data;
                if (data8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data8 = null;
                }
                // A result without key_result_odometer sets the odometer to 0.0.
                data8.getCar().setOdometer(result.getDouble("key_result_odometer", 0.0));
                this.fragment.setFormDirty();
                this.fragment.populateCarFields();
                CarEditorViewModel viewModel = this.fragment.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    viewModel = null;
                }
                CarsEditorData data9 = this.fragment.data;
                if (data9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                } else {
                    data = data9;
                }
                // Validation runs after the fields are repopulated, on the car that already holds
                // the new odometer. viewModel must be initialized, or the call throws.
                viewModel.validate(data.getCar());
                return;
            default:
                CarsEditorFragmentFactory companion2 = CarsEditorFragment.Companion;
                Intrinsics.checkNotNullParameter(requestKey, "<unused var>");
                Intrinsics.checkNotNullParameter(result, "result");
                CarsEditorData data10 = this.fragment.data;
                if (data10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    data10 = null;
                }
                // A missing key_result_value sets the factor to 0.0. This branch sends an
                // analytics event and skips validation.
                data10.getCar().setDistanceFactor(result.getDouble("key_result_value", 0.0));
                AnalyticsEvents.sendChangeDistanceFactorEvent(this.fragment.getActivity());
                this.fragment.setFormDirty();
                this.fragment.populateCarFields();
                return;
        }
    }
}
