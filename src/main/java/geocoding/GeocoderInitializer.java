/*
 * Use case that emits one Boolean read from TipPreferences for a given Context, with no repository
 * involved. The untyped buildObservable casts its argument to Context and forwards it to the typed
 * overload, which hands the read to BaseUseCase.createSingle.
 */
package geocoding;

import android.content.Context;

import app.storage.TipPreferences;
import app.usecase2.BaseUseCase;
import app.usecase2.SingleArgUseCase;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;

public final class GeocoderInitializer extends SingleArgUseCase<Boolean, Context> {

    public GeocoderInitializer(SubscribeOnScheduler subscribeOnScheduler, ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
    }

    @Override
    public io.reactivex.Observable buildObservable(Object context) {
        return buildObservable((Context) context);
    }

    public io.reactivex.Observable<Boolean> buildObservable(Context context) {
        // Each call of the lambda reads whether the address map tip is still to be shown.
        return BaseUseCase.createSingle(() -> TipPreferences.loadShowTipOnAddressMap(context));
    }
}
