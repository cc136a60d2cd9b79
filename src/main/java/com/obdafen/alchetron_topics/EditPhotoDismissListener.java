/*
 * Dialog button handler that closes the adapter's edit dialog, which it reaches through the click
 * listener that created it.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class EditPhotoDismissListener implements DialogInterface.OnClickListener {
    final EditPhotoClickListener clickListener;

    EditPhotoDismissListener(EditPhotoClickListener editPhotoClickListener) {
        this.clickListener = editPhotoClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.adapter.editDialog.dismiss();
    }
}
