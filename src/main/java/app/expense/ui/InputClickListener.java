/*
 * Handles the positive button of two different dialogs, with the behaviour chosen by which
 * constructor built the listener. For the expense types screen it sends an id and the typed name
 * to the presenter's insertOrUpdate. For the trip route screen it asks the route view model to
 * split the fragment's current trip at an address. The int field and the input object are shared
 * by both uses and mean different things in each.
 */
package app.expense.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseListFragment;
import ee.dalnorix.drararex.presentation.view.expenses.ExpenseTypesFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripRouteFragment;

import app.data.RouteSummary;
import app.data.Trip;

import app.presenter.ExpenseTypesPresenter;

import app.trip.ui.TripRouteViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class InputClickListener implements DialogInterface.OnClickListener {
    // 0: expense type input dialog, 1: trip split confirmation
    public final int action;
    public final Fragment fragment;
    /**
     * For action 0, the id passed to insertOrUpdate. For action 1, the int handed to splitTrip as
     * its fourth argument.
     */
    public final int expenseTypeId;
    /**
     * An EditText for action 0 and an Address for action 1. Each branch casts it to its own type.
     */
    public final Object input;

    public InputClickListener(ExpenseTypesFragment fragment, int expenseTypeId, EditText input) {
        this.action = 0;
        this.fragment = fragment;
        this.expenseTypeId = expenseTypeId;
        this.input = input;
    }

    /**
     * Parameter order differs from the other constructor: here the object comes before the int.
     */
    public InputClickListener(TripRouteFragment fragment, Address address, int i) {
        this.action = 1;
        this.fragment = fragment;
        this.input = address;
        this.expenseTypeId = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (action) {
            case 0:
                BaseListFragment baseListFragment = (ExpenseTypesFragment) fragment;
                // Only the positive button (-1) saves, and the typed text is read at that moment.
                if (i == -1) {
                    ((ExpenseTypesPresenter) baseListFragment.presenter).insertOrUpdate(expenseTypeId, ((EditText) input).getText().toString());
                } else {
                    baseListFragment.getClass();
                }
                return;
            default:
                // For the split dialog, any button other than positive does nothing.
                if (i == -1) {
                    TripRouteFragment tripRouteFragment = (TripRouteFragment) fragment;
                    TripRouteViewModel viewModel = tripRouteFragment.viewModel;
                    if (viewModel == null) {
                        // Throws when the fragment's view model was never assigned, so splitTrip
                        // is never called without a model.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        viewModel = null;
                    }
                    Trip trip = tripRouteFragment.trip;
                    // checkNotNull throws if the fragment has no trip, and the next check does the
                    // same for the route, so a confirmation without both stops before any split.
                    Intrinsics.checkNotNull(trip);
                    RouteSummary route = tripRouteFragment.route;
                    Intrinsics.checkNotNull(route);
                    viewModel.splitTrip(
                            trip,
                            route,
                            (Address) input,
                            expenseTypeId,
                            tripRouteFragment.splitListener
                    );
                }
                return;
        }
    }
}
