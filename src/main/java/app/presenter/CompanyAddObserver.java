/*
 * Receives the company created by CompanyPresenter.insertCompany, appends it to the fragment's
 * list and scrolls to its id. Both steps are skipped when the view is no longer available, and the
 * fragment is handed to the ViewErrorSubscriber base.
 */
package app.presenter;

import app.data.Car2;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

public final class CompanyAddObserver extends ViewErrorSubscriber<Car2> {

    public final CompanyPresenter presenter;

    public CompanyAddObserver(final CompanyPresenter presenter, final CompanyFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(final Car2 company) {
        if (presenter.isViewAvailable()) {
            ((CompanyFragment) presenter.view).addToList(company);
            ((CompanyFragment) presenter.view).scrollToItem(company.getId());
        }
    }
}
