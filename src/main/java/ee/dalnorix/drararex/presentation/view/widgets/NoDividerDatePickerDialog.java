package ee.dalnorix.drararex.presentation.view.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

/**
 * Date picker dialog without the line under its title.
 */
public class NoDividerDatePickerDialog extends DatePickerDialog {

    public NoDividerDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The divider is a view of the platform's dialog layout; layouts without one are left as
        // they are.
        int dividerId = getContext().getResources().getIdentifier("titleDivider", "id", "android");
        View divider = dividerId != 0 ? findViewById(dividerId) : null;
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }
}
