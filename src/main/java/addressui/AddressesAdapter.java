/*
 * Backs the flat address list. Writes go to allItems through the overridden add, addAll and clear,
 * and each of these rebuilds or empties the shown list, so getCount and getItem refer to filtered
 * positions. getView binds one filtered address per row and tags its two buttons with that
 * position, which AddressEventListener reads back to act on the right address.
 */
package addressui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collection;

import app.data.Entity;
import app.format.FormatUtils;
import app.ui.IdPositionArrayAdapter;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;

/**
 * Flat, searchable address list. allItems holds every address; the adapter's own list holds only
 * those whose name or address contains searchText, and is rebuilt by applyFilter.
 */
public final class AddressesAdapter extends IdPositionArrayAdapter {

    /**
     * Every address in insertion order, including those hidden by the filter; the adapter's own
     * list is derived from it.
     */
    public final ArrayList<Address> allItems = new ArrayList<>();
    public final AddressEventListener listener;
    /**
     * Lowercase; empty shows every address.
     */
    public String searchText = "";

    public AddressesAdapter(FragmentActivity activity, ArrayList items, AddressEventListener listener) {
        super(activity, R.layout.frg_addresses_list_child, items);
        this.listener = listener;
    }

    /**
     * Rebuilds the shown list from allItems against the current searchText, so searchText must be
     * set before the call. An address matches on name or address, both lowercased: with searchText
     * "main", the address "12 Main St" becomes "12 main st" and matches.
     */
    public void applyFilter() {
        // super calls bypass the overridden add, addAll and clear, which work on allItems.
        super.clear();
        for (Address address : allItems) {
            if (searchText.isEmpty() || address.getName().toLowerCase().contains(searchText)
                    || address.getAddress().toLowerCase().contains(searchText)) {
                super.add(address);
            }
        }
    }

    @Override
    public void add(Entity entity) {
        // The cast means a non-Address entity throws ClassCastException before anything is stored.
        allItems.add((Address) entity);
        applyFilter();
    }

    /**
     * Replaces the whole list.
     */
    @Override
    public void addAll(Collection collection) {
        allItems.clear();
        allItems.addAll(collection);
        applyFilter();
    }

    @Override
    public void clear() {
        // Empties both lists directly; no filter pass is needed because nothing is left to match.
        allItems.clear();
        super.clear();
    }

    /**
     * Count before filtering, unlike getCount.
     */
    public int getOriginalItemsCount() {
        return allItems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.frg_addresses_list_child, parent, false);
        }
        // The holder is cached under its own tag id, so view lookups and listener setup happen
        // once per inflated view rather than on every bind.
        ChildViewHolder holder = (ChildViewHolder) view.getTag(R.id.id_viewholder_child);
        if (holder == null) {
            holder = new ChildViewHolder();
            holder.addressText = (TextView) view.findViewById(R.id.id_address_list_address);
            holder.nameText = (TextView) view.findViewById(R.id.id_address_list_name);
            holder.usedTimesText = (TextView) view.findViewById(R.id.id_address_used_times_txt);
            holder.spacerView = view.findViewById(R.id.id_address_spacer);
            holder.optionsButton = view.findViewById(R.id.id_address_list_options_btn);
            holder.mapButton = view.findViewById(R.id.id_address_list_map_btn);
            holder.optionsButton.setOnClickListener(listener);
            holder.mapButton.setOnClickListener(listener);
            view.setTag(R.id.id_viewholder_child, holder);
        }
        // The position indexes the filtered list, not allItems.
        Address address = (Address) getItem(position);
        boolean noName = address.getName().isEmpty();
        // Without a name, the spacer collapses and the address switches from the label style to
        // the smaller value style.
        holder.spacerView.setVisibility(noName ? View.GONE : View.VISIBLE);
        holder.mapButton.setVisibility(address.hasLocation() ? View.VISIBLE : View.GONE);
        TextViewCompat.setTextAppearance(holder.addressText, noName ? R.style.ValueTextSmall : R.style.LabelText);
        holder.addressText.setText(FormatUtils.getHighlightedText(getContext(), address.getAddress(), searchText));
        holder.nameText.setText(FormatUtils.getHighlightedText(getContext(), address.getName(), searchText));
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the address
        // was used.
        holder.usedTimesText.setVisibility(address.getUsedTimes() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.usedTimesText.setText(String.format(getContext().getString(R.string.str_address_used_times_lbl), address.getUsedTimes()));
        // The tags are reset on every bind because a recycled view may still carry an earlier
        // row's position.
        holder.optionsButton.setTag(R.id.id_listitem_position, position);
        holder.mapButton.setTag(R.id.id_listitem_position, position);
        return view;
    }
}
