/*
 * Dialog button listener with an empty onClick: the tap only lets the dialog close, and
 * GroupMembersActivity is left untouched.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class GroupMembersNoOpDialogListener implements DialogInterface.OnClickListener {

    final GroupMembersActivity activity;

    GroupMembersNoOpDialogListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel dialog, no action, just close it
    }
}
