/*
 * Caches the views of one timeline row, looked up once by id in the inflated layout, so that
 * TimelineEventAdapter.onBindViewHolder can fill them without searching again.
 */
package app.trip.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ee.dalnorix.drararex.R;

public final class TimelineEventViewHolder extends RecyclerView.ViewHolder {

    public final TextView distanceView;
    /**
     * The tap target for the whole event. The adapter attaches the listener that publishes the
     * bound event here.
     */
    public final View eventView;
    public final TextView labelView;
    public final TextView leftTextView;
    public final TextView rightTextView;
    /**
     * The split control, shown only on pause rows when splitting is enabled. Its clicks report the
     * row's position.
     */
    public final View splitView;
    public final TextView speedView;
    public final TextView subtitleView;
    /**
     * The connector line to the next row, hidden on the last event.
     */
    public final View timelineView;
    public final TextView titleView;

    /**
     * findViewById returns null for an id that is absent from this layout, and each TextView cast
     * assumes the layout declares that id with a TextView type.
     */
    public TimelineEventViewHolder(View rootView) {
        super(rootView);
        this.labelView = (TextView) rootView.findViewById(R.id.id_bottom_sheet_route_event_label);
        this.titleView = (TextView) rootView.findViewById(R.id.id_bottom_sheet_route_event_title);
        this.subtitleView = (TextView) rootView.findViewById(R.id.id_bottom_sheet_route_event_subtitle);
        this.distanceView = (TextView) rootView.findViewById(R.id.id_bottom_sheet_route_distance);
        this.speedView = (TextView) rootView.findViewById(R.id.id_bottom_sheet_route_speed);
        this.rightTextView = (TextView) rootView.findViewById(R.id.id_bottom_sheet_route_timeline_right_text);
        this.leftTextView = (TextView) rootView.findViewById(R.id.id_bottom_sheet_route_timeline_left_text);
        this.eventView = rootView.findViewById(R.id.id_bottom_sheet_route_event);
        this.timelineView = rootView.findViewById(R.id.id_bottom_sheet_route_timeline);
        this.splitView = rootView.findViewById(R.id.id_bottom_sheet_route_split);
    }
}
