/*
 * Opens a member's profile when a row in the group members list is tapped. The position minus one
 * goes into the static GroupMembersActivity.selectedMemberPosition. So position 0 stores -1 and
 * opens nothing, while position 3 opens member index 2.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class GroupMemberClickListener implements AdapterView.OnItemClickListener {

    final GroupMembersActivity activity;

    GroupMemberClickListener(GroupMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupMembersActivity.selectedMemberPosition = position - 1;
        if (GroupMembersActivity.selectedMemberPosition != -1) {
            activity.gotoGroupMembersProfile(position - 1);
        }
    }
}
