/*
 * Holds the views of the trip editor form, covering both the start and the end of a trip. The
 * fields have no behaviour of their own, and nothing here checks that they were set.
 */
package app.trip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the trip editor form, looked up once when the form is created.
 */
public final class EditorViews {
    /**
     * Row containers, one per form field; the odometers each have a full row and an inner row.
     */
    public View carRow;
    public View reasonRow;
    public View odometerStartFullRow;
    public View odometerStartRow;
    public View odometerEndFullRow;
    public View odometerEndRow;
    public View typeBusinessRow;
    public View typePrivateRow;
    public View timeStartRow;
    public View timeEndRow;
    public View addressStartRow;
    public View addressEndRow;
    public View notesRow;
    /**
     * Error labels exist only for the vehicle, both odometers and both times.
     */
    public TextView vehicleError;
    public TextView odometerStartError;
    public TextView odometerEndError;
    public TextView timeStartError;
    public TextView timeEndError;

    /**
     * Texts that show or take each field's value.
     */
    public TextView carInput;
    public TextView reason;
    public TextView odometerStartLabel;
    public TextView odometerStartInput;
    public TextView odometerEndLabel;
    public TextView odometerEndInput;
    public TextView timeStartDateInput;
    public TextView timeStartTimeInput;
    public TextView timeEndDateInput;
    public TextView timeEndTimeInput;
    public TextView addressStartText;
    public TextView addressEndText;
    public TextView notesInput;

    /**
     * Step arrows for each odometer reading, typed as ImageView.
     */
    public View addressSwitchButton;
    public ImageView odometerStartIncrease;
    public ImageView odometerStartReduce;
    public ImageView odometerEndIncrease;
    public ImageView odometerEndReduce;

    /**
     * Clear buttons exist only for the reason, the end time and the notes.
     */
    public View reasonClearButton;
    public View timeEndClearButton;
    public View notesClearButton;
    /**
     * Each trip type has separate on and off views, for both its icon and its label.
     */
    public View businessTypeOn;
    public View businessTypeOff;
    public View businessTypeLabelOn;
    public View businessTypeLabelOff;
    public View privateTypeOn;
    public View privateTypeOff;
    public View privateTypeLabelOn;
    public View privateTypeLabelOff;

    /**
     * Per address: a clear button, a find button and a progress view.
     */
    public View addressStartClearButton;
    public View addressEndClearButton;
    public ImageView addressStartFindButton;
    public ImageView addressEndFindButton;
    public View addressStartFindProgress;
    public View addressEndFindProgress;
}
