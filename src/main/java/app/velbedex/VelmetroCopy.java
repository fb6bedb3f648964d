/*
 * Produces a fresh Fillup that copies the base velmetro field by field, keeping its id, time,
 * odometer and coordinates, but with the context's car attached in place of the base's own.
 * VelmetroLoader uses it for positive ids; it never calls computeOdometer, so recording state,
 * trip and carHasChanged do not affect the result.
 */
package app.velbedex;

import app.data.Car;
import app.data.Fillup;
import app.data.Trip;
import app.recording.TripData;

/**
 * Used for an existing velmetro.
 */
public final class VelmetroCopy extends VelmetroContext {
    public VelmetroCopy(Fillup velmetro, Car car, TripData recordingState, Trip trip, boolean carHasChanged) {
        super(velmetro, car, recordingState, trip, carHasChanged);
    }

    public Fillup getVelmetro() {
        Fillup velmetro = new Fillup();
        velmetro.setCar(this.car);
        velmetro.setId(this.velmetro.getId());
        velmetro.setTime(this.velmetro.getTime());
        velmetro.setTankNumber(this.velmetro.getTankNumber());
        velmetro.setOdometer(this.velmetro.getOdometer());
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
