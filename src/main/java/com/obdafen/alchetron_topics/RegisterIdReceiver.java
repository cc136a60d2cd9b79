/*
 * Receives the registerId broadcast extra and stores it in the activity's appUserIdCache. When the
 * extra is present, it passes the id and the receiving context on to CommonDataSearch.getLocation.
 */
package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegisterIdReceiver extends BroadcastReceiver{

    final WelcomeActivity activity;
    RegisterIdReceiver(WelcomeActivity welcomeActivity){
        super();
        this.activity = welcomeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra sets the cache to null, replacing any earlier id.
        this.activity.appUserIdCache = intent.getStringExtra("registerId");
        System.out.println(getClass()+" .registerId onReceive:"+this.activity.appUserIdCache);
        if(this.activity.appUserIdCache!=null){
            CommonDataSearch.getLocation(this.activity.appUserIdCache, context);
        }
    }

}
