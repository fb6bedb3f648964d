package app.velbedex;

import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.recording.TripData;

/**
 * Used when the base velmetro id is negative. The copy is stored with id 0.
 */
public final class VelmetroNewEntry extends VelmetroContext {
    public VelmetroNewEntry(Fillup velmetro, Car car, TripData recordingState, Trip trip, boolean carHasChanged) {
        super(velmetro, car, recordingState, trip, carHasChanged);
    }

    /**
     * Builds a new Fillup, leaving the base untouched.
     */
    public Fillup getVelmetro() {
        Fillup velmetro = new Fillup();
        velmetro.setCar(this.car);
        velmetro.setId(0);
        long time = this.velmetro.getTime();
        // A time of 0 counts as unset and is replaced by the current time.
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        velmetro.setTime(time);
        velmetro.setTankNumber(this.velmetro.getTankNumber());
        // The odometer is always recomputed, ignoring any value on the base velmetro.
        velmetro.setOdometer(computeOdometer());
        velmetro.setAmount(this.velmetro.getAmount());
        velmetro.setTotalCost(this.velmetro.getTotalCost());
        velmetro.setUnitCost(this.velmetro.getUnitCost());
        velmetro.setFullTank(this.velmetro.isFullTank());
        velmetro.setLastVelmetroMissing(this.velmetro.isLastVelmetroMissing());
        velmetro.setNotes(this.velmetro.getNotes());
        // Missing coordinates fall back to the last recorded position while recording.
        double latitude = this.velmetro.getLatitude();
        // Latitude and longitude fall back independently. An exact 0.0 is treated as missing.
        if (latitude == 0.0d && this.recordingState.getState() > 0) {
            latitude = this.recordingState.lastLatitude;
        }
        velmetro.setLatitude(latitude);
        double longitude = this.velmetro.getLongitude();
        if (longitude == 0.0d && this.recordingState.getState() > 0) {
            longitude = this.recordingState.lastLongitude;
        }
        velmetro.setLongitude(longitude);
        return velmetro;
    }
}
