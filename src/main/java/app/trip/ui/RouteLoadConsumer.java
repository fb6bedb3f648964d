/*
 * Publishes the outcome of a single route load into TripRouteViewModel's routeResponse. loadRoute
 * builds one instance with mode 0 for the loaded RouteSummary and one with mode 1 for the
 * Throwable, and each sets a success or error Resource.
 */
package app.trip.ui;

import app.data.RouteSummary;
import app.resource.Resource;

public final class RouteLoadConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final TripRouteViewModel owner;

    public RouteLoadConsumer(TripRouteViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                RouteSummary route = (RouteSummary) obj;
                owner.getRouteResponse().setValue(Resource.factory.success(route));
                break;
            }
            default: {
                Throwable error = (Throwable) obj;
                owner.getRouteResponse().setValue(Resource.factory.error(error));
                break;
            }
        }
    }
}
