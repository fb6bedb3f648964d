/*
 * Routes each filter row click to the control that edits it. The car row opens the car
 * multi-selector, the rows for filling type, missing last filling, tank and period open their
 * spinners, and the remaining type clears the car selection. The selection state lives in the
 * dialog's FuelFilter.
 */
package app.velmetro;

import android.view.View;
import android.widget.Spinner;

import ee.dalnorix.drararex.presentation.view.BaseActivity;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsFilterDialog;

import app.data.FilterArgs;
import app.data.FuelFilter;
import navigation.CarsNavigation;

/**
 * Click handler for the velmetro filter dialog rows; type picks the row.
 */
public final class FuellingsFilterClickListener implements View.OnClickListener {
  public final int type;
  public final FuellingsFilterDialog dialog;
  public FuellingsFilterClickListener(FuellingsFilterDialog dialog, int type) {
    this.type = type;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0: {
        // The ids of the cars already in the filter go to the selector under key_selected_ids, so
        // the selector receives the current selection.
        CarsNavigation.navigateToCarsMultiSelectorView((BaseActivity) dialog.getActivity(), FilterArgs.getItemIds("key_selected_ids", ((FuelFilter) dialog.filterHolder).getCars()));
        return;
      }
      case 1: {
        ((Spinner) dialog.filterViews.fillingTypeSpinner).performClick();
        return;
      }
      case 2: {
        ((Spinner) dialog.filterViews.lastFillingMissingSpinner).performClick();
        return;
      }
      case 3: {
        ((Spinner) dialog.filterViews.tankSpinner).performClick();
        return;
      }
      case 4:{
        ((Spinner) dialog.filterViews.periodSpinner).performClick();
        return;
      }
      default: {
        ((FuelFilter) dialog.filterHolder).clearCars();
        // renderFields runs after clearing so the row shows the emptied selection.
        dialog.renderFields();
      }
    }
  }
}
