/*
 * Holds a row id, two double quantities, a name and registry number.
 */
package app.storage;

import app.data.Record;

public final class TripRecord extends Record {
	public int rowId;
	public double quantityA;
	public double quantityB;
	public String name;
	public String registryNumber;
}
