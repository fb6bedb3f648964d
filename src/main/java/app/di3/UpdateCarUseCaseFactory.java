/*
 * Produces an UpdateCarUseCase by resolving a Context and two schedulers from providers and
 * handing them to the module's provideUpdateCarUseCase. Wire the factory with create or the
 * constructor and call get; the static provide method takes resolved values.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.NullChecks;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.cars.UpdateCarUseCase;

public final class UpdateCarUseCaseFactory implements Factory<UpdateCarUseCase> {
   public final AppModule module;

   /**
    * Held as providers, so the Context and schedulers are looked up in get each time rather than
    * once when built.
    */
   public final Provider<Context> contextProvider;

   public final Provider<SubscribeOnScheduler> subscribeSchedulerProvider;

   public final Provider<ObserveOnScheduler> observeSchedulerProvider;

   public UpdateCarUseCaseFactory(AppModule module, Provider<Context> contextProvider,
       Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     this.module = module;
     this.contextProvider = contextProvider;
     this.subscribeSchedulerProvider = subscribeSchedulerProvider;
     this.observeSchedulerProvider = observeSchedulerProvider;
   }

   @Override
   public UpdateCarUseCase get() {
     // Context resolves first under Java's left-to-right argument order, then the two schedulers.
     return provideUpdateCarUseCase(module, contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
   }

   public static UpdateCarUseCaseFactory create(AppModule module, Provider<Context> contextProvider,
       Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     return new UpdateCarUseCaseFactory(module, contextProvider, subscribeSchedulerProvider, observeSchedulerProvider);
   }

   public static UpdateCarUseCase provideUpdateCarUseCase(AppModule instance, Context context,
       SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
     // Shared by get and direct callers, so the module result gets the same NullChecks call on
     // both routes.
     return NullChecks.checkNotNullFromProvides(instance.provideUpdateCarUseCase(context, subscribeOnScheduler, observeOnScheduler));
   }
}
