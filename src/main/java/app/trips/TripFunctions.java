/*
 * Gathers many small callbacks in one class that implements Task continuations, a supplier, RxJava
 * functions of one to four arguments and a drawer listener, each method picking its branch by kind
 * and reading its inputs from target. The two-argument function finds the trip a given trip
 * follows on from, and the three- and four-argument functions build trips from a car, a template
 * and an event trip. The one-argument function clusters fillups by place, computes fuel
 * consumption and matches recorded events against stored trips. Most other branches forward to a
 * repository, use case or function held in target.
 */
package app.trips;

import android.util.SparseArray;
import android.view.MenuItem;

import app.trip.calc.LastTripDecorator;
import app.trip.calc.PlainTripView;
import app.trip.calc.TemplateFallbackTrip;
import app.trip.calc.TemplateMergedTrip;
import app.trip.calc.TripByIdObservable;
import app.trip.calc.TripCreateUseCase;
import app.trip.calc.TripDecoratorFactory;
import app.trip.calc.TripIdLookupUseCase;
import app.trip.calc.TripMatcher;
import app.trip.calc.ZeroIdTrip;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.navigation.NavigationView;

import app.data.Car;
import app.data.Fillup;
import app.data.Settings;
import app.data.Trip;
import app.data.TripMatch;
import app.data.TripTemplate;

import app.drawer.DrawerNavigator;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.format.TripGeoUtils;

import app.velbedex.ConsumptionCalculator;
import app.velbedex.FillingsStatsLoader;
import app.velbedex.TripGrouper;

import kotlin.jvm.functions.Function1;

import recording.ActiveRecordingInteractor;
import recording.RecordingInteractor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import app.model.TripEventType;

import app.observable.ExpenseSaveUseCase;
import app.observable.ExpenseTypeSaveUseCase;

import app.recording.RecordingDataHolder;

import app.report2.FuelReportGenerator;
import app.report2.TripReport;

import app.storage.EventRepository;
import app.storage.ExpenseTypeRepository;
import app.storage.ReasonMapper;
import app.storage.RecordingPrefs;

import app.usecase2.SingleArgUseCase;

/**
 * Each instance serves one callback branch: kind picks the branch and target holds the object that
 * branch casts, so kind and target must be passed as a matching pair or the cast fails at call time.
 */
public final class TripFunctions implements Continuation, androidx.core.util.Supplier, io.reactivex.functions.Function, io.reactivex.functions.BiFunction, NavigationView.OnNavigationItemSelectedListener, io.reactivex.functions.Function3, io.reactivex.functions.Function4 {
    public final int kind;
    public final Object target;

