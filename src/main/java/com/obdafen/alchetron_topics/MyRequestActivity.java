/*
 * Shows the signed-in user's pending friend requests in an endless, pageable list that can switch
 * to topic search results, and on tablets adds a right-side list of three users.
 * loadMyFriendRequest fetches pages from REST endpoints, parses them with Gson, writes them to
 * cache files and turns the rows into myRequestValuesModel objects through
 * getValuesModelArrayList; onCreate and loadData read the same cache files when they exist. The
 * nested AsyncTasks run the network calls off the UI thread and rebuild or extend the list adapter
 * in onPostExecute. Activity fields hold the shared state: recordOffset and lastPageSize drive
 * paging, searchText and spaceText choose search mode, and requestModels is kept position-aligned
 * with the main list's rows so the click, rating, accept and cancel handlers can index it.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.MyRequestBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.ContextThemeWrapper;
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

public class MyRequestActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, EndlessListView.EndlessListener {

	/**
	 * Default shared preferences. They are read for the user id, names, gender and screen size,
	 * and written with the stored version, force-update and user-count values and the
	 * friend-request count.
	 */
	SharedPreferences prefs;
	/**
	 * Copied from the "userid" preference in onCreate. It goes into every REST URL and is compared
	 * with row user ids to tell the signed-in user's items from other users' items.
	 */
	String userId;
	/**
	 * The full-reload task, kept so onStop can cancel it.
	 */
	MyRequestActivity.MyRequestBackgroundAsyncTask backgroundTask;

	/**
	 * Accept/cancel popup built by EndlessAdapter.onClick; MyRequestCancelAsyncTask dismisses it
	 * after the server answers.
	 */
	AlertDialog dialog;

	/**
	 * requests holds search results for the search adapter. requestModels holds separate copies of
	 * the main list's rows at the same positions, and the click and rating handlers index it.
	 * loadedModels holds the page last returned by a load.
	 */
	ArrayList<MyRequestActivity.myRequestValuesModel> requests, requestModels, loadedModels;
	/**
	 * Raw string rows of the last search, as returned by CommonDataSearch.searchTopics.
	 */
	ArrayList<String[]> rawRows;
	/**
	 * Replaced by a new EndlessAdapter on every full reload or search; it stays null until the
	 * first page or search result arrives.
	 */
	MyRequestActivity.EndlessAdapter adapter = null;
	/**
	 * An empty value means the plain request list; a non-empty one makes onClick, onRefresh and
	 * loadData take the search path instead.
	 */
	String searchText = "";

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Display options for round profile pictures, built in onCreate and used by both adapters.
	 */
	DisplayImageOptions profileImageOptions;

	TextView refreshText;
	SwipeRefreshLayout swipeRefresh;
	EndlessListView endlessListView;
	/**
	 * lastPageSize is the row count of the last parsed page, and loadData fetches another page
	 * only when it is 10. recordOffset is the offset of the next page to request and also names
	 * the cache files.
	 */
	int lastPageSize = 0, recordOffset = 0;
	
	
	// Right side container elements
	private static boolean isTablet=false;
	/**
	 * On tablets, onCreate makes the right-side title and list visible, and rightSideModels
	 * receives the three users carried by the first page.
	 */
	private TextView rightSideTitle;
	private ListView rightSideListView;
	ArrayList<MyRequestActivity.myRequestValuesModel> rightSideModels;
	private MyRequestActivity.RightSideEndlessAdapter rightSideAdapter;
	
	
	TextView emptyMessage;
	ProgressBar progressBar;
	LinearLayout searchBox;
	Context context;
	/**
	 * Starts as a single space and is passed as the list mode of the first request adapter. After
	 * a search is shown it holds that query, so a search for the same text is not run again.
	 */
	String spaceText=" ";
	/**
	 * Cleared once a cache file yields no bean and never set back to true here; while it is true,
	 * onCreate and loadData show cached pages.
	 */
	boolean hasCachedData = true;

	/**
	 * Starts a topic search for searchText. It clears the shared loading flag and the swipe
	 * indicator, hides the empty message and shows the small progress bar beside the search field.
	 * The task is kept in searchTask so onStop can cancel it, and a failure to start is reported
	 * to ACRA.
	 */
	public void getSearchResults() {

		try {

			EndlessListView.isLoading = false;
			swipeRefresh.setRefreshing(false);
			emptyMessage.setVisibility(View.GONE);
			// progress indicator shown while searching
			((ProgressBar) findViewById(R.id.progressBarEdittext)).setVisibility(View.VISIBLE);
			searchTask=(MyRequestActivity.MyRequestSearchBackGroundAsyncTask) new MyRequestActivity.MyRequestSearchBackGroundAsyncTask(
					this).execute("");

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}

	/**
	 * Joins the stored first and last names with one space. A missing name reads as "0", so a user
	 * with neither stored gives "0 0".
	 */
	public String getUserName() {
		String firstName, lastName, bothNames;
		firstName = prefs.getString("firstname", "0");
		lastName = prefs.getString("lastname", "0");
		bothNames = firstName + " " + lastName;
		return bothNames;
	}

	/**
	 * Turns raw rows into list models. The second argument is the page offset (callers pass the
	 * record offset or 10), and only 0 marks a first page, whose leading rows are header data
	 * rather than requests. Each data row needs at least six fields: fields 0 to 5 fill the first
	 * six slots and the rest get fixed marker strings. Every model is also copied into
	 * requestModels. When an exception occurs it is reported to ACRA, and the models built so far
	 * are returned.
	 */
	public ArrayList<MyRequestActivity.myRequestValuesModel> getValuesModelArrayList(
			ArrayList<String[]> rawRows, int showProgressbarOrNot) {

		MyRequestActivity.myRequestValuesModel model;
		ArrayList<MyRequestActivity.myRequestValuesModel> models = new ArrayList<MyRequestActivity.myRequestValuesModel>();
		try {
			// First-page layout: row 0 holds a version value and a force-update flag, and row 1
			// holds the network user count. Both are saved to preferences and removed from the
			// passed list itself. On tablets the next three rows become the right-side users and
			// are removed as well. Example on a tablet: 13 rows give 2 header rows, 3 right-side
			// users and 8 request models.
			if (showProgressbarOrNot == 0) {

				// The first two rows hold the update info and the network's user count
				String[] header = rawRows.get(0);
				String[] countArray = rawRows.get(1);
				String versionOrForce = countArray[0];
				String rightSideCount = header[0];
				String forceOrNot = header[1];
				// Reads the preference whose key is the version value itself, defaulting to "0",
				// and hands it to checkUpdate along with the parsed version and the force flag.
				String versionOrForce1 = prefs.getString(rightSideCount, "0");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron", rightSideCount);
				editor.putString("forceupdatenameforalchetron", forceOrNot);
				editor.putString("TotalUsersInNetWork", versionOrForce);
				editor.commit();
				rawRows.remove(0);
				rawRows.remove(0);
				if(isTablet){
					rightSideModels = new ArrayList<MyRequestActivity.myRequestValuesModel>();
					// Needs at least three rows after the header, each with five fields. With
					// fewer rows, IndexOutOfBoundsException is thrown and reported by the catch,
					// and the page yields no models.
					for (int i = 0; i < 3; i++) {
						String fileId;
						String[] arr = rawRows.get(i);

						fileId = arr[0];
						MyRequestActivity.myRequestValuesModel rightSideModel = new myRequestValuesModel(fileId, arr[1], arr[2],
								arr[3], arr[4],
								"topics[5]", "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "",
								"", "");
						rightSideModels.add(rightSideModel);

					}
					for (int i = 0; i < 3; i++) {
						rawRows.remove(0);
					}
				}
				// Cleared only after the header parsed, so a malformed first page leaves the old
				// rows in requestModels; later pages append without clearing.
				requestModels.clear();
				// Integer.parseInt throws on a non-numeric version value. The catch then reports
				// it, and the page yields no models.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(rightSideCount), forceOrNot,
						versionOrForce1);
			}

			// The fixed topics marker "myrequesttopics" makes getItemViewType return 2 and makes
			// goToImagePagerActivity open the row's user profile. Field 5 lands in the slot that
			// the click handler compares with "10" and "filetypeid".
			for (String[] arr : rawRows) {
				String fileId;

				fileId = arr[0];

				model = new myRequestValuesModel(fileId,
						arr[1], arr[2], arr[3], arr[4], arr[5],
						"myrequestfileurl", "myrequestfileurlbig",
						"myrequesttopics", "myrequestvolts",
						"myrequestphotoTitle", "myrequestsearchUserid",
						"myrequestsearchfileId");

				models.add(model);
				// A second, separate object goes to requestModels so its positions match the
				// adapter's; the rating handlers replace entries there by position.
				requestModels.add(new myRequestValuesModel(fileId,
						arr[1], arr[2], arr[3], arr[4], arr[5],
						"myrequestfileurl", "myrequestfileurlbig",
						"myrequesttopics", "myrequestvolts",
						"myrequestphotoTitle", "myrequestsearchUserid",
						"myrequestsearchfileId"));

			}
			// loadData compares this with 10 to decide whether another page may exist. A first
			// page's header rows and right-side rows are not counted.
			lastPageSize = models.size();

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return models;
	}

	/**
	 * Handles a click on item position, reading the row from requestModels and dispatching on its
	 * kind. File type "10" opens ImagePagerActivity with both image URLs; "filetypeid" opens
	 * TopicFilesActivity when the topic's local file exists; topics "users" opens a user profile;
	 * "myrequesttopics" opens the requesting user's profile; anything else is opened as a URL with
	 * ACTION_VIEW. The checks run in that order, so the file type wins over the topics marker.
	 * Exceptions outside the URL branch, such as a position out of range, are swallowed.
	 */
	public void goToImagePagerActivity(int position) {

		EndlessListView.isLoading = false;
		try {

			if (requestModels.get(position).getFiletypeidOrEmail()
					.equals("10")) {

				String fileurlbig = requestModels.get(position).getFileurlbig();
				String fileurl = requestModels.get(position).getFileurl();

				Intent intent = new Intent(MyRequestActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("bigimageurl", fileurlbig);
				intent.putExtra("mediumimageurl", fileurl);
				intent.putExtra("imageposition", position);

				startActivity(intent);
			} else if (requestModels.get(position).getFiletypeidOrEmail()
					.equals("filetypeid")) {
				String topicid = "", topicname = "", displayableVolts = "", displayableTopicCommentCount = "", searchUserid = "", searchFirstName = "";

				topicid = requestModels.get(position).getTopicIdOrFrienId();
				topicname = requestModels.get(position)
						.getTopicNameOrUserDataGridPic();

				displayableVolts = requestModels.get(position)
						.getDisplayableVoltsOrFirstName();

				displayableTopicCommentCount = requestModels.get(position)
						.getDisplayableTopicCommentCountOrCount();

				searchUserid = requestModels.get(position).getSearchUserid();
				searchFirstName = requestModels.get(position)
						.getVisibilityOrLastName();

				// Topic data is looked up as a local file named from the topic id; for example, id
				// 42 gives userTopics42.dat. When isTopicFileExists returns false, nothing is
				// started here.
				String topicFileName = "userTopics" + topicid + ".dat";
				if (isTopicFileExists(topicFileName, context,swipeRefresh,refreshText,searchBox)) {

												
						Intent intent = new Intent(MyRequestActivity.this,
								TopicFilesActivity.class);
						intent.putExtra("topicUserId", searchUserid);
						intent.putExtra("topicid", topicid);
						intent.putExtra("position", position);
						intent.putExtra("topicname", topicname);
						intent.putExtra("displayableVolts", displayableVolts);
						intent.putExtra("visibility",searchFirstName);
						// The "flag" extra says whether the topic belongs to the signed-in user,
						// comparing ids while ignoring case.
						if (requestModels.get(position).getSearchUserid()
								.equalsIgnoreCase(userId))
							intent.putExtra("flag", "loggedInUser");

						else
							intent.putExtra("flag", "otherUser");

						intent.putExtra("displayableTopicCommentCount",
								displayableTopicCommentCount);
						startActivity(intent);
					} 

				
			} else if (requestModels.get(position).getTopics()
					.equalsIgnoreCase("users")) {

				// For user rows the first slot holds the user id. Any other user opens through
				// goToOtherUserProfile, while the signed-in user opens their own profile screen.
				String firendOrNot = "";
				firendOrNot = requestModels.get(position)
						.getTopicNameOrUserDataGridPic();
				if (!firendOrNot.equalsIgnoreCase(userId))
					goToOtherUserProfile(firendOrNot, context, swipeRefresh,
							refreshText, searchBox);
				else {
					startActivity(new Intent(context, UserProfileActivity.class));
				}
							
				
			} else if (requestModels.get(position).getTopics()
					.equals("myrequesttopics")) {
				// needsRefresh makes onResume redraw the list when the user comes back from the
				// profile.
				needsRefresh = true;
				// Request rows keep the requesting user's id in the second slot, which is field 1
				// of the raw row.
				String userName = requestModels.get(position)
						.getTopicIdOrFrienId();

				goToOtherUserProfile(userName, context, swipeRefresh,
						refreshText, searchBox);
				
			} else {

				try {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse(requestModels.get(position).getFileurl()));

					startActivity(i);

				} catch (Exception e) {

					// A failed ACTION_VIEW shows the no-internet screen when offline; otherwise
					// the error is reported.
					if (!CommonDataSearch.isInternetAvailable( context))
						noInternetScreenDisplay( swipeRefresh,
								refreshText, searchBox);
					else
						ACRA.getErrorReporter().handleException(e);
				}
			}

		}

		catch (Exception e) {
		}
	}

	/**
	 * Cache page files are named by the next offset: recordOffset 0 reads MyRequest_10.dat, and 40
	 * reads MyRequest_50.dat. Search results skip them, as they are the plain list's pages.
	 */
	@Override
	public void loadData() {

		// The cache is read only outside search and while the page stays within DATA_RECORD_LIMIT.
		// With a limit of 50, recordOffset 40 gives 50 <= 50 and reads MyRequest_50.dat, while
		// recordOffset 50 gives 60 and skips the cache.
		if (searchText.length() == 0 && (recordOffset + 10) <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {

			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();

			MyRequestBean bean = gson.fromJson(CommonDataSearch.readFromFile(
					context, "MyRequest_" + (recordOffset + 10) + ".dat"),
					MyRequestBean.class);

			// A missing page file ends cache use for the rest of this activity. It also sets the
			// shared loading flag and hides the footer progress bar.
			if (bean == null) {
				hasCachedData = false;
				EndlessListView.isLoading = true;
				progressBar.setVisibility(View.GONE);
			}

			if (hasCachedData) {

				// Any argument other than 0 treats every row as request data, so no header rows
				// are stripped.
				loadedModels = getValuesModelArrayList(
						bean.getMyRequestData(), 10);

				// With no adapter yet, the cached rows still reach requestModels through
				// getValuesModelArrayList but are not shown.
				if (loadedModels.size() == 0 || adapter == null) {

					if (loadedModels.size() == 0)
						progressBar.setVisibility(View.GONE);
				} else {
					// A page shorter than 10 rows is the last one, so the footer progress bar is
					// hidden.
					if (loadedModels.size() < 10)
						progressBar.setVisibility(View.GONE);

					// ArrayAdapter.addAll exists from API level 11; older systems add the rows one
					// at a time.
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(loadedModels);
					} else {
						for (int i = 0; i < loadedModels.size(); i++) {
							adapter.add(loadedModels.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					EndlessListView.isLoading = false;
				}
			}

		}

		// Online, recordOffset is advanced by 10 before the next page task starts, and the stored
		// version and force-update values from the first page are checked again.
		if (CommonDataSearch.isInternetAvailable(context)) {
			recordOffset += 10;
			String updatedVersion = prefs.getString(
					"versionnameforalchetron", "0");
			String forceupdate = prefs.getString(
					"forceupdatenameforalchetron", "0");

			CommonDataSearch.forceUpdate(context,
					Integer.parseInt(updatedVersion), forceupdate);

			// Another page is fetched only after a full page of 10 rows or a search that returned
			// exactly 10 rows. Example: a last page of 7 rows with a search count of 0 hides the
			// footer and fetches nothing.
			if (lastPageSize == 10||rightSideCount==10) {

				if(progressBar.getVisibility() == View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				
				new MyRequestLoadTask(this).execute();
			} else {

				progressBar.setVisibility(View.GONE);
			}

		} else {
			// Offline, the offset still advances so the next call reads the next cache file. Once
			// the offset reaches DATA_RECORD_LIMIT while the cache is in use, the footer is hidden
			// and the loading flag is set.
			recordOffset += 10;
			if (hasCachedData && (recordOffset == Integer.parseInt(RedSigmaConfigs
					.getSetting("DATA_RECORD_LIMIT")))) {
				progressBar.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}
		}

		
	}

	/**
	 * Row count of the last search, which loadData treats as a full page when it is 10. The search
	 * task sets it, and resets it to 0 when search is left.
	 */
	int rightSideCount=0;
	/**
	 * Fetches one page at offset countValue on a background thread and parses it through
	 * getValuesModelArrayList with the same offset. Offset 0 asks tablets for
	 * getRightSideRandomFriends with the stored gender and phones for getMyFriendRequests, then
	 * caches the JSON as MyRequest.dat. Other offsets call getMyFriendRequests and cache the page
	 * as MyRequest_<offset>.dat while within DATA_RECORD_LIMIT; offset 10 writes MyRequest_10.dat,
	 * the file loadData reads at recordOffset 0. On failure, it posts the no-internet screen to
	 * the UI thread when offline, otherwise reports to ACRA, and returns an empty list.
	 */
	public ArrayList<MyRequestActivity.myRequestValuesModel> loadMyFriendRequest(int countValue) {

		ArrayList<MyRequestActivity.myRequestValuesModel> rows = new ArrayList<MyRequestActivity.myRequestValuesModel>();
		ArrayList<String[]> rawRows = new ArrayList<String[]>();

		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			if (countValue == 0) {
				String json = "";

				if(isTablet){
					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyRequestRest/getRightSideRandomFriends?userid="
							+ userId +"&limit=" + countValue + "&gender="+prefs.getString("gender","0" ));
					
					MyRequestBean myRequestBean = gson.fromJson(json,MyRequestBean.class);
					rawRows= myRequestBean.getMyRequestData();

				}
				else{

					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyRequestRest/getMyFriendRequests/?userid="
						+ userId + "&limit=" + countValue);
				
					MyRequestBean myRequestBean = gson.fromJson(json,MyRequestBean.class);
					rawRows= myRequestBean.getMyRequestData();
				}
				CommonDataSearch.writeToFile(context, json, "MyRequest.dat");
			} else {

				String json =RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyRequestRest/getMyFriendRequests/?userid="
						+ userId + "&limit=" + countValue);

				MyRequestBean myRequestBean = gson.fromJson(json,MyRequestBean.class);
				rawRows= myRequestBean.getMyRequestData();
				
				
				if (countValue <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					CommonDataSearch.writeToFile(context, json, "MyRequest_"
							+ countValue + ".dat");
				}
			}

			rows = getValuesModelArrayList(rawRows, countValue);

		} catch (Exception e) {

			if (!CommonDataSearch.isInternetAvailable(context))
				runOnUiThread(new MyRequestNoInternetRunnable(this));
			else
				ACRA.getErrorReporter().handleException(e);
		}
		return rows;

	}

	@Override
	public void onBackPressed() {
		// EndlessListView.isLoading is static and shared, so it is cleared before leaving the
		// screen.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// Only the search box is handled. Offline, it shows the no-internet screen. Online, it
		// hides the box and either reloads the request list from offset 0 or reruns the search,
		// depending on searchText.
		switch (v.getId()) {

		case R.id.openCloseSearchBox:
			swipeRefresh.setRefreshing(true);

			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(swipeRefresh, refreshText,
						searchBox);

			} else {

				EndlessListView.isLoading = false;
				searchBox.setVisibility(View.GONE);
				if (searchText.length() == 0) {

					EndlessListView.isLoading = false;
					recordOffset = 0;
					isRefreshing = true;
					// The first visible position and its top edge below the list padding (0 when
					// there is no child) are passed as strings. MyRequestBackgroundAsyncTask does
					// not read them and measures the scroll position itself after loading.
					int index = endlessListView.getFirstVisiblePosition();
					View v1 = endlessListView.getChildAt(0);
					int top = (v1 == null) ? 0 : (v1.getTop() - endlessListView
							.getPaddingTop());

					backgroundTask = (MyRequestActivity.MyRequestBackgroundAsyncTask) new MyRequestActivity.MyRequestBackgroundAsyncTask(
							this).execute(String.valueOf(top),
							String.valueOf(index));

				} else {

					getSearchResults();
				}
			}
			break;
		}
	}

	private MyRequestActivity.MyRequestLoadNewRecordsAsyncTask loadNewRecordsTask;
	private MyRequestActivity.MyRequestSearchBackGroundAsyncTask searchTask;
	@Override
	protected void onCreate(Bundle bundle) {
		// Builds the screen and shows the first page. A signed-out user is sent to the welcome
		// page. Otherwise the cached first page in MyRequest.dat is shown at once and, when
		// online, reloaded from offset 0 by MyRequestLoadNewRecordsAsyncTask. Without a cache, the
		// first page is fetched by MyRequestBackgroundAsyncTask with a visible progress bar, or
		// the no-internet screen is shown when offline.
		super.onCreate(bundle);

		setContentView(R.layout.myrequest_layout);

		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Registered before the sign-in check, so onDestroy has a receiver to unregister on both
		// paths.
		registerReceiver(requestReceiver,
				new IntentFilter("REQUEST_RECEIVED"));

		// A stored user id of "0" means nobody is signed in. The rest of the set-up is then
		// skipped, leaving the views and lists unset.
		if (prefs.getString("userid", "0").equalsIgnoreCase("0")) {
			redirectToWelcomePage();
			finish();
		}

		else {

			// Starts false so onResume does not redraw until a request row has opened a profile.
			needsRefresh=false;
			profileImageOptions = CommonDataSearch.setProfileImageOptions();
			String screenSize = prefs.getString("screenSize", "0");
			// setSlidingMenu's result decides the tablet layout. The flag is static, so it also
			// holds for later instances until it is set again.
			isTablet=setSlidingMenu(screenSize,"loggedInUser");
			SharedPreferences.Editor editor = prefs.edit();
			// The stored version and force-update values are reset to "0" until the first page's
			// header rows replace them.
			editor.putString("versionnameforalchetron", "0");
			editor.putString("forceupdatenameforalchetron", "0");
			editor.commit();

			// The new-friend-request notification is removed because the requests are now on
			// screen.
			removeStatusBarNotification(context,
					BaseActivity.NEW_FRIEND_REQUEST_NOTIFICATION_ID);

			// When opened from a volt notification, the notifications are marked as seen.
			if (getIntent().getStringExtra("fromVoltNotification") != null) {
				updateIsSeenOfNotifications();
			}

			profileImageOptions.getDecodingOptions();

			// Created before any load because getValuesModelArrayList appends to requestModels.
			requestModels = new ArrayList<MyRequestActivity.myRequestValuesModel>();
			rightSideModels = new ArrayList<MyRequestActivity.myRequestValuesModel>();
			userId = prefs.getString("userid", "0");
			endlessListView = (EndlessListView) findViewById(R.id.searchedMyRequestListView);
			endlessListView.setLoadingView(R.layout.loading_layout);
			// The header row added here is why EndlessAdapter.onClick subtracts 1 from list
			// positions.
			endlessListView.addHeader(R.layout.red_sigma_topic_custom);

			emptyMessage = (TextView) findViewById(R.id.emptySearchMessage);

			progressBar = (ProgressBar) findViewById(R.id.myRequestProgressBar);

			setCountBadgeOnMenuIcons();
			
			// Tablets show the right-side title and list, and the list gets the same header layout
			// as the main list.
			if(isTablet){

			rightSideListView=(ListView)findViewById(R.id.myRequestEndLessRightSideListView);
			rightSideTitle=(TextView)findViewById(R.id.myRequestRightSideTextView);
			rightSideTitle.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			
			LayoutInflater layoutInflater;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.red_sigma_topic_custom, null);
			rightSideListView.addHeaderView(view);
			}
			searchBox = (LinearLayout) findViewById(R.id.openCloseSearchBox);
			refreshText = (TextView) findViewById(R.id.refreshText);

			searchBox.setOnClickListener(this);

			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.myRequestSwipeRefresh);
			swipeRefresh.setColorScheme(R.color.side_menu_divider,
					R.color.slidemenu_bg, R.color.divider_color,
					R.color.background);

			swipeRefresh.setOnRefreshListener(this);

			try {
				// The shared loading flag is set while the cached page is read and cleared once it
				// is shown.
				EndlessListView.isLoading = true;
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder()
						.addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();

				// When the cache read returns null or an empty string, Gson gives null, which
				// marks the cache as missing.
				MyRequestBean bean = gson.fromJson(CommonDataSearch
						.readFromFile(context, "MyRequest.dat"),
						MyRequestBean.class);

				if (bean == null) {
					hasCachedData = false;
				}

				if (hasCachedData) {
					System.out.println("flag...........");

					// Offset 0 strips and stores the header rows and, on tablets, fills
					// rightSideModels before setListview builds the right-side adapter.
					loadedModels = getValuesModelArrayList(
							bean.getMyRequestData(), 0);

					adapter = new MyRequestActivity.EndlessAdapter(MyRequestActivity.this,
							context, loadedModels, R.layout.single_row,
							spaceText);

					setListview();

					EndlessListView.isLoading = false;

					if (!CommonDataSearch.isInternetAvailable(context)) {
						EndlessListView.isLoading = false;
					} else {
						// The server reload replaces the cached rows. It is kept in
						// loadNewRecordsTask so onStop can cancel it.
						loadNewRecordsTask= (MyRequestActivity.MyRequestLoadNewRecordsAsyncTask) new MyRequestActivity.MyRequestLoadNewRecordsAsyncTask(this).execute("");
					}
				}

				else {
					System.out.println("else...........");

					// Without a cache, the offline path shows the no-internet screen. The online
					// path fetches the first page with isRefreshing still false, so the task's
					// centre progress bar shows.
					EndlessListView.isLoading = false;
					if (!CommonDataSearch.isInternetAvailable(context)) {
						noInternetScreenDisplay(swipeRefresh,
								refreshText, searchBox);

					} else {
						searchBox.setVisibility(View.GONE);
						backgroundTask = (MyRequestActivity.MyRequestBackgroundAsyncTask) new MyRequestActivity.MyRequestBackgroundAsyncTask(
								this).execute("0", "0");
					}
				}
			} catch (Throwable e) {
				// Any failure while showing the cache is only printed.
				e.printStackTrace();
			}

			searchField = (EditText) findViewById(R.id.searchEditText);
		}
		// searchField stays null on the signed-out path, so the focus listener is set only after a
		// full set-up.
		if (searchField != null) {
			searchField.setOnFocusChangeListener(new MyRequestSearchFocusListener(this));
		}
		
	}

	EditText searchField;

	@Override
	public void onDestroy() {

		// Unregisters the request receiver and calls GCMRegistrar.onDestroy. Any exception here,
		// such as one from unregistering a receiver that is not registered, is ignored.
		try {
			if (requestReceiver != null) {
				unregisterReceiver(requestReceiver);
				GCMRegistrar.onDestroy(this);

			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Built during construction, so it exists before onCreate registers it.
	 */
	private final BroadcastReceiver requestReceiver = new RequestReceivedReceiver(
			this);

	@Override
	public void onRefresh() {

		// Swipe-to-refresh. Offline, it shows the no-internet screen and hides the footer
		// progress. Online, it hides the search box and either reloads from offset 0 with
		// isRefreshing set or reruns the search when searchText is set.
		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefresh, refreshText, searchBox);
			progressBar.setVisibility(View.GONE);
		} else {

			EndlessListView.isLoading = false;
			searchBox.setVisibility(View.GONE);
			if (searchText.length() == 0) {

				recordOffset = 0;
				isRefreshing = true;
				backgroundTask = (MyRequestActivity.MyRequestBackgroundAsyncTask) new MyRequestActivity.MyRequestBackgroundAsyncTask(
						this).execute("");

			} else {
				getSearchResults();
			}
		}
	}

	/**
	 * When true, MyRequestBackgroundAsyncTask keeps its centre progress bar hidden and stops the
	 * swipe indicator when done.
	 */
	boolean isRefreshing = false;
	/**
	 * Set when a request row opens a profile; onResume then redraws the adapter's rows.
	 */
	private boolean needsRefresh=true;
	@Override
	public void onResume() {

		super.onResume();
		if (needsRefresh) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancels the three tracked tasks. A task cancelled before it finishes gets onCancelled
		// instead of onPostExecute, so it does not rebuild the list after the screen stops.
		try {

			if (backgroundTask != null)
				backgroundTask.cancel(true);

			if (loadNewRecordsTask != null)
				loadNewRecordsTask.cancel(true);

			if (searchTask != null)
				searchTask.cancel(true);

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}

	public void setListview() {
		// Binds adapter to the list. An empty page shows "No requests" and, unless the intent
		// extra "fromNewReqNotification" is "Y", opens the welcome activity and finishes. A
		// missing extra throws inside the try and takes the same path. Fewer than 10 rows hide the
		// footer progress, and tablets also get a fresh right-side adapter over rightSideModels.
		emptyMessage.setVisibility(View.GONE);
		if (loadedModels.size() < 10)
			progressBar.setVisibility(View.GONE);

		if (loadedModels.size() == 0) {
			emptyMessage.setVisibility(View.VISIBLE);
			emptyMessage.setText("No requests");

			try {
				if (getIntent().getStringExtra("fromNewReqNotification")
						.equalsIgnoreCase("Y")) {

					System.out.println("if ");
				} else {
					startActivity(new Intent(context,
							WelcomeToAlchetronActivity.class));
					finish();
				}
			} catch (Exception e) {
				startActivity(new Intent(context,
						WelcomeToAlchetronActivity.class));
				finish();
			}

		}if(isTablet){

		rightSideAdapter=new MyRequestActivity.RightSideEndlessAdapter(MyRequestActivity.this,context, rightSideModels, android.R.layout.simple_list_item_1, "rightSideData");
		rightSideListView.setAdapter(rightSideAdapter);

		// Right-side clicks go to MyRequestProfileClickListener, while main list clicks go to
		// MyRequestImagePagerClickListener.
		rightSideListView.setOnItemClickListener(new MyRequestProfileClickListener(this));
		
		}
		endlessListView.setAdapter(adapter);
		endlessListView.setListener(this);

		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);

		endlessListView.setOnItemClickListener(new MyRequestImagePagerClickListener(this));
		
	}

/*******************************************************************************
 * List adapter for the request entries and search results of MyRequestActivity.
 ******************************************************************************/

public static class EndlessAdapter extends ArrayAdapter<MyRequestActivity.myRequestValuesModel> implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * The owning activity, which supplies the image loader, user id, requestModels, list view and
	 * popup dialog.
	 */
	final MyRequestActivity activity;

	LayoutInflater inflater = null;

	// Full list of items

	ArrayList<MyRequestActivity.myRequestValuesModel> items;

	/**
	 * displayText is scratch space reused for each bound row. listMode "search", compared ignoring
	 * case, renders topics, files and users; any other value renders only request rows.
	 */
	private String displayText = null, listMode;

	private DisplayImageOptions imageOptions;

	/*******************************************************************************
	 * Stores the items and prepares the inflater and image options
	 ******************************************************************************/

	public EndlessAdapter(MyRequestActivity activity, Context context,
			ArrayList<MyRequestActivity.myRequestValuesModel> items,
			int itemResourceId, String listMode) {

		// throws all the argument to parent class
		super(context, itemResourceId, items);

		this.activity = activity;

		// Full array list of items

		this.items = items;

		// Inflater is for inflating the row views

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// listMode "search" switches the list to showing search results

		this.displayText = listMode;
		this.listMode = listMode;

		// Default image options for file pictures; profile pictures use the activity's options
		// instead.
		imageOptions = CommonDataSearch.setDefaultImageOptions();

	}

	/*******************************************************************************
	 * This method returns total size of the array List
	 ******************************************************************************/

	@Override
	public int getCount() {
		return items.size();
	}

	/*******************************************************************************
	 * This method returns the item at the given position
	 ******************************************************************************/

	@Override
	public MyRequestActivity.myRequestValuesModel getItem(int position) {
		return items.get(position);
	}

	/*******************************************************************************
	 * This method returns the position as the item id
	 ******************************************************************************/

	@Override
	public long getItemId(int position) {
		return position;
	}

	/*******************************************************************************
	 * This method returns the view type of the item
	 ******************************************************************************/

	@Override
	public int getItemViewType(int position) {
		// "topics" gives type 0, "myrequesttopics" gives type 2, "users" gives type 3, anything
		// else gives type 1; the comparison ignores case. A null getTopics() throws here.
		return items.get(position).getTopics().equalsIgnoreCase("topics") ? 0
				: items.get(position).getTopics().equalsIgnoreCase("myrequesttopics") ? 2
				: items.get(position).getTopics().equalsIgnoreCase("users") ? 3 : 1;
	}

	/*******************************************************************************
	 * This method returns total size of viewType in the list
	 ******************************************************************************/

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/*******************************************************************************
	 * Every item is enabled
	 ******************************************************************************/

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	/*******************************************************************************
	 * Refreshes the list when a touchable view is pressed
	 ******************************************************************************/

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// A press on one of the listed name or picture views makes the activity's current adapter
		// redraw. ACTION_MASK strips the pointer index bits, and returning false leaves the touch
		// to click handling.
		switch (view.getId()) {
		case R.id.friend_profile_image:
		case R.id.friend_first_name:
		case R.id.comments_profile_first_letter:
		case R.id.comments_profile_first_letter_name:
		case R.id.topic_profile_first_letter_name:
		case R.id.topic_profile_topic_image:
		case R.id.topic_profile_first_letter_value:

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				activity.adapter.notifyDataSetChanged();

				break;

			}
			break;
		}
		return false;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		// A new listener for each bound row, passed to every image load in it.
		AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

		// Here random color are generated and set on background of the view

		int[] rndColors = { -360334, -15944267, -16892, -50163, -7116139,
				-1023904, -13325604, -9253721, -15687018, -46719, -42185,
				-10761473, -2734523, -16735325, -60672 };

		// Math.round(Math.random() * 14) gives 0 to 14, with the two ends half as likely as the
		// others: 0.02 gives 0.28, index 0, and 0.99 gives 13.86, index 14. The colour is drawn
		// again on every bind, so a row's colour can change when it is redrawn.
		int rndColorrPicker = (int) Math.round(Math.random() * 14);
		final int col = rndColors[rndColorrPicker];

		// This view holder holds the views of every view type of this list

		ItemHolder holder = null;
		// ListView hands back only views of the same type, so a reused view's holder has the
		// fields this type needs.
		int type = getItemViewType(position);

		// A new row view is inflated only when there is none to reuse

		if (convertView == null) {

			// The holder fills only the fields of the layout inflated for this type; the others
			// stay null.
			holder = new ItemHolder(this);

			// Based on the item type. This block of code is inflating View

			switch (type) {
			case 0:

				convertView = inflater.inflate(
						R.layout.topics_list_item_row_data_grid, null);

				holder.firstLetter = (TextView) convertView
						.findViewById(R.id.comments_profile_first_letter);
				holder.firstLetterName = (TextView) convertView
						.findViewById(R.id.comments_profile_first_letter_name);
				holder.firstLetterValue = (TextView) convertView
						.findViewById(R.id.comments_profile_first_letter_value);
				holder.topicNameBig = (TextView) convertView
						.findViewById(R.id.comments_tv_topic_Name_Big);

				holder.firstLetterValue.setOnClickListener(this);

				holder.firstLetter.setOnTouchListener(this);
				holder.firstLetterName.setOnTouchListener(this);

				break;

			case 1:

				convertView = inflater.inflate(
						R.layout.topics_list_item_row_data_grid_image, null);

				holder.topicProfileImage = (ImageView) convertView
						.findViewById(R.id.topic_profile_topic_image);
				holder.topicProfileDidYouKnowValue = (TextView) convertView
						.findViewById(R.id.topic_profile_first_letter);
				holder.topicProfileName = (TextView) convertView
						.findViewById(R.id.topic_profile_first_letter_name);
				holder.topicProfilePhotoTitle = (TextView) convertView
						.findViewById(R.id.topic_profile_didyouknowCount);
				holder.topicProfilePhotoByCaption = (TextView) convertView
						.findViewById(R.id.topic_profile_first_letter_value);
				holder.topicProfileDatePostCaption = (TextView) convertView
						.findViewById(R.id.topic_profile_datevalue);
				holder.topicProfileDatePostValue = (TextView) convertView
						.findViewById(R.id.topic_profile_didyouknowCountValue);
				holder.tvvTopicName = (TextView) convertView
						.findViewById(R.id.topic_profile_tv_topic_Name_Big);
				holder.topicProfileDidyouknow = (TextView) convertView
						.findViewById(R.id.topic_profile_didyouknow);

				holder.tvvTopicName.setOnClickListener(this);

				holder.topicProfileDidYouKnowValue.setOnClickListener(this);

				holder.topicProfileDidyouknow.setOnClickListener(this);

				holder.topicProfilePhotoTitle.setOnClickListener(this);

				holder.topicProfileImage.setOnTouchListener(this);
				holder.topicProfileName.setOnTouchListener(this);
				holder.topicProfilePhotoByCaption.setOnTouchListener(this);

				break;

			case 2:

				// inflating the request row

				convertView = inflater.inflate(
						R.layout.notifications_list_item_row, null);

				// Initialize all the text views and imageview from layout

				holder.notificationDetails = (TextView) convertView
						.findViewById(R.id.notification_details);
				holder.notificationProfileImage = (RoundedImageView) convertView
						.findViewById(R.id.notification_profile_image);
				holder.notificationAccept = (TextView) convertView
						.findViewById(R.id.notification_accept);
				holder.notificationStatusText = (TextView) convertView
						.findViewById(R.id.notification_status_text);

				holder.notificationAccept.setOnClickListener(this);

				// This tag is overwritten by the holder below, so getTag returns the holder for
				// every type.
				convertView.setTag(position);

				break;
			case 3:

				convertView = inflater.inflate(R.layout.followings_list_item_row,
						null);

				holder.friendProfileImage = (RoundedImageView) convertView
						.findViewById(R.id.friend_profile_image);
				holder.friendName = (TextView) convertView
						.findViewById(R.id.friend_first_name);
				holder.friendCountValue = (TextView) convertView
						.findViewById(R.id.friends_topics_count);
				holder.FriendCount = (TextView) convertView
						.findViewById(R.id.friend_count_value);

				holder.friendCountValue.setOnClickListener(this);
				holder.FriendCount.setOnClickListener(this);

				holder.friendProfileImage.setOnTouchListener(this);
				holder.friendName.setOnTouchListener(this);

				break;
			}

			convertView.setTag(holder);

		} else

			// Reused view: its views come from the stored view holder

			holder = (ItemHolder) convertView.getTag();

		// Hyphens in the name are shown as spaces

		displayText = items.get(position).getTopicNameOrUserDataGridPic();
		
		displayText = displayText.replace("-", " ");
		// The first character feeds the letter tile of topic rows. An empty name throws
		// StringIndexOutOfBoundsException here, and a null name throws in replace above.
		char c = displayText.charAt(0);

		// In search mode the file-type slot decides how to fill the row, and the views used must
		// belong to the layout of the row's view type. "filetypeid" rows use type 0 views, so
		// their topics value must be "topics". "10" and other file types use type 1 views, and
		// "users" rows use type 3 views.
		if (listMode.equalsIgnoreCase("search"))

		{

			if (items.get(position).getFiletypeidOrEmail()
					.equalsIgnoreCase("filetypeid")) {

				holder.topicNameBig.setVisibility(View.GONE);

				// The letter tile shows the upper-cased first character on the random colour.
				holder.firstLetter.setText(String.valueOf(c).toUpperCase());

				holder.firstLetter.setBackgroundColor(col);

				holder.firstLetterName.setText(displayText);

				holder.firstLetterValue.setText(items.get(position).getDisplayableVoltsOrFirstName());

			}

			// Photo type of file: image with its title

			else if (items.get(position).getFiletypeidOrEmail()
					.equalsIgnoreCase("10")) {

				holder.tvvTopicName.setVisibility(View.GONE);
				holder.topicProfileDidyouknow.setVisibility(View.VISIBLE);
				holder.topicProfileImage.setVisibility(View.VISIBLE);
				holder.topicProfilePhotoTitle.setVisibility(View.VISIBLE);
				holder.topicProfilePhotoByCaption.setVisibility(View.VISIBLE);
				holder.topicProfileDatePostValue.setVisibility(View.GONE);
				holder.topicProfileDatePostCaption.setVisibility(View.GONE);

				holder.topicProfileDidYouKnowValue.setVisibility(View.GONE);
				holder.topicProfileName.setVisibility(View.GONE);

				holder.topicProfilePhotoTitle.setText(items.get(position).getDisplayableVoltsOrFirstName());

				holder.topicProfilePhotoByCaption.setText(items.get(position).getPhotoTitle());

				// Fetching the image which is shown in the row

				activity.imageLoader.displayImage(
						items.get(position).getFileurl(),
						holder.topicProfileImage, imageOptions,
						animateFirstListener);

			} else if (items.get(position).getTopics().equalsIgnoreCase("users")) {

				// The name comes from the second slot and the count from the fifth; the picture is
				// also loaded from the second slot.
				holder.friendName.setText(items.get(position).getTopicIdOrFrienId());

				holder.friendCountValue.setText(items.get(position).getDisplayableTopicCommentCountOrCount());

				activity.imageLoader.displayImage(items.get(position).getTopicIdOrFrienId(),
						holder.friendProfileImage, activity.profileImageOptions,
						animateFirstListener);

			}

			// Else all other file type of file
			else {
				holder.tvvTopicName.setVisibility(View.VISIBLE);
				holder.topicProfileDidyouknow.setVisibility(View.GONE);
				holder.topicProfileImage.setVisibility(View.GONE);
				holder.topicProfilePhotoTitle.setVisibility(View.GONE);
				holder.topicProfilePhotoByCaption.setVisibility(View.GONE);
				holder.topicProfileDatePostValue.setVisibility(View.GONE);
				holder.topicProfileDatePostCaption.setVisibility(View.GONE);

				holder.topicProfileDidYouKnowValue.setVisibility(View.VISIBLE);
				holder.topicProfileName.setVisibility(View.VISIBLE);

				// Types 2, 3, 4, 7 and 13 set their own name colour. Any other type keeps whatever
				// colour the reused view last had.
				String typeCheck = items.get(position).getFiletypeidOrEmail();

				// Setting color according to file type
				if (typeCheck.equals("2"))
					holder.topicProfileName.setTextColor(-60672);
				else if (typeCheck.equals("3"))
					holder.topicProfileName.setTextColor(-42185);
				else if (typeCheck.equals("4"))
					holder.topicProfileName.setTextColor(-2734523);
				else if (typeCheck.equals("7"))
					holder.topicProfileName.setTextColor(-10761473);
				else if (typeCheck.equals("13"))
					holder.topicProfileName.setTextColor(-16735325);

				// setting the text in to the file info

				holder.topicProfileName.setText(displayText);

				holder.topicProfileDidYouKnowValue.setText(items.get(position).getDisplayableVoltsOrFirstName());

			}

		} else {

			// When there is no search for data

			if (items.get(position).getTopics().equals("myrequesttopics")) {

				// Outside search only "myrequesttopics" rows are filled. photoTitle
				// "requestAccepted" shows only the grey status line; otherwise the picture, name
				// and accept button show.
				if (items.get(position).getPhotoTitle().equalsIgnoreCase("requestAccepted")) {

					holder.notificationProfileImage.setVisibility(View.GONE);
					holder.notificationDetails.setVisibility(View.GONE);
					holder.notificationAccept.setVisibility(View.GONE);

					holder.notificationStatusText.setVisibility(View.VISIBLE);
					holder.notificationStatusText.setText("Request accepted");
					holder.notificationStatusText.setTextColor(Color.parseColor("#AAAAAA"));

				}
				else
				{
					holder.notificationProfileImage.setVisibility(View.VISIBLE);
					holder.notificationDetails.setVisibility(View.VISIBLE);
					holder.notificationAccept.setVisibility(View.VISIBLE);

					holder.notificationStatusText.setVisibility(View.GONE);

					// First name and last name, joined with one space.
					holder.notificationDetails.setText(items.get(position)
							.getDisplayableVoltsOrFirstName()
							+ " "
							+ items.get(position).getVisibilityOrLastName());

					activity.imageLoader.displayImage(items.get(position)
							.getTopicNameOrUserDataGridPic(), holder.notificationProfileImage,
							activity.profileImageOptions, animateFirstListener);

				}
			}

		}

		return convertView;

	}

	
	/*******************************************************************************
	 * Handles the accept popup and the rating clicks of the rows
	 ******************************************************************************/

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {

		// The list position is reduced by 1 to match the header row, so a view in list row 3 is
		// item 2. That index is used in both items and activity.requestModels, which must stay
		// aligned. A rating reply with message "0" replaces the row in both lists with a new model
		// carrying the new volt values and redraws the list; any other message is shown as a
		// toast.
		int position = activity.endlessListView.getPositionForView(view) - 1;

		DWRNotificationBean dwrNotificationBean;

		SiteUserRatingBean siteUserRatingBean;
		TopicsBean topicsBean;
		TopicsFilesBean topicsFilesBean;

		switch (view.getId()) {

		case R.id.notification_accept:

			// Accept opens a themed popup whose Accept and Cancel handlers both receive this row's
			// index.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.Theme_Customdialog));
			final View myView = inflater.inflate(R.layout.attach_files_popup_request, null);

			alertDialogBuilder.setView(myView);

			activity.dialog = alertDialogBuilder.create();

			TextView accept = (TextView) myView.findViewById(R.id.accept_alchetron);
			TextView reject = (TextView) myView.findViewById(R.id.reject_alchetron);

			accept.setText(Html.fromHtml("<br>" + "Accept" + "<br>"));

			reject.setText(Html.fromHtml("<br>" + "Cancel" + "<br>"));

			activity.dialog.show();

			accept.setOnClickListener(new MyRequestAcceptClickListener(this, position));

			reject.setOnClickListener(new MyRequestCancelClickListener(this, position));

			break;

		case R.id.friends_topics_count:
		case R.id.friend_count_value:

			try {

				// Rates the row's user, whose id is in the first slot.
				dwrNotificationBean = CommonDataSearch.rateOtherUser(items
						.get(position).getTopicNameOrUserDataGridPic(), activity.context);

				if (dwrNotificationBean.getMsg().equalsIgnoreCase("0")) {

					siteUserRatingBean = dwrNotificationBean.getSiteUserRatingBean();

					int volts = siteUserRatingBean.getVolts();

					String displayableVolts = siteUserRatingBean.getDisplayableVolts().trim();

					// The new displayable volts go into the fifth slot and the numeric volts into
					// the volts slot; every other slot is copied from the old model.
					items.set(position,
							activity.new myRequestValuesModel(items.get(position)
									.getTopicNameOrUserDataGridPic(), items
									.get(position).getTopicIdOrFrienId(),
									items.get(position).getDisplayableVoltsOrFirstName(),
									items.get(position).getVisibilityOrLastName(),
									displayableVolts,
									items.get(position).getFiletypeidOrEmail(),
									items.get(position).getFileurl(), items
											.get(position).getFileurlbig(),
									items.get(position).getTopics(), String
											.valueOf(volts).trim(), items.get(position)
											.getPhotoTitle(), items.get(
											position).getSearchUserid(),
									items.get(position).getSearchfileId()));

					activity.requestModels
							.set(position,
									activity.new myRequestValuesModel(items.get(position)
											.getTopicNameOrUserDataGridPic(),
											items.get(position)
													.getTopicIdOrFrienId(),
											items.get(position)
													.getDisplayableVoltsOrFirstName(),
											items.get(position)
													.getVisibilityOrLastName(),
											displayableVolts,
											items.get(position)
													.getFiletypeidOrEmail(),
											items.get(position).getFileurl(),
											items.get(position).getFileurlbig(),
											items.get(position).getTopics(),
											String.valueOf(volts).trim(), items.get(
													position).getPhotoTitle(),
											items.get(position)
													.getSearchUserid(), items
													.get(position)
													.getSearchfileId()));

					activity.endlessListView.invalidateViews();

				} else {
					CommonDataSearch.showToast(activity.context,
							dwrNotificationBean.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}

			break;
		case R.id.comments_profile_first_letter_value:

			// Checking the user able to give the rate for other user

			try {
				String otherUserId = items.get(position)
						.getSearchUserid();

				// A searchUserid of "searchuserid" or the signed-in user's id rates the user's own
				// topic; any other id rates another user's topic.
				if (otherUserId.equals("searchuserid")
						|| otherUserId.equalsIgnoreCase(activity.userId)) {

					dwrNotificationBean = CommonDataSearch.rateTopic(activity.userId,
							activity.requestModels.get(position)
									.getTopicIdOrFrienId(), activity.context);

				} else {
					dwrNotificationBean = CommonDataSearch.rateTopicOtherUser(
							activity.userId, otherUserId, activity.requestModels.get(position)
									.getTopicIdOrFrienId());
				}

				if (dwrNotificationBean.getMsg().equals("0")) {

					topicsBean = dwrNotificationBean.getTopicsBean();

					int volts = topicsBean.getVolts();

					String displayableVolts = topicsBean.getDisplayableVolts();

					// Here the new displayable volts replace the third slot, and the fifth slot is
					// copied.
					items.set(position,
							activity.new myRequestValuesModel(items.get(position)
									.getTopicNameOrUserDataGridPic(), items
									.get(position).getTopicIdOrFrienId(),
									displayableVolts, items.get(position)
											.getVisibilityOrLastName(),
									items.get(position)
											.getDisplayableTopicCommentCountOrCount(),
									items.get(position).getFiletypeidOrEmail(),
									items.get(position).getFileurl(), items
											.get(position).getFileurlbig(),
									items.get(position).getTopics(), String
											.valueOf(volts), items.get(position)
											.getPhotoTitle(), items.get(
											position).getSearchUserid(),
									items.get(position).getSearchfileId()));

					activity.requestModels
							.set(position,
									activity.new myRequestValuesModel(items.get(position)
											.getTopicNameOrUserDataGridPic(),
											items.get(position)
													.getTopicIdOrFrienId(),
											displayableVolts, items.get(
													position)
													.getVisibilityOrLastName(),
											items.get(position)
													.getDisplayableTopicCommentCountOrCount(),
											items.get(position)
													.getFiletypeidOrEmail(),
											items.get(position).getFileurl(),
											items.get(position).getFileurlbig(),
											items.get(position).getTopics(),
											String.valueOf(volts), items.get(
													position).getPhotoTitle(),
											items.get(position)
													.getSearchUserid(), items
													.get(position)
													.getSearchfileId()));

					activity.endlessListView.invalidateViews();

				} else {

					CommonDataSearch.showToast(activity.context,
							dwrNotificationBean.getMsg());

				}
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;

		case R.id.topic_profile_first_letter:
		case R.id.topic_profile_tv_topic_Name_Big:
		case R.id.topic_profile_didyouknowCount:
		case R.id.topic_profile_didyouknow:

			try {
				// Rates a file of the topic using the row's topic id, file type and file id from
				// requestModels.
				dwrNotificationBean = CommonDataSearch.rateData(activity.userId,
						activity.requestModels.get(position).getTopicIdOrFrienId(),
						activity.requestModels.get(position).getFiletypeidOrEmail(),
						activity.requestModels.get(position).getSearchfileId());

				if (dwrNotificationBean.getMsg().equals("0")) {

					topicsFilesBean = dwrNotificationBean.getTopicsFilesBean();

					String displayableVolts = topicsFilesBean
							.getDisplayableVolts();

					int volts = topicsFilesBean.getVolts();

					items.set(position,
							activity.new myRequestValuesModel(items.get(position)
									.getTopicNameOrUserDataGridPic(), items
									.get(position).getTopicIdOrFrienId(),
									displayableVolts, items.get(position)
											.getVisibilityOrLastName(),
									items.get(position)
											.getDisplayableTopicCommentCountOrCount(),
									items.get(position).getFiletypeidOrEmail(),
									items.get(position).getFileurl(), items
											.get(position).getFileurlbig(),
									items.get(position).getTopics(), String
											.valueOf(volts), items.get(position)
											.getPhotoTitle(), items.get(
											position).getSearchUserid(),
									items.get(position).getSearchfileId()));

					activity.requestModels
							.set(position,
									activity.new myRequestValuesModel(items.get(position)
											.getTopicNameOrUserDataGridPic(),
											items.get(position)
													.getTopicIdOrFrienId(),
											displayableVolts, items.get(
													position)
													.getVisibilityOrLastName(),
											items.get(position)
													.getDisplayableTopicCommentCountOrCount(),
											items.get(position)
													.getFiletypeidOrEmail(),
											items.get(position).getFileurl(),
											items.get(position).getFileurlbig(),
											items.get(position).getTopics(),
											String.valueOf(volts), items.get(
													position).getPhotoTitle(),
											items.get(position)
													.getSearchUserid(), items
													.get(position)
													.getSearchfileId()));

					activity.endlessListView.invalidateViews();

				} else {
					CommonDataSearch.showToast(activity.context,
							dwrNotificationBean.getMsg());
				}

			} catch (Exception e2) {
				// Failures in this case are only printed, while the other two rating cases also
				// report them to ACRA.
				e2.printStackTrace();
			}
			break;
		}
	}


	/*******************************************************************************
	 * This method removes the element at the given position from both lists
	 ******************************************************************************/

	public void removeElementAtPosition(int postion) {

		// Removes the item from both lists so positions stay aligned. The adapter is not notified
		// here, and an index error is reported to ACRA.
		try {

			items.remove(postion);

			activity.requestModels.remove(postion);

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);

		}

	}

	/**
	 * Holds the views of one row of this adapter. Only the fields of the row's own layout are
	 * filled: topic rows (first letter, name, value, big name), file and photo rows (picture,
	 * names, titles, dates, did-you-know), request rows (details, picture, accept, status) and
	 * user rows (picture, name, counts).
	 */
	static class ItemHolder {
		TextView firstLetter;
		TextView firstLetterName;
		TextView firstLetterValue;
		TextView topicNameBig;
		ImageView topicProfileImage;
		TextView topicProfileDidYouKnowValue;
		TextView topicProfileName;
		TextView topicProfilePhotoTitle;
		TextView topicProfilePhotoByCaption;
		TextView topicProfileDatePostCaption;
		TextView topicProfileDatePostValue;
		TextView tvvTopicName;
		TextView topicProfileDidyouknow;
		TextView notificationDetails;
		RoundedImageView notificationProfileImage;
		TextView notificationAccept;
		TextView notificationStatusText;
		RoundedImageView friendProfileImage;
		TextView friendName;
		TextView friendCountValue;
		TextView FriendCount;
		final EndlessAdapter adapter;

		ItemHolder(EndlessAdapter adapter) {
			this.adapter = adapter;
		}
	}

/**
 * Cancels a pending request. doInBackground expects the friend id and the row index as a string,
 * and it returns "" if the call fails. On status 200, onPostExecute deletes the cached pages,
 * shows the message, removes the row from both lists, shows "No requests" when none remain and
 * refreshes the badge count; on status 500 it shows the message. An unparsable or empty reply
 * throws before the popup is dismissed and is reported instead.
 */
public static class MyRequestCancelAsyncTask extends
			AsyncTask<String, String, String> {
		final MyRequestActivity.EndlessAdapter adapter;
		String positionText = "";

		public MyRequestCancelAsyncTask(MyRequestActivity.EndlessAdapter adapter) {
			super();
			this.adapter = adapter;
		}

		protected String doInBackground(String... args) {

			String val = "";
			try {

				positionText = args[1];
				val = RestConnectivity.connect(RedSigmaConfigs
						.getSetting("PATH_REST")
						+ "/MyRequestRest/cancelRequest/?userid="
						+ adapter.activity.userId + "&friendid=" + args[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return val;
		}

		protected void onPostExecute(String file_url) {

			int position = 0;
			try {
				position = Integer.parseInt(positionText);
				Exclude exclude = new Exclude();
				Gson gson1 = new GsonBuilder()
						.addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();

				DWRNotificationBean bean = gson1.fromJson(file_url,
						DWRNotificationBean.class);
				if (bean.getDwrActionStatus() == 200) {

					CommonDataSearch.deleteSavedFiles(adapter.activity.context,
							"MyRequest.dat");
					// i takes 10, 20, 30, 40 and 50, deleting five page files in addition to the
					// first page.
					for (int i = 10; i <= 50; i += 10)
						CommonDataSearch.deleteSavedFiles(adapter.activity.context,
								"MyRequest_" + i + ".dat");

					CommonDataSearch.showToast(adapter.activity.context,bean.getMsg());

					// The same index is removed from items and requestModels to keep them aligned
					// before the redraw.
					adapter.items.remove(position);
					
					adapter.activity.requestModels.remove(position);
					
					adapter.activity.adapter.notifyDataSetChanged();
					if (adapter.items.size() == 0) {
						adapter.activity.emptyMessage.setVisibility(View.VISIBLE);
						adapter.activity.emptyMessage.setText("No requests");
					}
					
					new MyRequestActivity.MyRequestUnreadNotiFicationCountAsyncTask(adapter.activity)
							.execute("cancelRequest");

				} else if (bean.getDwrActionStatus() == 500)
					CommonDataSearch.showToast(adapter.activity.context,
							bean.getMsg());

				adapter.activity.dialog.dismiss();
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}

/**
 * Accepts a request. The params are the friend id, the friend's email and a total-users value, all
 * sent in the URL. Status 200 deletes the cached first page and refreshes the badge count; status
 * 500 shows the message. The row itself is not changed here, and an empty reply from a failed call
 * parses to null, so the resulting exception is reported.
 */
public static class MyRequestAcceptAsyncTask extends AsyncTask<String, String, String> {

	final MyRequestActivity activity;

	String friendEmail="";

	public MyRequestAcceptAsyncTask(MyRequestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected String doInBackground(String... params) {

		String responseString = "";
	
		try {

			friendEmail=params[1];
			
			String filename = RedSigmaConfigs.getSetting("PATH_REST")+ "/MyRequestRest/acceptAddUserToNetwork/?userid=" + activity.userId
					
					+"&friendemailid="+friendEmail+"&friendid="+params[0]+"&totalusers="+params[2];
			
			responseString = RestConnectivity.connect(filename);

		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return responseString;

	}

	@Override
	protected void onPostExecute(String responseString) {

		try {

			DWRNotificationBean dwrNotificationBean;
			
			Gson gson;
			Exclude exclude;
			exclude = new Exclude();
				
			gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			
			dwrNotificationBean = gson.fromJson(responseString,DWRNotificationBean.class);
		
			if (dwrNotificationBean.getDwrActionStatus() == 200) {

				CommonDataSearch.deleteSavedFiles(activity.context, "MyRequest.dat");
				new MyRequestActivity.MyRequestUnreadNotiFicationCountAsyncTask(activity).execute(friendEmail);
						
			} else if (dwrNotificationBean.getDwrActionStatus() == 500) {

				CommonDataSearch.showToast(activity.context,dwrNotificationBean.getMsg());

			}

		} catch (Exception e3) {
			ACRA.getErrorReporter()
					.handleException(e3);
		}

	}
}

/**
 * Full reload of the request list from recordOffset. onPreExecute runs first and finds the centre
 * progress bar that onPostExecute hides, showing it only when not refreshing. An empty result
 * opens the welcome activity and finishes; otherwise a new adapter with list mode " " replaces the
 * old one. The string parameters are not read.
 */
public static class MyRequestBackgroundAsyncTask extends AsyncTask<String, String, String> {

	ProgressBar progressBar;

	final MyRequestActivity activity;

	public MyRequestBackgroundAsyncTask(MyRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {

		try {

			// Runs on the background thread; loadMyFriendRequest reports its own errors and
			// returns an empty list on failure.
			activity.loadedModels = activity.loadMyFriendRequest(activity.recordOffset);

		} catch (Throwable t) {
		}

		return "";

	}

	@Override
	protected void onPostExecute(String responseString) {

		progressBar.setVisibility(View.GONE);

		if (activity.isRefreshing) {
			activity.swipeRefresh.setRefreshing(false);
			ProgressBar listViewProgressBar = (ProgressBar) activity.findViewById(R.id.interests_progressBar);
			listViewProgressBar.setVisibility(View.GONE);
		}
		if (activity.loadedModels.size() == 0) {

			Intent intent2 = new Intent(activity.context,WelcomeToAlchetronActivity.class);
			activity.startActivity(intent2);
			activity.finish();

		} else {

			activity.adapter = new MyRequestActivity.EndlessAdapter(activity, activity.context, activity.loadedModels,
					R.layout.notification_rounded_image_item_row_username,
					" ");

			// The scroll position is measured before setListview swaps the adapter, so
			// setSelectionFromTop can restore it afterwards.
			int position2 = activity.endlessListView.getFirstVisiblePosition();
			final View v = activity.endlessListView.getChildAt(0);
			int offset2 = (v == null) ? 0 : v.getTop()
					- activity.endlessListView.getPaddingTop();

			activity.setListview();

			activity.endlessListView.setSelectionFromTop(position2, offset2);

		}

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		progressBar = (ProgressBar) activity.findViewById(R.id.kswebViewprogress);

		if (!activity.isRefreshing) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

}

/**
 * Replaces the cached first page shown by onCreate with a fresh one from the server while keeping
 * the scroll position.
 */
public static class MyRequestLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {

	final MyRequestActivity activity;

	public MyRequestLoadNewRecordsAsyncTask(MyRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {

		try {
			// This always reloads from offset 0. loadMyFriendRequest swallows its errors and
			// returns an empty list, which then stands in loadedModels.
			activity.loadedModels = activity.loadMyFriendRequest(0);

		} catch (Throwable t) {
		}

		return "";
	}

	@Override
	protected void onPostExecute(String responseString) {

		// Measured before the adapter is replaced so setSelectionFromTop can restore it.
		int position2 = activity.endlessListView.getFirstVisiblePosition();
		final View v = activity.endlessListView.getChildAt(0);
		int offset = (v == null) ? 0 : v.getTop()- activity.endlessListView.getPaddingTop();

		try {

			// Only a page that parsed sets lastPageSize, so 0 means the server has no requests. A
			// failed reload leaves it at the shown page's size, and the shown rows stay.
			if (activity.lastPageSize == 0) {

				Intent intent = new Intent(activity.context,WelcomeToAlchetronActivity.class);
				activity.startActivity(intent);
				activity.finish();

			} else if (activity.loadedModels.size() != 0) {

				activity.adapter = new MyRequestActivity.EndlessAdapter(activity, activity.context, activity.loadedModels,
						R.layout.notification_rounded_image_item_row_username,
						" ");

				activity.setListview();

			}

			activity.endlessListView.setSelectionFromTop(position2, offset);

			EndlessListView.isLoading = false;

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}

}

	/**
	 * One row of the request list, the right-side list or the search results. A request row holds
	 * the sender (picture URL, user id, first name, last name, count, email); a search row holds a
	 * topic, a file or a user in the same slots, hence the double names. photoTitle
	 * "requestAccepted" marks a request accepted on this screen.
	 */
	class myRequestValuesModel {
		private final String topicNameOrUserDataGridPic;
		private final String topicIdOrFrienId;
		private final String displayableVoltsOrFirstName;
		private final String visibilityOrLastName;
		private final String displayableTopicCommentCountOrCount;
		private final String filetypeidOrEmail;
		private final String fileurl;
		private final String fileurlbig;
		private final String topics;
		private final String volts;
		private final String photoTitle;
		private final String searchUserid;
		private final String searchfileId;

		/**
		 * Non-static inner class, so the static nested adapters and tasks build it with
		 * activity.new.
		 */
		myRequestValuesModel(String topicNameOrUserDataGridPic, String topicIdOrFrienId,
				String displayableVoltsOrFirstName, String visibilityOrLastName,
				String displayableTopicCommentCountOrCount, String filetypeidOrEmail, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle, String searchUserid,
				String searchfileId) {
			this.topicNameOrUserDataGridPic = topicNameOrUserDataGridPic;
			this.topicIdOrFrienId = topicIdOrFrienId;
			this.displayableVoltsOrFirstName = displayableVoltsOrFirstName;
			this.visibilityOrLastName = visibilityOrLastName;
			this.displayableTopicCommentCountOrCount = displayableTopicCommentCountOrCount;
			this.filetypeidOrEmail = filetypeidOrEmail;
			this.fileurl = fileurl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
		}

		public String getTopicNameOrUserDataGridPic() {
			return topicNameOrUserDataGridPic;
		}

		public String getTopicIdOrFrienId() {
			return topicIdOrFrienId;
		}

		public String getDisplayableVoltsOrFirstName() {
			return displayableVoltsOrFirstName;
		}

		public String getVisibilityOrLastName() {
			return visibilityOrLastName;
		}

		public String getDisplayableTopicCommentCountOrCount() {
			return displayableTopicCommentCountOrCount;
		}

		public String getFiletypeidOrEmail() {
			return filetypeidOrEmail;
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
	 * shown with its first name and round picture.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<myRequestValuesModel> {

		final MyRequestActivity activity;
		private LayoutInflater inflater = null;
		private ArrayList<myRequestValuesModel> items;
		String userType;

		public RightSideEndlessAdapter(MyRequestActivity activity, Context context,
				ArrayList<myRequestValuesModel> items, int layout, String userType) {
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
		public myRequestValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the row's holder when a view is recycled. The name comes from the third slot
			// and the picture from the first slot.
			MyRequestViewHolder holder;
			AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

			if (convertView == null) {
				holder = new MyRequestViewHolder(this);
				convertView = inflater.inflate(R.layout.portfolio_right_side_listview_row, null);
				holder.imageView = (RoundedImageView) convertView.findViewById(R.id.right_side_listview_row_imageView);
				holder.textView = (TextView) convertView.findViewById(R.id.right_side_listview_row_name);
				convertView.setTag(holder);
			} else {
				holder = (MyRequestViewHolder) convertView.getTag();
			}

			holder.textView.setText(items.get(position).getDisplayableVoltsOrFirstName());
			activity.imageLoader.displayImage(items.get(position).getTopicNameOrUserDataGridPic(), holder.imageView,
					activity.profileImageOptions, animateFirstListener);

			return convertView;
		}
	}

	/**
	 * Runs the topic search for searchText. It fills requests for the search adapter and
	 * requestModels, which clicks index. Each row gets its own model object in each list.
	 */
	static class MyRequestSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {

		final MyRequestActivity activity;

		public MyRequestSearchBackGroundAsyncTask(MyRequestActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// An empty query skips the search here. onPostExecute then restores the request list.
				if (activity.searchText.length() != 0) {
					// spaceText holds the last query shown (set in onPostExecute), so repeating that
					// query does not search again.
					if (!activity.searchText.equals(activity.spaceText)) {
						// Fresh requests and rawRows lists are made for each search, while
						// requestModels is cleared in place so click handlers index the new
						// results.
						activity.requests = new ArrayList<myRequestValuesModel>();
						activity.requestModels.clear();
						activity.rawRows = new ArrayList<String[]>();
						// The query is trimmed after the spaceText check. A query of only spaces
						// becomes empty here, and onPostExecute then restores the request list.
						activity.searchText = activity.searchText.trim();
						if (activity.searchText.length() == 0) {
							return "";
						}

						activity.recordOffset = 0;
						// lastPageSize 11 keeps loadData's full-page test false, so fetching
						// further pages depends on rightSideCount being 10.
						activity.lastPageSize = 11;

						try {
							activity.rawRows = CommonDataSearch.searchTopics(activity.searchText, activity.userId,
									activity.recordOffset);

							// Every row needs at least 13 fields, indexes 0 to 12.
							for (String[] row : activity.rawRows) {
								activity.requests.add(activity.new myRequestValuesModel(row[0], row[1], row[2], row[3],
										row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
								activity.requestModels.add(activity.new myRequestValuesModel(row[0], row[1], row[2],
										row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
							}

							activity.rightSideCount = activity.requests.size();
						} catch (Exception e) {
						}
					}
				}
			} catch (Throwable t) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				ProgressBar bar = (ProgressBar) activity.findViewById(R.id.progressBarEdittext);

				if (activity.searchText.length() != 0) {
					if (!activity.searchText.equals(activity.spaceText)) {
						try {
							// Fewer than 10 results means no further page, so the footer progress
							// is hidden.
							if (activity.rightSideCount < 10) {
								activity.progressBar.setVisibility(View.GONE);
							}
							if (activity.requests.size() == 0) {
								activity.emptyMessage.setVisibility(View.VISIBLE);
								activity.emptyMessage.setText("No results found");
							}

							// An empty result still gets an adapter, so the old rows are replaced
							// and the "No results found" message shows.
							activity.adapter = new EndlessAdapter(activity, activity.getApplicationContext(),
									activity.requests, R.layout.topics_list_item_row_data_grid, "search");
							bar.setVisibility(View.GONE);

							activity.endlessListView.setAdapter(activity.adapter);
							activity.endlessListView.setListener(activity);
							// Remembering the query makes a repeat of it skip both the search and
							// the adapter rebuild.
							activity.spaceText = activity.searchText;
						} catch (Exception e) {
							// If building the result list fails, the current adapter is cleared
							// and "No results found" is shown.
							activity.adapter.clear();
							activity.emptyMessage.setVisibility(View.VISIBLE);
							bar.setVisibility(View.GONE);
							activity.emptyMessage.setText("No results found");
						}
					} else {
						bar.setVisibility(View.GONE);
					}
				} else {
					// An empty query leaves search: the offset and search count are reset, and the
					// request list reloads with isRefreshing set.
					activity.hideOrShowOnSearch(false, false, 0);

					activity.recordOffset = 0;
					activity.rightSideCount = 0;
					activity.emptyMessage.setVisibility(View.GONE);

					// With isRefreshing set, the background task keeps its centre progress bar
					// hidden and stops the swipe indicator when done.
					activity.isRefreshing = true;
					activity.backgroundTask = new MyRequestBackgroundAsyncTask(activity);
					activity.backgroundTask.execute("");
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Refreshes the friend-request badge once a request was accepted (the argument is the
	 * friend's email) or cancelled ("cancelRequest"): asks the server how many requests are still
	 * unanswered, keeps the number as "friendRequestsCount" and redraws the menu badges.
	 */
	static class MyRequestUnreadNotiFicationCountAsyncTask extends AsyncTask<String, String, String> {

		final MyRequestActivity activity;

		public MyRequestUnreadNotiFicationCountAsyncTask(MyRequestActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			String response = "";
			try {
				// The task argument is not read, so the count is requested the same way after an
				// accept or a cancel.
				response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyRequestRest/getUnreadRequestsCount/?userid=" + activity.userId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String response) {
			try {
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();
				// An empty reply from a failed call parses to null, and the exception is reported;
				// the stored count then stays unchanged.
				DWRNotificationBean bean = gson.fromJson(response, DWRNotificationBean.class);

				if (bean.getDwrActionStatus() == 200) {
					SharedPreferences.Editor editor = activity.prefs.edit();
					// Stored as a string; setCountBadgeOnMenuIcons then redraws the menu badges.
					editor.putString("friendRequestsCount", String.valueOf(bean.getCountOfRecords()));
					editor.commit();
					activity.setCountBadgeOnMenuIcons();
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
