/*
 * Drives the two-step deletion of an address in the expandable address list. accept receives a
 * Boolean and acts only while the presenter's view is available. True asks for confirmation,
 * passing a new instance of this class as the listener. False shows a cannot-delete message.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;
import app.function.LifecycleCallback;
import app.ui.ViewHost;

public final class AddressDeleteCallback implements LifecycleCallback, DeleteConfirmListener {

    public final Address address;
    public final AddressesExpListPresenter presenter;

    public AddressDeleteCallback(AddressesExpListPresenter presenter, Address address) {
        this.presenter = presenter;
        this.address = address;
    }

    @Override
    public void accept(Object data) {
        Boolean result = (Boolean) data;
        AddressesExpListPresenter presenter = this.presenter;
        if (presenter.isViewAvailable()) {
            if (result) {
                Address address = this.address;
                ((AddressesExpListFragment) presenter.view).showConfirmDelete(address, new AddressDeleteCallback(presenter, address));
            } else {
                ((AddressesExpListFragment) presenter.view).showCantDelete();
            }
        }
    }

    @Override
    public void deleteConfirmed(Object data) {
        Address address = (Address) data;
        AddressesExpListPresenter presenter = this.presenter;
        // The id comes from the stored address, and the Address argument is only cast. The mode-2
        // list observer reloads the list when the update use case calls it back.
        Integer id = this.address.getId();
        AddressesExpListObserver observer = new AddressesExpListObserver(presenter, 2);
        ViewHost view = presenter.view;
        presenter.updateUseCase.executeAsync(id, observer, view);
    }

}
