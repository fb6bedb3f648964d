/*
 * One listener class serves many dialogs: onClick switches on kind and casts target to that
 * dialog's screen type. Buttons arrive as the negative DialogInterface.BUTTON_* constants, and
 * list items arrive as their index (0 or more). So the button cases test for BUTTON_POSITIVE, and
 * the list cases test for which >= 0. Any kind without its own case, such as 5 to 7, reaches the
 * default branch and is handled as the distance factor dialog.
 */
package app.chart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import app.model.MapType;
import app.presenter.TripSettingsPresenter;

import ee.dalnorix.drararex.presentation.view.BaseMapFragment;
import ee.dalnorix.drararex.presentation.view.cars.CarsEditorFragment;
import ee.dalnorix.drararex.presentation.view.cars.DistanceFactorDialog;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;
import ee.dalnorix.drararex.presentation.view.expenses.ExpensesEditorFragment;
import ee.dalnorix.drararex.presentation.view.settings.TripSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourDialog;
import ee.dalnorix.drararex.presentation.view.velmetro.VelmetroEditorFragment;

/**
 * Button handler of several dialogs; kind picks the dialog and target is the screen that shows
 * it.
 * 0: GPS disabled on the main screen (positive opens the location settings, the other button
 * goes on without GPS); 1, 2, 9: unsaved changes in the expense, fuelling and car editors
 * (positive saves, the other button leaves without saving); 3: default trip type choice; 4: work
 * hours of a day; 8: map type choice; 10: distance factor.
 */
public final class AutoRecordDialogAction implements DialogInterface.OnClickListener {
    /**
     * The kind must match the type of target, because each case casts target. A mismatched pair
     * throws ClassCastException on the first click.
     */
    public final int kind;
    public final Object target;

    public AutoRecordDialogAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE counts as positive. Negative and neutral both take the other
        // branch, and so does any list item index.
        boolean positive = which == DialogInterface.BUTTON_POSITIVE;
        switch (kind) {
            case 0: {
                MainFragment fragment = (MainFragment) target;
                if (positive) {
                    fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                } else {
                    fragment.checkLocationPermissions(true);
                }
                break;
            }
            case 1: {
                ExpensesEditorFragment fragment = (ExpensesEditorFragment) target;
                if (positive) {
                    fragment.createTempExpense2(true);
                } else {
                    fragment.performBack();
                }
                break;
            }
            case 2: {
                VelmetroEditorFragment fragment = (VelmetroEditorFragment) target;
                if (positive) {
                    fragment.saveVelmetro();
                } else {
                    fragment.close();
                }
                break;
            }
            case 3: {
                // the choices are the trip types with ids 1 and 2, in that order
                TripSettingsFragment fragment = (TripSettingsFragment) target;
                // A button press gives a negative which and leaves the trip type unchanged.
                // Tapping the second item gives which 1, so 2 is stored.
                if (which >= 0) {
                    ((TripSettingsPresenter) fragment.presenter).updateDefaultTripType(which + 1);
                }
                // The dialog is dismissed on every press, because a single-choice list does not
                // close on its own when an item is tapped.
                dialog.dismiss();
                break;
            }
            case 4: {
                WorkHourDialog workHourDialog = (WorkHourDialog) target;
                if (positive) {
                    // The week day and both times come back just as they were in the dialog's
                    // arguments. Only the two apply checkboxes are read from the views. Any button
                    // other than positive sends no result.
                    Bundle args = workHourDialog.requireArguments();
                    Bundle result = new Bundle();
                    result.putInt("key_week_day", args.getInt("key_week_day"));
                    result.putLong("key_start_time", args.getLong("key_start_time"));
                    result.putLong("key_end_time", args.getLong("key_end_time"));
                    result.putBoolean("key_apply_workdays", workHourDialog.dialogViews.applyWorkdays.isChecked());
                    result.putBoolean("key_apply_weekend", workHourDialog.dialogViews.applyWeekend.isChecked());
                    workHourDialog.getParentFragmentManager().setFragmentResult(args.getString("request_key"), result);
                }
                break;
            }
            case 8: {
                // the choices follow the MapType ids
                BaseMapFragment fragment = (BaseMapFragment) target;
                if (which >= 0) {
                    // The index is turned into a MapType. If the map is not created yet, only the
                    // field is updated.
                    fragment.mapType = MapType.get(which);
                    if (fragment.map != null) {
                        fragment.map.setMapType(fragment.mapType.getTypeConstantId());
                    }
                }
                dialog.dismiss();
                break;
            }
            case 9: {
                CarsEditorFragment fragment = (CarsEditorFragment) target;
                if (positive) {
                    // The editor closes only when the save result reaches ResponseCallback with
                    // kind 0 as TRUE. A failed validation keeps it open.
                    fragment.validateAndSaveCar();
                } else {
                    fragment.performBack();
                }
                break;
            }
            default: {
                DistanceFactorDialog factorDialog = (DistanceFactorDialog) target;
                if (positive) {
                    double factor;
                    try {
                        // A comma is read as the decimal point, so "1,0250" gives 1.025. Text that
                        // won't parse, such as an empty field, falls back to the factor the dialog
                        // was opened with.
                        factor = Double.parseDouble(factorDialog.binding.newFactorInput.getText().toString().replace(',', '.'));
                    } catch (NumberFormatException e) {
                        factor = factorDialog.requireArguments().getDouble("key_distance_factor");
                    }
                    Bundle result = new Bundle();
                    // The factor is bounded the same way the step buttons bound it before it is
                    // sent. The receiver reads it as "key_result_value" under the dialog's request
                    // key.
                    result.putDouble("key_result_value", DistanceFactorDialog.validateNewFactor(factor, true));
                    factorDialog.getParentFragmentManager().setFragmentResult(factorDialog.requireArguments().getString("request_key"), result);
                }
                break;
            }
        }
    }
}
