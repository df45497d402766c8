/*
 * Shows one news article, chosen by id, in a WebView and lets the user comment on it. The id comes
 * from the arguments set by newInstance. onActivityCreated wires up the views and asks CMBrowser
 * for the item. OnUpdateDataFinish then reads item 0, loads its url after FormatUrlBySID, and
 * stores its title, flag, ids and comment count. The comment listeners read those fields and open
 * a dialog whose result comes back under request code 1, and onActivityResult adds that result to
 * the stored count.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMBrowser;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

public class NewsFragment extends BaseFragment implements 
	  IMRatingListener, 
	  IMSimpleResultListener, 
	  IMUpdateDataListener,
	  ActivityResultCallback
{
	/**
	 * Built with this fragment, whose listener methods below receive its results.
	 */
	CMBrowser browser = new CMBrowser(this);
	
	private WebView webView = null;
	LinearLayout errorLayout = null;
    ImageButton retryButton = null;
		
	/**
	 * These start as empty strings and are filled by OnUpdateDataFinish. RateClickListener opens
	 * its dialog only when setId and itemId are both non-empty.
	 */
	String flag = "";
	String setId = "";
	String itemId = "";
	
	private String newsId = "";
	String title = "";
	private boolean rated = false;
	private TBrowserItem browserItem = null;
	private EditText commentInput = null;
	private LinearLayout commentLayout = null;
	private Button commentButton = null;
	
	private boolean needsRefresh = false;
	

	/**
	 * Stores the id under the key stringId, which onCreate reads back. Arguments are kept when the
	 * fragment is re-created.
	 */
	public static NewsFragment newInstance(String newsId)
	{
		NewsFragment f = new NewsFragment();
        
        Bundle args = new Bundle();
        args.putString("stringId", newsId);
        f.setArguments(args);
		
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
				
		Bundle args = getArguments();
		
		// Without arguments, newsId stays empty and that empty id is still requested.
		if(args != null)
		{
		    newsId = args.getString("stringId");
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) 
	{
	    return inflater.inflate(R.layout.news_detail, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		CMGeneral general = new CMGeneral();
    	
	    initLeftButton();
	    
	    webView = (WebView)getActivity().findViewById(R.id.web_view);
	       
	    showRightButton(R.drawable.send_12x12);
	    setRightClickListener(commentClickListener);
	    commentButton = (Button)getView().findViewById(R.id.comment_button);
	   	        
        // The result of this request arrives in OnUpdateDataFinish, which loads the page and shows
        // the comment button.
        browser.RequestNewsById(newsId);
        commentButton.setOnClickListener(new RateClickListener(this));
        
        errorLayout = (LinearLayout)getView().findViewById(R.id.error_layout);
        retryButton = (ImageButton)getView().findViewById(R.id.button_retry);
        
        WebSettings wSet = webView.getSettings();
        
        // In offline mode the WebView prefers its cache and goes to the network only when nothing
        // is cached.
        if(!general.IsOffline())
        {
        	wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        else
        {
        	wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        
        //启用js
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.setWebViewClient(new NewsWebViewClient(this));
	}
	
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
	    
	}

	@Override
	public void onDestroy() 
	{	
		// webView stays null if onActivityCreated never ran.
		if(webView!=null)
		{
			webView.destroy();
		}
			
		super.onDestroy();
	}
	
	private void loadUrl(String url)
    {
    	// A null or empty url is ignored, so the page stays blank.
    	if(url != null && url.length() > 0)
    		webView.loadUrl(url);
    }
	
	@Override
	public void OnRating(int command, int errorCode) 
	{
		// An errorCode of 0 means success, the same as in OnUpdateDataFinish.
		if(errorCode == 0)
			
		{
			Toast.makeText(getActivity(),  getString(R.string.comment_final), Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(getActivity(), getString(R.string.comment_failed), Toast.LENGTH_SHORT).show();
	};

	@Override
	public void OnUpdateDataProgress(int progress)
	{
		
	};

	@Override
	public void OnUpdateDataFinish(int errorCode) 
	{
		// The result can arrive after the view is gone; returning early keeps released widgets
		// from being touched.
		if(getView()==null)
			return;
		
	    if(errorCode == 0)
		{			
	    	// Item 0 is read into a TCoursewareItem so the cast needed for GetSetID below
	    	// succeeds.
	    	TBrowserItem item = new TCoursewareItem();
			browser.GetItem(0, item); 

			CMGeneral c = new CMGeneral();
			String url = c.FormatUrlBySID(item.GetUrl());
			
			loadUrl(url);
			
			title = item.GetTitle();
			flag = item.GetFlag();
			setId = ((TCoursewareItem)item).GetSetID();
			itemId = ((TBrowserItem)item).GetID();
			rated = item.GetIsRated();
			browserItem = item;

			int commentCount = browserItem.GetCommentcount();
			// For example, 5 comments give "5" followed by the button text string.
			commentButton.setText(String.valueOf(commentCount) + getString(R.string.comment_button_text));
			commentButton.setVisibility(View.VISIBLE);

							
		}
		else
		{
	   		// On failure no page load starts, so the loading indicator has to be hidden here.
	   		hideLoading();
			Toast.makeText(getActivity(), getString(R.string.msg_net_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnRequestFinish(int errorCode) {
	}
		
	
	/**
	 * Field initializers run when the fragment is constructed, before any view exists.
	 * commentClickListener goes on the right title button, and NewsWebViewClient gives
	 * unavailableClickListener to the retry button.
	 */
	View.OnClickListener commentClickListener = new CommentDialogClickListener(this);	
	View.OnClickListener unavailableClickListener = new UnavailableClickListener(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Request code 1 is the code both comment listeners pass to startDialogFragmentForResult.
		if(requestCode == 1)
		{
			if(resultCode == Activity.RESULT_OK)
			{
		        if(data != null )
		        {
		        	// commentCount is the number of comments just added, so 3 existing plus 2
		        	// returned gives 5. The item is then passed to Update and Refresh.
		        	int count = data.getIntExtra("commentCount", 0);
		        	browserItem.SetCommentcount(browserItem.GetCommentcount() + count);
		        	browserItem.Update();
		        	browserItem.Refresh();   	
		        	
		        	commentButton.setText(String.valueOf(browserItem.GetCommentcount()) + getString(R.string.comment_button_text));
		        	commentButton.setVisibility(View.VISIBLE);
		        	
		        	// The shared content handler, when it is set, also receives the updated item.
		        	if(CMGlobal.getInstance().mBrowserUIData.contentHandler != null)
		        	{
		        		CMGlobal.getInstance().mBrowserUIData.contentHandler.Update(browserItem);
		        		CMGlobal.getInstance().mBrowserUIData.contentHandler.Refresh(browserItem);
		        	}
		        }		        
	        }
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(needsRefresh)
		{
			this.closeScreen();
		}
	}	
	

	
}
