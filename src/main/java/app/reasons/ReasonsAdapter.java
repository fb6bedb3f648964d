/*
 * List adapter for the reasons screen that keeps every TripTemplate in allItems and shows only
 * those whose lower-cased name contains the filter. The add methods write to allItems and then
 * call applyFilter, which rebuilds the shown list through the superclass, while the overridden
 * clear does nothing. Rows cache their views in a ReasonViewHolder stored in the view's tags, and
 * selectedIds records which rows are expanded: clicking a row's details button toggles its id and
 * rebinds just that row if it is on screen. ListView is captured in getView, so onClick depends on
 * a row having been inflated first.
 */
package app.reasons;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;

import app.data.Entity;
import app.data.Trip;
import app.data.TripTemplate;
import app.format.FormatUtils;
import app.velmetro.ForwardingCallback;
import app.model.TripType;
import app.ui.IdPositionArrayAdapter;
import app.ui.ListFragmentActionHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ReasonsAdapter extends IdPositionArrayAdapter
  implements android.view.View.OnClickListener
{

    /**
     * The given list becomes the superclass's shown list; allItems starts empty, so items must
     * arrive through add or addAll before a filter can be applied.
     */
    public ReasonsAdapter(FragmentActivity fragmentactivity, ArrayList arraylist, ListFragmentActionHandler listfragmentactionhandler, ForwardingCallback forwardingcallback)
    {
        super(fragmentactivity, R.layout.frg_reasons_list_item, arraylist);
        filter = "";
        allItems = new ArrayList();
        selectedIds = new ArrayList();
        checkedIcon = FormatUtils.getDrawable(fragmentactivity, 2131230956);
        uncheckedIcon = FormatUtils.getDrawable(fragmentactivity, 2131230957);
        menuListener = listfragmentactionhandler;
        owner = forwardingcallback;
    }

    // Rebuilds the visible list from allItems, keeping only names that contain the filter
    public final void applyFilter()
    {
        // super.clear is called because this class's clear override is empty.
        super.clear();
        // Empty filter shows all items in allItems order.
        if (filter.isEmpty())
        {
            super.addAll(allItems);
            return;
        }
        for (Iterator iterator = allItems.iterator(); iterator.hasNext();)
        {
            TripTemplate triptemplate = (TripTemplate)iterator.next();
            // The filter is expected lower-case; for filter "fu" a template named "Fuel" is shown
            // and "Parking" is not.
            if (triptemplate.getName().toLowerCase().contains(filter))
                super.add(triptemplate);
        }

    }

    /**
     * A row is expanded only when its id is in selectedIds and it has a template trip; the details
     * area is set VISIBLE (0) or GONE (8), and the icon matches.
     */
    public final void bindRowState(ReasonViewHolder reasonviewholder, TripTemplate triptemplate)
    {
        Trip trip = triptemplate.getTemplateTrip();
        boolean flag;
        if (selectedIds.contains(triptemplate.getId()) && trip != null)
            flag = true;
        else
            flag = false;
        reasonviewholder.detailsLayout.setVisibility(flag ? 0 : 8);
        if (flag)
            reasonviewholder.expandIcon.setImageDrawable(checkedIcon);
        else
            reasonviewholder.expandIcon.setImageDrawable(uncheckedIcon);
    }

    /**
     * Creates the holder only on the first bind of a view and stores it under the id_viewholder
     * tag, so lookups and listeners are set once per row view.
     */
    public final ReasonViewHolder getViewHolder(View view)
    {
        ReasonViewHolder reasonviewholder = (ReasonViewHolder)view.getTag(R.id.id_viewholder);
        if (reasonviewholder == null)
        {
            reasonviewholder = new ReasonViewHolder();
            reasonviewholder.nameText = (TextView)view.findViewById(R.id.id_purpose_name_txt);
            reasonviewholder.usedTimesText = (TextView)view.findViewById(R.id.id_purpose_used_times_txt);
            reasonviewholder.relationText = (TextView)view.findViewById(R.id.id_reason_trip_relation_text);
            reasonviewholder.typeText = (TextView)view.findViewById(R.id.id_purpose_type_txt);
            reasonviewholder.startAddressText = (TextView)view.findViewById(R.id.id_purpose_start_address_txt);
            reasonviewholder.destinationText = (TextView)view.findViewById(R.id.id_purpose_destination_txt);
            reasonviewholder.distanceText = (TextView)view.findViewById(R.id.id_purpose_distance_txt);
            reasonviewholder.durationText = (TextView)view.findViewById(R.id.id_purpose_duration_txt);
            reasonviewholder.detailsButton = view.findViewById(R.id.id_purpose_details_btn);
            reasonviewholder.detailsLayout = view.findViewById(R.id.id_purpose_details_la);
            reasonviewholder.expandIcon = (ImageView)view.findViewById(R.id.id_reason_expand_img);
            reasonviewholder.optionsButton = view.findViewById(R.id.id_reason_options_btn);
            reasonviewholder.removeButton = view.findViewById(R.id.id_reason_trip_template_remove);
            // Options and remove buttons share one listener class, told apart by action 0 and 1;
            // the details button is handled by this adapter's onClick.
            reasonviewholder.optionsButton.setOnClickListener(new ReasonItemClickListener(this, 0));
            reasonviewholder.removeButton.setOnClickListener(new ReasonItemClickListener(this, 1));
            reasonviewholder.detailsButton.setOnClickListener(this);
            view.setTag(R.id.id_viewholder, reasonviewholder);
        }
        return reasonviewholder;
    }

    @Override
    public void add(Entity obj)
    {
        add((TripTemplate)obj);
    }

    /**
     * Appends to the full list and refilters, so a new item is shown only if it matches the
     * current filter.
     */
    public void add(TripTemplate triptemplate)
    {
        allItems.add(triptemplate);
        applyFilter();
    }

    @Override
    public void addAll(Collection collection)
    {
        allItems.clear();
        allItems.addAll(collection);
        applyFilter();
    }

    // Ignored: the full list is kept in allItems and rebuilt by applyFilter
    @Override
    public void clear()
    {
    }

    /**
     * Size of the unfiltered list, which can be larger than getCount while a filter is active.
     */
    public int getOriginalItemsCount()
    {
        return allItems.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        LayoutInflater layoutinflater = LayoutInflater.from(getContext());
        View rowView;
        if (view == null)
        {
            // ListView is captured only when a row is inflated, since the parent passed here is
            // the list.
            rowView = layoutinflater.inflate(R.layout.frg_reasons_list_item, null);
            listView = (ListView)viewgroup;
        } else
        {
            rowView = view;
        }
        ReasonViewHolder holder = getViewHolder(rowView);
        TripTemplate triptemplate = (TripTemplate)getItem(i);
        TextView textview = holder.nameText;
        // Templates with id 0 or less are shown in italics, with no usage count and their options
        // button made INVISIBLE (4).
        textview.setTypeface(Typeface.create(textview.getTypeface(), triptemplate.getId() <= 0 ? Typeface.ITALIC : Typeface.NORMAL));
        // Name is shown with the filter text highlighted.
        holder.nameText.setText(FormatUtils.getHighlightedText(getContext(), triptemplate.getName(), filter));
        holder.usedTimesText.setText(triptemplate.getId() <= 0 ? "" : String.format(getContext().getString(R.string.str_reason_used_times_lbl), new Object[] {
            Integer.valueOf(triptemplate.getUsedTimes())
        }));
        holder.optionsButton.setVisibility(triptemplate.getId() <= 0 ? 4 : 0);
        // Options and remove buttons carry the row position for ReasonItemClickListener; the
        // details button carries the template id for onClick.
        holder.optionsButton.setTag(R.id.id_listitem_position, Integer.valueOf(i));
        holder.removeButton.setTag(R.id.id_listitem_position, Integer.valueOf(i));
        holder.detailsButton.setTag(Integer.valueOf(triptemplate.getId()));
        // Details are filled only for templates with a template trip; the trip's type, addresses,
        // distance and duration are shown in the expandable area.
        if (triptemplate.hasTemplateTrip())
        {
            Trip trip = triptemplate.getTemplateTrip();
            holder.relationText.setText(getContext().getString(triptemplate.hasTemplateTrip() ? R.string.str_reason_template_trip_txt : R.string.str_reason_last_trip_txt));
            holder.removeButton.setVisibility(triptemplate.hasTemplateTrip() ? 0 : 4);
            holder.typeText.setText(getContext().getString(trip.getType().getStringResourceId()));
            TextView typeText = holder.typeText;
            int color;
            // Business trips use the blue text colour, every other type green.
            if (trip.getType() != TripType.BUSINESS)
                color = R.color.clr_txt_green;
            else
                color = R.color.clr_txt_blue;
            typeText.setTextColor(getContext().getResources().getColor(color));
            holder.startAddressText.setText(trip.getAddressStart().getNameIfExists());
            holder.destinationText.setText(trip.getAddressEnd().getNameIfExists());
            // Distance is formatted with the abbreviation of the unit set on the trip's car.
            holder.distanceText.setText(String.format(getContext().getString(R.string.str_reason_distance), new Object[] {
                FormatUtils.formatOdometer(trip.getDistance()), getContext().getString(trip.getCar().getDistanceUnit().getAbbrStringResourceId())
            }));
            TextView durationText = holder.durationText;
            long l = trip.getDuration();
            // Duration in milliseconds is split into whole hours and leftover minutes; 5400000 ms
            // gives 1 hour and 30 minutes.
            durationText.setText(String.format(getContext().getString(R.string.str_reason_duration), new Object[] {
                Long.valueOf(l / 3600000L), Long.valueOf(l / 60000L % 60L)
            }));
        }
        // Rows without a template trip hide the expand icon and disable the details button, so
        // they cannot be expanded.
        if (triptemplate.hasTemplateTrip())
        {
            holder.expandIcon.setVisibility(0);
            holder.detailsButton.setEnabled(true);
        } else
        {
            holder.expandIcon.setVisibility(4);
            holder.detailsButton.setEnabled(false);
        }
        // Expansion state is reapplied on every bind so a reused view does not keep another row's
        // state.
        bindRowState(holder, triptemplate);
        return rowView;
    }

    @Override
    public void onClick(View view)
    {
        Integer integer = (Integer)view.getTag();
        int j = integer.intValue();
        // integer is an Integer object, so remove drops that value rather than the entry at that
        // index.
        if (selectedIds.contains(integer))
            selectedIds.remove(integer);
        else
            selectedIds.add(integer);
        ListView list = listView;
        int k = list.getFirstVisiblePosition();
        int l = list.getLastVisiblePosition();
        // Only visible rows are scanned; child views are indexed from the first visible position,
        // so row i is child i - k. Off-screen rows pick up the new state in getView.
        for (int i = k; i <= l; i++)
        {
            if (j != ((TripTemplate)getItem(i)).getId())
                continue;
            bindRowState(getViewHolder(list.getChildAt(i - k)), (TripTemplate)getItem(i));
            break;
        }

    }

    /**
     * Lower-case text that names must contain to be shown; empty means no filtering.
     */
    public String filter;
    public final ArrayList allItems;
    public final Drawable checkedIcon;
    /**
     * Set from getView's parent when a row is inflated; used by onClick to find visible rows.
     */
    public ListView listView;
    public final ListFragmentActionHandler menuListener;
    public final ForwardingCallback owner;
    /**
     * Ids of expanded rows, toggled by the details button.
     */
    public final ArrayList selectedIds;
    public final Drawable uncheckedIcon;
}
