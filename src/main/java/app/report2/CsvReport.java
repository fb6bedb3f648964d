/*
 * Writes the CSV body of the fillup report through the writer inherited from CsvReportBase.
 * writeTable prints the fuel-type heading, a header row and one row per fillup from the
 * VelmetroReportData. writeTotals then appends three summary rows whose cells fall under the same
 * columns. Both methods cast their ReportData to VelmetroReportData, and a notes column is added
 * when the settings enable notes.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;


import ee.dalnorix.drararex.R;

import app.data.ConsumptionStats;
import app.data.Fillup;
import app.data.Settings;

import app.format.EntityLabels;
import app.format.FormatUtils;

import java.io.File;
import java.util.List;

/**
 * Writes the velmetro table: a header row, one row per fillup, then sum/min, avg and max rows
 * lined up under the numeric columns.
 */
public final class CsvReport extends CsvReportBase {


  public CsvReport( File csvFile ) {
    super( csvFile );
  }

  @Override
  public void writeFilterValues(List<String> values) {
  }

  @Override
  public void writeTable(Context context, ReportData reportData, Bundle labels) {
    // reportData must be a VelmetroReportData, otherwise this throws ClassCastException.
    VelmetroReportData velmetroReportData = (VelmetroReportData) reportData;
    Settings settings = velmetroReportData.getSettings();
    write("\n");
    write(labels.getString("report_lbl_velmetro_fuel_type") + "\n");

    boolean showNotes = settings.getUseNotesOnReport();

    write("\n");
    write(labels.getString("report_lbl_date") + ";");
    write(labels.getString("report_lbl_velmetro_type") + ";");
    write(labels.getString("report_lbl_trip_odometer") + ";");
    write(labels.getString("report_lbl_velmetro_distance") + ";");
    write(labels.getString("report_lbl_velmetro_fuel_amt") + ";");
    write(labels.getString("report_lbl_velmetro_cost") + ";");
    write(labels.getString("report_lbl_velmetro_cost_per_unit") + ";");
    write(labels.getString("report_lbl_velmetro_consumption") + ";");
    write(labels.getString("report_lbl_velmetro_cost_per_dist") + ";");
    // The notes header cell is added only when notes are enabled, and the row loop reads the same
    // setting again, so the header and the rows keep the same column count.
    if (showNotes) {
      write(labels.getString("report_lbl_notes") + ";");
    }
    write("\n");
    List<Fillup> fuellings = velmetroReportData.getFuellings();
    boolean showNotes2 = settings.getUseNotesOnReport();
    settings.getShowAddressNameOnReport();
    boolean showDateAndTime = settings.getShowDateAndTimeOnReport();
    boolean showWeekday = settings.getShowWeekdayOnReport();


    // Each fillup row writes its cells in header order, each followed by a semicolon, so every
    // line also ends with an empty trailing cell.
    for (Fillup velmetro : fuellings) {

      ConsumptionStats statistics = velmetro.getCalculation();
      write(formatDate(showDateAndTime, showWeekday, velmetro.getTime()) + ";");
      write(EntityLabels.fillupKind(context, velmetro) + ";");
      write(FormatUtils.formatOdometer(velmetro.getOdometer()) + ";");
      // The distance since the previous fillup comes from EntityLabels and is formatted like an
      // odometer reading.
      write(FormatUtils.formatOdometer(EntityLabels.distanceSincePreviousFillup(velmetro)) + ";");
      write(FormatUtils.formatDouble(velmetro.getAmount(), 2) + ";");

      write(FormatUtils.formatDouble(velmetro.getTotalCost(), 2) + ";");
      write(FormatUtils.formatDouble(velmetro.getUnitCost(), 3) + ";");
      // A consumption of exactly zero leaves the cell empty instead of printing a zero value; cost
      // per distance on the next line follows the same rule.
      write((statistics.getConsumption() != 0 ? FormatUtils.formatDouble(statistics.getConsumption(), 2) : "") + ";");
      write((statistics.getCostPerDistanceUnit() != 0 ? FormatUtils.formatDouble(statistics.getCostPerDistanceUnit(), 3) : "") + ";");

      if (showNotes2) {
        // Notes go through csvCell so that a semicolon, quote or line break inside them stays in
        // one cell.
        write(csvCell(velmetro.getNotes()) + ";");
      }
      write("\n");
    }
  }

  @Override
  public void writeTotals(Bundle labels, ReportData reportData) {
    VelmetroReportData totals = (VelmetroReportData) reportData;
    // The label sits in the third cell, so the total distance lands in the fourth column under
    // distance. The amount and cost totals follow, and the minimums of unit cost, consumption and
    // cost per distance fill columns seven to nine.
    write(";;sum, min;");
    write(FormatUtils.formatOdometer(totals.getTotalDistance()) + ";");
    write(FormatUtils.formatDouble(totals.getTotalAmount(), 2) + ";");
    write(FormatUtils.formatDouble(totals.getTotalCost(), 2) + ";");
    write(FormatUtils.formatDouble(totals.getUnitCostTotals().min, 3) + ";");
    write(FormatUtils.formatDouble(totals.getConsumptionTotals().min, 2) + ";");
    write(FormatUtils.formatDouble(totals.getDistCostTotals().min, 3) + ";\n");

    // The label and three empty cells skip the distance, amount and cost columns, so the averages
    // line up in columns seven to nine under the minimums.
    write(";;avg;;;;");
    write(FormatUtils.formatDouble(totals.getUnitCostTotals().getAverage(), 3) + ";");
    write(FormatUtils.formatDouble(totals.getConsumptionTotals().getAverage(), 2) + ";");
    write(FormatUtils.formatDouble(totals.getDistCostTotals().getAverage(), 3) + ";\n");

    // Same layout as the avg row, carrying the maximums.
    write(";;max;;;;");
    write(FormatUtils.formatDouble(totals.getUnitCostTotals().max, 3) + ";");
    write(FormatUtils.formatDouble(totals.getConsumptionTotals().max, 2) + ";");
    write(FormatUtils.formatDouble(totals.getDistCostTotals().max, 3) + ";\n");
  }



  @Override
  public String getCurrencySymbol(Context context, Settings settings) {
    String currencySymbol = settings.getCurrencySymbol();
    // The inherited writer encodes ISO-8859-1, which has no euro sign, so that symbol is replaced
    // by the R.string.euro text; any other symbol is returned unchanged.
    if (currencySymbol.equals("\u20AC")) {
      currencySymbol = context.getString(R.string.euro);
    }
    return currencySymbol;
  }

}
