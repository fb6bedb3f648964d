/*
 * Builds a GPX 1.1 document as text in a StringBuilder that the caller supplies. writeStartOfKml
 * writes the XML declaration, opens the gpx root and names the metadata. writeEvents adds one
 * waypoint per recorded event, and writeRoute adds one track holding a single segment of points.
 * writeEndOfKml closes the root. Each method only appends, so the caller must call start, then the
 * content methods, then end, or the output is not well-formed.
 */
package app.trip.calc;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import ee.dalnorix.drararex.R;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.data.RouteSummary;
import app.data.Trip;
import app.format.FormatUtils;
import app.model.TripEventType;
import text.TextFormat;

import java.util.Iterator;
import java.util.List;

public final class GpxWriter extends RouteExporter {

    @Override
    public void writeEndOfKml(StringBuilder builder) {
        builder.append("</gpx>");
    }

    @Override
    public void writeEvents(StringBuilder builder, Context context, RouteSummary route) {
        // Events are written in the list's iteration order. An empty list writes no waypoints.
        Iterator<RecordEvent> iterator = route.getEvents().iterator();
        while (iterator.hasNext()) {
            RecordEvent recordEvent = iterator.next();
            // GPX puts the position in the lon and lat attributes of wpt, not in child elements.
            builder.append("<wpt lon=\"");
            builder.append(recordEvent.getLongitude());
            builder.append("\" lat=\"");
            builder.append(recordEvent.getLatitude());
            builder.append("\">");
            builder.append("<name>");
            TripEventType eventType = recordEvent.getType();
            // The name is the label that the inherited resolveEventName gives for the event type.
            builder.append(resolveEventName(context, eventType));
            builder.append("</name>");
            builder.append("<time>");
            // time holds the event timestamp in ISO form. desc holds the time text from the
            // inherited resolveEventTime.
            builder.append(FormatUtils.formatTimeWithSecondsIsoInstance(recordEvent.getTime()));
            builder.append("</time>");
            builder.append("<desc>");
            builder.append(resolveEventTime(recordEvent));
            builder.append("</desc>");
            builder.append("</wpt>");
        }
    }

    @Override
    public void writeRoute(StringBuilder builder, Context context, Trip trip, RouteSummary route) {
        // concat joins the formatted distance and the car's unit abbreviation with a space. For
        // example, 12.5 and km give "12.5 km". Both the track name and the description use it.
        String concat = TextFormat.concat(FormatUtils.formatDistance(trip.getDistance()), " ", context.getString(trip.getCar().getDistanceUnit().getAbbrStringResourceId()));
        String str = context.getString(R.string.str_trip_route) + " (" + concat + ")";
        // The description reads "start --> end; distance; duration". It is HTML-encoded below, but
        // the name is appended unencoded.
        String str2 = trip.getAddressStart().getNameIfExists() + " --> " + trip.getAddressEnd().getNameIfExists() + "; " + concat + "; " + FormatUtils.getDurationString(trip.getDuration());
        builder.append("<trk>");
        builder.append("<name>");
        builder.append(str);
        builder.append("</name>");
        builder.append("<desc>");
        builder.append(TextUtils.htmlEncode(str2));
        builder.append("</desc>");
        builder.append("<trkseg>");
        // Point times are stored as offsets in seconds from the first event.
        long time = route.getEvents().get(0).getTime();
        // The base time on the line above reads element 0, so writeRoute needs at least one event.
        List<Integer> timeShifts = route.getMetadata().getTimeShifts();
        // i is the point's index and is also used to read the elevation and time-shift lists at
        // the same position. i2 holds the next index.
        int i = 0;
        List<Short> smoothedElevations = route.getMetadata().getSmoothedElevations();
        for (Object obj : route.getMetadata().getPoints()) {
            int i2 = i + 1;
            // i goes negative only after the int counter overflows. In that case the Kotlin helper
            // throws instead of writing wrong indexes.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            LatLng latLng = (LatLng) obj;
            builder.append("<trkpt lon=\"");
            builder.append(latLng.longitude);
            builder.append("\" ");
            builder.append("lat=\"");
            builder.append(latLng.latitude);
            builder.append("\">");
            // The elevation and time-shift lists may be shorter than the point list. Points beyond
            // their length get no ele or time element.
            if (smoothedElevations.size() > i) {
                builder.append("<ele>");
                builder.append(smoothedElevations.get(i));
                builder.append("</ele>");
            }
            if (timeShifts.size() > i) {
                builder.append("<time>");
                // The offset in seconds becomes milliseconds and is added to the base. For
                // example, a shift of 30 with a base of 1,000,000 ms gives 1,030,000 ms.
                builder.append(FormatUtils.formatTimeWithSecondsIsoInstance((timeShifts.get(i).intValue() * 1000) + time));
                builder.append("</time>");
            }
            builder.append("</trkpt>");
            i = i2;
        }
        builder.append("</trkseg>");
        // The newline keeps the closing root tag from writeEndOfKml on its own line.
        builder.append("</trk>\n");
    }

    @Override
    public void writeStartOfKml(StringBuilder builder, Context context, Trip trip) {
        // The metadata name is the trip type label plus the formatted start date and time.
        String str = context.getString(trip.getType().getStringResourceId()) + " " + FormatUtils.formatDateTimeInstance(trip.getTimeStart());
        // This opens gpx with the GPX 1.1 default namespace and schema location and leaves it open
        // for writeEndOfKml.
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>\n<gpx version=\"1.1\"\n     xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n     xmlns=\"http://www.topografix.com/GPX/1/1\"\n     xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">\n  <metadata><name>");
        builder.append(str);
        builder.append("</name></metadata>\n");
    }

    @Override
    public String getFileType() {
        return "gpx";
    }
}
