package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Re-shows the given dialog, once the button has closed it, while the device is still offline;
 * once online, a tap just closes it without reloading.
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {

    final FaqsMessagesActivity activity;
    private final AlertDialog dialog;

    RetryDialogClickListener(FaqsMessagesActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface retryDialog, int which) {
        if (!CommonDataSearch.isInternetAvailable(activity.context)) {
            new Handler().post(new Runnable() {
                public void run() {
                    dialog.show();
                }
            });
        }
    }
}
