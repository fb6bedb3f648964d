package app.trip.ui;

/**
 * The file formats a trip route can be exported to.
 */
public enum RouteFileType {
    KML,
    GPX
}
