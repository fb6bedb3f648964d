/*
 * Keeps the Addresses from a RouteStore in a SparseArray keyed by id, loaded once on first use and
 * then used to answer every read. Writes go to the store first and are then mirrored into the map.
 * The first load needs foreignKeyUpdater set and then calls its loadForeignKeys. Holder tracking
 * from ForeignKeyCache blocks deletes of referenced ids and supplies the TRIP usage count.
 */
package app.storage;

import android.util.SparseArray;

import app.data.Record;

import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CachedAddressRepository extends ForeignKeyCache {
    public final RouteStore dao;
    /**
     * Null until getLoadedMap first builds it; volatile so the double-checked lock publishes the
     * filled map to other threads.
     */
    public volatile SparseArray<Address> loadedMap;
    /**
     * Must be assigned before the first getLoadedMap call, or loading throws
     * IllegalStateException.
     */
    public TripRelationUpdater foreignKeyUpdater;

    public CachedAddressRepository(RouteStore dao) {
        this.dao = dao;
    }

    public boolean canDelete(int id) {
        return !hasHolders(id);
    }

    /**
     * Order is store, cache, then holder key; when holders exist nothing is touched and false is
     * returned.
     */
    public boolean delete(int id) {
        if (canDelete(id)) {
            dao.delete(id);
            getLoadedMap().delete(id);
            removeKey(id);
            return true;
        }
        return false;
    }

    public Address find(int id) {
        return getLoadedMap().get(id);
    }

    public List<Address> findAll() {
        SparseArray<Address> map = getLoadedMap();
        int size = map.size();
        List<Address> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Address address = map.valueAt(i);
            list.add(address);
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Copies the given address onto the stored one with the same id and saves it.
     *
     * @param address input address to update
     * @return {@link Address}
     */
    public final Address updateAddress(Address address) {
        // The id must already be in the loaded map; the chained setters copy name, text and
        // coordinates, and the result is then saved, re-cached and given a fresh usage count.
        Address a = find(address.getId())
                .setName(address.getName())
                .setAddress(address.getAddress())
                .setLatitude(address.getLatitude())
                .setLongitude(address.getLongitude());
        dao.update(a.getId(), a);
        getLoadedMap().put(a.getId(), a);
        updateRelations(a.getId());
        return a;
    }

    public SparseArray<Address> getLoadedMap() {
        SparseArray<Address> map = loadedMap;
        // Double-checked locking: the volatile field is read once into a local and rechecked under
        // LOADED_MAP_LOCK, so only one thread builds the map.
        if (map == null) {
            synchronized (CacheLock.LOADED_MAP_LOCK) {
                map = loadedMap;
                if (map == null) {
                    map = new SparseArray<>();
                    for (Record record : dao.findAll()) {
                        TripRecord tripRecord = (TripRecord) record;
                        Address object;
                        if (tripRecord == null) {
                            object = null;
                        } else {
                            object = new Address(tripRecord.registryNumber);
                            object.setName(tripRecord.name);
                            object.setId(tripRecord.rowId);
                            object.setLatitude(tripRecord.quantityA);
                            object.setLongitude(tripRecord.quantityB);
                        }
                        map.put(object.getId(), object);
                    }
                    // Throwing here leaves loadedMap null, so the next call retries the whole
                    // load.
                    if (foreignKeyUpdater == null) {
                        throw new IllegalStateException("Foreign key updater is not set!");
                    }
                    // Assigned before loadForeignKeys, so any getLoadedMap call made during it
                    // returns this map instead of loading again.
                    loadedMap = map;
                    foreignKeyUpdater.loadForeignKeys();
                }
            }
        }
        return map;
    }

    /**
     * Saves a new address, or updates the stored one when the address has an id
     * or its text matches a stored address.
     *
     * @param address the address object to be saved
     * @return {@link Address}
     */
    public Address insert(Address address) {
        // Null input or empty address text stores nothing and returns a new unsaved Address.
        if (address != null && !(address.getAddress() == null || address.getAddress().length() == 0)) {
            SparseArray<Address> map = getLoadedMap();
            int size = map.size();

            String addressString = address.getAddress();

            /*  Check params if is an update  */
            if (address.getId() > 0) {
                return updateAddress(address);
            }

            for (int i = 0; i < size; i++) {
                Address a = map.valueAt(i);
                /*  If found update current object, dont create duplicates. */
                if (addressString.equalsIgnoreCase(a.getAddress())) {
                    a.setName(address.getName());
                    if (a.getLatitude() == 0.0 && a.getLongitude() == 0.0) {
                        a.setLatitude(address.getLatitude());
                        a.setLongitude(address.getLongitude());
                    }
                    return updateAddress(a);
                }
            }
            // No match: the store assigns the id, which is set on the caller's object before it is
            // cached; no usage count is computed here.
            int id = dao.insert(address);
            address.setId(id);
            map.put(id, address);
            return address;
        }
        return new Address("");
    }

    @Override
    public void updateRelations(int id) {
        Address address = getLoadedMap().get(id);
        List trips = getForeignHolders(id, "TRIP");
        // A null holder list counts as zero uses.
        int n = trips == null ? 0 : trips.size();
        address.setUsedTimes(n);
    }

    /**
     * Search address by string, ignoring case.
     *
     * @param address string to search address
     * @return {@link Address}
     */
    public Address find(String address) {
        if (address == null) {
            return null;
        }
        SparseArray<Address> map = getLoadedMap();
        int size = map.size();
        // Scans in SparseArray order, ascending id, so with several case-insensitive matches the
        // lowest id wins.
        for (int i = 0; i < size; i++) {
            Address a = map.valueAt(i);
            if (address.equalsIgnoreCase(a.getAddress())) {
                return a;
            }
        }
        return null;
    }
}
