/*
 * Keeps, for each relation name, a SparseArray from a referenced key id to the list of entities
 * that point at it, which lets a repository know who uses each of its rows. Subclasses supply
 * updateRelations, which the add, remove and update paths call after a change so the subclass can
 * refresh derived data for that key. Holder lists are created on demand, so even reads through
 * getForeignHolders register empty entries.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Per relation name, maps a key id to the entities that reference it.
public abstract class ForeignKeyCache {

    public final HashMap foreignHolders = new HashMap();

    public final void removeHolder(int key, Entity entity, String name) {

        // Ids of 0 or below count as no reference and are ignored.
        if (key > 0) {
            List holders = getForeignHolders(key, name);
            if (holders != null) {
                Iterator iterator = holders.iterator();
                while (iterator.hasNext()) {
                    Entity e = (Entity)iterator.next();
                    // Matches by id rather than by identity, so a different object for the same
                    // row is still removed.
                    if (e.getId() == entity.getId()) {
                        iterator.remove();
                    }
                }
            }
            // Runs even when nothing was removed, so the subclass recomputes for this key on every
            // call with a positive key.
            updateRelations(key);
        }
    }

    public final void removeKey(int key) {

        Set<Map.Entry> entrySet = foreignHolders.entrySet();
        for (Map.Entry e : entrySet) {
            SparseArray sparseArray = (SparseArray)e.getValue();
            sparseArray.delete(key);
        }
    }

    public final boolean hasHolders(int key) {
        Set<Map.Entry> entrySet = foreignHolders.entrySet();
        for (Map.Entry e : entrySet) {
            SparseArray sparseArray = (SparseArray)e.getValue();
            List holders = (List)sparseArray.get(key);
            if (holders != null && holders.size() > 0) {
                return true;
            }
        }
        return false;
    }

    public final SparseArray holdersFor(String name) {

        SparseArray sparseArray = (SparseArray)foreignHolders.get(name);
        if (sparseArray == null) {
            sparseArray = new SparseArray();
            foreignHolders.put(name, sparseArray);
        }
        return sparseArray;
    }

    public final void addHolder(int key, Entity entity, String name, boolean save) {
        if (key > 0) {
            List holders = getForeignHolders(key, name);
            // contains relies on equals, so unlike removeHolder this duplicate check depends on
            // the entity's equals method.
            if (!holders.contains(entity)) {
                holders.add(entity);
            }
            // Bulk loaders pass false to skip the per-key refresh while they register many
            // holders.
            if (save) {
                updateRelations(key);
            }
        }
    }

    // Detaches the entity from every key of the relation, then attaches it to the given key.
    public final void updateHolder(int key, Entity entity, String name) {

        SparseArray sparseArray = holdersFor(name);
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            int holderKey = sparseArray.keyAt(i);
            // Each pass calls updateRelations for that key, so an update refreshes every key of
            // the relation, not just the old and new ones.
            removeHolder(holderKey, entity, name);
        }

        if (key > 0) {
            addHolder(key, entity, name, true);
        }
    }

    public <E extends Entity> List<E> getForeignHolders(int key, String name) {

        SparseArray sparseArray = holdersFor(name);
        // Example: for name EXPENSE and an unseen key 3, a new empty list is stored under 3 and
        // returned, so anything added to it later is kept.
        List<E> holders = (List<E>)sparseArray.get(key);
        if (holders == null) {
            holders = new ArrayList();
            sparseArray.put(key, holders);
        }
        return holders;
    }

    public abstract void updateRelations(int relationKey);
}
