/*
 * Company presenter for the management list: after the shared start-up it sets the list title, and
 * tapping a row opens the editor for that row's position. Loading, inserting, updating and
 * deleting are left to CompanyPresenter through the four use cases passed to it.
 */
package app.presenter;

import app.data.Car2;
import app.usecase3.ObservableWithArguments;
import app.usecase3.SingleFromRepository;
import app.usecase3.SingleMappedById;
import app.usecase3.SingleWithStrings;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

public final class CompanyListPresenter extends CompanyPresenter {

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public CompanyListPresenter(
            SingleFromRepository getCompaniesUseCase,
            SingleWithStrings insertCompanyUseCase,
            SingleMappedById updateCompanyUseCase,
            ObservableWithArguments deleteCompanyUseCase
    ) {
        super(getCompaniesUseCase, insertCompanyUseCase, updateCompanyUseCase, deleteCompanyUseCase);
    }

    /*
    |--------------------------------------------------------------------------
    | Public methods
    |--------------------------------------------------------------------------
    */

    @Override
    public void onStart() {
        // The superclass start runs first so the shared setup is done before the title is set.
        super.onStart();

        ((CompanyFragment) view).setTitleList();
    }

    /**
     * Only the position is used to open the editor; the tapped Car2 is ignored.
     */
    @Override
    public void onItemClicked(int position, Car2 car) {
        ((CompanyFragment) view).onActionEdit(position);
    }

}
