/*
 * Packs many small callbacks into one class: each instance holds a kind number, a target and an
 * argument, and whichever interface method the caller invokes reads those captured values. accept,
 * apply, get and subscribe switch on kind and send any unlisted kind to their default branch,
 * which casts target and argument to that branch's types; deleteConfirmed, includeIn and
 * onMarkerClick ignore kind. Presenters build one instance per request; for example
 * ReportSettingsPresenter passes kind 4, itself and the driver name, and the loaded Settings later
 * arrives in accept.
 */
package app.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cars.FindDefaultCarUseCase;
import app.cars.FindHighestUsedOdometerValueUseCase;
import app.cars.SaveDefaultCarUseCase;
import app.data.Car;
import app.data.Car2;
import app.data.Entity;
import app.data.Fillup;
import app.data.Settings;
import app.data.Trip;
import app.data.WeekSchedule;
import app.velmetro.ForwardingCallback;
import app.mapping.NameValuePairFactory;
import app.stats.EntityObservable;
import app.stats.StatsParams;
import app.storage.CarMapper;
import app.trip.ui.AddressFinder;
import app.trips.CompletionTask;
import app.ui.BottomSheetStateConsumer;
import app.usecase2.TripFilter;
import app.usecase3.SingleMappedById;
import geocoding.AddressByIdQuery;
import geocoding.AddressCountQuery;
import geocoding.AddressListQuery;
import geocoding.SaveAddressCommand;
import geocoding.SaveAddressListCommand;
import geocoding.SaveAddressesCommand;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.BaseRouteFragment;
import ee.dalnorix.drararex.presentation.view.cars.CarsListFragment;
import ee.dalnorix.drararex.presentation.view.settings.AutoRecordSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.GeneralSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.ReportSettingsFragment;
import ee.dalnorix.drararex.presentation.view.settings.WorkHourFragment;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} and
 * {@code argument} are the values captured for that behaviour.
 */
public final class CallbackDispatcher implements io.reactivex.functions.Consumer, DeleteConfirmListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener, androidx.core.util.Supplier, io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Function, TripFilter {

    /**
     * Kinds 0, 1, 3, 4 and 5 are accept cases, 21 is an apply case, 10, 11, 13, 14, 18 and 20 are
     * get cases, and 12 and 15 are subscribe cases; any other value reaches the default branch of
     * whichever method is called.
     */
    public final int kind;
    /**
     * The object the branch acts on, such as a presenter, a use case, a car or a route fragment.
     */
    public final Object target;
    /**
     * Extra value captured when the callback was built, such as a trip, a new setting value, an
     * id, a car or a list.
     */
    public final Object argument;

    public CallbackDispatcher(int kind, Object t, Object a) {
        this.kind = kind;
        this.target = t;
        this.argument = a;
    }

    /**
     * v is the value emitted by the asynchronous call, and its type depends on kind: a list of
     * validation errors, a Settings, a car list or a Boolean.
     */
    @Override
    public void accept(Object v) {switch (kind) {
            case 5: {
                List validationErrors = (List) v; TripsEditorPresenter tripEditorPresenter = (TripsEditorPresenter) target;
                // Only an empty error list starts ending the route; otherwise the form error
                // message is shown, and only while a view is still attached.
                if (validationErrors.isEmpty()) {
                    TripsEditorObserver endRouteSubscriber = new TripsEditorObserver(tripEditorPresenter, (TripsEditorFragment) tripEditorPresenter.view);
                    // The captured trip, not v, is the one ended, and the observer reports back to
                    // the same presenter and editor view.
                    tripEditorPresenter.endRouteUseCase.executeAsync((Trip) argument, endRouteSubscriber);
                } else if (tripEditorPresenter.view != null) {
                    ((TripsEditorFragment) tripEditorPresenter.view).showErrorsOnFormMessage();
                }
                break;
            }
            case 3: {
                Settings settings = (Settings) v;
                GeneralSettingsPresenter presenter = (GeneralSettingsPresenter) target;
                // The value returned by the currency symbol setter is what gets saved, and
                // ViewUpdateSubscriber re-renders the settings view when the save emits.
                presenter.saveSettings(settings.setCurrencySymbol((String) argument), new ViewUpdateSubscriber<>(presenter, (GeneralSettingsFragment) presenter.view));
                break;
            }
            case 0: {
                List<Car> cars = (List<Car>) v; AutoRecordSettingsPresenter carPresenter = (AutoRecordSettingsPresenter) target;
                // The loaded cars become name-value pairs shown in the link dialog together with
                // the captured list; nothing is shown if the view is no longer available.
                if (carPresenter.isViewAvailable()) {
                    AutoRecordSettingsFragment view = (AutoRecordSettingsFragment) carPresenter.view;
                    view.showLinkDeviceVehicleDialog(NameValuePairFactory.getCarsPairs(view.getContext(), cars), (ArrayList) argument);
                }
                break;
            }
            case 1: {
                Settings settings = (Settings) v;
                AutoRecordSettingsPresenter presenter = (AutoRecordSettingsPresenter) target;
                // The captured String array replaces the paired device addresses on the loaded
                // settings before they are saved.
                presenter.saveAutoRecordSettings(settings.setPairedDevicesAddresses((String[]) argument));
                break;
            }
            case 4: {
                Settings settings = (Settings) v;
                ReportSettingsPresenter presenter = (ReportSettingsPresenter) target;
                // Same flow as kind 3, but the captured value is the driver name.
                presenter.saveSettings(settings.setDriver((String) argument), new ViewUpdateSubscriber<>(presenter, (ReportSettingsFragment) presenter.view));
                break;
            }
            default: {
                // Fallback for every other kind: the emitted Boolean is not inspected, and the
                // captured WeekSchedule is rendered while the view is available.
                Boolean saved = (Boolean) v; WorkHourPresenter workHourPresenter = (WorkHourPresenter) target;
                if (workHourPresenter.isViewAvailable()) {
                    ((WorkHourFragment) workHourPresenter.view).renderWorkHours((WeekSchedule) argument);
                }
            }
        }
    }

