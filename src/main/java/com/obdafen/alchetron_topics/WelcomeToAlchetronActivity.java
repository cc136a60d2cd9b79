package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;
import com.easy.facebook.android.facebook.FBLoginManager;
import com.easy.facebook.android.facebook.Facebook;
import com.easy.facebook.android.facebook.LoginListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.WelcomeToAlchetronBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;

public class WelcomeToAlchetronActivity extends BaseActivity implements
		OnRefreshListener, OnClickListener, LoginListener, EndlessListener {
	SwipeRefreshLayout swipeRefreshLayout;
	EndlessListView endlessListView;
	ProgressBar loadingProgress;
	ArrayList<welcomeToAlchetronValuesModel> newValuesModels,
			loadedValuesModels, rightSideValuesModels, allValuesModels;;
	ArrayList<String[]> rawRecords;
	WelcomeToAlchetronBackgroundAsyncTask backgroundTask;
	private WelcomeToAlchetronLoadNewRecordsAsyncTask loadNewRecordsTask;
	private WelcomeToAlchetronSearchBackGroundAsyncTask searchTask;
	SharedPreferences preferences;
	Context context;
	String userId, searchText = "", listSeparator = " ";
	private String gender;
	DisplayImageOptions profileImageOptions;
	Button inviteWhatsappButton, inviteContactsButton;
	TextView noInternetText, notificationCountView, inviteHintText;
	LinearLayout noInternetLayout;
	EditText searchEditText;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	EndlessAdapter adapter = null;
	private RightSideEndlessAdapter rightSideAdapter;

	/**
	 * Static, so the value set by the latest onCreate is seen by every instance.
	 */
	private static boolean rightSideEnabled = false;
	private ListView rightSideListView;
	private TextView rightSideTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcometoalchetron_layout);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		System.out.println("``sharedPreferences:" + preferences);

		profileImageOptions = CommonDataSearch.setProfileImageOptions();

		rightSideEnabled = setSlidingMenu(
				preferences.getString("screenSize", "0"), "loggedInUser");

		try {
			// Opens the sliding menu once on first launch, then records "N" so it stays closed
			// later.
			if (preferences.getString("firstTime", "0").equals("Y")) {
				getSlidingMenu().toggle(true);
				SharedPreferences.Editor prefEditor = preferences.edit();
				prefEditor.putString("firstTime", "N");
				prefEditor.commit();
			}
		} catch (Exception exceptionOneWeek) {

		}

		// Resets the stored version to "0" until a fresh first page supplies one. loadData parses
		// this value as an int.
		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putString("versionnameforalchetron", "0");
		prefEditor.putString("forceupdatenameforalchetron", "0");
		prefEditor.commit();

		loadedValuesModels = new ArrayList<welcomeToAlchetronValuesModel>();
		rightSideValuesModels = new ArrayList<welcomeToAlchetronValuesModel>();

		userId = preferences.getString("userid", "0");
		gender = preferences.getString("gender", "0");

		endlessListView = (EndlessListView) findViewById(R.id.list);
		endlessListView.setLoadingView(R.layout.loading_layout);
		endlessListView.addHeader(R.layout.welcometoalchetron_listheader_layout);
		loadingProgress = (ProgressBar) findViewById(R.id.endlessLoadingProgress);
		notificationCountView = (TextView) findViewById(R.id.notificationCountView);
		setCountBadgeOnMenuIcons();
		if (rightSideEnabled) {
			rightSideListView = (ListView) findViewById(R.id.listRight);
			rightSideTitle = (TextView) findViewById(R.id.righSideTitleTop5);
			rightSideTitle.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			LayoutInflater myinflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			View headerview = myinflater.inflate(
					R.layout.custom_list_header_layout, null);
			rightSideListView.addHeaderView(headerview);
		}

		noInternetLayout = (LinearLayout) findViewById(R.id.noInternetLayout);
		noInternetText = (TextView) findViewById(R.id.noInternetText);
		noInternetLayout.setOnClickListener(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorScheme(R.color.pp_blue,
				R.color.pp_purple_shade2, R.color.pp_pink,
				R.color.pp_orange_shade);
		swipeRefreshLayout.setOnRefreshListener(this);
		try {
			// Blocks endless-scroll loading while the first page is set up. The flag is static and
			// shared by every EndlessListView.
			EndlessListView.isLoading = true;
			GsonBuilder gsonb = new GsonBuilder();
			Exclude exclude = new Exclude();
			gsonb.addDeserializationExclusionStrategy(exclude);
			gsonb.addSerializationExclusionStrategy(exclude);
			Gson gson = gsonb.create();
			WelcomeToAlchetronBean welcomeToAlchetronBean;
			String stringResult = CommonDataSearch.readFromFile(context,
					"WelcomeToAlchetron.dat");

			welcomeToAlchetronBean = gson.fromJson(stringResult,
					WelcomeToAlchetronBean.class);
			// With no cached first page, hasMoreData goes false and the network path below is
			// taken.
			if (welcomeToAlchetronBean == null)
				hasMoreData = false;
			if (hasMoreData) {

				// The cached page is shown at once, then refreshed from the network when online.
				newValuesModels = getValuesModelArrayList(
						welcomeToAlchetronBean.getInviteFriends(), 0);

				adapter = new EndlessAdapter(WelcomeToAlchetronActivity.this,
						context, newValuesModels, R.layout.feed_layout,
						listSeparator);
				setListview();
				if (!CommonDataSearch
						.isInternetAvailable(WelcomeToAlchetronActivity.this)) {
					EndlessListView.isLoading = false;

				} else {
					loadNewRecordsTask = new WelcomeToAlchetronLoadNewRecordsAsyncTask(
							WelcomeToAlchetronActivity.this);
					loadNewRecordsTask.execute("");
				}
			} else {
				EndlessListView.isLoading = false;
				if (!CommonDataSearch
						.isInternetAvailable(WelcomeToAlchetronActivity.this))
					noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
							noInternetLayout);
				else {
					backgroundTask = new WelcomeToAlchetronBackgroundAsyncTask(
							WelcomeToAlchetronActivity.this);
					// Starts with a scroll offset of 0 at position 0, the same two values onClick
					// passes.
					backgroundTask.execute("0", "0");
				}

			}
		} catch (Throwable oEx) {
			oEx.printStackTrace();
		}

		inviteWhatsappButton = (Button) findViewById(R.id.inviteWhatsappButton);
		inviteContactsButton = (Button) findViewById(R.id.inviteContactsButton);
		inviteHintText = (TextView) findViewById(R.id.inviteHintText);
		searchEditText = (EditText) findViewById(R.id.editBoxSearchText);
		searchEditText.setOnFocusChangeListener(new SearchFocusListener5(this));

	}

	/**
	 * Reuses a saved Facebook session when one exists, otherwise starts a login. The result
	 * arrives in loginSuccess or loginFail.
	 */
	public void connectToFacebook() {
		/*
		 * Declare the required permissions
		 */
		String[] permissions = new String[] { "publish_actions" };

		/*
		 * Instantiate FBLoginManager
		 */
		FBLoginManager fbLoginManager = new FBLoginManager(
				WelcomeToAlchetronActivity.this, R.layout.activity_main,
				"YOUR_FACEBOOK_APP_ID", permissions);

		/*
		 * Check if the user is already logged in
		 */
		if (fbLoginManager.existsSavedFacebook()) {
			fbLoginManager.loadFacebook();
		} else {
			fbLoginManager.login();
		}
	}

	/**
	 * A missing name part reads as "0", so an empty profile gives "0 0".
	 */
	public String getUserName() {
		return preferences.getString("firstname", "0") + " "
				+ preferences.getString("lastname", "0");
	}

	/**
	 * Turns raw rows into list models and also appends a matching copy to loadedValuesModels,
	 * which item clicks index by position. When reCheck is 0 the list must start with a version
	 * row of [version, forceUpdate]. With the right-side panel on, that row is followed by three
	 * right-side rows. These leading rows are removed from the caller's list. Any exception is
	 * reported and leaves the models built so far.
	 */
	public ArrayList<welcomeToAlchetronValuesModel> getValuesModelArrayList(
			final ArrayList<String[]> inviteFriends, final int reCheck) {
		ArrayList<welcomeToAlchetronValuesModel> valuesModels = new ArrayList<welcomeToAlchetronValuesModel>();
		try {

			// Only the first page carries the header rows. Later pages pass a non-zero reCheck and
			// are read as plain rows.
			if (reCheck == 0) {
				String[] versionInfo = inviteFriends.get(0);
				String versionFromServer = versionInfo[0];
				String forceUpdate = versionInfo[1];
				String versionNameFromSd = preferences.getString(
						versionFromServer, "0");
				SharedPreferences.Editor prefEditor = preferences.edit();
				prefEditor.putString("versionnameforalchetron",
						versionFromServer);
				prefEditor.putString("forceupdatenameforalchetron", forceUpdate);
				prefEditor.commit();
				inviteFriends.remove(0);

				if (rightSideEnabled) {
					rightSideValuesModels = new ArrayList<welcomeToAlchetronValuesModel>();
					// Exactly three rows are consumed whether or not they are kept, so the main
					// list always starts after them. Only rows whose column 7 is "A" are shown on
					// the right side.
					for (int rightsideData = 0; rightsideData < 3; rightsideData++) {
						String[] rightSide = inviteFriends.get(rightsideData);

						if (rightSide[7].equalsIgnoreCase("A")) {
							rightSideValuesModels
									.add(new welcomeToAlchetronValuesModel(
											WelcomeToAlchetronActivity.this,
											rightSide[0], rightSide[1],
											rightSide[2], rightSide[3],
											rightSide[4],
											"rightSidefiletypeid",
											"rightSidefileName",
											"rightSidebigPicture",
											"rightSidetopics", "rightSidevolts",
											"", "", ""));
						}
					}
					for (int rightsideData = 0; rightsideData < 3; rightsideData++) {
						inviteFriends.remove(0);
					}
				}

				// A first page replaces the click-lookup list. Later pages append to it, so
				// positions keep matching the adapter rows.
				loadedValuesModels.clear();

				// A non-numeric version throws here and skips the row loop, so the first page
				// comes back empty.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(versionFromServer), forceUpdate,
						versionNameFromSd);

			}
			// Columns are passed in the order 1, 3, 2, 0. The remaining arguments are fixed
			// labels, not row data.
			for (String[] rowData : inviteFriends) {
				valuesModels.add(new welcomeToAlchetronValuesModel(
						WelcomeToAlchetronActivity.this, rowData[1],
						rowData[3], rowData[2], "usersvisibility",
						"usersdisplayableTopicCommentCount", "usersfiletypeid",
						rowData[0], "usersfileurlbig",
						"welcometoalchetrontopics", "volts", "phototitle",
						"searchuserid", "searchfileid"));

				loadedValuesModels.add(new welcomeToAlchetronValuesModel(
						WelcomeToAlchetronActivity.this, rowData[1],
						rowData[3], rowData[2], "usersvisibility",
						"usersdisplayableTopicCommentCount", "usersfiletypeid",
						rowData[0], "usersfileurlbig",
						"welcometoalchetrontopics", "volts", "phototitle",
						"searchuserid", "searchfileid"));
			}
			// Holds the size of this batch only. loadData saves and restores it around its own
			// call.
			loadedCount = valuesModels.size();

		} catch (Exception exception) {
			ACRA.getErrorReporter().handleException(exception);
		}
		return valuesModels;
	}

	/**
	 * Opens whatever the tapped row stands for. The position indexes loadedValuesModels, which
	 * must stay aligned with the adapter. An out-of-range position is swallowed by the outer
	 * catch. isLoading is cleared first so paging resumes on return.
	 */
	public void goToImagePagerActivity(int selectedImagePostion) {
		Intent intent;
		EndlessListView.isLoading = false;
		try {

			if (loadedValuesModels.get(selectedImagePostion).getFiletypeid()
					.equals("10")) {
				String bigimage = loadedValuesModels.get(selectedImagePostion)
						.getFileurlbig();
				String mediumimage = loadedValuesModels.get(
						selectedImagePostion).getFileurlOrProfilePhotoUrl();

				intent = new Intent(WelcomeToAlchetronActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("bigimageurl", bigimage);
				intent.putExtra("mediumimageurl", mediumimage);
				intent.putExtra("imageposition", selectedImagePostion);
				startActivity(intent);
			} else if (loadedValuesModels.get(selectedImagePostion)
					.getFiletypeid().equals("filetypeid")) {
				/*
				 * handling topics and displaying files inside topic
				 */
				String topicid = loadedValuesModels.get(selectedImagePostion)
						.getTopicIdOrUserId();
				String topicUserId = loadedValuesModels.get(
						selectedImagePostion).getSearchUserId();
				// A topic opens only if its cached file is present. Otherwise the helper decides
				// what to show.
				if (isTopicFileExists("userTopics" + topicid + ".dat", context,
						swipeRefreshLayout, noInternetText, noInternetLayout)) {
					String topicname = loadedValuesModels.get(
							selectedImagePostion).getTopicNameOrFullName();
					String displayableVolts = loadedValuesModels.get(
							selectedImagePostion).getDisplayableVoltsOrEmail();
					String displayableTopicCommentCount = loadedValuesModels
							.get(selectedImagePostion)
							.getDisplayableTopicCommentCount();
					String visibilty = loadedValuesModels.get(
							selectedImagePostion).getVisibility();

					intent = new Intent(WelcomeToAlchetronActivity.this,
							TopicFilesActivity.class);
					intent.putExtra("topicid", topicid);
					intent.putExtra("position", selectedImagePostion);
					intent.putExtra("topicname", topicname);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("visibility", visibilty);
					intent.putExtra("topicUserId", topicUserId);
					// Marks the topic as the user's own when its owner id matches the stored user
					// id.
					if (topicUserId.equalsIgnoreCase(userId)) {
						intent.putExtra("flag", "loggedInUser");
					} else {
						intent.putExtra("flag", "otherUser");
					}
					intent.putExtra("displayableTopicCommentCount",
							displayableTopicCommentCount);
					startActivity(intent);
				}
			} else if (loadedValuesModels.get(selectedImagePostion).getTopics()
					.equalsIgnoreCase("users")) {
				/*
				 * handling users and displaying profile pics
				 */
				String searchUserId = loadedValuesModels.get(
						selectedImagePostion).getTopicNameOrFullName();
				if (!searchUserId.equalsIgnoreCase(userId)) {
					goToOtherUserProfile(searchUserId, context,
							swipeRefreshLayout, noInternetText,
							noInternetLayout);
				} else {
					intent = new Intent(WelcomeToAlchetronActivity.this,
							UserProfileActivity.class);
					startActivity(intent);
				}

			} else if (loadedValuesModels.get(selectedImagePostion).getTopics()
					.equals("welcometoalchetrontopics")) {
				// nothing to open for these entries
			} else {
				/*
				 * handling links
				 */
				try {
					// A value with no handler or a bad URI throws. Offline, the no-internet view
					// is shown; otherwise the error is reported.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(loadedValuesModels.get(selectedImagePostion)
									.getFileurlOrProfilePhotoUrl())));
				} catch (Exception exception) {
					if (!CommonDataSearch
							.isInternetAvailable(WelcomeToAlchetronActivity.this))
						noInternetScreenDisplay(swipeRefreshLayout,
								noInternetText, noInternetLayout);
					else
						ACRA.getErrorReporter().handleException(exception);
				}
			}
		} catch (Exception exception) {
			/*
			 * Do nothing
			 */
		}

	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package, which is read as not
	 * installed.
	 */
	private boolean isPackageInstalled(String packageName) {
		PackageManager packageManager = getPackageManager();
		boolean packageInstalled;
		try {
			packageManager.getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			packageInstalled = true;
		} catch (NameNotFoundException exception) {
			packageInstalled = false;
		}
		return packageInstalled;
	}

	int loadedCount = 0, pageOffset = 0, lastBatchSize = 0;
	boolean hasMoreData = true;
	boolean refreshingFromTop = false;

	/**
	 * Fetches one page and returns an empty list on any failure. Page 0 is saved as
	 * "WelcomeToAlchetron.dat", the file onCreate reads. That file must hold the version row, plus
	 * the right-side rows when the panel is on. The page number is sent as the "limit" parameter.
	 */
	public ArrayList<welcomeToAlchetronValuesModel> loadAlchetronUsers(
			final int page) {
		ArrayList<welcomeToAlchetronValuesModel> welcomeToAlchetronValuesModels = new ArrayList<welcomeToAlchetronValuesModel>();
		ArrayList<String[]> inviteFriendsRecords = new ArrayList<String[]>();
		try {
			String stringResult;
			GsonBuilder gsonb = new GsonBuilder();
			Exclude exclude = new Exclude();
			gsonb.addDeserializationExclusionStrategy(exclude);
			gsonb.addSerializationExclusionStrategy(exclude);
			Gson gson = gsonb.create();
			WelcomeToAlchetronBean welcomeToAlchetronBean;

			if (page == 0) {
				if (rightSideEnabled) {
					// With the right-side panel on, the first page comes from a different endpoint
					// that also supplies the right-side rows.
					stringResult = RestConnectivity
							.connect(RedSigmaConfigs.getSetting("PATH_REST")
									+ "/WelcomeToAlchetronRest/"
									+ "getRightSideRandomTopics?userid=" + userId
									+ "&limit=" + page + "&gender=" + gender);

					welcomeToAlchetronBean = gson.fromJson(stringResult,
							WelcomeToAlchetronBean.class);

					inviteFriendsRecords = welcomeToAlchetronBean
							.getInviteFriends();

				} else {
					stringResult = RestConnectivity
							.connect(RedSigmaConfigs.getSetting("PATH_REST")
									+ "/WelcomeToAlchetronRest/"
									+ "showHighVoltUsers/?userid=" + userId
									+ "&gender=" + gender + "&limit=" + page);

					welcomeToAlchetronBean = gson.fromJson(stringResult,
							WelcomeToAlchetronBean.class);

					inviteFriendsRecords = welcomeToAlchetronBean
							.getInviteFriends();

				}
				CommonDataSearch.writeToFile(context, stringResult,
						"WelcomeToAlchetron.dat");

			} else {

				stringResult = RestConnectivity
						.connect(RedSigmaConfigs.getSetting("PATH_REST")
								+ "/WelcomeToAlchetronRest/"
								+ "showHighVoltUsers/?userid=" + userId
								+ "&gender=" + gender + "&limit=" + page);

				welcomeToAlchetronBean = gson.fromJson(stringResult,
						WelcomeToAlchetronBean.class);

				inviteFriendsRecords = welcomeToAlchetronBean
						.getInviteFriends();
				// Only pages up to DATA_RECORD_LIMIT are cached, matching the range loadData reads
				// offline.
				if (page <= Integer.parseInt(RedSigmaConfigs
						.getSetting("DATA_RECORD_LIMIT")))
					CommonDataSearch.writeToFile(context, stringResult,
							"WelcomeToAlchetron_" + page + ".dat");
			}

			welcomeToAlchetronValuesModels = getValuesModelArrayList(
					inviteFriendsRecords, page);

		} catch (Exception exception) {
			// A null or unparsable reply ends up here. This may run off the main thread, so the
			// no-internet view is posted to the UI thread.
			if (!CommonDataSearch
					.isInternetAvailable(WelcomeToAlchetronActivity.this))
				runOnUiThread(new NoInternetDisplayRunnable(this));
			else
				ACRA.getErrorReporter().handleException(exception);
		}

		return welcomeToAlchetronValuesModels;
	}

	@Override
	public void loadData() {
		// getValuesModelArrayList overwrites loadedCount, so the value is kept here and put back
		// below.
		int pageNumber = loadedCount;
		// Pages are ten rows apart and read from the cache file named by their offset. For
		// example, pageOffset 20 reads "WelcomeToAlchetron_30.dat".
		int offSet = pageOffset + 10;
		if (offSet <= Integer.parseInt(RedSigmaConfigs
				.getSetting("DATA_RECORD_LIMIT"))) {
			GsonBuilder gsonb = new GsonBuilder();
			Exclude exclude = new Exclude();
			gsonb.addDeserializationExclusionStrategy(exclude);
			gsonb.addSerializationExclusionStrategy(exclude);
			Gson gson = gsonb.create();
			WelcomeToAlchetronBean welcomeToAlchetronBeanData = gson.fromJson(
					CommonDataSearch.readFromFile(context,
							"WelcomeToAlchetron_" + offSet + ".dat"),
					WelcomeToAlchetronBean.class);
			// A missing cache file ends paging. Setting isLoading to true stops the list from
			// asking for more.
			if (welcomeToAlchetronBeanData == null) {
				hasMoreData = false;
				EndlessListView.isLoading = true;
				loadingProgress.setVisibility(View.GONE);
			}
			if (hasMoreData) {
				newValuesModels = getValuesModelArrayList(
						welcomeToAlchetronBeanData.getInviteFriends(), 10);

				if (newValuesModels.size() != 0 && adapter != null) {
					// A short batch is the last one, so the footer spinner is hidden.
					if (newValuesModels.size() < 10)
						loadingProgress.setVisibility(View.GONE);

					// ArrayAdapter.addAll exists only from API 11. Older devices add one item at a
					// time.
					if (Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(newValuesModels);
					} else {
						for (int k = 0; k < newValuesModels.size(); k++) {
							adapter.add(newValuesModels.get(k));
						}
					}
					adapter.notifyDataSetChanged();
					EndlessListView.isLoading = false;
				} else if (newValuesModels.size() == 0) {
					loadingProgress.setVisibility(View.GONE);
				}
			}
		}

		loadedCount = pageNumber;
		if (!CommonDataSearch
				.isInternetAvailable(WelcomeToAlchetronActivity.this)) {
			// The offset advances even offline, so the next scroll reads the next cached file.
			pageOffset = pageOffset + 10;
			// Offline, reaching DATA_RECORD_LIMIT is the last cached page, so loading is stopped
			// there.
			if (hasMoreData && offSet == Integer.parseInt(RedSigmaConfigs
					.getSetting("DATA_RECORD_LIMIT"))) {
				loadingProgress.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}

		} else {
			EndlessListView.isLoading = false;
			pageOffset = pageOffset + 10;
			String versionFromSd = preferences.getString(
					"versionnameforalchetron", "0");
			String forceUpdate = preferences.getString(
					"forceupdatenameforalchetron", "0");
			// These preferences are reset to "0" in onCreate, so the parse succeeds before any
			// version row has been read.
			CommonDataSearch.forceUpdate(context,
					Integer.parseInt(versionFromSd), forceUpdate);
			// A full batch of 10 suggests more rows on the server, so another page is fetched.
			if (loadedCount == 10 || lastBatchSize == 10) {
				if (loadingProgress.getVisibility() == View.GONE)
					loadingProgress.setVisibility(View.VISIBLE);
				LoadTopicsTask fetchNew = new LoadTopicsTask(this);
				fetchNew.execute();
			} else {
				loadingProgress.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Cancels running tasks with interruption so they stop once the screen is no longer visible.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if (backgroundTask != null) {
				backgroundTask.cancel(true);
			}
			if (loadNewRecordsTask != null)
				loadNewRecordsTask.cancel(true);
			if (searchTask != null)
				searchTask.cancel(true);
		} catch (Exception exceptions) {
			ACRA.getErrorReporter().handleException(exceptions);
		}
	}

	/**
	 * newValuesModels and adapter must be set before this is called.
	 */
	public void setListview() {
		if (newValuesModels.size() < 10)
			loadingProgress.setVisibility(View.GONE);

		if (rightSideEnabled) {
			rightSideAdapter = new RightSideEndlessAdapter(
					WelcomeToAlchetronActivity.this, context,
					rightSideValuesModels, android.R.layout.simple_list_item_1,
					"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new TopicItemClickListener(
					this));
		}

		endlessListView.setAdapter(adapter);
		endlessListView.setListener(this);
		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);
		endlessListView
				.setOnItemClickListener(new ImageItemClickListener2(this));
	}

	@Override
	public void onRefresh() {
		if (!CommonDataSearch
				.isInternetAvailable(WelcomeToAlchetronActivity.this))
			noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
					noInternetLayout);
		else {
			EndlessListView.isLoading = false;
			noInternetLayout.setVisibility(View.GONE);
			if (searchText.length() == 0) {
				// Restarts paging from the first offset.
				pageOffset = 0;
				refreshingFromTop = true;
				backgroundTask = new WelcomeToAlchetronBackgroundAsyncTask(
						WelcomeToAlchetronActivity.this);
				backgroundTask.execute("");
			} else {

				getSearchResults();
			}
		}
	}

	/**
	 * Hides the invite controls and the badge while search results load.
	 */
	public void getSearchResults() {

		try {
			EndlessListView.isLoading = false;
			inviteContactsButton.setVisibility(View.GONE);
			inviteWhatsappButton.setVisibility(View.GONE);
			inviteHintText.setVisibility(View.GONE);
			notificationCountView.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
			((ProgressBar) findViewById(R.id.loading_progress))
					.setVisibility(View.VISIBLE);
			searchTask = new WelcomeToAlchetronSearchBackGroundAsyncTask(this);
			searchTask.execute("");
		} catch (Exception exception) {
			exception.printStackTrace();
			ACRA.getErrorReporter().handleException(exception);
		}

	}

	@Override
	public void loginFail() {

	}

	@SuppressLint("DefaultLocale")
	@Override
	public void loginSuccess(Facebook facebook) {
		/*
		 * Create the instance of GraphApi by passing the Facebook instance
		 */
		GraphApi graphApi = new GraphApi(facebook);

		User user = new User();
		try {
			/*
			 * Access main methods to retrieve basic info and set status
			 */
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
			graphApi.getMyAccountInfo();
			graphApi.setStatus(
					"Connect with me at www.socialnetwork.example which is a new smart social network where you can learn, create and share easily",
					"http://media.socialnetwork.example/cdn/bigPicInProfile.jpg?op=OPEN");
		} catch (EasyFacebookError e) {
			Log.d("TAG: ", e.toString());
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void logoutSuccess() {

	}

	@Override
	public void onBackPressed() {
		// isLoading is static, so it is cleared to keep the next screen able to page.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noInternetLayout:
			swipeRefreshLayout.setRefreshing(true);
			if (!CommonDataSearch
					.isInternetAvailable(WelcomeToAlchetronActivity.this)) {
				noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
						noInternetLayout);
			} else {
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				if (searchText.length() == 0) {
					EndlessListView.isLoading = false;
					pageOffset = 0;
					refreshingFromTop = true;
					// remember the scroll position so the list can be restored
					int firstVisiblePosition = endlessListView
							.getFirstVisiblePosition();
					View firstChild = endlessListView.getChildAt(0);
					// Pixel offset of the first visible row below the list padding. For example, a
					// child top of 40 with padding 8 gives 32.
					int top = firstChild == null ? 0 : firstChild.getTop()
							- endlessListView.getPaddingTop();
					backgroundTask = new WelcomeToAlchetronBackgroundAsyncTask(
							WelcomeToAlchetronActivity.this);
					backgroundTask.execute(String.valueOf(top),
							String.valueOf(firstVisiblePosition));
				} else {
					getSearchResults();
				}
			}
			break;
		default:

		}
	}

	public void onClickInvites(View v) {
		switch (v.getId()) {

		case R.id.inviteWhatsappButton:

			// Nothing happens when WhatsApp is absent. Otherwise its contact picker receives the
			// invite text after the user confirms.
			if (isPackageInstalled("com.whatsapp")) {
				ComponentName comp = new ComponentName("com.whatsapp",
						"com.whatsapp.ContactPicker");
				Intent sendIntent = new Intent();
				sendIntent.setComponent(comp);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						RedSigmaConfigs.getSetting("WHATSAPP_INVITE_MSG"));

				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(context,
								R.style.Theme_IhnGrid_AlertDialog));
				builder.setMessage("Invite your friends")
						.setPositiveButton("Invite",
								new StartActivityOnClickListener(
										WelcomeToAlchetronActivity.this,
										sendIntent))
						.setNegativeButton(android.R.string.no,
								new NoOpDialogClickListener2(this)).show();

			}

			break;

		case R.id.inviteContactsButton:
			inviteContactsButton
					.setOnClickListener(new FacebookConnectClickListener(this));
			break;
		default:
			break;
		}
	}
}
