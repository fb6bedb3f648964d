/*
 * Gives the skeleton for exporting a recorded route as text. generateRoute fills one StringBuilder
 * by calling the subclass's start, route, events and end writers in that fixed order, then returns
 * the joined text. The helpers turn a record event into a localized marker name and a formatted
 * time label for use while writing events.
 */
package app.trip.calc;

import android.content.Context;
import app.data.RouteSummary;
import app.data.Trip;
import app.format.FormatUtils;
import app.model.TripEventType;
import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

public abstract class RouteExporter {
    public abstract String getFileType();

    public abstract void writeStartOfKml(StringBuilder builder, Context context, Trip trip);

    public abstract void writeRoute(StringBuilder builder, Context context, Trip trip, RouteSummary routeSummary);

    public abstract void writeEvents(StringBuilder builder, Context context, RouteSummary routeSummary);

    public abstract void writeEndOfKml(StringBuilder builder);

    public final String generateRoute(Context context, RouteSummary route, Trip trip) {
        StringBuilder builder = new StringBuilder();
        // Each writer only appends to the shared builder, so this call order is the order of
        // sections in the result.
        writeStartOfKml(builder, context, trip);
        writeRoute(builder, context, trip, route);
        writeEvents(builder, context, route);
        writeEndOfKml(builder);
        String kml = builder.toString();

        return kml;
    }

    public final String resolveEventName(Context context, TripEventType type) {
        String name;
        // Maps by ordinal. The first constant gets the start label, the second gets the pause
        // label, and every later constant gets the finish label. The type must not be null here.
        switch (type.ordinal()) {
            case 0:
                name = context.getString(R.string.str_map_marker_start);
                break;
            case 1:
                name = context.getString(R.string.str_map_marker_pause);
                break;
            default:
                name = context.getString(R.string.str_map_marker_finish);
        }

        return name;
    }

    public final String resolveEventTime(RecordEvent event) {
        String result;

        TripEventType eventType = event.getType();
        // A missing type becomes -1, which falls through to the form with a duration below.
        int ordinal = eventType == null ? -1 : eventType.ordinal();

        String time = FormatUtils.formatDateTimeInstance(event.getTime());

        // these event types are shown as a single point in time, the rest with their duration
        if (ordinal == 0 || ordinal == 3) {
            result = time;
        } else {
            String durationString = FormatUtils.getDurationString(event.getDuration());

            // For an event at time T with duration D, the label is the date-time of T, a dash, the
            // time-only form of T plus D, and the duration string in parentheses.
            StringBuilder builder = new StringBuilder()
                    .append(time)
                    .append(" - ")
                    .append(FormatUtils.formatTimeInstance(event.getDuration() + event.getTime()))
                    .append(" (")
                    .append(durationString)
                    .append(")");

            result = builder.toString();
        }

        return result;
    }
}
