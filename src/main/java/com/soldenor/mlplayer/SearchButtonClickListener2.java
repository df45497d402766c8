/*
 * Hides the keyboard, then rejects a blank query with a toast or opens a SearchResultFragment for
 * the trimmed text. The result screen replaces the back stack.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class SearchButtonClickListener2 implements View.OnClickListener 
{
	final SearchFragment2 owner;
	
	SearchButtonClickListener2( SearchFragment2 owner )
	{
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v)
	{
		CMGlobal.HideIME(owner.getActivity(), owner.searchInput);

		// The text is trimmed first, so input made only of spaces counts as empty.
		if ( ((String)owner.searchInput.getText().toString().trim()).length() == 0 )
		{
			Toast.makeText(owner.getActivity(), owner.getString(R.string.search_is_empty), Toast.LENGTH_SHORT).show();
		}
		else
		{
			SearchResultFragment frag = SearchResultFragment.newInstance(1, owner.searchInput.getText().toString().trim(),"");
			// The query is read into the fragment before the box is cleared, so clearing it does
			// not change the search.
			owner.searchInput.setText("");
			((BaseFragmentActivity) owner.getActivity()).PushFragmentToDetailsWithPopAll(frag);
		}
	}
}
