/*
 * Maps Address entities to and from rows of the ADDRESS table. Each method hands the inherited
 * BaseDao operations that table name, and for reads the addressColumns list. getValues flattens an
 * Address into name, address, latitude and longitude columns. fromCursor reads a row back into a
 * TripRecord, which CachedAddressRepository later turns into an Address.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.Entity;
import app.data.Record;

import ee.dalnorix.drararex.domain.model.entities.Address;

import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

public final class AddressDao extends BaseDao implements RouteStore {
    @Override
    public void delete(int i) {
        super.delete(i, "ADDRESS");
    }
    @Override
    public Record find(int i) {
        return super.find(i, "ADDRESS", DrararexContract.addressColumns);
    }
    @Override
    public List<Record> findAll() {
        return super.findAll("ADDRESS", DrararexContract.addressColumns);
    }
    @Override
    public ContentValues getValues(Entity entity) {
        Address address = (Address) entity;
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", address.getName());
        contentValues.put("address", address.getAddress());
        contentValues.put("latitude", Double.valueOf(address.getLatitude()));
        contentValues.put("longitude", Double.valueOf(address.getLongitude()));
        return contentValues;
    }
    @Override
    public int insert(Entity entity) {
        return super.insert(entity, "ADDRESS");
    }
    @Override
    public void update(int i, Entity entity) {
        super.update(i, entity, "ADDRESS");
    }

    public AddressDao(DrararexDatabaseHelper drararexDatabaseHelper) {
        super(drararexDatabaseHelper);
    }

    @Override
    public final Record fromCursor(Cursor cursor) {
        TripRecord tripRecord = new TripRecord();
        tripRecord.rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        tripRecord.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        tripRecord.registryNumber = cursor.getString(cursor.getColumnIndexOrThrow("address"));
        tripRecord.quantityA = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        tripRecord.quantityB = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        return tripRecord;
    }
}
