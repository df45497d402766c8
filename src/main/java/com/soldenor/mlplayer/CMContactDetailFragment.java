package com.soldenor.mlplayer;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.soldenor.mlplayer.business.CMContacts;
import com.soldenor.mlplayer.business.TContactsItem;

import java.util.ArrayList;

/**
 * One contact's numbers, a row each: the phone number can be called (type 1), the mobile number
 * called or sent an SMS (type 2). Calling or sending adds the contact to the recent contacts.
 */
public class CMContactDetailFragment extends BaseFragment {

	/**
	 * Static, because the row buttons reach them without a fragment.
	 */
	static CMContacts contacts;
	/**
	 * Each newInstance replaces these for every instance, so they always hold the contact last
	 * passed in.
	 */
	static TContactsItem contactItem;
	ContactDetailAdapter adapter = null;

	public static CMContactDetailFragment newInstance(ContactListFragment owner, TContactsItem item, CMContacts c) {
		contacts = c;
		contactItem = item;

		// Only the numbers the contact has get a row.
		ArrayList<CMContactDetailItem> items = new ArrayList<CMContactDetailItem>();
		// Empty numbers get no row, so a contact with neither number opens an empty list.
		if (item.GetPhonenumber().length() > 0)
			items.add(new CMContactDetailItem(owner.getString(R.string.contact_phone), item.GetPhonenumber(), 1));
		if (item.GetMobilenumber().length() > 0)
			items.add(new CMContactDetailItem(owner.getString(R.string.contact_mobile), item.GetMobilenumber(), 2));

		CMContactDetailFragment fragment = new CMContactDetailFragment();
		Bundle args = new Bundle();
		// The rows travel in the arguments so they survive the fragment being recreated; this is
		// why the item is Parcelable.
		args.putParcelableArrayList("items", items);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.contactdetail, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The title comes from the static contact, while the rows come from the arguments.
		setTitle2(contactItem.GetName());
		initLeftButton();
		hideRightButton();

		adapter = new ContactDetailAdapter(this, getActivity(), R.layout.contactdetail_num);
		ArrayList<CMContactDetailItem> items = getArguments().getParcelableArrayList("items");
		for (CMContactDetailItem item : items)
			adapter.add(item);
		((ListView) getView().findViewById(R.id.contactdetail_list)).setAdapter(adapter);
	}

	static class CMContactDetailItem implements Parcelable {
		/**
		 * Reading the list back out of the arguments needs this CREATOR field.
		 */
		public static final Parcelable.Creator CREATOR = new CMContactDetailItemCreator();

		String title;
		String number;
		/**
		 * 1 call only, 2 SMS and call; ContactDetailAdapter shows the buttons by it.
		 */
		int type;

		CMContactDetailItem(String title, String number, int type) {
			this.title = title;
			this.number = number;
			this.type = type;
		}

		/**
		 * Fields are read in the order writeToParcel writes them: title, number, type. Changing
		 * one order without the other mixes up the fields.
		 */
		CMContactDetailItem(Parcel parcel) {
			title = parcel.readString();
			number = parcel.readString();
			type = parcel.readInt();
		}

		@Override
		public int describeContents() {
			// No file descriptors are written, so 0.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			parcel.writeString(title);
			parcel.writeString(number);
			parcel.writeInt(type);
		}
	}
}
