package app.presenter;

import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import app.data.EntityDates;
import app.usecase2.ViewErrorSubscriber;

/**
 * Renders the velmetro list as separate date headers and entities, if the view is still available.
 */
public final class FuellingsListSubscriber extends ViewErrorSubscriber<EntityDates> {

    public final FuellingsListPresenter presenter;

    public FuellingsListSubscriber(FuellingsListPresenter presenter, FuellingsListFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(EntityDates data) {
        FuellingsListPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            ((FuellingsListFragment) presenter.view).renderListData(data.getDates(), data.getEntities());
        }
    }

}
