/*
 * Shows expense types in a list, one row per item, with the type's name, a formatted usage count
 * and an options button. Rows are recycled: a holder with the looked-up views is kept as a view
 * tag and reused. The options button carries the row position as a tag, so its click handler can
 * tell which item was tapped.
 */
package app.expense.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ee.dalnorix.drararex.R;

import app.chart.ClickDispatcher;
import app.data.ExpenseType;
import app.ui.IdPositionArrayAdapter;
import app.ui.MenuClickListener;

import java.util.List;

public final class ExpenseTypesAdapter extends IdPositionArrayAdapter {
    /**
     * The same list given to the superclass. getView reads each row's ExpenseType from here by
     * position.
     */
    public final List items;
    public final MenuClickListener callback;

    public ExpenseTypesAdapter(Context context, List<ExpenseType> items, MenuClickListener callback) {
        super(context, R.layout.frg_expense_type_list_item, (List) items);
        this.items = items;
        this.callback = callback;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ExpenseTypeViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (view == null) {
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied.
            view = layoutInflater.inflate(R.layout.frg_expense_type_list_item, null);
        }
        ExpenseTypeViewHolder viewHolder = (ExpenseTypeViewHolder) view.getTag(R.id.id_viewholder);
        // A recycled row already carries its holder, so the view lookups and the click listener
        // are set up once per row view and not on every bind.
        if (viewHolder == null) {
            viewHolder = new ExpenseTypeViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.id_expense_types_list_name);
            viewHolder.usedTimes = (TextView) view.findViewById(R.id.id_expense_types_list_used_times_txt);
            viewHolder.options = view.findViewById(R.id.id_expense_types_list_options_btn);
            // Each row view gets its own dispatcher holding this adapter.
            viewHolder.options.setOnClickListener(new ClickDispatcher(7, this));
            view.setTag(R.id.id_viewholder, viewHolder);
        }
        ExpenseType expenseType = (ExpenseType) this.items.get(i);
        holder = viewHolder;
        holder.name.setText(expenseType.getName());
        // The label resource is used as a format pattern, and the usage count is filled into it as
        // an Integer.
        holder.usedTimes.setText(String.format(getContext().getString(R.string.str_expense_type_used_times_lbl), Integer.valueOf(expenseType.getUsedTimes())));
        // Set on every call, not only at creation, because a recycled row may now stand for a
        // different position.
        holder.options.setTag(R.id.id_listitem_position, Integer.valueOf(i));
        return view;
    }
}
