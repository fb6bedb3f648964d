/*
 * Declares hooks that mirror an entity's load, insert, update and delete into foreign key
 * bookkeeping, plus a loading flag for subclasses.
 */
package app.storage;

import app.data.Entity;

public abstract class ForeignKeyLoader<T extends Entity> {
    public boolean loading = false;

    public abstract void loadForeignKeys();

    public abstract void delete(T entity);

    public abstract void insert(T entity);

    public abstract void update(T entity);
}
