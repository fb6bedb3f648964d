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

    o9.a_2 getId();

    PdfName getRole();

    boolean isInline();

    void setAccessibleAttribute(PdfName key, PdfObject attribute);

    void setId(o9.a_2 nodeId);

    void setRole(PdfName role);
}
