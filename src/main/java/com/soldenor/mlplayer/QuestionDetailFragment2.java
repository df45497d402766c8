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
 * Question detail screen: shows a question from its arguments Bundle, its best answer and other
 * answers, and a reply form with an optional image.
 */
public class QuestionDetailFragment2
  extends BaseFragment
  implements View.OnClickListener, IMCommon.IMRatingListener, IMCommon.IMSimpleResultListener, IMCommon.IMUpdateDataListener, ActivityResultCallback
{
  AnswerListAdapter2 adapter = null;
  LinearLayout answersSection = null;
  ListView answerList = null;
  LinearLayout bestAnswerLayout = null;
  CMQAList qaList = null;
  ImageView picView;
  LinearLayout replyLayout = null;
  CharSequence replyText;
  private CheckBox attentionBox = null;
  LinearLayout headerLayout = null;
  int bestAnswerPv = 0;
  CMQuestionDetail questionDetail = null;
  String questionId = null;
  String questioner = null;
  private boolean attentionToggled = false;
  String uploadedImageId = "";
  TextView wordCountText = null;
  private String attentionOnText = "";
  private String attentionOffText = "";
  String pendingQuestionId = "";
  private TextView pvText;
  private TextView countText;
  private Bitmap bitmap;
  String capturedImagePath;
  private View.OnClickListener submitListener = new SubmitReplyListener(this);
  
  private boolean isStorageMounted()
  {
    return Environment.getExternalStorageState().equals("mounted");
  }
  
  /**
   * Fills the header from the arguments Bundle; with no arguments it leaves the header untouched.
   * Expects headerLayout and answerList to be set, so it runs only after onActivityCreated.
   */
  private void showQuestionDetails()
  {
    Bundle localBundle = this.getArguments();
    if (localBundle == null) {
      return;
    }
    this.questionId = localBundle.getString("questionid");
    this.questioner = localBundle.getString("questioner");
    new String();
    // Both null and empty "qaimage" hide the thumbnail, so either means no image.
    if ((localBundle.getString("qaimage") != null) && (!localBundle.getString("qaimage").equals("")))
    {
      ((ImageView)this.headerLayout.findViewById(R.id.qaimage)).setVisibility(View.VISIBLE);
      ImageCache.getInstance().displayImage((ImageView)this.headerLayout.findViewById(R.id.qaimage), localBundle.getString("qaimage"), R.drawable.qa_question_image_default);
    }
    else
    {
      ((ImageView)this.headerLayout.findViewById(R.id.qaimage)).setVisibility(View.GONE);
    }
    String str1 = localBundle.getString("qaimagetwo");
    ((ImageView)this.headerLayout.findViewById(R.id.qaimage)).setOnClickListener(new PreviewImageListener(this, str1));
    ImageCache.getInstance().displayImage((ImageView)this.headerLayout.findViewById(R.id.leftimage), null, R.drawable.qa_questioner_avatar_default);
    ((TextView)this.headerLayout.findViewById(R.id.question)).setText(localBundle.getString("question"));
    // Throws if "questioner" is absent; newInstance puts only "questionid", so this relies on
    // OnUpdateDataFinish having filled the Bundle first.
    if (this.questioner.trim().equals(CMSettings.GetInstance().GetUserName().trim())) {
      setTitle2((CharSequence)getString(R.string.myqadetail));
    } else {
      setTitle2((CharSequence)(localBundle.getString("name") + getString(R.string.qadetail)));
    }
    this.pvText = ((TextView)this.headerLayout.findViewById(R.id.pv));
    this.countText = ((TextView)this.headerLayout.findViewById(R.id.answer));
    String str2 = getString(R.string.qapv) + " " + localBundle.getInt("pv");
    this.pvText.setText(str2);
    String str3 = getString(R.string.answerda) + " " + localBundle.getInt("count");
    this.countText.setText(str3);
    // A value of zero or below hides the value label rather than showing "0".
    if (localBundle.getInt("value") > 0)
    {
      ((TextView)this.headerLayout.findViewById(R.id.value)).setVisibility(View.VISIBLE);
      ((TextView)this.headerLayout.findViewById(R.id.value)).setText(String.valueOf(localBundle.getInt("value")));
    }
    else
    {
      ((TextView)this.headerLayout.findViewById(R.id.value)).setVisibility(View.GONE);
    }
    this.attentionBox = ((CheckBox)this.headerLayout.findViewById(R.id.but));
    this.attentionBox.setVisibility(View.VISIBLE);
    // The server sends attention as an int; only 1 counts as checked.
    this.attentionBox.setChecked(localBundle.getInt("attention") == 1);
    this.attentionOnText = getActivity().getResources().getString(R.string.qa_attention_checked);
    this.attentionOffText = getActivity().getResources().getString(R.string.qa_attention_unchecked);
    this.attentionBox.setText(this.attentionBox.isChecked() ? this.attentionOnText : this.attentionOffText);
    this.attentionBox.setTextColor(this.attentionBox.isChecked() ? getActivity().getResources().getColor(R.color.color_text_light) : getActivity().getResources().getColor(R.color.qa_attention_unchecked));
    this.attentionBox.setOnClickListener(this);
    ((TextView)this.headerLayout.findViewById(R.id.pubdate)).setText(localBundle.getString("pubdate"));
    // Posted so the adapter refresh runs after the current layout pass.
    this.answerList.post(new RefreshListRunnable(this));
  }
  
  public static QuestionDetailFragment2 newInstance(String paramString)
  {
    QuestionDetailFragment2 localQuestionDetailFragment2 = new QuestionDetailFragment2();
    Bundle localBundle = new Bundle();
    localBundle.putString("questionid", paramString);
    localQuestionDetailFragment2.setArguments(localBundle);
    return localQuestionDetailFragment2;
  }
  
  /**
   * Shows a 100x100 thumbnail, stores the full bitmap through saveBitmap for upload, then recycles
   * it. saveBitmap must run before recycle, or it would read a recycled bitmap.
   */
  private void loadImage(String paramString)
  {
    this.bitmap = ImageCache.loadBitmap(paramString);
    Bitmap localBitmap1 = ThumbnailUtils.extractThumbnail(this.bitmap, 100, 100);
    this.picView.destroyDrawingCache();
    this.picView.setImageBitmap(localBitmap1);
    this.picView.setVisibility(View.VISIBLE);
    this.uploadedImageId = ImageCache.saveBitmap(this.bitmap);
    this.bitmap.recycle();
  }
  
  /**
   * Chooses which answer parts to show. With no flagged answer and no items, the reply form opens
   * and the answers section hides. Offline, the answers hide even when some exist.
   */
  void updateAnswerSection()
  {
    CMGeneral localCMGeneral = new CMGeneral();
    if ((!this.questionDetail.HasAnswerFlag()) && (this.questionDetail.GetItemCount() == 0))
    {
      this.replyLayout.setVisibility(View.VISIBLE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswern)).setVisibility(View.GONE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswerp)).setVisibility(View.VISIBLE);
      this.answersSection.setVisibility(View.GONE);
      return;
    }
    if (localCMGeneral.IsOffline())
    {
      this.answersSection.setVisibility(View.GONE);
      return;
    }
    this.answersSection.setVisibility(View.VISIBLE);
    if (this.questionDetail.HasAnswerFlag())
    {
      TAnswerItem localTAnswerItem = new TAnswerItem();
      this.questionDetail.GetHasFlagAnswerItem(localTAnswerItem);
      ((ImageView)this.bestAnswerLayout.findViewById(R.id.leftimage)).setImageResource(R.drawable.qa_answerer_avatar_default);
      if ((localTAnswerItem.GetThumburl() != null) && (!localTAnswerItem.GetThumburl().equals("")))
      {
        ((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage)).setVisibility(View.VISIBLE);
        ImageCache.getInstance().displayImage((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage), localTAnswerItem.GetThumburl(), 0);
      }
      else
      {
        ((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage)).setVisibility(View.GONE);
      }
      ((ImageView)this.bestAnswerLayout.findViewById(R.id.qaimage)).setOnClickListener(new BestAnswerImageListener(this, localTAnswerItem));
      ((TextView)this.bestAnswerLayout.findViewById(R.id.name)).setText(localTAnswerItem.GetAnswerer_fullname());
      ((TextView)this.bestAnswerLayout.findViewById(R.id.title)).setText(localTAnswerItem.GetAnswer());
      this.bestAnswerPv = localTAnswerItem.GetPV();
      // A zero GetIsliked shows the like button with the count; otherwise a disabled label shows
      // the count so a second like is not possible.
      if (localTAnswerItem.GetIsliked() == 0)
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
      ((TextView)this.bestAnswerLayout.findViewById(R.id.pubdate)).setText(localTAnswerItem.GetPubdate());
      ((TextView)this.bestAnswerLayout.findViewById(R.id.qadetailtext)).setText(getString(R.string.qarightansw));
      ((Button)this.bestAnswerLayout.findViewById(R.id.qadebest)).setVisibility(View.GONE);
      ((Button)this.bestAnswerLayout.findViewById(R.id.pv)).setOnClickListener(new LikeAnswerListener(this));
      this.bestAnswerLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      this.bestAnswerLayout.setVisibility(View.GONE);
      this.replyLayout.setVisibility(View.VISIBLE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswern)).setVisibility(View.GONE);
      ((Button)this.headerLayout.findViewById(R.id.qadeanswerp)).setVisibility(View.VISIBLE);
    }
    // The other-answers header and list hide together when there are no items, separate from the
    // best-answer block.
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
   * Result of the attention request. The box is enabled again on every result. On failure the box
   * is toggled back so it matches the server state.
   */
  @Override
  public void OnRating(int paramInt1, int paramInt2)
  {
    this.attentionBox.setEnabled(true);
    if (paramInt2 == 0) {
      return;
    }
    // Code 8 gets its own formatted message; every other nonzero code shows an empty toast.
    if (paramInt2 == 8)
    {
      Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), new Object[] { getString(R.string.guanzhu) }), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
    this.attentionBox.toggle();
  }
  
  /**
   * Answer upload result. Returns early if the view is gone, because the callback can arrive after
   * the view is destroyed. On success it reloads the detail so the new answer appears.
   */
  @Override
  public void OnRequestFinish(int paramInt)
  {
    if (this.getView() == null) {
      return;
    }
    hideLoading();
    if (paramInt == 0)
    {
      this.questionDetail.GetDetail(this.questionId);
      Toast.makeText(getActivity(), getString(R.string.sendsuccess), Toast.LENGTH_SHORT).show();
      return;
    }
    if (paramInt == 8)
    {
      Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), new Object[] { getText(R.string.answqa).toString() }), Toast.LENGTH_SHORT).show();
      return;
    }
    Toast.makeText(getActivity(), getText(R.string.sendfail).toString(), Toast.LENGTH_SHORT).show();
  }
  
  /**
   * Result of the question fetch. Copies item 0 into the arguments Bundle, which
   * showQuestionDetails reads. hideLoading runs before the view check, so the spinner stops even
   * when the view is gone.
   */
  @Override
  public void OnUpdateDataFinish(int paramInt)
  {
    hideLoading();
    if (this.getView() == null) {
      return;
    }
    if (paramInt == 0)
    {
      TQAItem localTQAItem = new TQAItem();
      this.qaList.GetItem(0, localTQAItem);
      Bundle localBundle = this.getArguments();
      localBundle.putString("qaimage", localTQAItem.GetThumburl());
      localBundle.putString("qaimagetwo", localTQAItem.GetPic_url());
      localBundle.putString("questionid", localTQAItem.GetID());
      localBundle.putString("questioner", localTQAItem.GetQuestioner_username());
      localBundle.putString("icon", localTQAItem.GetQuestioner_icon());
      localBundle.putString("name", localTQAItem.GetQuestioner_fullname());
      localBundle.putString("question", localTQAItem.GetQuestion());
      localBundle.putInt("pv", localTQAItem.GetPV());
      localBundle.putInt("count", localTQAItem.GetAnswercount());
      localBundle.putInt("value", localTQAItem.GetValue());
      localBundle.putString("pubdate", localTQAItem.GetPubdate());
      localBundle.putInt("attention", localTQAItem.GetAttention());
      CMGlobal.getInstance().mQAList = this.qaList;
      showQuestionDetails();
    }
  }
  
  @Override
  public void OnUpdateDataProgress(int paramInt) {}
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(R.layout.questiondetail, paramViewGroup, false);
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Code 5 with RESULT_OK (-1) comes from the image viewer opened by PickImageListener and
    // clears the attached-image preview.
    if ((paramInt2 == -1) && (paramInt1 == 5))
    {
      this.picView.destroyDrawingCache();
      this.picView.setVisibility(View.GONE);
    }
    // Code 2 is a picked image and is handled even without RESULT_OK as long as data came back.
    if ((paramInt1 == 2) && (paramIntent != null)) {
      loadImageFromIntent(paramIntent);
    }
    if ((paramInt1 == 1) && (paramInt2 == -1)) {
      this.questionDetail.GetDetail(this.questionId);
    }
    // Code 3 is camera capture. With storage mounted, the full image is at capturedImagePath.
    // Otherwise only the small "data" extra is used, and uploadedImageId is not set, so the reply
    // goes without the image.
    if ((paramInt2 == -1) && (paramInt1 == 3))
    {
      if (isStorageMounted())
      {
        loadImage(this.capturedImagePath);
      }
      else
      {
        this.bitmap = ((Bitmap)paramIntent.getExtras().get("data"));
        Bitmap localBitmap2 = ThumbnailUtils.extractThumbnail(this.bitmap, 100, 100);
        this.picView.destroyDrawingCache();
        this.picView.setImageBitmap(localBitmap2);
        this.picView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  /**
   * Loads the picked image, saves it for upload, and shows a 150x150 thumbnail. On
   * OutOfMemoryError the bitmap is recycled and a toast is shown; uploadedImageId keeps its old
   * value.
   */
  public void loadImageFromIntent(Intent paramIntent)
  {
    try
    {
      this.bitmap = ImageCache.loadBitmapFromUri(paramIntent, this.getActivity());
      this.uploadedImageId = ImageCache.saveBitmap(this.bitmap);
      Bitmap localBitmap = ThumbnailUtils.extractThumbnail(this.bitmap, 150, 150);
      this.bitmap.recycle();
      System.gc();
      this.picView.destroyDrawingCache();
      this.picView.setImageBitmap(localBitmap);
      this.picView.setVisibility(View.VISIBLE);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    catch (OutOfMemoryError localOutOfMemoryError)
    {
      if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
        this.bitmap.recycle();
      }
      System.gc();
      Toast.makeText(this.getActivity(), this.getString(R.string.pic_too_large), Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Wires the views and listeners, then, if arguments exist, posts the fetch of the question by
   * id. The header itself fills in later from OnUpdateDataFinish.
   */
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.initLeftButton();
    this.qaList = new CMQAList();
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
    this.wordCountText = ((TextView)this.replyLayout.findViewById(R.id.edittext));
    ((EditText)this.replyLayout.findViewById(R.id.edit)).addTextChangedListener(new ReplyTextWatcher(this));
    ((Button)this.replyLayout.findViewById(R.id.commit)).setOnClickListener(this.submitListener);
    this.picView = ((ImageView)this.replyLayout.findViewById(R.id.picture_image));
    this.picView.setOnClickListener(new PickImageListener(this));
    ((Button)this.replyLayout.findViewById(R.id.takepicture)).setOnClickListener(new CaptureImageListener(this));
    ((Button)this.replyLayout.findViewById(R.id.photosdata)).setOnClickListener(new AttachImageListener(this));
    Bundle localBundle = this.getArguments();
    if (localBundle != null)
    {
      this.showLoading();
      this.pendingQuestionId = localBundle.getString("questionid");
      this.answerList.post(new LoadQuestionRunnable(this));
    }
  }
  
  /**
   * Cancels the pending detail request both here and in onDestroy, so no callback reaches a
   * stopped fragment.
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
   * Click on the attention box. Offline, it resets the box to the Bundle state and disables it. If
   * the request cannot start, the click is undone.
   */
  @Override
  public void onClick(View paramView)
  {
    Bundle localBundle = this.getArguments();
    new String();
    if (new CMGeneral().IsOffline())
    {
      this.attentionBox.setChecked(localBundle.getInt("attention") == 1);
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
      if ((localBundle.getInt("attention") == 1) && (localBundle.getInt("pv") > 0))
      {
        // attentionToggled flips the count between original and adjusted on each click. Example:
        // pv 5 with attention 1 shows 4, then 5 again.
        if (!this.attentionToggled)
        {
          String str = str2 + " " + (localBundle.getInt("pv") - 1);
          this.attentionToggled = true;
          this.pvText.setText(str);
        }
        else
        {
          String str = str2 + " " + localBundle.getInt("pv");
          this.attentionToggled = false;
          this.pvText.setText(str);
        }
      }
      else if (localBundle.getInt("attention") != 1)
      {
        if (!this.attentionToggled)
        {
          String str = str2 + " " + (localBundle.getInt("pv") + 1);
          this.attentionToggled = true;
          this.pvText.setText(str);
        }
        else
        {
          String str = str2 + " " + localBundle.getInt("pv");
          this.attentionToggled = false;
          this.pvText.setText(str);
        }
      }
    }
    else
    {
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
