/*
 * Upgrades the user's rank by spending volts. onCreate takes the volt totals, rank id, rank name
 * and a unique string id from the launching Intent and shows the current and required volts in
 * bold red. On submit with an empty card field, it sends the upgrade request. A status 200 reply
 * returns the new rank name to the caller with RESULT_OK and closes the screen, while a 500 reply
 * shows the server's message. With a filled card field, the card text goes to a validation
 * endpoint instead.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.RankBean;

import java.net.URLEncoder;

public class UpgradeRankActivity extends Activity implements View.OnClickListener {

	private TextView voltsTextView;
	private TextView voltsRequiredTextView;
	private EditText uniqueStringEditText;
	private Button upgradeButton;
	private Button cancelButton;
	/**
	 * Volts the user holds, passed in by the caller as text and sent unchanged in the upgrade
	 * request.
	 */
	private String finalVolts;
	private SharedPreferences preferences;
	private String userId;
	private String uniqueStringId;
	private String rankId;
	private String rankName;
	private String valueVolts;
	private Context context;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSubmit:

			String uniqueString = uniqueStringEditText.getText().toString();
			//rank upgrade without unique card
			if (uniqueString.equals("")) {
				try {
					// The rank name is the only extra encoded here; the other values go into the
					// URL as received.
					String encodedRankName=URLEncoder.encode(rankName, "UTF-8");
					String url = RedSigmaConfigs.getSetting("PATH_REST")+ "/RankRest/updateVoltAndRank/?userid="+ userId + "&rankid="+rankId+"&uniquestringid="+uniqueStringId+"&rankname="+encodedRankName+"&volts="+finalVolts+"&valuevolts="+valueVolts+"";
					String resp = RestConnectivity.connect(url);
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
					DWRNotificationBean dwrn = gson.fromJson(resp,DWRNotificationBean.class);
					// The rank bean is read before the status check, and its name is used only on
					// status 200.
					RankBean rankBean=dwrn.getRankBean();
					// A caller started for result gets the new rank name under "newRankName"; any
					// status other than 200 or 500 leaves the screen open with no feedback.
					if (dwrn.getDwrActionStatus() == 200) {
						Intent data=new Intent();
						data.putExtra("newRankName",rankBean.getRankName());
						setResult(RESULT_OK,data);
						finish();
					}
					else if(dwrn.getDwrActionStatus()==500)
					{
						CommonDataSearch.showToast(context, dwrn.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				//rank upgrade with unique card
			} else {
				
				try {
					// The card text is encoded so that characters such as & or spaces can't split
					// the query.
					uniqueString=URLEncoder.encode(uniqueString, "UTF-8");
					String url = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/RankRest/validateUniqueString/?userid="
							+ userId+"&uniquestringidfromcard="+uniqueString+"&uniquestringid="+uniqueStringId+"";
					String resp = RestConnectivity.connect(url);
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
					DWRNotificationBean dwrn = gson.fromJson(resp, DWRNotificationBean.class);
					dwrn.getDwrActionStatus();
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.buttonCancel:

			// Finishing without setResult gives the caller the default RESULT_CANCELED.
			finish();

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_rank);
		context=this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		userId = preferences.getString("userid", "0");
		// getStringExtra returns null for a missing extra, which would then appear as "null" in
		// the labels and URLs.
		finalVolts = getIntent().getStringExtra("finalvolts");
		uniqueStringId = getIntent().getStringExtra("finalUniqueStringId");
		rankId = getIntent().getStringExtra("rankid");
		rankName = getIntent().getStringExtra("rankName");
		valueVolts = getIntent().getStringExtra("valuevolts");

		voltsTextView = (TextView) findViewById(R.id.textViewVolts);
		voltsRequiredTextView = (TextView) findViewById(R.id.textViewVoltsRequired);
		uniqueStringEditText = (EditText) findViewById(R.id.editTextUpgradeCard);

		// The entities pad the label away from the number, and trim acts on the HTML source before
		// it is parsed.
		voltsTextView
				.setText(Html
						.fromHtml(("Volts you have"
								+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
								+ "<font color=#e32636><b>" + finalVolts + " "
								+ "</b></font>").trim()));

		voltsRequiredTextView.setText(Html
				.fromHtml(("Volts Req to Upgrade &nbsp;&nbsp; <font color=#e32636><b>"
						+ valueVolts + " </b></font>").trim()));

		upgradeButton = (Button) findViewById(R.id.buttonSubmit);
		cancelButton = (Button) findViewById(R.id.buttonCancel);

		upgradeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
