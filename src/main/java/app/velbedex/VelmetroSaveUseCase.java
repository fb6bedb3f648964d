package app.velbedex;

import app.data.Fillup;
import app.observable.ActionDispatcher;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import app.storage.CarMapper;
import app.storage.RecordingMapper;

import app.usecase2.BaseUseCase;
import app.usecase2.ZeroArgUseCase;

import io.reactivex.Observable;

/**
 * baseVelmetro and carHasChanged are mutable. They are set through the fluent setters before
 * buildObservable.
 */
public final class VelmetroSaveUseCase extends ZeroArgUseCase {
    public Fillup baseVelmetro;
    public boolean carHasChanged;
    public final CarMapper cachedCar;
    public final RecordingMapper stateSource;

    public VelmetroSaveUseCase(CarMapper cachedCar, RecordingMapper stateSource, SubscribeOnScheduler subscribeScheduler, ObserveOnScheduler observeScheduler) {
        super(subscribeScheduler, observeScheduler);
        this.cachedCar = cachedCar;
        this.stateSource = stateSource;
    }

    // Zips car, recording state and stored trip into the prepared velmetro.
    @Override
    public Observable buildObservable() {
        // A missing base velmetro throws here.
        checkArguments();
        Observable tripDataSingle = BaseUseCase.createSingle(new VelmetroLoader(this));
        // The base velmetro must also carry a car, whose id drives the car lookup.
        int id = this.baseVelmetro.getCar().getId();
        Observable carSingle = tripDataSingle.map(new ActionDispatcher(this, id, 1));
        RecordingMapper stateSource = this.stateSource;
        // Zip order is car, recording state, stored trip. It must match the parameter order of
        // VelmetroLoader.apply.
        return Observable.zip(carSingle, tripDataSingle, BaseUseCase.createSingle(new RecordingStateSource(stateSource, 0)), new VelmetroLoader(this));
    }

    public VelmetroSaveUseCase setBaseVelmetro(Fillup velmetro) {
        this.baseVelmetro = velmetro;
        return this;
    }

    public VelmetroSaveUseCase setCarHasChanged(boolean hasChanged) {
        this.carHasChanged = hasChanged;
        return this;
    }

    public void checkArguments() {
        if (this.baseVelmetro == null) {
            throwIllegalArgumentException();
        }
    }
}
