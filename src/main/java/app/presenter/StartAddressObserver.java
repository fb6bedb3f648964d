/*
 * Receives the result of the start-address lookup that MainEventListener starts, shows the address
 * on the dashboard, and clears the presenter's trackingEnabled flag so a later recording update
 * can start another lookup.
 */
package app.presenter;

import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.dashboard.MainFragment;

public final class StartAddressObserver extends ViewErrorSubscriber {

    public final DashboardPresenter presenter;

    public StartAddressObserver(DashboardPresenter presenter, MainFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable t) {
        // After the base class reports the error to the view, the flag is cleared on every error,
        // so a failed lookup can be tried again on the next data event.
        super.onError(t);
        presenter.trackingEnabled = false;
    }

    @Override
    public void onNext(Object value) {
        onNext((Address) value);
    }

    public void onNext(Address address) {
        // Only an available view both receives the address and has the flag cleared. If the view
        // has gone, trackingEnabled stays true.
        if (presenter.isViewAvailable()) {
            ((MainFragment) presenter.view).updateStartAddress(address);
            presenter.trackingEnabled = false;
        }
    }
}
