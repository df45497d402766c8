/*
 * Shows one top-level category's child pages in a ViewPager, under a scrollable strip of
 * radio-button tabs. newInstance packs the category index and type string. onCreate reads them
 * back, looks up the category item and creates ChildPagerAdapter. onActivityCreated then wires the
 * pager, builds one tab per child, and sets the title bar. Pager swipes go through onPageSelected,
 * which checks the matching tab and scrolls the strip, using lastPosition as the previous page.
 * Tab checks go through ContentTabCheckedListener back to the pager. An index of -2 hides the
 * strip, uses the type string as the title, and makes page selection load fragment data instead.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soldenor.mlplayer.business.CMCategory;
import com.soldenor.mlplayer.business.CMCategoryItem;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSettings;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

public class ContentFragmentFactory extends BaseFragment implements android.support.v4.view.ViewPager.OnPageChangeListener {
	ChildPagerAdapter pagerAdapter = null;
	CMCategoryItem categoryItem = null;
	/**
	 * Page opened when the view is built and used by the post-layout scroll. Its initial value is
	 * 0.
	 */
	int selectedIndex = 0;
	private String contentType = "";
	ViewPagerCustom viewPager = null;
	/**
	 * Number of tabs to build. It stays 0 when the index is -2, so no tabs are added.
	 */
	private int childCount = 0;
	RadioGroup tabGroup = null;
	HorizontalScrollView tabScrollView = null;
	/**
	 * Previous page index, compared in onPageSelected to choose the scroll direction. onResume
	 * resets it to 0.
	 */
	private int lastPosition = 0;
	int categoryIndex = 0;

	/**
	 * The "index" and "string" keys must match the ones read back in onCreate.
	 */
	public static ContentFragmentFactory newInstance(int index, String type) {
		ContentFragmentFactory fragment = new ContentFragmentFactory();

		Bundle args = new Bundle();
		args.putInt("index", index);
		args.putString("string", type);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_detail, container,
				false);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CMCategory category = CMCategory.GetInstance();

		Bundle arg = getArguments();
		if (null != arg) {
			contentType = arg.getString("string");
			// Without arguments, contentType stays "" and categoryIndex stays 0.
			categoryIndex = arg.getInt("index");
		}

		// -2 表示不对应顶级分类
		if (categoryIndex != -2) {
			// With no top item this returns before pagerAdapter is created and categoryItem stays
			// null; onActivityCreated checks for that first.
			categoryItem = category.GetTopItem(categoryIndex);
			if (null == categoryItem) {
				return;
			}

			// The front child count, not ChildItemCount, sets how many tabs are drawn.
			childCount = categoryItem.FrontChildItemCount();
		}

		// The child fragment manager nests the page fragments inside this fragment.
		pagerAdapter = new ChildPagerAdapter(this, getChildFragmentManager());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Matches the early return in onCreate: no category item means no title and no adapter.
		if (categoryIndex != -2 && categoryItem == null)
			return;

		if (categoryIndex == -2) {
			setTitle2(contentType);
		} else {
			setTitle2(categoryItem.GetTitle());
		}

		tabScrollView = (HorizontalScrollView) getView().findViewById(
				R.id.detail_tab_parent_layout);
		viewPager = (ViewPagerCustom) getView().findViewById(
				R.id.detail_viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(selectedIndex);

		tabGroup = (RadioGroup) getView().findViewById(R.id.detail_tab_group);
		tabGroup.setOnCheckedChangeListener(tabCheckedListener);
		// 宽度
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		if (categoryIndex == -2) {
			tabScrollView.setVisibility(View.GONE);
		}

		// Portrait tab widths depend on the count: one tab takes the full width, two take halves,
		// and three take thirds.
		if (childCount == 1) {
			for (int i = 0; i < childCount; i++) {
				CMCategoryItem child = categoryItem.GetChildItem(i);
				if (child == null)
					continue;
				RadioButton button = (RadioButton) LayoutInflater.from(
						getActivity()).inflate(R.layout.view_tab_bar, tabGroup,
						false);
				if (screenWidth < screenHeight) {
					button.setWidth(screenWidth);
				}
				button.setText(child.GetTitle());
				// The id equals the page index; ContentTabCheckedListener passes it straight to
				// setCurrentItem.
				button.setId(i);
				tabGroup.addView(button);
			}
		} else if (childCount == 2) {
			for (int i = 0; i < childCount; i++) {
				CMCategoryItem child = categoryItem.GetChildItem(i);
				if (child == null)
					continue;
				RadioButton button = (RadioButton) LayoutInflater.from(
						getActivity()).inflate(R.layout.view_tab_bar, tabGroup,
						false);
				if (screenWidth < screenHeight) {
					button.setWidth(screenWidth / 2);
				}
				button.setText(child.GetTitle());
				button.setId(i);
				tabGroup.addView(button);
			}
		} else if (childCount == 3) {
			for (int i = 0; i < childCount; i++) {
				CMCategoryItem child = categoryItem.GetChildItem(i);
				if (child == null)
					continue;
				RadioButton button = (RadioButton) LayoutInflater.from(
						getActivity()).inflate(R.layout.view_tab_bar, tabGroup,
						false);
				if (screenWidth < screenHeight) {
					button.setWidth(screenWidth / 3);
				}
				button.setText(child.GetTitle());
				button.setId(i);
				tabGroup.addView(button);
			}
		} else {
			for (int i = 0; i < childCount; i++) {
				CMCategoryItem child = categoryItem.GetChildItem(i);
				if (child == null)
					continue;
				RadioButton button = (RadioButton) LayoutInflater.from(
						getActivity()).inflate(R.layout.view_tab_bar, tabGroup,
						false);
				// With four or more tabs, titles of up to 4 characters get a quarter of the width.
				// Longer titles get width/2 - width/7. For example, at 1080 that is 270 versus 540
				// - 154 = 386.
				if (screenWidth < screenHeight && child.GetTitle().length() <= 4) {
					button.setWidth(screenWidth / 4);
				}
				if (screenWidth < screenHeight && child.GetTitle().length() > 4) {
					button.setWidth(screenWidth / 2 - screenWidth / 7);
				}
				button.setText(child.GetTitle());
				button.setId(i);
				tabGroup.addView(button);
			}
		}
		// 添加搜索按钮
		if (categoryIndex != -2) {
			showRightButton(R.drawable.image_search_bar);
			super.setRightClickListener(tabClickListener);
		} else {
			initLeftButton();
		}

		// 当选择了第一项后再滚动
		if (selectedIndex == 0) {
			onPageSelected(0);
		} else if (selectedIndex == lastPosition && selectedIndex > 2) {
			// Posting defers the scroll until after layout, when the tab widths have been
			// measured.
			getView().post(new ScrollToCurrentRunnable(this));
		}
	}

	/**
	 * Created at construction, so the listener exists before onActivityCreated attaches it.
	 */
	private RadioGroup.OnCheckedChangeListener tabCheckedListener = new ContentTabCheckedListener(
			this);

	@Override
	public void onPageSelected(int position) {
		if (categoryIndex == -2) {
			// With no top category, the adapter's fragment at selectedIndex (not at position) is
			// asked to load its data.
			AbstractFragment fragment = (AbstractFragment) pagerAdapter
					.getItem(selectedIndex);
			fragment.loadData();
		} else {
			// Forward moves past index 2 scroll the strip right by one tab width. Backward moves
			// that are not into the last two tabs scroll it left. For example, with 6 tabs, going
			// from 4 to 3 gives 3 < 4 and 3 < 4, so the strip scrolls left.
			if (position > 2 && position > lastPosition) {
				View childView = tabGroup.getChildAt(position);
				int offset = childView.getWidth();
				tabScrollView.smoothScrollBy(offset, 0);
			} else if (position < lastPosition && position < childCount - 2) {
				View childView = tabGroup.getChildAt(position);
				int offset = childView.getWidth();
				tabScrollView.smoothScrollBy(-offset, 0);
			}

			int focusability = tabGroup.getDescendantFocusability();
			// Descendant focus is blocked during performClick and then restored, so checking the
			// tab doesn't pull focus onto it.
			tabGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			View tab = tabGroup.getChildAt(position);
			if (tab != null) {
				tab.performClick();
			}
			tabGroup.setDescendantFocusability(focusability);
			lastPosition = position;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (viewPager != null) {
			// The adapter was created in onCreate and outlives the view, so it is detached here
			// and the pager reference is dropped.
			viewPager.setAdapter(null);
			viewPager = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		lastPosition = 0;

		CMGeneral general = new CMGeneral();
		// The push command goes to the overlay only for course content, while online, with the
		// shake setting on. onPause calls shake on the overlay whenever it exists.
		if (contentType.contains("course") && !general.IsOffline()) {
			if (CMMainUI.overlayView != null
					&& CMSettings.GetInstance().GetShake()) {
				CMMainUI.overlayView.sendPushCommand();
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		if (CMMainUI.overlayView != null) {
			CMMainUI.overlayView.shake();
		}
	}

	/**
	 * 
	 * 资源搜索的监听
	 */
	private android.view.View.OnClickListener tabClickListener = new TabClickListener(
			this);
}
