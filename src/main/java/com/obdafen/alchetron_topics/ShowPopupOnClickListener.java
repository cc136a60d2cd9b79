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
            if (activity.primaryRecipientView.isFocused()) {
                activity.messageText.requestFocus();
            }
        } catch (Exception e) {
        }
        if (!activity.emoticonPopup.isShowing() && !activity.primaryRecipientView.isFocused() && ((activity.action
                .equalsIgnoreCase("mail") && !activity.messageText.isFocused())
                || activity.action.equalsIgnoreCase("share") || (activity.action
                .equalsIgnoreCase("msg") && activity.messageText.isFocused()))
                && !activity.customRecipientView.isFocused() && !activity.groupRecipientView.isFocused()
                && !activity.senderNameText.isFocused()) {

            activity.emoticonPopup.setHeight(activity.emoticonHeight);

            if (activity.emoticonsEnabled) {
                activity.emoticonContainer.setVisibility(View.GONE);
                activity.emoticonPopup.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);

            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.messageText, InputMethodManager.SHOW_IMPLICIT);

                activity.messageText.postDelayed(new ShowPopupRunnable3(this), 700);
            }

        } else {
            activity.emoticonPopup.dismiss();
        }
    }
}
