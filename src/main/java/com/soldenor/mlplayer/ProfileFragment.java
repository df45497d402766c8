/*
 * Profile screen that shows the signed-in user's header (avatar, name, title, position,
 * department, credit progress) above a fixed menu list, filled from the shared CMMyInfo singleton.
 * A refresh calls myInfo.UpdateData, and OnUpdateDataFinish then rebinds the header. Changing the
 * avatar is a chain: the photo dialog's camera or gallery listener, then onActivityResult, then a
 * crop intent, then onCameraResult. That saves the bitmap, CMFileUpload sends it, and
 * OnRequestFinish starts a data refresh. onCreate must run first to read the index argument, and
 * onActivityCreated must find the views before bindProfile or bindMenuItems touch them.
 * profileLoaded survives view destruction and chooses between first binding and rebinding.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMCategory;
import com.soldenor.mlplayer.business.CMCategoryItem;
import com.soldenor.mlplayer.business.CMCourseDownload;
import com.soldenor.mlplayer.business.CMFavorites;
import com.soldenor.mlplayer.business.CMFileInfo;
import com.soldenor.mlplayer.business.CMFileUpload;
import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.ui.ImageCache;

import java.io.File;

public class ProfileFragment extends BaseFragment implements IMCommon.IMSimpleResultListener, IMCommon.IMUpdateDataListener, ActivityResultCallback {
    private ListView listView = null;
    private LinearLayout headerLayout = null;
    /**
     * Same instance as every other CMMyInfo.GetInstance caller. Listener classes read it directly,
     * and onActivityCreated makes this fragment its update listener.
     */
    CMMyInfo myInfo = CMMyInfo.GetInstance();;
    private MenuAdapter menuAdapter = null;
    /**
     * Set once the first bind has run; onDestroyView does not reset it, so a recreated view takes
     * the rebind branch in onActivityCreated.
     */
    private boolean profileLoaded = false;
    private CMCategoryItem categoryItem = null;
    private ImageView avatarView = null;
    private Bitmap avatarBitmap = null;
    private Bitmap cachedAvatarBitmap = null;
    /**
     * Request codes shared by the camera, gallery and crop intents; onActivityResult dispatches on
     * them.
     */
    private static final int PHOTO_REQUEST_CAMERA = 3;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 4;// 结果
    private PopupWindow popupWindow = null;
    /**
     * Package-private so ProfileDialogDismissListener can dismiss it; null until showPhotoDialog
     * first runs.
     */
    Dialog photoDialog = null;
    /**
     * Package-private so ProfileRefreshClickListener can show it while a refresh is running.
     */
    ProgressBar progressBar = null;

    /**
     * The index is kept in the arguments and read back in onCreate to look up the category item.
     */
    public static ProfileFragment newInstance(int index) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a new dialog on each call and replaces photoDialog. Camera and gallery buttons get
     * listeners that hold this fragment, so their results come back through onActivityResult.
     */
    public void  showPhotoDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_photo_choose_dialog, null);
        photoDialog = new Dialog(getActivity(), R.style.MyDialog);
        // A touch outside the dialog closes it, as the cancel button does.
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.setContentView(view);

        Button btn_opencamera = (Button) view.findViewById(R.id.btn_camera);
        Button btn_albumgallery = (Button) view.findViewById(R.id.btn_galaery);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        btn_opencamera.setOnClickListener(new ProfileCameraClickListener(this));

        btn_albumgallery.setOnClickListener(new ProfileGalleryClickListener(this));

        btn_cancel.setOnClickListener(new ProfileDialogDismissListener(this));

        photoDialog.show();
    }
    public void refreshHeadImage() {
        String imgUrl = myInfo.GetHeadimage();
    }

    /**
     * If profile data is already fetched, fills the header from myInfo. Otherwise, on the very
     * first bind, it starts a refresh by calling the refresh listener with a null view.
     * profileLoaded is set either way, and the menu is always built afterwards.
     */
    private void bindProfile() {
        if (myInfo.isFetched() && headerLayout != null) {
            ImageCache.getInstance().displayImage((ImageView)headerLayout.findViewById(R.id.pr_thumbnail),
                    myInfo.GetHeadimage(), R.drawable.ic_group);

            // Long values shrink the text. A name of 4 characters gets 16sp; 5 or more first gets
            // 16 and then 14, so the second check wins. Shorter values keep the layout's size.
            if(myInfo.GetTitle().length()>=4){
                ((TextView)headerLayout.findViewById(R.id.pr_title2)).setTextSize(13);
            }

            if(myInfo.GetFullName().length()>=4){
                ((TextView)headerLayout.findViewById(R.id.pr_name)).setTextSize(16);
            }
            if(myInfo.GetFullName().length()>=5){
                ((TextView)headerLayout.findViewById(R.id.pr_name)).setTextSize(14);
            }

            // An empty position shows a default string instead of a blank label.
            if(myInfo.GetPosition().equals("")){
                ((TextView)headerLayout.findViewById(R.id.pr_title)).setText(getString(R.string.str_common_stringid_01));
            }else{
                ((TextView)headerLayout.findViewById(R.id.pr_title)).setText(myInfo.GetPosition());
            }

            ((ProgressBar)headerLayout.findViewById(R.id.pb_credit)).setMax(myInfo.GetNextvalue()-myInfo.GetCurrentminvalue());
            ((ProgressBar)headerLayout.findViewById(R.id.pb_credit)).setProgress(myInfo.GetValue()-myInfo.GetCurrentminvalue());
            ((TextView)headerLayout.findViewById(R.id.pr_name)).setText(myInfo.GetFullName());
            ((TextView)headerLayout.findViewById(R.id.pr_title2)).setText(myInfo.GetTitle());
            ((TextView)headerLayout.findViewById(R.id.pr_detailName)).setText("(" + myInfo.GetDep() + ")");
            ((TextView)headerLayout.findViewById(R.id.pr_credit)).setText(String.valueOf(myInfo.GetCredit()));
            ((TextView)headerLayout.findViewById(R.id.pr_rank)).setText(String.valueOf(myInfo.GetValue())+"/"+String.valueOf(myInfo.GetNextvalue()-1));
            refreshHeadImage();
        } else if (!profileLoaded) {
            // The listener ignores its view argument, so null works. The refresh result then
            // arrives in OnUpdateDataFinish.
            refreshClickListener.onClick(null);
        }
        profileLoaded = true;

        bindMenuItems();
    }

    /**
     * Asks a crop activity for a square 250 by 250 image with the bitmap returned inline
     * ("return-data"), which onCameraResult then reads from the "data" extra.
     */
    public void cropImage(Uri fromUri) {
        Intent intent1 = new Intent("com.android.camera.action.CROP");
        intent1.setDataAndType(fromUri, "image/*");
        intent1.putExtra("crop", "true");
        intent1.putExtra("aspectX", 1);
        intent1.putExtra("aspectY", 1);
        intent1.putExtra("outputX", 250);
        intent1.putExtra("outputY", 250);
        intent1.putExtra("return-data", true);
        intent1.putExtra("noFaceDetection", true); // no face detection
        // Started from the activity, not the fragment, so the result goes to the activity's
        // onActivityResult under PHOTO_REQUEST_CUT.
        getActivity().startActivityForResult(intent1, PHOTO_REQUEST_CUT);
    }

    /**
     * Shows the header and list, then appends five menu items in a fixed order: courses, study
     * record, downloads, favorites, study. Each badge is read from its data source at bind time.
     * headerLayout and listView are used without a null check at the start, so this must run after
     * onActivityCreated has found them.
     */
    private void bindMenuItems() {
        headerLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        MenuItem2 item1 = new MenuItem2();
        item1.title = getString(R.string.str_profile_formattachdefine_03);
        item1.iconId = R.drawable.ic_public;
        item1.badge = String.valueOf(myInfo.GetPositionCourseCount());
        item1.clickListener = new CourseListClickListener(this);
        // add appends, so calling this twice on the same adapter would list the items twice.
        // onActivityCreated builds a new adapter before each bind.
        menuAdapter.add(item1);

        MenuItem2 item4 = new MenuItem2();
        item4.title = getString(R.string.str_profile_formattachdefine_05);
        item4.iconId = R.drawable.ic_studyrecord;
        item4.badge = String.valueOf(myInfo.GetStudyrecord());
        item4.clickListener = new StudyRecordClickListener(this);
        menuAdapter.add(item4);

        MenuItem2 item2 = new MenuItem2();
        item2.title = getString(R.string.str_profile_formattachdefine_04);
        item2.iconId = R.drawable.ic_download_item;
        item2.badge = String.valueOf(CMCourseDownload.GetInstance().GetItemCount());
        item2.clickListener = new FavoritesClickListener(this);
        menuAdapter.add(item2);

        MenuItem2 item3 = new MenuItem2();
        item3.title = getString(R.string.str_profile_formattachdefine_02);
        item3.iconId = R.drawable.ic_favorites;
        item3.badge = String.valueOf(CMFavorites.GetInstance().GetItemCount());
        item3.clickListener = new ProfileFavoritesClickListener(this);
        menuAdapter.add(item3);

        MenuItem2 item6 = new MenuItem2();
        item6.title = getString(R.string.str_profile_formattachdefine_07);
        item6.iconId = R.drawable.ic_study;
        // The study item has an empty badge instead of a count.
        item6.badge = "";
        item6.clickListener = new ProfileStudyClickListener(this);
        menuAdapter.add(item6);

        if(listView != null && menuAdapter != null) {
            listView.setAdapter(menuAdapter);
        }
        listView.setOnItemClickListener(menuItemClickListener);

        // Repeats the header fill from bindProfile and also makes the credit area open the rank
        // page through ProfileRankClickListener. That click listener is attached only here.
        if (myInfo.isFetched() && headerLayout != null) {
            ImageCache.getInstance().displayImage((ImageView)headerLayout.findViewById(R.id.pr_thumbnail),
                    myInfo.GetHeadimage(), R.drawable.ic_group);

            if(myInfo.GetTitle().length()>=4){
                ((TextView)headerLayout.findViewById(R.id.pr_title2)).setTextSize(13);
            }

            if(myInfo.GetFullName().length()>=4){
                ((TextView)headerLayout.findViewById(R.id.pr_name)).setTextSize(16);
            }
            if(myInfo.GetFullName().length()>=5){
                ((TextView)headerLayout.findViewById(R.id.pr_name)).setTextSize(14);
            }

            if(myInfo.GetPosition().equals("")){
                ((TextView)headerLayout.findViewById(R.id.pr_title)).setText(getString(R.string.str_common_stringid_01));
            }else{
                ((TextView)headerLayout.findViewById(R.id.pr_title)).setText(myInfo.GetPosition());
            }

            ((ProgressBar)headerLayout.findViewById(R.id.pb_credit)).setMax(myInfo.GetNextvalue()-myInfo.GetCurrentminvalue());
            ((ProgressBar)headerLayout.findViewById(R.id.pb_credit)).setProgress(myInfo.GetValue()-myInfo.GetCurrentminvalue());
            ((TextView)headerLayout.findViewById(R.id.pr_name)).setText(myInfo.GetFullName());
            ((TextView)headerLayout.findViewById(R.id.pr_title2)).setText(myInfo.GetTitle());
            ((TextView)headerLayout.findViewById(R.id.pr_detailName)).setText("(" + myInfo.GetDep() + ")");
            ((TextView)headerLayout.findViewById(R.id.pr_credit)).setText(String.valueOf(myInfo.GetCredit()));
            ((TextView)headerLayout.findViewById(R.id.pr_rank)).setText(String.valueOf(myInfo.GetValue())+"/"+String.valueOf(myInfo.GetNextvalue()-1));
            ((LinearLayout)headerLayout.findViewById(R.id.ll_credit)).setOnClickListener(new ProfileRankClickListener(this));
        }
    }

    private AdapterView.OnItemClickListener menuItemClickListener = new MenuItemClickListener(this);

    private View.OnClickListener refreshClickListener = new ProfileRefreshClickListener(this);

    /**
     * Progress is ignored; the UI changes only when the update finishes.
     */
    @Override
    public void OnUpdateDataProgress(int id) {
    }

    /**
     * Called by CMMyInfo when an update ends. Result 0 means success and refills the header; any
     * other value shows an error toast. In both cases the spinner is hidden and the refresh button
     * returns.
     */
    @Override
    public void OnUpdateDataFinish(int result) {
        // The update can finish after the view is destroyed, and then there is nothing to update.
        if (getView() == null) return;
        // Refreshes the menu rows so their badges reflect any counts that changed.
        menuAdapter.notifyDataSetChanged();
        ((ProgressBar)getView().findViewById(R.id.progress_bar)).setVisibility(View.GONE);
        // Restores the refresh button that was hidden when the refresh started.
        showRightButton(R.drawable.ic_refresh);
        if (result == 0) {
            if (myInfo.isFetched() && headerLayout != null) {
                ImageCache.getInstance().displayImage((ImageView)headerLayout.findViewById(R.id.pr_thumbnail),
                        myInfo.GetHeadimage(), R.drawable.ic_group);

                if(myInfo.GetTitle().length()>=4){
                    ((TextView)headerLayout.findViewById(R.id.pr_title2)).setTextSize(13);
                }

                if(myInfo.GetFullName().length()>=4){
                    ((TextView)headerLayout.findViewById(R.id.pr_name)).setTextSize(16);
                }
                if(myInfo.GetFullName().length()>=5){
                    ((TextView)headerLayout.findViewById(R.id.pr_name)).setTextSize(14);
                }

                if(myInfo.GetPosition().equals("")){
                    ((TextView)headerLayout.findViewById(R.id.pr_title)).setText(getString(R.string.str_common_stringid_01));
                }else{
                    ((TextView)headerLayout.findViewById(R.id.pr_title)).setText(myInfo.GetPosition());
                }

                ((ProgressBar)headerLayout.findViewById(R.id.pb_credit)).setMax(myInfo.GetNextvalue()-myInfo.GetCurrentminvalue());
                ((ProgressBar)headerLayout.findViewById(R.id.pb_credit)).setProgress(myInfo.GetValue()-myInfo.GetCurrentminvalue());
                ((TextView)headerLayout.findViewById(R.id.pr_name)).setText(myInfo.GetFullName());
                ((TextView)headerLayout.findViewById(R.id.pr_title2)).setText(myInfo.GetTitle());
                ((TextView)headerLayout.findViewById(R.id.pr_detailName)).setText("(" + myInfo.GetDep() + ")");
                ((TextView)headerLayout.findViewById(R.id.pr_credit)).setText(String.valueOf(myInfo.GetCredit()));
                ((TextView)headerLayout.findViewById(R.id.pr_rank)).setText(String.valueOf(myInfo.GetValue())+"/"+String.valueOf(myInfo.GetNextvalue()-1));
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.pa_profile_stringid_08),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upload result for the new avatar. On success (0) it toasts and starts a profile refresh so
     * the header shows the new image; otherwise it only shows an error toast.
     */
    @Override
    public void OnRequestFinish(int result) {
        if (getView() == null) return;
        if (result == 0) {
            Toast.makeText(getActivity(), getString(R.string.str_change_head_photo_finish),
                    Toast.LENGTH_SHORT).show();
            // Mirrors ProfileRefreshClickListener: show the spinner, hide the refresh button and
            // request new data.
            progressBar.setVisibility(View.VISIBLE);
            hideRightButton();
            myInfo.UpdateData();
        } else {
            Toast.makeText(getActivity(), getString(R.string.str_retrievepass_stringid_06),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * Reads the "index" set by newInstance and loads that category item, whose title is used in
     * onActivityCreated. The fragment must be created through newInstance, or getArguments returns
     * null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CMCategory categories = CMCategory.GetInstance();
        categoryItem = new CMCategoryItem();
        categories.GetItem(getArguments().getInt("index"), categoryItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks, photos and crops are dropped here, so the handlers below only
        // see RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 如果是直接从相册获取
            case PHOTO_REQUEST_GALLERY:
                onPickImageResult(data);
                break;
            // 如果是调用相机拍照
            case PHOTO_REQUEST_CAMERA:
                onTakePhotoResult(data);
                break;
            // 取得裁剪后的图片
            case PHOTO_REQUEST_CUT:
                onCameraResult(data);
                break;
        }
    }


    /**
     * A gallery pick returns a content Uri, which goes straight to cropping; a null intent does
     * nothing.
     */
    public void onPickImageResult(Intent data) {
        if (data != null)
            cropImage(data.getData());
    }

    /**
     * Takes the cropped bitmap from the "data" extra, saves it through ImageCache, and queues it
     * with CMFileUpload. The result comes back in OnRequestFinish.
     */
    public void onCameraResult(Intent data) {
        if (data != null) {
            final Bundle extras = data.getExtras();

            try {
                avatarBitmap = (Bitmap) extras.get("data");
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
                    avatarBitmap.recycle();
                }
                System.gc();
                Toast.makeText(getActivity(), getString(R.string.str_profile_card_stringid_01), Toast.LENGTH_SHORT).show();
                return;
            }

            // saveBitmap returns a path string, which the upload info takes as the new head photo.
            String btimg2 = ImageCache.saveBitmap(avatarBitmap);

            avatarView.destroyDrawingCache();

            CMFileInfo info = new CMFileInfo();
            info.UpheadPhoto(btimg2);
            CMFileUpload uploader = CMFileUpload.GetInstance();
            // The listener is set before Append so that OnRequestFinish reaches this fragment.
            uploader.SetListener(this);
            uploader.Append(info);
        }
    }

    /**
     * The returned intent is not used. The crop starts from a fixed file under external storage,
     * which the camera must already have written.
     */
    public void onTakePhotoResult(Intent data) {
        cropImage(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myUplodImages//temp.jpg")));
    }

    /**
     * Sets the title from the category item, falling back to the default profile title when it is
     * empty. It then wires the refresh button, finds the views, builds a new menu adapter and
     * registers as the CMMyInfo listener. The first time through it binds everything; on a
     * recreated view it restores the cached avatar and rebuilds only the menu.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!categoryItem.GetTitle().equals("")) {
            setTitle2(categoryItem.GetTitle());
        } else {
            setTitle2(getString(R.string.str_profile_stringid_01));
        }
        showRightButton(R.drawable.ic_refresh);
        setRightClickListener(refreshClickListener);
        listView = (ListView) getView().findViewById(R.id.list_view);
        menuAdapter = new MenuAdapter(this, getActivity(), 0);
        headerLayout = (LinearLayout)getView().findViewById(R.id.header_view);
        // Makes OnUpdateDataFinish fire on this fragment for refreshes started from here or from
        // the refresh listener.
        myInfo.SetListener(this);

        avatarView = (ImageView) getView().findViewById(R.id.pr_thumbnail);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);

        if (!profileLoaded) {
            bindProfile();
        }
        else {
            avatarView.setImageBitmap(cachedAvatarBitmap);
            if(menuAdapter != null) {
                bindMenuItems();
            }
            // menuAdapter is dereferenced here without a check, so it must already be set above.
            menuAdapter.notifyDataSetChanged();
        }

        // Tapping the avatar opens the photo-source dialog.
        avatarView.setOnClickListener(new ProfileAvatarClickListener(this));
    }

    /**
     * Cancels any pending profile request and releases the view references. profileLoaded and the
     * bitmaps are kept for when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(myInfo != null) {
            myInfo.Cancel();
        }
        if(listView != null) {
            // Detaching the adapter before dropping the list lets the destroyed ListView release
            // it.
            listView.setAdapter(null);
            listView = null;
        }
        headerLayout = null;
    }

    /**
     * Refreshes badges when the screen returns, and puts back the cached avatar if there is one.
     */
    @Override
    public void onResume() {
        super.onResume();
        menuAdapter.notifyDataSetChanged();
        if (cachedAvatarBitmap != null) {
            avatarView.setImageBitmap(cachedAvatarBitmap);
        }
    }

    /**
     * A pending profile request is cancelled whenever the fragment pauses, so a refresh that is
     * running does not finish after onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (myInfo != null) {
            myInfo.Cancel();
        }
    }
}
