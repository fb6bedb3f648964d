/*
 * Map display modes, each with a stable id, a label resource and a separate type constant. The ids
 * run 0 to 3 in declaration order but the type constants do not follow that order, so the two
 * values are not interchangeable; get returns null for unknown ids.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum MapType {

	NORMAL(0, R.string.str_map_type_normal, 1), // NORMAL
	HYBRID(1, R.string.str_map_type_hybrid, 4), // HYBRID
	SATELLITE(2, R.string.str_map_type_satellite, 2), // SATELLITE
	TERRAIN(3, R.string.str_map_type_terrain, 3); // TERRAIN
	
	public static final SparseArray byId = new SparseArray();
	static {
		for (MapType t : EnumSet.allOf(MapType.class)) {
			byId.put(t.getId(), t);
		}
	}
	
	public final int id;
	public final int stringResourceId;
	public final int typeConstantId;
	
	private MapType(int id, int stringResourceId, int typeConstantId) {
		this.id = id;
		this.stringResourceId = stringResourceId;
		this.typeConstantId = typeConstantId;
	}
	
	public static MapType get(int id) {
		return (MapType)byId.get(id);
	}
	
	public int getId() {
		return id;
	}

	public int getStringResourceId() {
		return stringResourceId;
	}
	
	public int getTypeConstantId() {
		return typeConstantId;
	}

}
