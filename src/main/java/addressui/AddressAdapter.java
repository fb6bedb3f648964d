/*
 * Shows a list of Address rows that AddressFilter can narrow. The list passed in is the adapter's
 * live backing list, the same object ArrayAdapter holds. originalItems keeps a full copy taken at
 * construction. The filter matches against that copy, then clears and refills the live list, and
 * getView reads each row from it. The filter's last query comes back into getView so that matching
 * text is highlighted in every row.
 */
package addressui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.fragment.app.FragmentActivity;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.ArrayList;
import java.util.List;

import app.format.FormatUtils;

public final class AddressAdapter extends ArrayAdapter<Address> {

    public final ArrayList<Address> originalItems;
    public final AddressFilter filter;
    public final List<Address> items;
    public final int searchMode;
    public final int layoutId;

    public AddressAdapter(FragmentActivity activity, List<Address> addresses, int searchMode) {
        super(activity, R.layout.spinner_item_address, addresses);
        this.searchMode = searchMode;
        layoutId = R.layout.spinner_item_address;

        this.items = addresses;
        // A separate copy is needed because the filter clears the shared backing list; without it
        // the unfiltered addresses would be lost after the first search.
        originalItems = new ArrayList<>(addresses.size());

        originalItems.addAll(addresses);

        filter = new AddressFilter(this);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View view;

        // Reuse/inflate the view
        if (convertView == null) {
            view = mInflater.inflate(layoutId, null);
        } else {
            view = convertView;
        }
        // The holder is kept under its own tag key, so findViewById runs once per inflated view
        // and recycled views skip it.
        AddressViewHolder holder =  (AddressViewHolder)view.getTag(R.id.id_viewholder);

        if (holder == null)
        {
            holder = new AddressViewHolder();

            holder.addressOnlyView = view.findViewById(R.id.id_address_list_address_only);
            holder.addressView = view.findViewById(R.id.id_address_list_address);
            holder.nameView = view.findViewById(R.id.id_address_list_name);

            view.setTag(R.id.id_viewholder, holder);
        }

        {
            Address address = items.get(position);

            // An empty name picks the address-only layout: a name "" shows just addressOnlyView,
            // while "Home" shows addressView and nameView.
            int nameLength = address.getName().length();

            // currentQuery stays null until the filter has run once, so an empty query is passed
            // in its place.
            holder.addressOnlyView.setText( FormatUtils.getHighlightedText(getContext(), address.getAddress(), filter.currentQuery != null ? filter.currentQuery : ""));
            holder.addressView.setText(FormatUtils.getHighlightedText(getContext(), address.getAddress(), filter.currentQuery != null ? filter.currentQuery : ""));
            holder.nameView.setText(FormatUtils.getHighlightedText(getContext(), address.getName(), filter.currentQuery != null ? filter.currentQuery : ""));

            holder.addressOnlyView.setVisibility(nameLength == 0 ? View.VISIBLE : View.GONE);
            holder.addressView.setVisibility(nameLength == 0 ? View.GONE : View.VISIBLE);
            holder.nameView.setVisibility(nameLength == 0 ? View.GONE: View.VISIBLE);
        }

        return view;
    }

}
