/*
 * Shows one exam or exercise list, chosen by the R.id type in its "index" argument, with
 * pull-to-refresh and a detail dialog for each item. Loading is deferred through reloadPending:
 * loadData sets it, and once the view exists a posted runnable calls loadList, which asks
 * CMExamList or CMExerciseList for data with this fragment as listener. OnUpdateDataFinish then
 * refreshes ExamListAdapter and decides whether the empty view shows.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMExamList;
import com.soldenor.mlplayer.business.CMExerciseList;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.ui.ListLoadCallback;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class ExamExerciseListFragment extends AbstractFragment implements IMCommon.IMUpdateDataListener, ActivityResultCallback, ListLoadCallback {

	ListViewCustom listView = null;
	/**
	 * Kept across view recreation, because onActivityCreated builds one only when none exists.
	 */
	ExamListAdapter adapter;
	/**
	 * The count a list object last reported through the adapter. It is -1 until a list object
	 * exists, and the reload checks treat that as empty.
	 */
	int itemCount = -1;
	CMExamList examList;
	CMExerciseList exerciseList;
	int listType;
	/**
	 * Row data built by the adapter's most recent getItem call; onItemClick reads rankUrl and
	 * currentIndex from it.
	 */
	ListItemData selectedItem = null;
	private TextView emptyView = null;

	/**
	 * Set by loadData(); the load runs once the view exists and the list is still empty, then the
	 * flag clears.
	 */
	boolean reloadPending = false;

	public static ExamExerciseListFragment newInstance(BaseFragment parentFrag, int type) {
		ExamExerciseListFragment f = new ExamExerciseListFragment(parentFrag);

		Bundle args = new Bundle();
		args.putInt("index", type);
		f.setArguments(args);

		return f;
	}

	public ExamExerciseListFragment(BaseFragment fragment) {
		super(fragment);
	}

	public ExamExerciseListFragment() {
		super();
	}

	@Override
	public void onRefresh() {
		loadList(true);
	}

	@Override
	public void loadData() {
		// Hides the empty view before a new load; OnUpdateDataFinish shows it again if the result
		// is still empty.
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		reloadPending = true;
		if (listView != null) {
			// Without a list view the flag alone defers the load to onActivityCreated.
			listView.post(new DelayedReloadRunnable(this));
		}
	}

	@Override
	public void OnUpdateDataFinish(int resultcode) {
		hideLoading();
		if (getView() != null) {
			adapter.notifyDataSetChanged();
			if(listView != null){
				listView.finishRefreshing();
			}
			listView.setDividerHeight(1);
			// Codes 0 and 4 show the empty view only when the list of the current type has no
			// items, and 8 also shows the offline message. Any other code shows the empty view
			// when the adapter has no rows and always toasts category_empty.
			if (resultcode == 0 || resultcode == 4) {
				switch (listType) {
				case R.id.category_pager_item_exam:
					if (examList.GetItemCount() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.category_pager_item_exercise:
					if (exerciseList.GetItemCount() == 0) {
						emptyView.setVisibility(View.VISIBLE);
					}
					break;
				default:
					Toast.makeText(getActivity(), "check wrong", Toast.LENGTH_SHORT).show();
					break;
				}
			} else if (resultcode == 8) {
				// Show no Network Page
				Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), getString(R.string.examcenter)), Toast.LENGTH_SHORT).show();
				emptyView.setVisibility(View.VISIBLE);
			} else {
				if (adapter != null) {
					if (adapter.getCount() <= 0) {
						// Show empty layout
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				Toast.makeText(getActivity(), getString(R.string.category_empty), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void OnUpdateDataProgress(int progress) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.category_pager_listitem, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			// Without arguments, listType stays 0, which matches neither type, so loadList and the
			// adapter fall through to the "check wrong" toast.
			listType = args.getInt("index");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 1 comes back from the detail dialog the adapter opens with this fragment as
		// callback. It queues a full reload on the list view and shows the loading indicator.
		if (resultCode == 1) {
			listView.post(new ResultReloadRunnable(this));
			showLoading();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		emptyView = (TextView) getView().findViewById(R.id.emptyView);

		listView = (ListViewCustom) getView().findViewById(R.id.category_pager_pull_refresh_list);

		if (adapter == null)
			adapter = new ExamListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(adapter);

		// Picks up a load that loadData requested before the view existed. The adapter count is -1
		// or 0 when nothing has loaded yet.
		if (reloadPending && adapter.getCount() <= 0) {
			reloadPending = false;
			listView.post(new InitialLoadRunnable(this));
			showLoading();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cancels the work of both list objects along with the view.
		if (examList != null) {
			examList.Cancel();
		}
		if (exerciseList != null) {
			exerciseList.Cancel();
		}
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
	}

	public void loadList(boolean refresh) {
		switch (listType) {
		// Each list object is created once and then reused; the listener is set again on every
		// call before GetList.
		case R.id.category_pager_item_exam:
			if (examList == null)
				examList = new CMExamList();
			examList.SetListener(this);
			examList.GetList();
			break;
		case R.id.category_pager_item_exercise:
			if (exerciseList == null)
				exerciseList = new CMExerciseList();
			exerciseList.SetListener(this);
			exerciseList.GetList();
			break;
		default:
			Toast.makeText(getActivity(), "check wrong", Toast.LENGTH_SHORT).show();
			break;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

}
