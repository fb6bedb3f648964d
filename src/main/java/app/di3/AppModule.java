/*
 * Builds the objects that the Factory classes in this package hand out: three observables fetched
 * through their getInstance methods, two scheduler wrappers, and use cases assembled from
 * repositories that MapperRegistry looks up by Context. Every use-case method takes a
 * SubscribeOnScheduler and an ObserveOnScheduler and passes both on untouched, so whoever supplies
 * them decides the threads. provideSubscribeOn and provideObserveOn supply the executor-backed and
 * AndroidSchedulers.mainThread() versions. Every parameter is null-checked before anything is
 * built. Each call constructs fresh objects, so nothing is cached here beyond what the registries
 * and getInstance return.
 */
package app.di3;

import android.content.Context;

import app.backup.BackupMetadataStore;
import app.cars.FindDefaultCarUseCase;
import app.cars.FindHighestUsedOdometerValueUseCase;
import app.cars.InsertCarUseCase;
import app.cars.UpdateCarUseCase;
import app.velbedex.ConsumptionCalculator;
import app.observable2.NetworkObservable;
import app.observable2.SessionObservable;
import app.observable2.StorageObservable;
import app.observable2.UserObservable;
import app.report.CreateFuellingsReportUseCase;
import app.report.CreateTripsReportUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CachedAddressRepository;
import app.storage.CarMapper;
import app.storage.MapperRegistry;
import app.trip.calc.ContextUseCase;
import app.trip.calc.GpxWriter;
import app.trip.calc.KmlWriter;
import app.trip.calc.SplitTripUseCase;
import app.trip.calc.TripCopyUseCase;
import app.trip.calc.TripExportObservableBuilder;
import app.trip.calc.TripsByIdListUseCase;
import app.usecase.BackupService;
import app.settings.LoadSettingsUseCase;
import app.settings.LoadUseCase;
import app.usecase2.UseCaseFactory;
import app.usecase3.ObservableFromRepository;
import app.helper.GeocodingHelper;
import geocoding.AddressLocator;
import geocoding.AndroidGeocoder;
import geocoding.NearestAddressQuery;
import geocoding.SaveAddressListCommand;
import geocoding.SaveAddressesCommand;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields, so one instance can serve every factory; all behaviour lives in its methods.
 */
public final class AppModule {
   /**
    * Returns whatever SessionObservable.getInstance() gives; the expression check on the next line
    * throws rather than let a null reach the caller.
    */
   public final SessionObservable provideCarChangeObservable() {
      SessionObservable instance = SessionObservable.getInstance();
      Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
      return instance;
   }

   /**
    * Same pattern as provideCarChangeObservable, applied to StorageObservable.
    */
   public final StorageObservable provideReasonSelectorObservable() {
      StorageObservable instance = StorageObservable.getInstance();
      Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
      return instance;
   }

   /**
    * Same pattern again, for UserObservable.
    */
   public final UserObservable provideCarSelectorObservable() {
      UserObservable instance = UserObservable.getInstance();
      Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
      return instance;
   }

   /**
    * Returns a new wrapper on each call. Index 0 selects the first switch branch in
    * SubscribeOnSchedulerProvider.getScheduler, which wraps Schedulers.getInstance() in an Rx
    * scheduler.
    */
   public final SubscribeOnScheduler provideSubscribeOn() {
      return new SubscribeOnSchedulerProvider(0);
   }

   /**
    * Returns a new wrapper on each call; index 0 makes its getScheduler return
    * AndroidSchedulers.mainThread().
    */
   public final ObserveOnScheduler provideObserveOn() {
      return new ObserveOnSchedulerProvider(0);
   }

   /**
    * Same getInstance-and-check pattern, for NetworkObservable.
    */
   public final NetworkObservable provideCompanySelectorObservable() {
      NetworkObservable instance = NetworkObservable.getInstance();
      Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
      return instance;
   }

   /**
    * The GPX and KML providers differ only in the writer handed to TripExportObservableBuilder, so
    * the output format is fixed when the builder is constructed.
    */
   public final TripExportObservableBuilder provideExportToGpxUseCase(SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new TripExportObservableBuilder(new GpxWriter(), subscribeOn, observeOn);
   }

   public final TripExportObservableBuilder provideExportToKmlUseCase(SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new TripExportObservableBuilder(new KmlWriter(), subscribeOn, observeOn);
   }

