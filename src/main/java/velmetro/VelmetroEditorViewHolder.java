/*
 * Holds the fillup editor's views in public fields with no methods, so each field stays null until
 * the editor assigns it. Fields are grouped by form row: layouts, then label, input, error and
 * unit views for each value.
 */
package velmetro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Views of the fillup editor, looked up once in VelmetroEditorFragment.onCreateView. The row
 * layouts are kept as plain views; the screen casts them where it needs their layout type.
 */
public final class VelmetroEditorViewHolder {
    public View carLayout;
    public View tankLayout;
    /**
     * Odometer, date, fuel amount, fuel price and total cost each keep a full layout and an inner
     * layout.
     */
    public View odometerFullLayout;
    public View odometerLayout;
    public View dateFullLayout;
    public View dateLayout;
    public View fuelAmountFullLayout;
    public View fuelAmountLayout;
    public View fuelPriceFullLayout;
    public View fuelPriceLayout;
    public View totalCostFullLayout;
    public View totalCostLayout;
    public View fullTankLayout;
    public View lastFillingMissingLayout;
    public View locationLayout;
    public View notesLayout;
    public View fullTankInfo;
    public View lastFillingMissingInfo;
    public ImageView odometerReduce;
    public ImageView odometerIncrease;
    public TextView carInput;
    public TextView fuelUnitInput;
    public TextView vehicleError;
    public TextView odometerLabel;
    /**
     * The odometer and date inputs are plain TextViews, while the three amount inputs below are
     * EditTexts.
     */
    public TextView odometerInput;
    public TextView odometerError;
    public TextView dateLabel;
    public TextView dateInput;
    public TextView dateError;
    public TextView fuelAmountLabel;
    /**
     * Fuel amount, fuel price and total cost each have a label, an EditText input, an error view
     * and a unit view.
     */
    public EditText fuelAmountInput;
    public TextView fuelAmountError;
    public TextView fuelAmountUnit;
    public TextView fuelPriceLabel;
    public EditText fuelPriceInput;
    public TextView fuelPriceError;
    public TextView fuelPriceUnit;
    public TextView totalCostLabel;
    public EditText totalCostInput;
    public TextView totalCostError;
    public TextView totalCostUnit;
    public TextView fullTankInput;
    public TextView lastFillingMissingInput;
    public TextView notesInput;
    public TextView locationInput;
    public View locationClear;
    public View locationProgress;
    public ImageView locationFind;
    /**
     * The tank spinner gets its selection listener from a posted PickerFocusTask (kind 12) after
     * its initial selection is laid out, so that first selection fires no change.
     */
    public Spinner tankSpinner;
}
