/*
 * Drives a browser list whose header is an image carousel with a radio-button indicator and a
 * title line. bindHeaderView finds the header's pager, title and indicator views, and sizes the
 * pager. refreshHeads rebuilds the carousel and its indicator buttons from contentHandler's head
 * items. onPageSelected then keeps the indicator and title in step as the user swipes.
 * navigateItem routes item taps, while hasMore and loadMore page through the list by treating
 * contentHandler as a CMBrowser. bindHeaderView has to run before refreshHeads or onPageSelected,
 * because both use the views it stores.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMBrowser;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

public class BrowserPagerFragmentAdapter extends BrowserBaseAdapter implements android.support.v4.view.ViewPager.OnPageChangeListener {
	
	private int lastPage = -1;
	
	View headerView = null;
	ViewPagerCustom headerPager = null;
	TextView titleView = null;
	RadioGroup indicatorGroup = null;
	String type = new String();
	/**
	 * Page shown in the header carousel. refreshHeads reuses it, so a rebuild returns to the same
	 * page and title.
	 */
	int selectedIndex = 0;

	Animation[] animations = new Animation[4];
	
	public BrowserPagerFragmentAdapter(Context context, String type) {
		super(context, type);
		this.type = type;
		
		animations[0] = AnimationUtils.loadAnimation(context, R.anim.fade_in);
		animations[1] = AnimationUtils.loadAnimation(context, R.anim.puddle_loading_in);
		animations[2] = AnimationUtils.loadAnimation(context, R.anim.scale_in);
		animations[3] = AnimationUtils.loadAnimation(context, R.anim.sculpture_loading_in);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * A null header, or a header without the v_ad view, clears every header field. refreshHeads
	 * then does nothing, because both of its branches require headerView.
	 */
	public void bindHeaderView(View headerView2) {
		if (headerView2 != null) {
			headerView = headerView2.findViewById(R.id.v_ad);
			if (headerView != null) {
				headerPager = (ViewPagerCustom) headerView.findViewById(R.id.vp_ad);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerPager.getLayoutParams();
				// Gives the carousel a 32:17 aspect from the screen width, using integer division.
				// For example, a width of 1080 gives 1080*17/32 = 573.
				layoutParams.height = CMGlobal.mWidth * 17 / 32;
				headerPager.setLayoutParams(layoutParams);
				titleView = (TextView) headerView.findViewById(R.id.tv_ad_title);
				indicatorGroup = (RadioGroup) headerView.findViewById(R.id.rg_ad_indicator);
			} else {
				headerPager = null;
				titleView = null;
				indicatorGroup = null;
			}
		} else {
			headerView = null;
			headerPager = null;
			titleView = null;
			indicatorGroup = null;
		}
	}
	
	@Override
	public void navigateItem (TBrowserItem item) {
		CMGlobal.getInstance().mBrowserUIData.contentHandler = contentHandler;
		
		// Only course items with model 0 open CourseTabFragment, after the handler and item are
		// stored in the shared UI data. The inflater's context must be a BaseFragmentActivity.
		// The footer row's null item goes on to NavgateItem, which ignores it.
		if (item != null && item.GetFlag().equals("course") && item.GetModel() == 0) {
			CMGlobal.getInstance().mBrowserUIData.contentHandler = contentHandler;
			CMGlobal.getInstance().mBrowserUIData.item = item;
			CourseTabFragment fragment = CourseTabFragment.newInstance(-1, item.GetID(), item.GetModel());
			((BaseFragmentActivity) inflater.getContext()).PushFragmentToDetails(fragment);
		} else {
			CMGlobal.getInstance().NavgateItem(inflater.getContext(), item, -1);
		}
	}

	@Override
	public boolean hasMore() {
		// Returns false when there is no handler, otherwise the opposite of IsEnd. The cast
		// requires contentHandler to be a CMBrowser.
		CMBrowser browser = (CMBrowser) contentHandler;
		if (browser != null) {
			return !browser.IsEnd();
		}
		
		return false;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void loadMore() {
		if (hasMore()) {
			CMBrowser browser = (CMBrowser) contentHandler;
			boolean isSuccess = browser.RequestMore();
			// loading is set only when the request was accepted.
			if (isSuccess) {
				loading = true;
				// Redraws the list so it reflects the loading flag just set.
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPageSelected(int ind) {
		// Clicking the radio button at the page index checks it within its group. The title is
		// then re-read from the head item at that index. The group must hold at least ind + 1
		// buttons, as built by refreshHeads.
		selectedIndex = ind;
		indicatorGroup.getChildAt(selectedIndex).performClick();
		TBrowserItem item = new TBrowserItem();
		contentHandler.GetHeadItem(selectedIndex, item);
		titleView.setText(item.GetTitle());
	}

	public void refreshHeads() {
		if (null == contentHandler) {
			return;
		}
		
		// With zero head items, or with no bound header, the carousel is not rebuilt.
		int count = contentHandler.GetHeadItemCount();
		if (count > 0 && headerView != null) {
			headerView.setVisibility(View.VISIBLE);
			// Each refresh builds a new image adapter, filled with one image URL per head item.
			ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
			// Clears the old indicators so that repeated refreshes don't stack duplicate buttons.
			indicatorGroup.removeAllViews();
			for (int i = 0; i < count; i++) {
				TBrowserItem item = new TBrowserItem();
				contentHandler.GetHeadItem(i, item);
				pagerAdapter.addUrl(item.GetImage());

				RadioButton button = (RadioButton)inflater.inflate(R.layout.view_indicator, null);
				// Inserting at index i keeps indicator order equal to page order, which
				// onPageSelected relies on.
				indicatorGroup.addView(button, i);
				if (selectedIndex == i) {
					// Shows the title of the remembered page while the list is built, before the
					// pager is attached.
					titleView.setText(item.GetTitle());
				}
			}

			headerPager.setAdapter(pagerAdapter);
			headerPager.setOnPageChangeListener (this);
			// Restores the remembered page and checks its indicator.
			headerPager.setCurrentItem(selectedIndex);
			indicatorGroup.getChildAt(selectedIndex).performClick();
		} else if (headerView != null) {
			// Hides the whole header when there are no head items.
			headerView.setVisibility(View.GONE);
		}
	}
}
