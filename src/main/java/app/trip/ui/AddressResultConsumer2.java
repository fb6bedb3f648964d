/*
 * Success callback for address lookups that both reports and stores the result. The listener gets
 * a success Resource first, then the addresses are passed to the view model's
 * insertAddressesUseCase for asynchronous saving, with a ViewErrorSubscriber built on null. Mode 0
 * expects a List of addresses, as findAddresses produces, and any other mode expects a single
 * Address, as findAddress produces.
 */
package app.trip.ui;

import ee.dalnorix.drararex.domain.model.entities.Address;

import app.function.LifecycleCallback;
import app.resource.Resource;
import app.usecase2.ViewErrorSubscriber;
import androidx.core.util.Consumer;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class AddressResultConsumer2 implements LifecycleCallback {

    public final int mode;
    public final Consumer listener;
    public final TripRoutesViewModel viewModel;

    public AddressResultConsumer2(Consumer consumer, TripRoutesViewModel tripRoutesViewModel, int i) {
        this.mode = i;
        this.listener = consumer;
        this.viewModel = tripRoutesViewModel;
    }

    @Override // app.function.LifecycleCallback
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                List listAddresses = (List) obj;
                this.listener.accept(Resource.FACTORY.success(listAddresses));
                this.viewModel.insertAddressesUseCase.executeAsync(listAddresses, new ViewErrorSubscriber(null));
                return;
            default:
                Address address = (Address) obj;
                this.listener.accept(Resource.FACTORY.success(address));
                // The single address is wrapped in a one-element list so the same list-based
                // insert use case can store it.
                this.viewModel.insertAddressesUseCase.executeAsync(CollectionsKt.listOf(address), new ViewErrorSubscriber(null));
                return;
        }
    }
}
