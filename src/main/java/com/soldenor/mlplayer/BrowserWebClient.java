package com.soldenor.mlplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserWebClient extends WebViewClient {
	final BrowserFragment host;

	public BrowserWebClient(BrowserFragment host) {
		super();
		this.host = host;

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		host.hideLoading();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		host.showLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		host.toolbar.setVisibility(View.VISIBLE);
		host.menuButton.setOnClickListener(host.infoListener);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = false;
		// The scheme and keyword are matched on the lower-cased URL, but the id is cut from the
		// original URL, so its case is kept.
		if (url.toLowerCase().contains("ulp://")
				&& url.toLowerCase().contains("gotoclass")) {
			String cwid;
			if (!url.contains("&")) {
				// 只有cwid参数
				cwid = url.substring(url.indexOf("=") + 1, url.length());
			} else {
				cwid = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
			}
			// Class links push onto the details stack without popping; every other ulp target uses
			// PushFragmentToDetailsWithPopAll.
			CourseTabFragment newFragment = CourseTabFragment.newInstance(-1,
					cwid, 1);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetails(newFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://")
				&& url.toLowerCase().contains("gotocourseware")) {
			String csid;
			if (!url.contains("&")) {
				csid = url.substring(url.indexOf("=") + 1, url.length());
			} else {
				csid = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
			}
			CourseDetailFragment newFragment = CourseDetailFragment.newInstance(csid);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetailsWithPopAll(newFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://")
				&& url.toLowerCase().contains("gotonews")) {
			String nid;
			if (!url.contains("&")) {
				nid = url.substring(url.indexOf("=") + 1, url.length());
			} else {
				nid = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
			}
			NewsFragment newFragment = NewsFragment.newInstance(nid);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetailsWithPopAll(newFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://")
				&& url.toLowerCase().contains("gotosurvey")) {
			String su;
			if (!url.contains("&")) {
				su = url.substring(url.indexOf("=") + 1, url.length());
			} else {
				su = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
			}
			// The first argument picks the kind of detail: 1 here for surveys, 3 for exams and 2
			// for exercises below.
			ItemDetailFragment newFragment = ItemDetailFragment.newInstance(1, su);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetailsWithPopAll(newFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://")
				&& url.toLowerCase().contains("gotoexam")) {
			String exam;
			if (!url.contains("&")) {
				exam = url.substring(url.indexOf("=") + 1, url.length());
			} else {
				exam = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
			}
			ItemDetailFragment newFragment = ItemDetailFragment.newInstance(3, exam);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetailsWithPopAll(newFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://")
				&& url.toLowerCase().contains("gotoexercise")) {
			String exercise;
			if (!url.contains("&")) {
				exercise = url.substring(url.indexOf("=") + 1, url.length());
			} else {
				exercise = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
			}
			ItemDetailFragment newFragment = ItemDetailFragment.newInstance(2, exercise);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetailsWithPopAll(newFragment);
			ret = true;
		} else if (url.toLowerCase().contains("ulp://")
				&& url.toLowerCase().contains("gotoqa")) {
			String qid;
			if (!url.contains("&")) {
				qid = url.substring(url.indexOf("=") + 1, url.length());
			} else {
				qid = url.substring(url.indexOf("=") + 1, url.indexOf("&"));
			}
			QuestionDetailFragment2 newFragment = QuestionDetailFragment2.newInstance(qid);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetailsWithPopAll(newFragment);
			ret = true;
		} else if (url.contains("flag=course&_cwid=") // 启动视频播放
				|| url.contains("3mv")) {
			CMGlobal.getInstance().mPlayUIData.item = CMGlobal.getInstance().mWmlUIData.item;
			Intent intent = new Intent();
			intent.setClass(host.getActivity(), CMVideoUI.class);
			intent.putExtra("url", url);
			intent.putExtra("type", "video/3mv");
			// The title comes from the host's cTitle argument, so the host needs a non-null
			// arguments Bundle here.
			intent.putExtra("title", host.getArguments().getString("cTitle"));
			host.startActivity(intent);
			ret = true;
		}
		// true tells the WebView that the URL was handled here; false lets the WebView load the
		// page itself.
		return ret;
	}
}
