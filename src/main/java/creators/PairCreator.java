package creators;

import android.os.Parcel;
import android.os.Parcelable;

import ee.dalnorix.drararex.presentation.view.entities.Pair;

/**
 * Rebuilds Pair objects from a Parcel. The read order is defined by the Pair(Parcel) constructor.
 */
public final class PairCreator implements Parcelable.Creator<Pair> {

	@Override
	public Pair createFromParcel(Parcel parcel)
	{
		return new Pair(parcel);
	}

	@Override
	public Pair[] newArray(int size)
	{
		return new Pair[size];
	}
}
