/*
 * Lets a company dialog check a name and hand back the entered values.
 */
package app.company;

public interface CompanyDialogCallback {

    void onCompanyDialogResult(int companyId, String companyName, String registryNbr);

    boolean isCompanyNameValid(String companyName);
}
