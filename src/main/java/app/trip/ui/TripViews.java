/*
 * Holds the views of the trip form on the main screen, which covers only the start of a trip:
 * unlike EditorViews it has no end odometer, end time or end address fields.
 */
package app.trip.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the trip form on the main screen, looked up once when the form is created.
 */
public final class TripViews {
    public View carLayout;
    public View reasonLayout;
    public View odometerStartFullLayout;
    public View odometerStartLayout;
    public View typeBusinessLayout;
    public View typePrivateLayout;
    public View addressStartLayout;
    public View notesLayout;

    public View reasonClearButton;
    public View addressStartClearButton;
    public View notesClearButton;

    /**
     * Only the vehicle and the start odometer have error labels.
     */
    public TextView vehicleError;
    public TextView odometerStartError;

    public TextView carInput;
    public TextView reasonText;
    public TextView odometerStartLabel;
    public TextView odometerStartInput;
    public TextView addressStartText;
    public TextView notesText;

    /**
     * Step arrows for the start odometer reading.
     */
    public ImageView odometerStartReduce;
    public ImageView odometerStartIncrease;

    /**
     * The business and private types each keep separate on and off views, for both the icon and
     * the label.
     */
    public View typeBusinessOn;
    public View typeBusinessOff;
    public View typeBusinessLabelOn;
    public View typeBusinessLabelOff;
    public View typePrivateOn;
    public View typePrivateOff;
    public View typePrivateLabelOn;
    public View typePrivateLabelOff;

    public View bottom;
}
