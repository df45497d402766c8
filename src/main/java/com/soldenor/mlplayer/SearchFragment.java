/*
 * Search screen showing hot keys as randomly placed, coloured tags across the pages of a
 * ViewPager, plus a search box with recent keys. The type argument picks course, news or Q&A hot
 * keys in populateHotKeys. It also decides whether a search opens a type 3 or a type 2 result
 * screen. Hot keys are requested from the shared CMSearchHotKey only while hotKeysLoaded is false.
 * Both HotKeyUpdateListener and the posted PagerSetupTask call populateHotKeys, which feeds
 * HotKeyPagerAdapter, and its pages call back into createTagView for each tag.
 */
package com.soldenor.mlplayer;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSearch;
import com.soldenor.mlplayer.business.CMSearchHotKey;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

import java.util.ArrayList;
import java.util.Random;

public class SearchFragment extends BaseFragment implements IMCommon.IMUpdateDataListener{
	
	Button searchButton = null;
	AutoCompleteTextView searchInput = null;
	ListView recentList = null;
	
	ViewPagerCustom tagPager = null;
	HotKeyPagerAdapter pagerAdapter = null;
	/**
	 * 1 for course, 2 for news, 3 for Q&A hot keys; read from the arguments in onCreate.
	 */
	int type = 1;
	
	/**
	 * Each tag takes one of these text styles and one of these colours at random.
	 */
	private static final int[] tagTextStyles = {R.style.defaultHotKey, R.style.middleHotKey, R.style.largeHotKey};
	private static final int[] tagTextColors = { R.color.hotkey_purple, R.color.hotkey_blue, R.color.hotkey_cyan, R.color.hotkey_green, 
		R.color.hotkey_orange, R.color.hotkey_pink, R.color.hotkey_red, R.color.hotkey_yellow, R.color.hotkey_lightgreen, R.color.hotkey_gray };
	
	private CMSearchHotKey hotKeyManager;
	/**
	 * Static, so it outlives this fragment; once true, later instances skip the hot-key request.
	 */
	static boolean hotKeysLoaded = false;
	
	@Override
	public void OnUpdateDataProgress(int lParam)
	{
	}
	
	@Override
	public void OnUpdateDataFinish( int lParam)
	{
	}
	
	/**
	 * Shared by every tag view; it runs a search for the tag's text.
	 */
	View.OnClickListener tagClickListener = new TagClickListener(this);
	
	final void populateHotKeys()
	{
		// Items are rebuilt from scratch, so calling this twice does not duplicate tags.
		pagerAdapter.clearItems();
		
		// Any type other than 1, 2 or 3 leaves the adapter empty.
		switch( type )
		{
		case 1:
			{
				int nHotKeyCount = hotKeyManager.GetCourseHotKeyItemCount();
				for( int i = 0; i < nHotKeyCount; i ++ )
					pagerAdapter.addItem( hotKeyManager.GetCourseHotKeyItem(i) );
			}
			break;

		case 2:
			{
				int nHotKeyCount = hotKeyManager.GetNewsHotKeyItemCount();
				for( int i = 0; i < nHotKeyCount; i ++ )
					pagerAdapter.addItem( hotKeyManager.GetNewsHotKeyItem(i) );
			}
			break;
		case 3:
			{
				int nHotKeyCount = hotKeyManager.GetQaHotKeyItemCount();
				for( int i = 0; i < nHotKeyCount; i ++ )
					pagerAdapter.addItem( hotKeyManager.GetQaHotKeyItem(i) );
			}
			break;
		}
		
		pagerAdapter.notifyDataSetChanged();
		// Page 0 is filled directly here. onPageSelected only posts a reload when that page's view
		// already exists.
		pagerAdapter.onPageSelected(0);
	}
	
