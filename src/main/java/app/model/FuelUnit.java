/*
 * Fuel quantity units with paired factors: unitsPerLitre converts litres into the unit and
 * litresPerUnit converts back, and both are 1 for LITRE and KWH. getAmountInLitres and
 * getAmountInOriginUnit return a zero input unchanged. ConsumptionUnitResolver branches on these
 * constants' ordinals, so their order matters.
 */
package app.model;

import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import java.util.EnumSet;

public enum FuelUnit {

	LITRE(0, 1D, 1D, R.string.str_fuel_unit_litre, R.string.str_fuel_unit_litre_lbl),
	GAL_US(1, 0.2641720523581484D, 3.785411784D, R.string.str_fuel_unit_gal_us, R.string.str_fuel_unit_gal_us_lbl),
	GAL_UK(2, 0.219969235D, 4.546090281D, R.string.str_fuel_unit_gal_uk, R.string.str_fuel_unit_gal_uk_lbl),
	KWH(3, 1D, 1D, R.string.str_fuel_unit_kwh, R.string.str_fuel_unit_kwh_lbl);
	
	public static final SparseArray byId = new SparseArray();
	
	static {
		for (FuelUnit u : EnumSet.allOf(FuelUnit.class)) {
			byId.put(u.getId(), u);
		}
	}
	
	public final int id;
	public final double unitsPerLitre;
	public final double litresPerUnit;
	public final int abbrStringResourceId;
	public final int stringResourceId;
		
	private FuelUnit(int id, double unitsPerLitre, double litresPerUnit, int abbrStringResourceId, int stringResourceId) {
		this.id = id;
		this.unitsPerLitre = unitsPerLitre;
		this.litresPerUnit = litresPerUnit;
		this.abbrStringResourceId = abbrStringResourceId;
		this.stringResourceId = stringResourceId;
	}
	
	public static FuelUnit get(int id) {
		return (FuelUnit)byId.get(id);
	}

	public int getAbbrStringResourceId() {
		return abbrStringResourceId;
	}

	/**
	 * Example: GAL_US.getAmountInLitres(10) returns 37.85411784.
	 */
	public double getAmountInLitres(double originAmount) {
		return originAmount == 0d ? originAmount : originAmount * litresPerUnit;
	}

	public double getAmountInOriginUnit(double litres) {
		return litres == 0d ? litres : litres * unitsPerLitre;
	}

	/**
	 * Uses unitsPerLitre whatever unit originUnit is; for example
	 * GAL_UK.getFactoredAmountAsDouble(10, LITRE) returns 2.19969235, while an equal origin
	 * returns the amount as is.
	 */
	public double getFactoredAmountAsDouble(double amount, FuelUnit originUnit) {
		if (originUnit == this) {
			return amount;
		} else {
			// convert from current unit to origin unit
			return amount * unitsPerLitre;
		}
	}

	public int getId() {
		return id;
	}

	public int getStringResourceId() {
		return stringResourceId;
	}

}
