package com.soldenor.mlplayer;

/**
 * Callback for list-change events, mirroring adapter notifications by position and range.
 */
public interface ListChangeCallback {
	
	/**
	 * Notify that a item was removed
	 */
	void notifyItemRemoved(int position);
	
	/**
	 * Notify that a range of items are moved
	 */
	void notifyItemsMoved(int[] newPositions, int oldStart, int oldEnd);
	
	/**
	 * Notify that items got changed
	 */
	void notifyItemRangeChanged(int start, int count);
	
	/**
	 * Notify that items inserted
	 */
	void notifyItemRangeInserted(int start, int count);
	
	/**
	 * Notify that the entire list has been changed
	 */
	void notifyChanged();

}
