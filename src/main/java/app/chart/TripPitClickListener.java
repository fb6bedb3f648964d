/*
 * Click handler for the trip dashboard, with the mode fixed at construction. Mode 0 builds the
 * trip-period popup once, caches it on pit.popupMenu and shows it. Mode 1 opens the business trips
 * list for the pit's current period. Any other mode opens the private trips list.
 */
package app.chart;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.presentation.view.dashboard.DashboardTripPit;

import app.model.PeriodUnit;
import app.model.TripType;

public final class TripPitClickListener implements View.OnClickListener {
    public final int mode;
    public final DashboardTripPit pit;

    public TripPitClickListener(DashboardTripPit dashboardTripPit, int mode) {
        this.mode = mode;
        this.pit = dashboardTripPit;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0: {
                DashboardTripPit pit = this.pit;

                // Built once and cached, so later clicks reuse the first anchor view.
                if (pit.popupMenu == null) {
                    // 2 reaches the default trip branch of DashboardMenuClickListener, which maps
                    // day, week, month and year.
                    int screenType = 2;

                    PopupMenu.OnMenuItemClickListener listener =
                        new DashboardMenuClickListener(screenType, pit);

                    pit.popupMenu = new PopupMenu(pit.getActivity(), it);
                    MenuInflater inflater = pit.popupMenu.getMenuInflater();

                    inflater.inflate(R.menu.menu_dashboard_trip_period,
                        pit.popupMenu.getMenu());
                    pit.popupMenu.setOnMenuItemClickListener(listener);
                }

                pit.popupMenu.show();
                break;
            }

            case 1:
                // tripTypeListener must also implement PeriodChangeListener, or the cast below
                // throws ClassCastException.
                PeriodSelectorListener listener = pit.tripTypeListener;
                TripType type = TripType.BUSINESS;
                PeriodUnit period = pit.getPeriod();

                ((PeriodChangeListener) listener).openTripsList(type, period);
                break;

            default:
                // Same as mode 1 except for TripType.PRIVATE.
                DashboardTripPit other = this.pit;
                PeriodSelectorListener pitListener = other.tripTypeListener;

                TripType pitType = TripType.PRIVATE;
                PeriodUnit pitPeriod = other.getPeriod();

                ((PeriodChangeListener) pitListener).openTripsList(pitType, pitPeriod);
                break;
        }
    }
}
