/*
 * Dialog button handler that does nothing; the alert dialog closes on its own when its button is
 * pressed, and no request is sent.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class BlockUserCancelListener implements DialogInterface.OnClickListener {
    final UserPrivacyActivity activity;

    BlockUserCancelListener(UserPrivacyActivity userPrivacyActivity) {
        this.activity = userPrivacyActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
