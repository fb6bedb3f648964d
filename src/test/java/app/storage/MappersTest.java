/*
 * Round-trips cars, companies, reasons, addresses, trips with their routes and events, fillups,
 * settings with work hours, and the recording trip through the mappers and use cases. Each step
 * writes, calls restart and reads back. Many fields are compared at once by joining them with
 * slashes into one string, so a mismatch shows the whole record. Several tests take the first
 * stored car and reason with findAll().get(0), so the store must already hold at least one of
 * each. Use cases return observables, and blockingFirst makes each call finish before the next
 * step starts.
 */
package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

import app.data.Car;
import app.data.Car2;
import app.data.Fillup;
import app.data.RouteMetadata;
import app.data.Settings;
import app.data.Trip;
import app.data.TripRoute;
import app.data.TripTemplate;
import app.data.WeekSchedule;
import app.mapping.BundleMappers;
import app.model.DistanceUnit;
import app.model.FuelType;
import app.model.TripEventType;
import app.model.TripType;
import app.model.Weekday;
import app.usecase2.UseCaseFactory;
import ee.dalnorix.drararex.AppTestCase;
import ee.dalnorix.drararex.DraraRexApp;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;
import recording.TripAction;

/**
 * Each entity kind goes into the SQLite store through the mapper MapperRegistry hands the screens, and is read
 * back by fresh mappers (clearMappers, as after a restart), so every read comes from the database or the
 * preferences, not from a cache.
 */
public class MappersTest extends AppTestCase {

    /**
     * Called between every write and the read that checks it, so the read goes through mappers
     * obtained anew from MapperRegistry.
     */
    private static void restart() {
        MapperRegistry.clearMappers();
    }

    @Test
    public void carsAreSavedReadUpdatedAndDeleted() {
        // The test expects the app to report database type 1 before anything is written; the value
        // is taken as given.
        assertEquals(1, DraraRexApp.getDbType());
        // insert returns the saved car, and its id is the key for every later find, update and
        // delete in this test.
        int id = MapperRegistry.getCarsMapper(context).insert(new Car("Volvo").setRegistryNbr("123 ABC").setOwnerType(TripType.BUSINESS)
                .setDistanceUnit(DistanceUnit.MIL).setNbrOfTanks(2).setTank2FuelType(FuelType.DIESEL).setDistanceFactor(1.05)).getId();
        restart();
        Car car = MapperRegistry.getCarsMapper(context).find(id);
        // The double 1.05 reads back and prints as "1.05", so the distance factor survives the
        // round trip unchanged.
        assertEquals("Volvo/123 ABC/BUSINESS/MIL/2/DIESEL/1.05", car.getName() + "/" + car.getRegistryNbr() + "/" + car.getOwnerType()
                + "/" + car.getDistanceUnit() + "/" + car.getNbrOfTanks() + "/" + car.getTank2FuelType() + "/" + car.getDistanceFactor());
        MapperRegistry.getCarsMapper(context).update(car.setName("Saab").setOwnerType(TripType.PRIVATE));
        restart();
        car = MapperRegistry.getCarsMapper(context).find(id);
        assertEquals("Saab/PRIVATE", car.getName() + "/" + car.getOwnerType());
        // Car deletion takes the context and reports success as a boolean; after a restart find
        // yields null.
        assertTrue(MapperRegistry.getCarsMapper(context).delete(car, context));
        restart();
        assertNull(MapperRegistry.getCarsMapper(context).find(id));
    }

