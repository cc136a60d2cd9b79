package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Retries the query load once connectivity is back. Until then it shows the dialog anew, as the
 * tapped one closes after this.
 */
class RetryClickListener3 implements DialogInterface.OnClickListener{
   private final AlertDialog dialog;
    final InternetDialogRunnable parent;

    RetryClickListener3(InternetDialogRunnable internetDialogRunnable, AlertDialog dialog) {
        parent = internetDialogRunnable;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(CommonDataSearch.isInternetAvailable(parent.task.activity.context)){
            // A new task is built each time, because an AsyncTask instance can execute only once.
            new QueriesLoadTask(parent.task.activity).execute(new String[0]);
        }else{
            parent.run();
        }
    }
}
