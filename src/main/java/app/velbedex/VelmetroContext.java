package app.velbedex;

import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.recording.TripData;

import app.model.DistanceUnit;

public abstract class VelmetroContext {
    public final Car car;
    public final boolean carHasChanged;
    public final Fillup velmetro;
    public final TripData recordingState;
    public final Trip trip;

    public VelmetroContext(Fillup velmetro, Car car, TripData recordingState, Trip trip, boolean carHasChanged) {
        this.velmetro = velmetro;
        this.car = car;
        this.recordingState = recordingState;
        this.trip = trip;
        this.carHasChanged = carHasChanged;
    }

    // Recorded distance converted to km and rounded to the nearest whole number.
    public final int computeDistanceKm() {
        if (this.recordingState.getState() == 0) {
            return 0;
        }
        TripData tripData = this.recordingState;
        double factoredDistance = tripData.getFactoredDistance();
        double factoredDistanceAsDouble = tripData.getDistanceUnit().getFactoredAmountAsDouble(factoredDistance, DistanceUnit.KM) / 1000.0d;
        if (factoredDistanceAsDouble == 0.0d) {
            return 0;
        }
        return (int) (factoredDistanceAsDouble + 0.5d);
    }

    public final double computeOdometer() {
        // While recording, a positive trip start odometer for the same car wins. A changed car or
        // a missing start falls back to the car's odometer. Either gets the recorded distance.
        if (this.recordingState.getState() > 0 && this.trip.getOdometerStart() > 0.0d && !this.carHasChanged) {
            return this.trip.getOdometerStart() + computeDistanceKm();
        }
        Car car = this.car;
        if (car == null) {
            return 0.0d;
        }
        // Car odometer plus recorded distance. For example, 1000 plus 13 gives 1013. No car gives
        // 0.
        return car.getOdometer() + computeDistanceKm();
    }
}
