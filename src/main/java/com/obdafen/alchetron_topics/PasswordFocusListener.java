/*
 * Checks the current-password field when it loses focus. Lengths outside 6 to 21 are rejected
 * locally, and a value equal to the cached sessionToken is accepted without a request. Anything
 * else is sent to the validatePassword REST endpoint, whose 200 status caches the value as the new
 * sessionToken.
 */
package com.obdafen.alchetron_topics;

import android.text.Html;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class PasswordFocusListener implements View.OnFocusChangeListener {

	final ChangePasswordActivity activity;

	PasswordFocusListener(ChangePasswordActivity changepasswordactivity1) {
		super();

		activity = changepasswordactivity1;

	}

	public void onFocusChange(View view, boolean focus) {

		// Gaining focus does nothing; only leaving the field triggers validation.
		if (focus)
			return;

		activity.currentPassword = activity.currentPasswordField.getText().toString();

		int length = activity.currentPassword.length();

		// Valid lengths are 6 through 21 characters, so both 5 and 22 fail.
		if (length < 6 || length >= 22) {

			activity.currentPasswordField.setError(Html.fromHtml("<font color=grey>Invalid current password</font>"));

			// Clearing and refocusing makes the user type the password again.
			activity.currentPasswordField.setText("");
			activity.currentPasswordField.requestFocus();
		} else {

			// 200 marks a password that has already been validated
			if (activity.currentPassword.equals(activity.sessionToken))
				activity.retryCount = 200;
			else
				activity.retryCount = 0;

			if (activity.retryCount != 200) {

				DWRNotificationBean dWRNotificationBean = null;

				try {

					final String baseUrl = RedSigmaConfigs.getSetting("PATH_REST");

					String url = "/ChangePasswordRest/validatePassword?userId="
							+ activity.userId;
					url = baseUrl + url;

					// The password is sent as a name-value pair, separate from the userId in the
					// query string.
					final String response = RestConnectivity.connect(url, java.util.Arrays.<NameValuePair>asList(
							new BasicNameValuePair("currentPassword", activity.currentPassword)));

					Exclude ex = new Exclude();

					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(ex)
							.addSerializationExclusionStrategy(ex).create();

					dWRNotificationBean = gson.fromJson(response,
							DWRNotificationBean.class);

					if (dWRNotificationBean.getDwrActionStatus() != 200) {

						activity.currentPasswordField
								.setError(Html.fromHtml("<font color=grey>Invalid current password</font>"));

						activity.currentPasswordField.setText("");
						activity.currentPasswordField.requestFocus();
					} else {
						// Remembering the accepted value lets a later focus loss with the same
						// text skip the server call.
						activity.retryCount = 200;

						activity.sessionToken = activity.currentPassword;
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

			}

		}

	}

}
