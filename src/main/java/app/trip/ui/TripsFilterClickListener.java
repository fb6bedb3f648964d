/*
 * One click handler for many controls of the trips filter dialog, with the action chosen by kind.
 * Kinds 0, 7 and 9 open multi-selectors for addresses, cars and reasons, preselected with the
 * current filter ids. Kind 1 opens a notes dialog seeded with the current notes pattern, and 2 and
 * the default open the period and type spinners. Kinds 3 to 6 clear one filter criterion and
 * re-render, and 8 shows an info message.
 */
package app.trip.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.trips.TripsFilterDialog;

import java.util.regex.Pattern;

import app.data.FilterArgs;
import app.data.TripFilter;
import app.velmetro.ForwardingCallback;
import app.mapping.DialogHelper;
import navigation.CarsNavigation;

public final class TripsFilterClickListener implements View.OnClickListener {

	public final int kind;
	public final TripsFilterDialog dialog;

	public TripsFilterClickListener(TripsFilterDialog dialog, int kind) {
		this.kind = kind;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (kind) {
			case 0: {
				TripsFilterDialog dialog = this.dialog;
				// Preselected ids go under key_selected_ids and are built from the filter's
				// current address list.
				CarsNavigation.navigateToAddressesListMultiSelectorView((BaseActivity) dialog.getActivity(),
						FilterArgs.getItemIds("key_selected_ids", ((TripFilter) dialog.filterHolder).getAddresses()));
				break;
			}
			case 1: {
				TripsFilterDialog dialog = this.dialog;
				ForwardingCallback onPositive = new ForwardingCallback(10, dialog);
				String title = dialog.requireActivity().getString(R.string.str_title_trips_notes);
				Pattern pattern = ((TripFilter) dialog.filterHolder).getNotesPattern();
				// A missing notes pattern is shown as empty text; otherwise its source pattern
				// string is used.
				DialogHelper.createTripNotesDialog(dialog.getActivity(), title, pattern == null ? "" : pattern.pattern(), onPositive);
				break;
			}
			case 2: {
				((Spinner) this.dialog.filterViews.periodSpinner).performClick();
				break;
			}
			case 3: {
				TripsFilterDialog dialog = this.dialog;
				((TripFilter) dialog.filterHolder).clearCars();
				// Each clear is followed by renderFields, so the dialog redraws from the updated
				// filter.
				dialog.renderFields();
				break;
			}
			case 4: {
				TripsFilterDialog dialog = this.dialog;
				((TripFilter) dialog.filterHolder).clearReasons();
				dialog.renderFields();
				break;
			}
			case 5: {
				TripsFilterDialog dialog = this.dialog;
				((TripFilter) dialog.filterHolder).clearAddresses();
				dialog.renderFields();
				break;
			}
			case 6: {
				TripsFilterDialog dialog = this.dialog;
				((TripFilter) dialog.filterHolder).setNotesPattern(null);
				dialog.renderFields();
				break;
			}
			case 7: {
				TripsFilterDialog dialog = this.dialog;
				CarsNavigation.navigateToCarsMultiSelectorView((BaseActivity) dialog.getActivity(),
						FilterArgs.getItemIds("key_selected_ids", ((TripFilter) dialog.filterHolder).getCars()));
				break;
			}
			case 8: {
				FragmentActivity activity = this.dialog.requireActivity();
				DialogHelper.createMessageDialog(activity, activity.getString(R.string.str_menu_info), activity.getString(R.string.str_trip_filter_notes_info), null, false, false, activity.getString(R.string.ok), "");
				break;
			}
			case 9: {
				TripsFilterDialog dialog = this.dialog;
				CarsNavigation.navigateToReasonsMultiSelectorView((BaseActivity) dialog.getActivity(),
						FilterArgs.getItemIds("key_selected_ids", ((TripFilter) dialog.filterHolder).getReasons()));
				break;
			}
			default: {
				((Spinner) this.dialog.filterViews.typeSpinner).performClick();
				break;
			}
		}
	}
}
