/*
 * Shows a themed confirmation dialog for cancelling the request at the list position captured when
 * this listener was built. Yes hands that position to MyRequestCancelConfirmListener, and No goes
 * to MyRequestCancelDismissListener.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

class MyRequestCancelClickListener implements View.OnClickListener {
    private final int position;
    final MyRequestActivity.EndlessAdapter adapter;

    MyRequestCancelClickListener(MyRequestActivity.EndlessAdapter endlessAdapter, int i) {
        adapter = endlessAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.activity.context, R.style.AlertDialogTheme));
        AlertDialog.Builder negativeButton = builder.setPositiveButton(R.string.custom_dialog_positive, new MyRequestCancelConfirmListener(this, this.position)).setNegativeButton(R.string.custom_dialog_negative, new MyRequestCancelDismissListener(this));
        // The message view of the inflated custom_alert_box layout gets HTML text, so the br tags
        // put blank lines around the question.
        View inflate = this.adapter.inflater.inflate(R.layout.custom_alert_box, null);
        ((TextView) inflate.findViewById(R.id.message)).setText(Html.fromHtml("<br>Do you want to cancel this request ?<br>"));
        negativeButton.setView(inflate);
        negativeButton.create().show();
    }
}
