/*
 * One callback type serves several AddressesListPresenter requests, and kind decides how the
 * result is read. With 0 the result is cast to a list of addresses and rendered if a view is
 * attached. With 1 it is cast to a saved Address, and with 2 or any other value to a Boolean; both
 * of these reload the list through loadListData.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;
import app.function.LifecycleCallback;

import java.util.List;

public final class AddressesListConsumer implements LifecycleCallback {

    public final AddressesListPresenter presenter;
    // 0 renders the loaded list, any other kind reloads it
    public final int kind;

    public AddressesListConsumer(AddressesListPresenter presenter, int kind) {
        super();
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object objec) {
        switch (this.kind) {
            case 0: {
                List<Address> addresses = (List<Address>) objec;
                if (presenter.isViewAvailable()) {
                    ((AddressesListFragment) presenter.view).renderListData(addresses);
                }
                break;
            }
            case 1: {
                Address address = (Address) objec;
                presenter.loadListData();
                break;
            }
            default: {
                Boolean flag = (Boolean) objec;
                presenter.loadListData();
            }
        }
    }
}
