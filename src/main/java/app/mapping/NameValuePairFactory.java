/*
 * Builds NameValuePairs for pick lists and filters, each made of a list of display labels, a
 * parallel list of integer ids, and a numeric type code. Most lists are filled from an enum, whose
 * resource ids are resolved to localized strings through the Context. The "WithAll" variants put
 * an "all" label with id 0 first, either while building the list or by changing a base list and
 * then setting a new type code. Label i always pairs with value i, so any insert or removal has to
 * be made at the same index in both lists.
 */
package app.mapping;

import android.content.Context;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import app.data.Car;
import app.format.FormatUtils;
import app.model.ConsumptionType;
import app.model.DatePeriod;
import app.model.DistanceUnit;
import app.model.FuelType;
import app.model.FuelUnit;
import app.model.Recurrence;
import app.model.TripType;

public abstract class NameValuePairFactory {

    /**
     * Index 0 is a fixed "Choose car" entry with id 0, followed by the cars in the given order
     * with their ids; an empty list gives only that entry.
     */
    public static NameValuePairs getCarsPairs(Context context,
                                              List<Car> allCars) {
        ArrayList<String> carNames = new ArrayList<>();
        ArrayList<Integer> carIds = new ArrayList<>();
        carNames.add("Choose car");
        carIds.add(0);
        for (Car car : allCars) {
            carNames.add(car.getName());
            carIds.add(car.getId());
        }
        return new NameValuePairs(7, carNames, carIds);
    }

