/*
 * Receives the result of saving an edited map address. When the view is still available, it pushes
 * the saved address to the presenter's address repository observers and shows the saved message on
 * the fragment. Errors are left to ViewErrorSubscriber, which is given the view.
 */
package app.presenter;

import app.usecase2.ViewErrorSubscriber;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressMapFragment;

public final class AddressMapSaveObserver extends ViewErrorSubscriber<Address> {

    /*
    |--------------------------------------------------------------------------
    | Properties
    |--------------------------------------------------------------------------
    */

    public final AddressMapExistingPresenter presenter;

    /*
    |--------------------------------------------------------------------------
    | Constructor
    |--------------------------------------------------------------------------
    */

    //  Constructor
    public AddressMapSaveObserver(AddressMapExistingPresenter presenter, AddressMapFragment view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(Address address) {
        // The save runs asynchronously, so the screen may be gone when the result arrives;
        // everything is skipped then.
        if (!presenter.isViewAvailable()) {
            return;
        }

        presenter.addressRepository.notifyObservers(address);
        ((AddressMapFragment) presenter.view).showSavedMessage();
    }

}
