/*
 * Produces a SaveAddressesCommand by pulling a Context and the subscribe and observe schedulers
 * from their providers and handing them to the module's provideFindAddressesGeocoderUseCase. Wire
 * it with create or the constructor and call get; code that already holds the three values can
 * call the static provide method instead.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.NullChecks;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import geocoding.SaveAddressesCommand;

public final class FindAddressesGeocoderUseCaseFactory implements Factory<SaveAddressesCommand> {
   public final AppModule module;

   /**
    * Holding providers defers resolution to get time; this class caches nothing, so repeated get
    * calls query every provider and the module again.
    */
   public final Provider<Context> contextProvider;

   public final Provider<SubscribeOnScheduler> subscribeSchedulerProvider;

   public final Provider<ObserveOnScheduler> observeSchedulerProvider;

   public FindAddressesGeocoderUseCaseFactory(AppModule module, Provider<Context> contextProvider,
       Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     this.module = module;
     this.contextProvider = contextProvider;
     this.subscribeSchedulerProvider = subscribeSchedulerProvider;
     this.observeSchedulerProvider = observeSchedulerProvider;
   }

   @Override
   public SaveAddressesCommand get() {
     // Argument order fixes the resolution order: Context, then subscribe scheduler, then observe
     // scheduler.
     return provideFindAddressesGeocoderUseCase(module, contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
   }

   public static FindAddressesGeocoderUseCaseFactory create(AppModule module,
       Provider<Context> contextProvider, Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     return new FindAddressesGeocoderUseCaseFactory(module, contextProvider, subscribeSchedulerProvider, observeSchedulerProvider);
   }

   public static SaveAddressesCommand provideFindAddressesGeocoderUseCase(AppModule instance,
       Context context, SubscribeOnScheduler subscribeOnScheduler,
       ObserveOnScheduler observeOnScheduler) {
     // get and direct callers share this one path, so the module call and the NullChecks step
     // apply to both.
     return NullChecks.checkNotNullFromProvides(instance.provideFindAddressesGeocoderUseCase(context, subscribeOnScheduler, observeOnScheduler));
   }
}
