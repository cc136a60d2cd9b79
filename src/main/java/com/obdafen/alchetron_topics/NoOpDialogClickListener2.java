/*
 * Dialog click listener whose click does nothing; the code never reads the activity it stores.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
   final WelcomeToAlchetronActivity activity;

   @Override
   public void onClick(DialogInterface dialog, int id) {
      // NoOp
   }

   NoOpDialogClickListener2(WelcomeToAlchetronActivity activity) {
      this.activity = activity;
   }
}
