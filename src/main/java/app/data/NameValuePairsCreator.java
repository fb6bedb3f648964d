/*
 * Parcelable creator for NameValuePairs that reads the type int, then the names, then the values.
 * The writing side must emit them in that same order.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import ee.dalnorix.drararex.domain.model.entities.NameValuePairs;

import java.util.ArrayList;

public final class NameValuePairsCreator implements Parcelable.Creator<NameValuePairs> {

    @Override
    public NameValuePairs createFromParcel(Parcel source) {
        final NameValuePairs v = new NameValuePairs();
        // readStringList and readList fill a list that is passed in, so both lists must exist
        // before reading.
        v.names = new ArrayList<>();
        v.values = new ArrayList<>();
        v.type = source.readInt();
        source.readStringList(v.names);
        source.readList(v.values, null);
        return v;
    }

    @Override
    public NameValuePairs[] newArray(int size) {
        return new NameValuePairs[size];
    }

}
