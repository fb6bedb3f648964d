/*
 * Builds a NearestAddressQuery by resolving a Context and two schedulers from providers and
 * passing them to the module's provideFindAddressGeocoderUseCase. Use create or the constructor to
 * wire the factory, then call get; the static provide method serves callers that already hold the
 * three values.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.NullChecks;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import geocoding.NearestAddressQuery;

public final class FindAddressGeocoderUseCaseFactory implements Factory<NearestAddressQuery> {
   public final AppModule module;

   /**
    * Providers are kept instead of values, so nothing is resolved until get runs, and each get
    * call reads all three again.
    */
   public final Provider<Context> contextProvider;

   public final Provider<SubscribeOnScheduler> subscribeSchedulerProvider;

   public final Provider<ObserveOnScheduler> observeSchedulerProvider;

   public FindAddressGeocoderUseCaseFactory(AppModule module, Provider<Context> contextProvider,
       Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     this.module = module;
     this.contextProvider = contextProvider;
     this.subscribeSchedulerProvider = subscribeSchedulerProvider;
     this.observeSchedulerProvider = observeSchedulerProvider;
   }

   @Override
   public NearestAddressQuery get() {
     // Java evaluates these arguments left to right: Context first, then the subscribe scheduler,
     // then the observe scheduler.
     return provideFindAddressGeocoderUseCase(module, contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
   }

   public static FindAddressGeocoderUseCaseFactory create(AppModule module,
       Provider<Context> contextProvider, Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     // Each create call makes a new factory; no instance is shared between create calls.
     return new FindAddressGeocoderUseCaseFactory(module, contextProvider, subscribeSchedulerProvider, observeSchedulerProvider);
   }

   public static NearestAddressQuery provideFindAddressGeocoderUseCase(AppModule instance,
       Context context, SubscribeOnScheduler subscribeOnScheduler,
       ObserveOnScheduler observeOnScheduler) {
     return NullChecks.checkNotNullFromProvides(instance.provideFindAddressGeocoderUseCase(context, subscribeOnScheduler, observeOnScheduler));
   }
}
