/*
 * Adapts fillups for an expandable list in which each group is a time period and each child is one
 * fillup: the constructor takes the period start times and a map from those times to fillup lists,
 * then loads the drawables each row reuses. getGroupView shows a period header with the summed
 * total cost, and getChildView fills one fillup row with consumption, fuel, cost, odometer and
 * distance figures. Both methods cache view lookups in a holder stored as a view tag. They give
 * one shared click listener to the clickable views and tag those views with the row's group and
 * child positions. The currency field feeds every money label and can be replaced through
 * setCurrency.
 */
package app.velmetro;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;

import java.text.SimpleDateFormat;
import java.util.List;

import app.chart.ClickDispatcher;
import app.data.Car;
import app.data.ConsumptionStats;
import app.data.Fillup;
import app.format.FormatUtils;
import app.ui.EntityListFormatter;
import app.ui.GroupedEntityAdapter;
import androidx.core.content.res.ResourcesCompat;
import app.resources.ColorResources;
import androidx.collection.LongSparseArray;
import text.TextJoiner;

/**
 * List adapter for displaying Fillup items grouped by time period.
 */
public final class VelmetroListAdapter extends GroupedEntityAdapter {

    /**
     * Formats time milliseconds into the format "dd MMM".
     */
    public static final SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM");
    /**
     * Background for the consumption block when the consumption trend is anything but 1; redCircle
     * is used when the trend equals 1.
     */
    public final Drawable greenCircle;
    public final Drawable redCircle;
    public final Drawable tank1Icon;
    /**
     * Used for every tank number other than 1, so tank 3 would also show this icon.
     */
    public final Drawable tank2Icon;
    /**
     * Euro sign by default; it is read at bind time, so a new symbol appears only in rows drawn
     * after it changes.
     */
    public String currency = "\u20ac";

    /**
     * Resolves the drawables once against the activity theme, so binding a row never reloads them.
     */
    public VelmetroListAdapter(FragmentActivity activity, List<Long> dateRange, LongSparseArray entities, ClickDispatcher clickListener) {
        super(activity, dateRange, entities, clickListener);

        this.greenCircle = ResourcesCompat.getDrawable(
                getContext().getResources(),
                R.drawable.circle_background_green,
                getContext().getTheme()
        );
        this.redCircle = ResourcesCompat.getDrawable(
                getContext().getResources(),
                R.drawable.circle_background_red,
                getContext().getTheme()
        );

        // icons for the first and the second tank
        this.tank1Icon = ResourcesCompat.getDrawable(
                getContext().getResources(),
                2131231038,
                getContext().getTheme()
        );
        this.tank2Icon = ResourcesCompat.getDrawable(
                getContext().getResources(),
                2131231039,
                getContext().getTheme()
        );
    }

