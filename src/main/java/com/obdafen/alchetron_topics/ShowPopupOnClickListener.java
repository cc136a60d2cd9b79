/*
 * Toggles the emoticon popup from a button click. It opens the popup when the popup is closed, the
 * message-body focus suits the share mode and none of the recipient or sender fields has focus.
 * The body must be unfocused for mail, focused for msg, and may be either for share. In every
 * other case it dismisses the popup.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowPopupOnClickListener implements View.OnClickListener {
    final TellActivity activity;

    ShowPopupOnClickListener(TellActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        try {
            // Focus moves off recipientView first, so the check below can still pass for a tap
            // made while typing a recipient.
            if (activity.recipientView.isFocused()) {
                activity.messageBodyEdit.requestFocus();
            }
        } catch (Exception e) {
        }
        if (!activity.emoticonsPopup.isShowing() && !activity.recipientView.isFocused() && ((activity.shareMode
                .equalsIgnoreCase("mail") && !activity.messageBodyEdit.isFocused())
                || activity.shareMode.equalsIgnoreCase("share") || (activity.shareMode
                .equalsIgnoreCase("msg") && activity.messageBodyEdit.isFocused()))
                && !activity.shareRecipientView.isFocused() && !activity.composeRecipientView.isFocused()
                && !activity.senderNameEdit.isFocused()) {

            activity.emoticonsPopup.setHeight(activity.emoticonHeight);

            // With the keyboard up, marked by textChangeFlag, the popup opens at once. Otherwise
            // the keyboard is requested and the popup is shown 700 ms later, giving the keyboard
            // time to open.
            if (activity.textChangeFlag) {
                activity.drawersLayout.setVisibility(View.GONE);
                activity.emoticonsPopup.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);

            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.messageBodyEdit, InputMethodManager.SHOW_IMPLICIT);

                activity.messageBodyEdit.postDelayed(new ShowPopupRunnable3(this), 700);
            }

        } else {
            activity.emoticonsPopup.dismiss();
        }
    }
}
