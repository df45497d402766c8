/*
 * One page of the QA pager. It owns the CMQAList for its listType, the custom pull-to-refresh list
 * and a QaListAdapter created in onActivityCreated. Loading is deferred: loadData sets pendingLoad
 * and, once the list view exists, posts PendingLoadRunnable; if the view is not built yet,
 * onActivityCreated does the pending load. qaList is cancelled on pause and on view destruction,
 * and the adapter is registered again as its listener on resume.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMQAList;
import com.soldenor.mlplayer.ui.ListLoadCallback;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class QaListFragment extends AbstractFragment implements 
ActivityResultCallback, ListLoadCallback {
	/**
	 * Supplies the type, category and selectedCategoryId that decide which request the adapter
	 * makes.
	 */
	final CourseCategoryFragment owner;
	ListViewCustom listView = null;
	CMQAList qaList = null;
	public QaListAdapter adapter = null;
	/**
	 * The page position from TabPagerAdapter; in type 1 it picks questions, answers or attention.
	 */
	int listType = 0;
	/**
	 * Set by loadData and cleared by whichever of PendingLoadRunnable or onActivityCreated loads
	 * first, so the page loads once.
	 */
	boolean pendingLoad = false;
	TextView emptyView = null;
	
	private AdapterView.OnItemClickListener itemClickListener = new QaItemClickListener(this);
	
	public QaListFragment(CourseCategoryFragment owner, BaseFragment parent, int lt) {
		super(parent);
		
		this.owner = owner;
		this.listType = lt;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.qa_fragment, container, false);
    }
	
	// 问题窗口返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from the question detail dialog started in QaItemClickListener; request
        // 3 comes from the ask dialog started in AskQuestionClickListener.
        if (requestCode == 1) {
	    	if (resultCode == Activity.RESULT_OK) {// 列表可能有变化，重新加载一次
                adapter.loadData(false);
	    	}
        } else if (requestCode == 3) {
        	if (resultCode == Activity.RESULT_OK) {
        		// After a question is asked the owner switches to the type 0 title and type, so
        		// the reload below requests hot questions.
        		if (owner.type != 0) {
        			owner.setTitleRes(R.string.qa);
        			owner.type = 0;
        		}
    			adapter.loadData(false);
        	}
        }
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emptyView = (TextView)getView().findViewById(R.id.empty_view);
        listView = (ListViewCustom) getView().findViewById(R.id.listView);
        adapter = new QaListAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(itemClickListener);
    	listView.requestFocus();
        
        if (pendingLoad && adapter.getCount() <= 0) {
        	pendingLoad = false;
            adapter.loadData(false);
            // Dividers stay hidden until OnUpdateDataFinish sets them back to 1.
            listView.setDividerHeight(0);
        }
    }
	
	@Override
    public void onDestroyView() {
		super.onDestroyView();
		if (qaList != null)
			qaList.Cancel();
		// listView is set to null, so loadData only posts a runnable while a view exists.
		listView.setAdapter(null);
		listView = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Registers the adapter again after onPause cancelled the list, and redraws the rows
		// already held.
		if (qaList != null) {
			qaList.SetListener(adapter, null, null);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (qaList != null) {
			qaList.Cancel();
			hideLoading();
		}
	}

	@Override
	public void onRefresh() {
		// Any running request is cancelled before the refresh load, which shows no loading
		// overlay.
		if (qaList != null)
			qaList.Cancel();
		adapter.loadData(true);
	}
	
	@Override
	public void loadData() {
		pendingLoad = true;
		if (listView != null) {
			listView.post(new PendingLoadRunnable(this));
		}
	}
}
