/*
 * Converts cars, addresses, expenses, trips, trip templates and fillups to and from Android
 * Bundles made of flat string keys. Each reader takes a key with a fallback default. Each writer
 * puts the same key names, and composite objects merge their nested bundles with putAll, so car,
 * reason and address keys share one namespace with the parent's keys. Plain, start and end
 * addresses use separate key sets so that several fit in one Bundle. mapRecordedTrip starts from
 * mapTrip's output and then overwrites fields with values from live recording data.
 */
package app.mapping;

import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.data.CompressedRoute;
import app.data.Car;
import app.data.Expense;
import app.data.ExpenseType;
import app.data.Fillup;
import app.data.Trip;
import app.data.TripTemplate;

import app.model.ConsumptionType;
import app.model.ConsumptionUnitResolver;
import app.model.DistanceUnit;
import app.model.FuelType;
import app.model.FuelUnit;
import app.model.TripType;

import app.recording.TripData;

import app.format.FormatUtils;

public abstract class BundleMappers {
    /**
     * Reads the unprefixed address keys. A missing id falls back to -1, missing strings to "" and
     * missing coordinates to 0.0, so an absent address yields a blank record with id -1.
     */
    public static Address mapAddress(Bundle bundle) {
        Address address = new Address(bundle.getString("address_name", ""), bundle.getString("address", ""));
        address.setId(bundle.getInt("address_id", -1));
        address.setLatitude(bundle.getDouble("address_latitude", 0.0d));
        address.setLongitude(bundle.getDouble("address_longitude", 0.0d));
        return address;
    }

    /**
     * Same defaults as mapAddress but with end-prefixed keys, so an end address can sit beside a
     * start address in one trip Bundle without overwriting it.
     */
    public static Address mapAddressEnd(Bundle bundle) {
        Address address = new Address(bundle.getString("address_name_end", ""), bundle.getString("address_end", ""));
        address.setId(bundle.getInt("address_end_id", -1));
        address.setLatitude(bundle.getDouble("address_end_latitude", 0.0d));
        address.setLongitude(bundle.getDouble("address_end_longitude", 0.0d));
        return address;
    }

    /**
     * Start-prefixed counterpart of mapAddressEnd, read by mapTrip for the trip's origin.
     */
    public static Address mapAddressStart(Bundle bundle) {
        Address address = new Address(bundle.getString("address_name_start", ""), bundle.getString("address_start", ""));
        address.setId(bundle.getInt("address_start_id", -1));
        address.setLatitude(bundle.getDouble("address_start_latitude", 0.0d));
        address.setLongitude(bundle.getDouble("address_start_longitude", 0.0d));
        return address;
    }

