/*
 * Starts the welcome screen's login. If the login manager reports a saved session it loads that
 * session; otherwise it begins a fresh login.
 */
package com.obdafen.alchetron_topics;

class LoginRunnable implements Runnable{
    final WelcomeActivity activity;

    LoginRunnable(WelcomeActivity welcomeActivity){
        this.activity = welcomeActivity;
    }

    @Override
    public void run() {
        if (this.activity.facebookLoginManager.existsSavedFacebook()) {
            this.activity.facebookLoginManager.loadFacebook();
        } else {
            this.activity.facebookLoginManager.login();
        }
    }
}
