/*
 * Contact search screen: a search box, a paged result list and actions for each contact. On
 * activity creation it reveals the search section of a shared layout, wires the input, list and
 * button, and loads recent contacts. A search from the button or the keyboard trims the input,
 * calls contacts.QuickSearch, marks the adapter as loading and hides the search bar and keyboard.
 * CMContacts reports back through OnUpdateDataFinish, which clears the loading state and
 * re-enables the button. Tapping a contact opens its detail through ShowDialogFragment, tapping
 * the footer fetches the next page, and a long press offers call or SMS.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMContacts;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.business.TContactsItem;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class ContactListFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, IMCommon.IMUpdateDataListener {

	/**
	 * refreshSearch calls toString on this, so it must be non-null before that method runs.
	 */
	CharSequence				query;
	/**
	 * Built with this fragment, which implements IMUpdateDataListener; the adapter reads the
	 * results from it.
	 */
	CMContacts					contacts	= new CMContacts(this);
	ContactListAdapter			adapter		= null;
	private ListViewCustom		listView	= null;
	Button						searchButton	= null;
	AutoCompleteTextView		searchInput	= null;
	TextView					emptyView	= null;
	private LinearLayout		searchLayout = null;

	public static ContactListFragment newInstance() {

		ContactListFragment fragment = new ContactListFragment();
		return fragment;
	}

	/**
	 * Does not check for blank input; both callers check it first and disable the search button.
	 */
	final void searchWithInput() {

		String s = searchInput.getText().toString().trim();
		contacts.QuickSearch(s);
		adapter.loading = true;
		adapter.notifyDataSetChanged();
		searchLayout.setVisibility(View.GONE);
		CMGlobal.HideIME(getActivity(), searchInput);
	}

	/**
	 * Repeats the stored query and also hides the empty text, but leaves the keyboard alone.
	 */
	final void refreshSearch() {
		contacts.QuickSearch(query.toString());
		adapter.loading = true;
		adapter.notifyDataSetChanged();
		searchLayout.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void OnUpdateDataFinish(int error) {

		// The callback can arrive after the view is destroyed, and the fields below would then
		// refer to released views.
		if (getView() == null)
			return;

		emptyView.setVisibility(View.GONE);
		searchButton.setEnabled(true);
		adapter.loading = false;
		adapter.notifyDataSetChanged();

		// Code 4 shows the empty text, code 8 shows the network_error toast formatted with
		// contact_imname, and any other code only resets the loading state.
		if (error == 0
				|| error == 4) {
			if (error == 4)
				emptyView.setVisibility(View.VISIBLE);
		} else if (error == 8)
			Toast.makeText(
					getActivity(),
					String.format(getString(R.string.network_error),
							getString(R.string.contact_imname)), Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	public void OnUpdateDataProgress(int i) {
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		View view = layoutinflater.inflate(R.layout.contactlist_main,
				viewgroup, false);
		return view;
	}

	@Override
	public boolean onContextItemSelected(MenuItem menuitem) {
		AdapterView.AdapterContextMenuInfo adaptercontextmenuinfo = (AdapterView.AdapterContextMenuInfo) menuitem
				.getMenuInfo();
		// The footer row yields a null item, which is ignored. Menu ids 1 and 2 match
		// onCreateContextMenu, and the phone number is used before the mobile number whenever it
		// is non-empty.
		if (adaptercontextmenuinfo != null) {
			TContactsItem contactsitem = (TContactsItem) adapter
					.getItem(adaptercontextmenuinfo.position);
			if (contactsitem != null) {
				String s = contactsitem.GetPhonenumber();
				String s1 = contactsitem.GetMobilenumber();
				if (s.length() <= 0 && s1.length() <= 0)
					Toast.makeText(getActivity(), getString(R.string.contact_no_telno),
							Toast.LENGTH_SHORT).show();
				else if (menuitem.getItemId() == 1) {
					if (s.length() > 0)
						CMGlobal.getInstance().MakeCall(getActivity(), s);
					else
						CMGlobal.getInstance().MakeCall(getActivity(), s1);
				} else if (menuitem.getItemId() == 2) {
					if (s.length() > 0)
						CMGlobal.getInstance().OpenSMSG(getActivity(), s);
					else
						CMGlobal.getInstance().OpenSMSG(getActivity(), s1);
				}
			}
		}
		return super.onContextItemSelected(menuitem);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitleRes(R.string.contact_imname);

		initLeftButton();
		hideRightButton();
		// The layout is shared, so the live chat and grid sections are hidden and the contact
		// search section is shown.
		View v = getView().findViewById(R.id.livechat_main);
		v.setVisibility(View.GONE);
		v = getView().findViewById(R.id.gridMainLayout);
		v.setVisibility(View.GONE);
		v = getView().findViewById(R.id.contact_searchLinear);
		v.setVisibility(View.VISIBLE);

		searchLayout = (LinearLayout) getView().findViewById(R.id.searchLayout);
		searchLayout.setVisibility(View.VISIBLE);

		emptyView = (TextView) getView().findViewById(R.id.emptyText);
		searchInput = (AutoCompleteTextView) getView().findViewById(
				R.id.contactlist_input);
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		listView = (ListViewCustom) getView().findViewById(R.id.contactlist_listview);
		listView.setVisibility(View.VISIBLE);

		listView
				.setOnItemClickListener((android.widget.AdapterView.OnItemClickListener) this);
		registerForContextMenu(listView);
		adapter = new ContactListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		// emptyView and adapter must be assigned before this call, since updateLoadingState
		// reaches both through this fragment.
		adapter.updateLoadingState();

		searchButton = (Button) getView().findViewById(R.id.contactlist_search);
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops any running search; OnUpdateDataFinish also returns early once the view is gone.
		if (contacts != null)
			contacts.Cancel();
	}

	@Override
	public void onClick(View v) {
		CMGlobal.HideIME(getActivity(), searchInput);

		String s = searchInput.getText().toString().trim();
		if (s.length() == 0)
			Toast.makeText(getActivity(), getString(R.string.contact_hint), Toast.LENGTH_SHORT)
					.show();
		else {
			// The button stays disabled until OnUpdateDataFinish runs.
			searchButton.setEnabled(false);
			searchWithInput();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextmenu, View view,
			ContextMenu.ContextMenuInfo contextmenuinfo) {
		super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
		contextmenu.add(0, 1, 0, R.string.contact_call);
		contextmenu.add(0, 2, 0, R.string.contact_send);
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		TContactsItem contactsitem = (TContactsItem) listView.getAdapter().getItem(i);
		// A null item is the footer row: it does nothing while a search runs or after the last
		// page, and otherwise requests the next page.
		if (contactsitem == null) {
			if (contacts.IsRunning() || contacts.IsEnd())
				return;

			contacts.SearchMore();
			adapter.notifyDataSetChanged();
		} else {
			// On a pad the detail appears as a dialog fragment, and on a phone it opens in
			// DetailActivity.
			CMContactDetailFragment fragment = CMContactDetailFragment.newInstance(this, contactsitem, contacts);
			((BaseFragmentActivity) getActivity()).ShowDialogFragment(fragment);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterForContextMenu(listView);
	}

}
