/*
 * Shows the "mobile number is not verified" toast using the activity's own context.
 */
package com.obdafen.alchetron_topics;

class UnverifiedMobileToastRunnable implements Runnable{
    final SignUpPasswordForFb activity;
    UnverifiedMobileToastRunnable(SignUpPasswordForFb signUpPasswordForFb) {
        activity = signUpPasswordForFb;
    }

    @Override
    public void run() {
        CommonDataSearch.showToast(activity.context, "Your mobile number is not verified");
    }
}
