/*
 * Runs the main tabbed screen that follows login. onCreate sends the user back to login if not
 * logged in; otherwise it builds the tab bar from CMCategory's top items and clicks the first tab.
 * selectTab swaps fragments by tag, and getFragmentFor creates one cached fragment per content
 * type on first use. Back presses at the root need a second press within two seconds to exit.
 * Pending push commands are dispatched from onStart.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.soldenor.mlplayer.business.CMCategory;
import com.soldenor.mlplayer.business.CMCategoryItem;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMGetNewContent;
import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.business.CMShake;
import com.soldenor.mlplayer.business.CMSurveyList;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.phone.PushUtils;
import com.soldenor.mlplayer.ui.OverlayView;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CMMainUI extends BaseFragmentActivity implements
        cn.jpush.android.api.TagAliasCallback,
        IMUpdateDataListener {

    /**
     * Static, so it is shared by every instance of this activity. It is created in onCreate only
     * when not offline and is dismissed in both onPause and onStop.
     */
    static OverlayView overlayView;


    /**
     * Asks the runtime to collect garbage after each tab switch; the JVM may ignore the request,
     * and the caller argument is not consulted.
     */
    public static void collectGarbage(Class caller) {
        Runtime.getRuntime()
                .gc();
    }


    /**
     * For a container id of 100 and type "news" this gives "main:content:100:news", so each type
     * maps to at most one tagged fragment in the manager.
     */
    private static String buildContentTag(int page, String type) {
        return "main:content:" + page + ":" + type;
    }

    LinearLayout leftPanel;
    LinearLayout rightPanel;
    LinearLayout bottomPanel;
    Animation tabSlideInRight;
    Animation tabSlideOutLeft;
    Animation tabSlideInLeft;
    Animation tabSlideOutRight;
    ImageView examBadge;

    private RadioGroup tabGroup = null;
    private CompoundButton menuToggle = null;
    private Fragment currentFragment = null;
    private Fragment newsFragment = null;
    private Fragment courseFragment = null;
    private Fragment examFragment = null;
    private Fragment imFragment = null;
    private Fragment myCenterFragment = null;
    private Fragment appFragment = null;
    private Fragment defaultFragment = null;


    int selectedIndex = 0;
    /**
     * Built with this activity when the instance is created; its Cancel is called from onPause.
     */
    CMShake shake = new CMShake(this);


    private String currentType = "";

    /**
     * Set true by the first back press and checked by the second. The MainResetFlagTask scheduled
     * 2000 ms later is given this activity.
     */
    Boolean exitPending = false;

    /**
     * PopFragments runs first on every call. If index is -1 or GetTopItem returns null, nothing
     * else changes and false is returned, so the settings branch of getFragmentFor is never
     * reached from here. On success the menu toggle is unchecked, searchFlag takes the item type,
     * and the fragment for that type is shown or added.
     */
    boolean selectTab(int index) {
        boolean ret = false;
        PopFragments();
        CMCategory ca = CMCategory.GetInstance();
        CMCategoryItem ti = null;
        if (index != -1)
            ti = ca.GetTopItem(index);
        if (ti != null) {

            if (menuToggle != null) {
                if (menuToggle.isChecked())
                    menuToggle.setChecked(false);
            }

            CMGlobal md = CMGlobal.getInstance();
            String type = new String();
            if (ti == null) {

                type = "setting";
            } else {

                type = ti.GetType();

            }
            md.mBrowserUIData.searchFlag = type;

            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();

            String tag = buildContentTag(R.id.fragment_container, type);
            Fragment f = fm.findFragmentByTag(tag);
            // fade transition
            ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);

            // The current fragment is hidden only when switching to a different one, so
            // reselecting the same tab just shows it again.
            if (f != currentFragment && currentFragment != null)
                ft.hide(currentFragment);
            if (f != null)
                ft.show(f);
            else {
                // getFragmentFor returns null for a type that matches no branch. In that case
                // nothing is added, currentFragment becomes null, and the next switch has nothing
                // to hide.
                f = getFragmentFor(index, type);
                if (f != null)
                    ft.add(R.id.fragment_container, f, tag);

            }
            currentFragment = f;
            // commitAllowingStateLoss lets the switch happen even after state has been saved.
            // executePendingTransactions applies it at once, so the next findFragmentByTag already
            // sees a fragment added here.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();

            collectGarbage(getClass());
            ret = true;
        }
        return ret;
    }

    /**
     * Matching uses contains and stops at the first branch that hits, so a type such as "appnews"
     * is treated as app. Each fragment is cached in its own field, so later calls return the same
     * instance whatever index they pass. "im" and "qa" share imFragment.
     */
    public Fragment getFragmentFor(int index, String type) {
        Fragment f = null;
        if (index == -1) {
            if (defaultFragment == null) {
                defaultFragment = SettingsFragment.newInstance();
            }
            f = defaultFragment;
        } else if (type.contains("app")) {

            // Opening the app tab hides the badge that OnUpdateDataFinish shows.
            appBadge.setVisibility(View.GONE);
            if (appFragment == null) {
                appFragment = AppFragmentFactory.newInstance(index);
            }
            f = appFragment;
        } else if (type.contains("im")) {

            if (imFragment == null) {
                imFragment = CourseCategoryFragment.newInstance(0, null);
            }
            f = imFragment;
        } else if (type.contains("news")) {
            if (newsFragment == null) {
                newsFragment = ContentFragmentFactory.newInstance(index, "news");
            }
            f = newsFragment;
        } else if (type.contains("course")) {
            if (courseFragment == null) {
                courseFragment = ContentFragmentFactory.newInstance(index, "course");
            }
            f = courseFragment;
        } else if (type.contains("exam")) {

            examBadge.setVisibility(View.GONE);
            if (examFragment == null) {
                examFragment = CategoryPagerFragment.newInstance(index, new Bundle());
            }
            f = examFragment;
        } else if (type.contains("qa")) {
            if (imFragment == null) {
                imFragment = CourseCategoryFragment.newInstance(0, null);
            }
            f = imFragment;
        } else if (type.contains("mycenter")) {
            if (myCenterFragment == null) {
                myCenterFragment = ProfileFragment.newInstance(index);
            }
            f = myCenterFragment;
        }
        return f;
    }

    @Override
    public void gotResult(int arg0, String arg1, Set arg2) {

    }

    /**
     * The ret value is ignored; the app badge is shown whenever surveyList holds at least one
     * item, and nothing here hides it again.
     */
    @Override
    public void OnUpdateDataFinish(int ret) {
        // app内更新数据完成回调
        if (surveyList.GetItemCount() != 0) {
            appBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnUpdateDataProgress(int percent) {
        // app内更新数据进度回调

    }

    private RadioGroup.OnCheckedChangeListener tabCheckListener = new MainTabCheckedListener(this);

    private CMSurveyList surveyList = null;

    private ImageView appBadge = null;


    /**
     * The pattern allows CJK ideographs U+4E00 to U+9FA5, ASCII digits and letters, underscore and
     * hyphen. Because of {0,} the empty string matches, "abc_1" passes and "a b" fails on the
     * space.
     */
    public boolean isValidName(String s) {
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa50-9a-zA-Z_-]{0,}$");
        Matcher m = pattern.matcher(s);

        return m.matches();
    }

    /**
     * Fragment back-stack entries are popped first; the exit logic applies only once the stack is
     * empty.
     */
    @Override
    public void onBackPressed() {

        int num = getSupportFragmentManager().getBackStackEntryCount();
        if (num > 0)
            super.onBackPressed();
        else {
            handleBackPress();

        }

    }

    /**
     * The first press shows a toast and schedules MainResetFlagTask on a new Timer after 2000 ms.
     * A second press while exitPending is still true calls CMGlobal Exit.
     */
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, getString(R.string.tip_exit), Toast.LENGTH_SHORT)
                    .show();
            Timer timer = new Timer();
            TimerTask task = new MainResetFlagTask(this);
            timer.schedule(task, 2000);
        } else
            CMGlobal.getInstance()
                    .Exit(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main19);

        // 后台异步自动更新应用
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // With WiFi-only turned off, the update check runs on any network each time this screen is
        // created.
        UmengUpdateAgent.update(this);
        CMGeneral general = new CMGeneral();

        CMGlobal md = CMGlobal.getInstance();
        // When not logged in, no views or listeners are set up; tabGroup, the badges and
        // surveyList stay null.
        if (!md.mLoginUIData.loggedIn) {
            md.BackToLogin(this);
        } else {
            CMGlobal.initLoading(this);
            tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
            tabGroup.setOnCheckedChangeListener(tabCheckListener);
            tabSlideInRight = AnimationUtils.loadAnimation(CMMainUI.this, R.anim.tab_slide_in_right);
            tabSlideInRight.setFillAfter(true);
            tabSlideOutLeft = AnimationUtils.loadAnimation(CMMainUI.this, R.anim.tab_slide_out_left);
            tabSlideOutLeft.setFillAfter(true);
            tabSlideInLeft = AnimationUtils.loadAnimation(CMMainUI.this, R.anim.tab_slide_in_left);
            tabSlideInLeft.setFillAfter(true);
            tabSlideOutRight = AnimationUtils.loadAnimation(CMMainUI.this, R.anim.tab_slide_out_right);
            tabSlideOutRight.setFillAfter(true);
            leftPanel = (LinearLayout) findViewById(R.id.left_panel);
            rightPanel = (LinearLayout) findViewById(R.id.right_panel);
            bottomPanel = (LinearLayout) findViewById(R.id.bottom_panel);

            if (!general.IsOffline()) {
                overlayView = new OverlayView(this);
                overlayView.setListener(new MainStartAnimator(this));
            }

            CMCategory ca = CMCategory.GetInstance();
            // With no category data the tab bar is hidden, and no tab is selected, no badge is
            // looked up and the guide never shows.
            if (ca == null) {

                tabGroup.setVisibility(View.GONE);

            } else {
                int toplevelcount = 0;

                // toplevelcount is the smaller of the item count and the button count. With 3
                // items and 5 buttons, buttons 3 and 4 are hidden. With 7 items and 5 buttons,
                // only the first 5 items get tabs.
                if (ca.TopItemCount() > tabGroup.getChildCount())
                    toplevelcount = tabGroup.getChildCount();
                else
                    toplevelcount = ca.TopItemCount();
                for (int i = toplevelcount; i < tabGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
                    rb.setVisibility(View.GONE);

                }
                for (int i = 0; i < toplevelcount; i++) {
                    CMCategoryItem it = ca.GetTopItem(i);
                    if (it != null) {
                        RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
                        // currentType is overwritten for each tab and ends holding the last
                        // non-null item's type. The icon comes from the first substring that
                        // matches. If none matches, resid stays 0 and the layout's own icon is
                        // kept.
                        currentType = it.GetType();
                        if (currentType != null) {
                            int resid = 0;
                            if (currentType.contains("course"))
                                resid = R.drawable.main_tab_bg_course;
                            else if (currentType.contains("news"))
                                resid = R.drawable.main_tab_bg_news;
                            else if (currentType.contains("im"))
                                resid = R.drawable.main_tab_bg_im;
                            else if (currentType.contains("app"))
                                resid = R.drawable.main_tab_bg_app;
                            else if (currentType.contains("qa"))
                                resid = R.drawable.main_tab_bg_qa;
                            else if (currentType.contains("qa"))
                                resid = R.drawable.main_tab_bg_qa;
                            else if (currentType.contains("mycenter"))
                                resid = R.drawable.main_tab_bg_mycenter;
                            else if (currentType.contains("exam"))
                                resid = R.drawable.main_tab_bg_im;
                            else if (currentType.contains("kb"))
                                resid = R.drawable.main_tab_bg_search;
                            if (resid != 0)
                                rb.setCompoundDrawablesWithIntrinsicBounds(
                                        0, resid, 0, 0);
                        }
                        // The title is set even when the type is null. A null item leaves its
                        // button's layout text and visibility as they were.
                        rb.setText(it.GetTitle());

                    }
                }

                // performClick checks button 0. If it was not already checked, this fires
                // tabCheckListener, which drives the first tab's content.
                RadioButton firstTabButton = (RadioButton) tabGroup.getChildAt(0);
                firstTabButton.performClick();
                examBadge = (ImageView) findViewById(R.id.exam_badge);
                CMMyInfo myInfo = CMMyInfo.GetInstance();
                myInfo.SetListener(new MainUpdateDataListener(this));
                myInfo.UpdateData();
                // The survey list is created and fetched only once per activity instance, and this
                // activity is passed to its constructor.
                if (surveyList == null) {
                    surveyList = new CMSurveyList(this);
                    surveyList.GetList();
                }

                appBadge = (ImageView) findViewById(R.id.app_badge);
                //第一次进入，显示导航页
                SharedPreferences sharedPreferences = getSharedPreferences("guide", Context.MODE_PRIVATE);

                // main_first defaults to true, so the guide appears on the first launch only. The
                // false value is committed before the guide is shown, so it will not return even
                // if the app is killed while the guide is open.
                boolean isFirst = sharedPreferences.getBoolean("main_first", true);

                if (isFirst) {

                    //修改字段 下次就是false
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("main_first", false).commit();

                    final View guideview = findViewById(R.id.guiderelativelayout);
                    guideview.setVisibility(View.VISIBLE);
                    // The guide can be dismissed either by touching it or by its button; both
                    // listeners are given the same guide view.
                    guideview.setOnTouchListener(new MainTouchHideListener(this, guideview));
                    Button guideButton = (Button) findViewById(R.id.guidebutton);
                    guideButton.setOnClickListener(new MainHideClickListener(this, guideview));
                }

            }
        }

    }

    /**
     * If CMGetNewContent reports a push, its command type and id are passed as cmdtype and cmdkeys
     * to PushUtils.startTransitionActivity. Then setPushData is called with false and empty
     * strings for both keys.
     */
    public void sendPushCommand() {
        if (CMGetNewContent.GetInstance().Get_isPush()) {

            Bundle extra = new Bundle();

            extra.putString("cmdtype", CMGetNewContent.GetInstance().Get_cmdtype());
            extra.putString("cmdkeys", CMGetNewContent.GetInstance().Get_cmdID());

            PushUtils.startTransitionActivity(extra, this);
            extra = new Bundle();
            extra.putString("cmdtype", "");
            extra.putString("cmdkeys", "");
            PushUtils.setPushData(false, extra);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {

        super.onPause();
        // The static overlay and the shake listener are released whenever the screen leaves the
        // foreground.
        if (overlayView != null)
            overlayView.dismiss();
        if (shake != null)
            shake.Cancel();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so a push recorded while the app was
        // in the background is dispatched on return.
        sendPushCommand();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (overlayView != null)
            overlayView.dismiss();

    }


}
