/*
 * Writes a fuel log sheet into an Excel workbook through the inherited ExcelReportWriter helpers.
 * writeTable lays out a caption, a header row and one row per fill-up, then writeTotals adds sum,
 * min, average and max rows directly beneath. The two share the inherited rowIndex field:
 * writeTable leaves it on the first free row after the data, so writeTotals must run after
 * writeTable. Both cast their ReportData argument to VelmetroReportData.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;

import app.format.EntityLabels;

import app.data.ConsumptionStats;
import app.data.Fillup;
import app.data.Settings;

import java.io.File;
import java.util.Date;
import java.util.List;

import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.Number;

public final class FuelReport extends ExcelReportWriter
{
   @Override
   public final void writeFilterValues(List list)
   {
   }

   @Override
   public final void writeTable(Context context, ReportData reportData, Bundle bundle)
   {
      // Callers must pass VelmetroReportData; any other ReportData fails this cast.
      VelmetroReportData data = (VelmetroReportData)reportData;
      Settings settings = data.getSettings();
      // jxl rows are zero-based: the fuel-type caption sits on row 10 and the column headers on
      // row 13.
      int row = 10;
      addCell2(new Label(0, row, bundle.getString("report_lbl_velmetro_fuel_type"), labelFormat));
      row = 13;
      // The notes column 9 exists only when this setting is on; its header, its width and every
      // data cell each check it.
      boolean useNotes = settings.getUseNotesOnReport();
      addCell2(new Label(0, row, bundle.getString("report_lbl_date"), rightAlignedFormat));
      addCell2(new Label(1, row, bundle.getString("report_lbl_velmetro_type"), cellFormat));
      addCell2(new Label(2, row, bundle.getString("report_lbl_trip_odometer"), rightAlignedFormat));
      addCell2(new Label(3, row, bundle.getString("report_lbl_velmetro_distance"), rightAlignedFormat));
      addCell2(new Label(4, row, bundle.getString("report_lbl_velmetro_fuel_amt"), rightAlignedFormat));
      addCell2(new Label(5, row, bundle.getString("report_lbl_velmetro_cost"), rightAlignedFormat));
      addCell2(new Label(6, row, bundle.getString("report_lbl_velmetro_cost_per_unit"), rightAlignedFormat));
      addCell2(new Label(7, row, bundle.getString("report_lbl_velmetro_consumption"), rightAlignedFormat));
      addCell2(new Label(8, row, bundle.getString("report_lbl_velmetro_cost_per_dist"), rightAlignedFormat));
      if (useNotes)
      {
         addCell2(new Label(9, row, bundle.getString("report_lbl_notes"), cellFormat));
      }
      // jxl column widths are in characters: 15 for the type and notes columns, 14 for consumption
      // and 12 for the rest.
      sheet.setColumnView(0, 12);
      sheet.setColumnView(1, 15);
      sheet.setColumnView(2, 12);
      sheet.setColumnView(3, 12);
      sheet.setColumnView(4, 12);
      sheet.setColumnView(5, 12);
      sheet.setColumnView(6, 12);
      sheet.setColumnView(7, 14);
      sheet.setColumnView(8, 12);
      if (useNotes)
      {
         sheet.setColumnView(9, 15);
      }
      // The header row is taller (320) than the data rows (300).
      setRowHeight(row, 320);
      List<Fillup> fuelings = data.getFuellings();
      // Data starts on row 14, directly under the headers.
      row++;
      boolean useNotesOnRows = settings.getUseNotesOnReport();
      settings.getShowAddressNameOnReport();
      boolean useTimeOnRows = settings.getShowDateAndTimeOnReport();
      boolean useWeekdaysOnRows = settings.getShowWeekdayOnReport();
      // With no fill-ups, rowIndex stays at 14 and the totals start right under the header row.
      rowIndex = row;
      for (Fillup f : fuelings)
      {
         ConsumptionStats stats = f.getCalculation();
         // The date cell takes the fill-up time passed through getDateOrTimePart, and its format
         // is picked from the time and weekday settings.
         addCell2(new DateTime(0, rowIndex, new Date(getDateOrTimePart(f.getTime(), useTimeOnRows)),
               pickDateFormat(useTimeOnRows, useWeekdaysOnRows)));
         addCell2(new Label(1, rowIndex, EntityLabels.fillupKind(context, f), labelFormat));
         addCell2(new Number(2, rowIndex, f.getOdometer(), decimal1Format));
         addCell2(new Number(3, rowIndex, EntityLabels.distanceSincePreviousFillup(f), decimal1Format));
         addCell2(new Number(4, rowIndex, f.getAmount(), decimal2Format));
         addCell2(new Number(5, rowIndex, f.getTotalCost(), decimal2Format));
         addCell2(new Number(6, rowIndex, f.getUnitCost(), decimal3Format));
         // A zero consumption or cost per distance leaves that cell blank rather than showing 0,
         // so a fill-up with no computed consumption has an empty column 7.
         if (stats.getConsumption() != 0.0)
         { addCell2(new Number(7, rowIndex, stats.getConsumption(), decimal2Format)); }
         if (stats.getCostPerDistanceUnit() != 0.0)
         { addCell2(new Number(8, rowIndex, stats.getCostPerDistanceUnit(), decimal3Format)); }
         if (useNotesOnRows)
         {
            addCell2(new Label(9, rowIndex, f.getNotes(), labelFormat));
         }
         setRowHeight(rowIndex, 300);
         rowIndex++;
      }
   }

   @Override
   public final void writeTotals(Bundle b, ReportData reportData)
   {
      // Like writeTable, this needs VelmetroReportData; any other ReportData fails the cast.
      VelmetroReportData fd = (VelmetroReportData)reportData;
      int row = rowIndex;
      // The three total rows start at rowIndex, with their labels in column 2 beside the values.
      addCell2(new Label(2, row, "sum, min", centerAlignedFormat));
      addCell2(new Label(2, row + 1, "avg", boldCellFormat));
      addCell2(new Label(2, row + 2, "max", boldCellFormat));
      // Distance, amount and cost get only a sum, written on the first total row.
      addCell2(new Number(3, row, fd.getTotalDistance(), decimal1AlternateFormat));
      addCell2(new Number(4, row, fd.getTotalAmount(), decimal2AlternateFormat));
      addCell2(new Number(5, row, fd.getTotalCost(), decimal2AlternateFormat));
      // Columns 6 to 8 fill three rows: min goes under "sum, min", the average under "avg" and max
      // under "max".
      addCell2(new Number(6, row, fd.getUnitCostTotals().min, decimal3BoldFormat));
      addCell2(new Number(6, row + 1, fd.getUnitCostTotals().getAverage(), decimal3BoldFormat));
      addCell2(new Number(6, row + 2, fd.getUnitCostTotals().max, decimal3BoldFormat));
      addCell2(new Number(7, row, fd.getConsumptionTotals().min, decimal2BoldFormat));
      addCell2(new Number(7, row + 1, fd.getConsumptionTotals().getAverage(), decimal2BoldFormat));
      addCell2(new Number(7, row + 2, fd.getConsumptionTotals().max, decimal2BoldFormat));
      addCell2(new Number(8, row, fd.getDistCostTotals().min, decimal3BoldFormat));
      addCell2(new Number(8, row + 1, fd.getDistCostTotals().getAverage(), decimal3BoldFormat));
      addCell2(new Number(8, row + 2, fd.getDistCostTotals().max, decimal3BoldFormat));
      // Moves rowIndex past the totals: if the data ended with rowIndex at 20, the totals use rows
      // 20 to 22 and rowIndex becomes 23.
      rowIndex = row + 3;
   }

   @Override
   public final String getCurrencySymbol(Context context, Settings settings)
   {
      // Ignores the context and returns the symbol from settings.
      return settings.getCurrencySymbol();
   }

   public FuelReport(File file)
   {
      super(file);
   }
}
