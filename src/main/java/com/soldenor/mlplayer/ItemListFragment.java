/*
 * Lists browse items of one type and id in a pull-to-refresh list backed by a
 * BrowserPagerFragmentAdapter, loading through a CMBrowser kept on that adapter as contentHandler.
 * onCreate reads type and id, onActivityCreated builds the list, header and adapter, and loadData
 * issues the request. OnUpdateDataFinish then ends the loading state, refreshes the header for
 * non-"course" types and decides whether to show the empty view. Type "course" gets no bound
 * header and no dividers, and an empty id requests the position course list instead of a type and
 * id.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMBrowser;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.ui.ListLoadCallback;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class ItemListFragment extends AbstractFragment implements IMUpdateDataListener, ListLoadCallback {

    /**
     * Static, so shared by every instance; cleared after a load finishes.
     */
    public static boolean firstLoad = true;
    ListViewCustom listView = null;
    BrowserPagerFragmentAdapter adapter = null;
    /**
     * Empty until onCreate copies the arguments in.
     */
    private String type = new String();
    private String itemId = new String();
    private CMBrowser browser = null;
    private TextView emptyView = null;

    private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener3(this);

    public ItemListFragment(){

    }

    public ItemListFragment( BaseFragment parent) {
        super(parent);
    }

    public static ItemListFragment newInstance(BaseFragment parent, String type, String id) {
        ItemListFragment fragment = new ItemListFragment(parent);
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Does nothing until the adapter has been created in onActivityCreated.
     */
    @Override
    public void loadData() {
        if (adapter != null) {
            loadData(false);
        }
    }

    @Override
    public void OnUpdateDataFinish(int result) {
        hideLoading();
        // The UI update is skipped when getView() returns null.
        if (getView() != null) {
            adapter.loading = false;
            if (listView != null) {
                listView.finishRefreshing();
            }
            if( type.equals("course") == false)
            {
	            adapter.refreshHeads();
	    		listView.setDividerHeight(1);
            }
            adapter.notifyDataSetChanged();
            firstLoad = false;
            emptyView.setVisibility(View.GONE);
            if (result == 0 || result == 4)
            {
                if(adapter != null && adapter.getCount() <= 0)
                	     emptyView.setVisibility(View.VISIBLE);
            	else if(result == 4 )
	            	    emptyView.setVisibility(View.VISIBLE);			
            } else {
                Toast.makeText(getActivity(), getString(R.string.IDS_NETWORK_FAILED), Toast.LENGTH_SHORT).show();
                if(adapter != null && adapter.getCount() <= 0)
                	   emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void OnUpdateDataProgress(int progress) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
 		return inflater.inflate(R.layout.fragment_item_list, container, false);
     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if( args != null )
        {
        	type = args.getString("type");
        	itemId = args.getString("id");
	    }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		emptyView = (TextView) getView().findViewById(R.id.empty);
		emptyView.setVisibility(View.GONE);
		listView = (ListViewCustom) getView().findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);
		// Inflated against listView without attaching, so the header gets list layout parameters.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_header_view, listView, false);
		listView.addHeaderView(headerView);

		// The adapter survives view recreation; only the list is rebuilt.
		if(adapter == null )
			adapter = new BrowserPagerFragmentAdapter(getActivity(),type);
 		listView.setAdapter(adapter);

		if( type.equals("course") == false)
		{
	         adapter.bindHeaderView(headerView);
	         adapter.refreshHeads();
		}else
			listView.setDividerHeight(0);
 			
		listView.setonRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (browser != null) {
            browser.Cancel();
        }
        // Uses adapter without a check, so onActivityCreated must have run first.
        if (adapter.contentHandler != null) {
            adapter.contentHandler.Cancel();
        }

        if (listView != null) {
            listView.setAdapter(null);
            listView = null;
        }
        adapter.bindHeaderView(null);
    }

    /**
     * Creates the CMBrowser on first use and stores it on the adapter, where onDestroyView cancels
     * it. The request result, whether a request started, goes into adapter.loading; only a started
     * non-reset load shows the refresh indicator.
     */
    public void loadData(boolean resetList) {
        if (adapter.contentHandler == null) {
            adapter.contentHandler = new CMBrowser(this);
        }
        browser = (CMBrowser) adapter.contentHandler;
        if( !resetList )
        	  browser.SetRequestType(1);
        if( itemId.equals(""))
        	adapter.loading = browser.RequestPisitionCourse();
        else
        	adapter.loading = browser.Request(type,itemId);
        if (adapter.loading && !resetList) {
            if (listView != null) {
                listView.beginRefreshing();
            }
			adapter.notifyDataSetChanged();
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list on resume and on pause so rows reflect current state.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
		adapter.notifyDataSetChanged();
    }


}
