package com.soldenor.mlplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class NewsWebViewClient extends WebViewClient 
{
	final NewsFragment fragment;
	
	public NewsWebViewClient(NewsFragment nf)
	{
		fragment = nf;
	}
	
    @Override
    public void onPageFinished(WebView view, String url)
    {
   		super.onPageFinished(view, url);    		
   		
    	fragment.hideLoading(); 
    			
   	}
   	
   	@Override
   	public void onPageStarted(WebView view, String url, Bitmap favicon)
   	{

   		super.onPageStarted(view, url, favicon);
  		fragment.showLoading();
   	}
   	
   	@Override
   	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
   	{
   		// The retry button only gets a listener that shows an unavailable message; it does not
   		// reload the page.
   		fragment.errorLayout.setVisibility(View.VISIBLE);
   		fragment.retryButton.setOnClickListener(fragment.unavailableClickListener);
   	}
   	
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	if(url.toLowerCase().contains("ulp://")&&url.toLowerCase().contains("gotoclass"))
    	{
    		CourseTabFragment c = null;
    		String courseId = "";   		
    		
    		if(!url.contains("&"))//no parameter behind
    			courseId = url.substring(url.indexOf("=")+1, url.length());//directly return it to courseId
    		else if(url.contains("&"))
    			courseId = url.substring(url.indexOf("=")+1, url.indexOf("&"));//get it out
    		
    		// This branch uses PushFragmentToDetails, while each ulp branch below uses
    		// PushFragmentToDetailsWithPopAll.
    		c = CourseTabFragment.newInstance(-1, courseId, 1);
    		((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(c);
    		
    		return true;
    	}
    	else if(url.toLowerCase().contains("ulp://")&&url.toLowerCase().contains("gotocourseware"))
    	{
    		CourseDetailFragment c = null;
    		String coursewareId = "";
    		
    		if(!url.contains("&"))
    			coursewareId = url.substring(url.indexOf("=")+1, url.length());
    		else if(url.contains("&"))
    			coursewareId = url.substring(url.indexOf("=")+1, url.indexOf("&"));
    		
    		c = CourseDetailFragment.newInstance(coursewareId);
    		((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetailsWithPopAll(c);
    		
    		return true;
    	}
    	else if(url.toLowerCase().contains("ulp://")&&url.toLowerCase().contains("gotonews"))
    	{
    		NewsFragment c = null;
    		String newsId = "";    		
    		
    		if(!url.contains("&"))
    			newsId = url.substring(url.indexOf("=")+1, url.length());
    		else if(url.contains("&"))
    			newsId = url.substring(url.indexOf("=")+1, url.indexOf("&"));
    		
    		// A linked news item opens as a new NewsFragment for the new id.
    		c = NewsFragment.newInstance(newsId);
    		((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetailsWithPopAll(c);
    		
    		return true;
    	}
    	else if(url.toLowerCase().contains("ulp://")&&url.toLowerCase().contains("gotosurvey"))
    	{
    		ItemDetailFragment c = null;
    		String surveyId = "";    		
    		
    		if(!url.contains("&"))
    			surveyId = url.substring(url.indexOf("=")+1, url.length());
    		else if(url.contains("&"))
    			surveyId = url.substring(url.indexOf("=")+1, url.indexOf("&"));
    		
    		// Surveys, exams and exercises all use ItemDetailFragment and differ only in its first
    		// argument: 1, 3 and 2.
    		c = ItemDetailFragment.newInstance(1, surveyId);
    		((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetailsWithPopAll(c);
    		
    		return true;
    	}
    	else if(url.toLowerCase().contains("ulp://")&&url.toLowerCase().contains("gotoexam"))
    	{
    		ItemDetailFragment c = null;
    		String examId = "";

    		if(!url.contains("&"))
    			examId = url.substring(url.indexOf("=")+1, url.length());
    		else if(url.contains("&"))
    			examId = url.substring(url.indexOf("=")+1, url.indexOf("&"));
    		
    		c = ItemDetailFragment.newInstance(3, examId);
    		((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetailsWithPopAll(c);
    		
    		return true;
    	}
    	else if(url.toLowerCase().contains("ulp://")&&url.toLowerCase().contains("gotoexercise"))
    	{
    		ItemDetailFragment c = null;
    		String exerciseId = "";
    		
    		if(!url.contains("&"))
    			exerciseId = url.substring(url.indexOf("=")+1, url.length());
    		else if(url.contains("&"))
    			exerciseId = url.substring(url.indexOf("=")+1, url.indexOf("&"));
    		
    		c = ItemDetailFragment.newInstance(2, exerciseId);
    		((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetailsWithPopAll(c);
    		
    		return true;
    	}
    	else if(url.toLowerCase().contains("ulp://")&&url.toLowerCase().contains("gotoqa"))
    	{
    		QuestionDetailFragment2 c = null;
    		String questionId = "";
    		
    		if(!url.contains("&"))
    			questionId = url.substring(url.indexOf("=")+1, url.length());
    		else if(url.contains("&"))
    			questionId = url.substring(url.indexOf("=")+1, url.indexOf("&"));
    		
    		c = QuestionDetailFragment2.newInstance(questionId);
    		((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetailsWithPopAll(c);
    		
    		return true;
    	}
    	else if(url.contains("flag=course&_cwid=") || url.contains("3mv"))
    	{
    		// The player takes its item from shared global state, so the current wml item is
    		// assigned to the play slot before the player starts.
    		CMGlobal.getInstance().mPlayUIData.item 
    		   = CMGlobal.getInstance().mWmlUIData.item;
    			
    		Intent intent = new Intent();
    		intent.setClass(fragment.getActivity(), CMVideoUI.class);
   			intent.putExtra("url", url);
   			intent.putExtra("type", "video/3mv");
   			    			
   			intent.putExtra("title", fragment.getArguments().getString("cTitle"));
   						
   			fragment.startActivity(intent);  
   			
   			return true;
    	}
    	
        // Returning false lets the WebView load the link itself.
        return false;
    }
}
