/*
 * When a single Car2 operation completes, asks the presenter to reload the whole list instead of
 * using the returned item, and does so only while the view is still available.
 */
package app.presenter;

import app.data.Car2;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;

public final  class CompanyReloadObserver extends ViewErrorSubscriber<Car2> {
 public final     CompanyPresenter owner;

    public CompanyReloadObserver(CompanyPresenter owner, CompanyFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onNext(Car2 data ) {
        CompanyPresenter presenter = this.owner;
        if (presenter.isViewAvailable()) {
            presenter.loadListData();
        }

    }
}
