package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.PrivateCloudFilesBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.obdafen.grid.utilities.ServiceResultReceiver.Receiver;
import com.obdafen.grid.utilities.UploadPrivateCloudFilesService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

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
	EndlessAdapter adapter = null;
	/** ImageLoader downloads, caches and displays Images from web. */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	ArrayList<PrivateCloudFilesValuesModel> models;
	/**
	 * recordOffset grows by 10 per page and is reset to 0 on refresh or after an upload. It is
	 * also sent as the "limit" parameter.
	 */
	int lastPageSize = 0, recordOffset = 0, extraPageSize = 0;
	private Intent resultIntent;
	private NotificationManager notificationManager2;
	TextView emptyMessageView;
	ProgressBar loadingBar;
	private PrivateCloudFilesLoadNewRecordsAsyncTask loadNewRecordsTask;
	private PrivateCloudFilesSearchBackGroundAsyncTask searchTask;
	/** String to be used as search Text */
	String searchText = "", separator = " ";
	ArrayList<String[]> rawRows;
	Context context;
	private SharedPreferences prefs;
	String userId;
	String privateCloudId = "";
	PrivatClouFilesBackgroundAsyncTask backgroundTask;
	boolean hasMoreData = true;
	@SuppressWarnings("unused")
	private final int initialPage = 1;
	/** Page index starting with 1. */
	@SuppressWarnings("unused")
	private int pageIndex = 1;
	boolean refreshing = false;
	/**
	 * Static, so the value set in the most recent onCreate is shared by every instance.
	 */
	private static boolean isRightSideEnabled = false;
	private RightSideEndlessAdapter rightSideAdapter;
	private ArrayList<PrivateCloudFilesValuesModel> rightSideModels;
	private TextView rightSideHeaderView;
	private ListView rightSideList;
	ArrayList<PrivateCloudFilesValuesModel> allModels;
	ArrayList<PrivateCloudFilesValuesModel> fileModels;
	ArrayList<PrivateCloudFilesValuesModel> rightSideModelsCopy;
	EndlessListView endlessListView;
	EditText searchEditText;
	LinearLayout noInternetLayout;
	TextView noInternetText;
	SwipeRefreshLayout swipeRefresh;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noInternet_layout:
			if (CommonDataSearch.isInternetAvailable(context)) {
				// EndlessListView.isLoading is static and shared by all lists. It is reset here
				// before a retry so a stale value does not hold back loading.
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				if (searchText.length() == 0) {
					EndlessListView.isLoading = false;
					recordOffset = 0;
					backgroundTask = new PrivatClouFilesBackgroundAsyncTask(
							PrivateCloudFilesActivity.this);
					backgroundTask.execute(searchText);
				} else {
					getSearchResults();
				}
			} else {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privatecloudimagefragment);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		imageOptions = CommonDataSearch.setProfileImageOptions();
		// Decides whether the right-side panel is shown. loadPrivateCloudFiles and
		// getValuesModelArrayList expect its extra rows only when this is true.
		isRightSideEnabled = super.setSlidingMenu(
				prefs.getString("screenSize", "0"), "loggedInUser");
		Intent intent = getIntent();
		privateCloudId = intent.getStringExtra("privatecloudid");
		SharedPreferences.Editor editor;
		// Both version keys are reset to "0" before the cached page is parsed.
		// getValuesModelArrayList rewrites them from the header row.
		editor = prefs.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();
		imageOptions.getDecodingOptions();
		fileModels = new ArrayList<PrivateCloudFilesValuesModel>();

		rightSideModelsCopy = new ArrayList<PrivateCloudFilesValuesModel>();

		userId = prefs.getString("userid", "0");
		endlessListView = (EndlessListView) findViewById(R.id.list_intouch);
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
		swipeRefresh.setColorScheme(2131099649, 2131099650, 2131099648,
				2131099651);
		swipeRefresh.setOnRefreshListener(this);

		// ============= Right side list ===========//
		if (isRightSideEnabled) {

			rightSideList = (ListView) findViewById(R.id.topicMenu);
			rightSideHeaderView = (TextView) findViewById(R.id.rightSideHeading);
			rightSideHeaderView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			View headerView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.intouch_list_header_view_alchetron, null);
			rightSideList.addHeaderView(headerView);
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
		}

		// =============Cloud Files===========//

		setFloatingIcons(endlessListView, "one", R.id.uppersegment, 0,
				R.drawable.ic_action_topic_cloud, "cloudFiles");

		findViewById(R.id.privategroup_uploadFiletocloud_add).setOnClickListener(
				this);

		emptyMessageView = (TextView) findViewById(R.id.empty_message);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			EndlessListView.isLoading = true;
			String topics = CommonDataSearch.readFromFile(context,
					"PrivateCloud_Files_" + privateCloudId + ".dat");
			PrivateCloudFilesBean jsonBean = gson.fromJson(topics,
					PrivateCloudFilesBean.class);
			// A missing or unparsable cache file gives a null bean. The page is then fetched from
			// the network instead.
			if (jsonBean == null) {
				hasMoreData = false;
			}
			if (hasMoreData) {
				ArrayList<String[]> cachedRows = jsonBean.getPrivateCloudFilesData();
				EndlessListView.isLoading = false;
				// The cached first page is shown at once. When online, a background task then
				// loads newer records.
				models = getValuesModelArrayList(cachedRows, 0);

				adapter = new EndlessAdapter(PrivateCloudFilesActivity.this,
						context, models, R.layout.topicswall_alchetron, " ");

				setListview();
				// AsyncTask call for loading new records.
				if (CommonDataSearch.isInternetAvailable(context) == false) {
					EndlessListView.isLoading = false;
				} else {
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
					// No cached page yet, so the first page is fetched from the network.
					backgroundTask.execute("0", "0");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		searchEditText = (EditText) findViewById(R.id.editSearchText);
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		super.onActivityResult(reqCode, resCode, data);
		notificationManager2 = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Request code 1 matches the upload picker started in onClick. Only a confirmed pick
		// starts the upload service.
		if (reqCode == 1 && resCode == RESULT_OK) {
			// Upload files to the private cloud.
			resultIntent = data;
			String fileExtensionFlag = resultIntent.getStringExtra("flag");
			ServiceResultReceiver receiverForSending = new ServiceResultReceiver(
					new Handler());
			receiverForSending.setReceiver(this);

			// Service Intent.
			Intent intent = new Intent(context,
					UploadPrivateCloudFilesService.class);
			intent.putExtra("userId", userId);
			@SuppressWarnings("unchecked")
			ArrayList<String> uploadUris = (ArrayList<String>) resultIntent
					.getSerializableExtra("upload");
			intent.putExtra("upload", uploadUris);
			// The "array_edittext" extra is forwarded only for photo uploads.
			if (fileExtensionFlag.equalsIgnoreCase("photos")) {
				intent.putExtra("array_edittext",
						resultIntent.getStringArrayExtra("array_edittext"));
			}
			intent.putExtra("privateCloudId", privateCloudId);
			// The service reports back through onReceiveResult, which reloads the list from offset
			// 0.
			intent.putExtra("receiver", receiverForSending);
			intent.putExtra("flag", fileExtensionFlag);

			startService(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// isLoading is static and would otherwise carry over to the next screen that uses
		// EndlessListView.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	public String getUserName() {
		// Missing names fall back to "0", so the result is never null.
		String user = prefs.getString("firstname", "0");
		String user2 = prefs.getString("lastname", "0");
		String usernamee = user + separator + user2;
		return usernamee;
	}

	public void goToImagePagerActivity(int position) {
		EndlessListView.isLoading = false;
		try {
			// fileModels must line up with the visible list. Any exception, including an
			// out-of-range position, is swallowed by the outer catch.
			if (fileModels.get(position).getFiletypeid().equals("10")) {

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
				// The topic screen opens only when its topic file exists. That check handles the
				// offline display itself.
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
					// A failed view intent shows the retry prompt when offline and is reported
					// otherwise.
					if (CommonDataSearch.isInternetAvailable(context) == false) {
						runOnUiThread(new NoInternetRetryRunnableFiles(
								PrivateCloudFilesActivity.this));
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			} else if (fileModels.get(position).getTopics()
					.equalsIgnoreCase("users")) {
				String userId = fileModels.get(position)
						.getTopicNameOrFileId();
				// The signed-in user's own entry opens the own-profile screen instead of the
				// other-user screen.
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

	public ArrayList<PrivateCloudFilesValuesModel> loadPrivateCloudFiles(
			int recordOffset) {
		// The right-side list is rebuilt on every call. It is filled only when offset 0 is parsed
		// with the panel enabled.
		rightSideModels = new ArrayList<PrivateCloudFilesValuesModel>();
		ArrayList<PrivateCloudFilesValuesModel> privateCloudFilesDataValuesModelList = new ArrayList<PrivateCloudFilesValuesModel>();
		ArrayList<String[]> rawRows = new ArrayList<String[]>();
		try {
			String jsonFormattedData;
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			PrivateCloudFilesBean jsonBean;
			// Only the first page uses the right-side endpoint and is cached as
			// "PrivateCloud_Files_<id>.dat", the file onCreate reads. Later pages get an
			// "_<offset>" suffix.
			if (recordOffset == 0) {
				if (isRightSideEnabled) {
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

			privateCloudFilesDataValuesModelList = getValuesModelArrayList(
					rawRows, recordOffset);
		} catch (Exception e) {
			// On any failure an empty list is returned. Offline, a retry dialog is shown;
			// otherwise the exception is reported.
			if (CommonDataSearch.isInternetAvailable(context) == false) {
				EndlessListView.isLoading = false;
				AlertDialog alertDialog = new AlertDialog.Builder(
						new ContextThemeWrapper(context,
								R.style.CustomDailogTheme)).create();
				alertDialog.setMessage(RedSigmaConfigs
						.getSetting("INTERNET_CONNECTION_MSG"));
				alertDialog.setButton(String.valueOf("OK"),
						new RetryDialogClickListener2(
								PrivateCloudFilesActivity.this, alertDialog));
				alertDialog.show();
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return privateCloudFilesDataValuesModelList;

	}

	public ArrayList<PrivateCloudFilesValuesModel> getValuesModelArrayList(
			ArrayList<String[]> rawRows2, int recordOffset) {
		ArrayList<PrivateCloudFilesValuesModel> privateCloudFilesDataValuesModelList = new ArrayList<PrivateCloudFilesValuesModel>();
		try {
			// At offset 0 the rows start with a header row: [0] is the version name and [1] the
			// force-update name. It is removed before the file rows are read. Any other offset
			// treats every row as a file, which is why loadData passes 10 for cached later pages.
			if (recordOffset == 0) {
				// get version name and force update name
				String[] versionData = rawRows2.get(0);
				String versionName = versionData[0];
				String forceUpdateName = versionData[1];
				String oldVersion = prefs.getString(versionName, "0");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateName);
				editor.commit();
				rawRows2.remove(0);
				// With the right-side panel on, the three rows after the header are right-side
				// entries and are removed too. The first page then needs at least four rows, or
				// get(i) throws and the caught exception leaves the returned list empty.
				if (isRightSideEnabled) {
					for (int i = 0; i < 3; i++) {
						String[] values = rawRows2.get(i);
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
					for (int i = 0; i < 3; i++) {
						rawRows2.remove(0);
					}
				}
				// The version name must parse as an int. Otherwise the exception skips the loop
				// below and an empty list is returned, even when file rows were present.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(versionName), forceUpdateName,
						oldVersion);
			}
			// Each row is built twice. One model goes to the returned page; the other is appended
			// to fileModels, which goToImagePagerActivity indexes by list position. fileModels
			// must therefore be cleared whenever the list restarts from offset 0.
			for (String[] values : rawRows2) {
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

			// loadData reads this to decide whether another page may follow. Pages hold 10 rows,
			// so a size of 10 means more may exist.
			lastPageSize = privateCloudFilesDataValuesModelList.size();
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		return privateCloudFilesDataValuesModelList;
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Pending tasks are cancelled so they do not keep loading after the screen stops.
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
		try {
			File file = new File(selectedPath);
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(
					CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			// The upload URL is PATH_REST with every occurrence of "REST" removed.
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
			resEntity.consumeContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// ================================= Search--Use Gson =========================================//
	public void getSearchResults() {
		try { // sets the visibility of header
			emptyMessageView.setVisibility(View.GONE);
			// set the visibility of the search ProgressBar
			((ProgressBar) findViewById(2131361986)).setVisibility(View.VISIBLE);
			searchTask = new PrivateCloudFilesSearchBackGroundAsyncTask(
					PrivateCloudFilesActivity.this);

			searchTask.equals("");
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	// =====================onReceiveResult=====================//
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		try {
			// After an upload the list restarts from offset 0. fileModels is cleared first so
			// positions do not shift.
			fileModels.clear();

			recordOffset = 0;
			extraPageSize = 0;
			findViewById(R.id.empty_message).setVisibility(View.GONE);
			EndlessListView.isLoading = false;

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

	@Override
	public void onResume() {
		super.onResume();
		try {
			String intentFrom = getIntent().getStringExtra("notificationId");
			// When opened from the upload notification, the upload service is stopped. A missing
			// extra throws and is ignored by the empty catch.
			if (intentFrom.equalsIgnoreCase("cloudFiles")) {
				Context ctx = PrivateCloudFilesActivity.this;
				stopService(new Intent(ctx, UploadPrivateCloudFilesService.class));
			}
		} catch (Exception e) {
		}
	}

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
			// With no search text, the list is reloaded from offset 0. Otherwise the search is run
			// again.
			if (searchText.length() == 0) {
				recordOffset = 0;
				// Set true for a pull-to-refresh reload, unlike the retry path in onClick.
				refreshing = true;
				backgroundTask = new PrivatClouFilesBackgroundAsyncTask(
						PrivateCloudFilesActivity.this);
				backgroundTask.execute(searchText);
			} else {
				getSearchResults();
			}
		}
	}

	@Override
	public void loadData() {
		PrivateCloudFilesBean jsonBean;
		// Later pages are cached as "PrivateCloud_Files_<id>_<offset>.dat" by
		// loadPrivateCloudFiles. For example, with recordOffset 0 this reads the "_10" file,
		// written when offset 10 was fetched.
		int limit = recordOffset + 10;
		// getValuesModelArrayList below overwrites lastPageSize with the cached page's size. The
		// value from before this call is kept here and restored after the cache read.
		int newLimit = lastPageSize;
		// Cached pages are read only while the next limit stays within DATA_RECORD_LIMIT.
		if (limit <= Integer.parseInt(RedSigmaConfigs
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

			// No cached page means nothing more to show offline. isLoading stays true and the
			// loading bar is hidden.
			if (jsonBean == null) {
				hasMoreData = false;
				EndlessListView.isLoading = true;
				loadingBar.setVisibility(View.GONE);
			}
			if (hasMoreData) {
				// 10 is passed, not 0, so the first row of a cached later page is not taken as the
				// version header.
				models = getValuesModelArrayList(
						jsonBean.getPrivateCloudFilesData(), 10);
				if (models.size() != 0) {
					if (adapter != null) {
						if (models.size() < 10) {
							loadingBar.setVisibility(View.GONE);
						}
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

		lastPageSize = newLimit;
		if (CommonDataSearch.isInternetAvailable(context)) {
			EndlessListView.isLoading = false;
			recordOffset = recordOffset + 10;
			String oldVersion = prefs.getString("versionnameforalchetron",
					"0");
			String checkVersion = prefs.getString(
					"forceupdatenameforalchetron", "0");
			CommonDataSearch.forceUpdate(context, Integer.parseInt(oldVersion),
					checkVersion);
			// A full previous page (10 rows) triggers a network load of the next one. A short page
			// ends paging and hides the bar.
			if (lastPageSize == 10 || extraPageSize == 10) {
				if (loadingBar.getVisibility() == View.GONE) {
					loadingBar.setVisibility(View.VISIBLE);
				}
				new PrivateCloudFilesLoadTask(PrivateCloudFilesActivity.this)
						.execute();
			} else {
				loadingBar.setVisibility(View.GONE);
			}
		} else {
			// Offline, the offset still advances, so the next call reads the following cached
			// page.
			recordOffset = recordOffset + 10;
			if (hasMoreData) {
				if (limit == Integer.parseInt(RedSigmaConfigs
						.getSetting("DATA_RECORD_LIMIT"))) {
					loadingBar.setVisibility(View.GONE);
					EndlessListView.isLoading = true;
				}
			}
		}
	}

	public void setListview() {
		// Same page-size rule as onReceiveResult: fewer than 10 rows hides the loading bar.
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

}
