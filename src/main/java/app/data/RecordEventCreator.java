/*
 * Parcelable creator that builds each RecordEvent from its parcel constructor and allocates
 * RecordEvent arrays of the requested size.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import ee.dalnorix.drararex.domain.model.entities.RecordEvent;

public final class RecordEventCreator implements Parcelable.Creator<RecordEvent> {

    @Override
    public RecordEvent createFromParcel(Parcel source) {
        return new RecordEvent(source);
    }

    @Override
    public RecordEvent[] newArray(int size) {
        return new RecordEvent[size];
    }
}
