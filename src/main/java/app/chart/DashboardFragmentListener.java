package app.chart;

/**
 * What the dashboard asks its host: whether the dashboard page is the one shown now.
 */
public interface DashboardFragmentListener {
    boolean isCurrentlyShown();
}
