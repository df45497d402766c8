/*
 * Receives the request code, result code and intent when a started screen returns.
 */
package com.soldenor.mlplayer;

import android.content.Intent;

public interface ActivityResultCallback {
	public void onActivityResult(int requestCode, int resultCode, Intent data);
}