    /**
     * Builds or reuses one fillup row. It derives a three-way state from isFullTank and the last
     * full-fillup odometer (partial, first full tank, full tank with a previous one) and repeats
     * that test for visibility, text and fillup type.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View viewToReturn = convertView;
        // A recycled convertView keeps its inflated layout; only a null one is inflated, without
        // attaching it to the parent.
        if (viewToReturn == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            viewToReturn = inflater.inflate(R.layout.frg_velmetro_list_child_item2, parent, false);
        }

        // The holder lives under a key reserved for child rows, so this lookup finds nothing in a
        // view that carries only the parent key.
        ChildViewHolder viewHolder = (ChildViewHolder) viewToReturn.getTag(R.id.id_viewholder_child);
        if (viewHolder == null) {
            viewHolder = new ChildViewHolder();
            viewHolder.rootLayout = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_root_layout);
            viewHolder.vehicleText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_vehicle);
            viewHolder.dateText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_date);
            viewHolder.consumptionLayout = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_consumption_la);
            viewHolder.noConsumptionLayout = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_no_consumption_la);
            viewHolder.consumptionText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_consumption);
            viewHolder.consumptionUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_consumption_unit);
            viewHolder.consumptionTypeText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_consumption_type);

            viewHolder.tankImage = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_tank);
            viewHolder.fillingTypeText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_filling_type);
            viewHolder.fuelAmountText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_fuel_amount);
            viewHolder.fuelAmountUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_fuel_amount_unit);
            viewHolder.costPerDistanceUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_cost_per_distance_unit);
            viewHolder.costPerDistanceUnitUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_cost_per_distance_unit_unit);
            viewHolder.totalCostText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_total_cost);
            viewHolder.totalCostUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_total_cost_unit);
            viewHolder.odometerText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_unit_odometer);
            viewHolder.odometerUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_unit_odometer_unit);
            viewHolder.costPerUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_cost_per_unit);
            viewHolder.costPerUnitUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_cost_per_unit_unit);
            viewHolder.distanceText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_unit_distance);
            viewHolder.distanceUnitText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_unit_distance_unit);
            viewHolder.missingDescriptionText = viewToReturn
                    .findViewById(R.id.id_velmetro_list_child_missing_description);
            viewHolder.optionsButton = viewToReturn.findViewById(R.id.id_velmetro_list_child_options_btn);
            // Listeners are attached only when the holder is created; the position tags set at the
            // end of each bind let the single listener tell which row was clicked.
            viewHolder.optionsButton.setOnClickListener(clickListener);
            viewHolder.consumptionLayout.setOnClickListener(clickListener);
            viewHolder.noConsumptionLayout.setOnClickListener(clickListener);
            viewToReturn.setTag(R.id.id_viewholder_child, viewHolder);
        }
        // The cast requires every child in the entity lists to be a Fillup.
        Fillup fillup = (Fillup) getChild(groupPosition, childPosition);

        // A fillup without a calculation gets a fresh ConsumptionStats, so the trend, odometer and
        // cost getters below still have an object to read.
        ConsumptionStats calc = (fillup.getCalculation() == null)
                ? new ConsumptionStats() : fillup.getCalculation();
        Car car = fillup.getCar();
        // The selected state is only written when it differs from the checked state, so a recycled
        // row shows the selection of the fillup it now holds.
        if (isEntityChecked(fillup)) {
            if (!viewHolder.rootLayout.isSelected()) {
                viewHolder.rootLayout.setSelected(true);
            }
        } else {
            if (viewHolder.rootLayout.isSelected()) {
                viewHolder.rootLayout.setSelected(false);
            }
        }
        // Turning off horizontal scrolling lets these consumption texts wrap instead of running
        // past the view edge.
        viewHolder.consumptionText.setHorizontallyScrolling(false);
        viewHolder.consumptionTypeText.setHorizontallyScrolling(false);
        viewHolder.consumptionUnitText.setHorizontallyScrolling(false);

        int nbrTanks = fillup.getCar().getNbrOfTanks();
        int tankNbr = fillup.getTankNumber();
        // The tank icon appears when the car has several tanks or the fillup names a tank above 1.
        // A single-tank car with tank 1 gets INVISIBLE, which hides the icon but keeps its space.
        if (nbrTanks > 1 || tankNbr > 1) {
            viewHolder.tankImage.setVisibility(View.VISIBLE);
            // show tankNbr icon
            viewHolder.tankImage.setImageDrawable(
                    (tankNbr == 1) ? this.tank1Icon : this.tank2Icon
            );
        } else {
            viewHolder.tankImage.setVisibility(View.INVISIBLE);
        }

        // Only the value 1 counts as rising; 0, -1 and any other value take the green styling
        // below.
        int consumptionTrend = calc.getConsumptionTrend();

        /**
         * Set background drawable of the consumption text
         */
        Drawable leftBackground = null;
        // Partial fillups and first full tanks (last full-fillup odometer 0) show the
        // no-consumption block. Only a full tank with an earlier full fillup shows the consumption
        // block.
        if (!fillup.isFullTank()) {
            viewHolder.consumptionLayout.setVisibility(View.INVISIBLE);
            viewHolder.noConsumptionLayout.setVisibility(View.VISIBLE);
        } else {
            // show consumption
            if (fillup.isFullTank() && calc.getLastFillupOdometer() == 0) {
                // show first full tank consumption only without calculation
                viewHolder.consumptionLayout.setVisibility(View.INVISIBLE);
                viewHolder.noConsumptionLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.consumptionLayout.setVisibility(View.VISIBLE);
                viewHolder.noConsumptionLayout.setVisibility(View.INVISIBLE);

                // set color based on consumption_trend
                if (consumptionTrend == 1) {
                    viewHolder.consumptionText.setTextColor(
                            ColorResources.getColor(getContext(), R.color.clr_txt_red));
                    viewHolder.consumptionUnitText.setTextColor(
                            ColorResources.getColor(getContext(), R.color.clr_txt_red));
                    leftBackground = this.redCircle;
                } else {
                    viewHolder.consumptionText.setTextColor(
                            ColorResources.getColor(getContext(), R.color.clr_txt_green));
                    viewHolder.consumptionUnitText.setTextColor(
                            ColorResources.getColor(getContext(), R.color.clr_txt_green));
                    leftBackground = this.greenCircle;
                }
            }
        }
        // The background is only replaced when the consumption block is shown; in the other cases
        // the block is invisible and keeps its current background.
        if (leftBackground != null) {
            viewHolder.consumptionLayout.setBackground(leftBackground);
        }

