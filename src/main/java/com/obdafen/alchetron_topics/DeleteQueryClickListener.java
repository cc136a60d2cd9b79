/*
 * Handles the confirm tap of a delete-query dialog. It calls the REST delete endpoint for the
 * current user and query id, then parses the JSON reply with Gson. On a 200 status it removes the
 * row at the stored position, refreshes the list, adjusts the empty message and progress bar, and
 * closes the dialog.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

class DeleteQueryClickListener implements View.OnClickListener{
    private final int position;
    private final AlertDialog dialog;
    private final String queryId;
    final QueriesActivity.EndlessAdapter adapter;

    DeleteQueryClickListener(QueriesActivity.EndlessAdapter adapter, String queryId, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.queryId = queryId;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // This is a blocking network call made inside onClick. Any exception from it, from
            // parsing, or from the list update is caught and dropped, so the dialog stays open.
            String resultJson = RestConnectivity.connect(
                    RedSigmaConfigs.getSetting("PATH_REST") + "/FaqsQueriesRest/deleteQuery/?userId=" + adapter.activity.userId + "&queryId=" + queryId);
            Exclude exclude = new Exclude();
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(exclude)
                    .addSerializationExclusionStrategy(exclude)
                    .create();
            DWRNotificationBean dwrNotificationBean = gson.fromJson(resultJson, DWRNotificationBean.class);
            if (dwrNotificationBean.getDwrActionStatus() == 200) {
                CommonDataSearch.showToast(adapter.activity.context, dwrNotificationBean.getMsg());
                // position is the row index captured when the dialog was built. The list must not
                // have shifted since then, or a different row is removed.
                adapter.items.remove(position);
                adapter.activity.endlessAdapter.notifyDataSetChanged();
                // Empty list shows the empty message. For 1 to 9 rows only the progress bar is
                // hidden; for example, deleting 1 of 3 leaves 2. At 10 or more rows only the empty
                // message is hidden.
                if (adapter.items.size() == 0) {
                    adapter.activity.emptyMessageView.setVisibility(View.VISIBLE);
                } else if(adapter.items.size()<10){
                    adapter.activity.progressBar.setVisibility(View.GONE);
                }else{
                    adapter.activity.emptyMessageView.setVisibility(View.GONE);
                }
                dialog.dismiss();
            } else {
                // On a non-200 status the server message is shown and the dialog stays open, so
                // the user can retry.
                CommonDataSearch.showToast(adapter.activity.context, dwrNotificationBean.getMsg());
            }
        } catch (Exception ex) {

        }
    }
}
