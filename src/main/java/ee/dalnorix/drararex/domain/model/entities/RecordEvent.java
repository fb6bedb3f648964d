/*
 * Holds one trip event: its type, time, duration, position, distance and speed aggregates (sum,
 * count and maximum). It converts to and from JSON with snake_case keys and to and from an Android
 * Parcel. The JSON form carries id, but the Parcel form does not, so an event passed through a
 * Parcel comes back with id 0. Setters return the same instance so calls can be chained.
 */
package ee.dalnorix.drararex.domain.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.Entity;
import app.data.RecordEventCreator;

import app.model.TripEventType;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordEvent extends Entity implements Parcelable {

    public static final Creator<RecordEvent> CREATOR = new RecordEventCreator();
    public int countOfSpeed;
    public double distance;
    public long duration;
    public int id;
    public double latitude;
    public double longitude;
    public double maxSpeed;
    public double sumOfSpeed;
    public long time;
    public TripEventType type;

    public RecordEvent() {
    }

    /**
     * Reads in the same order writeToParcel writes. id is not part of the Parcel, so it stays 0.
     */
    public RecordEvent(Parcel parcel) {
        // Maps the int written by type.getId() back to a TripEventType.
        this.type = TripEventType.get(parcel.readInt());
        this.time = parcel.readLong();
        this.duration = parcel.readLong();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.distance = parcel.readDouble();
        this.sumOfSpeed = parcel.readDouble();
        this.countOfSpeed = parcel.readInt();
        this.maxSpeed = parcel.readDouble();
    }

    public RecordEvent(TripEventType type, long time) {
        this.type = type;
        this.time = time;
    }

    /**
     * Keys id, type_id, time, duration, latitude, longitude and distance are read with getX calls,
     * which throw JSONException when a key is missing. The exception is caught, so a partly filled
     * event is still returned. For example, if "duration" is missing, id, type and time are set
     * and every later field stays 0.
     */
    public static RecordEvent buildFromJson(JSONObject json) {
        RecordEvent event = new RecordEvent();
        try {
            event.setId(json.getInt("id"));
            event.setType(TripEventType.get(json.getInt("type_id")));
            event.setTime(json.getLong("time"));
            event.setDuration(json.getLong("duration"));
            event.setLatitude(json.getDouble("latitude"));
            event.setLongitude(json.getDouble("longitude"));
            event.setDistance(json.getDouble("distance"));
            // The speed keys are optional and default to 0 when absent.
            event.setSumOfSpeed(json.has("sum_of_speed") ? json.getDouble("sum_of_speed") : 0.0d);
            event.setCountOfSpeed(json.has("count_of_speed") ? json.getInt("count_of_speed") : 0);
            double d = 0.0d;
            if (json.has("max_speed"))
                d = json.getDouble("max_speed");
            event.setMaxSpeed(d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    public int getCountOfSpeed() {
        return this.countOfSpeed;
    }

    public double getDistance() {
        return this.distance;
    }

    public long getDuration() {
        return this.duration;
    }

    @Override
    public int getId() {
        return this.id;
    }

    /**
     * Writes all ten fields, id included, under the same keys buildFromJson reads, so the output
     * parses back to an equal event. type must be non-null, or getId throws NullPointerException.
     */
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("type_id", this.type.getId());
            jsonObject.put("time", this.time);
            jsonObject.put("duration", this.duration);
            jsonObject.put("latitude", this.latitude);
            jsonObject.put("longitude", this.longitude);
            jsonObject.put("distance", this.distance);
            jsonObject.put("sum_of_speed", this.sumOfSpeed);
            jsonObject.put("count_of_speed", this.countOfSpeed);
            // org.json rejects NaN or infinite doubles with JSONException. The catch swallows it,
            // and every key after the failing one is left out.
            jsonObject.put("max_speed", this.maxSpeed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getMaxSpeed() {
        return this.maxSpeed;
    }

    public double getSumOfSpeed() {
        return this.sumOfSpeed;
    }

    public long getTime() {
        return this.time;
    }

    public TripEventType getType() {
        return this.type;
    }

    public RecordEvent setCountOfSpeed(int i) {
        this.countOfSpeed = i;
        return this;
    }

    public RecordEvent setDistance(double d) {
        this.distance = d;
        return this;
    }

    public RecordEvent setDuration(long time) {
        this.duration = time;
        return this;
    }

    public RecordEvent setId(int id) {
        this.id = id;
        return this;
    }

    public RecordEvent setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public RecordEvent setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public RecordEvent setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
        return this;
    }

    public RecordEvent setSumOfSpeed(double sumOfSpeed) {
        this.sumOfSpeed = sumOfSpeed;
        return this;
    }

    public RecordEvent setTime(long time) {
        this.time = time;
        return this;
    }

    public RecordEvent setType(TripEventType type) {
        this.type = type;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the type id, not the object, so type must be set before parcelling. The order
        // must match the Parcel constructor.
        parcel.writeInt(this.type.getId());
        parcel.writeLong(this.time);
        parcel.writeLong(this.duration);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeDouble(this.distance);
        parcel.writeDouble(this.sumOfSpeed);
        parcel.writeInt(this.countOfSpeed);
        parcel.writeDouble(this.maxSpeed);
    }
}
