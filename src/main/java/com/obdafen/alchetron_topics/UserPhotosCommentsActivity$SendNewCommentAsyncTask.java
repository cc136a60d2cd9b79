package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.util.Patterns;
import android.view.View;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.ReverseEndlessListView;

import java.net.URLEncoder;
import java.util.regex.Matcher;

/**
 * Posts a new comment. A row with comment id "0" is inserted at the end right away. On status 200
 * that row is replaced with one holding the server's comment id.
 */
public class UserPhotosCommentsActivity$SendNewCommentAsyncTask extends
        AsyncTask<String, String, String> {

    private String imageLink = "";
    private String commentText = "";
    private int adapterPosition;

    private String encodedComment = "";
    private DWRNotificationBean response;
    final UserPhotosCommentsActivity activity;

    public UserPhotosCommentsActivity$SendNewCommentAsyncTask(
            UserPhotosCommentsActivity activity) {
        this.activity = activity;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            activity.noCommentsText.setVisibility(View.GONE);
            commentText = activity.commentInput.getText()
                    .toString();
            String linkUrl = "";
            encodedComment = commentText;
            boolean isLink = false;

            // Only the last URL in the text is kept, and a YouTube URL becomes its thumbnail.
            // getContentType decides whether it is used as the preview. Otherwise the row gets
            // "link".
            Matcher m = Patterns.WEB_URL.matcher(commentText);
            try {
                // keep the last URL found in the comment
                while (m.find()) {
                    linkUrl = m.group();
                }

                if (linkUrl.contains("youtube")) {
                    linkUrl = "https://img.youtube.com" + "/vi/"
                            + CommonDataSearch.getVideoId(commentText)
                            + "/hqdefault.jpg";

                }

                isLink = RestConnectivity.getContentType(linkUrl);

                if (isLink) {
                    imageLink = linkUrl;
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (!isLink) {
                imageLink = "link";
            }

            // Smileys are converted before UTF-8 URL encoding so the comment fits in a query
            // parameter. The shown row keeps the raw text.
            encodedComment = CommonDataSearch.getSmiledClass(
                    activity.context, encodedComment,
                    activity.smileyClassMap);
            encodedComment = URLEncoder.encode(encodedComment,
                    "UTF-8");

            activity.commentInput.setText("");

            // The count before inserting is the new row's index, which addComment overwrites
            // later. This holds only if no rows are inserted ahead of it in the meantime.
            adapterPosition = activity.commentsAdapter
                    .getCount();
            System.out.println("onPreExecutedataAdapterSize:"
                    + adapterPosition);
            activity.commentsAdapter
                    .insert(new UserPhotosCommentsActivity$userPhotosCommentsValuesModel(
                                    activity,
                                    activity.preferences.getString("userdatagridpic",
                                            "0"), activity.firstName, commentText,
                                    UserPhotosCommentsActivity.getCurrentDate(),
                                    activity.userId, "0",
                                    imageLink),
                            adapterPosition);

            // The static loading flag is raised while the adapter is reattached and the list
            // scrolled. ResetLoadingRunnable4 runs 700 ms later.
            ReverseEndlessListView.isLoading = true;
            activity.commentsList.scrollBy(0, 0);
            activity.commentsList
                    .post(new ScrollToBottomRunnable6(this));

            activity.commentsList
                    .setAdapter(activity.commentsAdapter);
            activity.commentsList.setListener(activity);
            activity.commentsList.postDelayed(
                    new ResetLoadingRunnable4(this), 700);

        } catch (Exception e) {
        }
    }

    @Override
    protected String doInBackground(String... arg0) {
        try {
            // Only the comment is URL-encoded. The ids and names are appended as stored.
            String commentsurl = RedSigmaConfigs.getSetting("PATH_REST")
                    + "/UserPhotoRest/createPhotoComment?userId="
                    + activity.userId + "&photoId="
                    + activity.photoId + "&firstName="
                    + activity.firstName + "&lastName=" + activity.lastName
                    + "&comment=" + encodedComment;
            String gsonString = RestConnectivity
                    .connect(commentsurl);

            ExclusionStrategy ex = new Exclude();
            Gson gson = new GsonBuilder()
                    .addDeserializationExclusionStrategy(ex)
                    .addSerializationExclusionStrategy(ex).create();
            response = gson.fromJson(gsonString,
                    DWRNotificationBean.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            System.out.println("dataAdapterSize:"
                    + adapterPosition);

            // This is read before the status check. A null response or bean lands in the catch,
            // which shows the connection message and leaves the row with id "0".
            String photoCommentId = response.getUserPhotoBean()
                    .getPhotoCommentId();
            if (response.getDwrActionStatus() == 200) {

                UserPhotosCommentsActivity$userPhotosCommentsValuesModel retMsg = new UserPhotosCommentsActivity$userPhotosCommentsValuesModel(
                        activity,
                        activity.preferences.getString(
                                "userdatagridpic", "0"),
                        activity.firstName,
                        commentText, UserPhotosCommentsActivity.getCurrentDate(),
                        activity.userId, photoCommentId,
                        imageLink);

                activity.commentsAdapter.addComment(retMsg, adapterPosition);
                activity.noCommentsText.setVisibility(View.GONE);
            } else {
                activity.noCommentsText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            activity.noCommentsText.setVisibility(View.GONE);
            CommonDataSearch.showToast(
                    activity.context,
                    RedSigmaConfigs
                            .getSetting("INTERNET_CONNECTION_MSG"));
        }

    }

}
