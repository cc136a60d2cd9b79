/*
 * Creates a share through ShareRest/createShare in the background. createShareRequest encodes the
 * user's stored names, then picks a request by the activity's sharedFrom value and, for
 * dataModule, by module name, building an HTML link as shareUrl where needed. Every request
 * carries the constructor's friend ids and categories. handleShareResult parses the reply with
 * Gson, shows its message, and on status 200 also resets visibility to WORLD and clears the
 * message field. It then finishes the activity.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.net.URLEncoder;

import org.acra.ACRA;

class ShareTask extends AsyncTask
{
    final TellActivity activity;

    private String moduleName = "";
    private String categories = "";
    private String friendIds = "";
    private String shareMessage = "";
    private String photoId = "";

    public ShareTask(TellActivity activity, String moduleName, String categories, String shareMessage, String friendIds, String photoId){

        this.activity = activity;
        this.moduleName = moduleName;
        this.categories = categories;
        this.shareMessage = shareMessage;
        this.friendIds = friendIds;
        this.photoId = photoId;
    }

    protected String createShareRequest(String... param){
        String result="";
        try{
            // Names default to "0" when not stored; they are URL-encoded once here and reused by
            // every branch.
            String encodedFirstName = URLEncoder.encode(String.valueOf(((TellActivity)activity).preferences.getString("firstname", "0")), "UTF-8");
            String encodedLastName = URLEncoder.encode(String.valueOf(((TellActivity)activity).preferences.getString("lastname", "0")), "UTF-8");
            // A sharedFrom that matches no branch, or a dataModule share that is neither PH nor T,
            // makes no request and returns the empty string.
            if(activity.sharedFrom.equalsIgnoreCase("dataModule")){
                // The PH check reads the intent's shareModuleName, while the T check below uses
                // the constructor's moduleName.
                if(activity.getIntent().getStringExtra("shareModuleName").equalsIgnoreCase("PH")){
                    String imageName = activity.getIntent().getStringExtra("shareDataName");
                    // Each value is HTML-escaped inside the link, then the whole link is
                    // URL-encoded once for the query. [replacePic] and [rel=lightbox] are sent
                    // literally.
                    String shareUrl = "photo<a title="+htmlEncode(imageName)+" class=welcomeText  href=[replacePic]/"+htmlEncode(activity
                            .getIntent().getStringExtra("bigpic"))+"[rel=lightbox]></a>";
                    shareUrl = URLEncoder.encode(shareUrl, "UTF-8");

                    // Photo shares send the constructor's photoId and sendUrl=N.
                    result =  RestConnectivity.connect(RedSigmaConfigs
                            .getSetting("PATH_REST") + "/ShareRest/createShare/?userId=" + activity.userId
                            + "&photoId=" + photoId +"&firstName=" + encodedFirstName
                            + "&lastName=" + encodedLastName +
                            "&shareMessage="+shareMessage+"&visibility="+activity.visibility+"&shareModuleName="
                            + activity.getIntent().getStringExtra("shareModuleName")+"&shareUrl="+shareUrl+
                            "&sendUrl=N"+"&friendOrGropuIds="+friendIds+"&categories="+categories);
                }
                else if(moduleName.equalsIgnoreCase("T")){
                    String shareName =  activity.getIntent().getStringExtra("shareDataName");
                    String shareUrl = "<a class=welcomeText title="+htmlEncode(shareName)+" href=[replaceMe]?displayName="+htmlEncode(shareName)+"&module=T&id="+htmlEncode(activity.getIntent()
                            .getStringExtra("topicId"))+"&userId=[replaceUserId]&accordionTabId=1&fromSearch=N&visibility="+activity.visibility+"&forHomeUpdates=Y><b class=blackNormal> topic</b>&nbsp;"+htmlEncode(shareName)
                            +"</a>";
                    shareUrl = URLEncoder.encode(shareUrl, "UTF-8");

                    // Topic shares send the intent's topicId as photoId and sendUrl=Y, with
                    // [replaceMe] and [replaceUserId] sent literally inside the encoded link.
                    result =  RestConnectivity.connect(RedSigmaConfigs
                            .getSetting("PATH_REST") + "/ShareRest/createShare/?userId=" + activity.userId
                            + "&photoId=" + activity.getIntent().getStringExtra("topicId") +"&firstName=" + encodedFirstName
                            + "&lastName=" + encodedLastName +
                            "&shareMessage="+shareMessage+"&visibility="+activity.visibility+"&shareModuleName="
                            + activity.getIntent().getStringExtra("shareModuleName")+"&shareUrl="+shareUrl+
                            "&sendUrl=Y"+"&friendOrGropuIds="+friendIds+"&categories="+categories);
                }
            }else if(activity.sharedFrom.equalsIgnoreCase("homePage")){

                // Home-page shares pass the intent's url as shareUrl without further encoding,
                // with the constructor's module name.
                result =  RestConnectivity.connect(RedSigmaConfigs
                        .getSetting("PATH_REST") + "/ShareRest/createShare/?userId=" + activity.userId
                        + "&photoId=" + photoId +"&firstName=" + encodedFirstName
                        + "&lastName=" + encodedLastName +
                        "&shareMessage="+shareMessage+"&visibility="+activity.visibility+"&shareModuleName="
                        +moduleName+"&shareUrl="+activity.getIntent().getStringExtra("url")+
                        "&sendUrl=N"+"&friendOrGropuIds="+friendIds+"&categories="+categories);

            }else if(activity.sharedFrom.equalsIgnoreCase("slidingMenu")){
                // From the sliding menu an empty message sends nothing and leaves the result
                // empty; photoId and shareUrl are sent as NA.
                if(shareMessage.length() != 0){
                    result =  RestConnectivity.connect(RedSigmaConfigs
                            .getSetting("PATH_REST") + "/ShareRest/createShare/?userId=" + activity.userId
                            + "&photoId=" + "NA" +"&firstName=" + encodedFirstName
                            + "&lastName=" + encodedLastName +
                            "&shareMessage="+shareMessage+"&visibility="+activity.visibility+"&shareModuleName="
                            + activity.getIntent().getStringExtra("shareModuleName")+"&shareUrl="+"NA" +
                            "&sendUrl=N"+"&friendOrGropuIds="+friendIds+"&categories="+categories);
                }
            }
        }catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }

        System.out.println("result:"+result);
        return result;
    }

    /**
     * Turns every code point that is not a letter or digit into a decimal character reference, so
     * spaces, quotes and angle brackets cannot break the link markup. For example, "Big Cat"
     * becomes "Big&#32;Cat". A null value becomes the text "null" through String.valueOf.
     */
    private static String htmlEncode(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (Character.isLetterOrDigit(cp)) {
                sb.appendCodePoint(cp);
            } else {
                sb.append("&#").append(cp).append(';');
            }
            // Advancing by charCount steps over both halves of a surrogate pair, so a character
            // outside the BMP is kept or escaped as one code point.
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    protected void handleShareResult(String result){
        try {
            Exclude exclude = new Exclude();
            Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
            // An empty result parses to null, so the next line throws. The catch then shows the
            // connection message, and the activity stays open.
            DWRNotificationBean dwrNotificationBean = gson.fromJson(result, DWRNotificationBean.class);
            // The reset and toast happen only for status 200. A msg of "0" with any other status
            // finishes quietly, and any other reply shows its msg before finishing.
            if(dwrNotificationBean.getMsg().equals("0") || dwrNotificationBean.getDwrActionStatus() == 200){
                if(dwrNotificationBean.getDwrActionStatus() == 200){
                    activity.visibility = "WORLD";
                    CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
                    activity.messageBodyEdit.setText("");

                }
            }else{
                CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
            }
            activity.finish();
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
        return createShareRequest(java.util.Arrays.copyOf(arg0, arg0.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        handleShareResult((String) result);
    }


}
