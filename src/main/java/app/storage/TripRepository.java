/*
 * Joins a route store and an event store under one trip id. insert writes the route first and
 * stores the events under the id it gets back; delete removes the same id from both; find reads a
 * TripRecord2 and rebuilds a TripRoute by decompressing its four arrays. When the record also has
 * a non-empty polyline string, the points decoded from that string replace the decompressed
 * points, while time shifts, speeds and elevations still come from the decompression.
 */
package app.storage;

import app.data.CompressedRoute;
import app.data.RouteMetadata;
import app.data.TripRoute;
import app.format.PolylineCodec;
import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import java.io.IOException;
import java.util.List;

public final class TripRepository {

    public final EventRepository eventStore;
    public final RouteDao tripStore;

    public boolean delete(int tripId) {
        // Both stores are given the same id with no check that it exists; the result is always
        // true.
        tripStore.delete(tripId);
        eventStore.delete(tripId);
        return true;
    }

    public TripRoute find(int tripId) throws IOException {
        // The route store must return TripRecord2 rows, or this cast throws ClassCastException.
        TripRecord2 record = (TripRecord2) tripStore.find(tripId);
        if (record != null) {
            // The compressed arrays are always decompressed, even when the polyline below will
            // replace the points, since the other three series come only from here.
            RouteMetadata metadata = RouteMetadata.compressor.decompress(new CompressedRoute(
                            record.compressedLatLngs,
                            record.compressedTimeShifts,
                            record.compressedSpeeds,
                            record.compressedElevations));
            // An encoded polyline, when present, replaces the decompressed points.
            String encodedLatLngs = record.encodedLatLngs;
            // A null or empty string keeps the decompressed points; only a non-empty one replaces
            // them.
            if (encodedLatLngs != null && encodedLatLngs.length() > 0) {
                metadata = new RouteMetadata(
                        PolylineCodec.decodeLatLng(record.encodedLatLngs),
                        metadata.getTimeShifts(),
                        metadata.getSpeeds(),
                        metadata.getElevations());
            }
            return new TripRoute(record.tripId, record.carId, metadata);
        }
        // Null when no trip has this id; a failed decompression or decode surfaces as IOException
        // from this method instead.
        return null;
    }

    public int insert(TripRoute trip, List<RecordEvent> events) {
        if (trip == null) {
            // A null trip returns 0 and neither store is touched.
            return 0;
        } else {
            int tripId = tripStore.insert(trip);
            // Has to follow the trip insert, because the events are keyed by the new trip id.
            eventStore.insert(events, tripId);
            return tripId;
        }
    }

    public TripRepository(RouteDao tripStore, EventRepository eventStore) {
        this.tripStore = tripStore;
        this.eventStore = eventStore;
    }

}
