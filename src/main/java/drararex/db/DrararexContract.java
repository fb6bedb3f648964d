/*
 * Holds one array of column names for each table of the drararex database. Each array starts with
 * BaseColumns._ID and lists the other columns in the same order as the CREATE TABLE statements in
 * DrararexDatabaseHelper.onCreate. That way an array index matches the column's position in the
 * table definition. A new column therefore has to go into the CREATE statement, a new onUpgrade
 * step and the matching array together.
 */
package drararex.db;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns lets the arrays use _ID ("_id") without qualifying it. Because the
 * class is abstract, it cannot be instantiated directly; it only carries static arrays.
 */
public abstract class DrararexContract implements BaseColumns {

    public final static String[] companyColumns = {
            _ID,
            "name",
            "registry_nbr"};

    /**
     * Columns of CAR. The per-tank fuel unit and consumption columns sit next to the older single
     * fuel_unit_id and consumption_id, which the version 13 upgrade copies into both tanks.
     */
    public final static String[] carColumns = {
            _ID,
            "name",
            "registry_nbr",
            "owner_type_id",
            "odometer_value",
            "description",
            "distance_unit_id",
            "fuel_unit_id",
            "tank_1_fuel_unit_id",
            "tank_2_fuel_unit_id",
            "number_of_tanks",
            "tank_1_fuel_type_id",
            "tank_2_fuel_type_id",
            "consumption_id",
            "tank_1_consumption_id",
            "tank_2_consumption_id",
            "distance_factor",
            "reimbursement_rate",
            "fringe_benefit_rate"};

    public final static String[] reasonColumns = {
            _ID,
            "name",
            "template_trip_id"};

    /**
     * Columns of TRIP. car_id, reason_id, address_start_id, address_end_id and route_id hold _id
     * values from CAR, REASON, ADDRESS and ROUTES.
     */
    public final static String[] tripColumns = {
            _ID,
            "type_id",
            "car_id",
            "reason_id",
            "time_start",
            "time_end",
            "odometer_start",
            "odometer_end",
            "address_start_id",
            "address_end_id",
            "notes",
            "route_id"};

    public final static String[] addressColumns = {
            _ID,
            "name",
            "address",
            "latitude",
            "longitude"};

    /**
     * Columns of ROUTES. In the table definition, points through bearings are BLOB columns and
     * route is TEXT.
     */
    public final static String[] routeColumns = {
            _ID,
            "trip_id",
            "route",
            "points",
            "time_shifts",
            "speeds",
            "elevations",
            "bearings"};

    public final static String[] eventColumns = {
            _ID,
            "route_id",
            "type_id",
            "time",
            "duration",
            "latitude",
            "longitude",
            "distance",
            "sum_of_speed",
            "count_of_speed",
            "max_speed"};

    /**
     * amount_in_litres is stored as named, whatever fuel unit the car uses; full_tank and
     * last_velmetro_missing are INTEGER columns.
     */
    public final static String[] velmetroColumns = {
            _ID,
            "time",
            "car_id",
            "tank_number",
            "odometer",
            "amount_in_litres",
            "total_cost",
            "full_tank",
            "last_velmetro_missing",
            "notes",
            "latitude",
            "longitude"};

}
