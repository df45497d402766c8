/*
 * Dropdown listener for recent search keys. When a key is picked, the search box text becomes the
 * keyword, the box is cleared, and a result screen is pushed with PushFragmentToDetailsWithPopAll.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

class RecentKeyClickListener implements AdapterView.OnItemClickListener
{
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {

		SearchResultFragment searchFragment = null;
		// Type 3 opens a type 3 result screen and every other type opens type 2. Unlike the search
		// button, an empty box is not checked here.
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
	
	final SearchFragment owner;
	
	RecentKeyClickListener( SearchFragment fragment )
    {
    	super();
    	this.owner = fragment;
    }
	
}
