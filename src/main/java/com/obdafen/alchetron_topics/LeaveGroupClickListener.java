/*
 * Runs when the user confirms leaving a group. It calls the leaveGroup REST endpoint with the user
 * id, group id, admin flag and message id, then parses the JSON reply into a DWRNotificationBean.
 * A reply message of "0" finishes the activity with RESULT_OK and a "leaveGroup" marker. Any other
 * reply message is shown as a toast.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

/**
 * <p>LEAVE GROUP CLICK LISTENER</p>
 */
class LeaveGroupClickListener implements DialogInterface.OnClickListener{
    final CreateOrEditGroupActivity activity;
    LeaveGroupClickListener(CreateOrEditGroupActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            // The same Exclude strategy is registered for both serialization and deserialization,
            // so Gson skips the same fields in both directions.
            Exclude exclude = new Exclude();
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(exclude)
                    .addSerializationExclusionStrategy(exclude).create();
            // The message id comes from the intent that launched the activity. It is appended even
            // when it is null.
            String url = RedSigmaConfigs.getSetting("PATH_REST")
                    + "/MessageReplyRest/leaveGroup/?"
                    + "userId=" + activity.userid
                    + "&groupId="+activity.groupId
                    + "&isGroupAdmin="+activity.isAdmin
                    + "&msgId="+activity.getIntent().getStringExtra("msgId");

            String jsonFromServer = RestConnectivity.connect(url);
            DWRNotificationBean bean = gson.fromJson(jsonFromServer,DWRNotificationBean.class);
            // Only the exact string "0" counts as success. A null bean or message throws and is
            // reported by the catch below.
            if(bean.getMsg().equals("0"))
            {
                Intent intent = new Intent();
                intent.putExtra("groupInfo", "leaveGroup");
                // "hasChangedGroupNameOrLeft" is sent as "false" even on this leave path.
                intent.putExtra("hasChangedGroupNameOrLeft","false");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
            else
            {
                CommonDataSearch.showToast(activity.context, bean.getMsg());
            }
        }catch(Exception e)
        {
            // Exceptions go to ACRA and are swallowed, so a failed call leaves the activity open
            // with no message.
            ACRA.getErrorReporter().handleException(e);
        }
    }
}
