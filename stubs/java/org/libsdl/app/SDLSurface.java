// Stand-in for SDL's Java glue, org.libsdl.app.SDLSurface: the surface the native player draws
// into, inflated from a layout.
package org.libsdl.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SDLSurface extends SurfaceView {

	public SDLSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
