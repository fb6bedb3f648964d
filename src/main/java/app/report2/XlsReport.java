/*
 * Writes the spreadsheet form of the trip report with separate start and end address columns and
 * no pause addresses. It uses ten columns: two dates, type, reason, notes, two addresses, two
 * odometer readings and distance. Filter lines fill column 5 from row 8, and headers take rows 12
 * and 13. Trips start at row 14 with a fixed row height. writeTable leaves this.rowIndex one past
 * the last trip, and writeTotals appends label and value pairs in columns 8 and 9 from that row,
 * so it must run after the table.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;

import app.data.Settings;
import app.data.Trip;
import app.report.TripFormatter;

import java.io.File;
import java.util.Date;
import java.util.List;

import jxl.write.WritableSheet;

public final class XlsReport extends ExcelReportWriter {

    public XlsReport(File file) {
        super(file);
    }

    /**
     * Takes the symbol straight from settings; the context is not used.
     */
    @Override
    public final String getCurrencySymbol(Context context, Settings settings) {
        return settings.getCurrencySymbol();
    }

    /**
     * Same row scheme as the pause variant, but text is split at 73 characters. A filter of up to
     * 73 characters uses one row; a longer one puts its remainder, from index 73 on, on the
     * following row, and the next filter moves down accordingly.
     */
    @Override
    public final void writeFilterValues(List<String> filters) {
        int rowIndex = 7;
        for (int index = 0; index < filters.size(); index++) {
            rowIndex++;
            String f = filters.get(index);
            addCell2(new jxl.write.Label(5, rowIndex, TripFormatter.cut(73, f), this.labelFormat));
            // Longer text continues on the following row
            if (f.length() > 73) {
                rowIndex++;
                addCell2(new jxl.write.Label(5, rowIndex, TripFormatter.cut(73, f.substring(73)), this.labelFormat));
            }
        }
    }

    /**
     * The cast makes the call resolve to the TripReportData overload below instead of this method.
     * Passing another ReportData type throws ClassCastException.
     */
    @Override
    public void writeTable(Context context, ReportData reportData, Bundle values) {
        writeTable(context, (TripReportData) reportData, values);
    }

    /**
     * Same cast-and-dispatch pattern, reaching the typed writeTotals.
     */
    @Override
    public void writeTotals(Bundle values, ReportData reportData) {
        writeTotals(values, (TripReportData) reportData);
    }

    /**
     * Group headings go on row 12 and column headings on row 13. The reason heading takes over the
     * notes column when notes are hidden. Each heading's column matches the column used for trip
     * cells in the loop below.
     */
    public void writeTable(Context context, TripReportData reportData, Bundle values) {
        Settings settings = reportData.getSettings();
        boolean showNotesOnReport = settings.getUseNotesOnReport();
        addCell2(new jxl.write.Label(0, 12, values.getString("report_lbl_date"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(0, 13, values.getString("report_lbl_trip_odometer_start"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(1, 13, values.getString("report_lbl_trip_odometer_end"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(2, 13, values.getString("report_lbl_trip_type"), this.cellFormat));
        addCell2(new jxl.write.Label(3, 13, values.getString("report_lbl_trip_reason"), this.cellFormat));
        if (showNotesOnReport) {
            addCell2(new jxl.write.Label(4, 13, values.getString("report_lbl_notes"), this.cellFormat));
        } else {
            mergeCells2(3, 13, 4, 13);
        }
        addCell2(new jxl.write.Label(5, 12, values.getString("report_lbl_trip_address"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(5, 13, values.getString("report_lbl_trip_odometer_start"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(6, 13, values.getString("report_lbl_trip_odometer_end"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(7, 12, values.getString("report_lbl_trip_odometer"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(7, 13, values.getString("report_lbl_trip_odometer_start"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(8, 13, values.getString("report_lbl_trip_odometer_end"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(9, 13, values.getString("report_lbl_trip_distance"), this.rightAlignedFormat));
        ((WritableSheet) this.sheet).setColumnView(0, 12);
        ((WritableSheet) this.sheet).setColumnView(1, 12);
        ((WritableSheet) this.sheet).setColumnView(2, 8);
        ((WritableSheet) this.sheet).setColumnView(3, 20);
        ((WritableSheet) this.sheet).setColumnView(4, 20);
        ((WritableSheet) this.sheet).setColumnView(5, 25);
        ((WritableSheet) this.sheet).setColumnView(6, 25);
        ((WritableSheet) this.sheet).setColumnView(7, 7);
        ((WritableSheet) this.sheet).setColumnView(8, 7);
        ((WritableSheet) this.sheet).setColumnView(9, 7);
        // Both header rows get the same height; trip rows use a smaller one, set inside the loop.
        setRowHeight(12, 320);
        setRowHeight(13, 320);
        // Each row-12 heading spans its pair of columns: dates in 0–1, addresses in 5–6 and
        // odometer in 7–8.
        mergeCells2(0, 12, 1, 12);
        mergeCells2(5, 12, 6, 12);
        mergeCells2(7, 12, 8, 12);
        // Trip rows start below the two header rows
        this.rowIndex = 14;
        for (Trip trip : reportData.getTrips()) {
            jxl.write.DateTime dateStartCell = new jxl.write.DateTime(0, this.rowIndex, new Date(getDateOrTimePart(trip.getTimeStart(), settings.getShowDateAndTimeOnReport())), pickDateFormat(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport()));
            addCell2(dateStartCell);
            jxl.write.DateTime dateEndCell = new jxl.write.DateTime(1, this.rowIndex, new Date(getDateOrTimePart(trip.getTimeEnd(), settings.getShowDateAndTimeOnReport())), pickDateFormat(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport()));
            addCell2(dateEndCell);
            jxl.write.Label typeCell = new jxl.write.Label(2, this.rowIndex, TripFormatter.formatType(context, trip.getType()), this.labelFormat);
            addCell2(typeCell);
            jxl.write.Label reasonCell = new jxl.write.Label(3, this.rowIndex, trip.getReason().getName(), this.labelFormat);
            addCell2(reasonCell);
            // The notes setting is read again per trip, but it is the same settings object as
            // above, so header and rows agree.
            if (settings.getUseNotesOnReport()) {
                jxl.write.Label notesCell = new jxl.write.Label(4, this.rowIndex, trip.getNotes(), this.labelFormat);
                addCell2(notesCell);
            } else {
                // Hiding notes merges reason and notes for this trip row too.
                mergeCells2(3, this.rowIndex, 4, this.rowIndex);
            }

            // Start and end addresses are formatted separately into columns 5 and 6. The formatter
            // also receives the trip type and settings.
            jxl.write.Label addressStartCell = new jxl.write.Label(5, this.rowIndex, TripFormatter.formatAddress(context, trip.getAddressStart(), trip.getType(), settings), this.labelFormat);
            addCell2(addressStartCell);
            jxl.write.Label addressEndCell = new jxl.write.Label(6, this.rowIndex, TripFormatter.formatAddress(context, trip.getAddressEnd(), trip.getType(), settings), this.labelFormat);
            addCell2(addressEndCell);
            jxl.write.Number odometerStartCell = new jxl.write.Number(7, this.rowIndex, trip.getOdometerStart(), decimal1Format);
            addCell2(odometerStartCell);
            jxl.write.Number odometerEndCell = new jxl.write.Number(8, this.rowIndex, trip.getOdometerEnd(), decimal1Format);
            addCell2(odometerEndCell);
            jxl.write.Number distanceCell = new jxl.write.Number(9, this.rowIndex, trip.getDistance(), decimal1Format);
            addCell2(distanceCell);
            // The row height is set after the cells and before rowIndex advances, so it applies to
            // this trip's row.
            setRowHeight(this.rowIndex, 300);
            this.rowIndex++;
        }
    }

    /**
     * Totals start directly under the last trip row. Labels go in column 8 and values in column 9,
     * with one decimal place for distances.
     */
    public void writeTotals(Bundle values, TripReportData reportData) {
        addCell2(new jxl.write.Label(8, this.rowIndex, values.getString("report_lbl_distance_total"), this.centerAlignedFormat));
        jxl.write.Number distanceCell = new jxl.write.Number(9, this.rowIndex, reportData.getTotalDistance(), this.decimal1Format);
        addCell2(distanceCell);
        this.rowIndex++;

        addCell2(new jxl.write.Label(8, this.rowIndex, values.getString("report_lbl_distance_business"), this.centerAlignedFormat));
        jxl.write.Number businessDistanceCell = new jxl.write.Number(9, this.rowIndex, reportData.businessDistance, this.decimal1Format);
        addCell2(businessDistanceCell);
        this.rowIndex++;

        addCell2(new jxl.write.Label(8, this.rowIndex, values.getString("report_lbl_distance_private"), this.centerAlignedFormat));
        jxl.write.Number privateDistanceCell = new jxl.write.Number(9, this.rowIndex, reportData.privateDistance, this.decimal1Format);
        addCell2(privateDistanceCell);
        this.rowIndex++;

        // These rows are present only when TripReport added the label key. The default "" skips
        // them, so the matching double is read only when its label exists. Money values use two
        // decimals.
        if (values.getString("report_lbl_reimbursement", "").length() > 0) {
            addCell2(new jxl.write.Label(8, this.rowIndex, values.getString("report_lbl_reimbursement"), this.centerAlignedFormat));
            jxl.write.Number reimbursementCell = new jxl.write.Number(9, this.rowIndex, values.getDouble("settings_reimburse"), this.decimal2Format);
            addCell2(reimbursementCell);
            this.rowIndex++;
        }

        if (values.getString("report_lbl_fringe_benefit", "").length() > 0) {
            addCell2(new jxl.write.Label(8, this.rowIndex, values.getString("report_lbl_fringe_benefit"), this.centerAlignedFormat));
            jxl.write.Number benefitCell = new jxl.write.Number(9, this.rowIndex, values.getDouble("settings_benefit"), this.decimal2Format);
            addCell2(benefitCell);
            this.rowIndex++;
        }
    }
}
