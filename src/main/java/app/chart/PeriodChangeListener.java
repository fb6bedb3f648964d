/*
 * Connects the dashboard's period controls to DashboardFragment. A period change reloads one set
 * of stats, and openTripsList builds a trip filter for the dashboard's car, trip type and period,
 * then navigates to the trips list.
 */
package app.chart;

import app.data.TripFilter;
import app.mapping.BundleMappers;
import app.model.DatePeriod;
import app.model.PeriodUnit;
import app.model.TripType;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;

/**
 * periodType 0 reloads trip stats on a period change; any other value reloads velmetro stats.
 */
public final class PeriodChangeListener
        implements PeriodChangeListener2, PeriodSelectorListener {
    public final int periodType;
    public final DashboardFragment fragment;

    public PeriodChangeListener(DashboardFragment fragment, int periodType) {
        this.periodType = periodType;
        this.fragment = fragment;
    }

    @Override
    public void onPeriodChange(PeriodUnit periodUnit) {
        switch (this.periodType) {
            case 0:
                this.fragment.loadTripStats2();
                break;
            default:
                this.fragment.loadVelmetroStats2();
                break;
        }
    }

    public void openTripsList(TripType tripType, PeriodUnit horizon) {
        DashboardFragment fragment = this.fragment;

        // Maps the period unit by its position to the matching filter period
        DatePeriod asPeriod = switch (horizon.ordinal()) {
            case 1 -> DatePeriod.THIS_WEEK;
            case 2 -> DatePeriod.THIS_MONTH;
            case 3 -> DatePeriod.THIS_YEAR;
            // Ordinal 0, and any ordinal above 3, fall to CUSTOM; for example, ordinal 2 gives
            // THIS_MONTH.
            default -> DatePeriod.CUSTOM;
        };

        TripFilter filter = new TripFilter();
        // The car is read from the fragment arguments, so the list is filtered to the car the
        // dashboard shows.
        filter.setCar(BundleMappers.mapCar(
                fragment.requireArguments()));
        filter.setTripType(tripType);
        filter.setPeriod(asPeriod);

        // The filter args are stored under the trips_list_fragment key before navigating, because
        // the navigation call itself passes null and carries no arguments.
        fragment.getBaseActivity().setViewArgs("trips_list_fragment", filter.getFilterArgs());

        fragment.getBaseActivity().navigateToFragment("trips_list_fragment", null);
    }
}
