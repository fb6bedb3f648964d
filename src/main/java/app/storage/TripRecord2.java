/*
 * Holder for one stored trip route: its ids, an encoded polyline string and four compressed byte
 * arrays.
 */
package app.storage;

import app.data.Record;

public final class TripRecord2 extends Record {
    public int tripId;
    public int carId;
    public String encodedLatLngs;
    public byte[] compressedLatLngs;
    public byte[] compressedTimeShifts;
    public byte[] compressedSpeeds;
    public byte[] compressedElevations;
}
