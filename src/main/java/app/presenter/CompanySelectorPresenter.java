/*
 * Company presenter used as a picker. Tapping a row sends the chosen Car2 to companyObservable's
 * active observer, then leaves the screen through the activity's back action, so whoever opened
 * the picker gets the choice. Loading and editing are inherited from CompanyPresenter, and onStart
 * only adds the selector title after the shared start-up.
 */
package app.presenter;

import app.data.Car2;
import app.observable2.NetworkObservable;
import app.usecase3.ObservableWithArguments;
import app.usecase3.SingleFromRepository;
import app.usecase3.SingleMappedById;
import app.usecase3.SingleWithStrings;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

public final class CompanySelectorPresenter extends CompanyPresenter {

    /*
    |--------------------------------------------------------------------------
    | Observables
    |--------------------------------------------------------------------------
    */

    public final NetworkObservable companyObservable;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public CompanySelectorPresenter(
            NetworkObservable companyObservable,
            SingleFromRepository getCompaniesUseCase,
            SingleWithStrings insertCompanyUseCase,
            SingleMappedById updateCompanyUseCase,
            ObservableWithArguments deleteCompanyUseCase
    ) {
        super(getCompaniesUseCase, insertCompanyUseCase, updateCompanyUseCase, deleteCompanyUseCase);
        this.companyObservable = companyObservable;
    }

    /*
    |--------------------------------------------------------------------------
    | Public methods
    |--------------------------------------------------------------------------
    */

    @Override
    public void onStart() {
        // The superclass start runs first, then the title is switched to the selector variant.
        super.onStart();

        ((CompanyFragment) view).setTitleSelector();
    }

    @Override
    public void onItemClicked(int position, Car2 car) {
        // With no observable the selection is dropped, but the screen still closes.
        if (this.companyObservable != null) {
            this.companyObservable.notifyActiveObserver(car);
        }

        ((CompanyFragment) view).requireActivity().onBackPressed();
    }

}
