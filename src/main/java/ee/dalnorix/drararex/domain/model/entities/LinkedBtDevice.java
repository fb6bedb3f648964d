/*
 * Links a Bluetooth device address to a car id, with a startOnMove flag, and passes the link
 * across Android Parcels. deviceAddress is final and set only by the constructors, so it cannot
 * change after creation. Other fields have chaining setters. getId returns 0 for every instance,
 * and the Parcel form encodes the boolean as an int.
 */
package ee.dalnorix.drararex.domain.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.Entity;
import app.data.LinkedBtDeviceCreator;

public class LinkedBtDevice extends Entity implements Parcelable {
    public static final Creator<LinkedBtDevice> CREATOR = new LinkedBtDeviceCreator();
    public int carId;
    public final String deviceAddress;
    public String deviceName;
    public boolean startOnMove;

    /**
     * Reads the fields in the order written by writeToParcel.
     */
    public LinkedBtDevice(Parcel parcel) {
        this.deviceAddress = parcel.readString();
        this.deviceName = parcel.readString();
        this.carId = parcel.readInt();
        // writeToParcel writes 1 or 0, and any nonzero int read here becomes true.
        this.startOnMove = parcel.readInt() != 0;
    }

    /**
     * startOnMove is not a parameter, so it starts as false.
     */
    public LinkedBtDevice(String deviceAddress, String deviceName, int carId) {
        this.deviceAddress = deviceAddress;
        this.deviceName = deviceName;
        this.carId = carId;
    }

    @Override
    public int getId() {
        // There is no id field, so this is 0 for every instance.
        return 0;
    }

    public int getCarId() {
        return this.carId;
    }

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    public String getDeviceName() {
        return this.deviceName;
    }


    public boolean isStartOnMove() {
        return this.startOnMove;
    }

    public LinkedBtDevice setCarId(int carId) {
        this.carId = carId;
        return this;
    }

    public LinkedBtDevice setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public LinkedBtDevice setStartOnMove(boolean startOnMove) {
        this.startOnMove = startOnMove;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match LinkedBtDevice(Parcel): deviceAddress, deviceName, carId, startOnMove.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor, with deviceAddress read first.
        parcel.writeString(this.deviceAddress);
        parcel.writeString(this.deviceName);
        parcel.writeInt(this.carId);
        // Parcel is written as an int here, 1 for true and 0 for false.
        parcel.writeInt(this.startOnMove ? 1 : 0);
    }
}
