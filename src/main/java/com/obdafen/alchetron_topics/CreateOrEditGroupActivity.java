/*
 * Lets the user create a named contact group from chosen friends or, in "messageReply" mode,
 * rename an existing group, change its members or leave it, and reports the change back through
 * the activity result. onCreate reads the mode, group id, admin flag and message id from the
 * launching intent, loads candidate friends through CommonDataSearch and, when editing, prefills
 * the name and the current member chips. The token listener callbacks keep selectedFriendIds in
 * step with the chips in completionView. onButtonClick builds a REST URL from that list and the
 * stored user id, parses the reply with Gson and finishes with result extras on success.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.tokenautocomplete.TokenCompleteTextView.TokenListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;

public class CreateOrEditGroupActivity extends Activity implements TokenListener {
	private SharedPreferences sp;

	private EditText editText1;
	private ContactsCompletionView completionView;
	private Button button1;

	private ArrayAdapter<FriendDetailsForCustomPrivacy> adapter;
	private ArrayList<FriendDetailsForCustomPrivacy> friendsAL;
	String userid, isAdmin, groupId;
	Context context;

	private String msgId;
	private String groupName;
	/**
	 * Comma-joined ids of the group's members as loaded in onCreate, sent unchanged in the update
	 * URL as previousGroupMembers; stays empty outside messageReply mode.
	 */
	private String previousMemberIds = "";
	private String activityType;

	/**
	 * Ids of the friends whose chips are in completionView, in the order they were added;
	 * onButtonClick joins them into the friendIds parameter.
	 */
	private ArrayList<String> selectedFriendIds;

	@Override
	public void onTokenAdded(Object token) {
		FriendDetailsForCustomPrivacy scTag = (FriendDetailsForCustomPrivacy) token;
		selectedFriendIds.add(scTag.getFriendOrGroupId());
		logCurrentTokens();
	}

	@Override
	public void onTokenRemoved(Object token) {
		FriendDetailsForCustomPrivacy scTag = (FriendDetailsForCustomPrivacy) token;
		String idToCheck = scTag.getFriendOrGroupId();
		// Only the first matching id is removed, so one chip removal drops exactly one entry.
		int index = selectedFriendIds.indexOf(idToCheck);
		selectedFriendIds.remove(index);
		logCurrentTokens();
	}

	private void logCurrentTokens() {
		StringBuilder sb = new StringBuilder();
		sb.append("Current tokens:\n");
		for (Object token : completionView.getObjects()) {
			sb.append(token.toString());
			sb.append("\n");
		}
	}

	@Override
	public void onBackPressed() {
		// Resets the static EndlessListView.isLoading flag, which is shared by every user of that
		// class, before leaving.
		EndlessListView.isLoading = false;
		super.onBackPressed();
		Intent i = new Intent();
		// Back navigation returns groupInfo "editGroup" without the reload or new-name extras that
		// a successful save adds.
		i.putExtra("groupInfo", "editGroup");
		setResult(RESULT_OK, i);
		finish();
	}

	public void onButtonClick(View v) {
		boolean reload = false;
		Exclude ex = new Exclude();
		// One Gson with the Exclude strategy for both directions, declared final so the
		// leave-group dialog listener below can use it.
		final Gson gson = new GsonBuilder()
				.addDeserializationExclusionStrategy(ex)
				.addSerializationExclusionStrategy(ex).create();
		switch (v.getId()) {
		case R.id.button1:
			BaseActivity.hideSoftKeyboard(this);
			finish();
			break;

		case R.id.button2: {
			BaseActivity.hideSoftKeyboard(this);
			String memberIds = "";
			String groupName = editText1.getText().toString();
			// An empty name does nothing: no request, no error message, and the activity stays
			// open.
			if (groupName.length() != 0) {
				// Example: selectedFriendIds ["12","34"] gives "12,34," and the trailing comma is
				// then cut to "12,34"; with no selection memberIds stays empty.
				for (int m = 0; m < selectedFriendIds.size(); m++)
					memberIds += selectedFriendIds.get(m) + ",";

				if (memberIds.length() != 0)
					memberIds = memberIds
							.substring(0, memberIds.length() - 1);
				String response = "";
				try {
					// Only the group name is URL-encoded; the ids and flags go into the URL as
					// they are.
					String encodedName = URLEncoder.encode(groupName, "UTF-8");
					// messageReply mode always sends an update, even with no members selected,
					// passing the old member list, the admin flag and the message id.
					if (activityType.equalsIgnoreCase("messageReply")) {
						String url = RedSigmaConfigs
								.getSetting("PATH_REST")
								+ "/MessageReplyRest/updateContactList/?userId="
								+ userid
								+ "&toUserId="
								+ groupId
								+ "&groupName="
								+ encodedName
								+ "&friendIds="
								+ memberIds
								+ "&previousGroupMembers="
								+ previousMemberIds
								+ "&isGroupAdmin="
								+ isAdmin + "&msgId=" + msgId;
						response = RestConnectivity.connect(url);
						reload = true;
					} else {
						// Create mode needs at least one member; otherwise the error is put on the
						// chips field and reload stays false.
						if (selectedFriendIds.size() != 0) {
							String url = RedSigmaConfigs
									.getSetting("PATH_REST")
									+ "/MessagesRest/createContactList/?userId="
									+ userid
									+ "&groupName="
									+ encodedName
									+ "&friendIds=" + memberIds;
							response = RestConnectivity.connect(url);
							reload = true;

						} else {
							completionView.setError(Html
									.fromHtml("<font color=grey>Select atleast one member</font>"));
						}
					}

					// reload is false only when create mode had no members, so this break skips
					// parsing an empty response.
					if (!reload)
						break;
					DWRNotificationBean notificationBean = gson.fromJson(
							response, DWRNotificationBean.class);
					// The create and update endpoints report success as msg "0"; any other msg is
					// shown to the user as it came.
					if (notificationBean.getMsg().equals("0")) {
						if (!reload) {
							finish();
						} else {
							// The success result tells the caller the group was edited, gives the
							// new name and asks it to reload.
							Intent intent = new Intent();
							intent.putExtra("groupInfo", "editGroup");
							intent.putExtra("hasChangedGroupNameOrLeft", "true");
							intent.putExtra("newGroupName", groupName);
							intent.putExtra("reload", "true");
							setResult(RESULT_OK, intent);
							finish();
						}
					}else
					{
						CommonDataSearch.showToast(context,
								 notificationBean.getMsg());
					}
				} catch (Exception e) {
					// Any failure in encoding, the request or parsing goes to ACRA and a generic
					// toast; the activity stays open.
					ACRA.getErrorReporter().handleException(e);
					CommonDataSearch.showToast(context,
							"Unable to save the group. Please try again.");
				}
			}
			break;
		}

		case R.id.button3:
			BaseActivity.hideSoftKeyboard(this);
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					R.style.ButtonTheme));

			builder.setPositiveButton(R.string.yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// Built when Yes is tapped, from the groupName field loaded from the
							// intent rather than the edited text; the one-argument encode uses the
							// platform default charset.
							String url = RedSigmaConfigs.getSetting("PATH_REST")
									+ "/MessageReplyRest/leaveFromGroup/?userId="
									+ userid + "&toUserId=" + groupId
									+ "&groupName=" + URLEncoder.encode(groupName);
							try {
							String response = RestConnectivity.connect(url);
							DWRNotificationBean notificationBean = gson
									.fromJson(response,
											DWRNotificationBean.class);
							// Leaving counts as done only on msg "success"; any other reply closes
							// nothing and shows nothing.
							if (notificationBean.getMsg().equals("success")) {

								Intent intent = new Intent();
								intent.putExtra("groupInfo", "leaveGroup");
								intent.putExtra("hasChangedGroupNameOrLeft",
										"false");
								setResult(RESULT_OK, intent);
								finish();
							}
							} catch (Exception e) {
								ACRA.getErrorReporter().handleException(e);
								CommonDataSearch.showToast(context,
										"Unable to leave the group. Please try again.");
							}

						}
					});
			builder.setNegativeButton(R.string.no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});

			LayoutInflater inflater = getLayoutInflater();
			// The custom view carries only the question text; Yes and No come from the builder
			// buttons.
			View alertDialogView = inflater.inflate(R.layout.alert_text1, null);
			final TextView textView1 = (TextView) alertDialogView
					.findViewById(R.id.textView12);
			textView1.setText(Html
					.fromHtml("<br>Do you want to leave this group ?<br>"));
			builder.setView(alertDialogView);

			final AlertDialog alertDialog = builder.create();
			alertDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_contactlist);
		context = this;
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		Intent intent = getIntent();
		// activityType must be present, since it is compared with equalsIgnoreCase here and again
		// on save.
		activityType = intent.getStringExtra("activity");
		isAdmin = intent.getStringExtra("isAdmin");
		groupId = intent.getStringExtra("groupId");

		selectedFriendIds = new ArrayList<String>();
		friendsAL = new ArrayList<FriendDetailsForCustomPrivacy>();

		// Falls back to "0" when no user id is stored.
		userid = sp.getString("userid", "0");
		groupName = intent.getStringExtra("groupName");

		msgId = intent.getStringExtra("msgId");

		editText1 = (EditText) findViewById(R.id.editText1);
		completionView = (ContactsCompletionView) findViewById(R.id.searchView1);
		// button1 holds the leave button (R.id.button3), shown only when editing.
		button1 = (Button) findViewById(R.id.button3);

		if (activityType.equalsIgnoreCase("messageReply")) {
			button1.setVisibility(View.VISIBLE);
			editText1.setText(groupName);
			editText1.setSelection(editText1.getText().length());

			friendsAL = CommonDataSearch.getAllFriendsCustomPrivacy(groupId,
					userid, "getGroupDetailsForEdit");
			adapter = CommonDataSearch.setAdapterForCustomPrivacy(context,
					friendsAL);
			// data collects copies of the entries tagged "d.datagrid", taken as the group's
			// current members.
			ArrayList<FriendDetailsForCustomPrivacy> data = new ArrayList<FriendDetailsForCustomPrivacy>();

			for (int i = 0; i < friendsAL.size(); i++) {
				if (friendsAL.get(i).getIdentifyCustomFriends()
						.equals("d.datagrid")) {
					FriendDetailsForCustomPrivacy group = friendsAL.get(i);
					group = new FriendDetailsForCustomPrivacy(
							group.getFriendOrGroupName(),
							group.getFriendOrGroupId(), group.getCategory(),
							group.getUniqueId(),
							group.getIdentifyCustomFriends(),
							group.getEmailId(), "msgIds");
					data.add(group);
				}
			}
			for (int i = 0; i < data.size(); i++) {
				previousMemberIds += data.get(i).getFriendOrGroupId() + ",";
				// Drops one head entry of friendsAL per member found, so the members are expected
				// to lead the list.
				friendsAL.remove(0);
			}

			if (previousMemberIds.length() != 0)
				previousMemberIds = previousMemberIds.substring(0,
						previousMemberIds.length() - 1);

			// Removes one more head entry after the members before the list is used for matching.
			friendsAL.remove(0);

			// Only an admin ("Y", any case) sees the chips field; others get an emptied friend
			// list and a hidden field, so no chips are prefilled.
			if (isAdmin.equalsIgnoreCase("Y")) {
				completionView.setVisibility(View.VISIBLE);

			} else {

				friendsAL.clear();
				completionView.setVisibility(View.GONE);
			}

			// Prefill runs only on first creation: each current member is matched to a remaining
			// friend by uniqueId, ignoring case, and that friend is added as a chip.
			if (savedInstanceState == null) {
				for (int i = 0; i < data.size(); i++) {
					String uniqueId = data.get(i).getUniqueId();
					for (int j = 0; j < friendsAL.size(); j++) {
						if (friendsAL.get(j).getUniqueId()
								.equalsIgnoreCase(uniqueId)) {
							completionView.addObject(friendsAL.get(j));
						}
					}
				}
			}

			completionView.setAdapter(adapter);
			completionView.setThreshold(1);
			// addObject puts each chip in on a later turn of the main loop, so the prefilled
			// chips too pass through onTokenAdded once this listener is attached.
			completionView.setTokenListener(this);
			// Zero radius with a fully transparent color leaves the text with no visible shadow.
			completionView.setShadowLayer(0.0f, 0.0f, 0.0f, 0x00000000);
		} else {
			// Create mode: no leave button, no prefilled name, and the candidates are friends
			// only.
			button1.setVisibility(View.GONE);
			friendsAL = CommonDataSearch.getAllFriendsCustomPrivacy(null,
					userid, "getFriendsOnly");
			adapter = CommonDataSearch.setAdapterForCustomPrivacy(context,
					friendsAL);
			completionView.setAdapter(adapter);
			completionView.setThreshold(1);
			completionView.setTokenListener(this);
		}

	}

}
