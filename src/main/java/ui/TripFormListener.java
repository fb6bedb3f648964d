package ui;

/**
 * The host of the trip form (the main screen): told when the form changed, and asked for the
 * recording state the form depends on.
 */
public interface TripFormListener {
    void tripFormChanged();

    int getRecordingState();
}