    /**
     * Enum-valued fields are stored as ids and turned back through each type's get lookup.
     * Defaults are the business owner type, one tank, litre and petrol for tank 1, and the default
     * distance unit.
     */
    public static Car mapCar(Bundle bundle) {
        Car car = new Car(bundle.getString("car_name", ""));
        car.setId(bundle.getInt("car_id", 0));
        // The distance unit must be set before the consumption lines below, because their defaults
        // are computed from car.getDistanceUnit().
        car.setDistanceUnit(DistanceUnit.get(bundle.getInt("car_distance_unit_value", DistanceUnit.getDefault().getId())));
        car.setRegistryNbr(bundle.getString("car_reg_nbr", ""));
        car.setOdometer(bundle.getDouble("car_odometer"));
        car.setOwnerType(TripType.get(bundle.getInt("car_owner_type_value", TripType.BUSINESS.getId())));
        car.setDescription(bundle.getString("car_description", ""));
        car.setNbrOfTanks(bundle.getInt("car_number_of_tanks_value", 1));
        car.setTank1FuelUnit(FuelUnit.get(bundle.getInt("car_tank_1_fuel_unit_value", FuelUnit.LITRE.getId())));
        // Unlike tank 1, this read has no explicit default, so an absent key passes 0 to
        // FuelUnit.get.
        car.setTank2FuelUnit(FuelUnit.get(bundle.getInt("car_tank_2_fuel_unit_value")));
        car.setTank1FuelType(FuelType.get(bundle.getInt("car_tank_1_fuel_type_value", FuelType.PETROL.getId())));
        car.setTank2FuelType(FuelType.get(bundle.getInt("car_tank_2_fuel_type_value", FuelType.PETROL.getId())));
        ConsumptionUnitResolver consumptionUnitResolver = ConsumptionType.resolver;
        // The default consumption id comes from the tank's fuel unit and the car's distance unit,
        // which were set above. A stored id overrides it, but the default is still evaluated on
        // every call.
        car.setTank1Consumption(consumptionUnitResolver.get(bundle.getInt("car_tank_1_consumption_value", consumptionUnitResolver.get(car.getTank1FuelUnit(), car.getDistanceUnit()).getId())));
        car.setTank2Consumption(consumptionUnitResolver.get(bundle.getInt("car_tank_2_consumption_value", consumptionUnitResolver.get(car.getTank2FuelUnit(), car.getDistanceUnit()).getId())));
        // getDouble without a default returns 0.0 when the key is absent, so a Bundle missing
        // these keys gives a car with zero factor and rates.
        car.setDistanceFactor(bundle.getDouble("car_distance_factor"));
        car.setReimbursementRate(bundle.getDouble("car_reimbursement_rate"));
        car.setFringeBenefitRate(bundle.getDouble("car_fringe_benefit_rate"));
        return car;
    }

    /**
     * The expense's car is rebuilt from the same Bundle's car_ keys, so the Bundle must have been
     * built by mapExpense(Expense) or carry those keys some other way.
     */
    public static Expense mapExpense(Bundle bundle) {
        Expense expense = new Expense();
        expense.setId(bundle.getInt("expenses_id", -1));
        expense.setCar(mapCar(bundle));
        // The type is built with an empty name, and its id and name are then set from
        // expense_type_id and expense_type_name.
        ExpenseType expenseType = new ExpenseType("");
        expenseType.setId(bundle.getInt("expense_type_id", -1));
        expenseType.setName(bundle.getString("expense_type_name", ""));
        expense.setType(expenseType);
        // An absent time reads as 0L.
        expense.setTime(bundle.getLong("expenses_time"));
        expense.setCost(bundle.getDouble("expenses_cost", 0.0d));
        expense.setOdometer(bundle.getDouble("expense_odometer"));
        // getString without a default returns null when the key is absent, unlike trip_notes and
        // velmetro_notes, which fall back to "".
        expense.setNotes(bundle.getString("expense_notes"));
        return expense;
    }

    /**
     * The id defaults to -2 when absent, which differs from the -1 that mapRecordedTrip writes.
     */
    public static Trip mapTrip(Bundle bundle) {
        Trip trip = new Trip();
        trip.setId(bundle.getInt("trip_id", -2));
        trip.setCar(mapCar(bundle));
        TripTemplate reason = new TripTemplate(bundle.getString("reason_name", ""));
        reason.setId(bundle.getInt("reason_id", -1));
        trip.setReason(reason);
        // An absent trip_type_id passes 0 to TripType.get, while mapTrip(Trip) writes BUSINESS's
        // id when the type is null.
        trip.setType(TripType.get(bundle.getInt("trip_type_id", 0)));
        trip.setTimeStart(bundle.getLong("time_start", 0L));
        trip.setTimeEnd(bundle.getLong("time_end"));
        trip.setOdometerStart(bundle.getDouble("odometer_start", 0.0d));
        trip.setOdometerEnd(bundle.getDouble("odometer_end", 0.0d));
        trip.setNotes(bundle.getString("trip_notes", ""));
        trip.setRouteId(bundle.getInt("trip_route_id", 0));
        // Start and end addresses come from their prefixed keys, so both survive in one Bundle.
        trip.setAddressStart(mapAddressStart(bundle));
        trip.setAddressEnd(mapAddressEnd(bundle));
        return trip;
    }

