/*
 * Dialog button listener whose onClick is empty, so a tap only lets the dialog close and changes
 * nothing in GroupMembersActivity.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class GroupMembersCancelDialogListener implements DialogInterface.OnClickListener {

    final GroupMembersActivity activity;

    GroupMembersCancelDialogListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel dialog, no action, just close it
    }
}
