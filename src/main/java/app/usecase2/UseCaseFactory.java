/*
 * Builds the app's use-case and query objects through static factory methods, each call wiring a
 * new instance from the data mappers that MapperRegistry returns for the given Context. Two lazily
 * created scheduler providers are held in static fields and handed to nearly every object, the
 * subscribe-side one first and the observe-side one second, the same order as BaseUseCase's
 * constructor. A few factories compose others: the recording interactor, the trip merger and the
 * trip-route updater each receive freshly built objects from sibling methods. Apart from the two
 * providers, nothing is kept in this class, so each call returns a separate object.
 */
package app.usecase2;

import android.content.Context;

import app.velbedex.ConsumptionCalculator;
import app.velbedex.FillingSaver;
import app.velbedex.FillingUpdater;
import app.velbedex.FillingsStatsLoader;
import app.velbedex.FuelRecordUseCase;
import app.velbedex.VelmetroListUseCase;
import app.velbedex.VelmetroSaveUseCase;
import app.velbedex.LocationAddressLoader;
import app.velbedex.MapTipUseCase;
import geocoding.AddressByIdQuery;
import geocoding.AddressCountQuery;
import geocoding.AddressFilterQuery;
import geocoding.AddressListQuery;
import geocoding.AddressLocator;
import geocoding.AllAddressesQuery;
import geocoding.AndroidGeocoder;
import geocoding.GeocoderInitializer;
import geocoding.NearestAddressQuery;
import geocoding.SaveAddressCommand;
import app.helper.GeocodingHelper;
import app.di3.ObserveOnSchedulerProvider;
import app.di3.SubscribeOnSchedulerProvider;
import app.observable.ExpenseSaveUseCase;
import app.observable.ExpenseTypeInsertUseCase;
import app.observable.ExpenseTypeSaveUseCase;
import app.observable.ObservableLoader;
import app.observable.TypesLoadUseCase;
import recording.ActiveRecordingInteractor;
import recording.AutoStopWaiter;
import recording.CarRecordingInteractor;
import recording.RecordingInteractor;
import recording.RecordingStateInteractor;
import recording.RecordingTicker;
import recording.RecordingUpdateThread;
import recording.TripStorageInteractor;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.settings.BluetoothService;
import app.settings.CanAutoRecordUseCase;
import app.settings.LanguageService;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;
import app.settings.LoadWorkHoursUseCase;
import app.settings.WorkHoursService;
import app.stats.EntityObservable;
import app.stats.StatsObservable;
import app.storage.MapperRegistry;
import app.trip.calc.ContextUseCase;
import app.trip.calc.TripCreateUseCase;
import app.trip.calc.OdometerShiftUseCase;
import app.trip.calc.TripByIdObservable;
import app.trip.calc.TripCarReasonUseCase;
import app.trip.calc.TripCloneUseCase;
import app.trip.calc.TripDetailsObservable;
import app.trip.calc.TripGeocodeUseCase;
import app.trip.calc.TripIdLookupUseCase;
import app.trip.calc.TripIdUseCase;
import app.trip.calc.TripListUseCase;
import app.trip.calc.TripMergeUseCase;
import app.trip.calc.TripRouteObservable;
import app.trip.calc.TripSaveUseCase;
import app.trip.calc.TripSummaryLoader;
import app.trip.calc.TripValidatingUseCase;
import app.usecase.AltSingleUseCase;
import app.usecase.MappedSingleUseCase;
import app.usecase.SingleUseCase;
import app.usecase.TripleArgUseCase;
import app.usecase3.ObservableWithArguments;
import app.usecase3.SingleFromRepository;
import app.usecase3.SingleMappedById;
import app.usecase3.SingleWithStrings;
import app.cars.CarDeletion;
import app.cars.FindDefaultCarUseCase;
import app.cars.LinkDevicesUseCase;
import app.cars.SaveDefaultCarUseCase;
import app.cars.TripDeletion;
import app.cars.UpdateCarUseCase;

/**
 * Declared abstract although every member is static, so it is never instantiated directly and is
 * used only through its static methods.
 */
public abstract class UseCaseFactory {

