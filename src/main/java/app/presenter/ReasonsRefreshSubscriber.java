/*
 * Reloads the reasons list through the presenter when a Boolean arrives, but only while the view
 * is available. The value is not read, so true and false both reload.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import app.usecase2.ViewErrorSubscriber;

public final class ReasonsRefreshSubscriber extends ViewErrorSubscriber<Boolean> {

    public final ReasonsPresenter presenter;

    public ReasonsRefreshSubscriber(ReasonsPresenter presenter, ReasonsFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean data) {
        ReasonsPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            presenter.loadListData();
        }
    }

}
