/*
 * On a dialog button press, closes confirmDialog, opens the soft keyboard on the mobile number
 * field and puts the cursor after its text.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardDialogListener implements DialogInterface.OnClickListener{

	final MobileNumberVerificationForNewUsersActivity activity;
	
	ShowKeyboardDialogListener(MobileNumberVerificationForNewUsersActivity mobileNumberVerificationForNewUsersActivity) {
		this.activity = mobileNumberVerificationForNewUsersActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.confirmDialog.dismiss();
		InputMethodManager imm = (InputMethodManager) activity.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.mobileNumberInput, 0);
		// Setting the selection at the text length puts the cursor at the end, so after 10 digits
		// it sits at index 10.
		activity.mobileNumberInput.setSelection(activity.mobileNumberInput
				.getText().length());
	}

}
