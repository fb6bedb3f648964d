package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.data.Company;
import app.data.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory map of all companies keyed by id. It is loaded once from the mapper and kept in step
 * by the write methods here.
 */
public final class CompanyCache {

    public final RouteStore mapper;
    public volatile SparseArray companies;
    public final SharedPreferences preferences;

    // Lazily loads all companies from the mapper once (double-checked locking).
    public final SparseArray getCompanies() {
        SparseArray companies = this.companies;
        if (companies == null) {
            // The shared CacheLock.LOADED_MAP_LOCK serializes the first load with any other code
            // that holds the same lock.
            synchronized (CacheLock.LOADED_MAP_LOCK) {
                if ((companies = this.companies) == null) {
                    companies = new SparseArray();
                    for (Record record : mapper.findAll()) {
                        CompanyRecord r = (CompanyRecord) record;
                        Company company;
                        if (r == null) {
                            company = null;
                        } else {
                            company = new Company(r.name);
                            company.setId(r.companyId);
                            company.setRegistryNbr(r.registryNbr);
                        }
                        companies.put(company.getId(), company);
                    }
                    // The map is published only after it is filled, so other threads reading the
                    // volatile field never see it half loaded.
                    this.companies = companies;
                }
            }
        }
        return companies;
    }

    /**
     * The store is changed before the cache, so if mapper.delete throws, the cache still matches
     * the store.
     */
    public void delete(int id) {
        mapper.delete(id);
        getCompanies().delete(id);
    }

    public Company find(int id) {
        return (Company) getCompanies().get(id);
    }

    public List<Company> findAll() {
        SparseArray companies = getCompanies();
        int size = companies.size();
        List<Company> result = new ArrayList<Company>();
        for (int i = 0; i < size; i++) {
            result.add((Company) companies.valueAt(i));
        }
        return result;
    }

    // Falls back to the saved default company, then to the first known company.
    public Company findDefault(int defaultId) {
        Company company = find(defaultId);
        SparseArray companies = getCompanies();
        // With defaultId 5 absent and a saved id of 3 present, company 3 is returned. If neither
        // exists, valueAt(0) is the lowest id, because SparseArray keeps its keys sorted. The
        // result is null only when there are no companies.
        int defaultCompanyId = preferences.getInt("default_company_id", 0);
        Company savedCompany = (Company) companies.get(defaultCompanyId);
        Company firstCompany = companies.size() > 0 ? (Company) companies.valueAt(0) : null;
        return company != null
                ? company
                : savedCompany != null
                    ? savedCompany
                    : firstCompany;
    }

    /**
     * The same object passed in is cached with its new id, so later changes to it show through
     * find().
     */
    public Company insert(Company company) {
        int id = mapper.insert(company);
        company.setId(id);
        getCompanies().put(id, company);
        return company;
    }

    public Company update(int id, Company company) {
        mapper.update(id, company);
        getCompanies().put(id, company);
        return find(id);
    }

    public CompanyCache(RouteStore mapper, Context context) {
        this.mapper = mapper;
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getApplicationContext().getSharedPreferences(
                "default_company", 0);
    }
}
