/*
 * Shake screen: a ShakeDetector, made only when CMGeneral reports the app online, is registered
 * while the fragment is resumed and passes shakes to ShakeAnimListener. That listener animates
 * topPanel and bottomPanel, then opens SettingsFragment2 through ShakeFadeRunnable and
 * ShowDetailsRunnable, all of which read the panels and animations straight from this fragment's
 * fields. CMShake reports its data through OnUpdateDataFinish, which opens the first item it
 * returns.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMShake;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.ui.ShakeDetector;

public class ShakeFragment extends BaseFragment implements IMCommon.IMUpdateDataListener 
{
	CMShake shake = new CMShake(this);		
    LinearLayout topPanel;
	LinearLayout bottomPanel;
    Animation topInAnim;
    Animation bottomInAnim;
	Animation topOutAnim;
    Animation bottomOutAnim;
    /**
     * Stays null when offline, so the lifecycle methods check it before use.
     */
    ShakeDetector loadingDialog;
	
    
    public static ShakeFragment newInstance() 
    {
    	ShakeFragment f = new ShakeFragment();
        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
      return inflater.inflate(R.layout.mcmshake, container, false);
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		setTitleRes(R.string.ymove);
		
		initLeftButton();
		hideRightButton();
		
		// Fill-after keeps each panel at its animation's end position, because view animations
		// move a panel's drawing without changing its layout.
		topInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.y_translate_down);
		topInAnim.setFillAfter(true);
		
		bottomInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.y_translate_up);
		bottomInAnim.setFillAfter(true);
		
		topOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.y_translate_one);
		topOutAnim.setFillAfter(true);
		
		bottomOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.y_translate_two);
		bottomOutAnim.setFillAfter(true);

		topPanel = (LinearLayout) getView().findViewById(R.id.shake_panel_top);
		bottomPanel = (LinearLayout) getView().findViewById(R.id.shake_panel_bottom);
		
		CMGeneral general = new CMGeneral();
		if(general.IsOffline() == false)
		{
			loadingDialog = new ShakeDetector(getActivity());
			loadingDialog.setShakeListener(new ShakeAnimListener(this));					
		}		
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		if(loadingDialog != null)
		{
			loadingDialog.register();
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		
		if(loadingDialog != null)
		{
			loadingDialog.unregister();
		}
		
		if(shake != null)
		{
			shake.Cancel();
		}
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		
		if(loadingDialog != null)
		{
			loadingDialog.unregister();
		}
	}
	
	@Override	
	public void OnUpdateDataFinish(int code) 
	{
		// Codes 0 and 4 are both handled as a finished load: detection stops, and the first item
		// is opened with NavgateItem if GetItem(0) fills one, otherwise a toast is shown.
		if(code == 0 || code == 4)
		{
			TBrowserItem item = new TBrowserItem();
			
			loadingDialog.unregister();
			if(shake.GetItem(0, item))
			{
				CMGlobal.getInstance().NavgateItem(getActivity(), item, -2);
			}
			else
			{
				Toast.makeText(getActivity(), getString(R.string.courseyaop), Toast.LENGTH_SHORT).show();
			}
		}		
	}
	
	@Override
	public void OnUpdateDataProgress(int width) 
	{

	}	
}
