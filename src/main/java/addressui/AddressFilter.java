/*
 * Filters the adapter's address snapshot by a typed query and pushes the result back into the
 * adapter. Under Android's Filter contract, performFiltering runs on a worker thread and
 * publishResults runs on the UI thread. currentQuery is set during filtering and is what the
 * adapter highlights. A searchMode of 0 searches the address text, and any other value searches
 * the name.
 */
package addressui;

import android.widget.Filter;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AddressFilter extends Filter {
    public final AddressAdapter adapter;
    public String currentQuery;

    public AddressFilter(AddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        currentQuery = constraint == null ? "" : constraint.toString();

        // Filter only when a constraint is given.
        if (constraint != null ) {
            List<Address> filteredItems = new ArrayList<>();

            // The query and the text are both lowercased, so matching ignores case. Query "ma"
            // matches "12 Main St" through the word "main", and an empty query matches every
            // entry.
            String query = constraint.toString().toLowerCase();

            // Matches if the full text or any of its words starts with the query.
            for ( Address address : adapter.originalItems ) {

                String fullText = adapter.searchMode == 0 ? address.getAddress() : address.getName();
                String fullTextLC = fullText.toLowerCase();

                List<String> parts = Arrays.asList( fullText.toLowerCase().split(" "));

                for (String part : parts)
                {
                    if ( part.startsWith(query) || fullTextLC.startsWith(query) )
                    {
                        filteredItems.add(address);
                        break;
                    }
                }
            }

            results.values = filteredItems;
            results.count = filteredItems.size();
        }
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {

        // Results with count 0 leave the adapter empty. This includes a null constraint, where
        // values stays unset.
        adapter.clear();

        if (results != null && results.count > 0) {
            adapter.addAll((List<Address>) results.values);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public String convertResultToString(final Object resultValue) {
        return ((Address)resultValue).getAddress();
    }
}
