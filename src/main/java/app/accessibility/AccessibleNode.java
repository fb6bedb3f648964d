package app.accessibility;

import java.util.HashMap;

import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;

/**
 * Node with a role, an id and attributes keyed by PdfName values.
 */
public interface AccessibleNode {
    PdfObject getAccessibleAttribute(PdfName key);

    HashMap<PdfName, PdfObject> getAccessibleAttributes();

    com.itextpdf.text.AccessibleElementId getId();

    PdfName getRole();

    boolean isInline();

    void setAccessibleAttribute(PdfName key, PdfObject attribute);

    void setId(com.itextpdf.text.AccessibleElementId nodeId);

    void setRole(PdfName role);
}
