/*
 * Handles a tap on the photo option for one reply: it asks the activity to download the file URL
 * of the item at the stored position, then closes the adapter's options dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

class MessageReplyPhotoClickListener implements View.OnClickListener {
	private final int position;
	final MessageReplyActivity.EndlessAdapter adapter;

	MessageReplyPhotoClickListener(MessageReplyActivity.EndlessAdapter paramEndlessAdapter, int position) {
		this.adapter = paramEndlessAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.activity.context, R.style.alertTheme));
		localBuilder.setPositiveButton(R.string.submit, new MessageReplyPhotoYesListener(this)).setNegativeButton(R.string.cancel,new MessageReplyPhotoNoListener(this));
		// The item is read from adapter.items at click time, using the position captured when the
		// listener was created.
		this.adapter.activity.downloadPhoto(((MessageReplyActivity.MessagesReplyValuesModel)this.adapter.items.get(this.position)).getFileUrlBigOrModuleDataId());
		this.adapter.optionsDialog.dismiss();
	}
}
