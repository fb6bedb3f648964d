package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import ee.dalnorix.drararex.domain.model.entities.Address;

/**
 * Parcelable creator that hands the parcel to Address's own parcel constructor.
 */
public final class AddressCreator implements Parcelable.Creator<Address> {

    @Override
    public Address createFromParcel(Parcel source) {
        return new Address(source);
    }

    @Override
    public Address[] newArray(int size) {
        return new Address[size];
    }

}
