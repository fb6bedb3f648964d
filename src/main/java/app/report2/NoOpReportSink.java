/*
 * Holds no state and ignores the configuration it is given.
 */
package app.report2;

import config.Config;

public final class NoOpReportSink {
    public NoOpReportSink(Config config) {}
}
