/*
 * Submits the question when the title bar's right button is pressed. Input is checked in order:
 * category picked, content not empty, at most 200 characters, reward within maxScore; the first
 * failed check shows a toast and stops. The mentioned expert ids are then joined with commas. The
 * question, with its optional photo path, is appended to the shared upload queue with the fragment
 * as listener, and a loading indicator shows.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMFileInfo;
import com.soldenor.mlplayer.business.CMFileUpload;

import java.util.Map;

final class SubmitClickListener2 implements View.OnClickListener {
	final QuestionFragment2 fragment;
	SubmitClickListener2(QuestionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final String content = fragment.contentEdit.getText().toString().trim();
    	CMGlobal.HideIME(fragment.getActivity(), fragment.contentEdit);
    	
    	// The button still showing the qachoicecate prompt means no category has been picked yet.
    	if(fragment.categoryButton != null && fragment.categoryButton.getText().equals(fragment.getActivity().getString(R.string.qachoicecate))) {
    		Toast.makeText(fragment.getActivity(), fragment.getText(R.string.qachoicecatenotice).toString(), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
		if (content.length() == 0) {
			Toast.makeText(fragment.getActivity(), fragment.getText(R.string.content_isempty).toString(), Toast.LENGTH_SHORT).show();
			fragment.contentEdit.setFocusable(true);
			return;
		}
		
		if (content.length() > 200) {
			Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R.string.content_over)
					, 200), Toast.LENGTH_SHORT).show();
			fragment.contentEdit.setFocusable(true);
			return;
		}
		
		if (fragment.score > fragment.maxScore) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wanttoomore), Toast.LENGTH_SHORT).show();
			fragment.contentEdit.setFocusable(true);
			return;
		}
		
		if (fragment.fileInfo == null) {
	    	fragment.fileInfo = new CMFileInfo();
		}
	    	// The fragment is registered for the upload result before anything is queued.
	    	CMFileUpload.GetInstance().SetListener(fragment);
		String idList = null;
		
		// Example: mentions with ids a, b and c give "a,b,c", with no comma after the last. With
		// no mentions idList stays null and an empty string is sent.
		if (fragment.expertList != null && fragment.expertList.size() != 0) {
			for (int j = 0; j < fragment.expertList.size(); j++) {
				if (idList == null) {
					idList = "";
				}
				if (j == fragment.expertList.size() - 1) {
					idList += ((Map)fragment.expertList.get(j)).get("expertId");
		    		break;
		    	}
				idList += ((Map)fragment.expertList.get(j)).get("expertId") + ",";
			}
		}
		
		if (fragment.photoPath == null || fragment.photoPath.equals("")) {
			fragment.fileInfo.AskQuestion(fragment.categoryId, 0, fragment.score, content, "", (idList == null ? "" : idList));
			CMFileUpload.GetInstance().Append(fragment.fileInfo);
		}
		else {
			fragment.fileInfo.AskQuestion(fragment.categoryId, 0, fragment.score, content, fragment.photoPath, (idList == null ? "" : idList));
			CMFileUpload.GetInstance().Append(fragment.fileInfo);
		}
		fragment.showLoading();
	}
	
}
