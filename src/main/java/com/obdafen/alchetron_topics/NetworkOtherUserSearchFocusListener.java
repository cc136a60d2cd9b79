/*
 * Opens CommonSearchActivity when the network search field gains focus. Focus is cleared on every
 * change, so the field never keeps it, and gaining focus again opens the search screen again.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class NetworkOtherUserSearchFocusListener implements View.OnFocusChangeListener {
    final NetworkOtherUserActivity activity;


    NetworkOtherUserSearchFocusListener(NetworkOtherUserActivity activity) {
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
