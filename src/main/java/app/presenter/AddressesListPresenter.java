/*
 * Drives the address list of AddressesListFragment. listUseCase loads addresses with a true flag,
 * updateUseCase saves new ones, and a delete first runs deleteUseCase with an
 * AddressDeleteListener that decides whether to show the confirm dialog. Results return into
 * AddressesListConsumer or AddressDeleteListener instances bound to this presenter. Picks go to
 * selectionNotifier, which may be null. onResume registers resumeObserver with
 * addressChangeNotifier, and onStop removes it and disposes the list use case.
 */
package app.presenter;

import android.os.Bundle;

import app.velmetro.CallbackDispatcher;
import app.mapping.BundleMappers;
import app.observable2.ConfigObservable;
import app.observable2.StateObservable;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.presentation.view.addresses.AddressesListFragment;
import geocoding.AddressByIdQuery;
import geocoding.AddressCountQuery;
import geocoding.AddressFilterQuery;
import geocoding.SaveAddressCommand;
import navigation.CarsNavigation;

import java.util.List;

public final class AddressesListPresenter extends BaseListPresenter<Address> {

    /**
     * Dispatcher of kind 3. This one instance is both added and removed, so the removal matches
     * the registration.
     */
    public final CallbackDispatcher resumeObserver = new CallbackDispatcher(3, this);
    public final ConfigObservable selectionNotifier;
    public final SaveAddressCommand updateUseCase;
    public final AddressCountQuery insertUseCase;
    public final AddressByIdQuery deleteUseCase;
    public final StateObservable addressChangeNotifier;
    public final AddressFilterQuery listUseCase;

    public AddressesListPresenter(ConfigObservable selectionNotifier,
                                  AddressFilterQuery listUseCase,
                                  SaveAddressCommand updateUseCase,
                                  AddressCountQuery insertUseCase,
                                  AddressByIdQuery deleteUseCase,
                                  StateObservable addressChangeNotifier) {
        this.selectionNotifier = selectionNotifier;
        this.listUseCase = listUseCase;
        this.updateUseCase = updateUseCase;
        this.insertUseCase = insertUseCase;
        this.deleteUseCase = deleteUseCase;
        this.addressChangeNotifier = addressChangeNotifier;
    }

    public void deleteAddress(Address address) {
        Integer __id = address.getId();
        AddressDeleteListener addressDeleteListener = new AddressDeleteListener(this, address);
        // The listener gets the query's Boolean and chooses between the confirm dialog and the
        // can't-delete message.
        this.deleteUseCase.executeAsync(__id, addressDeleteListener, this.view);
    }

    @Override
    public void loadListData() {
        if (isViewAvailable()) {
            Boolean flag = Boolean.valueOf(true);
            // The kind 0 consumer renders the list. No load is started while no view is attached.
            AddressesListConsumer consumer = new AddressesListConsumer(this, 0);
            this.listUseCase.executeAsync(flag, consumer, this.view);
        }
    }

    public void showMapFragment(Address address) {
        final Bundle data = BundleMappers.mapAddress(address);
        // An id above 0, for example 12, opens the map in its existing-address state. An id of 0
        // or below opens it in selection mode.
        final String target = address.getId() > 0 ? "address_map_presenter_state_existing" : "address_map_presenter_state_select";
        CarsNavigation.navigateToAddressMapView(((AddressesListFragment) view).getBaseActivity(),
                data, target);
    }

    @Override
    public void onItemClicked(int index, Address address) {
       // A single click reports the address when a notifier exists and then leaves the screen
       // through the activity's back handling.
       if (this.selectionNotifier != null) {
            this.selectionNotifier.notifyActiveObserver(address);
        }
        ((AddressesListFragment) this.view).getBaseActivity().onBackPressed();
    }

    public void insertAddress(Address address) {
        // The kind 1 consumer reloads the list once the save result arrives.
        AddressesListConsumer consumer = new AddressesListConsumer(this, 1);
        this.updateUseCase.executeAsync(address, consumer, this.view);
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

    @Override
    public void onMultipleItemsSelected(List<Address> items, boolean selected) {
        if (this.selectionNotifier != null) {
            // The raw List cast lets the typed address list pass to the notifier's multi-item
            // method.
            this.selectionNotifier.notifyActiveMultiItemObserver((List) items, selected);
        }
    }
}
