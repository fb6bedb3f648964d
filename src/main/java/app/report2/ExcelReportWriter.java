/*
 * Builds a one-sheet Excel workbook for a trip report and fills fixed cells with the company,
 * title, period, vehicle and signature lines. The constructor opens the workbook on the given
 * file, sets up a landscape sheet and builds every cell format once. Writers then place cells
 * through addCell2, mergeCells2 and setRowHeight, and subclasses share the public rowIndex cursor
 * and the public formats. Nothing reaches the file until close runs, which createFile also calls.
 */
package app.report2;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Locale;

import app.format.FormatUtils;
import app.report.TripFormatter;
import jxl.write.WritableSheet;
import jxl.write.biff.JxlWriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Output goes to the one sheet created in the constructor, and the header cells are placed at
 * fixed rows and columns. Only rows below those header rows are free for the running rowIndex
 * cursor.
 */
public abstract class ExcelReportWriter extends TripFormatter {
    /**
     * Created once per writer and bound to the file passed to the constructor; close writes it out
     * and releases it.
     */
    public final jxl.write.WritableWorkbook workbook;
    /**
     * The single sheet, named "Report", at index 0; every helper below writes into it.
     */
    public final jxl.write.WritableSheet sheet;
    /**
     * Running row cursor, starting at 0; writeSignatures advances it, and subclasses may read and
     * move it as they add rows.
     */
    public int rowIndex = 0;
    /**
     * Formats are filled in by initFormats during construction. If building one fails, it and
     * every format after it stay null.
     */
    public jxl.write.WritableCellFormat titleFormat;
    public jxl.write.WritableCellFormat headerFormat;
    public jxl.write.WritableCellFormat cellFormat;
    public jxl.write.WritableCellFormat rightAlignedFormat;
    public jxl.write.WritableCellFormat centerAlignedFormat;
    public jxl.write.WritableCellFormat boldCellFormat;
    public jxl.write.WritableCellFormat labelFormat;
    public jxl.write.WritableCellFormat wrapTextFormat;
    public jxl.write.WritableCellFormat dateTimeFormat;
    public jxl.write.WritableCellFormat dateTimeWeekdayFormat;
    public jxl.write.WritableCellFormat dateFormat;
    public jxl.write.WritableCellFormat dateWeekdayFormat;
    public jxl.write.WritableCellFormat decimal1Format;
    public jxl.write.WritableCellFormat decimal1AlternateFormat;
    public jxl.write.WritableCellFormat decimal2Format;
    public jxl.write.WritableCellFormat decimal2AlternateFormat;
    public jxl.write.WritableCellFormat decimal2BoldFormat;
    public jxl.write.WritableCellFormat decimal3Format;
    public jxl.write.WritableCellFormat decimal3BoldFormat;

