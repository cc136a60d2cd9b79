/*
 * Handles confirmation of leaving a group from GroupMembersActivity. It calls the leaveGroup REST
 * endpoint with the current user, the group, the admin flag and the msgId extra from the
 * activity's intent, then parses the reply with Gson. A msg of "0" sends RESULT_OK with action
 * leaveGroup back to the caller and finishes the activity; any other msg is shown as a toast.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

class LeaveGroupDialogListener implements DialogInterface.OnClickListener {

    final GroupMembersActivity activity;
    private final String groupId;
    private final String groupAdmin;

    LeaveGroupDialogListener(GroupMembersActivity activity, String groupId, String groupAdmin) {
        this.activity = activity;
        this.groupId = groupId;
        this.groupAdmin = groupAdmin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String socketUrl = RedSigmaConfigs.getSetting("PATH_REST") + "/MessageReplyRest/leaveGroup/?userId="
                    + activity.currentUserId + "&groupId=" + groupId + "&isGroupAdmin=" + groupAdmin + "&msgId=" + activity.getIntent()
                    .getStringExtra("msgId");
            // The request runs synchronously inside onClick, so the handler returns only after the
            // server has answered or failed.
            String jsonResponse = RestConnectivity.connect(socketUrl);
            Exclude exclude = new Exclude();
            // One Exclude instance filters fields both when reading and when writing JSON.
            Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
            DWRNotificationBean dWRBean = gson.fromJson(jsonResponse, DWRNotificationBean.class);
            // A null reply or a null msg throws here and ends in the catch below, so the activity
            // stays open.
            if (dWRBean.getMsg().equals("0")) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("action", "leaveGroup");
                resultIntent.putExtra("hasChangedGroupNameOrLeft", "false");
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            } else {
                CommonDataSearch.showToast(activity.context, dWRBean.getMsg());
            }
        } catch (Exception e) {
            // Failures are only reported to ACRA; the user gets no toast and the screen stays as
            // it was.
            ACRA.getErrorReporter().handleException(e);
        }
    }
}
