/*
 * Holds app-wide state and helpers reached through the static getInstance, which reads the
 * instance kept by the CMMPlayer application in the static mApp, so mApp must be set before any
 * method that touches it. Screen-state holders for login, browsing, pages, flash, playback and
 * exercises are shared fields that navigation fills before a screen opens. NavgateItem picks a
 * screen from an item's flag, model and content type and opens it as a fragment or an activity.
 * Other members handle the login and exit flow, wait dialogs, network type, data and temp
 * directories, moving files, and reflective calls that tolerate missing platform methods.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMFavorites;
import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMQAList;
import com.soldenor.mlplayer.business.CMSettings;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CMGlobal {

	/**
	 * Each screen-state holder receives this instance; NavgateItem stores the item it is about to
	 * open in mBrowserUIData, mWmlUIData, mFlashUIData or mPlayUIData, and the login and logout
	 * methods reset the flags on mLoginUIData.
	 */
	public final LoginUIData mLoginUIData = new LoginUIData(CMGlobal.this);
	public final PlaybackState mBrowserUIData = new PlaybackState(
			CMGlobal.this);
	public final SelectedItemState mWmlUIData = new SelectedItemState(CMGlobal.this);
	public final CurrentItemState mFlashUIData = new CurrentItemState(
			CMGlobal.this);
	public final BrowserItemState mPlayUIData = new BrowserItemState(
			CMGlobal.this);
	public final ExerciseState mExamExeciseUIData = new ExerciseState(
			CMGlobal.this);

	/**
	 * One player helper for the whole app, handed out by GetPlayUtility and reporting to a
	 * PlayerListener.
	 */
	private final CMPlayerUtility mPlayerUtility = new CMPlayerUtility(
			new PlayerListener());

	private String m_sUpdateUrl = new String();
	/**
	 * Looked up on the first CurrentType call and reused afterwards.
	 */
	private ConnectivityManager mConnMgr = null;
    /**
     * The last dialog opened by either Wait overload; CancelWait and IsWaiting act on it.
     */
    private ProgressDialog mDialog = null;
	/**
	 * The running application; getInstance casts it to CMMPlayer, and the file, package and window
	 * helpers reach the system through it.
	 */
	public static Application mApp = null;
	/**
	 * Filled by getScreenSize with the default display size in pixels.
	 */
	public static int mWidth;
	public static int mHeight;
	public static String mCurrLang;
	public CMQAList mQAList;
    /**
     * Computed once when the instance is built; CurrentType uses it to scan every network when
     * none is active.
     */
    private final boolean mOphone = BeOphone();
    public BaseFragment mDetailFragment;
    /**
     * Created on the first AddCurContext call, so it posts to the looper of the thread that made
     * that call; KickOut needs it to exist.
     */
    private Handler mHandler = null;
    
    /**
     * Contexts registered with AddCurContext and removed with DelCurContext.
     */
    ArrayList mContextList = new ArrayList();

	/**
	 * One loading popup shared by all callers, built by initLoading from the first context passed
	 * in.
	 */
	private static PopupWindow popLoading = null;

	/**
	 * Probes for platform classes or methods by reflection: on SDK level 2 it looks for a
	 * DataConnection class, otherwise for a getApType method on NetworkInfo. Finding it returns
	 * true; any exception, including a missing class or method, leaves the result false.
	 */
	private boolean BeOphone() {
    	boolean bIsOphone = false;
    	
        try{
        	if (Integer.valueOf(Build.VERSION.SDK) == 2) {
                Class.forName("android.net.DataConnection");
        	}
        	else {
                Class classNetworkInfo=Class.forName("android.net.NetworkInfo");
                classNetworkInfo.getDeclaredMethod("getApType");        		
        	}
            bIsOphone = true;
        }catch(Exception e){
        }
        
        return bIsOphone; 
	}
	
	/**
	 * Reads the JVM proxy system properties; when no host is set, the null or empty value is
	 * returned unchanged, otherwise host and port are joined, so host H with port P gives H:P.
	 */
	public static String CurrentProxy() {
		String proxy = System.getProperty("http.proxyHost");
		
		if (proxy == null || proxy.length() <= 0)
			return proxy;
		
		return proxy + ":" + System.getProperty("http.proxyPort");
	}

	/**
	 * Deletes each entry directly inside the temp directory; it does not recurse, so a
	 * subdirectory that still holds files stays.
	 */
	private void DeleteTempFiles() {
		String sTempDir = mApp.getFilesDir() + "/tmp/";
		
        File file = new File(sTempDir);
        if(file.exists()) {
        	File[] files = file.listFiles();
        	if (files != null) {
	            for(int j = 0; j < files.length; j++){
	                files[j].delete();
	            }
        	}
        }		
	}
	
	/**
	 * Switches the view to a software layer through reflection, since setLayerType exists only
	 * above SDK level 10; older levels return at once and any reflection failure is ignored.
	 */
	public static void DisableHardwareAccelerate(View view) {
		if (Integer.valueOf(Build.VERSION.SDK) <= 10)
			return;
		
		try {
			Class classView = Class.forName("android.view.View");
			Method methodLayerType = classView.getDeclaredMethod("setLayerType", int.class, Paint.class);
			methodLayerType.invoke(view, 1, null);
		}catch(Exception e){
		}			
	}

	public static int GetPlatID() 	{
		return 33;
	}
	
	/**
	 * Hides the soft keyboard attached to the edit text's window by calling
	 * hideSoftInputFromWindow with flags 0 through reflection; any failure is ignored.
	 */
	public static void HideIME(Context context, EditText editText) {
		try {
			Class c = Class.forName("android.view.inputmethod.InputMethodManager");
			Object o = context.getSystemService(Context.INPUT_METHOD_SERVICE);

			Method m = c.getDeclaredMethod("hideSoftInputFromWindow",
					IBinder.class, int.class);
			Object a = c.cast(o);
			m.invoke(a, editText.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Reports whether the named package is installed; NavgateItem uses this to choose between the
	 * flash screen and an install hint.
	 */
	public static boolean IsFlashEnabled() {
		PackageManager pm = mApp.getPackageManager();
		try {
			pm.getPackageInfo("com.adobe.flashplayer",
					PackageManager.GET_SERVICES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}

	static boolean IsPlat() {
    	return true;
    }
	
	/**
	 * Recycles the bitmap behind a button's background when it is a BitmapDrawable, freeing its
	 * pixel memory, so the button must not be drawn with that background afterwards. A null button
	 * or any other drawable type is left alone.
	 */
	public static void RecycleBmp(Button button) {
		if (button == null)
			return;
		Drawable bg = button.getBackground();
		if (bg instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) bg;
			Bitmap b = bd.getBitmap();
			b.recycle();
		}
	}

	public static byte[] convertHexString(String ss) {
		return HexCodec.decode(ss);
	}

	/**
	 * Moves a tree rather than copying it: directories are recreated under dest and walked
	 * recursively, files are copied in 1024-byte chunks, and every source entry is deleted after
	 * its copy. A directory is deleted only after its children, so it is already empty by then if
	 * each child delete succeeded.
	 */
	private static void copyFolder(File src, File dest) throws IOException {

		if (src.isDirectory()) {
			if (!dest.exists()) {
				dest.mkdir();
			}
			String files[] = src.list();
			for (String file : files) {
				File srcFile = new File(src, file);
				File destFile = new File(dest, file);
				copyFolder(srcFile, destFile);
			}
		} else {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int length;

			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
		}
		src.delete();
	}

	/**
	 * Hex-decodes the message and decrypts it with DES/CBC/PKCS5Padding, turning the plaintext
	 * bytes into a String with the platform default charset. DESKeySpec takes the first eight
	 * UTF-8 bytes of key, and the same bytes also form the IV, which DES-CBC needs to be exactly
	 * eight bytes long; so the key must encode to exactly eight bytes, with fewer failing in
	 * DESKeySpec and more failing in init.
	 */
	public static String decrypt(String message, String key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] dataToSend = convertHexString(message);
		
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		SecretKeyFactory skeyFactory = null;
		Cipher cipher = null;
		byte[] cleartext = null;

		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		skeyFactory = SecretKeyFactory.getInstance("DES");
		SecretKey skey = skeyFactory.generateSecret(keySpec);
		cipher = c;

		// the key bytes also serve as the IV
		IvParameterSpec ivps = new IvParameterSpec(key.getBytes("UTF-8"));
		cipher.init(Cipher.DECRYPT_MODE, skey, ivps);
		cleartext = cipher.doFinal(dataToSend);

		return new String(cleartext);
	}

	public static void getCurrLang() {
		String sCurrLang = Locale.getDefault().toString();
		if (sCurrLang.contains("")) {
			mCurrLang = "";
			return;
		}
		
		if (sCurrLang.contains("")) {
			mCurrLang = "zh-Hans";
			return;
		}
		
		if (sCurrLang.contains("")) {
			mCurrLang = "zh-Hant";
			return;
		}
	}

	/**
	 * Returns the instance held by the application object; mApp must already be the CMMPlayer
	 * application or the cast fails.
	 */
	public static synchronized CMGlobal getInstance() {
		return ((CMMPlayer) mApp).globalData;
	}

	public static PopupWindow getLoading(Context context) {
		initLoading(context);

		return popLoading;
	}
	
	public static void getScreenSize()	{
	    WindowManager wm = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wm.getDefaultDisplay();
	    mWidth = display.getWidth();
	    mHeight = display.getHeight();		
	}

	/**
	 * Builds the shared popup once, with a transparent background and outside touches disabled;
	 * later calls ignore their context and return the existing popup, which getLoading also
	 * returns.
	 */
	public static PopupWindow initLoading(Context context) {
		if (popLoading == null) {
			View loading = LayoutInflater.from(context).inflate(
					R.layout.loading, null);
			popLoading = new PopupWindow(loading, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popLoading.setBackgroundDrawable(new ColorDrawable(0));
			popLoading.setOutsideTouchable(false);
		}
		return popLoading;
	}

	/**
	 * Moves the external soldenor_ulp folder into the app data directory with copyFolder. It
	 * returns true when the move finished or when there was no such folder, and false only when an
	 * IOException stopped it, which may leave part of the tree already moved.
	 */
	public static boolean moveDownloadDir() {
		File inFolder = new File(Environment.getExternalStorageDirectory()
				+ "/soldenor_ulp/");
		File outFolder = new File(getInstance().GetDataDir() + "");
		boolean bOk = false;
		try {
			if (inFolder.exists()) {
				copyFolder(inFolder, outFolder);
				inFolder.delete();
			}
			bOk = true;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bOk;
	}
	
	/**
	 * Calls overridePendingTransition on the activity through reflection with the given animation
	 * resources; if the lookup or the call fails, nothing happens.
	 */
	public static void overridePendingTransition(Activity activity, int enterAnim,
            int exitAnim) {
		try {
			Method m = activity.getClass().getDeclaredMethod("overridePendingTransition", int.class, int.class);

			Object a = activity;
			m.invoke(a, enterAnim, exitAnim);
		} catch (Exception e) {
		}
	}

	public static String toHexString(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xff turns a signed byte into 0 to 255 before formatting, so byte -1
			// becomes ff and byte 26 becomes 1a.
			String ss = Integer.toHexString(0xff & data[i]);
			if (ss.length() < 2) {
				ss = "" + ss;
			}
			sb.append(ss);
		}
		return sb.toString();
	}
	
	/**
	 * Registers a live screen context; the first call also creates the handler that KickOut posts
	 * to.
	 */
	public void AddCurContext(Context context)	{
		mContextList.add(context);
		if (mHandler == null) {
			mHandler = new Handler();
		}
	}
	
	/**
	 * Stops the background service, clears both login flags and the stored session settings, then
	 * starts CMLoginUI with CLEAR_TOP so activities above an existing login screen are closed. It
	 * differs from LogOut only in leaving loggedOut false.
	 */
	public void BackToLogin(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CMBackService.class);
		context.stopService(intent);

        mLoginUIData.loggedIn = false;
        mLoginUIData.loggedOut = false;
        CMSettings.GetInstance().Logout();
        
		Intent intent2 = new Intent();
		intent2.setClass(context, CMLoginUI.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent2);
	}

	/**
	 * Dismisses the current wait dialog but keeps the reference, so IsWaiting then reports false
	 * through isShowing.
	 */
	public void CancelWait()	{
        if (mDialog != null) {
        	mDialog.dismiss();
        }		
	}

	public boolean ClearCache() {
		CMGeneral cmGeneral = new CMGeneral();
		
		return cmGeneral.ClearCache();
	}

	/**
	 * Seeds the data directory with the bundled mlplayer.cfg from the raw resources, copying byte
	 * by byte only when the file does not yet exist, so an existing file is never overwritten. The
	 * two arrays pair names and resource ids by index and must stay the same length; I/O errors
	 * are swallowed.
	 */
	public void CopyRawFile() {
		File file;
		FileOutputStream fos;
		int ch;
		String strFileName[] = { "mlplayer.cfg" };
		int rid[] = { R.raw.mlplayer };
		for (int i = 0; i < rid.length; i++) {
			file = new File(GetDataDir(), strFileName[i]);
			if (!file.exists()) {
				InputStream in;
				try {
					file.createNewFile();
					fos = new FileOutputStream(file);
					in = mApp.getResources().openRawResource(
							rid[i]);
					ch = in.read();
					while (ch >= 0) {
						fos.write(ch);
						ch = in.read();
					}
					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Classifies the connection as 0 for none, 3 for Wi-Fi, 1 for a non-Wi-Fi network whose extra
	 * info matches one of the listed access-point names, and 2 for any other connected network.
	 * When no network is active and the platform probe in mOphone succeeded, all networks are
	 * scanned and the first connected one is classified the same way.
	 */
	public int CurrentType() {
		if (mConnMgr == null)
			mConnMgr = (ConnectivityManager) CMGlobal.mApp
					.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mInfo = mConnMgr.getActiveNetworkInfo();
		int nRet = 0;

		if (mInfo != null && mInfo.isConnected()) {
			if (mInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				nRet = 3;
			} else {
				String extraInfo = mInfo.getExtraInfo();
				boolean bWap = false;
				if (extraInfo != null) {
					if (extraInfo.equalsIgnoreCase("")
							|| extraInfo.equalsIgnoreCase("ctwap")
							|| extraInfo.equalsIgnoreCase("uniwap")
							|| extraInfo.equalsIgnoreCase("")) {
						bWap = true;
					}
				}
				if (bWap)
					nRet = 1;
				else
					nRet = 2;
			}
		}
		else if (mOphone) {
			NetworkInfo[] netinfo = mConnMgr.getAllNetworkInfo();
			if (netinfo != null) {
	            for(NetworkInfo info: netinfo){
	            	if (info.isConnected()) {
	            		String extraInfo = info.getExtraInfo();
	    				boolean bWap = false;
	    				if (extraInfo != null) {
	    					if (extraInfo.equalsIgnoreCase("")
	    							|| extraInfo.equalsIgnoreCase("ctwap")
	    							|| extraInfo.equalsIgnoreCase("uniwap")
	    							|| extraInfo.equalsIgnoreCase("")) {
	    						bWap = true;
	    					}
	    				}
	    				if (bWap)
	    					nRet = 1;
	    				else
	    					nRet = 2;
	    				break;	           
	            	}
	            }
			}
		}

		return nRet;
	}
	
	public void DelCurContext(Context context) 	{
		mContextList.remove(context);
	}

	/**
	 * Stops the background service and starts the login screen with CLEAR_TOP and the exitflag
	 * extra set to true, without touching the login flags or settings.
	 */
	public void Exit(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CMBackService.class);
		context.stopService(intent);

		intent.setClass(context, CMLoginUI.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("exitflag", true);
		context.startActivity(intent);
	}

	/**
	 * Adds the item to favorites and shows a toast for result 0 (added), 1 (already present) or 2
	 * (list full); any other result, or a null item, shows nothing.
	 */
	public void FavoriteItem(Context context, TBrowserItem item) {
		if (item != null) {
			int favoriteRet = CMFavorites.GetInstance().AddFavorite(item);
			if (favoriteRet == 0) {
				Toast.makeText(context,
						mApp.getResources().getString(R.string.favorite_ok),
						Toast.LENGTH_SHORT).show();
			} else if (favoriteRet == 1)
				Toast.makeText(
						context,
						mApp.getResources().getString(
								R.string.favorite_duplicated), Toast.LENGTH_SHORT)
						.show();
			else if (favoriteRet == 2) {
				Toast.makeText(context,
						mApp.getResources().getString(R.string.favorite_full),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public Application GetApplication() {
		return mApp;
	}

	/**
	 * Returns the app files directory path, creating it if missing; if creation fails, an empty
	 * string is returned instead.
	 */
	String GetDataDir() {
		String sDataDir = mApp.getFilesDir().getPath();
		java.io.File fd = new java.io.File(sDataDir);
		boolean bFilePathOk = fd.exists();
		if (!bFilePathOk) {
			if (!fd.mkdirs())
				sDataDir = "";
		}
		return sDataDir;
	}

	public CMPlayerUtility GetPlayUtility() {
		return mPlayerUtility;
	}
	
	/**
	 * Like GetDataDir but for the tmp subdirectory, returned with a trailing slash so a file name
	 * can be appended directly; an empty string is returned when it cannot be created.
	 */
	String GetTempDir() {
		String sDataDir = mApp.getFilesDir() + "/tmp/";
		java.io.File fd = new java.io.File(sDataDir);
		boolean bFilePathOk = fd.exists();
		if (!bFilePathOk) {
			if (!fd.mkdirs())
				sDataDir = "";
		}

		return sDataDir;
	}

	/**
	 * Turns a URL into a file name through FileNameHelper and appends a dot and the suffix when
	 * one is given, so suffix mp4 yields the name plus .mp4; a null or empty suffix leaves the
	 * bare name.
	 */
	public String GetTempFileName(String sUrl, String sSuffix) {
        String url = "";
        FileNameHelper fHepler = new FileNameHelper();
        url = fHepler.toFileName(sUrl);

        if (sSuffix != null && sSuffix.length() > 0) {
            url += ".";
            url += sSuffix;
        }

        return url;
	}

	public String GetUpdateUrl() {
		return m_sUpdateUrl;
	}

	public boolean IsPad()	{
		return false;	
	}
	
	public boolean IsWaiting() {
		if (mDialog == null) {
			return false;
		}

		return mDialog.isShowing();
	}
	
	/**
	 * Posts the logout dialog to the handler's thread, so it can be called from any thread;
	 * AddCurContext must have run first, because the handler is created there.
	 */
	public void KickOut() {
		mHandler.post(new LogoutDialogRunnable(this));
	}
	
	/**
	 * Same sequence as BackToLogin, except that loggedOut is set to true.
	 */
	public void LogOut(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, CMBackService.class);
		context.stopService(intent);

        mLoginUIData.loggedIn = false;
        mLoginUIData.loggedOut = true;
        CMSettings.GetInstance().Logout();
        
		Intent intent2 = new Intent();
		intent2.setClass(context, CMLoginUI.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent2);
	}

	/**
	 * Opens the dialer with the number; when no app can handle it, the error is ignored.
	 */
	public void MakeCall(Activity activity, String number) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri
					.fromParts("", number, null)));
		} catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * A course of model 0 opens only as course tabs, and only when nType is negative; any other
	 * item is routed by content type to the browser fragment, the video screen or the flash
	 * screen, or gets a not-supported toast. When context is not an Activity, it is treated as
	 * CMBackService for fragments.
	 */
	public void NavgateItem(Context context, TBrowserItem itemData,
			int nType) {
		if (itemData == null) {
			return;
		}

		// Items with no flag are ignored.
		String sType = itemData.GetFlag();
		if (sType == null || sType.length() <= 0) {
			return;
		}

		String sTitle = null;
		String sUrl = null;
		String sContentType = null;
		String sExamId = null;
		String sDate = null;
		String sPlanId = null;
		boolean isRated = false;
		int vc = 0;
        if (sType.equalsIgnoreCase("course") && itemData.GetModel() == 0)
        {
			// nType -1 opens the tabs with the item's own model, through the service when context
			// is not an Activity; -2 always uses model 3 and requires context to be a
			// BaseFragmentActivity; any other nType opens nothing.
			if (nType < 0) {
                getInstance().mBrowserUIData.item = itemData;
                if (nType == -1) {
                    CourseTabFragment wParam = CourseTabFragment.newInstance(-1, itemData.GetID(), itemData.GetModel());
                    if (!(context instanceof Activity)) { 
                        ((CMBackService) context).openDetail(wParam);
                    } else {
                        ((BaseFragmentActivity)context).PushFragmentToDetails(wParam);
                    }
                } else if (nType == -2) {
                    CourseTabFragment wParam = CourseTabFragment.newInstance(-2, itemData.GetID(), 3);
                    ((BaseFragmentActivity)context).PushFragmentToDetails(wParam);
                }			
        	}
        	// A course (model 0) opens only as its course screen; an index has nothing to open.
        	return;
		}
    	else {
			sTitle = itemData.GetTitle();
			sUrl = itemData.GetUrl();
			sContentType = itemData.GetType();
			sPlanId = itemData.GetID();
            // The exact, case-sensitive flag course marks a courseware item, whose set ID,
            // publication date, rating and VC are passed on to the browser; other items keep null,
            // false and 0.
            if (sType.equals("course")) {
            	sExamId = ((TCoursewareItem) itemData).GetSetID();
            	sDate = itemData.GetPubdate();
            	isRated = itemData.GetIsRated();
            	vc = itemData.GetVC();
            }
    	}

		// For web content, a model-1 course stores the courseware item and its rating in
		// mWmlUIData, a non-course item stores just the item, and a course of any other model
		// stores nothing before the browser fragment opens.
		if (sContentType.equalsIgnoreCase("text/html") || sContentType.equalsIgnoreCase("")) {
            if (sType.equalsIgnoreCase("course") && itemData.GetModel() == 1) {
                mWmlUIData.item = (TCoursewareItem) itemData;
                mWmlUIData.selected = ((TCoursewareItem) itemData).GetIsRated();
            } else if (!sType.equalsIgnoreCase("course")) {
                mWmlUIData.item = itemData;
            }
            OpenWebBrowser(context, sTitle, sUrl, sContentType, sType, sExamId,
            		sPlanId, sDate, isRated, vc);
        } else if (sContentType.equalsIgnoreCase("video/3mv") || sContentType.equalsIgnoreCase("audio/3ma") || sContentType.equalsIgnoreCase("audio/aac")) {
            // Playable media types open CMVideoUI with URL, type and title extras; a model-1
            // course is first stored in mPlayUIData.
            if (sType.equalsIgnoreCase("course") && itemData.GetModel() == 1) {
                mPlayUIData.item = (TCoursewareItem) itemData;
                mWmlUIData.selected = ((TCoursewareItem) itemData).GetIsRated();
            }
        	
        	Intent m_intent = new Intent();
        	m_intent.setClass(context, CMVideoUI.class);
    		m_intent.putExtra("url", sUrl);
    		m_intent.putExtra("type", sContentType);
    		m_intent.putExtra("title", sTitle);
    		// Starting an activity from a context that is not an Activity, such as the service,
    		// needs a new task.
    		if (!(context instanceof Activity)) {
    			m_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		}

        	context.startActivity(m_intent);    	
        }
        else if (sContentType.equalsIgnoreCase("application/x-shockwave-flash")) {
            // Opens CMFlashUI with the URL rewritten by FormatUrlBySID only when IsFlashEnabled
            // finds the package; otherwise an install hint is shown.
            if (IsFlashEnabled()) {
                mFlashUIData.item = itemData;

                Intent i_intent = new Intent();
                i_intent.putExtra("com.soldenor.mlplayer.CMWmlUI.title", sTitle);
                i_intent.putExtra("com.soldenor.mlplayer.CMWmlUI.url", new CMGeneral().FormatUrlBySID(sUrl));
                i_intent.putExtra("com.soldenor.mlplayer.CMWmlUI.type", sContentType);
                i_intent.setClass(context, CMFlashUI.class);
                if (!(context instanceof Activity)) {
                    i_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(i_intent);
            }
            else {
                Toast.makeText(context, mApp.getResources().getString(R.string.flash_install),
                        Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(context, mApp.getResources().getString(R.string.nonsupported),
                    Toast.LENGTH_SHORT).show();
        }		
	}
	
	public void OpenSMSG(Activity activity, String sCallNo) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", sCallNo, null)));
		}
		catch (ActivityNotFoundException ex) {
		}
	}

	/**
	 * Builds the browser fragment with the URL passed through FormatUrlBySID, then shows it
	 * through the service's openDetail when context is not an Activity, or pushes it on the
	 * BaseFragmentActivity otherwise.
	 */
	public void OpenWebBrowser(Context context, String title, String url,
			String type, String sType, String sExamId, String sPlanId, String sDate, Boolean bState, int vc) {
		BrowserFragment browser = BrowserFragment.newInstance(title, new CMGeneral().FormatUrlBySID(url),
				type, sType, sExamId, sPlanId, sDate, bState, vc);
		if (!(context instanceof Activity)) {
			((CMBackService) context).openDetail(browser);
		} else {
	        ((BaseFragmentActivity) context).PushFragmentTo(browser, null, 0);
		}
	}

	public void SetUpdateUrl(String sUpdateUrl) {
		m_sUpdateUrl = sUpdateUrl;
	}	
	
	/**
	 * Shows a transparent wait dialog that ignores outside touches but can still be cancelled with
	 * back. setContentView runs after show so the loading layout replaces the one ProgressDialog
	 * builds while it is first shown.
	 */
	public void Wait(Context context) {
        LinearLayout waitLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.loading,
                null).findViewById(R.id.loading_layout);			
		
        mDialog = new ProgressDialog(context, R.style.transparent_wait_dialog);
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.setIndeterminate(true);
        mDialog.setCancelable(true);
        mDialog.show();
        mDialog.setContentView(waitLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));        
	} 
	
	/**
	 * Plain progress dialog with the string resource as its message, cancellable with back.
	 */
	public void Wait(Context context, int resId) {
        mDialog = new ProgressDialog(context);
        mDialog.setIndeterminate(true);
        String loading = context.getString(resId);
        mDialog.setMessage(loading);
        mDialog.setCancelable(true);
        mDialog.show();
	}

    /**
     * Clears the temp directory when this instance is garbage-collected; when that happens is up
     * to the runtime, so the files may remain until then.
     */
    protected void finalize() throws Throwable {
        super.finalize();
		DeleteTempFiles();
    }
};
