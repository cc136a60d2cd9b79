/*
 * Confirms a block: it joins the ids and categories collected by the token listener into two
 * comma-separated lists and sends them to the block endpoint. It reads the JSON reply into a
 * notification bean. A message of "0" counts as success: the token field is emptied, paging is
 * reset, and the first page of blocked users is loaded into a new adapter, with the right sidebar
 * rebuilt when the activity has one. Any other message is shown as a toast, and an exception shows
 * a fixed error toast.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

class BlockUserClickListener implements DialogInterface.OnClickListener {
    final UserPrivacyActivity activity;

    BlockUserClickListener(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        int i = 0;
        // A block earlier on this screen left its lists in these two fields: start them afresh.
        this.activity.selectedUserIds = this.activity.selectedCategoryList = "";
        // blockUserNames and friendNames are read by the same index, so they must stay the same
        // length; FriendTokenListener3 adds to and removes from them together.
        while (i < this.activity.blockUserNames.size()) {
            // Each value is appended to selectedUserIds and selectedCategoryList, followed by a
            // comma.
            this.activity.selectedUserIds = new StringBuilder(String.valueOf(this.activity.selectedUserIds)).append((String) this.activity.blockUserNames.get(i)).append(",").toString();
            this.activity.selectedCategoryList = new StringBuilder(String.valueOf(this.activity.selectedCategoryList)).append((String) this.activity.friendNames.get(i)).append(",").toString();
            i++;
        }
        // Drops the trailing comma: ids 12 and 34 with categories a and b give "12,34" and "a,b".
        // With no tokens both stay empty, nothing is trimmed and the request goes out with empty
        // lists.
        if (!(this.activity.selectedUserIds.length() == 0 || this.activity.selectedCategoryList.length() == 0)) {
            this.activity.selectedUserIds = this.activity.selectedUserIds.substring(0, this.activity.selectedUserIds.length() - 1);
            this.activity.selectedCategoryList = this.activity.selectedCategoryList.substring(0, this.activity.selectedCategoryList.length() - 1);
        }
        try {
            // PATH_REST from the settings gives the base address; the user and both lists travel
            // as query parameters.
            String urlStr = new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/UserPrivacyRest/createBlockUser/?userid=").append(this.activity.userId).append("&userOrGroupIds=").append(this.activity.selectedUserIds).append("&categories=").append(this.activity.selectedCategoryList).toString();
            String response = RestConnectivity.connect(urlStr);
            Exclude exclude = new Exclude();
            DWRNotificationBean responseBean = (DWRNotificationBean) new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create().fromJson(response, DWRNotificationBean.class);
            System.out.println("msg:" + responseBean.getMsg());
            if (responseBean.getMsg().equals("0")) {
                this.activity.blockUsersInput.clearFocus();
                // The field drops its tokens one by one, so that it and the token listener's lists
                // forget them (setText("") left both holding the blocked users for the next block).
                for (FriendDetailsForCustomPrivacy token : this.activity.blockUsersInput.getObjects()) {
                    this.activity.blockUsersInput.removeObject(token);
                }
                this.activity.blockUsersInput.setSelection(0);
                // The list contents, page offset and last page count go back to their start, so
                // the reload begins at offset zero and later endless paging counts on from there.
                this.activity.allValuesModels.clear();
                this.activity.pageOffset = 0;
                this.activity.lastPageCount = 0;
                this.activity.blockedUsersHeader.setVisibility(View.GONE);
                // This static flag is shared with EndlessListView and is also cleared by the load
                // task after a page arrives.
                EndlessListView.isLoading = false;
                ArrayList<UserPrivacyActivity.UserPrivacyValuesModel> searchResults = this.activity.loadUserPrivacy(this.activity.pageOffset);
                if (UserPrivacyActivity.hasRightSidebar) {
                    this.activity.rightSideAdapter = new UserPrivacyActivity.RightSideEndlessAdapter(this.activity, this.activity.context, this.activity.rightSideValues, R.layout.blocked_users_display, "rightSideData");
                    this.activity.rightSideList.setAdapter(this.activity.rightSideAdapter);
                    CommonDataSearch.setListViewHeightBasedOnChildren((ListView) this.activity.rightSideList);
                }
                // Fewer than 10 results is taken as the last page, so the loading indicator is
                // hidden.
                if (searchResults.size() < 10) {
                    this.activity.progressBar.setVisibility(View.GONE);
                }
                // The header is hidden first and shown again only when there are results; on an
                // empty page its text changes but it stays hidden.
                this.activity.blockedUsersHeader.setVisibility(View.GONE);
                if (searchResults.size() == 0) {
                    this.activity.blockedUsersHeader.setText("No users blocked yet.");
                } else {
                    this.activity.blockedUsersHeader.setVisibility(View.VISIBLE);
                    this.activity.blockedUsersHeader.setText("Blocked users");
                }
                System.out.println("`````````setAdapterData:" + searchResults.size());
                // A new adapter replaces the old one rather than clearing it, and the activity is
                // registered again as the list's listener.
                this.activity.endlessAdapter = new UserPrivacyActivity.EndlessAdapter(this.activity, this.activity.getApplicationContext(), searchResults, R.layout.contextmenu, "");
                this.activity.endlessListView.setAdapter(this.activity.endlessAdapter);
                this.activity.endlessListView.setListener(this.activity);
                return;
            }
            // Any other message text from the server is shown to the user unchanged.
            CommonDataSearch.showToast(this.activity.context, responseBean.getMsg());
        } catch (Exception e) {
            // Any failure, including a null or malformed response, is logged and shown to the user;
            // no paging state is reset.
            e.printStackTrace();
            CommonDataSearch.showToast(this.activity.context, "Could not block the selected users. Please try again.");
        }
    }
}
