package app.expense.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Views of the report settings screen, looked up once in ReportSettingsFragment.onCreateView, and
 * of the expense editor, looked up once in ExpensesEditorFragment.onCreateView. The switches and
 * the editor's rows are kept as plain views; the screens cast them where needed.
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
    public View carLayout;
    public View typeLayout;
    public View titleLayout;
    public View costLayout;
    public View dateLayout;
    public View odometerLayout;
    public View recurrenceLayout;
    public TextView carInput;
    public TextView typeInput;
    public TextView titleInput;
    public EditText costInput;
    public TextView costUnitInput;
    public View dateInput;
    public View odometerInput;
    public View recurrenceSpinner;
    public View notesInput;
    public View odometerClearButton;
}
