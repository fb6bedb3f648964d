/*
 * Parcelable creator that rebuilds a FilterItem from a Parcel through its Parcel constructor and
 * allocates FilterItem arrays of the requested size.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import ee.dalnorix.drararex.domain.model.entities.FilterArguments.FilterItem;

public final class FilterItemCreator implements Parcelable.Creator {
	public FilterItemCreator()
	{
	}

	@Override
	public FilterItem createFromParcel(Parcel parcel)
	{
		return new FilterItem(parcel);
	}

	@Override
	public FilterItem[] newArray(int size)
	{
		return new FilterItem[size];
	}
}
