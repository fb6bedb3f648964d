/*
 * Renders trips in an expandable list grouped by period. Each group row shows the period's date,
 * total cost and total distance. Each child row shows one trip's type, purpose or route, vehicle,
 * distance, times and fuel cost. Trips, date keys and checked state come from the superclass
 * through getChild, getEntities, getDates and isEntityChecked. Both row kinds keep their subviews
 * in a holder stored as a view tag, so recycled rows skip the lookups and listener wiring.
 * Clickable subviews share one click listener and carry their group and child positions as tags,
 * which that listener uses to find the trip.
 */
package app.trip.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;


import ee.dalnorix.drararex.R;

import app.data.Trip;
import app.data.TripTemplate;
import app.model.DistanceUnit;
import app.model.PeriodUnit;
import app.model.TripType;
import app.format.EntityLabels;
import app.format.FormatUtils;
import app.ui.EntityListFormatter;
import app.ui.GroupedEntityAdapter;
import app.chart.ClickDispatcher;
import text.TextFormat;
import androidx.collection.LongSparseArray;

import java.util.List;

public final class TripsListAdapter extends GroupedEntityAdapter {

    /**
     * Unit that group totals are converted to and labelled with. The cost-per-distance label in
     * child rows uses the unit of the trip's car instead.
     */
    public DistanceUnit distanceUnit;
    /**
     * Currency symbol put into cost strings. It stays the euro sign until setCurrency is called.
     */
    public String currency;

    public final LayoutInflater inflater;
    /**
     * Display density, used to turn dp sizes into pixels; for example, 8 dp becomes 16 px at
     * density 2.0.
     */
    public final float density;

    /**
     * Loaded once in the constructor and reused by every child row as leading icons for the
     * distance, duration and cost texts.
     */
    public final Drawable distanceDrawable;
    public final Drawable durationDrawable;
    public final Drawable costDrawable;

