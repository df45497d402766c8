/*
 * Screen for composing a question with a 200-character content editor, a category drop-down, a
 * reward picker, @-mentions of experts and an optional photo. The helper listener classes in this
 * package read and write its package-private fields directly, so categoryId, score, scoreText,
 * maxScore, expertList and photoPath are shared state that SubmitClickListener2 finally sends. The
 * photo viewer, contact search, camera and gallery are started through the host
 * BaseFragmentActivity with request codes 5, 4, 1 and 2, and their results come back in
 * onActivityResult. OnRequestFinish receives the upload outcome.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMFileInfo;
import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.business.CMQACategory;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.ui.ImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class QuestionFragment2 extends BaseFragment implements View.OnClickListener, IMCommon.IMSimpleResultListener, IMCommon.IMUpdateDataListener, ActivityResultCallback
{
    /**
     * Takes no arguments; all state is set up in onCreate and onActivityCreated.
     */
    static QuestionFragment2 newInstance() {
    	return new QuestionFragment2();
    }
    
    // 判断SD卡是否安装  
  	private boolean isSdCardMounted()
  	{  
  	    // Decides the camera path: the full image file at imagePath is only read when external
  	    // storage is mounted.
  	    String state = Environment.getExternalStorageState();  
  	    return state.equals(Environment.MEDIA_MOUNTED) ? true : false;  
  	}  
    
  	/**
  	 * Used for the camera result, where imagePath is the file the camera was told to write.
  	 */
  	private void loadPhoto(String imagePath)
  	{
  		photoBitmap = ImageCache.loadBitmap(imagePath);
  		Bitmap thumb = ThumbnailUtils.extractThumbnail(photoBitmap, 150, 150);  			
  		photoView.destroyDrawingCache();
  		photoView.setImageBitmap(thumb);
  		photoView.setVisibility(View.VISIBLE);
  		// photoPath is taken from the full bitmap before it is recycled; only the 150x150
  		// thumbnail stays in the view.
  		photoPath = ImageCache.saveBitmap(photoBitmap);
  		photoBitmap.recycle();
  	}
  	
	//implement for IMSimpleResultListener
	@Override
	public void OnRequestFinish(int nErrorCode) {
		// The loading indicator is hidden before the view check so it goes away in every case.
		hideLoading();
		// With no view left, contentEdit and the toasts have nothing to act on, so the result is
		// ignored.
		if (getView() == null) {
			return;
		}
		contentEdit.setEnabled(true);
		// Code 0 is success: the user's info is refreshed, RESULT_OK is reported to the host
		// activity and the screen closes. Code 8 shows the notsupportoffline message and any other
		// code the generic failure text.
		if(nErrorCode == 0) {
			CMMyInfo.GetInstance().UpdateData();
			
			final BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
			activity.setFragmentResult(Activity.RESULT_OK);
			
			Toast.makeText(getActivity(), getString(R.string.sendsuccess), Toast.LENGTH_SHORT).show();
			closeScreen();
		} else if (nErrorCode == 8) {
			Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), getString(R.string.quesqa)), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), getText(R.string.sendfail).toString(), Toast.LENGTH_SHORT).show();	
		}
	}
	
	//implements for IMUpdateDataListener
	@Override
	public void OnUpdateDataProgress(int nTotalLength) {}
	@Override
	public void OnUpdateDataFinish(int nErrorCode) {}
	
	EditText contentEdit = null;
    private Button			expertButton;
    Button					scoreButton;
    private ImageView		photoView;
	Button 					categoryButton;
	/**
	 * Submit handler for the title bar's right button, built at field initialization with this
	 * fragment.
	 */
	private View.OnClickListener clickListener = new SubmitClickListener2(this);
	private ArrayAdapter	adapter = null;
	CMQACategory 			categoryData;
	/**
	 * Id of the picked top-level category; empty until CategoryItemClickListener sets it.
	 */
	String 					categoryId = new String();
	/**
	 * Path returned by ImageCache.saveBitmap for the attached photo; null or empty means the
	 * question is sent without a photo.
	 */
	String 					photoPath;
	private Bitmap			photoBitmap;
	/**
	 * Mentions in text order, each a Map with expertName, expertId, index (start offset in the
	 * editor text) and length; QuestionTextWatcher keeps the offsets in step with edits.
	 */
	List 					expertList;
	CMFileInfo				fileInfo;
	/**
	 * Chosen reward; 0 means none.
	 */
	int						score = 0;
	/**
	 * Label of the chosen score cell, used by ScoreAdapter to re-highlight it; null when nothing
	 * is chosen.
	 */
	String					scoreText = null;
	/**
	 * Read from CMMyInfo each time the score dialog opens; rewards above it are refused.
	 */
	int						maxScore = 0;
	/**
	 * File the camera is asked to write to; set before the capture starts and read back for
	 * request 1.
	 */
	String					imagePath;
	CharSequence			lastText = null;
	TextView				countText = null;
	TextView				selectedView;
	/**
	 * Bottom dialog offering camera, gallery or cancel; built once in onActivityCreated.
	 */
	Dialog					dialog = null;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		expertList = new ArrayList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.qaask, container, false);
	}
	
	/**
	 * Repaints the range start to end black by replacing it in the editor with a spanned copy
	 * taken from srcText, which removes a broken mention's blue colour. The offsets must be valid
	 * in both srcText and the editor.
	 */
	public void applyColorSpan(int start, int end, CharSequence srcText){    
        CharSequence str = srcText.subSequence(start, end); 
        SpannableString spStr = new SpannableString(str); 
        spStr.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEdit.getEditableText().replace(start, end, spStr);
	}
	
	private int state = 0;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5, the image viewer returned OK: the photo preview is hidden.
		if (resultCode == Activity.RESULT_OK && requestCode == 5) {
			photoView.destroyDrawingCache();
			photoView.setVisibility(View.GONE);
		}
		
		if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			setPhotoFromIntent(data);
		}
		
		// Request 4, a contact was picked. If the expert is already listed and the name still
		// appears in the text, nothing is added; if it is listed but the name is gone, the stale
		// entry is dropped and a new one appended.
		if (resultCode == Activity.RESULT_OK && requestCode == 4) {
			Bundle bundle = data.getBundleExtra("name");
			String _expertId = bundle.getString("expertId");
			String _expertName = bundle.getString("expertName");
			boolean isExist = false;
			
			for (int j = 0; j < expertList.size(); j++) {
				if (((Map)expertList.get(j)).get("expertId").equals(_expertId)) {
					if (contentEdit.getText().toString().indexOf(_expertName) != -1) {
						isExist = true;
						break;
					} else {
						expertList.remove(j);
						break;
					}
				}
			}
			
			if (!isExist) {
				Map expertName = new HashMap();
				expertName.put("expertName", _expertName);
				expertName.put("expertId", _expertId);
				// The mention starts at the current end of the text because the name is appended
				// there.
				expertName.put("index", (Integer)contentEdit.getEditableText().length());
				expertName.put("length", (Integer)_expertName.length());
				expertList.add(expertName);
				// A space follows the name but is left out of the blue span and the stored length.
				// Example: a 4-character name appended to 10 characters of text gives index 10 and
				// length 4, and the text grows to 15.
				_expertName += " ";
				SpannableString sp = new SpannableString(_expertName); 
				sp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, _expertName.length() - 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); 
				contentEdit.getEditableText().insert(contentEdit.getEditableText().length(), sp);
			}
			return;
		}
		
		if (resultCode == Activity.RESULT_OK && resultCode == 3) {
			if (data != null) {
				Bundle bundle = data.getExtras();
		        if (bundle == null) {
		        	setPhotoFromIntent(data);
		        	return;
		        }
		        
		        photoBitmap = (Bitmap)bundle.get("data");
		        Bitmap thumb = ThumbnailUtils.extractThumbnail(photoBitmap, 150, 150);
		        photoPath = ImageCache.saveBitmap(photoBitmap);
		        photoBitmap.recycle();
		        photoView.destroyDrawingCache();
		        photoView.setImageBitmap(thumb);
		        photoView.setVisibility(View.VISIBLE);
			}
			
		}
		
		// Request 1, camera capture. With storage mounted the file at imagePath is loaded and
		// saved; otherwise the bitmap from the "data" extra is shown as it is and photoPath is
		// left unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			if (isSdCardMounted())
			{
				loadPhoto(imagePath);
			} else {
				Bundle bundle = data.getExtras();
		        photoBitmap = (Bitmap)bundle.get("data");
		        photoView.destroyDrawingCache();
		        photoView.setImageBitmap(photoBitmap);
		        photoView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	//选择后设置显示图片  
    public void setPhotoFromIntent(Intent data) {  
    	// Used for gallery picks: the full bitmap is saved to get photoPath and recycled, and only
    	// a 150x150 thumbnail stays in the view.
    	try {
			photoBitmap = ImageCache.loadBitmapFromUri(data, getActivity());
			photoPath = ImageCache.saveBitmap(photoBitmap);
			Bitmap thumb = ThumbnailUtils.extractThumbnail(photoBitmap, 150, 150);
			photoBitmap.recycle();
			System.gc();
			photoView.destroyDrawingCache();
			photoView.setImageBitmap(thumb);
			photoView.setVisibility(View.VISIBLE);
		} catch (Exception ee) {
			ee.printStackTrace();
		} catch (OutOfMemoryError oom){
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				photoBitmap.recycle();
			}
			System.gc();
			Toast.makeText(getActivity(), getString(R.string.pic_too_large), Toast.LENGTH_SHORT).show();
		}
    }  
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitleRes(R.string.quesqa);
		initLeftButton();
		
	    // The right title-bar button becomes the submit action.
	    setRightButtonText(getString(R.string.commit));
	    setRightClickListener(clickListener);
	    
	    expertButton = (Button)getView().findViewById(R.id.button1);
	    expertButton.setOnClickListener(this);
	    scoreButton = (Button)getView().findViewById(R.id.button2);
	    scoreButton.setOnClickListener(this);
	    categoryButton = (Button)getView().findViewById(R.id.button);
	    categoryButton.setOnClickListener(this);

	    photoView = (ImageView)getView().findViewById(R.id.image1);
	    photoView.setOnClickListener(this);

	    // The photo-source dialog is built once here; OpenPickerClickListener wires its buttons
	    // and shows it.
	    View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_uplod_select, null);
		dialog = new Dialog(getActivity(), R.style.FullHeightDialog);
		Window window = dialog.getWindow();
	    window.setGravity(Gravity.BOTTOM);  
	    dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		LayoutParams lay = window.getAttributes();
		lay.width = LayoutParams.MATCH_PARENT;  
		lay.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lay);
		
		// This local shadows the scoreButton field; it is the attach-photo button (image2), not
		// the reward button.
		Button scoreButton = (Button)getView().findViewById(R.id.image2);
		scoreButton.setOnClickListener(new OpenPickerClickListener(this, view));
		
	    contentEdit = (EditText)getView().findViewById(R.id.str_content);
	    countText = (TextView)getView().findViewById(R.id.edittext);
	    // 200 is the same limit that QuestionTextWatcher and SubmitClickListener2 check.
	    contentEdit.setHint(String.format(getString(R.string.ask_content_over), 200));
	    contentEdit.addTextChangedListener(new QuestionTextWatcher(this));
	    
		// Categories are requested only when the shared instance has no items; the popup lists
		// whatever is loaded when it opens.
		categoryData = CMQACategory.GetInstance();
		categoryData.SetListener(new CategoryUpdateListener(this));
		if (categoryData.GetItemCount() == 0) {
			categoryData.UpdateData();
		}
	
	    // The keyboard is toggled 100 ms later on a Timer thread, after this setup has run.
	    new Timer().schedule(new ShowKeyboardTask(this), 100L);	    
	}
	
	@Override
	public void onStop() {
		super.onStop();
		state = 0;
		if(categoryData != null) {
			// Category loading is cancelled when the screen stops.
			categoryData.Cancel();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Category drop-down showing the trimmed titles of the top-level categories.
		case R.id.button: {
			categoryButton.setSelected(true);		
			View popView = LayoutInflater.from(getActivity()).inflate(R.layout.qachoisecategory, null);
			
			ListView popList = (ListView)popView.findViewById(R.id.content);
			popList.setDivider(null);
			List list = new ArrayList();
			for (int j = 0; j < categoryData.TopItemCount(); j++) {
				list.add(categoryData.GetTopItem(j).GetCategoryTitle().toString().trim());
			}
			popList.setAdapter(new ArrayAdapter(getActivity(), R.layout.itemtextview, R.id.itemtextview, list));
			popList.setSelector(R.drawable.qa_category_list_selector);
			int t = ViewGroup.LayoutParams.WRAP_CONTENT;
			// More than 7 entries cap the popup height at the pop_categort_height dimension;
			// otherwise it wraps its content. Its width matches the button.
			if (list.size() > 7) {
				t = getResources().getDimensionPixelSize(R.dimen.pop_categort_height);
			}
			final PopupWindow popWindow = new PopupWindow(popView, v.getWidth(), t);
			popWindow.setOutsideTouchable(true);
			popWindow.setFocusable(true);
			popWindow.setBackgroundDrawable(new ColorDrawable(0));
			popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			popWindow.showAsDropDown(v, 0, 0);
			popWindow.setOnDismissListener(new PopupDismissListener(this));
			popList.setOnItemClickListener(new CategoryItemClickListener(this, popWindow));
		}
		break;
	    // Tapping the preview opens the image viewer on photoPath; an OK result (request 5) hides
	    // the preview.
	    case R.id.image1: {
			photoView.destroyDrawingCache();
	        ImageViewerFragment imageFragment = ImageViewerFragment.newInstance(null, photoPath);
	        final BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
	        activity.startDialogFragmentForResult(imageFragment, 5, this);
	    }	    	
	    break;
	    // Expert search; the picked contact comes back as request 4.
	    case R.id.button1: {
		    final ContactSearchFragment fragment = ContactSearchFragment.newInstance();
		    BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
		    activity.startDialogFragmentForResult(fragment, 4, this);
	    }
	    break;
	    // Reward picker: a bottom dialog with a grid of score values. maxScore is refreshed from
	    // CMMyInfo on every open and shown in the dialog's math text view.
	    case R.id.button2:{
	    	View scoreView = LayoutInflater.from(getActivity()).inflate(R.layout.qapopwindow, null);
			final Dialog scoreDialog = new Dialog(getActivity(), R.style.FullHeightDialog);
			Window window = scoreDialog.getWindow();
		    window.setGravity(Gravity.BOTTOM);  
		    scoreDialog.setCanceledOnTouchOutside(true);
		    scoreDialog.setContentView(scoreView);
		    LayoutParams lay = window.getAttributes();
		    lay.width = LayoutParams.MATCH_PARENT;  
		    lay.height = LayoutParams.WRAP_CONTENT;  
		    window.setAttributes(lay);
		    
		    final TextView score = (TextView)scoreView.findViewById(R.id.math);
			final GridView scoreList = (GridView)scoreView.findViewById(R.id.grid);
			scoreList.setAdapter(new ScoreAdapter(this));
			scoreList.setSelector(new ColorDrawable(0));
			
			scoreList.setOnItemClickListener(new ExpertItemClickListener(this, scoreDialog));
			maxScore = CMMyInfo.GetInstance().GetValue();
			score.setText("" + maxScore);
			scoreDialog.show();
	    }    
	    break;
	    // Camera: the capture is written to imagePath after its folder is created, and the result
	    // comes back as request 1.
	    case R.id.button_camera: {
	    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
	    	imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skimpicture/.jpg";
	    	File imageFile = new File(imagePath);
	    	if (!imageFile.exists()) {
	    		imageFile.getParentFile().mkdirs();
	    	}
	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));  
	        final BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();
	        activity.startFragmentForResult(intent, 1, this);
	        dialog.dismiss();
	    }
	    break;
	    // Gallery: any image through ACTION_GET_CONTENT, with the result as request 2.
	    case R.id.button_photo: {
	    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);  
	        intent.addCategory(Intent.CATEGORY_OPENABLE);  
	        intent.setType("image/*");  
	        final BaseFragmentActivity activity = (BaseFragmentActivity)getActivity();  
	        activity.startFragmentForResult(intent, 2, this);
	        dialog.dismiss();
	    }  
	    break;
	    case R.id.button_cancel: {
	    	if (dialog.isShowing()) {
	    		dialog.dismiss();
	    	}
	    }
	    break;
	}
	}
}
