/*
 * Shows downloaded courses in an expandable list and opens a chosen courseware in the viewer that
 * matches its type. When the download store has items, onActivityCreated builds the adapter and
 * starts a timer. The timer's task sends message 1 every two seconds to CourseListHandler, which
 * redraws the list on the handler's thread, and onDestroyView cancels the timer. A long press
 * offers a delete entry that removes the group from both the adapter and the store.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMCourseDownload;
import com.soldenor.mlplayer.business.CMCourseInfo;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

import java.util.Timer;

public class CourseListFragment extends BaseFragment
{
	Handler refreshHandler = new CourseListHandler(this);
	CourseListAdapter adapter = null;
	private ExpandableListView expandableList = null;
	private Timer timer = null;
	
	public static CourseListFragment newInstance()
	{
		CourseListFragment f = new CourseListFragment();
        return f;
	}
	
	/**
	 * Does nothing when GetCourseware returns false. Otherwise it chooses a viewer by content
	 * type: html or wml open in the web browser, the video and audio types open in CMVideoUI,
	 * flash opens in CMFlashUI when enabled, and anything else shows an unsupported-type message.
	 */
	void openCourseware(CMCourseInfo ci, int index)
	{
		TCoursewareItem si = new TCoursewareItem();
		if (ci.GetCourseware(index, si))
		{
			TClassItem bi = new TClassItem();
			ci.GetClassItem(bi);
			String classid = bi.GetID();
			String classflag = bi.GetFlag();
			String swtitle = si.GetTitle();
			String swurl = si.GetUrl();
			String swtype = si.GetType();
			String swid = si.GetID();
			boolean bRated = si.GetIsRated();
			
			String url = swurl;
			
			ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			
			// An empty courseware type falls back to the class item's type. swtype must be
			// non-null after this, or the comparisons below throw.
			if ((swtype == null) || (swtype.length() <= 0))
			{
				swtype = bi.GetType();
			}
			
			if (swtype.equalsIgnoreCase("text/html") || swtype.equalsIgnoreCase("text/vnd.wap.wml"))
			{
				NetworkInfo info = cm.getActiveNetworkInfo();
				// With no active network the downloaded copy is opened instead: the file URL is
				// built from the data directory, then dld/download, the courseware id and its
				// entry file.
				if (info == null)
				{
					String entryfile = si.GetEntryFilePath();
					
					url = "file:///" + CMGlobal.getInstance().GetDataDir() + "/dld/download" + "/" + swid + "/" + entryfile;
					CMGlobal.getInstance().mWmlUIData.item = si;
					CMGlobal.getInstance().OpenWebBrowser(getActivity(),
							swtitle, url, swtype, classflag, classid, swid, "", bRated, 0);
				}
				else
				{
					CMGlobal.getInstance().mWmlUIData.item = si;
					CMGlobal.getInstance().OpenWebBrowser(getActivity(),
							swtitle, swurl, swtype, classflag, classid, swid, "", bRated, 0);
				}
			}
			// 音频也调用VideoUI播放
			else if (swtype.equalsIgnoreCase("video/3mv") || swtype.equalsIgnoreCase("audio/3ma") || swtype.equalsIgnoreCase("audio/aac"))
			{
				CMGlobal.getInstance().mPlayUIData.item = si;
				CMGlobal.getInstance().mWmlUIData.selected = si.GetIsRated();
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), CMVideoUI.class);
				intent.putExtra("url", url);
				intent.putExtra("type", swtype);
				intent.putExtra("title", swtitle);
				intent.putExtra("filename", swid);
				if (!(getActivity() instanceof Activity))
				{
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				getActivity().startActivity(intent);
			}
			else if (swtype.equalsIgnoreCase("application/x-shockwave-flash"))
			{
				if (CMGlobal.getInstance().IsFlashEnabled())
				{
					CMGlobal.getInstance().mFlashUIData.item = bi;
					Intent intent = new Intent();
					intent.putExtra("com.soldenor.mlplayer.CMWmlUI.title", swtitle);
					// Only the flash path passes the URL through FormatUrlBySID. The video path
					// passes the raw courseware URL.
					intent.putExtra("com.soldenor.mlplayer.CMWmlUI.url", new CMGeneral().FormatUrlBySID(url));
					intent.putExtra("com.soldenor.mlplayer.CMWmlUI.type", swtype);
					intent.setClass(getActivity(), CMFlashUI.class);
					getActivity().startActivity(intent);
				}
				else
				{
					Toast.makeText(getActivity(), getString(R.string.text_notsupport_flash), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(getActivity(), getString(R.string.text_notsupport_type), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coursedownload, container, false);
    }

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int gpos;
		ExpandableListView.ExpandableListContextMenuInfo gi = (ExpandableListView.ExpandableListContextMenuInfo)item.getMenuInfo();
		// getPackedPositionGroup returns -1 when the packed position refers to no group, which the
		// check below skips.
		gpos = ExpandableListView.getPackedPositionGroup(gi.packedPosition);
				 
		if (gpos >= 0)
		{
			switch (item.getItemId())
			{
			   // Id 1 is the single delete entry added in onCreateContextMenu. The group is
			   // removed from the store and the adapter, then the list is redrawn.
			   case 1:
				   adapter.removeGroup(gpos);
				   adapter.notifyDataSetChanged();
				   return false;
			   default:
				   break;
			}
		}
		
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
    	setTitleRes(R.string.text_category_download);
    	initLeftButton();
    	hideRightButton();
		
		TextView empty = (TextView)getView().findViewById(R.id.empty);
		
		final CMCourseDownload cd = CMCourseDownload.GetInstance();
		// With no downloads only the empty label is shown. No adapter or timer is created in that
		// case, so no refresh message is sent.
		if (cd.GetItemCount() <= 0)
		{
			empty.setVisibility(View.VISIBLE);
		}
		else
		{
			expandableList = (ExpandableListView)getView().findViewById(R.id.expandableListView);
			registerForContextMenu(expandableList);
			adapter = new CourseListAdapter(this);
			
			expandableList.setAdapter(adapter);
			
			// The task runs on the timer's own thread, so it only sends a message and leaves the
			// redraw to the handler created with this fragment.
			timer = new Timer(false);
	        timer.schedule(new RefreshTimerTask(this), 2000, 2000);
		}
	}

	@Override
	public void onDestroyView() {
		// The timer is cancelled before super so no further refresh messages are scheduled once
		// the view goes away.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, R.string.text_delete).setIcon(android.R.drawable.ic_menu_delete);
	}

}
