/*
 * Hosts a pager of QA list pages and sets itself up by the "type" argument. Type 0 shows hot
 * questions with a category drop-down title and an ask/my/search popup. Type 1 shows three tabbed
 * pages that use GetMyQuestion, GetMyAnswer and GetMyAttention. Type 2 lists the questions of the
 * category passed in. TabPagerAdapter builds the pages, and onPageSelected keeps currentIndex, the
 * tab group and the pager in step and asks the shown page to load. The package's listener classes
 * read and write its package-private fields, such as currentIndex, type, categoryPopup and
 * selectedCategoryId.
 */
package com.soldenor.mlplayer;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.soldenor.mlplayer.business.CMQACategory;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

import java.util.ArrayList;
import java.util.List;

public class CourseCategoryFragment extends BaseFragment implements android.support.v4.view.ViewPager.OnPageChangeListener {
	private RadioGroup tabGroup = null;
	/**
	 * Index of the page shown in the pager; while tabs are visible it is also the index of the
	 * checked tab.
	 */
	int currentIndex = 0;
	/**
	 * Read from the arguments as 0, 1 or 2; QaListAdapter also handles 3, and QaListFragment sets
	 * it back to 0 after a question is asked.
	 */
	int type = 0;
	/**
	 * Set only for type 2, where QaListAdapter passes it to GetByCategory; it stays empty
	 * otherwise.
	 */
	String category = new String();
	TabPagerAdapter pagerAdapter = null;
	PopupWindow categoryPopup;
	CMQACategory categoryData;
	ViewPagerCustom viewPager = null;
	/**
	 * Category id that QaListAdapter requests when type is 3.
	 */
	String selectedCategoryId;
	CategoryPopupHolder popupHolder = null;
	
	private RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckedListener(this);

    /**
     * The category is stored only when it is non-empty, so for null or "" the key is absent and
     * the later getString returns null.
     */
    public static CourseCategoryFragment newInstance(int type, String category) {
    	CourseCategoryFragment cp = new CourseCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (category != null && category.length() > 0)
        	args.putString("category", category);
        cp.setArguments(args);
        return cp;
    }
    
