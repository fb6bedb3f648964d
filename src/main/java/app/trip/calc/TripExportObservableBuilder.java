/*
 * Use case that turns a context, a route summary and a trip into an Observable made with
 * Observable.create and BluetoothEventHandler with kind 2. It passes this instance, whose writer
 * field holds the RouteExporter that writes the file. Observable.create runs that handler only
 * when the Observable is subscribed.
 */
package app.trip.calc;

import android.content.Context;

import app.data.RouteSummary;
import app.data.Trip;
import app.velbedex.BluetoothEventHandler;
import app.scheduler.ObserveOnScheduler;
import app.scheduler.SubscribeOnScheduler;
import app.usecase2.ThreeArgUseCase;

public final class TripExportObservableBuilder extends ThreeArgUseCase {

    public final RouteExporter writer;

    public TripExportObservableBuilder(final RouteExporter writer, final SubscribeOnScheduler subscribeOnScheduler,
                                       final ObserveOnScheduler observeOnScheduler) {
        super(subscribeOnScheduler, observeOnScheduler);
        this.writer = writer;
    }

    @Override
    public io.reactivex.Observable buildObservable(final Object context, final Object summary, final Object trip) {
        // The three untyped arguments are cast in order as context, summary and trip. The wrong
        // order or wrong types throw ClassCastException.
        return buildObservable((Context) context, (RouteSummary) summary, (Trip) trip);
    }

    public io.reactivex.Observable buildObservable(final Context context, final RouteSummary summary, final Trip trip) {
        return io.reactivex.Observable.create(new BluetoothEventHandler(this, context, summary, trip, 2));
    }
}
