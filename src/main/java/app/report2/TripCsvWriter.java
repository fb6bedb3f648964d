/*
 * Writes a trip report as semicolon-separated text through the base class's write method: filter
 * values one per line, then a header row, one row per trip, and finally the totals rows. The
 * overloads taking ReportData cast to TripReportData and delegate, so any other ReportData subtype
 * raises ClassCastException. Each trip row has separate start and end address columns, giving nine
 * cells, or ten with notes. Totals rows start with seven empty cells, so the label falls in the
 * odometer-end column and the value under distance.
 */
package app.report2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import ee.dalnorix.drararex.R;

import app.data.Settings;
import app.data.Trip;
import app.format.FormatUtils;
import app.report.TripFormatter;

import java.io.File;
import java.util.List;

public final class TripCsvWriter extends CsvReportBase {
    public TripCsvWriter(File file) {super(file);}

    @Override
    public final String getCurrencySymbol(Context context, Settings s) {
        // Only the exact "€" symbol is swapped for the localized euro string resource; every other
        // symbol is returned unchanged.
        return s.getCurrencySymbol().equals("€") ? context.getString(R.string.euro) : s.getCurrencySymbol();
    }

    @Override
    public final void writeFilterValues(List filterValues) {
        // Each entry is cast to String, so a non-String element throws ClassCastException; the
        // trailing newline puts each filter value on its own line.
        for (int i=0; i < filterValues.size(); i++)
            write((String) filterValues.get(i) + "\n");
    }

    @Override
    public void writeTable(Context context, ReportData reportData, Bundle b) {
        writeTable(context, (TripReportData) reportData, b);
    }

    public void writeTable(Context context, TripReportData reportData, Bundle b) {
        Settings settings = reportData.getSettings();
        boolean useNotes = settings.getUseNotesOnReport();

        // The leading newline separates the header row from the filter lines written before it.
        write("\n");
        write(b.getString("report_lbl_date_start") + ";");
        write(b.getString("report_lbl_date_end") + ";");
        write(b.getString("report_lbl_trip_type") + ";");
        write(b.getString("report_lbl_trip_reason") + ";");
        write(b.getString("report_lbl_trip_address") + " " + b.getString("report_lbl_trip_odometer_start") + ";");
        write(b.getString("report_lbl_trip_address") + " " + b.getString("report_lbl_trip_odometer_end") + ";");
        write(b.getString("report_lbl_trip_odometer") + " " + b.getString("report_lbl_trip_odometer_start") + ";");
        write(b.getString("report_lbl_trip_odometer") + " " + b.getString("report_lbl_trip_odometer_end") + ";");
        write(b.getString("report_lbl_trip_distance") + ";");
        // The notes column is added only when the setting is on; the rows re-read the same
        // setting, so both must agree for cells to line up.
        if (useNotes)
            write(b.getString("report_lbl_notes")+ ";");
        write("\n");

        // Each row writes one cell per header column in the same order, and each cell ends with
        // ";", so every line also ends with an empty trailing cell.
        for (Trip t : reportData.getTrips()) {
            long timeStart = t.getTimeStart();
            write(TripFormatter.formatDateTime(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport(), timeStart) + ";");
            long timeEnd = t.getTimeEnd();
            write(TripFormatter.formatDateTime(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport(), timeEnd) + ";");
            write(TripFormatter.formatTripType(context, t.getType()) + ";");
            write(t.getReason().getName() + ";");
            // Addresses and notes are free text and go through the base class's csvCell, while
            // dates, type, reason and odometer values are written as formatted.
            write(csvCell(TripFormatter.formatAddress(context, t.getAddressStart(), t.getType(), settings)) + ";");
            write(csvCell(TripFormatter.formatAddress(context, t.getAddressEnd(), t.getType(), settings)) + ";");
            write(FormatUtils.formatOdometer(t.getOdometerStart()) + ";");
            write(FormatUtils.formatOdometer(t.getOdometerEnd()) + ";");
            write(FormatUtils.formatOdometer(t.getDistance()) + ";");
            if (settings.getUseNotesOnReport())
                write(csvCell(t.getNotes()) + ";");

            write("\n");
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void writeTotals(Bundle b, ReportData reportData) {
        writeTotals(b, (TripReportData) reportData);
    }

    @SuppressLint("DefaultLocale")
    public void writeTotals(Bundle b, TripReportData reportData) {
        // Seven semicolons make seven empty cells, so the label lands in column eight and the
        // value in column nine, under the distance header.
        write(";;;;;;;");
        write(b.getString("report_lbl_distance_total") + ";");
        write(FormatUtils.formatOdometer(reportData.getTotalDistance()) + ";");
        write("\n");

        write(";;;;;;;");
        write(b.getString("report_lbl_distance_business") + ";");
        write(FormatUtils.formatOdometer(reportData.businessDistance) + ";");
        write("\n");

        write(";;;;;;;");
        write(b.getString("report_lbl_distance_private") + ";");
        write(FormatUtils.formatOdometer(reportData.privateDistance) + ";");
        write("\n");

        // The default "" covers a missing key, so this row appears only when a non-empty label is
        // present; the amount comes from the "settings_reimburse" double, written with two
        // decimals.
        if (b.getString("report_lbl_reimbursement", "").length() > 0) {
            write(";;;;;;;");
            write(b.getString("report_lbl_reimbursement") + ";");
            write(FormatUtils.formatDouble(b.getDouble("settings_reimburse"), 2) + ";");
            write("\n");
        }

        // Same rule as reimbursement, keyed on the fringe-benefit label and the "settings_benefit"
        // double.
        if (b.getString("report_lbl_fringe_benefit", "").length() > 0) {
            write(";;;;;;;");
            write(b.getString("report_lbl_fringe_benefit") + ";");
            write(FormatUtils.formatDouble(b.getDouble("settings_benefit"), 2) + ";");
            write("\n");
        }
    }
}
