/*
 * An activity that shows a web page whose URL and title arrive as intent extras, with JavaScript
 * and plugins enabled. If the user is not logged in, it redirects to login and never sets up the
 * WebView. On API 11 and above it requests hardware acceleration, reading the flag value by
 * reflection. The WebView is destroyed with the activity.
 */
package com.soldenor.mlplayer;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.lang.reflect.Field;

public class CMFlashUI extends BaseFragmentActivity {
	/**
	 * Stays null when onCreate redirects to login, hence the null check in onDestroy.
	 */
	private WebView webView = null;
	
    View.OnClickListener backClickListener = new View.OnClickListener() {
        public void onClick(View v)
        {
        	CMFlashUI.this.onBackPressed();
        }
    }; 
	
	View.OnTouchListener touchListener = new BackStackTouchListener(this);    
    
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {  	
        }
    };
    
	/**
	 * A null or empty URL is ignored.
	 */
	public void loadPage(String url)
	{
		if (url != null && url.length() >0)
		{
			webView.loadUrl(url);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_flash);	
		if (!CMGlobal.getInstance().mLoginUIData.loggedIn)
		{
			CMGlobal.getInstance().BackToLogin(this);
		} else
		{
			
			webView = (WebView)findViewById(R.id.webview);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			
			this.setTitle(getIntent().getStringExtra("com.soldenor.mlplayer.CMWmlUI.title"));
			setLeftBack();    
			
			// Build.VERSION.SDK is a string, so it is parsed before comparing against 11.
			if (Integer.valueOf(Build.VERSION.SDK).intValue()>=11)
			{
				// Fallback used when the reflective lookup below fails; a successful lookup
				// overwrites it.
				int hardAcc = 0x1000000;

				try {
					Field f = WindowManager.LayoutParams.class.getDeclaredField("FLAG_HARDWARE_ACCELERATED");
					try {
						f.setAccessible(true);
						hardAcc = f.getInt(null);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}

				// Passing the same value as flags and mask sets only that bit.
				getWindow().setFlags(hardAcc, hardAcc);
			}
			
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginsEnabled(true);
			
			webView.setWebViewClient(new FlashWebViewClient(this));
			
			webView.setOnTouchListener(touchListener);
			loadPage(getIntent().getStringExtra("com.soldenor.mlplayer.CMWmlUI.url"));
		}
		
	}

	@Override
	protected void onDestroy() {
		if (webView != null)
			webView.destroy();
		super.onDestroy();
	}
	
}
