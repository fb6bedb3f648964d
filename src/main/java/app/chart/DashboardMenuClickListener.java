/*
 * Routes popup-menu picks for three dashboard screens, chosen by screenType, to the fragment that
 * owns the menu. On the fuel screen, month or year updates the period label, stores the period id
 * in the fragment arguments and notifies tankOneListener. On the fuel TTC screen, the item maps to
 * an EntryField stat type. The trip screen passes day, week, month or year to selectPeriod.
 * onMenuItemClick returns true only when it handled the item.
 */
package app.chart;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelPit;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelTtc;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripPit;

import app.model.EntryField;
import app.model.PeriodUnit;

import java.util.Date;

public final class DashboardMenuClickListener implements PopupMenu.OnMenuItemClickListener {

    public final int screenType;
    public final androidx.fragment.app.Fragment target;

    /**
     * @param screenType identifies the dashboard screen using this listener (0 = Fuel, 1 = Fuel TTC, other = Trip)
     * @param target the dashboard component whose popup menu is being handled
     */
    public DashboardMenuClickListener(int screenType, androidx.fragment.app.Fragment target) {
        // target must be the fragment type that matches screenType, or the casts in
        // onMenuItemClick throw ClassCastException.
        this.screenType = screenType;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (screenType) {
            case 0: // Fuel Dashboard
                DashboardFuelPit fuelFragment = (DashboardFuelPit) target;
                if (item.getItemId() == R.id.menu_dashboard_month) {
                    PeriodUnit period = PeriodUnit.MONTH;
                    ((TextView) fuelFragment.views.period).setText(fuelFragment.getString(R.string.str_period_this_month));
                    // Writing the period into the fragment's arguments Bundle lets it be read back
                    // after the fragment is recreated; requireArguments throws
                    // IllegalStateException if the fragment has no arguments.
                    fuelFragment.requireArguments().putInt("key_period_id", period.getId());
                    // The label and the stored id are updated before listeners hear of the change,
                    // so they see the new state.
                    fuelFragment.tankOneListener.onPeriodChange(period);

                    return true;
                } else if (item.getItemId() == R.id.menu_dashboard_year) {
                    PeriodUnit period = PeriodUnit.YEAR;
                    ((TextView) fuelFragment.views.period).setText(fuelFragment.getString(R.string.str_period_this_year));
                    fuelFragment.requireArguments().putInt("key_period_id", period.getId());
                    fuelFragment.tankOneListener.onPeriodChange(period);

                    return true;
                }
                // An id other than month or year falls through to the final return false.
                break;

            case 1: // Fuel TTC
                Date date = DashboardFuelTtc.initialDate;
                DashboardFuelTtc ttcFragment = (DashboardFuelTtc) target;
                EntryField statType;
                // Each of the five fuel items maps to exactly one EntryField.
                if (item.getItemId() == R.id.menu_dashboard_fuel_consumption) {
                    statType = EntryField.CONSUMPTION;
                } else if (item.getItemId() == R.id.menu_dashboard_fuel_price_per_distance) {
                    statType = EntryField.PRICE_PER_DISTANCE;
                } else if (item.getItemId() == R.id.menu_dashboard_fuel_price_per_unit) {
                    statType = EntryField.PRICE_PER_UNIT;
                } else if (item.getItemId() == R.id.menu_dashboard_fuel_cost) {
                    statType = EntryField.COST;
                } else if (item.getItemId() == R.id.menu_dashboard_fuel_amount) {
                    statType = EntryField.AMOUNT;
                } else {
                    ttcFragment.updateChart();
                    return false;
                }
                // setStatType receives the chosen type only after one of the five ids matched.
                ttcFragment.setStatType(statType);

                return true;

            // Every screenType other than 0 and 1 lands here, including the 2 that
            // TripPitClickListener passes.
            default: // Trip Dashboard
                DashboardTripPit tripFragment = (DashboardTripPit) target;
                if (item.getItemId() == R.id.menu_dashboard_day) {
                    tripFragment.selectPeriod(PeriodUnit.DAY);

                    return true;
                } else if (item.getItemId() == R.id.menu_dashboard_week) {
                    tripFragment.selectPeriod(PeriodUnit.WEEK);

                    return true;
                } else if (item.getItemId() == R.id.menu_dashboard_month) {
                    tripFragment.selectPeriod(PeriodUnit.MONTH);

                    return true;
                } else if (item.getItemId() == R.id.menu_dashboard_year) {
                    tripFragment.selectPeriod(PeriodUnit.YEAR);

                    return true;
                }
                // Ids outside the four periods leave the period unchanged and return false.
                break;
        }
        return false;
    }
}
