package com.soldenor.mlplayer;

/**
 * The player's observer while no video screen is shown: CMVideoUI sets itself as the observer
 * when it opens, so until then the player's events have nobody to show them to and are dropped.
 */
class PlayerListener implements ListChangeCallback {

	/**
	 * Every method is empty, so changes reported while this is the observer have no effect.
	 */
	@Override
	public void notifyItemRemoved(int position) {
	}

	@Override
	public void notifyItemsMoved(int[] newPositions, int oldStart, int oldEnd) {
	}

	@Override
	public void notifyItemRangeChanged(int start, int count) {
	}

	@Override
	public void notifyItemRangeInserted(int start, int count) {
	}

	@Override
	public void notifyChanged() {
	}
}
