/*
 * Six fuel types, each with a stable id from 0 to 5 and a display string resource. get resolves an
 * id through byId and returns null for unknown ids, so changing an id breaks lookups of values
 * that already hold it.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum FuelType {

	PETROL(0, R.string.str_fuel_type_petrol),
	DIESEL(1, R.string.str_fuel_type_diesel),
	GAS(2, R.string.str_fuel_type_gas),
	ETHANOL(3, R.string.str_fuel_type_ethanol),
	ELECTRIC(4, R.string.str_fuel_type_electric),
	ADBLUE(5, R.string.str_fuel_type_adblue);
	
	public static final SparseArray byId = new SparseArray();
	static {
		for (FuelType t : EnumSet.allOf(FuelType.class)) {
			byId.put(t.getId(), t);
		}
	}
	
	public final int id;
	public final int stringResourceId;
	
	private FuelType(int id, int stringResourceId) {
		this.id = id;
		this.stringResourceId = stringResourceId;
	}
	
	public static FuelType get(int id) {
		return (FuelType)byId.get(id);
	}

	public int getId() {
		return id;
	}
	
	public int getStringResourceId() {
		return stringResourceId;
	}

}
