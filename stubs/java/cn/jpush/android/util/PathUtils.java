// Stand-in for the JPush SDK's PathUtils: the folders, per message, that downloads and rich-push
// attachments go to. Each path ends with a separator.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public class PathUtils {

	public static String getDownloadDir(Context context, String msgId) {
		return new File(context.getFilesDir(), "jpush/download/" + msgId).getAbsolutePath() + File.separator;
	}

	public static String getAttachmentDir(Context context, String msgId) {
		return new File(context.getFilesDir(), "jpush/rich/" + msgId).getAbsolutePath() + File.separator;
	}
}