        /**
         * Set text for consumption
         */
        String fuelUnitAbbr = getContext().getString(
                car.getFuelUnit(fillup.getTankNumber()).getAbbrStringResourceId());
        // This abbreviation labels the odometer, the distance and the cost-per-distance unit.
        String distanceUnitAbbr = getContext().getString(
                car.getDistanceUnit().getAbbrStringResourceId());
        // Holds the partial-fillup abbreviation, the full-fillup abbreviation for a first full
        // tank, or the consumption formatted with 2 decimals; it goes into both the consumption
        // and consumption type texts.
        String consumptionOrFullTank;
        if (!fillup.isFullTank()) {
            consumptionOrFullTank = getContext().getString(
                    R.string.str_velmetro_list_partial_fillup_abbr);
        } else {
            if (fillup.isFullTank() && calc.getLastFillupOdometer() == 0) {
                consumptionOrFullTank = getContext().getString(
                        R.string.str_velmetro_list_full_fillup_abbr);
            } else {
                // set consumption text
                consumptionOrFullTank = FormatUtils.formatDouble(calc.getConsumption(), 2);
            }
        }

        // set date
        viewHolder.dateText.setText(
                dayMonthFormat.format(fillup.getTime())
        );
        // set car name
        viewHolder.vehicleText.setText(car.getName());

        // set consumption text
        viewHolder.consumptionText.setText(consumptionOrFullTank);
        // set consumption type text
        viewHolder.consumptionTypeText.setText(consumptionOrFullTank);

        // set consumption unit
        viewHolder.consumptionUnitText.setText(
                (fillup.isFullTank() && calc.getLastFillupOdometer() > 0)
                        ? calc.getConsumptionString() : ""
        );

        // set fillup type
        viewHolder.fillingTypeText.setText(
                (!fillup.isFullTank())
                        ? getContext().getString(R.string.str_velmetro_list_partial_fillup)
                        : (fillup.isFullTank() && calc.getLastFillupOdometer() == 0)
                        ? getContext().getString(R.string.str_velmetro_list_first_full_fillup)
                        : getContext().getString(R.string.str_velmetro_list_full_fillup)
        );
        //  set fuel amount
        viewHolder.fuelAmountText.setText(
                FormatUtils.formatDouble(fillup.getAmount(), 2)
        );

        // set fuel unit
        viewHolder.fuelAmountUnitText.setText(
                fuelUnitAbbr
        );

