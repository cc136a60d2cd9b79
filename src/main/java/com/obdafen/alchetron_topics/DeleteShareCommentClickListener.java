/*
 * Deletes one comment of a share message when the dialog's button is pressed. It builds a REST
 * delete URL from the user, comment and message ids, sends it through RestConnectivity.connect,
 * and parses the reply as a DWRNotificationBean. On status 200 it removes the row locally and
 * updates the empty view, progress bar and adapter. Every outcome shows a toast except an
 * exception, which is only printed.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class DeleteShareCommentClickListener implements DialogInterface.OnClickListener {
    final MyShareMessagesCommentsActivity.EndlessAdapter adapter;
    private final int position;

    DeleteShareCommentClickListener(MyShareMessagesCommentsActivity.EndlessAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            if (CommonDataSearch.isInternetAvailable(adapter.activity.context)) {
                // The comment id is read from the comments list at the position captured when the
                // listener was built, so that list must not shift between building the dialog and
                // the press.
                String link = RedSigmaConfigs.getSetting("PATH_REST") + "/MyShareMessagesRest/deleteShareComment/?userId=" + adapter.activity.userId + "&shareMsgCommentId=" + ((MyShareMessagesCommentsActivity.MyShareMessagesCommentsValuesModel) adapter.comments.get(position)).getMyShareMessagesCommentId() + "&shareMsgId=" + (adapter.activity.shareMessageId);
                // The reply text replaces the URL in link, and that text is what Gson parses as
                // JSON next.
                link = RestConnectivity.connect(link);
                ExclusionStrategy myExclusionStrategy = new Exclude();
                Gson gson2 = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();
                DWRNotificationBean returnBean = gson2.fromJson(link, DWRNotificationBean.class);
                if (returnBean.getDwrActionStatus() == 200) {
                    CommonDataSearch.showToast(adapter.activity.context, returnBean.getMsg());
                    adapter.comments.remove(position);
                    // Rows left after the removal choose the view change: 0 shows the empty view,
                    // 1 to 9 hides the progress bar, and 10 or more hides the empty view. For
                    // example, deleting one of 10 rows leaves 9, so only the progress bar changes.
                    if (adapter.comments.size() == 0) {
                        adapter.activity.emptyView.setVisibility(View.VISIBLE);
                    } else if (adapter.comments.size() < 10) {
                        adapter.activity.progressBar.setVisibility(View.GONE);
                    } else
                        adapter.activity.emptyView.setVisibility(View.GONE);

                    adapter.activity.adapter.notifyDataSetChanged();
                } else
                    CommonDataSearch.showToast(adapter.activity.context, returnBean.getMsg());

            } else
                CommonDataSearch.showToast(adapter.activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
