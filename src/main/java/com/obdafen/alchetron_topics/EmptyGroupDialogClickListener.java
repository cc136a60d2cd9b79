/*
 * Dialog click listener for CreateOrEditGroupActivity whose onClick is empty, so a button press
 * has no further effect here.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

/**
 * <p><b>NO-OP DIALOG CLICK LISTENER</b></p>
 */
class EmptyGroupDialogClickListener implements DialogInterface.OnClickListener{
    final CreateOrEditGroupActivity activity;
    EmptyGroupDialogClickListener(CreateOrEditGroupActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
;