        // set cost per distance unit, prefixed with its trend icon
        String cpd;
        // Cost per distance is shown only when positive; otherwise both the value and its unit
        // label are blank. A trend of 1 prefixes the up marker, -1 the down marker, and any other
        // trend adds no prefix.
        if (calc.getCostPerDistanceUnit() > 0) {
            String costPerDistance = FormatUtils.formatDouble(calc.getCostPerDistanceUnit(), 3);
            int costPerDistanceTrend = calc.getCostPerDistanceUnitTrend();
            String cost_trend_symbol = "";
            if (costPerDistanceTrend == 1) {
                // Red arrow upwards
                cost_trend_symbol = "[img src=ic_trending_up_red500_14dp/] ";
            } else if (costPerDistanceTrend == -1) {
                // Green arrow downwards
                cost_trend_symbol = "[img src=ic_trending_down_green_14dp/] ";
            }
            // The marker comes first, so with trend -1 the text starts with the down marker
            // followed by the value formatted to 3 decimals.
            cpd = TextJoiner.join(new StringBuilder(), cost_trend_symbol, costPerDistance);
        } else {
            cpd = "";
        }
        viewHolder.costPerDistanceUnitText.setText(cpd);

        // set cost per distance unit unit
        viewHolder.costPerDistanceUnitUnitText.setText(
                (calc.getCostPerDistanceUnit() > 0)
                        ? this.currency + "/" + distanceUnitAbbr
                        : ""
        );

        //  set total cost
        viewHolder.totalCostText.setText(
                FormatUtils.formatDouble(fillup.getTotalCost(), 2)
        );
        //  set total cost unit
        viewHolder.totalCostUnitText.setText(
                this.currency
        );
        //  set unit odometer
        viewHolder.odometerText.setText(
                FormatUtils.formatOdometer(fillup.getOdometer())
        );
        // The odometer reading is labelled with the car's distance unit, the same one used for the
        // distance since the last fillup.
        viewHolder.odometerUnitText.setText(
                distanceUnitAbbr
        );

        // Unit-cost trend uses the same scheme as cost per distance: 1 adds the up marker, -1 the
        // down marker, other values nothing. Unlike cost per distance, the unit cost is always
        // shown, even when zero.
        String cost_tr_sym = "";
        int costTrend = calc.getCostTrend();
        if (costTrend == 1) {
            // Red arrow upwards
            cost_tr_sym = "[img src=ic_trending_up_red500_14dp/] ";
        } else if (costTrend == -1) {
            // Green arrow downwards
            cost_tr_sym = "[img src=ic_trending_down_green_14dp/] ";
        }
        //  set unit cost
        viewHolder.costPerUnitText.setText(
                new StringBuilder()
                        .append(cost_tr_sym)
                        .append(FormatUtils.formatDouble(fillup.getUnitCost(), 3))
                        .toString()
        );
        // set unit cost unit
        viewHolder.costPerUnitUnitText.setText(
                this.currency + "/" + fuelUnitAbbr
        );

        // distance since the previous fillup, zero when there is none
        double dist = (calc.getLastOdometer() == 0) ? 0
                : (fillup.getOdometer() - calc.getLastOdometer());
        //  set distance
        viewHolder.distanceText.setText(
                (dist == 0) ? "" : "+" + FormatUtils.formatOdometer(dist)
        );
        // The distance is blank when there is no previous odometer or the difference is 0; for
        // example, last odometer 12000 and odometer 12450 show "+450" plus the distance unit,
        // using the odometer formatter.
        viewHolder.distanceUnitText.setText(
                (dist == 0) ? "" : distanceUnitAbbr
        );

        // GONE removes the missing-fillup note from the layout entirely, so rows without it take
        // no extra height.
        viewHolder.missingDescriptionText.setVisibility(
                fillup.isLastVelmetroMissing() ? View.VISIBLE : View.GONE
        );

        // The positions are rewritten on every bind because a recycled view may now stand for a
        // different fillup than when its listeners were attached.
        viewHolder.optionsButton.setTag(R.id.id_listitem_group_position, groupPosition);
        viewHolder.optionsButton.setTag(R.id.id_listitem_child_position, childPosition);

