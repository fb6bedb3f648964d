package ee.dalnorix.drararex.presentation.view.widgets;

/**
 * The host of a TripMapFragment: asked to set the map's padding once the map is ready.
 */
public interface MapPaddingRequester {
    void requestMapPadding();
}
