// Stand-in for the JPush SDK's StringUtils.
package cn.jpush.android.util;

public class StringUtils {

	/** True for null and for a string of blanks only. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
