/*
 * Handles the No button of the cancel-request dialog by dismissing the activity's dialog field,
 * which leaves the request untouched.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MyRequestCancelDismissListener implements DialogInterface.OnClickListener {
    final MyRequestCancelClickListener cancelClickListener;

    MyRequestCancelDismissListener(MyRequestCancelClickListener myRequestCancelClickListener) {
        cancelClickListener = myRequestCancelClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        cancelClickListener.adapter.activity.dialog.dismiss();
    }
}
