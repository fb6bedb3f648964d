/*
 * Keeps the reverse links from cars, trip templates and addresses to the trips that use them. Each
 * trip is registered as a TRIP holder with CarMapper, ReasonMapper and CachedAddressRepository.
 * The bulk loadForeignKeys links a freshly loaded trip map under CacheLock.LOADED_MAP_LOCK and
 * then has the reason and address mappers update relations for each of their loaded entries.
 * insert, update and delete keep the links current for single trips, and a missing reason or
 * address is passed as id 0.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Trip;
import app.data.TripTemplate;

import ee.dalnorix.drararex.domain.model.entities.Address;

public final class TripRelationUpdater extends ForeignKeyLoader<Trip> {

    private final TripRepository2 tripLoader;
    private final CarMapper carRelations;
    private final ReasonMapper reasonRelations;
    private final CachedAddressRepository addressRelations;

    public TripRelationUpdater(TripRepository2 tripLoader, CarMapper carRelations, ReasonMapper reasonRelations, CachedAddressRepository addressRelations) {
        this.tripLoader = tripLoader;
        this.carRelations = carRelations;
        this.reasonRelations = reasonRelations;
        this.addressRelations = addressRelations;
    }

    public void loadForeignKeys(SparseArray<Trip> loadedMap) {
        int size = loadedMap.size();
        // An empty map clears the loading flag and returns. A non-empty map is skipped while the
        // flag is set, and a finished pass sets it, so later non-empty maps do nothing until an
        // empty map resets it.
        if(size == 0 || loading){
            if(size == 0) loading = false;
            return;
        }
        synchronized (CacheLock.LOADED_MAP_LOCK) {
            for (int i = 0; i < size; i++) {
                Trip trip = loadedMap.valueAt(i);

                int carId = trip.getCar().getId();
                // Bulk loading passes false as the last argument, whereas insert and update pass
                // true.
                carRelations.addHolder(carId, trip, "TRIP", false);
                int templateId = (trip.getReason() == null) ? 0 : trip.getReason().getId();
                reasonRelations.addHolder(templateId, trip, "TRIP", false);
                int startAddressId = (trip.getAddressStart() == null) ? 0 : trip.getAddressStart().getId();
                addressRelations.addHolder(startAddressId, trip, "TRIP", false);
                int endAddressId = (trip.getAddressEnd() == null) ? 0 : trip.getAddressEnd().getId();
                addressRelations.addHolder(endAddressId, trip, "TRIP", false);
            }

            SparseArray<TripTemplate> loadedReasons = reasonRelations.getLoadedMap();
            // Relations are updated only after every trip in the map has been added as a holder.
            for (int j = 0, reasonCount = loadedReasons.size(); j < reasonCount; j++) {
                reasonRelations.updateRelations(loadedReasons.valueAt(j).getId());
            }
            SparseArray<Address> loadedAddresses = addressRelations.getLoadedMap();
            for (int j = 0, addressCount = loadedAddresses.size(); j < addressCount; j++) {
                addressRelations.updateRelations(loadedAddresses.valueAt(j).getId());
            }
            loading = true;
        }
    }

    @Override
    public void delete(Trip trip) {
        int carId = trip.getCar().getId();
        carRelations.removeHolder(carId, trip, "TRIP");
        int reasonId = (trip.getReason() == null) ? 0 : trip.getReason().getId();
        reasonRelations.removeHolder(reasonId, trip, "TRIP");
        int startAddressId = (trip.getAddressStart() == null) ? 0 : trip.getAddressStart().getId();
        addressRelations.removeHolder(startAddressId, trip, "TRIP");
        int endAddressId = (trip.getAddressEnd() == null) ? 0 : trip.getAddressEnd().getId();
        addressRelations.removeHolder(endAddressId, trip, "TRIP");
    }

    @Override
    public void insert(Trip trip) {
        int carId = trip.getCar().getId();
        carRelations.addHolder(carId, trip, "TRIP", true);
        int reasonId = (trip.getReason() == null) ? 0 : trip.getReason().getId();
        reasonRelations.addHolder(reasonId, trip, "TRIP", true);
        int endAddressId = (trip.getAddressStart() == null) ? 0 : trip.getAddressStart().getId();
        addressRelations.addHolder(endAddressId, trip, "TRIP", true);
        endAddressId = (trip.getAddressEnd() == null) ? 0 : trip.getAddressEnd().getId();
        addressRelations.addHolder(endAddressId, trip, "TRIP", true);
    }

    @Override
    public void update(Trip trip) {
        int updatedReasonId = (trip.getReason() == null) ? 0 : trip.getReason().getId();
        reasonRelations.updateHolder(updatedReasonId, trip, "TRIP");
        int updatedStartAddressId = (trip.getAddressStart() == null) ? 0 : trip.getAddressStart().getId();
        int updatedEndAddressId = (trip.getAddressEnd() == null) ? 0 : trip.getAddressEnd().getId();

        // Unlink the trip from every address, then link the current start and end again
        SparseArray<?> foreignKeys = addressRelations.holdersFor("TRIP");
        for (int i = 0, size = foreignKeys.size(); i < size; i++) {
            int addressId = foreignKeys.keyAt(i);
            addressRelations.removeHolder(addressId, trip, "TRIP");
        }
        // Unlike insert, an id of 0 is not linked again, so a trip without a start or end address
        // gets no address holder entry for it.
        if (updatedStartAddressId > 0) {
            addressRelations.addHolder(updatedStartAddressId, trip, "TRIP", true);
        }
        if (updatedEndAddressId > 0) {
            addressRelations.addHolder(updatedEndAddressId, trip, "TRIP", true);
        }

        int carId = trip.getCar().getId();
        carRelations.updateHolder(carId, trip, "TRIP");
    }

    @Override
    public void loadForeignKeys() {
        // getLoadedMap is called only for its effect and its result is discarded; the call is
        // skipped while tripLoader is already loading.
        if (!tripLoader.loading) {
            tripLoader.getLoadedMap();
        }
    }


}
