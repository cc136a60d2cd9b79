package com.obdafen.alchetron_topics;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListenerRunnable implements Runnable{
	final PhoneVerificationReceiver receiver;
	private static PhoneStateListener activeListener;
	CallStateListenerRunnable(PhoneVerificationReceiver pvr){
		this.receiver=pvr;
	}
	

	@Override
	public void run() {
		
		PhoneStateListener mListener = new CallLogPhoneStateListener(this);	                
		TelephonyManager callLogTelephonyManager = (TelephonyManager)receiver.activity.context.getSystemService(Context.TELEPHONY_SERVICE);
		if (activeListener != null)
			callLogTelephonyManager.listen(activeListener, PhoneStateListener.LISTEN_NONE);
		activeListener = mListener;
		callLogTelephonyManager.listen(mListener , PhoneStateListener.LISTEN_CALL_STATE);
	}

}
