/*
 * View holder for a right-side reply row, keeping its ImageView and the owning adapter.
 */
package com.obdafen.alchetron_topics;

import android.widget.ImageView;

class MessageReplyRightSideHolder {
	ImageView imageView;
	final MessageReplyActivity.RightSideEndlessAdapter adapter;
	MessageReplyRightSideHolder(MessageReplyActivity.RightSideEndlessAdapter adapter) {
		this.adapter = adapter;
	}
}
