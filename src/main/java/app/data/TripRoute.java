/*
 * Route stored for a trip and linked to it by id, with both ids and the metadata fixed at
 * construction. When no metadata was given, getRouteMetadata returns a new empty RouteMetadata on
 * each call. Changes made to that returned object are therefore not kept.
 */
package app.data;

public final class TripRoute extends Entity {

    public final int routeId;
    public final int tripId;
    public final RouteMetadata routeMetadata;

    public TripRoute(int routeId, int tripId, RouteMetadata routeMetadata) {
        this.routeId = routeId;
        this.tripId = tripId;
        this.routeMetadata = routeMetadata;
    }

    @Override
    public int getId() {
        return routeId;
    }

    public RouteMetadata getRouteMetadata() {
        return routeMetadata == null ? new RouteMetadata() : routeMetadata;
    }

    public int getTripId() {
        return tripId;
    }

}
