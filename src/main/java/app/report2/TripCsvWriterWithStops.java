/*
 * Writes the same semicolon-separated trip report as the per-trip writer, except that each trip's
 * addresses collapse into one route cell listing start, pause stops and end as numbered stops.
 * Pause addresses come from reportData.pauseAddresses, looked up by trip id. Because the route
 * uses one column instead of two, rows have eight cells, or nine with notes. Totals rows are
 * therefore padded with six empty cells rather than seven so their values still sit under
 * distance. The ReportData overloads cast to TripReportData and delegate.
 */
package app.report2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;

import app.data.Settings;
import app.data.Trip;
import app.format.FormatUtils;
import app.report.TripFormatter;

import java.io.File;
import java.util.List;

public final class TripCsvWriterWithStops extends CsvReportBase {
    public TripCsvWriterWithStops(File file) {super(file);}

    @Override
    public final String getCurrencySymbol(Context context, Settings s) {
        // The exact "€" symbol maps to the localized euro resource; anything else passes through
        // unchanged.
        return s.getCurrencySymbol().equals("€") ? context.getString(R.string.euro) : s.getCurrencySymbol();
    }

    @Override
    public final void writeFilterValues(List filterValues) {
        // Non-String elements fail the cast; each value is written on its own line.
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

        write("\n");
        write(b.getString("report_lbl_date_start") + ";");
        write(b.getString("report_lbl_date_end") + ";");
        write(b.getString("report_lbl_trip_type") + ";");
        write(b.getString("report_lbl_trip_reason") + ";");
        // One route column replaces the start and end address columns, which shifts every
        // following column left by one.
        write(b.getString("report_lbl_trip_address")+ ";");
        write(b.getString("report_lbl_trip_odometer") + " " + b.getString("report_lbl_trip_odometer_start") + ";");
        write(b.getString("report_lbl_trip_odometer") + " " + b.getString("report_lbl_trip_odometer_end") + ";");
        write(b.getString("report_lbl_trip_distance") + ";");
        if (useNotes)
            write(b.getString("report_lbl_notes")+ ";");
        write("\n");

        for (Trip t : reportData.getTrips()) {
            long timeStart = t.getTimeStart();
            write(TripFormatter.formatDateTime(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport(), timeStart) + ";");
            long timeEnd = t.getTimeEnd();
            write(TripFormatter.formatDateTime(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport(),timeEnd) + ";");
            write(TripFormatter.formatTripType(context, t.getType()) + ";");
            write(t.getReason().getName() + ";");

            // pausedAddresses only receives a copy of the finished route text before it is
            // written.
            StringBuilder pausedAddresses = new StringBuilder();
            int tripId = t.getId();
            // The int id is autoboxed as the map key; a trip with no entry yields null, and the
            // cast is unchecked, so a list of another type fails only when an element is read.
            List<Address> addresses = (List<Address>) reportData.pauseAddresses.get(tripId);

            // Route as numbered stops: start, pauses in order, end
            StringBuilder address = new StringBuilder();
            address.append("1. ");
            address.append(TripFormatter.formatAddress(context, t.getAddressStart(), t.getType(), settings)).append(" -> ");

            // Stop numbers start at 2 for the first pause because the start address is stop 1.
            int idx = 2;
            if (addresses != null) {
                if(!addresses.isEmpty()) {
                    for (int i = 0; i < addresses.size(); i++) {
                        // Pause i is numbered i + 2; with two pauses the route reads "1. A -> 2.
                        // P1 -> 3. P2 -> " before the end is added.
                        address.append((i + idx) + ". ").append(TripFormatter.formatAddress(context, addresses.get(i), t.getType(), settings))
                                .append(" -> ");
                    }
                    // idx moves past the pauses so the end address gets the next number: two
                    // pauses give 4, giving "... -> 4. B".
                    idx += addresses.size();
                }
            }

            // With null or an empty pause list idx is still 2, so a trip without pauses reads "1.
            // A -> 2. B".
            address.append(idx + ". ").append(TripFormatter.formatAddress(context, t.getAddressEnd(),  t.getType(), settings));

            pausedAddresses.append(address);
            // The whole route goes through csvCell as a single cell.
            write(csvCell(pausedAddresses.toString()) + ";");

            write(FormatUtils.formatOdometer(t.getOdometerStart()) + ";");
            write(FormatUtils.formatOdometer(t.getOdometerEnd()) + ";");

            write(FormatUtils.formatOdometer(t.getDistance()) + ";");
            // The notes cell re-reads the setting, which must match useNotes for the header to
            // stay aligned.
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
        // Six empty cells put the label in column seven and the value in column eight, under
        // distance in this narrower layout.
        write(";;;;;;");
        write(b.getString("report_lbl_distance_total") + ";");
        write(FormatUtils.formatOdometer(reportData.getTotalDistance()) + ";");
        write("\n");

        write(";;;;;;");
        write(b.getString("report_lbl_distance_business") + ";");
        write(FormatUtils.formatOdometer(reportData.businessDistance) + ";");
        write("\n");

        write(";;;;;;");
        write(b.getString("report_lbl_distance_private") + ";");
        write(FormatUtils.formatOdometer(reportData.privateDistance) + ";");
        write("\n");

        // A missing or empty reimbursement label suppresses this row; the amount is written with
        // two decimals.
        if (b.getString("report_lbl_reimbursement", "").length() > 0) {
            write(";;;;;;");
            write(b.getString("report_lbl_reimbursement") + ";");
            write(FormatUtils.formatDouble(b.getDouble("settings_reimburse"), 2) + ";");
            write("\n");
        }

        // Likewise for the fringe benefit, read from the "settings_benefit" double.
        if (b.getString("report_lbl_fringe_benefit", "").length() > 0) {
            write(";;;;;;");
            write(b.getString("report_lbl_fringe_benefit") + ";");
            write(FormatUtils.formatDouble(b.getDouble("settings_benefit"), 2) + ";");
            write("\n");
        }
    }
}
