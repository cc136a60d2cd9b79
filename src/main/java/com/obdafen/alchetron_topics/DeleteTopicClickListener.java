/*
 * Asks for confirmation before a topic is deleted from the admin list. Yes hands the row position
 * to DeleteTopicClickListener2, and No goes to MessagesDialogDismissListener. The prompt sits in
 * an inflated dialog_with_text layout.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

class DeleteTopicClickListener implements View.OnClickListener {
	final AdminTopicsActivity.EndlessAdapter outer;
	private final int position;

	DeleteTopicClickListener(AdminTopicsActivity.EndlessAdapter listAdapter, int position) {

		this.outer = listAdapter;
		this.position = position;
	}

	public void onClick(View selectedView) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.outer.activity.context,
				R.style.AlertDialogCustom));
		alertDialog.setPositiveButton(R.string.yes, new DeleteTopicClickListener2(this, this.position)).setNegativeButton(
				R.string.no, new MessagesDialogDismissListener(this));

		// The layout is inflated with no parent because the dialog supplies its own container.
		Object deleteValues = this.outer.inflater.inflate(R.layout.dialog_with_text, null);
		TextView textView = (TextView) ((View) deleteValues).findViewById(R.id.text3);
		// The HTML line breaks put blank space above and below the question.
		textView.setText(Html.fromHtml("<br>Do you want to delete this topic ?<br>"));
		alertDialog.setView(((View) (deleteValues)));
		// The dialog is stored on the adapter rather than in a local, so code holding the adapter
		// can reach it later.
		this.outer.alertDialog = alertDialog.create();
		this.outer.alertDialog.show();
	}
}
