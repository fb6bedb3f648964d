/*
 * Deletes a span of routes in the trips editor once the user confirms a dialog. The fragment and
 * both indices are captured at construction, and they reach the editor presenter only when the
 * positive button is pressed.
 */
package app.trip.ui;

import android.content.DialogInterface;

import ee.dalnorix.drararex.presentation.view.BaseFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

import app.presenter.TripsEditorPresenter;

public final class DeleteRouteDialogListener implements DialogInterface.OnClickListener {

    public final TripsEditorFragment fragment;
    public final int startIndex;
    public final int endIndex;

    public DeleteRouteDialogListener(TripsEditorFragment fragment, int startIndex, int endIndex) {
        this.fragment = fragment;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseFragment baseFragment = this.fragment;
        // -1 is DialogInterface.BUTTON_POSITIVE, so the negative and neutral buttons close the
        // dialog without deleting anything.
        if (i == -1) {
            ((TripsEditorPresenter) baseFragment.presenter).deleteRoute(this.startIndex, this.endIndex);
        }
    }
}
