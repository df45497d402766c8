/*
 * Untyped Parcelable.Creator that rebuilds CMContactDetailItem objects from a Parcel;
 * createFromParcel and newArray delegate to typed helpers that construct the item and its array
 * type.
 */
package com.soldenor.mlplayer;

import android.os.Parcel;
import android.os.Parcelable;

final class CMContactDetailItemCreator
	implements Parcelable.Creator
{

	CMContactDetailItemCreator()
	{
	}

	public CMContactDetailFragment.CMContactDetailItem newItem(Parcel parcel)
	{
		return new CMContactDetailFragment.CMContactDetailItem(parcel);
	}

	public CMContactDetailFragment.CMContactDetailItem[] newItemArray(int i)
	{
		return new CMContactDetailFragment.CMContactDetailItem[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel)
	{
		return newItem(parcel);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newItemArray(size);
	}
}
