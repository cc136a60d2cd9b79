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

public class NetworkOtherUserActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		EndlessListener {

	ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> friendUsers;
	ArrayList<String[]> rawRows;
	ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> rightSideUsers;
	private ListView rightSideListView;
	ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> allUserItems;
	private TextView rightSideHeader;
	Context context;
	LinearLayout retryLayout;
	TextView emptyMessageView, retryText;
	NetworkOtherUserActivity$EndlessAdapter endlessAdapter = null;

	String loggedInUserId;
	private String encryptedUserId;
	String searchText = "";
	EndlessListView endlessListView;
	SwipeRefreshLayout swipeRefreshLayout;
	NetworkOtherUserActivity$NetworkOtherUserBackgroundAsyncTask backgroundTask;

	private NetworkOtherUserActivity$RightSideEndlessAdapter rightSideAdapter = null;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	int lastBatchSize = 0, pageOffset = 0, lastRightSideBatchSize = 0;
	String spacer = " ";
	ProgressBar loadingProgressBar;
	EditText searchEditText;
	SharedPreferences preferences;
	private NetworkOtherUserActivity$NetworkOtherUserLoadNewRecordsAsyncTask loadNewRecordsTask;
	boolean cacheValid = true, reloadFromStart = false;
	private NetworkOtherUserActivity$NetworkOtherUserSearchBackGroundAsyncTask searchTask;
	ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> cachedUsers;
	private static boolean hasSlidingMenu = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.network_other_user_activity);

		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		UserPhotoOtherUserActivity.flagForRecreate = "Network";

		imageOptions = CommonDataSearch.setProfileImageOptions();
		
		String screenSize = preferences.getString("screenSize", "0");
		
		// The field is static, so the value set by the most recent onCreate applies to every
		// instance.
		hasSlidingMenu = setSlidingMenu(preferences.getString("screenSize", "0"), "otherUser");
		
		SharedPreferences.Editor editor = preferences.edit();
		// These keys are reset to "0" so that loadData's Integer.parseInt sees a number until a
		// first page has been parsed.
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();

		imageOptions.getDecodingOptions();

		allUserItems = new ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel>();
		rightSideUsers = new ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel>();

		loggedInUserId = preferences.getString("userid", "0");
		encryptedUserId = preferences.getString("OtherUserEncryptedUserId", "0");

		endlessListView = (EndlessListView) findViewById(R.id.networkotheruserlistView);

		endlessListView.setLoadingView(R.layout.loading_layout);
		endlessListView.addHeader(R.layout.search_top_view);

		emptyMessageView = (TextView) findViewById(R.id.networkotheruseremptycard);
		loadingProgressBar = (ProgressBar) findViewById(R.id.networkotheruserloadProgressBar);

		setCountBadgeOnMenuIcons();
		
		if (hasSlidingMenu) {
			rightSideListView = (ListView) findViewById(R.id.networkotheruserleftSideListView);
			rightSideHeader = (TextView) findViewById(R.id.networkotheruserLeftSideHeaderText);
			rightSideHeader.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This is the same header layout the main list gets above, so both lists start at the
			// same height.
			View dummyView = inflater.inflate(R.layout.search_top_view, null);
			
			rightSideListView.addHeaderView(dummyView);
		}
		
		retryLayout = (LinearLayout) findViewById(R.id.networkotheruserretryView);
		retryText = (TextView) findViewById(R.id.networkotheruserRetryText);
		retryLayout.setOnClickListener(this);
		
		swipeRefreshLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.networkotheruserswipe_container);
		
		swipeRefreshLayout.setColorScheme(
				R.color.swipe_color_1, R.color.swipe_color_2,
				R.color.swipe_color_3, R.color.swipe_color_4);
		swipeRefreshLayout.setOnRefreshListener(NetworkOtherUserActivity.this);
		

		try {
			// The flag is a static on EndlessListView, shared by every list.
			EndlessListView.isLoading = true;
			Exclude excludeFieldsWithoutExposeAnnotation = new Exclude();

			Gson networkOtherUsergson = new GsonBuilder()
					.addDeserializationExclusionStrategy(excludeFieldsWithoutExposeAnnotation)
					.addSerializationExclusionStrategy(
							excludeFieldsWithoutExposeAnnotation).create();

			// The cache name is built exactly as at the write in loadNetworkOtherUser,
			// lower-cased, so the two must stay in step.
			String strfriends = CommonDataSearch.readFromFile(context,
					("NetworkOtherUser" + encryptedUserId + ".dat")
							.toLowerCase());
			
			MyNetworkBean myNetworkOtherUserBean = networkOtherUsergson.fromJson(
					strfriends, MyNetworkBean.class);
			

			// No cached bean means the first page must come from the network.
			if (myNetworkOtherUserBean == null) {
				cacheValid = false;
			}

			if (cacheValid) {

				friendUsers = getValuesModelArrayList(
						myNetworkOtherUserBean.getFriends(), 0);
				
				endlessAdapter = new NetworkOtherUserActivity$EndlessAdapter(this, context, friendUsers,
						R.layout.network_other_user_item, spacer);

				setListview();
				
				// Offline with a cache: the cached rows are shown and the loading flag is left
				// set. Online: newer records are fetched over the cached view.
				if (!CommonDataSearch.isInternetAvailable(context)) {
					EndlessListView.isLoading = true;
				} else {
					loadNewRecordsTask = new NetworkOtherUserActivity$NetworkOtherUserLoadNewRecordsAsyncTask(this);
					loadNewRecordsTask.execute("");
				}

			} else {
				EndlessListView.isLoading = false;
				if (!CommonDataSearch.isInternetAvailable(context)) {
					noInternetScreenDisplay(swipeRefreshLayout, retryText,
							retryLayout);
					
				} else {
					backgroundTask = new NetworkOtherUserActivity$NetworkOtherUserBackgroundAsyncTask(this);
					// The arguments are scroll depth and first visible position, as in the retry
					// path. "0", "0" means the top of the list.
					backgroundTask.execute("0", "0");
				}
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
		}

		searchEditText = (EditText) findViewById(R.id.networkotheruserSearchText);
		
		searchEditText
				.setOnFocusChangeListener(new NetworkOtherUserSearchFocusListener(this));
		
		
	}


	public void getSearchResults() {
		try {
			EndlessListView.isLoading = false;
			emptyMessageView.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
			ProgressBar pb = (ProgressBar) this
					.findViewById(R.id.networkotheruserSearchProgressBar);
			pb.setVisibility(View.VISIBLE);
			searchTask = new NetworkOtherUserActivity$NetworkOtherUserSearchBackGroundAsyncTask(this);
			searchTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}

	public String getUserName() {	
		
		String firstname = preferences.getString("firstname", "0");
		String lastname = preferences.getString("lastname", "0");

		String userNameText = firstname + " " + lastname;

		return userNameText;
	}

	
	/**
	 * Turns raw rows into list models. On the first page (offset 0) it consumes header rows from
	 * the front of the passed list, so the caller's list is changed. Any exception is reported and
	 * the models built so far are returned; lastBatchSize then keeps its old value.
	 */
	public ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> getValuesModelArrayList(
			ArrayList<String[]> rows, int offset) {

		ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> users = new ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel>();
		// Every call replaces this field, so later pages leave it empty. Adapters built earlier
		// keep the list object they were given.
		rightSideUsers = new ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel>();
		
		try {

			// First page layout: row 0 is [version, force-update]; with the sliding menu, rows 1–3
			// are right-side entries; the rest are users with at least 5 columns each. With fewer
			// than 4 rows and the sliding menu, rows.get throws and no users are returned.
			if (offset == 0) {

				// The first row holds the version name and the force-update value
				String[] rowData = rows.get(0);
				String versionName = rowData[0];
				String forceUpdateName = rowData[1];
				String presentVersionName = preferences.getString(versionName, "0");
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron", forceUpdateName);
				editor.commit();
				rows.remove(0);
				
				// With the sliding menu, the next three rows fill the right-side list
				if (hasSlidingMenu) {
					rightSideUsers = new ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel>();
					for (int j = 0; j < 3; j++) {
						String[] rowDatas = rows.get(j);

						rightSideUsers.add(new NetworkOtherUserActivity$NetworkOtherUserValuesModel(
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
					for (int j = 0; j < 3; j++) {
						rows.remove(0);

					}
				}
				
				// allUserItems is cleared only on the first page, so later pages append to it.
				// Item positions in it then match positions across all loaded pages.
				allUserItems.clear();
				// parseInt throws on a non-numeric version. By then the version keys are already
				// committed and the header row removed.
				CommonDataSearch.checkUpdate(context, Integer.parseInt(versionName), forceUpdateName, presentVersionName);

			}

			for (String[] row : rows) {

				// goToImagePagerActivity branches on these literal marker strings. Changing them
				// changes which branch a click on this row takes.
				users.add(new NetworkOtherUserActivity$NetworkOtherUserValuesModel(NetworkOtherUserActivity.this,
						row[0], row[1], row[2], row[3], row[4],
						"networkotheruserfiletypeid","networkotheruserfileurl",
						"networkotheruserfileurlbig", "networkotherusertopics",
						"networkotheruservolts", "networkotheruserphotoTitle",
						"networkotherusersearchUserid",
						"networkotherusersearchfileId"));
				allUserItems.add(new NetworkOtherUserActivity$NetworkOtherUserValuesModel(NetworkOtherUserActivity.this,
						row[0], row[1], row[2], row[3], row[4],
						"networkotheruserfiletypeid","networkotheruserfileurl",
						"networkotheruserfileurlbig", "networkotherusertopics",
						"networkotheruservolts", "networkotheruserphotoTitle",
						"networkotherusersearchUserid",
						"networkotherusersearchfileId"));

			}

			// loadData asks for another page only when this is exactly 10.
			lastBatchSize = users.size();

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return users;
	}

	public void goToImagePagerActivity(final int position) {

		EndlessListView.isLoading = false;
		
		try {
			// Any exception here, including a position past the end of allUserItems, is swallowed
			// and the click does nothing.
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
					// The flag tells the topic screen whether the topic's owner is the logged-in
					// user.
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

	@Override
	public void loadData() {
		
		// Pages are 10 rows each. The offset is advanced before the request, so the second page
		// asks for limit=10 and the third for limit=20.
		pageOffset += 10;																							 
		
		String presentVersionName = preferences.getString("versionnameforalchetron", "0");
		String newVersionName = preferences.getString("forceupdatenameforalchetron", "0");
		// This reads the values stored by getValuesModelArrayList, or the "0" written in onCreate.
		CommonDataSearch.forceUpdate(context, Integer.parseInt(presentVersionName), newVersionName);

		// A full batch of 10 means more rows may exist. A shorter batch ends paging and hides the
		// spinner.
		if (lastBatchSize == 10 || lastRightSideBatchSize == 10) {

			LoadNetworkOtherUserTask loadNetworkOtherUserTask = new LoadNetworkOtherUserTask(NetworkOtherUserActivity.this);
			loadNetworkOtherUserTask
					.execute(new String[] {});

		} else {
			loadingProgressBar.setVisibility(View.GONE);
		}

	}

	public ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> loadNetworkOtherUser(int offset) {
		
		ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel> loadResult = new ArrayList<NetworkOtherUserActivity$NetworkOtherUserValuesModel>();
		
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

				// Only the first page with the sliding menu uses the endpoint that also returns
				// the right-side rows. It needs the gender preference.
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

				// Only the first page is cached. The previously recorded cache file name is passed
				// along, then replaced by this user's file name.
				String cachedOtherUserFileName = preferences.getString(
						"OtherUserNetworkLocalDataFile", "0");

				String generatedFileName = ("NetworkOtherUser" + encryptedUserId + ".dat")
						.toLowerCase();
				
				CommonDataSearch.writeOtherUserFile(context, response, generatedFileName,
						cachedOtherUserFileName);

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("OtherUserNetworkLocalDataFile",
						generatedFileName);
				editor.commit();

			} else {
				response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyNetworkRest/loadFriendsOtherUser/?userid="+encryptedUserId+"&limit=" + offset);
				MyNetworkBean otherUserAllDataBean = networkOtherUsergson.fromJson(
						response, MyNetworkBean.class);
				rawUserData = otherUserAllDataBean.getFriends();
			}

			loadResult = getValuesModelArrayList(rawUserData, offset);

		} catch (Exception e) {

			// On failure the result is an empty list. Views are only touched through runOnUiThread
			// here.
			if (!CommonDataSearch.isInternetAvailable(context)) {
				EndlessListView.isLoading = false;
				runOnUiThread(new NetworkOtherUserNoInternetRunnable(NetworkOtherUserActivity.this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		return loadResult;
	}
	
	@Override
	public void onBackPressed() {

		// Clearing the shared static flag stops the next screen from inheriting this screen's
		// loading state.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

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
				
				// A non-empty search text retries the search instead of reloading the network
				// list.
				if(searchText.length() == 0){
					
					EndlessListView.isLoading = false;
					pageOffset = 0;	
					reloadFromStart = true;

					// Records the first visible row and its pixel offset so the reload can restore
					// the scroll. Example: child top 40 with padding 8 gives depth 32.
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


					backgroundTask = new NetworkOtherUserActivity$NetworkOtherUserBackgroundAsyncTask(this);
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

	@Override
	public void onRefresh() {

		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefreshLayout, retryText, retryLayout);
		} else {
			
			retryLayout.setVisibility(View.GONE);
			
			if(searchText.length() == 0){
				pageOffset = 0;	
				reloadFromStart = true;

				backgroundTask = new NetworkOtherUserActivity$NetworkOtherUserBackgroundAsyncTask(this);
				backgroundTask.execute("");
			}
			else{
				getSearchResults();
			}			
					
		}

	}

	@Override
	public void onRestart() {
		super.onRestart();
		SharedPreferences.Editor editor = preferences.edit();
		// onCreate reads the user from this shared key. Writing it back on restart points it at
		// this screen's user again after another screen has changed it.
		editor.putString("OtherUserEncryptedUserId", encryptedUserId);
		editor.commit();
	}

	@Override
	public void onStop() {
		super.onStop();
		try {

			if (backgroundTask != null) {
				// cancel(true) may interrupt running tasks so they don't deliver results to a
				// stopped screen.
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

	public void setListview() {
		
		// friendUsers must be set before this call. Fewer than 10 rows means there is no further
		// page to load.
		if (friendUsers.size() < 10) {
			loadingProgressBar.setVisibility(View.GONE);
		}

		if (friendUsers.size() == 0) {

			emptyMessageView.setVisibility(View.VISIBLE);
			emptyMessageView.setText("No users in network");
		} else {

			emptyMessageView.setVisibility(View.GONE);
		}

		// The right-side adapter takes the current rightSideUsers object. Later reassignments of
		// that field don't reach it.
		if (hasSlidingMenu) {
			rightSideAdapter = new NetworkOtherUserActivity$RightSideEndlessAdapter(NetworkOtherUserActivity.this,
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

}
