/*
 * Reloads the whole reasons list when a trip template arrives instead of inserting that template.
 * The template is ignored, and nothing happens once the view is gone.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.reasons.ReasonsFragment;
import app.data.TripTemplate;
import app.usecase2.ViewErrorSubscriber;

public final class ReasonsReloadSubscriber extends ViewErrorSubscriber<TripTemplate> {

    public final ReasonsPresenter presenter;

    public ReasonsReloadSubscriber(ReasonsPresenter presenter, ReasonsFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(TripTemplate data) {
        ReasonsPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            presenter.loadListData();
        }
    }

}
