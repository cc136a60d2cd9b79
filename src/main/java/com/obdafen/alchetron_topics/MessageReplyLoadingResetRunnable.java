/*
 * Runnable that clears the static ReverseEndlessListView.isLoading flag when run; it keeps its
 * GetNewMessageBackgroundAsync as a reference but does not read it.
 */
package com.obdafen.alchetron_topics;

import com.obdafen.grid.utilities.ReverseEndlessListView;

class MessageReplyLoadingResetRunnable implements Runnable {
	final MessageReplyActivity.GetNewMessageBackgroundAsync async;

	MessageReplyLoadingResetRunnable(MessageReplyActivity.GetNewMessageBackgroundAsync async) {
		this.async = async;
	}

	@Override
	public void run() {
       ReverseEndlessListView.isLoading = false;
	}
}
