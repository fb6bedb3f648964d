/*
 * Opens the filter dialog on FuellingsListFragment with the name-value pairs loaded by
 * FuellingsListPresenter's filter use case, but not if the view is gone. Errors are handled by the
 * ViewErrorSubscriber base, which is given the fragment.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import app.usecase2.ViewErrorSubscriber;

import java.util.List;

public final class VelmetroFilterObserver extends ViewErrorSubscriber<List<NameValuePairs>> {

    public final FuellingsListPresenter presenter;

    public VelmetroFilterObserver(FuellingsListPresenter presenter, FuellingsListFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<NameValuePairs> list) {
        if (presenter.isViewAvailable()) {
            ((FuellingsListFragment) presenter.view).showFilterDialog(list);
        }
    }
}
