/*
 * Toggles the emoticon popup on the message screen. The popup height is taken from the activity's
 * recorded keyboard height. If the keyboard is already open, the popup is shown at once; otherwise
 * the keyboard is requested first and the popup is shown after a delay.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PopupToggleClickListener2 implements View.OnClickListener{
    final SendMessageToOtherUserActivity activity;
    PopupToggleClickListener2(SendMessageToOtherUserActivity sendMessageToOtherUserActivity) {
        activity = sendMessageToOtherUserActivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.emoticonPopup.isShowing()) {

            // If keyboard is visiable, simply show the emoticons
            // popup
            activity.emoticonPopup.setHeight(activity.keyboardHeight);

            // keyboardOpen and keyboardHeight are kept by the activity's layout listener, so they
            // reflect the most recent layout pass.
            if (activity.keyboardOpen) {
                // The inline container is hidden while the popup covers the keyboard area.
                activity.emoticonContainer.setVisibility(View.GONE);
                activity.emoticonPopup.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);
            }

            // Else, open the text field first to get soft
            // keyboard to show, after that the emoticons popup
            else {
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.messageEdit, InputMethodManager.SHOW_IMPLICIT);

                // The 700 ms delay gives the soft keyboard time to appear before
                // ShowPopupRunnable2 places the popup at the bottom of rootLayout.
                activity.messageEdit.postDelayed(new ShowPopupRunnable2(this), 700);
            }
        } else {
            // A second tap while the popup is showing closes it, which triggers its dismiss
            // listener.
            activity.emoticonPopup.dismiss();
        }
    }
}
