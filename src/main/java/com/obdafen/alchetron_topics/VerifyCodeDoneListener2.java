/*
 * Forwards the keyboard's Done action on the code field to onDoneOrClickPressedFromVerifyCode on
 * the verification activity.
 */
package com.obdafen.alchetron_topics;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class VerifyCodeDoneListener2 implements TextView.OnEditorActionListener{

	final MobileNumberVerificationForNewUsersActivity activity;
	
	VerifyCodeDoneListener2(MobileNumberVerificationForNewUsersActivity mobileNumberVerificationForNewUsersActivity) {
		this.activity = mobileNumberVerificationForNewUsersActivity;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		
		if(actionId == EditorInfo.IME_ACTION_DONE){
			
			activity.onDoneOrClickPressedFromVerifyCode();
			
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}

}
