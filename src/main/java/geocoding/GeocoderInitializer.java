package geocoding;

import android.content.Context;
import android.location.Geocoder;

import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class GeocoderInitializer extends SingleArgUseCase<Geocoder, Context> {

    public GeocoderInitializer(SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    @Override
    public io.reactivex.Observable<Geocoder> buildObservable(Context context) {
        // Each call of the lambda builds a new Geocoder bound to the given context.
        return BaseUseCase.createSingle(() -> new Geocoder(context));
    }
}
