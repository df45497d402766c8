/*
 * Shows one course's detail page inside the course tab: a list whose header holds title, mark,
 * counts, credit, description and an action button, with a courseware adapter below. loadData only
 * marks a request as pending. The request is then sent either by onActivityCreated or by a
 * LoadCourseRunnable posted to the list. CMCourseInfo answers through OnUpdateDataFinish, which
 * fills the header and adapter on status 0, and rating results arrive through OnRating. The page
 * configures buttons owned by the parent CourseTabFragment, so bindCourseInfo needs them found
 * first.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMContenthandler;
import com.soldenor.mlplayer.business.CMCourseInfo;
import com.soldenor.mlplayer.business.CMFavorites;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.ui.ImageCache;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class CourseInfoPage extends AbstractFragment implements IMRatingListener, IMUpdateDataListener{

    private ListViewCustom listView = null;
    private CoursewareAdapter adapter = null;

    CMCourseInfo courseInfo = null;

    private View headerView = null;

    /**
     * Owns the comment, favorite and download buttons, the model, the course id and the shared
     * description toggle state that this page reads and writes.
     */
    final CourseTabFragment parentFragment;

    /**
     * Set when a refresh is requested before or during view creation; whichever runs first,
     * onActivityCreated or LoadCourseRunnable, clears it and makes the request, so only one request
     * is sent.
     */
    boolean loadPending = false;

    /**
     * Set only in bindCourseInfo. OnRating writes to it on the failure path, so a rating result
     * must not arrive before the header has been bound.
     */
    TextView pvView = null;

    CMContenthandler contentHandler = new CMContenthandler();
    TClassItem classItem = new TClassItem();

    /**
     * Each listener receives this page so it can reach courseInfo, classItem and the parent tab.
     * bindCourseInfo attaches actionListener to the action button, and commentListener,
     * favoriteListener and downloadListener to the parent's buttons.
     */
    View.OnClickListener rateListener = new CoursewareNavClickListener(this);
    View.OnClickListener actionListener = new RatingClickListener(this);
    View.OnClickListener commentListener = new DetailsClickListener(this);
    View.OnClickListener favoriteListener = new FavoriteClickListener(this);
    View.OnClickListener downloadListener = new DownloadClickListener(this);

    Button actionButton;

    /**
     * In model 0, this page is passed as both listeners and classItem is replaced by
     * CopyFromTBrowserItem(item). Any other model passes null as the second listener and ignores
     * item, so classItem stays empty until GetClassItem fills it.
     */
    public CourseInfoPage(CourseTabFragment courseTabFragment, BaseFragment baseFragment, TClassItem item) {
        super(baseFragment);
        parentFragment = courseTabFragment;

        if (parentFragment.model == 0) {
            courseInfo = new CMCourseInfo();
            courseInfo.SetListener(this, this);
            classItem = classItem.CopyFromTBrowserItem(item);
        } else {
            courseInfo = new CMCourseInfo();
            courseInfo.SetListener(this, null);
        }

    }

    /**
     * Everything here is skipped when GetClassItem returns false. It looks views up through
     * getView(), so it may run only while the view exists, which OnUpdateDataFinish checks before
     * calling it.
     */
    private void bindCourseInfo() {
        if (courseInfo.GetClassItem(classItem)) {

            parentFragment.commentButton.setEnabled(classItem.GetEnablecomment());
            parentFragment.commentButton.setOnClickListener(commentListener);

            parentFragment.downloadButton.setEnabled(classItem.GetEnabledownload());
            parentFragment.downloadButton.setOnClickListener(downloadListener);

            CMFavorites c = CMFavorites.GetInstance();
            // A result of 0 or more is treated as already added and shows the filled heart. A
            // negative result shows the empty heart.
            if (c.IsAdded(classItem.GetFlag(), classItem.GetID()) >= 0) {
                parentFragment.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_coursetab_hearted, 0, 0);
            }
            else {
                parentFragment.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_coursetab_heart, 0, 0);
            }
            parentFragment.favoriteButton.setOnClickListener(favoriteListener);

            TextView txTitle = (TextView)getView().findViewById(R.id.classtitle);
            txTitle.setText(classItem.GetTitle());

            // Mark
            TextView txMark = (TextView)getView().findViewById(R.id.markname);
            ImageView imgMark =(ImageView)getView().findViewById(R.id.markicon);
            // A mark is shown only when its id is neither null nor empty. Otherwise the label and
            // its background are cleared and the icon is removed from layout with GONE.
            if ((classItem.GetMarkID() != null) && (!classItem.GetMarkID().equals(""))) {
                txMark.setText(classItem.GetMarkTitle());
                imgMark.setVisibility(View.VISIBLE);
                ImageCache.getInstance().displayImage(imgMark, classItem.GetMarkPicUrl(), R.drawable.bg_icon03);
            } else {
                txMark.setText("");
                txMark.setBackgroundResource(0);

                imgMark.setVisibility(View.GONE);
            }

            // Description
            TextView txStateCollapse = (TextView) getView().findViewById(
                    R.id.expandStateCollapse);
            TextView txStateExpand = (TextView) getView().findViewById(
                    R.id.expandStateExpand);
            LinearLayout lnTitle = (LinearLayout) getView().findViewById(R.id.title);
            String desciption = new String();

            // 点击数
            TextView txCount = (TextView) getView().findViewById(R.id.textcount);
            txCount.setText(String.format(
                    getString(R.string.pv_browser_item_text),
                    String.valueOf(classItem.GetVC())));
            // 等级
            pvView = (TextView) getView().findViewById(R.id.score);
            pvView.setText(String.valueOf(classItem.GetPV()));
            // 学分
            TextView txUnit = (TextView) getView().findViewById(R.id.unit);
            // An empty credit clears the label instead of showing the prefix alone. GetCredit must
            // not return null here, or equals would throw.
            if (classItem.GetCredit().equals("")) {
                txUnit.setText(null);
            }
            else
            {
                txUnit.setText(getString(R.string.lnm_expand_creditcount)
                        + classItem.GetCredit());
            }
            // 简介
            final TextView txDescription = (TextView) getView().findViewById(R.id.description);

            txDescription.setText(classItem.GetDescription());

            ImageView imIcon = (ImageView) getView().findViewById(R.id.icon);
            ImageCache.getInstance().displayImage(imIcon, classItem.GetThumbs(), R.drawable.ic_default_course);
            // The listener keeps its state in the parent fragment, not in this page, so the open
            // or closed state carries over between pages.
            lnTitle.setOnClickListener(new DescriptionToggleListener(this,
                    txStateCollapse, txStateExpand, txDescription));

            actionButton = (Button) getView().findViewById(R.id.action);
            actionButton.setOnClickListener(actionListener);
            CMGeneral g = new CMGeneral();

            // In model 0 and in model 1 an already rated class disables the button. The button is
            // never re-enabled on this path, so only OnRating's failure branch turns it back on.
            if (this.parentFragment.model == 0) {
                if ((courseInfo != null) && (classItem.GetIsRated()))
                    actionButton.setEnabled(false);
            }

            if (this.parentFragment.model == 1) {
                if ((courseInfo != null) && (classItem.GetIsRated()))
                    actionButton.setEnabled(false);
            }

            // Offline mode removes the click listener but leaves the button enabled.
            if (g.IsOffline()) {
                actionButton.setOnClickListener(null);
            }
        }
    }

    /**
     * Called by the parent tab each time this page is selected, including the first page on
     * creation.
     */
    @Override
    public void loadData() {
        this.initLeftButton();
        this.hideRightButton();

        // 离线访问
        CMGeneral g = new CMGeneral();
        if (g.IsOffline())
        {
            this.parentFragment.commentButton.setEnabled(false);
            this.parentFragment.downloadButton.setEnabled(false);
        }

        // The flag stays set if the view is not built yet, so onActivityCreated can send the
        // request later.
        loadPending = true;
        // 用View的post处理数据刷新，运行时再请求数据
        if (listView != null) {
            // Posting defers the request until the list is attached and laid out. If the list is
            // still null, the flag alone carries the request to onActivityCreated.
            listView.post(new LoadCourseRunnable(this));
        }
    }

    /**
     * Status 0 shows the success message, -14 the repeat message, and 8 the condition message
     * formatted with the course name. Any other status re-enables the action button, restores the
     * score text from classItem and shows the failure message.
     */
    @Override
    public void OnRating(int iHandle, int iStatus) {
        if (iStatus == 0)
        {
            Toast.makeText(getActivity(),
                    this.getString(R.string.str_rating_send_success),
                    Toast.LENGTH_SHORT).show();
        } else if (iStatus == -14)
        {
            Toast.makeText(getActivity(),
                    this.getString(R.string.str_rating_send_repeat),
                    Toast.LENGTH_SHORT).show();
        } else if (iStatus == 8)
        {
            String strMsg = String.format(
                    this.getString(R.string.str_rating_send_condition_error),
                    this.getString(R.string.str_name_course));
            Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
        } else {
            actionButton.setEnabled(true);
            pvView.setText(String.valueOf(classItem.GetPV()));
            Toast.makeText(getActivity(),
                    this.getString(R.string.str_rating_send_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loading is hidden before the view check, so the indicator is cleared even when the page has
     * been torn down.
     */
    @Override
    public void OnUpdateDataFinish(int iStatus) {
        hideLoading();
        if (getView() == null)
            return;
        // Only 0 and 4 are treated as non-errors. Status 0 binds the header and hands courseInfo
        // to the adapter. Status 4 binds nothing and only shows the no-content message.
        if ((iStatus != 0) && (iStatus != 4)) {
            String strMsg = getActivity().getText(R.string.get_data_error)
                    .toString();
            Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
        } else {
            if (iStatus == 0) {
                bindCourseInfo();
                adapter.setCourseInfo(courseInfo);
                adapter.notifyDataSetChanged();
            }
            if (iStatus == 4) {
                String strMsg = getText(R.string.no_content)
                        .toString();
                Toast.makeText(getActivity(), strMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void OnUpdateDataProgress(int iStatus) {
    }

    /**
     * The header is added here, before onActivityCreated calls setAdapter. On older ListView
     * versions, adding a header after the adapter is set throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseinfopage, container, false);
        listView = (ListViewCustom)view.findViewById(R.id.listView);

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        headerView = mInflater.inflate(R.layout.listitem_courseinfocaption, null);
        listView.addHeaderView(headerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the update listener slot of contentHandler is set. The rating slot is given null.
        contentHandler.SetListener(null, this);

        // The adapter outlives the view, so a recreated view reuses it with its existing data.
        if (adapter == null)
            adapter = new CoursewareAdapter(parentFragment, getActivity());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        // This path requests by the parent's courseId in any model. The posted runnable instead
        // requests by classItem's id, and only in model 0.
        if (loadPending) {
            showLoading();
            loadPending = false;
            courseInfo.RequestCourseAndClass(parentFragment.courseId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pending work on both handlers is cancelled because their callbacks would update views
        // that no longer exist. The objects themselves are kept for a later view.
        if (courseInfo != null) {
            courseInfo.Cancel();
        }

        if (contentHandler != null) {
            contentHandler.Cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
