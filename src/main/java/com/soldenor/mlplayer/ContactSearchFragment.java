/*
 * Searches contacts and hands one back as a result to the hosting activity. onCreate builds a
 * CMContacts that receives this fragment as its update listener, and onActivityCreated finds the
 * views and wires the list, adapter, input and button. A search started from the button, the
 * keyboard action or runSearch calls QuickSearch and marks the adapter loading, and
 * OnUpdateDataFinish later clears that state and re-enables the button. Tapping a row records the
 * contact as recent and returns its name and id before closing, while a long press offers call or
 * SMS.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Intent;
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

public class ContactSearchFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IMCommon.IMUpdateDataListener {

    CMContacts contacts = null;
    private ListViewCustom contactList = null;
    ContactsAdapter adapter = null;

    Button searchButton = null;
    AutoCompleteTextView searchInput = null;
    TextView emptyView = null;

    LinearLayout loadingLayout2 = null;
    int selectedIndex = 0;
    CharSequence pendingKeyword;

    public static ContactSearchFragment newInstance() {
        ContactSearchFragment f = new ContactSearchFragment();
        return f;
    }

    /**
     * The input is trimmed before searching, so surrounding spaces never reach QuickSearch. The
     * adapter stays in its loading state until OnUpdateDataFinish resets adapter.loading.
     */
    final void searchFromInput() {
        final String keyword = searchInput.getText().toString().trim();
        contacts.QuickSearch(keyword);
        adapter.loading = true;
        adapter.notifyDataSetChanged();

        loadingLayout2.setVisibility(View.GONE);
        CMGlobal.HideIME(getActivity(), searchInput);
    }

    /**
     * Unlike searchFromInput, this searches pendingKeyword untrimmed, leaves the keyboard alone
     * and also hides the empty view. pendingKeyword must be non-null here or toString throws.
     */
    final void runSearch() {
        contacts.QuickSearch(pendingKeyword.toString());
        adapter.loading = true;
        adapter.notifyDataSetChanged();

        loadingLayout2.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void OnUpdateDataProgress(int dataCount) {
    }

    @Override
    public void OnUpdateDataFinish(int rc) {
        // The search result can arrive after the view is gone, and returning here skips every view
        // update in that case.
        if (getView() == null) {
            return;
        }
        // Loading state and the disabled search button are reset for every result code before the
        // code is examined.
        emptyView.setVisibility(View.GONE);
        searchButton.setEnabled(true);
        adapter.loading = false;
        adapter.notifyDataSetChanged();
        // Codes 0 and 4 share one branch, and only 4 shows the empty view. Code 8 shows a toast
        // built by inserting the proxy hint into the server-error format. Any other code gets no
        // message.
        switch (rc) {
            case 0:
            case 4: {
                if (rc == 4) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 8: {
                String s = getString(R.string.alert_server_error);
                s = String.format(s, getString(R.string.alert_check_proxy));
                Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_contact_search, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, before any view exists. It is given this fragment, which
        // implements IMCommon.IMUpdateDataListener.
        contacts = new CMContacts(this);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        if (menuInfo != null) {
            TContactsItem curItem = (TContactsItem) adapter
                    .getItem(menuInfo.position);
            if (curItem != null) {
                final String phoneNums = curItem.GetPhonenumber();
                final String mobileNums = curItem.GetMobilenumber();

                // When both numbers are empty, neither action can proceed, so a toast is shown
                // instead of calling or texting.
                if (phoneNums.length() <= 0 && mobileNums.length() <= 0) {
                    String no = getString(R.string.alert_no_phone_number);
                    Toast.makeText(getActivity(), no, Toast.LENGTH_SHORT).show();
                    return super.onContextItemSelected(item);
                }

                // Ids 1 and 2 match the items added in onCreateContextMenu. For either action the
                // phone number wins, and the mobile number is used only when the phone number is
                // empty.
                if (item.getItemId() == 1) {
                    if (phoneNums.length() > 0) {
                        CMGlobal.getInstance().MakeCall(getActivity(), phoneNums);
                    } else {
                        CMGlobal.getInstance().MakeCall(getActivity(), mobileNums);
                    }
                } else if (item.getItemId() == 2) {
                    if (phoneNums.length() > 0) {
                        CMGlobal.getInstance().OpenSMSG(getActivity(), phoneNums);
                    } else {
                        CMGlobal.getInstance().OpenSMSG(getActivity(), mobileNums);
                    }
                }
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitleRes(R.string.contact_title_recent);

        initLeftButton();
        hideRightButton();
        getView().findViewById(R.id.imSearchLayout).setVisibility(View.GONE);
        getView().findViewById(R.id.navigationLayout).setVisibility(View.GONE);

        getView().findViewById(R.id.contactTitleLeft).setVisibility(View.VISIBLE);

        loadingLayout2 = (LinearLayout) getView().findViewById(R.id.contactProgressLayout);
        // The progress layout starts visible and is hidden once searchFromInput or runSearch
        // starts a search.
        loadingLayout2.setVisibility(View.VISIBLE);

        emptyView = (TextView) getView().findViewById(R.id.emptyView);

        searchInput = (AutoCompleteTextView) getView().findViewById(
                R.id.contactSearchLayout);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
        searchInput.addTextChangedListener(new ContactSearchTextWatcher(this));

        contactList = (ListViewCustom) getView().findViewById(R.id.contactListId);
        contactList.setVisibility(View.VISIBLE);
        contactList.setOnItemClickListener(this);

        // Registering makes long presses on the list call onCreateContextMenu; onDestroy undoes
        // it.
        registerForContextMenu(contactList);
        adapter = new ContactsAdapter(this, getActivity());
        contactList.setAdapter(adapter);
        adapter.updateLoadingState();

        searchButton = (Button) getView().findViewById(R.id.contactReturnBtn);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the contacts work when the view goes away. The null check covers a fragment
        // whose onCreate never created contacts.
        if (contacts != null) {
            contacts.Cancel();
        }
    }

    @Override
    public void onClick(View v) {
        CMGlobal.HideIME(getActivity(), searchInput);
        // Empty or whitespace-only input shows a toast and starts nothing. Otherwise the button
        // stays disabled until OnUpdateDataFinish enables it again.
        if (searchInput.getText().toString().trim().length() == 0) {
            String inputNull = getString(R.string.search_input_null);
            Toast.makeText(getActivity(), inputNull, Toast.LENGTH_SHORT).show();
        } else {
            searchButton.setEnabled(false);
            searchFromInput();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, 1, 0, R.string.context_menu_phone);
        menu.add(0, 2, 0, R.string.context_menu_sms);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListViewCustom listView = (ListViewCustom) parent;
        // The item is read through the list's own adapter, and a tap that yields no item is
        // ignored.
        TContactsItem curItem = (TContactsItem) listView.getAdapter().getItem(position);
        if (curItem == null)
            return;

        contacts.addRecentContact(curItem);

        Intent intent = new Intent();
        Bundle b = new Bundle();
        // The result bundle carries a title built from the contact_expert_title format and the
        // contact's name, plus the contact's id, all under the extra key "name".
        final String expertName = String.format(
                getString(R.string.contact_expert_title), curItem.GetName());
        b.putString("expertName", expertName);
        b.putString("expertId", curItem.GetID());
        intent.putExtra("name", b);
        ((BaseFragmentActivity) getActivity()).setFragmentResult(Activity.RESULT_OK, intent);
        closeScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterForContextMenu(contactList);
    }

}