	@Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageSelected(int position) {
    	// currentIndex is updated first because getItem and the tab click below both index by it.
    	currentIndex = position;

    	// getItem returns the cached page or creates one, so the page exists even before the pager
    	// has added it; its loadData only marks the load as pending and posts it.
    	final AbstractFragment fragment = (AbstractFragment)pagerAdapter.getItem(currentIndex);
    	fragment.loadData();

        if (tabGroup.getVisibility() == View.VISIBLE) {
	        // Descendant focus is blocked while the tab is clicked so the tab button does not take
	        // focus, and the old setting is put back after. The click checks the tab, which fires
	        // TabCheckedListener and moves the pager to the page already shown.
	        int i = tabGroup.getDescendantFocusability();
	        tabGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	        tabGroup.getChildAt(position).performClick();
	    	tabGroup.setDescendantFocusability(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.category_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Built with the child fragment manager in onCreate, before onActivityCreated attaches it
        // to the pager and onPageSelected reads pages from it.
        pagerAdapter = new TabPagerAdapter(this, getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Everything below, including attaching pagerAdapter, runs only when arguments were
        // supplied.
        super.onActivityCreated(savedInstanceState);
        
        tabGroup = (RadioGroup) getView().findViewById(R.id.tabgroup);
        viewPager = (ViewPagerCustom) getView().findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        
        final Bundle args = getArguments();
        if (args != null) {
        	type = args.getInt("type");
        	if (type == 0) {
        		setTitleRes(R.string.qa);
    	        setTitleDrawable(R.drawable.title_drop_down);
    	        setTitleClickListener(new ShowCategoryPopupClickListener(this));
    	        
    			// The right button opens the ask/my/search popup built just below.
    			showRightButton(R.drawable.asksearch_btn);
    			
    			final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.category_helper, null);
    			// An alpha of 230 out of 255 makes the popup background slightly see-through.
    			popupView.getBackground().setAlpha(230);
    			final PopupWindow popup = new PopupWindow(popupView, 
    					LayoutParams.WRAP_CONTENT, 
    					LayoutParams.WRAP_CONTENT);
    			// The popup is outside-touchable and focusable and has a transparent background
    			// drawable, so a tap outside it closes it.
    			popup.setOutsideTouchable(true);
    			popup.setFocusable(true);
    			popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
                setRightClickListener(new CategoryPopupClickListener(this, popup, popupView));
                
                initLeftButton();
    			
                // Type 0 has a single page, so the tabs are hidden.
                tabGroup.setVisibility(View.GONE);
                
                // CourseCategoryUpdateListener, bound to this fragment, replaces any earlier
                // listener, and an update is requested only when no category items are cached.
                categoryData = CMQACategory.GetInstance();
                categoryData.SetListener(new CourseCategoryUpdateListener(this));
                // 取分类条目缓存，为空时更新数据
                if (categoryData.GetItemCount() == 0) 
                	categoryData.UpdateData();
                // The drop-down list is built from the items cached at this moment; if the cache
                // is still empty, it holds only the hot-question entry.
                initCategoryPopup();
        	} else if (type == 1) {
        		// Type 1 has a title but no right-button popup and no category drop-down.
        		setTitleRes(R.string.myquestion);
        		initLeftButton();
        		hideRightButton();
        		
        		// Checking the child at currentIndex fires tabCheckListener, which moves the pager
        		// only when pagerAdapter is set.
        		tabGroup.setVisibility(View.VISIBLE);
        		tabGroup.setOnCheckedChangeListener(tabCheckListener);
        		tabGroup.check(tabGroup.getChildAt(currentIndex).getId());
        	} else if (type == 2) {
        		// Type 2 keeps the single page; QaListAdapter loads it through GetByCategory with
        		// this value.
        		category = args.getString("category");
        	}

            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(currentIndex);
            // When currentIndex is 0 the pager position does not change, so onPageSelected is
            // called by hand to load the first page.
            if (currentIndex == 0)
            	onPageSelected(currentIndex);

            if (tabGroup.getVisibility() == View.VISIBLE) {
    	        int i = tabGroup.getDescendantFocusability();
    	        tabGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    	        tabGroup.getChildAt(currentIndex).performClick();
    	    	tabGroup.setDescendantFocusability(i);
            }
        }
    }
	
	/**
	 * Builds the title drop-down. The first row is the hot-question entry, followed by one trimmed
	 * row per top-level category title.
	 */
	private void initCategoryPopup() {
		popupHolder = new CategoryPopupHolder(this);
		final View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.category_popup_list, null);
		popupView.getBackground().setAlpha(230);
		popupHolder.listView = (ListView)popupView.findViewById(R.id.category_list);
		popupHolder.listView.setDivider(null);

		List<String> list = new ArrayList<String>();
		list.add(getResources().getString(R.string.hotquestion));
		for (int i = 0; i < categoryData.TopItemCount(); i++) {
			list.add(categoryData.GetTopItem(i).GetCategoryTitle().toString().trim());
		}
		
		popupHolder.listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.category_popup_item, R.id.title, list));
		
		int width = getResources().getDimensionPixelSize(R.dimen.category_popup_width);
		int height;
		// With 7 or more rows the popup takes the fixed height dimension and the list scrolls;
		// with fewer rows it wraps its content. For example, 1 hot entry plus 5 categories gives 6
		// rows and a wrap-content height.
		int itemHeightCount = 7;
		if (list.size() >= itemHeightCount) {
			height = getResources().getDimensionPixelSize(R.dimen.category_popup_height);
		} else {
			height = LayoutParams.WRAP_CONTENT;
		}
		categoryPopup = new PopupWindow(popupView, width, height);
		categoryPopup.setOutsideTouchable(true);
		categoryPopup.setFocusable(true);
		categoryPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// Keeps the soft keyboard hidden while the focusable popup shows.
		categoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The dismiss and item-click listeners both receive this fragment and act through its
		// fields.
		categoryPopup.setOnDismissListener(new CourseCategoryPopupDismissListener(this));
		
		popupHolder.listView.setOnItemClickListener(new CourseCategoryItemClickListener(this));
        
	}
	
	@Override
    public void onDestroyView() {
		super.onDestroyView();
		// The pages are detached from the pager and categoryData is cancelled. pagerAdapter and
		// its cached pages stay with the fragment.
		if (viewPager != null) {
			viewPager.setAdapter(null);
			viewPager = null;
		}
		
		if (categoryData != null)
			categoryData.Cancel();
	}

}
