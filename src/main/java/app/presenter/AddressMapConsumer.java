/*
 * One callback class serves two AddressMapPresenter results, chosen by kind. Kind 0 takes a
 * Boolean and shows the map tip, and any other kind takes an address list and draws saved-location
 * markers after the presenter filters it. Both branches do nothing when the view is no longer
 * available.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;

import app.function.LifecycleCallback;

import java.util.List;

public final class AddressMapConsumer implements LifecycleCallback {

    public final int kind;
    public final AddressMapPresenter presenter;

    public AddressMapConsumer(final AddressMapPresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object value) {
        switch (kind) {
            case 0: {
                // Boolean.valueOf never returns null, so in effect the tip is shown only when the
                // value is true and the view is available, with 500L passed to showTip.
                if (null != Boolean.valueOf(((Boolean) value).booleanValue()) && Boolean.valueOf(((Boolean) value).booleanValue())
                        .booleanValue() && presenter.isViewAvailable()) {
                    ((AddressMapFragment) presenter.view).showTip(500L);
                }

                return;
            }

            default: {
                // Unchecked cast; which of these addresses become markers is decided by the
                // subclass in filterSavedAddresses.
                List<Address> addresses = (List<Address>) value;
                if (presenter.isViewAvailable()) {
                    ((AddressMapFragment) presenter.view).drawSavedLocationsMarkers(presenter.filterSavedAddresses(addresses));
                }

                return;
            }
        }
    }
}
