/*
 * Draws an "n / total" footer on each PDF page as an iText page event. The total is not known
 * while pages are written, so onOpenDocument creates a small template that every footer embeds as
 * an image. onCloseDocument writes writer.getPageNumber() into that template once, and every page
 * then shows that same value. The footer is tagged as an artifact, so it stays out of the
 * document's tagged content.
 */
package app.report2;

import com.itextpdf.text.Phrase;

import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfTemplate;

/**
 * Page number footer.
 */
public final class PageFooter extends PdfPageEventHelper {

    public PdfTemplate pageCountTemplate;
    public com.itextpdf.text.Image pageCountImage;
    public com.itextpdf.text.Font font;

    public PageFooter() {
        font = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 10);
    }

    @Override
    public void onOpenDocument(PdfWriter writer, com.itextpdf.text.Document document) {
        // A 30 by 16 pt template with room for the page count, filled only when the document
        // closes.
        pageCountTemplate = writer.getDirectContent().createTemplate(30, 16);
        try {
            pageCountImage = com.itextpdf.text.Image.getInstance(pageCountTemplate);
            pageCountImage.setRole(PdfName.ARTIFACT);
            // Replaces the constructor's 10 pt font, so footers are drawn in 8 pt.
            font = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 8);
        } catch (com.itextpdf.text.DocumentException e) {
            throw new com.itextpdf.text.ExceptionConverter(e);
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, com.itextpdf.text.Document document) {
        PdfPTable table = new PdfPTable(3);
        try {
            // Three columns in the ratio 24:24:2 across 770 pt: an empty left cell, the
            // right-aligned "n /" text, and the template image that holds the total.
            table.setWidths(new int[]{24, 24, 2});
            table.setTotalWidth(770);
            table.getDefaultCell().setFixedHeight(20);
            table.getDefaultCell().setBorder(0);

            table.addCell(new Phrase("", font));
            // Alignment 2 is right alignment, so the page number sits next to the total.
            table.getDefaultCell().setHorizontalAlignment(2);
            table.addCell(new Phrase(String.format("%d /", writer.getPageNumber()), font));
            PdfPCell cell = new PdfPCell(pageCountImage);
            cell.setBorder(0);
            table.addCell(cell);
            PdfContentByte canvas = writer.getDirectContent();

            canvas.beginMarkedContentSequence(PdfName.ARTIFACT);
            // Writes every row with the table's top-left corner at x 36, y 30 from the bottom of
            // the page, inside an artifact marked-content sequence.
            table.writeSelectedRows(0, -1, 36, 30, canvas);
            canvas.endMarkedContentSequence();
        } catch (com.itextpdf.text.DocumentException e) {
            throw new com.itextpdf.text.ExceptionConverter(e);
        }
    }

    @Override
    public void onCloseDocument(PdfWriter writer, com.itextpdf.text.Document document) {
        // Right-aligns the count at x 2, y 6 inside the template, with no rotation.
        ColumnText.showTextAligned(pageCountTemplate, 0, new Phrase(String.valueOf(writer.getPageNumber()), font), 2, 6, 0);
    }
}
