package ee.dalnorix.drararex.presentation.view.widgets;

/**
 * Told when a touch starts or ends on a panel inside a bottom sheet, so the sheet can leave the
 * gesture to the panel.
 */
public interface PanelMarker {

    void disallowInterceptTouch();
}
