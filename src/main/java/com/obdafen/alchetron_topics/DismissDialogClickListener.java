/*
 * Click handler that closes the AlertDialog it was built with; the pager adapter reference it
 * stores is not read here.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final SinglePhotoPagerAdapter adapter;
    private final AlertDialog dialog;

    DismissDialogClickListener(SinglePhotoPagerAdapter context, AlertDialog dialog) {
    	
    	super();
    	this.adapter=context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
