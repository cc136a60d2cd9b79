/*
 * Hides the activity's drawers layout whenever the PopupWindow this listener is registered on is
 * dismissed, whether by code or by the user.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener3 implements PopupWindow.OnDismissListener {
    final TellActivity activity;

    PopupDismissListener3(TellActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.drawersLayout.setVisibility(View.GONE);
    }
}
