/*
 * Delivers a loaded list of Car2 items to CompanyFragment for rendering and drops the result if
 * the view is no longer available; load errors are left to the ViewErrorSubscriber base class.
 */
package app.presenter;

import app.data.Car2;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

import java.util.List;

public final class CompanyListObserver extends ViewErrorSubscriber<List<Car2>> {
    public final CompanyPresenter owner;

    public CompanyListObserver(CompanyPresenter owner, CompanyFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onNext(List<Car2> data) {
        CompanyPresenter presenter = this.owner;
        if (presenter.isViewAvailable()) {
            ((CompanyFragment) presenter.view).renderListData(data);
        }

    }
}
