/*
 * Lets a user create a new topic or edit an existing one, with the intent extra "operationType"
 * ("create" or "edit") choosing the path. onCreate reads the intent extras, wires the name field,
 * the visibility label and the buttons, and in edit mode restores the stored visibility. onClick
 * then runs a visibility picker dialog and the save step, which validates the name, joins the
 * chosen ids into a REST URL, parses the JSON reply with Gson, and either opens the new topic or
 * returns the edited name and visibility. The token callbacks keep three parallel id lists in step
 * with the tokens in the contacts view, and setAdapter fills that view from a fetched friend list.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.tokenautocomplete.TokenCompleteTextView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;

public class CreateOrEditTopicActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener,
		TokenCompleteTextView.TokenListener {

	private EditText topicNameInput;
	private ContactsCompletionView contactsView;
	private TextView visibilityLabel;
	private Button saveButton, cancelButton;
	/**
	 * visibility holds "WORLD", "Network", "CUSTOM" or "SELF" in exactly that case, and is sent
	 * unchanged as the URL's visibility parameter; editedTopicName is only set during an edit
	 * save.
	 */
	private String userId, visibility, userName, editedTopicName;
	private SharedPreferences prefs;
	private Context context;
	/**
	 * friends is the list offered for autocompletion; selectedFriends holds copies of fetched
	 * entries flagged as already chosen.
	 */
	private ArrayList<FriendDetailsForCustomPrivacy> friends, selectedFriends;
	/**
	 * Parallel lists: index i of each describes the same token, so adds and removes must touch all
	 * three together or the joined ids and categories at save would misalign.
	 */
	private ArrayList<String> friendOrGroupIds, categories, uniqueIds;
	private ArrayAdapter<FriendDetailsForCustomPrivacy> friendsAdapter;
	/**
	 * Read by setAdapter to decide whether existing viewers are added as tokens.
	 */
	private Bundle savedState;
	/**
	 * Stays null until the visibility label is first tapped; each option handler dismisses it.
	 */
	private AlertDialog visibilityDialog = null;

	/**
	 * Builds a newline-separated listing of each token's toString in the contacts view.
	 */
	private void printCurrentTokens() {
		StringBuilder sb = new StringBuilder("Current tokens:\n");

		for (Object token : contactsView.getObjects()) {
			sb.append(token.toString());
			sb.append("\n");
		}
	}

	@Override
	public void onClick(View v) {
		String str = "";
		switch (v.getId()) {
		case R.id.visibilityLabel:
			// A fresh layout and dialog are built on every tap, replacing the previous
			// visibilityDialog reference.
			View view = getLayoutInflater().inflate(
					R.layout.alchetron_self_level_priorityfeed_pop, null);
			TextView world = (TextView) view.findViewById(R.id.world_textview);
			TextView network = (TextView) view
					.findViewById(R.id.network_textview);
			TextView custom = (TextView) view
					.findViewById(R.id.custom_textview);
			TextView self = (TextView) view.findViewById(R.id.self_textview);

			AlertDialog.Builder adb = new AlertDialog.Builder(
					new ContextThemeWrapper(context, R.style.alertTheme));
			adb.setView(view);
			visibilityDialog = adb.create();
			world.setText(Html.fromHtml("<br>World<br>"));
			network.setText(Html.fromHtml("<br>Network<br>"));
			custom.setText(Html.fromHtml("<br>Custom<br>"));
			self.setText(Html.fromHtml("<br>Self<br>"));

			visibilityDialog.show();

			// Listeners are attached after show; each option click re-enters onClick with that
			// option's id.
			world.setOnClickListener(this);
			network.setOnClickListener(this);
			custom.setOnClickListener(this);
			self.setOnClickListener(this);

			break;

		case R.id.world_textview:
			visibilityDialog.dismiss();
			this.visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.alchetron_public_world_icon), null,
					null, null);
			visibility = "WORLD";
			// Leaving CUSTOM discards every chosen contact and its token, so a later save sends no
			// stale ids.
			contactsView.setText("");
			friendOrGroupIds.clear();
			selectedFriends.clear();
			categories.clear();
			uniqueIds.clear();
			friends.clear();
			contactsView.setVisibility(View.GONE);
			break;

		case R.id.network_textview:
			visibilityDialog.dismiss();
			// Mixed case here, unlike the other three values; onCreate maps a stored "friends" or
			// "network" to this same string.
			visibility = "Network";
			this.visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.alchetron_network_private_icon), null,
					null, null);
			contactsView.setText("");
			friendOrGroupIds.clear();
			selectedFriends.clear();
			categories.clear();
			uniqueIds.clear();
			friends.clear();
			contactsView.setVisibility(View.GONE);
			break;

		case R.id.custom_textview:
			visibilityDialog.dismiss();
			// Emptied first so that setAdapter's head-trimming count reflects only the list
			// fetched below.
			selectedFriends.clear();
			visibility = "CUSTOM";
			this.visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.custom_icon), null,
					null, null);
			contactsView.setVisibility(View.VISIBLE);

			// Only used in edit mode, where the fetch marks the topic's current viewers.
			String mainActId = getIntent().getStringExtra("topicId");

			if (getIntent().getStringExtra("operationType")
					.equalsIgnoreCase("create")) {
				// Create mode passes no topic id, since no viewers exist yet.
				friends = CommonDataSearch.getAllFriendsCustomPrivacy(null,
						userId, "createTopic");
				setAdapter();
			} else {
				friends = CommonDataSearch.getAllFriendsCustomPrivacy(mainActId,
						userId, "editTopic");
				// Clears any typed text and the shown tokens, whose ids setText does not remove, before
				// setAdapter adds the existing viewers as tokens.
				str = "";
				contactsView.setText(str);
				friendOrGroupIds.clear();
				categories.clear();
				uniqueIds.clear();
				setAdapter();
			}

			break;

		case R.id.self_textview:
			visibilityDialog.dismiss();
			visibility = "SELF";
			this.visibilityLabel.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(
							R.drawable.alchetron_self_private_icon), null,
					null, null);
			contactsView.setText("");
			friendOrGroupIds.clear();
			selectedFriends.clear();
			categories.clear();
			uniqueIds.clear();
			friends.clear();
			contactsView.setVisibility(View.GONE);
			break;

		case R.id.save_button: {

			// Both modes read the operationType extra, which onCreate also requires.
			BaseActivity.hideSoftKeyboard(this);
			if (getIntent().getStringExtra("operationType")
					.equalsIgnoreCase("create")) {
				// The create path validates the untrimmed text and trims only before encoding,
				// while the edit path trims first.
				String topicName = topicNameInput.getEditableText().toString();

				try {
					// The first failing check sets an error on the field and stops the save. For
					// example, "Ab" fails on length, "5 flavours" fails the digit-start check,
					// "Top-5" fails only the final pattern, and "Top 5 ice cream" passes every
					// check.
					if (topicName.length() < 3) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name should not be too short or long</font>"));
					} else if (topicName.length() > 100) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name should not be too long</font>"));
					} else if (topicName.substring(0, 1).matches("[0-9]")) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name should not start with number</font>"));
					} else if (!topicName.substring(0, 1).matches("[a-zA-Z]")) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name must begin with alphabet</font>"));
					} else if (!topicName.matches("^[a-zA-Z]([0-9a-zA-Z ])+$")) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name may consist of alphabets, numbers and space e.g.Top 5 ice cream flavours</font>"));
					} else {

						str = "";
						String categoriesString = "";

						// CUSTOM with no tokens is rejected; any other visibility may save with
						// empty id and category strings.
						if ((friendOrGroupIds.size()) == 0
								&& visibility.equalsIgnoreCase("custom")) {
							contactsView
									.setError(Html
											.fromHtml("<font color=grey>Please select users or contact list eligible to view this topic.</font>"));

						} else {
							// Joins in token order using the same index for both lists. For
							// example, ids [12, 40] with categories [F, G] give "12,40," and
							// "F,G,", and the step below cuts these to "12,40" and "F,G".
							for (int i = 0; i < friendOrGroupIds.size(); i++) {
								str += friendOrGroupIds.get(i) + ",";
								categoriesString += categories.get(i) + ",";
							}
							// With no tokens both strings stay empty and the cut is skipped, since
							// substring(0, -1) would throw.
							if (str.length() != 0 && categoriesString.length() != 0) {
								str = str.substring(0, str.length() - 1);
								categoriesString = categoriesString.substring(0,
										categoriesString.length() - 1);
							}
							String encodedUserName = URLEncoder.encode(userName, "UTF-8");
							topicName = topicName.trim();
							// URLEncoder turns each space into "+", which the URL then sends as
							// "-". For example, "Top 5 ice cream" becomes "Top+5+ice+cream" and is
							// sent as "Top-5-ice-cream".
							topicName = URLEncoder.encode(topicName.trim(),
									"UTF-8");
							// Only the user name and topic name are percent-encoded; userId,
							// visibility and the joined id and category strings are appended as
							// they stand.
							String urlString = RedSigmaConfigs
									.getSetting("PATH_REST")
									+ "/TopicsRest/createTopic/?userid="
									+ userId
									+ "&username="
									+ encodedUserName
									+ "&topicname="
									+ topicName.replace("+", "-")
									+ "&visibility="
									+ visibility
									+ "&userOrGroupIds="
									+ str
									+ "&categories="
									+ categoriesString;

							String jsonString = RestConnectivity
									.connect(urlString);
							// The same Exclude instance serves as both the serialization and
							// deserialization exclusion strategy.
							Exclude exc = new Exclude();
							Gson gson = new GsonBuilder()
									.addDeserializationExclusionStrategy(exc)
									.addSerializationExclusionStrategy(exc)
									.create();
							DWRNotificationBean dwrNotificationBean = gson
									.fromJson(jsonString,
											DWRNotificationBean.class);
							// A msg of "0" means success; any other msg is shown as a toast and
							// the screen stays open. Any exception here, from encoding, the
							// connection or parsing, falls to the catch below and is only printed.
							if (dwrNotificationBean.getMsg().equals("0")) {

								// Opens the new topic's files screen with zero counts and the
								// returned topic id, then finish removes this screen from the back
								// stack.
								Intent intent = new Intent(context,
										TopicFilesActivity.class);
								intent.putExtra("userid", userId);
								intent.putExtra("topicid",
										dwrNotificationBean.getTopicsBean()
												.getTopicId());
								intent.putExtra("position", 0);
								// topicName is still the encoded form, so replacing "+" with a
								// space restores the typed name, because validation allows only
								// letters, digits and spaces.
								intent.putExtra("topicname",
										topicName.replace("+", " "));
								intent.putExtra("topicUserId", userId);
								intent.putExtra("flag", "loggedInUser");
								intent.putExtra("visibility", visibility);
								intent.putExtra("displayableVolts", "0");
								intent.putExtra("displayableTopicCommentCount",
										"0");
								startActivity(intent);
								finish();

							} else {
								CommonDataSearch.showToast(context,
										dwrNotificationBean.getMsg());
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (getIntent().getStringExtra("operationType")
					.equalsIgnoreCase("edit")) {
				try {

					// Trimmed before validation, so surrounding spaces neither count toward length
					// nor fail the pattern.
					editedTopicName = topicNameInput.getEditableText()
							.toString().trim();

					if (editedTopicName.length() < 3) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name should not be too short</font>"));
					} else if (editedTopicName.length() > 100) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name should not be too long</font>"));
					} else if (editedTopicName.substring(0, 1).matches("[0-9]")) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name should not start with number</font>"));
					} else if (!editedTopicName.substring(0, 1).matches(
							"[a-zA-Z]")) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name must begin with alphabet</font>"));
					} else if (!editedTopicName
							.matches("^[a-zA-Z]([0-9a-zA-Z ])+$")) {
						topicNameInput
								.setError(Html
										.fromHtml("<font color=grey>Topic name may consist of alphabets, numbers and space e.g.Top 5 ice cream flavours</font>"));
					} else {

						str = "";
						String categoriesString = "";

						if ((friendOrGroupIds.size()) == 0
								&& visibility.equalsIgnoreCase("custom")) {
							contactsView
									.setError(Html
											.fromHtml("<font color=grey>Please select users or contact list eligible to view this topic.</font>"));

						} else {
							for (int i = 0; i < friendOrGroupIds.size(); i++) {
								str += friendOrGroupIds.get(i) + ",";
								categoriesString += categories.get(i) + ",";
							}
							if (str.length() != 0 && categoriesString.length() != 0) {
								str = str.substring(0, str.length() - 1);
								categoriesString = categoriesString.substring(0,
										categoriesString.length() - 1);
							}
							String encodedUserName = URLEncoder.encode(userName, "UTF-8");
							editedTopicName.trim().replaceAll("\\s+", "-");
							editedTopicName = URLEncoder.encode(
									editedTopicName.trim(), "UTF-8");
							String urlString = RedSigmaConfigs
									.getSetting("PATH_REST")
									+ "/TopicsRest/updateTopic/?userid="
									+ userId
									+ "&topicid="
									+ getIntent().getStringExtra("topicId")
									+ "&username="
									+ encodedUserName
									+ "&topicname="
									+ editedTopicName.replace("+", "-")
									+ "&visibility="
									+ visibility
									+ "&userOrGroupIds="
									+ str
									+ "&categories="
									+ categoriesString;
							String jsonString = RestConnectivity
									.connect(urlString);
							Exclude exc = new Exclude();
							Gson gson = new GsonBuilder()
									.addDeserializationExclusionStrategy(exc)
									.addSerializationExclusionStrategy(exc)
									.create();
							DWRNotificationBean dwrNotificationBean = gson
									.fromJson(jsonString,
											DWRNotificationBean.class);
							if (dwrNotificationBean.getMsg().equals("0")) {
								// Success hands newTopicName, decoded back to spaces, and
								// newVisibility to the calling activity through setResult.
								Intent intent = new Intent();
								intent.putExtra("newTopicName",
										editedTopicName.replace("+", " "));
								intent.putExtra("newVisibility", visibility);
								setResult(RESULT_OK, intent);
								finish();
							} else {
								CommonDataSearch.showToast(context,
										dwrNotificationBean.getMsg());
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		}

		case R.id.cancel_button:
			BaseActivity.hideSoftKeyboard(this);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any Throwable during setup is passed to ACRA's error reporter instead of propagating.
		try {
			super.onCreate(savedInstanceState);
			savedState = savedInstanceState;
			setContentView(R.layout.alchetron_create_topic);
			context = this;
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// The lists are created before any view setup, because setAdapter and the token
			// callbacks below fill them.
			friendOrGroupIds = new ArrayList<String>();
			categories = new ArrayList<String>();
			uniqueIds = new ArrayList<String>();
			friends = new ArrayList<FriendDetailsForCustomPrivacy>();
			selectedFriends = new ArrayList<FriendDetailsForCustomPrivacy>();

			// Falls back to "0" when no user id is stored in the default preferences.
			userId = prefs.getString("userid", "0");
			userName = getIntent().getStringExtra("userName");
			if (getIntent().getStringExtra("operationType")
					.equalsIgnoreCase("create")) {
				topicNameInput = (EditText) findViewById(R.id.topic_name_input);
				visibilityLabel = (TextView) findViewById(R.id.visibilityLabel);
				visibilityLabel.setOnClickListener(this);

				contactsView = (ContactsCompletionView) findViewById(R.id.searchView);
				// Create mode starts as WORLD, leaving the contacts view as the layout defines it.
				visibility = "WORLD";

			} else if (getIntent().getStringExtra("operationType")
					.equalsIgnoreCase("edit")) {
				// This local shadows the field, so the branches below write the field through
				// this.visibility.
				String visibility = getIntent().getStringExtra("visibility");
				String topicName = getIntent().getStringExtra("name");

				topicNameInput = (EditText) findViewById(R.id.topic_name_input);
				contactsView = (ContactsCompletionView) findViewById(R.id.searchView);
				topicNameInput.setText(topicName);
				topicNameInput.setSelection(topicNameInput.getText().length());
				visibilityLabel = (TextView) findViewById(R.id.visibilityLabel);
				visibilityLabel.setOnClickListener(this);

				// Maps the stored visibility case-insensitively: "World" to WORLD, "Self" to SELF,
				// "friends" or "network" to Network, and "Custom" to CUSTOM, each with its label
				// icon.
				if (visibility.equalsIgnoreCase("World")) {
					this.visibility = "WORLD";
					contactsView.setText("");
					this.visibilityLabel
							.setCompoundDrawablesWithIntrinsicBounds(
									getResources()
											.getDrawable(
													R.drawable.alchetron_public_world_icon),
									null, null, null);
				} else {
					if (visibility.equalsIgnoreCase("Self")) {
						this.visibility = "SELF";
						contactsView.setText("");
						this.visibilityLabel
								.setCompoundDrawablesWithIntrinsicBounds(
										getResources()
												.getDrawable(
														R.drawable.alchetron_self_private_icon),
										null, null, null);
					} else {
						if (visibility.equalsIgnoreCase("friends")
								|| visibility.equalsIgnoreCase("network")) {
							this.visibility = "Network";
							contactsView.setText("");
							this.visibilityLabel
									.setCompoundDrawablesWithIntrinsicBounds(
											getResources()
													.getDrawable(
															R.drawable.alchetron_network_private_icon),
											null, null, null);

						} else if (visibility.equalsIgnoreCase("Custom")) {
							this.visibility = "CUSTOM";
							this.visibilityLabel
									.setCompoundDrawablesWithIntrinsicBounds(
											getResources()
													.getDrawable(
															R.drawable.custom_icon),
											null, null, null);
							contactsView.setVisibility(View.VISIBLE);

							String mainActId = getIntent().getStringExtra(
									"topicId");

							if (getIntent().getStringExtra("operationType")
									.equalsIgnoreCase("create")) {
								friends = CommonDataSearch
										.getAllFriendsCustomPrivacy(null,
												userId, "createTopic");
								setAdapter();
							} else {
								// Fetches the friend list marked with the topic's current viewers,
								// which setAdapter then shows as tokens.
								friends = CommonDataSearch
										.getAllFriendsCustomPrivacy(mainActId,
												userId, "editTopic");
								contactsView.setText("");
								setAdapter();

							}
						}
					}
				}
			}

			// Both buttons are wired after either branch, so they work in both modes.
			saveButton = (Button) findViewById(R.id.save_button);
			cancelButton = (Button) findViewById(R.id.cancel_button);
			saveButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);

		} catch (Throwable t) {
			ACRA.getErrorReporter().handleException(t);
		}
	}

	/**
	 * Both spinner callbacks are empty.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onTokenAdded(Object token) {
		// Appends the token's id, category and unique id together, keeping the three lists
		// parallel for the join at save.
		friendOrGroupIds.add(((FriendDetailsForCustomPrivacy) token)
				.getFriendOrGroupId());
		categories.add(((FriendDetailsForCustomPrivacy) token).getCategory());
		uniqueIds.add(((FriendDetailsForCustomPrivacy) token).getUniqueId());

		printCurrentTokens();
	}

	@Override
	public void onTokenRemoved(Object token) {
		// Looks the token up by unique id so the same position is removed from all three lists.
		// For example, with uniqueIds [a, b, c], removing b drops index 1 from each list. indexOf
		// returns the first match if an id occurs twice.
		String uniqueId = ((FriendDetailsForCustomPrivacy) token).getUniqueId();
		int index = uniqueIds.indexOf(uniqueId);

		friendOrGroupIds.remove(index);
		categories.remove(index);
		uniqueIds.remove(index);

		printCurrentTokens();
	}

	/**
	 * Copies every entry flagged "d.datagrid" into selectedFriends, trims friends, and attaches
	 * the autocomplete adapter and token listener. On a fresh start it then re-adds each flagged
	 * friend as a token, and each token addition goes through onTokenAdded into the id lists.
	 */
	public void setAdapter() {

		for (int index = 0; index < friends.size(); index++) {
			if (friends.get(index).getIdentifyCustomFriends()
					.equals("d.datagrid")) {
				selectedFriends.add(new FriendDetailsForCustomPrivacy(friends
						.get(index).getFriendOrGroupName(), friends.get(index)
						.getFriendOrGroupId(), friends.get(index).getCategory(),
						friends.get(index).getUniqueId(), friends.get(index)
								.getIdentifyCustomFriends(), "", "msgIds"));
			}
		}

		for (int index = 0; index < selectedFriends.size(); index++) {
			// Drops the first selectedFriends.size() entries of friends from the head. For
			// example, two flagged entries remove friends[0] and friends[1], whatever those hold.
			friends.remove(0);
		}

		friendsAdapter = CommonDataSearch.setAdapterForCustomPrivacy(context,
				friends);

		contactsView.setAdapter(friendsAdapter);
		contactsView.clearListSelection();
		// Suggestions appear after a single typed character.
		contactsView.setThreshold(1);
		// Set before the addObject calls below, so each token they add is recorded by
		// onTokenAdded.
		contactsView.setTokenListener(this);

		// Tokens are only added here on a fresh start; when savedState is non-null none are added.
		if (savedState == null) {
			for (int i = 0; i < selectedFriends.size(); i++) {
				String uniqueId = selectedFriends.get(i).getUniqueId();
				for (int j = 0; j < friends.size(); j++) {
					String uniqueId1 = friends.get(j).getUniqueId();
					// Unique ids are compared case-insensitively, and every matching entry of
					// friends is added as its own token.
					if (uniqueId1.equalsIgnoreCase(uniqueId)) {
						contactsView.addObject(friends.get(j));
					}
				}
			}
		}
	}

}
