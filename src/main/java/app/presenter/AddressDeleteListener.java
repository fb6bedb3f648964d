/*
 * Two callbacks in the address delete flow of AddressesListPresenter. As a LifecycleCallback it
 * takes the Boolean from the presenter's deleteUseCase and either asks the view to confirm the
 * delete or shows that the address can't be deleted. As a DeleteConfirmListener it runs the
 * presenter's insertUseCase with the id of the address it was built with; the result of that run
 * reloads the list.
 */
package app.presenter;

import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;
import app.function.LifecycleCallback;

public final class AddressDeleteListener implements LifecycleCallback, DeleteConfirmListener {
    public final AddressesListPresenter presenter;
    public final Address address;

    public AddressDeleteListener(AddressesListPresenter presenter, Address address) {
        super();
        this.presenter = presenter;
        this.address = address;
    }

    @Override
    public void accept(Object object) {
        Boolean canDelete = (Boolean) object;
        if (this.presenter.isViewAvailable()) {
            if (canDelete) {
                ((AddressesListFragment) this.presenter.view).showConfirmDelete(this.address, new AddressDeleteListener(this.presenter, this.address));
            } else {
                ((AddressesListFragment) this.presenter.view).showCantDelete();
            }
        }
    }

    @Override
    public void deleteConfirmed(Object item) {
        Address address = (Address) item;
        Integer __id = this.address.getId();
        // Kind 2 makes the consumer read the result as a Boolean and reload the list through
        // loadListData.
        AddressesListConsumer consumer = new AddressesListConsumer(this.presenter, 2);
        this.presenter.insertUseCase.executeAsync(__id, consumer, this.presenter.view);
    }
}
