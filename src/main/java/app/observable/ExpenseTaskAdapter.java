/*
 * Bundles many separate background and UI callbacks into one class. kind picks the branch, source
 * is the object the branch works through and argument is its extra input, both cast per branch.
 * Use cases wrap an instance as a Supplier or ObservableOnSubscribe for repository reads, writes
 * and deletes, or as a Function to transform a loaded value. The three-argument apply merges a
 * car, type and recording state into an expense, accept writes edited settings or updates the
 * address map, and onMenuItemClick handles a fuel list popup. A kind a method does not list runs
 * its default branch and casts source to that branch's type.
 */
package app.observable;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;

import app.trip.calc.ContextUseCase;
import app.trip.calc.TripByIdObservable;
import app.trip.calc.TripCarReasonUseCase;
import app.trip.calc.TripCopyUseCase;
import app.trip.calc.TripDetailsHolder;
import app.trip.calc.TripGeocodeUseCase;
import app.trip.calc.TripIdUseCase;
import app.trip.calc.TripListUseCase;
import app.trip.calc.TripsByIdListUseCase;

import app.data.Car;
import app.data.Expense;
import app.data.ExpenseType;
import app.data.Fillup;
import app.data.RouteMetadata;
import app.data.RouteSummary;
import app.data.Settings;
import app.data.Trip;
import app.data.TripMatch;
import app.data.TripRoute;
import app.data.TripTemplate;

import app.model.TimeConstraint;

import app.storage.CachedAddressRepository;
import app.storage.RecordingPrefs;
import app.storage.TripRepository;

import app.usecase.AltSingleUseCase;
import app.usecase.SingleUseCase;

import app.velbedex.FillingUpdater;
import app.velbedex.VelmetroListUseCase;
import app.velbedex.MapTipUseCase;

import app.mapping.NameValuePairFactory;

import app.presenter.AddressMapPresenter2;
import app.presenter.AutoRecordSettingsPresenter;
import app.presenter.BaseViewPresenter;

import app.format.TripGeoUtils;

import app.recording.TripData;

import recording.CarRecordingInteractor;
import recording.RecordingInteractor;
import recording.RecordingMatcher;
import recording.TripStorageInteractor;

