package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import org.acra.ACRA;

class MissedCallDialogListener implements android.content.DialogInterface.OnClickListener {
	final MobileNumberVerificationActivity activity;
	MissedCallDialogListener(MobileNumberVerificationActivity act){
		this.activity=act;
	}
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (activity.missedCallCount > 2) {
				activity.isVerifiedFlag = "N";
				VerifiedNumberSaveTask task = new VerifiedNumberSaveTask(activity);
				task.execute(new String[]{activity.mobileNumberEdit.getText().toString()});
			} else {
				
				activity.progressBar.setVisibility(View.VISIBLE);
				
				try{
					activity.giveMissedCallThroughRest();
				}catch(Exception e){
					ACRA.getErrorReporter().handleException(e);
					activity.mobileNumberEdit.setError(Html.fromHtml("<font color=grey>Please check this number</font>"));
					activity.progressBar.setVisibility(View.GONE);
					activity.statusText.setText("Verify your mobile number");
					activity.submitButton.setText("Retry");
					
				}
						
			}
		} catch (Exception e) {

			ACRA.getErrorReporter().handleException(e);
		}
	}
}
