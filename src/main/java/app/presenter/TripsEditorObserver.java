/*
 * Receives the saved trip and, while the view is available, passes it to
 * TripsEditorPresenter.closeAndNotify; otherwise the result is dropped. The fragment is handed to
 * the ViewErrorSubscriber base.
 */
package app.presenter;

import app.data.Trip;
import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

public final class TripsEditorObserver extends ViewErrorSubscriber<Trip> {

    public final TripsEditorPresenter presenter;

    public TripsEditorObserver(final TripsEditorPresenter tripsEditorPresenter,
                        final TripsEditorFragment fragment) {
        super(fragment);
        presenter = tripsEditorPresenter;
    }

    @Override
    public void onNext(final Trip trip) {
        if (presenter.isViewAvailable()) {
            TripsEditorPresenter.closeAndNotify(presenter, trip);
        }
    }
}