import app.settings.BluetoothService;
import app.settings.CanAutoRecordUseCase;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadWorkHoursUseCase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ExpenseTaskAdapter implements
    io.reactivex.functions.Function3,
    androidx.core.util.Supplier,
    io.reactivex.functions.Function,
    io.reactivex.ObservableOnSubscribe,
    PopupMenu.OnMenuItemClickListener,
    io.reactivex.functions.Consumer
{
    /**
     * Branch selector shared by every callback method; the same number can mean different work in
     * get, subscribe, apply and accept.
     */
    public final int kind;
    public final Object source;
    public final Object argument;

    public ExpenseTaskAdapter(
        int kind,
        Object source,
        Object task
    ) {
        this.kind = kind;
        this.source = source;
        this.argument = task;
    }

    /**
     * Expense-merge form: kind is fixed to 0, the expense becomes source and the withDistance flag
     * becomes argument, which is what the three-argument apply reads.
     */
    public ExpenseTaskAdapter(
        ExpenseSaveUseCase useCase,
        Expense expense,
        Boolean withDistance
    ) {
        this.kind = 0;
        this.source = expense;
        this.argument = withDistance;
    }

    @Override // androidx.core.util.Supplier
    public Object get() {
        // Java matches case labels wherever they sit, so the default branch in the middle still
        // runs only for kinds not listed here.
        switch (kind) {
            // Loads one trip by the Integer id in argument.
            case 20:
                return ((TripByIdObservable) source).tripRepository
                    .find(((Integer) argument).intValue());
            // Deletes each trip of the list one by one and reports TRUE; an empty list deletes
            // nothing but still reports TRUE.
            case 19:
                TripListUseCase listUseCase = (TripListUseCase) source;
                List trips = (List) argument;
                listUseCase.getClass();
                Iterator iterator = trips.iterator();
                while (iterator.hasNext()) {
                    Trip trip = (Trip) iterator.next();
                    listUseCase.tripRepository.delete(trip);
                }
                return Boolean.TRUE;
            // Kinds 17, 16, 14, 13, 12 and 11 each load from their source's repository with the
            // Context in argument.
            case 17:
                return ((TripCarReasonUseCase) source).addressRepository
                    .loadSettings((Context) argument);
            case 16:
                return ((TripGeocodeUseCase) source).reasonsMapper
                    .loadSettings((Context) argument);
            case 14:
                return ((LoadWorkHoursUseCase) source).repository
                    .loadWorkHours((Context) argument);
            case 13:
                return ((LoadSettingsUseCase) source).repository
                    .loadSettings((Context) argument);
            case 12:
                return ((BluetoothService) source).repository
                    .loadSettings((Context) argument);
            case 11:
                return ((CanAutoRecordUseCase) source).repository
                    .loadSettings((Context) argument);
            // Any other kind loads events through the source's eventsMapper by the Integer id in
            // argument.
            default:
                return ((TripIdUseCase) source).eventsMapper
                    .find(((Integer) argument).intValue());
            // Stores the recording bundle through the interactor's storage, which must be a
            // RecordingPrefs.
            case 8:
                return ((RecordingPrefs) ((TripStorageInteractor) source).storage)
                    .saveRecordingTrip((Bundle) argument);
            // Kinds 7 and 6 insert and delete a TripTemplate through the source use case's
            // repository.
            case 7:
                return ((AltSingleUseCase) source).repository
                    .insert((TripTemplate) argument);
            case 6:
                return ((SingleUseCase) source).repository
                    .delete((TripTemplate) argument);
            // Deletes every Fillup in the list and reports TRUE, as kind 19 does for trips.
            case 4:
                VelmetroListUseCase fuelListUseCase = (VelmetroListUseCase) source;
                List fillups = (List) argument;
                fuelListUseCase.getClass();
                Iterator iterator2 = fillups.iterator();
                while (iterator2.hasNext()) {
                    Fillup fillup = (Fillup) iterator2.next();
                    fuelListUseCase.velmetroRepository.delete(fillup);
                }
                return Boolean.TRUE;
            // Used by ExpenseTypeInsertUseCase, which builds this adapter with kind 1 after
            // checking the type.
            case 1:
                return ((ExpenseTypeInsertUseCase) source).repository
                    .insert((ExpenseType) argument);
        }
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        FuellingsListFragment listFragment = (FuellingsListFragment) source;
        Objects.requireNonNull(listFragment);
        // Only the delete item is acted on: the fill-ups behind the anchor view's tags are
        // gathered and a confirmation is shown. Returning false in every case leaves the click
        // reported as not consumed.
        if (menuItem.getItemId() == R.id.menu_delete_item) {
            List fillups = listFragment.getGroupEntitiesFromViewTags(
                (View) argument
            );
            listFragment.showDeleteConfirmation(fillups);
        }
        return false;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(io.reactivex.ObservableEmitter subscriber) throws IOException {
        switch (kind) {
            // Builds one RouteSummary per trip id in source, emits the whole list once, then
            // completes; an empty id list emits an empty list.
            case 23:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriber, "observer");
                ArrayList routeSummaries = new ArrayList();
                Iterator iterator = ((List) source).iterator();
                while (iterator.hasNext()) {
                    int tripId = ((Number) iterator.next()).intValue();
                    TripsByIdListUseCase byIdList =
                        (TripsByIdListUseCase) argument;
                    Trip trip = byIdList.tripsMapper.find(tripId);
                    // Ids with no stored trip or with a route id of 0 or below are skipped rather
                    // than failing the stream.
                    if (trip != null && trip.getRouteId() > 0) {
                        TripRoute tripRoute = byIdList.routesMapper.find(
                            trip.getRouteId()
                        );
                        // Events are looked up by route id, like the route itself.
                        List events = byIdList.eventsMapper.find(
                            trip.getRouteId()
                        );
                        // A missing route or metadata leads to a new RouteMetadata built from
                        // nulls and 15, so RouteSummary always receives metadata.
                        RouteMetadata routeMetadata = tripRoute != null
                            ? tripRoute.getRouteMetadata()
                            : null;
                        RouteSummary summary = new RouteSummary(
                            events,
                            routeMetadata != null
                                ? routeMetadata
                                : new RouteMetadata(
                                    null,
                                    null,
                                    null,
                                    null,
                                    15,
                                    null
                                ),
                            trip.getCar().getDistanceUnit()
                        );
                        // Distances between the events are filled into the summary before it is
                        // collected.
                        TripGeoUtils.calcDistanceBetweenEvents(summary);
                        routeSummaries.add(summary);
                    }
                }
                io.reactivex.ObservableEmitter summariesEmitter = (io.reactivex.ObservableEmitter) subscriber;
                summariesEmitter.onNext(routeSummaries);
                summariesEmitter.onComplete();
                return;
            case 21:
                // Looks an address up by the string in argument through the holder's car field,
                // which must be a CachedAddressRepository. A miss completes the stream without any
                // item.
                Address address = ((CachedAddressRepository) ((TripDetailsHolder) source)
                    .car).find((String) argument);
                if (address != null) {
                    ((io.reactivex.ObservableEmitter) subscriber).onNext(address);
                }
                ((io.reactivex.ObservableEmitter) subscriber).onComplete();
                return;
            case 18:
                // Builds the trip filter choices in a fixed order: cars, reasons, used addresses,
                // then the factory lists for trip types, periods and tanks.
                ArrayList filterEntries = new ArrayList();
                ContextUseCase contextUseCase = (ContextUseCase) source;
                List cars = contextUseCase.carRepository.findAll();
                ArrayList carNames = new ArrayList();
                ArrayList carIds = new ArrayList();
                Context context = (Context) argument;
                // Each names list stays index-aligned with its ids list, starting with the all
                // entry mapped to id 0.
                carNames.add(context.getString(R.string.str_trip_filter_all));
                carIds.add(Integer.valueOf(0));
                Iterator carIterator = cars.iterator();
                while (carIterator.hasNext()) {
                    Car car = (Car) carIterator.next();
                    carNames.add(car.getName());
                    carIds.add(Integer.valueOf(car.getId()));
                }
                filterEntries.add(new NameValuePairs(7, carNames, carIds));

                List reasons = contextUseCase.reasonRepository.findAll();
                ArrayList reasonNames = new ArrayList();
                ArrayList reasonIds = new ArrayList();
                reasonNames.add(context.getString(R.string.str_trip_filter_all));
                // Reasons get a second leading entry, not set, mapped to -1, so both reason lists
                // run two positions ahead of the stored reasons.
                reasonNames.add(context.getString(R.string.str_reason_not_set));
                reasonIds.add(Integer.valueOf(0));
                reasonIds.add(Integer.valueOf(-1));
                Iterator iterator2 = reasons.iterator();
                while (iterator2.hasNext()) {
                    TripTemplate reason = (TripTemplate) iterator2.next();
                    reasonNames.add(reason.getName());
                    reasonIds.add(Integer.valueOf(reason.getId()));
                }
                filterEntries.add(new NameValuePairs(8, reasonNames, reasonIds));

                List addresses = contextUseCase.locationUseCase.findAll();
                ArrayList addressNames = new ArrayList();
                ArrayList addressIds = new ArrayList();
                addressNames.add(context.getString(R.string.str_trip_filter_all));
                addressIds.add(Integer.valueOf(0));
                Iterator iterator3 = addresses.iterator();
                while (iterator3.hasNext()) {
                    Address addr = (Address) iterator3.next();
                    // Addresses never used are left out of the filter.
                    if (addr.getUsedTimes() > 0) {
                        addressNames.add(addr.getAddress());
                        addressIds.add(Integer.valueOf(addr.getId()));
                    }
                }
                filterEntries.add(new NameValuePairs(9, addressNames, addressIds));

                filterEntries.add(NameValuePairFactory.getTripTypesWithAll(context));
                filterEntries.add(
                    NameValuePairFactory.getTripTypesWithAllWithoutNotAssigned(context)
                );
                filterEntries.add(NameValuePairFactory.getPeriodsWithAll(context));
                filterEntries.add(NameValuePairFactory.getPeriods(context));
                filterEntries.add(NameValuePairFactory.getTanks(context));
                // All entries are emitted as one list, then the stream completes.
                io.reactivex.ObservableEmitter filterEmitter = (io.reactivex.ObservableEmitter) subscriber;
                filterEmitter.onNext(filterEntries);
                filterEmitter.onComplete();
                return;
            case 10:
                // Saves the recording state in the interactor's storage before emitting it, so
                // subscribers only see a state that has been stored.
                CarRecordingInteractor interactor = (CarRecordingInteractor) source;
                interactor.getClass();
                Integer intValue = (Integer) argument;
                ((RecordingPrefs) interactor.storage).saveRecordingStateInService(intValue);
                io.reactivex.ObservableEmitter stateEmitter = (io.reactivex.ObservableEmitter) subscriber;
                stateEmitter.onNext(intValue);
                stateEmitter.onComplete();
                return;
            default:
                // Builds a single RouteSummary for the trip in argument from its route and events,
                // with the same metadata handling as kind 23, and emits it once.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(subscriber, "observer");
                TripCopyUseCase copyUseCase = (TripCopyUseCase) source;
                TripRepository tripRepo = copyUseCase.routesMapper;
                Trip inputTrip = (Trip) argument;
                TripRoute tripRoute2 = tripRepo.find(inputTrip.getRouteId());
                List events2 = copyUseCase.eventsMapper.find(inputTrip.getRouteId());
                RouteMetadata metadata2 = tripRoute2 != null
                    ? tripRoute2.getRouteMetadata()
                    : null;
                RouteSummary summary2 = new RouteSummary(
                    events2,
                    metadata2 != null
                        ? metadata2
                        : new RouteMetadata(null, null, null, null, 15, null),
                    inputTrip.getCar().getDistanceUnit()
                );
                TripGeoUtils.calcDistanceBetweenEvents(summary2);
                io.reactivex.ObservableEmitter summaryEmitter = (io.reactivex.ObservableEmitter) subscriber;
                summaryEmitter.onNext(summary2);
                summaryEmitter.onComplete();
                return;
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object object) {
        Object result = null;
        switch (kind) {
            case 9:
                TripData tripData = (TripData) object;
                RecordingInteractor interactor = (RecordingInteractor) source;
                // Recordings with a distance below 300 skip matching and yield an empty TripMatch;
                // for example 250 gives the empty match. At 300 or more, a RecordingMatcher is
                // built from the interactor's repositories and searches around the last recorded
                // position with the Context in argument.
                if (tripData.getDistance() < 300.0d) {
                    result = io.reactivex.Observable.just(TripMatch.getEmpty());
                } else {
                    RecordingMatcher matcher = new RecordingMatcher(
                        interactor.tripRepository,
                        interactor.recordingFinder,
                        interactor.recordingState,
                        interactor.settingsRepository
                    );
                    result = matcher.findMatchingAt(
                        tripData.events,
                        tripData.lastLatitude,
                        tripData.lastLongitude,
                        (Context) argument
                    );
                }
                break;
            case 5:
                Car car = (Car) object;
                FillingUpdater updater = (FillingUpdater) source;
                updater.getClass();
                // Copies every field of the fill-up in argument onto a new Fillup but replaces its
                // car with the car loaded upstream.
                Fillup fillup = new Fillup();
                Fillup original = (Fillup) argument;
                result = fillup.setId(original.getId())
                    .setTime(original.getTime())
                    .setCar(car)
                    .setTankNumber(original.getTankNumber())
                    .setOdometer(original.getOdometer())
                    .setAmount(original.getAmount())
                    .setTotalCost(original.getTotalCost())
                    .setFullTank(original.isFullTank())
                    .setLastVelmetroMissing(original.isLastVelmetroMissing())
                    .setNotes(original.getNotes())
                    .setLatitude(original.getLatitude())
                    .setLongitude(original.getLongitude());
                break;
            case 3:
                NameValuePairs nameValuePairs = (NameValuePairs) object;
                MapTipUseCase mapTipUseCase = (MapTipUseCase) source;
                Objects.requireNonNull(mapTipUseCase);
                // The incoming pairs come first, followed by the filling type,
                // last-filling-missing, tank and period choices, each with an all entry.
                ArrayList tipData = new ArrayList();
                tipData.add(nameValuePairs);
                tipData.add(NameValuePairFactory.getFillingTypeWithAll((Context) argument));
                tipData.add(
                    NameValuePairFactory.getLastFillingMissingWithAll((Context) argument)
                );
                tipData.add(NameValuePairFactory.getTanksWithAll((Context) argument));
                tipData.add(NameValuePairFactory.getPeriodsWithAll((Context) argument));
                result = tipData;
                break;
            case 2:
                ExpenseType expenseType = (ExpenseType) object;
                ObservableLoader loader = (ObservableLoader) source;
                // Renames the loaded type with the string in argument and returns the update
                // result from the loader's source.
                result = loader.source.update(expenseType.setName((String) argument));
                break;
            default:
                Trip trip = (Trip) object;
                TripGeocodeUseCase geocodeUseCase = (TripGeocodeUseCase) source;
                geocodeUseCase.getClass();
                // Aligns the trip's odometer with the car's other trips. The list from
                // getForeignHolders is sorted in place by Trip's natural order, and its first
                // element is used for the comparison.
                Car tripCar = trip.getCar();
                if (tripCar != null) {
                    int carId = tripCar.getId();
                    List recentTrips = geocodeUseCase.fuelMapper.getForeignHolders(
                        carId,
                        "TRIP"
                    );
                    Trip olderTrip = null;
                    if (recentTrips != null && recentTrips.size() >= 1) {
                        Collections.sort(recentTrips);
                        olderTrip = (Trip) recentTrips.get(0);
                    }
                    if (olderTrip != null) {
                        // When the trip starts below that trip's end, it is moved up by the gap.
                        // Example: other end 1000, start 990 and end 1020 give gap 10, end 1030
                        // and start 1000; with end 0 the end becomes 1000 instead.
                        if (trip.getOdometerStart() < olderTrip.getOdometerEnd()) {
                            double gap = olderTrip.getOdometerEnd() - trip.getOdometerStart();
                            if (trip.getOdometerEnd() > 0.0) {
                                trip.setOdometerEnd(trip.getOdometerEnd() + gap);
                            } else {
                                trip.setOdometerEnd(olderTrip.getOdometerEnd());
                            }
                            trip.setOdometerStart(olderTrip.getOdometerEnd());
                        }
                        // A trip still without an end, or a recording distance of 0, ends where it
                        // starts. This only runs when a comparison trip was found.
                        if (trip.getOdometerEnd() == 0.0 ||
                            ((TripData) argument).getDistance() == 0.0) {
                            trip.setOdometerEnd(trip.getOdometerStart());
                        }
                    }
                }
                result = trip;
                break;
        }
        return result;
    }

    @Override // io.reactivex.functions.Function3
    public Object apply(Object carValue, Object typeValue, Object trip) {
        // The three values arrive from the zip in ExpenseSaveUseCase in car, type, recording
        // order.
        Car car = (Car) carValue;
        ExpenseType type = (ExpenseType) typeValue;
        TripData tripData = (TripData) trip;
        boolean withDistance = ((Boolean) argument).booleanValue();
        Expense expense = (Expense) source;
        // An id of 0 or below marks a new expense, built without withDistance; any positive id
        // goes to the edit builder, which uses the flag.
        if (expense.getId() <= 0) {
            return new NewExpenseBuilder(expense, car, type, tripData)
                .getExpense();
        }
        return (expense.getId() > 0)
            ? new EditExpenseBuilder(expense, car, type, withDistance, tripData)
                .getExpense()
            : null;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object value) {
        // Kinds 28, 27 and the default each set one auto-record setting from argument on the
        // loaded Settings and save the result through the presenter.
        switch (kind) {
            case 28:
                Settings settings2 = (Settings) value;
                AutoRecordSettingsPresenter autoRecordPresenter2 =
                    (AutoRecordSettingsPresenter) source;
                autoRecordPresenter2.getClass();
                autoRecordPresenter2.saveAutoRecordSettings(
                    settings2.setRecordTimeConstraint(
                        (TimeConstraint) argument
                    )
                );
                return;
            case 27:
                Settings settings3 = (Settings) value;
                AutoRecordSettingsPresenter autoRecordPresenter3 =
                    (AutoRecordSettingsPresenter) source;
                autoRecordPresenter3.getClass();
                autoRecordPresenter3.saveAutoRecordSettings(
                    settings3.setRecordingNotificationSoundUri(
                        (Uri) argument
                    )
                );
                return;
            case 26:
                Address address = (Address) value;
                AddressMapPresenter2 addressMapPresenter =
                    (AddressMapPresenter2) source;
                BaseViewPresenter view = addressMapPresenter;
                // The map view is only touched while the presenter reports it available, so a
                // result arriving after the view is gone is dropped.
                if (view.isViewAvailable()) {
                    ((AddressMapFragment) view.view).setPrimaryAddress(address);
                    LatLng coordinate = (LatLng) argument;
                    ((AddressMapFragment) view.view).updateBottomSheet(
                        address,
                        coordinate
                    );
                }
                return;
            default:
                Settings settings = (Settings) value;
                AutoRecordSettingsPresenter autoRecordPresenter =
                    (AutoRecordSettingsPresenter) source;
                autoRecordPresenter.getClass();
                autoRecordPresenter.saveAutoRecordSettings(
                    settings.setLinkedBtDevices(
                        (List) argument
                    )
                );
                return;
        }
    }
}
