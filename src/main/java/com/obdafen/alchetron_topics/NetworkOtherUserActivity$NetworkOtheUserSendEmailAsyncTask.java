package com.obdafen.alchetron_topics;

import android.os.AsyncTask;

import java.io.IOException;

/**
 * Sends the notification email about a network request. params[0] is the friend's email.
 */
public class NetworkOtherUserActivity$NetworkOtheUserSendEmailAsyncTask
  extends AsyncTask<String, String, String>
{
  final NetworkOtherUserActivity activity;
  
  public NetworkOtherUserActivity$NetworkOtheUserSendEmailAsyncTask(NetworkOtherUserActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected String doInBackground(String... params)
  {
    // Each preference falls back to "0" when missing, and that value is sent as-is.
    String firstName = this.activity.preferences.getString("firstname", "0");
    String lastName = this.activity.preferences.getString("lastname", "0");
    String userPicture = this.activity.preferences.getString("userdatagridpicuser", "0");
    try
    {
      // keeps the IOException handler legal whatever connect declares
      if (false) {
        throw (IOException)null;
      }
      RestConnectivity.connect(new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/WelcomeToAlchetronRest/sendEmailNotification/?firstname=").append(firstName).append("&lastname=").append(lastName).append("&userdatagridpic=").append(userPicture).append("&friendsemail=").append(params[0]).toString());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // The result is ignored; onPostExecute does nothing.
    return "";
  }
  
  @Override
  protected void onPostExecute(String result) {}
}
