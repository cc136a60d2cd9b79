/*
 * Opens CommonSearchActivity when the private cloud search field gains focus. Focus is cleared on
 * each change, so a later focus reopens the search screen.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class PrivateCloudSearchFocusListener implements View.OnFocusChangeListener {
    final PrivateCloudActivity activity;

    PrivateCloudSearchFocusListener(PrivateCloudActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Intent search = new Intent(activity.context, CommonSearchActivity.class);
            activity.startActivity(search);
        }
        activity.searchEditText.clearFocus();
    }
}
