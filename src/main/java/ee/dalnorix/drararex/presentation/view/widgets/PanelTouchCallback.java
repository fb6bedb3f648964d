package ee.dalnorix.drararex.presentation.view.widgets;

/**
 * Told by a SlidingPanel when a touch on it starts and ends.
 */
public interface PanelTouchCallback {

    void onTouchDown();

    void onTouchUp();
}
