/*
 * Sends an email share request in the background and reports the outcome. The constructor captures
 * the module name, categories, ids and subject. sendMailRequest joins the recipients' email
 * addresses, builds a query on PATH_REST and calls RestConnectivity.connect. handleMailResult
 * reports failure on an empty reply; otherwise it reports success and finishes the activity.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import java.net.URLEncoder;

import org.acra.ACRA;

class SendMailTask extends AsyncTask
{
    final TellActivity activity;
    private String moduleName = "";
    private String categories = "";
    private String dataId = "";
    private String subject = "";
    private String userOrGroupIds = "";
    private String moduleDataId = "";

    public SendMailTask(TellActivity activity, String moduleName, String categories, String dataId, String subject, String userOrGroupIds, String moduleDataId){

        this.activity = activity;
        this.moduleName = moduleName;
        this.categories = categories;
        this.dataId = dataId;
        this.subject = subject;
        this.userOrGroupIds = userOrGroupIds;
        this.moduleDataId = moduleDataId;
    }

    protected String sendMailRequest(String... param){
        String result="";
        try{
            String emailIds = "";
            for(int i = 0; i < activity.toUserIds.size(); i++)
            {
               emailIds =  emailIds+(String) activity.additionalValues.get(i)+",";
            }
            // The trailing comma is cut only when something was joined; with no recipients the
            // string stays empty, because substring(0, -1) would throw.
            if(emailIds.length() != 0){
                emailIds = emailIds.substring(0, emailIds.length() - 1);
            }

            // homePage and dataModule shares use sendMailFromHomePageUpdates with the shared
            // item's name and the message as emailMessage. Any other source uses sendMail, with
            // the message under message.
            if(activity.sharedFrom.equalsIgnoreCase("homePage") || activity.sharedFrom.equalsIgnoreCase("dataModule")){
                String shareName = activity.getIntent().getStringExtra("shareDataName");
                // shareDataName must be in the intent, because encoding null throws and sends the
                // flow to the catch.
                shareName = URLEncoder.encode(shareName, "UTF-8");
                // PH and SPH send the constructor's dataId as moduleDataId; every other module
                // sends the moduleDataId field instead.
                if(moduleName.equalsIgnoreCase("PH") || moduleName.equalsIgnoreCase("SPH")){
                    result = RestConnectivity.connect(RedSigmaConfigs
                            .getSetting("PATH_REST") + "/EmailRest/sendMailFromHomePageUpdates/?userId=" + activity.userId
                            + "&userOrGroupIds=" + userOrGroupIds + "&categories=" + categories + "&emailIds=" + emailIds +
                            "&shareModuleName=" + moduleName + "&firstName=" + URLEncoder.encode(((TellActivity)activity).preferences.getString("firstname", "0"), "UTF-8") + "&lastName=" +
                    URLEncoder.encode(((TellActivity)activity).preferences.getString("lastname", "0"), "UTF-8") + "&emailMessage=" + param[0] + "&subject=" + subject + "&moduleDataId=" + dataId +
                    "&data=" + shareName + "&datagrid=" + ((TellActivity)activity).preferences.getString("userdatagridpic", "0"));
                }else{
                    result = RestConnectivity.connect(RedSigmaConfigs
                            .getSetting("PATH_REST") + "/EmailRest/sendMailFromHomePageUpdates/?userId=" + activity.userId
                            + "&userOrGroupIds=" + userOrGroupIds + "&categories=" + categories + "&emailIds=" + emailIds +
                            "&shareModuleName=" + moduleName + "&firstName=" + URLEncoder.encode(((TellActivity)activity).preferences.getString("firstname", "0"), "UTF-8") + "&lastName=" +
                    URLEncoder.encode(((TellActivity)activity).preferences.getString("lastname", "0"), "UTF-8") + "&emailMessage=" + param[0] + "&subject=" + subject + "&moduleDataId=" + moduleDataId +
                    "&data=" + shareName + "&datagrid=" + ((TellActivity)activity).preferences.getString("userdatagridpic", "0"));
                }

            }else{
                result = RestConnectivity.connect(RedSigmaConfigs
                        .getSetting("PATH_REST") + "/EmailRest/sendMail/?userId=" + activity.userId
                        + "&userOrGroupIds=" + userOrGroupIds + "&categories=" + categories + "&emailIds=" + emailIds +
                        "&firstName=" + URLEncoder.encode(((TellActivity)activity).preferences.getString("firstname", "0"), "UTF-8") + "&lastName=" +
                URLEncoder.encode(((TellActivity)activity).preferences.getString("lastname", "0"), "UTF-8") + "&datagrid=" + ((TellActivity)activity).preferences.getString("userdatagridpic", "0") +
                "&subject=" + subject +"&message=" + param[0]);
            }
        }catch (Exception e) {
            // Any failure, such as encoding or connection errors, is reported to ACRA and leaves
            // an empty result, which handleMailResult treats as not sent.
            ACRA.getErrorReporter().handleException(e);
            result = "";
        }

        System.out.println("result:"+result);
        return result;
    }

    protected void handleMailResult(String result){
        try {
            // A null or whitespace-only reply counts as failure. Any other text counts as sent,
            // because the reply body is not parsed.
            if(result == null || result.trim().length() == 0){
                CommonDataSearch.showToast(activity.context, "Mail could not be sent");
                return;
            }
            CommonDataSearch.showToast(activity.context, "Mail sent");
            activity.finish();

        }
        catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // param[0] is the message body and goes into the query as given.
        return sendMailRequest(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleMailResult((String) result);
    }


}
