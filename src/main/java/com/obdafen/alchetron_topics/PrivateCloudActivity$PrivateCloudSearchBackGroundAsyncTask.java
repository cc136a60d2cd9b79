package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Runs a topic search. An empty search text instead restores the normal list.
 */
public class PrivateCloudActivity$PrivateCloudSearchBackGroundAsyncTask extends
		AsyncTask<String, String, String> {

	final PrivateCloudActivity activity;

	public PrivateCloudActivity$PrivateCloudSearchBackGroundAsyncTask(PrivateCloudActivity activity) {
		this.activity=activity;
	}

	protected String doInBackground(String[] params) {
		try {
			System.out.println("searchString:" + this.activity.searchText);
			if (this.activity.searchText.length() != 0) {
		    // All three lists are reset before the request, so a failed search leaves them empty.
		    this.activity.allValues = new ArrayList<>();
                    this.activity.models.clear();
                    this.activity.rawData = new ArrayList<>();

                    // Text equal to activity.spacer is not searched.
                    if (!this.activity.searchText.equals(this.activity.spacer)) {
                         this.activity.searchText = this.activity.searchText.trim();
                         if (this.activity.searchText.length() != 0) {
                              this.activity.offset = 0;
                              this.activity.lastPageSize = 11;

                        try {
                              this.activity.rawData = CommonDataSearch.searchTopics(this.activity.searchText,this.activity.userId,this.activity.offset);

                        // Each row needs at least 13 columns. A shorter row throws, is caught, and
                        // leaves the lists partly filled.
                        for(String[] row : this.activity.rawData){
                                 this.activity.allValues.add(new PrivateCloudActivity$PrivateCloudValuesModel(this.activity, row[0]
                                             ,row[1],row[2],row[3],row[4],row[5],row[6],row[7],row[8],row[9],row[10],row[11],row[12],"",""));

                        // Separate model objects go to allValues and models, so later set() calls
                        // on one list do not touch the other.
                        this.activity.models.add(new PrivateCloudActivity$PrivateCloudValuesModel(this.activity,row[0]
                                             ,row[1],row[2],row[3],row[4],row[5],row[6],row[7],row[8],row[9],row[10],row[11],row[12],"",""));
                        }

                        // getView and onPostExecute read this count. Zero shows "No results
                        // found", and below 10 hides loadingBar.
                        this.activity.previousPageSize = this.activity.allValues.size();
                        } catch (Exception searchException) {
                        }
                        }
                    }
			}
		} catch (Throwable e) {
		}

		return "";
	}

	protected void onPostExecute(String result) {
		try {
			ProgressBar progessBar = (ProgressBar) this.activity.findViewById(R.id.LoadingImage);
			// The text was trimmed in doInBackground, so "  " reaches the inner else branch. That
			// only hides the spinner, even though models was cleared.
			if (this.activity.searchText.length() != 0) {
				if (!this.activity.searchText.equals(this.activity.spacer)) {
					if (this.activity.searchText.length() != 0) {
						try {
                       // With 10 or more results, loadingBar stays visible because more pages may
                       // follow.
                       if (this.activity.previousPageSize >= 10)
                           ;
                       else
                           this.activity.loadingBar.setVisibility(8);
                       if (this.activity.previousPageSize == 0) {
                           this.activity.noResultsView.setVisibility(View.VISIBLE);
                           this.activity.noResultsView.setText("No results found");
                       }
                       // "search" mode makes getView fill every row type.
                       this.activity.adapter = new PrivateCloudActivity$EndlessAdapter(this.activity,this.activity.getApplicationContext(),this.activity.allValues,2130903141,"search");
                       progessBar.setVisibility(8);
                       this.activity.listView.setAdapter( this.activity.adapter);
                       this.activity.listView.setListener( this.activity);
							} catch (Exception e) {
                       this.activity.adapter.clear();

                               this.activity.noResultsView.setVisibility(View.VISIBLE);
                       progessBar.setVisibility(8);
                       this.activity.noResultsView.setText("No results found");
                       }

					} else
						progessBar.setVisibility(8);
				} else
					progessBar.setVisibility(8);
			} else {
                // An empty search restores the full list. It resets paging and starts a full
                // reload, which stops the refresh spinner rather than showing the footer bar.
                this.activity.hideOrShowOnSearch(false,true,1);
                this.activity.offset = 0;
                this.activity.previousPageSize = 0;
                this.activity.noResultsView.setVisibility(8);

                this.activity.isFullReload = true;
                this.activity.backgroundTask = new PrivateCloudActivity$PrivateCloudBackgroundAsyncTask(this.activity);
                this.activity.backgroundTask.execute(new String[] { "" });
            }
          } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }

	}

}
