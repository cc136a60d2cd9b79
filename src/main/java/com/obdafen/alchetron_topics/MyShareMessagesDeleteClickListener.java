/*
 * Opens a confirmation dialog for deleting the shared message at the stored row position. Yes goes
 * to MyShareMessagesDeleteConfirmListener with that position, and No goes to
 * MyShareMessagesDeleteDismissListener.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

class MyShareMessagesDeleteClickListener implements View.OnClickListener {
    private final int position;

    final MyShareMessagesActivity.EndlessAdapter adapter;

    MyShareMessagesDeleteClickListener(MyShareMessagesActivity.EndlessAdapter endlessAdapter, int i) {
        adapter = endlessAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity.context, R.style.AlertDialogTheme));
        alertBuilder.setPositiveButton(R.string.custom_dialog_positive, new MyShareMessagesDeleteConfirmListener(this, position)).setNegativeButton(R.string.custom_dialog_negative, new MyShareMessagesDeleteDismissListener(this));
        // The message view of the inflated custom_alert_box layout gets HTML text, so the br tags
        // pad the question with blank lines.
        View alertView = adapter.inflater.inflate(R.layout.custom_alert_box, null);
        ((TextView) alertView.findViewById(R.id.message)).setText(Html.fromHtml("<br>Do you want to delete this shared message ?<br>"));
        alertBuilder.setView(alertView);
        alertBuilder.create().show();
    }
}
