/*
 * Holds one lazily built instance over CMContenthandler, with every favorite operation native. The
 * protected constructor runs the parent's int constructor and then nativeConstructor, and finalize
 * calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class CMFavorites extends CMContenthandler {
	private static CMFavorites gCMFavorites = null;

	protected CMFavorites() {
		super(0);
		nativeConstructor();
	}

	// Creates the Java object without a native counterpart.
	protected CMFavorites(int i) {
		super(0);
	}

	/**
	 * Later calls return the stored instance, which the static field keeps reachable.
	 */
	public static CMFavorites GetInstance() {
		if (gCMFavorites == null)
			gCMFavorites = new CMFavorites();
		return gCMFavorites;
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	public native int AddFavorite(TBrowserItem item);

	public native int IsAdded(String type, String id);

	public native boolean RemoveItem(int index);

	public native boolean LoadFromDB();

	private native void nativeConstructor();

	private native void nativeDestructor();

}
