/*
 * Shows a folder-name form that either creates a private cloud folder or renames an existing one,
 * chosen by the "operationType" intent extra. onCreate reads the stored user id and, in edit mode,
 * prefills the current name. onClick cleans and checks the typed name, calls the matching REST
 * endpoint and parses the reply with Gson into DWRNotificationBean. A status of 200 means success:
 * creating shows a toast and closes, renaming returns the new name to the caller.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.BaseActivity;

import java.net.URLEncoder;

public class CreateOrEditPrivateCloudActivity extends Activity implements View.OnClickListener {
	private Button saveButton, cancelButton;
	private EditText folderNameEdit;
	private Context context;
	private SharedPreferences preferences;
	private String userId;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancelBtn:
			BaseActivity.hideSoftKeyboard(this);
			finish();
			break;
		case R.id.saveFolder:
			BaseActivity.hideSoftKeyboard(this);
			// operationType must be set; a value other than "create" or "edit" makes save only
			// hide the keyboard.
			if (getIntent().getStringExtra("operationType")
					.equalsIgnoreCase("create")) {
				String folderNameStr = folderNameEdit.getText().toString();
				try {
					// Strips quotes, semicolons, angle brackets and double hyphens before
					// measuring; "a;b'c" becomes "abc" (3 chars, accepted) while "--x" becomes "x"
					// (rejected), and "---" leaves "-" since replace does not rescan.
					folderNameStr = folderNameStr.replace("'", "");
					folderNameStr = folderNameStr.replace("--", "");
					folderNameStr = folderNameStr.replace(";", "");
					folderNameStr = folderNameStr.replace("\"", "");
					folderNameStr = folderNameStr.replace(">", "");
					folderNameStr = folderNameStr.replace("<", "");

					// The 3 to 50 bounds apply to the stripped, not yet encoded text; failing
					// either keeps the activity open with an error on the field.
					if (folderNameStr.length() < 3) {
						folderNameEdit
								.setError(Html
										.fromHtml("<font color=grey>Folder name should not be too short</font>"));
						return;
					}
					if (folderNameStr.length() > 50) {
						folderNameEdit
								.setError(Html
										.fromHtml("<font color=grey>Folder name should not be too long</font>"));
						return;
					}
					// Encoded only after the length check, so the escaped name in the URL may run
					// past 50 characters.
					folderNameStr = URLEncoder.encode(folderNameStr, "UTF-8");
					String url = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/PrivateCloudRest/createPrivateCloud/?userid="
							+ userId + "&privatecloudname=" + folderNameStr;
					String response = RestConnectivity.connect(url);
					Exclude ex = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(ex)
							.addSerializationExclusionStrategy(ex).create();
					DWRNotificationBean notificationBean = gson.fromJson(
							response, DWRNotificationBean.class);
					// Success is judged by dwrActionStatus being 200; otherwise the server's msg
					// is shown and the form stays open.
					if (notificationBean.getDwrActionStatus() == 200) {

						CommonDataSearch.showToast(context,
								"Folder created");
						finish();
					} else {
						CommonDataSearch.showToast(context,
								 notificationBean.getMsg());
					}
				} catch (Exception e) {
					// Encoding, network or parse failures only print the trace and show a toast;
					// no result is set.
					e.printStackTrace();
					CommonDataSearch.showToast(context,
							"Could not create folder");
				}
			} else if (getIntent().getStringExtra("operationType")
					.equalsIgnoreCase("edit")) {
				String folderNameStr = folderNameEdit.getText().toString();
				try {
					folderNameStr = folderNameStr.replace("'", "");
					folderNameStr = folderNameStr.replace("--", "");
					folderNameStr = folderNameStr.replace(";", "");
					folderNameStr = folderNameStr.replace("\"", "");
					folderNameStr = folderNameStr.replace(">", "");
					folderNameStr = folderNameStr.replace("<", "");

					if (folderNameStr.length() < 3) {
						folderNameEdit
								.setError(Html
										.fromHtml("<font color=grey>Folder name should not be too short</font>"));
						return;
					}
					if (folderNameStr.length() > 50) {
						folderNameEdit
								.setError(Html
										.fromHtml("<font color=grey>Folder name should not be too long</font>"));
						return;
					}
					// Kept in its own variable so the result can carry the plain cleaned name
					// instead of the encoded one.
					String encodedName = URLEncoder.encode(folderNameStr, "UTF-8");
					String url = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/PrivateCloudRest/updatePrivateCloudFolder/?privatecloudid="
							+ getIntent().getStringExtra("privateCloudId")
							+ "&privatecloudname=" + encodedName;
					String response = RestConnectivity.connect(url);
					Exclude ex = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(ex)
							.addSerializationExclusionStrategy(ex).create();
					DWRNotificationBean notificationBean = gson.fromJson(
							response, DWRNotificationBean.class);
					if (notificationBean.getDwrActionStatus() == 200) {
						Intent returnIntent = new Intent();
						// The caller gets the cleaned name, which differs from the typed text when
						// characters were stripped.
						returnIntent.putExtra("newPrivateCloudName",
								folderNameStr);
						setResult(RESULT_OK, returnIntent);
						finish();
					} else {
						CommonDataSearch.showToast(context,
								 notificationBean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					CommonDataSearch.showToast(context,
							"Could not rename folder");
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_privatefolder);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// "0" is used when no user id is stored.
		userId = preferences.getString("userid", "0");
		folderNameEdit = (EditText) findViewById(R.id.foldername);

		// Prefill happens only in edit mode, with the cursor placed after the last character.
		if (getIntent().getStringExtra("operationType")
				.equalsIgnoreCase("edit")) {
			folderNameEdit.setText(getIntent().getStringExtra(
					"currentCloudName"));
			folderNameEdit.setSelection(folderNameEdit.getText().length());
		}

		saveButton = (Button) findViewById(R.id.saveFolder);
		cancelButton = (Button) findViewById(R.id.cancelBtn);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
