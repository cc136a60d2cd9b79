/*
 * Text watcher that debounces live search: each edit stamps the typing time and stores the new
 * text on the search activity. When the device is online, it also shows the progress bar and
 * schedules a check one second later.
 */
package com.obdafen.alchetron_topics;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Date;
import java.util.Timer;

// This is a TextWatcher class for EditText to see user realtime search
class SearchTextWatcher implements TextWatcher {
    final CommonSearchActivity activity;

    SearchTextWatcher(CommonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.lastTypedTime = new Date();
        activity.previousText = String.valueOf(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final Handler handler;
        activity.searchText = String.valueOf(s);

        // When offline, the no-internet screen is shown and no search is scheduled.
        if (!CommonDataSearch.isInternetAvailable(activity.context)) {
            activity.noInternetScreenDisplay(activity.swipeRefreshLayout, activity.noInternetText, activity.noInternetLayout);
        } else
        {
            activity.noInternetLayout.setVisibility(View.GONE);
            activity.searchResultsView.setVisibility(View.GONE);
            ProgressBar progressBar = (ProgressBar) activity.findViewById(R.id.search_progress_bar);
            progressBar.setVisibility(View.VISIBLE);
            // The Handler binds to the calling UI thread so the timer task can post back; edits at
            // 0 and 400 ms schedule checks at 1000 and 1400, and only the second check passes.
            handler = new Handler();
            // Search only after a second without further typing
            new Timer().schedule(new SearchDebounceTask(this, handler), 1000L);


        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
