/*
 * When a reset completes, it closes the editor through TripsEditorPresenter.closeAndNotify with a
 * null trip, and only while the view is available. The Boolean value is ignored.
 */
package app.presenter;

import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

public final class TripsResetObserver extends ViewErrorSubscriber<Boolean> {

    public final TripsEditorPresenter presenter;

    public TripsResetObserver(final TripsEditorPresenter tripsEditorPresenter,
                       final TripsEditorFragment fragment) {
        super(fragment);
        this.presenter = tripsEditorPresenter;
    }

    @Override
    public void onNext(final Boolean ignored) {
        if (presenter.isViewAvailable()) {
            TripsEditorPresenter.closeAndNotify(presenter, null);
        }
    }

}