    public TripsListAdapter(FragmentActivity fragmentActivity, List list,
                            LongSparseArray entityGroupMap, ClickDispatcher clickDispatcher) {
        super(fragmentActivity, list, entityGroupMap, clickDispatcher);
        distanceUnit = DistanceUnit.getDefault();
        currency = "€";

        density = fragmentActivity.getResources().getDisplayMetrics().density;

        distanceDrawable = FormatUtils.getDrawable(getContext(), R.drawable.ic_text_dist);
        durationDrawable = FormatUtils.getDrawable(getContext(), R.drawable.ic_text_time);
        costDrawable = FormatUtils.getDrawable(getContext(), R.drawable.ic_text_tank);

        inflater = LayoutInflater.from(fragmentActivity);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean lastChild, View view,
                             ViewGroup viewGroup) {
        // A null view means there is nothing to recycle. Otherwise the passed view already has
        // this layout and may already carry a cached holder.
        if (view == null)
            view = inflater.inflate(R.layout.frg_trips_list_child_item, viewGroup, false);
        ChildViewHolder childViewHolder = (ChildViewHolder) view.getTag(R.id.id_viewholder_child);
        Trip trip;
        // Only a freshly inflated row lacks a holder, so the lookups, icons, padding and click
        // wiring run once per row view, not on every bind.
        if (childViewHolder == null) {
            childViewHolder = new ChildViewHolder();

            childViewHolder.mainLayout = view.findViewById(R.id.id_trip_main_lla);
            childViewHolder.unassignedLayout = view.findViewById(R.id.id_trip_main_lla_unassigned);
            childViewHolder.businessImage = view.findViewById(R.id.id_trip_type_business_img);
            childViewHolder.privateImage = view.findViewById(R.id.id_trip_type_private_img);
            childViewHolder.unassignedTypeText = view.findViewById(R.id.id_trip_type_txt_unassigned);
            childViewHolder.purposeText = view.findViewById(R.id.id_trip_purpose_txt);
            childViewHolder.unassignedVehicleText =
                    view.findViewById(R.id.id_trip_vehicle_txt_unassigned);
            childViewHolder.vehicleText = view.findViewById(R.id.id_trip_vehicle_txt);
            childViewHolder.addressesText = view.findViewById(R.id.id_trip_addresses_txt);
            childViewHolder.unassignedDistanceText =
                    view.findViewById(R.id.id_trip_distance_txt_unassigned);
            childViewHolder.distanceText = view.findViewById(R.id.id_trip_distance_txt);
            childViewHolder.unassignedDurationText =
                    view.findViewById(R.id.id_trip_duration_txt_unassigned);
            childViewHolder.durationText = view.findViewById(R.id.id_trip_duration_txt);
            childViewHolder.costText = view.findViewById(R.id.id_trip_cost_txt);
            childViewHolder.optionsButton = view.findViewById(R.id.id_trip_options_btn);
            childViewHolder.notesButton = view.findViewById(R.id.id_trip_notes_btn);
            childViewHolder.emptyNotesButton = view.findViewById(R.id.id_trip_empty_notes_btn);
            childViewHolder.templateButton = view.findViewById(R.id.id_trip_template_btn);
            childViewHolder.routeButton = view.findViewById(R.id.id_trip_route_btn);

            // The int cast truncates, so at density 1.5 this gives 12 px.
            int drawablePadding = (int) (8.0F * density);
            ((TextView) childViewHolder.distanceText)
                    .setCompoundDrawablesWithIntrinsicBounds(distanceDrawable, null, null, null);
            ((TextView) childViewHolder.durationText)
                    .setCompoundDrawablesWithIntrinsicBounds(durationDrawable, null, null, null);
            ((TextView) childViewHolder.costText)
                    .setCompoundDrawablesWithIntrinsicBounds(costDrawable, null, null, null);
            ((TextView) childViewHolder.distanceText).setCompoundDrawablePadding(drawablePadding);
            ((TextView) childViewHolder.durationText).setCompoundDrawablePadding(drawablePadding);
            ((TextView) childViewHolder.costText).setCompoundDrawablePadding(drawablePadding);

            // One shared listener for all clickable subviews. It depends on the position tags set
            // at the end of each bind.
            View.OnClickListener onClickListener = clickListener;
            childViewHolder.optionsButton.setOnClickListener(onClickListener);
            childViewHolder.notesButton.setOnClickListener(onClickListener);
            childViewHolder.emptyNotesButton.setOnClickListener(onClickListener);
            childViewHolder.templateButton.setOnClickListener(onClickListener);
            childViewHolder.routeButton.setOnClickListener(onClickListener);
            childViewHolder.businessImage.setOnClickListener(onClickListener);
            childViewHolder.privateImage.setOnClickListener(onClickListener);
            childViewHolder.purposeText.setOnClickListener(onClickListener);

            view.setTag(R.id.id_viewholder_child, childViewHolder);
        }
        // Everything below runs on every bind. Each piece of view state must be set again because
        // a recycled view still shows the previous trip.
        trip = (Trip) getChild(groupPosition, childPosition);

        TripType type = trip.getType();
        // Visibility is read before it is set, so a bind only changes views whose state differs.
        // Unassigned trips use a separate layout with its own type, vehicle, distance and duration
        // texts.
        if (type == TripType.NOTASSIGNED) {
            if (childViewHolder.mainLayout.getVisibility() == View.VISIBLE)
                childViewHolder.mainLayout.setVisibility(View.GONE);
            if (childViewHolder.unassignedLayout.getVisibility() == View.GONE)
                childViewHolder.unassignedLayout.setVisibility(View.VISIBLE);
        } else {
            if (childViewHolder.mainLayout.getVisibility() == View.GONE)
                childViewHolder.mainLayout.setVisibility(View.VISIBLE);
            if (childViewHolder.unassignedLayout.getVisibility() == View.VISIBLE)
                childViewHolder.unassignedLayout.setVisibility(View.GONE);
        }
        // Assumes exactly one of the two type images is visible. The pair is swapped only when the
        // image to show is currently invisible.
        if (type == TripType.BUSINESS) {
            if (childViewHolder.businessImage.getVisibility() == View.INVISIBLE) {
                childViewHolder.businessImage.setVisibility(View.VISIBLE);
                childViewHolder.privateImage.setVisibility(View.INVISIBLE);
            }
        } else {
            if (childViewHolder.privateImage.getVisibility() == View.INVISIBLE) {
                childViewHolder.privateImage.setVisibility(View.VISIBLE);
                childViewHolder.businessImage.setVisibility(View.INVISIBLE);
            }
        }

        // A trip with notes shows the notes button; a trip with empty notes shows the empty-notes
        // button in its place.
        if (trip.getNotes().length() > 0) {
            if (childViewHolder.notesButton.getVisibility() == View.INVISIBLE)
                childViewHolder.notesButton.setVisibility(View.VISIBLE);
            if (childViewHolder.emptyNotesButton.getVisibility() == View.VISIBLE)
                childViewHolder.emptyNotesButton.setVisibility(View.INVISIBLE);
        } else {
            if (childViewHolder.notesButton.getVisibility() == View.VISIBLE)
                childViewHolder.notesButton.setVisibility(View.INVISIBLE);
            if (childViewHolder.emptyNotesButton.getVisibility() == View.INVISIBLE)
                childViewHolder.emptyNotesButton.setVisibility(View.VISIBLE);
        }

        long routeId = trip.getRouteId();
        // The route button shows only for trips with a positive route id; a zero or negative id
        // hides it.
        if (routeId > 0) {
            if (childViewHolder.routeButton.getVisibility() == View.INVISIBLE)
                childViewHolder.routeButton.setVisibility(View.VISIBLE);
        } else {
            if (childViewHolder.routeButton.getVisibility() == View.VISIBLE)
                childViewHolder.routeButton.setVisibility(View.INVISIBLE);
        }

        // A trip with no reason compares its id against 0. The template button shows when this
        // trip is the one its reason names as the template trip.
        int tripTemplateId = trip.getReason() == null ? 0 : trip.getReason().getTemplateTripId();
        if (trip.getId() == tripTemplateId) {
            if (childViewHolder.templateButton.getVisibility() == View.INVISIBLE)
                childViewHolder.templateButton.setVisibility(View.VISIBLE);
        } else if (childViewHolder.templateButton.getVisibility() == View.VISIBLE)
            childViewHolder.templateButton.setVisibility(View.INVISIBLE);

        TripTemplate tripTemplate = trip.getReason();
        // The addresses line shows only when the trip has a reason with id 1 or more, because the
        // purpose text then shows the reason's name instead of the addresses.
        if (tripTemplate != null && tripTemplate.getId() >= 1) {
            if (childViewHolder.addressesText.getVisibility() == View.GONE)
                childViewHolder.addressesText.setVisibility(View.VISIBLE);
        } else if (childViewHolder.addressesText.getVisibility() == View.VISIBLE)
            childViewHolder.addressesText.setVisibility(View.GONE);

        // Checked trips are marked by selecting the main layout, and that selection is cleared
        // again for unchecked trips on recycled views.
        if (isEntityChecked(trip)) {
            if (!childViewHolder.mainLayout.isSelected())
                childViewHolder.mainLayout.setSelected(true);
        } else if (childViewHolder.mainLayout.isSelected())
            childViewHolder.mainLayout.setSelected(false);

        childViewHolder.unassignedTypeText
                .setText(context.getString(trip.getType().getStringResourceId()));

        TextView txt = childViewHolder.purposeText;
        TripTemplate tripTemplate2 = trip.getReason();
        String addressStart = trip.getAddressStart().getNameIfExists();
        String addressEnd = trip.getAddressEnd().getNameIfExists();

        // Purpose text falls back in three steps: the reason's name, then the start-to-end route
        // if either address has a name, then a red not-set message. The text appearance is set in
        // every case because a recycled row may still carry another style.
        if (tripTemplate2 != null && tripTemplate2.getId() > 0) {
            TextViewCompat.setTextAppearance(txt, R.style.ValueTextMedium);
            txt.setText(tripTemplate2.getName());
        } else {
            if (addressStart.length() > 0 || addressEnd.length() > 0) {
                TextViewCompat.setTextAppearance(txt, R.style.ValueTextMediumItalic);
                // Each end is labelled through routeEndName with the other end passed alongside,
                // so start and end are formatted the same way.
                txt.setText(String.format(context.getString(
                                R.string.str_trips_list_child_addresses_route),
                        EntityLabels.routeEndName(context, addressStart,
                                addressEnd),
                        EntityLabels.routeEndName(context, addressEnd,
                                addressStart)));
            } else {
                TextViewCompat.setTextAppearance(txt, R.style.ValueTextMediumItalicRed);
                txt.setText(context.getString(R.string.str_reason_not_set));
            }
        }

        childViewHolder.vehicleText.setText(trip.getCar().getName());
        childViewHolder.unassignedVehicleText.setText(trip.getCar().getName());

        // Builds the same route string as the purpose fallback, this time for addressesText,
        // whether or not that view is visible.
        String addressesStr = String.format(
                context.getString(R.string.str_trips_list_child_addresses_route),
                EntityLabels.routeEndName(context, trip.getAddressStart()
                        .getNameIfExists(), trip.getAddressEnd().getNameIfExists()),
                EntityLabels.routeEndName(context, trip.getAddressEnd().getNameIfExists(),
                        trip.getAddressStart().getNameIfExists()));
        SpannableString addressesSpannable = new SpannableString(addressesStr);
        // Both spans cover the whole text, giving 85 percent size and italics.
        addressesSpannable.setSpan(new RelativeSizeSpan(0.85F), 0, addressesSpannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressesSpannable.setSpan(new StyleSpan(Typeface.ITALIC), 0, addressesSpannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        childViewHolder.addressesText.setText(addressesSpannable);

        childViewHolder.distanceText.setText(EntityLabels.tripDistance(context, trip));
        childViewHolder.unassignedDistanceText.setText(EntityLabels.tripDistance(context, trip));

        //2. Duration
        TextView txt2 = childViewHolder.durationText;
        SpannableString spannableString;
        // Day groups show the clock times and a duration. Other periods show the date, the day
        // name and the clock times.
        if (periodGroup == PeriodUnit.DAY) {
            long duration = trip.getDuration();
            // The duration is in milliseconds. For example, 5,430,000 ms gives 1 hour, and
            // (5,430,000 / 60,000) % 60 = 90 % 60 = 30 minutes. Hours are not capped at 24.
            long hours = duration / 3600000L;
            long minutes = (duration / 60000L) % 60L;
            String string = String.format(context.getString(R.string.str_trips_list_child_day_time),
                    FormatUtils.formatTimeInstance(trip.getTimeStart()),
                    FormatUtils.formatTimeInstance(trip.getTimeEnd()))
                    + " ";
            String string2 = String.format(
                    context.getString(R.string.str_trips_list_child_day_duration), hours, minutes);
            spannableString = new SpannableString(TextFormat.concat(string, string2));
            // The trailing space keeps the two parts apart. The 0.8 size span starts exactly at
            // the first part's length, so only the second part shrinks.
            spannableString.setSpan(new RelativeSizeSpan(0.8F), string.length(),
                    string.length() + string2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String string3 = String.format(context.getString(R.string.str_trips_list_child_date_time),
                    FormatUtils.formatDateInstance(trip.getTimeStart()),
                    EntityListFormatter.getFormattedDay(context, trip.getTimeStart()))
                    + " ";
            String string4 = String.format(
                    context.getString(R.string.str_trips_list_child_date_duration),
                    FormatUtils.formatTimeInstance(trip.getTimeStart()),
                    FormatUtils.formatTimeInstance(trip.getTimeEnd()));
            spannableString = new SpannableString(TextFormat.concat(string3, string4));
            spannableString.setSpan(new RelativeSizeSpan(0.8F), string3.length(),
                    string3.length() + string4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txt2.setText(spannableString);
        // The unassigned layout shows only the start and end dates.
        childViewHolder.unassignedDurationText.setText(String.format(
                context.getString(R.string.str_trips_list_child_notassigned_duration),
                FormatUtils.formatDateInstance(trip.getTimeStart()),
                FormatUtils.formatDateInstance(trip.getTimeEnd())));

        //3. Cost
        TextView costTxt = childViewHolder.costText;
        SpannableString ss;
        // When neither tank has a cost per distance, the cost line is hidden and the type images
        // get 3 dp top padding. Padding is changed only when it differs from that value.
        if (trip.getTank1CostPerDistanceUnit() == 0D && trip.getTank2CostPerDistanceUnit() == 0D) {
            costTxt.setVisibility(View.GONE);
            int paddingTop = (int) (3 * density);
            if (childViewHolder.privateImage.getPaddingTop() != paddingTop) {
                childViewHolder.privateImage.setPadding(0, paddingTop, 0, 0);
                childViewHolder.businessImage.setPadding(0, paddingTop, 0, 0);
            }
            ss = new SpannableString("");
        } else {
            costTxt.setVisibility(View.VISIBLE);
            double tank1CostPerDistanceUnit = trip.getTank1CostPerDistanceUnit();
            double tank2CostPerDistanceUnit = trip.getTank2CostPerDistanceUnit();
            // Total cost adds both tanks over the trip distance. For example, per-unit costs 0.12
            // and 0.03 over 100 give 12 + 3 = 15, shown with two decimals.
            double d3 = tank1CostPerDistanceUnit * trip.getDistance();
            double d4 = tank2CostPerDistanceUnit * trip.getDistance();
            String string5 = context
                    .getString(trip.getCar().getDistanceUnit().getAbbrStringResourceId());
            // Per-distance label: the currency over the abbreviation of the car's distance unit.
            String str = currency + "/" + string5;
            String string6 = String.format(context.getString(R.string.str_trips_list_child_cost),
                    FormatUtils.formatDouble(d3 + d4, 2), currency) + " ";
            // A tank without a positive cost becomes an empty string. Joining both in the one-tank
            // format therefore yields only the positive tank's figure, with three decimals.
            String formatDouble = tank1CostPerDistanceUnit > 0.0d ? FormatUtils
                    .formatDouble(tank1CostPerDistanceUnit, 3) : "";
            String formatDouble2 = tank2CostPerDistanceUnit > 0.0d ? FormatUtils
                    .formatDouble(tank2CostPerDistanceUnit, 3) : "";
            // The two-tank format is used only when both tanks have a positive cost.
            String format = tank1CostPerDistanceUnit > 0.0d
                    && tank2CostPerDistanceUnit > 0.0d
                    ? String.format(
                            context.getString(R.string.str_trips_list_child_cost_per_distance_two_tanks),
                            FormatUtils.formatDouble(tank1CostPerDistanceUnit, 3),
                            FormatUtils.formatDouble(tank2CostPerDistanceUnit, 3), str)
                    : String
                    .format(context.getString(R.string.str_trips_list_child_cost_per_distance_one_tank),
                            TextFormat.concat(formatDouble, formatDouble2), str);
            ss = new SpannableString(TextFormat.concat(string6, format));
            // Only the per-distance part shrinks to 80 percent.
            ss.setSpan(new RelativeSizeSpan(0.8F), string6.length(),
                    string6.length() + format.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With the cost line shown, the type images get 15 dp top padding instead of 3.
            int paddingTop2 = (int) (15 * density);
            if (childViewHolder.privateImage.getPaddingTop() != paddingTop2) {
                childViewHolder.privateImage.setPadding(0, paddingTop2, 0, 0);
                childViewHolder.businessImage.setPadding(0, paddingTop2, 0, 0);
            }
        }
        costTxt.setText(ss);

        // Positions are written on every bind because a recycled view may now show a different
        // trip. The shared click listener reads them to find that trip.
        childViewHolder.optionsButton.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.optionsButton.setTag(R.id.id_listitem_child_position, childPosition);
        childViewHolder.notesButton.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.notesButton.setTag(R.id.id_listitem_child_position, childPosition);
        childViewHolder.emptyNotesButton.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.emptyNotesButton.setTag(R.id.id_listitem_child_position, childPosition);
        childViewHolder.templateButton.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.templateButton.setTag(R.id.id_listitem_child_position, childPosition);
        childViewHolder.routeButton.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.routeButton.setTag(R.id.id_listitem_child_position, childPosition);
        childViewHolder.privateImage.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.privateImage.setTag(R.id.id_listitem_child_position, childPosition);
        childViewHolder.businessImage.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.businessImage.setTag(R.id.id_listitem_child_position, childPosition);
        childViewHolder.purposeText.setTag(R.id.id_listitem_group_position, groupPosition);
        childViewHolder.purposeText.setTag(R.id.id_listitem_child_position, childPosition);

        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view,
                             ViewGroup viewGroup) {
        // On the first bind the parent is cast to ExpandableListView and kept; the cast throws for
        // any other parent type.
        if (expandableList == null)
            expandableList = (ExpandableListView) viewGroup;
        if (view == null)
            view = inflater.inflate(R.layout.frg_trips_list_parent_item, viewGroup, false);
        GroupViewHolder groupViewHolder = (GroupViewHolder) view.getTag(R.id.id_viewholder_parent);
        // Holder setup, the first expand drawable and the more-button listener run only for a
        // newly inflated group view.
        if (groupViewHolder == null) {
            groupViewHolder = new GroupViewHolder();

            groupViewHolder.titleView = view.findViewById(R.id.id_trip_parent_day_txt);
            groupViewHolder.valueView = view.findViewById(R.id.id_trip_parent_expense_txt);
            groupViewHolder.switchLabelView = view.findViewById(R.id.id_trip_parent_distance_txt);
            groupViewHolder.numberPickers = view.findViewById(R.id.id_trip_parent_expand_img);
            groupViewHolder.iconView = view.findViewById(R.id.id_trip_parent_more_img);

            groupViewHolder.numberPickers.setImageDrawable(EntityListFormatter.getExpandLess(getContext()));
            groupViewHolder.iconView.setOnClickListener(clickListener);

            view.setTag(R.id.id_viewholder_parent, groupViewHolder);
        }

        GroupViewHolder currentHolder = groupViewHolder;
        DistanceUnit unit = distanceUnit;
        double sumCost = 0D;
        double sumDistance = 0D;
        // The group position indexes the date keys, and the chosen key picks that group's trip
        // list from the entity map. Unassigned trips are left out of both sums.
        for (Trip entity : (List<Trip>) getEntities().get(((Long) getDates().get(groupPosition)).longValue())) {
            if (entity.getType() != TripType.NOTASSIGNED) {
                // Cost multiplies the unconverted trip distance by both tanks' per-unit costs, as
                // child rows do. Only the distance is converted into the adapter's unit, so trips
                // whose cars use different units add up in one unit.
                sumCost += entity.getDistance() * entity.getTank1CostPerDistanceUnit()
                        + entity.getDistance() * entity.getTank2CostPerDistanceUnit();
                sumDistance += unit
                        .getFactoredAmountAsDouble(entity.getDistance(), entity.getCar().getDistanceUnit());
            }
        }
        // latitude holds the total cost, longitude the total distance
        Coordinates coordinates =
                new Coordinates(sumCost, FormatUtils.parseOdometer(sumDistance));

        currentHolder.titleView.setText(EntityListFormatter
                .getFormattedGroupDate(getContext(), periodGroup, getGroup(groupPosition)));
        TextView valueView = currentHolder.valueView;
        Context context = this.context;
        double d2 = coordinates.latitude;
        // A total cost of zero or less leaves the expense text empty.
        valueView.setText(d2 > 0D ? String
                .format(context.getString(R.string.str_trips_list_group_expense),
                        FormatUtils.formatCompactNumber(d2), currency) : "");
        // Labels the distance with the adapter's unit, the same unit the sum was converted into.
        currentHolder.switchLabelView.setText(String
                .format(context.getString(R.string.str_trips_list_group_dist),
                        FormatUtils.formatOdometer(coordinates.longitude),
                        context
                                .getString(distanceUnit.getAbbrStringResourceId())));
        // Lets the shared listener tell which group's more button was pressed.
        currentHolder.iconView.setTag(R.id.id_listitem_group_position, groupPosition);
        // The icon is set again on every bind because the expanded state changes while the holder
        // is reused.
        EntityListFormatter.setExpandCollapseIcon(getContext(), currentHolder.numberPickers, isExpanded);

        return view;
    }

    /**
     * Only stores the value; rows already bound keep the old symbol until they are bound again.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Only stores the unit; existing group rows show their old totals until they are bound again.
     */
    public void setDistanceUnit(DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }
}
