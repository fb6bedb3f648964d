/*
 * Builds the fuel report in three steps. createGenerator picks a writer for the export format in
 * reportParams. writeTable fills the shared bundle with localized column labels and hands it, with
 * the report data, to that writer. writeTotals passes the same bundle on for the totals rows.
 * writeTable calls the writer for the currency symbol and for the table, so createGenerator must
 * run first. Every reportData access casts to VelmetroReportData, so any other ReportData subtype
 * fails here with a ClassCastException.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;

import ee.dalnorix.drararex.R;

import app.data.ReportParams;
import app.model.ExportFormat;
import app.report.TripFormatter;

public final class FuelReportGenerator extends ReportGenerator {
    /**
     * Holds the label strings and the tank count under named keys. writeTable fills it and the
     * writer reads it in both writeTable and writeTotals, so it has to outlive both calls.
     */
    public final Bundle bundle = new Bundle();

    public FuelReportGenerator(Context context, ReportParams reportParams, VelmetroReportData reportData) {
        super(context, reportParams, reportData);
    }

    @Override
    public void createGenerator() {
        TripFormatter reportWriter;
        // PDF, XLS and CSV each get their own writer; any other format returns early and this
        // method leaves writer unassigned.
        ExportFormat fileType = this.reportParams.getFileType();
        if (fileType == ExportFormat.PDF) {
            reportWriter = new PdfReportWriter(getFileWithSuffix(".pdf"));
        } else if (fileType == ExportFormat.XLS) {
            reportWriter = new FuelReport(getFileWithSuffix(".xls"));
        } else if (fileType != ExportFormat.CSV) {
            return;
        } else {
            reportWriter = new CsvReport(getFileWithSuffix(".csv"));
        }
        this.writer = reportWriter;
    }

    @Override
    public String getFileName() {
        // Fixed base name of the report file.
        return "fuel_report";
    }

    @Override
    public String getFuelString() {
        // A one-tank car always gets the single-tank label with tank 1's fuel type, whatever
        // tankNbr holds. With more tanks, tankNbr 1 picks tank 1 and any other value, 0 included,
        // picks tank 2, with that number shown in the label.
        int tankNbr = reportParams.getTankNbr();
        if (((VelmetroReportData) this.reportData).getCar().getNbrOfTanks() == 1) {
            Object[] objArr = new Object[1];
            objArr[0] = getString(((VelmetroReportData) this.reportData).getCar().getTank1FuelType().getStringResourceId());
            return String.format(getString(R.string.str_report_lbl_vehicle_fuel_type), objArr);
        } else if (tankNbr == 1) {
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(1);
            objArr[1] = getString(((VelmetroReportData) this.reportData).getCar().getTank1FuelType().getStringResourceId());
            return String.format(getString(R.string.str_report_lbl_vehicle_fuel_type_2), objArr);
        } else {
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(2);
            objArr[1] = getString(((VelmetroReportData) this.reportData).getCar().getTank2FuelType().getStringResourceId());
            return String.format(getString(R.string.str_report_lbl_vehicle_fuel_type_2), objArr);
        }
    }

    /**
     * Empty, so this report adds no filter lines through the generator.
     */
    @Override
    public void writeFilterValues() {
    }

    @Override
    public void writeTable() {
        // Same tank choice as getFuelString; for example a two-tank car with tankNbr 2 gets the
        // two-argument label filled with 2 and tank 2's fuel type.
        String fuelingType;
        int tankNbr = reportParams.getTankNbr();
        if (((VelmetroReportData) reportData).getCar().getNbrOfTanks() == 1) {
            Object[] objArr = new Object[1];
            objArr[0] = getString(((VelmetroReportData) this.reportData).getCar().getTank1FuelType().getStringResourceId());
            fuelingType = String.format(getString(R.string.str_report_lbl_vehicle_fuel_type), objArr);
        } else if (tankNbr == 1) {
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(1);
            objArr[1] = getString(((VelmetroReportData) this.reportData).getCar().getTank1FuelType().getStringResourceId());
            fuelingType = String.format(getString(R.string.str_report_lbl_vehicle_fuel_type_2), objArr);
        } else {
            Object[] objArr = new Object[2];
            objArr[0] = Integer.valueOf(2);
            objArr[1] = getString(((VelmetroReportData) this.reportData).getCar().getTank2FuelType().getStringResourceId());
            fuelingType = String.format(getString(R.string.str_report_lbl_vehicle_fuel_type_2), objArr);
        }
        this.bundle.putString("report_lbl_velmetro_fuel_type", fuelingType);
        // Stored as an int, unlike the label strings, so a reader must use getInt for this key.
        this.bundle.putInt("report_tanks_count", ((VelmetroReportData) this.reportData).getCar().getNbrOfTanks());
        this.bundle.putString("report_lbl_date", getString(R.string.str_report_lbl_date));
        this.bundle.putString("report_lbl_velmetro_type", getString(R.string.str_report_lbl_velmetro_type));
        this.bundle.putString("report_lbl_velmetro_tank", getString(R.string.str_report_lbl_velmetro_tank_nbr));
        this.bundle.putString("report_lbl_trip_odometer", getString(R.string.str_report_lbl_trip_odometer));
        Bundle bundle = this.bundle;
        String string = getString(R.string.str_report_lbl_velmetro_distance);
        Object[] objArr = new Object[1];
        // Distance and cost-per-distance labels take the car's distance unit abbreviation, while
        // the fuel amount, cost-per-unit and consumption labels depend on the tank chosen in
        // reportParams.
        objArr[0] = getString(((VelmetroReportData) this.reportData).getCar().getDistanceUnit().getAbbrStringResourceId());
        bundle.putString("report_lbl_velmetro_distance", String.format(string, objArr));
        Bundle bundle2 = this.bundle;
        String string2 = getString(R.string.str_report_lbl_velmetro_fuel_amt);
        Object[] objArr2 = new Object[1];
        objArr2[0] = getString(((VelmetroReportData) this.reportData).getCar().getFuelUnit(this.reportParams.getTankNbr()).getAbbrStringResourceId());
        bundle2.putString("report_lbl_velmetro_fuel_amt", String.format(string2, objArr2));
        Bundle bundle3 = this.bundle;
        String string3 = getString(R.string.str_report_lbl_velmetro_cost);
        Object[] objArr3 = new Object[1];
        // Asks the chosen writer for the currency symbol for the report settings, which is why
        // createGenerator has to come first.
        objArr3[0] = writer.getCurrencySymbol(context, ((VelmetroReportData) this.reportData).getSettings());
        bundle3.putString("report_lbl_velmetro_cost", String.format(string3, objArr3));
        Bundle bundle4 = this.bundle;
        String string4 = getString(R.string.str_report_lbl_velmetro_cost_per_unit);
        Object[] objArr4 = new Object[1];
        objArr4[0] = getString(((VelmetroReportData) this.reportData).getCar().getFuelUnit(this.reportParams.getTankNbr()).getAbbrStringResourceId());
        bundle4.putString("report_lbl_velmetro_cost_per_unit", String.format(string4, objArr4));
        Bundle bundle5 = this.bundle;
        String string5 = getString(R.string.str_report_lbl_velmetro_consumption);
        Object[] objArr5 = new Object[1];
        objArr5[0] = ((VelmetroReportData) this.reportData).getCar().getConsumption(this.reportParams.getTankNbr()).getUnitString();
        bundle5.putString("report_lbl_velmetro_consumption", String.format(string5, objArr5));
        Bundle bundle6 = this.bundle;
        String string6 = getString(R.string.str_report_lbl_velmetro_cost_per_dist);
        Object[] objArr6 = new Object[1];
        objArr6[0] = getString(((VelmetroReportData) this.reportData).getCar().getDistanceUnit().getAbbrStringResourceId());
        bundle6.putString("report_lbl_velmetro_cost_per_dist", String.format(string6, objArr6));
        this.bundle.putString("report_lbl_notes", getString(R.string.str_report_lbl_notes));
        // Hands over the filled bundle; the PDF writer reads these keys for its header row, so
        // renaming a key here means renaming it there too.
        this.writer.writeTable(this.context, (VelmetroReportData) this.reportData, this.bundle);
    }

    @Override
    public void writeTotals() {
        // Reuses the bundle that writeTable filled.
        this.writer.writeTotals(this.bundle, (VelmetroReportData) this.reportData);
    }
}
