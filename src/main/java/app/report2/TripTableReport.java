/*
 * Writes trip report data as an 11-column PDF table. writeTable creates the table and adds a
 * header row, then two rows for each trip, extra rows for pauses, and a thin spacer row.
 * writeTotals then appends the distance totals and any reimbursement and fringe benefit rows, and
 * finally adds the whole table to the document. So writeTable must run before writeTotals, because
 * getTable throws until a table is set. writeFilterValues fills the title table, and
 * writePageNumbers writes nothing.
 */
package app.report2;

import android.content.Context;
import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.data.Settings;
import app.data.Trip;

import java.io.File;
import java.util.List;

import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import text.TextFormat;
import app.format.FormatUtils;
import app.report.TripFormatter;

public final class TripTableReport extends PdfReportWriter2 {
	// Column widths used when both date/time and weekday are shown
	public static final float[] widthsWithWeekday = new float[]{0.6F, 0.7F, 2.7F, 1.1F, 0.9F, 4.0F, 0.8F, 6.0F, 0.7F, 1.1F, 1.1F};
	/**
	 * Used in every other case: the date column is narrower (2.0 instead of 2.7) and the type
	 * column wider (1.4 instead of 1.1). Widths are relative. Both arrays have 11 entries to match
	 * the column count.
	 */
	public static final float[] widthsWithoutWeekday = new float[]{0.6F, 0.7F, 2.0F, 1.4F, 0.9F, 4.0F, 0.8F, 6.0F, 0.7F, 1.1F, 1.1F};
	/**
	 * Created by writeTable and read only through getTable, so writeTotals depends on it being set
	 * first.
	 */
	public PdfPTable table;

	public TripTableReport(File file) {
		super(file);
	}

	public final PdfPTable getTable() {
		PdfPTable pdfPTable = this.table;
		if (pdfPTable != null) {
			return pdfPTable;
		} else {
			throw new IllegalStateException("table has not been initialized");
		}
	}

	public final void setTable(PdfPTable pdfPTable) {
		this.table = pdfPTable;
	}

	@Override
	public void writeFilterValues(List<String> list) {
		// Filter value i goes to row i + 1, column 1, so the title table needs at least
		// list.size() + 1 rows.
		int size = list.size();

		for (int index = 0; index < size; ++index) {
			// Row 0 of the title table holds the heading, filter values start at row 1
			PdfPCell cell = this.getTitleTableCells()[index + 1][1];
			Object value = list.get(index);
			Font font = this.getContentFontSmall();
			cell.setPhrase(new Phrase((String) value, font));
		}

	}

	@Override
	public void writePageNumbers() {
	}

	@Override
	public void writeTable(Context context, ReportData reportData, Bundle labels) {
		// The bridge overrides cast to TripReportData, so passing any other ReportData throws
		// ClassCastException.
		writeTable(context, (TripReportData) reportData, labels);
	}

	@Override
	public void writeTotals(Bundle labels, ReportData reportData) {
		writeTotals(labels, (TripReportData) reportData);
	}

