/*
 * Loads the user's friends for the custom photo privacy screen on a background thread, then
 * attaches them to the contacts view. A dialog with id 0 is shown before loading. It is dismissed
 * on both the failure and the success path.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.util.Log;

/**
 * <p>LOAD PRIVACY FRIENDS</p>
 */
class LoadPrivacyFriendsTask extends AsyncTask<String, String, String>
{
    final CustomPhotoPrivacyActivity activity;
    LoadPrivacyFriendsTask(CustomPhotoPrivacyActivity activity) {
        this.activity = activity;
    }
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        activity.showDialog(0);
    }
    @Override
    protected String doInBackground(String... dump)
    {
        try
        {
            // Falls back to user id "0" when none is stored. On failure the error is logged, and
            // friends keeps its earlier value.
            activity.friends = CommonDataSearch.getAllFriendsCustomPrivacy(null,activity.preferences.getString("userid", "0"), "uploadPhoto");
        }
        catch(Exception exception)
        {
            Log.e("LoadPrivacyFriendsTask", "Loading friends failed", exception);
            // A non-null result tells onPostExecute to skip the adapter setup.
            return "failed";
        }
        return null;
    }
    protected void onProgressUpdate(String... progress)
    {
        activity.progressDialog.show();
    }
    @Override
    protected void onPostExecute(String result)
    {
        // On failure only the dialog is dismissed, and the contacts view keeps its earlier
        // adapter.
        if (result != null)
        {
            activity.dismissDialog ( 0 );
            return;
        }
        activity.friendsAdapter = CommonDataSearch.setAdapterForCustomPrivacy ( activity,activity.friends );
        activity.contactsView.setAdapter(activity.friendsAdapter);
        // A threshold of 1 makes suggestions appear after the first typed character.
        activity.contactsView.setThreshold(1);
        // The activity receives the token events from the contacts view.
        activity.contactsView.setTokenListener(activity);
        activity.dismissDialog ( 0 );
    }
}
