/*
 * Deletes the shared message at the stored position by calling the MyShareMessagesRest
 * deleteShareMessage endpoint under the PATH_REST setting. The JSON reply is parsed into a
 * DWRNotificationBean with Gson, using Exclude for both directions. On a status of 200, the row is
 * removed at the same index from both the adapter's items and the activity's shareMessages, so the
 * two lists must hold the same rows in the same order. On a status of 500, only the server's
 * message is shown.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class MyShareMessagesDeleteConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final MyShareMessagesDeleteClickListener deleteClickListener;

    MyShareMessagesDeleteConfirmListener(MyShareMessagesDeleteClickListener myShareMessagesDeleteClickListener, int i) {
        deleteClickListener = myShareMessagesDeleteClickListener;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            // The request id is read from adapter.items at position, so a stale position throws
            // here and the user sees the failure toast.
            String response = RestConnectivity.connect(new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/MyShareMessagesRest/deleteShareMessage/?shareMessageId=").append(((MyShareMessagesActivity.MyShareMessagesValuesModel) this.deleteClickListener.adapter.items.get(position)).getTopicIdShareMessageId()).toString());
            Exclude exclude = new Exclude();
            // A null or malformed response makes the status check throw. The user is told the
            // delete failed, and the dialog is not dismissed.
            DWRNotificationBean dWRNotificationBean = (DWRNotificationBean) new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create().fromJson(response, DWRNotificationBean.class);
            if (dWRNotificationBean.getDwrActionStatus() == 200) {
                CommonDataSearch.showToast(this.deleteClickListener.adapter.activity.context, dWRNotificationBean.getMsg());
                this.deleteClickListener.adapter.items.remove(position);
                this.deleteClickListener.adapter.activity.shareMessages.remove(position);
                this.deleteClickListener.adapter.activity.adapter.notifyDataSetChanged();
                // After removal, zero rows shows the No messages shared text, fewer than 10 rows
                // hides the progress bar, and 10 or more rows hides the empty text.
                if (this.deleteClickListener.adapter.items.size() == 0) {
                    this.deleteClickListener.adapter.activity.noMessagesText.setVisibility(View.VISIBLE);
                    this.deleteClickListener.adapter.activity.noMessagesText.setText("No messages shared.");
                } else if (this.deleteClickListener.adapter.items.size() < 10) {
                    this.deleteClickListener.adapter.activity.progressBar.setVisibility(View.GONE);
                } else {
                    this.deleteClickListener.adapter.activity.noMessagesText.setVisibility(View.GONE);
                }
            } else if (dWRNotificationBean.getDwrActionStatus() == 500) {
                CommonDataSearch.showToast(this.deleteClickListener.adapter.activity.context, dWRNotificationBean.getMsg());
            }
            // Any other status shows nothing, but the dialog is still dismissed, as it is after
            // both handled statuses.
            this.deleteClickListener.adapter.activity.alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            CommonDataSearch.showToast(this.deleteClickListener.adapter.activity.context, "Could not delete the message. Please try again.");
        }
    }
}
