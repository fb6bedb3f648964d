/*
 * Routes clicks from many screens through one listener class: the action code given at
 * construction picks the type that target is cast to and the handling that runs. Depending on the
 * code, a click opens a popup menu or list popup anchored at the clicked view, navigates, forwards
 * a list position stored in the view's tags to a callback, clears a text field or toggles a bottom
 * sheet. Codes 3 to 6, and any number not listed, fall to the default branch, which treats target
 * as a CompanyAdapter. A code paired with the wrong target type fails with ClassCastException at
 * the cast.
 */
package app.chart;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapBottomSheetFragment;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelPit;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelTtc;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import ee.dalnorix.drararex.presentation.view.settings.BackupSettingsFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import java.util.ArrayList;
import java.util.List;

import app.cars.editor.CarListAdapter;
import app.company.CompanyAdapter;
import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.expense.ui.ExpenseTypesAdapter;
import app.format.FormatUtils;
import app.velmetro.VelmetroConsumptionClickListener;
import app.velmetro.ItemMenuClickListener;
import app.mapping.DialogHelper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import app.model.ConsumptionType;
import app.model.TripType;
import navigation.CarsNavigation;
import app.observable.ExpenseTaskAdapter;
import app.presenter.AddressesExpListPresenter;
import app.presenter.DashboardPresenter2;
import app.presenter.TripsListPresenter;
import app.trip.ui.TripActionDialogListener;
import app.trip.ui.TripNotesSubmitListener;
import app.trip.ui.TripTypeItemClickListener;
import app.trip.ui.TripsContextMenuListener;

