/*
 * Shows trips in a grouped, expandable list with multi-select actions, filtering, and merge, split
 * and shift dialogs. The fragment's arguments Bundle holds its filter and display state.
 * getFilterArguments rebuilds a TripFilter from it, setGlobalDistanceUnit writes into it,
 * showFilterDialog hands a copy to TripsFilterDialog, and onDestroy stores it in the activity
 * under "trips_list_fragment" for getArgumentsFromActivity to read back. Filter results return
 * through the parent fragment manager under "tripsFilterArgsChangeRequestKey" to
 * filterResultListener. Row clicks handled in onChildShortClick and onChildLongClick either toggle
 * selection in the adapter or ask the presenter to open the trip editor.
 */
package ee.dalnorix.drararex.presentation.view.trips;

import app.chart.ClickDispatcher;
import app.chart.DispatchRunnable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.format.EntityLabels;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.BaseLogsFragment;

import app.trip.calc.ShiftError;

import app.velmetro.DialogClickListener;
import app.velmetro.ForwardingCallback;

import app.data.Trip;
import app.data.TripFilter;
import app.data.TripTemplate;

import java.util.List;

import app.model.DistanceUnit;
import app.model.TripType;

import app.trip.ui.TripsListAdapter;

import androidx.collection.LongSparseArray;

import app.presenter.TripsListPresenter;

import app.mapping.DialogHelper;

import app.ui.ListActionType;

import app.expense.ui.ConfirmClickListener;

public class TripsListFragment extends BaseLogsFragment<TripsListPresenter, TripFilter, Trip, TripsListAdapter> {

    /**
     * Registered in onCreateView for results under "tripsFilterArgsChangeRequestKey", the same key
     * that showFilterDialog passes to TripsFilterDialog.
     */
    public final ForwardingCallback filterResultListener = new ForwardingCallback(11, this);

    /**
     * Handed to every adapter that getNewAdapter builds.
     */
    public final ClickDispatcher tripAdapterListener = new ClickDispatcher(10, this);

    /**
     * A reason with an id above 0 wins. If there is none and both address names are empty, the
     * "reason not set" string is used. Otherwise the label is two routeEndName results joined by "
     * -> ", with the start and end names passed in swapped order for the second. Both addresses
     * and their names are read before the reason check, so they must be non-null even when a
     * reason is set.
     */
    public final String getTripLabel(Trip trip) {
        TripTemplate reason = trip.getReason();
        String addressNameStart = trip.getAddressStart().getNameIfExists();
        String addressNameEnd = trip.getAddressEnd().getNameIfExists();
        if (reason != null && reason.getId() > 0) {
            return reason.getName();
        }
        if (addressNameStart.length() <= 0 && addressNameEnd.length() <= 0) {
            return getString(R.string.str_reason_not_set);
        }
        return EntityLabels.routeEndName(getContext(), addressNameStart, addressNameEnd) + " -> " + EntityLabels.routeEndName(getContext(), addressNameEnd, addressNameStart);
    }

    /**
     * An empty selection shows a message and returns without a dialog. Otherwise the count is
     * formatted into the warning text, so three selected trips put 3 into it, and the confirm
     * listener gets the same list.
     */
    public final void confirmDeleteTrips(final List<Trip> selectedTrips) {
        if (selectedTrips.size() == 0) {
            showMessage((int) R.string.str_trip_message_no_selected_trips_to_delete);
            return;
        }
        DialogClickListener mOnConfirmListener = new DialogClickListener(9, this, selectedTrips);
        DialogHelper.createMessageDialog(requireActivity(), getString(R.string.str_title_dialog_delete), String.format(getString(R.string.str_trip_delete_multiple_warning), Integer.valueOf(selectedTrips.size())), mOnConfirmListener, true, false, getString(R.string.delete), getString(R.string.no));
    }

    /**
     * The presenter tag goes into the arguments under "presenter_tag", so it is kept along with
     * the rest of that Bundle.
     */
    public static TripsListFragment newInstance(String presenterTag) {
        TripsListFragment categoriesListFragment = new TripsListFragment();
        Bundle args = new Bundle();
        args.putString("presenter_tag", presenterTag);
        categoriesListFragment.setArguments(args);
        return categoriesListFragment;
    }