    @Test
    public void companiesAreSavedReadUpdatedAndDeleted() {
        // The company mapper stores Car2 objects. Unlike the car mapper, its update takes the id
        // separately and its delete takes only the id.
        int id = MapperRegistry.getCompanyMapper(context).insert(new Car2("Acme").setRegistryNbr("R-1")).getId();
        restart();
        Car2 company = MapperRegistry.getCompanyMapper(context).find(id);
        assertEquals("Acme/R-1", company.getName() + "/" + company.getRegistryNbr());
        MapperRegistry.getCompanyMapper(context).update(id, company.setName("Acme Ltd"));
        restart();
        assertEquals("Acme Ltd", MapperRegistry.getCompanyMapper(context).find(id).getName());
        MapperRegistry.getCompanyMapper(context).delete(id);
        restart();
        assertNull(MapperRegistry.getCompanyMapper(context).find(id));
    }

    @Test
    public void reasonsAreSavedReadUpdatedAndDeleted() {
        int id = MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Client visit")).getId();
        restart();
        TripTemplate reason = MapperRegistry.getReasonsMapper(context).find(id);
        assertEquals("Client visit", reason.getName());
        MapperRegistry.getReasonsMapper(context).update(reason.setName("Supplier visit"));
        restart();
        reason = MapperRegistry.getReasonsMapper(context).find(id);
        assertEquals("Supplier visit", reason.getName());
        assertTrue(MapperRegistry.getReasonsMapper(context).delete(reason));
        restart();
        // A deleted reason is not read back as null: find returns an object whose id is -1.
        assertEquals(-1, MapperRegistry.getReasonsMapper(context).find(id).getId());
    }

    @Test
    public void addressesAreSavedReadUpdatedAndDeleted() {
        // Latitude and longitude are stored with the address and read back as 59.437 and 24.7536.
        int id = MapperRegistry.getAddressMapper(context).insert(new Address("Office", "Narva mnt 5, Tallinn").setLatitude(59.437).setLongitude(24.7536)).getId();
        restart();
        Address address = MapperRegistry.getAddressMapper(context).find(id);
        assertEquals("Office/Narva mnt 5, Tallinn/59.437/24.7536", address.getName() + "/" + address.getAddress() + "/" + address.getLatitude() + "/" + address.getLongitude());
        // The same text again updates the stored address instead of adding a second one.
        assertEquals(id, MapperRegistry.getAddressMapper(context).insert(new Address("Head office", "narva mnt 5, tallinn")).getId());
        // The second insert passed the text in lower case yet returned the first id, so matching
        // ignores letter case, and the name now comes from the latest insert.
        restart();
        assertEquals("Head office", MapperRegistry.getAddressMapper(context).find(id).getName());
        // Address deletion takes the id and returns a boolean.
        assertTrue(MapperRegistry.getAddressMapper(context).delete(id));
        restart();
        assertNull(MapperRegistry.getAddressMapper(context).find(id));
    }

