package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

/**
 * Button listener for the messages screen that only lets the dialog close.
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    final FaqsMessagesActivity activity;

    NoOpDialogClickListener(FaqsMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel dialog, no action, just close it
    }
}
