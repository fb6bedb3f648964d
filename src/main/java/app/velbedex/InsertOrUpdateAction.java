/*
 * Wraps VelmetroRepository for reactive chains: as a function it inserts or updates the fill-up it
 * receives, selected by action.
 */
package app.velbedex;

import app.data.Fillup;
import app.storage.VelmetroRepository;

/**
 * get ignores `action` and always returns every velmetro.
 */
public final class InsertOrUpdateAction implements io.reactivex.functions.Function, androidx.core.util.Supplier {

    public final VelmetroRepository repository;
    public final int action;

    public InsertOrUpdateAction(VelmetroRepository repository, int action) {
        this.action = action;
        this.repository = repository;
    }

    @Override
    public Object get() {
        return repository.findAll();
    }

    @Override
    public Object apply(Object entity) {
        // Action 0 inserts; 1 and every other value update, so an instance built with 2 would
        // update if applied.
        switch (action) {
            case 0:
                return repository.insert((Fillup) entity);
            case 1:
            default:
                return repository.update((Fillup) entity);
        }
    }

}
