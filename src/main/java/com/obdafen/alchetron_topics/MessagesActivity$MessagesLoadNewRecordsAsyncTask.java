package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import org.acra.ACRA;

/**
 * Reloads messages from offset 0 and swaps in a new adapter without moving the list.
 */
public class MessagesActivity$MessagesLoadNewRecordsAsyncTask    extends  AsyncTask<String,String,String>   {
    final MessagesActivity activity;

    public MessagesActivity$MessagesLoadNewRecordsAsyncTask(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
        protected String doInBackground(String... strings) {
        try {
            // Errors are swallowed; newMessages keeps its previous contents.
            activity.newMessages = activity.loadMessages(0);
        } catch (Throwable ignored) {}
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // The scroll position is read before the adapter is replaced, then restored even
                // when nothing was loaded.
                int index = activity.messagesListView.getFirstVisiblePosition();
                View v = activity.messagesListView.getChildAt(0);
                int top = (v == null) ? 0 : (v.getTop() - activity.messagesListView.getPaddingTop());

                if (activity.newMessages.size() != 0) {
                    activity.messagesAdapter = new MessagesActivity$EndlessAdapter(activity,activity.activityContext, activity.newMessages, R.layout.messages_dashboard_item, " ");
                    activity.setListview();
                }
                activity.messagesListView.setSelectionFromTop(index,top);
                // Clears the EndlessListView loading flag after the list has been updated.
                EndlessListView.isLoading = false;
            }catch(Exception e){
                ACRA.getErrorReporter().handleException(e);
            }
        }
    }
