/*
 * Handles the button press of a confirmation or input dialog for several list screens, with the
 * action value choosing which fragment, target and payload types to expect. On the positive button
 * it asks a delete listener to remove an item, saves edited notes on a fillup, or merges two
 * trips. Other buttons mostly do nothing. The fragment, target and payload are cast to the types
 * of the chosen branch, so a caller must pass a matching combination or a ClassCastException
 * follows.
 */
package app.expense.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.data.Car2;
import app.data.ExpenseType;
import app.data.Fillup;
import app.data.Trip;
import app.data.TripTemplate;
import app.presenter.DeleteConfirmListener;
import app.presenter.FuellingsListPresenter;
import app.presenter.TripsListPresenter;

import ee.dalnorix.drararex.presentation.view.BaseFragment;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    // Selects which fragment's dialog this listener handles
    public final int action;
    public final Fragment fragment;
    /**
     * Its meaning depends on the action: a DeleteConfirmListener for 0, 2 and any value outside 0
     * to 3, the Fillup whose notes change for 1, and the first Trip passed to mergeTrips for 3.
     */
    public final Object target;
    /**
     * The item handed on: an ExpenseType for 0, the EditText holding the new notes for 1, a
     * TripTemplate for 2, the second Trip passed to mergeTrips for 3, or a Car2 for any other
     * action.
     */
    public final Object payload;

    /**
     * No checks are made here, so a wrong type combination only fails later, when onClick casts.
     */
    public ConfirmClickListener(Fragment fragment, Object target, Object payload, int action) {
        this.action = action;
        this.fragment = fragment;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        // Each branch first casts the fragment to the screen its action belongs to, then treats i
        // == -1 (DialogInterface.BUTTON_POSITIVE) as confirmation.
        switch (action) {
            case 0:
                BaseListFragment baseListFragment = (ExpenseTypesFragment) fragment;
                if (i == -1) {
                    baseListFragment.getClass();
                    ((DeleteConfirmListener) target).deleteConfirmed((ExpenseType) payload);
                }
                // Runs for every button, so the expense types list leaves action mode whether the
                // delete was confirmed or cancelled.
                baseListFragment.actionMode.destroyActionMode();
                return;
            case 1:
                FuellingsListFragment fuellingsListFragment = (FuellingsListFragment) fragment;
                if (i == -1) {
                    ((FuellingsListPresenter) fuellingsListFragment.presenter).updateVelmetroNotes((Fillup) this.target, ((EditText) payload).getText().toString());
                    // Unlike case 0, the action mode closes only after a confirmed edit, and a
                    // cancel keeps the selection open.
                    fuellingsListFragment.actionMode.destroyActionMode();
                } else {
                    fuellingsListFragment.getClass();
                }
                return;
            case 2:
                BaseListFragment baseListFragment2 = (ReasonsFragment) fragment;
                baseListFragment2.getClass();
                if (i == -1) {
                    ((DeleteConfirmListener) target).deleteConfirmed((TripTemplate) payload);
                    // As in case 1, cancelling leaves the action mode active.
                    baseListFragment2.actionMode.destroyActionMode();
                    return;
                }
                return;
            case 3:
                BaseFragment baseFragment = (TripsListFragment) fragment;
                // Merging calls the trips presenter with the target trip first and the payload
                // trip second, and no action mode is closed in this branch.
                if (i == -1) {
                    ((TripsListPresenter) baseFragment.presenter).mergeTrips((Trip) this.target, (Trip) payload);
                } else {
                    baseFragment.getClass();
                }
                return;
            default:
                // Reached by any action value other than 0 to 3, for example 4 or -1, so all of
                // those must come with a CompanyFragment and a Car2 payload.
                BaseListFragment baseListFragment3 = (CompanyFragment) fragment;
                baseListFragment3.getClass();
                if (i == -1) {
                    ((DeleteConfirmListener) target).deleteConfirmed((Car2) payload);
                    baseListFragment3.actionMode.destroyActionMode();
                    return;
                }
                return;
        }
    }
}
