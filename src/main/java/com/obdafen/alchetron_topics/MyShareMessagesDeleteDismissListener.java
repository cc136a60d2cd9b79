/*
 * Handles the No button of the delete dialog by dismissing the activity's alertDialog field, so
 * the message stays in both lists.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class MyShareMessagesDeleteDismissListener implements DialogInterface.OnClickListener {
    final MyShareMessagesDeleteClickListener deleteClickListener;

    MyShareMessagesDeleteDismissListener(MyShareMessagesDeleteClickListener myShareMessagesDeleteClickListener) {
        deleteClickListener = myShareMessagesDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        deleteClickListener.adapter.activity.alertDialog.dismiss();
    }
}
