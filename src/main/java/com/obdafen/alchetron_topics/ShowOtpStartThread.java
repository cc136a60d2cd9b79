package com.obdafen.alchetron_topics;

import android.view.View;

class ShowOtpStartThread extends Thread{
	
	final MobileNumberVerificationActivity activity;
	ShowOtpStartThread(MobileNumberVerificationActivity act ){
		this.activity=act;
	}

	public void run() {
	    
		activity.submitButton.setText("Retry");
		
		activity.missedCallLayout.setVisibility(View.VISIBLE);
		activity.countryNameText.setVisibility(View.VISIBLE);
		
		if(activity.missedCallCount==1){
		
			activity.progressBar.setVisibility(View.GONE);
			activity.statusText.setText("Please check your network");
				
		}else{
	     activity.showOTPStart();	
		}
	    
	}
}
