/*
 * Second step of the shake sequence: clears the panels' slide-in animations, starts their out
 * animations and 100 ms later posts ShowDetailsRunnable.
 */
package com.soldenor.mlplayer;

import android.os.Handler;

class ShakeFadeRunnable implements Runnable
{
	final ShakeAnimListener owner;
	
	ShakeFadeRunnable(ShakeAnimListener l)
	{
		owner = l;
	}

	@Override
	public void run()
	{
		owner.owner.topPanel.clearAnimation();
		owner.owner.bottomPanel.clearAnimation();
		
		owner.owner.topPanel.startAnimation(owner.owner.topOutAnim);
		owner.owner.bottomPanel.startAnimation(owner.owner.bottomOutAnim);
		
		new Handler().postDelayed(new ShowDetailsRunnable(this), 100);		
	}
}
