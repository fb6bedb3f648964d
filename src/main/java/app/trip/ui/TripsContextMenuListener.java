/*
 * Handles item clicks from the trips list's popup menus and forwards them to the fragment and its
 * presenter. Mode 0 acts on a group's trips, read from the anchor view's tags, and can open the
 * parent route view or ask to delete those trips. Other modes act on the single trip tagged on the
 * view and offer delete, copy, odometer shift, set as template, split and merge. Copy, split and
 * merge also end the fragment's action mode after calling the presenter.
 */
package app.trip.ui;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.trips.OdometerDialog;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.data.Trip;
import app.mapping.DialogHelper;
import app.presenter.TripsListPresenter;

/**
 * Menu listener for a trip group view (mode 0) or a single trip view (other modes)
 */
public final class TripsContextMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final TripsListFragment fragment;
    public final View view;

    public TripsContextMenuListener(TripsListFragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0: {
                TripsListFragment fragment = this.fragment;
                int id = item.getItemId();
                View view = this.view;
                // Only the parent-route item returns true here; the delete item still opens the
                // confirmation but leaves result false.
                boolean result = false;
                if (id == R.id.menu_trips_parent_route) {
                    ((TripsListPresenter) fragment.presenter)
                            .navigateToParentRouteView(fragment.getGroupEntitiesFromViewTags(view));
                    result = true;
                } else if (id == R.id.menu_delete_item) {
                    fragment.confirmDeleteTrips(fragment.getGroupEntitiesFromViewTags(view));
                }
                return result;
            }
            default: {
                TripsListFragment fragment = this.fragment;
                int id = item.getItemId();
                View view = this.view;
                // Starts as true, so every recognised item counts as handled; only an unknown id
                // sets it to false.
                boolean result = true;
                if (id == R.id.menu_delete_item) {
                    Trip trip = fragment.getEntityFromViewTags(view);
                    // Deletion uses mode 1 of TripActionDialogListener and the template
                    // confirmation below uses mode 0, and the trip's reason name is passed to both
                    // dialogs.
                    TripActionDialogListener listener = new TripActionDialogListener(fragment, trip, 1);
                    String title = fragment.getString(R.string.str_title_dialog_delete);
                    String message = fragment.getString(R.string.str_trip_delete_warning);
                    String name = trip.getReason().getName();
                    String positive = fragment.getString(R.string.delete);
                    DialogHelper.createConfirmItemDialog(fragment.getActivity(), title, message, name, listener,
                            positive);
                } else if (id == R.id.menu_copy_item) {
                    ((TripsListPresenter) fragment.presenter).copyTrip(fragment.getEntityFromViewTags(view));
                    fragment.actionMode.destroyActionMode();
                } else if (id == R.id.menu_shift_odometers) {
                    Trip trip = fragment.getEntityFromViewTags(view);
                    // The dialog starts from the trip's start odometer and replies under the
                    // request key tripsListShiftOdometersRequestKey.
                    OdometerDialog dialog = OdometerDialog.newInstance("tripsListShiftOdometersRequestKey",
                            fragment.getString(R.string.str_title_trips_shift_odometers),
                            fragment.getString(R.string.str_trip_shift_odometers_desc),
                            trip.getOdometerStart(), 0.0, false);
                    // These fields are set after newInstance and before the dialog is shown, so it
                    // already has its controller and pause setting when it appears.
                    dialog.dismissOnPause = true;
                    dialog.odometerController = new OdometerShiftListener(fragment, trip);
                    BaseActivity.showDialogFragment(fragment, dialog, "odometer_dialog_fragment");
                } else if (id != R.id.menu_set_as_template) {
                    if (id == R.id.menu_split_trip) {
                        ((TripsListPresenter) fragment.presenter).splitTrip(fragment.getEntityFromViewTags(view));
                        fragment.actionMode.destroyActionMode();
                    } else if (id == R.id.menu_merge_trips) {
                        ((TripsListPresenter) fragment.presenter)
                                .findPrecedingTrip(fragment.getEntityFromViewTags(view));
                        fragment.actionMode.destroyActionMode();
                    } else {
                        result = false;
                    }
                } else {
                    Trip trip = fragment.getEntityFromViewTags(view);
                    // A reason id below 1, for example 0, gets a message dialog built from the
                    // cannot-set-as-template strings with only an OK button. An id of 1 or more
                    // gets a confirmation dialog whose listener acts on this trip.
                    if (trip.getReason().getId() < 1) {
                        String title = fragment.getString(R.string.str_title_trips_cant_set_as_template);
                        String message = fragment.getString(R.string.str_trip_cant_set_as_template_desc);
                        String positive = fragment.getString(R.string.ok);
                        DialogHelper.createMessageDialog(fragment.requireActivity(), title, message, null, false,
                                false, positive, null);
                    } else {
                        TripActionDialogListener listener = new TripActionDialogListener(fragment, trip, 0);
                        String title = fragment.getString(R.string.str_title_trips_set_as_template);
                        String message = fragment.getString(R.string.str_trip_set_as_template_desc);
                        String name = trip.getReason().getName();
                        String positive = fragment.getString(R.string.ok);
                        DialogHelper.createConfirmItemDialog(fragment.getActivity(), title, message, name, listener,
                                positive);
                    }
                }
                // Returned after every branch, including the ones that open dialogs, so the menu
                // treats those clicks as handled.
                return result;
            }
        }
    }
}
