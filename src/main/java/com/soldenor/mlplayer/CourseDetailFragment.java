/*
 * Shows one courseware item in a web view, with a footer comment button and an overflow menu for
 * commenting, favoriting and rating. onCreate reads the item ID from the arguments set by
 * newInstance. onActivityCreated wires the views and asks the CMBrowser for that courseware. A
 * successful OnUpdateDataFinish then loads the page, copies the item's title, flag and IDs into
 * package-visible fields, builds both popups and sets the comment count. The listener classes in
 * this package read and change those fields directly, so the item and both popups are null until
 * the load finishes.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMBrowser;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

public class CourseDetailFragment extends BaseFragment implements
		IMRatingListener, IMSimpleResultListener, IMUpdateDataListener,
		ActivityResultCallback {
	/**
	 * Created with this fragment as its callback owner; only its item at index 0 is read after
	 * loading.
	 */
	CMBrowser browser = new CMBrowser(this);
	WebView webView = null;
	LinearLayout footer = null;
	ImageButton actionButton = null;

	/**
	 * flag, setId and id stay empty until the courseware loads; CommentClickListener treats empty
	 * IDs as not loaded.
	 */
	String flag = "";
	String setId = "";
	String id = "";
	/**
	 * ID of the courseware to request, taken from the "stringId" argument.
	 */
	private String itemId = "";
	String title = "";
	/**
	 * Marks the menu's rating button selected when the menu is built, and makes
	 * MenuRatingClickListener show the duplicate toast instead of rating.
	 */
	boolean rated = false;

	/**
	 * The loaded courseware that the comment, favorite and rating actions work on.
	 */
	TBrowserItem item = null;

	EditText commentInput = null;
	private LinearLayout commentView = null;

	PopupWindow menuPopup = null;
	/**
	 * Built in initCommentPopup and dismissed by CommentResultListener when a send finishes.
	 */
	PopupWindow commentPopup = null;

	Button commentButton = null;
	
	private boolean needsRefresh = false;

	/**
	 * Builds the bottom comment popup; focusable lets its EditText take input, and
	 * outside-touchable with a transparent background lets a tap outside close it.
	 */
	private void initCommentPopup() {
		View popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.viewpop_comment_item, null);
		commentPopup = new PopupWindow(popupView,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		commentPopup.setOutsideTouchable(true);
		commentPopup.setFocusable(true);
		commentPopup.setBackgroundDrawable(new ColorDrawable(0));

		// 设置软键盘弹出方式
		commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		commentPopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		commentView = (LinearLayout) popupView
				.findViewById(R.id.viewpop_comment);
		commentInput = (EditText) commentView
				.findViewById(R.id.comment_content);
		commentInput.setHint(getString(R.string.comment_input_hint));
		Button sendButton = (Button) commentView
				.findViewById(R.id.send_comment);
		sendButton.setOnClickListener(commentSendListener);
	}

	/**
	 * Created once with the fragment and attached to the send button each time initCommentPopup
	 * runs.
	 */
	private View.OnClickListener commentSendListener = new CommentSendClickListener(
			this);

	View.OnClickListener comingSoonListener = new ComingSoonClickListener(this);

	/**
	 * Builds the overflow menu that MenuToggleClickListener drops down, with comment, favorite and
	 * rating buttons; alpha 230 of 255 makes its background about 90% opaque.
	 */
	private void initMenuPopup() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.viewpop_menu,
				null);
		view.getBackground().setAlpha(230);
		menuPopup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		menuPopup.setBackgroundDrawable(new ColorDrawable(0));

		Button menuComment = (Button) view.findViewById(R.id.menu_comment);
		menuComment
				.setOnClickListener(new MenuCommentClickListener(this));

		Button menuFavorite = (Button) view.findViewById(R.id.menu_favorite);
		menuFavorite
				.setOnClickListener(new MenuFavoriteClickListener(this));

		Button menuRating = (Button) view.findViewById(R.id.menu_rating);
		// A rating already recorded for this item shows as selected.
		if (rated)
			menuRating.setSelected(true);
		if (menuRating != null) {
			menuRating.setOnClickListener(new MenuRatingClickListener(this, menuRating));
		}
	}

	// Inflates the detail layout.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_cource_detail, container,
				false);
		return root;
	}

	/**
	 * Stores the courseware ID under "stringId"; fragment arguments are kept across recreation and
	 * read back in onCreate.
	 */
	public static CourseDetailFragment newInstance(String stringId) {
		CourseDetailFragment fragment = new CourseDetailFragment();
		Bundle args = new Bundle();
		args.putString("stringId", stringId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			itemId = bundle.getString("stringId");
	}

	// Adds the comments posted in the comment dialog to the count.
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one CommentClickListener uses; e.g. a count of 4 plus 2 from the
		// dialog shows 6, and the item is saved and pushed to the shared content handler when one
		// exists.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// A missing extra counts as 0.
			int commentCount = data.getIntExtra("commentCount", 0);
			item.SetCommentcount(item.GetCommentcount() + commentCount);
			item.Update();
			item.Refresh();
			commentButton.setText(item.GetCommentcount() + getString(R.string.article_comment));
			commentButton.setVisibility(View.VISIBLE);

			if (CMGlobal.getInstance().mBrowserUIData.contentHandler != null) {
				CMGlobal.getInstance().mBrowserUIData.contentHandler.Update(item);
				CMGlobal.getInstance().mBrowserUIData.contentHandler.Refresh(item);
			}
		}
	}

	private void loadUrl(final String url) {
		// Null or empty URLs are ignored and the web view keeps its current page.
		if (url == null || url.length() <= 0)
			return;
		webView.loadUrl(url);
	}

	// Sets up the views and requests the courseware.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CMGeneral cmGeneral = new CMGeneral();
		initLeftButton();
		// webView is looked up before the request because OnUpdateDataFinish loads the courseware
		// URL into it.
		webView = (WebView) getActivity().findViewById(
				R.id.ware_web);

		showRightButton(R.drawable.selector_btn_transparent);

		commentButton = (Button) getView()
				.findViewById(R.id.article_comment_button);
		setRightClickListener(new MenuToggleClickListener(this));

		browser.RequestCoursewareById(itemId);

		commentButton.setOnClickListener(new CommentClickListener(this));

		footer = (LinearLayout) getView().findViewById(R.id.footer);

		actionButton = (ImageButton) getView().findViewById(
				R.id.main_floating_button);

		WebSettings webSetting = webView.getSettings();
		// Offline mode serves cached pages and uses the network only on a cache miss; online mode
		// uses normal cache rules.
		if (!cmGeneral.IsOffline())
			webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new ContentWebViewClient(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When needsRefresh is set, returning to this screen closes it.
		if (needsRefresh)
		{
			CourseDetailFragment.this.closeScreen();
		}
	}

	// Releases the web view.
	@Override
	public void onDestroy() {
		if (webView != null)
			webView.destroy();
		super.onDestroy();
	}

	@Override
	public void OnRating(int nIndex, int nFailReason) {
		// Any nonzero fail reason is reported as a duplicate rating.
		if (nFailReason == 0)
			Toast.makeText(getActivity(), getString(R.string.rating_success),
					Toast.LENGTH_SHORT).show();
		else
			Toast.makeText(getActivity(), getString(R.string.rating_duplicated), Toast.LENGTH_SHORT)
					.show();
	}

	@Override
	public void OnUpdateDataProgress(int nProgress) {
	}

	@Override
	public void OnUpdateDataFinish(int nRet) {
		// The loading indicator is hidden before the view check, so it is cleared even when the
		// view is gone.
		this.hideLoading();

		// A null view means the fragment's view no longer exists, so no widgets are touched.
		if (getView() == null) {
			return;
		}

		// Any nonzero result is reported as having no internet connection.
		if (nRet != 0) {
			Toast.makeText(getActivity(), getString(R.string.online_disable_internet),
					Toast.LENGTH_SHORT).show();
			return;
		}
		TCoursewareItem curItem = new TCoursewareItem();
		// Only index 0 of the browser's result is read.
		browser.GetItem(0, curItem);

		CMGeneral cmGeneral = new CMGeneral();
		loadUrl(cmGeneral.FormatUrlBySID(curItem.GetUrl()));

		title = curItem.GetTitle();
		flag = curItem.GetFlag();
		setId = curItem.GetSetID();
		id = curItem.GetID();
		rated = curItem.GetIsRated();
		// The popups are built only now: the menu reads rated, and sending from the comment popup
		// needs the loaded item.
		initCommentPopup();
		initMenuPopup();

		item = curItem;
		// Sets the item's first listener to null and this fragment as the second;
		// CommentSendClickListener later replaces the first with a CommentResultListener.
		item.SetListener(null, this);
		int commentCount = item.GetCommentcount();
		commentButton.setText(commentCount + getString(R.string.article_comment));
		commentButton.setVisibility(View.VISIBLE);

		// Saves and refreshes the item, then mirrors it into the shared content handler when one
		// is set, as onActivityResult also does.
		item.Update();
		item.Refresh();

		if (CMGlobal.getInstance().mBrowserUIData.contentHandler != null) {
			CMGlobal.getInstance().mBrowserUIData.contentHandler.Update(item);
			CMGlobal.getInstance().mBrowserUIData.contentHandler.Refresh(item);
		}
	}

	@Override
	public void OnRequestFinish(int nIndex) {
	}

}
