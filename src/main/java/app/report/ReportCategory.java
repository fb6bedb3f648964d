package app.report;

/**
 * What a report lists: trips or fuellings.
 */
public enum ReportCategory {
    TRIPS_REPORT,
    FUELLINGS_REPORT
}
