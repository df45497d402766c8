/*
 * Shows a web or course page in a WebView and lets the user send and open comments, rate the
 * shared CMGlobal item and mark it as a favorite. newInstance packs the title, URL, type, flag,
 * ids, rated state and pv into arguments. onCreateView reads the flag and ids and picks the course
 * or browser layout. onActivityCreated then fetches the item, builds the popups and buttons,
 * configures the WebView and loads the URL, so it depends on onCreateView having run first. The
 * listener classes in this package hold the fragment and work on its package-private fields, and
 * results come back through OnRequestFinish, OnUpdateDataFinish, OnRating and onActivityResult,
 * which update the comment count button, the item and the global content handler.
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

import com.soldenor.mlplayer.business.CMComment;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TBrowserItem;

/**
 * Implements the rating, simple-result and update-data callbacks so the shared item and CMComment
 * can report back here, and ActivityResultCallback to receive the comment dialog's result.
 */
public class BrowserFragment extends BaseFragment implements IMRatingListener,
		IMSimpleResultListener, IMUpdateDataListener, ActivityResultCallback {

	// Web view used as browser
	WebView webView = null;
	LinearLayout toolbar = null;
	ImageButton menuButton = null;
	
	/**
	 * Filled from the arguments in onCreateView. Like the other shared fields it is
	 * package-private so the listener classes in this package can read it.
	 */
	String flag = "";
	String classId = "";
	String classwareId = "";
	boolean rated = false;
	TBrowserItem item = null;
	
	EditText commentInput = null;
	private LinearLayout commentLayout = null;
	PopupWindow menuPopup = null;
	PopupWindow commentPopup = null;
	/**
	 * Created on first use by SendCommentListener for non-course items, with this fragment as its
	 * listener.
	 */
	CMComment comment;
	
	/**
	 * Assigned in onActivityCreated only in the file, course and non-empty cType branches;
	 * elsewhere it stays null.
	 */
	private Button commentButton = null;
	
	private void initCommentPopup() {
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.comment, null);
		
		commentPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside touch plus focus lets a tap outside close the popup and lets the EditText inside
		// take keyboard input.
		commentPopup.setOutsideTouchable(true);
		commentPopup.setFocusable(true);
		
		// Make popup transparent
		commentPopup.setBackgroundDrawable(new ColorDrawable(0));

		commentPopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// The mode that stays in effect is adjust-resize, which shrinks the popup's window so the
		// input stays above the keyboard.
		commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		commentLayout = (LinearLayout) layout.findViewById(R.id.commentLayout);
		commentInput = (EditText) commentLayout.findViewById(R.id.commentInput);
		commentInput.setHint(getString(R.string.comment_hint));
		
		((Button) commentLayout.findViewById(R.id.comment_send)).setOnClickListener(commentSendListener);
	}
	
	private void initMenuPopup() {
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
		
		// An alpha of 230 out of 255 makes the menu background about 90% opaque; this changes the
		// background drawable itself.
		layout.getBackground().setAlpha(230);
		menuPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setFocusable(true);
		
		// Make popup transparent
		menuPopup.setBackgroundDrawable(new ColorDrawable(0));

		((Button) layout.findViewById(R.id.menu_comment)).setOnClickListener(new HideMenuListener(this));
		((Button) layout.findViewById(R.id.menu_favo)).setOnClickListener(new FavoriteListener(this));

		Button btnRatingcourse = (Button) layout
				.findViewById(R.id.menu_rating);
		if (rated)
			btnRatingcourse.setSelected(true);
		if (btnRatingcourse != null)
			btnRatingcourse
					.setOnClickListener(new RatingListener(this, btnRatingcourse));
	}
	
	/**
	 * The argument keys written here are read back elsewhere: sflag, sClassId, sClasswareId and
	 * sClasswareIsrate in onCreateView, cUrl, cType and sClasswarePv in onActivityCreated, and
	 * cTitle by the comment-opening listeners.
	 */
	public static BrowserFragment newInstance(String title, String url,
			String type, String flag, String classId, String classwareId,
			String classwareDate, Boolean rated, int pv) {
		BrowserFragment fragment = new BrowserFragment();
		
		// Pass URL as argument
		Bundle args = new Bundle();
		args.putString("cTitle", title);
		args.putString("cUrl", url);
		args.putString("cType", type);
		args.putString("sflag", flag);
		args.putString("sClassId", classId);
		args.putString("sClasswareId", classwareId);
		args.putString("sClasswareDate", classwareDate);
		args.putBoolean("sClasswareIsrate", rated);
		args.putInt("sClasswarePv", pv);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void OnRating(int rating, int group) {
		// A result can arrive after the view is gone; returning here keeps the Toast and getString
		// calls away from a detached fragment.
		if (getView() == null) {
			return;
		}

		// Group 0 means success; any other value shows the failure message.
		if (0 == group) {
			Toast toast = Toast.makeText(getActivity(), getString(R.string.str_rate_success),
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			Toast toast = Toast.makeText(getActivity(), getString(R.string.str_rate_fail),
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}
	
	@Override
	public void OnRequestFinish(int errorCode) {

		if (getView() == null) {
			return;
		}

		if (commentPopup != null) {
			commentPopup.dismiss();
		}

		if (errorCode != 0) {
			Toast.makeText(getActivity(), getActivity().getText(R.string.comment_accept_error).toString(),
					Toast.LENGTH_SHORT).show();
		} else {
			// Adds one to the stored count before showing and saving it. For example, a stored 4
			// shows 5 followed by the comment suffix, and then the item and the global content
			// handler are updated and refreshed.
			int totalCount = item.GetCommentcount();
			totalCount += 1;
			// Show comment count by button
			if (totalCount >= 1) {
				commentButton.setText(String.valueOf(totalCount)
						+ getString(R.string.comment_on));
				commentButton.setVisibility(View.VISIBLE);
			}

			item.SetCommentcount(totalCount);
			
			item.Update();
			item.Refresh();

			if (CMGlobal.getInstance().mBrowserUIData.contentHandler != null) {
				CMGlobal.getInstance().mBrowserUIData.contentHandler.Update(item);
				CMGlobal.getInstance().mBrowserUIData.contentHandler.Refresh(item);
			}
			
			Toast.makeText(getActivity(), getActivity().getText(R.string.comment_accept_success).toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void OnUpdateDataFinish(int errorCode) {
		if (getView() == null) {
			return;
		}

		if (commentPopup != null) {
			commentPopup.dismiss();
		}

		if (errorCode != 0) {
			Toast.makeText(getActivity(), getActivity().getText(R.string.comment_accept_error).toString(),
					Toast.LENGTH_SHORT).show();
		} else {
			// Uses the stored count as it is, without adding one; with a count of 0 the button
			// text and visibility are left unchanged.
			int totalCount = item.GetCommentcount();
			
			// Show comment count by button
			if (totalCount >= 1) {
				commentButton.setText(String.valueOf(totalCount)
						+ getString(R.string.comment_on));
				commentButton.setVisibility(View.VISIBLE);
			}
			
			item.Update();
			item.Refresh();

			if (CMGlobal.getInstance().mBrowserUIData.contentHandler != null) {
				CMGlobal.getInstance().mBrowserUIData.contentHandler.Update(item);
				CMGlobal.getInstance().mBrowserUIData.contentHandler.Refresh(item);
			}

			Toast.makeText(getActivity(), getActivity().getText(R.string.comment_accept_success).toString(),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void OnUpdateDataProgress(int percent) {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without arguments the fields keep their defaults, so flag stays empty and rated stays
		// false.
		if (bundle != null){
			flag = bundle.getString("sflag");
			classId = bundle.getString("sClassId");
			classwareId = bundle.getString("sClasswareId");
			rated = bundle.getBoolean("sClasswareIsrate");
		}
		
		// Matches course in any letter case; course pages use the courseinfo layout and all others
		// use the browserfragment layout.
		if(flag.equalsIgnoreCase("course")){
			View view = inflater.inflate(R.layout.courseinfo, container, false);
			return view;
		}else {
			View view = inflater.inflate(R.layout.browserfragment, container, false);
			return view;
		}
	}
	
	/**
	 * Ignores a null or empty URL; loadPage makes the same check and is the public way to load
	 * another page into the same WebView.
	 */
	private void loadUrl(String url){
		if(url != null && url.length() > 0){
			 webView.loadUrl(url);
		}
	}
	
	public void loadPage(String url){
		if(url != null && url.length() > 0){
			 webView.loadUrl(url);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    // Request code 1 is the code both comment-opening listeners pass to
	    // startDialogFragmentForResult. The returned commentCount, or 0 when it is absent, is
	    // added to the stored count: 3 stored plus 2 returned gives 5, which is saved, refreshed
	    // and shown on the button.
	    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
        int commentCount = data.getIntExtra("commentCount", 0);
        item.SetCommentcount(commentCount + item.GetCommentcount());
        
        item.Update();
        item.Refresh();
        
        commentButton.setText(String.valueOf(item.GetCommentcount()) + getString(R.string.comment_on));
        commentButton.setVisibility(View.VISIBLE);
        
        if (CMGlobal.getInstance().mBrowserUIData.contentHandler != null) {
        	CMGlobal.getInstance().mBrowserUIData.contentHandler.Update(item);
        	CMGlobal.getInstance().mBrowserUIData.contentHandler.Refresh(item);
        }
      }
	}
	
	/**
	 * Field initializers run when the fragment is constructed, so this listener already exists
	 * when initCommentPopup attaches it, even though it is declared further down.
	 */
	private View.OnClickListener commentSendListener = new SendCommentListener(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		CMGeneral general = new CMGeneral();
		initLeftButton();
		
		webView = (WebView) getActivity().findViewById(R.id.webView);
		webView.setOnLongClickListener(new ConsumeLongClickListener(this));
		
		// Get web item which is brower used; every caller that gives a flag sets it
		if (!flag.equals("")) {
			item = CMGlobal.getInstance().mWmlUIData.item;
			item.Refresh();
			// Registers this fragment as the item's listeners, so the item's rating and comment
			// results arrive in this class's callbacks.
			item.SetListener(this, this);
		}
		
		// Built before the branches below, because the toggle listeners and HideMenuListener show
		// commentPopup.
		initCommentPopup();
		
		// Handle title
		if (getArguments().getString("cUrl").startsWith("file://")) {
			hideRightButton();
			// Reads the item's title, so this branch needs a non-empty flag for item to have been
			// set above.
			setTitle2(item.GetTitle());
			commentButton = (Button)getView().findViewById(R.id.comment_button);
			commentButton.setVisibility(View.GONE);
		} else if (!flag.equals("") && flag.equalsIgnoreCase("course")) {
			showRightButton(R.drawable.ic_menu_home);
			commentButton = (Button) getView().findViewById(R.id.comment_button);
			int totalCommentCount = item.GetCommentcount();
			commentButton.setText(String.valueOf(totalCommentCount) + getString(R.string.comment_on));
			commentButton.setVisibility(View.VISIBLE);
			commentButton.setOnClickListener(new OpenCommentWithIdListener(this));
			
			// The menu popup is built only for courses, so menuPopup stays null in the other
			// branches.
			initMenuPopup();
			setRightClickListener(new ToggleDropDownListener(this));
		} else {
			// A pv value of 1 switches the title to the offline title.
			if (1 == getArguments().getInt("sClasswarePv")) {
				setTitle2(getString(R.string.app_offline_title));
			}
			
			// Only a non-empty cType gets the comment toggle button and the comment count button.
			if (getArguments().getString("cType").length() > 0) {
				showRightButton(R.drawable.ic_dialog_mark);
				setRightClickListener(new ToggleCommentPopupListener(this));

				commentButton = (Button)getView().findViewById(R.id.comment_button);
				commentButton.setText(String.valueOf(item.GetCommentcount()) + getString(R.string.comment_on));
				commentButton.setVisibility(View.VISIBLE);
				commentButton.setOnClickListener(openCommentListener);
				
				TBrowserItem item = new TBrowserItem();
				item = CMGlobal.getInstance().mWmlUIData.item;
				// When the shared item disables comments, the right button added above is hidden
				// again while the comment count button stays visible.
				if (null != item && !item.GetEnablecomment())
					hideRightButton();
			}
		}
		
		toolbar = (LinearLayout) getView().findViewById(R.id.menu_toolbar);
		menuButton = (ImageButton) getView().findViewById(R.id.menu_button);
	
		// Online, the cache follows normal HTTP rules; offline, LOAD_CACHE_ELSE_NETWORK uses any
		// cached copy even if it is stale and goes to the network only when nothing is cached.
		WebSettings webSettings = webView.getSettings();
		// set cache mode and enable JavaScript for web view
		if (false == general.IsOffline())
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		else
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.setWebViewClient(new BrowserWebClient(this));
		// Geolocation requests from pages are answered through a user dialog.
		webView.setWebChromeClient(new GeoPermissionChromeClient(this));

		// Load web content
		if(!flag.equals("") && flag.equalsIgnoreCase("course")){
			loadUrl(getArguments().getString("cUrl"));
		}else {
			loadPage(getArguments().getString("cUrl"));
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		// Call super method
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		// The WebView is hidden and destroyed before super.onDestroy; the null check covers a
		// fragment whose onActivityCreated never ran.
		if (webView != null) {
			// Hide the web view
			webView.setVisibility(View.GONE);

			// Clean up the web view
			webView.destroy();
		}

		// Call super method
		super.onDestroy();
	}

	/**
	 * These listeners are built at construction with this fragment as owner; openCommentListener
	 * is attached to the comment button in the typed-page branch.
	 */
	View.OnClickListener openCommentListener = new OpenCommentListener(this);
	View.OnClickListener refreshListener = new RefreshListener(this);
	View.OnClickListener infoListener = new InfoToastListener(this);
}
