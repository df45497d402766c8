// Stand-in for SDL's Java glue, org.libsdl.app.SDLActivity. In this app it was the app's own base
// activity for the player screen: a BaseFragmentActivity holding the SDL surface, which the
// subclass looks up from its layout. The drawing is the native player's.
package org.libsdl.app;

import com.soldenor.mlplayer.BaseFragmentActivity;

public class SDLActivity extends BaseFragmentActivity {

	protected static SDLSurface mSurface;
}
