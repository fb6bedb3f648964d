/*
 * Holds a place record made of a display name, an address text, coordinates and two usage
 * counters, and moves it across Android Parcels in a fixed field order. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Setters return the same
 * instance so calls can be chained. compareTo orders entries that have a name before those without
 * one, compares names case-insensitively, and orders unnamed entries by usage, most used first,
 * then by address text.
 */
package ee.dalnorix.drararex.domain.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.AddressCreator;
import app.data.Entity;

public class Address extends Entity implements Comparable<Address>, Parcelable {

    public static final Creator<Address> CREATOR = new AddressCreator();
    public int id;
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public int usedTimes;
    public int usedTimesInFuelings;

    /**
     * Reads id, name, address, latitude, longitude, usedTimes and usedTimesInFuelings in that
     * order, which must stay in step with writeToParcel or every later field is read from the
     * wrong bytes.
     */
    public Address(Parcel parcel) {
        super();
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.address = parcel.readString();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.usedTimes = parcel.readInt();
        this.usedTimesInFuelings = parcel.readInt();
    }

    /**
     * Leaves name as "" but stores address as given, null included. Coordinates and counters stay
     * 0, so hasLocation returns false until both coordinates are set.
     */
    public Address(String address) {
        this.name = "";
        this.address = address;
    }

    public Address(String name, String address) {
        super();
        // Null is turned into "" so that getNameIfExists and compareTo can call String methods on
        // name without a null check.
        this.name = name == null ? "" : name;
        this.address = address == null ? "" : address;
    }

    public String getAddress() {
        return this.address;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getName() {
        return this.name;
    }

    /**
     * A name made only of whitespace counts as absent here: for name "  " and address "Main St 5",
     * this returns "Main St 5".
     */
    public String getNameIfExists() {
        if (this.name.trim().length() > 0)
            return this.name;
        return this.address;
    }

    public int getUsedTimes() {
        return this.usedTimes;
    }

    public int getUsedTimesInFuelings() {
        return this.usedTimesInFuelings;
    }

    public boolean hasLocation() {
        // Uses 0.0 as the "no location" marker, so a point with either coordinate exactly 0.0
        // reports false.
        return this.latitude != 0.0d && this.longitude != 0.0d;
    }

    /**
     * Unlike setName, this stores the value as given, null included.
     */
    public Address setAddress(String str) {
        this.address = str;
        return this;
    }

    public Address setId(int i) {
        this.id = i;
        return this;
    }

    public Address setLatitude(double d) {
        this.latitude = d;
        return this;
    }

    public Address setLongitude(double d) {
        this.longitude = d;
        return this;
    }

    public Address setName(String str) {
        this.name = str == null ? "" : str;
        return this;
    }

    public Address setUsedTimes(int i) {
        this.usedTimes = i;
        return this;
    }

    public Address setUsedTimesInFuelings(int i) {
        this.usedTimesInFuelings = i;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor.
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.address);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        parcel.writeInt(this.usedTimes);
        parcel.writeInt(this.usedTimesInFuelings);
    }


    // Implement the Comparable interface
    @Override
    public int compareTo(Address another) {
        // Sort by name if both have names, prioritize named addresses first
        boolean currentHasName = !this.name.isEmpty();
        // Uses isEmpty, not the trim check in getNameIfExists, so a whitespace-only name counts as
        // a name when sorting.
        boolean otherHasName = !another.name.isEmpty();

        // If both have names, sort by name alphabetically
        if (currentHasName && otherHasName) {
            return this.name.compareToIgnoreCase(another.name);
        }
        // If one has a name and the other doesn't, the one with the name comes first
        else if (currentHasName) {
            return -1;
        } else if (otherHasName) {
            return 1;
        }
        // If neither has a name, sort by usage and address
        else {
            // Sort by used times in descending order (higher usage first)
            if (this.usedTimes != another.usedTimes) {
                // The arguments are swapped to sort in descending order: with this.usedTimes 2 and
                // another.usedTimes 5, the result is positive, so the more used entry comes first.
                return Integer.compare(another.usedTimes, this.usedTimes);
            }
            // If used times are equal, sort by address
            else {
                // Tie-breaker for unnamed entries with equal usage, compared case-insensitively.
                return this.address.compareToIgnoreCase(another.address);
            }
        }
    }
}
