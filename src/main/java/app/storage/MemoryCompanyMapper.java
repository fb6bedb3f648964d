/*
 * Stores companies only in memory, as CompanyRecord copies keyed by id, and can stand in wherever
 * a RouteStore is expected. The constructor seeds one default company with id 1, and insert hands
 * out each later id by raising a counter. Entities are never kept: insert and update copy their
 * fields into new records, so later changes to a Car2 reach the store only through another update.
 */
package app.storage;

import android.content.Context;
import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import app.data.Car2;
import app.data.Entity;
import app.data.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * RouteStore backed only by a SparseArray of CompanyRecord, so its contents last only as long as
 * this object.
 */
public final class MemoryCompanyMapper implements RouteStore {

    /**
     * Last id given out; it only grows, so deleted ids are never reused.
     */
    public int lastId = 0;
    public final SparseArray companies = new SparseArray();

    @Override public void delete(int id) {
        companies.delete(id);
    }

    @Override public Record find(int id) {
        // Returns null for an unknown id, as SparseArray.get does.
        return (Record) companies.get(id);
    }

    @Override public List<Record> findAll() {
        // Builds a new list in ascending id order; changes to it do not reach the store.
        final SparseArray companies = this.companies;
        final int size = companies.size();
        final List<Record> records = new ArrayList<Record>(size);
        for (int i = 0; i < size; i++) {
            records.add((Record) companies.valueAt(i));
        }
        return records;
    }

    @Override public int insert(Entity entity) {
        Car2 company = (Car2) entity;
        // Example: after the constructor lastId is 1, so the first insert returns 2 and the next
        // one 3.
        int id = ++lastId;
        // The id is set on the entity before it is copied, so record.companyId matches the key.
        company.setId(id);
        SparseArray companies = this.companies;
        CompanyRecord record = new CompanyRecord();
        record.companyId = company.getId();
        record.name = company.getName();
        record.registryNbr = company.getRegistryNbr();
        companies.put(id, record);
        return id;
    }

    @Override public void update(int id, Entity entity) {
        Car2 company = (Car2) entity;
        SparseArray companies = this.companies;
        CompanyRecord record = new CompanyRecord();
        // The record takes its companyId from the entity while the key is the id argument, so
        // these two match only when the caller passes the entity's own id.
        record.companyId = company.getId();
        record.name = company.getName();
        record.registryNbr = company.getRegistryNbr();
        // Replaces any record under id, or adds one if none was there.
        companies.put(id, record);
    }

    // Seeds the in-memory store with a single default company.
    public MemoryCompanyMapper(Context app) {
        // The name comes from a string resource, so it follows the device's language.
        final String DEFAULT_COMPANY_NAME = app.getApplicationContext().getString(R.string.str_default_company_name);
        // Takes id 1, so inserts start at 2.
        int id = ++lastId;
        CompanyRecord record = new CompanyRecord();
        record.companyId = id;
        record.name = DEFAULT_COMPANY_NAME;
        record.registryNbr = "10500001";
        companies.put(id, record);
    }

}
