/*
 * Completes sign-up on the keyboard's Done action. It behaves the same as
 * SignUpEditorActionListener.
 */
package com.obdafen.alchetron_topics;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignUpEnterActionListener implements TextView.OnEditorActionListener{
    final SignUpPasswordForFb activity;
    SignUpEnterActionListener(SignUpPasswordForFb signUpPasswordForFb) {
        activity = signUpPasswordForFb;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.completeSignUp();
        }
        // Returning false leaves the event unconsumed, so the default editor action still runs.
        return false;
    }

}