    public TripFunctions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 groups trips with their fillings. Every other kind takes a trip and a list of trips
     * and returns the following trip of the same car in sorted order when the two link up, or a
     * new Trip with id -1 when none does.
     */
    @Override
    public Object apply(Object first, Object second) {
        switch (this.kind) {
            case 8:
                List trips = (List) first;
                SparseArray fillings = (SparseArray) second;
                return TripGrouper.getGroupedTrips(trips, fillings, ((FillingsStatsLoader) this.target).periodGroup, ((FillingsStatsLoader) this.target).filter);
            default:
                TripByIdObservable tripByIdObservable = (TripByIdObservable) this.target;
                Trip trip = (Trip) first;
                List sortedTrips = (List) second;
                // Sorts the caller's list in place, so Trip's natural ordering decides which trip
                // counts as following.
                Collections.sort(sortedTrips);
                // the next trip of the same car after the given one
                int index = sortedTrips.indexOf(trip);
                Trip nextTrip;
                do {
                    index++;
                    if (index >= sortedTrips.size()) {
                        nextTrip = null;
                        break;
                    }
                    nextTrip = (Trip) sortedTrips.get(index);
                } while (trip.getCar().getId() != nextTrip.getCar().getId());
                // Both trips need a positive route id, and the following trip must end at the
                // odometer reading where this trip starts: a trip starting at 12500 pairs only
                // with one ending at 12500.
                if (nextTrip != null && trip.getRouteId() > 0 && nextTrip.getRouteId() > 0 && trip.getOdometerStart() == nextTrip.getOdometerEnd()) {
                    // A latitude and longitude both 0 count as an unset address. Set addresses
                    // within 500 m are enough, with no route lookup.
                    if (trip.getAddressStart() != null && (trip.getAddressStart().getLatitude() != 0.0 || trip.getAddressStart().getLongitude() != 0.0) && nextTrip.getAddressEnd() != null && (nextTrip.getAddressEnd().getLatitude() != 0.0 || nextTrip.getAddressEnd().getLongitude() != 0.0) && TripGeoUtils.getDistanceByGoogle(trip.getAddressStart().getLatitude(), trip.getAddressStart().getLongitude(), nextTrip.getAddressEnd().getLatitude(), nextTrip.getAddressEnd().getLongitude()) <= 500.0) {
                        return nextTrip;
                    }
                    // the next trip's last event must lie near this trip's first event
                    List<RecordEvent> routeFromImeiTripList = tripByIdObservable.routeRepository.find(nextTrip.getRouteId());
                    List<RecordEvent> targetFromImeiTripList = tripByIdObservable.routeRepository.find(trip.getRouteId());
                    RecordEvent rec1 = routeFromImeiTripList.get(routeFromImeiTripList.size() - 1);
                    RecordEvent rec2 = targetFromImeiTripList.get(0);
                    if (TripGeoUtils.getDistanceByGoogle(rec1.getLatitude(), rec1.getLongitude(), rec2.getLatitude(), rec2.getLongitude()) <= 500.0) {
                        return nextTrip;
                    }
                }
                // A Trip with id -1 stands for no match, since RxJava 2 raises an error when a
                // function returns null.
                return new Trip().setId(-1);
        }
    }

