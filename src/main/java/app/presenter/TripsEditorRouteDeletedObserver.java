/*
 * Handles the outcome of deleting a trip's route in the trip editor. When the view is still
 * available, it tells the fragment the route is gone and publishes null through the presenter's
 * tripUseCase to its active observer. Errors are left to ViewErrorSubscriber, which receives the
 * view.
 */
package app.presenter;

import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.presentation.view.trips.TripsEditorFragment;

public final class TripsEditorRouteDeletedObserver extends ViewErrorSubscriber<Boolean> {

    /*
    |--------------------------------------------------------------------------
    | Properties
    |--------------------------------------------------------------------------
    */

    public final TripsEditorPresenter presenter;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public TripsEditorRouteDeletedObserver(TripsEditorPresenter presenter, TripsEditorFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean isSuccess) {
        // The deletion result can arrive after the screen is gone; nothing is touched then.
        if (!presenter.isViewAvailable()) {
            return;
        }

        ((TripsEditorFragment) presenter.view).updateRouteDeleted();
        // The Boolean result is never read, so a false result leads to the same view update and
        // null notification as true.
        presenter.tripUseCase.notifyActiveObserver(null);
    }
}
