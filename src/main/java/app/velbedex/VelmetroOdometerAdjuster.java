/*
 * Produces a copy of the base velmetro for VelmetroLoader's id-0 case, with the context's car
 * attached and every field copied except the odometer, which may be replaced. The replacement
 * comes from computeOdometer, which adds the recorded distance to the trip start or car odometer.
 */
package app.velbedex;

import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.recording.TripData;

/**
 * Used when the base velmetro id is 0.
 */
public final class VelmetroOdometerAdjuster extends VelmetroContext {
    public VelmetroOdometerAdjuster(Fillup velmetro, Car car, TripData recordingState, Trip trip, boolean carHasChanged) {
        super(velmetro, car, recordingState, trip, carHasChanged);
    }

    public Fillup getVelmetro() {
        Fillup velmetro = new Fillup();
        Car car = this.car;
        velmetro.setCar(car);
        velmetro.setId(this.velmetro.getId());
        velmetro.setTime(this.velmetro.getTime());
        velmetro.setTankNumber(this.velmetro.getTankNumber());
        // Starts from the entered value; with a car, no car change, entered 0.0 and
        // computeOdometer giving 12345.0, the result is 12345.0, while an entered 500.0 stays
        // 500.0.
        double odometer = this.velmetro.getOdometer();
        // No car forces odometer 0. A changed car or an unset (0) odometer gets computeOdometer().
        // Otherwise the entered value stays.
        if (car == null) {
            odometer = 0.0d;
        } else if (this.carHasChanged) {
            odometer = computeOdometer();
        } else if (odometer == 0.0d) {
            odometer = computeOdometer();
        }
        velmetro.setOdometer(odometer);
        velmetro.setAmount(this.velmetro.getAmount());
        velmetro.setTotalCost(this.velmetro.getTotalCost());
        velmetro.setUnitCost(this.velmetro.getUnitCost());
        velmetro.setFullTank(this.velmetro.isFullTank());
        velmetro.setLastVelmetroMissing(this.velmetro.isLastVelmetroMissing());
        velmetro.setNotes(this.velmetro.getNotes());
        velmetro.setLatitude(this.velmetro.getLatitude());
        velmetro.setLongitude(this.velmetro.getLongitude());
        return velmetro;
    }
}
