/*
 * Hosts a pager of CourseInfoPage fragments for one course, plus the comment, favorite and
 * download buttons those pages configure. model and the course id come from the arguments in
 * onCreate. When a page is selected, onPageSelected asks it to load data. Selecting the item that
 * is already current fires no change, so onActivityCreated calls onPageSelected itself for index
 * 0. The descriptionVisible flag is shared by the pages' description toggles.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMContenthandler;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

public class CourseTabFragment extends BaseFragment implements android.support.v4.view.ViewPager.OnPageChangeListener {

    private ViewPagerCustom viewPager = null;
    private ClassPagerAdapter pagerAdapter = null;

    boolean descriptionVisible = true;
    CMContenthandler contentHandler = null;

    // title
    private TextView titleView2;

    int currentIndex = 0;
    /**
     * Sent as the request id when a CourseInfoPage sends its pending request from
     * onActivityCreated.
     */
    String courseId = "";

    Button commentButton;
    Button favoriteButton;
    Button downloadButton;

    /**
     * Compared with 0 and 1 by CourseInfoPage to choose how it registers listeners and when it
     * loads.
     */
    int model = 0;

    public static CourseTabFragment newInstance(int index, String id, int model) {
        CourseTabFragment f = new CourseTabFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("id", id);
        args.putInt("model", model);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coursetab, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
        {
            model = args.getInt("model");
            courseId = args.getString("id");
        }
        // The pager adapter is built here, before the view exists, so onActivityCreated can attach
        // it.
        pagerAdapter = new ClassPagerAdapter(this, getChildFragmentManager());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView2 = (TextView)getView().findViewById(R.id.text2);
        titleView2.setText(R.string.text_coursetab);

        commentButton = (Button)getView().findViewById(R.id.comment);
        favoriteButton = (Button)getView().findViewById(R.id.favorite);
        downloadButton = (Button)getView().findViewById(R.id.download);

        CMGeneral g = new CMGeneral();
        // Offline disables comment and download here, and CourseInfoPage repeats this in loadData.
        // bindCourseInfo later sets both buttons enabled from the class item's flags.
        if (g.IsOffline())
        {
            commentButton.setEnabled(false);
            downloadButton.setEnabled(false);
        }

        viewPager = (ViewPagerCustom)getView().findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);

        if (currentIndex == 0) {
            // 如果已选择第一项，页面切换不会触发，需要手工刷新所选页面
            onPageSelected(currentIndex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (contentHandler != null) {
            contentHandler.Cancel();
        }

        // The adapter is detached and the pager reference dropped, since onActivityCreated finds
        // and attaches them again for a new view.
        if (viewPager != null)
        {
            viewPager.setAdapter(null);
            viewPager = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        currentIndex = arg0;
        CourseInfoPage page = (CourseInfoPage)pagerAdapter.getItem(arg0);
        page.loadData();
    }
}
