/*
 * Runs one of four background jobs chosen by l against the object in m, and each branch casts m to
 * its own type, so l and m must match. Kind 0 answers whether the previous run left crash data,
 * kind 1 fetches the next alarm id, kind 2 invokes a delegate's function with TRUE, and any other
 * kind wraps all repository records in an Observable.
 */
package a8;

import com.google.firebase.crashlytics.internal.Logger;

import app.cars.TripDeletion;

import java.util.concurrent.Callable;

public final class y_2 implements Callable {
    public final int l;
    public final Object m;

    public y_2(int kind, Object target) {
        this.l = kind;
        this.m = target;
    }

    @Override
    public final Object call() {
        switch (this.l) {
            case 0:
                w_2 controller = ((c0_2) this.m).g;
                b8.j_2.checkBackgroundThread();
                d0_2 marker = controller.c;
                // a marker left from the previous run means that run crashed
                if (marker.isPresent()) {
                    Logger.getLogger().v("Found previous crash marker.");
                    // Removing the marker means only this call sees it; later calls go on to the
                    // session check.
                    marker.remove();
                    return Boolean.TRUE;
                }
                String session = controller.f();
                // A null session id gives FALSE; otherwise the answer is whether that session has
                // stored crash data.
                if (session == null || !((x7.c_2) controller.j).hasCrashDataForSession(session)) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            case 1:
                return e3.j_2._access$nextId(((e3.i_2) this.m).a, "next_alarm_manager_id");
            case 2:
                i8.i_2 delegate = ((i8.h_2) this.m).b;
                return delegate.f.invoke(delegate.b, Boolean.TRUE);
            default:
                return io.reactivex.Observable.just(((TripDeletion) this.m).repository.findAll());
        }
    }
}