public final class ClickDispatcher
        implements View.OnClickListener {
    // Selects which target type and click handling is used
    public final int action;
    /**
     * Held untyped and cast in onClick; a mismatch with the action code surfaces only when a click
     * arrives.
     */
    public final Object target;

    public ClickDispatcher(int actionID, Object target) {
        this.action = actionID;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
        case 0: {
            DashboardFragment fragment = (DashboardFragment)target;
            
            // Acts only when the fragment is attached, has an activity, and its listener reports
            // the pager on page 0; the listener must be a CurrentPageChecker or the cast throws.
            if (fragment.isAdded()
                && fragment.dashboardFragmentListener != null
                && ((CurrentPageChecker)fragment.dashboardFragmentListener).isCurrentlyShown()
                && fragment.getBaseActivity() != null) {

                // Navigation comes first, then the presenter adds its car observer.
                CarsNavigation.navigateToCarsSelectorView(
                    fragment.getBaseActivity());
                ((DashboardPresenter2)fragment.presenter).addCarObserver();
            }
        } break;
        case 1: {
            DashboardFuelPit fragment = (DashboardFuelPit)target;
            
            // Any view other than the tank 1 button selects tank 2, so one listener can serve both
            // tank buttons.
            int tank = (view.getId() ==
                R.id.id_dashboard_fuel_tank_1) ? 1 : 2;

            // The tank number is written into the fragment arguments before refreshTankSelection
            // runs, and the listener is then told the current period so it reloads.
            fragment.requireArguments().putInt("key_tank_nbr", tank);
            fragment.refreshTankSelection();
            fragment.tankTwoListener.onPeriodChange(fragment.getPeriod());
        } break;
        case 2: {
            DashboardFuelTtc fragment = (DashboardFuelTtc)target;
             
            // The popup is built once and kept on the fragment; later clicks reuse it, so it stays
            // anchored at the view of the first click.
            if (fragment.popupMenu == null) {
                DashboardMenuClickListener listener =
                    new DashboardMenuClickListener(
                        1, fragment);

                fragment.popupMenu =
                    new PopupMenu(fragment.getActivity(), view);

                fragment.popupMenu.getMenuInflater().inflate(
                    R.menu.menu_dashboard_fuel_type,
                    fragment.popupMenu.getMenu());

                fragment.popupMenu.setOnMenuItemClickListener(listener);
            }

            fragment.popupMenu.show();
        } break;
        case 7: {
            ExpenseTypesAdapter fragment =
                (ExpenseTypesAdapter)target;
            
            // The row position must be stored as an Integer tag under id_listitem_position; a
            // missing tag makes the unboxing throw NullPointerException.
            int position = (Integer)view.getTag(
                R.id.id_listitem_position);
            
            fragment.callback.onMenuClick(view, position);
        } break;
        case 8: {
            FuellingsListFragment fragment =
                (FuellingsListFragment)target;
             
            int id = view.getId();
            
            // Three different child views share this case: the options button, the consumption
            // labels and the parent more icon.
            if (id == R.id.id_velmetro_list_child_options_btn) {
                ItemMenuClickListener listener =
                    new ItemMenuClickListener(
                        fragment, view, 0);

                PopupMenu menu = new PopupMenu(
                    fragment.getActivity(), view);

                menu.setOnMenuItemClickListener(listener);
                menu.inflate(R.menu.menu_fuellings_list_item);
                menu.show();
            } else if (id == R.id.id_velmetro_list_child_consumption_la
                       || id ==
                       R.id.id_velmetro_list_child_no_consumption_la) {
                
                ListPopupWindow popup_window =
                    new ListPopupWindow(fragment.getActivity());
                
                Fillup fillup =
                    fragment.getEntityFromViewTags(view);
                
                Car car =
                    fillup.getCar();
                
                // The units offered depend on the fuel unit of the fillup's tank and on the car's
                // distance unit.
                List<ConsumptionType> all = ConsumptionType.resolver.getAll(
                    car.getFuelUnit(fillup.getTankNumber()),
                    car.getDistanceUnit());
                
                // Built in the same order as all, so row i of the popup is all.get(i); the
                // listener receives the same list.
                List<String> result = new ArrayList<String>();
                
                for (ConsumptionType item : all)
                    result.add(item.getUnitString());
                
                VelmetroConsumptionClickListener listener =
                    new VelmetroConsumptionClickListener(
                        fragment,
                        car, 
                        fillup,
                        all, 
                        popup_window);

                ArrayAdapter adapter = new ArrayAdapter<String>(
                    fragment.getActivity(), 
                    android.R.layout.simple_spinner_dropdown_item, 
                    result);

                popup_window.setAdapter(adapter);
                popup_window.setAnchorView(view);

                // The popup is as wide as the widest measured item plus 20 dp in pixels; for
                // example, if 20 dp converts to 40 px, a 180 px item gives 220 px.
                int width = fragment.measurePopupAdapterWidth(adapter);
                
                popup_window.setWidth(width + 
                    FormatUtils.dpToPx(fragment.requireActivity(), 20));

                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the number of
                // units.
                popup_window.setHeight(-2);
                // Modal, so the popup takes touch and focus events while it is open.
                popup_window.setModal(true);
                popup_window.setOnItemClickListener(listener);
                popup_window.show();
            } else if (id == R.id.id_velmetro_parent_more_img) {
                androidx.appcompat.widget.PopupMenu popup_menu =
                    new androidx.appcompat.widget.PopupMenu(fragment.requireContext(), view);
                
                // The item handler is set before inflating, and the inflated menu is then shown
                // through MenuPopupHelper with icons forced on.
                popup_menu.setOnMenuItemClickListener(
                    new ExpenseTaskAdapter(25, fragment, view));

                popup_menu.inflate(
                    R.menu.menu_fuellings_parent_item);

                MenuPopupHelper popup =
                    new MenuPopupHelper(fragment.requireContext(), (MenuBuilder)popup_menu.getMenu(), view);
                popup.setForceShowIcon(true);
                popup.show();
            }
        } break;
        case 9: {
            BackupSettingsFragment fragment =
                (BackupSettingsFragment)target;
             
            CarsNavigation.navigateToAutoBackupSettingsView(
                fragment.getBaseActivity());
        } break;
        case 10: {
            TripsListFragment fragment =
                (TripsListFragment)target;
             
            // Each trip row view id gets its own branch; an id that matches none of them does
            // nothing.
            if (view.getId() == R.id.id_trip_options_btn) {
                TripsContextMenuListener listener =
                    new TripsContextMenuListener(
                        fragment, view, 1);
                
                androidx.appcompat.widget.PopupMenu popup_menu =
                    new androidx.appcompat.widget.PopupMenu(fragment.requireContext(), view);
                popup_menu.setOnMenuItemClickListener(listener);
                popup_menu.inflate(R.menu.menu_trips_list_item);
                popup_menu.show();
            } else if (view.getId() == 
                R.id.id_trip_route_btn) {
                
                TripsListPresenter presenter =
                    (TripsListPresenter)fragment.presenter;
                presenter.navigateToRouteView(fragment.getEntityFromViewTags(view), false);

            } else if (view.getId() == R.id.id_trip_notes_btn
                       || view.getId() ==  R.id.id_trip_empty_notes_btn) {

                Trip trip =
                    fragment.getEntityFromViewTags(view);
                

                // The notes dialog starts with the trip's current notes, and the listener keeps
                // the trip so it knows which trip a submit belongs to.
                TripNotesSubmitListener click_listener =
                    new TripNotesSubmitListener(
                        fragment, trip);

                String title =
                    fragment.getString(R.string.str_title_trips_notes);
                
                DialogHelper.createTripNotesDialog(
                    fragment.getActivity(), title, trip.getNotes(), click_listener);
                
            } else if (view.getId() ==
                R.id.id_trip_template_btn) {

                Trip trip =
                    fragment.getEntityFromViewTags(view);
                
                // The click only opens a confirmation dialog; removing the trip as a template is
                // left to the dialog's listener.
                TripActionDialogListener click_listener =
                    new TripActionDialogListener(
                        fragment, trip, 2);

                String title =
                    fragment.getString(R.string.str_title_reason_remove_template);

                String message =
                    fragment.getString(R.string.str_trip_remove_as_template_desc);
                
                DialogHelper.createMessageDialog(
                    fragment.requireActivity(),
                    title,
                    message,
                    click_listener,
                    true,
                    false,
                    fragment.getString(R.string.ok),
                    fragment.getString(R.string.cancel));
                
            } else if (view.getId() == R.id.id_trip_type_business_img
                       || view.getId() ==  R.id.id_trip_type_private_img) {

                Trip trip =
                    fragment.getEntityFromViewTags(view);
                
                ListPopupWindow popup_window =
                    new ListPopupWindow(
                        fragment.requireActivity());
                
                // Offers only the type the trip does not have yet
                String new_type_string;
                // Any type other than BUSINESS, including null, makes BUSINESS the offered choice;
                // a BUSINESS trip is offered PRIVATE.
                TripType old_type =
                    trip.getType();
                
                if (old_type == TripType.BUSINESS)
                    new_type_string = fragment.getString(
                      TripType.PRIVATE.getStringResourceId());
                else new_type_string = fragment.getString(
                    TripType.BUSINESS.getStringResourceId());
                
                // A single-element array, so the popup always has exactly one row.
                String[] result = {new_type_string};

                TripTypeItemClickListener listener =
                    new TripTypeItemClickListener(
                        fragment,
                        trip,
                        popup_window);

                ArrayAdapter adapter = new ArrayAdapter<String>(
                    fragment.requireActivity(), 
                    android.R.layout.simple_spinner_dropdown_item, 
                    result); 

                popup_window.setAdapter(adapter);
                popup_window.setAnchorView(view);

                // Same sizing as the velmetro popup: the widest item plus 20 dp, with wrap-content
                // height.
                int width = fragment.measurePopupAdapterWidth(adapter);

                popup_window.setWidth(width +
                    FormatUtils.dpToPx(fragment.requireActivity(), 20));

                popup_window.setHeight(-2);
                popup_window.setModal(true);
                popup_window.setOnItemClickListener(listener);
                popup_window.show();

            } else if (view.getId() == R.id.id_trip_purpose_txt) {
                Trip trip =
                    fragment.getEntityFromViewTags(view);
                
                TripsListPresenter presenter =
                    (TripsListPresenter)fragment.presenter;
                // Tapping the purpose text switches the trip reason through the presenter, without
                // a popup.
                presenter.switchTripReason(trip);

            } else if (view.getId() == R.id.id_trip_parent_more_img) {

                // The same icon popup pattern as the velmetro parent item, with its own menu and
                // listener.
                androidx.appcompat.widget.PopupMenu popup_menu =
                    new androidx.appcompat.widget.PopupMenu(fragment.requireContext(), view);
                popup_menu.setOnMenuItemClickListener(
                    new TripsContextMenuListener(fragment, view, 0));

                popup_menu.inflate(R.menu.menu_trips_parent_item);

                MenuPopupHelper popup =
                    new MenuPopupHelper(fragment.requireContext(), (MenuBuilder)popup_menu.getMenu(), view);
                popup.setForceShowIcon(true);
                popup.show();
            }
        } break;
        case 11: {
            EditText fragment =
                (EditText)target;
             
            // Clears the target EditText; here target is a text field, not a fragment.
            fragment.setText("");
        } break;
        case 12: {
            AddressMapBottomSheetFragment fragment =
                (AddressMapBottomSheetFragment)target;
             
            // Collapsed goes to expanded, and any other state, such as expanded or dragging, goes
            // to collapsed.
            fragment.setState(
                (fragment.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                    ? BottomSheetBehavior.STATE_EXPANDED
                    : BottomSheetBehavior.STATE_COLLAPSED);
        } break;
        case 13: {
            AddressesExpListFragment fragment =
                (AddressesExpListFragment)target;
             
            // Two separate if checks rather than else-if; the ids differ, so at most one branch
            // runs per click.
            if (view.getId() == 
                R.id.id_address_list_options_btn) {

                // Group and child positions come from the view's tags and pick the address entry
                // from the adapter; both tags must be set as Integer values.
                int groupPosition = (Integer)view.getTag(
                    R.id.id_listitem_group_position);
                
                int childPosition = (Integer)view.getTag(
                    R.id.id_listitem_child_position);
                
                fragment.showMenuPopUp(view, fragment.adapter.getChild(
                    groupPosition, childPosition));
            }
            
            if (view.getId() == 
                R.id.id_address_list_map_btn) {
                
                AddressesExpListPresenter presenter =
                    (AddressesExpListPresenter)fragment.presenter;
                
                int groupPosition = (Integer)view.getTag(
                    R.id.id_listitem_group_position);
                
                int childPosition = (Integer)view.getTag(
                    R.id.id_listitem_child_position);
                
                presenter.showMapFragment(fragment.adapter.getChild(
                    groupPosition, childPosition));
            }
        } break;
        case 14: {
            CarListAdapter fragment =
                (CarListAdapter)target;
             
            // Same tag contract as case 7: the position tag must hold an Integer.
            int position = (Integer)view.getTag(
                R.id.id_listitem_position);
            
            fragment.optionsListener.onMenuClick(view, position);
        } break;
        // Reached by codes 3 to 6 and any unlisted code, so the target for those must be a
        // CompanyAdapter.
        default:
            CompanyAdapter fragment = (CompanyAdapter)target;
             
            int position = (Integer)view.getTag(
                R.id.id_listitem_position);
            
            fragment.listener.onMenuClick(view, position);
        }
    }
}
