/*
 * Shows the fixed "mobile number is not verified" toast on the context supplied at construction.
 * As a Runnable, it can be handed to code that runs it on the UI thread.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;

class ContextToastRunnable implements Runnable{
    private final Context context;
    final SignUpPasswordForFb activity;
    ContextToastRunnable(SignUpPasswordForFb signUpPasswordForFb, Context context1) {
        activity = signUpPasswordForFb;
        context = context1;
    }

    @Override
    public void run() {
        // The toast uses the separately passed context, not the stored activity.
        CommonDataSearch.showToast(context, "Your mobile number is not verified");
    }
}