    @Test
    public void tripsAreSavedWithTheirRouteAndEventsReadUpdatedAndDeleted() throws Exception {
        // The trip uses the first stored car and reason.
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        TripTemplate reason = MapperRegistry.getReasonsMapper(context).findAll().get(0);
        RouteMetadata route = new RouteMetadata();
        // The second and third arguments are read back below as time shift (0 and 60) and speed
        // (30 and 52); the fourth is not checked.
        route.add(new LatLng(59.43700, 24.75360), 0, (short) 30, (short) 12);
        route.add(new LatLng(59.44100, 24.76500), 60, (short) 52, (short) 15);
        // The event times differ by 60 000 ms, which matches the second point's shift of 60
        // seconds.
        List<RecordEvent> events = List.of(new RecordEvent(TripEventType.START, 1_000_000L).setLatitude(59.437),
                new RecordEvent(TripEventType.STOP, 1_060_000L).setDistance(850));
        // The Trip constructor takes car, type, start time, start odometer 1200 and reason; the
        // end time and end odometer 1212.5 are set afterwards.
        Trip trip = new Trip(car, TripType.BUSINESS, 1_000_000L, 1200, reason).setTimeEnd(1_060_000L).setOdometerEnd(1212.5)
                .setAddressStart(new Address("Narva mnt 5, Tallinn")).setAddressEnd(new Address("Harbour 2, Tallinn")).setNotes("Meeting");
        // The trip, its events and its route are inserted in one call; the route and events are
        // then found by the trip's route id.
        int id = MapperRegistry.getTripsMapper(context).insert(trip, events, route).getId();
        restart();
        trip = MapperRegistry.getTripsMapper(context).find(id);
        assertEquals(car.getId() + "/" + reason.getId() + "/BUSINESS/1060000/1212.5/Narva mnt 5, Tallinn/Harbour 2, Tallinn/Meeting",
                trip.getCar().getId() + "/" + trip.getReason().getId() + "/" + trip.getType() + "/" + trip.getTimeEnd() + "/" + trip.getOdometerEnd()
                        + "/" + trip.getAddressStart().getAddress() + "/" + trip.getAddressEnd().getAddress() + "/" + trip.getNotes());
        // The stored route points back to its trip through getTripId.
        TripRoute stored = MapperRegistry.getRoutesMapper(context).find(trip.getRouteId());
        assertEquals(id, stored.getTripId());
        assertEquals(2, stored.getRouteMetadata().getPoints().size());
        for (int i = 0; i < 2; i++) {
            // Coordinates are compared within 1e-5 degrees, while time shifts and speeds below
            // must match exactly.
            assertEquals(route.getPoints().get(i).latitude, stored.getRouteMetadata().getPoints().get(i).latitude, 1e-5);
            assertEquals(route.getPoints().get(i).longitude, stored.getRouteMetadata().getPoints().get(i).longitude, 1e-5);
        }
        assertEquals(List.of(0, 60), stored.getRouteMetadata().getTimeShifts());
        assertEquals(List.of((short) 30, (short) 52), stored.getRouteMetadata().getSpeeds());
        // Events come back in insert order, START then STOP; the distance 850 reads back as the
        // double 850.0.
        List<RecordEvent> storedEvents = MapperRegistry.getEventsMapper(context).find(trip.getRouteId());
        assertEquals("START 1000000 59.437, STOP 1060000 850.0", storedEvents.get(0).getType() + " " + storedEvents.get(0).getTime() + " "
                + storedEvents.get(0).getLatitude() + ", " + storedEvents.get(1).getType() + " " + storedEvents.get(1).getTime() + " " + storedEvents.get(1).getDistance());

        MapperRegistry.getTripsMapper(context).update(trip.setType(TripType.PRIVATE).setNotes("Lunch"));
        restart();
        trip = MapperRegistry.getTripsMapper(context).find(id);
        assertEquals("PRIVATE/Lunch", trip.getType() + "/" + trip.getNotes());
        int routeId = trip.getRouteId();
        // Deleting the trip also removes its route and its events, as the three checks after the
        // restart show.
        assertTrue(MapperRegistry.getTripsMapper(context).delete(trip));
        restart();
        assertNull(MapperRegistry.getTripsMapper(context).find(id));
        assertNull(MapperRegistry.getRoutesMapper(context).find(routeId));
        // With no events left, the events mapper returns an empty list, not null.
        assertTrue(MapperRegistry.getEventsMapper(context).find(routeId).isEmpty());
    }

