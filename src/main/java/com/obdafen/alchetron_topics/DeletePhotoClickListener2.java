/*
 * Asks for confirmation before a photo in the profile list is deleted. It shows a themed yes/no
 * dialog whose yes button hands the row position to DeletePhotoListener and whose no button uses
 * DismissDialogListener4.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

class DeletePhotoClickListener2 implements View.OnClickListener {
    final UserProfileActivity.EndlessAdapter adapter;
    private final int position;

    DeletePhotoClickListener2(UserProfileActivity.EndlessAdapter userProfileActivity$EndlessAdapter, int i) {
        this.adapter = userProfileActivity$EndlessAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.activity.appContext, R.style.my_alert_dialog));
        builder.setPositiveButton(R.string.yes, new DeletePhotoListener(this, this.position)).setNegativeButton(R.string.no, new DismissDialogListener4(this));
        // The view is inflated without a parent because the dialog hosts it; the message is set as
        // HTML so the <br> tags pad it with line breaks.
        View view = this.adapter.inflater.inflate(R.layout.custom_alertdialog, null);
        ((TextView) view.findViewById(R.id.alertMessage)).setText(Html.fromHtml("<br>Do you want to delete this photo ?<br>"));
        builder.setView(view);
        AlertDialog alertdlg = builder.create();
        alertdlg.show();
    }
}
