/*
 * Lists trip types with ids 1 to 3 and label resources; ids start at 1, so get(0) returns null, as
 * does any id above 3.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum TripType {
    PRIVATE(1, R.string.str_trip_type_private),
    BUSINESS(2, R.string.str_trip_type_business),
	NOTASSIGNED(3, R.string.str_trip_type_notassigned);

	public static final SparseArray<TripType> byId = new SparseArray<>();

	static {
		for (TripType tripType : EnumSet.allOf(TripType.class)) {
			byId.put(tripType.getId(), tripType);
		}
	}

	public final int id;
	public final int labelResId;

	TripType(final int id, final int labelResId) {
		this.id = id;
		this.labelResId = labelResId;
	}

	public static TripType get(final int id) {
		return byId.get(id);
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns labelResId, the resource passed as the constructor's second argument.
	 */
	public int getStringResourceId() {
		return labelResId;
	}
}
