/*
 * WebViewClient for WebPageFragment that hides the host's loading indicator when a page finishes.
 * On a load error it shows the retry layout and attaches the host's retry listener. Every URL is
 * left for the WebView itself to load.
 */
package com.soldenor.mlplayer;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageClient extends WebViewClient {
	final WebPageFragment host;

	public WebPageClient(WebPageFragment host) {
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
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		host.retryLayout.setVisibility(View.VISIBLE);
		host.retryButton.setOnClickListener(host.retryClickListener);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}
}
