package com.soldenor.mlplayer;

/**
 * Turns a URL into a name usable as a file name: the same URL always gives the same name.
 */
class FileNameHelper {

	String toFileName(String url) {
		// The name is the decimal hash and may start with a minus sign.
		return String.valueOf(url.hashCode());
	}
}
