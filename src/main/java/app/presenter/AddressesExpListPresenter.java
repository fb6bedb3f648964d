/*
 * Drives an address list screen backed by AddressesExpListFragment. It loads all addresses through
 * listUseCase, saves new ones through insertUseCase, starts a delete through deleteUseCase and
 * opens the address map. Results come back to AddressesExpListObserver or AddressDeleteCallback
 * instances built with this presenter. onResume registers resumeObserver with
 * addressChangeNotifier, and onStop removes it again and disposes the list use case, so the two
 * calls are expected to alternate.
 */
package app.presenter;

import android.os.Bundle;

import app.velmetro.CallbackDispatcher;
import app.mapping.BundleMappers;
import app.observable2.StateObservable;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesExpListFragment;
import geocoding.AddressByIdQuery;
import geocoding.AddressCountQuery;
import geocoding.AllAddressesQuery;
import geocoding.SaveAddressCommand;
import navigation.CarsNavigation;

public final class AddressesExpListPresenter extends BaseListPresenter<Address> {

    /**
     * Dispatcher of kind 2 bound to this presenter. The same instance is both added and removed,
     * so removeObserver finds the one that was registered.
     */
    public final CallbackDispatcher resumeObserver = new CallbackDispatcher(2, this);
    public final SaveAddressCommand insertUseCase;
    public final AddressCountQuery updateUseCase;
    public final AddressByIdQuery deleteUseCase;
    public final StateObservable addressChangeNotifier;
    public final AllAddressesQuery listUseCase;

    public AddressesExpListPresenter(AllAddressesQuery listUseCase,
                                     SaveAddressCommand insertUseCase,
                                     AddressCountQuery updateUseCase,
                                     AddressByIdQuery deleteUseCase,
                                     StateObservable addressChangeNotifier) {
        this.listUseCase = listUseCase;
        this.insertUseCase = insertUseCase;
        this.updateUseCase = updateUseCase;
        this.deleteUseCase = deleteUseCase;
        this.addressChangeNotifier = addressChangeNotifier;
    }

    @Override
    public void loadListData() {
        if (isViewAvailable()) {
            // The kind 0 observer handles the loaded list. Nothing is requested while no view is
            // attached.
            AddressesExpListObserver addressesObserver = new AddressesExpListObserver(this, 0);
            this.listUseCase.executeAsync(addressesObserver, this.view);
        }
    }

    public void showMapFragment(Address address) {
        final Bundle data = BundleMappers.mapAddress(address);
        // A positive id, for example 5, opens the map for an existing address. An id of 0 or below
        // opens it in selection mode.
        final String target = address.getId() > 0 ? "address_map_presenter_state_existing" : "address_map_presenter_state_select";
        CarsNavigation.navigateToAddressMapView(((AddressesExpListFragment) view).getBaseActivity(),
                data, target);
    }

    public void deleteAddress(Address address) {
        Integer __id = address.getId();
        // The callback receives the deleteUseCase result for this address id.
        AddressDeleteCallback addressDeleteListener = new AddressDeleteCallback(this, address);
        this.deleteUseCase.executeAsync(__id, addressDeleteListener, this.view);
    }

    public void insertAddress(Address address) {
        // The kind 1 observer handles the result of the save.
        AddressesExpListObserver consumer = new AddressesExpListObserver(this, 1);
        this.insertUseCase.executeAsync(address, consumer, this.view);
    }

    @Override
    public void onItemClicked(int index, Address address) {
        ((AddressesExpListFragment) this.view).onActionEdit(address);
    }

    @Override
    public void onStop() {
        addressChangeNotifier.removeObserver(resumeObserver);
        listUseCase.dispose();
    }

    @Override
    public void onResume() {
        addressChangeNotifier.addObserver(resumeObserver);
    }


}
