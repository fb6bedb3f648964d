package app.velbedex;

import android.os.Bundle;

import app.data.Car;
import app.data.Trip;
import app.mapping.BundleMappers;
import app.recording.RecordingDataHolder;
import app.recording.TripData;

import androidx.core.util.Supplier;
import io.reactivex.functions.Function3;

/**
 * get loads recording data. apply builds the velmetro that matches the base velmetro's id.
 */
public final class VelmetroLoader implements Function3, Supplier {
    public final VelmetroSaveUseCase useCase;

    public VelmetroLoader(VelmetroSaveUseCase velmetroSaveUseCase) {
        this.useCase = velmetroSaveUseCase;
    }

    // Negative id: new entry; zero: entry with adjusted odometer; otherwise a plain copy.
    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        // The argument order follows the zip in VelmetroSaveUseCase: car, recording state, stored
        // trip bundle.
        Car car = (Car) obj;
        TripData tripData = (TripData) obj2;
        Bundle bundle = (Bundle) obj3;
        VelmetroSaveUseCase useCase = this.useCase;
        Trip trip = BundleMappers.mapTrip(bundle);
        // The id is read from the use case at call time, so it must be set before this point.
        if (useCase.baseVelmetro.getId() < 0) {
            return new VelmetroNewEntry(useCase.baseVelmetro, car, tripData, trip, useCase.carHasChanged).getVelmetro();
        }
        if (useCase.baseVelmetro.getId() == 0) {
            return new VelmetroOdometerAdjuster(useCase.baseVelmetro, car, tripData, trip, useCase.carHasChanged).getVelmetro();
        }
        return new VelmetroCopy(useCase.baseVelmetro, car, tripData, trip, useCase.carHasChanged).getVelmetro();
    }

    @Override
    public Object get() {
        // Goes through the shared holder, which loads from the state source only when necessary.
        return RecordingDataHolder.getInstance().loadIfNecessary(this.useCase.stateSource);
    }
}