    public static NameValuePairs getConsumptions(FuelUnit fuelUnit,
                                                 DistanceUnit distanceUnit) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        // The resolver supplies the consumption types valid for this fuel unit and distance unit,
        // so the list changes with that pair.
        for (ConsumptionType type : ConsumptionType.resolver.getAll(fuelUnit, distanceUnit)) {
            data.add(type.getUnitString());
            values.add(type.getId());
        }
        return new NameValuePairs(19, data, values);
    }

    public static NameValuePairs getCostRecurrences(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        // EnumSet.allOf iterates in declaration order, so the options appear in enum order.
        for (Recurrence recurrence : EnumSet.allOf(Recurrence.class)) {
            data.add(context.getString(recurrence.getStringResourceId()));
            values.add(recurrence.getId());
        }
        return new NameValuePairs(18, data, values);
    }

    public static NameValuePairs getDistanceUnits(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        // values() also returns constants in declaration order.
        for (DistanceUnit type : DistanceUnit.values()) {
            data.add(context.getString(type.getStringResourceId()));
            values.add(type.getId());
        }
        return new NameValuePairs(6, data, values);
    }

    public static NameValuePairs getFillingTypeWithAll(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();


        // Labels are added before their ids, but positions still match: all is 0, full fill-up is
        // 1, partial fill-up is 2.
        data.add(context.getString(R.string.str_trip_filter_all));
        values.add(0);
        data.add(context.getString(R.string.str_velmetro_list_full_fillup));
        data.add(context.getString(R.string.str_velmetro_list_partial_fillup));
        values.add(1);
        values.add(2);
        return new NameValuePairs(15, data, values);
    }

    public static NameValuePairs getFuelTypes(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        // Every fuel type in declaration order, with its resource string and id.
        for (FuelType type : EnumSet.allOf(FuelType.class)) {
            data.add(context.getString(type.getStringResourceId()));
            values.add(type.getId());
        }
        return new NameValuePairs(13, data, values);
    }

    public static NameValuePairs getFuelUnits(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        // Every fuel unit in declaration order, with its resource string and id.
        for (FuelUnit type : EnumSet.allOf(FuelUnit.class)) {
            data.add(context.getString(type.getStringResourceId()));
            values.add(type.getId());
        }
        return new NameValuePairs(12, data, values);
    }

    public static NameValuePairs getLastFillingMissingWithAll(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();


        // All is 0, yes is 1, no is 2, matched by position.
        data.add(context.getString(R.string.str_trip_filter_all));
        values.add(0);
        data.add(context.getString(R.string.yes));
        data.add(context.getString(R.string.no));
        values.add(1);
        values.add(2);
        return new NameValuePairs(16, data,
                values);
    }

    public static NameValuePairs getOwnerTypes(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        // Labels come from FormatUtils.getOwnerTypeString, not from a resource id on the type.
        for (TripType type : EnumSet.allOf(TripType.class)) {
            data.add(FormatUtils.getOwnerTypeString(context, type));
            values.add(type.getId());
        }
        // The last trip type is left out of the owner choices
        data.remove(data.size() - 1);
        // Trimmed in the same way as the labels so that both lists stay the same length.
        values.remove(values.size() - 1);

        return new NameValuePairs(10, data, values);
    }

    public static NameValuePairs getPeriods(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        // Every date period in declaration order, with its resource string and id.
        for (DatePeriod tod : EnumSet.allOf(DatePeriod.class)) {
            data.add(context.getString(tod.getStringResourceId()));
            values.add(tod.getId());
        }
        return new NameValuePairs(4, data, values);
    }

    /**
     * Takes a fresh getPeriods result and adds "all" with id 0 at index 0 of both returned lists,
     * which moves each period up one place; the type code changes from 4 to 5.
     */
    public static NameValuePairs getPeriodsWithAll(Context context) {
        NameValuePairs nv = getPeriods(context);

        String name = context.getString(R.string.str_trip_filter_all);
        nv.getNames().add(0, name);
        nv.getValues().add(0, 0);

        return nv.setType(5);
    }

    /**
     * Labels for not bi-fuel and bi-fuel, paired with tank counts 1 and 2.
     */
    public static NameValuePairs getTankNumbers(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        data.add(context.getString(R.string.str_car_bi_fuel_false));
        data.add(context.getString(R.string.str_car_bi_fuel_true));
        values.add(1);
        values.add(2);
        return new NameValuePairs(14, data, values);
    }

    /**
     * Tank 1 and tank 2 labels with values 1 and 2, tagged with the same type code as
     * getTankNumbers.
     */
    public static NameValuePairs getTanks(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        data.add(context.getString(R.string.str_velmetro_filter_tank_1));
        data.add(context.getString(R.string.str_velmetro_filter_tank_2));
        values.add(1);
        values.add(2);
        return new NameValuePairs(14, data, values);
    }

    public static NameValuePairs getTanksWithAll(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();


        // All is 0, tank 1 is 1, tank 2 is 2.
        data.add(context.getString(R.string.str_trip_filter_all));
        values.add(0);
        data.add(context.getString(R.string.str_velmetro_filter_tank_1));
        data.add(context.getString(R.string.str_velmetro_filter_tank_2));
        values.add(1);
        values.add(2);
        return new NameValuePairs(17, data, values);
    }

    /**
     * firstTank and secondTank are fuel type ids resolved through FuelType.get; each label formats
     * the tank number with that fuel's name, while the values stay the tank numbers 1 and 2.
     */
    public static NameValuePairs getTanksWithFuelType(Context context, int firstTank, int secondTank) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        String tankNumber = context.getString(R.string.str_velmetro_tank_description);
        data.add(String.format(tankNumber, 1, context.getString(FuelType.get(firstTank).getStringResourceId())));
        tankNumber = context.getString(R.string.str_velmetro_tank_description);
        data.add(String.format(tankNumber, 2, context.getString(FuelType.get(secondTank).getStringResourceId())));
        values.add(1);
        values.add(2);
        return new NameValuePairs(11, data, values);
    }

    /**
     * All is at index 0, followed by every TripType in declaration order with its own id.
     */
    public static NameValuePairs getTripTypesWithAll(Context context) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<Integer> values = new ArrayList<>();

        data.add(context.getString(R.string.str_trip_filter_all));
        values.add(0);
        for (TripType type : TripType.values()) {
            data.add(context.getString(type.getStringResourceId()));
            values.add(type.getId());
        }
        return new NameValuePairs(1, data, values);
    }

    /**
     * Starts from getTripTypesWithAll and changes its type code from 1 to 2.
     */
    public static NameValuePairs getTripTypesWithAllWithoutNotAssigned(
            Context context) {
        NameValuePairs nv = getTripTypesWithAll(context);

        // Removes the label at the position given by NOTASSIGNED's id, with All still at index 0,
        // and makes the matching removal from the values list.
        nv.getNames().remove(TripType.NOTASSIGNED.getId());
        nv.getValues().remove(TripType.NOTASSIGNED.getId());

        return nv.setType(2);
    }

}
