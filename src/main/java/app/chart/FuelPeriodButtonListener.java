/*
 * Opens the fuel dashboard's period popup. The first click builds a PopupMenu anchored to the
 * clicked view, wires a DashboardMenuClickListener in fuel mode and caches the menu on
 * pit.popupMenu. Later clicks reuse that cached menu and only show it.
 */
package app.chart;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFuelPit;

public final class FuelPeriodButtonListener implements View.OnClickListener {

    public final DashboardFuelPit pit;

    public FuelPeriodButtonListener(DashboardFuelPit pit) {
        this.pit = pit;
    }

    @Override
    public void onClick(View view) {
        // Built only once; later clicks keep the first anchor view.
        if (pit.popupMenu == null) {
            // 0 selects the fuel branch of DashboardMenuClickListener, the branch that handles
            // month and year.
            int screenType = 0;
            PopupMenu.OnMenuItemClickListener listener = new DashboardMenuClickListener(screenType, pit);
            pit.popupMenu = new PopupMenu(pit.getActivity(), view);
            MenuInflater inflater = pit.popupMenu.getMenuInflater();
            inflater.inflate(R.menu.menu_dashboard_fuel_period, pit.popupMenu.getMenu());
            pit.popupMenu.setOnMenuItemClickListener(listener);
        }
        pit.popupMenu.show();
    }

}
