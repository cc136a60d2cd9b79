/*
 * Registers a call-state listener with the TelephonyManager, first unregistering the listener a
 * previous run left in the static activeListener, so repeated runs replace the listener instead of
 * stacking them.
 */
package com.obdafen.alchetron_topics;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class MobileVerificationCallListenerRunnable implements Runnable {
	final MobileVerificationReceiver receiver;
	private static PhoneStateListener activeListener;

	MobileVerificationCallListenerRunnable(MobileVerificationReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() 
	{
		TelephonyManager telMgr = (TelephonyManager) this.receiver.activity.context.getSystemService("phone");
		if (activeListener != null) {
			telMgr.listen(activeListener, PhoneStateListener.LISTEN_NONE);
		}
		PhoneStateListener listener = new MobileVerificationCallStateListener(this);
		activeListener = listener;
		// 32 is PhoneStateListener.LISTEN_CALL_STATE, so this listener receives onCallStateChanged
		// events.
		telMgr.listen(listener, 32);		
	}
}
