/*
 * Value kinds an entry can show, each with a stable id, a ratio flag, a decimal-place count and a
 * label resource. The two price ratios use 3 decimal places and the rest use 2.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum EntryField {

	CONSUMPTION(1, true, 2, R.string.str_dashboard_velmetro_type_consumption),
	PRICE_PER_DISTANCE(2, true, 3, R.string.str_dashboard_velmetro_type_price_per_distance),
	PRICE_PER_UNIT(3, true, 3, R.string.str_dashboard_velmetro_type_price_per_unit),
	COST(4, false, 2, R.string.str_dashboard_velmetro_type_cost),
	AMOUNT(5, false, 2, R.string.str_dashboard_velmetro_type_amount);

	public static final SparseArray byId = new SparseArray();

	static {
		for (EntryField t : EnumSet.allOf(EntryField.class)) {
			byId.put(t.getId(), t);
		}
	}

	public final int id;
	public final boolean ratio;
	public final int decimalPlaces;
	public final int stringResourceId;

	private EntryField(
			int id,
			boolean ratio,
			int decimalPlaces,
			int stringResourceId) {
		this.id = id;
		this.ratio = ratio;
		this.decimalPlaces = decimalPlaces;
		this.stringResourceId = stringResourceId;
	}

	/**
	 * Returns null for ids outside 1 to 5.
	 */
	public static EntryField get(int id) {
		return (EntryField) byId.get(id);
	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public int getId() {
		return id;
	}

	public int getStringResourceId() {
		return stringResourceId;
	}

	/**
	 * Returns the ratio flag, which is true only for CONSUMPTION, PRICE_PER_DISTANCE and
	 * PRICE_PER_UNIT.
	 */
	public boolean isPit() {
		return ratio;
	}

}
