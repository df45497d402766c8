/*
 * Hosts a radio-button tab row and a two-page pager for one top-level category, and keeps the
 * selected tab and page in step. onCreate resolves the category from the "index" argument and
 * builds the adapter that onActivityCreated attaches. selectedIndex is shared with
 * CategoryTabListener, which moves the pager when a tab is checked, while onPageSelected loads the
 * page's data and checks the page's tab.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.soldenor.mlplayer.business.CMCategory;
import com.soldenor.mlplayer.business.CMCategoryItem;
import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

public class CategoryPagerFragment extends BaseFragment implements android.support.v4.view.ViewPager.OnPageChangeListener {

	int selectedIndex = 0;
	private CategoryPagerAdapter pagerAdapter = null;
	private CMCategoryItem categoryItem = null;
	private CMMyInfo myInfo;
	private RadioGroup tabGroup = null;
	ViewPagerCustom viewPager = null;

	public CategoryPagerFragment(){
		
	}
	
	/**
	 * Writes the type into the caller's bundle under "index" and then uses that same bundle as the
	 * arguments, so the bundle must not be null.
	 */
	public static CategoryPagerFragment newInstance(int type, Bundle bundle) {
		CategoryPagerFragment f = new CategoryPagerFragment();
		bundle.putInt("index", type);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.category_pager_frag, container, false);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Asks the newly shown page's fragment to load its data; the cast requires every page to
		// be an AbstractFragment.
		selectedIndex = position;
		((AbstractFragment) pagerAdapter.getItem(selectedIndex)).loadData();

		// Block descendant focus while the matching tab is clicked
		int lastDescendantFocusability = tabGroup.getDescendantFocusability();
		tabGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabGroup.getChildAt(position).performClick();
		// Restores the saved mode so the block lasts for this one click only. If the tab was not
		// already checked, checking it makes CategoryTabListener set the pager to this same page.
		tabGroup.setDescendantFocusability(lastDescendantFocusability);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Falls back to the examcenter string when no category item was found or its title is
		// empty.
		if(categoryItem == null||categoryItem.GetTitle().equals("")){
			setTitle2(getString(R.string.examcenter));
		}else{
			setTitle2(categoryItem.GetTitle());
		}
		
		if (myInfo == null) {
			myInfo = CMMyInfo.GetInstance();
		}
		
		this.hideLeftButton();

		tabGroup = ((RadioGroup) getView().findViewById(R.id.category_tabs));
		tabGroup.setOnCheckedChangeListener(new CategoryTabListener(this));

		viewPager = (ViewPagerCustom) getView().findViewById(R.id.category_pager);
		viewPager.setOnPageChangeListener(this);
		// pagerAdapter is created in onCreate, which must run before this.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(selectedIndex);

		// ViewPager reports a selection only when the index changes, and a new pager already sits
		// on page 0, so page 0 gets its data load through this direct call.
		if (selectedIndex == 0) {
			onPageSelected(selectedIndex);
		}

		int lastDescendantFocusability = tabGroup.getDescendantFocusability();
		tabGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		tabGroup.getChildAt(selectedIndex).performClick();
		tabGroup.setDescendantFocusability(lastDescendantFocusability);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The arguments must be set, as newInstance does; the index picks the top-level category
		// item.
		int index = getArguments().getInt("index");
		categoryItem = CMCategory.GetInstance().GetTopItem(index);
		pagerAdapter = new CategoryPagerAdapter(this, getChildFragmentManager());
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (viewPager != null) {
			viewPager.setAdapter(null);
			viewPager = null;
		}
		if (myInfo != null)
			myInfo.Cancel();
		tabGroup = null;
	}
}
