/*
 * List presenter for Car2 company entries. Loading, inserting, updating and deleting each go
 * through their own use case and observer: an insert appends through CompanyAddObserver, an update
 * reloads through CompanyReloadObserver, and a delete first asks the fragment for confirmation,
 * which then reports to deleteCallback. Inserts and updates both require a non-empty header.
 */
package app.presenter;

import app.data.Car2;
import app.usecase3.ObservableWithArguments;
import app.usecase3.SingleFromRepository;
import app.usecase3.SingleMappedById;
import app.usecase3.SingleWithStrings;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

public abstract class CompanyPresenter extends BaseListPresenter<Car2> {

    public final SingleFromRepository loadListUseCase;
    public final SingleWithStrings insertUseCase;
    public final SingleMappedById updateUseCase;
    public final ObservableWithArguments deleteUseCase;

    /**
     * A single listener instance is reused for every delete confirmation.
     */
    public final CompanyDeleteListener deleteCallback = new CompanyDeleteListener(this);

    public CompanyPresenter(final SingleFromRepository loadListUseCase,
                     final SingleWithStrings insertUseCase, final SingleMappedById updateUseCase,
                     final ObservableWithArguments deleteUseCase) {

        this.loadListUseCase = loadListUseCase;
        this.insertUseCase = insertUseCase;
        this.updateUseCase = updateUseCase;
        this.deleteUseCase = deleteUseCase;
    }

    /**
     * No deletion happens here; the fragment shows the confirmation and the answer goes to
     * deleteCallback.
     */
    public void deleteCompany(final Car2 company) {
        ((CompanyFragment) view).showConfirmDelete(company, deleteCallback);
    }

    public void insertCompany(final String header, final String clientName) {
        if (isCompanyNameValid(header)) {
            // An invalid header is ignored silently, with no message to the view.
            insertUseCase.executeAsync(header, clientName, new CompanyAddObserver(this, (CompanyFragment) view));
        }
    }

    public boolean isCompanyNameValid(final String companyName) {
        // Null and "" are rejected, while " " passes because only the length is checked.
        return companyName != null && companyName.length() > 0;
    }

    @Override
    public void loadListData() {
        loadListUseCase.executeAsync(new CompanyListObserver(this, (CompanyFragment) view));
    }

    public void updateCompany(final int id, final String header, final String clientName) {
        if (isCompanyNameValid(header)) {
            // The header becomes the constructor value, clientName becomes the registry number,
            // and the id selects which entry is updated.
            Car2 company = new Car2(header).setId(id).
                    setRegistryNbr(clientName);
            updateUseCase.executeAsync(company, new CompanyReloadObserver(this, (CompanyFragment) view));
        }
    }
}
