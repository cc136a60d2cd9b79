/*
 * Sets BaseActivity's global notification badge visible and writes
 * HomeNotificationsActivity.cachedVersionName into it, using "9+" for anything over 9, so 11
 * displays 9+. Parse failures and null views end in ACRA's error reporter.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

import com.obdafen.grid.utilities.BaseActivity;

import org.acra.ACRA;

class NotificationCountBadgeUpdater implements Runnable {

    final GCMIntentService service;

    NotificationCountBadgeUpdater(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            BaseActivity.notificationCountBadgeGlobal.setVisibility(View.VISIBLE);
            BaseActivity.notificationCountBadgeGlobal.postInvalidate();
            // Parsing happens after the badge is made visible, so on an exception the badge stays
            // visible and keeps its previous text.
            String countVal = String.valueOf(HomeNotificationsActivity.cachedVersionName);
            if (Integer.parseInt(countVal) > 9) {
                BaseActivity.notificationCountBadgeGlobal.setText("9+");
            } else {
                BaseActivity.notificationCountBadgeGlobal.setText(countVal);
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }
}
