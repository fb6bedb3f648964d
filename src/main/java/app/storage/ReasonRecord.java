/*
 * Plain row for a reason: row id, name and template trip id.
 */
package app.storage;

import app.data.Record;

public final class ReasonRecord extends Record {
	public int rowId;
	public String name;
	public int templateTripId;
}
