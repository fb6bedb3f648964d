package app.trip.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Views of the trips filter dialog, looked up once when the dialog is built. The spinners and
 * buttons are kept as plain views; the dialog casts them.
 */
public final class TripsFilterViews {
    public View typeLayout;
    public View carLayout;
    public View reasonLayout;
    public View periodLayout;
    public View addressLayout;
    public View notesLayout;

    public View typeSpinner;
    public TextView carValue;
    public TextView reasonValue;
    public View periodSpinner;
    public TextView addressValue;
    public TextView notesValue;

    public View carClearButton;
    public View reasonClearButton;
    public View addressClearButton;
    public View notesClearButton;
    public View notesInfoButton;

    public TextView periodDates;
}
