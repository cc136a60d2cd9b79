/*
 * Click listener that hands every click on its view to the welcome activity's Facebook connect
 * routine.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class FacebookConnectClickListener implements View.OnClickListener {
    final WelcomeToAlchetronActivity activity;

    @Override
	public void onClick(View view) {
        activity.connectToFacebook();
	}

    FacebookConnectClickListener(WelcomeToAlchetronActivity activity) {
        this.activity = activity;
    }
}
