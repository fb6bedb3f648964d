package app.chart;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the fuelling screens, bound by the fragment or dialog that shows them: the fuel pit
 * card of the dashboard (tank switch, consumption and price figures, cost circle, period label)
 * and the fuellings filter dialog (one row per filter, its spinner or value, the car clear button
 * and the custom period dates). Fields stay null until bound.
 */
public final class FuellingsFilterViews {
    // fuel pit card
    public View tanksLayout;
    public Object tankOne;
    public Object tankTwo;
    public TextView consumptionLabel;
    public TextView priceLabel;
    public Object cost;
    public Object latestConsumption;
    public Object latestPrice;
    public Object avgConsumption;
    public Object avgPrice;
    public Object period;
    public View costCircle;

    // fuellings filter dialog
    public View carLayout;
    public View fillingTypeLayout;
    public View lastFillingMissingLayout;
    public View tankLayout;
    public View periodLayout;
    public TextView carValue;
    public Object fillingTypeSpinner;
    public Object lastFillingMissingSpinner;
    public Object tankSpinner;
    public Object periodSpinner;
    public Object carClearButton;
    public TextView periodDates;
}
