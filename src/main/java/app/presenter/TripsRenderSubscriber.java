/*
 * Renders loaded trips: the EntityDates value supplies both the date list and the entity list.
 * Both are passed together to the fragment, and only while the presenter's view is available.
 */
package app.presenter;

import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;

import app.data.EntityDates;
import app.usecase2.ViewErrorSubscriber;

public final class TripsRenderSubscriber extends ViewErrorSubscriber<EntityDates> {

    public final TripsListPresenter presenter;

    public TripsRenderSubscriber(TripsListPresenter presenter, TripsListFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(EntityDates entities) {
        if (presenter.isViewAvailable()) {
            ((TripsListFragment) presenter.view).renderListData(entities.getDates(), entities.getEntities());
        }
    }
}
