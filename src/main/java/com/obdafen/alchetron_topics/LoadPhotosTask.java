/*
 * Loads one page of profile photos off the main thread and appends it to the activity's list
 * adapter. doInBackground forwards to loadPhotos, which either asks the activity to render photos
 * at pageOffset or, once photoCount is above 10, runs a topic search and builds FeedItems from
 * each row. onPostExecute forwards to onLoadFinished, which adds the page to the adapter and
 * clears EndlessListView's loading flag. Failures become an empty page, after either showing a
 * no-internet screen or reporting the exception to ACRA.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class LoadPhotosTask extends AsyncTask<String, String, ArrayList<FeedItem>> {

    final UserProfileActivity outer;

    LoadPhotosTask(UserProfileActivity userProfile){
        super();
        this.outer = userProfile;
    }

    protected ArrayList<FeedItem> loadPhotos(String... params) {
        ArrayList<FeedItem> rows = new ArrayList<FeedItem>();
        try {
            // When photoCount is above 10 and resultCount is also above 10, neither branch returns
            // and the empty rows list is returned.
            if (this.outer.photoCount <= 10) {
                return this.outer.renderUserPhotos(this.outer.pageOffset);
            } else {
                //subsequent calls to fetch data
                if (UserProfileActivity.resultCount <= 10) {
                    this.outer.searchTopicRows = new ArrayList<String[]>();
                    this.outer.searchResults = new ArrayList<FeedItem>();
                    this.outer.searchTopicRows = CommonDataSearch.searchTopics(this.outer.searchQuery,
                            this.outer.userId, this.outer.pageOffset);
                    // Each row yields two FeedItems built from the same arguments: one for the
                    // page handed to onLoadFinished, one appended to the activity's feedItems.
                    for (String[] row : this.outer.searchTopicRows) {
                        this.outer.searchResults.add(new FeedItem(this.outer,row[6],row[7],row[2],row[9],row[0],row[5],
                                row[3],row[4],row[1],row[8],row[10],row[11],row[12],"bigpic",
                                "rightSideFullName","rightSideEmail","rightSideFriendId"));
                        this.outer.feedItems.add(new FeedItem(this.outer,row[6],row[7],row[2],row[9],row[0],row[5],
                                row[3],row[4],row[1],row[8],row[10],row[11],row[12],"bigpic",
                                "rightSideFullName","rightSideEmail","rightSideFriendId"));
                    }
                    return this.outer.searchResults;
                }
            }
            return rows;
        } catch (Exception e) {
            // Connectivity is checked only after a failure. It decides between the no-internet
            // screen, which is posted to the UI thread, and an ACRA report.
            boolean internetAvailable = CommonDataSearch.isInternetAvailable(this.outer.appContext);
            if(!internetAvailable){
                this.outer.runOnUiThread(new NoInternetRunnable3(this));
            }else{
                ACRA.getErrorReporter().handleException(e);
            }
            return rows;
        }
    }

    protected void onLoadFinished(ArrayList<FeedItem> result) {
        super.onPostExecute(result);
        if (result.size() != 0) {
            // A page smaller than 10 hides the loading bar: 7 results are added and the bar goes,
            // while exactly 10 keep it shown.
            if(result.size()<10){
                this.outer.loadingBar.setVisibility(View.GONE);
            }
            // Below SDK 11 the items are added one at a time through add.
            if (Build.VERSION.SDK_INT >= 11) {
                this.outer.adapter.addAll(result);
            } else {
                for (int i = 0; i < result.size(); i++) {
                    FeedItem fi = (FeedItem) result.get(i);
                    this.outer.adapter.add(fi);
                }
            }
            this.outer.adapter.notifyDataSetChanged();
            // isLoading is reset only for a non-empty page. An empty page hides the loading bar
            // but leaves the flag as it was.
            EndlessListView.isLoading = false;
        }else if(result.size()==0){
            this.outer.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected ArrayList<FeedItem> doInBackground(String... params) {
        return this.loadPhotos(params);
    }

    @Override
    protected void onPostExecute(ArrayList<FeedItem> result) {
        this.onLoadFinished(result);
    }
}
