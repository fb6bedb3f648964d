/*
 * Produces a FindHighestUsedOdometerValueUseCase: get resolves a Context plus subscribe and
 * observe schedulers from providers and forwards them to the module's
 * provideFindHighestUsedOdometerValueUseCase. Obtain the factory through create or the
 * constructor; callers with the values in hand can use the static provide method instead.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.NullChecks;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.cars.FindHighestUsedOdometerValueUseCase;

public final class FindHighestUsedOdometerValueUseCaseFactory implements Factory<FindHighestUsedOdometerValueUseCase> {
   public final AppModule module;

   /**
    * Keeping providers rather than values means the Context and schedulers are fetched at each
    * get, never at construction.
    */
   public final Provider<Context> contextProvider;

   public final Provider<SubscribeOnScheduler> subscribeSchedulerProvider;

   public final Provider<ObserveOnScheduler> observeSchedulerProvider;

   public FindHighestUsedOdometerValueUseCaseFactory(AppModule module,
       Provider<Context> contextProvider, Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     this.module = module;
     this.contextProvider = contextProvider;
     this.subscribeSchedulerProvider = subscribeSchedulerProvider;
     this.observeSchedulerProvider = observeSchedulerProvider;
   }

   @Override
   public FindHighestUsedOdometerValueUseCase get() {
     // Arguments resolve in written order (Context, subscribe scheduler, observe scheduler), and
     // the module is called again each time.
     return provideFindHighestUsedOdometerValueUseCase(module, contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
   }

   public static FindHighestUsedOdometerValueUseCaseFactory create(AppModule module,
       Provider<Context> contextProvider, Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     // A new factory per create call; the module and providers are stored as given.
     return new FindHighestUsedOdometerValueUseCaseFactory(module, contextProvider, subscribeSchedulerProvider, observeSchedulerProvider);
   }

   public static FindHighestUsedOdometerValueUseCase provideFindHighestUsedOdometerValueUseCase(
       AppModule instance, Context context, SubscribeOnScheduler subscribeOnScheduler,
       ObserveOnScheduler observeOnScheduler) {
     return NullChecks.checkNotNullFromProvides(instance.provideFindHighestUsedOdometerValueUseCase(context, subscribeOnScheduler, observeOnScheduler));
   }
}
