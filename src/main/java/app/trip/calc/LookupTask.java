/*
 * Deferred lookup run as a Supplier for TripCarReasonUseCase: kind 0 loads the reason with the
 * given id, and any other kind loads the default car for that id.
 */
package app.trip.calc;

import androidx.core.util.Supplier;

public final class LookupTask implements Supplier {
    public final int id;
    public final int kind;
    public final TripCarReasonUseCase owner;

    public LookupTask(TripCarReasonUseCase owner, int id, int kind) {
        super();
        this.id = id;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object get() {
        TripCarReasonUseCase owner = this.owner;
        switch (kind) {
        case 0:
            return owner.reasonRepository.find(id);
        default:
            return owner.carRepository.findDefault(id);
        }
    }
}
