package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.MyShareMessagesBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MyShareMessagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EndlessListView.EndlessListener{
	EndlessListView listView;
	private ListView rightSideListView;
	private TextView rightSideTitleText;
	ArrayList<MyShareMessagesValuesModel> rightSideMessages;
	private RightSideEndlessAdapter rightSideAdapter;
	EndlessAdapter adapter = null;
	ArrayList<MyShareMessagesValuesModel> messages, shareMessages, loadedMessages;
	static int activityResultRequestCode = 1;
	EditText searchEditText;
	ArrayList<String[]> rawRecords;
	Map<Pattern, Integer> smileyPatterns;
	String searchQuery = "";
	ProgressBar progressBar; 
	TextView noMessagesText;
	int lastLoadedCount = 0, pageOffset = 0, previousLoadedCount = 0, selectedPosition = 0;
	String userId, separator = " ";
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	AlertDialog alertDialog;
	boolean dataLoaded = true;
	private static boolean slidingMenuEnabled = false;
	private SharedPreferences preferences;
	Context context;
	
	//Variables for no internet screen
	boolean isRefreshing = false;
	SwipeRefreshLayout swipeRefreshLayout;
	LinearLayout noInternetLayout;
	
	TextView retryText;
	
	/**
	 * MyShareMessagesBackgroundAsyncTask
	 */
	MyShareMessagesBackgroundAsyncTask backgroundTask;
	/**
	 * MyShareMessagesLoadNewRecordsAsyncTask
	 */
	private MyShareMessagesLoadNewRecordsAsyncTask loadNewRecordsTask;
	/**
	 * MyShareMessagesSearchBackGroundAsyncTask
	 */
	private MyShareMessagesSearchBackGroundAsyncTask searchTask;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.no_internet_layout:
			if (!CommonDataSearch.isInternetAvailable(context)) {

				retryText.setText("No Internet Tap to Retry ");
				noInternetLayout.setVisibility(View.VISIBLE);
				EndlessListView.isLoading = true;

			} else {

				noInternetLayout.setVisibility(View.GONE);

				// The same branching as a swipe refresh. The first page is reloaded from offset 0
				// unless a search is active.
				if (searchQuery.length() == 0) {
					EndlessListView.isLoading = false;
					pageOffset = 0;
					isRefreshing = true;
					backgroundTask = new MyShareMessagesBackgroundAsyncTask(
							MyShareMessagesActivity.this);
					backgroundTask.execute("");

				} else {
					getSearchResults();
				}
			}

		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchvartaactivity);
		
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// A stored user id of "0", which is also the default when none is saved, means nobody is
		// logged in.
		if (preferences.getString("userid","0").equalsIgnoreCase("0")) {
			redirectToWelcomePage();
			finish();

		} else {
			options = CommonDataSearch.setDefaultImageOptions();
			smileyPatterns = CommonDataSearch.getSmileyPattern();

			String screenSize = preferences.getString("screenSize", "0");
			slidingMenuEnabled = setSlidingMenu(screenSize, "loggedInUser");

			// Resets the stored version values to "0" until a first page supplies real ones.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("versionnameforalchetron", "0");
			editor.putString("forceupdatenameforalchetron", "0");
			editor.commit();
			
			userId = preferences.getString("userid", "0");

			listView = (EndlessListView) findViewById(R.id.activity_list);
			listView.setLoadingView(R.layout.view_footer);
			listView.addHeader(R.layout.footer_dummy);

			noMessagesText = (TextView) findViewById(R.id.no_messages_text);
			progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);

			shareMessages = new ArrayList<MyShareMessagesValuesModel>();

			removeStatusBarNotification(context, USER_VOLT_NOTIFICATION_ID);

			// When opened from a notification, the server's last-activity record is updated and
			// the badge count is cleared. A failure is reported but does not stop the screen from
			// loading.
			if (getIntent().getStringExtra("fromVoltNotification") != null) {
				try {
					RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MessagesRest/updateLastActivity/?userId="
							+ preferences.getString("userid", "0")
							+ "&ratedDataId="
							+ getIntent().getStringExtra("ratedDataId"));

					editor.putString("totalNotificationsCount", "0");
					editor.commit();
					setCountBadgeOnMenuIcons();

				} catch (Exception e) {
					e.printStackTrace();

					ACRA.getErrorReporter().handleException(e);
				}
			}

			if (slidingMenuEnabled) {
				rightSideListView = (ListView) findViewById(R.id.rightSide_listview);
				rightSideTitleText = (TextView) findViewById(R.id.right_side_title_text);

				rightSideTitleText.setVisibility(View.VISIBLE);
				rightSideListView.setVisibility(View.VISIBLE);

				CommonDataSearch.setListViewHeightBasedOnChildren(listView);

				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View rightSideHeaderView = mInflater.inflate(
						R.layout.footer_dummy, null);
				rightSideListView.addHeaderView(rightSideHeaderView);
			}

			// no internet screen display
			noInternetLayout = (LinearLayout) findViewById(R.id.no_internet_layout);
			retryText = (TextView) findViewById(R.id.no_internet_text);
			noInternetLayout.setOnClickListener(this);

			// Swipe refresh layout
			swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
			swipeRefreshLayout.setColorScheme(R.color.colorScheme1,
					R.color.colorScheme2, R.color.colorScheme3,
					R.color.colorScheme4);
			swipeRefreshLayout.setOnRefreshListener(this);

			try {
				// isLoading is static and shared by every EndlessListView. While it is true,
				// further pages are not requested.
				EndlessListView.isLoading = true;

				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder()
						.addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();

				MyShareMessagesBean messagesBean = gson.fromJson(
						CommonDataSearch.readFromFile(context,
								"MyShareMessages.dat"),
						MyShareMessagesBean.class);

				// A null bean means there is no cache, so the list is fetched from the network
				// instead of being shown from disk.
				if (messagesBean == null) {
					dataLoaded = false;
				}

				if (dataLoaded) {
					messages = getValuesModelArrayList(
							messagesBean.getShareMessageData(), 0);
					adapter = new EndlessAdapter(MyShareMessagesActivity.this,
							context, messages,
							R.layout.searchsahayogactivity_item, " ");

					setListview();

					// Cached messages are already shown. Offline, endless loading stays blocked;
					// online, newer records are fetched.
					if (!CommonDataSearch.isInternetAvailable(context)) {
						EndlessListView.isLoading = true;
					} else {
						loadNewRecordsTask = new MyShareMessagesLoadNewRecordsAsyncTask(
								MyShareMessagesActivity.this);
						loadNewRecordsTask.execute("");
					}

				} else {
					EndlessListView.isLoading = false;
					if (!CommonDataSearch.isInternetAvailable(context)) {
						noInternetScreenDisplay(swipeRefreshLayout,
								retryText, noInternetLayout);
					} else {
						backgroundTask = new MyShareMessagesBackgroundAsyncTask(
								MyShareMessagesActivity.this);
						backgroundTask.execute("0", "0");
					}
				}

			} catch (Throwable e) {
			}

			searchEditText = (EditText) findViewById(R.id.search_edit_text);
			searchEditText
					.setOnFocusChangeListener(new MyShareMessagesSearchFocusListener(
							MyShareMessagesActivity.this));
		}
	}

	public void getSearchResults() {
		try {
			noMessagesText.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
			((ProgressBar) findViewById(R.id.searchProgressBar))
					.setVisibility(View.VISIBLE);
			searchTask = new MyShareMessagesSearchBackGroundAsyncTask(
					MyShareMessagesActivity.this);
			searchTask.execute("");

		} catch (Exception e) {
			e.printStackTrace();

			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onRefresh() {
		// Saves the scroll position before the reload so the task can restore it. For example,
		// first visible item 5 with a child top of 12 and padding 8 gives index 5 and top 4.
		int index = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

		if (!CommonDataSearch.isInternetAvailable(context)) {

			noInternetScreenDisplay(swipeRefreshLayout, retryText,
					noInternetLayout);

		} else {
			noInternetLayout.setVisibility(View.GONE);

			// An active search query is re-run instead of reloading the plain list.
			if (searchQuery.length() == 0) {
				pageOffset = 0;
				isRefreshing = true;
				backgroundTask = new MyShareMessagesBackgroundAsyncTask(
						MyShareMessagesActivity.this);
				backgroundTask.execute(top + "", index + "");

			} else {
				getSearchResults();
			}
		}
	}

	public void setListview() {

		// Fewer than 10 messages means there is no further page, so the footer spinner is not
		// needed.
		if (messages.size() < 10) {
			progressBar.setVisibility(View.GONE);
		}

		if (messages.size() == 0) {
			noMessagesText.setVisibility(View.VISIBLE);
			noMessagesText.setText("No messages shared.");
		}

		if (slidingMenuEnabled) {
			rightSideAdapter = new RightSideEndlessAdapter(this,
					context, rightSideMessages,
					android.R.layout.simple_list_item_1, "rightSideData");
			
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new MyShareMessagesProfileClickListener(MyShareMessagesActivity.this));
		}
		
		listView.setAdapter(adapter);
		listView.setListener(MyShareMessagesActivity.this);
		listView.setClickable(true);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.setOnItemClickListener(new MyShareMessagesImageClickListener(MyShareMessagesActivity.this));
	}

	/**
	 * Missing names fall back to "0", so a user with no stored names yields "0 0".
	 */
	public String getUserName() {
		String userName = preferences.getString("firstname", "0") + " "
				+ preferences.getString("lastname", "0");
		return userName;
	}

	@Override
	public void onStop() {
		super.onStop();

		try {
			// cancel(true) interrupts the tasks when the activity stops. Their onCancelled runs
			// instead of onPostExecute, so stopped views are not updated.
			if (backgroundTask != null) {
				backgroundTask.cancel(true);// cancelling the task, which calls
											// its onCancelled method
			}

			if (loadNewRecordsTask != null) {
				loadNewRecordsTask.cancel(true);
			}

			if (searchTask != null) {
				searchTask.cancel(true);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	public ArrayList<MyShareMessagesValuesModel> getValuesModelArrayList(
			ArrayList<String[]> sharevarta, int offset) {

		ArrayList<MyShareMessagesValuesModel> shareVartaValuesArem = new ArrayList<MyShareMessagesValuesModel>();

		try {
			// The first page carries a header record: index 0 holds the version name and index 1
			// the force-update name. It is removed so that only message records reach the loop
			// below.
			if (offset == 0) {
				String[] record = sharevarta.get(0);
				String versionName = record[0];
				String forceUpdateName = record[1];

				String oldVersionName = preferences.getString(versionName, "0");

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateName);
				editor.commit();

				sharevarta.remove(0);

				if (slidingMenuEnabled) {
					rightSideMessages = new ArrayList<MyShareMessagesActivity.MyShareMessagesValuesModel>();

					// With the sliding menu, the three records after the header feed the
					// right-side list. A first page with fewer than three such records throws, and
					// the outer catch then returns an empty list.
					for (int i = 0; i < 3; i++) {
						String[] rightSideRecord = sharevarta.get(i);
						rightSideMessages
								.add(new MyShareMessagesValuesModel(
										this,rightSideRecord[1],
										rightSideRecord[2],
										"displayableVoltsOrDate", "visibility",
										"displayableCommentCount", "", "",
										rightSideRecord[0],
										"", "", rightSideRecord[3], "", "",
										"linksFromShareMessage"));
					}

					// Removes the three right-side records. Index 0 is used each time because
					// every removal shifts the rest down.
					for (int i = 0; i < 3; i++) {
						sharevarta.remove(0);
					}
				}

				// The first page starts the accumulated list afresh. Later pages append to it, so
				// positions in shareMessages match list positions across all loaded pages.
				shareMessages.clear();

				// A version name that is not an integer makes parseInt throw here. The outer catch
				// then returns the list empty, because the loop has not run yet.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(versionName), forceUpdateName,
						oldVersionName);
			}

			for (String[] record : sharevarta) {

				String fileurl = "";
				String message = record[0];

				Document document = Jsoup.parse(message);
				if (document.select("iframe,img").first() != null) {
					// Get the element
					Element element = document.select("iframe,img").first();
					if (element.tagName().equals("iframe")) {
						if (element.attr("src").length() != 0) {
							String src = element.attr("src");

							if (src.contains("youtube")) {
								String videoId = CommonDataSearch
										.getVideoId(message);
								fileurl = "https://img.youtube.com/vi/"
										+ videoId + "/hqdefault.jpg";
							} else {
								message = message + "<a href=\"" + src + "\">"
										+ src + "</a>";
								fileurl = "link";
							}
						} else {
							fileurl = "link";
						}
					} else {
						fileurl = element.attr("src");
					}
				}

				// Strips embeds and layout tags from the message HTML. The iframe removal comes
				// before the others so that a whole iframe element goes with a single match.
				try {
					message = message.replaceAll("<iframe.*?\\/iframe>", "");
					message = message.replaceAll("<br.*?>", " ");
					message = message.replaceAll("<img.*?\\>", "");
					message = message.replaceAll("<\\/br.*?>", " ");
					message = message.replaceAll("<div.*?>", "");
					message = message.replaceAll("<\\/div.*?>", "");
					message = message.replaceAll("<p.*?>", "");
					message = message.replaceAll("<\\/p.*?>", "");
					// Runs last so the empty div it inserts after each closing bold tag survives
					// the div-stripping above. It also has to follow the closing-br replacement,
					// since its pattern would otherwise turn a closing br into a closing bold tag.
					message = message.replaceAll("<\\/b.*?>", "</b><div></div>");

					shareVartaValuesArem.add(new MyShareMessagesValuesModel(this,
							message, record[1], record[2], record[3],
							record[4], "mysharemessagesfileTypeId",
							"mysharemessagesfileurl", "mysharemessagesfileUrlBig",
							"mysharemessagestopics", "mysharemessagesvolts",
							"mysharemessagesphotoTitle", "mysharemessagessearchUserid",
							"mysharemessagessearchfileId", fileurl));

					// The same entry also goes into shareMessages, which onActivityResult and
					// goToImagePagerActivity index by list position.
					shareMessages
							.add(new MyShareMessagesValuesModel(this,
									message, record[1],
									record[2], record[3], record[4],
									"mysharemessagesfileTypeId",
									"mysharemessagesfileurl",
									"mysharemessagesfileUrlBig",
									"mysharemessagestopics",
									"mysharemessagesvolts",
									"mysharemessagesphotoTitle",
									"mysharemessagessearchUserid",
									"mysharemessagessearchfileId", fileurl));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Page size of this batch. loadData compares it against the page size of 10 to decide
			// whether more pages exist.
			lastLoadedCount = shareVartaValuesArem.size();
			return shareVartaValuesArem;

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return shareVartaValuesArem;
	}

	@Override
	public void loadData() {
		// The offset moves forward by one page before the request. For example, the first scroll
		// to the end asks for records from offset 10, and the next asks from 20.
		pageOffset = pageOffset + 10;

		String versionName = preferences.getString(
				"versionnameforalchetron", "0");
		String forceUpdateName = preferences.getString(
				"forceupdatenameforalchetron", "0");

		// Reads the values stored from the first page's header. onCreate resets them to "0" so
		// they parse before any page has loaded.
		CommonDataSearch.forceUpdate(context,
				Integer.parseInt(versionName), forceUpdateName);

		// Asks for the next page only if the last or the previous batch was a full 10 records. A
		// short batch means the end was reached, so the footer spinner is hidden.
		if (lastLoadedCount == 10 || previousLoadedCount == 10) {
			MyShareMessagesLoadTask loadTask = new MyShareMessagesLoadTask(
					MyShareMessagesActivity.this);
			loadTask.execute();

		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	public ArrayList<MyShareMessagesValuesModel> loadMyShareMessagesData(int offset) {
		ArrayList<String[]> sharevarta = new ArrayList<String[]>();
		ArrayList<MyShareMessagesValuesModel> messages = new ArrayList<MyShareMessagesValuesModel>();

		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();

			String response;
			MyShareMessagesBean sharevartaBean = null;

			if (offset == 0) {
				if (slidingMenuEnabled) {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyShareMessagesRest/getRightSideRandomFriends?userid="+ userId + "&limit="+ offset + "&gender="+ preferences.getString("gender", "0"));

					sharevartaBean = gson.fromJson(response,MyShareMessagesBean.class);

					sharevarta = sharevartaBean.getShareMessageData();

				} else {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyShareMessagesRest/loadMyShareMessages/?userId="
							+ userId + "&limit=" + offset);

					sharevartaBean = gson.fromJson(response,
							MyShareMessagesBean.class);

					sharevarta = sharevartaBean.getShareMessageData();
				}

				// Only the first page is cached. onCreate reads this file at startup to show the
				// list before the network answers.
				CommonDataSearch.writeToFile(context, response,
						"MyShareMessages.dat");
				
			} else {
				response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyShareMessagesRest/loadMyShareMessages/?userId="
						+ userId + "&limit=" + offset);

				sharevartaBean = gson.fromJson(response,
						MyShareMessagesBean.class);

				sharevarta = sharevartaBean.getShareMessageData();
			}

			messages = getValuesModelArrayList(sharevarta, offset);
			return messages;

		} catch (Exception e) {
			// Any failure returns the empty list. The no-internet screen is posted to the UI
			// thread only when the device is offline.
			if (!CommonDataSearch.isInternetAvailable(context)) {
				runOnUiThread(new MyShareMessagesNoInternetRunnable(MyShareMessagesActivity.this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		return messages;
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (requestCode == activityResultRequestCode) {
			if (resultCode == RESULT_OK) {
				String updatedMsg = data.getStringExtra("updatedMsg");
				String newVisibility = data.getStringExtra("newVisibility");

				int index = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

				// Replaces the edited entry with a copy that carries the new message text and
				// visibility. Every other field is kept from the old entry.
				shareMessages.set(selectedPosition,new MyShareMessagesValuesModel(this, updatedMsg,shareMessages.get(selectedPosition).getTopicIdShareMessageId(),
								shareMessages.get(selectedPosition).getDisplayableVoltsOrDate(),
								newVisibility,
								shareMessages.get(selectedPosition).getDisplayableCommentCount(),
								shareMessages.get(selectedPosition).getFileTypeId(),
								shareMessages.get(selectedPosition).getFileurl(),
								shareMessages.get(selectedPosition).getFileUrlBig(),
								shareMessages.get(selectedPosition).getTopics(),
								shareMessages.get(selectedPosition).getVolts(),
								shareMessages.get(selectedPosition).getPhotoTitle(),
								shareMessages.get(selectedPosition).getSearchUserid(),
								shareMessages.get(selectedPosition).getSearchfileId(),
								shareMessages.get(selectedPosition).getLinksFromShareMessage()));

				adapter = new EndlessAdapter(this, getApplicationContext(),
						shareMessages, 2130903141, "");

				listView.setAdapter(adapter);
				listView.setListener(this);
				// Restores the scroll position taken before the adapter was replaced.
				listView.setSelectionFromTop(index, top);
			}
		}
	}

	public void goToImagePagerActivity(final int position) {
		EndlessListView.isLoading = false;

		try {
			String fileTypeId = shareMessages.get(position).getFileTypeId();

			// The action depends on the entry's fields: fileTypeId "10" opens the image pager, and
			// "filetypeid" opens the topic. Otherwise, topics "users" opens a profile and
			// "topicsfiles" opens the file URL.
			if (fileTypeId.equals("10")) {
				String fileUrlBig = shareMessages.get(position).getFileUrlBig();
				String fileurl = shareMessages.get(position).getFileurl();

				Intent intent = new Intent(
						MyShareMessagesActivity.this,
						ImagePagerActivity.class);

				intent.putExtra("bigimageurl", fileUrlBig);
				intent.putExtra("mediumimageurl", fileurl);
				intent.putExtra("imageposition", position);

				startActivity(intent);

			} else if (fileTypeId.equals("filetypeid")) {
				String topicId = shareMessages.get(position).getTopicIdShareMessageId();
				String topicName = shareMessages.get(position).getTopicNameOrShareMessage();
				String displayableVolts = shareMessages.get(position).getDisplayableVoltsOrDate();
				String displayableTopicCommentCount = shareMessages.get(position).getDisplayableCommentCount();
				String topicUserId = shareMessages.get(position).getSearchUserid();
				String visibility = shareMessages.get(position).getVisibility();

				// The topic screen opens only when isTopicFileExists returns true for this topic's
				// file.
				if (isTopicFileExists("userTopics" + topicId + ".dat",context, swipeRefreshLayout, retryText,noInternetLayout)) {
					Intent intent = new Intent(MyShareMessagesActivity.this,
							TopicFilesActivity.class);

					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("visibility", visibility);

					if (shareMessages.get(position).getSearchUserid().equalsIgnoreCase(userId)) {
						intent.putExtra("flag", "loggedInUser");
					} else {
						intent.putExtra("flag", "otherUser");
					}

					intent.putExtra("topicUserId", topicUserId);
					intent.putExtra("displayableTopicCommentCount",displayableTopicCommentCount);

					startActivity(intent);
				}

			} else if (shareMessages.get(position).getTopics().equalsIgnoreCase("users")) {
				// For "users" entries, the visibility field carries the user id.
				String userId = shareMessages.get(position).getVisibility();

				// The logged-in user's own id opens their own profile instead of the other-user
				// profile.
				if (!userId.equalsIgnoreCase(this.userId)) {
					goToOtherUserProfile(userId, context, swipeRefreshLayout,retryText, noInternetLayout);

				} else {
					startActivity(new Intent(context,UserProfileActivity.class));
				}

			} else if (shareMessages.get(position).getTopics().equals("topicsfiles")) {

				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareMessages.get(position).getFileurl())));
	
				} catch (Exception e) {

					if (!CommonDataSearch.isInternetAvailable(context)) {
						runOnUiThread(new MyShareMessagesFileNoInternetRunnable(MyShareMessagesActivity.this));
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
					
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// isLoading is static, so it is reset here to keep the flag from carrying over to the next
		// EndlessListView screen.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}
}
