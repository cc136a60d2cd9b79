/*
 * Refreshes BaseActivity's message badge when the pushed type is messageReply or tellMessage,
 * ignoring case; any other type changes nothing. The badge is made visible and shows
 * MessageReplyActivity.pendingCount, capped at "9+": 12 shows 9+, 9 shows 9.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

import com.obdafen.grid.utilities.BaseActivity;

import org.acra.ACRA;

class MessageBadgeUpdater implements Runnable {

    final GCMIntentService service;
    private final String message;

    MessageBadgeUpdater(GCMIntentService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        if (message.equalsIgnoreCase("messageReply") || message.equalsIgnoreCase("tellMessage")) {
            try {
                BaseActivity.msgNotificationCountBadge.setVisibility(View.VISIBLE);
                BaseActivity.msgNotificationCountBadge.postInvalidate();
                // The count is turned into text and parsed back for the comparison; any exception,
                // such as a null badge view, goes to ACRA.
                String cntVal = String.valueOf(MessageReplyActivity.pendingCount);
                if (Integer.parseInt(cntVal) > 9) {
                    BaseActivity.msgNotificationCountBadge.setText("9+");
                } else {
                    BaseActivity.msgNotificationCountBadge.setText(cntVal);
                }
            } catch (Exception e) {
                ACRA.getErrorReporter().handleException(e);
            }
        }
    }
}
