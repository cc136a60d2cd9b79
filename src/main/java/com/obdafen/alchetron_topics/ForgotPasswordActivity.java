package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.net.URLEncoder;

import org.acra.ACRA;

/**
 * Sends a new password to the email of an account. The server's message is shown either way; on
 * success the screen closes.
 */
public class ForgotPasswordActivity extends Activity implements View.OnClickListener {
	Context context;
	private EditText emailField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		context = this;
		emailField = (EditText) findViewById(R.id.forgot_password);
		Button submitButton = (Button) findViewById(R.id.forgot_password_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		String email = emailField.getText().toString().trim();
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			emailField.setError(Html.fromHtml("<font color=grey>Please enter a valid email</font>"));
		} else if (!CommonDataSearch.isInternetAvailable(context)) {
			CommonDataSearch.showToast(context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
		} else {
			try {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
				DWRNotificationBean bean = gson.fromJson(RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/forgotPassword?emailId=" + URLEncoder.encode(email, "UTF-8")), DWRNotificationBean.class);
				CommonDataSearch.showToast(context, bean.getMsg());
				if (bean.getDwrActionStatus() == 200) {
					finish();
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
