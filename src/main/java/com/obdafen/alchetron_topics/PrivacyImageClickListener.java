/*
 * Opens the image pager for a tapped privacy list row, shifted down by one.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class PrivacyImageClickListener implements AdapterView.OnItemClickListener {
    final UserPrivacyActivity activity;

    PrivacyImageClickListener(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int postion = position - 1;
        // Only row 0 gives -1 and is ignored; row 4 opens image 3.
        if (postion != -1) {
            this.activity.goToImagePagerActivity(postion);
        }
    }
}
