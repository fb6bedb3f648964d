package app.settings.ui;

import android.view.View;
import android.widget.CheckBox;

/**
 * Views of the work hour dialog: the two time labels and the two apply-to checkboxes.
 */
public final class WorkHourDialogViews {
    public View startTime;
    public View endTime;
    public CheckBox applyWorkdays;
    public CheckBox applyWeekend;
}
