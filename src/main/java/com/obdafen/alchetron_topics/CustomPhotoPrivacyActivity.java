/*
 * Lets the user pick friends or groups as tokens in a ContactsCompletionView, with the candidates
 * loaded by LoadPrivacyFriendsTask. onTokenAdded and onTokenRemoved keep friendIds, categories and
 * uniqueIds aligned by index. Done rejects an empty pick. It then either sends the comma-joined
 * selection to the URL in the "finalUrl" extra or returns the three lists as arrays with
 * visibility "CUSTOM". Cancel and back finish with RESULT_OK and a "flag" extra of "close" or
 * "onback", so callers tell the outcomes apart by that flag.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.tokenautocomplete.TokenCompleteTextView.TokenListener;

import java.util.ArrayList;

import org.acra.ACRA;

public class CustomPhotoPrivacyActivity extends Activity implements
		View.OnClickListener, TokenListener {
	ContactsCompletionView contactsView;
	SharedPreferences preferences;
	ArrayAdapter<FriendDetailsForCustomPrivacy> friendsAdapter;
	ArrayList<FriendDetailsForCustomPrivacy> friends;

	private TextView doneView;
	private TextView cancelView;
	ProgressDialog progressDialog;

	private ArrayList<String> friendIds;// used to store ids of friends
	private ArrayList<String> categories;//used to store categories of friends
	private ArrayList<String> uniqueIds;//used to store uniqueId's of selected friends
	
	private Context context;

	/**
	 * Sets the "onback" result before finishing. Activity's own back handling then finishes again,
	 * which keeps the result.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("flag", "onback");
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}

	/**
	 * The back arrow of the layout that this screen shares with CustomSharedMessagePrivacyActivity
	 * (android:onClick="onBackPressed") leaves the screen as the back key does.
	 */
	public void onBackPressed(View view) {
		onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.message_done_button:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// Hides the keyboard through the token view's window before validating or leaving.
			imm.hideSoftInputFromWindow(contactsView.getWindowToken(), 0);
			if (friendIds.size() == 0) {
				contactsView.setError(Html
						.fromHtml("<font color=grey>Please select atleast one user</font>"));
			} else {
				try {
					// In "tell" mode this screen sends the selection to the server itself.
					// Otherwise (also with no "activity" extra, as UploadSinglePhotoActivity
					// sends) it hands the arrays back to the caller.
					if("tell".equalsIgnoreCase(getIntent().getStringExtra("activity"))){
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude).create();
							
					// Joins the parallel lists; for example, ids [12, 7] with categories [user,
					// group] give "12,7" and "user,group". Each pass appends a comma, so a
					// non-empty selection always makes both strings non-empty and the trim always
					// runs.
					String userOrGroupIds = "";
					String cats = "";
					for (int i = 0; i < friendIds.size(); i++) {
						userOrGroupIds += friendIds.get(i) + ",";
						cats += categories.get(i) + ",";
					}
					if (userOrGroupIds.length() != 0
							&& cats.length() != 0) {
						userOrGroupIds = userOrGroupIds.substring(0,
								userOrGroupIds.length() - 1);
						cats = cats.substring(0, cats.length() - 1);
					}
					String finalurl = getIntent().getStringExtra("finalUrl");
					// finalUrl must already carry a query string, since the parameters start with
					// "&". The ids and categories are appended without URL-encoding.
					String result = RestConnectivity.connect(finalurl+"&friendOrGropuIds=" + userOrGroupIds
							+ "&categories=" + cats);
					DWRNotificationBean dwrNotificationBean = gson.fromJson(
							result, DWRNotificationBean.class);
					// Both branches show the server's message, and the screen then closes with
					// RESULT_OK and no extras. A null or empty response makes fromJson return
					// null, so getMsg throws. The catch reports this to ACRA and the screen stays
					// open.
					if (dwrNotificationBean.getMsg().equals("0")
							|| dwrNotificationBean.getDwrActionStatus() == 200) {
						CommonDataSearch.showToast(context,
								dwrNotificationBean.getMsg());
					} else {
						CommonDataSearch.showToast(context,
								dwrNotificationBean.getMsg());
					}
					setResult(RESULT_OK);
					finish();
					}else{
				// Pre-sized arrays let toArray fill them in place; the three lists have equal
				// length, so the arrays line up by index.
				String[] arraySelectedId = new String[friendIds.size()];
				String[] arraySelectedType = new String[friendIds.size()];
				String[] selectedUniqueId = new String[friendIds.size()];

				arraySelectedId = friendIds.toArray(arraySelectedId);
				arraySelectedType = categories.toArray(arraySelectedType);
				selectedUniqueId = uniqueIds.toArray(selectedUniqueId);
				
				Intent intent = new Intent();
				intent.putExtra("arraySelectedId", arraySelectedId);
				intent.putExtra("arraySelectedType", arraySelectedType);
				intent.putExtra("selectedUniqueId", selectedUniqueId);
				
				intent.putExtra("visibility", "CUSTOM");
				intent.putExtra("flag", "done");
				setResult(RESULT_OK, intent);
				finish();
					}
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
				}
			}
			break;


		case R.id.message_cancel_button:
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(contactsView.getWindowToken(), 0);

			Intent intent = new Intent();
			// Clearing the text drops the typed query and tokens before the screen closes.
			contactsView.setText("");

			intent.putExtra("flag", "close");
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_custom_privacy_view);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		context = this;
		contactsView = (ContactsCompletionView) findViewById(R.id.searchView);
		doneView = (TextView) findViewById(R.id.message_done_button);
		cancelView = (TextView) findViewById(R.id.message_cancel_button);
		friendIds = new ArrayList<>();
		categories = new ArrayList<>();
		uniqueIds = new ArrayList<>();
	
		// Starts loading the selectable friends in the background as soon as the views are found.
		new LoadPrivacyFriendsTask(this).execute("loadFriends");

		doneView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// Id 0 builds a "Loading.." spinner whose custom layout is set after show(), replacing
			// the default one; other ids return null.
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			progressDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			View titlebar = getLayoutInflater().inflate(
					R.layout.custom_image_data_progressbar, null);
			progressDialog.setContentView(titlebar);
			TextView uploadText = (TextView) titlebar
					.findViewById(R.id.uploadText);
			uploadText.setText("Loading..");
			dialog = progressDialog;
			break;
		default:
			break;
		}
		return dialog;

	}

	@Override
	public void onTokenAdded(Object token) {
		// A token that is not a FriendDetailsForCustomPrivacy throws ClassCastException. Adding to
		// all three lists keeps index i describing one token.
		this.friendIds.add(((FriendDetailsForCustomPrivacy) token)
				.getFriendOrGroupId());
		this.categories.add(((FriendDetailsForCustomPrivacy) token)
				.getCategory());
		this.uniqueIds.add(((FriendDetailsForCustomPrivacy) token)
				.getUniqueId());
		
	}

	@Override
	public void onTokenRemoved(Object token) {
		String uniqueId = ((FriendDetailsForCustomPrivacy) token).getUniqueId();
		// Looks up the position by unique id and removes that index from all three lists so they
		// stay aligned. With duplicate ids only the first is removed. An id not in the list gives
		// -1, and remove then throws.
		int indexToRemove =  this.uniqueIds.indexOf(uniqueId);
		this.friendIds.remove(indexToRemove);
		this.categories.remove(indexToRemove);
		this.uniqueIds.remove(indexToRemove);
	}

}
