package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

public class NetworkOtherUserActivity$NetworkOtherUserBackgroundAsyncTask
  extends AsyncTask<String, String, String>
{
  ProgressBar progressBar;
  final NetworkOtherUserActivity activity;
  
  public NetworkOtherUserActivity$NetworkOtherUserBackgroundAsyncTask(NetworkOtherUserActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected String doInBackground(String... params)
  {
    try
    {
      // Runs off the UI thread. Any Throwable is swallowed, so the previous networkOtherUserItems
      // stays in place.
      this.activity.networkOtherUserItems = this.activity.loadNetworkOtherUser(this.activity.otherUserId);
    }
    catch (Throwable e) {}
    return "";
  }
  
  @Override
  protected void onPostExecute(String result)
  {
    this.progressBar.setVisibility(8);
    // A swipe refresh hides its own indicator. An initial load only hides the progress bar.
    if (this.activity.isRefreshing)
    {
      this.activity.swipeRefreshLayout.setRefreshing(false);
      ((ProgressBar)this.activity.findViewById(2131361986)).setVisibility(8);
    }
    // The mode " " is not "search", so only "networkotherusertopics" rows get bound.
    this.activity.endlessAdapter = new NetworkOtherUserActivity$EndlessAdapter(this.activity, this.activity.context, this.activity.networkOtherUserItems, 2130903109, " ");
    // restore the scroll position after the list is rebuilt
    int firstVisiblePosition = this.activity.endlessListView.getFirstVisiblePosition();
    View firstChild = this.activity.endlessListView.getChildAt(0);
    // The offset is taken before setListview resets the list. For example, a first child top of 40
    // with 16 padding gives 24. With no child the offset is 0.
    int top = firstChild == null ? 0 : firstChild.getTop() - this.activity.endlessListView.getPaddingTop();
    this.activity.setListview();
    this.activity.endlessListView.setSelectionFromTop(firstVisiblePosition, top);
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressBar = ((ProgressBar)this.activity.findViewById(2131361829));
    // The bar is hidden during swipe refresh, which shows its own spinner.
    if (!this.activity.isRefreshing) {
      this.progressBar.setVisibility(0);
    }
  }
}
