package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

class RetryTopicsClickListener implements DialogInterface.OnClickListener {
    final OtherUserTopicsActivity activity;
    private final AlertDialog dialog;

    RetryTopicsClickListener(OtherUserTopicsActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // When online, a new task is built, since an AsyncTask runs only once. Offline, the same
        // dialog is shown again once the button has closed it.
        if (CommonDataSearch.isInternetAvailable(OtherUserTopicsActivity.activityContext)) {
            new LoadOtherUserTopicsTask(activity)
                    .execute(new String[0]);
        } else {
            new Handler().post(new Runnable() {
                public void run() {
                    dialog.show();
                }
            });
        }
    }

}
