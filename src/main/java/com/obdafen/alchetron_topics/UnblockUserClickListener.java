/*
 * Unblocks the user in one row of the blocked-users list after the dialog is confirmed. It calls
 * the unblock endpoint with the current user and the row's blocked id. On a status of 200 it
 * removes the row and updates the header; other statuses and exceptions change nothing on screen.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class UnblockUserClickListener implements DialogInterface.OnClickListener {
    final UserPrivacyActivity.EndlessAdapter adapter;
    private final int position;

    UnblockUserClickListener(UserPrivacyActivity.EndlessAdapter userPrivacyActivity$EndlessAdapter, int i) {
        this.adapter = userPrivacyActivity$EndlessAdapter;
        this.position = i;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            String response = RestConnectivity.connect(new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/UserPrivacyRest/unblockBlockedUser/?userid=").append(this.adapter.activity.userId).append("&blockedid=").append(((UserPrivacyActivity.UserPrivacyValuesModel) this.adapter.activity.allValuesModels.get(this.position)).getTopicIdOrBlockedUserId()).toString());
            Exclude exclude = new Exclude();
            DWRNotificationBean jsonObj = (DWRNotificationBean) new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create().fromJson(response, DWRNotificationBean.class);
            if (jsonObj.getDwrActionStatus() == 200) {
                // The row is removed at the same index from the adapter's items and from
                // allValuesModels, which is also the list that position indexes when the request
                // is built.
                this.adapter.items.remove(this.position);
                this.adapter.activity.allValuesModels.remove(this.position);
                this.adapter.activity.endlessListView.invalidateViews();
                // When the last row goes, the header is hidden and given the empty-list text.
                if (this.adapter.items.size() == 0) {
                    this.adapter.activity.blockedUsersHeader.setVisibility(View.GONE);
                    this.adapter.activity.blockedUsersHeader.setText("No users blocked yet.");
                } else {
                    this.adapter.activity.blockedUsersHeader.setText("Blocked users");
                }
                CommonDataSearch.showToast(this.adapter.activity.context, "User unblocked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
