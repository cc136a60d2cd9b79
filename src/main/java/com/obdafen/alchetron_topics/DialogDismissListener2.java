/*
 * Dialog button listener that dismisses the AlertDialog given at construction, whichever button or
 * item index is clicked.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
   private final AlertDialog dialog;

   @Override
   public void onClick(DialogInterface i, int item) {
      dialog.dismiss();
   }

   DialogDismissListener2(AlertDialog dialog) {
      this.dialog = dialog;
   }
}
