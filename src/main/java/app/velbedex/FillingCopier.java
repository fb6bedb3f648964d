/*
 * Makes a new fill-up from an existing one, bound to a freshly loaded car. As a supplier it loads
 * the default car for the held fill-up's car id. As a function it takes that car and copies the
 * held fill-up's fields onto a new Fillup.
 */
package app.velbedex;

import app.data.Car;
import app.data.Fillup;

public final class FillingCopier implements io.reactivex.functions.Function, androidx.core.util.Supplier {

    public final Fillup fillup;
    public final FillingSaver service;

    public FillingCopier(FillingSaver filling, Fillup serviceEvent) {
        service = filling;
        fillup = serviceEvent;
    }

    @Override
    public Object get() {
        // The held fill-up must have a car; only its id is used to look up the stored one.
        int carId = this.fillup.getCar().getId();
        return this.service.fuelRepository.findDefault(carId);
    }

    @Override
    public Object apply(Object o) {
            Car car = (Car) o;
            Fillup copy = new Fillup();

            // Only the listed fields are copied; no id or calculation is set on the copy.
            return copy.setTime(this.fillup.getTime())
                    .setCar(car)
                    .setTankNumber(this.fillup.getTankNumber())
                    .setOdometer(this.fillup.getOdometer())
                    .setAmount(this.fillup.getAmount())
                    .setTotalCost(this.fillup.getTotalCost())
                    .setFullTank(this.fillup.isFullTank())
                    .setLastVelmetroMissing(this.fillup.isLastVelmetroMissing())
                    .setNotes(this.fillup.getNotes())
                    .setLatitude(this.fillup.getLatitude())
                    .setLongitude(this.fillup.getLongitude());

    }
}
