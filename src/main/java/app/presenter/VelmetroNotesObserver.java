/*
 * A successful and a failed notes save end the same way. While a view is attached, the list is
 * reloaded with the fragment's current period group and filter, and the progress indicator is
 * turned off. On failure the inherited error handling runs first.
 */
package app.presenter;

import app.data.Fillup;
import ee.dalnorix.drararex.presentation.view.velmetro.FuellingsListFragment;
import app.usecase2.ViewErrorSubscriber;

/**
 * Handles the result of saving a velmetro's notes.
 */
public final class VelmetroNotesObserver extends ViewErrorSubscriber<Fillup> {

    public final FuellingsListPresenter presenter;

    public VelmetroNotesObserver(FuellingsListPresenter presenter, FuellingsListFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable throwable) {
        // The base handling runs before the reload, even when the view is gone.
        super.onError(throwable);
        if (presenter.isViewAvailable()) {
            presenter.loadListData(((FuellingsListFragment) presenter.view).getPeriodGroup(),
                    ((FuellingsListFragment) presenter.view).getFilterArguments());
            ((FuellingsListFragment) presenter.view).showProgress(Boolean.valueOf(false));
        }
    }

    @Override
    public void onNext(Fillup aVelmetro) {
        if (presenter.isViewAvailable()) {
            presenter.loadListData(((FuellingsListFragment) presenter.view).getPeriodGroup(),
                    ((FuellingsListFragment) presenter.view).getFilterArguments());
            ((FuellingsListFragment) presenter.view).showProgress(Boolean.valueOf(false));
        }
    }
}