    /**
     * Uses the device's default locale for the workbook. An IOException while creating the
     * workbook is rethrown unchecked, so no half-built writer exists.
     */
    public ExcelReportWriter(File file) {
        Locale locale = Locale.getDefault();
        jxl.WorkbookSettings workbookSettings = new jxl.WorkbookSettings();
        workbookSettings.setLocale(locale);
        // Has jxl buffer cell data in a temporary file instead of memory until write, which keeps
        // large reports from holding every cell on the heap.
        workbookSettings.setUseTemporaryFileDuringWrite(true);
        jxl.write.WritableWorkbook createdWorkbook = null;
        try {
            createdWorkbook = jxl.Workbook.createWorkbook(file, workbookSettings);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // If creation threw, the exception was passed on and construction does not continue.
        this.workbook = createdWorkbook;
        // Index 0 makes this the first and only sheet in the workbook.
        this.sheet = this.workbook.createSheet("Report", 0);
        ((WritableSheet) this.sheet).setPageSetup(jxl.format.PageOrientation.LANDSCAPE);
        jxl.SheetSettings sheetSettings = ((WritableSheet) this.sheet).getSettings();
        // Narrow left and right margins together with landscape orientation leave more width for
        // columns when the sheet is printed.
        sheetSettings.setLeftMargin(0.3);
        sheetSettings.setRightMargin(0.3);
        // A WriteException from building formats is only printed, so construction still succeeds;
        // later writes that use a missing format would then get null.
        try {
            initFormats();
        } catch (jxl.write.WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from the constructor, so a subclass's own fields are not yet set when it runs. The bold
     * style is used by title, cell, aligned and alternate formats, and the no-bold style by
     * header, label, wrap, date and plain decimal formats.
     */
    public final void initFormats() throws jxl.write.WriteException {
        jxl.write.WritableFont.FontName fontName = jxl.write.WritableFont.ARIAL;
        var primaryStyle = jxl.write.WritableFont.BOLD;
        // This local named cellFormat becomes titleFormat: 16-point bold Arial. The field
        // this.cellFormat is assigned separately below.
        jxl.write.WritableCellFormat cellFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 16, primaryStyle));
        jxl.format.VerticalAlignment verticalAlignment = jxl.format.VerticalAlignment.CENTRE;
        cellFormat.setVerticalAlignment(verticalAlignment);
        this.titleFormat = cellFormat;
        var secondaryStyle = jxl.write.WritableFont.NO_BOLD;
        this.headerFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 12, secondaryStyle));
        this.headerFormat.setVerticalAlignment(verticalAlignment);
        // cellFormat, rightAlignedFormat and centerAlignedFormat are all 8-point bold; they differ
        // only in the alignments set near the end of this method.
        this.cellFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle));
        this.cellFormat.setVerticalAlignment(verticalAlignment);
        this.rightAlignedFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle));
        this.rightAlignedFormat.setVerticalAlignment(verticalAlignment);
        this.centerAlignedFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle));
        this.centerAlignedFormat.setVerticalAlignment(verticalAlignment);
        // The fourth font argument turns on italic, so boldCellFormat is 8-point bold italic; it
        // is also centred below.
        this.boldCellFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle, true));
        this.boldCellFormat.setVerticalAlignment(verticalAlignment);
        this.labelFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle));
        this.labelFormat.setVerticalAlignment(verticalAlignment);
        this.wrapTextFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle));
        this.wrapTextFormat.setVerticalAlignment(verticalAlignment);
        // Date patterns come from FormatUtils, so dates in the sheet follow the same pattern the
        // app uses for text output.
        this.dateTimeFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle), new jxl.write.DateFormat(FormatUtils.getDateTimeFormat().toPattern()));
        this.dateTimeFormat.setVerticalAlignment(verticalAlignment);
        // Excel spells the abbreviated weekday as "ddd"
        this.dateTimeWeekdayFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle), new jxl.write.DateFormat(FormatUtils.getDateTimeWithWeekdayFormat().toPattern().replace("EEE", "ddd")));
        this.dateTimeWeekdayFormat.setVerticalAlignment(verticalAlignment);
        this.dateFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle), new jxl.write.DateFormat(FormatUtils.getDateFormat().toPattern()));
        this.dateFormat.setVerticalAlignment(verticalAlignment);
        this.dateWeekdayFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle), new jxl.write.DateFormat(FormatUtils.getDateWithWeekdayFormat().toPattern().replace("EEE", "ddd")));
        this.dateWeekdayFormat.setVerticalAlignment(verticalAlignment);
        // Thousands separator with one decimal place: for example, 1234.56 displays as 1,234.6.
        // The 2 and 3 variants below show 1,234.56 and 1,234.560.
        this.decimal1Format = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle), new jxl.write.NumberFormat("#,##0.0"));
        this.decimal1Format.setVerticalAlignment(verticalAlignment);
        this.decimal1AlternateFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle), new jxl.write.NumberFormat("#,##0.0"));
        this.decimal1AlternateFormat.setVerticalAlignment(verticalAlignment);
        this.decimal2Format = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle), new jxl.write.NumberFormat("#,##0.00"));
        this.decimal2Format.setVerticalAlignment(verticalAlignment);
        this.decimal2AlternateFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle), new jxl.write.NumberFormat("#,##0.00"));
        this.decimal2AlternateFormat.setVerticalAlignment(verticalAlignment);
        this.decimal2BoldFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle, true), new jxl.write.NumberFormat("#,##0.00"));
        this.decimal2BoldFormat.setVerticalAlignment(verticalAlignment);
        this.decimal3Format = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, secondaryStyle), new jxl.write.NumberFormat("#,##0.000"));
        this.decimal3Format.setVerticalAlignment(verticalAlignment);
        this.decimal3BoldFormat = new jxl.write.WritableCellFormat(new jxl.write.WritableFont(fontName, 8, primaryStyle, true), new jxl.write.NumberFormat("#,##0.000"));
        this.decimal3BoldFormat.setVerticalAlignment(verticalAlignment);
        // Horizontal alignment is set last. Formats not named here keep jxl's default horizontal
        // alignment.
        this.rightAlignedFormat.setAlignment(jxl.format.Alignment.RIGHT);
        jxl.format.Alignment centreAlignment = jxl.format.Alignment.CENTRE;
        this.centerAlignedFormat.setAlignment(centreAlignment);
        this.boldCellFormat.setAlignment(centreAlignment);
        // Only wrapTextFormat wraps long text inside its cell; labelFormat has the same font but
        // does not wrap.
        this.wrapTextFormat.setWrap(true);
    }

    /**
     * A WriteException, for example from a cell outside the sheet's limits, is printed and the
     * cell is dropped, so callers never see a failure.
     */
    public final void addCell2(jxl.write.WritableCell writableCell) {
        try {
            ((WritableSheet) this.sheet).addCell(writableCell);
        } catch (jxl.write.WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the rectangle from (col1,row1) to (col2,row2); a failure is printed and the cells
     * stay unmerged.
     */
    public final void mergeCells2(int col1, int row1, int col2, int row2) {
        try {
            ((WritableSheet) this.sheet).mergeCells(col1, row1, col2, row2);
        } catch (jxl.write.WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with pickDateFormat: with the same withTime flag, the value passed to a date cell and
     * the format chosen for it agree. It returns the date-and-time part when true, and the date
     * part alone when false.
     */
    public static long getDateOrTimePart(long time, boolean withTime) {
        if (withTime) {
            return FormatUtils.getDateTimePart(time);
        }
        return FormatUtils.getDatePart(time, 0);
    }

    /**
     * Four cases: time and weekday gives dateTimeWeekdayFormat, time alone gives dateTimeFormat,
     * weekday alone gives dateWeekdayFormat, and neither gives dateFormat.
     */
    public final jxl.write.WritableCellFormat pickDateFormat(boolean withTime, boolean withWeekday) {
        return withTime ? withWeekday ? this.dateTimeWeekdayFormat : this.dateTimeFormat : withWeekday ? this.dateWeekdayFormat : this.dateFormat;
    }

    /**
     * The height is in jxl's units of 1/20 point; a RowsExceededException is printed and the row
     * keeps its height.
     */
    public final void setRowHeight(int row, int height) {
        try {
            ((WritableSheet) this.sheet).setRowView(row, height);
        } catch (RowsExceededException e) {
            e.printStackTrace();
        }
    }

    /**
     * The workbook is closed in the finally block even when write fails. Both kinds of failure are
     * only printed, so a caller cannot tell that the file is incomplete.
     */
    @Override
    public final void close() {
        try {
            try {
                this.workbook.write();
            } finally {
                this.workbook.close();
            }
        } catch (IOException | jxl.write.WriteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file was fixed when the workbook was created, so the argument is not used here; creating
     * the file means flushing and closing the workbook.
     */
    @Override
    public void createFile(File file) {
        close();
    }

    @Override
    public String getFileExtension() {
        return ".xls";
    }

    @Override
    public String getMimeType() {
        return "application/vnd.ms-excel";
    }

    /**
     * The two company lines take rows 0 and 1 in column A, in the 12-point header font.
     */
    @Override
    public void writeCompany(String line1, String line2) {
        addCell2(new jxl.write.Label(0, 0, line1, this.headerFormat));
        addCell2(new jxl.write.Label(0, 1, line2, this.headerFormat));
    }

    @Override
    public void writePageNumbers() {
    }

    /**
     * The period sits at column F, row 8 (index 7), beside the vehicle block that starts on the
     * same row.
     */
    @Override
    public void writePeriod(String period) {
        addCell2(new jxl.write.Label(5, 7, period, this.labelFormat));
    }

    /**
     * Leaves one empty row and then writes both signatures on the next one. For example, with
     * rowIndex 20, row 21 stays blank, the signatures go in columns A and D of row 22, and
     * rowIndex ends at 22.
     */
    @Override
    public final void writeSignatures(String leftSignature, String rightSignature) {
        int skippedRow = this.rowIndex + 1;
        this.rowIndex = skippedRow;
        int signatureRow = skippedRow + 1;
        this.rowIndex = signatureRow;
        addCell2(new jxl.write.Label(0, signatureRow, leftSignature, this.labelFormat));
        addCell2(new jxl.write.Label(3, this.rowIndex, rightSignature, this.labelFormat));
    }

    /**
     * The title goes in row 5 (index 4), leaving rows 2 and 3 empty between the company lines and
     * the title.
     */
    @Override
    public void writeTitle(String title) {
        addCell2(new jxl.write.Label(0, 4, title, this.titleFormat));
        // 420 units is 21 points, tall enough for the 16-point title font.
        setRowHeight(4, 420);
    }

    /**
     * Vehicle lines take rows 8 to 10 (indices 7 to 9) in column A; line4 is not written to the
     * sheet.
     */
    @Override
    public void writeVehicle(String line1, String line2, String line3, String line4) {
        addCell2(new jxl.write.Label(0, 7, line1, this.labelFormat));
        addCell2(new jxl.write.Label(0, 8, line2, this.labelFormat));
        addCell2(new jxl.write.Label(0, 9, line3, this.labelFormat));
    }
}
