/*
 * Keeps every company in memory, keyed by id, in a SparseArray built once from the mapper's
 * findAll. Each write first goes to the mapper and then patches that same array, so the store and
 * the cache stay in step as long as all writes pass through this class. The public methods lock on
 * this object, while the first load locks on a shared lock. findDefault also reads a saved default
 * id from a "default_company" preferences file.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.data.Car2;
import app.data.Record;

import java.util.ArrayList;
import java.util.List;

public final class CompanyCache {

    /**
     * Backing store; every write goes here before the cache is changed.
     */
    public final RouteStore mapper;
    /**
     * Null until the first getCompanies call; volatile so a fully built array set under the lock
     * is seen by threads that skip the lock.
     */
    public volatile SparseArray companies;
    public final SharedPreferences preferences;

    // Lazily loads all companies from the mapper once (double-checked locking).
    public final SparseArray getCompanies() {
        // Reads the volatile field once, so the fast path costs one read.
        SparseArray companies = this.companies;
        if (companies == null) {
            // The shared CacheLock.LOADED_MAP_LOCK serializes the first load with any other code
            // that holds the same lock.
            synchronized (CacheLock.LOADED_MAP_LOCK) {
                // Checked again under the lock, since another thread may have finished the load
                // while this one waited.
                if ((companies = this.companies) == null) {
                    companies = new SparseArray();
                    for (Record record : mapper.findAll()) {
                        // The mapper must return CompanyRecord rows, or this cast throws
                        // ClassCastException.
                        CompanyRecord r = (CompanyRecord) record;
                        Car2 company;
                        if (r == null) {
                            company = null;
                        } else {
                            company = new Car2(r.name);
                            company.setId(r.companyId);
                            company.setRegistryNbr(r.registryNbr);
                        }
                        // Keyed by the company's id; if two records share an id, the later one
                        // wins.
                        companies.put(company.getId(), company);
                    }
                    // Published only after the loop, so no reader sees a half-filled array.
                    this.companies = companies;
                }
            }
        }
        return companies;
    }

    public synchronized void delete(int id) {
        // The store is changed before the cache, so a throwing mapper leaves the cache unchanged.
        mapper.delete(id);
        getCompanies().delete(id);
    }

    public synchronized Car2 find(int id) {
        return (Car2) getCompanies().get(id);
    }

    /**
     * Returns a new list in ascending id order, as SparseArray keeps its keys sorted; changing the
     * list leaves the cache unchanged.
     */
    public synchronized List<Car2> findAll() {
        SparseArray companies = getCompanies();
        int size = companies.size();
        List<Car2> result = new ArrayList<Car2>();
        for (int i = 0; i < size; i++) {
            result.add((Car2) companies.valueAt(i));
        }
        return result;
    }

    // Falls back to the saved default company, then to the first known company.
    public synchronized Car2 findDefault(int defaultId) {
        // Example: with defaultId 5 missing, a saved id 3 present and companies 1 and 3 cached,
        // this returns company 3; if 3 were missing too, it returns company 1, and null only when
        // the cache is empty.
        Car2 company = find(defaultId);
        SparseArray companies = getCompanies();
        int defaultCompanyId = preferences.getInt("default_company_id", 0);
        Car2 savedCompany = (Car2) companies.get(defaultCompanyId);
        Car2 firstCompany = companies.size() > 0 ? (Car2) companies.valueAt(0) : null;
        return company != null
                ? company
                : savedCompany != null
                    ? savedCompany
                    : firstCompany;
    }

    public synchronized Car2 insert(Car2 company) {
        // The mapper's new id is set on the object itself, and that same object is what the cache
        // holds.
        int id = mapper.insert(company);
        company.setId(id);
        getCompanies().put(id, company);
        return company;
    }

    public synchronized Car2 update(int id, Car2 company) {
        mapper.update(id, company);
        // The caller's object replaces the cached one, so find then returns that same instance.
        getCompanies().put(id, company);
        return find(id);
    }

    public CompanyCache(RouteStore mapper, Context context) {
        this.mapper = mapper;
        // Uses the application context, so the cache keeps no reference to an activity; mode 0 is
        // Context.MODE_PRIVATE.
        this.preferences = context.getApplicationContext().getSharedPreferences(
                "default_company", 0);
    }
}
