/*
 * Plain holder for one company row: id, name and registry number.
 */
package app.storage;

import app.data.Record;

public final class CompanyRecord extends Record {
    public int companyId;
    public String name;
    public String registryNbr;
}
