/*
 * Reacts to push broadcasts. A received notification resets the pending command in CMGetNewContent
 * to an empty, non-push one. An opened notification is handled in one of three ways: if none of
 * the app's screens is in front, its command is stored and the app is launched through CMLoginUI;
 * if the user is not logged in, the command is only stored; otherwise TransitionActivity is
 * started directly.
 */
package com.soldenor.mlplayer.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.soldenor.mlplayer.CMGlobal;
import com.soldenor.mlplayer.CMLoginUI;

public class JPushNoticeReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{

		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
		{
			System.out.println("收到了通知");
			Bundle bundle = new Bundle();
			bundle.putString("cmdtype", "");
			bundle.putString("cmdkeys", "");
			PushUtils.setPushData(false, bundle);
		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) // 用户点击打开了通知
		{

			if (!PushUtils.isAppInForeground(context))

			{
				PushUtils.setPushData(true,
						PushUtils.parseBundleFromIntent(intent));

				Intent i = new Intent();
				i.setClass(context, CMLoginUI.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else
			{

				if (!CMGlobal.getInstance()
						.mLoginUIData.loggedIn)
				{
					PushUtils.setPushData(true,
							PushUtils.parseBundleFromIntent(intent));

				} else
				{
					PushUtils.startTransitionActivity(
							PushUtils.parseBundleFromIntent(intent), context);

				}

			}

		}

	}
}
