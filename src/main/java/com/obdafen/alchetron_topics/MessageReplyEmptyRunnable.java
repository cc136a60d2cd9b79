/*
 * Runnable bound to the reply activity whose run method performs no work.
 */
package com.obdafen.alchetron_topics;

class MessageReplyEmptyRunnable implements Runnable {
	final MessageReplyActivity activity;

	MessageReplyEmptyRunnable(MessageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
