/*
 * Supplies an ObservableFromRepository by resolving a Context, a SubscribeOnScheduler and an
 * ObserveOnScheduler from providers and handing them to the module's
 * provideFindDefaultCompanyUseCase. Build the factory with create or the constructor and call get;
 * the static provide method accepts the values directly.
 */
package app.di3;

import android.content.Context;

import app.di.Factory;
import app.di.NullChecks;
import app.di.Provider;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.usecase3.ObservableFromRepository;

public final class FindDefaultCompanyUseCaseFactory implements Factory<ObservableFromRepository> {
   public final AppModule module;

   /**
    * None of the providers is read at construction; resolution happens inside get and repeats on
    * each call, as nothing is cached.
    */
   public final Provider<Context> contextProvider;

   public final Provider<SubscribeOnScheduler> subscribeSchedulerProvider;

   public final Provider<ObserveOnScheduler> observeSchedulerProvider;

   public FindDefaultCompanyUseCaseFactory(AppModule module, Provider<Context> contextProvider,
       Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     this.module = module;
     this.contextProvider = contextProvider;
     this.subscribeSchedulerProvider = subscribeSchedulerProvider;
     this.observeSchedulerProvider = observeSchedulerProvider;
   }

   @Override
   public ObservableFromRepository get() {
     // Left-to-right evaluation means the Context provider is read before either scheduler
     // provider.
     return provideFindDefaultCompanyUseCase(module, contextProvider.get(), subscribeSchedulerProvider.get(), observeSchedulerProvider.get());
   }

   public static FindDefaultCompanyUseCaseFactory create(AppModule module,
       Provider<Context> contextProvider, Provider<SubscribeOnScheduler> subscribeSchedulerProvider,
       Provider<ObserveOnScheduler> observeSchedulerProvider) {
     return new FindDefaultCompanyUseCaseFactory(module, contextProvider, subscribeSchedulerProvider, observeSchedulerProvider);
   }

   public static ObservableFromRepository provideFindDefaultCompanyUseCase(AppModule instance,
       Context context, SubscribeOnScheduler subscribeOnScheduler,
       ObserveOnScheduler observeOnScheduler) {
     // Both get and outside callers end here, so the module result always passes the NullChecks
     // call before return.
     return NullChecks.checkNotNullFromProvides(instance.provideFindDefaultCompanyUseCase(context, subscribeOnScheduler, observeOnScheduler));
   }
}
