/*
 * Empty final implementation of r8.b_2, which AnalyticsManager.getInstance subscribes for the
 * default app.
 */
package analytics;

public final class DefaultAppSubscriber implements r8.b_2 {
}
