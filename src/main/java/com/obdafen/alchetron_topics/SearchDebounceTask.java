/*
 * Timer task, run on the timer's thread, that posts SearchRetryRunnable to the handler only once
 * at least 1000 ms have passed since the last typed time.
 */
package com.obdafen.alchetron_topics;

import android.os.Handler;

import java.util.Date;
import java.util.TimerTask;

class SearchDebounceTask extends TimerTask {
    final SearchTextWatcher watcher;
    private final Handler handler;

    @Override
    public void run()
    {
        Date date = new Date();
        if (watcher.activity.lastTypedTime.getTime() + 1000L <= date.getTime()) {
            handler.post(new SearchRetryRunnable(this));
        }
    }

    SearchDebounceTask(SearchTextWatcher watcher, Handler handler) {
        this.watcher = watcher;
        this.handler = handler;
    }
}