    @Test
    public void fuellingsAreSavedReadUpdatedAndDeleted() {
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        // Fillups carry their car, time, tank number, odometer, litres, total cost, full-tank
        // flag, notes and coordinates.
        int id = MapperRegistry.getFuellingsMapper(context).insert(new Fillup().setCar(car).setTime(5_000L).setTankNumber(1).setOdometer(1300)
                .setAmountInLitres(40.5).setTotalCost(61.2).setFullTank(true).setNotes("Shell").setLatitude(59.4).setLongitude(24.7)).getId();
        restart();
        // Fillups are read from getLoadedMap keyed by id rather than through a find call; the
        // odometer 1300 reads back as 1300.0.
        Fillup fillup = MapperRegistry.getFuellingsMapper(context).getLoadedMap().get(id);
        assertEquals(car.getId() + "/5000/1300.0/40.5/61.2/true/Shell/59.4", fillup.getCar().getId() + "/" + fillup.getTime() + "/" + fillup.getOdometer()
                + "/" + fillup.getAmountInLitres() + "/" + fillup.getTotalCost() + "/" + fillup.isFullTank() + "/" + fillup.getNotes() + "/" + fillup.getLatitude());
        MapperRegistry.getFuellingsMapper(context).update(fillup.setTotalCost(59.9).setFullTank(false));
        restart();
        fillup = MapperRegistry.getFuellingsMapper(context).getLoadedMap().get(id);
        assertEquals("59.9/false", fillup.getTotalCost() + "/" + fillup.isFullTank());
        assertTrue(MapperRegistry.getFuellingsMapper(context).delete(fillup));
        restart();
        // After deletion the loaded map has no entry for the id.
        assertNull(MapperRegistry.getFuellingsMapper(context).getLoadedMap().get(id));
    }

    @Test
    public void aCarOrReasonUsedByATripIsNotDeletedUntilTheTripIsGone() {
        // A fresh car and reason are used so the trip below is the only one referring to them.
        int carId = MapperRegistry.getCarsMapper(context).insert(new Car("Volvo").setOwnerType(TripType.BUSINESS).setDistanceUnit(DistanceUnit.KM)).getId();
        int reasonId = MapperRegistry.getReasonsMapper(context).insert(new TripTemplate("Client visit")).getId();
        // Events and route are passed as null, so a trip can be stored without either.
        Trip trip = MapperRegistry.getTripsMapper(context).insert(new Trip(MapperRegistry.getCarsMapper(context).find(carId), TripType.BUSINESS, 1_000L, 100,
                MapperRegistry.getReasonsMapper(context).find(reasonId)).setOdometerEnd(110), null, null);
        restart();
        Car car = MapperRegistry.getCarsMapper(context).find(carId);
        TripTemplate reason = MapperRegistry.getReasonsMapper(context).find(reasonId);
        // The delete use cases emit false while a trip still refers to the car or reason, and
        // nothing is removed.
        assertFalse((Boolean) UseCaseFactory.getDeleteCarUseCase(context).buildObservable(car, context).blockingFirst());
        assertFalse((Boolean) UseCaseFactory.getDeleteReasonUseCase(context).buildObservable(reason).blockingFirst());

        // Once the trip is gone, the same car and reason objects are deleted, and both use cases
        // now emit true.
        MapperRegistry.getTripsMapper(context).delete(MapperRegistry.getTripsMapper(context).find(trip.getId()));
        assertTrue((Boolean) UseCaseFactory.getDeleteCarUseCase(context).buildObservable(car, context).blockingFirst());
        assertTrue((Boolean) UseCaseFactory.getDeleteReasonUseCase(context).buildObservable(reason).blockingFirst());
        restart();
        assertNull(MapperRegistry.getCarsMapper(context).find(carId));
        // As in the reasons test, the deleted reason reads back with id -1 while the deleted car
        // reads back as null.
        assertEquals(-1, MapperRegistry.getReasonsMapper(context).find(reasonId).getId());
    }

