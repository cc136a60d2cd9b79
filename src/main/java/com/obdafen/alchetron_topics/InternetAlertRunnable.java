/*
 * Builds and shows an alert with the configured INTERNET_CONNECTION_MSG text, themed with
 * AlertDialogCustom. Its OK button uses InternetAlertRetryListener, which starts a new messages
 * load when online or runs this again while offline. Because it creates a dialog, it is run on the
 * UI thread.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

class InternetAlertRunnable implements Runnable {

    final FaqsMessagesLoaderTask task;

    InternetAlertRunnable(FaqsMessagesLoaderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(task.activity.context, R.style.AlertDialogCustom)).create();
        dialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
        String labelOk = "OK";
        dialog.setButton(String.valueOf(labelOk), new InternetAlertRetryListener(this, dialog));
        dialog.show();
    }
}
