/*
 * Renders a trip's events as a vertical timeline, with one row per entry of trip.getEvents(). Each
 * bind sets the row's letter and colour from the event type and uses the matching address as the
 * title, or the raw coordinates when there is none. It also sets a time subtitle, shows trip-wide
 * distance and speed on the last row only, and shows the gap time and distance to the next event.
 * Row taps go out as RecordEvent values on eventClicks and split taps as adapter positions on
 * positionClicks, both through TimelineEventClickListener. setAddresses may arrive after the first
 * bind and then rebinds every row.
 */
package app.trip.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.Address;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.data.RouteSummary;
import app.format.FormatUtils;
import app.model.DistanceUnit;
import app.model.TripEventType;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public final class TimelineEventAdapter extends RecyclerView.Adapter<TimelineEventViewHolder> {

    /**
     * Addresses indexed in step with the trip events. The field is null until setAddresses is
     * called, and the list is used only when its size equals the event count.
     */
    public List<Address> addresses;
    public final FragmentActivity context;
    /**
     * When true, pause rows show the split control.
     */
    public boolean showSplit;
    public RouteSummary trip;
    /**
     * PublishSubject is hot, so clicks emitted before a subscriber attaches are lost.
     */
    public final PublishSubject<RecordEvent> eventClicks;
    public final PublishSubject<Integer> positionClicks;

    public TimelineEventAdapter(FragmentActivity context, RouteSummary trip, boolean showSplit) {
        this.eventClicks = PublishSubject.create();
        this.positionClicks = PublishSubject.create();
        this.trip = trip;
        this.showSplit = showSplit;
        this.context = context;
    }

    /**
     * True only for the final event. With 4 events, only index 3 qualifies. That row gets the trip
     * totals and hides its connector line.
     */
    public final boolean isLastEvent(int index) {
        return index + 1 == this.trip.getEvents().size();
    }

    @Override
    public int getItemCount() {
        return this.trip.getEvents().size();
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
        // A full rebind is used because any row's title may switch from coordinates to an address.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TimelineEventViewHolder viewHolder, int position) {
        String distanceText;
        String durationText;

        RecordEvent event = (RecordEvent) this.trip.getEvents().get(position);
        int type;
        String eventLabel;

        // Circle Background ,Text Color , Event Text
        TextView labelTextView = viewHolder.labelView;
        // Dispatches on the enum ordinal: 0 gives a blue "S", 1 a green "P" and 3 a black "F".
        type = event.getType().ordinal();
        int typeInt = type;
        if (type != 0) {
            if (type != 1) {
                if (typeInt == 3) {
                    labelTextView.setBackgroundResource(R.drawable.circle_background_black);
                    eventLabel = "F";
                    labelTextView.setTextColor(ContextCompat.getColor(labelTextView.getContext(), R.color.clr_circle_black));
                    labelTextView.setText(eventLabel);
                }
            } else {
                labelTextView.setBackgroundResource(R.drawable.circle_background_green);
                eventLabel = "P";
                labelTextView.setTextColor(ContextCompat.getColor(labelTextView.getContext(), R.color.clr_circle_green_700));
                labelTextView.setText(eventLabel);
            }
        } else {
            labelTextView.setBackgroundResource(R.drawable.circle_background_blue);
            eventLabel = "S";
            labelTextView.setTextColor(ContextCompat.getColor(labelTextView.getContext(), R.color.clr_txt_blue));
            labelTextView.setText(eventLabel);
        }
        // Addresses are used only when the list exists, lines up one-to-one with the events and
        // the entry's address text is not empty. Otherwise the title falls back to latitude and
        // longitude, each formatted to 6 decimal places.
        if (this.addresses != null && this.addresses.size() == this.trip.getEvents().size() && !this.addresses.get(position).getAddress().isEmpty()) {
            viewHolder.titleView.setText(this.addresses.get(position).getNameIfExists());
        } else {
            viewHolder.titleView.setText(FormatUtils.formatDouble(event.getLatitude(), 6) + ", " + FormatUtils.formatDouble(event.getLongitude(), 6));
        }
        String formattedTimeStart = FormatUtils.formatDateTimeInstance(event.getTime());
        // The end time is the start plus the duration. For a pause, the subtitle becomes "start -
        // end", with the start as date and time and the end as time only.
        long eventTimeEnd = event.getTime() + event.getDuration();
        String formattedTimeEnd = FormatUtils.formatTimeInstance(eventTimeEnd);
        if (event.getType() == TripEventType.PAUSE) {
            formattedTimeStart = formattedTimeStart + " - " + formattedTimeEnd;
        }
        String durationLabel = this.context.getString(R.string.str_trip_duration_lbl).toLowerCase();
        // A pause row appends its own duration in parentheses. The last row appends the lowercase
        // duration label with the whole trip duration, and adds the driving duration in
        // parentheses only when it is shorter than the total. All other rows get an empty suffix.
        if (event.getType() == TripEventType.PAUSE) {
            durationText = " (" + FormatUtils.getDurationString(event.getDuration()) + ")";
        } else if (isLastEvent(position)) {
            long tripDuration = this.trip.getDuration();
            long tripDrivingDuration = this.trip.getDrivingDuration();
            StringBuilder durationTextBuilder = new StringBuilder();
            durationTextBuilder.append(durationLabel).append(" ");
            durationTextBuilder.append(FormatUtils.getDurationString(this.trip.getDuration()));
            if (tripDrivingDuration < tripDuration) {
                durationText = " (" + FormatUtils.getDurationString(tripDrivingDuration) + ")";
            } else {
                durationText = "";
            }
            durationTextBuilder.append(durationText);
            durationText = durationTextBuilder.toString();
        } else {
            durationText = "";
        }
        String completeSubtitle = formattedTimeStart + " " + durationText;
        viewHolder.subtitleView.setText(completeSubtitle);

        //Distance and Speed
        if (isLastEvent(position)) {
            DistanceUnit tripDistanceUnit = this.trip.getDistanceUnit();
            double tripDistance = tripDistanceUnit.getFactoredAmountAsDouble(this.trip.getDistance(), DistanceUnit.KM);
            TextView tripDistanceTextView = viewHolder.distanceView;
            tripDistanceTextView.setVisibility(View.VISIBLE);
            distanceText = this.context.getString(R.string.str_trip_distance_lbl) + " " + FormatUtils.getDistanceString(this.context, tripDistance, tripDistanceUnit);
            tripDistanceTextView.setText(distanceText);
        } else {
            viewHolder.distanceView.setVisibility(View.GONE);
        }
        if (isLastEvent(position)) {
            DistanceUnit tripDistanceUnit = this.trip.getDistanceUnit();
            double tripAverageSpeed = tripDistanceUnit.getFactoredAmountAsDouble(this.trip.getAverageSpeed(), DistanceUnit.KM);
            double tripMaxSpeed = tripDistanceUnit.getFactoredAmountAsDouble(this.trip.getMaxSpeed(), DistanceUnit.KM);
            String unitText = this.context.getString(tripDistanceUnit.getSpeedStringResourceId());
            // 0 is View.VISIBLE and 8 is View.GONE. The speed line is hidden when the average is
            // not positive, but its text is still set.
            int averageSpeedVisibility = tripAverageSpeed > 0.0d ? 0 : 8;
            TextView averageSpeedTextView = viewHolder.speedView;
            averageSpeedTextView.setVisibility(averageSpeedVisibility);
            String averageText = FormatUtils.formatDouble(tripAverageSpeed, 0);
            // The format arguments go in the order average, unit, maximum, unit, and both speeds
            // are rounded to 0 decimals.
            String averageSpeedTextValue = this.context.getString(R.string.str_trip_route_speed, averageText, unitText, FormatUtils.formatDouble(tripMaxSpeed, 0), unitText);
            averageSpeedTextView.setText(averageSpeedTextValue);
        } else {
            viewHolder.speedView.setVisibility(View.GONE);
        }

        //Timeline
        int splitVisibility = (event.getType() != TripEventType.PAUSE || !this.showSplit) ? View.GONE : View.VISIBLE;
        View splitView = viewHolder.splitView;
        splitView.setVisibility(splitVisibility);
        int timelineVisibility = isLastEvent(position) ? View.GONE : View.VISIBLE;
        viewHolder.timelineView.setVisibility(timelineVisibility);
        List events = this.trip.getEvents();
        String duration = "";
        // The gap to the next event is the next start minus this event's start and duration, so a
        // pause's own length is excluded. An event at 1000 with duration 200, followed by one at
        // 1500, gives 300. The last row has no next event, so its text is empty.
        if (position + 1 < events.size() && position > -1) {
            RecordEvent currentEvent = (RecordEvent) events.get(position);
            duration = FormatUtils.getDurationString(((RecordEvent) events.get(position + 1)).getTime() - currentEvent.getTime() - currentEvent.getDuration());
        }
        viewHolder.rightTextView.setText(duration);
        String distance = "";
        events = this.trip.getEvents();
        DistanceUnit distanceUnit = this.trip.getDistanceUnit();
        if (position + 1 < events.size() && position > -1) {
            // The distance between two rows is read from the next event's distance, not from this
            // one's.
            double distanceDouble = ((RecordEvent) events.get(position + 1)).getDistance();
            distance = FormatUtils.getDistanceString(this.context, distanceUnit.getFactoredAmountAsDouble(distanceDouble, DistanceUnit.KM), distanceUnit);
        }
        viewHolder.leftTextView.setText(distance);


        //OnClickListener
        TimelineEventClickListener onEventClickListener = new TimelineEventClickListener(this, event, 0);
        viewHolder.eventView.setOnClickListener(onEventClickListener);
        TimelineEventClickListener onTimelineClickListener = new TimelineEventClickListener(this, viewHolder, 1);
        splitView.setOnClickListener(onTimelineClickListener);
    }

    @Override
    public TimelineEventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frg_map_btm_sheet_timeline_event, viewGroup, false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new TimelineEventViewHolder(inflate);
    }
}
