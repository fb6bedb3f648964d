/*
 * Base PDF writer for reports: it streams a landscape A4 iText document to the given file and
 * provides the write steps that a report generator calls to add a company block, a centered title,
 * a two-column title table and signature lines. The title table is a 4 by 2 grid of borderless
 * cells made in the constructor. writeVehicle and writePeriod set phrases in that grid, and
 * applyTitleSection adds it to the document, so the cells must be filled before that call.
 * createFile closes the document and close closes the output stream. DocumentExceptions are
 * rethrown unchecked.
 */
package app.report2;

import android.content.Context;

import app.data.Settings;
import app.report.TripFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;

import com.itextpdf.text.TabSettings;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.PdfPCell;

public abstract class PdfReportWriter2 extends TripFormatter
{
   public final Font titleFont;
   public final Font subtitleFont;
   public final Font contentFontSmall;
   public final Font contentFontSmallBold;
   public final Font contentFontSmallBoldItalic;
   public final com.itextpdf.text.Document document;

   public final FileOutputStream outputStream;
   public final NumberFormat numberFormatter;
   public final PdfPTable titleSectionTable;
   public final PdfPCell[][] titleTableCells;

   public PdfReportWriter2(File file)
   {
      super();
      // Font style 1 is bold and style 3 is bold italic.
      this.titleFont = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 20.0F,1);
      this.subtitleFont = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 12.0F);
      this.contentFontSmall = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 8.0F);
      this.contentFontSmallBold = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 8.0F,1);
      this.contentFontSmallBoldItalic = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 8.0F,3);
      // Rotated A4 gives landscape pages.
      this.document = new com.itextpdf.text.Document(com.itextpdf.text.PageSize.A4.rotate());
      this.titleSectionTable = new PdfPTable(2);
      this.titleTableCells = new PdfPCell[4][2];
      // Every title cell exists up front, so writers can set phrases without null checks, and
      // unset cells stay empty.
      for(int i = 0; i < 4; i++)
      {
         for(int j = 0; j < 2; j++)
         {
            titleTableCells[i][j] = getCell();
         }
      }
      NumberFormat instance = NumberFormat.getInstance();
      this.numberFormatter = instance;
      try
      {
         // The stream stays open until close; the PdfWriter, with the page footer registered on
         // it, writes into this stream as content is added.
         this.outputStream = new FileOutputStream(file);
         PdfWriter instance2 = PdfWriter.getInstance(this.document, this.outputStream);
         instance2.setPageEvent(new PageFooter());
         // Opening the document here fires the footer's onOpenDocument and allows content to be
         // added right after construction.
         document.open();
         titleSectionTable.setWidthPercentage(100.0F);
         // The columns split 1 to 0.6, so the left one gets 62.5% of the width and the right one
         // 37.5%.
         titleSectionTable.setWidths(new float[]{1.0F, 0.6F});
         titleSectionTable.setSpacingBefore(25.0F);
         titleSectionTable.setSpacingAfter(25.0F);
      }
      catch (Exception e)
      {
         throw rethrow(e);
      }
   }

   public static Paragraph createParagraph(String textStr, Font font, int alignment)
   {
      Paragraph paragraph = new Paragraph(textStr, font);
      paragraph.setAlignment(alignment);
      return paragraph;
   }

   public final void addEmptyLines(int lines)
   {
      Paragraph paragraph = new Paragraph();
      // Each line is a paragraph holding one space; with lines at 0, an empty paragraph is added.
      for(int i = 0; i < lines; i++)
      {
         paragraph.add(new Paragraph(" "));
      }
      try { document.add(paragraph); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
   }

   public void applyTitleSection()
   {
      // Cells are added row by row; with two columns the table wraps after each pair, so cell
      // [i][j] lands in row i, column j.
      PdfPCell[][] cells1 = titleTableCells;
      int length = cells1.length;
      int i = 0;
      while (i < length) {
         PdfPCell[] cells2 = cells1[i];
         for (PdfPCell cell : cells2) {
            titleSectionTable.addCell(cell);
         }
         ++i;
      }
      try { document.add(this.titleSectionTable); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
   }

   public void close()
   {
      // Closes only the stream; the document itself is closed by createFile.
      try
      {
         outputStream.close();
      }
      catch (IOException e)
      {
         throw rethrow(e);
      }
   }

   public void createFile(File file)
   {
      // The file argument is ignored because the document already writes to the constructor's
      // file; closing it finishes the last page and fires the footer's onCloseDocument.
      this.document.close();
   }

   public final PdfPCell getCell()
   {
      PdfPCell cell = new PdfPCell();
      cell.setBorder(0);
      return cell;
   }

   public final Font getContentFontSmall()
   {
      return this.contentFontSmall;
   }

   public final Font getContentFontSmallBold()
   {
      return this.contentFontSmallBold;
   }

   public final Font getContentFontSmallBoldItalic()
   {
      return this.contentFontSmallBoldItalic;
   }

   public String getCurrencySymbol(Context context, Settings settings)
   {
      String currencySymbol = settings.getCurrencySymbol();
      return currencySymbol;
   }

   public final com.itextpdf.text.Document getDocument()
   {
      return this.document;
   }

   public String getFileExtension()
   {
      return ".pdf";
   }

   public String getMimeType()
   {
      return "application/pdf";
   }

   public final NumberFormat getNumberFormatter()
   {
      return numberFormatter;
   }

   public final PdfPCell[][] getTitleTableCells()
   {
      return this.titleTableCells;
   }

   public void writeCompany(String companyName, String financeNbr)
   {
      Paragraph paragraph = new Paragraph();
      paragraph.add(createParagraph(companyName, this.subtitleFont, 0));
      paragraph.add(createParagraph(financeNbr, this.subtitleFont, 0));
      try { this.document.add(paragraph); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
   }

   public void writePeriod(String period)
   {
      // The period text goes in the right column of the first row.
      titleTableCells[0][1].setPhrase(createParagraph(period, this.contentFontSmall, 0));
   }

   public void writeSignatures(String driverSign, String authSign)
   {
      // One blank line, then the driver and authorizer labels on a single line, with the second
      // starting at the 200 pt tab stop.
      this.addEmptyLines(1);
      Paragraph paragraph = createParagraph(driverSign, this.contentFontSmall, 0);
      paragraph.setTabSettings(new TabSettings(200.0F));
      paragraph.add(com.itextpdf.text.Chunk.TABBING);
      paragraph.add(new com.itextpdf.text.Chunk(authSign));
      try { this.document.add(paragraph); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
   }

   public void writeTitle(String title)
   {
      this.addEmptyLines(1);
      // Alignment 1 centers the title; the other paragraphs use 0, which is left alignment.
      try { this.document.add(createParagraph(title, this.titleFont, 1)); } catch (com.itextpdf.text.DocumentException e) { throw new com.itextpdf.text.ExceptionConverter(e); }
   }

   public void writeVehicle(String name, String regNr, String user, String fuelString)
   {
      // Name, registration and user fill rows 0 to 2 of the left column.
      titleTableCells[0][0].setPhrase(createParagraph(name, this.contentFontSmall, 0));
      titleTableCells[1][0].setPhrase(createParagraph(regNr, this.contentFontSmall, 0));
      titleTableCells[2][0].setPhrase(createParagraph(user, this.contentFontSmall, 0));
   }

   public final PdfPCell getCell(Phrase phrase)
   {
      PdfPCell cellz2_2 = new PdfPCell(phrase);
      cellz2_2.setBorder(0);
      return cellz2_2;
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      // The cast to T is erased, so the original exception is thrown unchanged, and the
      // RuntimeException return type lets callers write throw rethrow(e).
      throw (T)thrown;
   }

   static {
      new DefaultsMarker(null);
   }
}
