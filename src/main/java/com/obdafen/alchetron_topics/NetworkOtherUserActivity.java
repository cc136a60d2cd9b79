package com.obdafen.alchetron_topics;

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
import com.obdafen.android.bean.MyNetworkBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;
import android.annotation.SuppressLint;
import android.text.Html;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import android.os.AsyncTask;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * Listens for swipe refresh (onRefresh), taps on the retry view (onClick) and end-of-list events
 * (loadData) on its own views; the nested tasks and adapters read and write its package-private
 * fields directly.
 */
public class NetworkOtherUserActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		EndlessListener {

	/**
	 * Rows of the page most recently loaded by a background task, assigned off the UI thread;
	 * setListview reads its size, and onCreate's cached path wraps it in the adapter.
	 */
	ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> friendUsers;
	/**
	 * Raw rows of the last topic search, each with at least 13 string fields.
	 */
	ArrayList<String[]> rawRows;
	/**
	 * Up to three users taken from the front of the first page when the sliding menu is shown; the
	 * right-side adapter wraps this list.
	 */
	ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> rightSideUsers;
	private ListView rightSideListView;
	/**
	 * Every row loaded since the last first page or search, in list order; goToImagePagerActivity
	 * and the adapter's rating handlers read it at the tapped row's index, so its order must match
	 * the rows on screen.
	 */
	ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> allUserItems;
	private TextView rightSideHeader;
	/**
	 * The activity itself, set in onCreate and used as the context for helpers, tasks and toasts.
	 */
	Context context;
	LinearLayout retryLayout;
	TextView emptyMessageView, retryText;
	/**
	 * Replaced by a new adapter on each load, refresh and search instead of being updated in
	 * place.
	 */
	NetworkOtherUserActivity.EndlessAdapter endlessAdapter = null;

	/**
	 * Signed-in user's id from the "userid" preference, "0" when absent; compared with friend and
	 * owner ids to tell the user's own entries apart.
	 */
	String loggedInUserId;
	/**
	 * The shown user's encrypted id; part of every REST URL built here and of the cache file name.
	 */
	private String encryptedUserId;
	/**
	 * Current search query; empty means the network list is shown, and onClick and onRefresh
	 * branch on its length.
	 */
	String searchText = "";
	EndlessListView endlessListView;
	SwipeRefreshLayout swipeRefreshLayout;
	NetworkOtherUserActivity.NetworkOtherUserBackgroundAsyncTask backgroundTask;

	private NetworkOtherUserActivity.RightSideEndlessAdapter rightSideAdapter = null;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	/**
	 * lastBatchSize is the row count of the last parsed page, pageOffset the row offset of the
	 * next request in steps of 10, and lastRightSideBatchSize the row count of the last search;
	 * loadData fetches only when either count is exactly 10.
	 */
	int lastBatchSize = 0, pageOffset = 0, lastRightSideBatchSize = 0;
	/**
	 * Starts as a single space and is passed as the adapter mode for network rows; after a search
	 * it holds the query last shown, which the search task compares against.
	 */
	String spacer = " ";
	ProgressBar loadingProgressBar;
	EditText searchEditText;
	SharedPreferences preferences;
	private NetworkOtherUserActivity.NetworkOtherUserLoadNewRecordsAsyncTask loadNewRecordsTask;
	/**
	 * cacheValid drops to false when the cached file yields no bean; reloadFromStart marks a
	 * refresh, retry or return from search, which makes the background task skip its centre
	 * progress bar and stop the swipe indicator when done.
	 */
	boolean cacheValid = true, reloadFromStart = false;
	private NetworkOtherUserActivity.NetworkOtherUserSearchBackGroundAsyncTask searchTask;
	/**
	 * Search result models; the search-mode adapter wraps this list.
	 */
	ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> cachedUsers;
	/**
	 * Static, so it outlives this instance; set in onCreate from the screen size and read when
	 * parsing the first page, which carries three right-side rows only when it is true.
	 */
	private static boolean hasSlidingMenu = false;

