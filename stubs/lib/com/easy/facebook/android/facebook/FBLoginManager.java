package com.easy.facebook.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the Easy Facebook SDK's login manager (a library no registry serves). Instead of
 * Facebook's login dialog, it signs in as the user set in the settings file
 * {@code facebook-user.properties} (found on the class path, else at
 * {@code stubs/lib/facebook-user.properties} from the working folder; keys id, first_name,
 * last_name, email, gender, birthday, bio). A sign-in keeps its token in the activity's
 * preferences, as the SDK keeps its session, and answers the activity, which implements
 * {@link LoginListener}. With no settings file, or no id in it, the sign-in fails.
 */
public class FBLoginManager {

	static final String SETTINGS = "facebook-user.properties";
	private static final String SESSION = "EasyFacebookSession";

	private final Activity activity;
	private final LoginListener listener;
	private final String appId;
	private final String[] permissions;

	public FBLoginManager(Activity activity, int layout, String appId, String[] permissions) {
		this.activity = activity;
		this.listener = (LoginListener) activity;
		this.appId = appId;
		this.permissions = permissions;
	}

	/**
	 * Signs in as the configured user and answers the listener afterwards on the main thread, as
	 * the SDK does once its login dialog closes.
	 */
	public void login() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Properties account = readAccount();
				if (account == null || account.getProperty("id", "").length() == 0) {
					listener.loginFail();
					return;
				}
				String token = UUID.randomUUID().toString();
				session().edit().putString("appId", appId).putString("accessToken", token)
						.putString("permissions", String.join(",", permissions)).commit();
				listener.loginSuccess(new Facebook(appId, token, account));
			}
		});
	}

	/** True when an earlier sign-in of this app id kept its session. */
	public boolean existsSavedFacebook() {
		return appId.equals(session().getString("appId", null)) && session().getString("accessToken", null) != null;
	}

	/** Resumes the kept session and answers the listener. */
	public void loadFacebook() {
		Properties account = readAccount();
		if (account == null) {
			listener.loginFail();
			return;
		}
		listener.loginSuccess(new Facebook(appId, session().getString("accessToken", null), account));
	}

	/**
	 * The result of the SDK's login activity. This stand-in signs in without one, so a result
	 * carries no session and changes nothing.
	 */
	public void loginSuccess(Intent data) {
	}

	public void displayToast(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	private SharedPreferences session() {
		return activity.getSharedPreferences(SESSION, Activity.MODE_PRIVATE);
	}

	/** The configured user, or null when no settings file is found. */
	static Properties readAccount() {
		try {
			InputStream in = FBLoginManager.class.getClassLoader().getResourceAsStream(SETTINGS);
			if (in == null) {
				File file = new File("stubs/lib/" + SETTINGS);
				if (!file.isFile()) {
					return null;
				}
				in = new FileInputStream(file);
			}
			Properties account = new Properties();
			try {
				account.load(in);
			} finally {
				in.close();
			}
			return account;
		} catch (IOException e) {
			return null;
		}
	}
}
