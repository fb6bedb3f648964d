/*
 * A Record carrying one text label and its integer row id.
 */
package app.storage;

import app.data.Record;

public final class LabelRow extends Record {

    public String label;
    public int rowId;
}
