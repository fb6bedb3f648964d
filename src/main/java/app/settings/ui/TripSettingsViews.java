package app.settings.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the trip settings screen, looked up once in TripSettingsFragment.onCreateView. The
 * switches are kept as plain views; the screen casts them to SwitchCompat.
 */
public final class TripSettingsViews {
    public View defaultTripTypeLayout;
    public View useWorkHoursLayout;
    public View defineWorkHoursLayout;
    public View odoDecimalLayout;
    public View lastTripLayout;
    public View openTripEditorLayout;
    public TextView defaultTripTypeText;
    public View useWorkHoursSwitch;
    public View odoDecimalSwitch;
    public View lastTripSwitch;
    public View openTripEditorSwitch;
}
