/*
 * Mutable holder for the three TextViews of one route record row. Each field stays null until its
 * setter is called, and each getter returns the last value set without any checks.
 */
package app.trip.ui;

import android.widget.TextView;

/**
 * Holds the time, speed and elevation views of a route record
 */
public final class RecordViewHolder {

    public TextView time;
    public TextView speed;
    public TextView elevation;

    public RecordViewHolder() {
    }

    public final void setTime(TextView time) {
        this.time = time;
    }

    public final TextView getTime() {
        return time;
    }

    public final void setSpeed(TextView speed) {
        this.speed = speed;
    }

    public final TextView getSpeed() {
        return speed;
    }

    public final void setElevation(TextView elevation) {
        this.elevation = elevation;
    }

    public final TextView getElevation() {
        return elevation;
    }
}
