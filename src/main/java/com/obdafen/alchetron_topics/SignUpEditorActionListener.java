/*
 * Completes sign-up when the keyboard's Done action fires in the field.
 */
package com.obdafen.alchetron_topics;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    final SignUpPasswordForFb activity;

    SignUpEditorActionListener(SignUpPasswordForFb signUpPasswordForFb) {
        activity = signUpPasswordForFb;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.completeSignUp();
        }
        // Returning false marks the action as unhandled, so the platform's default handling for it
        // still runs.
        return false;
    }
}
