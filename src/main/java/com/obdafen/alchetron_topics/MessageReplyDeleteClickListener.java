/*
 * Handles a tap on the delete option for one reply. It builds a themed alert dialog whose body is
 * an inflated text view asking for confirmation, wires Yes to MessageReplyDeleteConfirmListener
 * with the stored position, shows the dialog and then closes the adapter's options dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

class MessageReplyDeleteClickListener implements View.OnClickListener {
	/**
	 * Index into adapter.items fixed when the listener is made; the confirm listener reads the
	 * reply at this index only when Yes is pressed.
	 */
	private final int position;
	final MessageReplyActivity.EndlessAdapter adapter;

	MessageReplyDeleteClickListener(MessageReplyActivity.EndlessAdapter paramEndlessAdapter,int position) {
		this.adapter = paramEndlessAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View paramView) {
		AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.activity.context, R.style.alertTheme));
		localBuilder1.setPositiveButton(R.string.yes, new MessageReplyDeleteConfirmYesListener(this)).setNegativeButton(R.string.no,new MessageReplyDeleteConfirmNoListener(this));
		AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.activity.context, R.style.alertTheme));
		localBuilder2.setPositiveButton(R.string.yes, new MessageReplyDeleteConfirmListener(this,this.position)).setNegativeButton(R.string.no, new MessageReplyDeleteCancelListener(this));
		Object localView = this.adapter.inflater.inflate(R.layout.alert_dialog_textview, null);
		((TextView) ((View) localView).findViewById(R.id.alertdialogtextview)).setText(Html.fromHtml("<br>Do you want to delete this message ?<br>"));
		localBuilder2.setView((View) localView);
		AlertDialog localObject1 = localBuilder2.create();
		((AlertDialog) localObject1).show();
		// The options menu that led here is closed once the confirmation is on screen.
		this.adapter.optionsDialog.dismiss();
	}
}
