package geocoding;

import android.content.Context;
import android.location.Geocoder;

import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import scheduler.ObserveOnScheduler;
import scheduler.SubscribeOnScheduler;

public final class GeocoderInitializer extends SingleArgUseCase<Geocoder, Context> {

    public GeocoderInitializer(SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    @Override
    public xc.b_2<Geocoder> buildObservable(Context context) {
        // Each call of the lambda builds a new Geocoder bound to the given context.
        return BaseUseCase.createSingle(() -> new Geocoder(context));
    }
}
