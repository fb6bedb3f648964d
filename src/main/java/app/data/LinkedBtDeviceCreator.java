/*
 * Parcelable creator that rebuilds each LinkedBtDevice by handing the parcel to the device's own
 * constructor, and allocates typed arrays of the requested size.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import ee.dalnorix.drararex.domain.model.entities.LinkedBtDevice;

public final class LinkedBtDeviceCreator implements Parcelable.Creator<LinkedBtDevice> {

    @Override
    public LinkedBtDevice createFromParcel(Parcel source) {
        return new LinkedBtDevice(source);
    }

    @Override
    public LinkedBtDevice[] newArray(int size) {
        return new LinkedBtDevice[size];
    }

}
