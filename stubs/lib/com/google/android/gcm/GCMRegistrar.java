package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Stand-in for Google Cloud Messaging's client helper (a library no registry serves). It keeps the
 * registration id where the real one does (preferences "com.google.android.gcm", key "regId").
 * register() does what Google's service would answer: it hands the app's push receiver, the
 * service {@code <package>.GCMIntentService}, a new registration id with the REGISTRATION intent.
 */
public final class GCMRegistrar {

	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";
	public static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_ERROR = "error";

	private GCMRegistrar() {
	}

	/** Push needs Android 2.2 (API 8) or later. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
		}
	}

	/** The manifest must declare the app's push receiver service. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(receiver(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("No service declared for " + receiver(context).getClassName());
		}
	}

	/** The stored registration id, or "" when the app is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	/** Registers the app for the senders and hands the app's push receiver its registration id. */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.setComponent(receiver(context));
		if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].length() == 0) {
			intent.putExtra(EXTRA_ERROR, "INVALID_SENDER");
		} else {
			intent.putExtra(EXTRA_REGISTRATION_ID, "APA91b" + UUID.randomUUID().toString().replace("-", ""));
		}
		context.startService(intent);
	}

	/** Kept by the push receiver once the registration id arrives. */
	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/** Releases what registering holds for the context; this stand-in holds nothing. */
	public static void onDestroy(Context context) {
	}

	private static ComponentName receiver(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
