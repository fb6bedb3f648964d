/*
 * Renders the fuel report as an iText PDF table of 11 columns: number, date, kind, odometer,
 * distance, fuel amount, cost, cost per unit, consumption, cost per distance and notes.
 * FuelReportGenerator puts the header labels into a Bundle, and writeTable turns them into the
 * header row and then adds one row per Fillup. writeTotals adds three summary rows and then places
 * the finished table in the document. The table lives in the table field between those two calls,
 * and getTable throws if writeTable has not created it yet. The ReportData overloads only cast and
 * forward to the VelmetroReportData versions.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;


import app.data.ConsumptionStats;
import app.data.Fillup;
import app.data.Settings;
import app.format.EntityLabels;
import app.format.FormatUtils;
import app.report.TripFormatter;

import java.io.File;
import java.util.List;

import com.itextpdf.text.Phrase;

import kotlin.jvm.internal.Intrinsics;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * PDF writer for the velmetro report. writeTable builds an 11-column table and writeTotals appends
 * the totals to it before adding it to the document, so writeTable must run first.
 */
public final class PdfReportWriter extends PdfReportWriter2 {
    /**
     * Replaced by each writeTable call, so a second writeTable drops any rows added before it.
     */
    public PdfPTable table;

    public PdfReportWriter(File outputFile) {
        super(outputFile);
        Intrinsics.checkNotNullParameter(outputFile, "file");
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException while table is still null; the return
     * null after it is never reached.
     */
    public final PdfPTable getTable() {
        PdfPTable pdfpTable = this.table;
        if (pdfpTable != null) {
            return pdfpTable;
        }
        Intrinsics.throwUninitializedPropertyAccessException("table");
        return null;
    }

    public final void setTable(PdfPTable pdfpTable) {
        // Rejects a null table with an exception.
        Intrinsics.checkNotNullParameter(pdfpTable, "<set-?>");
        this.table = pdfpTable;
    }

    /**
     * Empty, so this writer adds no page numbers.
     */
    @Override
    public void writePageNumbers() {
    }

    /**
     * Empty, so the filter list never reaches the PDF; writeVehicle shows the filter name instead.
     */
    @Override
    public void writeFilterValues(List<String> filterList) {
    }

    /**
     * Casts to VelmetroReportData, so any other ReportData subtype fails here with a
     * ClassCastException.
     */
    @Override
    public void writeTable(Context context, ReportData reportData, Bundle otherData) {
        writeTable(context, (VelmetroReportData) reportData, otherData);
    }

    @Override
    public void writeTotals(Bundle bundle, ReportData reportData) {
        writeTotals(bundle, (VelmetroReportData) reportData);
    }

    @Override
    public void writeVehicle(String licensePlate, String filterRange, String vehName, String filterName) {
        // The base call fills the title table first; this then replaces the phrase in row 3,
        // column 0 of its cells with filterName in the small content font.
        super.writeVehicle(licensePlate, filterRange, vehName, filterName);
        getTitleTableCells()[3][0].setPhrase(new Phrase(filterName, getContentFontSmall()));
    }

    public void writeTable(Context context, VelmetroReportData reportData, Bundle otherData) {
        // A new table on each call. PdfPTable takes its column count up front, and every row below
        // adds exactly 11 cells so the columns stay aligned.
        setTable(new PdfPTable(11));
        int i;
        getTable().setWidthPercentage(100.0f);
        // Relative widths summing to 14.8, so the notes column gets 3.0/14.8, about 20% of the
        // width, and the number column 0.4/14.8, under 3%. setWidths throws DocumentException when
        // the array length differs from the column count, and that exception is rethrown
        // unchecked.
        try { getTable().setWidths(new float[]{0.4f, 1.8f, 1.1f, 1.2f, 1.2f, 1.2f, 1.2f, 1.2f, 1.3f, 1.2f, 3.0f}); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
        // Border 0 affects only cells added as phrases through the default cell; cells from
        // getCell keep their own settings.
        getTable().getDefaultCell().setBorder(0);
        // Fails at once on a null bundle instead of inside the first getString.
        Intrinsics.checkNotNull(otherData);
        // Header row: three plain phrases, seven right-aligned cells for the numeric columns, then
        // notes, 11 cells in all, so it fills exactly one row.
        getTable().addCell(new Phrase("#", getContentFontSmallBold()));
        getTable().addCell(new Phrase(otherData.getString("report_lbl_date"), getContentFontSmallBold()));
        getTable().addCell(new Phrase(otherData.getString("report_lbl_velmetro_type"), getContentFontSmallBold()));
        PdfPCell cell = getCell();
        cell.setPhrase(new Phrase(otherData.getString("report_lbl_trip_odometer"), getContentFontSmallBold()));
        // Alignment 2 is iText's Element.ALIGN_RIGHT, used for every numeric header and value so
        // headers line up with the figures under them.
        cell.setHorizontalAlignment(2);
        getTable().addCell(cell);
        PdfPCell cell4 = getCell();
        cell4.setPhrase(new Phrase(otherData.getString("report_lbl_velmetro_distance"), getContentFontSmallBold()));
        cell4.setHorizontalAlignment(2);
        getTable().addCell(cell4);
        PdfPCell cell5 = getCell();
        cell5.setPhrase(new Phrase(otherData.getString("report_lbl_velmetro_fuel_amt"), getContentFontSmallBold()));
        cell5.setHorizontalAlignment(2);
        getTable().addCell(cell5);
        PdfPCell cell6 = getCell();
        cell6.setPhrase(new Phrase(otherData.getString("report_lbl_velmetro_cost"), getContentFontSmallBold()));
        cell6.setHorizontalAlignment(2);
        getTable().addCell(cell6);
        PdfPCell cell7 = getCell();
        cell7.setPhrase(new Phrase(otherData.getString("report_lbl_velmetro_cost_per_unit"), getContentFontSmallBold()));
        cell7.setHorizontalAlignment(2);
        getTable().addCell(cell7);
        PdfPCell cell8 = getCell();
        cell8.setPhrase(new Phrase(otherData.getString("report_lbl_velmetro_consumption"), getContentFontSmallBold()));
        cell8.setHorizontalAlignment(2);
        getTable().addCell(cell8);
        PdfPCell cell9 = getCell();
        cell9.setPhrase(new Phrase(otherData.getString("report_lbl_velmetro_cost_per_dist"), getContentFontSmallBold()));
        cell9.setHorizontalAlignment(2);
        getTable().addCell(cell9);
        PdfPTable table = getTable();
        table.addCell(new Phrase(otherData.getString("report_lbl_notes"), getContentFontSmallBold()));


        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(reportData);
        Settings settings = reportData.getSettings();
        int itemNo = 1;
        // Each Fillup becomes one row; the list from getFuellings is iterated directly, so it must
        // have been set.
        for (Fillup next : reportData.getFuellings()) {
            ConsumptionStats calculation = next.getCalculation();
            // All 11 cells are created even when some stay empty, so a skipped value leaves a
            // blank cell instead of shifting the later columns left.
            PdfPCell[] cell10 = new PdfPCell[11];
            int i1;
            for (i1 = 0; i1 < 11; i1++) {
                cell10[i1] = getCell();
            }
            // Rows are numbered from 1 in list order, shown as 1., 2., 3.
            cell10[0].setPhrase(new Phrase(itemNo + ".", getContentFontSmall()));
            itemNo += 1;
            
            
            long time = next.getTime();
            // The date text depends on the report settings for showing the time and the weekday.
            cell10[1].setPhrase(new Phrase(TripFormatter.formatDateTime(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport(), time), getContentFontSmall()));

            cell10[2].setPhrase(new Phrase(EntityLabels.fillupKind(context, next), getContentFontSmall()));
            // The odometer goes through the shared number formatter, while the money and per-unit
            // figures below use formatDouble with a fixed number of decimals.
            String format = getNumberFormatter().format(next.getOdometer());
            
            
            cell10[3].setPhrase(new Phrase(format, getContentFontSmall()));
            cell10[3].setHorizontalAlignment(2);
            // the distance cell stays empty when there is no distance for this velmetro
            if (EntityLabels.distanceSincePreviousFillup(next) != 0.0) {
                cell10[4].setPhrase(new Phrase(getNumberFormatter().format(EntityLabels.distanceSincePreviousFillup(next)), getContentFontSmall()));
                cell10[4].setHorizontalAlignment(2);
            }

        
            // Amount and total cost use 2 decimals, unit cost 3.
            cell10[5].setPhrase(new Phrase(FormatUtils.formatDouble(next.getAmount(), 2), getContentFontSmall()));
            cell10[5].setHorizontalAlignment(2);
            cell10[6].setPhrase(new Phrase(FormatUtils.formatDouble(next.getTotalCost(), 2), getContentFontSmall()));
            cell10[6].setHorizontalAlignment(2);
            cell10[7].setPhrase(new Phrase(FormatUtils.formatDouble(next.getUnitCost(), 3), getContentFontSmall()));
            cell10[7].setHorizontalAlignment(2);
            // A consumption or cost per distance of exactly 0 leaves its cell blank, the same rule
            // as for distance.
            if (calculation.getConsumption() !=0) {
                cell10[8].setPhrase(new Phrase(FormatUtils.formatDouble(calculation.getConsumption(), 2), getContentFontSmall()));
                cell10[8].setHorizontalAlignment(2);
            }
            if (calculation.getCostPerDistanceUnit() !=0) {
                cell10[9].setPhrase(new Phrase(FormatUtils.formatDouble(calculation.getCostPerDistanceUnit(), 3), getContentFontSmall()));
                cell10[9].setHorizontalAlignment(2);
            }


            // Notes appear only when the setting asks for them; otherwise column 10 stays blank
            // but still takes its width.
            if (reportData.getSettings().getUseNotesOnReport()) {
                cell10[10].setPhrase(new Phrase(next.getNotes(), getContentFontSmall()));

            }
            // Adds the cells in column order; after 11 cells iText starts the next row.
            for (i = 0; i < 11; i++) {
                getTable().addCell(cell10[i]);
            }
        }
    }

    /**
     * Relies on the table from writeTable, because getTable throws otherwise. Builds 3 rows of 11
     * right-aligned cells; only columns 3 to 9 get text, and the rest stay blank to keep the grid
     * whole.
     */
    public void writeTotals(Bundle bundle, VelmetroReportData reportData) {
        Intrinsics.checkNotNullParameter(reportData, "reportData");
        // three total rows: sum and min, average, max
        int MAX_ROWS = 3;
        PdfPCell[][] pdfPCellArr = new PdfPCell[MAX_ROWS][];
        for (int i = 0; i < 3; i++) {
            PdfPCell[] pdfPCellArr2 = new PdfPCell[11];
            for (int i2 = 0; i2 < 11; i2++) {
                PdfPCell cell = getCell();
                cell.setHorizontalAlignment(2);
                pdfPCellArr2[i2] = cell;
            }
            pdfPCellArr[i] = pdfPCellArr2;
        }
        Phrase sumMinPhrase = new Phrase();
        sumMinPhrase.add(new Phrase("sum, ", getContentFontSmallBold()));
        sumMinPhrase.add(new Phrase("min", getContentFontSmallBoldItalic()));
        // Column 3, under the odometer header, carries the row labels. Row 0 holds the sums for
        // columns 4 to 6 and the minimums for columns 7 to 9, hence the combined label.
        pdfPCellArr[0][3].setPhrase(sumMinPhrase);
        pdfPCellArr[1][3].setPhrase(new Phrase("avg", getContentFontSmallBoldItalic()));
        pdfPCellArr[2][3].setPhrase(new Phrase("max", getContentFontSmallBoldItalic()));
        // Distance, amount and cost have only a sum, shown in the first row; the next two rows
        // stay blank in those columns.
        pdfPCellArr[0][4].setPhrase(new Phrase(getNumberFormatter().format(reportData.getTotalDistance()), getContentFontSmallBold()));
        pdfPCellArr[0][5].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getTotalAmount(), 2), getContentFontSmallBold()));
        pdfPCellArr[0][6].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getTotalCost(), 2), getContentFontSmallBold()));

        // Cost per unit, consumption and cost per distance show min, average and max from their
        // RunningStats, with the same decimals as the data rows. If no row had a positive value,
        // all three show 0.
        pdfPCellArr[0][7].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getUnitCostTotals().min, 3), getContentFontSmallBoldItalic()));
        pdfPCellArr[1][7].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getUnitCostTotals().getAverage(), 3), getContentFontSmallBoldItalic()));
        pdfPCellArr[2][7].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getUnitCostTotals().max, 3), getContentFontSmallBoldItalic()));
        pdfPCellArr[0][8].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getConsumptionTotals().min, 2), getContentFontSmallBoldItalic()));
        pdfPCellArr[1][8].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getConsumptionTotals().getAverage(), 2), getContentFontSmallBoldItalic()));
        pdfPCellArr[2][8].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getConsumptionTotals().max, 2), getContentFontSmallBoldItalic()));
        pdfPCellArr[0][9].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getDistCostTotals().min, 3), getContentFontSmallBoldItalic()));
        pdfPCellArr[1][9].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getDistCostTotals().getAverage(), 3), getContentFontSmallBoldItalic()));
        pdfPCellArr[2][9].setPhrase(new Phrase(FormatUtils.formatDouble(reportData.getDistCostTotals().max, 3), getContentFontSmallBoldItalic()));
        int i5 = 0;
        while (true) {
            
            if (i5 >= 3) {
                break;
            }
            // Appends row 0, then 1, then 2, cell by cell, after the data rows already in the
            // table.
            int length2 = pdfPCellArr[i5].length;
            for (int i7 = 0; i7 < length2; i7++) {
                getTable().addCell(pdfPCellArr[i5][i7]);
            }
            i5++;
        }
        // The table reaches the document only here, so every row must exist by now; a
        // DocumentException is rethrown unchecked.
        try { getDocument().add(getTable()); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
        // Leaves two blank lines after the table.
        addEmptyLines(2);
    }
}
