/*
 * Dialog click listener that starts the captured intent from the welcome activity, whichever
 * button was pressed.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.content.Intent;

class StartActivityOnClickListener implements DialogInterface.OnClickListener {
   final WelcomeToAlchetronActivity activity;
   private final Intent intent;

   @Override
   public void onClick(DialogInterface dialog, int id) {
      activity.startActivity(intent);
   }

   StartActivityOnClickListener(WelcomeToAlchetronActivity activity, Intent intent) {
      this.activity = activity;
      this.intent = intent;
   }
}
