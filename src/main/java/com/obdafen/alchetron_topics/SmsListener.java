/*
 * Receives broadcasts and, only for SMS_RECEIVED, resends the same extras as an "SMSReceived"
 * broadcast limited to this app's package, so in-app receivers get incoming messages without
 * listening for the system action.
 */
package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsListener extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println(String.valueOf(getClass()) + "inside onreceive:" + intent.getAction());
		
		// Forward received SMS broadcasts to the app's own listeners
		if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
			Intent smsIntent = new Intent("SMSReceived");
			smsIntent.setPackage(context.getPackageName());
			smsIntent.putExtras(intent);
			context.sendBroadcast(smsIntent);
		}
	}
}