        viewHolder.consumptionLayout.setTag(R.id.id_listitem_group_position, groupPosition);
        viewHolder.consumptionLayout.setTag(R.id.id_listitem_child_position, childPosition);

        viewHolder.noConsumptionLayout.setTag(R.id.id_listitem_group_position, groupPosition);
        viewHolder.noConsumptionLayout.setTag(R.id.id_listitem_child_position, childPosition);
        return viewToReturn;
    }

    /**
     * Builds a period header showing the period's date and the sum of its fillups' total costs,
     * plus an expand icon matching the current state.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View viewToReturn = convertView;
        LayoutInflater inflater = LayoutInflater.from(context);

        // The first parent seen is kept as the expandable list, which requires the parent passed
        // in to be an ExpandableListView.
        if (expandableList == null) {
            expandableList = (ExpandableListView) parent;
        }

        if (viewToReturn == null) {
            viewToReturn = inflater.inflate(R.layout.frg_velmetro_list_parent_item, parent, false);
        }

        // The holder uses a parent-only tag key, separate from the child key, so header and row
        // holders never mix.
        ParentViewHolder viewHolder = (ParentViewHolder) viewToReturn.getTag(R.id.id_viewholder_parent);
        if (viewHolder == null) {
            viewHolder = new ParentViewHolder();
            viewHolder.dayText = viewToReturn
                    .findViewById(R.id.id_velmetro_parent_day_txt);
            viewHolder.amountText = viewToReturn
                    .findViewById(R.id.id_velmetro_parent_amount_txt);
            viewHolder.expandImage = viewToReturn
                    .findViewById(R.id.id_velmetro_parent_expand_img);
            viewHolder.moreImage = viewToReturn
                    .findViewById(R.id.id_velmetro_parent_more_img);
            // This first icon only holds until setExpandCollapseIcon below sets the icon for the
            // real state on every bind.
            viewHolder.expandImage.setImageDrawable(EntityListFormatter.getExpandLess(getContext()));
            viewHolder.moreImage.setOnClickListener(clickListener);
            viewToReturn.setTag(R.id.id_viewholder_parent, viewHolder);
        }
        // The group value is the period's start time, which also picks the header date text
        // together with periodGroup.
        long headerStartTime = getGroup(groupPosition);

        viewHolder.dayText.setText(
                EntityListFormatter.getFormattedGroupDate(
                        getContext(),
                        periodGroup,
                        headerStartTime)
        );
        // Sums the total cost of this group's fillups
        double totalPriceForPeriod = 0.0;
        // The fillup list is looked up by the period start time at this position; a missing list
        // leaves the total at 0. For example, fillups costing 40.00 and 35.50 give 75.5, formatted
        // with 2 decimals and followed by a space and the currency.
        List<Fillup> fillupList = (List<Fillup>) getEntities().get(((Long) getDates().get(groupPosition)).longValue());
        if (fillupList != null) {
            for (Fillup fillup : fillupList) {
                totalPriceForPeriod += fillup.getTotalCost();
            }
        }
        String amountForPeriod = new StringBuilder()
                .append(FormatUtils.formatDouble(totalPriceForPeriod, 2))
                .append(" ")
                .append(this.currency)
                .toString();
        viewHolder.amountText.setText(amountForPeriod);

        // Only the group position is tagged here, since the more button belongs to the whole
        // period and not to a single fillup.
        viewHolder.moreImage.setTag(R.id.id_listitem_group_position, groupPosition);

        // Set icon for expanding or collapsing depending on current state
        EntityListFormatter.setExpandCollapseIcon(
                getContext(),
                viewHolder.expandImage,
                isExpanded
        );

        return viewToReturn;
    }

    /**
     * Rows already on screen keep the old symbol until the list binds them again.
     */
    public void setCurrency(String symbol) {
        this.currency = symbol;
    }
}
