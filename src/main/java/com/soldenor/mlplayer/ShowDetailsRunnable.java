/*
 * Last step of the shake sequence: pushes a new SettingsFragment2 into the details area of the
 * activity hosting ShakeFragment.
 */
package com.soldenor.mlplayer;

class ShowDetailsRunnable implements Runnable
{
	final ShakeFadeRunnable owner;
	
	ShowDetailsRunnable(ShakeFadeRunnable f)
	{
		owner = f;
	}

	@Override
	public void run()
	{
		SettingsFragment2 f = SettingsFragment2.newInstance();
		((BaseFragmentActivity)owner.owner.owner.getActivity()).PushFragmentToDetails(f);
	}

}
