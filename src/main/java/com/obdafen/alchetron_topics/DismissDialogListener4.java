/*
 * Dialog button handler that only closes the edit dialog held by the delete-photo listener's
 * adapter, changing no data.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {

    final DeletePhotoClickListener2 outer;

    DismissDialogListener4(DeletePhotoClickListener2 deletePhotoClickListener2){
        this.outer = deletePhotoClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.outer.adapter.editDialog.dismiss();
    }
}
