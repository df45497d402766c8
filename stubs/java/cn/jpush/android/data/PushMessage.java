// Stand-in for the JPush SDK's PushMessage: one pushed message, with the fields the notification
// code reads and writes.
package cn.jpush.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;

public class PushMessage implements Serializable {

	public String msgId;
	public String overrideMsgId;
	public String appPackage;
	public String title;
	public String content;
	public String extras;
	public int builderId;
	public int notificationType;
	public int notificationFlag;
	public int notificationDefaults;
	public boolean isDeveloperMessage;
	public boolean showsNotification;
	public ArrayList<String> buttons;
	public String largeIconUrl;
	public String bigPictureUrl;
	public String bigPicturePath;
	public boolean bigPictureDownloaded;
	/** -1: no attachment. */
	public int attachmentType = -1;
	public String attachmentUrl;
	public String attachmentPath;
	public String repeatKey;
	public boolean repeatChecked;

	public boolean isRichPush() {
		return false;
	}

	/**
	 * Looks the message's repeat key up among those already received: null when it was seen
	 * before, else the key is recorded and the message returned.
	 */
	public static PushMessage query(Context context, PushMessage message) {
		SharedPreferences received = context.getSharedPreferences("jpush_repeat_keys", Context.MODE_PRIVATE);
		if (received.contains(message.repeatKey))
			return null;
		received.edit().putString(message.repeatKey, message.msgId).commit();
		return message;
	}
}
