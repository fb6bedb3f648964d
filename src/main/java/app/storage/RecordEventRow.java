/*
 * Holds one EVENTS row column by column; EventDao.fromCursor fills it and EventRepository turns it
 * into a RecordEvent.
 */
package app.storage;

import app.data.Record;

public final class RecordEventRow extends Record {

    public int eventId;
    public int typeId;
    public long time;
    public long duration;
    public double latitude;
    public double longitude;
    public double distance;
    public double sumOfSpeed;
    public int countOfSpeed;
    public double maxSpeed;
}
