/*
 * Background thread that checks connectivity once and sets up the welcome screen. With a
 * connection it starts device registration and shows the connect button; without one it shows a
 * Retry button in its place. The progress bar is hidden in both branches.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class InternetCheckThread extends Thread{
    final WelcomeActivity activity;

    InternetCheckThread(WelcomeActivity welcomeActivity){
        super();
        this.activity = welcomeActivity;
    }

    @Override
    public void run(){
        if(CommonDataSearch.isInternetAvailable(this.activity.context)){
            // Registration runs as its own async task, so this thread goes straight on to the view
            // changes without waiting for it.
            new WelcomeActivity.RegisterDeviceAsync(this.activity).execute();
            this.activity.connectFacebookButton.setVisibility(View.VISIBLE);
            this.activity.retryButton.setVisibility(View.GONE);
            this.activity.progressBar.setVisibility(View.GONE);
        }else{
            this.activity.connectFacebookButton.setVisibility(View.GONE);
            this.activity.retryButton.setVisibility(View.VISIBLE);
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.retryButton.setText("Retry");
        }
    }
}
