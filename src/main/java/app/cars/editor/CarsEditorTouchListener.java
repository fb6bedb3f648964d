/*
 * Turns the release of a touch on a rate field that does not apply to the car's owner type into a
 * click on the matching layout. Index 0 handles the reimbursement field of business cars, and any
 * other index handles the fringe benefit field of private cars. getData throws if the fragment's
 * data is unset.
 */
package app.cars.editor;

import android.view.MotionEvent;
import android.view.View;

import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;

import app.databinding.CarsEditorFragmentBinding;
import app.model.TripType;

import kotlin.jvm.internal.Intrinsics;

public final class CarsEditorTouchListener implements View.OnTouchListener {

    public final int actionIndex;
    public final CarsEditorFragment editor;

    public CarsEditorTouchListener(CarsEditorFragment editor, int actionIndex) {
        this.actionIndex = actionIndex;
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        CarsEditorFragment editor = this.editor;
        // On touch release, forwards a click to the rate layout matching the owner type.
        switch (actionIndex) {
            case 0:
                // 1 is MotionEvent.ACTION_UP, so the click fires once on release, while down and
                // move events return false and are left to the view.
                if (getData().getCar().getOwnerType() == TripType.BUSINESS
                    && 1 == event.getAction()) {
                    CarsEditorFragmentBinding binding = editor.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.reimbursementLayout.performClick();
                    // Returning true consumes the release, so the touched view's own touch
                    // handling does not get that event.
                    return true;
                }
                // For an owner type the rate applies to, the event falls through to the view's
                // default handling, so normal editing works.
                return false;
            default:
                if (getData().getCar().getOwnerType() == TripType.PRIVATE
                    && 1 == event.getAction()) {
                    CarsEditorFragmentBinding binding = editor.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.fringebenefitLayout.performClick();
                    return true;
                }
                return false;
        }
    }

    /**
     * Never returns null in practice, because the throw helper always throws before the null
     * return.
     */
    private CarsEditorData getData() {
        CarsEditorFragment editor = this.editor;
        CarsEditorData carsEditorData = editor.data;
        if (carsEditorData != null) {
            return carsEditorData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("data");
        return null;
    }
}