    /**
     * Observe-side provider, public and non-final: code may assign one before the first
     * getMainScheduler call, and that instance is then returned instead of a new one being
     * created.
     */
    public static ObserveOnSchedulerProvider mainScheduler;
    /**
     * Subscribe-side counterpart, handed out by getIoScheduler under the same assign-or-create
     * rule; factories that take schedulers pass it as their first scheduler argument.
     */
    public static SubscribeOnSchedulerProvider ioScheduler;

    /**
     * Creates the provider only when the field is null and returns the stored object on every
     * later call, typed as ObserveOnScheduler, which its provider class is assignable to.
     */
    public static ObserveOnScheduler getMainScheduler() {
        if(mainScheduler == null) {
            mainScheduler = new ObserveOnSchedulerProvider(1);
        }
        return mainScheduler;
    }

    /**
     * Same lazy pattern as getMainScheduler: a null field triggers creation, after which the
     * stored provider is returned until the field is reassigned.
     */
    public static SubscribeOnScheduler getIoScheduler() {
        if(ioScheduler == null) {
            ioScheduler = new SubscribeOnSchedulerProvider(1);
        }
        return ioScheduler;
    }

    // -------------------------------------- use cases ------------------------------------------------- //

    public static TripGeocodeUseCase getAutoInsertTripUseCase(Context context) {
        // Six mappers (trips, reasons, events, recording, cars and settings) are each looked up
        // with the same context before the two schedulers are appended.
        return new TripGeocodeUseCase(MapperRegistry.getTripsMapper(context), MapperRegistry.getReasonsMapper(context), MapperRegistry.getEventsMapper(context),
                MapperRegistry.getRecordingMapper(context), MapperRegistry.getCarsMapper(context), MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static StatsObservable getCalculateVelmetroStatsUseCase(Context context) {
        // The cars mapper is requested twice, once to build a new ConsumptionCalculator and once
        // as a direct argument; whether both requests yield one mapper object is up to
        // MapperRegistry.
        return new StatsObservable(MapperRegistry.getFuellingsMapper(context), new ConsumptionCalculator(MapperRegistry.getCarsMapper(context)), MapperRegistry.getCarsMapper(context),
                MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static EntityObservable getCalculateTripStatsUseCase(Context context) {
        // Takes only the trips and cars mappers, a smaller set than the trip geocoding factory
        // above.
        return new EntityObservable(MapperRegistry.getTripsMapper(context), MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static BluetoothService getCanAutoRecordOnBTDeviceUseCase(Context context) {
        // Receives the settings mapper alone, the same single-mapper wiring as the other settings
        // factories in this class.
        return new BluetoothService(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static CanAutoRecordUseCase getCanAutoRecordUseCase(Context context) {
        return new CanAutoRecordUseCase(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static AddressByIdQuery getCanDeleteAddressUseCase(Context context) {
        // The address mapper alone is passed; the returned type is AddressByIdQuery, whatever the
        // method name suggests.
        return new AddressByIdQuery(MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static LanguageService getChangeLanguageUseCase(Context context) {
        return new LanguageService(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripCloneUseCase getCopyTripUseCase() {
        // Takes no Context because only the two schedulers are passed and no mapper lookup
        // happens.
        return new TripCloneUseCase(getIoScheduler(), getMainScheduler());
    }

    public static MapTipUseCase getCreateFuellingsFilterNameValueUseCase(Context context) {
        return new MapTipUseCase(MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static ExpenseSaveUseCase getCreateTempExpenseUseCase(Context context) {
        // The expense-types mapper is requested without a context, unlike the cars and recording
        // mappers next to it.
        return new ExpenseSaveUseCase(MapperRegistry.getCarsMapper(context), MapperRegistry.getExpenseTypesMapper(), MapperRegistry.getRecordingMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static VelmetroSaveUseCase getCreateTempVelmetroUseCase(Context context) {
        return new VelmetroSaveUseCase(MapperRegistry.getCarsMapper(context), MapperRegistry.getRecordingMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripCarReasonUseCase getCreateTempTripUseCase(Context context) {
        // Cars, reasons and settings mappers are passed together, in that order, ahead of the
        // schedulers.
        return new TripCarReasonUseCase(MapperRegistry.getCarsMapper(context), MapperRegistry.getReasonsMapper(context), MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static ContextUseCase getCreateTripsFilterNameValueUseCase(Context context) {
        return new ContextUseCase(MapperRegistry.getCarsMapper(context), MapperRegistry.getReasonsMapper(context), MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripStorageInteractor getCrudRecordingTripUseCase(Context context) {
        // Also called by getInteractRecordingUseCase, which gets its own separate
        // TripStorageInteractor from here.
        return new TripStorageInteractor(MapperRegistry.getRecordingMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static AddressCountQuery getDeleteAddressUseCase(Context context) {
        // Address mapper only; the returned type is AddressCountQuery.
        return new AddressCountQuery(MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static CarDeletion getDeleteCarUseCase(Context context) {
        // Only the cars mapper, unlike getDeleteCarWithForeignHolders below, which also gets the
        // trips and fuellings mappers.
        return new CarDeletion(MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripDeletion getDeleteCarWithForeignHolders(Context context) {
        // Receives cars, trips and fuellings mappers in one object, so its work can reach all
        // three stores.
        return new TripDeletion(MapperRegistry.getCarsMapper(context), MapperRegistry.getTripsMapper(context), MapperRegistry.getFuellingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static ObservableWithArguments getDeleteCompanyUseCase(Context context) {
        return new ObservableWithArguments(MapperRegistry.getCompanyMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static ExpenseTypeSaveUseCase getDeleteExpenseTypeUseCase() {
        // Like the other expense-type factories here, it takes no Context because the
        // expense-types mapper getter needs none.
        return new ExpenseTypeSaveUseCase(MapperRegistry.getExpenseTypesMapper(), getIoScheduler(), getMainScheduler());
    }

    public static VelmetroListUseCase getDeleteVelmetroUseCase(Context context) {
        return new VelmetroListUseCase(MapperRegistry.getFuellingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static SingleUseCase getDeleteReasonUseCase(Context context) {
        return new SingleUseCase(MapperRegistry.getReasonsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripIdLookupUseCase getDeleteRouteUseCase(Context context) {
        // Both the routes and trips mappers are passed, routes first.
        return new TripIdLookupUseCase(MapperRegistry.getRoutesMapper(context), MapperRegistry.getTripsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripListUseCase getDeleteTripUseCase(Context context) {
        // Also called by getMergeTripsUseCase, which receives its own TripListUseCase from here.
        return new TripListUseCase(MapperRegistry.getTripsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static NearestAddressQuery getFindAddressGeocoderUseCase(Context context) {
        // Assembles a new AddressLocator per call from the address mapper, an AndroidGeocoder
        // bound to this context and a new GeocodingHelper, then pairs it with the schedulers;
        // getUpdateAddressesOnTrips calls this method to obtain its own instance.
        return new NearestAddressQuery(new AddressLocator(MapperRegistry.getAddressMapper(context), new AndroidGeocoder(context), new GeocodingHelper()), getIoScheduler(), getMainScheduler());
    }

    public static AddressListQuery getFindAddressUseCase(Context context) {
        return new AddressListQuery(MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static AddressFilterQuery getFindAddressesUseCase(Context context) {
        return new AddressFilterQuery(MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static LinkDevicesUseCase getFindAllCarsUseCase(Context context) {
        return new LinkDevicesUseCase(MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static SingleFromRepository getFindCompaniesUseCase(Context context) {
        return new SingleFromRepository(MapperRegistry.getCompanyMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static FindDefaultCarUseCase getFindDefaultCarUseCase(Context context) {
        return new FindDefaultCarUseCase(MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TypesLoadUseCase getFindExpenseTypesUseCase() {
        return new TypesLoadUseCase(MapperRegistry.getExpenseTypesMapper(), getIoScheduler(), getMainScheduler());
    }

    public static LocationAddressLoader getFindFuellingsAddressesUseCase(Context context) {
        // Takes both the fuellings and address mappers, fuellings first.
        return new LocationAddressLoader(MapperRegistry.getFuellingsMapper(context), MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static FillingsStatsLoader getFindFuellingsByDateGroupsUseCase(Context context) {
        // Builds its own ConsumptionCalculator from the cars mapper, as the velmetro stats and
        // trip date-group factories do, so no calculator object is shared between returned use
        // cases.
        return new FillingsStatsLoader(MapperRegistry.getFuellingsMapper(context), new ConsumptionCalculator(MapperRegistry.getCarsMapper(context)), getIoScheduler(), getMainScheduler());
    }

    public static AllAddressesQuery getFindGroupedAddressesUseCase(Context context) {
        return new AllAddressesQuery(MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripByIdObservable getFindPrecedingTripUseCase(Context context) {
        // Trips and events mappers are passed, trips first.
        return new TripByIdObservable(MapperRegistry.getTripsMapper(context), MapperRegistry.getEventsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripCreateUseCase getFindReasonByRouteUseCase(Context context) {
        // Four mappers (trips, address, reasons, events) are passed, in that order, before the
        // schedulers.
        return new TripCreateUseCase(MapperRegistry.getTripsMapper(context), MapperRegistry.getAddressMapper(context), MapperRegistry.getReasonsMapper(context), MapperRegistry.getEventsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static MappedSingleUseCase getFindReasonsUseCase(Context context) {
        return new MappedSingleUseCase(MapperRegistry.getReasonsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static RecordingStateInteractor getFindRecordingStateUseCase(Context context) {
        return new RecordingStateInteractor(MapperRegistry.getRecordingMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripIdUseCase getFindRouteEventsUseCase(Context context) {
        // Receives only the events mapper.
        return new TripIdUseCase(MapperRegistry.getEventsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripSummaryLoader getFindTripsByDateGroupsUseCase(Context context) {
        // A new ConsumptionCalculator plus the trips and settings mappers; the calculator is built
        // from the cars mapper and the trips mapper is passed directly.
        return new TripSummaryLoader(MapperRegistry.getTripsMapper(context), new ConsumptionCalculator(MapperRegistry.getCarsMapper(context)), MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static SaveAddressCommand getInsertAddressUseCase(Context context) {
        return new SaveAddressCommand(MapperRegistry.getAddressMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static SingleWithStrings getInsertCompanyUseCase(Context context) {
        return new SingleWithStrings(MapperRegistry.getCompanyMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static ExpenseTypeInsertUseCase getInsertExpenseTypeUseCase() {
        // No Context parameter, matching the other expense-type factories.
        return new ExpenseTypeInsertUseCase(MapperRegistry.getExpenseTypesMapper(), getIoScheduler(), getMainScheduler());
    }

    public static FillingSaver getInsertVelmetroUseCase(Context context) {
        // Fuellings and cars mappers, fuellings first; getUpdateVelmetroUseCase below uses the
        // same pair.
        return new FillingSaver(MapperRegistry.getFuellingsMapper(context), MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static AltSingleUseCase getInsertReasonUseCase(Context context) {
        return new AltSingleUseCase(MapperRegistry.getReasonsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripSaveUseCase getInsertTripUseCase(Context context) {
        // Also called by getMergeTripsUseCase, which wraps the resulting TripSaveUseCase.
        return new TripSaveUseCase(MapperRegistry.getTripsMapper(context), MapperRegistry.getCarsMapper(context), MapperRegistry.getReasonsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static RecordingInteractor getInteractRecordingUseCase(Context context) {
        // Besides six mappers it gets a new ActiveRecordingInteractor and a new
        // TripStorageInteractor from the sibling factories; these are separate objects from any a
        // caller gets by calling those factories itself.
        return new RecordingInteractor(MapperRegistry.getTripsMapper(context), MapperRegistry.getCarsMapper(context), MapperRegistry.getReasonsMapper(context), MapperRegistry.getEventsMapper(context),
                MapperRegistry.getSettingsMapper(context), MapperRegistry.getRecordingMapper(context),
                getLoadRecordingDataUseCase(context), getCrudRecordingTripUseCase(context),
                getIoScheduler(), getMainScheduler());
    }

    public static RecordingTicker getListenRecordingStateChangeUseCase(Context context) {
        return new RecordingTicker(MapperRegistry.getRecordingMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static ActiveRecordingInteractor getLoadRecordingDataUseCase(Context context) {
        // Also called by getInteractRecordingUseCase to build one of that interactor's
        // dependencies.
        return new ActiveRecordingInteractor(MapperRegistry.getRecordingMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static LoadSettingsUseCase getLoadSettingsUseCase(Context context) {
        return new LoadSettingsUseCase(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static GeocoderInitializer getLoadShowTipOnAddressMapUseCase() {
        // No Context is needed because only the two schedulers are passed.
        return new GeocoderInitializer(getIoScheduler(), getMainScheduler());
    }

    public static LoadWorkHoursUseCase getLoadWorkHoursUseCase(Context context) {
        return new LoadWorkHoursUseCase(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripMergeUseCase getMergeTripsUseCase(Context context) {
        // The merger receives a new TripSaveUseCase and TripListUseCase from getInsertTripUseCase
        // and getDeleteTripUseCase, plus the routes and events mappers, so any change to either
        // sibling's wiring also changes what the merger gets.
        return new TripMergeUseCase(getInsertTripUseCase(context), getDeleteTripUseCase(context), MapperRegistry.getRoutesMapper(context), MapperRegistry.getEventsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static SaveDefaultCarUseCase getSaveDefaultCarUseCase(Context context) {
        return new SaveDefaultCarUseCase(MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static CarRecordingInteractor getSaveRecordingStateInServiceUseCase(Context context) {
        return new CarRecordingInteractor(MapperRegistry.getRecordingMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static WorkHoursService getSaveWorkHoursUseCase(Context context) {
        return new WorkHoursService(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static OdometerShiftUseCase getShiftOdometers(Context context) {
        return new OdometerShiftUseCase(MapperRegistry.getTripsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripRouteObservable getUpdateAddressesOnTrips(Context context) {
        // Obtains a NearestAddressQuery from getFindAddressGeocoderUseCase, so each call also
        // creates a new AndroidGeocoder for the context.
        return new TripRouteObservable(MapperRegistry.getTripsMapper(context), MapperRegistry.getEventsMapper(context), getFindAddressGeocoderUseCase(context), getIoScheduler(), getMainScheduler());
    }

    public static UpdateCarUseCase getUpdateCarUseCase(Context context) {
        return new UpdateCarUseCase(MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static SingleMappedById getUpdateCompanyUseCase(Context context) {
        return new SingleMappedById(MapperRegistry.getCompanyMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static ObservableLoader getUpdateExpenseTypeUseCase() {
        // No Context parameter, like the other expense-type factories.
        return new ObservableLoader(MapperRegistry.getExpenseTypesMapper(), getIoScheduler(), getMainScheduler());
    }

    public static FillingUpdater getUpdateVelmetroUseCase(Context context) {
        // Same fuellings-and-cars mapper pair as getInsertVelmetroUseCase.
        return new FillingUpdater(MapperRegistry.getFuellingsMapper(context), MapperRegistry.getCarsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripleArgUseCase getUpdateReasonUseCase(Context context) {
        // Reasons mapper first, then trips mapper, then the two schedulers.
        return new TripleArgUseCase(MapperRegistry.getReasonsMapper(context), MapperRegistry.getTripsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static RecordingUpdateThread getUpdateRecordingUseCase2(Context context) {
        // The only factory here that passes no schedulers: RecordingUpdateThread is built from the
        // recording mapper alone.
        return new RecordingUpdateThread(MapperRegistry.getRecordingMapper(context));
    }

    public static LoadUseCase getUpdateSettingsUseCase(Context context) {
        return new LoadUseCase(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripDetailsObservable getUpdateTripUseCase(Context context) {
        // Trips, cars and reasons mappers in that order, the same set getInsertTripUseCase passes
        // to TripSaveUseCase.
        return new TripDetailsObservable(MapperRegistry.getTripsMapper(context), MapperRegistry.getCarsMapper(context), MapperRegistry.getReasonsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static FuelRecordUseCase getValidateVelmetroUseCase(Context context) {
        return new FuelRecordUseCase(MapperRegistry.getFuellingsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static TripValidatingUseCase getValidateTripUseCase(Context context) {
        // Trips mapper alone.
        return new TripValidatingUseCase(MapperRegistry.getTripsMapper(context), getIoScheduler(), getMainScheduler());
    }

    public static AutoStopWaiter getWaitForAutoStopUseCase(Context context) {
        // Settings mapper alone.
        return new AutoStopWaiter(MapperRegistry.getSettingsMapper(context), getIoScheduler(), getMainScheduler());
    }


}
