/*
 * Dialog click listener that ignores every click; it only keeps the confirm listener it was built
 * for.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

class DialogNoOpClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
    }
    
    final ConfirmDialogListener owner;
    
    DialogNoOpClickListener( ConfirmDialogListener owner )
    {
    	this.owner = owner;
    }
}
