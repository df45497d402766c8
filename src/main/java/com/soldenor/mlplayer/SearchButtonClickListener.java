/*
 * Search button handler. It hides the keyboard and rejects blank input with a toast. Otherwise it
 * builds a result screen from the trimmed text, clears the box and pushes the screen with
 * PushFragmentToDetailsWithPopAll.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class SearchButtonClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		CMGlobal.HideIME(this.owner.getActivity(), this.owner.searchInput);
		// Whitespace-only input counts as empty and only shows the toast.
		if( this.owner.searchInput.getText().toString().trim().length() == 0 )
		{
			Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.key_none_input), Toast.LENGTH_SHORT).show();
		}
		else
		{
			SearchResultFragment searchFragment = null;
			// Type 3 opens a type 3 result screen and every other type opens type 2. The input is
			// cleared before the push.
			if( this.owner.type == 3 )
			{
				searchFragment = SearchResultFragment.newInstance(3, this.owner.searchInput.getText().toString().trim(), "");
				this.owner.searchInput.setText("");
			}
			else
			{
				searchFragment = SearchResultFragment.newInstance(2, this.owner.searchInput.getText().toString().trim(), "");
				this.owner.searchInput.setText("");
			}
			((BaseFragmentActivity)this.owner.getActivity()).PushFragmentToDetailsWithPopAll(searchFragment);
		}
	}
	
	final SearchFragment owner;
	
	SearchButtonClickListener( SearchFragment fragment )
    {
    	super();
    	this.owner = fragment;
    }
};
