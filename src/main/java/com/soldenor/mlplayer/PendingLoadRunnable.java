/*
 * Runs a page's deferred load after QaListFragment.loadData posts it, and loads only if the load
 * is still pending and the adapter counts no rows.
 */
package com.soldenor.mlplayer;

class PendingLoadRunnable implements Runnable {
	final QaListFragment fragment;
	
	PendingLoadRunnable(QaListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.pendingLoad && fragment.adapter != null && fragment.adapter.getCount() <= 0) {
        	fragment.pendingLoad = false;
            fragment.adapter.loadData(false);
        }
	}
}
