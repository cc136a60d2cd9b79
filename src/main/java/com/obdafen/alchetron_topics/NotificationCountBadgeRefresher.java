/*
 * Makes BaseActivity's global notification badge visible and sets it to
 * HomeNotificationsActivity.cachedVersionName, showing "9+" above 9, so 15 gives 9+ and 4 gives 4.
 * A value that is not an integer throws NumberFormatException, which is reported to ACRA like any
 * other failure.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

import com.obdafen.grid.utilities.BaseActivity;

import org.acra.ACRA;

class NotificationCountBadgeRefresher implements Runnable {

    final GCMIntentService service;

    NotificationCountBadgeRefresher(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            BaseActivity.notificationCountBadgeGlobal.setVisibility(View.VISIBLE);
            BaseActivity.notificationCountBadgeGlobal.postInvalidate();
            // Visibility is set before parsing, so a bad value leaves the badge shown with its old
            // text.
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
