/*
 * Fetches the next page of the privacy activity's list in the background and appends it to the
 * endless adapter. Past a resultCount of 10, or once cancelled, the page comes from a topic search
 * turned into list models, unless lastPageCount is also over 10; otherwise loadUserPrivacy
 * supplies it. Errors return an empty page, with an ACRA report when online and the no-internet
 * screen when offline.
 */
package com.obdafen.alchetron_topics;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

class UserPrivacyLoadTask extends AsyncTask<String, Void, ArrayList<UserPrivacyActivity.UserPrivacyValuesModel>> {
    final UserPrivacyActivity activity;

    UserPrivacyLoadTask(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    protected ArrayList<UserPrivacyActivity.UserPrivacyValuesModel> doInBackground(String... args) {
        try {
            if (this.activity.resultCount > 10 || isCancelled()) {
                if (this.activity.lastPageCount > 10) {
                    return new ArrayList<>();
                }
                // Each search builds fresh rawRecords and blockedUserValues, while allValuesModels
                // keeps accumulating every page.
                this.activity.rawRecords = new ArrayList();
                this.activity.blockedUserValues = new ArrayList();
                this.activity.rawRecords = CommonDataSearch.searchTopics(this.activity.searchQuery, this.activity.userId, this.activity.pageOffset);
                for (String[] rawTopicRecord : this.activity.rawRecords) {
                    // Every record needs at least 13 entries; a shorter one throws into the catch
                    // below and the page comes back empty. Two separate models are built from each
                    // record: one is returned for the adapter and one is kept in allValuesModels.
                    this.activity.blockedUserValues.add(new UserPrivacyActivity.UserPrivacyValuesModel(this.activity, rawTopicRecord[0], rawTopicRecord[1], rawTopicRecord[2], rawTopicRecord[3], rawTopicRecord[4], rawTopicRecord[5], rawTopicRecord[6], rawTopicRecord[7], rawTopicRecord[8], rawTopicRecord[9], rawTopicRecord[10], rawTopicRecord[11], rawTopicRecord[12]));
                    this.activity.allValuesModels.add(new UserPrivacyActivity.UserPrivacyValuesModel(this.activity, rawTopicRecord[0], rawTopicRecord[1], rawTopicRecord[2], rawTopicRecord[3], rawTopicRecord[4], rawTopicRecord[5], rawTopicRecord[6], rawTopicRecord[7], rawTopicRecord[8], rawTopicRecord[9], rawTopicRecord[10], rawTopicRecord[11], rawTopicRecord[12]));
                }
                return this.activity.blockedUserValues;
            }
            return this.activity.loadUserPrivacy(this.activity.pageOffset);
        } catch (Exception e) {
            if (CommonDataSearch.isInternetAvailable(this.activity.context)) {
                ACRA.getErrorReporter().handleException(e);
            } else {
                this.activity.runOnUiThread(new UserPrivacyRetryRunnable(this));
            }
            return new ArrayList<>();
        }
    }

    protected void onPostExecute(ArrayList<UserPrivacyActivity.UserPrivacyValuesModel> results) {
        super.onPostExecute(results);
        if (results.size() != 0 && this.activity.endlessAdapter != null) {
            if (results.size() < 10) {
                this.activity.progressBar.setVisibility(View.GONE);
            }
            // ArrayAdapter.addAll exists from API level 11; older devices add the items one at a
            // time.
            if (Build.VERSION.SDK_INT >= 11) {
                this.activity.endlessAdapter.addAll(results);
            } else {
                for (int i = 0; i < results.size(); i++) {
                    this.activity.endlessAdapter.add((UserPrivacyActivity.UserPrivacyValuesModel) results.get(i));
                }
            }
            this.activity.endlessAdapter.notifyDataSetChanged();
            EndlessListView.isLoading = false;
        } else if (results.size() == 0) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
