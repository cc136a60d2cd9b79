/*
 * Passes the tapped row's raw position, unshifted, to AdminTopicsActivity.goToTopicsFilesActivity;
 * unlike the other list listeners here, position 0 is not skipped.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class TopicsFilesClickListener implements AdapterView.OnItemClickListener {

    final AdminTopicsActivity activity;

    TopicsFilesClickListener(AdminTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.goToTopicsFilesActivity(position);
    }
}
