package com.easy.facebook.android.apicall;

import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;
import com.easy.facebook.android.facebook.Facebook;

import java.util.Properties;

/**
 * Stand-in for the Easy Facebook SDK's Graph API calls (a library no registry serves). It answers
 * for the account the session signed in as (see FBLoginManager); a status post goes to that
 * account's wall, which here is the standard output.
 */
public class GraphApi {

	private final Facebook facebook;
	private int posts;

	public GraphApi(Facebook facebook) {
		this.facebook = facebook;
	}

	/** The signed-in account's profile; fails without a session. */
	public User getMyAccountInfo() throws EasyFacebookError {
		Properties account = account();
		return new User(account.getProperty("id", ""), account.getProperty("first_name", ""),
				account.getProperty("last_name", ""), account.getProperty("email", ""),
				account.getProperty("gender", ""), account.getProperty("birthday", ""),
				account.getProperty("bio", ""));
	}

	/** Posts a status with a picture; answers the post's id. */
	public String setStatus(String message, String picture) throws EasyFacebookError {
		return post(message + " [" + picture + "]");
	}

	/** Posts a status with a picture, a link and its caption and description; answers the post's id. */
	public String setStatus(String message, String picture, String link, String name, String caption,
			String description) throws EasyFacebookError {
		return post(message + " [" + picture + "] " + name + " " + link + " " + caption + " " + description);
	}

	private String post(String text) throws EasyFacebookError {
		String id = account().getProperty("id") + "_" + (++posts);
		System.out.println("facebook status " + id + ": " + text);
		return id;
	}

	private Properties account() throws EasyFacebookError {
		if (facebook == null || facebook.getAccessToken() == null || facebook.getAccount() == null) {
			throw new EasyFacebookError("No Facebook session");
		}
		return facebook.getAccount();
	}
}
