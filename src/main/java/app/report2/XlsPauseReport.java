/*
 * Writes the spreadsheet form of the trip report in which each trip's start, pause and end
 * addresses share one numbered, wrapped cell. Filter lines go into column 5 from row 8. Two header
 * rows sit at rows 12 and 13, and trips follow from row 14. writeTable leaves this.rowIndex one
 * past the last trip row, and writeTotals continues from there, so the totals must be written
 * after the table. The sheet has nine columns: two dates, type, reason, notes, the address list,
 * two odometer readings and distance.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.data.Settings;
import app.data.Trip;
import app.report.TripFormatter;

import java.io.File;
import java.util.Date;
import java.util.List;

import jxl.write.WritableSheet;

public final class XlsPauseReport extends ExcelReportWriter {

    public XlsPauseReport(File file) {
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
     * Each filter takes one row in column 5, starting at row 8. Text longer than 80 characters
     * puts its remainder, from index 80 on, on the next row. For example, a 100-character first
     * filter fills rows 8 and 9, and the second filter lands on row 10. This local rowIndex does
     * not touch the field used by the table.
     */
    @Override
    public final void writeFilterValues(List<String> filters) {
        int rowIndex = 7;
        for (int index = 0; index < filters.size(); index++) {
            rowIndex++;
            String f = filters.get(index);
            addCell2(new jxl.write.Label(5, rowIndex, TripFormatter.cut(80, f), this.labelFormat));
            // Longer text continues on the following row
            if (f.length() > 80) {
                rowIndex++;
                addCell2(new jxl.write.Label(5, rowIndex, TripFormatter.cut(80, f.substring(80)), this.labelFormat));
            }
        }
    }

    /**
     * The cast gives the argument the static type TripReportData, so Java's overload resolution
     * calls the typed writeTable below rather than this method again. Any other ReportData type
     * fails with ClassCastException.
     */
    @Override
    public void writeTable(Context context, ReportData reportData, Bundle values) {
        writeTable(context, (TripReportData) reportData, values);
    }

    /**
     * Same cast-and-dispatch pattern as writeTable, reaching the TripReportData overload of
     * writeTotals.
     */
    @Override
    public void writeTotals(Bundle values, ReportData reportData) {
        writeTotals(values, (TripReportData) reportData);
    }

    /**
     * Row 12 holds the group headings and row 13 the column headings. When notes are hidden, the
     * reason heading is merged across columns 3 and 4. Each trip row does the same, so the layout
     * stays aligned.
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

        addCell2(new jxl.write.Label(5, 13, values.getString("report_lbl_trip_address"), this.cellFormat));
        addCell2(new jxl.write.Label(6, 12, values.getString("report_lbl_trip_odometer"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(6, 13, values.getString("report_lbl_trip_odometer_start"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(7, 13, values.getString("report_lbl_trip_odometer_end"), this.rightAlignedFormat));
        addCell2(new jxl.write.Label(8, 13, values.getString("report_lbl_trip_distance"), this.rightAlignedFormat));
        ((WritableSheet) this.sheet).setColumnView(0, 12);
        ((WritableSheet) this.sheet).setColumnView(1, 12);
        ((WritableSheet) this.sheet).setColumnView(2, 8);
        ((WritableSheet) this.sheet).setColumnView(3, 24);
        ((WritableSheet) this.sheet).setColumnView(4, 24);
        ((WritableSheet) this.sheet).setColumnView(5, 40);
        ((WritableSheet) this.sheet).setColumnView(6, 8);
        ((WritableSheet) this.sheet).setColumnView(7, 8);
        ((WritableSheet) this.sheet).setColumnView(8, 7);
        // Merging gives the date heading both date columns, and the odometer heading both odometer
        // columns.
        mergeCells2(0, 12, 1, 12);
        mergeCells2(6, 12, 7, 12);
        // Trip rows start below the two header rows
        this.rowIndex = 14;
        for (Trip trip : reportData.getTrips()) {
            // Columns 0 and 1 hold the start and end times as real date cells. The display format
            // follows the settings for date-and-time and weekday.
            addCell2(new jxl.write.DateTime(0, this.rowIndex, new Date(getDateOrTimePart(trip.getTimeStart(), settings.getShowDateAndTimeOnReport())), pickDateFormat(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport())));
            addCell2(new jxl.write.DateTime(1, this.rowIndex, new Date(getDateOrTimePart(trip.getTimeEnd(), settings.getShowDateAndTimeOnReport())), pickDateFormat(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport())));
            addCell2(new jxl.write.Label(2, this.rowIndex, TripFormatter.formatType(context, trip.getType()), this.labelFormat));
            addCell2(new jxl.write.Label(3, this.rowIndex, trip.getReason().getName(), this.wrapTextFormat));
            if (settings.getUseNotesOnReport()) {
                addCell2(new jxl.write.Label(4, this.rowIndex, trip.getNotes(), this.wrapTextFormat));
            } else {
                // Without notes, the reason cell spans the empty notes column in this row as well.
                mergeCells2(3, this.rowIndex, 4, this.rowIndex);
            }

            // Numbered list: start address, pause addresses, end address
            int tripId = trip.getId();
            // Pause addresses are looked up by trip id and may be absent. The cell text numbers
            // the stops in order, for example "1. start\n2. pause A\n3. pause B\n4. end" for two
            // pauses. Every line except the last ends with a newline, and the wrap format shows
            // them as separate lines.
            List<Address> pauseAddressList = reportData.pauseAddresses.get(tripId);
            StringBuilder pauseAddressText = new StringBuilder();
            pauseAddressText.append("1. ").append(TripFormatter.formatAddress(context, trip.getAddressStart(), trip.getType(), settings)).append("\n");
            if (pauseAddressList != null && !pauseAddressList.isEmpty()) {
                for (int index = 0; index < pauseAddressList.size(); index++) {
                    pauseAddressText.append(index + 2).append(". ").append(TripFormatter.formatAddress(context, pauseAddressList.get(index), trip.getType(), settings)).append("\n");
                }
            }
            // The end address number is one past the last pause: two pauses give 4. A missing list
            // gives 2, and an empty list also gives 0 + 2 = 2, so the end always follows the start
            // directly when there are no pauses.
            int pauseAddressCounter = pauseAddressList != null ? pauseAddressList.size() + 2 : 2;
            pauseAddressText.append(pauseAddressCounter).append(". ").append(TripFormatter.formatAddress(context, trip.getAddressEnd(), trip.getType(), settings));
            addCell2(new jxl.write.Label(5, this.rowIndex, pauseAddressText.toString(), this.wrapTextFormat));

            addCell2(new jxl.write.Number(6, this.rowIndex, trip.getOdometerStart(), this.decimal1Format));
            addCell2(new jxl.write.Number(7, this.rowIndex, trip.getOdometerEnd(), this.decimal1Format));
            addCell2(new jxl.write.Number(8, this.rowIndex, trip.getDistance(), this.decimal1Format));
            this.rowIndex++;
        }
    }

    /**
     * Totals take columns 7 (label) and 8 (value), starting on the row after the last trip. The
     * three distance rows are always written, with one decimal place.
     */
    public void writeTotals(Bundle values, TripReportData reportData) {
        addCell2(new jxl.write.Label(7, this.rowIndex, values.getString("report_lbl_distance_total"), this.centerAlignedFormat));
        addCell2(new jxl.write.Number(8, this.rowIndex, reportData.getTotalDistance(), this.decimal1Format));
        this.rowIndex++;

        addCell2(new jxl.write.Label(7, this.rowIndex, values.getString("report_lbl_distance_business"), this.centerAlignedFormat));
        addCell2(new jxl.write.Number(8, this.rowIndex, reportData.businessDistance, this.decimal1Format));
        this.rowIndex++;

        addCell2(new jxl.write.Label(7, this.rowIndex, values.getString("report_lbl_distance_private"), this.centerAlignedFormat));
        addCell2(new jxl.write.Number(8, this.rowIndex, reportData.privateDistance, this.decimal1Format));
        this.rowIndex++;

        // The money rows appear only when TripReport put the matching label key in the Bundle. A
        // missing key falls back to "", which skips the row, and the paired double is then never
        // read. Money values use two decimals.
        if (values.getString("report_lbl_reimbursement", "").length() > 0) {
            addCell2(new jxl.write.Label(7, this.rowIndex, values.getString("report_lbl_reimbursement"), this.centerAlignedFormat));
            addCell2(new jxl.write.Number(8, this.rowIndex, values.getDouble("settings_reimburse"), this.decimal2Format));
            this.rowIndex++;
        }

        if (values.getString("report_lbl_fringe_benefit", "").length() > 0) {
            addCell2(new jxl.write.Label(7, this.rowIndex, values.getString("report_lbl_fringe_benefit"), this.centerAlignedFormat));
            addCell2(new jxl.write.Number(8, this.rowIndex, values.getDouble("settings_benefit"), this.decimal2Format));
            this.rowIndex++;
        }
    }
}
