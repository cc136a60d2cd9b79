package com.matesnetwork.callverification;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for Cognalys' missed-call verification library (a library no registry serves). It
 * gives the country calling code of the device's network, and verifies a number as the service
 * does: asked to verify, it answers a key and the first digits of the number it calls from, and
 * gives the number a missed call (a missed-call entry in the call log, and the ringing and idle
 * phone-state broadcasts); confirming with the key and the calling number answers success.
 * Answers are the service's JSON (status, message, keymatch, mobile, app_user_id, otp_start, ERR).
 */
public final class Cognalys {

	private static final Random random = new Random();
	/** Per key: the number being verified and the number that called it. */
	private static final Map<String, String[]> pending = new HashMap<String, String[]>();

	private Cognalys() {
	}

	/**
	 * The calling code of the network's country (else the SIM's, else the locale's), e.g. "+44".
	 */
	public static String getCountryCode(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String iso = telephony.getNetworkCountryIso();
		if (iso == null || iso.length() == 0) {
			iso = telephony.getSimCountryIso();
		}
		if (iso == null || iso.length() == 0) {
			iso = Locale.getDefault().getCountry();
		}
		return "+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso.toUpperCase(Locale.US));
	}

	/**
	 * Starts verifying the number (with its country code, e.g. "+447700900123"): answers the key and
	 * the calling number's first digits (otp_start), and gives the number a missed call.
	 */
	public static synchronized String verifyMobileNumber(Context context, String appId, String accessToken,
			String mobileNumber) {
		String number = mobileNumber.replaceAll("[\\s-]", "");
		if (!number.startsWith("+")) {
			number = "+" + number;
		}
		if (!number.substring(1).matches("[0-9]{6,15}")) {
			return "{\"status\":\"failed\",\"message\":\"Invalid mobile number\",\"ERR\":\"Invalid mobile number\"}";
		}
		String otpStart = "+44" + (1000 + random.nextInt(9000));
		String caller = otpStart + (100000 + random.nextInt(900000));
		String keymatch = UUID.randomUUID().toString().replace("-", "");
		pending.put(keymatch, new String[] { number, caller });
		giveMissedCall(context, caller);
		return "{\"status\":\"success\",\"keymatch\":\"" + keymatch + "\",\"mobile\":\"" + number
				+ "\",\"otp_start\":\"" + otpStart + "\"}";
	}

	/** Confirms the verification with the key and the number that called (the otp). */
	public static synchronized String confirmVerification(String appId, String accessToken, String keymatch,
			String otp) {
		String[] verification = pending.get(keymatch);
		if (verification == null || otp == null || !verification[1].equals(otp.replaceAll("[\\s-]", ""))) {
			return "{\"status\":\"failed\",\"message\":\"Verification failed\",\"ERR\":\"Invalid otp\"}";
		}
		pending.remove(keymatch);
		return "{\"status\":\"success\",\"message\":\"Mobile number verified\",\"mobile\":\"" + verification[0]
				+ "\",\"app_user_id\":\"" + appId + "\"}";
	}

	/** What the phone does when the service's call rings once and stops. */
	private static void giveMissedCall(Context context, String caller) {
		try {
			ContentValues call = new ContentValues();
			call.put(CallLog.Calls.NUMBER, caller);
			call.put(CallLog.Calls.DATE, System.currentTimeMillis());
			call.put(CallLog.Calls.DURATION, 0);
			call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
			call.put(CallLog.Calls.NEW, 1);
			context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
		} catch (RuntimeException e) {
			System.out.println("Cognalys: no call log to write the missed call to: " + e);
		}
		for (String state : new String[] { TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_IDLE }) {
			Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			intent.putExtra(TelephonyManager.EXTRA_STATE, state);
			intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, caller);
			context.sendBroadcast(intent);
		}
	}
}
