/*
 * Starts from all velmetros, maps them with TripFunctions holding the location, and zips the
 * result with the cached addresses into the list SwitchCallback mode 0 builds. That mode casts its
 * inputs, so the mapped value must be a map from LatLng to usage count and the addresses a list of
 * Address.
 */
package app.velbedex;

import app.trips.TripFunctions;
import app.storage.CachedAddressRepository;
import app.storage.VelmetroRepository;
import app.velmetro.ForwardingCallback;
import app.usecase2.SingleArgUseCase;

import com.google.android.gms.maps.model.LatLng;

import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

import io.reactivex.Observable;

/**
 * Builds the list of velmetro-station addresses around a location by matching it against the
 * cached addresses.
 */
public final class LocationAddressLoader extends SingleArgUseCase {

    public final VelmetroRepository repository;
    public final CachedAddressRepository addressRepository;

    public LocationAddressLoader(VelmetroRepository repository, CachedAddressRepository addressRepository, SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.repository = repository;
        this.addressRepository = addressRepository;
    }

    @Override
    public Observable buildObservable(Object params) {
        // The untyped entry point casts and delegates, so a non-LatLng argument fails with
        // ClassCastException.
        return buildObservable((LatLng) params);
    }

    public Observable buildObservable(LatLng params) {
        // The zip emits one address list once both the velmetro-derived map and the cached
        // addresses are available.
        return createSingle(new InsertOrUpdateAction(repository, 2))
                .map(new TripFunctions(this, params, 7))
                .zipWith(createSingle(new ForwardingCallback(28, addressRepository)), new SwitchCallback(this, 0));
    }

}
