/*
 * Dialog button handler that does nothing; pressing the button just lets the alert dialog close by
 * itself.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class EditPhotoCancelListener implements DialogInterface.OnClickListener {
    final EditPhotoClickListener clickListener;

    EditPhotoCancelListener(EditPhotoClickListener editPhotoClickListener) {
        this.clickListener = editPhotoClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
