/*
 * Edits who may see a shared message, using tokens in a ContactsCompletionView. onCreate gets the
 * message's candidate friends through CommonDataSearch and copies those marked "d.datagrid" into
 * selectedFriends. On a first start it adds tokens for matching candidates. Token callbacks keep
 * friendIds, categories and uniqueIds aligned by index. Done sends the update with the stored
 * userId, the encoded user name and message, and the comma-joined selection. On a "0" reply it
 * returns the message with visibility "CUSTOM"; cancel and the on-screen back arrow return the
 * flags "close" and "onback".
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
import com.obdafen.grid.utilities.BaseActivity;
import com.tokenautocomplete.TokenCompleteTextView.TokenListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;

public class CustomSharedMessagePrivacyActivity extends Activity implements
		View.OnClickListener, TokenListener {
	private ContactsCompletionView contactsView;
	private ArrayAdapter<FriendDetailsForCustomPrivacy> friendsAdapter;
	private ArrayList<FriendDetailsForCustomPrivacy> friends;
	private ArrayList<FriendDetailsForCustomPrivacy> selectedFriends;

	private ProgressDialog progressDialog;
	private SharedPreferences preferences;

	private TextView doneView;
	private TextView cancelView;

	private ArrayList<String> friendIds;// used to store ids of friends
	private ArrayList<String> categories;//used to store categories of friends
	private ArrayList<String> uniqueIds;//used to store uniqueId's of selected friends
	private String userId;//used to store userId from shared preferences
	private Context context;

	/**
	 * Called from the layout's back arrow. The hardware back key is not overridden here, so it
	 * finishes without a result and the caller gets RESULT_CANCELED.
	 */
	public void onBackPressed(View view) {
		Intent intent = new Intent();
		intent.putExtra("flag", "onback");
		setResult(RESULT_OK, intent);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		// Built on every click, cancel included. Missing preferences default to "0", giving "0 0".
		String fullName = preferences.getString("firstname", "0") + " "
				+ preferences.getString("lastname", "0");
		
		String shareMsgId = getIntent().getStringExtra("shareMsgId");
		String msgContents = getIntent().getStringExtra("msgContents");
		switch (view.getId()) {
		case R.id.message_done_button:
		    BaseActivity.hideSoftKeyboard(this);
			// An empty selection only sets an error on the token view; nothing is sent and the
			// screen stays open.
			if (friendIds.size() == 0) {
				contactsView.setError(Html
						.fromHtml("<font color=grey>Please select atleast one user</font>"));
			} else {
				try {
					String cats = "";
					String userOrGroupIds = "";
					// Example: ids [12, 7] and categories [user, group] join to "12,7" and
					// "user,group". The trailing comma is then trimmed.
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
					 // URLEncoder turns spaces into "+", so "Jo Ann" becomes "Jo+Ann". A missing
					 // "msgContents" extra makes encode throw, which ends in the catch's toast.
					 String msg = URLEncoder.encode(msgContents, "UTF-8");
					 String username =
					 URLEncoder.encode(fullName, "UTF-8");
					// userId, shareMsgId, the ids and the categories go into the query unencoded;
					// only the message and name are encoded.
					String result = RestConnectivity
							.connect(RedSigmaConfigs.getSetting("PATH_REST")
									+ "/MyShareMessagesRest/updateShareMessageDetails/?userId=" + userId
									+ "&userName=" + username
									+ "&visibility=CUSTOM"
									+ "&shareMessageId=" + shareMsgId
									+ "&shareMessage=" + msg
									+ "&userOrGroupIds=" + userOrGroupIds
									+ "&categories=" + cats);
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude).create();
					DWRNotificationBean dwrNotificationBean = gson.fromJson(
							result, DWRNotificationBean.class);
					// Only a msg of "0" counts as success. It returns the edited text and the new
					// visibility with flag "save"; any other msg is shown as a toast and the
					// screen stays open.
					if (dwrNotificationBean.getMsg().equals("0")) {

						Intent intent = new Intent();
						intent.putExtra("updatedMsg", msgContents);
						intent.putExtra("newVisibility",
								"CUSTOM");
						intent.putExtra("flag", "save");
						setResult(RESULT_OK, intent);
						finish();
					} else {
						CommonDataSearch
								.showToast(context, dwrNotificationBean.getMsg());
					}

				} catch (Exception e) {
					// Also reached when the response is null or empty, because fromJson then
					// returns null and getMsg throws.
					ACRA.getErrorReporter().handleException(e);
					CommonDataSearch.showToast(context,
							"Could not save. Please try again.");
				}
			}
			break;

		case R.id.message_cancel_button:
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(contactsView.getWindowToken(), 0);

			Intent intent = new Intent();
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
		// The id defaults to "0" when none is stored, and that value is sent as userId.
		userId = preferences.getString("userid", "0");

		context = this;
		contactsView = (ContactsCompletionView) findViewById(R.id.searchView);
		
		doneView = (TextView) findViewById(R.id.message_done_button);
		cancelView = (TextView) findViewById(R.id.message_cancel_button);

		selectedFriends = new ArrayList<>();
		friendIds = new ArrayList<>();
		categories = new ArrayList<>();
		uniqueIds = new ArrayList<>();
	
		// The candidates are fetched before any view is filled, using the message id and the
		// "editShareMsg" mode.
		friends = CommonDataSearch.getAllFriendsCustomPrivacy(getIntent()
				.getStringExtra("shareMsgId"), userId,
				"editShareMsg");
		this.friendsAdapter = CommonDataSearch
				.setAdapterForCustomPrivacy(this, friends);
		
		for (int i = 0; i < friends.size(); i++) {
			
			// A null marker throws here. Marked entries are copied into new objects with "" and
			// "msgIds" as their last two arguments.
			if(friends.get(i).getIdentifyCustomFriends().equals("d.datagrid")){
				selectedFriends.add(new FriendDetailsForCustomPrivacy(
					friends.get(i).getFriendOrGroupName(), friends.get(i)
							.getFriendOrGroupId(), friends.get(i)
							.getCategory(), friends.get(i).getUniqueId(), friends.get(i).getIdentifyCustomFriends(),"","msgIds"));
			}
			}

		// Drops as many entries from the front of friends as were marked. This matches the marked
		// entries only when they lead the list; for example, [A*, B*, C] leaves [C].
		for (int i = 0; i < selectedFriends.size(); i++) {
			friends.remove(0);
		}
		contactsView.setAdapter(friendsAdapter);
		// Suggestions appear after one typed character.
		contactsView.setThreshold(1);
		contactsView.setTokenListener(this);

		// Tokens are pre-added only on a first start; a recreated activity skips this. Matching is
		// by unique id, ignoring case.
		if (savedInstanceState == null) {
			for (int i = 0; i < selectedFriends.size(); i++) {
				String friendId = selectedFriends.get(i).getUniqueId();
				for (int j = 0; j <friends.size();j++) {
					if (friends.get(j).getUniqueId().equalsIgnoreCase(friendId)) {
						contactsView.addObject(friends.get(j));
					}
				}
			}
		}

		doneView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// Id 0 builds an "Uploading.." spinner whose custom layout replaces the default after
			// show(); other ids return null.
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
			uploadText.setText("Uploading..");
			dialog = progressDialog;
			break;
		default:
			break;

		}
		return dialog;

	}

	@Override
	public void onTokenAdded(Object token) {
		// A non-FriendDetailsForCustomPrivacy token throws ClassCastException. Adding to all three
		// lists keeps index i describing one token.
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
		// Removes the same index from all three lists to keep them aligned. With duplicate ids
		// only the first is removed. An id not found gives -1, and remove throws.
		int indexToRemove =  this.uniqueIds.indexOf(uniqueId);
		this.friendIds.remove(indexToRemove);
		this.categories.remove(indexToRemove);
		this.uniqueIds.remove(indexToRemove);
	}

}
