/*
 * Shows BaseActivity's global notification badge with the value of
 * HomeNotificationsActivity.cachedVersionName, replaced by "9+" when above 9, e.g. 10 gives 9+. A
 * non-numeric value fails in parseInt and the exception is sent to ACRA.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

import com.obdafen.grid.utilities.BaseActivity;

import org.acra.ACRA;

class NotificationCountBadgeRunner implements Runnable {

    final GCMIntentService service;

    NotificationCountBadgeRunner(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            BaseActivity.notificationCountBadgeGlobal.setVisibility(View.VISIBLE);
            BaseActivity.notificationCountBadgeGlobal.postInvalidate();
            // The badge is already visible by this point, so a parse failure leaves it visible
            // with the text it had.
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
