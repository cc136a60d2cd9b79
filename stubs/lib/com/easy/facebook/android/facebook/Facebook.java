package com.easy.facebook.android.facebook;

import java.util.Properties;

/**
 * Stand-in for the Easy Facebook SDK's session (a library no registry serves): the app id, the
 * access token and the account that signed in (read from the sign-in settings, see
 * {@link FBLoginManager}).
 */
public class Facebook {

	private final String appId;
	private final String accessToken;
	private final Properties account;

	public Facebook(String appId, String accessToken, Properties account) {
		this.appId = appId;
		this.accessToken = accessToken;
		this.account = account;
	}

	public String getAppId() {
		return appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** The signed-in account's profile fields (id, first_name, last_name, email, gender, birthday, bio). */
	public Properties getAccount() {
		return account;
	}
}
