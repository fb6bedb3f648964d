/*
 * Passes an address result to the TripsItemFragment through updateInsertedAddress while the
 * presenter still has a view attached. The address, null included, is passed on unchanged. Errors
 * are handled by the ViewErrorSubscriber base built with the fragment.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.trips.TripsItemFragment;
import app.usecase2.ViewErrorSubscriber;

public final class TripAddressObserver extends ViewErrorSubscriber<Address> {

    public final TripsItemPresenter presenter;

    public TripAddressObserver(TripsItemPresenter presenter, TripsItemFragment fragment) {
        super(fragment);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Address addr) {
        if (presenter.isViewAvailable()) {
            ((TripsItemFragment) presenter.view).updateInsertedAddress(addr);
        }
    }
}
