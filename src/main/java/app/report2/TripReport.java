/*
 * Builds the trip report by choosing a format-specific writer and feeding it localized labels,
 * filter text, trip rows and totals. createGenerator must run first, because every other method,
 * getCurrencyLabel included, goes through this.writer. writeTable passes a Bundle of label strings
 * to the writer, which reads them back by key. writeTotals works out reimbursement or fringe
 * benefit from the car's rate, or from the global settings when the car has none, and adds them to
 * the same kind of Bundle. Values are only added for the matching car owner type, and the writer
 * prints a money row only when its label key is present.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;

import ee.dalnorix.drararex.R;

import app.data.ReportParams;
import app.model.ExportFormat;
import app.model.TripType;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

public final class TripReport extends ReportGenerator {

    public TripReport(Context context, ReportParams reportParams, TripReportData reportData) {
        super(context, reportParams, reportData);
    }

    /**
     * Picks the writer from the export format. PDF always gets the table report. XLS and CSV get
     * the variant that lists pause addresses only when report data exists and its settings ask for
     * pause addresses; with null data the plain writer is chosen. Any other format leaves
     * this.writer as it was.
     */
    @Override
    public void createGenerator() {
        ExportFormat fileType = this.reportParams.getFileType();
        if (fileType == ExportFormat.PDF) {
            this.writer = new TripTableReport(getFileWithSuffix(".pdf"));
        } else if (fileType == ExportFormat.XLS) {
            this.writer = (this.reportData == null || !((TripReportData) this.reportData).getSettings().getShowPauseAddressesOnReport()) ?
                    new XlsReport(getFileWithSuffix(".xls")) : new XlsPauseReport(getFileWithSuffix(".xls"));
        } else if (fileType == ExportFormat.CSV) {
            this.writer = (this.reportData == null || !((TripReportData) this.reportData).getSettings().getShowPauseAddressesOnReport()) ?
                    new TripCsvWriter(getFileWithSuffix(".csv")) : new TripCsvWriterWithStops(getFileWithSuffix(".csv"));
        }
    }

    @Override
    public String getFileName() {
        return "trip_report";
    }

    @Override
    public void writeFilterValues() {
        StringBuilder tripType = new StringBuilder().append(getString(R.string.str_report_lbl_trip_type)).append(": ");
        ReportParams reportParams1 = this.reportParams;
        StringBuilder reasons = new StringBuilder().append(getString(R.string.str_report_lbl_trip_reason_multiple)).append(": ");
        List<String> filters = Arrays.asList(tripType.append(reportParams1.getTripType() == null ? getString(R.string.str_trip_filter_all) : getString(this.reportParams.getTripType().getStringResourceId())).toString(),
                reasons.append(this.reportParams.getReasonsNames().isEmpty() ? getString(R.string.str_trip_filter_all) : this.reportParams.getReasonsNames()).toString());
        this.writer.writeFilterValues(filters);
    }

    @Override
    public void writeTable() {
        Bundle values = new Bundle();
        values.putString("report_lbl_date", getString(R.string.str_report_lbl_date));
        values.putString("report_lbl_date_start", getString(R.string.str_report_lbl_date_start));
        values.putString("report_lbl_date_end", getString(R.string.str_report_lbl_date_end));
        values.putString("report_lbl_duration", getString(R.string.str_report_lbl_duration));
        values.putString("report_lbl_trip_type", getString(R.string.str_report_lbl_trip_type));
        values.putString("report_lbl_trip_reason", getString(R.string.str_report_lbl_trip_reason));
        values.putString("report_lbl_trip_address", getString(R.string.str_report_lbl_trip_address));
        values.putString("report_lbl_trip_address_start", getString(R.string.str_report_lbl_trip_address_start));
        values.putString("report_lbl_trip_address_end", getString(R.string.str_report_lbl_trip_address_end));
        values.putString("report_lbl_trip_odometer", getString(R.string.str_report_lbl_trip_odometer));
        values.putString("report_lbl_trip_odometer_start", getString(R.string.str_report_lbl_trip_odometer_start));
        values.putString("report_lbl_trip_odometer_end", getString(R.string.str_report_lbl_trip_odometer_end));
        values.putString("report_lbl_trip_distance", getString(R.string.str_report_lbl_trip_distance));
        values.putString("report_lbl_notes", getString(R.string.str_report_lbl_notes));
        values.putString("report_lbl_trip_address_start", getString(R.string.str_report_lbl_trip_address_start));
        values.putString("report_lbl_trip_address_end", getString(R.string.str_report_lbl_trip_address_end));
        values.putString("report_lbl_trip_address_pause", getString(R.string.str_report_lbl_trip_address_pause));
        // The abbreviation comes from the car's distance unit, so all distance headers follow the
        // car's own unit.
        values.putString("distance_unit", getString(((TripReportData) this.reportData).getCar().getDistanceUnit().getAbbrStringResourceId()));
        this.writer.writeTable(this.context, (TripReportData) this.reportData, values);
    }

    @Override
    public void writeTotals() {
        Bundle values = new Bundle();
        values.putString("report_lbl_distance_total", String.format(getString(R.string.str_report_lbl_distance_total), getDistanceUnitLabel()));
        values.putString("report_lbl_distance_business", String.format(getString(R.string.str_report_lbl_distance_business), getDistanceUnitLabel()));
        values.putString("report_lbl_distance_private", String.format(getString(R.string.str_report_lbl_distance_private), getDistanceUnitLabel()));
        values.putString("distance_unit", getString(((TripReportData) this.reportData).getCar().getDistanceUnit().getAbbrStringResourceId()));
        values.putString("currency_symbol", ((TripReportData) this.reportData).getSettings().getCurrencySymbol());
        double businessDistance = ((TripReportData) this.reportData).businessDistance;
        double reimbursement = ((TripReportData) this.reportData).getCar().getReimbursementRate();
        // The car's own rate wins; otherwise fall back to the global setting
        if (!(reimbursement > 0.0D)) {
            reimbursement = ((TripReportData) this.reportData).getSettings().getReimbursement();
        }
        // A privately owned car earns reimbursement on business distance: with a rate of 0.3 and
        // 100 business units, settings_reimburse is 30.0. The negated test above also treats NaN
        // as missing and falls back to the setting.
        if (((TripReportData) this.reportData).getCar().getOwnerType() == TripType.PRIVATE && reimbursement > 0.0D) {
            values.putString("report_lbl_reimbursement", String.format(getString(R.string.str_report_lbl_reimbursement), getCurrencyLabel()));
            values.putDouble("settings_reimburse", reimbursement * businessDistance);
        }
        double privateDistance = ((TripReportData) this.reportData).privateDistance;
        double benefit = ((TripReportData) this.reportData).getCar().getFringeBenefitRate();
        if (!(benefit > 0.0D)) {
            benefit = ((TripReportData) this.reportData).getSettings().getFringeBenefit();
        }
        // A business-owned car instead carries a fringe benefit on private distance. For example,
        // a rate of 0.5 over 40 private units gives 20.0. Because the two owner-type branches test
        // different types, at most one money row is added.
        if (((TripReportData) this.reportData).getCar().getOwnerType() == TripType.BUSINESS && benefit > 0.0D) {
            values.putString("report_lbl_fringe_benefit", String.format(getString(R.string.str_report_lbl_fringe_benefit), getCurrencyLabel()));
            values.putDouble("settings_benefit", benefit * privateDistance);
        }
        this.writer.writeTotals(values, (TripReportData) this.reportData);
    }

    /**
     * Wraps the unit abbreviation in parentheses, so "km" becomes "(km)". An empty abbreviation
     * yields "" and leaves no empty brackets in the label.
     */
    public final String getDistanceUnitLabel() {
        String unit = getString(((TripReportData) this.reportData).getCar().getDistanceUnit().getAbbrStringResourceId());
        return unit.length() > 0 ? MessageFormat.format("({0})", new Object[]{unit}) : "";
    }

    /**
     * Asks the current writer for the symbol, so createGenerator must have run first. The symbol
     * is wrapped like the unit, so "€" becomes "(€)", and an empty symbol gives "".
     */
    public final String getCurrencyLabel() {
        String unit = this.writer.getCurrencySymbol(this.context, ((TripReportData) this.reportData).getSettings());
        return unit.length() > 0 ? MessageFormat.format("({0})", new Object[]{unit}) : "";
    }
}
