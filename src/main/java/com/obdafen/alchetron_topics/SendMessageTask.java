/*
 * Sends one message through the REST messages endpoint, with recipients, categories, sender name
 * and picture fixed at construction. doInBackground returns the raw JSON reply. onPostExecute
 * parses it with Gson and, on status 200, shows the server message and clears the input box.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

/**
 * <h1>SendMessageTask</h1>
 * <p>This class sends message to selected persons</p>
 *
 */
class SendMessageTask extends AsyncTask {
    final SendMessageToOtherUserActivity activity;
    /**
     * These default to empty strings and are replaced by the constructor values.
     */
    String userIds = "";
    String categories = "";
    String message = "";
    String username = "";
    String profilePic = "";

    public SendMessageTask(SendMessageToOtherUserActivity sendMessageToOtherUserActivity, String categories, String message, String userIds, String username, String profilePic) {
        activity = sendMessageToOtherUserActivity;
        this.categories = categories;
        this.message = message;
        this.userIds = userIds;
        this.username = username;
        this.profilePic = profilePic;
    }

    protected String sendMessage(String... params) {
        String result = "";
        try {
            // The module name is fixed to "M", the data id to "0", and creatorUserId is sent
            // empty. Values are inserted into the query string as given.
            result = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/MessagesRest/sendMessage/?" +
                    "userId=" + activity.userId + "&creatorUserId=" +
                    "&textMsg=" + message + "&userOrGroupIds=" +
                    userIds + "&categories=" + categories + "&shareModuleName=" +
                    "M" + "&moduleDataId=" + "0" + "&username=" +
                    username + "&profilePic=" + profilePic);
        } catch (Exception e) {

        }
        // An empty result means the request threw.
        System.out.println("result:" + result);
        return result;
    }

    protected void handleSendResult(String result) {
        try {
            Exclude exclude = new Exclude();
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(exclude)
                    .addSerializationExclusionStrategy(exclude)
                    .create();
            // An empty or malformed reply makes the status read throw. That exception is caught
            // below and reported to ACRA.
            DWRNotificationBean dwrNotificationBean = gson.fromJson(result, DWRNotificationBean.class);
            // Non-200 replies show nothing and keep the typed text.
            if (dwrNotificationBean.getDwrActionStatus() == 200) {
                CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
                activity.messageEdit.setText("");
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A raw execute() hands in an Object[], so its elements are copied into a String[].
        return sendMessage(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSendResult((String) result);
    }
}
