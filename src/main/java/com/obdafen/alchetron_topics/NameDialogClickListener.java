/*
 * Click handler that closes the gender dialog only once the activity's gender string is non-empty.
 * An empty string leaves the dialog open.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class NameDialogClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    NameDialogClickListener(WelcomeActivity welcomeActivity){
        this.activity = welcomeActivity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.gender.length()!=0){
            this.activity.genderDialog.dismiss();
        }
    }
}
