/*
 * Three export formats identified by stable ids 1 to 3; get maps an id back to its constant and
 * returns null for any other id.
 */
package app.model;

import android.util.SparseArray;

import java.util.EnumSet;

public enum ExportFormat {
	
	PDF(1), XLS(2), CSV(3);
	
	public static final SparseArray byId = new SparseArray();
	static {
		for (ExportFormat f : EnumSet.allOf(ExportFormat.class)) {
			byId.put(f.getId(), f);
		}
	}
	
	public final int id;
	
	private ExportFormat(int id) {
		this.id = id;
	}
	
	public static ExportFormat get(int id) {
		return (ExportFormat)byId.get(id);
	}

	public int getId() {
		return id;
	}
	
}
