// Stand-in for the JPush SDK's FileUtils: file names and writing downloaded bytes.
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	/** "file:///a/b" gives "/a/b"; a name without a scheme is returned as it is. */
	public static String removeScheme(String name) {
		int i = name.indexOf("://");
		return i < 0 ? name : name.substring(i + 3);
	}

	/** Writes the bytes to the file, making its folders; false when that fails. */
	public static boolean writeBytes(String path, byte[] bytes, Context context) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			PushLogger.errorVerbose();
			return false;
		}
	}
}
