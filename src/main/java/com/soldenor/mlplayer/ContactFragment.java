/*
 * Shows the contact screen: it inflates the layout, sets the title and back button, hides the
 * right button, and wires the call button to CallButtonClickListener.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class ContactFragment extends BaseFragment 
{
	public static ContactFragment newInstance()
	{
		return new ContactFragment();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Passes false for attachToRoot because the fragment framework attaches the returned view
		// itself.
		return inflater.inflate(R.layout.contact_fragment, container, false);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// Title and header buttons are set after super.onActivityCreated, once the hosting
		// activity exists.
		this.setTitleRes( R.string.contact_us);
		this.initLeftButton();
		this.hideRightButton();
		// The button is looked up through getView(), so the view must exist when this runs.
		Button call = (Button) getView().findViewById(R.id.call);
		call.setOnClickListener(new CallButtonClickListener(this));
	}
}
