/*
 * Shows the comment list for the item given by the id, flag and courseware id arguments, with an
 * optional input bar for writing comments. onActivityCreated closes the screen when offline,
 * enables commenting from global browse or play data, wires the input bar and list, then posts
 * LoadDataRunnable so loading starts after the current UI work. Helper classes read its package
 * fields: the send listener, the input toggle, and the finish listener that returns commentCount
 * to the parent activity. A request-code-1 OK result posts a refresh task, and onDestroyView
 * cancels any pending comment request.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMComment;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class CommentDialogFragment extends BaseFragment implements AdapterView.OnItemClickListener,ActivityResultCallback {

    ListViewCustom listView = null;
    CommentListAdapter adapter = null;
    String flag = null;
    String id = null;
    private String title = null;
    String sClasswareId = null;
	LinearLayout inputBar = null;
    CMComment comment = null;
    TextView emptyView = null;
	EditText inputField = null;
	/**
	 * Reset to 0 whenever the view is set up; FinishClickListener returns it to the parent
	 * activity.
	 */
	int commentCount = 0;
	
    /**
     * Values travel in the fragment arguments Bundle and are read back in onActivityCreated.
     */
    public static CommentDialogFragment newInstance(String title, String id, String flag, String sClasswareId) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", id);
        args.putString("flag", flag);
        args.putString("sClasswareId", sClasswareId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only request code 1 with RESULT_OK refreshes; posting to the list view runs the refresh
		// on the UI thread after the current work.
		if( requestCode == 1 )
		{
			if( resultCode == BaseFragmentActivity.RESULT_OK )
			{
				listView.post(new CommentRefreshTask(this));
			}
		}
	}


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	
        // When offline the screen is closed and a toast shows the offline text formatted with the
        // comment detail.
        if( new CMGeneral().IsOffline() == true )
        {
        	closeScreen();
        	String offline = getString(R.string.IDS_OFFLINE);
        	String detail = getString(R.string.IDS_OFFLINE_COMMENT);
        	String fmt = String.format(offline, detail);
        	Toast.makeText(getActivity(), fmt, Toast.LENGTH_SHORT).show();
        }        
        commentCount = 0;
		emptyView = (TextView) getView().findViewById(R.id.empty);
    	initLeftButton();
        setLeftClickListener(new FinishClickListener(this));

        // Commenting is on if the browse item allows it, or failing that the play item; with
        // neither item it stays off and the third button is hidden.
        boolean bEnableComment = false;
        if( CMGlobal.getInstance().mWmlUIData.item != null )
        {
	        bEnableComment = CMGlobal.getInstance().mWmlUIData.item.GetEnablecomment();
	    }
        if( !bEnableComment && CMGlobal.getInstance().mPlayUIData.item != null )
        	bEnableComment = CMGlobal.getInstance().mPlayUIData.item.GetEnablecomment();

        if( bEnableComment == true )
        {
        	showRightButton( R.drawable.input_icon);
        	setRightClickListener( new InputToggleClickListener(this));
        }
        else
        	hideThirdButton();

    	inputBar = (LinearLayout)getView().findViewById(R.id.input_bar);
		inputField = (EditText) inputBar.findViewById(R.id.input_field);
		inputField.setHint(getString(R.string.IDS_COMMENT_PLACEHOLDER));
		Button sendBtn = (Button) inputBar.findViewById(R.id.send);
		sendBtn.setOnClickListener(sendClickListener);
        listView = (ListViewCustom) getView().findViewById(R.id.list_view);
        id = getArguments().getString("id");
        flag = getArguments().getString("flag");
        title = getArguments().getString("title");
        sClasswareId = getArguments().getString("sClasswareId");
        setTitle2(title);
        // The adapter is kept across view recreation; the list is rebound to it each time, and it
        // also serves as the refresh listener.
        if(adapter == null )
	        adapter = new CommentListAdapter(this,getActivity() );
        
        
        
        listView.setAdapter(adapter);
        listView.setonRefreshListener(adapter);
        listView.setDividerHeight(0);
        listView.post(new LoadDataRunnable(this));
    }
    
	private View.OnClickListener sendClickListener = new CommentSendListener(this);
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any outstanding comment request once the view is gone.
        if (comment != null) {
            comment.Cancel();
        }
    }
}
