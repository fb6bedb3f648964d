/*
 * Seven bare validation outcomes with no fields; name and ordinal identify each.
 */
package app.model;

public enum ValidationError {

	CAR_EMPTY,
	ODOMETER_NOT_CHRONOLOTICAL,
	DATE_NOT_CHRONOLOTICAL, 
	FUEL_AMOUNT_ZERO, 
	UNIT_COST_ZERO, 
	TOTAL_COST_ZERO, 
	AMOUNTS_NOT_MATCHING
	
}
