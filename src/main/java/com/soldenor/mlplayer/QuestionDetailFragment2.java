/*
 * Shows one question with its best answer and other answers, and lets the user follow it, reply
 * and attach a picture. onActivityCreated wires the views and listeners, then posts
 * LoadQuestionRunnable. When the list reports success, OnUpdateDataFinish copies the first item
 * into the arguments bundle, and showQuestionDetails draws the header from it. That bundle is the
 * state that the header, the follow toggle and the view count all read. Replies go out through
 * SubmitReplyListener, OnRequestFinish reloads the detail after a send, and pictures return
 * through onActivityResult.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMQAList;
import com.soldenor.mlplayer.business.CMQuestionDetail;
import com.soldenor.mlplayer.business.CMSettings;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.business.TAnswerItem;
import com.soldenor.mlplayer.business.TQAItem;
import com.soldenor.mlplayer.ui.ImageCache;

/**
 * It is its own listener for list updates, follow results and upload results; its onClick serves
 * only the follow checkbox.
 */
public class QuestionDetailFragment2
  extends BaseFragment
  implements View.OnClickListener, IMCommon.IMRatingListener, IMCommon.IMSimpleResultListener, IMCommon.IMUpdateDataListener, ActivityResultCallback
{
  AnswerListAdapter2 adapter = null;
  LinearLayout answersSection = null;
  ListView answerList = null;
  LinearLayout bestAnswerLayout = null;
  /**
   * Question list used both to load the question by id and to send follow requests; its three
   * listeners are this fragment.
   */
  CMQAList qaList = null;
  ImageView picView;
  LinearLayout replyLayout = null;
  CharSequence replyText;
  private CheckBox attentionBox = null;
  LinearLayout headerLayout = null;
  /**
   * Like count of the best answer as last drawn; LikeAnswerListener shows this plus one.
   */
  int bestAnswerPv = 0;
  CMQuestionDetail questionDetail = null;
  String questionId = null;
  String questioner = null;
  /**
   * Whether the shown view count has been shifted by a follow tap; each accepted tap flips it.
   */
  private boolean attentionToggled = false;
  /**
   * Id from ImageCache.saveBitmap for the attached picture; SubmitReplyListener treats null or
   * empty as no picture.
   */
  String uploadedImageId = "";
  TextView wordCountText = null;
  private String attentionOnText = "";
  private String attentionOffText = "";
  /**
   * Id kept for LoadQuestionRunnable, which requests it after the list view runs the post.
   */
  String pendingQuestionId = "";
  private TextView pvText;
  private TextView countText;
  private Bitmap bitmap;
  /**
   * File path the camera is told to write to, set by CaptureImageListener and read back on request
   * code 3.
   */
  String capturedImagePath;
  /**
   * Created with the fragment and attached to the reply form's commit button in onActivityCreated.
   */
  private View.OnClickListener submitListener = new SubmitReplyListener(this);
  
  private boolean isStorageMounted()
  {
    // The literal "mounted" is the value of Environment.MEDIA_MOUNTED.
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  /**
   * Draws the header from the arguments bundle, which OnUpdateDataFinish fills after loading; with
   * no bundle nothing is drawn.
   */
  private void showQuestionDetails()
  {
    Bundle args = this.getArguments();
    if (args == null) {
      return;
    }
    this.questionId = args.getString("questionid");
    this.questioner = args.getString("questioner");
    new String();
    // A null or empty thumbnail URL hides the question picture; otherwise it loads with the
    // default question image as placeholder.
    if ((args.getString("qaimage") != null) && (!args.getString("qaimage").equals("")))
    {
      ((ImageView)this.headerLayout.findViewById(R.id.qaimage)).setVisibility(View.VISIBLE);
      ImageCache.getInstance().displayImage((ImageView)this.headerLayout.findViewById(R.id.qaimage), args.getString("qaimage"), R.drawable.qa_question_image_default);
    }
    else
    {
      ((ImageView)this.headerLayout.findViewById(R.id.qaimage)).setVisibility(View.GONE);
    }
    // The click opens the full picture URL and is attached even when the thumbnail is hidden.
    String str1 = args.getString("qaimagetwo");
    ((ImageView)this.headerLayout.findViewById(R.id.qaimage)).setOnClickListener(new PreviewImageListener(this, str1));
    // No URL is passed, so only the default avatar resource is given.
    ImageCache.getInstance().displayImage((ImageView)this.headerLayout.findViewById(R.id.leftimage), null, R.drawable.qa_questioner_avatar_default);
    ((TextView)this.headerLayout.findViewById(R.id.question)).setText(args.getString("question"));
    // Both names are trimmed before comparing; a match gives the "my question" title, otherwise
    // the asker's name is put before the detail title.
    if (this.questioner.trim().equals(CMSettings.GetInstance().GetUserName().trim())) {
      setTitle2(getString(R.string.myqadetail));
    } else {
      setTitle2(args.getString("name") + getString(R.string.qadetail));
    }
    this.pvText = ((TextView)this.headerLayout.findViewById(R.id.pv));
    this.countText = ((TextView)this.headerLayout.findViewById(R.id.answer));
    // For example pv 12 gives the qapv label, a space, then 12.
    String str2 = getString(R.string.qapv) + " " + args.getInt("pv");
    this.pvText.setText(str2);
    String str3 = getString(R.string.answerda) + " " + args.getInt("count");
    this.countText.setText(str3);
    // The value badge shows only for positive values; zero or less hides it.
    if (args.getInt("value") > 0)
    {
      ((TextView)this.headerLayout.findViewById(R.id.value)).setVisibility(View.VISIBLE);
      ((TextView)this.headerLayout.findViewById(R.id.value)).setText(String.valueOf(args.getInt("value")));
    }
    else
    {
      ((TextView)this.headerLayout.findViewById(R.id.value)).setVisibility(View.GONE);
    }
    this.attentionBox = ((CheckBox)this.headerLayout.findViewById(R.id.but));
    this.attentionBox.setVisibility(View.VISIBLE);
    // Checked only when attention is exactly 1; any other value leaves it unchecked.
    this.attentionBox.setChecked(args.getInt("attention") == 1);
    this.attentionOnText = getActivity().getResources().getString(R.string.qa_attention_checked);
    this.attentionOffText = getActivity().getResources().getString(R.string.qa_attention_unchecked);
    // Label and colour follow the checked state; onClick repeats the same choice after each
    // toggle.
    this.attentionBox.setText(this.attentionBox.isChecked() ? this.attentionOnText : this.attentionOffText);
    this.attentionBox.setTextColor(this.attentionBox.isChecked() ? getActivity().getResources().getColor(R.color.color_text_light) : getActivity().getResources().getColor(R.color.qa_attention_unchecked));
    this.attentionBox.setOnClickListener(this);
    ((TextView)this.headerLayout.findViewById(R.id.pubdate)).setText(args.getString("pubdate"));
    // Posted rather than called, so the adapter refresh runs later on the UI thread.
    this.answerList.post(new RefreshListRunnable(this));
  }
  
  /**
   * Only the id is stored; the other header arguments are written by OnUpdateDataFinish once the
   * question loads.
   */
  public static QuestionDetailFragment2 newInstance(String id)
  {
    QuestionDetailFragment2 fragment = new QuestionDetailFragment2();
    Bundle args = new Bundle();
    args.putString("questionid", id);
    fragment.setArguments(args);
    return fragment;
  }
  
  /**
   * Used for camera captures: loads the full bitmap, shows a 100 by 100 thumbnail, then saves the
   * full bitmap to get uploadedImageId.
   */
  private void loadImage(String path)
  {
    this.bitmap = ImageCache.loadBitmap(path);
    Bitmap thumbnail = ThumbnailUtils.extractThumbnail(this.bitmap, 100, 100);
    this.picView.destroyDrawingCache();
    this.picView.setImageBitmap(thumbnail);
    this.picView.setVisibility(View.VISIBLE);
    this.uploadedImageId = ImageCache.saveBitmap(this.bitmap);
    // Recycling comes after saveBitmap because the save still needs the pixels.
    this.bitmap.recycle();
  }
  
  /**
   * Chooses which answer areas show. With no flagged answer and no items, the reply form opens and
   * answers hide. Offline, answers hide. Otherwise answers show, the best answer is drawn if
   * flagged or the reply form opens if not, and the list shows only when it has items.
   */
  void updateAnswerSection()
  {
    CMGeneral general = new CMGeneral();
    // When there is nothing to show, it returns before the offline check.
    if ((!this.questionDetail.HasAnswerFlag()) && (this.questionDetail.GetItemCount() == 0))
    {
      this.replyLayout.setVisibility(View.VISIBLE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswern)).setVisibility(View.GONE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswerp)).setVisibility(View.VISIBLE);
      this.answersSection.setVisibility(View.GONE);
      return;
    }
    // Offline only hides the answers; the reply form keeps whatever state it had.
    if (general.IsOffline())
    {
      this.answersSection.setVisibility(View.GONE);
      return;
    }
    this.answersSection.setVisibility(View.VISIBLE);
    if (this.questionDetail.HasAnswerFlag())
    {
      TAnswerItem bestAnswer = new TAnswerItem();
      this.questionDetail.GetHasFlagAnswerItem(bestAnswer);
      ((ImageView)this.bestAnswerLayout.findViewById(R.id.leftimage)).setImageResource(R.drawable.qa_answerer_avatar_default);
      // A null or empty best answer thumbnail hides its picture; a present one loads with
      // placeholder 0.
      if ((bestAnswer.GetThumburl() != null) && (!bestAnswer.GetThumburl().equals("")))
      {
        ((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage)).setVisibility(View.VISIBLE);
        ImageCache.getInstance().displayImage((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage), bestAnswer.GetThumburl(), 0);
      }
      else
      {
        ((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage)).setVisibility(View.GONE);
      }
      ((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage)).setOnClickListener(new BestAnswerImageListener(this, bestAnswer));
      ((TextView)this.bestAnswerLayout.findViewById(R.id.name)).setText(bestAnswer.GetAnswerer_fullname());
      ((TextView)this.bestAnswerLayout.findViewById(R.id.title)).setText(bestAnswer.GetAnswer());
      // Kept so LikeAnswerListener can show this count plus one.
      this.bestAnswerPv = bestAnswer.GetPV();
      // GetIsliked 0 shows the clickable count; any other value shows the disabled liked count.
      if (bestAnswer.GetIsliked() == 0)
      {
        ((TextView)this.bestAnswerLayout.findViewById(R.id.pv)).setVisibility(View.VISIBLE);
        ((TextView)this.bestAnswerLayout.findViewById(R.id.pv)).setText(String.valueOf(this.bestAnswerPv));
        ((TextView)this.bestAnswerLayout.findViewById(R.id.pvp)).setVisibility(View.GONE);
      }
      else
      {
        ((TextView)this.bestAnswerLayout.findViewById(R.id.pv)).setVisibility(View.GONE);
        ((TextView)this.bestAnswerLayout.findViewById(R.id.pvp)).setVisibility(View.VISIBLE);
        ((TextView)this.bestAnswerLayout.findViewById(R.id.pvp)).setEnabled(false);
        ((TextView)this.bestAnswerLayout.findViewById(R.id.pvp)).setText(String.valueOf(this.bestAnswerPv));
      }
      ((TextView)this.bestAnswerLayout.findViewById(R.id.pubdate)).setText(bestAnswer.GetPubdate());
      ((TextView)this.bestAnswerLayout.findViewById(R.id.qadetailtext)).setText(getString(R.string.qarightansw));
      ((Button)this.bestAnswerLayout.findViewById(R.id.qadebest)).setVisibility(View.GONE);
      ((Button)this.bestAnswerLayout.findViewById(R.id.pv)).setOnClickListener(new LikeAnswerListener(this));
      this.bestAnswerLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      // No best answer: the reply form opens and the header buttons switch to match, as
      // ShowReplyFormListener does.
      this.bestAnswerLayout.setVisibility(View.GONE);
      this.replyLayout.setVisibility(View.VISIBLE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswern)).setVisibility(View.GONE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswerp)).setVisibility(View.VISIBLE);
    }
    // Zero items hides both the answer list and its surrounding section.
    if (this.questionDetail.GetItemCount() == 0)
    {
      ((LinearLayout)this.getView().findViewById(R.id.listqaLinear)).setVisibility(View.GONE);
      this.answerList.setVisibility(View.GONE);
    }
    else
    {
      ((LinearLayout)this.getView().findViewById(R.id.listqaLinear)).setVisibility(View.VISIBLE);
      this.answerList.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Result of a follow request started in onClick.
   */
  @Override
  public void OnRating(int command, int errorCode)
  {
    // Re-enables the checkbox that onClick disabled while waiting.
    this.attentionBox.setEnabled(true);
    if (errorCode == 0) {
      return;
    }
    // Result 8 shows the not-supported-offline message with the follow label and keeps the new
    // state.
    if (errorCode == 8)
    {
      Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), new Object[] { getString(R.string.guanzhu) }), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
    // Any other nonzero error toggles the box back; the label and count set in onClick are left as
    // they are.
    this.attentionBox.toggle();
  }
  
  /**
   * Result of an answer upload started by SubmitReplyListener, which registers this fragment as
   * listener.
   */
  @Override
  public void OnRequestFinish(int result)
  {
    // Unlike OnUpdateDataFinish, loading is hidden only while the view exists.
    if (this.getView() == null) {
      return;
    }
    hideLoading();
    if (result == 0)
    {
      // A successful send reloads the detail so the new answer can appear.
      this.questionDetail.GetDetail(this.questionId);
      Toast.makeText(getActivity(), getString(R.string.sendsuccess), Toast.LENGTH_SHORT).show();
      return;
    }
    if (result == 8)
    {
      Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), new Object[] { getText(R.string.answqa).toString() }), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(getActivity(), getText(R.string.sendfail).toString(), Toast.LENGTH_SHORT).show();
  }
  
  /**
   * Called when the question list finishes loading the question requested by LoadQuestionRunnable.
   */
  @Override
  public void OnUpdateDataFinish(int result)
  {
    // Loading is hidden before the view check, so the spinner from onActivityCreated is dismissed
    // either way.
    hideLoading();
    if (this.getView() == null) {
      return;
    }
    if (result == 0)
    {
      TQAItem item = new TQAItem();
      // The loaded question is read from position 0 of the list.
      this.qaList.GetItem(0, item);
      // The loaded values overwrite the arguments bundle, so showQuestionDetails and onClick read
      // the same data.
      Bundle args = this.getArguments();
      args.putString("qaimage", item.GetThumburl());
      args.putString("qaimagetwo", item.GetPic_url());
      args.putString("questionid", item.GetID());
      args.putString("questioner", item.GetQuestioner_username());
      args.putString("icon", item.GetQuestioner_icon());
      args.putString("name", item.GetQuestioner_fullname());
      args.putString("question", item.GetQuestion());
      args.putInt("pv", item.GetPV());
      args.putInt("count", item.GetAnswercount());
      args.putInt("value", item.GetValue());
      args.putString("pubdate", item.GetPubdate());
      args.putInt("attention", item.GetAttention());
      // The loaded list is also shared through CMGlobal's mQAList.
      CMGlobal.getInstance().mQAList = this.qaList;
      showQuestionDetails();
    }
  }
  
  @Override
  public void OnUpdateDataProgress(int percent) {}
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.questiondetail, container, false);
  }
  
  /**
   * Each request code has its own independent check; -1 is Activity.RESULT_OK.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Code 5 is the viewer opened by PickImageListener; an OK result hides the preview picture.
    if ((resultCode == -1) && (requestCode == 5))
    {
      this.picView.destroyDrawingCache();
      this.picView.setVisibility(View.GONE);
    }
    // Code 2 loads the image whenever data is present, whatever the result code.
    if ((requestCode == 2) && (data != null)) {
      loadImageFromIntent(data);
    }
    if ((requestCode == 1) && (resultCode == -1)) {
      this.questionDetail.GetDetail(this.questionId);
    }
    // Code 3 is the camera capture from CaptureImageListener.
    if ((resultCode == -1) && (requestCode == 3))
    {
      // With storage mounted the photo was written to capturedImagePath; otherwise the small
      // bitmap in the result extras is used.
      if (isStorageMounted())
      {
        loadImage(this.capturedImagePath);
      }
      else
      {
        // This branch only previews the bitmap; uploadedImageId is not set here.
        this.bitmap = ((Bitmap)data.getExtras().get("data"));
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(this.bitmap, 100, 100);
        this.picView.destroyDrawingCache();
        this.picView.setImageBitmap(thumbnail);
        this.picView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  /**
   * Loads the chosen image, saves it for upload, shows a 150 by 150 thumbnail and frees the full
   * bitmap.
   */
  public void loadImageFromIntent(Intent data)
  {
    try
    {
      this.bitmap = ImageCache.loadBitmapFromUri(data, this.getActivity());
      // Saved before recycling because the save needs the pixels.
      this.uploadedImageId = ImageCache.saveBitmap(this.bitmap);
      Bitmap thumbnail = ThumbnailUtils.extractThumbnail(this.bitmap, 150, 150);
      this.bitmap.recycle();
      System.gc();
      this.picView.destroyDrawingCache();
      this.picView.setImageBitmap(thumbnail);
      this.picView.setVisibility(View.VISIBLE);
      return;
    }
    catch (Exception e)
    {
      // Other failures are only logged, with no message to the user.
      e.printStackTrace();
      return;
    }
    catch (OutOfMemoryError error)
    {
      // Out of memory: the full bitmap is freed if it was loaded and not yet recycled, and the
      // user is told the picture is too large.
      if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
        this.bitmap.recycle();
      }
      System.gc();
      Toast.makeText(this.getActivity(), this.getString(R.string.pic_too_large), Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Views are looked up before the listeners that use them, and the load is posted last so it
   * starts after setup.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    this.initLeftButton();
    this.qaList = new CMQAList();
    // The fragment receives all three list callbacks, including OnUpdateDataFinish and OnRating.
    this.qaList.SetListener(this, this, this);
    this.replyLayout = ((LinearLayout)this.getView().findViewById(R.id.myanswer_linear));
    this.answerList = ((ListView)this.getView().findViewById(R.id.list));
    this.adapter = new AnswerListAdapter2(this, getActivity());
    this.answerList.setAdapter(this.adapter);
    this.answersSection = ((LinearLayout)this.getView().findViewById(R.id.answerll));
    this.bestAnswerLayout = ((LinearLayout)this.getView().findViewById(R.id.rightanswer));
    this.headerLayout = ((LinearLayout)this.getView().findViewById(R.id.questionitem));
    ((Button)this.headerLayout.findViewById(R.id.qadeanswern)).setOnClickListener(new ShowReplyFormListener(this));
    ((Button)this.headerLayout.findViewById(R.id.qadeanswerp)).setOnClickListener(new HideReplyFormListener(this));
    ((EditText)this.replyLayout.findViewById(R.id.edit)).setHint(this.getString(R.string.edithint));
    // Remaining-characters label, updated by ReplyTextWatcher.
    this.wordCountText = ((TextView)this.replyLayout.findViewById(R.id.edittext));
    ((EditText)this.replyLayout.findViewById(R.id.edit)).addTextChangedListener(new ReplyTextWatcher(this));
    ((Button)this.replyLayout.findViewById(R.id.commit)).setOnClickListener(this.submitListener);
    this.picView = ((ImageView)this.replyLayout.findViewById(R.id.picture_image));
    this.picView.setOnClickListener(new PickImageListener(this));
    ((Button)this.replyLayout.findViewById(R.id.takepicture)).setOnClickListener(new CaptureImageListener(this));
    ((Button)this.replyLayout.findViewById(R.id.photosdata)).setOnClickListener(new AttachImageListener(this));
    Bundle args = this.getArguments();
    if (args != null)
    {
      // This spinner is hidden again by OnUpdateDataFinish.
      this.showLoading();
      this.pendingQuestionId = args.getString("questionid");
      // Posted to the list view so the request is made after this method returns.
      this.answerList.post(new LoadQuestionRunnable(this));
    }
  }
  
  /**
   * Cancels any pending question detail work when the fragment stops; onDestroy does the same.
   */
  @Override
  public void onStop()
  {
    super.onStop();
    if (this.questionDetail != null) {
      this.questionDetail.Cancel();
    }
  }
  
  /**
   * Handles the follow checkbox. Offline, it resets the box to the stored attention and makes it
   * unclickable. Online, if AttentionQuestion accepts, the label and colour follow the new state
   * and the box stays disabled until OnRating. If it refuses, the click's toggle is undone.
   */
  @Override
  public void onClick(View view)
  {
    Bundle args = this.getArguments();
    new String();
    if (new CMGeneral().IsOffline())
    {
      this.attentionBox.setChecked(args.getInt("attention") == 1);
      this.attentionBox.setClickable(false);
      Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), new Object[] { getString(R.string.guanzhu) }), Toast.LENGTH_SHORT).show();
    }
    else if (this.qaList.AttentionQuestion(this.questionId))
    {
      this.attentionBox.setText(this.attentionBox.isChecked() ? this.attentionOnText : this.attentionOffText);
      this.attentionBox.setTextColor(this.attentionBox.isChecked() ? getActivity().getResources().getColor(R.color.color_text_light) : getActivity().getResources().getColor(R.color.qa_attention_unchecked));
      this.attentionBox.setEnabled(false);
      String str2 = getString(R.string.qapv);
      // Show the count adjusted for the attention change, or restore it when toggled back
      if ((args.getInt("attention") == 1) && (args.getInt("pv") > 0))
      {
        // Stored as followed with pv 12: the first tap shows 11 and the next shows 12 again. When
        // followed with pv 0, neither branch runs and the count stays.
        if (!this.attentionToggled)
        {
          String str = str2 + " " + (args.getInt("pv") - 1);
          this.attentionToggled = true;
          this.pvText.setText(str);
        }
        else
        {
          String str = str2 + " " + args.getInt("pv");
          this.attentionToggled = false;
          this.pvText.setText(str);
        }
      }
      else if (args.getInt("attention") != 1)
      {
        // Stored as not followed with pv 12: the first tap shows 13 and the next shows 12 again.
        if (!this.attentionToggled)
        {
          String str = str2 + " " + (args.getInt("pv") + 1);
          this.attentionToggled = true;
          this.pvText.setText(str);
        }
        else
        {
          String str = str2 + " " + args.getInt("pv");
          this.attentionToggled = false;
          this.pvText.setText(str);
        }
      }
    }
    else
    {
      // The checkbox was already toggled by the click, so toggling again restores it.
      this.attentionBox.toggle();
    }
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    if (this.questionDetail != null) {
      this.questionDetail.Cancel();
    }
  }
}
