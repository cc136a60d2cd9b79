/*
 * Starts sign-up completion on the activity when the button is tapped.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class SignUpClickListener implements View.OnClickListener {

    final SignUpPasswordForFb activity;

    SignUpClickListener(SignUpPasswordForFb activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.completeSignUp();
    }
}
