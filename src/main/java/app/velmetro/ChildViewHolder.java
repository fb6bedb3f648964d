/*
 * Plain holder of view references with no logic: every field is public, mutable and starts as
 * null, so each one stays null until the code that inflates the row assigns it.
 */
package app.velmetro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one fillup row, created once per inflated row and cached in its tag.
 */
public final class ChildViewHolder {
    public View rootLayout;
    public TextView vehicleText;
    public TextView dateText;
    public View consumptionLayout;
    public View noConsumptionLayout;
    /**
     * Most values come in pairs: a value field, then a field of the same name ending in UnitText
     * for its unit label.
     */
    public TextView consumptionText;
    public TextView consumptionUnitText;
    public TextView consumptionTypeText;
    public ImageView tankImage;
    public TextView fillingTypeText;
    public TextView fuelAmountText;
    public TextView fuelAmountUnitText;
    public TextView costPerDistanceUnitText;
    public TextView costPerDistanceUnitUnitText;
    public TextView totalCostText;
    public TextView totalCostUnitText;
    public TextView odometerText;
    public TextView odometerUnitText;
    public TextView costPerUnitText;
    public TextView costPerUnitUnitText;
    public TextView distanceText;
    public TextView distanceUnitText;
    public TextView missingDescriptionText;
    public View optionsButton;
}
