/*
 * Single-method hook called once a bottom sheet is ready.
 */
package app.ui;

public interface BottomSheetReadyListener {
    void bottomSheetReady();
}
