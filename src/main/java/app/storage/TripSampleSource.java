/*
 * Serves eight sample trip records from memory through the RouteStore interface, as an in-memory
 * alternative to a database store such as TripDao. All samples use car 1 and get ids 1 to 8 in
 * order, and later inserts continue from the same counter. Writes store a TripRecord built by
 * toRecord, so the store never keeps the Trip object itself.
 */
package app.storage;

import android.content.Context;
import android.util.SparseArray;

import ee.dalnorix.drararex.R;

import app.data.Entity;
import app.data.Record;
import app.data.Trip;
import app.data.TripRecord;
import app.model.TripType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class TripSampleSource implements RouteStore {

    /**
     * Last id issued, shared by addSample and insert so sample ids and new ids never collide.
     */
    public int idCounter = 0;
    /**
     * One Calendar is reused by every toMillis call, so each call overwrites the fields set by the
     * previous one.
     */
    public final Calendar calendar;
    public final SparseArray samples;

    // Sample trips are all dated April 2015.
    public final long toMillis(int day, int hour, int minutes) {

        // Sets year, month, day, hour and minute in the default time zone and clears seconds and
        // milliseconds so they count as zero; for example, toMillis(13, 15, 0) gives day 13 at
        // exactly 15:00.
        calendar.set(Calendar.YEAR, 2015);
        calendar.set(Calendar.MONTH, Calendar.APRIL);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        return calendar.getTimeInMillis();
    }

    public TripSampleSource(Context context) {

        // The Calendar must exist before the samples below call toMillis.
        this.calendar = Calendar.getInstance();
        this.samples = new SparseArray();
        // Arguments follow addSample's order: type, start time, start odometer, reason id, end
        // time, end odometer, start and end address ids, then notes. Here the odometer goes from
        // 101010 to 101090, 80 units, and the next sample starts at 101090.
        addSample(TripType.BUSINESS.getId(), toMillis(13, 15, 0), 101010, 1, toMillis(13, 16, 10), 101090, 1, 2, context.getString(R.string.str_sample_notes_board));
        addSample(TripType.BUSINESS.getId(), toMillis(13, 17, 0), 101090, 1, toMillis(13, 18,  15), 101170, 2, 1, context.getString(R.string.str_sample_notes_home));
        // Private samples pass empty notes, which TripRepository2 leaves out of its notes history.
        addSample(TripType.PRIVATE.getId(), toMillis(13, 21, 14), 101170, 4, toMillis(13, 23, 14), 101330, 1, 1, "");
        addSample(TripType.BUSINESS.getId(), toMillis(14, 8, 30), 101330, 1, toMillis(14, 9, 35), 101406, 1, 2, context.getString(R.string.str_sample_notes_launching));
        addSample(TripType.PRIVATE.getId(), toMillis(14, 12, 0), 101406, 3, toMillis(14, 12, 55), 101416, 1, 1, "");
        addSample(TripType.BUSINESS.getId(), toMillis(15, 13, 15), 101492, 2, toMillis(15, 14, 25), 101570, 1, 3, context.getString(R.string.str_sample_notes_job));
        addSample(TripType.BUSINESS.getId(), toMillis(15, 15, 30), 101570, 2, toMillis(15, 16, 40), 101648, 1, 3, context.getString(R.string.str_sample_notes_home));
        addSample(TripType.PRIVATE.getId(), toMillis(15, 18, 30), 101648, 4, toMillis(15, 21, 40), 101843, 1, 1, context.getString(R.string.str_sample_notes_shopping));
    }

    public final void addSample(int type_id, long time_start, int odometer_start, int reason_id, long time_end,
                           int odometer_end, int address_start_id, int address_end_id, String notes) {

        // Pre-increment makes the first sample id 1.
        ++idCounter;
        TripRecord record = new TripRecord();
        record.id = idCounter;
        record.typeId = type_id;
        record.carId = 1;
        record.reasonId = reason_id;
        record.timeStart = time_start;
        record.timeEnd = time_end;
        // The int odometer readings widen to double in the record.
        record.odometerStart = odometer_start;
        record.odometerEnd = odometer_end;
        record.addressStartId = address_start_id;
        record.addressEndId = address_end_id;
        record.notes = notes;
        samples.put(idCounter, record);
    }

    /**
     * Flattens a Trip into ids and values; the trip's type, car, reason and both addresses must be
     * non-null.
     */
    public static TripRecord toRecord(Trip trip) {

        TripRecord tripRecord = new TripRecord();
        tripRecord.id = trip.getId();
        tripRecord.typeId = trip.getType().getId();
        tripRecord.carId = trip.getCar().getId();
        tripRecord.timeStart = trip.getTimeStart();
        tripRecord.timeEnd = trip.getTimeEnd();
        tripRecord.odometerStart = trip.getOdometerStart();
        tripRecord.odometerEnd = trip.getOdometerEnd();
        tripRecord.reasonId = trip.getReason().getId();
        tripRecord.addressStartId = trip.getAddressStart().getId();
        tripRecord.addressEndId = trip.getAddressEnd().getId();
        tripRecord.notes = trip.getNotes();
        tripRecord.routeId = trip.getRouteId();
        return tripRecord;
    }

    public void delete(int id) {

        samples.delete(id);
    }

    public Record find(int id) {

        return (Record)samples.get(id);
    }

    public List<Record> findAll() {

        int size = samples.size();
        List<Record> records = new ArrayList<Record>(size);
        for (int i = 0; i < size; i++) {
            Record record = (Record)samples.valueAt(i);
            records.add(record);
        }
        return records;
    }

    public int insert(Entity entity) {

        Trip trip = (Trip)entity;
        ++idCounter;
        // Overwrites any id the trip already had with the next counter value.
        trip.setId(idCounter);
        samples.put(idCounter, toRecord(trip));
        return idCounter;
    }

    public void update(int id, Entity entity) {

        Trip trip = (Trip)entity;
        // The key is the given id while the record's id comes from the trip, so the two match only
        // when the trip's id equals id.
        samples.put(id, toRecord(trip));
    }
}
