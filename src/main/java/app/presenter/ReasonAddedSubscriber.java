/*
 * Handles a newly added trip template while the reasons view is available. It appends the template
 * to the list and then scrolls to its id. The fragment is also given to the ViewErrorSubscriber
 * base.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import app.data.TripTemplate;
import app.usecase2.ViewErrorSubscriber;

public final class ReasonAddedSubscriber extends ViewErrorSubscriber<TripTemplate> {

    public final ReasonsPresenter presenter;

    public ReasonAddedSubscriber(ReasonsPresenter presenter, ReasonsFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(TripTemplate data) {
        ReasonsPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            ((ReasonsFragment) presenter.view).addToList(data);
            ((ReasonsFragment) presenter.view).scrollToItem(data.getId());
        }
    }

}
