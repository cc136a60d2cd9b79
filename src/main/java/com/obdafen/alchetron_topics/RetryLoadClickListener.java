package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Retry button: with a connection it starts a fresh messages load, otherwise it shows the given
 * dialog again once the button has closed it.
 */
class RetryLoadClickListener implements DialogInterface.OnClickListener {

    final FaqsMessagesActivity activity;
    private final AlertDialog dialog;

    RetryLoadClickListener(FaqsMessagesActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (CommonDataSearch.isInternetAvailable(activity.context)) {
            new FaqsMessagesLoaderTask(activity).execute(new String[0]);
        } else {
            new Handler().post(new Runnable() {
                public void run() {
                    dialog.show();
                }
            });
        }
    }
}
