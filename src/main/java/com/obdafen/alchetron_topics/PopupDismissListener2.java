/*
 * When the emoticon popup closes, this hides the emoticon container in the message screen.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener{
    final SendMessageToOtherUserActivity activity;
    PopupDismissListener2(SendMessageToOtherUserActivity sendMessageToOtherUserActivity) {
        activity = sendMessageToOtherUserActivity;
    }

    @Override
    public void onDismiss() {
        // The container stays hidden until other code shows it again.
        activity.emoticonContainer.setVisibility(View.GONE);
    }
}
