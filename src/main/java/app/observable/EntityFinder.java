package app.observable;

/**
 * Deferred lookup for ExpenseSaveUseCase: kind 0 finds an expense type by id, and any other kind
 * calls findDefault on the car repository with that id.
 */
public final class EntityFinder implements androidx.core.util.Supplier {
    public final int kind;
    public final ExpenseSaveUseCase repository;
    public final int id;

    public EntityFinder(ExpenseSaveUseCase repository, int id, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.id = id;
    }

    @Override // androidx.core.util.Supplier
    public final Object get() {
        switch (kind) {
            case 0:
                return repository.typeRepository.find(id);
            default:
                return repository.carRepository.findDefault(id);
        }
    }
}
