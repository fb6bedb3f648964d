/*
 * Trip lifecycle events with stable ids 1 to 4; get maps an id back to its event and returns null
 * for any other id.
 */
package app.model;

import android.util.SparseArray;

import java.util.EnumSet;

public enum TripEventType {

	START(1), PAUSE(2), RESUME(3), STOP(4);

	public static final SparseArray byId = new SparseArray();
	static {
		for (TripEventType e : EnumSet.allOf(TripEventType.class)) {
			byId.put(e.getId(), e);
		}
	}

	public final int id;

	private TripEventType(int id) {
		this.id = id;
	}

	public static TripEventType get(int id) {
		return (TripEventType) byId.get(id);
	}

	public int getId() {
		return id;
	}

}
