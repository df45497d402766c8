/*
 * Feeds the reward grid from the qavalues string array. Each cell shows its value formatted
 * through the rewardscore string. The cell whose text equals the fragment's scoreText is marked
 * selected and stored in selectedView, so reopening the dialog highlights the earlier choice.
 */
package com.soldenor.mlplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class ScoreAdapter extends BaseAdapter
{
	private String[] 						scores = null; 
	public String							selectedValue = null;
	final QuestionFragment2 fragment;
	
	public ScoreAdapter(QuestionFragment2 fragment) {
		this.fragment = fragment;
		this.scores = fragment.getResources().getStringArray(R.array.qavalues);
	}
	
	@Override
	public int getCount() {
		return scores.length;
	}
	
	@Override
	public Object getItem(int position) {
		return scores[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScoreViewHolder holder;
		// A cell is inflated only when no recycled view is passed in; otherwise its holder is read
		// back from the tag.
		if (convertView == null) {
			holder = new ScoreViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
			convertView = inflater.inflate(R.layout.qagridviewitem, null);
			holder.label = (TextView)convertView.findViewById(R.id.gridTextview);
			convertView.setTag(holder);
		} else {
			holder = (ScoreViewHolder)convertView.getTag();
		}
		
		String name = getItem(position).toString().trim();
		// Selection is matched on the formatted label, the same trimmed cell text that
		// ExpertItemClickListener stores in scoreText.
		if (fragment.scoreText != null && fragment.scoreText.equals(fragment.getString(R.string.rewardscore, new Object[]{name}))) {
			holder.label.setSelected(true);
			fragment.selectedView = holder.label;
		} else {
			holder.label.setSelected(false);
		}
		holder.label.setText(fragment.getString(R.string.rewardscore, new Object[]{name}));
		return convertView;
	}	
}
