/*
 * Keeps every link the web view follows inside the same web view.
 */
package com.soldenor.mlplayer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FlashWebViewClient extends WebViewClient
{
  final CMFlashUI activity;

  FlashWebViewClient(CMFlashUI activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    view.loadUrl(url);
    // Returning true marks the URL as handled, so the system does not pass it to another app.
    return true;
  }
}
