/*
 * Matches a running recording against stored trips at a given position by filling in TripMatcher's
 * hooks. findMatchingAt stores the latitude, longitude and context in fields and then calls the
 * inherited findMatching. The two overrides below read those fields, so they see whatever the
 * latest findMatchingAt set, and every caller of one instance shares them.
 */
package recording;

import android.content.Context;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.data.Settings;
import app.data.Trip;
import app.data.TripMatch;
import app.data.TripTemplate;
import app.format.TripGeoUtils;
import app.model.TripEventType;
import app.model.TripType;
import app.storage.EventRepository;
import app.storage.ReasonMapper;
import app.storage.SettingsMapper;
import app.storage.TripRepository2;
import app.trip.calc.TripMatcher;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class RecordingMatcher extends TripMatcher {

    public final SettingsMapper settingsLoader;
    public double latitude;
    public double longitude;
    public Context context;

    public RecordingMatcher(
            TripRepository2 tripRepository,
            ReasonMapper tripFinder,
            EventRepository eventRepository,
            SettingsMapper settingsLoader
    ) {
        super(tripRepository, null, tripFinder, eventRepository);
        this.settingsLoader = settingsLoader;
    }

    public final Observable findMatchingAt(
            ArrayList activeRecords,
            double latitude,
            double longitude,
            Context context
    ) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.context = context;
        return findMatching(activeRecords);
    }


    @Override
    public TripMatch getMatchingFromFilteredTrips(Set<Trip> similarTrips, Set<Trip> sameTrips) {
        // Settings are loaded again on each call, using the context stored by findMatchingAt.
        final Settings settings = settingsLoader.loadSettings(context);

        if (similarTrips.size() == 0 && sameTrips.size() == 0) return TripMatch.getEmpty();
        // A minimum of 0 turns auto-stop matching off. Otherwise, with a minimum of 2, one same
        // trip gives an empty match, while two or more give a BUSINESS match with an empty
        // template.
        if (settings.getMinMatchingRoutesForAutoStop() == 0) return TripMatch.getEmpty();
        if (sameTrips.size() < settings.getMinMatchingRoutesForAutoStop()) return TripMatch.getEmpty();

        if (similarTrips.size() == 0) {
            return new TripMatch(new TripTemplate(""), TripType.BUSINESS, 0);
        } else {
            return new TripMatch(new TripTemplate(""), TripType.BUSINESS, 0);
        }
    }

    @Override
    public boolean isEndPointMatching(List<RecordEvent> recordEvents) {
        // A STOP event closer than 50.0 to the position, as measured by
        // TripGeoUtils.getDistanceByGoogle, counts as a matching end point.
        final double threeShold = 50.0;
        final RecordEvent eventStop = getRecordEventByType(recordEvents, TripEventType.STOP);
        return
                latitude != 0 && longitude != 0 &&
                        eventStop != null && eventStop.getType() == TripEventType.STOP &&
                        TripGeoUtils.getDistanceByGoogle(latitude, longitude, eventStop.getLatitude(), eventStop.getLongitude()) < threeShold;
    }
}
