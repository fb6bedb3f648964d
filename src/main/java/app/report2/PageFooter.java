package app.report2;

import o9.w_2;

import u9.c0_2;
import u9.f3_2;
import u9.f4_2;
import u9.h1_2;
import u9.m3_2;
import u9.r2_2;
import u9.z2_2;
import u9.z3_2;

/**
 * Page number footer.
 */
public final class PageFooter extends m3_2 {

    /**
     * Placeholder for the total page count; it stays blank until the document closes.
     */
    public z3_2 pageCountTemplate;
    public o9.q_2 pageCountImage;
    public o9.n_2 font;

    public PageFooter() {
        font = new o9.n_2(o9.m_2.TIMES_ROMAN, 10);
    }

    /**
     * The template is reserved here and filled only in onCloseDocument, once the last page number
     * is known.
     */
    @Override
    public void onOpenDocument(f4_2 writer, o9.h_2 document) {
        pageCountTemplate = writer.getDirectContent().createTemplate(30, 16);
        try {
            pageCountImage = o9.q_2.getInstance(pageCountTemplate);
            pageCountImage.setRole(r2_2.x);
            // Footer text uses 8 points from here on, replacing the 10-point font set in the
            // constructor.
            font = new o9.n_2(o9.m_2.TIMES_ROMAN, 8);
        } catch (o9.i_2 e) {
            throw new o9.l_2(e);
        }
    }

    @Override
    public void onEndPage(f4_2 writer, o9.h_2 document) {
        f3_2 table = new f3_2(3);
        try {
            table.setWidths(new int[]{24, 24, 2});
            table.setTotalWidth(770);
            table.getDefaultCell().setFixedHeight(20);
            table.getDefaultCell().setBorder(0);

            table.addCell(new w_2("", font));
            table.getDefaultCell().setHorizontalAlignment(2);
            // Writes "N /" on each page; the image cell after it shows the shared total, giving "N
            // / total".
            table.addCell(new w_2(String.format("%d /", writer.getPageNumber()), font));
            z2_2 cell = new z2_2(pageCountImage);
            cell.setBorder(0);
            table.addCell(cell);
            h1_2 canvas = writer.getDirectContent();

            canvas.beginMarkedContentSequence(r2_2.x);
            table.writeSelectedRows(0, -1, 36, 30, canvas);
            canvas.endMarkedContentSequence();
        } catch (o9.i_2 e) {
            throw new o9.l_2(e);
        }
    }

    @Override
    public void onCloseDocument(f4_2 writer, o9.h_2 document) {
        // Runs once at close, so every page's placeholder shows the page number reached at that
        // point.
        c0_2.showTextAligned(pageCountTemplate, 0, new w_2(String.valueOf(writer.getPageNumber()), font), 2, 6, 0);
    }
}
