/*
 * Runs a search when a recent-key suggestion is picked. It reads the query from the input box, not
 * from the clicked row, and replaces the back stack with the result screen.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

class RecentKeyClickListener2 implements AdapterView.OnItemClickListener
{
	final SearchFragment2 owner;
	
	RecentKeyClickListener2( SearchFragment2 owner )
	{
		this.owner=owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		SearchResultFragment frag = SearchResultFragment.newInstance(1, this.owner.searchInput.getText().toString().trim(),"");
		((BaseFragmentActivity) this.owner.getActivity()).PushFragmentToDetailsWithPopAll(frag);
	}
}
