/*
 * Posts a message in the background. The constructor captures the module name and message fields,
 * and sendMessageRequest picks a MessagesRest endpoint by module name and calls it.
 * handleMessageResult parses the reply with Gson as a DWRNotificationBean. When the status is 200
 * it shows the bean's message and clears the message field.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.acra.ACRA;

class SendMessageTask2 extends AsyncTask
{
    final TellActivity activity;
    String moduleName = "";
    String categories = "";
    String creatorUserId = "";
    String textMsg = "";
    String userOrGroupIds = "";
    String moduleDataId = "";
    String username = "";
    String profilePic = "";

    public SendMessageTask2(TellActivity activity, String moduleName, String categories, String creatorUserId, String textMsg, String userOrGroupIds, String moduleDataId, String username, String profilePic){

        this.activity = activity;
        this.moduleName = moduleName;
        this.categories = categories;
        this.creatorUserId = creatorUserId;
        this.textMsg = textMsg;
        this.userOrGroupIds = userOrGroupIds;
        this.moduleDataId = moduleDataId;
        this.username = username;
        this.profilePic = profilePic;
    }

    protected String sendMessageRequest(String... param){
        // A module name outside the cases below, a failed call or an empty M message all leave the
        // result as the empty string.
        String result="";
        try{
            // T and ST go to sendMessage with the given creator and module data id.
            if(moduleName.equalsIgnoreCase("T") || moduleName.equalsIgnoreCase("ST")){
                result =  RestConnectivity.connect(RedSigmaConfigs
                        .getSetting("PATH_REST") + "/MessagesRest/sendMessage/?userId=" + activity.userId + "&creatorUserId=" + creatorUserId +
                        "&textMsg=" + textMsg + "&userOrGroupIds=" + userOrGroupIds + "&categories=" + categories + "&shareModuleName=" + moduleName
                        + "&moduleDataId=" + moduleDataId + "&username=" + username + "&profilePic=" +profilePic);
            }
            else if(moduleName.equalsIgnoreCase("PH") || moduleName.equalsIgnoreCase("SPH") || moduleName.equalsIgnoreCase("SM") ||
                    moduleName.equalsIgnoreCase("RSM")){
                // PH, SPH, SM and RSM use sendMessageFromHomePageUpdates with the same parameters
                // as the T case.
                result =  RestConnectivity.connect(RedSigmaConfigs
                        .getSetting("PATH_REST") + "/MessagesRest/sendMessageFromHomePageUpdates/?userId=" + activity.userId
                        +"&creatorUserId=" + creatorUserId + "&textMsg=" + textMsg + "&userOrGroupIds=" + userOrGroupIds + "&categories=" + categories +
                        "&shareModuleName=" + moduleName + "&moduleDataId="+ moduleDataId + "&username=" + username + "&profilePic=" +profilePic);
            }
            else if(moduleName.equalsIgnoreCase("M")){
                // M messages are sent only when textMsg is non-empty. They fix shareModuleName to
                // M and moduleDataId to 0, and send creatorUserId with no value.
                if(textMsg.length() != 0){
                    result =  RestConnectivity.connect(RedSigmaConfigs
                            .getSetting("PATH_REST") + "/MessagesRest/sendMessage/?userId=" + activity.userId + "&creatorUserId=" +
                            "&textMsg=" + textMsg + "&userOrGroupIds=" + userOrGroupIds + "&categories=" + categories + "&shareModuleName=" + "M"
                            + "&moduleDataId=" + "0" + "&username=" + username + "&profilePic=" +profilePic);

                }
            }
        }catch (Exception e) {
        }

        System.out.println("result:"+result);
        return result;
    }

    protected void handleMessageResult(String result){
        try {
            // The same Exclude strategy is applied in both directions, so any field it rules out
            // is skipped when the reply is read.
            Exclude exclude = new Exclude();
            Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
            // An empty result parses to null. The status check then throws, and the catch shows
            // the connection message instead.
            DWRNotificationBean dwrNotificationBean = gson.fromJson(result, DWRNotificationBean.class);
            // Any status other than 200 leaves the field text as it is and shows no toast.
            if(dwrNotificationBean.getDwrActionStatus() == 200){
                CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
                activity.messageBodyEdit.setText("");
            }
        }
        catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
            CommonDataSearch.showToast(activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // Each argument must be a String; param[0] is read by none of the branches, which use the
        // constructor's fields.
        return sendMessageRequest(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleMessageResult((String) result);
    }


}
