/*
 * Takes an address loaded for a trip screen and compares its text, ignoring case, with the address
 * held at construction. When they differ, it asks the TripsItemFragment to show the
 * address-modified dialog for the held address.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.trips.TripsItemFragment;
import app.usecase2.ViewErrorSubscriber;

public final class AddressModifiedObserver extends ViewErrorSubscriber<Address> {

    public final TripsItemPresenter presenter;
    public final Address address;

    public AddressModifiedObserver(TripsItemPresenter presenter, TripsItemFragment fragment, Address address) {
        super(fragment);
        this.presenter = presenter;
        this.address = address;
    }

    @Override
    public void onNext(Address addr) {
        // A null result or a detached view leaves the screen unchanged.
        if (presenter.isViewAvailable() && addr != null) {
            if (!this.address.getAddress().equalsIgnoreCase(addr.getAddress())) {
                ((TripsItemFragment) presenter.view).showAddressModifiedDialog(this.address);
            }
        }
    }
}
