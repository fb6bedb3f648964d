/*
 * Keeps an id-keyed cache of full Trip objects on top of a RouteStore that holds flat TripRecords,
 * resolving each record's car, reason and addresses through their own stores. The cache is built
 * once under the shared lock and then handed to a TripRelationUpdater to register foreign keys, so
 * foreignKeyUpdater must be set before the first read. Writes go to the store first and then to
 * the cache, the notes history and the foreign key updater. Route data lives in a separate route
 * repository, linked by route id.
 */
package app.storage;

import android.util.SparseArray;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.data.Record;
import app.data.RouteMetadata;
import app.data.Trip;
import app.data.TripRecord;
import app.data.TripRoute;
import app.model.TripType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public final class TripRepository2 {
    public final RouteStore tripStore;
    public final CarMapper carStore;
    public final ReasonMapper reasonStore;
    public final CachedAddressRepository addressStore;
    public final TripRepository routeStore;
    public volatile SparseArray loadedMap;
    /**
     * Must be assigned before the first call that loads the map; getLoadedMap throws
     * IllegalStateException while it is still null.
     */
    public TripRelationUpdater foreignKeyUpdater;
    /**
     * Set true only while getLoadedMap is building the cache, including the foreign key load.
     */
    public boolean loading = false;
    // Distinct non-empty notes, in the order they were first seen.
    public final LinkedHashSet notes = new LinkedHashSet();

    public TripRepository2(RouteStore tripStore, CarMapper carStore, ReasonMapper reasonStore, CachedAddressRepository addressStore, TripRepository routeStore) {
        this.tripStore = tripStore;
        this.carStore = carStore;
        this.reasonStore = reasonStore;
        this.addressStore = addressStore;
        this.routeStore = routeStore;
    }

    public boolean delete(Trip trip) {
        // The route is removed first, then the stored row, the foreign keys and finally the cached
        // entry; the method returns true whatever the stores did.
        routeStore.delete(trip.getRouteId());
        tripStore.delete(trip.getId());
        foreignKeyUpdater.delete(trip);
        getLoadedMap().delete(trip.getId());
        return true;
    }

    // Builds the trip cache once, under the shared lock, and then registers the foreign keys.
    public final SparseArray getLoadedMap() {
        SparseArray sparseArray2 = this.loadedMap;
        if (sparseArray2 == null) {
            synchronized (CacheLock.LOADED_MAP_LOCK) {
                sparseArray2 = this.loadedMap;
                if (sparseArray2 == null) {
                    this.loading = true;
                    sparseArray2 = new SparseArray();
                    for (Record map : this.tripStore.findAll()) {
                        // Resolving car, reason and addresses here means those stores are read
                        // while the trip cache is being built.
                        Trip trip = toTrip((TripRecord) map);
                        sparseArray2.put(trip.getId(), trip);
                        String notes = trip.getNotes();
                        if (notes != null && !notes.isEmpty()) {
                            this.notes.add(notes);
                        }
                    }

                    TripRelationUpdater foreignKeyUpdater = this.foreignKeyUpdater;
                    if (foreignKeyUpdater == null) {
                        throw new IllegalStateException("Foreign key updater is not set!");
                    }
                    // Foreign keys are loaded before the map is published, so a caller that finds
                    // loadedMap set sees relations already registered.
                    foreignKeyUpdater.loadForeignKeys(sparseArray2);
                    this.loadedMap = sparseArray2;
                    this.loading = false;
                }
            }
        }
        return sparseArray2;
    }

    public Trip find(int i) {
        return (Trip) getLoadedMap().get(i);
    }

    public List<Trip> findAll() {
        SparseArray loadedMap = getLoadedMap();
        List<Trip> arrayList = new ArrayList();
        int size = loadedMap.size();
        for (int i = 0; i < size; i++) {
            arrayList.add((Trip) loadedMap.valueAt(i));
        }
        return arrayList;
    }

    // Most recently added notes first.
    public List<String> getNotes() {
        List<String> arrayList = new ArrayList();
        // Copying to a LinkedList gives a reverse iterator. A note seen again keeps its first
        // position, so notes added as A, B, A come back as B, A.
        Iterator descendingIterator = new LinkedList(this.notes).descendingIterator();
        while (descendingIterator.hasNext()) {
            arrayList.add((String) descendingIterator.next());
        }

        return arrayList;
    }

    public Trip insert(Trip trip, List<RecordEvent> list, RouteMetadata routeMetadata) {
        // Addresses are saved first and replaced by the returned objects, so the trip row stores
        // their ids.
        trip.setAddressStart(this.addressStore.insert(trip.getAddressStart()));
        trip.setAddressEnd(this.addressStore.insert(trip.getAddressEnd()));
        int insert = this.tripStore.insert(trip);
        trip.setId(insert);
        getLoadedMap().put(insert, trip);
        String notes = trip.getNotes();
        if (notes != null && !notes.isEmpty()) {
            this.notes.add(notes);
        }
        this.carStore.saveDefault(trip.getCar().getId());
        this.foreignKeyUpdater.insert(trip);
        // A route is stored only when the metadata has at least one point. The route needs the new
        // trip id, so the trip row is then rewritten to hold the route id.
        if (!(routeMetadata == null || routeMetadata.getPoints().size() <= 0)) {
            trip.setRouteId(this.routeStore.insert(new TripRoute(0, insert, routeMetadata), list));
            this.tripStore.update(insert, trip);
        }
        // Reads back from the cache, which holds this same trip object.
        return (Trip) getLoadedMap().get(insert);
    }

    public Trip update(Trip trip) {
        trip.setAddressStart(this.addressStore.insert(trip.getAddressStart()));
        trip.setAddressEnd(this.addressStore.insert(trip.getAddressEnd()));
        int id = trip.getId();
        this.tripStore.update(id, trip);
        // Replaces the cached object with the one passed in.
        getLoadedMap().put(id, trip);
        String notes = trip.getNotes();
        // A changed note is added, but the earlier note stays in the history.
        if (notes != null && !notes.isEmpty()) {
            this.notes.add(notes);
        }
        this.foreignKeyUpdater.update(trip);
        return trip;
    }

    public final Trip toTrip(TripRecord tripRecord) {
        if (tripRecord == null) {
            return null;
        }
        // The Trip is built from its car, type, start time, start odometer and reason; the
        // remaining fields are set afterwards.
        Trip trip = new Trip(this.carStore.find(tripRecord.carId), TripType.get(tripRecord.typeId), tripRecord.timeStart, tripRecord.odometerStart, this.reasonStore.find(tripRecord.reasonId));
        trip.setId(tripRecord.id);
        trip.setTimeEnd(tripRecord.timeEnd);
        trip.setOdometerEnd(tripRecord.odometerEnd);
        trip.setAddressStart(this.addressStore.find(tripRecord.addressStartId));
        trip.setAddressEnd(this.addressStore.find(tripRecord.addressEndId));
        trip.setNotes(tripRecord.notes);
        trip.setRouteId(tripRecord.routeId);
        return trip;
    }
}
