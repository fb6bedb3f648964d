/*
 * Two distance units with stable ids, display resources and conversion factors: factor for the
 * main unit and fractionFactor for the small unit. The conversion methods return the amount
 * unchanged when originUnit is this unit. Otherwise they multiply by this constant's own factor,
 * so with only two constants a different origin means the other unit. getDefault picks MIL for a
 * default country of US or GB and KM for any other.
 */
package app.model;

import android.util.SparseArray;

import app.core.LocaleHelper;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum DistanceUnit {

	KM(0, 1.609344D, R.string.distance_unit_km,R.string.distance_unit_km_lbl, R.string.distance_speed_unit_km, 0.3048D, R.string.distance_unit_m),
	MIL(1, 0.621371192D, R.string.distance_unit_mi, R.string.distance_unit_mi_lbl, R.string.distance_speed_unit_mi, 3.280839895D, R.string.distance_unit_ft);
	
	/**
	 * Keyed by id; get returns null for any id other than 0 or 1.
	 */
	public static final SparseArray byId = new SparseArray();
	static {
		for (DistanceUnit u : EnumSet.allOf(DistanceUnit.class)) {
			byId.put(u.getId(), u);
		}
	}
	
	public final int id;
	public final double factor;
	public final int abbrStringResourceId;
	public final int stringResourceId;
	public final int speedStringResourceId;
	public final double fractionFactor;
	public final int fractionAbbrStringResourceId;
	
	private DistanceUnit(int id, double factor, int abbrStringResourceId, int stringResourceId, int speedStringResourceId, double fractionFactor, int fractionAbbrStringResourceId) {
		this.id = id;
		this.factor = factor;
		this.abbrStringResourceId = abbrStringResourceId;
		this.stringResourceId = stringResourceId;
		this.speedStringResourceId = speedStringResourceId;
		this.fractionFactor = fractionFactor;
		this.fractionAbbrStringResourceId = fractionAbbrStringResourceId;
	}
	
	public static DistanceUnit get(int id) {
		return (DistanceUnit)byId.get(id);
	}

	public static DistanceUnit getDefault() {
		// default distance unit based on default country
		String country = LocaleHelper.getDefaultCountry();
		
		// The comparison ignores case, so "us" and "US" both select MIL.
		if (country.equalsIgnoreCase("US")
				|| country.equalsIgnoreCase("GB")) {
			return MIL;
		}
		return KM;
	}

	public int getAbbrStringResourceId() {
		return abbrStringResourceId;
	}
	
	/**
	 * Example: KM.getFactoredAmount(10, MIL) computes 16.09344, and the int cast truncates it to
	 * 16.
	 */
	public int getFactoredAmount(int amount, DistanceUnit originUnit) {
		
		if (originUnit == this) {
			return amount;
		} else {
			// convert from current unit to origin unit
			return (int)(amount * factor);
		}
		
	}
	
	public double getFactoredAmountAsDouble(double amount, DistanceUnit originUnit) {
		
		if (originUnit == this) {
			return amount;
		} else {
			// convert from current unit to origin unit
			return amount * factor;
		}
		
	}

	public int getFractionAbbrStringResourceId() {
		return fractionAbbrStringResourceId;
	}

	/**
	 * Example: MIL.getFractionFactoredAmount(100, KM) returns about 328.08; with KM as this unit
	 * the multiplier is 0.3048 instead.
	 */
	public double getFractionFactoredAmount(double amount, DistanceUnit originUnit) {
		if (originUnit == this) {
			return amount;
		} else {
			// convert from current unit to origin fraction unit
			return amount * fractionFactor;
		}		
	}

	public int getId() {
		return id;
	}

	public int getSpeedStringResourceId() {
		return speedStringResourceId;
	}
	
	public int getStringResourceId() {
		return stringResourceId;
	}
	
}