    @Override
    public Object apply(Object v) {
        switch (kind) {
            case 21: {
                Car car = (Car) v;
                Car updatedCar = (Car) argument;
                // Every editable field is copied from the captured edit onto the loaded car, and
                // that same instance is returned; the id is not among the copied fields, so the
                // loaded car keeps its own id.
                car
                        .setName(updatedCar.getName())
                        .setRegistryNbr(updatedCar.getRegistryNbr())
                        .setOdometer(updatedCar.getOdometer())
                        .setOwnerType(updatedCar.getOwnerType())
                        .setDistanceUnit(updatedCar.getDistanceUnit())
                        .setDescription(updatedCar.getDescription())
                        .setNbrOfTanks(updatedCar.getNbrOfTanks())
                        .setTank1FuelUnit(updatedCar.getTank1FuelUnit())
                        .setTank2FuelUnit(updatedCar.getTank2FuelUnit())
                        .setTank1FuelType(updatedCar.getTank1FuelType())
                        .setTank2FuelType(updatedCar.getTank2FuelType())
                        .setTank1Consumption(updatedCar.getTank1Consumption())
                        .setTank2Consumption(updatedCar.getTank2Consumption())
                        .setDistanceFactor(updatedCar.getDistanceFactor())
                        .setReimbursementRate(updatedCar.getReimbursementRate())
                        .setFringeBenefitRate(updatedCar.getFringeBenefitRate());
                return car;
            }
            default: {
                // For Car2 only the name and the registry number are copied from the captured
                // edit.
                Car2 car = (Car2) v; SingleMappedById useCase = (SingleMappedById) target;
                Car2 updatedCar = (Car2) argument;
                car.setName(updatedCar.getName()).setRegistryNbr(updatedCar.getRegistryNbr());
                // The repository update is keyed by the captured car's id, and its result is
                // returned in place of the car.
                return useCase.repository.update(updatedCar.getId(), car);
            }
        }
    }

    @Override
    public void deleteConfirmed(Object v) {
        // The car passed to the deletion is the captured argument; the confirmed value is cast but
        // not used after that.
        Car car = (Car) v; CarsShowTripsPresenter presenter = (CarsShowTripsPresenter) target;
        if (presenter.isViewAvailable()) {
            ((CarsListFragment) presenter.view).showProgress(true);
        }
        // Deletion runs asynchronously with the fragment's context, and ForwardingCallback is
        // built with 17 and the presenter to receive the result.
        presenter.carsNavigator.executeAsync((Car) argument, ((CarsListFragment) presenter.view).getContext(), new ForwardingCallback(17, presenter), presenter.view);
    }

    @Override
    public Object get() {
        // Each case makes one synchronous mapper or store call with the captured value and returns
        // its result, so the caller that invokes get controls which thread it runs on.
        switch (kind) {
            case 10:
                return ((AddressByIdQuery) target).mapper.canDelete((Integer) argument);
            case 11:
                return ((AddressCountQuery) target).mapper.delete((Integer) argument);
            case 13:
                return ((SaveAddressesCommand) target).locator.findAll((List) argument);
            case 14:
                return ((SaveAddressCommand) target).mapper.insert((Address) argument);
            case 18:
                return ((FindDefaultCarUseCase) target).mapper.findDefault((Integer) argument);
            case 20:
                CarMapper carMapper = ((SaveDefaultCarUseCase) target).mapper;
                Car car = (Car) argument;
                // A null car throws NullPointerException before anything is saved; after a save
                // the branch always returns TRUE.
                kotlin.jvm.internal.Intrinsics.checkNotNull(car);
                carMapper.saveDefault(car.getId());
                return Boolean.TRUE;
            default:
                return ((EntityObservable) target).store.findDefault((Integer) argument);
        }
    }

