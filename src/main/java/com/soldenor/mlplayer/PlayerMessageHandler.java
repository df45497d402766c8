package com.soldenor.mlplayer;

import android.os.Handler;
import android.os.Message;

//define the message handler for
//communication between UI and player
class PlayerMessageHandler extends Handler 
{
	final CMPlayerUtility utility;
	
	PlayerMessageHandler(CMPlayerUtility pu)
	{
		utility = pu;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// A true result means the utility handled the message, so the default handling is skipped.
		if(utility.CallMessage(msg.what, msg.arg1, msg.arg2))
			return;
		
		super.handleMessage(msg);
	}
}
