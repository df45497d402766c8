/*
 * Handles the keyboard action on the search box the same way as the search button. It hides the
 * soft keyboard, rejects a blank query with a toast, or clears the box and replaces the back stack
 * with a SearchResultFragment for the trimmed text.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener4 implements TextView.OnEditorActionListener
{
	final SearchFragment2 owner;
	
	SearchEditorActionListener4( SearchFragment2 owner )
	{
		this.owner=owner;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) 
	{
		InputMethodManager imm = (InputMethodManager) this.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the empty check, so it closes even when the query is
		// rejected.
		imm.hideSoftInputFromWindow(this.owner.searchInput.getWindowToken(), InputMethodManager.SHOW_FORCED);

		// Runs for any actionId, so every editor action on this box triggers a search attempt.
		if ( ((String)this.owner.searchInput.getText().toString().trim()).length() == 0 )
		{
			Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.search_is_empty), Toast.LENGTH_SHORT).show();
		}
		else 
		{
			SearchResultFragment frag = SearchResultFragment.newInstance(1, this.owner.searchInput.getText().toString().trim(),"");
			this.owner.searchInput.setText("");
			((BaseFragmentActivity) this.owner.getActivity()).PushFragmentToDetailsWithPopAll(frag);
		}

		// Returning true marks the action as handled in every case, including the empty-query
		// toast.
		return true;
	}
}
