/*
 * Opens the photo editor for one row of the profile photo list. It records the row on the activity
 * and passes the photo's id, name, visibility and type to EditUserPhotoActivity, started for a
 * result. It then closes the adapter's edit dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

class EditPhotoClickListener implements View.OnClickListener {
    final UserProfileActivity.EndlessAdapter adapter;
    private final int position;

    EditPhotoClickListener(UserProfileActivity.EndlessAdapter userProfileActivity$EndlessAdapter, int i) {
        this.adapter = userProfileActivity$EndlessAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(new ContextThemeWrapper(this.adapter.activity.appContext, R.style.my_alert_dialog)).setPositiveButton(R.string.cancel, new EditPhotoCancelListener(this)).setNegativeButton(R.string.ok, new EditPhotoDismissListener(this));
        // The position is kept on the activity, since only request code 1 comes back with the
        // editor's result.
        this.adapter.activity.selectedPosition = this.position;
        Intent mIntent = new Intent(this.adapter.activity.getApplicationContext(), EditUserPhotoActivity.class);
        mIntent.putExtra("userName", this.adapter.activity.getUserName());
        mIntent.putExtra("photoId", this.adapter.activity.feedItems.get(this.position).id());
        mIntent.putExtra("name", this.adapter.activity.feedItems.get(this.position).name());
        mIntent.putExtra("visibility", this.adapter.activity.feedItems.get(this.position).visibility());
        mIntent.putExtra("originalPic", this.adapter.activity.feedItems.get(this.position).type());
        this.adapter.activity.startActivityForResult(mIntent, 1);
        // The dialog dismissed here is the adapter's edit dialog, closed after the launch rather
        // than one built in this method.
        this.adapter.editDialog.dismiss();
    }
}
