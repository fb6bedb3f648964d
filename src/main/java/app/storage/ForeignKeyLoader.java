package app.storage;

public abstract class ForeignKeyLoader {
    /**
     * Each subclass sets its own meaning for this flag.
     */
    public boolean loading = false;

    public abstract void loadForeignKeys();
}
