/*
 * Turns focus on the privacy search box into a move to CommonSearchActivity.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class PrivacySearchFocusListener implements View.OnFocusChangeListener {
    final UserPrivacyActivity activity;

    PrivacySearchFocusListener(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.startActivity(new Intent(this.activity.context, CommonSearchActivity.class));
        }
        // Focus is cleared on both gain and loss, so the box never keeps it and the next focus
        // opens the search again.
        this.activity.searchEditText.clearFocus();
    }
}
