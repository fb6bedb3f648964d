/*
 * A route callback whose two modes behave identically: each only checks that the route is
 * non-null, failing on null, and otherwise has no effect.
 */
package app.trip.ui;

import app.data.RouteSummary;

import kotlin.jvm.internal.Intrinsics;

public final class RouteResultConsumer implements androidx.core.util.Consumer {
    public final int mode;

    public RouteResultConsumer(int mode) {
        this.mode = mode;
    }

    /**
     * Accepts a route and ignores it.
     *
     * @param obj a route
     */
    @Override
    public final void accept(Object obj) {
        int mode = this.mode;
        // The cast runs before the null check, so a value that is not a RouteSummary fails with
        // ClassCastException.
        RouteSummary route = (RouteSummary) obj;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(route, "it");
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(route, "it");
                break;
            }
        }
    }
}
