/*
 * Holds default report settings, set once at class load: the PDF format id and the THIS_MONTH
 * period.
 */
package app.report;

import app.model.DatePeriod;
import app.model.ExportFormat;

public abstract class ReportDefaults {
    public static final int defaultFormatId;
    public static final DatePeriod defaultPeriod;

    static {
        defaultFormatId = ExportFormat.PDF.getId();
        defaultPeriod = DatePeriod.THIS_MONTH;
    }
}
