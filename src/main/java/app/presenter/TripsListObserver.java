/*
 * Handles trip list results for three cases chosen by type. After a save succeeds, it reloads the
 * list with the view's current period group and filter. After a save fails, it shows the error.
 * Both save cases then clear the presenter's weak reason observer. For a trip shift, SUCCESS
 * reloads the list and sends an analytics event, and any other ShiftError shows a dialog and hides
 * the progress indicator.
 */
package app.presenter;

import app.core.AnalyticsEvents;
import ee.dalnorix.drararex.presentation.view.trips.TripsListFragment;
import app.function.LifecycleCallback;
import app.trip.calc.ShiftError;

public final class TripsListObserver implements LifecycleCallback {

    // 0: trip saved, 1: save failed, otherwise: result of shifting trips.
    public final int type;

    public final TripsListPresenter presenter;

    public TripsListObserver(TripsListPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                TripsListPresenter presenter = this.presenter;
                if (presenter.isViewAvailable())
                    presenter.loadListData(((TripsListFragment)presenter.view).getPeriodGroup(), ((TripsListFragment)presenter.view).getFilterArguments());
                // Runs even when the view is gone, so the observer is cleared whether or not the
                // list was reloaded.
                presenter.reasonObserverRegistry.removeWeakObserver();
                return;
            case 1:
                presenter = this.presenter;
                if (presenter.isViewAvailable())
                    ((TripsListFragment)presenter.view).showErrorMessage(new Exception((Throwable) obj));
                presenter.reasonObserverRegistry.removeWeakObserver();
                return;
            default:
                // In this branch the argument must be a ShiftError. The weak reason observer is
                // not cleared here.
                ShiftError shiftError = (ShiftError)obj;
                presenter = this.presenter;
                if (presenter.isViewAvailable()) {
                    // Only SUCCESS reloads the list, and it leaves the progress indicator to the
                    // reload.
                    if (shiftError == ShiftError.SUCCESS) {
                        presenter.loadListData(((TripsListFragment)presenter.view).getPeriodGroup(), ((TripsListFragment)presenter.view).getFilterArguments());
                        AnalyticsEvents.sendShiftTripsEvent(((TripsListFragment)presenter.view).getBaseActivity());
                    } else {
                        ((TripsListFragment)presenter.view).showCantShiftDialog(shiftError);
                        ((TripsListFragment)presenter.view).showProgress(false);
                    }
                }
        }

    }
}
