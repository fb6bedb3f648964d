package app.chart;

/**
 * The fuel chart marker's three texts: the period, the value and the average. Fields stay null
 * until MarkerFuelTtc binds them.
 */
public final class MarkerFuelViews {
    public Object host;
    public Object choreographer;
    public Object glyphChecker;
}
