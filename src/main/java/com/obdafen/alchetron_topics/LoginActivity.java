package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;

import java.net.URLEncoder;
import java.util.Arrays;

import org.acra.ACRA;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Logs in with email and password. A message of "Y" stores the user and opens the home screen;
 * any other message is shown.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	Context context;
	private EditText emailField;
	private EditText passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_screen);
		context = this;
		emailField = (EditText) findViewById(R.id.loginEmail);
		passwordField = (EditText) findViewById(R.id.loginPassword);
		Button loginButton = (Button) findViewById(R.id.loginButton);
		TextView forgotPassword = (TextView) findViewById(R.id.forgot_pwd_tv);
		loginButton.setOnClickListener(this);
		forgotPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.forgot_pwd_tv:
			startActivity(new Intent(context, ForgotPasswordActivity.class));
			break;
		case R.id.loginButton:
			if (!CommonDataSearch.isInternetAvailable(context)) {
				CommonDataSearch.showToast(context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
				break;
			}
			try {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
				DWRNotificationBean bean = gson.fromJson(RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/WelcomeRest/login?emailId=" + URLEncoder.encode(emailField.getText().toString().trim(), "UTF-8"),
						Arrays.<NameValuePair>asList(new BasicNameValuePair("password", passwordField.getText().toString()))), DWRNotificationBean.class);
				if (bean.getMsg().equals("Y")) {
					CommonDataSearch.saveUserDetailsInSharedPreference(context, bean);
					startActivity(new Intent(context, HomepageUpdatesActivity.class));
					finish();
				} else {
					CommonDataSearch.showToast(context, bean.getMsg());
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
			break;
		default:
			break;
		}
	}
}
