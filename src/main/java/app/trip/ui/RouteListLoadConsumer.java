/*
 * Writes the outcome of a route-list load into TripRoutesViewModel's routesResponse. Mode 0 treats
 * the value as the loaded list and publishes success, and any other mode treats it as a Throwable
 * and publishes an error.
 */
package app.trip.ui;

import java.util.List;

import app.resource.Resource;

public final class RouteListLoadConsumer implements io.reactivex.functions.Consumer {
    public final int mode;
    public final TripRoutesViewModel owner;

    public RouteListLoadConsumer(TripRoutesViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                List routes = (List) obj;
                // LiveData.setValue must run on the main thread, so the load has to deliver to
                // this consumer there.
                owner.routesResponse.setValue(Resource.factory.success(routes));
                break;
            }
            default: {
                Throwable error = (Throwable) obj;
                owner.routesResponse.setValue(Resource.factory.error(error));
                break;
            }
        }
    }
}
