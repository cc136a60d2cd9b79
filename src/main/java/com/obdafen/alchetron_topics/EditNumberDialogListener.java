package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class EditNumberDialogListener implements android.content.DialogInterface.OnClickListener {

	final MobileNumberVerificationActivity activity;
	EditNumberDialogListener(MobileNumberVerificationActivity act){
		this.activity=act;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.confirmDialog.dismiss();
		InputMethodManager imm = (InputMethodManager)activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.mobileNumberEdit, 0);	
		activity.mobileNumberEdit.setSelection(activity.mobileNumberEdit.getText().length());
	}
	
}
