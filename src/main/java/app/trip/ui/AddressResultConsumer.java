/*
 * Handles a successful address lookup for TripRouteViewModel by wrapping the result in a success
 * Resource, passing it to the listener, and then queueing the addresses for storage through the
 * view model's insert command. Mode 0 takes one Address and wraps it in a one-element list before
 * inserting it. Mode 1 takes a whole list and also stores it in cachedAddresses, which later calls
 * of findAddresses and findAddressByIndex read.
 */
package app.trip.ui;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.resource.Resource;
import app.usecase2.ViewErrorSubscriber;

import java.util.Collections;
import java.util.List;

public final class AddressResultConsumer implements io.reactivex.functions.Consumer {
    /**
     * Set by which constructor is used: the (listener, viewModel) order gives 0 and the
     * (viewModel, listener) order gives 1.
     */
    public final int mode;
    public final TripRouteViewModel viewModel;
    public final androidx.core.util.Consumer listener;

    public AddressResultConsumer(TripRouteViewModel viewModel, androidx.core.util.Consumer listener) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.listener = listener;
    }

    public AddressResultConsumer(androidx.core.util.Consumer listener, TripRouteViewModel viewModel) {
        this.mode = 0;
        this.listener = listener;
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                Address address = (Address) obj;
                Resource newResource = Resource.factory.success(address);
                listener.accept(newResource);
                List list = Collections.singletonList(address);
                ViewErrorSubscriber subscriber = new ViewErrorSubscriber(null);
                viewModel.insertAddressesUseCase.executeAsync(list, subscriber);
                break;
            }
            default: {
                List addresses = (List) obj;
                // The cache is set before the listener is notified, so a listener that reads back
                // through findAddressByIndex already sees the new list.
                viewModel.cachedAddresses = addresses;
                Resource newResource = Resource.factory.success(addresses);
                listener.accept(newResource);
                ViewErrorSubscriber subscriber = new ViewErrorSubscriber(null);
                viewModel.insertAddressesUseCase.executeAsync(addresses, subscriber);
                break;
            }
        }
    }
}
