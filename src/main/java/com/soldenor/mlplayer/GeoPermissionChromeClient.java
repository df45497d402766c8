/*
 * Asks the user, through a dialog that shows the requesting origin and cannot be cancelled,
 * whether a page may use location, and passes the answer back to the WebView.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

class GeoPermissionChromeClient extends WebChromeClient {
	
	final BrowserFragment owner;

	GeoPermissionChromeClient(BrowserFragment owner) {
		this.owner = owner;
	}
	
	@Override  
  public void onGeolocationPermissionsShowPrompt(final String origin,  
      final GeolocationPermissions.Callback callback) {  
      DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
              // OK grants and Cancel denies. The false last argument means the choice is not
              // remembered, so the page is asked again next time.
              callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
          }
      };
      new AlertDialog.Builder(owner.getActivity())
          .setMessage(origin)
          .setCancelable(false)
          .setPositiveButton(android.R.string.ok, answer)
          .setNegativeButton(android.R.string.cancel, answer)
          .show();
  }
}
