/*
 * Mirrors fillups into the car repository's VELMETRO relation, so that each car id lists the
 * fillups recorded for it. Single changes go through addHolder, removeHolder or updateHolder,
 * which refresh the relation, while the bulk load registers holders without refreshing.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Entity;
import app.data.Fillup;

/**
 * Keeps the VELMETRO relation, car id -> fillups, in the car repository.
 */
public final class VelmetroForeignKeyLoader extends ForeignKeyLoader {

    public final VelmetroRepository velmetroRepository;
    public final CarMapper carRepository;

    public VelmetroForeignKeyLoader(VelmetroRepository velmetroRepository, CarMapper carRepository) {

        this.velmetroRepository = velmetroRepository;
        this.carRepository = carRepository;
    }

    public void delete(Entity entity) {

        // The cast selects the more specific Fillup overload, so this method does not call itself.
        delete((Fillup) entity);
    }

    public void insert(Entity entity) {

        insert((Fillup) entity);
    }

    public void update(Entity entity) {

        update((Fillup) entity);
    }

    public void delete(Fillup velmetro) {

        int carId = velmetro.getCar().getId();
        carRepository.removeHolder(carId, velmetro, "VELMETRO");
    }

    public void insert(Fillup velmetro) {

        int carId = velmetro.getCar().getId();
        carRepository.addHolder(carId, velmetro, "VELMETRO", true);
    }

    public void update(Fillup velmetro) {

        int carId = velmetro.getCar().getId();
        carRepository.updateHolder(carId, velmetro, "VELMETRO");
    }

    @Override
    public void loadForeignKeys() {

        // Skips the load while the fillup repository's loading flag is set, which avoids starting
        // a second load while one is in progress.
        if (!velmetroRepository.loading) {
            velmetroRepository.getLoadedMap();
        }
    }

    // Registers every velmetro under its car once; an empty map resets the flag.
    public void loadForeignKeys(SparseArray<Fillup> fuellings) {

        int size = fuellings.size();
        if (size == 0 || loading) {
            if (size == 0) {
                loading = false;
            }
        } else {
            for (int i = 0; i < size; i++) {
                Fillup velmetro = fuellings.valueAt(i);
                int carId = velmetro.getCar().getId();
                // save is false, so the car repository's updateRelations is not run for each
                // fillup.
                carRepository.addHolder(carId, velmetro, "VELMETRO", false);
            }
            loading = true;
        }
    }
}