   /**
    * Hands the address repository from the registry straight to the command, with no geocoder
    * involved.
    */
   public final SaveAddressListCommand provideInsertAddressesUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new SaveAddressListCommand(MapperRegistry.getAddressMapper(context), subscribeOn, observeOn);
   }

   public final NearestAddressQuery provideFindAddressGeocoderUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // Looks up the cached address repository and fails at once if the registry returns null,
      // before the geocoder is created.
      CachedAddressRepository addressMapper = MapperRegistry.getAddressMapper(context);
      Intrinsics.checkNotNullExpressionValue(addressMapper, "getAddressMapper(...)");
      AndroidGeocoder geocoder = new AndroidGeocoder(context);
      GeocodingHelper helper = new GeocodingHelper();
      // The locator combines stored addresses, the Android geocoder and the helper. It is rebuilt
      // on every call, so separately provided queries and commands never share a locator.
      AddressLocator locator = new AddressLocator(addressMapper, geocoder, helper);
      return new NearestAddressQuery(locator, subscribeOn, observeOn);
   }

   /**
    * Builds the same locator chain as provideFindAddressGeocoderUseCase but wraps it in a
    * SaveAddressesCommand instead of a query.
    */
   public final SaveAddressesCommand provideFindAddressesGeocoderUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      CachedAddressRepository addressMapper = MapperRegistry.getAddressMapper(context);
      Intrinsics.checkNotNullExpressionValue(addressMapper, "getAddressMapper(...)");
      AndroidGeocoder geocoder = new AndroidGeocoder(context);
      GeocodingHelper helper = new GeocodingHelper();
      AddressLocator locator = new AddressLocator(addressMapper, geocoder, helper);
      return new SaveAddressesCommand(locator, subscribeOn, observeOn);
   }

   public final ContextUseCase provideCreateTripsFilterNameValueUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // Gives the use case three repositories taken from the same Context (cars, reasons,
      // addresses) plus the two schedulers.
      ContextUseCase useCase = new ContextUseCase(MapperRegistry.getCarsMapper(context), MapperRegistry.getReasonsMapper(context), MapperRegistry.getAddressMapper(context), subscribeOn, observeOn);
      return useCase;
   }

   public final CreateFuellingsReportUseCase provideCreateFuellingsReportUseCase2(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // getCarsMapper is called twice. One result goes to the use case and the other goes directly
      // to the ConsumptionCalculator, which never reaches it through the use case.
      return new CreateFuellingsReportUseCase(MapperRegistry.getSettingsMapper(context), MapperRegistry.getCompanyMapper(context), MapperRegistry.getCarsMapper(context), MapperRegistry.getFuellingsMapper(context), new ConsumptionCalculator(MapperRegistry.getCarsMapper(context)), subscribeOn, observeOn);
   }

   public final CreateTripsReportUseCase provideCreateTripsReportUseCase2(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // Builds an AddressLocator inline with the same three parts as the geocoder providers above,
      // next to the settings, company, cars, trips and events repositories.
      return new CreateTripsReportUseCase(MapperRegistry.getSettingsMapper(context), MapperRegistry.getCompanyMapper(context), MapperRegistry.getCarsMapper(context), MapperRegistry.getTripsMapper(context), MapperRegistry.getEventsMapper(context), new AddressLocator(MapperRegistry.getAddressMapper(context), new AndroidGeocoder(context), new GeocodingHelper()), subscribeOn, observeOn);
   }

   public final LoadSettingsUseCase provideLoadSettingsUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new LoadSettingsUseCase(MapperRegistry.getSettingsMapper(context), subscribeOn, observeOn);
   }

   /**
    * Both settings providers take only the settings repository; this one returns a LoadUseCase
    * built over it.
    */
   public final LoadUseCase provideUpdateSettingsUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new LoadUseCase(MapperRegistry.getSettingsMapper(context), subscribeOn, observeOn);
   }

   public final FindDefaultCarUseCase provideFindDefaultCarUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new FindDefaultCarUseCase(MapperRegistry.getCarsMapper(context), subscribeOn, observeOn);
   }

   public final ObservableFromRepository provideFindDefaultCompanyUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // Wraps the company repository in an ObservableFromRepository and builds nothing else.
      ObservableFromRepository useCase = new ObservableFromRepository(MapperRegistry.getCompanyMapper(context), subscribeOn, observeOn);
      return useCase;
   }

   public final InsertCarUseCase provideInsertCarUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new InsertCarUseCase(MapperRegistry.getCarsMapper(context), subscribeOn, observeOn);
   }

   public final FindHighestUsedOdometerValueUseCase provideFindHighestUsedOdometerValueUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // The cars repository is null-checked here, so a null from the registry fails at this call
      // before the use case is constructed.
      CarMapper carsMapper = MapperRegistry.getCarsMapper(context);
      Intrinsics.checkNotNullExpressionValue(carsMapper, "getCarsMapper(...)");
      return new FindHighestUsedOdometerValueUseCase(carsMapper, subscribeOn, observeOn);
   }

   public final UpdateCarUseCase provideUpdateCarUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new UpdateCarUseCase(MapperRegistry.getCarsMapper(context), subscribeOn, observeOn);
   }

   /**
    * This is the only use-case provider that receives a repository from its caller rather than a
    * Context, so no MapperRegistry lookup happens here.
    */
   public final BackupService provideUpdateLastBackupTimeUseCase(BackupMetadataStore backupMetadataRepository, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(backupMetadataRepository, "backupMetadataRepository");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      return new BackupService(backupMetadataRepository, subscribeOn, observeOn);
   }

   public final TripsByIdListUseCase provideFindRouteListUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // Combines the trips, routes and events repositories into one use case.
      TripsByIdListUseCase useCase = new TripsByIdListUseCase(MapperRegistry.getTripsMapper(context), MapperRegistry.getRoutesMapper(context), MapperRegistry.getEventsMapper(context), subscribeOn, observeOn);
      return useCase;
   }

   public final TripCopyUseCase provideFindRouteNewUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // Uses only the routes and events repositories.
      return new TripCopyUseCase(MapperRegistry.getRoutesMapper(context), MapperRegistry.getEventsMapper(context), subscribeOn, observeOn);
   }

   public final SplitTripUseCase provideSplitTripUseCase(Context context, SubscribeOnScheduler subscribeOn, ObserveOnScheduler observeOn) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(subscribeOn, "subscribeOn");
      Intrinsics.checkNotNullParameter(observeOn, "observeOn");
      // Composes the split use case from two use cases that UseCaseFactory returns for the
      // Context, not from repositories, and passes the same schedulers on.
      return new SplitTripUseCase(UseCaseFactory.getInsertTripUseCase(context), UseCaseFactory.getDeleteTripUseCase(context), subscribeOn, observeOn);
   }
}
