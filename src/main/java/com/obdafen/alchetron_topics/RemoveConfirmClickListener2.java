/*
 * Confirm action for the pager's remove dialog: it removes the position captured when the dialog
 * was built, then dismisses the dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

class RemoveConfirmClickListener2 implements View.OnClickListener {
	
	final ImagePagerAdapter2 adapter;
    private final int position;
    private final AlertDialog dialog;
    
    RemoveConfirmClickListener2(ImagePagerAdapter2 adapter, int currentPosition, AlertDialog removeDialog) {

        super();
        
        this.adapter=adapter;
        this.position=currentPosition;
        this.dialog=removeDialog;
    }
    
    @Override
    public void onClick(View view) {
    	
       // The position was fixed at dialog creation and is not re-read from the pager.
       adapter.removeItem(position);
       dialog.dismiss();
	}	
}
