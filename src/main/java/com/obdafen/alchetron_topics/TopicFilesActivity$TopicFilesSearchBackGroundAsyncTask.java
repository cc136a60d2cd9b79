package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Runs a topic search and swaps the list to results, or restores the normal list when the search
 * text is empty.
 */
public class TopicFilesActivity$TopicFilesSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
    final TopicFilesActivity activity;
    
    public TopicFilesActivity$TopicFilesSearchBackGroundAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // Empty text skips the fetch; onPostExecute then restores the normal list and reloads
            // from offset 0.
            if (this.activity.searchText.length() != 0) {
                this.activity.searchFiles = new ArrayList<TopicFilesActivity$ValuesModelFiles>();
                this.activity.filteredFiles.clear();
                this.activity.searchRows = new ArrayList<String[]>();
                // Text equal to the last displayed query skips the fetch. lastSearchText is
                // updated only in onPostExecute after results are shown.
                if (!this.activity.searchText.equals(this.activity.lastSearchText)) {
                    // Trimming happens after the comparison, so "cat " and "cat" count as
                    // different queries. Whitespace-only text trims to empty and fetches nothing.
                    this.activity.searchText = this.activity.searchText.trim();
                    if (this.activity.searchText.length() != 0) {
                        this.activity.offset = 0;
                        // Each new query restarts paging at the first page.
                        TopicFilesActivity.searchLimit = 11;
                        try {
                            this.activity.searchRows = CommonDataSearch.searchTopics(this.activity.searchText, this.activity.userId, this.activity.offset);
                            // Each row needs at least 13 columns: row[12] is the file id, row[10]
                            // the title and row[11] the search user id. A shorter row throws,
                            // caught below, leaving earlier rows added and resultCount unchanged.
                            for (final String[] row : this.activity.searchRows) {
                                this.activity.searchFiles.add(new TopicFilesActivity$ValuesModelFiles(this.activity,row[0], row[1], row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9],row[12], "created date", row[10], "filenamefordelete", "hadooppath", row[11]));
                                // A separate instance per list, so searchFiles and filteredFiles
                                // never share item objects.
                                this.activity.filteredFiles.add(new TopicFilesActivity$ValuesModelFiles(this.activity,row[0], row[1], row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9],row[12], "created date", row[10], "filenamefordelete", "hadooppath", row[11]));
                            }
                            // Set only when the whole search completes. After a failure the
                            // previous count remains.
                            this.activity.resultCount = this.activity.searchFiles.size();
                        }
                        catch (Exception e) {}
                    }
                }
            }
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        final LinearLayout linearLayout = (LinearLayout)this.activity.findViewById(2131362419);
        final LinearLayout linearLayout2 = (LinearLayout)this.activity.findViewById(2131362427);
        try {
            final ProgressBar progressBar = (ProgressBar)this.activity.findViewById(2131361986);
            if (this.activity.searchText.length() != 0) {
                if (!this.activity.searchText.equals(this.activity.lastSearchText)) {
                    // searchText was trimmed in the background, so whitespace-only input reaches
                    // this check as empty.
                    if (this.activity.searchText.length() != 0) {
                        try {
                            // Fewer than 10 results hides "load more"; e.g. 7 results means no
                            // further page.
                            if (this.activity.resultCount < 10) {
                                this.activity.loadMoreView.setVisibility(View.GONE);
                            }
                            if (this.activity.resultCount == 0) {
                                this.activity.noResultsView.setVisibility(View.VISIBLE);
                                this.activity.noResultsView.setText("No results found");
                            }
                            linearLayout.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            this.activity.bottomBar.setVisibility(View.GONE);
                            this.activity.filterBar.setVisibility(View.GONE);
                            this.activity.adapter = new TopicFilesActivity$EndlessAdapter(this.activity,this.activity.getApplicationContext(), this.activity.searchFiles, 2130903185,"search");
                            progressBar.setVisibility(View.GONE);
                            this.activity.listView.setAdapter(this.activity.adapter);
                            this.activity.listView.setListener(this.activity);
                            // Recorded only after results are shown, so an identical query next
                            // time skips the fetch.
                            this.activity.lastSearchText = this.activity.searchText;
                        }
                        catch (Exception ex) {
                            this.activity.adapter.clear();
                            this.activity.noResultsView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            this.activity.noResultsView.setText("No results found");
                            linearLayout.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            this.activity.bottomBar.setVisibility(View.GONE);
                            this.activity.filterBar.setVisibility(View.GONE);
                        }
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            else {
                // The "flag" extra must be present; a missing one throws here, and the outer catch
                // reports it, skipping the reload.
                if (!this.activity.getIntent().getStringExtra("flag").equalsIgnoreCase("otherUser")) {
                	this.activity.hideOrShowOnSearch(false, true, 2);
                }
                else {
                	this.activity.hideOrShowOnSearch(false, false, 0);
                }
                progressBar.setVisibility(View.GONE);
                this.activity.noResultsView.setVisibility(View.GONE);
                this.activity.filteredFiles.clear();
                this.activity.offset = 0;
                this.activity.resultCount = 0;
                EndlessListView.isLoading = false;
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                this.activity.bottomBar.setVisibility(View.VISIBLE);
                this.activity.filterBar.setVisibility(View.VISIBLE);
                // Marks this as a refresh, so the background task leaves its main progress bar
                // hidden and stops the swipe indicator.
                this.activity.isRefreshing = true;
                this.activity.backgroundTask = new TopicFilesActivity$TopicFilesBackgroundAsyncTask(this.activity);
                this.activity.backgroundTask.execute(new String[] { "" });
            }
        }
        catch (Exception ex) {
            ACRA.getErrorReporter().handleException((Throwable)ex);
        }
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
