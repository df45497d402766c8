/*
 * Receives the message that DownloadRunnable posts. On what 0 it turns the service's notification
 * into a tap-to-install notice for the downloaded file. Every message, whatever its what, ends by
 * stopping the service.
 */
package com.soldenor.mlplayer;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

// Shows the install notification once the download has finished, then stops the service
class InstallHandler extends Handler {
	final CMWeService service;
	
    InstallHandler(CMWeService service) {
    	this.service = service;
	}
    
    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
		case 0:
			// Auto-cancel removes the notification once the user taps it.
			service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
			Uri uri = Uri.fromFile(service.file);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The package-archive type makes this view intent open the system installer for the
			// downloaded file.
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
			service.notification.defaults = Notification.DEFAULT_SOUND;
			service.notification.setLatestEventInfo(service, service.getString(R.string.we_update_title),
					service.getString(R.string.we_update_file_completed), service.pendingIntent);
			service.manager.notify(0, service.notification);
			service.stopService(service.intent);
			service.stopSelf();
			break;
		default:
			break;
		}
		service.stopService(service.intent);
		service.stopSelf();
	}
}
