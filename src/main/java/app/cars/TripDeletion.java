package app.cars;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.TripRepository2;
import app.storage.VelmetroRepository;
import app.usecase2.BaseUseCase;
import app.usecase2.TwoArgUseCase;

/**
 * Deletes a car together with the trips and fuellings that refer to it, then emits the result of
 * deleting the car (TRUE once it is gone).
 */
public final class TripDeletion extends TwoArgUseCase<Car, Context, Boolean> {
    public final CarMapper carRepository;
    public final TripRepository2 tripRepository;
    public final VelmetroRepository velmetroRepository;

    public TripDeletion(CarMapper carRepository, TripRepository2 tripRepository, VelmetroRepository velmetroRepository,
                        SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.carRepository = carRepository;
        this.tripRepository = tripRepository;
        this.velmetroRepository = velmetroRepository;
    }

    @Override
    public io.reactivex.Observable buildObservable(Object car, Object context) {
        return buildObservable((Car) car, (Context) context);
    }

    public io.reactivex.Observable buildObservable(Car car, Context context) {
        return BaseUseCase.createSingle(() -> {
            // The holder lists change while their entries are deleted, so copies are iterated.
            List<Trip> trips = new ArrayList<>(carRepository.<Trip>getForeignHolders(car.getId(), "TRIP"));
            for (Trip trip : trips) {
                tripRepository.delete(trip);
            }
            List<Fillup> fillups = new ArrayList<>(carRepository.<Fillup>getForeignHolders(car.getId(), "VELMETRO"));
            for (Fillup fillup : fillups) {
                velmetroRepository.delete(fillup);
            }
            return carRepository.delete(car, context);
        });
    }
}
