package app.cars;

import app.storage.CarMapper;

/**
 * Supplies the list of all cars from the mapper when a use case's observable runs.
 */
public final class CarMapperSupplier implements androidx.core.util.Supplier {
    public final CarMapper repository;
    public final int kind;

    public CarMapperSupplier(CarMapper repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return repository.findAll();
    }
}
