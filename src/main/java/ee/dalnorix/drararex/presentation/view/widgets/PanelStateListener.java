package ee.dalnorix.drararex.presentation.view.widgets;

/**
 * Told when a SlidingPanel has finished opening or closing.
 */
public interface PanelStateListener {
    void onPanelOpened(SlidingPanel panel);

    void onPanelClosed(SlidingPanel panel);
}