    /**
     * Fillups use the velmetro_ key prefix. The tank number defaults to 1, full tank to true and
     * the missing-last-fill flag to false.
     */
    public static Fillup mapVelmetro(Bundle bundle) {
        Fillup fillup = new Fillup();
        fillup.setId(bundle.getInt("velmetro_id", -1));
        fillup.setCar(mapCar(bundle));
        fillup.setTime(bundle.getLong("velmetro_time"));
        fillup.setTankNumber(bundle.getInt("velmetro_tank_number_value", 1));
        fillup.setOdometer(bundle.getDouble("velmetro_odometer"));
        fillup.setAmount(bundle.getDouble("velmetro_amount", 0.0d));
        fillup.setTotalCost(bundle.getDouble("velmetro_total_cost", 0.0d));
        fillup.setUnitCost(bundle.getDouble("velmetro_unit_cost", 0.0d));
        fillup.setFullTank(bundle.getBoolean("velmetro_is_full_tank", true));
        fillup.setLastVelmetroMissing(bundle.getBoolean("velmetro_is_last_filling_missing", false));
        fillup.setNotes(bundle.getString("velmetro_notes", ""));
        fillup.setLatitude(bundle.getDouble("velmetro_latitude"));
        fillup.setLongitude(bundle.getDouble("velmetro_longitude"));
        return fillup;
    }

