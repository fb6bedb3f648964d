/*
 * Trip filter criteria (cars, reasons, addresses, trip type, notes pattern and date period) that
 * can be saved to and rebuilt from an Android Bundle. getFilterArgs writes each criterion under a
 * fixed key and getInstance reads the same keys back, with 0 or an empty string standing for an
 * unset criterion. The three selection lists are final and refilled in place by the setters from
 * cars, reason templates or addresses turned into FilterItem id and name pairs.
 */
package app.data;

import android.os.Bundle;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.FilterArguments.FilterItem;

import app.model.DatePeriod;
import app.model.TripType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class TripFilter extends FilterArgs
{
    /**
     * Raw ArrayLists so they can go straight into putParcelableArrayList; the getters hand out
     * these live lists, not copies.
     */
    public final ArrayList cars = new ArrayList();
    public final ArrayList reasons = new ArrayList();
    public final ArrayList addresses = new ArrayList();
    public TripType tripType;
    public Pattern notesPattern;
    public DatePeriod period;
    public long periodStart;
    public long periodEnd;

    public TripFilter()
    {
    }

    public static TripFilter getInstance(Bundle savedInstanceState)
    {
        TripFilter tripFilter = new TripFilter();

        // A missing key gives null, which is treated as an empty selection.
        List<FilterItem> cars = savedInstanceState.getParcelableArrayList("key_filter_cars");
        tripFilter.cars.addAll(cars != null ? cars : Collections.emptyList());
        List<FilterItem> reasons = savedInstanceState.getParcelableArrayList("key_filter_reasons");
        tripFilter.reasons.addAll(reasons != null ? reasons : Collections.emptyList());
        List<FilterItem> addresses = savedInstanceState.getParcelableArrayList("key_filter_addresses");
        tripFilter.addresses.addAll(addresses != null ? addresses : Collections.emptyList());
        // 0 marks no trip type, matching what getFilterArgs writes for null; any other value goes
        // to TripType.get.
        tripFilter.tripType = savedInstanceState.getInt("key_filter_trip_type", 0) == 0 ?
                null : TripType.get(savedInstanceState.getInt("key_filter_trip_type"));
        // An empty or missing notes string means no pattern; otherwise it is compiled
        // case-insensitively, and an invalid expression throws PatternSyntaxException here.
        tripFilter.notesPattern = savedInstanceState.getString("key_filter_notes", "").isEmpty() ?
                null : Pattern.compile(savedInstanceState.getString("key_filter_notes", ""), Pattern.CASE_INSENSITIVE);
        tripFilter.period = savedInstanceState.getInt("key_filter_period", 0) == 0 ?
                null : DatePeriod.get(savedInstanceState.getInt("key_filter_period"));
        // Start and end are restored from their own keys, not recomputed from the restored period.
        tripFilter.periodStart = savedInstanceState.getLong("key_filter_period_start", 0);
        tripFilter.periodEnd = savedInstanceState.getLong("key_filter_period_end", 0);

        return tripFilter;
    }

    public void clearAddresses()
    {
        addresses.clear();
    }

    public void clearCars()
    {
        cars.clear();
    }

    public void clearReasons()
    {
        reasons.clear();
    }

    public List<FilterItem> getAddresses()
    {
        return addresses;
    }

    public List<FilterItem> getCars()
    {
        return cars;
    }

    @Override
    public Bundle getFilterArgs()
    {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_filter_cars", cars);
        bundle.putParcelableArrayList("key_filter_reasons", reasons);
        bundle.putParcelableArrayList("key_filter_addresses", addresses);
        // Null criteria are written as 0 or an empty string, the values getInstance maps back to
        // null.
        bundle.putInt("key_filter_trip_type", tripType == null ? 0 : tripType.getId());
        bundle.putString("key_filter_notes", notesPattern == null ? "" : notesPattern.pattern());
        bundle.putInt("key_filter_period", period == null ? 0 : period.getId());
        // Start and end come from the period itself, not from the periodStart and periodEnd
        // fields, and are 0 when there is no period.
        bundle.putLong("key_filter_period_start", period == null ? 0 : period.getPeriodStart());
        bundle.putLong("key_filter_period_end", period == null ? 0 : period.getPeriodEnd());

        return bundle;
    }

    public Pattern getNotesPattern()
    {
        return notesPattern;
    }

    public long getPeriodEnd()
    {
        return periodEnd;
    }

    public int getPeriodId()
    {
        return period == null ? 0 : period.getId();
    }

    public long getPeriodStart()
    {
        return periodStart;
    }

    public List<FilterItem> getReasons()
    {
        return reasons;
    }

    public int getTripTypeId()
    {
        return tripType == null ? 0 : tripType.getId();
    }

    @Override
    public boolean isFilterCleared()
    {
        // periodStart and periodEnd are not checked, so a filter with only those values set still
        // counts as cleared.
        return cars.isEmpty() && tripType == null && reasons.isEmpty() && addresses.isEmpty()
                && period == null && notesPattern == null;
    }

    public void setAddress(Address address)
    {
        // Replaces the whole address selection with one item rather than adding to it, as setCar
        // and setReason do for their lists.
        setAddresses(Collections.singletonList(address));
    }

    public void setAddresses(List<Address> addresses)
    {
        // Cleared first, so the list passed in becomes the entire selection, and an empty list
        // clears this criterion.
        this.addresses.clear();

        for (Address address : addresses) {
            this.addresses.add(new FilterItem(address.getId(), address.getNameIfExists()));
        }
    }

    public void setCar(Car car)
    {
        setCars(Collections.singletonList(car));
    }

    public void setCars(List<Car> cars)
    {
        this.cars.clear();

        for (Car car : cars) {
            this.cars.add(new FilterItem(car.getId(), car.getName()));
        }
    }

    public void setNotesPattern(String notesPattern)
    {
        // Null or empty text clears the pattern; other text is compiled case-insensitively, and an
        // invalid expression throws PatternSyntaxException.
        this.notesPattern = notesPattern == null || notesPattern.isEmpty() ? null : Pattern.compile(notesPattern, Pattern.CASE_INSENSITIVE);
    }

    public void setPeriod(DatePeriod period)
    {
        this.period = period;
        // Start and end are copied from the period at this moment as plain values; null resets
        // both to 0.
        this.periodStart = period == null ? 0 : period.getPeriodStart();
        this.periodEnd = period == null ? 0 : period.getPeriodEnd();
    }

    public void setReason(TripTemplate reason)
    {
        setReasons(Collections.singletonList(reason));
    }

    public void setReasons(List<TripTemplate> reasons)
    {
        this.reasons.clear();

        for (TripTemplate reason : reasons) {
            this.reasons.add(new FilterItem(reason.getId(), reason.getName()));
        }
    }

    public void setTripType(TripType tripType)
    {
        this.tripType = tripType;
    }
}
