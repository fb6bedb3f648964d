/*
 * When the operation it subscribes to succeeds, it reloads the whole company list through
 * CompanyPresenter.loadListData, ignoring the Boolean value and not checking view availability
 * first.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.comapny.CompanyFragment;
import app.usecase2.ViewErrorSubscriber;

public final class CompanyReloadObserver2 extends ViewErrorSubscriber<Boolean> {

    public final CompanyPresenter presenter;

    public CompanyReloadObserver2(final CompanyPresenter presenter, final CompanyFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(final Boolean ignored) {
        presenter.loadListData();
    }
}
