package com.obdafen.alchetron_topics;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListenerRunnable implements Runnable{
	final PhoneVerificationReceiver receiver;
	CallStateListenerRunnable(PhoneVerificationReceiver pvr){
		this.receiver=pvr;
	}
	

	@Override
	public void run() {
		
		PhoneStateListener mListener = new CallLogPhoneStateListener(this);	                
		TelephonyManager callLogTelephonyManager = (TelephonyManager)receiver.activity.context.getSystemService(Context.TELEPHONY_SERVICE);
		callLogTelephonyManager.listen(mListener , PhoneStateListener.LISTEN_CALL_STATE);
	}

}
