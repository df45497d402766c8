/*
 * Base list adapter that supplies the footer load-more row and a first-loading row, and leaves
 * item rows to subclasses. getView shows the footer at the last position while hasMore() is true,
 * and calls loadMore itself when auto-load is on. The loading flag switches the footer between a
 * progress message and a View-more button. Subclasses set inflater, implement hasMore and
 * loadMore, and clear loading when a request finishes.
 */
package com.soldenor.mlplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMSettings;

public abstract class LoadMoreAdapter extends BaseAdapter {

	protected LayoutInflater inflater = null;
	public boolean loading = false;
	/**
	 * There is one holder per adapter: each footer inflation overwrites its fields, so
	 * updateLoadingState acts on the most recently inflated footer.
	 */
	private final MoreHolder holder = new MoreHolder();

	private void updateLoadingState() {
		if (loading) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText(CMGlobal.getInstance().GetApplication()
					.getString(R.string.loading_more));
			holder.button.setVisibility(View.GONE);
		} else {
			holder.progressBar.setVisibility(View.GONE);
			holder.textView.setVisibility(View.GONE);
			holder.button.setVisibility(View.VISIBLE);
		}
	}
	
	public abstract void loadMore();
	
	public abstract boolean hasMore();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		Object tag = (convertView != null) ? convertView.getTag() : null;
		String tagName = new String();
		if (tag != null) {
			tagName = tag.getClass().getSimpleName();
		}
		if (hasMore() && position == getCount() - 1) {
			if (convertView != null && tagName.equalsIgnoreCase("MoreHolder")) {
				view = convertView;
			} else {
				view = inflater.inflate(R.layout.course_list_item_more, null);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.progress);
				holder.textView = (TextView) view
						.findViewById(R.id.loading_text);
				holder.button = (Button) view
						.findViewById(R.id.view_more_button);
				holder.button.setOnClickListener(new LoadMoreClickListener(
						this));
				view.setTag(holder);
			}
			// Binding the footer starts the next page when auto-load is on and no request is
			// running, so reaching the end loads more without a tap. A successful loadMore sets
			// loading, which stops repeat calls on the next bind.
			if (CMSettings.GetInstance().GetAutoLoadMore() && !loading) {
				loadMore();
			}
			// Runs after loadMore so the footer already shows a request that loadMore has just
			// started.
			updateLoadingState();
		} else if (loading) {
			if (convertView != null
					&& tagName.equalsIgnoreCase("ViewFirstLoading")) {
				view = convertView;
				FirstLoadingHolder temp = (FirstLoadingHolder) convertView
						.getTag();
			} else {
				view = inflater.inflate(R.layout.course_list_item_loading, null);
				FirstLoadingHolder temp = new FirstLoadingHolder();
				temp.progressBar = (ProgressBar) view.findViewById(R.id.first_loading_progress);
				temp.textView = (TextView) view.findViewById(R.id.first_loading_text);
				view.setTag(temp);
			}
		} else {
			view = null;
		}
		return view;
	}
}
