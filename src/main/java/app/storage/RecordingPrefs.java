/*
 * Saves the state of an ongoing trip recording to the "recording" SharedPreferences file and reads
 * it back, so it can outlive the app and its recording service. Two groups of keys are kept: trip
 * fields that saveRecordingTrip and findRecordingTrip move to and from a Bundle, and service
 * fields that saveServiceArguments and loadServiceArguments move the same way. Doubles go through
 * their raw long bits, byte arrays through Base64 text. The trip group has a deleted flag that
 * hides it without erasing it, and the "service_state" key is shared by the service group and the
 * two service-state methods. Every write uses apply(), which updates memory at once and writes to
 * disk later.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

public final class RecordingPrefs implements RecordingMapper {

    /**
     * Shared by every method; all keys, including the deleted and reset flags, live in this one
     * file.
     */
    public final SharedPreferences prefs;

    /**
     * Leaves every trip key in place and only sets the deleted flag, which makes findRecordingTrip
     * return an empty Bundle until saveRecordingTrip clears it. The return value is always true.
     */
    public boolean deleteRecordingTrip() {
        Log.d("Drararex", "RecordingMapper - Deleting recording trip data from prefs");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key_recording_trip_deleted", true);
        editor.apply();
        return true;
    }

    public int findRecordingStateInApp() {
        // Returns 0 if no state was ever saved.
        return prefs.getInt("recording_state", 0);
    }

    public int findRecordingStateInService() {
        // Reads the same "service_state" key that saveServiceArguments and
        // saveRecordingStateInService write, so any of them can change this result.
        return prefs.getInt("service_state", 0);
    }

    // Doubles are stored as their raw long bits.
    public Bundle findRecordingTrip() {
        // Returned empty when the deleted flag is set, so callers must not count on any trip key
        // being there.
        Bundle args = new Bundle();
        // The flag defaults to false, so before any save this returns a Bundle full of defaults
        // rather than an empty one.
        if (!prefs.getBoolean("key_recording_trip_deleted", false)) {
            Log.d("Drararex", "RecordingMapper - Loading recording trip data from prefs");
            // trip_id and address_start_id default to -1, unlike the other int fields, which
            // default to 0.
            args.putInt("trip_id", prefs.getInt("trip_id", -1));
            args.putInt("car_id", prefs.getInt("car_id", 0));
            args.putString("car_name", prefs.getString("car_name", ""));
            args.putInt("car_distance_unit_value", prefs.getInt("car_distance_unit_value", 0));
            args.putInt("trip_type_id", prefs.getInt("trip_type_id", 0));
            args.putInt("trip_type_choosed", prefs.getInt("trip_type_choosed", 0));
            args.putInt("reason_id", prefs.getInt("reason_id", 0));
            args.putString("reason_name", prefs.getString("reason_name", ""));
            // The long is turned back into the same double that saveRecordingTrip stored, bit for
            // bit; a missing key gives long 0, which is 0.0.
            args.putDouble("odometer_start", Double.longBitsToDouble(prefs.getLong("odometer_start", 0)));
            args.putLong("time_start", prefs.getLong("time_start", 0L));
            args.putInt("address_start_id", prefs.getInt("address_start_id", -1));
            args.putString("address_start", prefs.getString("address_start", ""));
            args.putString("address_name_start", prefs.getString("address_name_start", ""));
            args.putDouble("address_start_latitude", Double.longBitsToDouble(prefs.getLong("address_start_latitude", 0)));
            args.putDouble("address_start_longitude", Double.longBitsToDouble(prefs.getLong("address_start_longitude", 0)));
            args.putLong("time_end", prefs.getLong("time_end", 0L));
            args.putDouble("trip_distance", Double.longBitsToDouble(prefs.getLong("trip_distance", 0)));
            args.putDouble("start_latitude", Double.longBitsToDouble(prefs.getLong("start_latitude", 0)));
            args.putDouble("start_longitude", Double.longBitsToDouble(prefs.getLong("start_longitude", 0)));
            args.putString("trip_notes", prefs.getString("trip_notes", ""));
            // Set only by saveRecordingTrip, from the clock at save time, and 0 if no trip was
            // saved.
            args.putLong("recording_trip_save_time", prefs.getLong("recording_trip_save_time", 0));
        }
        return args;
    }

    public Bundle loadServiceArguments() {
        // Unlike the trip group there is no deleted flag here, so this always fills every key,
        // with defaults for any never saved.
        Log.d("Drararex", "RecordingMapper - Loading recording service data from prefs");
        Bundle args = new Bundle();
        // Same key as findRecordingStateInService, so this value reflects whichever of the two
        // writers ran last.
        args.putInt("service_state", prefs.getInt("service_state", 0));
        args.putLong("service_destroy_time", prefs.getLong("service_destroy_time", 0L));
        args.putLong("service_start_time", prefs.getLong("service_start_time", 0L));
        args.putLong("service_pause_time", prefs.getLong("service_pause_time", 0L));
        args.putLong("service_trip_start_time", prefs.getLong("service_trip_start_time", 0L));
        args.putLong("service_trip_duration", prefs.getLong("service_trip_duration", 0L));
        args.putDouble("service_trip_distance", Double.longBitsToDouble(prefs.getLong("service_trip_distance", 0L)));
        args.putDouble("service_trip_distance_factor", Double.longBitsToDouble(prefs.getLong("service_trip_distance_factor", 0L)));
        args.putDouble("service_current_speed", Double.longBitsToDouble(prefs.getLong("service_current_speed", 0L)));
        args.putInt("service_car_id", prefs.getInt("service_car_id", 0));
        args.putInt("service_trip_distance_unit_id", prefs.getInt("service_trip_distance_unit_id", 0));
        args.putDouble("service_trip_start_latitude", Double.longBitsToDouble(prefs.getLong("service_trip_start_latitude", 0L)));
        args.putDouble("service_trip_start_longitude", Double.longBitsToDouble(prefs.getLong("service_trip_start_longitude", 0L)));
        args.putDouble("service_trip_start_altitude", Double.longBitsToDouble(prefs.getLong("service_trip_start_altitude", 0L)));
        args.putDouble("service_trip_last_latitude", Double.longBitsToDouble(prefs.getLong("service_trip_last_latitude", 0L)));
        args.putDouble("service_trip_last_longitude", Double.longBitsToDouble(prefs.getLong("service_trip_last_longitude", 0L)));
        args.putDouble("service_trip_last_altitude", Double.longBitsToDouble(prefs.getLong("service_trip_last_altitude", 0L)));
        args.putInt("service_gps_accuracy", prefs.getInt("service_gps_accuracy", 0));
        args.putString("service_trip_events", prefs.getString("service_trip_events", ""));
        args.putDouble("service_route_segment_distance", Double.longBitsToDouble(prefs.getLong("service_route_segment_distance", 0L)));
        args.putInt("service_route_segment_count_of_speed", prefs.getInt("service_route_segment_count_of_speed", 0));
        args.putDouble("service_route_segment_sum_of_speed", Double.longBitsToDouble(prefs.getLong("service_route_segment_sum_of_speed", 0L)));
        args.putDouble("service_route_segment_max_speed", Double.longBitsToDouble(prefs.getLong("service_route_segment_max_speed", 0L)));
        // Decodes with flag 0, Base64.DEFAULT, the same flag saveServiceArguments encodes with;
        // the two must match for the bytes to round-trip.
        args.putByteArray("service_route_encoded_points_list", Base64.decode(prefs.getString("service_route_encoded_points_list", ""), 0));
        // The key "srvice_route_time_shifts_list" must stay spelled the same here and in
        // saveServiceArguments, or the stored value is no longer found.
        args.putByteArray("srvice_route_time_shifts_list", Base64.decode(prefs.getString("srvice_route_time_shifts_list", ""), 0));
        args.putByteArray("service_route_speeds_list", Base64.decode(prefs.getString("service_route_speeds_list", ""), 0));
        args.putByteArray("service_route_elevations_list", Base64.decode(prefs.getString("service_route_elevations_list", ""), 0));
        return args;
    }

    /**
     * Sets service_arguments_has_reset the first time it runs; later calls find the flag and do
     * nothing. No service key is changed here.
     */
    public void resetServiceArgumentsOnUpgradeToSeven() {
        if (!prefs.getBoolean("service_arguments_has_reset", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("service_arguments_has_reset", true);
            editor.apply();
        }
    }

    /**
     * Returns the state it was given, so callers can save and use the value in one expression.
     */
    public int saveRecordingStateInApp(int state) {
        Log.d("Drararex", "RecordingMapper - Saving recording APP state into prefs");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("recording_state", state);
        editor.apply();
        return state;
    }

    /**
     * Writes the same "service_state" key that saveServiceArguments also sets.
     */
    public void saveRecordingStateInService(int state) {
        Log.d("Drararex", "RecordingMapper - Saving recording SERVICE state into prefs");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("service_state", state);
        editor.apply();
    }

    public boolean saveRecordingTrip(Bundle args) {
        Log.d("Drararex", "RecordingMapper - Saving recording trip data into prefs");
        // All trip keys go through one editor, so a single apply() stores them together.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("trip_id", args.getInt("trip_id", -1));
        editor.putInt("car_id", args.getInt("car_id", 0));
        editor.putString("car_name", args.getString("car_name", ""));
        // Uses the Bundle default of 0 when the key is missing, the same value the other int
        // fields here default to.
        editor.putInt("car_distance_unit_value", args.getInt("car_distance_unit_value"));
        editor.putInt("trip_type_id", args.getInt("trip_type_id", 0));
        editor.putInt("trip_type_choosed", args.getInt("trip_type_choosed", 0));
        editor.putInt("reason_id", args.getInt("reason_id", 0));
        editor.putString("reason_name", args.getString("reason_name", ""));
        // Stored as raw long bits so no precision is lost; for example 12.5 comes back from
        // findRecordingTrip as exactly 12.5.
        editor.putLong("odometer_start", Double.doubleToRawLongBits(args.getDouble("odometer_start", 0.0)));
        editor.putLong("time_start", args.getLong("time_start", 0L));
        editor.putInt("address_start_id", args.getInt("address_start_id", -1));
        editor.putString("address_start", args.getString("address_start", ""));
        editor.putString("address_name_start", args.getString("address_name_start", ""));
        editor.putLong("address_start_latitude", Double.doubleToRawLongBits(args.getDouble("address_start_latitude", 0.0)));
        editor.putLong("address_start_longitude", Double.doubleToRawLongBits(args.getDouble("address_start_longitude", 0.0)));
        editor.putLong("time_end", args.getLong("time_end", 0L));
        editor.putLong("trip_distance", Double.doubleToRawLongBits(args.getDouble("trip_distance", 0.0)));
        editor.putLong("start_latitude", Double.doubleToRawLongBits(args.getDouble("start_latitude", 0.0)));
        editor.putLong("start_longitude", Double.doubleToRawLongBits(args.getDouble("start_longitude", 0.0)));
        editor.putString("trip_notes", args.getString("trip_notes", ""));
        // Clears the flag set by deleteRecordingTrip, making the saved trip visible to
        // findRecordingTrip again.
        editor.putBoolean("key_recording_trip_deleted", false);
        // Stamped from the clock on every save; the Bundle has no say in this value.
        editor.putLong("recording_trip_save_time", System.currentTimeMillis());
        editor.apply();
        return true;
    }

    public void saveServiceArguments(Bundle args) {
        Log.d("Drararex", "RecordingMapper - Saving recording service data into prefs");
        // One editor and one apply() for every service key, so they are stored together.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("service_state", args.getInt("service_state", 0));
        editor.putLong("service_destroy_time", args.getLong("service_destroy_time", 0L));
        editor.putLong("service_start_time", args.getLong("service_start_time", 0L));
        editor.putLong("service_pause_time", args.getLong("service_pause_time", 0L));
        editor.putLong("service_trip_start_time", args.getLong("service_trip_start_time", 0L));
        editor.putLong("service_trip_duration", args.getLong("service_trip_duration", 0L));
        editor.putLong("service_trip_distance", Double.doubleToRawLongBits(args.getDouble("service_trip_distance", 0.0)));
        editor.putLong("service_trip_distance_factor", Double.doubleToRawLongBits(args.getDouble("service_trip_distance_factor", 0.0)));
        editor.putLong("service_current_speed", Double.doubleToRawLongBits(args.getDouble("service_current_speed", 0.0)));
        editor.putInt("service_car_id", args.getInt("service_car_id", 0));
        // No explicit default here, so a missing key gives the Bundle default of 0.
        editor.putInt("service_trip_distance_unit_id", args.getInt("service_trip_distance_unit_id"));
        editor.putLong("service_trip_start_latitude", Double.doubleToRawLongBits(args.getDouble("service_trip_start_latitude", 0.0)));
        // getDouble without a default gives 0.0 when the key is missing, the same as the calls
        // above that pass 0.0.
        editor.putLong("service_trip_start_longitude", Double.doubleToRawLongBits(args.getDouble("service_trip_start_longitude")));
        editor.putLong("service_trip_start_altitude", Double.doubleToRawLongBits(args.getDouble("service_trip_start_altitude")));
        editor.putLong("service_trip_last_latitude", Double.doubleToRawLongBits(args.getDouble("service_trip_last_latitude")));
        editor.putLong("service_trip_last_longitude", Double.doubleToRawLongBits(args.getDouble("service_trip_last_longitude")));
        editor.putLong("service_trip_last_altitude", Double.doubleToRawLongBits(args.getDouble("service_trip_last_altitude")));
        // A missing accuracy is stored as 0, the Bundle default.
        editor.putInt("service_gps_accuracy", args.getInt("service_gps_accuracy"));
        editor.putString("service_trip_events", args.getString("service_trip_events", ""));
        editor.putLong("service_route_segment_distance", Double.doubleToRawLongBits(args.getDouble("service_route_segment_distance", 0.0)));
        editor.putInt("service_route_segment_count_of_speed", args.getInt("service_route_segment_count_of_speed", 0));
        editor.putLong("service_route_segment_sum_of_speed", Double.doubleToRawLongBits(args.getDouble("service_route_segment_sum_of_speed", 0.0)));
        editor.putLong("service_route_segment_max_speed", Double.doubleToRawLongBits(args.getDouble("service_route_segment_max_speed", 0.0)));
        // The four route arrays are stored as Base64 text with flag 0, which loadServiceArguments
        // decodes with the same flag.
        editor.putString("service_route_encoded_points_list", Base64.encodeToString(args.getByteArray("service_route_encoded_points_list"), 0));
        editor.putString("srvice_route_time_shifts_list", Base64.encodeToString(args.getByteArray("srvice_route_time_shifts_list"), 0));
        editor.putString("service_route_speeds_list", Base64.encodeToString(args.getByteArray("service_route_speeds_list"), 0));
        editor.putString("service_route_elevations_list", Base64.encodeToString(args.getByteArray("service_route_elevations_list"), 0));
        editor.apply();
    }

    public RecordingPrefs(Context app) {
        // Mode 0 is Context.MODE_PRIVATE; the context given here is used as is.
        this.prefs = app.getSharedPreferences("recording", 0);
    }

}
