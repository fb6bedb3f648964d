/*
 * Builds a KML 2.2 document as text in a caller's StringBuilder. writeStartOfKml opens kml and
 * Document, writes the name and defines four Style elements. writeEvents adds one Placemark per
 * event, each pointing to one of the three pushpin styles. writeRoute adds one Placemark with a
 * LineString that uses the line style. writeEndOfKml closes both elements. Since the methods only
 * append, the start, content, end order is required, and each styleUrl must match a Style id
 * written at the start.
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

public final class KmlWriter extends RouteExporter {

    @Override
    public void writeEndOfKml(StringBuilder builder) {
        // Closes the two elements that writeStartOfKml leaves open, innermost first.
        builder.append("</Document></kml>");
    }

    @Override
    public void writeEvents(StringBuilder builder, Context context, RouteSummary route) {
        // One Placemark is written per event, in list order. An empty list writes nothing.
        Iterator<RecordEvent> iterator = route.getEvents().iterator();
        while (iterator.hasNext()) {
            RecordEvent recordEvent = iterator.next();
            builder.append("<Placemark>");
            builder.append("<name>");
            TripEventType eventType = recordEvent.getType();
            // The name and description come from the inherited resolveEventName and
            // resolveEventTime.
            builder.append(resolveEventName(context, eventType));
            builder.append("</name>");
            builder.append("<description>");
            builder.append(resolveEventTime(recordEvent));
            builder.append("</description>");
            builder.append("<styleUrl>#");
            TripEventType eventType2 = recordEvent.getType();
            // The style follows the event type: START uses startPlacemark, PAUSE uses
            // pausePlacemark, and any other type uses endPlacemark. The "#" prefix makes it a
            // reference to a Style id in this same document.
            builder.append(eventType2 == TripEventType.START ? "startPlacemark" : eventType2 == TripEventType.PAUSE ? "pausePlacemark" : "endPlacemark");
            builder.append("</styleUrl>");
            // A pause becomes a TimeSpan. begin is the event time and end is that time plus
            // getDuration, added as is. For example, a time of 1,000,000 with a duration of 60,000
            // ends at 1,060,000.
            if (recordEvent.getType() == TripEventType.PAUSE) {
                builder.append("<TimeSpan>");
                builder.append("<begin>");
                builder.append(FormatUtils.formatTimeWithSecondsIsoInstance(recordEvent.getTime()));
                builder.append("</begin>");
                builder.append("<end>");
                long time = recordEvent.getTime();
                builder.append(FormatUtils.formatTimeWithSecondsIsoInstance(recordEvent.getDuration() + time));
                builder.append("</end>");
                builder.append("</TimeSpan>");
            } else {
                // Events other than pauses get a single TimeStamp instant.
                builder.append("<TimeStamp><when>");
                builder.append(FormatUtils.formatTimeWithSecondsIsoInstance(recordEvent.getTime()));
                builder.append("</when></TimeStamp>");
            }
            // KML orders each tuple as longitude,latitude,altitude. Event altitude is always
            // written as 0.
            builder.append("<Point><coordinates>");
            builder.append(recordEvent.getLongitude());
            builder.append(',');
            builder.append(recordEvent.getLatitude());
            builder.append(',');
            builder.append(0);
            builder.append("</coordinates></Point>");
            builder.append("</Placemark>");
        }
    }

    @Override
    public void writeRoute(StringBuilder builder, Context context, Trip trip, RouteSummary route) {
        // concat is the distance plus the unit abbreviation, for example "12.5 km". The name and
        // the description share it.
        String concat = TextFormat.concat(FormatUtils.formatDistance(trip.getDistance()), " ", context.getString(trip.getCar().getDistanceUnit().getAbbrStringResourceId()));
        String str = context.getString(R.string.str_trip_route) + " (" + concat + ")";
        String str2 = trip.getAddressStart().getNameIfExists() + " --> " + trip.getAddressEnd().getNameIfExists() + "; " + concat + "; " + FormatUtils.getDurationString(trip.getDuration());
        builder.append("<Placemark>");
        builder.append("<name>");
        builder.append(str);
        builder.append("</name>");
        builder.append("<description>");
        // Only the description is HTML-encoded. The name goes in as built.
        builder.append(TextUtils.htmlEncode(str2));
        builder.append("</description>");
        builder.append("<styleUrl>");
        // This is the line style defined in writeStartOfKml.
        builder.append("#yellowLineGreenPoly");
        builder.append("</styleUrl>");
        builder.append("<LineString>");
        builder.append("<altitudeMode>");
        // With clampToGround, viewers draw the line on the terrain and ignore the altitude values
        // written in the coordinates.
        builder.append("clampToGround");
        builder.append("</altitudeMode>");
        builder.append("<coordinates>");
        // Elevations are read by the same index as the points. The list may be shorter than the
        // point list.
        List<Short> smoothedElevations = route.getMetadata().getSmoothedElevations();
        // The point count tells the loop which point is last. With 3 points, a space follows
        // indexes 0 and 1 but not 2: KML separates the tuples with whitespace.
        int size = route.getMetadata().getPoints().size();
        // i is the current point's index. i2 holds the next index.
        int i = 0;
        // Each point is written as longitude,latitude,elevation.
        for (Object obj : route.getMetadata().getPoints()) {
            int i2 = i + 1;
            // i goes negative only when the int counter overflows, and then the Kotlin helper
            // throws.
            if (i < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            LatLng latLng = (LatLng) obj;
            builder.append(latLng.longitude);
            builder.append(",");
            builder.append(latLng.latitude);
            builder.append(",");
            // A point with no elevation at its index gets "0" as its third value.
            builder.append(smoothedElevations.size() > i ? smoothedElevations.get(i) : "0");
            if (i < size - 1) {
                builder.append(' ');
            }
            i = i2;
        }
        builder.append("</coordinates>");
        builder.append("</LineString>");
        // The newline puts the closing tags from writeEndOfKml on a new line.
        builder.append("</Placemark>\n");
    }

    @Override
    public void writeStartOfKml(StringBuilder builder, Context context, Trip trip) {
        // The document name is the trip type label followed by the formatted start date and time.
        String str = context.getString(trip.getType().getStringResourceId()) + " " + FormatUtils.formatDateTimeInstance(trip.getTimeStart());
        builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // KML 2.2 is the default namespace, so the elements below need no prefix.
        builder.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">");
        builder.append("<Document>\n");
        builder.append("    <name>");
        builder.append(str);
        builder.append("</name>");
        // The document description is left empty.
        builder.append("<description>");
        builder.append("</description>\n");
        builder.append("    ");
        // Start events use a green pushpin icon.
        builder.append("<Style id=\"startPlacemark\">");
        builder.append("<IconStyle>");
        builder.append("<Icon>");
        builder.append("<href>");
        builder.append("http://maps.google.com/mapfiles/kml/pushpin/grn-pushpin.png");
        builder.append("</href>");
        builder.append("</Icon>");
        builder.append("</IconStyle>");
        builder.append("</Style>\n");
        builder.append("    ");
        // End events, and any type that is neither START nor PAUSE, use a blue pushpin icon.
        builder.append("<Style id=\"endPlacemark\">");
        builder.append("<IconStyle>");
        builder.append("<Icon>");
        builder.append("<href>");
        builder.append("http://maps.google.com/mapfiles/kml/pushpin/blue-pushpin.png");
        builder.append("</href>");
        builder.append("</Icon>");
        builder.append("</IconStyle>");
        builder.append("</Style>\n");
        builder.append("    ");
        // Pause events use a yellow pushpin icon.
        builder.append("<Style id=\"pausePlacemark\">");
        builder.append("<IconStyle>");
        builder.append("<Icon>");
        builder.append("<href>");
        builder.append("http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png");
        builder.append("</href>");
        builder.append("</Icon>");
        builder.append("</IconStyle>");
        builder.append("</Style>\n");
        builder.append("    ");
        // KML colors are aabbggrr, so 7f00ff00 is green at alpha 0x7f, about half opaque. The
        // route line is drawn 4 pixels wide.
        builder.append("<Style id=\"yellowLineGreenPoly\">");
        builder.append("<LineStyle>");
        builder.append("<color>");
        builder.append("7f00ff00");
        builder.append("</color>");
        builder.append("<width>");
        builder.append("4");
        builder.append("</width>");
        builder.append("</LineStyle>");
        builder.append("<PolyStyle>");
        builder.append("<color>");
        builder.append("7f00ff00");
        builder.append("</color>");
        builder.append("</PolyStyle>");
        builder.append("</Style>\n");
    }

    @Override
    public String getFileType() {
        return "kml";
    }
}
