/*
 * Lists the id-based delete, find, find-all, insert and update operations that RouteDao
 * implements.
 */
package app.storage;

import app.data.Entity;
import app.data.Record;

import java.util.List;

public interface RouteStore {
    void delete(int i);

    Record find(int i);

    List<Record> findAll();

    int insert(Entity entity);

    void update(int i, Entity entity);
}
