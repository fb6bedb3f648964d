package app.chart;

import app.model.PeriodUnit;
import app.model.TripType;

/**
 * Opens the trips list for a trip type (null for all) over the chosen period.
 */
public interface PeriodSelectorListener {
    void openTripsList(TripType tripType, PeriodUnit horizon);
}
