package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * OK button of the no-connection alert shown by InternetAlertRunnable.
 */
class InternetAlertRetryListener implements DialogInterface.OnClickListener {

    final InternetAlertRunnable parent;
    private final AlertDialog dialog;

    InternetAlertRetryListener(InternetAlertRunnable parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface alertDialog, int which) {
        // Online starts a new loader for the same activity; still offline shows a new alert (the
        // tapped one closes after this), so it keeps returning until a connection exists.
        if (CommonDataSearch.isInternetAvailable(parent.task.activity.context)) {
            new FaqsMessagesLoaderTask(parent.task.activity).execute(new String[0]);
        } else {
            parent.run();
        }
    }
}
