/*
 * Opens CommonSearchActivity, using the static activity context, when the topics search field
 * gains focus. Focus is cleared after every change, so each new focus opens the search screen
 * again.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class OtherUserTopicsSearchFocusListener implements View.OnFocusChangeListener {
    final OtherUserTopicsActivity activity;

    OtherUserTopicsSearchFocusListener(OtherUserTopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Intent search = new Intent(OtherUserTopicsActivity.activityContext, CommonSearchActivity.class);
            activity.startActivity(search);
        }
        activity.searchEditText.clearFocus();
    }

}
