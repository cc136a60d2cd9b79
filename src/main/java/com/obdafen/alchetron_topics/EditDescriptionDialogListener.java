/*
 * Dialog click listener for EditDescriptionActivity whose onClick does nothing, so a button press
 * has no further effect here.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

/**
 * <p>DIALOG LISTENER</p>
 */
class EditDescriptionDialogListener implements DialogInterface.OnClickListener{
    final EditDescriptionActivity activity;
    EditDescriptionDialogListener(EditDescriptionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
};
