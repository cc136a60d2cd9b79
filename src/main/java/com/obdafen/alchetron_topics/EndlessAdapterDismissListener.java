/*
 * Dialog button handler that does nothing; it holds the privacy list adapter, but the alert dialog
 * closes on its own.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;

class EndlessAdapterDismissListener implements DialogInterface.OnClickListener {
    final UserPrivacyActivity.EndlessAdapter adapter;

    EndlessAdapterDismissListener(UserPrivacyActivity.EndlessAdapter userPrivacyActivity$EndlessAdapter) {
        this.adapter = userPrivacyActivity$EndlessAdapter;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