	public void writeTable(Context context, TripReportData reportData, Bundle labels) {
		// Every logical row below adds exactly 11 cells, so that each trip's cells stay in their
		// own table row.
		PdfPTable newTable = new PdfPTable(11);
		this.setTable(newTable);
		this.getTable().setWidthPercentage(100.0F);
		PdfPTable headerTable = this.getTable();
		Settings widthSettings = reportData.getSettings();
		float[] widths;
		// The weekday widths apply only when both date-and-time and weekday are switched on; any
		// other combination uses the narrower date column.
		if (widthSettings.getShowDateAndTimeOnReport() && widthSettings.getShowWeekdayOnReport()) {
			widths = widthsWithWeekday;
		} else {
			widths = widthsWithoutWeekday;
		}

		// setWidths throws the checked DocumentException when the array length differs from the
		// column count. It is rethrown unchecked as ExceptionConverter.
		try { headerTable.setWidths(widths); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
		headerTable = this.getTable();
		PdfPCell defaultCell = headerTable.getDefaultCell();
		// Border 0 here affects cells added as a String or Phrase, that is, all the header cells
		// except the distance cell. That is why the distance cell gets its border cleared
		// separately.
		defaultCell.setBorder(0);
		headerTable = this.getTable();
		Font boldFont = this.getContentFontSmallBold();
		// The header fills all 11 columns: # , blank, date, type, blank, reason/notes, blank,
		// address, blank, odometer, distance. The blank columns 1, 4, 6 and 8 later hold the
		// start/end, reason/notes and pause labels of each trip.
		headerTable.addCell(new Phrase("#", boldFont));
		headerTable = this.getTable();
		headerTable.addCell("");
		headerTable = this.getTable();
		String label = labels.getString("report_lbl_date");
		boldFont = this.getContentFontSmallBold();
		headerTable.addCell(new Phrase(label, boldFont));
		headerTable = this.getTable();
		label = labels.getString("report_lbl_trip_type");
		boldFont = this.getContentFontSmallBold();
		headerTable.addCell(new Phrase(label, boldFont));
		headerTable = this.getTable();
		headerTable.addCell("");
		label = labels.getString("report_lbl_trip_reason");
		String notesLabel = labels.getString("report_lbl_notes");
		// One header sits over column 5. In each trip that column shows the reason in the first
		// row and the notes in the second.
		String reasonAndNotes = TextFormat.join(label, " / ", notesLabel);
		boldFont = this.getContentFontSmallBold();
		headerTable.addCell(new Phrase(reasonAndNotes, boldFont));
		headerTable = this.getTable();
		headerTable.addCell("");
		label = labels.getString("report_lbl_trip_address");
		boldFont = this.getContentFontSmallBold();
		headerTable.addCell(new Phrase(label, boldFont));
		headerTable = this.getTable();
		headerTable.addCell("");
		label = labels.getString("report_lbl_trip_odometer");
		boldFont = this.getContentFontSmallBold();
		headerTable.addCell(new Phrase(label, boldFont));
		headerTable = this.getTable();
		label = labels.getString("report_lbl_trip_distance");
		boldFont = this.getContentFontSmallBold();
		PdfPCell distanceCell = this.getCell(new Phrase(label, boldFont));
		// 2: right alignment
		distanceCell.setHorizontalAlignment(2);
		distanceCell.setBorder(0);
		headerTable.addCell(distanceCell);
		Settings settings = reportData.getSettings();
		// Printed as "1.", "2.", … in the order of the trip list.
		int tripNumber = 1;

		for (Trip trip : reportData.getTrips()) {
			int tripId = trip.getId();
			// Throws NullPointerException if setPauseAddresses was never called. A null result
			// means the trip has no pauses.
			List pauses = (List) reportData.pauseAddresses.get(tripId);
			// Each trip takes two rows: start values above, end values below
			PdfPCell[][] rows = new PdfPCell[2][];

			// Every position starts as an empty cell, so columns left unset below still produce a
			// cell and keep the row at 11.
			for (int row = 0; row < 2; ++row) {
				PdfPCell[] rowCells = new PdfPCell[11];

				for (int col = 0; col < 11; ++col) {
					PdfPCell emptyCell = this.getCell();
					rowCells[col] = emptyCell;
				}

				rows[row] = rowCells;
			}

			PdfPCell cell = rows[0][0];
			String text = tripNumber + ".";
			Font font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[0][1];
			text = labels.getString("report_lbl_trip_address_start");
			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[1][1];
			text = labels.getString("report_lbl_trip_address_end");
			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[0][2];
			long time = trip.getTimeStart();
			// The same settings flags that chose the column widths also decide how much of the
			// date, time and weekday is printed.
			text = TripFormatter.formatDateTime(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport(), time);
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[1][2];
			time = trip.getTimeEnd();
			text = TripFormatter.formatDateTime(settings.getShowDateAndTimeOnReport(), settings.getShowWeekdayOnReport(), time);
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[0][3];
			text = TripFormatter.typeLabel(context, trip.getType());
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[0][4];
			text = labels.getString("report_lbl_trip_reason");
			text = TextFormat.withSuffix(text, ":");
			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[1][4];
			text = labels.getString("report_lbl_notes");
			text = TextFormat.withSuffix(text, ":");
			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[0][5];
			text = trip.getReason().getName();
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[1][5];
			// When notes are off, the notes label in column 4 is still printed but its value cell
			// stays empty.
			if (settings.getUseNotesOnReport()) {
				text = trip.getNotes();
			} else {
				text = "";
			}

			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[0][6];
			text = labels.getString("report_lbl_trip_address_start");
			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[0][7];
			text = TripFormatter.formatAddress(context, trip.getAddressStart(), trip.getType(), settings);
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[1][6];
			// With pauses, the second row shows the first pause instead of the end address. For
			// example, with 3 pauses: row 2 shows pause 0, the loop below adds rows for pauses 1
			// and 2, then a final row shows the end address. That makes 5 rows plus the spacer.
			if (pauses != null && !pauses.isEmpty()) {
				text = labels.getString("report_lbl_trip_address_pause");
			} else {
				text = labels.getString("report_lbl_trip_address_end");
			}

			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[1][7];
			Address endAddress;
			if (pauses != null && !pauses.isEmpty()) {
				endAddress = (Address) pauses.get(0);
			} else {
				endAddress = trip.getAddressEnd();
			}

			text = TripFormatter.formatAddress(context, endAddress, trip.getType(), settings);
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[0][8];
			text = labels.getString("report_lbl_trip_address_start");
			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[1][8];
			text = labels.getString("report_lbl_trip_address_end");
			font = this.getContentFontSmallBold();
			cell.setPhrase(new Phrase(text, font));
			cell.setHorizontalAlignment(2);
			cell = rows[0][9];
			text = this.getNumberFormatter().format(trip.getOdometerStart());
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[1][9];
			text = this.getNumberFormatter().format(trip.getOdometerEnd());
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			cell = rows[0][10];
			text = this.getNumberFormatter().format(trip.getDistance());
			font = this.getContentFontSmall();
			cell.setPhrase(new Phrase(text, font));
			// The distance appears only in the first row and is right-aligned. Odometer start and
			// end share column 9 across both rows.
			cell.setHorizontalAlignment(2);

			// The first row's 11 cells are added before the second row's, which is what places
			// start values above end values.
			for (int row = 0; row < 2; ++row) {
				PdfPCell[] rowCells = rows[row];
				int col = 0;

				for (int count = rowCells.length; col < count; ++col) {
					PdfPCell rowCell = rowCells[col];
					PdfPTable rowTable = this.getTable();
					rowTable.addCell(rowCell);
				}
			}

			// The block runs only when there is at least one pause. With exactly one pause it
			// skips straight to the end-address row.
			if (pauses != null && !pauses.isEmpty() && !pauses.isEmpty()) {
				// The first pause is already shown in the trip's second row; the rest get one row each
				if (pauses.size() > 1) {
					int pauseIndex = 1;

					for (int pauseCount = pauses.size(); pauseIndex < pauseCount; ++pauseIndex) {
						PdfPCell[] pauseCells = new PdfPCell[11];

						for (int col = 0; col < 11; ++col) {
							PdfPCell emptyCell = this.getCell();
							pauseCells[col] = emptyCell;
						}

						PdfPCell labelCell = pauseCells[6];
						String pauseText = labels.getString("report_lbl_trip_address_pause");
						Font pauseFont = this.getContentFontSmallBold();
						labelCell.setPhrase(new Phrase(pauseText, pauseFont));
						labelCell.setHorizontalAlignment(2);
						PdfPCell addressCell = pauseCells[7];
						pauseText = TripFormatter.formatAddress(context, (Address) pauses.get(pauseIndex), trip.getType(), settings);
						pauseFont = this.getContentFontSmall();
						addressCell.setPhrase(new Phrase(pauseText, pauseFont));
						int col = 0;

						for (int count = pauseCells.length; col < count; ++col) {
							PdfPCell pauseCell = pauseCells[col];
							PdfPTable pauseTable = this.getTable();
							pauseTable.addCell(pauseCell);
						}
					}
				}

				// After the pauses, the real end address gets its own row
				PdfPCell[] endCells = new PdfPCell[11];

				for (int col = 0; col < 11; ++col) {
					PdfPCell emptyCell = this.getCell();
					endCells[col] = emptyCell;
				}

				PdfPCell endLabelCell = endCells[6];
				String endText = labels.getString("report_lbl_trip_address_end");
				Font endFont = this.getContentFontSmallBold();
				endLabelCell.setPhrase(new Phrase(endText, endFont));
				endLabelCell.setHorizontalAlignment(2);
				PdfPCell endAddressCell = endCells[7];
				endText = TripFormatter.formatAddress(context, trip.getAddressEnd(), trip.getType(), settings);
				endFont = this.getContentFontSmall();
				endAddressCell.setPhrase(new Phrase(endText, endFont));
				int col = 0;

				for (int count = endCells.length; col < count; ++col) {
					PdfPCell endCell = endCells[col];
					PdfPTable endTable = this.getTable();
					endTable.addCell(endCell);
				}
			}

			// Thin empty row separating trips
			PdfPCell[] spacerCells = new PdfPCell[11];

			for (int col = 0; col < 11; ++col) {
				PdfPCell spacerCell = this.getCell();
				// The fixed 5-point height keeps the spacer row thin whatever the default cell
				// padding is.
				spacerCell.setFixedHeight(5.0F);
				spacerCells[col] = spacerCell;
			}

			for (int col = 0; col < 11; ++col) {
				PdfPCell spacerCell = spacerCells[col];
				PdfPTable spacerTable = this.getTable();
				spacerTable.addCell(spacerCell);
			}

			++tripNumber;
		}

	}

	/**
	 * Appends three rows: total, business and private distance, each with its label in column 9
	 * and its value in column 10, and columns 0 to 8 empty. All cells are right-aligned. The
	 * values are the sums that TripReportData.setTrips built. This method needs the table from
	 * writeTable.
	 */
	public void writeTotals(Bundle labels, TripReportData reportData) {
		PdfPCell[][] totalRows = new PdfPCell[3][];

		String text;
		int count;
		for (int row = 0; row < 3; ++row) {
			PdfPCell[] rowCells = new PdfPCell[11];

			for (int col = 0; col < 11; ++col) {
				PdfPCell newCell = this.getCell();
				newCell.setHorizontalAlignment(2);
				rowCells[col] = newCell;
			}

			totalRows[row] = rowCells;
		}

		PdfPCell cell = totalRows[0][9];
		text = labels.getString("report_lbl_distance_total");
		Font font = this.getContentFontSmallBold();
		cell.setPhrase(new Phrase(text, font));
		// No wrapping lets a long label extend past the narrow column 9 instead of breaking over
		// lines.
		cell.setNoWrap(true);
		cell = totalRows[0][10];
		text = this.getNumberFormatter().format(reportData.getTotalDistance());
		font = this.getContentFontSmall();
		cell.setPhrase(new Phrase(text, font));
		cell = totalRows[1][9];
		text = labels.getString("report_lbl_distance_business");
		font = this.getContentFontSmallBold();
		cell.setPhrase(new Phrase(text, font));
		cell.setNoWrap(true);
		cell = totalRows[1][10];
		text = this.getNumberFormatter().format(reportData.businessDistance);
		font = this.getContentFontSmall();
		cell.setPhrase(new Phrase(text, font));
		cell = totalRows[2][9];
		text = labels.getString("report_lbl_distance_private");
		font = this.getContentFontSmallBold();
		cell.setPhrase(new Phrase(text, font));
		cell.setNoWrap(true);
		cell = totalRows[2][10];
		text = this.getNumberFormatter().format(reportData.privateDistance);
		font = this.getContentFontSmall();
		cell.setPhrase(new Phrase(text, font));

		for (int row = 0; row < 3; ++row) {
			PdfPCell[] rowCells = totalRows[row];
			int col = 0;

			for (count = rowCells.length; col < count; ++col) {
				PdfPCell rowCell = rowCells[col];
				PdfPTable rowTable = this.getTable();
				rowTable.addCell(rowCell);
			}
		}

		// Reimbursement and fringe benefit rows only appear when their labels are given
		text = labels.getString("report_lbl_reimbursement", "");
		int cellIndex;
		if (text.length() > 0) {
			PdfPCell[] reimburseCells = new PdfPCell[11];

			for (cellIndex = 0; cellIndex < 11; ++cellIndex) {
				PdfPCell newCell = this.getCell();
				newCell.setHorizontalAlignment(2);
				reimburseCells[cellIndex] = newCell;
			}

			PdfPCell reimburseCell = reimburseCells[9];
			text = labels.getString("report_lbl_reimbursement");
			Font reimburseFont = this.getContentFontSmallBold();
			reimburseCell.setPhrase(new Phrase(text, reimburseFont));
			reimburseCell.setNoWrap(true);
			reimburseCell = reimburseCells[10];
			// The value comes from the settings_reimburse double in the same Bundle.
			// Bundle.getDouble gives 0.0 when the key is missing.
			text = FormatUtils.formatDouble(labels.getDouble("settings_reimburse"), 2);
			reimburseFont = this.getContentFontSmall();
			reimburseCell.setPhrase(new Phrase(text, reimburseFont));

			for (int addIndex = 0; addIndex < 11; ++addIndex) {
				PdfPCell rowCell = reimburseCells[addIndex];
				PdfPTable rowTable = this.getTable();
				rowTable.addCell(rowCell);
			}
		}

		text = labels.getString("report_lbl_fringe_benefit", "");
		if (text.length() > 0) {
			PdfPCell[] benefitCells = new PdfPCell[11];

			for (cellIndex = 0; cellIndex < 11; ++cellIndex) {
				PdfPCell newCell = this.getCell();
				newCell.setHorizontalAlignment(2);
				benefitCells[cellIndex] = newCell;
			}

			PdfPCell benefitCell = benefitCells[9];
			text = labels.getString("report_lbl_fringe_benefit");
			Font benefitFont = this.getContentFontSmallBold();
			benefitCell.setPhrase(new Phrase(text, benefitFont));
			benefitCell.setNoWrap(true);
			benefitCell = benefitCells[10];
			// Same pattern as the reimbursement row: the label shows only when given, and the
			// value is read from settings_benefit.
			text = FormatUtils.formatDouble(labels.getDouble("settings_benefit"), 2);
			benefitFont = this.getContentFontSmall();
			benefitCell.setPhrase(new Phrase(text, benefitFont));
			cellIndex = 0;

			for (count = benefitCells.length; cellIndex < count; ++cellIndex) {
				PdfPCell rowCell = benefitCells[cellIndex];
				PdfPTable rowTable = this.getTable();
				rowTable.addCell(rowCell);
			}
		}

		// The table reaches the document only here, so nothing added in writeTable appears in the
		// PDF until writeTotals has run. DocumentException is rethrown unchecked.
		try { this.getDocument().add(this.getTable()); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
	}
}