    @Override
    public Bundle getArgumentsFromActivity() {
        return getBaseActivity().getViewArgs("trips_list_fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.screenName = "Trips List Fragment";
        // The listener is tied to this fragment as lifecycle owner, so it is removed when the
        // fragment is destroyed, and it is registered before the base class builds the view.
        getParentFragmentManager().setFragmentResultListener("tripsFilterArgsChangeRequestKey", this, this.filterResultListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the current arguments, including any distance unit written by
        // setGlobalDistanceUnit, so getArgumentsFromActivity can return them later.
        getBaseActivity().setViewArgs("trips_list_fragment", getArguments());
    }

    @Override
    public void renderListData(List<Long> headerIds, LongSparseArray entities) {
        super.renderListData(headerIds, entities);
        // Posted on the view 500 ms after the base class renders. requireView throws if this
        // fragment has no view when this runs.
        requireView().postDelayed(new DispatchRunnable(25, this), 500);
    }

    public void setCurrency(String currency) {
        // The currency is not stored here, so a call made before the adapter exists is lost.
        if (this.expandableAdapter != null) {
            ((TripsListAdapter) this.expandableAdapter).setCurrency(currency);
        }
    }

    public void setGlobalDistanceUnit(DistanceUnit distanceUnit) {
        // Written to the arguments first, so the unit outlives the adapter: it is saved in
        // onDestroy and copied into the filter dialog's Bundle. The adapter, if one exists, is
        // updated at once.
        requireArguments().putInt("key_global_distance_unit", distanceUnit.getId());
        if (this.expandableAdapter != null) {
            ((TripsListAdapter) this.expandableAdapter).setDistanceUnit(distanceUnit);
        }
    }

    public void showCantMergeDialog() {
        String title = getString(R.string.str_title_trips_cant_merge);
        String message = getString(R.string.str_trip_cant_merge_message);
        String string = getString(R.string.ok);
        // An information-only dialog: there is no listener and a single OK button.
        DialogHelper.createMessageDialog(requireActivity(), title, message, null, false, false, string, null);
    }

    public void showCantShiftDialog(ShiftError error) {
        // OVERLAPPING gets its own message. Every other ShiftError value falls back to the generic
        // shift error text.
        DialogHelper.createMessageDialog(requireActivity(), getString(R.string.str_title_trips_cant_shift_odometers), getString(error == ShiftError.OVERLAPPING ? R.string.str_trip_cant_shift_overlapping : R.string.str_trip_cant_shift_error), null, false, false, getString(R.string.ok), null);
    }

    public void showCantSplitDialog() {
        String title = getString(R.string.str_title_trips_cant_split);
        String message = getString(R.string.str_trip_cant_split_message);
        String string = getString(R.string.ok);
        DialogHelper.createMessageDialog(requireActivity(), title, message, null, false, false, string, null);
    }

    public void showConfirmMergeDialog(final Trip primaryTrip, final Trip secondaryTrip) {
        ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, primaryTrip, secondaryTrip, 3);
        // The first-trip text view is filled from secondaryTrip and the second-trip view from
        // primaryTrip. The confirm listener holds both trips.
        View confirmMergeTripsDialogView = getBaseActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_trip_merge, null);
        ((TextView) confirmMergeTripsDialogView.findViewById(R.id.id_dlg_merge_first_trip)).setText(getTripLabel(secondaryTrip));
        ((TextView) confirmMergeTripsDialogView.findViewById(R.id.id_dlg_merge_second_trip)).setText(getTripLabel(primaryTrip));
        String title = getString(R.string.str_title_trips_merge);
        String string = getString(R.string.yes);
        String string2 = getString(R.string.cancel);
        DialogHelper.createMessageDialog(getActivity(), confirmMergeTripsDialogView, title, confirmClickListener, true, string, string2);
    }

    public void showFilterDialog(List<NameValuePairs> categories) {
        // Passes a copy of the arguments, so the dialog's edits reach this fragment only through
        // the result key, not by changing its Bundle directly.
        BaseActivity.showDialogFragment(this, TripsFilterDialog.newInstance("tripsFilterArgsChangeRequestKey", new Bundle(getArguments()), categories), "trips_filter_dialog_fragment");
    }

    @Override
    public TripFilter getEmptyFilterArguments() {
        return new TripFilter();
    }

    @Override
    public TripFilter getFilterArguments() {
        // Rebuilt from the arguments on every call, so it reflects whatever was last written
        // there.
        return TripFilter.getInstance(getArguments());
    }

    @Override
    public TripsListAdapter getNewAdapter(List<Long> headerIds, LongSparseArray entities) {
        return new TripsListAdapter(getActivity(), headerIds, entities, this.tripAdapterListener);
    }

    @Override
    public void onActionModeActionClick(ListActionType actionType, Trip selectedTrip) {
        // action ordinals: 2 = delete, 8 = parent route view, 9 = clear selection
        int i = actionType.ordinal();
        // Branches on the enum ordinal, so reordering the ListActionType constants changes which
        // branch runs. Any ordinal other than 2, 8 or 9 does nothing.
        if (i == 2) {
            confirmDeleteTrips((List) ((TripsListAdapter) this.expandableAdapter).getCheckedEntities());
        } else if (i != 8) {
            if (i == 9) {
                ((TripsListAdapter) this.expandableAdapter).clearChoices();
            }
        } else {
            ((TripsListPresenter) this.presenter).navigateToParentRouteView((List) ((TripsListAdapter) this.expandableAdapter).getCheckedEntities());
        }
    }

    @Override
    public void onChildLongClick(Trip trip, View view, long headerId) {
        // NOTASSIGNED trips can never be selected. The value returned by startActionMode becomes
        // the row's checked state, and the shown count is the checked total out of the list's
        // count.
        if (trip.getType() != TripType.NOTASSIGNED) {
            boolean valueToSet = this.actionMode.startActionMode(true, view, headerId, true);
            ((TripsListAdapter) this.expandableAdapter).setEntityChecked(trip, valueToSet);
            this.actionMode.updateSelectionCount(((TripsListAdapter) this.expandableAdapter).getCheckedEntitiesCount(), this.expandableList.getCount());
        }
    }

    @Override
    public void onChildShortClick(Trip trip) {
        // In an active action mode, a short click toggles selection, again never for NOTASSIGNED
        // trips. Otherwise it opens the editor for any trip, NOTASSIGNED included.
        if (this.actionMode != null && this.actionMode.isActive()) {
            if (trip.getType() != TripType.NOTASSIGNED) {
                ((TripsListAdapter) this.expandableAdapter).setEntityChecked(trip, !((TripsListAdapter) this.expandableAdapter).isEntityChecked(trip));
                this.actionMode.updateSelectionCount(((TripsListAdapter) this.expandableAdapter).getCheckedEntitiesCount(), this.expandableList.getCount());
            }
        } else {
            ((TripsListPresenter) this.presenter).navigateToTripEditorView(trip);
        }
    }

    @Override
    public int getActionModeMenuId() {
        return R.menu.menu_multi_select_map_and_delete;
    }
}
