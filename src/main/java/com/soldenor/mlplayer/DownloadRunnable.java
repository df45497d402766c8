/*
 * Runs the download for CMWeService by creating the target folder and file if they are missing and
 * then downloading strUrl into the file. It posts a what 0 message to the service handler only
 * when the returned size is above zero; any exception is printed and no message is sent.
 */
package com.soldenor.mlplayer;

import android.os.Message;

// Downloads the file and notifies the handler when something was downloaded
class DownloadRunnable implements Runnable {
	Message message;
	final CMWeService service;
	
	DownloadRunnable(CMWeService service) 
	{
		this.service = service;
		message = this.service.handler.obtainMessage();
	}
	@Override
	public void run() {
		message.what = 0;
		try {
			if (!service.fileParent.exists()) {
				service.fileParent.mkdirs();
			}
			if (!service.file.exists()) {
				service.file.createNewFile();
			}
			long bToDownSize = 0;
			bToDownSize = service.downloadFile(service.strUrl, service.file);
			if (bToDownSize > 0)
				service.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
