/*
 * Serves as a BiFunction, Function, Consumer or Predicate in RxJava chains, with mode choosing the
 * branch inside every method. Arguments are cast to the type the chosen branch expects, so a
 * mismatched mode and input fail with ClassCastException. The busiest branch is two-argument mode
 * 0, which turns location usage counts and cached addresses into a list of station addresses.
 */
package app.velbedex;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.textfield.TextInputLayout;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import ee.dalnorix.drararex.domain.service.RecordService;

import app.data.Trip;
import app.data.TripMatch;
import app.data.TripTemplate;

import app.model.TripEventType;
import app.model.TripType;

import app.trip.calc.TripGeocodeUseCase;
import app.format.TripGeoUtils;
import app.usecase2.BaseUseCase;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SwitchCallback implements io.reactivex.functions.BiFunction, io.reactivex.functions.Function, io.reactivex.functions.Consumer,
        io.reactivex.functions.Predicate {
    /**
     * A mode without a case falls to the default branch of each method.
     */
    public final int mode;

    public SwitchCallback(int mode) {
        this.mode = mode;
    }

    public SwitchCallback(BaseUseCase useCase, int mode) {
        this.mode = mode;
    }

    /**
     * Mode 22 keeps stop events, mode 11 keeps integers of 0 or more (-1 fails, 0 passes), and any
     * other mode keeps start events.
     */
    @Override
    public boolean test(Object arg1) {
        switch (mode) {
            case 22:
                return  ((RecordEvent)arg1).getType() == TripEventType.STOP;
            case 11:
                return ((Integer) arg1).intValue() > -1;
            default:
                return ((RecordEvent)arg1).getType() == TripEventType.START;
        }

    }

    @Override
    public void accept(Object arg1) {

        switch (mode) {
            case 9:
                Bundle bundle = (Bundle) arg1;
                break;
            case 27:
                Integer serviceId = (Integer) arg1;
                Object lock = RecordService.stateLock;
                break;
            case 28:
                Bundle data = (Bundle) arg1;
                Log.d("Drararex", "RecordServiceStates - Recording trip saved");
                break;

            default:
                Long id = (Long) arg1;

                break;
        }
    }


    /**
     * Mode 18 keeps a match only if it has matching; otherwise it returns a placeholder match with
     * template id -1, business type and 0.
     */
    @Override
    public Object apply(Object  arg1) {
        switch (mode) {
            case 8:
                Boolean flag = (Boolean) arg1;
                return new Bundle();
            case 7:
                Boolean value = (Boolean) arg1;
                return new Bundle();
            case 18:
                TripMatch match = (TripMatch) arg1;
                return match.hasMatching() ? (TripMatch) match : new TripMatch(new TripTemplate("").setId(-1), TripType.BUSINESS, 0);
            case 10:
            default:
                Integer outputValue = (Integer) arg1;
                return Boolean.TRUE;
        }
    }

    /**
     * Modes 19 and 20 merge a geocoded address into a trip; mode 0 builds station addresses; the
     * default returns the trip unchanged.
     */
    @Override
    public Object apply(Object object1, Object object2) {

        switch (mode) {
            case 20:
                Trip endTrip = (Trip) object1;

                // The end address is replaced whenever the new address has one.
                endTrip = TripGeocodeUseCase.hasAddress((Address) object2) ? endTrip.setAddressEnd((Address) object2) : endTrip;

                return  endTrip;

            case 19:
                Trip startTrip = (Trip) object1;

                // The start address is set only when the trip has none yet, so an existing start
                // address is kept.
                startTrip = TripGeocodeUseCase.hasAddress((Address) object2) && !TripGeocodeUseCase.hasAddress(startTrip.getAddressStart()) ? startTrip.setAddressStart((Address) object2) : startTrip;

                return  startTrip;
            case 0:

                // One address is produced per location, in the map's iteration order.
                Map<LatLng, Integer> locationsWithUsage =  (Map<LatLng, Integer>) object1;
                List<Address> addressList = (List) object2;
                ArrayList<Address> gasStationAddresses = new ArrayList<>();
                // Reuse a known address within 50 m of each location, otherwise create a new one
                for (Map.Entry<LatLng, Integer> location : locationsWithUsage.entrySet()) {
                    Address address;
                    boolean matched = false;
                    Iterator<Address> addressIterator = addressList.iterator();

                    while (addressIterator.hasNext()) {
                        Address cachedAddress = (Address) addressIterator.next();
                        // The first cached address with a location at a distance of 50 or less
                        // wins; cached entries without a location are skipped.
                        if (cachedAddress.hasLocation() && TripGeoUtils.getDistanceByGoogle(location.getKey().latitude, location.getKey().longitude, cachedAddress.getLatitude(), cachedAddress.getLongitude()) <= 50.0D) {
                            // The setter changes the cached Address itself, so if two locations
                            // fall within range of the same one, that instance is added twice and
                            // carries the last count.
                            address = cachedAddress.setUsedTimesInFuelings((Integer) location.getValue());
                            gasStationAddresses.add(address);
                            matched = true;
                            break;
                        }
                    }

                    if (!matched) {
                        // Unmatched locations get a new address built from their coordinates and
                        // usage count.
                        address = (new Address("")).setLatitude(location.getKey().latitude).setLongitude(location.getKey().longitude).setUsedTimesInFuelings((Integer) location.getValue());
                        gasStationAddresses.add(address);
                    }
                }
                return  gasStationAddresses;
            default:
                Trip trip = (Trip) object1;
                Integer id = (Integer) object2;

                return trip;
        }
    }

}
