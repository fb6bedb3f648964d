/*
 * Builds the trip-list options popup anchored to a view and sends item clicks through a
 * GroupByMenuListener to the given callback. It also marks the current grouping period as checked.
 * setCurrentGroup re-marks the check later and returns the popup so calls can be chained.
 */
package app.trip.ui;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import ee.dalnorix.drararex.R;

import app.model.PeriodUnit;
import app.ui.GroupListCallback;

/**
 * Popup menu for the trip list group and expand options
 */
public final class GroupByPopupMenu extends PopupMenu {
    public final GroupListCallback callback;

    public GroupByPopupMenu(Context context, View anchor, GroupListCallback callback, PeriodUnit currentPeriod) {
        super(context, anchor);
        GroupByMenuListener listener = new GroupByMenuListener(this);
        // The menu must be inflated before checkGroup runs, because findItem looks the items up in
        // the inflated menu.
        this.inflate(R.menu.menu_trips_list_options);
        this.setOnMenuItemClickListener(listener);
        this.callback = callback;
        checkGroup(getMenu(), currentPeriod);
    }

    public GroupByPopupMenu setCurrentGroup(PeriodUnit period) {
        checkGroup(getMenu(), period);
        return this;
    }

    /**
     * Checks the group item for the period's ordinal: 1 week, 2 month, 3 year, any other day.
     */
    public static void checkGroup(Menu menu, PeriodUnit period) {
        int ordinal = period.ordinal();
        if (ordinal == 1) {
            menu.findItem(R.id.menu_groupby_week).setChecked(true);
        } else if (ordinal == 2) {
            menu.findItem(R.id.menu_groupby_month).setChecked(true);
        } else if (ordinal == 3) {
            menu.findItem(R.id.menu_groupby_year).setChecked(true);
        } else {
            // Any ordinal outside 1 to 3, for example 0 or 5, checks the day item.
            menu.findItem(R.id.menu_groupby_day).setChecked(true);
        }
    }
}
