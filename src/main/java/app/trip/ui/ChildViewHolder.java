package app.trip.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Views of one trip row, created once per inflated row and cached in its tag. The "unassigned"
 * views belong to the compact layout of trips without a type.
 */
public final class ChildViewHolder {
    public View mainLayout;
    public View unassignedLayout;
    public View businessImage;
    public View privateImage;
    public TextView unassignedTypeText;
    public TextView purposeText;
    public TextView unassignedVehicleText;
    public TextView vehicleText;
    public TextView addressesText;
    public TextView unassignedDistanceText;
    public TextView distanceText;
    public TextView unassignedDurationText;
    public TextView durationText;
    public TextView costText;
    public View optionsButton;
    public View notesButton;
    public View emptyNotesButton;
    public View templateButton;
    public View routeButton;
}
