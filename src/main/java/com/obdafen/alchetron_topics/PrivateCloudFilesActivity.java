/*
 * Shows the files shared to one private cloud, chosen by the "privatecloudid" intent extra, in an
 * endless list with a swipe-to-refresh layout and, on wide screens, a right side list of users.
 * onCreate draws the cached first page from a file when there is one and then refreshes it on a
 * background task; without a cache it fetches the first page at once. loadData appends later pages
 * from per-offset cache files and starts a load task. Search and upload results each rebuild the
 * list. The activity shares mutable state with its nested tasks and adapters, mainly models,
 * fileModels, recordOffset, lastPageSize, extraPageSize and the static EndlessListView.isLoading
 * flag.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.PrivateCloudFilesBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.obdafen.grid.utilities.ServiceResultReceiver.Receiver;
import com.obdafen.grid.utilities.UploadPrivateCloudFilesService;

import java.io.File;
import java.util.ArrayList;

import org.acra.ACRA;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * This class shows the files shared to a particular private cloud.
 */
public class PrivateCloudFilesActivity extends BaseActivity implements
		OnRefreshListener, View.OnClickListener, EndlessListener, Receiver {
	/**
	 * Adapter of the main list. It is replaced whenever a first page or a search result is shown,
	 * and loadData grows it in place with cached pages.
	 */
	EndlessAdapter adapter = null;
	/** ImageLoader downloads, caches and displays Images from web. */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Image options from CommonDataSearch.setProfileImageOptions, used for right side pictures and
	 * for avatars of user rows in EndlessAdapter.
	 */
	DisplayImageOptions imageOptions;
	/**
	 * Most recent page of models. Background tasks write it in doInBackground and read it in
	 * onPostExecute; setListview uses its size for the empty and short-page checks.
	 */
	ArrayList<PrivateCloudFilesValuesModel> models;
	/**
	 * lastPageSize is the row count of the last page built (10 means full, so loadData asks for
	 * more); recordOffset is the server offset, sent as "limit" and raised by 10 on each loadData;
	 * extraPageSize is the search hit count, which loadData also compares with 10.
	 */
	int lastPageSize = 0, recordOffset = 0, extraPageSize = 0;
	/**
	 * Result intent of the upload picker, read in onActivityResult.
	 */
	private Intent resultIntent;
	private NotificationManager notificationManager2;
	/**
	 * Shows "No data added yet." for an empty list or "No results found" for an empty search.
	 */
	TextView emptyMessageView;
	/**
	 * Progress bar at the end of the list; it is hidden whenever a page holds fewer than 10 rows,
	 * as no further page is expected then.
	 */
	ProgressBar loadingBar;
	/**
	 * The two task fields are kept so onStop can cancel them.
	 */
	private PrivateCloudFilesLoadNewRecordsAsyncTask loadNewRecordsTask;
	private PrivateCloudFilesSearchBackGroundAsyncTask searchTask;
	/** String to be used as search Text */
	String searchText = "", separator = " ";
	/**
	 * Rows from CommonDataSearch.searchTopics, written by the search task.
	 */
	ArrayList<String[]> rawRows;
	Context context;
	private SharedPreferences prefs;
	/**
	 * Logged-in user id from the "userid" preference, default "0"; it is sent to the server and
	 * compared with row owners.
	 */
	String userId;
	/**
	 * Also part of every cache file name, so each cloud keeps its own cached pages.
	 */
	String privateCloudId = "";
	/**
	 * Task for a first-page reload; kept so onStop can cancel it.
	 */
	PrivatClouFilesBackgroundAsyncTask backgroundTask;
	/**
	 * Set false when a cache read yields no bean. Only the initializer sets it true, so once false
	 * it stays false for the life of the activity and loadData stops reading cached pages.
	 */
	boolean hasMoreData = true;
	@SuppressWarnings("unused")
	private final int initialPage = 1;
	/** Page index starting with 1. */
	@SuppressWarnings("unused")
	private int pageIndex = 1;
	/**
	 * Set by onRefresh and by an emptied search; the background task then skips its own progress
	 * bar and stops the swipe animation instead.
	 */
	boolean refreshing = false;
	/**
	 * Result of setSlidingMenu in onCreate. Because the field is static, the value from the latest
	 * onCreate applies to every instance of this activity.
	 */
	private static boolean isRightSideEnabled = false;
	private RightSideEndlessAdapter rightSideAdapter;
	/**
	 * Users for the right side list. loadPrivateCloudFiles replaces it with a fresh list on every
	 * call, and getValuesModelArrayList fills it at offset 0.
	 */
	private ArrayList<PrivateCloudFilesValuesModel> rightSideModels;
	private TextView rightSideHeaderView;
	private ListView rightSideList;
	/**
	 * Models shown by the search adapter; rebuilt by each search.
	 */
	ArrayList<PrivateCloudFilesValuesModel> allModels;
	/**
	 * Models that line up with the list rows. Click, rating and delete code look rows up here by
	 * the index of the tapped row, so rows must be added and removed here exactly as in the
	 * adapter's list.
	 */
	ArrayList<PrivateCloudFilesValuesModel> fileModels;
	/**
	 * Second, separate set of right side models built next to rightSideModels.
	 */
	ArrayList<PrivateCloudFilesValuesModel> rightSideModelsCopy;
	EndlessListView endlessListView;
	EditText searchEditText;
	LinearLayout noInternetLayout;
	TextView noInternetText;
	SwipeRefreshLayout swipeRefresh;

	/**
	 * Handles two targets. A tap on the no-internet layout retries once the network is back: the
	 * plain list reloads from offset 0, or the current search runs again. The upload button opens
	 * UploadPrivateCloudFilesActvity with request code 1, which onActivityResult matches.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noInternet_layout:
			if (CommonDataSearch.isInternetAvailable(context)) {
				// The static flag is cleared so the endless list may ask for pages again.
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				if (searchText.length() == 0) {
					EndlessListView.isLoading = false;
					recordOffset = 0;
					backgroundTask = new PrivatClouFilesBackgroundAsyncTask(
							PrivateCloudFilesActivity.this);
					// The argument is ignored; the task loads from recordOffset, which was just
					// set to 0.
					backgroundTask.execute(searchText);
				} else {
					getSearchResults();
				}
			} else {
				// Still offline, so the no-internet screen is shown again.
				noInternetScreenDisplay(null, noInternetText, noInternetLayout);
			}
			break;
		case R.id.privategroup_uploadFiletocloud_add:
			startActivityForResult(new Intent(
					PrivateCloudFilesActivity.this.getApplicationContext(),
					UploadPrivateCloudFilesActvity.class), 1);
			break;
		}
	}

	/**
	 * Builds the screen, then tries the cache-first path: parse PrivateCloud_Files_<cloudId>.dat,
	 * show it, and refresh from the server if online. Without a cache it shows the no-internet
	 * screen when offline, or fetches offset 0 directly. The order matters, as fileModels, the
	 * right side lists and the views must exist before getValuesModelArrayList and setListview
	 * run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privatecloudimagefragment);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		imageOptions = CommonDataSearch.setProfileImageOptions();
		// setSlidingMenu returns whether the right side list is in use; the "screenSize"
		// preference defaults to "0".
		isRightSideEnabled = super.setSlidingMenu(
				prefs.getString("screenSize", "0"), "loggedInUser");
		Intent intent = getIntent();
		privateCloudId = intent.getStringExtra("privatecloudid");
		SharedPreferences.Editor editor;
		// The stored version name and force-update name are reset to "0" so that loadData's
		// forceUpdate check sees "0" until a fresh first page writes the values from its version
		// row.
		editor = prefs.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();
		// The returned decoding options are not kept.
		imageOptions.getDecodingOptions();
		// It must exist before getValuesModelArrayList appends to it.
		fileModels = new ArrayList<PrivateCloudFilesValuesModel>();

		rightSideModelsCopy = new ArrayList<PrivateCloudFilesValuesModel>();
		rightSideModels = new ArrayList<PrivateCloudFilesValuesModel>();

		userId = prefs.getString("userid", "0");
		endlessListView = (EndlessListView) findViewById(R.id.list_intouch);
		// Row shown at the end of the list while a page loads.
		endlessListView.setLoadingView(R.layout.list_loading_alchetron);
		// setting the header
		endlessListView.addHeader(R.layout.intouch_list_header_view_alchetron);
		setCountBadgeOnMenuIcons();

		// setting the no internet click listener
		noInternetLayout = (LinearLayout) findViewById(R.id.noInternet_layout);
		noInternetText = (TextView) findViewById(R.id.noInternet_text);
		noInternetLayout.setOnClickListener(this);

		/*
		 * Swipe refresh
		 */
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_alchetron);
		// color resource ids
		swipeRefresh.setColorScheme(R.color.blue, R.color.white, R.color.lightblue,
				R.color.videosblue);
		// onRefresh runs on a pull-down gesture.
		swipeRefresh.setOnRefreshListener(this);

		// ============= Right side list ===========//
		if (isRightSideEnabled) {

			rightSideList = (ListView) findViewById(R.id.topicMenu);
			rightSideHeaderView = (TextView) findViewById(R.id.rightSideHeading);
			rightSideHeaderView.setVisibility(View.VISIBLE);
			rightSideList.setVisibility(View.VISIBLE);
			// Both lists get their height fixed from their children, as they share the screen on
			// wide layouts.
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			View headerView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.intouch_list_header_view_alchetron, null);
			// The right side list gets the same header layout as the main list.
			rightSideList.addHeaderView(headerView);
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
		}

		// =============Cloud Files===========//

		setFloatingIcons(endlessListView, "one", R.id.uppersegment, 0,
				R.drawable.ic_action_topic_cloud, "cloudFiles");

		// The upload button is handled in onClick.
		findViewById(R.id.privategroup_uploadFiletocloud_add).setOnClickListener(
				this);

		emptyMessageView = (TextView) findViewById(R.id.empty_message);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		// Any failure in the cache path is only printed, leaving the list without an adapter until
		// a later reload.
		try {
			// Exclude is the Gson exclusion strategy, applied to both directions.
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			// Set while the cache is parsed, so the endless list does not call loadData meanwhile.
			EndlessListView.isLoading = true;
			String topics = CommonDataSearch.readFromFile(context,
					"PrivateCloud_Files_" + privateCloudId + ".dat");
			PrivateCloudFilesBean jsonBean = gson.fromJson(topics,
					PrivateCloudFilesBean.class);
			// A missing cache gives no bean, which sends the code to the server branch below.
			if (jsonBean == null) {
				hasMoreData = false;
			}
			if (hasMoreData) {
				ArrayList<String[]> cachedRows = jsonBean.getPrivateCloudFilesData();
				EndlessListView.isLoading = false;
				// Offset 0 makes getValuesModelArrayList strip the version row and, on wide
				// screens, the three right side rows.
				models = getValuesModelArrayList(cachedRows, 0);

				adapter = new EndlessAdapter(PrivateCloudFilesActivity.this,
						context, models, R.layout.topicswall_alchetron, " ");

				setListview();
				// AsyncTask call for loading new records.
				if (CommonDataSearch.isInternetAvailable(context) == false) {
					EndlessListView.isLoading = false;
				} else {
					// Online, the first page is fetched again in the background and replaces the
					// cached one while keeping the scroll position.
					loadNewRecordsTask = new PrivateCloudFilesLoadNewRecordsAsyncTask(
							PrivateCloudFilesActivity.this);
					loadNewRecordsTask.execute("");
				}
			} else {
				EndlessListView.isLoading = false;
				if (CommonDataSearch.isInternetAvailable(context) == false) {
					noInternetScreenDisplay(swipeRefresh, noInternetText,
							noInternetLayout);
				} else {
					backgroundTask = new PrivatClouFilesBackgroundAsyncTask(
							PrivateCloudFilesActivity.this);
					// The arguments are ignored; the task loads from recordOffset, which is still
					// 0 here.
					backgroundTask.execute("0", "0");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		searchEditText = (EditText) findViewById(R.id.editSearchText);
		// Focusing the search box opens CommonSearchActivity instead of searching in place.
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * Handles the upload picker result (request code 1, RESULT_OK) by starting
	 * UploadPrivateCloudFilesService with the user id, the chosen URIs, the cloud id, the "flag"
	 * kind and a result receiver. The receiver reports back to onReceiveResult, which reloads the
	 * first page.
	 */
	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		notificationManager2 = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (reqCode == 1 && resCode == RESULT_OK) {
			// Upload files to the private cloud.
			resultIntent = data;
			// The "flag" extra tells photos from other files; getting it must not fail, as it is
			// used below without a null check.
			String fileExtensionFlag = resultIntent.getStringExtra("flag");
			ServiceResultReceiver receiverForSending = new ServiceResultReceiver(
					new Handler());
			// This activity is the receiver, so the service result arrives in onReceiveResult.
			receiverForSending.setReceiver(this);

			// Service Intent.
			Intent intent = new Intent(context,
					UploadPrivateCloudFilesService.class);
			intent.putExtra("userId", userId);
			@SuppressWarnings("unchecked")
			ArrayList<String> uploadUris = (ArrayList<String>) resultIntent
					.getSerializableExtra("upload");
			intent.putExtra("upload", uploadUris);
			// Only photo uploads forward the "array_edittext" string array that comes with the
			// photos.
			if (fileExtensionFlag.equalsIgnoreCase("photos")) {
				intent.putExtra("array_edittext",
						resultIntent.getStringArrayExtra("array_edittext"));
			}
			intent.putExtra("privateCloudId", privateCloudId);
			intent.putExtra("receiver", receiverForSending);
			intent.putExtra("flag", fileExtensionFlag);

			startService(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// EndlessListView.isLoading is static, so it is cleared on leaving; otherwise it could
		// stay set for the next endless list shown.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	/**
	 * Joins the "firstname" and "lastname" preferences with separator; "Ann" and "Lee" give "Ann
	 * Lee", and missing preferences give "0 0".
	 */
	public String getUserName() {
		String user = prefs.getString("firstname", "0");
		String user2 = prefs.getString("lastname", "0");
		String usernamee = user + separator + user2;
		return usernamee;
	}

	/**
	 * Opens whatever the row at position in fileModels points to. Type "10" opens
	 * ImagePagerActivity with both image URLs; type "filetypeid" opens TopicFilesActivity; rows
	 * whose topics column is neither "topics" nor "users" open their path with ACTION_VIEW;
	 * "users" rows open a profile. Any exception, such as a position past the end of fileModels,
	 * is swallowed by the outer catch.
	 */
	public void goToImagePagerActivity(int position) {
		EndlessListView.isLoading = false;
		try {
			// fileModels must line up with the rows of the list for position to pick the tapped
			// model.
			if (fileModels.get(position).getFiletypeid().equals("10")) {

				// Full-size URL for the pager, with the smaller URL next to it.
				String imageUri = fileModels.get(position).getFileurlbig();
				String imageUrimedium = fileModels.get(position).getFileurl();

				// open this activity
				Intent intent = new Intent(PrivateCloudFilesActivity.this,
						ImagePagerActivity.class);

				intent.putExtra("bigimageurl", imageUri);
				intent.putExtra("mediumimageurl", imageUrimedium);
				intent.putExtra("imageposition", position);
				startActivity(intent);
			} else if (fileModels.get(position).getFiletypeid()
					.equals("filetypeid")) {

				String topicId = fileModels.get(position)
						.getTopicIdOrFileLabel();
				String topicName = fileModels.get(position)
						.getTopicNameOrFileId();
				String topicVolts = fileModels.get(position)
						.getDisplayableVoltsOrCloudFilePath();
				String topicComments = fileModels.get(position)
						.getDisplayableTopicCommentCount();
				String topicUserId = fileModels.get(position).getSearchUserid();
				String visibility = fileModels.get(position)
						.getVisibilityOrCreatedDate();
				// The topic screen opens only when isTopicFileExists approves, given the cache
				// name "userTopics" + topicId + ".dat" and the no-internet views.
				boolean topicFileExists = isTopicFileExists("userTopics"
						+ topicId + ".dat", context, null, noInternetText,
						noInternetLayout);

				if (topicFileExists) {
					Intent intent = new Intent(PrivateCloudFilesActivity.this,
							TopicFilesActivity.class);
					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", topicVolts);
					intent.putExtra("topicUserId", topicUserId);
					intent.putExtra("visibility", visibility);
					// setting flag to whether it is my topic or
					// other user topic
					if (fileModels.get(position).getSearchUserid()
							.equalsIgnoreCase(userId)) {
						intent.putExtra("flag", "loggedInUser");
					} else {
						intent.putExtra("flag", "otherUser");
					}
					intent.putExtra("displayableTopicCommentCount",
							topicComments);
					startActivity(intent);
				}

			} else if (!(fileModels.get(position).getTopics().equals("topics"))
					&& !(fileModels.get(position).getTopics().equals("users"))) {

				try {
					// Open file from any other format other
					// than Image
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(fileModels.get(position)
									.getDisplayableVoltsOrCloudFilePath()));

					startActivity(intent);
				} catch (Exception e) {
					// If no viewer could be started while offline, a retry runnable is posted to
					// the UI thread; otherwise the error is reported.
					if (CommonDataSearch.isInternetAvailable(context) == false) {
						runOnUiThread(new NoInternetRetryRunnableFiles(
								PrivateCloudFilesActivity.this));
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			} else if (fileModels.get(position).getTopics()
					.equalsIgnoreCase("users")) {
				// This local hides the field of the same name; the field is reached through
				// this.userId below.
				String userId = fileModels.get(position)
						.getTopicNameOrFileId();
				// Another user's id opens their profile, and the logged-in user's own id opens
				// UserProfileActivity.
				if (!userId.equalsIgnoreCase(this.userId)) {
					Intent intent = new Intent(context,
							UserPhotoOtherUserActivity.class);
					intent.putExtra("otherUseridForDetails", userId);
					startActivity(intent);
				} else {
					startActivity(new Intent(context, UserProfileActivity.class));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Fetches one page from the REST service and turns it into models. At offset 0 wide screens
	 * call getRightSideRandomFriends (also sending userid and gender) and others call
	 * loadPrivateCloudFiles; later offsets always use loadPrivateCloudFiles. The raw JSON is
	 * cached as PrivateCloud_Files_<cloudId>.dat for offset 0, or
	 * PrivateCloud_Files_<cloudId>_<offset>.dat otherwise, which onCreate and loadData read back;
	 * cloud "7" at offset 20 gives PrivateCloud_Files_7_20.dat. It runs on the background tasks
	 * and in onReceiveResult.
	 */
	public ArrayList<PrivateCloudFilesValuesModel> loadPrivateCloudFiles(
			int recordOffset) {
		// A fresh right side list per call; the right adapter built afterwards gets this new list.
		rightSideModels = new ArrayList<PrivateCloudFilesValuesModel>();
		// Stays empty when any step below fails.
		ArrayList<PrivateCloudFilesValuesModel> privateCloudFilesDataValuesModelList = new ArrayList<PrivateCloudFilesValuesModel>();
		ArrayList<String[]> rawRows = new ArrayList<String[]>();
		try {
			String jsonFormattedData;
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			PrivateCloudFilesBean jsonBean;
			if (recordOffset == 0) {
				if (isRightSideEnabled) {
					// The "limit" parameter carries recordOffset, which is always 0 inside this
					// branch.
					jsonFormattedData = RestConnectivity.connect(RedSigmaConfigs
							.getSetting("PATH_REST")
							+ "/PrivateCloudFilesRest/getRightSideRandomFriends?userid="
							+ userId
							+ "&privatecloudid="
							+ privateCloudId
							+ "&limit="
							+ recordOffset
							+ "&gender="
							+ prefs.getString("gender", "0"));
					jsonBean = gson.fromJson(jsonFormattedData,
							PrivateCloudFilesBean.class);
					rawRows = jsonBean.getPrivateCloudFilesData();
				} else {
					jsonFormattedData = RestConnectivity.connect(RedSigmaConfigs
							.getSetting("PATH_REST")
							+ "/PrivateCloudFilesRest/loadPrivateCloudFiles/?privatecloudid="
							+ privateCloudId + "&limit=" + recordOffset);

					jsonBean = gson.fromJson(jsonFormattedData,
							PrivateCloudFilesBean.class);
					rawRows = jsonBean.getPrivateCloudFilesData();
				}
				// The cache is written only after the response parsed, since a failure in fromJson
				// or getPrivateCloudFilesData jumps to the catch first.
				CommonDataSearch.writeToFile(context, jsonFormattedData,
						"PrivateCloud_Files_" + privateCloudId + ".dat");
			} else {
				jsonFormattedData = RestConnectivity.connect(RedSigmaConfigs
						.getSetting("PATH_REST")
						+ "/PrivateCloudFilesRest/loadPrivateCloudFiles/?privatecloudid="
						+ privateCloudId + "&limit=" + recordOffset);
				jsonBean = gson.fromJson(jsonFormattedData,
						PrivateCloudFilesBean.class);
				rawRows = jsonBean.getPrivateCloudFilesData();
				CommonDataSearch.writeToFile(context, jsonFormattedData,
						"PrivateCloud_Files_" + privateCloudId + "_"
								+ recordOffset + ".dat");
			}

			// Passing the offset lets the offset-0 header rows be stripped only for a first page.
			privateCloudFilesDataValuesModelList = getValuesModelArrayList(
					rawRows, recordOffset);
		} catch (Exception e) {
			// On any failure an empty list is returned. Offline, a retry dialog is shown on the UI
			// thread, as this also runs on the background tasks; otherwise the exception is reported.
			if (CommonDataSearch.isInternetAvailable(context) == false) {
				EndlessListView.isLoading = false;
				runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog alertDialog = new AlertDialog.Builder(
								new ContextThemeWrapper(context,
										R.style.CustomDailogTheme)).create();
						alertDialog.setMessage(RedSigmaConfigs
								.getSetting("INTERNET_CONNECTION_MSG"));
						alertDialog.setButton(String.valueOf("OK"),
								new RetryDialogClickListener2(
										PrivateCloudFilesActivity.this, alertDialog));
						alertDialog.show();
					}
				});
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return privateCloudFilesDataValuesModelList;

	}

	/**
	 * Turns raw rows into models and returns them as one page. At offset 0 the first row holds the
	 * version name and force-update name, and on wide screens the next three rows are right side
	 * users (id, name, picture, fourth column); the rest are files (id, label, path, fourth
	 * column). rawRows2 is changed in place. On any exception, such as too few rows or a
	 * non-numeric version, the error is reported and the rows built so far are returned, with
	 * lastPageSize unchanged.
	 */
	public ArrayList<PrivateCloudFilesValuesModel> getValuesModelArrayList(
			ArrayList<String[]> rawRows2, int recordOffset) {
		ArrayList<PrivateCloudFilesValuesModel> privateCloudFilesDataValuesModelList = new ArrayList<PrivateCloudFilesValuesModel>();
		try {
			if (recordOffset == 0) {
				// get version name and force update name
				String[] versionData = rawRows2.get(0);
				String versionName = versionData[0];
				String forceUpdateName = versionData[1];
				// The earlier value is read under a key equal to the new version name, default
				// "0", and passed to checkUpdate below.
				String oldVersion = prefs.getString(versionName, "0");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateName);
				editor.commit();
				// The version row is removed from the caller's list.
				rawRows2.remove(0);
				if (isRightSideEnabled) {
					rightSideModelsCopy.clear();
					// Exactly three rows are taken. Fewer throws, and the catch then returns an
					// empty page.
					for (int i = 0; i < 3; i++) {
						String[] values = rawRows2.get(i);
						// Only columns 0 to 3 are read: the id, the shown name, the picture and
						// the fourth column.
						PrivateCloudFilesValuesModel rightSideVmodel = new PrivateCloudFilesValuesModel(
								PrivateCloudFilesActivity.this, "",
								values[1], " topics[2]", "topics[3]",
								"topics[4]", "topics[5]", "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "",
								"", "", values[0], values[2], values[3]);
						rightSideModels.add(rightSideVmodel);
						PrivateCloudFilesValuesModel rightSideVmodelCopy = new PrivateCloudFilesValuesModel(
								PrivateCloudFilesActivity.this, "",
								values[1], "topics[2]", "topics[3]",
								"topics[4]", "topics[5]", "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "",
								"", "", values[0], values[2], values[3]);
						rightSideModelsCopy.add(rightSideVmodelCopy);
					}
					// Three removals at index 0 drop the three right side rows. With 14 rows on a
					// wide screen: 1 version row and 3 users go, leaving 10 file rows.
					for (int i = 0; i < 3; i++) {
						rawRows2.remove(0);
					}
				}
				// Cleared only for a first page, so positions in fileModels restart at 0 along
				// with the list.
				fileModels.clear();
				// parseInt throws for a non-numeric version name; the catch then returns an empty
				// page even though fileModels was already cleared.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(versionName), forceUpdateName,
						oldVersion);
			}
			// Each row is built twice. One model goes to the returned page; the other is appended
			// to fileModels, which goToImagePagerActivity indexes by list position, so fileModels
			// is cleared above whenever the list restarts from offset 0.
			for (String[] values : rawRows2) {
				// The literal "privatecloudfilestopics" in the topics column makes EndlessAdapter
				// use view type 2 for these rows, and makes goToImagePagerActivity open the path
				// column (values[2]) as a URI.
				PrivateCloudFilesValuesModel vmodel = new PrivateCloudFilesValuesModel(
						PrivateCloudFilesActivity.this, values[0], values[1],
						values[2], "file[3]", "displayableTopicCommentCount",
						"privatecloudfilesfiletypeid",
						"privatecloudfileurl", "privatecloudfilesurlbig",
						"privatecloudfilestopics", "privatecloudfilesvolts",
						"privatecloudfilesphotoTitle",
						"privatecloudfilessearchUserid",
						"privatecloudfilessearchfileId",
						values[0], values[2], values[3]);
				privateCloudFilesDataValuesModelList.add(vmodel);
				// =======for search===========//
				PrivateCloudFilesValuesModel searchVmodel = new PrivateCloudFilesValuesModel(
						PrivateCloudFilesActivity.this, values[0], values[1],
						values[2], "file[3]", "displayableTopicCommentCount",
						"privatecloudfilesfiletypeid",
						"privatecloudfileurl", "privatecloudfilesurlbig",
						"privatecloudfilestopics", "privatecloudfilesvolts",
						"privatecloudfilesphotoTitle",
						"privatecloudfilessearchUserid",
						"privatecloudfilessearchfileId",
						values[0], values[2], values[3]);
				fileModels.add(searchVmodel);
			}

			// loadData compares this with 10 to decide whether another page may exist.
			lastPageSize = privateCloudFilesDataValuesModelList.size();
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return privateCloudFilesDataValuesModelList;
	}

	/**
	 * Cancels the tasks it holds. A cancelled AsyncTask calls onCancelled instead of
	 * onPostExecute, so their UI updates do not run after the activity stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if (searchTask != null) {
				searchTask.cancel(true);
			}
			if (backgroundTask != null) {
				backgroundTask.cancel(true);
			}
			if (loadNewRecordsTask != null) {
				loadNewRecordsTask.cancel(true);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@SuppressWarnings("deprecation")
	public String decodeFile(String selectedPath, String selectedPath2) {
		String result = "";
		HttpClient httpclient = null;
		try {
			File file = new File(selectedPath);
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(
					CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			String subPathREST = RedSigmaConfigs.getSetting("PATH_REST")
					.replace("REST", "");
			HttpPost httppost = new HttpPost(subPathREST
					+ "submitPrivateCloudFilesUploadRest");
			MultipartEntity multiPartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody fileBodyJpg = new FileBody(file, "*/*");
			StringBody stringBodyUserid = new StringBody(userId);
			StringBody stringBodyPrivateCloudid = new StringBody(privateCloudId);
			multiPartEntity.addPart("userfile", fileBodyJpg);
			multiPartEntity.addPart("userId", stringBodyUserid);
			multiPartEntity.addPart("privateCloudId", stringBodyPrivateCloudid);
			httppost.setEntity(multiPartEntity);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			result = resEntity.getContentType().toString();
			if (result.equals("Content-Type: text/html;charset=ISO-8859-1")) {
			}
			// The body is consumed before the finally block shuts the connection manager down.
			resEntity.consumeContent();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	// ================================= Search--Use Gson =========================================//
	public void getSearchResults() {
		try { // sets the visibility of header
			emptyMessageView.setVisibility(View.GONE);
			// set the visibility of the search ProgressBar
			((ProgressBar) findViewById(R.id.progressBarEdittext)).setVisibility(View.VISIBLE);
			searchTask = new PrivateCloudFilesSearchBackGroundAsyncTask(
					PrivateCloudFilesActivity.this);

			searchTask.execute("");
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	// =====================onReceiveResult=====================//
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		try {
			fileModels.clear();

			recordOffset = 0;
			// extraPageSize is cleared so that loadData's decision rests on lastPageSize alone.
			extraPageSize = 0;
			findViewById(R.id.empty_message).setVisibility(View.GONE);
			EndlessListView.isLoading = false;

			// This local hides the field models, so the field keeps its previous page.
			ArrayList<PrivateCloudFilesValuesModel> models = loadPrivateCloudFiles(recordOffset);

			// hide the progress bar when fewer than 10 items came back
			if (models.size() < 10) {
				loadingBar.setVisibility(View.GONE);
			}
			if (models.size() == 0) {
				emptyMessageView.setVisibility(View.VISIBLE);
				emptyMessageView.setText("No data added yet.");
			}
			if (isRightSideEnabled) {
				// The right adapter gets the rightSideModels just refilled by
				// loadPrivateCloudFiles.
				rightSideAdapter = new RightSideEndlessAdapter(
						PrivateCloudFilesActivity.this, context,
						rightSideModels, R.layout.md_card_right_side,
						"rightSideData");
				rightSideList.setAdapter(rightSideAdapter);
				CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
			}

			adapter = new EndlessAdapter(PrivateCloudFilesActivity.this,
					getApplicationContext(), models,
					R.layout.privatecloudimagefragment, "");
			endlessListView.setAdapter(adapter);
			endlessListView.setListener(PrivateCloudFilesActivity.this);

		} catch (Exception e) {
		}
	}

	/**
	 * When the activity was opened with notificationId "cloudFiles", the upload service is
	 * stopped. Without that extra, equalsIgnoreCase on null throws and the empty catch makes the
	 * method do nothing.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			String intentFrom = getIntent().getStringExtra("notificationId");
			if (intentFrom.equalsIgnoreCase("cloudFiles")) {
				Context ctx = PrivateCloudFilesActivity.this;
				stopService(new Intent(ctx, UploadPrivateCloudFilesService.class));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Pull-to-refresh. Offline it shows the no-internet screen and hides the list-end bar. Online
	 * it reloads the plain list from offset 0 with refreshing set, so the background task stops
	 * the swipe animation, or it reruns the current search.
	 */
	@Override
	public void onRefresh() {
		findViewById(R.id.uppersegment).setVisibility(View.VISIBLE);
		if (CommonDataSearch.isInternetAvailable(context) == false) {
			noInternetScreenDisplay(swipeRefresh, noInternetText,
					noInternetLayout);
			loadingBar.setVisibility(View.GONE);
		} else {
			EndlessListView.isLoading = false;
			noInternetLayout.setVisibility(View.GONE);
			if (searchText.length() == 0) {
				recordOffset = 0;
				refreshing = true;
				backgroundTask = new PrivatClouFilesBackgroundAsyncTask(
						PrivateCloudFilesActivity.this);
				backgroundTask.execute(searchText);
			} else {
				getSearchResults();
			}
		}
	}

	/**
	 * Called by EndlessListView when the end of the list is reached. For the plain list, while the
	 * next limit (recordOffset + 10) is within DATA_RECORD_LIMIT, the cached page for that limit
	 * is appended at once. Then, online, recordOffset advances by 10, the force-update check runs
	 * on the stored version, and a full last page starts PrivateCloudFilesLoadTask. Offline, only
	 * the offset advances. DATA_RECORD_LIMIT is parsed with parseInt and nothing here catches a
	 * failure.
	 */
	@Override
	public void loadData() {
		PrivateCloudFilesBean jsonBean;
		// With recordOffset 20, limit is 30 and the file read is
		// PrivateCloud_Files_<cloudId>_30.dat, written earlier when the offset was 30.
		int limit = recordOffset + 10;
		// Saved because getValuesModelArrayList overwrites lastPageSize; it is restored below, so
		// the decision to load further rests on the page size from before the cached read.
		int newLimit = lastPageSize;
		// Cached pages are read only while the next limit stays within DATA_RECORD_LIMIT, and not
		// for search results, as they are the plain list's pages.
		if (searchText.length() == 0 && limit <= Integer.parseInt(RedSigmaConfigs
				.getSetting("DATA_RECORD_LIMIT"))) {
			// read the cached next page
			String topics = CommonDataSearch.readFromFile(context,
					"PrivateCloud_Files_" + privateCloudId + "_" + limit
							+ ".dat");
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			jsonBean = gson.fromJson(topics, PrivateCloudFilesBean.class);

			// No cached page, so cache reading stops for good. isLoading is set here, though the
			// online branch below clears it again.
			if (jsonBean == null) {
				hasMoreData = false;
				EndlessListView.isLoading = true;
				loadingBar.setVisibility(View.GONE);
			}
			if (hasMoreData) {
				models = getValuesModelArrayList(
						jsonBean.getPrivateCloudFilesData(), 10);
				if (models.size() != 0) {
					if (adapter != null) {
						if (models.size() < 10) {
							loadingBar.setVisibility(View.GONE);
						}
						// ArrayAdapter.addAll exists from API 11; older versions add one by one.
						// Either way the rows go into the list the adapter wraps, which is the
						// same list object its items field holds.
						if (Build.VERSION.SDK_INT >= 11) {
							adapter.addAll(models);
						} else {
							for (int i = 0; i < models.size(); i++) {
								adapter.add(models.get(i));
							}
						}
						adapter.notifyDataSetChanged();
						EndlessListView.isLoading = false;
					}
				} else {
					if (models.size() == 0) {
						loadingBar.setVisibility(View.GONE);
					}
				}

			}
		}

		// Restores the value saved before the cached parse.
		lastPageSize = newLimit;
		if (CommonDataSearch.isInternetAvailable(context)) {
			EndlessListView.isLoading = false;
			recordOffset = recordOffset + 10;
			// Written by getValuesModelArrayList from the version row, or reset to "0" in
			// onCreate.
			String oldVersion = prefs.getString("versionnameforalchetron",
					"0");
			String checkVersion = prefs.getString(
					"forceupdatenameforalchetron", "0");
			CommonDataSearch.forceUpdate(context, Integer.parseInt(oldVersion),
					checkVersion);
			// A full plain page (lastPageSize 10) or exactly 10 search hits means more rows may
			// exist. Searches set lastPageSize to 11, so for them only extraPageSize counts: 10
			// hits start the task, 7 hide the bar.
			if (lastPageSize == 10 || extraPageSize == 10) {
				if (loadingBar.getVisibility() == View.GONE) {
					loadingBar.setVisibility(View.VISIBLE);
				}
				new PrivateCloudFilesLoadTask(PrivateCloudFilesActivity.this)
						.execute(new String[0]);
			} else {
				loadingBar.setVisibility(View.GONE);
			}
		} else {
			recordOffset = recordOffset + 10;
			if (hasMoreData) {
				// Only exact equality stops loading: with a limit setting of 50, the call where
				// limit is 50 hides the bar and holds isLoading.
				if (limit == Integer.parseInt(RedSigmaConfigs
						.getSetting("DATA_RECORD_LIMIT"))) {
					loadingBar.setVisibility(View.GONE);
					EndlessListView.isLoading = true;
				}
			}
		}
	}

	/**
	 * Binds adapter to the main list and, on wide screens, a new right side adapter over
	 * rightSideModels. It needs models and adapter set first, since it reads models' size to hide
	 * the list-end bar below 10 rows and to show the empty message at 0. Row taps go to
	 * ImagePagerItemClickListener2 and right side taps to FriendItemClickListener.
	 */
	public void setListview() {
		if (models.size() < 10) {
			loadingBar.setVisibility(View.GONE);
		}
		if (models.size() == 0) {
			emptyMessageView.setVisibility(View.VISIBLE);
			emptyMessageView.setText("No data added yet.");
		}
		if (isRightSideEnabled) {
			rightSideAdapter = new RightSideEndlessAdapter(
					PrivateCloudFilesActivity.this, context, rightSideModels,
					R.layout.privatecloudimagefragment, "rightSideData");
			rightSideList.setAdapter(rightSideAdapter);
			rightSideList.setOnItemClickListener(new FriendItemClickListener(
					this));
		}
		endlessListView.setAdapter(adapter);
		endlessListView.setListener(this);
		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);
		endlessListView.setOnItemClickListener(new ImagePagerItemClickListener2(
				this));
	}

	/**
	 * Row model of the files list. The same model carries cloud file rows (id, label, file path),
	 * search rows (the thirteen search columns) and right side rows (user id, name, picture), which
	 * is why the first getters are named for two meanings. All fields are set once in the
	 * constructor.
	 */
	public static class PrivateCloudFilesValuesModel {
		final PrivateCloudFilesActivity activity;
		private String topicNameOrFileId;
		private String topicIdOrFileLabel;
		private String displayableVoltsOrCloudFilePath;
		private String visibilityOrCreatedDate;
		private String displayableTopicCommentCount;
		private String filetypeid;
		private String fileurl;
		private String fileurlbig;
		private String topics;
		private String volts;
		private String photoTitle;
		private String searchUserid;
		private String searchfileId;
		private String rightSideFriendId;
		private String rightSideProfilePic;
		private String rightSideVolts;

		/**
		 * Arguments are stored one to one in declaration order. Literal texts some callers pass,
		 * such as "privatecloudfilestopics" for topics, are what EndlessAdapter.getItemViewType
		 * and goToImagePagerActivity branch on.
		 */
		public PrivateCloudFilesValuesModel(PrivateCloudFilesActivity activity,
				String topicNameOrFileId, String topicIdOrFileLabel,
				String displayableVoltsOrCloudFilePath, String visibilityOrCreatedDate,
				String displayableTopicCommentCount, String filetypeid, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle,
				String searchUserid, String searchfileId, String rightSideFriendId,
				String rightSideProfilePic, String rightSideVolts) {
			this.activity = activity;
			this.topicNameOrFileId = topicNameOrFileId;
			this.topicIdOrFileLabel = topicIdOrFileLabel;
			this.displayableVoltsOrCloudFilePath = displayableVoltsOrCloudFilePath;
			this.visibilityOrCreatedDate = visibilityOrCreatedDate;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.filetypeid = filetypeid;
			this.fileurl = fileurl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
			this.rightSideFriendId = rightSideFriendId;
			this.rightSideProfilePic = rightSideProfilePic;
			this.rightSideVolts = rightSideVolts;
		}

		public String getTopicNameOrFileId() {
			return this.topicNameOrFileId;
		}

		public String getTopicIdOrFileLabel() {
			return this.topicIdOrFileLabel;
		}

		public String getDisplayableVoltsOrCloudFilePath() {
			return this.displayableVoltsOrCloudFilePath;
		}

		public String getVisibilityOrCreatedDate() {
			return this.visibilityOrCreatedDate;
		}

		public String getDisplayableTopicCommentCount() {
			return this.displayableTopicCommentCount;
		}

		public String getFiletypeid() {
			return this.filetypeid;
		}

		public String getFileurl() {
			return this.fileurl;
		}

		public String getFileurlbig() {
			return this.fileurlbig;
		}

		public String getTopics() {
			return this.topics;
		}

		public String getPhotoTitle() {
			return this.photoTitle;
		}

		public String getSearchUserid() {
			return this.searchUserid;
		}

		public String getSearchfileId() {
			return this.searchfileId;
		}

		public String getRightSideFriendId() {
			return this.rightSideFriendId;
		}

		public String getRightSideProfilePic() {
			return this.rightSideProfilePic;
		}
	}

	/**
	 * Adapter of the right side list (tablets): one row per user, with the user's picture and
	 * name.
	 */
	public static class RightSideEndlessAdapter extends ArrayAdapter<PrivateCloudFilesValuesModel> {
		private ArrayList<PrivateCloudFilesValuesModel> items;
		private LayoutInflater inflater = null;
		String mode = null;
		final PrivateCloudFilesActivity activity;

		public RightSideEndlessAdapter(PrivateCloudFilesActivity activity, Context context,
				ArrayList<PrivateCloudFilesValuesModel> objects, int resource, String mode) {
			super(context, resource, objects);
			this.activity = activity;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mode = mode;
			this.items = objects;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public PrivateCloudFilesValuesModel getItem(int position) {
			return items.get(position);
		}

		/**
		 * The model does not override hashCode, so the id is its identity hash.
		 */
		@Override
		public long getItemId(int position) {
			return items.get(position).hashCode();
		}

		/**
		 * Reuses convertView through the holder stored in its tag. Each row shows
		 * topicIdOrFileLabel as the name and loads getRightSideProfilePic through the activity's
		 * ImageLoader with the profile options.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RightSideFilesViewHolder holder;
			// A new listener per call, handed to displayImage.
			AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
			if (convertView == null) {
				holder = new RightSideFilesViewHolder(this);
				convertView = inflater.inflate(R.layout.md_card_right_side, null);
				holder.thumbnail = (RoundedImageView) convertView.findViewById(R.id.md_card_right_side_image);
				holder.label = (TextView) convertView.findViewById(R.id.md_card_right_side_name);
				convertView.setTag(holder);
			} else {
				holder = (RightSideFilesViewHolder) convertView.getTag();
			}
			holder.label.setText(items.get(position).getTopicIdOrFileLabel());
			activity.imageLoader.displayImage(items.get(position).getRightSideProfilePic(),
					holder.thumbnail, activity.imageOptions, animateFirstListener);
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}
	}

	/**
	 * Runs a search off the main thread and shows the results. doInBackground trims searchText,
	 * runs CommonDataSearch.searchTopics from offset 0 and builds allModels and fileModels from
	 * the 13 columns of each row; errors there are swallowed, leaving partial or empty lists.
	 * onPostExecute installs a "search" mode adapter, or reloads the plain list when the text has
	 * become empty.
	 */
	public static class PrivateCloudFilesSearchBackGroundAsyncTask extends
			AsyncTask<String, String, String> {

		final PrivateCloudFilesActivity activity;

		public PrivateCloudFilesSearchBackGroundAsyncTask(PrivateCloudFilesActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (this.activity.searchText.length() != 0) {
					this.activity.allModels = new ArrayList<PrivateCloudFilesValuesModel>();
					// fileModels is cleared even when no search follows, as with a text equal to
					// separator.
					this.activity.fileModels.clear();
					this.activity.rawRows = new ArrayList<String[]>();

					// Text equal to activity.separator is not searched.
					if (!this.activity.searchText.equals(this.activity.separator)) {
						// Text made of spaces only trims to empty, so no search runs and
						// onPostExecute then reloads the plain list.
						this.activity.searchText = this.activity.searchText.trim();
						if (this.activity.searchText.length() != 0) {
							this.activity.recordOffset = 0;
							// 11 can never equal 10, so loadData relies on extraPageSize alone to
							// decide whether to continue a search.
							this.activity.lastPageSize = 11;
							try {
								this.activity.rawRows = CommonDataSearch.searchTopics(
										this.activity.searchText, this.activity.userId,
										this.activity.recordOffset);
								// Separate model objects go to allModels and fileModels, so later
								// set() calls on one list do not touch the other.
								for (String[] row : this.activity.rawRows) {
									this.activity.allModels.add(new PrivateCloudFilesValuesModel(
											this.activity, row[0], row[1], row[2], row[3], row[4],
											row[5], row[6], row[7], row[8], row[9], row[10],
											row[11], row[12], "", "", ""));
									this.activity.fileModels.add(new PrivateCloudFilesValuesModel(
											this.activity, row[0], row[1], row[2], row[3], row[4],
											row[5], row[6], row[7], row[8], row[9], row[10],
											row[11], row[12], "", "", ""));
								}
								// Zero shows "No results found", and below 10 hides loadingBar.
								this.activity.extraPageSize = this.activity.allModels.size();
							} catch (Exception searchException) {
							}
						}
					}
				}
			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				ProgressBar progressBar = (ProgressBar) this.activity.findViewById(R.id.progressBarEdittext);
				// searchText is read after doInBackground trimmed it.
				if (this.activity.searchText.length() != 0) {
					if (!this.activity.searchText.equals(this.activity.separator)
							&& this.activity.searchText.length() != 0) {
						try {
							if (this.activity.extraPageSize < 10) {
								this.activity.loadingBar.setVisibility(View.GONE);
							}
							if (this.activity.extraPageSize == 0) {
								this.activity.emptyMessageView.setVisibility(View.VISIBLE);
								this.activity.emptyMessageView.setText("No results found");
							}
							// "search" mode turns on the per-type binding in
							// EndlessAdapter.getView.
							this.activity.adapter = new EndlessAdapter(this.activity,
									this.activity.getApplicationContext(), this.activity.allModels,
									R.layout.topicswall_alchetron, "search");
							progressBar.setVisibility(View.GONE);
							this.activity.endlessListView.setAdapter(this.activity.adapter);
							this.activity.endlessListView.setListener(this.activity);
						} catch (Exception e) {
							// Any error while showing results empties the adapter and shows "No
							// results found".
							this.activity.adapter.clear();
							this.activity.emptyMessageView.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.GONE);
							this.activity.emptyMessageView.setText("No results found");
						}
					} else {
						// A text equal to separator only hides the spinner.
						progressBar.setVisibility(View.GONE);
					}
				} else {
					// An empty search restores the full list from offset 0 as a pull-to-refresh
					// reload.
					this.activity.hideOrShowOnSearch(false, true, 1);
					this.activity.recordOffset = 0;
					this.activity.extraPageSize = 0;
					this.activity.emptyMessageView.setVisibility(View.GONE);
					this.activity.refreshing = true;
					this.activity.backgroundTask = new PrivatClouFilesBackgroundAsyncTask(this.activity);
					this.activity.backgroundTask.execute("");
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Turns the search box into a button: gaining focus opens CommonSearchActivity. Focus is
	 * cleared on gain and on loss, so the box never keeps it and the next tap fires again.
	 */
	static class SearchFocusListener implements View.OnFocusChangeListener{

	    final  PrivateCloudFilesActivity activity;
		
		SearchFocusListener(PrivateCloudFilesActivity privatecloudfilesactivity1){
			super();
			
			activity = privatecloudfilesactivity1;
			
		}
		
		public void onFocusChange(View view,boolean focus){
			
			if(focus){
				
				Intent intent = new Intent(activity.context,CommonSearchActivity.class);
			  		
			  		activity.startActivity(intent);	
			}
			
			activity.searchEditText.clearFocus();
		}

		
	}

	/**
	 * Adapter of the main list with four row layouts chosen by the topics column: "topics" is type
	 * 0, "privatecloudfilestopics" type 2, "users" type 3 and anything else type 1. items is the
	 * very list passed in, which ArrayAdapter also wraps, so addAll, set and remove change that
	 * list. Click handlers look rows up in items and in fileModels by the same index, so the two
	 * must stay aligned.
	 */
	public static class EndlessAdapter extends ArrayAdapter<PrivateCloudFilesValuesModel>
	    implements View.OnClickListener, View.OnTouchListener { 

	  final PrivateCloudFilesActivity activity;
	  private DisplayImageOptions imageOptions;
	  private ImageLoadingListener imageListener;
	  private LayoutInflater inflater = null;

	  private String mode;
	  private String displayName = null;
	  ArrayList<PrivateCloudFilesValuesModel> items;

	  public EndlessAdapter(PrivateCloudFilesActivity activity, Context context, ArrayList items, int resource, String mode)
	  {
	    super(context, resource, items);
	    this.activity = activity;
	    this.items = items;
	    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    this.displayName = mode;
	    this.mode = mode;
	    this.imageOptions = CommonDataSearch.setDefaultImageOptions();
	    this.imageListener = new AnimateFirstDisplayListener();
	  }

	  @Override
	  public int getCount()
	  {
	    return this.items.size();
	  }

	  @Override
	  public PrivateCloudFilesValuesModel getItem(int paramInt)
	  {
	    return (PrivateCloudFilesValuesModel)this.items.get(paramInt);
	  }

	  @Override
	  public long getItemId(int paramInt)
	  {
	    // The position serves as the id, so ids shift when rows are removed.
	    return paramInt;
	  }

	  @Override
	  public int getItemViewType(int paramInt)
	  {
	    // Comparison ignores case; the type must match the layout inflated in getView, since
	    // convertView is reused per type.
	    if (this.items.get(paramInt).getTopics().equalsIgnoreCase("topics"))
	      return 0;
	    else if (this.items.get(paramInt).getTopics().equalsIgnoreCase("privatecloudfilestopics"))
	      return 2;
	    else if (this.items.get(paramInt).getTopics().equalsIgnoreCase("users"))
	      return 3;
	    else
	      return 1;
	  }

	  @Override
	  public int getViewTypeCount()
	  {
	    return 4;
	  }

	  @Override
	  public boolean isEnabled(int paramInt)
	  {
	    return true;
	  }

	  @Override
	  @SuppressLint({"DefaultLocale"})
	  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	  {
	    // Inflates the layout for the row's type only when no view is recycled, storing the views
	    // in a ViewHolder6 tag. Binding depends on mode: in "search" mode rows are bound by type
	    // column ("filetypeid", "10", "users" or other); outside it only type 2 rows are bound,
	    // with the label column.
	    int colorCode = 0;
	    ViewHolder6 holder6;
	    int i = getItemViewType(paramInt);
	    if (paramView == null)
	    {
	      holder6 = new ViewHolder6(this);

	      switch (i)
	      {
	      case 0:
	        paramView = this.inflater.inflate(R.layout.topics_dynamic_listview, null);
	        holder6.initialView = (TextView) paramView.findViewById(R.id.topicsquare);
	        holder6.titleView = (TextView) paramView.findViewById(R.id.topicname);
	        holder6.voltsView = (TextView) paramView.findViewById(R.id.topicvolt);
	        holder6.extraView = (TextView) paramView.findViewById(R.id.topicseditdelete);
	        holder6.voltsView.setOnClickListener(this);
	        holder6.rateTopicButton = (TextView) paramView.findViewById(R.id.topicvolticon);
	        holder6.rateTopicButton.setOnClickListener(this);
	        holder6.initialView.setOnTouchListener(this);
	        holder6.titleView.setOnTouchListener(this);
	        break;
	      case 1:
	        paramView = this.inflater.inflate(R.layout.topics_files_home, null);
	        holder6.imageView = (ImageView) paramView.findViewById(R.id.filesimageview);
	        holder6.leftVoltsView = (TextView) paramView.findViewById(R.id.topicfilevolt);
	        holder6.fileNameView = (TextView) paramView.findViewById(R.id.topicdescription);
	        holder6.rightVoltsView = (TextView) paramView.findViewById(R.id.topicfileimagevolt);
	        holder6.photoTitleView = (TextView) paramView.findViewById(R.id.topicfilesphototitle);
	        holder6.secondaryView = (TextView) paramView.findViewById(R.id.topicfiledelete);
	        holder6.tertiaryView = (TextView) paramView.findViewById(R.id.topicfileimagedelete);
	        holder6.leftVoltsView.setOnClickListener(this);
	        holder6.rightVoltsView.setOnClickListener(this);
	        holder6.leftRateButton = (TextView) paramView.findViewById(R.id.topicfilevolticon);
	        holder6.rightRateButton = (TextView) paramView.findViewById(R.id.topicfileimagevolticon);
	        holder6.leftRateButton.setOnClickListener(this);
	        holder6.rightRateButton.setOnClickListener(this);
	        holder6.imageView.setOnTouchListener(this);
	        holder6.fileNameView.setOnTouchListener(this);
	        holder6.photoTitleView.setOnTouchListener(this);
	        break;
	      case 2:
	        paramView = this.inflater.inflate(R.layout.private_cloud_dynamic_files, null);
	        holder6.headerText = (TextView) paramView.findViewById(R.id.privatecloudfilename);
	        holder6.deleteLayout = (LinearLayout) paramView.findViewById(R.id.privatecloudfileediticon);
	        holder6.deleteLayout.setOnClickListener(this);
	        holder6.headerText.setOnClickListener(this);
	        // This tag is overwritten by setTag(holder6) below, which is what the recycling branch
	        // reads back.
	        paramView.setTag(Integer.valueOf(paramInt));
	        break;
	      case 3:
	        paramView = this.inflater.inflate(R.layout.search_users_view, null);
	        holder6.avatarView = (RoundedImageView) paramView.findViewById(R.id.searchuserprofileimage);
	        holder6.userNameView = (TextView) paramView.findViewById(R.id.searchotheruserusername);
	        holder6.commentCountView = (TextView) paramView.findViewById(R.id.searchotheruservolt);
	        holder6.rateUserButton = (TextView) paramView.findViewById(R.id.searchotheruservolticon);
	        holder6.commentCountView.setOnClickListener(this);
	        holder6.rateUserButton.setOnClickListener(this);
	        holder6.avatarView.setOnTouchListener(this);
	        holder6.userNameView.setOnTouchListener(this);
	        break;
	      default:
	        break;
	      }
	      paramView.setTag(holder6);
	    }
	    else
	    {
	      holder6 = (ViewHolder6) paramView.getTag();
	    }

	        // The name column with "-" turned into spaces; its first character fills the initial
	        // square of topic rows. The name must not be empty, since charAt(0) would throw and
	        // getView has no catch.
	        this.displayName = ((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopicNameOrFileId();
	        this.displayName = this.displayName.replace("-", " ");
	        char first = this.displayName.charAt(0);

	               if(this.mode.equalsIgnoreCase("search"))

	                 {
	        	       if (((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equalsIgnoreCase("filetypeid")){


	        		       // Math.random() * 14 rounded gives 0 to 14, one index per entry of the
	        		       // 15 colors; 0.5 gives 7. The end indexes 0 and 14 come up half as
	        		       // often as the others.
	        		       int getRandomInt = (int) Math.round(Math.random() * (15 - 1));

	        		       int[] colorarray = new int[] {0xfffa8072,0xff0cb5b5,0xffffbe04,0xffff3c0d,
	        		    		   0xff936a95,0xfff06060,0xff34aadc, 0xff72cca7,
	        					   0xff10a296, 0xffff4981, 0xffff5b37, 0xff5bcaff,0xffd64645,0xff00a3a3,0xffff1300};

	        		       colorCode = colorarray[getRandomInt];

	                       // Search topic rows hide the extra view and show initial, title and the
	                       // volts text from the path column.
	                       holder6.extraView.setVisibility(View.GONE);
	                       holder6.initialView.setText(String.valueOf(first).toUpperCase());
	                       holder6.initialView.setBackgroundColor(colorCode);

	                      holder6.titleView.setText(displayName);
	                      holder6.voltsView.setText(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath());

	        		 }
	        	  else if ((((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equalsIgnoreCase("10"))){
	        		//-----Search Condition for Photo

	                 holder6.leftRateButton.setVisibility(View.GONE);
	                 holder6.rightRateButton.setVisibility(View.VISIBLE);

	                 holder6.imageView.setVisibility(View.VISIBLE);
	                 holder6.rightVoltsView.setVisibility(View.VISIBLE);
	                 holder6.photoTitleView.setVisibility(View.VISIBLE);
	                 holder6.tertiaryView.setVisibility(View.GONE);
	                 holder6.secondaryView.setVisibility(View.GONE);
	                 holder6.leftVoltsView.setVisibility(View.GONE);
	                 holder6.fileNameView.setVisibility(View.GONE);

	                 holder6.rightVoltsView.setText(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath());
	                 holder6.photoTitleView.setText(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getPhotoTitle());
	                 // The smaller image URL (fileurl) is loaded with the adapter's default
	                 // options.
	                 this.activity.imageLoader.displayImage(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFileurl(),holder6.imageView, imageOptions, imageListener);


	        	   } 

	               else if (((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopics().equalsIgnoreCase("users"))
	               {

	            		  // User rows show the name column, the count column and an avatar loaded
	            		  // from the path column.
	            		  holder6.userNameView.setText(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopicIdOrFileLabel());
	             		 holder6.commentCountView.setText(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableTopicCommentCount());
	             		 activity.imageLoader.displayImage(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath(),holder6.avatarView, activity.imageOptions, imageListener);

	               } 
	               //-----if filetypeid is anything but photo then make all photo related view gone
	                else{

	                    holder6.leftRateButton.setVisibility(View.VISIBLE);
	                    holder6.rightRateButton.setVisibility(View.GONE);

	                     holder6.imageView.setVisibility(View.GONE);
	                     holder6.rightVoltsView.setVisibility(View.GONE);
	                     holder6.photoTitleView.setVisibility(View.GONE);
	                     holder6.tertiaryView.setVisibility(View.GONE);
	                     holder6.secondaryView.setVisibility(View.GONE);

	                     holder6.leftVoltsView.setVisibility(View.VISIBLE);
	                     holder6.fileNameView.setVisibility(View.VISIBLE);

	             	//-----filetype id == 2-----
	                  if(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("2")){
	             	  holder6.fileNameView.setTextColor(0xffff1300);
	                    }
	             	 //-----filetype id == 3----
	                  else if(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("3")){

	                	  holder6.fileNameView.setTextColor(0xffff5b37);
	             	  }

	             	  //-----filetype id == 4 -----
	                  else if(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("4")){

	                	  holder6.fileNameView.setTextColor(0xffd64645);
	             	  }

	             	  //-----filetype id == 7 -----
	                  else if(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("7")){

	                	  holder6.fileNameView.setTextColor(0xff5bcaff);
	             	  }

	             	  //-----filetype id == 13 -----
	                  else if((((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getFiletypeid().equals("13"))){

	                	  holder6.fileNameView.setTextColor(0xff00a3a3);
	             	  }

	                     // displayName already has "-" replaced by spaces.
	                     holder6.fileNameView.setText(this.displayName);
	                     holder6.leftVoltsView.setText(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getDisplayableVoltsOrCloudFilePath());

	        	   }}

	           else if(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopics().equals("privatecloudfilestopics")){

	       	holder6.headerText.setText(((PrivateCloudFilesValuesModel)this.items.get(paramInt)).getTopicIdOrFileLabel());

	       }

	    return paramView;
	    }

	  @Override
	  public void onClick(View paramView)
	  {
	    // The list has one header view, so list positions are shifted by one: the first data row
	    // at list position 1 is index 0 in items and fileModels.
	    int i = this.activity.endlessListView.getPositionForView(paramView) - 1;
	    switch (paramView.getId())
	    { 
	      // open the cloud file
	      case R.id.privatecloudfilename:
	      try
	      {
	        // Opens the tapped file's path column as a URI through any app that handles
	        // ACTION_VIEW.
	        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(((PrivateCloudFilesValuesModel)activity.fileModels.get(i)).getDisplayableVoltsOrCloudFilePath())));
	      }
	      catch (Exception localException1)
	      { 
	        // Failing while offline shows a "Retry" dialog; failing online is reported.
	        if (!CommonDataSearch.isInternetAvailable(this.activity.context))
	        {
	          AlertDialog localAlertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, R.style.MessageDialog)).create();
	          localAlertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
	          localAlertDialog.setButton("Retry", new RetryFilesClickListener(this, localAlertDialog));
	          localAlertDialog.show();
	        } else {
	          ACRA.getErrorReporter().handleException(localException1);
	        }
	      }
	      break;

	      // ask before deleting the file
	      case R.id.privatecloudfileediticon:
	      {
	        AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, R.style.MessageDialog));
	        // The confirm listener gets the row index; cancelling goes to
	        // DeleteFileCancelListener.
	        localBuilder2.setPositiveButton(R.string.yes, new DeleteFileConfirmListener(this, i)).setNegativeButton(R.string.no, new DeleteFileCancelListener(this));
	        View localView1 = inflater.inflate(R.layout.alert_dialog_textview, null);
	        ((TextView)localView1.findViewById(R.id.alertdialogtextview)).setText(Html.fromHtml("<br>Do you want to delete this file ?<br>"));
	        localBuilder2.setView(localView1);
	        localBuilder2.create().show();
	        break;
	      }

	      // rate another user
	      case R.id.searchotheruservolt:
	      case R.id.searchotheruservolticon:
	        try
	        {
	          // The user id comes from column 0 of the row. A message of "0" counts as success;
	          // any other message is shown as a toast.
	          DWRNotificationBean localDWRNotificationVO1 = CommonDataSearch.rateOtherUser(this.items.get(i).getTopicNameOrFileId(), this.activity.context);
	          if (localDWRNotificationVO1.getMsg().equalsIgnoreCase("0"))
	          {
	        	  SiteUserRatingBean localSiteUserRatingBean = localDWRNotificationVO1.getSiteUserRatingBean();
	             int k = localSiteUserRatingBean.getVolts();
	             String str1 = localSiteUserRatingBean.getDisplayableVolts().trim();

	            // Models have no setters, so the row is rebuilt with the displayable volts in the
	            // count column and the numeric volts in volts, in both items and fileModels;
	            // invalidateViews then redraws the visible rows.
	            this.items.set(i, new PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), this.items.get(i).getDisplayableVoltsOrCloudFilePath(), this.items.get(i).getVisibilityOrCreatedDate(), str1, this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(k).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
	            // Built from items.get(i) after the set above, so both lists get equal but
	            // separate objects.
	            this.activity.fileModels.set(i, new PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), this.items.get(i).getDisplayableVoltsOrCloudFilePath(), this.items.get(i).getVisibilityOrCreatedDate(), str1, this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(k).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
	            this.activity.endlessListView.invalidateViews();
	          }
	          else
	          {
	            CommonDataSearch.showToast(this.activity.context, localDWRNotificationVO1.getMsg());
	          }
	        }
	        catch (Exception localException1)
	        {
	          localException1.printStackTrace();
	          ACRA.getErrorReporter().handleException(localException1);
	        }
	        break;

	      // rate the topic, as its owner or as another user
	      case R.id.topicvolt:
	      case R.id.topicvolticon:
	    	try
	        {
	          String searchUserid = this.items.get(i).getSearchUserid();
	          DWRNotificationBean localDWRNotificationVO2;
	          // Rows whose owner column is the text "searchuserid", or the logged-in user, use
	          // rateTopic; other owners use rateTopicOtherUser.
	          if (!searchUserid.equals("searchuserid") && !searchUserid.equalsIgnoreCase(this.activity.userId))
	          {
	            localDWRNotificationVO2 = CommonDataSearch.rateTopicOtherUser(this.activity.userId, searchUserid, ((PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getTopicIdOrFileLabel());
	          }
	          else
	          {
	            localDWRNotificationVO2 = CommonDataSearch.rateTopic(this.activity.userId, ((PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getTopicIdOrFileLabel(), this.activity.context);
	          }
	          if (localDWRNotificationVO2.getMsg().equals("0"))
	          {
	        	  TopicsBean localTopicsBean = localDWRNotificationVO2.getTopicsBean();
	             int j = localTopicsBean.getVolts();
	            String str = localTopicsBean.getDisplayableVolts().trim();
	            // The displayable volts go into the path column, which getView shows as the volts
	            // text of topic rows.
	            this.items.set(i, new PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
	            this.activity.fileModels.set(i, new PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
	            this.activity.endlessListView.invalidateViews();
	          }
	          else
	          {
	            CommonDataSearch.showToast(this.activity.context, localDWRNotificationVO2.getMsg());
	          }
	        }
	        catch (Exception localException5)
	        {
	          localException5.printStackTrace();
	          ACRA.getErrorReporter().handleException(localException5);
	        }
	        break;

	      // rate the file
	      case R.id.topicfilevolt:
	      case R.id.topicfilevolticon:
	      case R.id.topicfileimagevolt:
	      case R.id.topicfileimagevolticon:
	        try
	        {
	            // Rates the file using the label, type and file id columns from fileModels.
	            DWRNotificationBean localDWRNotificationVO2 = CommonDataSearch.rateData(activity.userId, ((PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getTopicIdOrFileLabel(),
	                ((PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getFiletypeid(), ((PrivateCloudFilesValuesModel)this.activity.fileModels.get(i)).getSearchfileId());
	            if (localDWRNotificationVO2.getMsg().equals("0"))
	            {
	              TopicsFilesBean localTopicsFilesBean = localDWRNotificationVO2.getTopicsFilesBean();
	              String str = localTopicsFilesBean.getDisplayableVolts().trim();
	               int j = localTopicsFilesBean.getVolts();
	              this.items.set(i, new PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
	              this.activity.fileModels.set(i, new PrivateCloudFilesValuesModel(this.activity, this.items.get(i).getTopicNameOrFileId(), this.items.get(i).getTopicIdOrFileLabel(), str, this.items.get(i).getVisibilityOrCreatedDate(), this.items.get(i).getDisplayableTopicCommentCount(), this.items.get(i).getFiletypeid(), this.items.get(i).getFileurl(), this.items.get(i).getFileurlbig(), this.items.get(i).getTopics(), String.valueOf(j).trim(), this.items.get(i).getPhotoTitle(), this.items.get(i).getSearchUserid(), this.items.get(i).getSearchfileId(), "", "", ""));
	              this.activity.endlessListView.invalidateViews();
	            }
	            else
	            {
	              CommonDataSearch.showToast(this.activity.context, localDWRNotificationVO2.getMsg());
	            }
	          }
	          catch (Exception localException5)
	          {
	            // Failures here are only printed, not reported.
	            localException5.printStackTrace();
	          }
	        break;

	      default:
	        break;
	      }

	  }

	  /**
	   * On ACTION_DOWN (action 0 after masking with 0xFF) over a row's name, image or title views,
	   * the activity's adapter is refreshed. It always returns false, so the touch goes on to
	   * normal click and item-click handling.
	   */
	  @Override
	  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	  {
	    switch (paramView.getId())
	    {
	    case R.id.searchuserprofileimage:
	    case R.id.searchotheruserusername:
	    case R.id.topicsquare:
	    case R.id.topicname:
	    case R.id.topicdescription:
	    case R.id.filesimageview:
	    case R.id.topicfilesphototitle:
	        // refresh the list when a touch starts
	        switch (0xFF & paramMotionEvent.getAction())
	        {
	        case 0:
	          this.activity.adapter.notifyDataSetChanged();
	          return false;
	        default:
	          return false;
	        }
	    default:
	      break;
	    }

	    return false;

	  }

	  /**
	   * Drops the same index from items and fileModels to keep them aligned. It does not call
	   * notifyDataSetChanged itself.
	   */
	  public void removeElementAtPosition(int paramInt)
	  {
	    try
	    {
	      this.items.remove(paramInt);
	      this.activity.fileModels.remove(paramInt);
	    }
	    catch (Exception localException)
	    {
	      ACRA.getErrorReporter().handleException(localException);
	    }
	  }
	}

	/**
	 * Reloads the page at the activity's recordOffset in the background. onPostExecute hides the
	 * progress bar, stops the swipe animation when refreshing, and for a non-empty page builds a
	 * new adapter over activity.models and rebinds the list while keeping the scroll position. An
	 * empty page leaves the current adapter in place.
	 */
	public static class PrivatClouFilesBackgroundAsyncTask extends AsyncTask<String, String, String> {  
		  ProgressBar progressBar;
		  final PrivateCloudFilesActivity activity;

		    public PrivatClouFilesBackgroundAsyncTask(PrivateCloudFilesActivity activity) {
		        super();
		        this.activity = activity;
		    }

		    @Override
		    protected String doInBackground(String... params) {

		    	try {
					this.activity.models = this.activity.loadPrivateCloudFiles(this.activity.recordOffset);
				} catch (Throwable e) {
				}

		        return "";
		    }

		    @Override
		    protected void onPostExecute(String result) {

		    	// progressBar is set in onPreExecute, which AsyncTask always runs before
		    	// onPostExecute.
		    	progressBar.setVisibility(View.GONE);

		    	if(this.activity.refreshing) {
		     		  ((ProgressBar)this.activity.findViewById(R.id.toggle_button_design_guide)).setVisibility(View.GONE);
		      		  this.activity.swipeRefresh.setRefreshing(false); //stopping the animation 
		      	} 

		    	if (this.activity.models.size() != 0)
		        {
		    		  int index = this.activity.endlessListView.getFirstVisiblePosition();
		              View v = this.activity.endlessListView.getChildAt(0);
		              // The top offset of the first visible child minus the list padding: with top
		              // 12 and padding 4, the list is put back at (index, 8).
		              int top = (v == null) ? 0 : (v.getTop() - this.activity.endlessListView.getPaddingTop());

		              this.activity.adapter=new EndlessAdapter(this.activity,this.activity.context, this.activity.models,R.layout.activity_private_cloud_files, " ");

		              this.activity.setListview();

		             this.activity.endlessListView.setSelectionFromTop(index, top);
		        }
		    }

		    @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		        progressBar = (ProgressBar)this.activity.findViewById(R.id.load_more_progressbar);

		        // Refreshes show the swipe animation instead of this bar.
		        if(!this.activity.refreshing){
		         progressBar.setVisibility(View.VISIBLE);
		          }
		    }
	}

	/**
	 * Refreshes the first page shown from the cache in onCreate. It always loads offset 0,
	 * whatever recordOffset is, replaces the adapter when the page is not empty, restores the
	 * scroll position and clears the static loading flag.
	 */
	public static class PrivateCloudFilesLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {

		    final PrivateCloudFilesActivity activity;

		    public PrivateCloudFilesLoadNewRecordsAsyncTask(PrivateCloudFilesActivity activity) {
		        super();
		        this.activity = activity;
		    }

		    @Override
		    protected String doInBackground(String... params) {

		    	try {
					this.activity.models = this.activity.loadPrivateCloudFiles(0);
				} catch (Throwable e) {
				}

		        return "";
		    }

		    @Override
		    protected void onPostExecute(String result) {
		    	  // The scroll position is read before the adapter is swapped, as setListview
		    	  // rebinds the list.
		    	  int index = this.activity.endlessListView.getFirstVisiblePosition();
		          View v = this.activity.endlessListView.getChildAt(0);
		          int top = (v == null) ? 0 : (v.getTop() - this.activity.endlessListView.getPaddingTop());

		    try{
		    	if (this.activity.models.size() != 0)
		        {

			              this.activity.adapter=new EndlessAdapter(this.activity,this.activity.context, this.activity.models,R.layout.activity_private_cloud_files, " ");

			              this.activity.setListview();

		        }

		         this.activity.endlessListView.setSelectionFromTop(index, top);
		         // Cleared even when the page was empty, so the list may ask for pages again.
		         EndlessListView.isLoading = false;
		    } catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		    }
	}
}
