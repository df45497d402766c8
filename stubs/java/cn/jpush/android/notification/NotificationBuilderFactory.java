// Stand-in for the JPush SDK's notification builder registry: the builder for a message's builder
// id. Id 0 is the SDK's default builder; other ids are the developer's own, which set their
// notification's flags and defaults themselves (the legacy style).
package cn.jpush.android.notification;

public class NotificationBuilderFactory {

	public static NotificationBuilder create(int builderId) {
		return new NotificationBuilder(String.valueOf(builderId));
	}

	public static boolean isLegacyStyle(int builderId) {
		return builderId != 0;
	}
}