	/**
	 * Builds one tag for a position within its page and records its rectangle in usedAreas, which
	 * the caller creates fresh for each page.
	 */
	TextView createTagView( String key, int position, SparseArray<Rect> usedAreas )
	{
		Random radom = new Random();
		Rect pagerBound = new Rect();
		// Every placement is computed from the pager's visible size, so the pager must already be
		// laid out.
		tagPager.getLocalVisibleRect(pagerBound);
		
		Rect textBound = new Rect();
		
		TextView tagView = new TextView(getActivity());
		tagView.setPadding(10, 10, 10, 10);
		tagView.setTextAppearance( getActivity(), tagTextStyles[radom.nextInt( tagTextStyles.length )] );
		tagView.setTextColor( getResources().getColor( tagTextColors[radom.nextInt( tagTextColors.length )] ) );
		tagView.setText( key );
		
		tagView.getPaint().getTextBounds(key, 0, key.length(), textBound);
		
		// the tag slides in from the centre of the pager
		int nCenterLeft = (pagerBound.width() - textBound.width())/2;
		int nCenterTop = (pagerBound.height() - textBound.height())/2;
		
		int nMarginLeft = 0;
		int nMarginTop = 0;
		
		boolean bConflict = true;
		// The try budget equals the number of candidate spots. A 720x400 pager and a 120x40 text
		// give 500 x 260 = 130000 tries.
		long nTries = (long)(pagerBound.width() - textBound.width() - 100) * (pagerBound.height() - textBound.height() - 100);
		while( bConflict )
		{
			// Margins fall in [50, size - text - 50). With widths 720 and 120, left is 50 to 549.
			// nextInt throws IllegalArgumentException unless the pager exceeds the text by more
			// than 100 pixels in that direction.
			nMarginLeft = radom.nextInt( pagerBound.width() - textBound.width() - 100 ) + 50;
			nMarginTop = radom.nextInt( pagerBound.height() - textBound.height() - 100 ) + 50;
			
			bConflict = false;
			// The loop ends when a free spot is found, or after as many tries as there are
			// candidate spots, keeping the last spot tried.
			for (int i = 0; i < usedAreas.size(); i++) 
			{
				// SparseArray.get looks up by key, not by index. This works because
				// TagPageLoadTask keys the rectangles 0, 1, 2 in order.
				if (usedAreas.get(i).intersects(nMarginLeft, nMarginTop, nMarginLeft + textBound.width(), nMarginTop + textBound.height()) ) 
				{
					bConflict = true;
					break;
				}
			}
			if( bConflict && --nTries <= 0 )
				break;
		}
		
		// Recorded even when the tries ran out, so later tags on this page test against it too.
		usedAreas.append(position, new Rect(nMarginLeft, nMarginTop, nMarginLeft + textBound.width(), nMarginTop + textBound.height()));
		
		FrameLayout.LayoutParams tvLayoutParams =
			new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The left and top margins put the tag at the chosen spot inside the FrameLayout.
		tvLayoutParams.setMargins(nMarginLeft, nMarginTop, 10, 10);
		tvLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		tagView.setLayoutParams(tvLayoutParams);

		// The start offset is the centre minus the chosen spot. With a centre left of 300 and a
		// margin of 100, the tag starts 200 pixels right of its place.
		tagView.setAnimation(createSlideInAnimation((float)(nCenterLeft - nMarginLeft), (float)(nCenterTop - nMarginTop)));
		
		return tagView;
	}
	
	private static Animation createSlideInAnimation( float posX, float posY )
	{
		// Moves from an absolute pixel offset back to the view's own position over one second,
		// easing in and out.
		Animation animation = new TranslateAnimation(Animation.ABSOLUTE, posX, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, posY, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(1000);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		return animation;
	}
	
	public static SearchFragment newInstance(int type) {
		final SearchFragment searchFragment = new SearchFragment();
		Bundle args = new Bundle();
		// The type travels in the arguments, which onCreate reads back.
		args.putInt("type", type);
		searchFragment.setArguments(args);
		return searchFragment;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		if(args != null) 
			type = args.getInt("type");
		
		pagerAdapter = new HotKeyPagerAdapter( this );
		
		hotKeyManager = CMSearchHotKey.GetInstance();
		// Each new instance replaces the listener on the shared manager, so only the latest
		// fragment is notified.
		hotKeyManager.SetListener( new HotKeyUpdateListener( this ) );

		if( hotKeysLoaded == false )
		{
			hotKeyManager.GetHotKey();
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CMGeneral general = new CMGeneral();
        // When offline the screen is closed and a toast shown, but the setup below still runs.
        if(general.IsOffline())
        {
        	closeScreen();
            Toast.makeText(getActivity(), String.format(getString(R.string.tip_invalid_offline), getString(R.string.search_title)), Toast.LENGTH_SHORT).show();
        }
        setTitleRes(R.string.search_title);
        initLeftButton();
        hideRightButton();

		RadioGroup hotkeyIndicator = (RadioGroup)getView().findViewById(R.id.hotkeyIndicator);
		
		// The search button, input and recent list are looked up in the activity, not in this
		// fragment's view.
		searchButton = (Button)getActivity().findViewById(R.id.buttonSearch);
		searchButton.setOnClickListener(searchClickListener);
		
		recentList = (ListView) getActivity().findViewById(R.id.recentBrowseList);	
		searchInput = (AutoCompleteTextView) getActivity().findViewById(R.id.textSearch);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener3(this));
		
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		tagPager = (ViewPagerCustom) getView().findViewById(R.id.pagerBrowseTag);
		// Adapter setup and hot-key filling are deferred to a later message on the UI thread,
		// through the pager.
		tagPager.post( new PagerSetupTask(this) );
		
		hotkeyIndicator.removeAllViews();
		// One indicator per page, using the page count the adapter has at this moment.
		for( int i = 0; i < pagerAdapter.getCount(); i ++ )
		{
			RadioButton indicator = (RadioButton)LayoutInflater.from(getActivity()).inflate(R.layout.pageindicator_template, null);
			hotkeyIndicator.addView(indicator, i);
		}
    }

	private View.OnClickListener searchClickListener = new SearchButtonClickListener(this);
	
    @Override
    public void onResume() {
        super.onResume();

        // Recent keys are reread on every resume, so keys from searches made meanwhile appear in
        // the dropdown.
        CMSearch search = new CMSearch( this );
		
		ArrayList<String> tmpList = new ArrayList<String>();
		int nItemCount = search.GetRecentKeyCount();
		for( int i = 0; i < nItemCount; i ++ )
			tmpList.add(search.GetRecentKeyItem(i));
		
		RecentKeyAdapter adapter = new RecentKeyAdapter( getActivity(), android.R.layout.simple_dropdown_item_1line, tmpList );	
		searchInput.setAdapter( adapter );

		searchInput.setOnItemClickListener(new RecentKeyClickListener(this));
		
    }
	
    @Override
    public void onDestroyView(){
   	 	super.onDestroyView();
    }
}
