package app.expense.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the report settings screen, looked up once in ReportSettingsFragment.onCreateView. The
 * switches are kept as plain views; the screen casts them to SwitchCompat.
 */
public final class ReportSettingsViews {
    public View driverLayout;
    public View reimbursementLayout;
    public View benefitLayout;
    public View notesLayout;
    public View privateAddressLayout;
    public View pauseAddressesLayout;
    public View addressNameLayout;
    public View datetimeLayout;
    public View weekdayLayout;
    public TextView driverText;
    public TextView reimbursementText;
    public TextView benefitText;
    public View notesSwitch;
    public View privateAddressSwitch;
    public View pauseAddressesSwitch;
    public View addressNameSwitch;
    public View datetimeSwitch;
    public View weekdaySwitch;
}
