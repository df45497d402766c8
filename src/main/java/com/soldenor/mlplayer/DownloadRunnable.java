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
			if (!service.downloadDir.exists()) {
				service.downloadDir.mkdirs();
			}
			if (!service.apkFile.exists()) {
				service.apkFile.createNewFile();
			}
			long bToDownSize = 0;
			bToDownSize = service.downloadFile(service.downloadUrl, service.apkFile);
			if (bToDownSize > 0)
				service.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
