/*
 * Fragment base class that loads its data lazily and can send title-bar button calls to another
 * BaseFragment. Each button method uses the delegate when the constructor was given one, and
 * otherwise uses the inherited BaseFragment behaviour. Subclasses implement loadData, which runs
 * only once the fragment is both created and visible. If it is already created when shown,
 * loadData runs at once in setUserVisibleHint; if it is shown first, loadData waits for the next
 * onResume.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.View;

public  abstract class AbstractFragment extends BaseFragment{
	

	private BaseFragment delegate;
	
	private  Boolean created=false;
	/**
	 * Set each time the fragment becomes visible. When the fragment is not yet created, onResume
	 * later runs loadData and clears the flag.
	 */
	private  Boolean loadPending=false;
	public AbstractFragment(){}
	
	/**
	 * The no-argument constructor leaves the delegate null, so every button call goes to the
	 * inherited BaseFragment code.
	 */
	public AbstractFragment(BaseFragment mlvfrgm)
	{
		delegate=mlvfrgm;
	}

	@Override
	public void initLeftButton(){
		if(delegate!=null) delegate.initLeftButton();
		else super.initLeftButton();
	};
	
	@Override
	public void hideLeftButton()
	{
		if(delegate!=null) delegate.hideLeftButton();
		else super.hideLeftButton();
	}
	
	@Override
	public void hideRightButton(){
		if(delegate!=null) delegate.hideRightButton();
		else super.hideRightButton();
	};
	
	public abstract void loadData();
	
	
	@Override
	public void setLeftClickListener(View.OnClickListener mlvlsn)
	{
		if(delegate!=null) delegate.setLeftClickListener(mlvlsn);
		else super.setLeftClickListener(mlvlsn);
	}
	
	@Override
	public void setRightClickListener(View.OnClickListener mlvlsn)
	{
		
		if(delegate!=null) delegate.setRightClickListener(mlvlsn);
		else super.setRightClickListener(mlvlsn);
	}
	
	
	@Override
	public  void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	   created=true;
	}

	// Loading is deferred until the fragment is both visible and created
	@Override
	public  void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			loadPending=true;
			if(created){
				
				loadData();
				loadPending=false;
			}
		}
	}

	@Override
	public void showLeftButton(int imgId){
		if(delegate!=null) delegate.showLeftButton(imgId);
		else  super.showLeftButton(imgId);
	};
	
	@Override
	public void showRightButton(int imgId){
		if(delegate!=null) delegate.showRightButton(imgId);
		else  super.showRightButton(imgId);
	};
	
	@Override
	public void onResume(){
		super.onResume();

	     if(loadPending){
			loadData();
			loadPending=false;
	      }
	}

}