    @Test
    public void settingsAndWorkHoursAreSavedAndReadBack() {
        // The settings start from what is already stored, and only the listed values are changed.
        Settings settings = MapperRegistry.getSettingsMapper(context).readSettings(context).setDriver("Mari Maasikas").setDistanceUnit(DistanceUnit.MIL)
                .setReimbursement(0.3).setCurrencySymbol("$").setDefaultTripType(TripType.PRIVATE).setPairedDevicesAddresses(new String[]{"AA:BB"})
                .setLinkedBtDevices(List.of(new LinkedBtDevice("AA:BB", "Car kit", 2)));
        // Settings are saved through the update use case, and blockingFirst waits for the write to
        // finish.
        UseCaseFactory.getUpdateSettingsUseCase(context).buildObservable(context, settings).blockingFirst();
        WeekSchedule hours = new WeekSchedule();
        // Saturday gets the range 9 to 13, converted by hourToMillis, and Monday is switched off.
        hours.setRangeForDay(Weekday.SATURDAY, hours.hourToMillis(9), hours.hourToMillis(13));
        hours.setEnabled(Weekday.MONDAY, false);
        UseCaseFactory.getSaveWorkHoursUseCase(context).buildObservable(context, hours).blockingFirst();
        restart();
        settings = (Settings) UseCaseFactory.getLoadSettingsUseCase(context).buildObservable(context).blockingFirst();
        assertEquals("Mari Maasikas/MIL/0.3/$/PRIVATE", settings.getDriver() + "/" + settings.getDistanceUnit() + "/" + settings.getReimbursement()
                + "/" + settings.getCurrencySymbol() + "/" + settings.getDefaultTripType());
        assertArrayEquals(new String[]{"AA:BB"}, settings.getPairedDevicesAddresses());
        assertEquals("AA:BB Car kit 2", settings.getLinkedBtDevices().get(0).deviceAddress + " " + settings.getLinkedBtDevices().get(0).deviceName
                + " " + settings.getLinkedBtDevices().get(0).getCarId());
        // Comparing the JSON forms checks the whole week at once; Monday's disabled flag is then
        // checked directly.
        assertEquals(hours.toJson(), settings.getWorkHours().toJson());
        assertFalse(settings.getWorkHours().getRangeForDay(Weekday.MONDAY).isEnabled());
    }

    @Test
    public void theRecordingTripAndStateAreSavedAndReadBack() {
        Car car = MapperRegistry.getCarsMapper(context).findAll().get(0);
        Trip trip = new Trip(car, TripType.BUSINESS, 7_000L, 1234.5, MapperRegistry.getReasonsMapper(context).findAll().get(0))
                .setAddressStart(new Address("Office", "Narva mnt 5, Tallinn").setLatitude(59.437)).setNotes("Meeting");
        // The recording trip passes through the use case as a Bundle: BundleMappers.mapTrip
        // converts the trip for SAVE and converts the Bundle back after FIND.
        UseCaseFactory.getCrudRecordingTripUseCase(context).buildObservable(TripAction.SAVE, BundleMappers.mapTrip(trip)).blockingFirst();
        // The recording state is stored as the number 2 and checked after the restart.
        MapperRegistry.getRecordingMapper(context).saveRecordingStateInApp(2);
        restart();
        // FIND and DELETE take no Bundle, so null is passed.
        Trip read = BundleMappers.mapTrip((Bundle) UseCaseFactory.getCrudRecordingTripUseCase(context).buildObservable(TripAction.FIND, null).blockingFirst());
        assertEquals(car.getId() + "/" + car.getName() + "/" + trip.getReason().getId() + "/BUSINESS/7000/1234.5/Office/Narva mnt 5, Tallinn/59.437/Meeting",
                read.getCar().getId() + "/" + read.getCar().getName() + "/" + read.getReason().getId() + "/" + read.getType() + "/" + read.getTimeStart() + "/"
                        + read.getOdometerStart() + "/" + read.getAddressStart().getName() + "/" + read.getAddressStart().getAddress() + "/"
                        + read.getAddressStart().getLatitude() + "/" + read.getNotes());
        assertEquals(2, UseCaseFactory.getFindRecordingStateUseCase(context).buildObservable().blockingFirst());

        UseCaseFactory.getCrudRecordingTripUseCase(context).buildObservable(TripAction.DELETE, null).blockingFirst();
        // After DELETE, FIND still returns a Bundle, but an empty one rather than null.
        assertTrue(((Bundle) UseCaseFactory.getCrudRecordingTripUseCase(context).buildObservable(TripAction.FIND, null).blockingFirst()).isEmpty());
    }
}
