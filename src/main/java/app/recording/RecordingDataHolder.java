/*
 * Process-wide holder of the current trip's recording state, reached through one static instance.
 * loadIfNecessary rebuilds a TripData from the service arguments saved in RecordingPrefs when the
 * held data has id 0. Otherwise it returns what is already held. resetData swaps in an empty
 * TripData. All callers share the same held object, so changes made through it are visible to
 * every other user until it is replaced.
 */
package app.recording;

import android.os.Bundle;
import android.util.Log;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

import app.data.CompressedRoute;
import app.data.RouteMetadata;

import app.model.DistanceUnit;

import app.storage.RecordingMapper;
import app.storage.RecordingPrefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class RecordingDataHolder {

    /**
     * Created eagerly when the class loads. getInstance always returns this object.
     */
    public static final RecordingDataHolder instance = new RecordingDataHolder();

    public static RecordingDataHolder getInstance() {
        return instance;
    }

    public TripData data = new TripData();

    public TripData getData() {
        return data;
    }

    public TripData loadIfNecessary(RecordingMapper recordingMapper) {
        // Loads only while the held data reports id 0. Any other id returns the held object
        // untouched.
        if (data.getId() == 0) {
            Log.d("Drararex", "RecordingDataHolder - Loading recording data from database");
            // The cast requires the mapper to be a RecordingPrefs. Any other RecordingMapper
            // implementation throws ClassCastException.
            RecordingPrefs recordingPrefs = (RecordingPrefs) recordingMapper;
            final Bundle bundle = recordingPrefs.loadServiceArguments();
            TripData tripData;
            // With no saved arguments, the held data is replaced by an empty TripData.
            if (bundle == null) {
                tripData = new TripData();
            } else {
                tripData = new TripData();
                // Each field reads its own key with a zero default, so a missing key restores that
                // field as 0 instead of failing.
                tripData.state = bundle.getInt("service_state", 0);
                tripData.destroyTime = bundle.getLong("service_destroy_time", 0L);
                tripData.serviceStartTime = bundle.getLong("service_start_time", 0L);
                tripData.tripStartTime = bundle.getLong("service_trip_start_time", 0L);
                tripData.pauseTime = bundle.getLong("service_pause_time", 0L);
                tripData.tripDuration = bundle.getLong("service_trip_duration", 0L);
                tripData.tripDistance = bundle.getDouble("service_trip_distance", 0.0);
                tripData.distanceFactor = bundle.getDouble("service_trip_distance_factor", 0.0);
                tripData.routeSegmentDistance = bundle.getDouble("service_route_segment_distance", 0.0);
                tripData.currentSpeed = bundle.getDouble("service_current_speed", 0.0);
                tripData.routeSegmentCountOfSpeed = bundle.getInt("service_route_segment_count_of_speed", 0);
                tripData.routeSegmentSumOfSpeed = bundle.getDouble("service_route_segment_sum_of_speed", 0.0);
                tripData.routeSegmentMaxSpeed = bundle.getDouble("service_route_segment_max_speed", 0.0);
                // A missing unit id falls back to the default unit's id, and DistanceUnit.get then
                // resolves that id.
                tripData.distanceUnit = DistanceUnit.get(bundle.getInt("service_trip_distance_unit_id", DistanceUnit.getDefault().getId()));
                tripData.startLatitude = bundle.getDouble("service_trip_start_latitude", 0.0);
                tripData.startLongitude = bundle.getDouble("service_trip_start_longitude", 0.0);
                tripData.startAltitude = bundle.getDouble("service_trip_start_altitude", 0.0);
                tripData.lastLatitude = bundle.getDouble("service_trip_last_latitude", 0.0);
                tripData.lastLongitude = bundle.getDouble("service_trip_last_longitude", 0.0);
                tripData.lastAltitude = bundle.getDouble("service_trip_last_altitude", 0.0);

                int gpsAccuracy = bundle.getInt("service_gps_accuracy", 0);
                tripData.gpsAccuracy = gpsAccuracy;

                // Events are stored as a JSON array string. An empty or missing string leaves
                // events null, not an empty list.
                String str = bundle.getString("service_trip_events", "");
                ArrayList<RecordEvent> list = null;
                if (str != null && str.length() != 0) {
                    ArrayList<RecordEvent> li = new ArrayList<RecordEvent>();
                    // A parse error stops reading at the failing element and keeps the events
                    // parsed so far. If the third of five objects fails, the list holds the first
                    // two. If the string is not a valid array, the list stays empty.
                    try {
                        JSONArray jSONArray = new JSONArray(str);
                        int length = jSONArray.length();
                        for (int i = 0; i < length; i++) {
                            li.add(RecordEvent.buildFromJson(jSONArray.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list = li;
                }
                tripData.events = list;

                // The four byte arrays are read under the keys used when the arguments were saved.
                // RouteMetadata.compressor then unpacks them into route metadata.
                CompressedRoute compressedRoute = new CompressedRoute(
                        bundle.getByteArray("service_route_encoded_points_list"),
                        bundle.getByteArray("srvice_route_time_shifts_list"),
                        bundle.getByteArray("service_route_speeds_list"),
                        bundle.getByteArray("service_route_elevations_list")
                );
                tripData.routeMetadata = RouteMetadata.compressor.deserialize(compressedRoute);
                tripData.carId = bundle.getInt("service_car_id", 0);
            }
            // This replaces the held object, so references obtained earlier from getData still
            // point at the old TripData.
            data = tripData;
        }

        return data;
    }

    public TripData resetData() {
        Log.d("Drararex", "RecordingDataHolder - Resetting recording data");
        // Earlier references likewise keep the discarded data, and the next loadIfNecessary call
        // sees whatever id the new empty TripData reports.
        data = new TripData();
        return data;
    }
}
