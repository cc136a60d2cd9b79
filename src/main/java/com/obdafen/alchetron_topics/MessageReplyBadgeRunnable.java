/*
 * When run, asks the reply activity to redraw the count badges on its menu icons.
 */
package com.obdafen.alchetron_topics;

class MessageReplyBadgeRunnable implements Runnable {
	final MessageReplyActivity activity;

	MessageReplyBadgeRunnable(MessageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setCountBadgeOnMenuIcons();
	}
}
