/*
 * Receives a bottom sheet's slide offset and state changes from BottomSheetSlideCallback.
 */
package app.ui;

public interface BottomSheetListener {
    void onSlide(float slideOffset);

    void onStateChanged(int newState);
}