    /**
     * Kinds 2 and the default load recording data through the shared RecordingDataHolder instance,
     * from a pair repository or from an interactor's storage; kind 3 deletes the use case's
     * expense type; kinds 4 and 12 return all rows of their repository.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 2:
                ExpenseSaveUseCase expenseSaveUseCase = (ExpenseSaveUseCase) this.target;
                return RecordingDataHolder.getInstance().loadIfNecessary(expenseSaveUseCase.pairRepository);
            case 3:
                ExpenseTypeSaveUseCase expenseTypeSaveUseCase = (ExpenseTypeSaveUseCase) this.target;
                return expenseTypeSaveUseCase.repository.delete(expenseTypeSaveUseCase.expenseType);
            case 4:
                return ((ExpenseTypeRepository) this.target).findAll();
            case 12:
                return ((ReasonMapper) this.target).findAll();
            default:
                ActiveRecordingInteractor activeRecordingInteractor = (ActiveRecordingInteractor) this.target;
                return RecordingDataHolder.getInstance().loadIfNecessary(activeRecordingInteractor.storage);
        }
    }

    /**
     * Kind 13, the drawer's menu: the chosen item is checked and the drawer closed; the screen
     * opens once the drawer has closed.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerNavigator drawerNavigator = (DrawerNavigator) this.target;
        // Returning true makes NavigationView show the item as the selected one.
        item.setChecked(true);
        drawerNavigator.closeDrawer();
        return true;
    }

    /**
     * Kind 1 releases one waiter on a CountDownLatch, whatever the task's outcome. Kind 5
     * continues with the Task that a Callable builds. Any other kind runs a Runnable and continues
     * with a Task already completed with null.
     */
    @Override
    public Object then(Task task) throws Exception {
        switch (this.kind) {
            case 1:
                ((CountDownLatch) this.target).countDown();
                return null;
            case 5:
                return (Task) ((Callable) this.target).call();
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }

    /**
     * Takes target before kind, the reverse of the two-argument constructor; both fill the same
     * two fields.
     */
    public TripFunctions(SingleArgUseCase singleArgUseCase, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind plays no part here. The first trip takes car, the template as its reason, and type,
     * start and end times, odometers, addresses, notes and route id from the fourth trip; the
     * chained setters' result is returned.
     */
    @Override
    public Object apply(Object first, Object second, Object third, Object fourth) {
        Trip trip = (Trip) first;
        Car car = (Car) second;
        TripTemplate template = (TripTemplate) third;
        Trip trip2 = (Trip) fourth;
        return trip.setCar(car).setReason(template).setType(trip2.getType()).setTimeStart(trip2.getTimeStart()).setTimeEnd(trip2.getTimeEnd()).setOdometerStart(trip2.getOdometerStart()).setOdometerEnd(trip2.getOdometerEnd()).setAddressStart(trip2.getAddressStart()).setAddressEnd(trip2.getAddressEnd()).setNotes(trip2.getNotes()).setRouteId(trip2.getRouteId());
    }

    @Override
    public Object apply(Object first, Object second, Object third) {
        Car car = (Car) first;
        switch (kind) {
            case 22:
                TripTemplate template = (TripTemplate) second;
                Settings settings = (Settings) third;
                TripDecoratorFactory tripDecoratorFactory = (TripDecoratorFactory) this.target;
                // A positive id means a stored trip that is shown as it is; id 0 means a new trip
                // filled in from the template; any other id goes to the template check below.
                if (tripDecoratorFactory.trip.getId() > 0) {
                    return new PlainTripView(tripDecoratorFactory.trip, car, template, settings).getTrip();
                }
                if (tripDecoratorFactory.trip.getId() == 0) {
                    TemplateFallbackTrip templateFallbackTripDecorator = new TemplateFallbackTrip(tripDecoratorFactory.trip, car, template, tripDecoratorFactory.useLastTrip, settings);
                    return templateFallbackTripDecorator.getTrip();
                } else {
                    // The template counts only when it is non-null with a nonzero id, and then
                    // useLastTrip picks getTemplateOrLastTrip over getTemplateTrip. With no
                    // template trip, id -2 uses ZeroIdTrip and other ids use LastTripDecorator:
                    // for example id -1 with a null template gives LastTripDecorator. With a
                    // template trip, TemplateMergedTrip also receives the useTemplateAddress flag.
                    if ((template != null && template.getId() != 0 ? settings.getUseLastTrip() ? template.getTemplateOrLastTrip() : template.getTemplateTrip() : null) == null) {
                        if (tripDecoratorFactory.trip.getId() == -2) {
                            return new ZeroIdTrip(tripDecoratorFactory.trip, car, template, tripDecoratorFactory.fromTemplate, tripDecoratorFactory.useLastTrip, settings).getTrip();
                        }
                        return new LastTripDecorator(tripDecoratorFactory.trip, car, template, tripDecoratorFactory.fromTemplate, tripDecoratorFactory.useLastTrip, settings).getTrip();
                    }
                    return new TemplateMergedTrip(tripDecoratorFactory.trip, car, template, tripDecoratorFactory.fromTemplate, tripDecoratorFactory.useLastTrip, tripDecoratorFactory.useTemplateAddress, settings).getTrip();
                }
            default:
                TripTemplate template2 = (TripTemplate) second;
                Trip eventTrip = (Trip) third;
                // Builds a new trip for car with template2 as its reason, then copies type, times,
                // odometers, addresses and notes from the event trip; the route id is not copied,
                // unlike in the four-argument apply.
                Trip parsedTrip = new Trip(car, eventTrip.getType(), eventTrip.getTimeStart(), eventTrip.getOdometerStart(), template2);
                return parsedTrip.setTimeEnd(eventTrip.getTimeEnd()).setOdometerEnd(eventTrip.getOdometerEnd()).setAddressStart(eventTrip.getAddressStart()).setAddressEnd(eventTrip.getAddressEnd()).setNotes(eventTrip.getNotes());
        }
    }

    @Override
    public Object apply(Object first) {
        switch (this.kind) {
            case 7:
                List fellupList = (List) first;
                // Maps each location to the number of fillups near it.
                HashMap hashMap = new HashMap();
                LatLng centerPoint = (LatLng) this.target;
                // The center point starts with a count of 0 and is dropped later unless a fillup
                // joins it. Latitude and longitude both 0 count as unset and are not seeded.
                if (centerPoint != null && (centerPoint.latitude != 0.0 || centerPoint.longitude != 0.0)) {
                    hashMap.put(centerPoint, 0);
                }
                // count fillups per location, points within 50 m share one entry
                Iterator fillupIterator = fellupList.iterator();
                while (fillupIterator.hasNext()) {
                    Fillup fillup = (Fillup) fillupIterator.next();
                    // Fillups whose latitude and longitude are both 0 count as unset and are not
                    // counted.
                    if ((fillup.getLatitude() != 0.0 || fillup.getLongitude() != 0.0)) {
                        Iterator keyIterator = hashMap.keySet().iterator();
                        // Takes the first existing key within 50 m in HashMap iteration order, not
                        // the nearest one; if no key is that close, a new point at the fillup's
                        // own position is used.
                        LatLng mapPoint = centerPoint;
                        while (true) {
                            if (!keyIterator.hasNext()) {
                                mapPoint = new LatLng(fillup.getLatitude(), fillup.getLongitude());
                                break;
                            }
                            mapPoint = (LatLng) keyIterator.next();
                            if (TripGeoUtils.getDistanceByGoogle(mapPoint.latitude, mapPoint.longitude, fillup.getLatitude(), fillup.getLongitude()) <= 50.0) {
                                break;
                            }
                        }
                        // For a new point, count is null and newCount stays 1; a fillup within 50
                        // m of a key that holds 2 raises it to 3.
                        Integer count = (Integer) hashMap.get(mapPoint);
                        int newCount = 1;
                        if (hashMap.containsKey(mapPoint)) {
                            newCount = 1 + count.intValue();
                        }
                        hashMap.put(mapPoint, Integer.valueOf(newCount));
                    }
                }
                // drop the center point when no fillup was near it
                Iterator entryIterator = hashMap.entrySet().iterator();
                while (true) {
                    if (!entryIterator.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) entryIterator.next();
                    if (((Integer) entry.getValue()).intValue() == 0) {
                        // Breaking right after removing avoids advancing an iterator whose map was
                        // changed directly, which would throw ConcurrentModificationException.
                        // Only the seeded center point can hold 0, because every other key starts
                        // at 1.
                        hashMap.remove(entry.getKey());
                        break;
                    }
                }
                return hashMap;
            case 9:
                List<Car> cars = (List) first;
                ConsumptionCalculator consumptionCalculator = (ConsumptionCalculator) this.target;
                // Collects the results for all cars in one SparseArray. Fillings are fetched per
                // car id with a fixed tag, and calculateConsumption gets the tank number with that
                // tank's consumption; tank 2 is computed only when the car has exactly two tanks.
                SparseArray calculatedFillings = new SparseArray();
                for (Car car : cars) {
                    List fillings = consumptionCalculator.fuelRepository.getForeignHolders(car.getId(), "VELMETRO");
                    ConsumptionCalculator.calculateConsumption(fillings, calculatedFillings, 1, car.getTank1Consumption());
                    if (car.getNbrOfTanks() == 2) {
                        ConsumptionCalculator.calculateConsumption(fillings, calculatedFillings, 2, car.getTank2Consumption());
                    }
                }
                return calculatedFillings;
            case 11:
                List trips = (List) first;
                // Sorts in place and returns the same list.
                Collections.sort(trips);
                return trips;
            case 17:
                Boolean enabled = (Boolean) first;
                // Saves recording state 7 whatever the Boolean says and returns the result of that
                // save.
                return ((RecordingPrefs) ((RecordingInteractor) this.target).storage).saveRecordingStateInApp(7);
            case 19:
                // Passes the input to the function held in target; a result of another type fails
                // the cast with ClassCastException.
                return (FuelReportGenerator) ((Function1) this.target).invoke(first);
            case 20:
                return (TripReport) ((Function1) this.target).invoke(first);
            case 23:
                Trip trip = (Trip) first;
                TripIdLookupUseCase tripIdLookupUseCase = (TripIdLookupUseCase) this.target;
                if (trip != null) {
                    // Route id 0 unlinks the trip from its recorded route before it is saved; TRUE
                    // is returned whether or not a trip was given.
                    trip.setRouteId(0);
                    tripIdLookupUseCase.tripRepository.update(trip);
                }
                return Boolean.TRUE;
            case 25:
                List dbTrips = (List) first;
                TripMatcher tripMatcher = (TripMatcher) this.target;
                HashSet pauseMatchingTrips = new HashSet();
                HashSet startMatchingTrips = new HashSet();
                // All stored routes, keyed by route id, are loaded once before the loop, and each
                // trip's events are looked up from them.
                SparseArray arrayFromImeiRouteList = ((EventRepository) tripMatcher.tripRecord).findAll();
                Iterator tripIterator = dbTrips.iterator();
                while (tripIterator.hasNext()) {
                    Trip dbTrip = (Trip) tripIterator.next();
                    List routeEvents;
                    // Skips trips with no positive route id or with no stored events for that
                    // route.
                    if (dbTrip.getRouteId() > 0 && (routeEvents = (List) arrayFromImeiRouteList.get(dbTrip.getRouteId())) != null && routeEvents.size() >= 1) {
                        RecordEvent rec1 = tripMatcher.getRecordEventByType(tripMatcher.events, TripEventType.START);
                        RecordEvent rec2 = tripMatcher.getRecordEventByType(routeEvents, TripEventType.START);
                        // same start point and end point; a shared pause point marks a closer match
                        if (rec1 != null && rec1.getType() == TripEventType.START && rec2 != null && rec2.getType() == TripEventType.START && TripGeoUtils.getDistanceByGoogle(rec1.getLatitude(), rec1.getLongitude(), rec2.getLatitude(), rec2.getLongitude()) < 50.0 && tripMatcher.isEndPointMatching(routeEvents)) {
                            startMatchingTrips.add(dbTrip);
                            Iterator eventIterator = routeEvents.iterator();
                            while (eventIterator.hasNext()) {
                                RecordEvent recPause1 = (RecordEvent) eventIterator.next();
                                if (recPause1.getType() == TripEventType.PAUSE) {
                                    Iterator otherEventIterator = tripMatcher.events.iterator();
                                    while (otherEventIterator.hasNext()) {
                                        RecordEvent recPause2 = (RecordEvent) otherEventIterator.next();
                                        // A trip joins the pause set when any of its pause events
                                        // lies under 100 m from any recorded pause. The break ends
                                        // only the inner scan, so the same trip may be added more
                                        // than once, which the HashSet absorbs.
                                        if (recPause2.getType() == TripEventType.PAUSE && TripGeoUtils.getDistanceByGoogle(recPause1.getLatitude(), recPause1.getLongitude(), recPause2.getLatitude(), recPause2.getLongitude()) < 100.0) {
                                            pauseMatchingTrips.add(dbTrip);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Every trip in the pause set is also in the start set, as it is added there
                // first.
                return tripMatcher.getMatchingFromFilteredTrips(pauseMatchingTrips, startMatchingTrips);
            case 26:
                TripMatch matchingTrip = (TripMatch) first;
                TripCreateUseCase tripCreateUseCase = (TripCreateUseCase) this.target;
                // An existing match is passed on as a one-item Observable; with none, a trip is
                // built from the recorded events instead.
                if (matchingTrip.hasMatching()) {
                    return io.reactivex.Observable.just(matchingTrip);
                }
                return tripCreateUseCase.buildTripFromEvents();
            default:
                Boolean canReUse = (Boolean) first;
                // Returns the Trip array held as target whatever the input.
                return (Trip[]) this.target;
        }
    }
}
