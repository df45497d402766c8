package com.soldenor.mlplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ContentWebViewClient extends WebViewClient {

	/**
	 * The fragment whose loading indicator, footer, button, activity and arguments the callbacks
	 * use.
	 */
	private CourseDetailFragment o_courseDetailFragment = null;

	public ContentWebViewClient(CourseDetailFragment parent) {
		super();
		o_courseDetailFragment = parent;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		o_courseDetailFragment.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		o_courseDetailFragment.showLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		o_courseDetailFragment.footer.setVisibility(View.VISIBLE);
		o_courseDetailFragment.actionButton.setOnClickListener(o_courseDetailFragment.comingSoonListener);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returns true only when a branch below has handled the link, so the WebView does not load
		// it; false lets the WebView load the URL itself.
		boolean ret = false;
		// The scheme and keyword tests ignore case and are tried in order, so the first matching
		// keyword wins. gotoclass pushes onto the detail stack, while every other keyword uses the
		// pop-all variant.
		if (url.toLowerCase().contains("ulp://") && url.toLowerCase().contains("gotoclass")) {
			String param = "";
			if(!url.contains("&")){
				param = url.substring(url.indexOf("=")+1,url.length());
			} else {
				param = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			}
			CourseTabFragment o_courseTabFragment = CourseTabFragment.newInstance(-1,param, 1);
			((BaseFragmentActivity) o_courseDetailFragment.getActivity()).PushFragmentToDetails(o_courseTabFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://") && url.toLowerCase().contains("gotocourseware")) {
			String param = "";
			if(!url.contains("&")){
				param = url.substring(url.indexOf("=")+1,url.length());
			}else{
				param = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			}
			CourseDetailFragment courseDetailFragment = CourseDetailFragment.newInstance(param);
			((BaseFragmentActivity) o_courseDetailFragment.getActivity()).PushFragmentToDetailsWithPopAll(courseDetailFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://") && url.toLowerCase().contains("gotonews")) {
			String param = "";
			if(!url.contains("&")){
				param = url.substring(url.indexOf("=")+1,url.length());
			}else{
				param = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			}
			NewsFragment o_newsFragment = NewsFragment.newInstance(param);
			((BaseFragmentActivity) o_courseDetailFragment.getActivity()).PushFragmentToDetailsWithPopAll(o_newsFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://") && url.toLowerCase().contains("gotosurvey")) {
			String param = "";
			if(!url.contains("&")){
				param = url.substring(url.indexOf("=")+1,url.length());
			} else {
				param = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			}
			// Survey, exam and exercise links all open ItemDetailFragment and differ only in the
			// first argument: 1, 3 or 2.
			ItemDetailFragment o_surveyDetailFragment = ItemDetailFragment.newInstance(1, param);
			((BaseFragmentActivity) o_courseDetailFragment.getActivity()).PushFragmentToDetailsWithPopAll(o_surveyDetailFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://") && url.toLowerCase().contains("gotoexam")) {
			String param = "";
			if(!url.contains("&")){
				param = url.substring(url.indexOf("=")+1,url.length());
			}else{
				param = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			}
			ItemDetailFragment o_examDetailFragment = ItemDetailFragment.newInstance(3, param);
			((BaseFragmentActivity) o_courseDetailFragment.getActivity()).PushFragmentToDetailsWithPopAll(o_examDetailFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://") && url.toLowerCase().contains("gotoexercise")) {
			String param = "";
			if(!url.contains("&")){
				param = url.substring(url.indexOf("=")+1,url.length());
			}else{
				param = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			}
			ItemDetailFragment o_exerciseDetailFragment = ItemDetailFragment.newInstance(2, param);
			((BaseFragmentActivity) o_courseDetailFragment.getActivity()).PushFragmentToDetailsWithPopAll(o_exerciseDetailFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://") && url.toLowerCase().contains("gotoqa")) {
			String param = "";
			if(!url.contains("&")){
				param = url.substring(url.indexOf("=")+1,url.length());
			}else{
				param = url.substring(url.indexOf("=")+1,url.indexOf("&"));
			}
			QuestionDetailFragment2 o_questionDetailFragment2 = QuestionDetailFragment2.newInstance(param);
			((BaseFragmentActivity) o_courseDetailFragment.getActivity()).PushFragmentToDetailsWithPopAll(o_questionDetailFragment2);
			ret = true;
		} else if (url.contains("flag=course&_cwid=") || url.contains("3mv")) {

			// Copies the item from the global WML UI data into the playback UI data before the
			// video screen starts.
			CMGlobal.getInstance().mPlayUIData.item = CMGlobal.getInstance().mWmlUIData.item;

			Intent intent = new Intent();
			intent.setClass(o_courseDetailFragment.getActivity(),
					CMVideoUI.class);
			// Passes the whole URL as the video source with a fixed video/3mv type; the title
			// comes from the fragment's cTitle argument.
			intent.putExtra("url", url);
			intent.putExtra("type", "video/3mv");
			intent.putExtra("title", o_courseDetailFragment.getArguments().getString("cTitle"));
			o_courseDetailFragment.startActivity(intent);
			ret = true;
		}

		return ret;
	}

}
