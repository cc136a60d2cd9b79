/*
 * Stateless dialog button handler that does nothing when clicked.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class NoOpDialogListener3 implements DialogInterface.OnClickListener {
    NoOpDialogListener3() {
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
