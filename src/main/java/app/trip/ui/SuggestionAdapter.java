package app.trip.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Offers earlier notes as suggestions; ArrayAdapter's filter matches the typed text against the
 * start of each note or of any word in it.
 */
public final class SuggestionAdapter extends ArrayAdapter<String> {

    public SuggestionAdapter(Context context, int resource, List<String> suggestions) {
        super(context, resource, suggestions);
    }
}
