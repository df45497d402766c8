// Stand-in for the JPush SDK's CustomMessage: a developer's message, possibly rich (html content
// with attachments).
package cn.jpush.android.data;

import cn.jpush.android.util.StringUtils;

import java.util.ArrayList;

public class CustomMessage extends PushMessage {

	public String customContent;
	public String richContent;
	public ArrayList<String> attachments;

	@Override
	public boolean isRichPush() {
		return !StringUtils.isEmpty(richContent);
	}
}