    @Override
    public boolean includeIn(Entity e) {
        // A fillup is kept only when it belongs to the target car and its tank matches.
        Fillup fillup = (Fillup) e; boolean sameCar = fillup.getCar().getId() == ((Car) target).getId();
        // For a car with more than one tank the fillup's tank must equal the requested fuelType;
        // otherwise only tank 1 counts. Example: a 2-tank car with fuelType 2 keeps tank-2 fillups
        // and drops tank-1 ones, while a 1-tank car keeps only tank-1 fillups.
        boolean fuelTypeMatch = ((Car) target).getNbrOfTanks() > 1
                ? fillup.getTankNumber() == ((StatsParams) argument).fuelType
                : fillup.getTankNumber() == 1;
        return sameCar && fuelTypeMatch;
    }

    @Override
    public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // The route point marker on the fragment decides which of the two paths the click takes.
        BaseRouteFragment baseRouteFragment = (BaseRouteFragment) target;
        com.google.android.gms.maps.model.Marker routePointMarker = baseRouteFragment.routePointMarker;
        if (routePointMarker != null && kotlin.jvm.internal.Intrinsics.areEqual(marker, routePointMarker)) {
            // The last tap is replayed through onMapClick only when one is stored, so tapping the
            // route point marker acts like tapping the map at that spot.
            if (kotlin.jvm.internal.Intrinsics.areEqual(marker, baseRouteFragment.routePointMarker) && baseRouteFragment.getLastTappedLatLng() != null) {
                baseRouteFragment.onMapClick(baseRouteFragment.getLastTappedLatLng());
            }
        } else {
            // Any other marker becomes the current marker, and its completion task either runs at
            // once or waits for a bottom sheet to collapse.
            baseRouteFragment.setCurrentMarker(marker);
            CompletionTask completionAction = new CompletionTask(baseRouteFragment, marker, (AddressFinder) argument, 11);
            // The timeline sheet is checked before the graph sheet. When a sheet is expanded, the
            // task is handed to a one-time state listener instead of being run here, and then the
            // sheet is collapsed.
            if (baseRouteFragment.isTimelineBottomSheetExpanded()) {
                baseRouteFragment.registerOneTimeTimelineBottomSheetStateListener(new BottomSheetStateConsumer(baseRouteFragment, completionAction, 0));
                baseRouteFragment.collapseTimelineBottomSheet();
            } else if (baseRouteFragment.isGraphBottomSheetExpanded()) {
                baseRouteFragment.registerOneTimeGraphBottomSheetStateListener(new BottomSheetStateConsumer(baseRouteFragment, completionAction, 1));
                baseRouteFragment.collapseGraphBottomSheet();
            } else {
                completionAction.run();
            }
        }
        // The field is read again after the task may have run. The method returns true only when
        // the clicked marker is the route point marker, and true tells Google Maps that the click
        // has been consumed.
        return kotlin.jvm.internal.Intrinsics.areEqual(marker, baseRouteFragment.routePointMarker);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter o) {
        // Each branch emits and completes on the subscribing thread.
        switch (kind) {
            case 12: {
                // A missing address ends the stream with no item rather than with an error.
                Address address = ((AddressListQuery) target).mapper.find((Integer) argument);
                if (address != null)
                    ((io.reactivex.ObservableEmitter) o).onNext(address);
                ((io.reactivex.ObservableEmitter) o).onComplete();
                return;
            }
            case 15:
                SaveAddressListCommand command = (SaveAddressListCommand) target;
                for (Address address : (List<Address>) argument) {
                    // Only addresses with id 0 or below are inserted; for example, ids 0, 7 and -1
                    // insert the first and third. TRUE is emitted whatever the count.
                    if (address.getId() <= 0)
                        command.mapper.insert(address);
                }
                ((io.reactivex.ObservableEmitter) o).onNext(Boolean.TRUE);
                ((io.reactivex.ObservableEmitter) o).onComplete();
                return;
            default:
                // Emits the highest stored odometer value for the captured car's id.
                Double odometer = ((FindHighestUsedOdometerValueUseCase) target).mapper.findHighestExistingOdometerValue(((Car) argument).getId());
                ((io.reactivex.ObservableEmitter) o).onNext(odometer);
                ((io.reactivex.ObservableEmitter) o).onComplete();
        }
    }
}
