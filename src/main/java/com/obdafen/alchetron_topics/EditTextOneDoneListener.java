/*
 * Forwards the keyboard's Done action from the first input field to
 * onDoneOrClickPressedFromEdittextOne on the verification activity.
 */
package com.obdafen.alchetron_topics;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditTextOneDoneListener implements TextView.OnEditorActionListener{

	final MobileNumberVerificationForNewUsersActivity activity;
	
	EditTextOneDoneListener(MobileNumberVerificationForNewUsersActivity mobileNumberVerificationForNewUsersActivity) {
		this.activity = mobileNumberVerificationForNewUsersActivity;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent keyEvent) {

		if(actionId==EditorInfo.IME_ACTION_DONE){
			activity.onDoneOrClickPressedFromEdittextOne();
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}

}
