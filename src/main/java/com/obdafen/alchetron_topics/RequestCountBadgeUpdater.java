/*
 * Shows BaseActivity's global request badge with HomeNotificationsActivity.cachedForceUpdateName,
 * capped to "9+" above 9, so 10 shows 9+. The value is read before the badge is touched, but
 * parsing comes after it is made visible. So a non-numeric value still leaves the badge visible,
 * and the error goes to ACRA.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

import com.obdafen.grid.utilities.BaseActivity;

import org.acra.ACRA;

class RequestCountBadgeUpdater implements Runnable {

    final GCMIntentService service;

    RequestCountBadgeUpdater(GCMIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            String countVal = String.valueOf(HomeNotificationsActivity.cachedForceUpdateName);
            BaseActivity.requestCountBadgeGlobal.setVisibility(View.VISIBLE);
            BaseActivity.requestCountBadgeGlobal.postInvalidate();
            if (Integer.parseInt(countVal) > 9) {
                BaseActivity.requestCountBadgeGlobal.setText("9+");
            } else {
                BaseActivity.requestCountBadgeGlobal.setText(countVal);
            }
        } catch (Exception e) {
            ACRA.getErrorReporter().handleException(e);
        }
    }
}
