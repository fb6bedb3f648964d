/*
 * List callback whose behaviour is chosen by mode. Mode 0 renders a Map result into the view if it
 * is still available. Mode 1 (an Address) and every other mode (a Boolean) ignore the payload and
 * reload the list through the presenter.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;
import app.function.LifecycleCallback;

import java.util.Map;

public final class AddressesExpListObserver implements LifecycleCallback {

    public final AddressesExpListPresenter presenter;

    public final int mode;

    public AddressesExpListObserver(AddressesExpListPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object data) {
        switch (mode) {
            case 0:
                Map result = (Map) data;
                AddressesExpListPresenter presenter = this.presenter;
                if (presenter.isViewAvailable()) {
                    ((AddressesExpListFragment) presenter.view).renderListData(result);
                }
                break;
            case 1:
                Address address = (Address) data;
                // Unlike mode 0, the reload here is not guarded by isViewAvailable.
                this.presenter.loadListData();
                break;
            default:
                Boolean reload = (Boolean) data;
                this.presenter.loadListData();
                break;
        }
    }
}
