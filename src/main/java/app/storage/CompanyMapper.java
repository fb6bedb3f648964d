/*
 * Maps between the COMPANY table and company rows: fromCursor reads the id, name and registry
 * number into a CompanyRecord, and getValues writes a Car2's name and registry number out. The
 * other overrides only pass the table name and the companyColumns projection to BaseDao.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.Car2;
import app.data.Entity;
import app.data.Record;
import drararex.db.DrararexContract;
import drararex.db.DrararexDatabaseHelper;

import java.util.List;

public final class CompanyMapper extends BaseDao implements RouteStore {

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if companyColumns lacks any of these
     * three columns.
     */
    @Override public final Record fromCursor(Cursor cursor) {
        CompanyRecord record = new CompanyRecord();
        record.companyId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        record.name = cursor.getString(cursor.getColumnIndexOrThrow(
                "name"));
        record.registryNbr = cursor.getString(cursor.getColumnIndexOrThrow(
                "registry_nbr"));
        return record;
    }

    @Override public void delete(int id) {
        super.delete(id, "COMPANY");
    }

    @Override public Record find(int id) {
        return super.find(id, "COMPANY", DrararexContract.companyColumns);
    }

    @Override public List<Record> findAll() {
        return super.findAll("COMPANY", DrararexContract.companyColumns);
    }

    /**
     * The entity must be a Car2, or the cast throws. "_id" is left out, so the row id is never set
     * from here.
     */
    @Override public ContentValues getValues(Entity entity) {
        Car2 company = (Car2) entity;
        ContentValues values = new ContentValues();
        values.put("name", company.getName());
        values.put("registry_nbr", company.getRegistryNbr());
        return values;
    }

    @Override public int insert(Entity entity) {
        // CompanyCache.insert uses this return value as the company's id.
        return super.insert(entity, "COMPANY");
    }

    @Override public void update(int id, Entity entity) {
        super.update(id, entity, "COMPANY");
    }

    public CompanyMapper(DrararexDatabaseHelper sqlHelper) {
        super(sqlHelper);
    }

}