    /**
     * A null address gives an empty Bundle, so callers merging it with putAll add no keys, and a
     * later read falls back to id -1 and empty strings.
     */
    public static Bundle mapAddress(Address address) {
        if (address == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("address_id", address.getId());
        bundle.putString("address", address.getAddress());
        bundle.putString("address_name", address.getName());
        bundle.putDouble("address_latitude", address.getLatitude());
        bundle.putDouble("address_longitude", address.getLongitude());
        return bundle;
    }

    public static Bundle mapAddressEnd(Address address) {
        if (address == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("address_end_id", address.getId());
        bundle.putString("address_end", address.getAddress());
        bundle.putString("address_name_end", address.getName());
        bundle.putDouble("address_end_latitude", address.getLatitude());
        bundle.putDouble("address_end_longitude", address.getLongitude());
        return bundle;
    }

    public static Bundle mapAddressStart(Address address) {
        if (address == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("address_start_id", address.getId());
        bundle.putString("address_start", address.getAddress());
        bundle.putString("address_name_start", address.getName());
        bundle.putDouble("address_start_latitude", address.getLatitude());
        bundle.putDouble("address_start_longitude", address.getLongitude());
        return bundle;
    }

    /**
     * A null car is replaced by a blank Car, so all car keys are still written. Owner type and
     * distance unit fall back to BUSINESS and the default unit when null. Tank units, types and
     * consumptions are dereferenced without checks, so the Car must supply non-null values for
     * them.
     */
    public static Bundle mapCar(Car car) {
        TripType tripType;
        if (car == null) {
            car = new Car("");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("car_id", car.getId());
        bundle.putString("car_name", car.getName());
        bundle.putString("car_reg_nbr", car.getRegistryNbr());
        TripType ownerType = car.getOwnerType();
        if (ownerType == null) {
            tripType = TripType.BUSINESS;
        } else {
            tripType = car.getOwnerType();
        }
        bundle.putInt("car_owner_type_value", tripType.getId());
        bundle.putDouble("car_odometer", car.getOdometer());
        bundle.putString("car_description", car.getDescription());
        DistanceUnit distanceUnit = car.getDistanceUnit();
        if (distanceUnit == null) {
            distanceUnit = DistanceUnit.getDefault();
        }
        bundle.putInt("car_distance_unit_value", distanceUnit.getId());
        bundle.putInt("car_number_of_tanks_value", car.getNbrOfTanks());
        bundle.putInt("car_tank_1_fuel_unit_value", car.getTank1FuelUnit().getId());
        bundle.putInt("car_tank_2_fuel_unit_value", car.getTank2FuelUnit().getId());
        bundle.putInt("car_tank_1_fuel_type_value", car.getTank1FuelType().getId());
        bundle.putInt("car_tank_2_fuel_type_value", car.getTank2FuelType().getId());
        bundle.putInt("car_tank_1_consumption_value", car.getTank1Consumption().getId());
        bundle.putInt("car_tank_2_consumption_value", car.getTank2Consumption().getId());
        bundle.putDouble("car_distance_factor", car.getDistanceFactor());
        bundle.putDouble("car_reimbursement_rate", car.getReimbursementRate());
        bundle.putDouble("car_fringe_benefit_rate", car.getFringeBenefitRate());
        return bundle;
    }

    /**
     * The expense and its type must be non-null. Its car may be null, because mapCar substitutes a
     * blank one.
     */
    public static Bundle mapExpense(Expense expense) {
        Bundle bundle = new Bundle();
        bundle.putInt("expenses_id", expense.getId());
        bundle.putAll(mapCar(expense.getCar()));
        bundle.putAll(mapExpenseType(expense.getType()));
        bundle.putLong("expenses_time", expense.getTime());
        bundle.putDouble("expenses_cost", expense.getCost());
        bundle.putDouble("expense_odometer", expense.getOdometer());
        bundle.putString("expense_notes", expense.getNotes());
        return bundle;
    }

    public static Bundle mapExpenseType(ExpenseType expenseType) {
        Bundle bundle = new Bundle();
        bundle.putInt("expense_type_id", expenseType.getId());
        bundle.putString("expense_type_name", expenseType.getName());
        return bundle;
    }

    /**
     * Writes the same velmetro_ keys that mapVelmetro(Bundle) reads, with the car's keys merged in
     * through mapCar.
     */
    public static Bundle mapVelmetro(Fillup fillup) {
        Bundle bundle = new Bundle();
        bundle.putInt("velmetro_id", fillup.getId());
        bundle.putAll(mapCar(fillup.getCar()));
        bundle.putLong("velmetro_time", fillup.getTime());
        bundle.putInt("velmetro_tank_number_value", fillup.getTankNumber());
        bundle.putDouble("velmetro_odometer", fillup.getOdometer());
        bundle.putDouble("velmetro_amount", fillup.getAmount());
        bundle.putDouble("velmetro_unit_cost", fillup.getUnitCost());
        bundle.putDouble("velmetro_total_cost", fillup.getTotalCost());
        bundle.putBoolean("velmetro_is_full_tank", fillup.isFullTank());
        bundle.putBoolean("velmetro_is_last_filling_missing", fillup.isLastVelmetroMissing());
        bundle.putString("velmetro_notes", fillup.getNotes());
        bundle.putDouble("velmetro_latitude", fillup.getLatitude());
        bundle.putDouble("velmetro_longitude", fillup.getLongitude());
        return bundle;
    }

    /**
     * A null template gives an empty Bundle, so the reader later gets reason id -1 and an empty
     * name.
     */
    public static Bundle mapReason(TripTemplate tripTemplate) {
        if (tripTemplate == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("reason_id", tripTemplate.getId());
        bundle.putString("reason_name", tripTemplate.getName());
        return bundle;
    }

    /**
     * Builds a Bundle for a newly recorded trip and derives its end odometer from the recorded
     * distance. The flag z chooses between two rounding rules. With z false, start 1000.0 and
     * distanceKm 12.6, the sum 1000.0 + 12.6 + 0.5 = 1013.1 is cast to 1013 and passed to
     * parseOdometer.
     */
    public static Bundle mapRecordedTrip(Trip trip, boolean z, TripData tripData) {
        // The distance is converted with DistanceUnit.KM as the target unit and then divided by
        // 1000.
        double distanceKm = tripData.getDistanceUnit().getFactoredAmountAsDouble(tripData.getFactoredDistance(), DistanceUnit.KM) / 1000.0d;
        double odometerEnd;
        // With z true, only the distance gets +0.05 before parseOdometer and is added to the
        // start. With z false, the whole sum is rounded to the nearest integer by +0.5 and an int
        // cast.
        if (z) {
            // A zero distance keeps the end equal to the start and skips rounding, which would
            // otherwise be able to move it.
            if (distanceKm == 0.0d) {
                odometerEnd = trip.getOdometerStart();
            } else {
                odometerEnd = trip.getOdometerStart() + FormatUtils.parseOdometer(distanceKm + 0.05d);
            }
        } else {
            odometerEnd = distanceKm == 0.0d ? trip.getOdometerStart() : FormatUtils.parseOdometer((int) (trip.getOdometerStart() + distanceKm + 0.5d));
        }
        // Starting from mapTrip carries over car, reason, type, notes and start address. The lines
        // below then overwrite the id, times, end odometer and end address.
        Bundle bundle = mapTrip(trip);
        // The id is forced to -1 whatever the trip's own id is.
        bundle.putInt("trip_id", -1);
        bundle.putLong("time_start", tripData.getTripStartTime());
        bundle.putLong("time_end", tripData.getTripEndTime());
        // Math.max keeps the end odometer from falling below the start, for example if the
        // distance were negative.
        bundle.putDouble("odometer_end", Math.max(odometerEnd, trip.getOdometerStart()));
        bundle.putDouble("start_latitude", tripData.getStartLatitude());
        bundle.putDouble("start_longitude", tripData.getStartLongitude());
        bundle.putDouble("end_latitude", tripData.lastLatitude);
        bundle.putDouble("end_longitude", tripData.lastLongitude);
        // A fresh Address (not null) is written, so the end-address keys that mapTrip put are
        // overwritten rather than left in place.
        bundle.putAll(mapAddressEnd(new Address("")));
        bundle.putParcelableArrayList("trip_route_events", tripData.events);
        bundle.putBoolean("form_dirty", true);
        // The route is serialized once, and its four byte arrays are stored under separate keys.
        CompressedRoute compressedRoute = tripData.getRouteMetadata().serialize();
        bundle.putByteArray("trip_route", compressedRoute.getEncodedPoints());
        bundle.putByteArray("trip_route_time_shifts", compressedRoute.getTimeShifts());
        bundle.putByteArray("trip_route_speeds", compressedRoute.getSpeeds());
        bundle.putByteArray("trip_route_elevations", compressedRoute.getElevations());
        return bundle;
    }

    /**
     * Inverse of mapTrip(Bundle). A null type is written as BUSINESS, and null reason or addresses
     * add no keys.
     */
    public static Bundle mapTrip(Trip trip) {
        Bundle bundle = new Bundle();
        bundle.putInt("trip_id", trip.getId());
        bundle.putAll(mapCar(trip.getCar()));
        bundle.putAll(mapReason(trip.getReason()));
        bundle.putInt("trip_type_id", (trip.getType() == null ? TripType.BUSINESS : trip.getType()).getId());
        bundle.putDouble("odometer_start", trip.getOdometerStart());
        bundle.putDouble("odometer_end", trip.getOdometerEnd());
        bundle.putLong("time_start", trip.getTimeStart());
        // When the id is 0, the start time is written as the end time. A trip with id 0 and
        // timeStart 5000 therefore gets time_end 5000 whatever its timeEnd holds.
        bundle.putLong("time_end", trip.getId() == 0 ? trip.getTimeStart() : trip.getTimeEnd());
        bundle.putAll(mapAddressStart(trip.getAddressStart()));
        bundle.putAll(mapAddressEnd(trip.getAddressEnd()));
        bundle.putString("trip_notes", trip.getNotes());
        bundle.putInt("trip_route_id", trip.getRouteId());
        return bundle;
    }
}
