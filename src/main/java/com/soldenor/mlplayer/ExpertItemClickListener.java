/*
 * Handles a tap on a reward cell in the score dialog by parsing the number back out of the cell's
 * label. A value above the fragment's maxScore is refused with a toast and the current choice is
 * kept. Otherwise the tap toggles: tapping the current score clears it, and any other value
 * becomes the score. The fragment's score button text and colour are updated to match, and the
 * dialog always closes.
 */
package com.soldenor.mlplayer;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

final class ExpertItemClickListener implements AdapterView.OnItemClickListener {
	final QuestionFragment2	fragment;
	final Dialog		dialog;
	ExpertItemClickListener(QuestionFragment2 fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GridView gv = (GridView)parent;	
		// getChildAt takes the index among visible children. This matches the adapter position
		// only while the grid is not scrolled, so the first visible position is subtracted.
		LinearLayout childLayout = (LinearLayout)gv.getChildAt(position - gv.getFirstVisiblePosition());
		TextView score = (TextView)childLayout.findViewById(R.id.gridTextview);
		String temp = fragment.getActivity().getResources().getString(R.string.choicescore);
		// Removing the choicescore resource text from the trimmed label must leave a plain
		// integer, or parseInt throws NumberFormatException.
		int t = Integer.parseInt(score.getText().toString().trim().replace(temp, ""));
		if (t > fragment.maxScore) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wanttoomore), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			return;
		}
		
		fragment.scoreText = score.getText().toString().trim();
		
		// Same value as the current choice: deselect it and reset score to 0, the value submitted
		// when no reward is chosen.
		if (t == fragment.score) {
			childLayout.setSelected(false);
			fragment.scoreButton.setText(fragment.getString(R.string.wantedvalue));
			fragment.scoreButton.setTextColor(fragment.getResources().getColor(R.color.color_text_dark));
			fragment.scoreText = null;
			fragment.score = 0;
		} else {
			fragment.score = t;
			fragment.scoreButton.setText(fragment.getString(R.string.reward, new Object[]{fragment.scoreText}));
			fragment.scoreButton.setTextColor(fragment.getResources().getColor(R.color.qarewardtext));
		}
		
		dialog.dismiss();
	}
	
}
