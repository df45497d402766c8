/*
 * Fragment that shows one web page in a WebView, using a detail URL and a plain URL from its
 * arguments. onCreateView reads both. onActivityCreated sets the title and right button according
 * to whether a detail URL exists, picks the cache mode from the offline state, enables JavaScript,
 * attaches WebPageClient, and loads the detail URL if set, otherwise the plain URL. The right
 * button reopens the plain URL in a new fragment, and onDestroyView destroys the WebView.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.soldenor.mlplayer.business.CMGeneral;

public class WebPageFragment extends BaseFragment {
	private WebView webView = null;
	LinearLayout retryLayout = null;
	ImageButton retryButton = null;
	/**
	 * Empty means there is no detail page; this value chooses both the title and which URL loads.
	 */
	private String detailUrl = "";
	String url = "";

	public static WebPageFragment newInstance(String detailUrl, String url) {
		WebPageFragment newFragment = new WebPageFragment();
		Bundle args = new Bundle();
		args.putString("cdetailurl", detailUrl);
		args.putString("cUrl", url);
		newFragment.setArguments(args);
		return newFragment;
	}

	/**
	 * Null or empty URLs are skipped, so no load is started for them.
	 */
	private void loadUrl(String url){
		if (url != null && url.length() > 0)
		webView.loadUrl(url);
	}
	
	/**
	 * Built as a field initializer, so the listener already exists when WebPageClient attaches it
	 * after a load error.
	 */
	View.OnClickListener retryClickListener = new RetryToastClickListener(
			WebPageFragment.this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			// Read here, before onActivityCreated, which uses both detailUrl and url.
			detailUrl = args.getString("cdetailurl");
			url = args.getString("cUrl");
		}
		View rootView = inflater.inflate(R.layout.fragment_webpage, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		CMGeneral cmGeneral = new CMGeneral();
		initLeftButton();
		if (!detailUrl.equals("")) {
			showRightButton(R.drawable.action_news);
			setTitle2(getString(R.string.action_course_info));
		} else {
			hideRightButton();
			setTitle2(getString(R.string.web));
		}
		webView = (WebView) getActivity().findViewById(R.id.wv);
		retryLayout = (LinearLayout) getView().findViewById(R.id.retry_layout);
		retryButton = (ImageButton) getView().findViewById(R.id.retry_button);
		setRightClickListener(new ReopenUrlClickListener(this));
		WebSettings settings = webView.getSettings();
		// Offline, cached pages are used and the network only when no cache entry exists; online,
		// the WebView's default cache policy applies.
		if (!cmGeneral.IsOffline()) {// 网络
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		// Shown before the load starts; WebPageClient.onPageFinished hides it.
		showLoading();
		if (!detailUrl.equals("")) {
			loadUrl(detailUrl);
		} else {
			loadUrl(url);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (webView != null) {
			webView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
