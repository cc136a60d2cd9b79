/*
 * Turns focus on the profile search box into a move to CommonSearchActivity, then clears focus
 * either way so the next focus opens the search again.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class ProfileSearchFocusListener implements View.OnFocusChangeListener {
    final UserProfileActivity activity;

    ProfileSearchFocusListener(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.startActivity(new Intent(this.activity.appContext, CommonSearchActivity.class));
        }
        this.activity.searchBox.clearFocus();
    }
}
