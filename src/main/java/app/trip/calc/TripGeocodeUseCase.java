/*
 * Turns recorded TripData into trips by composing observables. Recording state and car data are
 * zipped through TripDispatcher, joined with TripMatcher's match over the recorded events through
 * TripDefaultsFunction kind 1, then passed through RecordingActions and an ExpenseTaskAdapter.
 * That result is paired with start and end address lookups, expanded by TripDispatcher into trips,
 * and zipped with a recording-state save and a second RecordingStateSource so TripDefaultsFunction
 * resets the recording data. zip pairs items by position, so each stage relies on its sources
 * emitting in step.
 */
package app.trip.calc;

import android.content.Context;

import app.chart.TripDispatcher;
import app.velbedex.RecordingActions;
import app.velbedex.RecordingStateSource;
import app.velbedex.SwitchCallback;
import app.observable.ExpenseTaskAdapter;
import io.reactivex.Observable;
import app.recording.TripData;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.storage.CarMapper;
import app.storage.EventRepository;
import app.storage.RecordingMapper;
import app.storage.ReasonMapper;
import app.storage.SettingsMapper;
import app.storage.TripRepository2;
import app.usecase2.BaseUseCase;
import app.usecase2.ThreeArgUseCase;
import app.usecase2.UseCaseFactory;

import ee.dalnorix.drararex.domain.model.entities.Address;

public final class TripGeocodeUseCase extends
        ThreeArgUseCase {

    public final TripRepository2 tripsMapper;
    public final ReasonMapper settingsMapper;
    public final EventRepository eventsMapper;
    public final RecordingMapper addressMapper;
    public final CarMapper fuelMapper;
    public final SettingsMapper reasonsMapper;

    public TripGeocodeUseCase(TripRepository2 tripsMapper,
                              ReasonMapper settingsMapper,
                              EventRepository eventsMapper,
                              RecordingMapper addressMapper,
                              CarMapper fuelMapper,
                              SettingsMapper reasonsMapper,
                              SubscribeOnScheduler subscribeOn,
                              ObserveOnScheduler observeOn) {
        super(subscribeOn, observeOn);
        this.tripsMapper = tripsMapper;
        this.settingsMapper = settingsMapper;
        this.eventsMapper = eventsMapper;
        this.addressMapper = addressMapper;
        this.fuelMapper = fuelMapper;
        this.reasonsMapper = reasonsMapper;
    }

    @Override
    public Observable buildObservable(Object context, Object source, Object useLastTrip) {
        return buildObservable((Context) context, (TripData) source, (Boolean) useLastTrip);
    }

    public Observable buildObservable(Context context,
                                    TripData source,
                                    Boolean useLastTrip) {
        Observable roleStateObs = BaseUseCase.createSingle(
                new RecordingStateSource(addressMapper, 0)
        );

        Observable carsObs =
                BaseUseCase.createSingle(new ExpenseTaskAdapter(16, this, context));

        // The first recording state is paired with the first car result before TripDispatcher
        // combines them with the context and source.
        Observable roleStateAndCarsObs =
                roleStateObs.zipWith(carsObs, new TripDispatcher(this, context, source,10));

        TripRepository2 expense = tripsMapper;
        // TripMatcher gets null for its CachedAddressRepository here, unlike in TripCreateUseCase;
        // the match is mapped through SwitchCallback before joining the pipeline.
        Observable eventMatchedTripObs = new TripMatcher(expense, null, settingsMapper, eventsMapper)
                .findMatching(source.events)
                .map(new SwitchCallback(18));

        // The matched TripMatch is merged into the context from the previous zip by
        // TripDefaultsFunction kind 1 before RecordingActions runs.
        Observable obsTripMatch
            = roleStateAndCarsObs.zipWith(eventMatchedTripObs, new TripDefaultsFunction(this, 1))
            .flatMap(new RecordingActions(context, 4))
            .map(new ExpenseTaskAdapter(15, this, source));

        // The start lookup uses the source's start coordinate getters; the end lookup below reads
        // the lastLatitude and lastLongitude fields.
        Observable addressStart = UseCaseFactory.getFindAddressGeocoderUseCase(context
                .getApplicationContext())
                .getObservable(source.getStartLatitude(), source.getStartLongitude());

        Observable addressEnd = UseCaseFactory.getFindAddressGeocoderUseCase(context
                .getApplicationContext())
                .getObservable(source.lastLatitude, source.lastLongitude);

        // The start address is attached first and the end address second, each by position.
        Observable sourceWithAddressesObs =
                obsTripMatch.zipWith(addressStart, new SwitchCallback(this, 19))
                        .zipWith(addressEnd, new SwitchCallback(this, 20));

        // flatMap lets one combined item expand into several emitted items.
        Observable allTripsObs = sourceWithAddressesObs
                .flatMap(new TripDispatcher(this, source, useLastTrip,11));

        // Kind 0 is used as a Supplier, so the recording state is saved when this source is
        // subscribed.
        Observable tripAdapterObs = BaseUseCase.createSingle(new TripDefaultsFunction(this, 0));
        Observable tripStateAndTripsObs = allTripsObs.zipWith(tripAdapterObs, new SwitchCallback(21));
        Observable decoratorObs = BaseUseCase.createSingle(
                new RecordingStateSource(addressMapper, 1));
        // Kind 2 takes the default branch of TripDefaultsFunction, which resets recording data and
        // returns the first zipped value.
        Observable statesAndSourceObs =
                tripStateAndTripsObs.zipWith(decoratorObs, new TripDefaultsFunction(this, 2));
        return statesAndSourceObs;
    }

    /**
     * Requires non-empty address text: null, a null address string or "" all give false.
     */
    public static boolean hasAddress(Address a) {
        return a != null && a.getAddress() != null && !a.getAddress().isEmpty();
    }
}
