/*
 * Feeds an expandable list of saved addresses grouped by AddressUsage, with an optional text
 * filter. applyFilter rebuilds filteredChildren from allAddresses, keeping addresses whose name or
 * address contains the lowercase filter. It then refills and sorts the groups list and tells the
 * list to redraw. Every position lookup goes through groups and filteredChildren, so both must be
 * rebuilt together. Child rows highlight the filter text, show a map button only for addresses
 * with a location, and tag their buttons with their positions so the shared click listener can
 * find the address.
 */
package addressui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.chart.ClickDispatcher;
import app.format.FormatUtils;
import app.model.AddressUsage;
import app.trips.KindComparator;
import app.ui.EntityListFormatter;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AddressListAdapter extends BaseExpandableListAdapter {
    /**
     * Lowercased query from the last applyFilter call; it is also used to highlight matches in
     * child rows.
     */
    public String filter;
    /**
     * Full source data, mapping each usage group to its address list; a newly assigned map shows
     * in the list only after the next applyFilter call.
     */
    public Map allAddresses;
    public final Context context;
    public final ClickDispatcher listener;
    /**
     * Group keys in display order; index i here is group position i.
     */
    public final ArrayList groups = new ArrayList();
    /**
     * Visible subset of allAddresses; with an empty filter it holds the same list objects as
     * allAddresses, not copies.
     */
    public final HashMap filteredChildren = new HashMap();
    public final LayoutInflater inflater;

    public AddressListAdapter(Context context2, ClickDispatcher clickDispatcher) {
        // Starts with no addresses, so the initial applyFilter("") leaves groups empty and the
        // list shows nothing.
        Map map = Collections.EMPTY_MAP;
        this.context = context2;
        this.allAddresses = map;
        this.listener = clickDispatcher;
        this.inflater = LayoutInflater.from(context2);
        applyFilter("");
    }

    public final void applyFilter(String str) {
        // Lowercased once here so the contains checks below are case-insensitive; a null query
        // throws at this call.
        this.filter = str.toLowerCase();
        HashMap hashMap = this.filteredChildren;
        hashMap.clear();
        // An empty filter shows every group and address unchanged.
        if (this.filter.isEmpty()) {
            hashMap.putAll(this.allAddresses);
        } else {
            for (Map.Entry entry : (Set<Map.Entry>) this.allAddresses.entrySet()) {
                for (Address address : (List<Address>) entry.getValue()) {
                    // A match on either text is enough; for example, the filter "mai" keeps an
                    // address named "Main office" and one at "12 Maine St".
                    if (address.getName().toLowerCase().contains(this.filter) || address.getAddress().toLowerCase().contains(this.filter)) {
                        AddressUsage addressUsage = (AddressUsage) entry.getKey();
                        // A group is created only when one of its addresses matches, so groups
                        // with no matches drop out of the list.
                        if (!hashMap.containsKey(addressUsage)) {
                            hashMap.put(addressUsage, new ArrayList());
                        }
                        ((List) hashMap.get(addressUsage)).add(address);
                    }
                }
            }
        }
        this.groups.clear();
        this.groups.addAll(hashMap.keySet());
        // Sorting after every rebuild fixes group positions regardless of HashMap key order.
        Collections.sort(this.groups, new KindComparator(7));
        // Makes the ExpandableListView re-query counts and views after the data swap.
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int i2, int i3) {
        // The id is the address's hashCode, which need not be unique; hasStableIds() reports
        // false, so the list does not rely on these ids.
        return (long) getChild(i2, i3).hashCode();
    }

    @Override
    public View getChildView(int i2, int i3, boolean z, View view, ViewGroup viewGroup) {
        // Reuses convertView when given and inflates a fresh row only otherwise.
        if (view == null) {
            view = this.inflater.inflate(R.layout.frg_addresses_list_child, viewGroup, false);
        }
        // The holder is stored under its own tag key, so the findViewById calls and listener
        // wiring run only once per row view.
        ChildViewHolder childViewHolder = (ChildViewHolder) view.getTag(R.id.id_viewholder_child);
        if (childViewHolder == null) {
            ChildViewHolder childViewHolder2 = new ChildViewHolder();
            childViewHolder2.addressText = (TextView) view.findViewById(R.id.id_address_list_address);
            childViewHolder2.nameText = (TextView) view.findViewById(R.id.id_address_list_name);
            childViewHolder2.usedTimesText = (TextView) view.findViewById(R.id.id_address_used_times_txt);
            childViewHolder2.spacerView = view.findViewById(R.id.id_address_spacer);
            childViewHolder2.optionsButton = view.findViewById(R.id.id_address_list_options_btn);
            childViewHolder2.mapButton = view.findViewById(R.id.id_address_list_map_btn);
            // Both buttons share one listener, so the row position has to travel in the view tags
            // set at the end of this method.
            childViewHolder2.optionsButton.setOnClickListener(this.listener);
            childViewHolder2.mapButton.setOnClickListener(this.listener);
            view.setTag(R.id.id_viewholder_child, childViewHolder2);
            childViewHolder = childViewHolder2;
        }
        Address child = getChild(i2, i3);
        boolean isEmpty = child.getName().isEmpty();
        int i4 = 0;
        // 8 and 0 are View.GONE and View.VISIBLE; the spacer is shown only when the address has a
        // name.
        childViewHolder.spacerView.setVisibility(isEmpty ? 8 : 0);
        childViewHolder.mapButton.setVisibility(child.hasLocation() ? 0 : 8);
        // Named addresses show the address line in the label style, and unnamed ones use the
        // smaller value style.
        TextViewCompat.setTextAppearance(childViewHolder.addressText, child.getName().length() > 0 ? R.style.LabelText : R.style.ValueTextSmall);
        childViewHolder.addressText.setText(FormatUtils.getHighlightedText(this.context, child.getAddress(), this.filter));
        childViewHolder.nameText.setText(FormatUtils.getHighlightedText(this.context, child.getName(), this.filter));
        TextView textView = childViewHolder.usedTimesText;
        // 4 is View.INVISIBLE, so an unused address hides its counter but keeps its space; for
        // example, 0 uses hides it, while 3 uses shows the formatted count.
        if (!(child.getUsedTimes() > 0)) {
            i4 = 4;
        }
        textView.setVisibility(i4);
        childViewHolder.usedTimesText.setText(String.format(this.context.getString(R.string.str_address_used_times_lbl), new Object[]{Integer.valueOf(child.getUsedTimes())}));
        // Positions are rewritten on every bind because recycled rows move between positions.
        childViewHolder.mapButton.setTag(R.id.id_listitem_group_position, Integer.valueOf(i2));
        childViewHolder.mapButton.setTag(R.id.id_listitem_child_position, Integer.valueOf(i3));
        childViewHolder.optionsButton.setTag(R.id.id_listitem_group_position, Integer.valueOf(i2));
        childViewHolder.optionsButton.setTag(R.id.id_listitem_child_position, Integer.valueOf(i3));
        return view;
    }

    @Override
    public int getChildrenCount(int i2) {
        // Each key in groups has a list in filteredChildren, because applyFilter builds groups
        // from that map's keys.
        return ((List) this.filteredChildren.get((AddressUsage) this.groups.get(i2))).size();
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int i2) {
        // The group id is the AddressUsage's hashCode.
        return (long) getGroup(i2).hashCode();
    }

    @Override
    public View getGroupView(int i2, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.frg_addresses_list_parent, viewGroup, false);
        }
        GroupViewHolder groupViewHolder = (GroupViewHolder) view.getTag(R.id.id_viewholder_parent);
        Context context2 = this.context;
        if (groupViewHolder == null) {
            GroupViewHolder groupViewHolder2 = new GroupViewHolder();
            groupViewHolder2.nameText = (TextView) view.findViewById(R.id.id_addresses_parent_name_txt);
            groupViewHolder2.expandIcon = (ImageView) view.findViewById(R.id.id_trip_parent_expand_img);
            groupViewHolder2.expandIcon.setImageDrawable(EntityListFormatter.getExpandLess(context2));
            view.setTag(R.id.id_viewholder_parent, groupViewHolder2);
            groupViewHolder = groupViewHolder2;
        }
        groupViewHolder.nameText.setText(context2.getString(getGroup(i2).getStringResId()));
        // z is the list's expanded flag, which picks the arrow icon.
        EntityListFormatter.setExpandCollapseIcon(context2, groupViewHolder.expandIcon, z);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are hash-based and the data is rebuilt on each filter, so they are not declared
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int i2, int i3) {
        return true;
    }

    @Override
    public Address getChild(int i2, int i3) {
        // The group position maps through the sorted groups list to a key, then the child position
        // indexes that key's filtered list.
        return (Address) ((List) this.filteredChildren.get((AddressUsage) this.groups.get(i2))).get(i3);
    }

    @Override
    public AddressUsage getGroup(int i2) {
        return (AddressUsage) this.groups.get(i2);
    }
}
