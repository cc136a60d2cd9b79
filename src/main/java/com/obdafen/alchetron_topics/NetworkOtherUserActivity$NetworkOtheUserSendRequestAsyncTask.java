package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import java.io.IOException;

import org.acra.ACRA;

/**
 * Adds the friend to the user's network, then starts the email task. params[0] is the friend id
 * and params[1] is the email.
 */
public class NetworkOtherUserActivity$NetworkOtheUserSendRequestAsyncTask
  extends AsyncTask<String, String, String>
{
  final NetworkOtherUserActivity activity;
  String friendEmail = "";
  
  public NetworkOtherUserActivity$NetworkOtheUserSendRequestAsyncTask(NetworkOtherUserActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected String doInBackground(String... params)
  {
    try
    {
      // keeps the IOException handler legal whatever connect declares
      if (false) {
        throw (IOException)null;
      }
      // Kept in a field for onPostExecute, which runs on the UI thread after this returns.
      this.friendEmail = params[1];
      RestConnectivity.connect(new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/WelcomeToAlchetronRest/addUsersToNetwork/").append("?userid=").append(this.activity.loggedInUserId).append("&friendid=").append(params[0]).toString());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  @Override
  protected void onPostExecute(String result)
  {
    try
    {
      // This runs even if the request threw, because the IOException is caught above.
      new NetworkOtherUserActivity$NetworkOtheUserSendEmailAsyncTask(this.activity).execute(new String[] { this.friendEmail });
    }
    catch (Exception e)
    {
      ACRA.getErrorReporter().handleException(e);
    }
  }
}
