/*
 * Keyboard action handler for the search box that runs the same flow as the search button. It
 * hides the keyboard, rejects blank input with a toast, and otherwise pushes a result screen for
 * the trimmed text.
 */
package com.soldenor.mlplayer;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener3 implements TextView.OnEditorActionListener 
{
	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) 
	{
		
		// Every action id and key event is handled the same way; the arguments are never read.
		CMGlobal.HideIME(this.owner.getActivity(), this.owner.searchInput);

		if(this.owner.searchInput.getText().toString().trim().length()==0)
		{
			Toast.makeText(this.owner.getActivity(), this.owner.getString(R.string.key_none_input), Toast.LENGTH_SHORT).show();
		}
		else
		{
			SearchResultFragment searchFragment = null;
			// Type 3 opens a type 3 result screen and every other type opens type 2.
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
		
		// Always true, so the editor action is consumed even when only the toast was shown.
		return true;
	}
	
	final SearchFragment owner;
	
    SearchEditorActionListener3( SearchFragment fragment )
    {
    	super();
    	this.owner = fragment;
    }
	
}
