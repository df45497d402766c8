/*
 * Shows the available app update. On creation it asks CMWetools for update info, and
 * OnUpdateDataFinish fills in the version and size text and stores the download URL that the
 * update button passes to CMWeService. On every resume it disables the button and shows a warning
 * when the checked package is installed. Two helpers test for an installed package and for a
 * running service by class name.
 */
package com.soldenor.mlplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMWetools;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.util.List;

public class WeUpdateFragment extends BaseFragment implements IMUpdateDataListener {
	 
	 /**
	  * Created with this fragment as its listener, so the result of GetWetool arrives in
	  * OnUpdateDataFinish.
	  */
	 private CMWetools weTools = new CMWetools(this);
	 private TextView versionView = null; 
	 private TextView sizeView = null;
	 private Button updateButton = null;  
   public static WeUpdateFragment newInstance() {
     return new WeUpdateFragment();
   }

   @Override
   public void OnUpdateDataFinish(int errorCode) {
       // Error code 0 means success; any other code only shows a toast, and weUrl stays null until
       // a successful result.
       if (0 == errorCode) {
         weUrl = weTools.GetWeUrl();
         versionView.setText(String.format(getString(R.string.we_update_version),
           weTools.GetWeversion()));
         // The size text is the formatted size followed by the unit string.
         sizeView.setText(String.format(getString(R.string.we_update_size),
           weTools.GetWesize())
           + getString(R.string.app_size_unit));
       } else {
         // ErrorCode Prompt
         Toast.makeText(getActivity(), getString(R.string.str_no_weinfo),
           Toast.LENGTH_SHORT).show();
       }
   }
   
   @Override
   public void OnUpdateDataProgress(int percent) {
     
   }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {  
     View view = inflater.inflate(R.layout.updatefragment, container, false);
     return view;
   }
   
   //判断App是否已安装在手机上
     public boolean isPackageInstalled(String packageName) {
         // Null or empty names count as not installed, without asking the package manager.
         if (packageName == null || "".equals(packageName))
             return false;
         try {
         	// An unknown package makes getApplicationInfo throw NameNotFoundException, which
         	// becomes false. GET_UNINSTALLED_PACKAGES also finds apps that were removed but kept
         	// their data.
         	getActivity().getPackageManager().getApplicationInfo(packageName,
                 PackageManager.GET_UNINSTALLED_PACKAGES);
             return true;
         } catch (PackageManager.NameNotFoundException e) {
             return false;
         }
     }

     //判断服务是否存在
     public boolean isServiceRunning(Context mContext, String className) {
         boolean isRunning = false;
         ActivityManager activityManager = (ActivityManager) mContext
         .getSystemService(Context.ACTIVITY_SERVICE);
         // Integer.MAX_VALUE asks for every running service the system reports.
         List<ActivityManager.RunningServiceInfo> serviceList 
         = activityManager.getRunningServices(Integer.MAX_VALUE);

         if (!(serviceList.size()>0)) {
             return false;
         }

         // Stops at the first service whose class name matches exactly.
         for (int i=0; i<serviceList.size(); i++) {
             if (serviceList.get(i).service.getClassName().equals(className) ) {
                 isRunning = true;
                 break;
             }
         }
         return isRunning;
    }
   
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
       // Set the title view
         setTitleRes(R.string.we_update_title);
         //初始化左右按钮
         this.initLeftButton();
         hideRightButton();
       this.versionView = (TextView) getView().findViewById(R.id.version);
       this.sizeView = (TextView) getView().findViewById(R.id.size);
       this.updateButton = (Button)getView().findViewById(R.id.updateBtn);
       // Starts the info request. The view fields above must be set first, because the result
       // callback writes to them.
       weTools.GetWetool();
       
       updateButton.setOnClickListener(new WeUpdateClickListener(this));
   }    

   @Override
   public void onDestroyView() {
       super.onDestroyView();
   }
   
   @Override
   public void onResume() {
       super.onResume();
       
       // Runs on every resume. When the package is present, the update button is disabled and a
       // long warning toast is shown.
       if (isPackageInstalled("air.TextEditor")) {
         if (updateButton != null)
           updateButton.setEnabled(false);
         Toast toast = Toast.makeText(getActivity(), getString(R.string.we_update_uninstall), Toast.LENGTH_LONG);
           toast.show();
       }
   }
   
   /**
    * Download URL from the last successful info result; it is null until then and is passed as
    * strUrl by WeUpdateClickListener.
    */
   String weUrl = null;

}
