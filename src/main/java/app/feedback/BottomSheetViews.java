package app.feedback;

import android.view.View;

/**
 * The two buttons of the feedback screen: send feedback and rate the app.
 */
public final class BottomSheetViews {
    public View sendFeedbackButton;
    public View rateButton;
}
