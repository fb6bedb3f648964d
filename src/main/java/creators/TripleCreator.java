package creators;

import android.os.Parcel;
import android.os.Parcelable;

import ee.dalnorix.drararex.presentation.view.entities.Triple;

/**
 * Rebuilds Triple objects from a Parcel. The read order is defined by the Triple(Parcel) constructor.
 */
public final class TripleCreator implements Parcelable.Creator<Triple> {

	@Override
	public Triple createFromParcel(Parcel parcel)
	{
		return new Triple(parcel);
	}

	@Override
	public Triple[] newArray(int size)
	{
		return new Triple[size];
	}
}
