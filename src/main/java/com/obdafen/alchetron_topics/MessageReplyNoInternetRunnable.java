/*
 * Posted to the UI thread after a reply load fails with no connection: shows the "Tap to Retry"
 * text and the no-internet layout, and sets the static EndlessListView.isLoading flag to true.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

class MessageReplyNoInternetRunnable implements Runnable {
	final MessageReplyLoadTask task;

	MessageReplyNoInternetRunnable(MessageReplyLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
	  task.activity.errorText.setText("No Internet Tap to Retry ");
      task.activity.noInternetLayout.setVisibility(View.VISIBLE);
      EndlessListView.isLoading = true;
	}
}
