/*
 * Caches the three views of one expense type row, so getView can skip repeated lookups.
 */
package app.expense.ui;

import android.view.View;
import android.widget.TextView;

public final class ExpenseTypeViewHolder {
    public TextView name;
    public TextView usedTimes;
    public View options;
}
