/*
 * Each load method wraps its arguments and passes them to a use case together with a subscriber.
 * That subscriber writes the result into the dashboard fragment only while the view is available.
 * The car observer is a CallbackDispatcher with code 5 bound to this presenter. addCarObserver and
 * removeCarObserver attach it to the car store and detach it again.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.dashboard.DashboardFragment;
import app.velmetro.CallbackDispatcher;
import app.model.PeriodUnit;
import app.observable2.UserObservable;
import app.stats.EntityObservable;
import app.stats.StatsObservable;
import app.stats.StatsParams;

/**
 * Dashboard presenter that loads trip and velmetro statistics and follows car changes.
 */
public final class DashboardPresenter2 extends BaseViewPresenter {
    public final UserObservable carStore;
    public final StatsObservable velmetroStatsUseCase;
    public final EntityObservable tripStatsUseCase;
    public final CallbackDispatcher carObserver;

    public DashboardPresenter2(UserObservable carStore, EntityObservable tripStatsUseCase, StatsObservable velmetroStatsUseCase) {
        // Created once in the constructor, so the add and remove calls always receive the same
        // object.
        this.carObserver = new CallbackDispatcher(5, this);
        this.carStore = carStore;
        this.tripStatsUseCase = tripStatsUseCase;
        this.velmetroStatsUseCase = velmetroStatsUseCase;
    }

    public void addCarObserver() {
        carStore.addObserver(carObserver);
    }

    public void loadVelmetroStats(int carId, int fuelType, PeriodUnit period) {
        // The view's current context goes into the params, so the view must be attached when this
        // is called.
        StatsParams params = new StatsParams(carId, fuelType, period, ((DashboardFragment) view).getContext());
        VelmetroStatsSubscriber onSuccess = new VelmetroStatsSubscriber(this, (DashboardFragment) view);
        velmetroStatsUseCase.executeAsync(params, onSuccess);
    }

    public void loadTripStats(int id, PeriodUnit period) {
        Integer carId = id;
        TripStatsSubscriber onSuccess = new TripStatsSubscriber(this, (DashboardFragment) view);
        tripStatsUseCase.executeAsync(carId, period, onSuccess);
    }

    public void removeCarObserver() {
        carStore.removeObserver(carObserver);
    }
}
