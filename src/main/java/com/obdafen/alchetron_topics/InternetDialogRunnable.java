/*
 * Shows, on the UI thread, a themed alert with the configured no-internet message. Its OK button's
 * listener receives this runnable, so it can show the dialog again.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

class InternetDialogRunnable implements Runnable{
    final QueriesLoadTask task;
    InternetDialogRunnable(QueriesLoadTask queriesLoadTask) {
        task = queriesLoadTask;
    }

    @Override
    public void run() {
        // The dialog is built on the activity context wrapped in the app's DialogTheme.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(task.activity.context,R.style.DialogTheme));
        AlertDialog dialog = dialogBuilder.create();
        dialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
        dialog.setButton(String.valueOf("OK"), new RetryClickListener3(this, dialog));
        dialog.show();
    }
}