	/**
	 * Builds the views, then takes either the cached or the network path; the search field's focus
	 * listener is attached last, after either path has started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.network_other_user_activity);

		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Writes "Network" into a static field of UserPhotoOtherUserActivity, where other screens
		// can read it.
		UserPhotoOtherUserActivity.flagForRecreate = "Network";

		imageOptions = CommonDataSearch.setProfileImageOptions();
		
		String screenSize = preferences.getString("screenSize", "0");
		
		hasSlidingMenu = setSlidingMenu(preferences.getString("screenSize", "0"), "otherUser");
		
		// Both version values are reset to "0" until a first page is parsed, because loadData
		// passes the stored version to Integer.parseInt and "0" keeps that from failing before
		// then.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();

		imageOptions.getDecodingOptions();

		// Created here so getValuesModelArrayList can clear and append to them on the first load.
		allUserItems = new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();
		rightSideUsers = new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();

		loggedInUserId = preferences.getString("userid", "0");
		encryptedUserId = preferences.getString("OtherUserEncryptedUserId", "0");

		endlessListView = (EndlessListView) findViewById(R.id.networkotheruserlistView);

		// The header added here sits at list position 0, so the adapter's onClick subtracts 1 from
		// list positions to reach item indexes.
		endlessListView.setLoadingView(R.layout.loading_layout);
		endlessListView.addHeader(R.layout.search_top_view);

		emptyMessageView = (TextView) findViewById(R.id.networkotheruseremptycard);
		loadingProgressBar = (ProgressBar) findViewById(R.id.networkotheruserloadProgressBar);

		setCountBadgeOnMenuIcons();
		
		// Only with a sliding menu is the right-side list shown; its header inflates the same
		// search_top_view layout as the main list's header, so both lists get the same header.
		if (hasSlidingMenu) {
			rightSideListView = (ListView) findViewById(R.id.networkotheruserleftSideListView);
			rightSideHeader = (TextView) findViewById(R.id.networkotheruserLeftSideHeaderText);
			rightSideHeader.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dummyView = inflater.inflate(R.layout.search_top_view, null);
			
			rightSideListView.addHeaderView(dummyView);
		}
		
		retryLayout = (LinearLayout) findViewById(R.id.networkotheruserretryView);
		retryText = (TextView) findViewById(R.id.networkotheruserRetryText);
		// Tapping the retry view runs onClick, which reloads the first page or repeats the search.
		retryLayout.setOnClickListener(this);
		
		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.networkotheruserswipe_container);
		
		swipeRefreshLayout.setColorScheme(
				R.color.swipe_color_1, R.color.swipe_color_2,
				R.color.swipe_color_3, R.color.swipe_color_4);
		swipeRefreshLayout.setOnRefreshListener(NetworkOtherUserActivity.this);
		

		try {
			// The static flag is set while the first page is prepared; the cached path leaves it
			// set until the refresh task ends (for good when offline), and the network path clears
			// it at once.
			EndlessListView.isLoading = true;
			// Exclude is applied to both reading and writing; the same Gson setup is built again
			// in loadNetworkOtherUser and in the add-friend task.
			Exclude excludeFieldsWithoutExposeAnnotation = new Exclude();

			Gson networkOtherUsergson = new GsonBuilder()
					.addDeserializationExclusionStrategy(excludeFieldsWithoutExposeAnnotation)
					.addSerializationExclusionStrategy(
							excludeFieldsWithoutExposeAnnotation).create();

			// Same lower-cased name that loadNetworkOtherUser writes, so there is one cache file
			// per shown user.
			String strfriends = CommonDataSearch.readFromFile(context,
					("NetworkOtherUser" + encryptedUserId + ".dat")
							.toLowerCase());
			
			MyNetworkBean myNetworkOtherUserBean = networkOtherUsergson.fromJson(
					strfriends, MyNetworkBean.class);
			

			// No bean means no usable cache, and the page is fetched instead.
			if (myNetworkOtherUserBean == null) {
				cacheValid = false;
			}

			if (cacheValid) {

				// Offset 0 makes the cached page go through the same first-page handling as a
				// fresh one: version row removed, right-side rows peeled off, allUserItems
				// refilled.
				friendUsers = getValuesModelArrayList(
						myNetworkOtherUserBean.getFriends(), 0);
				
				endlessAdapter = new NetworkOtherUserActivity.EndlessAdapter(this, context, friendUsers,
						R.layout.network_other_user_item, spacer);

				setListview();
				
				// Offline, the cached rows stay as they are and no refresh is started.
				if (!CommonDataSearch.isInternetAvailable(context)) {
					EndlessListView.isLoading = true;
				} else {
					loadNewRecordsTask = new NetworkOtherUserActivity.NetworkOtherUserLoadNewRecordsAsyncTask(this);
					loadNewRecordsTask.execute("");
				}

			} else {
				EndlessListView.isLoading = false;
				// With neither cache nor connection, only the no-internet screen with its retry
				// view is shown.
				if (!CommonDataSearch.isInternetAvailable(context)) {
					noInternetScreenDisplay(swipeRefreshLayout, retryText,
							retryLayout);
					
				} else {
					// pageOffset is still 0 here, so this fetches the first page.
					backgroundTask = new NetworkOtherUserActivity.NetworkOtherUserBackgroundAsyncTask(this);
					backgroundTask.execute("0", "0");
				}
			}
			
		} catch (Throwable e) {
			// Any failure on either path is only printed; the views set up so far remain as they
			// are.
			e.printStackTrace();
		}

		searchEditText = (EditText) findViewById(R.id.networkotheruserSearchText);
		
		searchEditText
				.setOnFocusChangeListener(new NetworkOtherUserSearchFocusListener(this));
		
		
	}


	/**
	 * Starts a search for searchText over the list; the task itself skips a query equal to the one
	 * last shown. Exceptions are printed and sent to ACRA.
	 */
	public void getSearchResults() {
		try {
			EndlessListView.isLoading = false;
			emptyMessageView.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
			ProgressBar pb = (ProgressBar) this
					.findViewById(R.id.networkotheruserSearchProgressBar);
			pb.setVisibility(View.VISIBLE);
			searchTask = new NetworkOtherUserActivity.NetworkOtherUserSearchBackGroundAsyncTask(this);
			searchTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Joins the stored first and last name with one space; missing values give "0 0".
	 */
	public String getUserName() {	
		
		String firstname = preferences.getString("firstname", "0");
		String lastname = preferences.getString("lastname", "0");

		String userNameText = firstname + " " + lastname;

		return userNameText;
	}

	
	/**
	 * Turns server rows into list models and returns this page's rows. Friend rows are [picture
	 * URL, full name, email, friend id, created date], stored in the first five slots with fixed
	 * text in the rest, so topics "networkotherusertopics" selects the friend row type. At offset
	 * 0 the rows list is changed in place: its first row [version, force-update] is consumed, and
	 * with a sliding menu the next three become rightSideUsers. Example: a tablet first page of 14
	 * rows leaves 10 friends, so lastBatchSize is 10 and loadData will ask for more. Any exception
	 * is reported to ACRA and returns the rows built so far, with lastBatchSize unchanged.
	 */
	public ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> getValuesModelArrayList(
			ArrayList<String[]> rows, int offset) {

		ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> users = new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();
		// Only the first page replaces this field: later pages carry no right-side rows, and a tap on
		// the right-side list still reads the users it shows.
		if (offset == 0) rightSideUsers = new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();
		
		try {

			if (offset == 0) {

				// The first row holds the version name and the force-update value
				String[] rowData = rows.get(0);
				String versionName = rowData[0];
				String forceUpdateName = rowData[1];
				// The installed version is read under a key equal to the server's version name,
				// defaulting to "0", and later passed to checkUpdate.
				String presentVersionName = preferences.getString(versionName, "0");
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron", forceUpdateName);
				editor.commit();
				// Removing from rows changes the caller's list, for instance the friend list
				// inside the parsed bean.
				rows.remove(0);
				
				// With the sliding menu, the next three rows fill the right-side list
				if (hasSlidingMenu) {
					// Index 1 fills both name slots, indexes 2 and 3 the next two, and index 0
					// goes to fileurl, which RightSideEndlessAdapter shows as the picture while it
					// shows index 1 as the name.
					rightSideUsers = new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();
					for (int j = 0; j < 3; j++) {
						String[] rowDatas = rows.get(j);

						rightSideUsers.add(new NetworkOtherUserActivity.NetworkOtherUserValuesModel(
								NetworkOtherUserActivity.this,
								rowDatas[1],
								rowDatas[1],
								rowDatas[2],
								rowDatas[3],
								"",
								"",
								rowDatas[0],
								"",
								"",
								"",
								"",
								"",
								""));

					}
					// Removed only after all three are read, so the reads above still saw them at
					// indexes 0 to 2; fewer than three rows throws into the catch.
					for (int j = 0; j < 3; j++) {
						rows.remove(0);

					}
				}
				
				// Cleared on every first page so allUserItems indexes restart at 0 with the list;
				// later pages append.
				allUserItems.clear();
				// A version name that isn't a whole number throws here, after rows were already
				// trimmed, and the catch then returns an empty page.
				CommonDataSearch.checkUpdate(context, Integer.parseInt(versionName), forceUpdateName, presentVersionName);

			}

			// Each row yields two separate model objects, one returned and one appended to
			// allUserItems, so a replacement in one list has to be made in the other as well.
			for (String[] row : rows) {

				users.add(new NetworkOtherUserActivity.NetworkOtherUserValuesModel(NetworkOtherUserActivity.this,
						row[0], row[1], row[2], row[3], row[4],
						"networkotheruserfiletypeid","networkotheruserfileurl",
						"networkotheruserfileurlbig", "networkotherusertopics",
						"networkotheruservolts", "networkotheruserphotoTitle",
						"networkotherusersearchUserid",
						"networkotherusersearchfileId"));
				allUserItems.add(new NetworkOtherUserActivity.NetworkOtherUserValuesModel(NetworkOtherUserActivity.this,
						row[0], row[1], row[2], row[3], row[4],
						"networkotheruserfiletypeid","networkotheruserfileurl",
						"networkotheruserfileurlbig", "networkotherusertopics",
						"networkotheruservolts", "networkotheruserphotoTitle",
						"networkotherusersearchUserid",
						"networkotherusersearchfileId"));

			}

			lastBatchSize = users.size();

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return users;
	}

	/**
	 * Opens what the tapped row points to, chosen by the model at position in allUserItems:
	 * filetypeid "10" opens the image pager, "filetypeid" opens a topic's files, topics
	 * "topicsfiles" opens fileurl in another app, "networkotherusertopics" opens the friend's
	 * profile and "users" the user's profile. Network rows carry filetypeid
	 * "networkotheruserfiletypeid", so they reach the fourth test. Any exception, such as a
	 * position past the end of allUserItems, ends the method without a message.
	 */
	public void goToImagePagerActivity(final int position) {

		// Cleared before leaving the screen, since the flag is shared by every list.
		EndlessListView.isLoading = false;
		
		try {
			if (allUserItems.get(position).getFiletypeid().equals("10")) {	
				
				String bigImageurl = allUserItems.get(position).getFileurlbig();
				String mediumImageurl = allUserItems.get(position).getFileurl();
				
				Intent imagePagerIntent = new Intent(
						NetworkOtherUserActivity.this, ImagePagerActivity.class);
				imagePagerIntent.putExtra("bigimageurl", bigImageurl);
				imagePagerIntent.putExtra("mediumimageurl", mediumImageurl);
				imagePagerIntent.putExtra("imageposition", position);

				startActivity(imagePagerIntent);
			} else if (allUserItems.get(position).getFiletypeid()
					.equals("filetypeid")) {
				
				String topicId = allUserItems.get(position).getTopicIdOrFullName();
				String topicName = allUserItems.get(position).getTopicNameOrDataGridPic();
				String displayableVolts = allUserItems.get(position).getDisplayableVoltsOrEmail();
				String displayableTopicCommentCount = allUserItems.get(position).getDisplayableTopicCommentCountOrCreatedDate();
				String userId = allUserItems.get(position).getSearchUserid();
				String visibility = allUserItems.get(position).getVisibilityOrFriendId();			

				// The topic opens only when isTopicFileExists returns true for the file name built
				// from the topic id.
				String fileNotes = "userTopics" + topicId + ".dat";

				boolean isTopicFileCached = isTopicFileExists(fileNotes, context, swipeRefreshLayout, retryText, retryLayout);

				if (isTopicFileCached) {

					Intent topicFilesIntent = new Intent(
							NetworkOtherUserActivity.this,
							TopicFilesActivity.class);	
					topicFilesIntent.putExtra("topicUserId", userId);
					topicFilesIntent.putExtra("topicid", topicId);
					topicFilesIntent.putExtra("position", position);
					topicFilesIntent.putExtra("topicname", topicName);
					topicFilesIntent.putExtra("displayableVolts",
							displayableVolts);
					topicFilesIntent.putExtra("visibility", visibility);
					// Marks the topic as the signed-in user's own when its owner id matches
					// ignoring case.
					if(allUserItems.get(position).getSearchUserid().equalsIgnoreCase(loggedInUserId)){
						topicFilesIntent.putExtra("flag", "loggedInUser");
					}
					else{
						topicFilesIntent.putExtra("flag", "otherUser");
					}
					
					topicFilesIntent.putExtra("displayableTopicCommentCount",
							displayableTopicCommentCount);				
					startActivity(topicFilesIntent);
				}
			} else if (allUserItems.get(position).getTopics().equals("topicsfiles")) {
							
				try {
					// An exception from the view intent shows the no-internet screen when offline
					// and is sent to ACRA otherwise.
					Intent externalActivity = new Intent(Intent.ACTION_VIEW,
							Uri.parse(allUserItems.get(position).getFileurl()));
					startActivity(externalActivity);

				} catch (Exception e) {

					if (!CommonDataSearch.isInternetAvailable(context)) {
						noInternetScreenDisplay(swipeRefreshLayout, retryText,
								retryLayout);
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			} else if (allUserItems.get(position).getTopics()
					.equals("networkotherusertopics")) {

				// For friend rows the friend id sits in the visibility slot; the signed-in user's
				// own entry opens HomepageUpdatesActivity instead of a profile.
				String friendid = allUserItems.get(position).getVisibilityOrFriendId();
				
				if (!friendid.equalsIgnoreCase(loggedInUserId)) {
					
					goToOtherUserProfile(friendid, context, swipeRefreshLayout, retryText,
							retryLayout);
				} else {
					Intent intent = new Intent(NetworkOtherUserActivity.this,
							HomepageUpdatesActivity.class);
					
					startActivity(intent);
				}
			} else if (allUserItems.get(position).getTopics()
					.equalsIgnoreCase("users")) {
								
				// For user rows the user id sits in the first slot; the signed-in user goes to
				// UserProfileActivity.
				String userId = allUserItems.get(position).getTopicNameOrDataGridPic();

				if (!(userId.equalsIgnoreCase(loggedInUserId))) {
										
					goToOtherUserProfile(userId, context, swipeRefreshLayout, retryText,
							retryLayout);

					
				} else {
					
					Intent intent = new Intent(context,
							UserProfileActivity.class);					
					startActivity(intent);
				}
			}
		} catch (Exception objectOutOfBounds) {

		}

	}

	/**
	 * Called through EndlessListener for the next page. pageOffset grows by 10 before the check,
	 * whatever happens next. A full page of 10 in lastBatchSize or lastRightSideBatchSize starts
	 * LoadNetworkOtherUserTask; anything else hides the loading bar. Example: a first page of 10
	 * rows gives pageOffset 10 and a request; a page of 7 gives no request.
	 */
	@Override
	public void loadData() {
		
		pageOffset += 10;																							 
		
		// The two values stored by getValuesModelArrayList, or "0" from onCreate, go to
		// forceUpdate; the stored version must parse as an int.
		String presentVersionName = preferences.getString("versionnameforalchetron", "0");
		String newVersionName = preferences.getString("forceupdatenameforalchetron", "0");
		CommonDataSearch.forceUpdate(context, Integer.parseInt(presentVersionName), newVersionName);

		if (lastBatchSize == 10 || lastRightSideBatchSize == 10) {

			LoadNetworkOtherUserTask loadNetworkOtherUserTask = new LoadNetworkOtherUserTask(NetworkOtherUserActivity.this);
			loadNetworkOtherUserTask
					.execute(new String[] {});

		} else {
			loadingProgressBar.setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches one page for encryptedUserId on the calling thread (the tasks call it from
	 * doInBackground) and returns its models. offset goes into the URL's limit parameter, e.g.
	 * offset 20 gives "&limit=20". On failure it returns an empty list: offline it clears
	 * isLoading and posts the no-internet runnable to the UI thread, online it reports to ACRA.
	 */
	public ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> loadNetworkOtherUser(int offset) {
		
		ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> loadResult = new ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel>();
		
		String response = "";

		try {

			Exclude excludeFieldsWithoutExposeAnnotation = new Exclude();
			Gson networkOtherUsergson = new GsonBuilder()
					.addDeserializationExclusionStrategy(
							excludeFieldsWithoutExposeAnnotation)
					.addSerializationExclusionStrategy(
							excludeFieldsWithoutExposeAnnotation).create();

			ArrayList<String[]> rawUserData = new ArrayList<String[]>();
			if (offset == 0) {

				// The first page for a sliding menu comes from another endpoint that also takes
				// the signed-in user's gender; getValuesModelArrayList expects its rows to carry
				// the three right-side users after the version row.
				if (hasSlidingMenu) {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyNetworkRest/getOtherUserRightSideRandomFriends/?userid="+encryptedUserId+"&limit=" + offset
							+ "&gender=" +preferences.getString("gender", "0"));
					

					MyNetworkBean otherUserAllDataBean = networkOtherUsergson.fromJson(
							response, MyNetworkBean.class);

					rawUserData = otherUserAllDataBean.getFriends();					

				} else {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyNetworkRest/loadFriendsOtherUser/?userid="+encryptedUserId+"&limit=" + offset);
					MyNetworkBean otherUserAllDataBean = networkOtherUsergson.fromJson(
							response, MyNetworkBean.class);
					rawUserData = otherUserAllDataBean.getFriends();
				}				

				// The previous cache file name is passed with the new one to writeOtherUserFile,
				// and the new name is then stored for the next call.
				String cachedOtherUserFileName = preferences.getString(
						"OtherUserNetworkLocalDataFile", "0");

				String generatedFileName = ("NetworkOtherUser" + encryptedUserId + ".dat")
						.toLowerCase();
				
				// Reached only when the response parsed and getFriends did not throw, so a
				// response that cannot be read never replaces the cache.
				CommonDataSearch.writeOtherUserFile(context, response, generatedFileName,
						cachedOtherUserFileName);

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("OtherUserNetworkLocalDataFile",
						generatedFileName);
				editor.commit();

			} else {
				// Later pages always use loadFriendsOtherUser, with or without a sliding menu.
				response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyNetworkRest/loadFriendsOtherUser/?userid="+encryptedUserId+"&limit=" + offset);
				MyNetworkBean otherUserAllDataBean = networkOtherUsergson.fromJson(
						response, MyNetworkBean.class);
				rawUserData = otherUserAllDataBean.getFriends();
			}

			loadResult = getValuesModelArrayList(rawUserData, offset);

		} catch (Exception e) {

			if (!CommonDataSearch.isInternetAvailable(context)) {
				EndlessListView.isLoading = false;
				runOnUiThread(new NetworkOtherUserNoInternetRunnable(NetworkOtherUserActivity.this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		return loadResult;
	}
	
	/**
	 * The flag is static, so it is cleared before leaving rather than left set for the next list.
	 */
	@Override
	public void onBackPressed() {

		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	/**
	 * Retry view: offline it shows the no-internet screen again; online it hides the retry view
	 * and either reloads the first page or repeats the search.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		case R.id.networkotheruserretryView: {
			swipeRefreshLayout.setRefreshing(true);
			
			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(swipeRefreshLayout, retryText,
						retryLayout);
			}					
			else {
				retryLayout.setVisibility(View.GONE);
				
				if(searchText.length() == 0){
					
					EndlessListView.isLoading = false;
					pageOffset = 0;	
					reloadFromStart = true;

					// The scroll position is read as the first visible index and its child's top
					// minus padding, e.g. top 40 and padding 8 give 32; with no child the depth is
					// 0.
					int firstVisibleItem = endlessListView
							.getFirstVisiblePosition();
					View referenceChild = endlessListView.getChildAt(0);
					int referenceDepth;

					if (referenceChild == null) {
						referenceDepth = 0;
					} else {
						referenceDepth = referenceChild.getTop()
								- endlessListView.getPaddingTop();
					}


					backgroundTask = new NetworkOtherUserActivity.NetworkOtherUserBackgroundAsyncTask(this);
					backgroundTask.execute(referenceDepth + "", firstVisibleItem
							+ "");
					
				}
				else{
					getSearchResults();
				}		
								
			}
			
		}
			break;
			
		}
	}

	/**
	 * Swipe refresh: offline shows the no-internet screen, in network mode reloads from offset 0,
	 * otherwise repeats the search.
	 */
	@Override
	public void onRefresh() {

		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefreshLayout, retryText, retryLayout);
		} else {
			
			retryLayout.setVisibility(View.GONE);
			
			if(searchText.length() == 0){
				pageOffset = 0;	
				reloadFromStart = true;

				backgroundTask = new NetworkOtherUserActivity.NetworkOtherUserBackgroundAsyncTask(this);
				backgroundTask.execute("");
			}
			else{
				getSearchResults();
			}			
					
		}

	}

	/**
	 * Writes this screen's id back into the shared preference on return, so the preference again
	 * names the user shown here.
	 */
	@Override
	public void onRestart() {
		super.onRestart();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("OtherUserEncryptedUserId", encryptedUserId);
		editor.commit();
	}

	/**
	 * cancel(true) may interrupt a running doInBackground, and AsyncTask does not call
	 * onPostExecute for a cancelled task, so a task still running at the stop does not reach its
	 * view updates.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {

			if (backgroundTask != null) {
				backgroundTask.cancel(true);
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

	@Override
	public void onResume() {		
		super.onResume();
	}

	/**
	 * Shows friendUsers through endlessAdapter; both must be set before the call. Fewer than 10
	 * rows means no later page, so the loading bar goes; no rows shows the empty message. With a
	 * sliding menu the right-side adapter is rebuilt on rightSideUsers. The list adapter, end
	 * listener and click listener are attached again on every call.
	 */
	public void setListview() {
		
		if (friendUsers.size() < 10) {
			loadingProgressBar.setVisibility(View.GONE);
		}

		if (friendUsers.size() == 0) {

			emptyMessageView.setVisibility(View.VISIBLE);
			emptyMessageView.setText("No users in network");
		} else {

			emptyMessageView.setVisibility(View.GONE);
		}

		if (hasSlidingMenu) {
			rightSideAdapter = new NetworkOtherUserActivity.RightSideEndlessAdapter(NetworkOtherUserActivity.this,
					context, rightSideUsers, android.R.layout.simple_list_item_1,
					"rightSideData");
			
			rightSideListView.setAdapter(rightSideAdapter);
			
			rightSideListView
			.setOnItemClickListener(new NetworkOtherUserProfileClickListener(NetworkOtherUserActivity.this));
			
		}
		           
		endlessListView.setAdapter(endlessAdapter);
		endlessListView.setListener(NetworkOtherUserActivity.this);

		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);
		
		endlessListView
				.setOnItemClickListener(new NetworkOtherUserImagePagerClickListener(NetworkOtherUserActivity.this));

	}

/**
 * Adapter of the main list. items is the list passed in, shared with the activity (friendUsers or
 * cachedUsers), and the click handlers replace entries in it and in allUserItems at the same
 * index. With mode "search" getView fills topic, photo, file and user rows; with any other mode it
 * fills only friend rows.
 */
public static class EndlessAdapter
  extends ArrayAdapter<NetworkOtherUserActivity.NetworkOtherUserValuesModel>
  implements View.OnClickListener, View.OnTouchListener
{
  final NetworkOtherUserActivity activity;
  private String displayName = null;
  private DisplayImageOptions gridImageOptions;
  private LayoutInflater inflater = null;
  private ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> items;
  private String mode;
  
  public EndlessAdapter(NetworkOtherUserActivity activity, Context context, ArrayList<NetworkOtherUserActivity.NetworkOtherUserValuesModel> items, int resource, String mode)
  {
    super(context, resource, items);
    this.activity = activity;
    this.items = items;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    // displayName starts as the mode and is overwritten with each row's name in getView.
    this.displayName = mode;
    this.mode = mode;
    this.gridImageOptions = CommonDataSearch.setDefaultImageOptions();
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public NetworkOtherUserActivity.NetworkOtherUserValuesModel getItem(int position)
  {
    return this.items.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  /**
   * Maps topics to a row layout: "topics" 0, "networkotherusertopics" 2, "users" 3, anything else
   * 1 (file or photo rows); values must stay in 0 to 3 to match getViewTypeCount.
   */
  @Override
  public int getItemViewType(int position)
  {
    if (this.items.get(position).getTopics().equalsIgnoreCase("topics")) {
      return 0;
    }
    if (this.items.get(position).getTopics().equalsIgnoreCase("networkotherusertopics")) {
      return 2;
    }
    if (this.items.get(position).getTopics().equalsIgnoreCase("users")) {
      return 3;
    }
    return 1;
  }
  
  /**
   * Inflates the layout of the row's type once, keeps its views in a holder in the view tag, and
   * reuses them when the list hands back a view of the same type. Listeners are set only at
   * inflation; each points back to this adapter's onClick or onTouch, which find the row from the
   * view's position.
   */
  @Override
  @SuppressLint({"DefaultLocale"})
  public View getView(int position, View view, ViewGroup parent)
  {
    AnimateFirstDisplayListener imageLoadingListener = new AnimateFirstDisplayListener();
    // random background colour for the topic's initial letter
    int badgeColor = (new int[] { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 })[((int)Math.round(Math.random() * 14.0D))];
    int itemViewType = getItemViewType(position);
    EndlessAdapterViewHolder holder;
    if (view == null)
    {
      holder = new EndlessAdapterViewHolder(this);
      switch (itemViewType)
      {
      case 0: 
        view = this.inflater.inflate(R.layout.topics_dynamic_listview, null);
        holder.topicInitialText = ((TextView)view.findViewById(R.id.topicsquare));
        holder.topicNameText = ((TextView)view.findViewById(R.id.topicname));
        holder.topicVoltsText = ((TextView)view.findViewById(R.id.topicvolt));
        holder.topicInfoText = ((TextView)view.findViewById(R.id.topicseditdelete));
        holder.topicVoltsText.setOnClickListener(this);
        holder.topicVoteButton = ((TextView)view.findViewById(R.id.topicvolticon));
        holder.topicVoteButton.setOnClickListener(this);
        holder.topicInitialText.setOnTouchListener(this);
        holder.topicNameText.setOnTouchListener(this);
        break;
      case 1: 
        view = this.inflater.inflate(R.layout.topics_files_home, null);
        holder.dataPhotoImage = ((ImageView)view.findViewById(R.id.filesimageview));
        holder.dataVoltsText = ((TextView)view.findViewById(R.id.topicfilevolt));
        holder.dataNameText = ((TextView)view.findViewById(R.id.topicdescription));
        holder.photoVoltsText = ((TextView)view.findViewById(R.id.topicfileimagevolt));
        holder.photoTitleText = ((TextView)view.findViewById(R.id.topicfilesphototitle));
        holder.dataInfoText = ((TextView)view.findViewById(R.id.topicfiledelete));
        holder.photoInfoText = ((TextView)view.findViewById(R.id.topicfileimagedelete));
        holder.dataVoltsText.setOnClickListener(this);
        holder.photoVoltsText.setOnClickListener(this);
        holder.dataVoteButton = ((TextView)view.findViewById(R.id.topicfilevolticon));
        holder.photoVoteButton = ((TextView)view.findViewById(R.id.topicfileimagevolticon));
        holder.dataVoteButton.setOnClickListener(this);
        holder.photoVoteButton.setOnClickListener(this);
        holder.dataPhotoImage.setOnTouchListener(this);
        holder.dataNameText.setOnTouchListener(this);
        holder.photoTitleText.setOnTouchListener(this);
        break;
      case 2: 
        view = this.inflater.inflate(R.layout.network_other_user_dynamic, null);
        holder.friendNameText = ((TextView)view.findViewById(R.id.networkotheruserusername));
        holder.addFriendButton = ((TextView)view.findViewById(R.id.networkotheruseraddicon));
        holder.friendImage = ((RoundedImageView)view.findViewById(R.id.networkotheruserprofileimage));
        holder.requestSentText = ((TextView)view.findViewById(R.id.networkOtherUserRequestMsg));
        holder.addFriendButton.setOnClickListener(this);
        view.setTag(Integer.valueOf(position));
        break;
      case 3: 
        view = this.inflater.inflate(R.layout.search_users_view, null);
        holder.userImage = ((RoundedImageView)view.findViewById(R.id.searchuserprofileimage));
        holder.userNameText = ((TextView)view.findViewById(R.id.searchotheruserusername));
        holder.userDateText = ((TextView)view.findViewById(R.id.searchotheruservolt));
        holder.userVoteButton = ((TextView)view.findViewById(R.id.searchotheruservolticon));
        holder.userDateText.setOnClickListener(this);
        holder.userVoteButton.setOnClickListener(this);
        holder.userImage.setOnTouchListener(this);
        holder.userNameText.setOnTouchListener(this);
        break;
      default: 
        break;
      }
      view.setTag(holder);
    }
    else
    {
      holder = (EndlessAdapterViewHolder)view.getTag();
    }
    // Runs for every row before the mode check, so every row needs a non-empty first slot, even
    // friend rows where it holds the picture URL; an empty one makes charAt throw.
    this.displayName = this.items.get(position).getTopicNameOrDataGridPic();
    this.displayName = this.displayName.replace("-", " ");
    char initial = this.displayName.charAt(0);
    // In search mode the branch follows the row's data: filetypeid "filetypeid" is a topic, "10" a
    // photo, topics "users" a user, anything else a file row.
    if (this.mode.equalsIgnoreCase("search"))
    {
      if (this.items.get(position).getFiletypeid().equalsIgnoreCase("filetypeid"))
      {
        // Topic rows hide their info text and show the upper-cased first letter on the random
        // colour.
        holder.topicInfoText.setVisibility(View.GONE);
        holder.topicInitialText.setText(String.valueOf(initial).toUpperCase());
        holder.topicInitialText.setBackgroundColor(badgeColor);
        holder.topicNameText.setText(this.displayName);
        holder.topicVoltsText.setText(this.items.get(position).getDisplayableVoltsOrEmail());
      }
      else if (this.items.get(position).getFiletypeid().equalsIgnoreCase("10"))
      {
        // Photo rows show the picture, its title and photo volts, and hide the data widgets that
        // share the layout.
        holder.dataVoteButton.setVisibility(View.GONE);
        holder.photoVoteButton.setVisibility(View.VISIBLE);
        holder.dataPhotoImage.setVisibility(View.VISIBLE);
        holder.photoVoltsText.setVisibility(View.VISIBLE);
        holder.photoTitleText.setVisibility(View.VISIBLE);
        holder.photoInfoText.setVisibility(View.GONE);
        holder.dataInfoText.setVisibility(View.GONE);
        holder.dataVoltsText.setVisibility(View.GONE);
        holder.dataNameText.setVisibility(View.GONE);
        holder.photoVoltsText.setText(this.items.get(position).getDisplayableVoltsOrEmail());
        holder.photoTitleText.setText(this.items.get(position).getPhotoTitle());
        this.activity.imageLoader.displayImage(this.items.get(position).getFileurl(), holder.dataPhotoImage, this.gridImageOptions, imageLoadingListener);
      }
      else if (this.items.get(position).getTopics().equalsIgnoreCase("users"))
      {
        // User rows show the full name, the created-date slot (which also receives new volts after
        // a rating) and the picture URL stored in the email slot.
        holder.userNameText.setText(this.items.get(position).getTopicIdOrFullName());
        holder.userDateText.setText(this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate());
        this.activity.imageLoader.displayImage(this.items.get(position).getDisplayableVoltsOrEmail(), holder.userImage, this.activity.imageOptions, imageLoadingListener);
      }
      else
      {
        // File rows show name and volts; file types 2, 3, 4, 7 and 13 each set their own name
        // colour, and other types keep the colour already on the view.
        holder.dataVoteButton.setVisibility(View.VISIBLE);
        holder.photoVoteButton.setVisibility(View.GONE);
        holder.dataPhotoImage.setVisibility(View.GONE);
        holder.photoVoltsText.setVisibility(View.GONE);
        holder.photoTitleText.setVisibility(View.GONE);
        holder.photoInfoText.setVisibility(View.GONE);
        holder.dataInfoText.setVisibility(View.GONE);
        holder.dataVoltsText.setVisibility(View.VISIBLE);
        holder.dataNameText.setVisibility(View.VISIBLE);
        if (this.items.get(position).getFiletypeid().equals("2")) {
          holder.dataNameText.setTextColor(-60672);
        } else if (this.items.get(position).getFiletypeid().equals("3")) {
          holder.dataNameText.setTextColor(-42185);
        } else if (this.items.get(position).getFiletypeid().equals("4")) {
          holder.dataNameText.setTextColor(-2734523);
        } else if (this.items.get(position).getFiletypeid().equals("7")) {
          holder.dataNameText.setTextColor(-10761473);
        } else if (this.items.get(position).getFiletypeid().equals("13")) {
          holder.dataNameText.setTextColor(-16735325);
        }
        holder.dataNameText.setText(this.displayName);
        holder.dataVoltsText.setText(this.items.get(position).getDisplayableVoltsOrEmail());
      }
    }
    else if (this.items.get(position).getTopics().equals("networkotherusertopics"))
    {
      // Outside search only friend rows are filled; photoTitle "requestSent" shows the full-name
      // slot as HTML in place of the picture, name and add button.
      if (this.items.get(position).getPhotoTitle().equalsIgnoreCase("requestSent"))
      {
        holder.friendImage.setVisibility(View.GONE);
        holder.addFriendButton.setVisibility(View.GONE);
        holder.friendNameText.setVisibility(View.GONE);
        holder.requestSentText.setVisibility(View.VISIBLE);
        holder.requestSentText.setText(Html.fromHtml(this.items.get(position).getTopicIdOrFullName()));
        holder.requestSentText.setTextColor(-5592406);
      }
      else
      {
        // Otherwise the friend's picture, name and add button are shown, with the request text
        // hidden.
        holder.friendImage.setVisibility(View.VISIBLE);
        holder.addFriendButton.setVisibility(View.VISIBLE);
        holder.friendNameText.setVisibility(View.VISIBLE);
        holder.requestSentText.setVisibility(View.GONE);
        holder.friendNameText.setText(this.items.get(position).getTopicIdOrFullName());
        holder.friendNameText.setTextColor(-14190166);
        this.activity.imageLoader.displayImage(this.items.get(position).getTopicNameOrDataGridPic(), holder.friendImage, this.activity.imageOptions, imageLoadingListener);
      }
    }
    return view;
  }
  
  /**
   * Four layouts, matching the values 0 to 3 from getItemViewType.
   */
  @Override
  public int getViewTypeCount()
  {
    return 4;
  }
  
  @Override
  public boolean isEnabled(int position)
  {
    return true;
  }
  
  /**
   * position is the list position less the header row, so it indexes items and allUserItems; e.g.
   * the third item below the header has list position 3 and index 2.
   */
  @Override
  public void onClick(View view)
  {
    int position = this.activity.endlessListView.getPositionForView(view) - 1;
    switch (view.getId())
    {
    default: 
      return;
    // Add friend: refuses the signed-in user's own id; otherwise it shows the request-sent state
    // at once, stores it in both lists and starts the request task.
    case R.id.networkotheruseraddicon: 
      try
      {
        if (this.items.get(position).getVisibilityOrFriendId().equalsIgnoreCase(this.activity.loggedInUserId))
        {
          CommonDataSearch.showToast(this.activity.context, "You cannot add your self to your network");
          return;
        }
        String email = this.items.get(position).getDisplayableVoltsOrEmail();
        String friendId = this.items.get(position).getVisibilityOrFriendId();
        // getChildAt counts only visible children, so the row's list position (index + 1) is
        // offset by the first visible position; e.g. index 5 with first visible 3 gives child 3.
        View row = this.activity.endlessListView.getChildAt(position + 1 - this.activity.endlessListView.getFirstVisiblePosition());
        TextView nameText = (TextView)row.findViewById(R.id.networkotheruserusername);
        TextView addButton = (TextView)row.findViewById(R.id.networkotheruseraddicon);
        RoundedImageView friendImage = (RoundedImageView)row.findViewById(R.id.networkotheruserprofileimage);
        TextView requestSentText = (TextView)row.findViewById(R.id.networkOtherUserRequestMsg);
        friendImage.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        requestSentText.setVisibility(View.VISIBLE);
        requestSentText.setText(Html.fromHtml("Request sent to user"));
        requestSentText.setTextColor(-5592406);
        // The replacement puts "Request sent to user" in the full-name slot and "requestSent" in
        // photoTitle so getView keeps this state after the row is recycled.
        this.items.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), "Request sent to user", this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), this.items.get(position).getVolts(), "requestSent", this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
        this.activity.allUserItems.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), "Request sent to user", this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), this.items.get(position).getVolts(), "requestSent", this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
        // Arguments are the friend id, the address from the email slot, and the item index as
        // text.
        new NetworkOtherUserActivity.EndlessAdapter.NetworkOtheUserCheckFriendAsyncTask(this).execute(new String[] { friendId, email, position + "" });
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    // Rating a user: a reply message of "0" means success, and the returned display volts go into
    // the slot that the user row shows as its date text; any other message is shown as a toast.
    case R.id.searchotheruservolt: 
    case R.id.searchotheruservolticon: 
      try
      {
        DWRNotificationBean bean = CommonDataSearch.rateOtherUser(this.items.get(position).getTopicNameOrDataGridPic(), this.activity.context);
        if (bean.getMsg().equalsIgnoreCase("0"))
        {
          SiteUserRatingBean ratingBean = bean.getSiteUserRatingBean();
          int volts = ratingBean.getVolts();
          String displayableVolts = ratingBean.getDisplayableVolts().trim();
          this.items.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.allUserItems.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), this.items.get(position).getDisplayableVoltsOrEmail(), this.items.get(position).getVisibilityOrFriendId(), displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          // invalidateViews redraws the visible rows from the replaced models.
          this.activity.endlessListView.invalidateViews();
          return;
        }
        CommonDataSearch.showToast(this.activity.context, bean.getMsg());
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        ACRA.getErrorReporter().handleException(e);
        return;
      }
    // Rating a topic: a real owner id (not the placeholder "searchuserid") that differs from the
    // signed-in user's goes to rateTopicOtherUser, everything else to rateTopic; the topic id
    // comes from allUserItems at the same index.
    case R.id.topicvolt: 
    case R.id.topicvolticon: 
      try
      {
        String searchUserid = this.items.get(position).getSearchUserid();
        DWRNotificationBean bean;
        if ((!searchUserid.equals("searchuserid")) && (!searchUserid.equalsIgnoreCase(this.activity.loggedInUserId))) {
          bean = CommonDataSearch.rateTopicOtherUser(this.activity.loggedInUserId, searchUserid, ((NetworkOtherUserActivity.NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getTopicIdOrFullName());
        } else {
          bean = CommonDataSearch.rateTopic(this.activity.loggedInUserId, ((NetworkOtherUserActivity.NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getTopicIdOrFullName(), this.activity.context);
        }
        if (bean.getMsg().equals("0"))
        {
          TopicsBean topicsBean = bean.getTopicsBean();
          int volts = topicsBean.getVolts();
          String displayableVolts = topicsBean.getDisplayableVolts().trim();
          // New display volts replace the third slot, which getView shows as the topic's volt
          // text.
          this.items.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.allUserItems.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.endlessListView.invalidateViews();
          return;
        }
        CommonDataSearch.showToast(this.activity.context, bean.getMsg());
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        ACRA.getErrorReporter().handleException(e);
        return;
      }
    // Rating a file or photo sends topic id, file type and file id from allUserItems; on "0" the
    // display volts replace the third slot, which file and photo rows show.
    case R.id.topicfilevolt: 
    case R.id.topicfilevolticon: 
    case R.id.topicfileimagevolt: 
    case R.id.topicfileimagevolticon: 
      try
      {
        DWRNotificationBean bean = CommonDataSearch.rateData(this.activity.loggedInUserId, ((NetworkOtherUserActivity.NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getTopicIdOrFullName(), ((NetworkOtherUserActivity.NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getFiletypeid(), ((NetworkOtherUserActivity.NetworkOtherUserValuesModel)this.activity.allUserItems.get(position)).getSearchfileId());
        if (bean.getMsg().equals("0"))
        {
          TopicsFilesBean topicsFilesBean = bean.getTopicsFilesBean();
          String displayableVolts = topicsFilesBean.getDisplayableVolts().trim();
          int volts = topicsFilesBean.getVolts();
          this.items.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.allUserItems.set(position, new NetworkOtherUserActivity.NetworkOtherUserValuesModel(this.activity, this.items.get(position).getTopicNameOrDataGridPic(), this.items.get(position).getTopicIdOrFullName(), displayableVolts, this.items.get(position).getVisibilityOrFriendId(), this.items.get(position).getDisplayableTopicCommentCountOrCreatedDate(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId()));
          this.activity.endlessListView.invalidateViews();
          return;
        }
        CommonDataSearch.showToast(this.activity.context, bean.getMsg());
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        return;
      }
    }
  }
  
  /**
   * On the press of a name or picture (masked action 0, ACTION_DOWN) it calls notifyDataSetChanged
   * on the activity's current adapter; it always returns false, so the touch still reaches the
   * list's own handling.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (view.getId())
    {
    default: 
      return false;
    case R.id.searchuserprofileimage: 
    case R.id.searchotheruserusername: 
    case R.id.topicsquare: 
    case R.id.topicname: 
    case R.id.topicdescription: 
    case R.id.filesimageview: 
    case R.id.topicfilesphototitle: 
      switch (event.getAction() & 0xFF)
      {
      case 0: 
        this.activity.endlessAdapter.notifyDataSetChanged();
        return false;
      default: 
        return false;
      }
    }
  }

  /**
   * Holds the views of one row of this adapter. Only the fields of the row's own layout are
   * filled: topic rows (initial, name, volts, info, vote), data and photo rows (picture, names,
   * volts, titles, info, votes), friend rows (name, add button, picture, request-sent text) and
   * user rows (picture, name, date, vote).
   */
  static class EndlessAdapterViewHolder
  {
    TextView topicInitialText;
    TextView topicNameText;
    TextView topicVoltsText;
    TextView topicInfoText;
    TextView topicVoteButton;
    ImageView dataPhotoImage;
    TextView dataVoltsText;
    TextView dataNameText;
    TextView photoVoltsText;
    TextView photoTitleText;
    TextView dataInfoText;
    TextView photoInfoText;
    TextView dataVoteButton;
    TextView photoVoteButton;
    TextView friendNameText;
    TextView addFriendButton;
    RoundedImageView friendImage;
    TextView requestSentText;
    RoundedImageView userImage;
    TextView userNameText;
    TextView userDateText;
    TextView userVoteButton;
    final EndlessAdapter adapter;

    EndlessAdapterViewHolder(EndlessAdapter adapter)
    {
      this.adapter = adapter;
    }
  }

/**
 * Sends the add-to-network request for one friend and then, if the server accepted it, starts the
 * email task for that friend. param holds the friend id, email and item index, as built by the
 * adapter's onClick.
 */
public static class NetworkOtheUserCheckFriendAsyncTask extends
		AsyncTask<String, String, String> {
	
	/**
	 * friendName receives the email and friendStatus the item index, as passed in.
	 */
	String friendId = "", friendName = "",friendStatus = "";
	final NetworkOtherUserActivity.EndlessAdapter endlessAdapter;

	public NetworkOtheUserCheckFriendAsyncTask(NetworkOtherUserActivity.EndlessAdapter endlessAdapter) {
		this.endlessAdapter = endlessAdapter;
	}

	@Override
	protected String doInBackground(String... param) {			
		
		String result = "";
		try {
			friendId = param[0];
			friendName = param[1];
			friendStatus = param[2];
			
			// The request pairs the signed-in user's id with the friend's id; a failure leaves
			// result empty.
			String checkNetworkMyProfileUrl = RedSigmaConfigs.getSetting("PATH_REST")+ "/WelcomeToAlchetronRest/addUsersToNetwork/?userid="
					+ (endlessAdapter.activity.loggedInUserId) + "&friendid="+ friendId;
		
			String response = RestConnectivity.connect(checkNetworkMyProfileUrl);
			
			result = response;
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}			
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			
			// The item index is parsed back to an int; a non-numeric value, or a response that
			// gives no bean, ends in the catch and is reported to ACRA.
			int statusId = Integer.parseInt(friendStatus);
			Exclude excludeFieldsWithoutExposeAnnotation = new Exclude();
			Gson dwrNotoficationGson = new GsonBuilder().addDeserializationExclusionStrategy(
					excludeFieldsWithoutExposeAnnotation).addSerializationExclusionStrategy(
					excludeFieldsWithoutExposeAnnotation).create();
			
			DWRNotificationBean dwrBean = dwrNotoficationGson.fromJson(result,
					DWRNotificationBean.class);
			
			// The notification email is sent only when the server returned 200 and the status
			// isn't -1.
			if ((dwrBean.getDwrActionStatus() == 200) && (statusId != -1)) {

				new NetworkOtherUserActivity.NetworkOtheUserSendEmailAsyncTask(endlessAdapter.activity)
						.execute(new String[] { friendName });
				
			} 
			
		} catch (Exception e) {
			
			ACRA.getErrorReporter().handleException(e);

		}

	}
}
}

/**
 * Asks the server to send a notification email to the address in params[0], with the signed-in
 * user's first name, last name and picture from preferences; each value is URL-encoded as UTF-8,
 * missing ones are sent as "0", and the reply is ignored.
 */
public static class NetworkOtheUserSendEmailAsyncTask
  extends AsyncTask<String, String, String>
{
  final NetworkOtherUserActivity activity;
  
  public NetworkOtheUserSendEmailAsyncTask(NetworkOtherUserActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected String doInBackground(String... params)
  {
    String firstName = this.activity.preferences.getString("firstname", "0");
    String lastName = this.activity.preferences.getString("lastname", "0");
    String userPicture = this.activity.preferences.getString("userdatagridpicuser", "0");
    try
    {
      // keeps the IOException handler legal whatever connect declares
      if (false) {
        throw (IOException)null;
      }
      RestConnectivity.connect(new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/WelcomeToAlchetronRest/sendEmailNotification/?firstname=").append(URLEncoder.encode(firstName, "UTF-8")).append("&lastname=").append(URLEncoder.encode(lastName, "UTF-8")).append("&userdatagridpic=").append(URLEncoder.encode(userPicture, "UTF-8")).append("&friendsemail=").append(URLEncoder.encode(params[0], "UTF-8")).toString());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  @Override
  protected void onPostExecute(String result) {}
}

/**
 * Adds the friend in params[0] to the signed-in user's network and keeps params[1] as the email;
 * onPostExecute then starts the email task without looking at the reply.
 */
public static class NetworkOtheUserSendRequestAsyncTask
  extends AsyncTask<String, String, String>
{
  final NetworkOtherUserActivity activity;
  String friendEmail = "";
  
  public NetworkOtheUserSendRequestAsyncTask(NetworkOtherUserActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected String doInBackground(String... params)
  {
    try
    {
      // keeps the IOException handler legal whatever connect declares
      if (false) {
        throw (IOException)null;
      }
      this.friendEmail = params[1];
      RestConnectivity.connect(new StringBuilder(String.valueOf(RedSigmaConfigs.getSetting("PATH_REST"))).append("/WelcomeToAlchetronRest/addUsersToNetwork/").append("?userid=").append(this.activity.loggedInUserId).append("&friendid=").append(params[0]).toString());
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return "";
  }
  
  @Override
  protected void onPostExecute(String result)
  {
    try
    {
      new NetworkOtherUserActivity.NetworkOtheUserSendEmailAsyncTask(this.activity).execute(new String[] { this.friendEmail });
    }
    catch (Exception e)
    {
      ACRA.getErrorReporter().handleException(e);
    }
  }
}

/**
 * Loads the page at pageOffset off the UI thread and rebuilds the list with it. onPreExecute shows
 * the centre progress bar unless reloadFromStart is set; onPostExecute hides it, on a reload also
 * stops the swipe indicator, and then builds a new adapter.
 */
public static class NetworkOtherUserBackgroundAsyncTask
  extends AsyncTask<String, String, String>
{
  /**
   * Looked up in onPreExecute and hidden in onPostExecute.
   */
  ProgressBar progressBar;
  final NetworkOtherUserActivity activity;
  
  public NetworkOtherUserBackgroundAsyncTask(NetworkOtherUserActivity activity)
  {
    super();
    this.activity = activity;
  }
  
  @Override
  protected String doInBackground(String... params)
  {
    try
    {
      // Runs off the UI thread. Any Throwable is swallowed, so the previous friendUsers
      // stays in place.
      this.activity.friendUsers = this.activity.loadNetworkOtherUser(this.activity.pageOffset);
    }
    catch (Throwable e) {}
    return "";
  }
  
  @Override
  protected void onPostExecute(String result)
  {
    this.progressBar.setVisibility(View.GONE);
    if (this.activity.reloadFromStart)
    {
      this.activity.swipeRefreshLayout.setRefreshing(false);
      ((ProgressBar)this.activity.findViewById(R.id.progressBarEdittext)).setVisibility(View.GONE);
    }
    // Mode " " is not "search", so getView fills only friend rows.
    this.activity.endlessAdapter = new NetworkOtherUserActivity.EndlessAdapter(this.activity, this.activity.context, this.activity.friendUsers, R.layout.home_page_updates_search, " ");
    // restore the scroll position after the list is rebuilt
    int firstVisiblePosition = this.activity.endlessListView.getFirstVisiblePosition();
    View firstChild = this.activity.endlessListView.getChildAt(0);
    int top = firstChild == null ? 0 : firstChild.getTop() - this.activity.endlessListView.getPaddingTop();
    this.activity.setListview();
    // After setListview attaches the new adapter, the list goes back to the row and offset read
    // above; e.g. index 4 with top -12 keeps row 4 scrolled 12 pixels above the padding.
    this.activity.endlessListView.setSelectionFromTop(firstVisiblePosition, top);
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    this.progressBar = ((ProgressBar)this.activity.findViewById(R.id.backgroundProgressbar));
    if (!this.activity.reloadFromStart) {
      this.progressBar.setVisibility(View.VISIBLE);
    }
  }
}

	/**
	 * One row of the other user's network, of the right-side list or of the search results. A
	 * network row holds a friend (picture URL, full name, email, friend id, created date); a search
	 * row holds a topic, a file or a user in the same slots, hence the double names. photoTitle
	 * "requestSent" marks a friend this user has just sent a request to.
	 */
	static class NetworkOtherUserValuesModel {
		final NetworkOtherUserActivity activity;
		private final String topicNameOrDataGridPic;
		private final String topicIdOrFullName;
		private final String displayableVoltsOrEmail;
		private final String visibilityOrFriendId;
		private final String displayableTopicCommentCountOrCreatedDate;
		/**
		 * filetypeid and topics pick the row layout and the click action; the other slots are read
		 * only by the branch they pick.
		 */
		private final String filetypeid;
		private final String fileurl;
		private final String fileurlbig;
		private final String topics;
		private final String volts;
		private final String photoTitle;
		private final String searchUserid;
		private final String searchfileId;

		/**
		 * Stores all thirteen slots as given, without checks; every field is final, so a change
		 * replaces the whole object.
		 */
		NetworkOtherUserValuesModel(NetworkOtherUserActivity activity, String topicNameOrDataGridPic,
				String topicIdOrFullName, String displayableVoltsOrEmail, String visibilityOrFriendId,
				String displayableTopicCommentCountOrCreatedDate, String filetypeid, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle, String searchUserid,
				String searchfileId) {
			this.activity = activity;
			this.topicNameOrDataGridPic = topicNameOrDataGridPic;
			this.topicIdOrFullName = topicIdOrFullName;
			this.displayableVoltsOrEmail = displayableVoltsOrEmail;
			this.visibilityOrFriendId = visibilityOrFriendId;
			this.displayableTopicCommentCountOrCreatedDate = displayableTopicCommentCountOrCreatedDate;
			this.filetypeid = filetypeid;
			this.fileurl = fileurl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
		}

		public String getTopicNameOrDataGridPic() {
			return topicNameOrDataGridPic;
		}

		public String getTopicIdOrFullName() {
			return topicIdOrFullName;
		}

		public String getDisplayableVoltsOrEmail() {
			return displayableVoltsOrEmail;
		}

		public String getVisibilityOrFriendId() {
			return visibilityOrFriendId;
		}

		public String getDisplayableTopicCommentCountOrCreatedDate() {
			return displayableTopicCommentCountOrCreatedDate;
		}

		public String getFiletypeid() {
			return filetypeid;
		}

		public String getFileurl() {
			return fileurl;
		}

		public String getFileurlbig() {
			return fileurlbig;
		}

		public String getTopics() {
			return topics;
		}

		public String getVolts() {
			return volts;
		}

		public String getPhotoTitle() {
			return photoTitle;
		}

		public String getSearchUserid() {
			return searchUserid;
		}

		public String getSearchfileId() {
			return searchfileId;
		}
	}

	/**
	 * Adapter of the right-side list (tablets): the three users that the first page carries, each
	 * shown with its full name and round picture.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<NetworkOtherUserValuesModel> {

		final NetworkOtherUserActivity activity;
		private LayoutInflater inflater = null;
		/**
		 * The list given by setListview, which is rightSideUsers.
		 */
		private ArrayList<NetworkOtherUserValuesModel> items;
		String userType;

		public RightSideEndlessAdapter(NetworkOtherUserActivity activity, Context context,
				ArrayList<NetworkOtherUserValuesModel> items, int layout, String userType) {
			// layout is only passed to ArrayAdapter. getView always inflates the right-side row.
			super(context, layout, items);
			this.activity = activity;
			this.items = items;
			this.userType = userType;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public NetworkOtherUserValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates the right-side row once, keeps its two views in a tag holder, and fills them
		 * with the full-name slot and the picture URL held in fileurl.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RightSideNetworkViewHolder holder;
			AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

			if (convertView == null) {
				holder = new RightSideNetworkViewHolder(this);
				convertView = inflater.inflate(R.layout.portfolio_right_side_listview_row, null);
				holder.avatarImage = (RoundedImageView) convertView.findViewById(R.id.right_side_listview_row_imageView);
				holder.nameText = (TextView) convertView.findViewById(R.id.right_side_listview_row_name);
				convertView.setTag(holder);
			} else {
				holder = (RightSideNetworkViewHolder) convertView.getTag();
			}

			holder.nameText.setText(items.get(position).getTopicIdOrFullName());
			activity.imageLoader.displayImage(items.get(position).getFileurl(), holder.avatarImage,
					activity.imageOptions, animateFirstListener);

			return convertView;
		}
	}

	/**
	 * Reloads the first page over the cached one and swaps the adapter in place, then clears
	 * EndlessListView.isLoading so the next page load can start.
	 */
	static class NetworkOtherUserLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {

		final NetworkOtherUserActivity activity;

		public NetworkOtherUserLoadNewRecordsAsyncTask(NetworkOtherUserActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * Always loads offset 0 whatever pageOffset is, so the cached first page is replaced by
		 * the live one; any Throwable is dropped.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				activity.friendUsers = activity.loadNetworkOtherUser(0);
			} catch (Throwable e) {
			}
			return "";
		}

		/**
		 * On a non-empty result the new adapter and setListview show it, and the list then returns
		 * to the saved row.
		 */
		@Override
		protected void onPostExecute(String result) {
			// Taken before the adapter swap so setSelectionFromTop can return to the same row.
			int index = activity.endlessListView.getFirstVisiblePosition();
			View v = activity.endlessListView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.endlessListView.getPaddingTop());

			try {
				// An empty result keeps the cached rows on screen.
				if (activity.friendUsers.size() != 0) {
					activity.endlessAdapter = new EndlessAdapter(activity, activity.context, activity.friendUsers,
							R.layout.network_other_user_item, activity.spacer);
					activity.setListview();
				}

				activity.endlessListView.setSelectionFromTop(index, top);

				EndlessListView.isLoading = false;
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Runs the topic search for searchText. It fills cachedUsers for the search adapter and
	 * allUserItems, which clicks index. Each row gets its own model object in each list.
	 */
	static class NetworkOtherUserSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {

		final NetworkOtherUserActivity activity;

		public NetworkOtherUserSearchBackGroundAsyncTask(NetworkOtherUserActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * Runs only for a non-empty query that differs from spacer; it clears cachedUsers and
		 * allUserItems, resets pageOffset and fills both lists from one call to searchTopics.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				if (activity.searchText.length() != 0) {
					// spacer holds the last query shown (set in onPostExecute), so repeating that
					// query does not search again.
					if (!activity.searchText.equals(activity.spacer)) {
						activity.cachedUsers = new ArrayList<NetworkOtherUserValuesModel>();
						activity.allUserItems.clear();
						activity.rawRows = new ArrayList<String[]>();
						// Trimmed after the spacer check; a query of only spaces becomes empty and
						// returns with both lists already cleared.
						activity.searchText = activity.searchText.trim();
						if (activity.searchText.length() == 0) {
							return "";
						}

						activity.pageOffset = 0;
						// 11 is not 10, so this count alone never makes loadData ask for more;
						// lastRightSideBatchSize, set from the result count, decides that: 10
						// results allow another page, 4 do not.
						activity.lastBatchSize = 11;

						try {
							// A failing search is dropped by the catch, leaving cachedUsers empty,
							// which onPostExecute shows as "No results found".
							activity.rawRows = CommonDataSearch.searchTopics(activity.searchText,
									activity.loggedInUserId, activity.pageOffset);

							// Every row needs at least 13 fields, indexes 0 to 12.
							for (String[] row : activity.rawRows) {
								activity.cachedUsers.add(new NetworkOtherUserValuesModel(activity, row[0], row[1], row[2],
										row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
								activity.allUserItems.add(new NetworkOtherUserValuesModel(activity, row[0], row[1],
										row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11],
										row[12]));
							}

							activity.lastRightSideBatchSize = activity.cachedUsers.size();
						} catch (Exception e) {
						}
					}
				}
			} catch (Throwable t) {
			}
			return "";
		}

		/**
		 * Three outcomes: a new query shows its results, a repeated query only hides the search
		 * bar, and an empty query returns to the network list.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				ProgressBar bar = (ProgressBar) activity.findViewById(R.id.networkotheruserSearchProgressBar);

				if (activity.searchText.length() != 0) {
					if (!activity.searchText.equals(activity.spacer)) {
						try {
							// Fewer than 10 results means no further page, so the bottom loading
							// bar is hidden.
							if (activity.lastRightSideBatchSize < 10) {
								activity.loadingProgressBar.setVisibility(View.GONE);
							}
							if (activity.cachedUsers.size() == 0) {
								activity.emptyMessageView.setVisibility(View.VISIBLE);
								activity.emptyMessageView.setText("No results found");
							}

							// Mode "search" is what makes getView fill topic, data and user rows.
							activity.endlessAdapter = new EndlessAdapter(activity, activity.getApplicationContext(),
									activity.cachedUsers, R.layout.network_other_user_item, "search");
							bar.setVisibility(View.GONE);

							activity.endlessListView.setAdapter(activity.endlessAdapter);
							activity.endlessListView.setListener(activity);
							// Recorded so that the same query later is not searched again.
							activity.spacer = activity.searchText;
						} catch (Exception e) {
							// On a failure while showing results, the current adapter is cleared
							// and the empty message is shown.
							activity.endlessAdapter.clear();
							activity.emptyMessageView.setVisibility(View.VISIBLE);
							bar.setVisibility(View.GONE);
							activity.emptyMessageView.setText("No results found");
						}
					} else {
						bar.setVisibility(View.GONE);
					}
				} else {
					// Empty query: back to network mode, with offsets reset and the first page
					// fetched again.
					activity.hideOrShowOnSearch(false, false, 0);

					activity.pageOffset = 0;
					activity.lastRightSideBatchSize = 0;
					activity.emptyMessageView.setVisibility(View.GONE);

					// With reloadFromStart set, the background task keeps its centre progress bar
					// hidden and stops the swipe indicator when done.
					activity.reloadFromStart = true;
					activity.backgroundTask = new NetworkOtherUserBackgroundAsyncTask(activity);
					activity.backgroundTask.execute("");
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
