/*
 * Pager adapter that splits hot-key strings into pages of eight. Each page is an empty FrameLayout
 * tagged with its index. The page is filled by a TagPageLoadTask posted to the page itself, so
 * tags are laid out by the fragment's createTagView after the current pass. Selecting a page finds
 * the page by its tag and posts the same task again.
 */
package com.soldenor.mlplayer;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

class HotKeyPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener 
{
	ArrayList<String> items = new ArrayList<String>();
	int position = 0;
	
	public void addItem( String s )
	{
		items.add(s);
	}
	
	public void clearItems()
	{
		items.clear();
	}
	
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the view and its key object are the
        // same.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup vg, int tabIndex) {
    		    	
    	FrameLayout hotKeyContainer = new FrameLayout(this.fragment.getActivity());
	    hotKeyContainer.setLayoutParams( new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	    
	    // onPageSelected uses this tag to find the page again with findViewWithTag.
	    hotKeyContainer.setTag(tabIndex);
	    
	    ViewPager pgGroup = (ViewPager) vg;
	    pgGroup.addView(hotKeyContainer);   
	    // Deferred so the container is already in the pager when its tags are measured and placed.
	    hotKeyContainer.post( new TagPageLoadTask( this, hotKeyContainer, tabIndex ) );
	    
	    return hotKeyContainer;
    }
    
    @Override
    public void destroyItem(ViewGroup vg, int tabIndex, Object obj) {
    	ViewPager pgGroup = (ViewPager) vg;
        pgGroup.removeView((View) obj);
    }
    
    @Override
    public int getCount() {
    	// This is a ceiling division: 17 items give 2 full pages plus 1 partial, so 3 pages, and
    	// no items give 0 pages.
    	int pagerCount = items.size()/8 + (items.size()%8 > 0?1:0);
        return pagerCount;
    }

    @Override
	public void onPageScrollStateChanged(int position) {
	}
    
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}
	
	// fills the page with its hot keys once the page view exists
	@Override
	public void onPageSelected(int position) {
		// A page not yet instantiated is skipped; it fills itself once instantiated.
		FrameLayout pagerContent = (FrameLayout)this.fragment.tagPager.findViewWithTag(position);
		if( pagerContent != null )
		{
			// Reposting clears the page and places its tags again, at new random spots.
			pagerContent.post( new TagPageLoadTask( this, pagerContent, position ) );
		}
	}
    
    HotKeyPagerAdapter( SearchFragment fragment )
    {
    	super();
    	this.fragment = fragment;
    }
    
    final SearchFragment fragment;
}
