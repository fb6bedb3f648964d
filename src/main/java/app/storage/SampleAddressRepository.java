/*
 * In-memory RouteStore that keeps TripRecord rows in a SparseArray keyed by id, seeded with three
 * sample addresses read from string resources. Ids come from lastId, which only grows, so deleted
 * ids are never handed out again. toRecord fills TripRecord fields the same way
 * AddressDao.fromCursor does, so CachedAddressRepository can read either store.
 */
package app.storage;

import android.content.Context;
import android.util.SparseArray;

import app.data.Entity;
import app.data.Record;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;

import java.util.ArrayList;
import java.util.List;

public final class SampleAddressRepository implements RouteStore {
    public final SparseArray addresses = new SparseArray();
    /**
     * Last id handed out; pre-increment makes the samples 1, 2 and 3 and the first insert 4.
     */
    public int lastId = 0;

    /**
     * Sample rows get only id, name and address text; no coordinates are set.
     */
    public final void addSample(String address, String name) {
        int id = ++this.lastId;
        TripRecord record = new TripRecord();
        record.rowId = id;
        record.name = name;
        record.registryNumber = address;
        this.addresses.put(id, record);
    }

    public static TripRecord toRecord(Address address) {
        TripRecord record = new TripRecord();
        record.rowId = address.getId();
        record.name = address.getName();
        record.registryNumber = address.getAddress();
        record.quantityA = address.getLatitude();
        record.quantityB = address.getLongitude();
        return record;
    }

    public SampleAddressRepository(Context context) {
        this.addSample(context.getString(R.string.str_sample_address_1), context.getString(R.string.str_sample_address_name_1));
        this.addSample(context.getString(R.string.str_sample_address_2), context.getString(R.string.str_sample_address_name_2));
        this.addSample(context.getString(R.string.str_sample_address_3), context.getString(R.string.str_sample_address_name_3));
    }

    @Override
    public void delete(int id) {
        this.addresses.delete(id);
    }

    @Override
    public Record find(int id) {
        return (Record) this.addresses.get(id);
    }

    @Override
    public List<Record> findAll() {
        SparseArray addresses = this.addresses;
        int size = addresses.size();
        ArrayList<Record> records = new ArrayList<Record>(size);
        for (int i = 0; i < size; ++i) {
            Record record = (Record) addresses.valueAt(i);
            records.add(record);
        }
        return records;
    }

    @Override
    public int insert(Entity entity) {
        Address address = (Address) entity;
        int id = ++this.lastId;
        // The new id is written back into the caller's Address before it is copied to a record.
        address.setId(id);
        this.addresses.put(id, SampleAddressRepository.toRecord(address));
        return id;
    }

    @Override
    public void update(int id, Entity entity) {
        Address address = (Address) entity;
        // Replaces the record at id, or adds one if that id is absent; lastId is not moved.
        this.addresses.put(id, SampleAddressRepository.toRecord(address));
    }
}
