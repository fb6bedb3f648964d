/*
 * Keeps an id-keyed in-memory cache of expense types built from an ExpenseTypeSource, and writes
 * each insert, update and delete through to that source before touching the cache. The cache is
 * loaded lazily on first access, under the lock shared with the other repositories, by turning
 * each stored LabelRow into an ExpenseType. As a ForeignKeyCache it also tracks which entities
 * reference each type under the EXPENSE relation. delete consults that list, and updateRelations
 * turns its size into the usage count.
 */
package app.storage;

import android.util.SparseArray;

import app.data.ExpenseType;
import app.data.Record;

import java.util.ArrayList;
import java.util.List;

public final class ExpenseTypeRepository extends ForeignKeyCache {
    public final ExpenseTypeSource store;
    /**
     * Null until the first getLoadedMap call. It is volatile so that a map published by one thread
     * is seen fully built by others without taking the lock.
     */
    public volatile SparseArray loadedMap;

    public ExpenseTypeRepository(ExpenseTypeSource expenseTypeSource) {
        this.store = expenseTypeSource;
    }

    // An expense type that is still referenced by expenses is not deleted.
    public boolean delete(ExpenseType expenseType) {
        int id = expenseType.getId();
        // getForeignHolders never returns null; for an unreferenced id it registers and returns an
        // empty list, so the size test is what decides.
        List foreignHolders = getForeignHolders(id, "EXPENSE");
        if (foreignHolders != null && foreignHolders.size() > 0) {
            return false;
        }
        this.store.delete(id);
        getLoadedMap().delete(id);
        // Drops the id from every relation so no holder list is left for a deleted type.
        removeKey(id);
        return true;
    }

    public ExpenseType find(int i) {
        ExpenseType expenseType = (ExpenseType) getLoadedMap().get(i);
        // A missing id yields a fresh ExpenseType built with an empty name, so callers never get
        // null here.
        return (expenseType == null ? new ExpenseType("") : expenseType);
    }

    public List<ExpenseType> findAll() {
        // Values come out in ascending id order, because SparseArray keeps its keys sorted.
        SparseArray<ExpenseType> loadedMap = getLoadedMap();
        int size = loadedMap.size();
        List<ExpenseType> arrayList = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            arrayList.add(loadedMap.valueAt(i));
        }
        return arrayList;
    }

    public SparseArray<ExpenseType> getLoadedMap() {
        SparseArray<ExpenseType> sparseArray2 = this.loadedMap;
        if (sparseArray2 == null) {
            synchronized (CacheLock.LOADED_MAP_LOCK) {
                // Re-read inside the lock, since another thread may have built the map while this
                // one waited.
                sparseArray2 = this.loadedMap;
                if (sparseArray2 == null) {
                    sparseArray2 = new SparseArray<>();
                    for (Record record : store.findAll()) {
                        LabelRow labelRow = (LabelRow) record;
                        ExpenseType expenseType;
                        if (labelRow == null) {
                            expenseType = null;
                        } else {
                            expenseType = new ExpenseType(labelRow.label);
                            expenseType.setId(labelRow.rowId);
                        }
                        sparseArray2.put(expenseType.getId(), expenseType);
                    }
                    this.loadedMap = sparseArray2;
                }
            }
        }
        return sparseArray2;
    }

    public ExpenseType insert(ExpenseType expenseType) {
        int insert = this.store.insert(expenseType);
        expenseType.setId(insert);
        // The id returned by the store becomes both the entity's id and its cache key, so the two
        // stay aligned.
        getLoadedMap().put(insert, expenseType);
        return expenseType;
    }

    public ExpenseType update(ExpenseType expenseType) {
        int id = expenseType.getId();
        this.store.update(id, expenseType);
        getLoadedMap().put(expenseType.getId(), expenseType);
        return expenseType;
    }

    @Override
    public void updateRelations(int expenseTypeId) {
        ExpenseType expenseType = (ExpenseType) getLoadedMap().get(expenseTypeId);
        List foreignHolders = getForeignHolders(expenseTypeId, "EXPENSE");
        // The usage count is the number of entities currently registered under this type's id in
        // the EXPENSE relation.
        expenseType.setUsedTimes(foreignHolders == null ? 0 : foreignHolders.size());
    }
}
