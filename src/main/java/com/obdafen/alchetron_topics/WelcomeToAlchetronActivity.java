/*
 * Runs a pull-to-refresh screen whose endless list shows users to invite and, after a search,
 * topic, file and user results, with an optional side list of topics. On create, the first page is
 * read from the cache file WelcomeToAlchetron.dat and shown at once. A task then reloads page 0
 * from the REST service, rewrites that cache, and swaps in a new adapter while keeping the scroll
 * position. Later pages come from numbered cache files through loadData, which also starts
 * LoadTopicsTask when online. loadedValuesModels is kept at the same positions as the adapter's
 * rows so click handlers can look rows up by position, and the static EndlessListView.isLoading
 * flag is raised and cleared along each of these paths. Rows let the user rate topics, files and
 * users, send a network request to a listed user, or open profiles, files and links.
 */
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

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;
import android.os.AsyncTask;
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

/**
 * Implements four listener interfaces, so one instance is the swipe refresh callback, the click
 * handler for the no-internet panel, the login callback and the endless list's page loader. The
 * nested adapters and tasks hold a reference back to it and read and write its package-private
 * fields directly, so renaming or retyping a field touches them too.
 */
public class WelcomeToAlchetronActivity extends BaseActivity implements
		OnRefreshListener, OnClickListener, LoginListener, EndlessListener {
	SwipeRefreshLayout swipeRefreshLayout;
	EndlessListView endlessListView;
	ProgressBar loadingProgress;
	/**
	 * newValuesModels holds the latest batch built by getValuesModelArrayList or
	 * loadAlchetronUsers. loadedValuesModels is the lookup list that click handlers index by row,
	 * rebuilt on page 0 and on each search. rightSideValuesModels feeds the side adapter, and
	 * allValuesModels holds the current search results.
	 */
	ArrayList<welcomeToAlchetronValuesModel> newValuesModels,
			loadedValuesModels, rightSideValuesModels, allValuesModels;;
	/**
	 * Raw rows returned by CommonDataSearch.searchTopics; each row is read as thirteen fields, one
	 * per model constructor argument, so a shorter row throws inside the search task.
	 */
	ArrayList<String[]> rawRecords;
	WelcomeToAlchetronBackgroundAsyncTask backgroundTask;
	private WelcomeToAlchetronLoadNewRecordsAsyncTask loadNewRecordsTask;
	private WelcomeToAlchetronSearchBackGroundAsyncTask searchTask;
	SharedPreferences preferences;
	Context context;
	/**
	 * An empty searchText means the plain invite list is shown; refresh, retry and paging all
	 * branch on its length. listSeparator is passed as the adapter label, and any label other than
	 * "search" makes getView fill only invite rows.
	 */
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
	 * Static, so the value from the latest onCreate is shared by every instance in the process. It
	 * comes from setSlidingMenu and decides two things: whether page 0 is read from the
	 * side-topics endpoint, and whether three rows after the version record go to the side list.
	 */
	private static boolean rightSideEnabled = false;
	private ListView rightSideListView;
	private TextView rightSideTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcometoalchetron_layout);
		context = this;
		// The default preferences hold the user id, gender, names, screen size and first-run flag,
		// plus the version values that loadData later passes to CommonDataSearch.forceUpdate.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		System.out.println("``sharedPreferences:" + preferences);

		profileImageOptions = CommonDataSearch.setProfileImageOptions();

		// The returned flag turns on the side list set up below; screenSize falls back to "0" when
		// it was never stored.
		rightSideEnabled = setSlidingMenu(
				preferences.getString("screenSize", "0"), "loggedInUser");

		// On the first launch the sliding menu is opened once and firstTime is set to N, so later
		// launches skip it; any failure here is ignored and creation continues.
		try {
			if (preferences.getString("firstTime", "0").equals("Y")) {
				getSlidingMenu().toggle(true);
				SharedPreferences.Editor prefEditor = preferences.edit();
				prefEditor.putString("firstTime", "N");
				prefEditor.commit();
			}
		} catch (Exception exceptionOneWeek) {

		}

		// The stored server version and force-update value are reset to "0" on every create.
		// getValuesModelArrayList writes the real values when page 0 is parsed, and loadData reads
		// them back, so loadData sees "0" until a page 0 has been parsed.
		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putString("versionnameforalchetron", "0");
		prefEditor.putString("forceupdatenameforalchetron", "0");
		prefEditor.commit();

		// Both lists must exist before any page is parsed, because getValuesModelArrayList clears
		// and appends to loadedValuesModels and may replace rightSideValuesModels.
		loadedValuesModels = new ArrayList<welcomeToAlchetronValuesModel>();
		rightSideValuesModels = new ArrayList<welcomeToAlchetronValuesModel>();

		userId = preferences.getString("userid", "0");
		gender = preferences.getString("gender", "0");

		// The header added here takes list position 0, so every adapter row sits one position
		// lower in the list; the adapter's click handler subtracts one from getPositionForView for
		// this reason.
		endlessListView = (EndlessListView) findViewById(R.id.list);
		endlessListView.setLoadingView(R.layout.loading_layout);
		endlessListView.addHeader(R.layout.welcometoalchetron_listheader_layout);
		loadingProgress = (ProgressBar) findViewById(R.id.endlessLoadingProgress);
		notificationCountView = (TextView) findViewById(R.id.notificationCountView);
		setCountBadgeOnMenuIcons();
		// With the side list on, its title and list are made visible and given their own header
		// view; the side adapter itself is attached later in setListview.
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
		// The cached first page is shown before any network call. isLoading is raised here and
		// cleared below when offline or when no cache exists, or otherwise by the reload task's
		// onPostExecute.
		try {
			EndlessListView.isLoading = true;
			GsonBuilder gsonb = new GsonBuilder();
			// Exclude is registered for reading and writing; every Gson built in this class uses
			// the same setup, so cached files and network replies are parsed the same way.
			Exclude exclude = new Exclude();
			gsonb.addDeserializationExclusionStrategy(exclude);
			gsonb.addSerializationExclusionStrategy(exclude);
			Gson gson = gsonb.create();
			WelcomeToAlchetronBean welcomeToAlchetronBean;
			// An empty cache result makes Gson return null, which clears hasMoreData and sends
			// control to the network branch below instead of building rows.
			String stringResult = CommonDataSearch.readFromFile(context,
					"WelcomeToAlchetron.dat");

			welcomeToAlchetronBean = gson.fromJson(stringResult,
					WelcomeToAlchetronBean.class);
			if (welcomeToAlchetronBean == null)
				hasMoreData = false;
			if (hasMoreData) {

				// reCheck 0 marks page 0: the first record is taken as version data and, with the
				// side list on, the next three go to the side list before the rest become rows.
				newValuesModels = getValuesModelArrayList(
						welcomeToAlchetronBean.getInviteFriends(), 0);

				adapter = new EndlessAdapter(WelcomeToAlchetronActivity.this,
						context, newValuesModels, R.layout.feed_layout,
						listSeparator);
				// setListview needs newValuesModels set and adapter built, which the two steps
				// above do.
				setListview();
				// Offline, the cached rows stay on screen and isLoading is cleared; online, page 0
				// is fetched again and the adapter is replaced when the task finishes.
				if (!CommonDataSearch
						.isInternetAvailable(WelcomeToAlchetronActivity.this)) {
					EndlessListView.isLoading = false;

				} else {
					loadNewRecordsTask = new WelcomeToAlchetronLoadNewRecordsAsyncTask(
							WelcomeToAlchetronActivity.this);
					loadNewRecordsTask.execute("");
				}
			} else {
				// With no cache the list stays empty until the background task loads page 0;
				// offline, the no-internet panel is shown instead. The strings passed to execute
				// are not read by doInBackground.
				EndlessListView.isLoading = false;
				if (!CommonDataSearch
						.isInternetAvailable(WelcomeToAlchetronActivity.this))
					noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
							noInternetLayout);
				else {
					backgroundTask = new WelcomeToAlchetronBackgroundAsyncTask(
							WelcomeToAlchetronActivity.this);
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
	 * Asks for the publish permission, then loads a saved session when one exists or starts a new
	 * login. The activity itself is passed to the manager and implements LoginListener, whose
	 * loginSuccess posts the status.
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
	 * Joins first and last name with one space; a name never stored shows as "0", the preference
	 * default.
	 */
	public String getUserName() {
		return preferences.getString("firstname", "0") + " "
				+ preferences.getString("lastname", "0");
	}

	/**
	 * Turns raw rows into row models and appends an equal model to loadedValuesModels for each, so
	 * that list gains one entry per returned row in the same order. Each row fills its slots from
	 * rowData[0] to rowData[3] and fixed placeholder strings; topics is welcometoalchetrontopics,
	 * which makes the adapter use the invite layout. Any exception, such as a short row or a null
	 * list, is reported through ACRA and the models built so far are returned.
	 */
	public ArrayList<welcomeToAlchetronValuesModel> getValuesModelArrayList(
			final ArrayList<String[]> inviteFriends, final int reCheck) {
		ArrayList<welcomeToAlchetronValuesModel> valuesModels = new ArrayList<welcomeToAlchetronValuesModel>();
		try {

			// Only page 0 carries the header record. Example: with the side list on and six
			// records, record 0 is version data, records 1 to 3 are side candidates, and records 4
			// and 5 become list rows.
			if (reCheck == 0) {
				String[] versionInfo = inviteFriends.get(0);
				String versionFromServer = versionInfo[0];
				String forceUpdate = versionInfo[1];
				// The stored value read here is keyed by the server version string itself; it is
				// passed to checkUpdate as the version known on the device.
				String versionNameFromSd = preferences.getString(
						versionFromServer, "0");
				SharedPreferences.Editor prefEditor = preferences.edit();
				prefEditor.putString("versionnameforalchetron",
						versionFromServer);
				prefEditor.putString("forceupdatenameforalchetron", forceUpdate);
				prefEditor.commit();
				// Removing the version record shifts every later record down one, which is why the
				// side-list loop below starts at index 0.
				inviteFriends.remove(0);

				if (rightSideEnabled) {
					rightSideValuesModels = new ArrayList<welcomeToAlchetronValuesModel>();
					// Exactly three records are read, so page 0 needs at least four records when
					// the side list is on; a shorter list throws and lands in the catch below.
					// Only records whose field 7 equals A, ignoring case, join the side list, but
					// all three are removed from the main rows.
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

				// Page 0 starts a fresh lookup list, so positions in loadedValuesModels line up
				// with the adapter that is rebuilt from this batch.
				loadedValuesModels.clear();

				// Integer.parseInt throws on a non-numeric version; the catch then returns the
				// still-empty list, so no rows of this page are shown.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(versionFromServer), forceUpdate,
						versionNameFromSd);

			}
			for (String[] rowData : inviteFriends) {
				valuesModels.add(new welcomeToAlchetronValuesModel(
						WelcomeToAlchetronActivity.this, rowData[1],
						rowData[3], rowData[2], "usersvisibility",
						"usersdisplayableTopicCommentCount", "usersfiletypeid",
						rowData[0], "usersfileurlbig",
						"welcometoalchetrontopics", "volts", "phototitle",
						"searchuserid", "searchfileid"));

				// Appending here keeps loadedValuesModels aligned with the adapter only while
				// adapter rows are added in the same order; loadData appends each cached page to
				// both in that order.
				loadedValuesModels.add(new welcomeToAlchetronValuesModel(
						WelcomeToAlchetronActivity.this, rowData[1],
						rowData[3], rowData[2], "usersvisibility",
						"usersdisplayableTopicCommentCount", "usersfiletypeid",
						rowData[0], "usersfileurlbig",
						"welcometoalchetrontopics", "volts", "phototitle",
						"searchuserid", "searchfileid"));
			}
			// loadedCount becomes the size of this batch, not a running total; loadData compares
			// it with ten.
			loadedCount = valuesModels.size();

		} catch (Exception exception) {
			ACRA.getErrorReporter().handleException(exception);
		}
		return valuesModels;
	}

	/**
	 * Opens the row at a position, choosing the target by its fields: file type 10 opens the image
	 * pager, file type filetypeid opens the topic's files, topics users opens a profile, invite
	 * rows open nothing, and anything else is opened as a link. The position indexes
	 * loadedValuesModels directly, and an out-of-range index is swallowed by the outer catch.
	 */
	public void goToImagePagerActivity(int selectedImagePostion) {
		Intent intent;
		// isLoading is cleared before any branch runs, even for rows that open nothing.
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
				// The cache name is userTopics, the topic id and .dat; the topic screen starts
				// only when isTopicFileExists returns true for it.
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
					// The flag extra compares the topic owner with the signed-in user, ignoring
					// case, and sends loggedInUser or otherUser.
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
				// For user rows the id is read from the name slot; a match with the signed-in user
				// opens their own profile screen instead of the other-user path.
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
					// Uri.parse accepts any string, so a bad value only fails in startActivity;
					// offline that failure shows the no-internet panel, otherwise it is reported.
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
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * turned into false.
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

	/**
	 * loadedCount is the size of the last parsed invite batch, pageOffset the row offset of the
	 * last page asked for, in steps of ten, and lastBatchSize the size of the last search batch;
	 * loadData treats ten in either count as a sign another page may follow.
	 */
	int loadedCount = 0, pageOffset = 0, lastBatchSize = 0;
	/**
	 * Cleared when a cache read yields nothing; while false, onCreate and loadData build no rows
	 * from cache.
	 */
	boolean hasMoreData = true;
	/**
	 * Set when a refresh or retry starts from the top; the background task then skips its own
	 * progress bar and stops the swipe spinner when it finishes.
	 */
	boolean refreshingFromTop = false;

	/**
	 * Fetches one page over REST and returns its row models; it is run from background tasks
	 * because it makes network calls. page is the row offset, sent as the limit parameter. Page 0
	 * uses the side-topics endpoint when the side list is on, else the high-volt users endpoint,
	 * and overwrites WelcomeToAlchetron.dat. Other pages are cached only up to DATA_RECORD_LIMIT.
	 * Failures return an empty list.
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
					// The query carries the user id, the offset as limit and the stored gender,
					// all read from preferences in onCreate.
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
				// If parsing gave null, getInviteFriends throws before this write, so the previous
				// cache file stays as it was.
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
				// Example: with DATA_RECORD_LIMIT 50, pages 10 to 50 are written to
				// WelcomeToAlchetron_10.dat up to WelcomeToAlchetron_50.dat, and page 60 is
				// fetched but not cached.
				if (page <= Integer.parseInt(RedSigmaConfigs
						.getSetting("DATA_RECORD_LIMIT")))
					CommonDataSearch.writeToFile(context, stringResult,
							"WelcomeToAlchetron_" + page + ".dat");
			}

			// The page number doubles as reCheck, so only page 0 strips the version record and
			// side rows.
			welcomeToAlchetronValuesModels = getValuesModelArrayList(
					inviteFriendsRecords, page);

		} catch (Exception exception) {
			// The panel is posted through runOnUiThread because this method runs on a task's
			// worker thread, and views may only be changed on the main thread.
			if (!CommonDataSearch
					.isInternetAvailable(WelcomeToAlchetronActivity.this))
				runOnUiThread(new NoInternetDisplayRunnable(this));
			else
				ACRA.getErrorReporter().handleException(exception);
		}

		return welcomeToAlchetronValuesModels;
	}

	/**
	 * EndlessListener callback, registered in setListview. It reads the next page from its cache
	 * file, appends it to the adapter and advances pageOffset by ten. Online, it also checks the
	 * stored version through forceUpdate and, when the last batch was full, starts LoadTopicsTask
	 * with the loading bar shown; otherwise the bar is hidden.
	 */
	@Override
	public void loadData() {
		// The value saved here is written back below, so loadedCount leaves this method as it
		// entered even though getValuesModelArrayList rewrites it.
		int pageNumber = loadedCount;
		// Pages are ten rows apart and read from the cache file named by their offset. For
		// example, pageOffset 20 reads "WelcomeToAlchetron_30.dat". Search results skip them, as
		// they are the plain list's pages.
		int offSet = pageOffset + 10;
		// Parsing runs only with no search text and while the offset is within DATA_RECORD_LIMIT.
		// Example: with a limit of 50, pageOffset 40 gives offset 50, which is read; pageOffset 50
		// gives 60, which is skipped.
		if (searchText.length() == 0 && offSet <= Integer.parseInt(RedSigmaConfigs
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
			// A missing cache page ends cache paging: hasMoreData goes false, isLoading stays
			// raised and the loading bar is hidden.
			if (welcomeToAlchetronBeanData == null) {
				hasMoreData = false;
				EndlessListView.isLoading = true;
				loadingProgress.setVisibility(View.GONE);
			}
			if (hasMoreData) {
				// reCheck 10 is non-zero, so no version record is stripped, and rows reach
				// loadedValuesModels in the same order they reach the adapter below.
				newValuesModels = getValuesModelArrayList(
						welcomeToAlchetronBeanData.getInviteFriends(), 10);

				if (newValuesModels.size() != 0 && adapter != null) {
					// A batch of under ten rows is taken as the last page, so the loading bar is
					// hidden.
					if (newValuesModels.size() < 10)
						loadingProgress.setVisibility(View.GONE);

					// ArrayAdapter.addAll exists only from API level 11, so older devices add the
					// rows one at a time.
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
			// Offline, pageOffset still advances by ten. When the offset just read equals
			// DATA_RECORD_LIMIT, the last cacheable page has been shown, so the bar is hidden and
			// isLoading stays raised.
			pageOffset = pageOffset + 10;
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
			// The stored version is parsed as an int; the "0" written in onCreate parses as zero
			// when no page 0 has been parsed yet.
			CommonDataSearch.forceUpdate(context,
					Integer.parseInt(versionFromSd), forceUpdate);
			// Example: a full invite batch of 10 or a full search batch of 10 starts
			// LoadTopicsTask; batches of 7 in both hide the bar instead.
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
	 * Cancels the three tracked tasks when the screen stops. cancel(true) may interrupt the worker
	 * thread, and a cancelled AsyncTask gets onCancelled instead of onPostExecute, so no view is
	 * touched afterwards by these tasks.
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
	 * Attaches the current adapter, the side adapter when enabled, and both item click listeners.
	 * newValuesModels must be non-null, since its size decides whether the loading bar is hidden,
	 * and adapter must be built before the call.
	 */
	public void setListview() {
		if (newValuesModels.size() < 10)
			loadingProgress.setVisibility(View.GONE);

		if (rightSideEnabled) {
			// A new side adapter is built on each call from rightSideValuesModels, which page 0
			// parsing replaces.
			rightSideAdapter = new RightSideEndlessAdapter(
					WelcomeToAlchetronActivity.this, context,
					rightSideValuesModels, android.R.layout.simple_list_item_1,
					"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new TopicItemClickListener(
					this));
		}

		endlessListView.setAdapter(adapter);
		// Registers this activity, whose loadData implements EndlessListener, as the list's page
		// loader.
		endlessListView.setListener(this);
		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);
		endlessListView
				.setOnItemClickListener(new ImageItemClickListener2(this));
	}

	/**
	 * Pull-to-refresh: offline it shows the panel; online with no search it restarts from offset 0
	 * and reloads page 0 through the background task, otherwise it reruns the current search.
	 */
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
	 * Hides the invite controls and badge, stops the swipe spinner, shows the search progress bar
	 * and starts the search task, kept in searchTask so onStop can cancel it.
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

	/**
	 * The permissive thread policy lets the Graph API calls below do network work on the main
	 * thread without StrictMode stopping them. Library errors from either call are logged and
	 * reported through ACRA.
	 */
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
		// isLoading is static and so outlives this activity; it is cleared before leaving.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	/**
	 * Tapping the no-internet panel retries like a refresh, with the swipe spinner turned on
	 * first; with no search it also passes the current scroll offset and first visible position to
	 * the task.
	 */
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
					// top is the first child's distance from the list's top padding, and zero when
					// no child is laid out yet.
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

	/**
	 * For the messaging invite, builds a plain-text share intent aimed at the named package's
	 * contact picker, carrying the WHATSAPP_INVITE_MSG setting, and shows the confirm dialog only
	 * when that package is installed. Invite starts the intent through
	 * StartActivityOnClickListener; the negative button uses a listener that does nothing.
	 */
	public void onClickInvites(View v) {
		switch (v.getId()) {

		case R.id.inviteWhatsappButton:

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

		// This tap only attaches FacebookConnectClickListener to the contacts button, so that
		// listener handles the button's later taps.
		case R.id.inviteContactsButton:
			inviteContactsButton
					.setOnClickListener(new FacebookConnectClickListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter over a shared list of row models, with four view types taken from the topics field.
	 * The label given at construction decides the drawing: search fills topic, file and user rows,
	 * and any other label fills only invite rows. It is also the click and touch listener for the
	 * row widgets it inflates, mapping a widget to a row by its list position minus the header.
	 */
	public static class EndlessAdapter extends ArrayAdapter<welcomeToAlchetronValuesModel> implements View.OnClickListener, View.OnTouchListener 
	{
		private	ArrayList<welcomeToAlchetronValuesModel>	items;
		private	LayoutInflater						inflater = null;
		private	Context 							context  = null;
		private	int 								layoutResId;
		private	String	searchType	= null;
		private	String	label		= null;
		private	String	topicName	= null;
		final	 WelcomeToAlchetronActivity	activity;
		private DisplayImageOptions imageOptions;
	
		/**
		 * items is kept by reference, so the list passed in, such as newValuesModels, is the one
		 * the click handlers later set and remove from.
		 */
		public	EndlessAdapter(WelcomeToAlchetronActivity welcometoalchetronactivity,Context context, ArrayList<welcomeToAlchetronValuesModel> items,int textViewResourceId, String label) 
		{
			super(context, textViewResourceId, items);
			activity			= welcometoalchetronactivity;
			this.items 			= items;
			this.context 		= context;
			this.layoutResId 	= textViewResourceId;
			this.inflater 		= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.topicName 		= label;
			this.searchType 	= label;
			imageOptions 		=CommonDataSearch.setDefaultImageOptions();
		
		}


		@Override
		public	int		getCount() 
		{
			// Count comes straight from the backing list, so set or remove calls on it show after
			// notifyDataSetChanged or invalidateViews.
			return items.size();
		}

		@Override
		public	boolean	isEnabled(int position) 
		{
			return true	;
		}

		@Override
		public	welcomeToAlchetronValuesModel 	getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public	long	getItemId(int position) 
		{
			return position;
		}
	
		@Override
		public	int		getItemViewType(int position) 
		{
			// Example: topics users gives type 3, while a value like rightSidetopics matches none
			// of the three and gives type 1.
			return	items.get(position).getTopics().equalsIgnoreCase("topics") 					? 0 :
					items.get(position).getTopics().equalsIgnoreCase("welcometoalchetrontopics") ? 2 :
					items.get(position).getTopics().equalsIgnoreCase("users") 				? 3 : 1;
		}

		@Override
		public	int 	getViewTypeCount() 
		{
			// Must stay above the largest type getItemViewType returns, which is 3, or recycled
			// views of type 3 would break.
			return 4;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public	View	getView(int position, View convertView, ViewGroup parent) 
		{		
			AnimateFirstDisplayListener listener = new AnimateFirstDisplayListener();

			// Palette for the letter tiles; one entry is chosen at random on every getView call,
			// so a tile's colour can change each time its row is redrawn.
			int[] circleColor = 
				{ 
						0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D,
						0xFF936A95, 0xFFF06060, 0xFF34AADC, 
						0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 
						0xFF5BCAFF, 0xFFD64645, 0xFF00A3A3, 0xFFFF1300 
				};
			
				// Math.random times 14, rounded, gives 0 to 14, all valid indexes; 0 and 14 come
				// up half as often as the others.
				int index = (int) Math.round(Math.random()* (circleColor.length - 1));
				int randomColor = circleColor[index];
				int viewType = getItemViewType(position);

			// Widgets are found once per new row and kept in the holder tag, so recycled views of
			// the same type reuse them. Only the widgets of the inflated type are set; the
			// holder's other fields stay null.
			if (convertView == null)
			{
				EndlessAdapterViewHolder4 holder = new EndlessAdapterViewHolder4(this);

				switch (viewType)
				{
					case 0:
						convertView					= inflater.inflate(R.layout.topics_dynamic_listview, null);
						holder.letterView			= (TextView) convertView.findViewById(R.id.topicsquare);
						holder.nameView				= (TextView) convertView.findViewById(R.id.topicname);
						holder.voltsView			= (TextView) convertView.findViewById(R.id.topicvolt);
						holder.extraView			= (TextView) convertView.findViewById(R.id.topicseditdelete);
						holder.voltsView.setOnClickListener(this);
						holder.actionView			= (TextView) convertView.findViewById(R.id.topicvolticon);
						holder.actionView.setOnClickListener(this);
						holder.letterView.setOnTouchListener(this);
						holder.nameView.setOnTouchListener(this);
						break;
					
					case 1:
						convertView					= inflater.inflate(R.layout.topics_files_home, null);
						holder.photoView			= (ImageView) convertView.findViewById(R.id.filesimageview);
						holder.ratingView			= (TextView) convertView.findViewById(R.id.topicfilevolt);
						holder.titleView			= (TextView) convertView.findViewById(R.id.topicdescription);
						holder.captionView			= (TextView) convertView.findViewById(R.id.topicfileimagevolt);
						holder.photoTitleView		= (TextView) convertView.findViewById(R.id.topicfilesphototitle);
						holder.countView			= (TextView) convertView.findViewById(R.id.topicfiledelete);
						holder.extraCountView		= (TextView) convertView.findViewById(R.id.topicfileimagedelete);
						holder.ratingView.setOnClickListener(this);
						holder.captionView.setOnClickListener(this);
						holder.upVoteView			= (TextView) convertView.findViewById(R.id.topicfilevolticon);
						holder.downVoteView			= (TextView) convertView.findViewById(R.id.topicfileimagevolticon);
						holder.upVoteView.setOnClickListener(this);
						holder.downVoteView.setOnClickListener(this);
						holder.photoView.setOnTouchListener(this);
						holder.titleView.setOnTouchListener(this);
						holder.photoTitleView.setOnTouchListener(this);
						break;
					
					case 2:
						convertView					= inflater.inflate(R.layout.welcome_to_alchetron_invites, null);
						holder.requestTitleView 	= (TextView) convertView.findViewById(R.id.welcometoalchetronfullname);
						holder.avatarView 			= (RoundedImageView) convertView.findViewById(R.id.welcometoalchetronprofileimage);
						holder.requestButton 		= (TextView) convertView.findViewById(R.id.welcometoalchetronaddicon);
						holder.requestSentView 		= (TextView) convertView.findViewById(R.id.welcometoAlchetronRequestMsg);
						holder.requestButton.setOnClickListener(EndlessAdapter.this);
						holder.avatarView.setOnClickListener(EndlessAdapter.this);
						holder.requestTitleView.setOnClickListener(EndlessAdapter.this);
						convertView.setTag(position);
						break;
					
					case 3:
						convertView							= inflater.inflate(R.layout.search_users_view, null);
						holder.userAvatarView 				= (RoundedImageView) convertView.findViewById(R.id.searchuserprofileimage);
						holder.userNameView 				= (TextView) convertView.findViewById(R.id.searchotheruserusername);
						holder.ratingUpView 				= (TextView) convertView.findViewById(R.id.searchotheruservolt);
						holder.ratingDownView 				= (TextView) convertView.findViewById(R.id.searchotheruservolticon);
						holder.ratingUpView.setOnClickListener(EndlessAdapter.this);
						holder.ratingDownView.setOnClickListener(EndlessAdapter.this);
						holder.userAvatarView.setOnTouchListener(this);
						holder.userNameView.setOnTouchListener(this);
						break;
				}
				convertView.setTag(holder);
			}

			EndlessAdapterViewHolder4 holder = (EndlessAdapterViewHolder4) convertView.getTag();
			// Dashes in the name become spaces before display, and the first character fills the
			// letter tile; an empty name makes charAt throw.
			topicName = items.get(position).getTopicNameOrFullName();
			topicName = topicName.replace("-", " ");
			char firstLetter = topicName.charAt(0);
			
			// Search rows choose their drawing by file type first and topics second, so a row with
			// file type 10 is drawn as a photo whatever its topics value says.
			if (searchType.equalsIgnoreCase("search"))
			{

				if (items.get(position).getFiletypeid().equalsIgnoreCase("filetypeid"))
				{
					holder.extraView.setVisibility(View.GONE);
					holder.letterView.setText(String.valueOf(firstLetter).toUpperCase());
					holder.letterView.setBackgroundColor(randomColor);
					holder.nameView.setText(topicName);
					holder.voltsView.setText(items.get(position).getDisplayableVoltsOrEmail());
								
				} 
			
				else if (items.get(position).getFiletypeid().equalsIgnoreCase("10"))
				{
					holder.upVoteView.setVisibility(View.GONE);
					holder.downVoteView.setVisibility(View.VISIBLE);
					holder.photoView.setVisibility(View.VISIBLE);
					holder.captionView.setVisibility(View.VISIBLE);
					holder.photoTitleView.setVisibility(View.VISIBLE);
					holder.ratingView.setVisibility(View.GONE);
					holder.titleView.setVisibility(View.GONE);
					holder.extraCountView.setVisibility(View.GONE);
					holder.countView.setVisibility(View.GONE);
					holder.captionView.setText(items.get(position).getDisplayableVoltsOrEmail());
					holder.photoTitleView.setText(items.get(position).getPhotoTitle());
					activity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(), holder.photoView, imageOptions,listener);
				} 
				else if (items.get(position).getTopics().equalsIgnoreCase("users")) 
				{
					holder.userNameView.setText(items.get(position).getTopicIdOrUserId());
					holder.ratingUpView.setText(items.get(position).getDisplayableTopicCommentCount());
					activity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrEmail(), holder.userAvatarView, activity.profileImageOptions,listener);
				} 

				else 
				{
					holder.upVoteView.setVisibility(View.VISIBLE);
					holder.downVoteView.setVisibility(View.GONE);
					holder.photoView.setVisibility(View.GONE);
					holder.captionView.setVisibility(View.GONE);
					holder.photoTitleView.setVisibility(View.GONE);
					holder.extraCountView.setVisibility(View.GONE);
					holder.countView.setVisibility(View.GONE);
					holder.ratingView.setVisibility(View.VISIBLE);
					holder.titleView.setVisibility(View.VISIBLE);
					// The title colour depends on file type 2, 3, 4, 7 or 13; other types leave
					// the colour the view already had.
					if (items.get(position).getFiletypeid().equals("2")) 
					{
						holder.titleView.setTextColor(0xFFFF1300);
					} 
					else if (items.get(position).getFiletypeid().equals("3")) 
					{
						holder.titleView.setTextColor(0xFFFF5B37);
					} 
					else if (items.get(position).getFiletypeid().equals("4")) 
					{
						holder.titleView.setTextColor(0xFFD64645);
					} 
					else if (items.get(position).getFiletypeid().equals("7")) 
					{
						holder.titleView.setTextColor(0xFF5BCAFF);
					} 
					else if (items.get(position).getFiletypeid().equals("13")) 
					{
						holder.titleView.setTextColor(0xFF00A3A3);
					}

					holder.titleView.setText(topicName);
					holder.ratingView.setText(items.get(position).getDisplayableVoltsOrEmail());
				}
			} 
		
			else
			{
				// Outside search, only invite rows are filled. A request already sent, marked by
				// the photo title requestSent, shows a grey notice in place of name, avatar and
				// button.
				if (items.get(position).getTopics().equals("welcometoalchetrontopics"))
				{
					if (items.get(position).getPhotoTitle().equalsIgnoreCase("requestSent"))
					{
						holder.avatarView.setVisibility(View.GONE);
						holder.requestButton.setVisibility(View.GONE);
						holder.requestTitleView.setVisibility(View.GONE);
						holder.requestSentView.setVisibility(View.VISIBLE);
						holder.requestSentView.setText("Request sent to user");
						holder.requestSentView.setTextColor(0xFFaaaaaa);
					} 
				
					else 
					{
						holder.avatarView.setVisibility(View.VISIBLE);
						holder.requestButton.setVisibility(View.VISIBLE);
						holder.requestTitleView.setVisibility(View.VISIBLE);
						holder.requestSentView.setVisibility(View.GONE);
						holder.requestTitleView.setText(items.get(position).getTopicNameOrFullName());
						holder.requestTitleView.setTextColor(0xFF2779AA);
						activity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(),holder.avatarView, activity.profileImageOptions,listener);						
					}
				}
			}
			return	convertView;
		}


		/**
		 * On a press on a row's name, letter, photo or title, the activity's current adapter is
		 * told its data changed. Returning false leaves the event unconsumed, so clicks and item
		 * clicks still happen.
		 */
		@Override
		public	boolean	onTouch(View v, MotionEvent event) 
		{
			switch (v.getId()) 
			{
				case R.id.searchuserprofileimage:
				case R.id.searchotheruserusername:
				case R.id.topicsquare:
				case R.id.topicname:
				case R.id.topicdescription:
				case R.id.filesimageview:
				case R.id.topicfilesphototitle:	
					switch (event.getAction() & MotionEvent.ACTION_MASK)
					{
						case MotionEvent.ACTION_DOWN:
							activity.adapter.notifyDataSetChanged();
							break;
					}
					break;
			} 
			return false;
		}

		@Override
		public	void	onClick(View view)
		{
			// pos is the adapter row, one less than the list position because of the header.
			// getPositionForView gives -1 for a view not in the list, which makes pos -2.
			int pos = activity.endlessListView.getPositionForView(view) - 1;

			switch (view.getId()) 
			{
				case R.id.topicvolt:
				case R.id.topicvolticon:
					try {
						// The placeholder searchuserid, set on invite rows, or the signed-in
						// user's own id means the topic is the user's own and is rated with
						// rateTopic; any other owner goes through rateTopicOtherUser.
						String searchUserId = items.get(pos).getSearchUserId();
						DWRNotificationBean dwrNotificationBean ;
						if (searchUserId.equals("searchuserid") || searchUserId.equalsIgnoreCase(activity.userId))
							dwrNotificationBean = CommonDataSearch.rateTopic(activity.userId, activity.loadedValuesModels.get(pos).getTopicIdOrUserId(),activity.context);
						else
							dwrNotificationBean =CommonDataSearch.rateTopicOtherUser(activity.userId, searchUserId, activity.loadedValuesModels.get(pos).getTopicIdOrUserId());
					
						// Message "0" means success: the row model is rebuilt with the new
						// displayable volts and volts in both items and loadedValuesModels,
						// keeping the two aligned, and the list is redrawn. Any other message is
						// shown as a toast.
						if (dwrNotificationBean.getMsg().equals("0")) {
							TopicsBean _Topic = dwrNotificationBean.getTopicsBean();
							int volts = _Topic.getVolts();
							String s = _Topic.getDisplayableVolts();
							items.set(pos,
									new welcomeToAlchetronValuesModel(
											activity,
											items.get(pos).getTopicNameOrFullName(),
											items.get(pos).getTopicIdOrUserId(),
											s.trim(),
											items.get(pos).getVisibility(),
											items.get(pos)
													.getDisplayableTopicCommentCount(),
											items.get(pos).getFiletypeid(),
											items.get(pos)
													.getFileurlOrProfilePhotoUrl(),
											items.get(pos).getFileurlbig(),
											items.get(pos).getTopics(),
											String.valueOf(volts).trim(),
											items.get(pos).getPhotoTitle(),
											items.get(pos).getSearchUserId(),
											items.get(pos).getSearchFileId()));

							activity.loadedValuesModels.set(
									pos,
									new welcomeToAlchetronValuesModel(
											activity,
											items.get(pos)
													.getTopicNameOrFullName(),
											items.get(pos).getTopicIdOrUserId(),
											s.trim(),
											items.get(pos).getVisibility(),
											items.get(pos)
													.getDisplayableTopicCommentCount(),
											items.get(pos).getFiletypeid(),
											items.get(pos)
													.getFileurlOrProfilePhotoUrl(),
											items.get(pos).getFileurlbig(),
											items.get(pos).getTopics(),
											String.valueOf(volts).trim(),
											items.get(pos).getPhotoTitle(),
											items.get(pos).getSearchUserId(), items
													.get(pos).getSearchFileId()));
							activity.endlessListView.invalidateViews();
						} else
							CommonDataSearch.showToast(activity.context,
									dwrNotificationBean.getMsg());
					} catch (Exception e) {
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
					break;
				case R.id.topicfilevolt:
				case R.id.topicfilevolticon:
				case R.id.topicfileimagevolticon:
				case R.id.topicfileimagevolt:
					try 
					{
						// File ratings look the row up in loadedValuesModels and pass its id, file
						// type and file id to rateData.
						DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateData(activity.userId, activity.loadedValuesModels.get(pos).getTopicIdOrUserId(), activity.loadedValuesModels.get(pos).getFiletypeid(), activity.loadedValuesModels.get(pos).getSearchFileId());
						if (dwrNotificationBean.getMsg().equals("0")) 
						{
							TopicsFilesBean _TopicFiles = dwrNotificationBean.getTopicsFilesBean();
							String s = _TopicFiles.getDisplayableVolts();
							int volts = _TopicFiles.getVolts();
							this.items.set(pos, new welcomeToAlchetronValuesModel(activity, items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),s.trim(),items.get(pos).getVisibility(),items.get(pos).getDisplayableTopicCommentCount(),
									items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
						
							activity.loadedValuesModels.set(pos, new welcomeToAlchetronValuesModel(activity, items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),s.trim(),items.get(pos).getVisibility(),items.get(pos).getDisplayableTopicCommentCount(),
									items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
						
							activity.endlessListView.invalidateViews();
						}
						else
							CommonDataSearch.showToast(activity.context, dwrNotificationBean.getMsg());
					
					} catch (Exception e) {
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
					break;
				
				case R.id.welcometoalchetronaddicon:
					// For invite rows the email slot holds the address that goes with the request
					// and the id slot holds the user id.
					String userName = items.get(pos).getDisplayableVoltsOrEmail();
					String userId = items.get(pos).getTopicIdOrUserId();
					int wantedPosition = pos + 1;
					// The on-screen child is found from the list position, the row plus one for
					// the header, less the first visible position; a row scrolled off screen gives
					// null, and then nothing is changed or sent.
					View v = activity.endlessListView.getChildAt(wantedPosition - activity.endlessListView.getFirstVisiblePosition());

					if (v != null) 
					{

						TextView requestTitleView = (TextView) v
								.findViewById(R.id.welcometoalchetronfullname);
						RoundedImageView avatarView = (RoundedImageView) v
								.findViewById(R.id.welcometoalchetronprofileimage);
						TextView requestButton = (TextView) v
								.findViewById(R.id.welcometoalchetronaddicon);
						TextView requestSentView = (TextView) v
								.findViewById(R.id.welcometoAlchetronRequestMsg);

						requestSentView.setVisibility(View.VISIBLE);
						requestButton.setVisibility(View.GONE);
						avatarView.setVisibility(View.GONE);
						requestTitleView.setVisibility(View.GONE);
						requestSentView.setText("Request sent to user");
						requestSentView.setTextColor(0xFFaaaaaa);
					
						// The rebuilt model sets the photo title to requestSent, so getView keeps
						// drawing the sent notice after the view is recycled.
						items.set(
								pos,
								new welcomeToAlchetronValuesModel(
										activity, items.get(pos)
												.getTopicNameOrFullName(),
										items.get(pos).getTopicIdOrUserId(), items
												.get(pos).getDisplayableVoltsOrEmail(),
										items.get(pos).getVisibility(), items
												.get(pos).getDisplayableVoltsOrEmail(),
										items.get(pos).getFiletypeid(),
										items.get(pos)
												.getFileurlOrProfilePhotoUrl(),
										items.get(pos).getFileurlbig(), items.get(
												pos).getTopics(), items.get(pos)
												.getVolts(), "requestSent", items
												.get(pos).getSearchUserId(), items
												.get(pos).getSearchFileId()));

						activity.loadedValuesModels.set(pos,new welcomeToAlchetronValuesModel(activity,items.get(
										pos).getTopicNameOrFullName(), items
										.get(pos).getTopicIdOrUserId(), items.get(
										pos).getDisplayableVoltsOrEmail(), items
										.get(pos).getVisibility(),
										items.get(pos)
										.getDisplayableVoltsOrEmail(), items
										.get(pos).getFiletypeid(), items
										.get(pos)
										.getFileurlOrProfilePhotoUrl(), items
										.get(pos).getFileurlbig(),items.get(pos).getTopics(), 
										items.get(pos).getVolts(), "requestSent", items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
					
						// The request task gets the id and email read from the row before its
						// model was replaced.
						if (pos != -1)
							new WelcomeToAlchetronSendRequestAsyncTask(activity).execute(userId, userName);
					}
					break;
			
					case R.id.welcometoalchetronprofileimage:
					case R.id.welcometoalchetronfullname:
						System.out.println("```````pos:" + pos);
						// The profile id is read from loadedValuesModels at the same row as the
						// tapped view.
						activity.goToOtherUserProfile(activity.loadedValuesModels.get(pos)
								.getTopicIdOrUserId(),activity.context,activity.swipeRefreshLayout,activity.noInternetText,activity.noInternetLayout);
				
						break;
					case R.id.searchotheruservolt:
					case R.id.searchotheruservolticon:
						try
						{
							int volts;
							// For user rows the user's id sits in the name slot, which
							// rateOtherUser receives. On success the comment-count slot gets the
							// new displayable volts, the value the rating view shows.
							DWRNotificationBean	dwrObject = CommonDataSearch.rateOtherUser(items.get(pos).getTopicNameOrFullName(), activity.context);
						
							if (dwrObject.getMsg().equalsIgnoreCase("0"))
							{
								SiteUserRatingBean	siteObject = dwrObject.getSiteUserRatingBean();
								volts = siteObject.getVolts();
								String displayVol = siteObject.getDisplayableVolts().trim();
								items.set(pos, new welcomeToAlchetronValuesModel(activity,items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),items.get(pos).getDisplayableVoltsOrEmail(),items.get(pos).getVisibility(),
										displayVol,items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
								activity.loadedValuesModels.set(pos, new welcomeToAlchetronValuesModel(activity,items.get(pos).getTopicNameOrFullName(),items.get(pos).getTopicIdOrUserId(),items.get(pos).getDisplayableVoltsOrEmail(),items.get(pos).getVisibility(),
										displayVol,items.get(pos).getFiletypeid(),items.get(pos).getFileurlOrProfilePhotoUrl(),items.get(pos).getFileurlbig(),items.get(pos).getTopics(),String.valueOf(volts).trim(),items.get(pos).getPhotoTitle(),items.get(pos).getSearchUserId(),items.get(pos).getSearchFileId()));
							
								activity.endlessListView.invalidateViews();
							}
							else
								CommonDataSearch.showToast(activity.context, dwrObject.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
							ACRA.getErrorReporter().handleException(e);
						}
					break;

			}
		}

		/**
		 * Removes the same index from items and loadedValuesModels so the two stay aligned; any
		 * failure is reported through ACRA.
		 */
		public	void	removeElementAtPosition(int index) 
		{
			try {
				items.remove(index);
				activity.loadedValuesModels.remove(index);
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Adapter for the side list: each row shows the upper-cased first letter of the topic name on
	 * a randomly coloured tile beside the name, with dashes turned into spaces.
	 */
	public static class RightSideEndlessAdapter extends ArrayAdapter<welcomeToAlchetronValuesModel>
	{

		private ArrayList<welcomeToAlchetronValuesModel> items;
		private String topicName = null;
		private LayoutInflater inflater = null;
		String searchType = null;
		final WelcomeToAlchetronActivity activity;

		public RightSideEndlessAdapter(WelcomeToAlchetronActivity welcometoalchetronactivity,Context context,ArrayList<welcomeToAlchetronValuesModel> items,int textViewResourceId, String label) {
			super(context, textViewResourceId, items);
			activity = welcometoalchetronactivity;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			searchType = label;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public welcomeToAlchetronValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids come from the model's hashCode, which the model does not override, so it is
			// the object's identity hash.
			return items.get(position).hashCode();
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			int[] circleColor = { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D,
					0xFF936A95, 0xFFF06060, 0xFF34AADC, 0xFF72CCA7,
					0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF, 0xFFD64645,
					0xFF00A3A3, 0xFFFF1300 };

			// Same random pick as the main adapter, an index from 0 to 14.
			int index = (int) Math.round(Math.random()* (circleColor.length - 1));
			int randomColor = circleColor[index];
		
			RowViewHolder holder ;
			if (convertView == null) {
				holder = new RowViewHolder(this);
				convertView = inflater.inflate(R.layout.right_side_topics_dynamic, null);
				holder.primaryText = (TextView) convertView.findViewById(R.id.rightsidetopicsquare);
				holder.secondaryText = (TextView) convertView.findViewById(R.id.rightsidetopicname);
				convertView.setTag(holder);

				
			} else {
				holder = (RowViewHolder) convertView.getTag();
			}

			topicName = items.get(position).getTopicNameOrFullName();
			topicName = topicName.replace("-", " ");
			char firstLetter = topicName.charAt(0);
			holder.primaryText.setText(String.valueOf(firstLetter).toUpperCase());
			holder.primaryText.setBackgroundColor(randomColor);
			holder.secondaryText.setText(topicName);
		

			return convertView;
		}

	}

	/**
	 * Loads the page at the activity's pageOffset off the main thread and, when rows came back,
	 * installs a fresh adapter and restores the scroll position. Callers set pageOffset and
	 * refreshingFromTop before execute.
	 */
	public static class WelcomeToAlchetronBackgroundAsyncTask extends AsyncTask<String, String, String>
	{
		ProgressBar progressBar;
		final WelcomeToAlchetronActivity activity;
	

		public	WelcomeToAlchetronBackgroundAsyncTask(WelcomeToAlchetronActivity welcometoalchetronactivity)
		{
			activity = welcometoalchetronactivity;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The full-screen bar is shown only when no refresh is running; a refresh already
			// shows the swipe spinner.
			progressBar = (ProgressBar) activity.findViewById(R.id.backgroundProgressbar);
			if (!activity.refreshingFromTop)
				progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// loadAlchetronUsers catches its own errors and returns an empty list, so
				// newValuesModels is non-null after a normal run.
				activity.newValuesModels = activity.loadAlchetronUsers(activity.pageOffset);
			} catch (Throwable t)
			{
				// load failures are ignored
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			progressBar.setVisibility(View.GONE);
			if (activity.refreshingFromTop) {
				activity.swipeRefreshLayout.setRefreshing(false);
				((ProgressBar) activity.findViewById(R.id.inviteprogressbaredittext)).setVisibility(View.GONE);
			}
			// An empty result keeps the old adapter and rows on screen.
			if (activity.newValuesModels.size() != 0) {
			
				// The label " " is not "search", so the new adapter fills invite rows.
				activity.adapter = new EndlessAdapter(activity,activity.context,activity.newValuesModels,R.layout.home_page_updates_search," ");

				// Position and offset are read before setListview swaps adapters, then reapplied
				// so the list does not jump back to the top.
				int index = activity.endlessListView.getFirstVisiblePosition();
				View v = activity.endlessListView.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop()- activity.endlessListView.getPaddingTop();

				activity.setListview();

				activity.endlessListView.setSelectionFromTop(index, top);
			}

		}
	}

	/**
	 * Row model for one WelcomeToAlchetron entry (a user to invite, or a topic, file or user found
	 * by search). All fields are set once in the constructor; the "Or" names tell the two meanings a
	 * slot has for users and for topics.
	 */
	public static class welcomeToAlchetronValuesModel
	{
		final WelcomeToAlchetronActivity activity;
		private String topicNameOrFullName;
		private String topicIdOrUserId;
		private String displayableVoltsOrEmail;
		private String visibility;
		private String displayableTopicCommentCount;
		private String filetypeid;
		private String fileurlOrProfilePhotoUrl;
		private String fileurlbig;
		private String topics;
		private String volts;
		private String photoTitle;
		private String searchUserId;
		private String searchFileId;

		/**
		 * Takes thirteen strings in a fixed order that both the invite and search builders follow;
		 * search rows pass record fields 0 to 12 in that same order.
		 */
		public welcomeToAlchetronValuesModel(final WelcomeToAlchetronActivity activity, final String topicNameOrFullName, final String topicIdOrUserId, final String displayableVoltsOrEmail, final String visibility, final String displayableTopicCommentCount, final String filetypeid, final String fileurlOrProfilePhotoUrl, final String fileurlbig, final String topics, final String volts, final String photoTitle, final String searchUserId, final String searchFileId)
		{
			this.activity = activity;
			this.topicNameOrFullName = topicNameOrFullName;
			this.topicIdOrUserId = topicIdOrUserId;
			this.displayableVoltsOrEmail = displayableVoltsOrEmail;
			this.visibility = visibility;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.filetypeid = filetypeid;
			this.fileurlOrProfilePhotoUrl = fileurlOrProfilePhotoUrl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserId = searchUserId;
			this.searchFileId = searchFileId;
		}

		public String getTopicNameOrFullName() {
			return topicNameOrFullName;
		}

		public String getTopicIdOrUserId() {
			return topicIdOrUserId;
		}

		public String getDisplayableVoltsOrEmail() {
			return displayableVoltsOrEmail;
		}

		public String getVisibility() {
			return visibility;
		}

		public String getDisplayableTopicCommentCount() {
			return displayableTopicCommentCount;
		}

		public String getFiletypeid() {
			return filetypeid;
		}

		public String getFileurlOrProfilePhotoUrl() {
			return fileurlOrProfilePhotoUrl;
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

		public String getSearchUserId() {
			return searchUserId;
		}

		public String getSearchFileId() {
			return searchFileId;
		}
	}

	/**
	 * Refreshes the first page from the network after the cached page was shown, and rebuilds the
	 * list in place.
	 */
	public static class WelcomeToAlchetronLoadNewRecordsAsyncTask extends AsyncTask<String, String, String>
	{
		final WelcomeToAlchetronActivity activity;

		public WelcomeToAlchetronLoadNewRecordsAsyncTask(WelcomeToAlchetronActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// Always the first page; on failure the cached models stay shown.
				activity.pageOffset = 0;
				activity.newValuesModels = activity.loadAlchetronUsers(0);
			}
			catch (Throwable t)
			{
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				// The scroll position is kept across the adapter swap.
				int position = activity.endlessListView.getFirstVisiblePosition();
				View v = activity.endlessListView.getChildAt(0);
				int top = (v == null) ? 0 : v.getTop() - activity.endlessListView.getPaddingTop();
				// With no rows the cached adapter stays; isLoading is cleared either way, ending
				// the hold set in onCreate.
				if (activity.newValuesModels.size() != 0)
				{
					// Uses feed_layout and listSeparator, the same setup as the cached adapter
					// built in onCreate.
					activity.adapter = new EndlessAdapter(activity, activity.context, activity.newValuesModels, R.layout.feed_layout, activity.listSeparator);
					activity.setListview();
					activity.endlessListView.setSelectionFromTop(position, top);
				}
				EndlessListView.isLoading = false;
			}
			catch (Exception e)
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Runs the search for activity.searchText and shows the results as search rows; an empty
	 * search reloads the invite list.
	 */
	public static class WelcomeToAlchetronSearchBackGroundAsyncTask extends AsyncTask<String, String, String>
	{
		final WelcomeToAlchetronActivity activity;

		private ArrayList<welcomeToAlchetronValuesModel> searchModels, searchLookupModels;

		public WelcomeToAlchetronSearchBackGroundAsyncTask(WelcomeToAlchetronActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// The trimmed text is written back to the activity, so a query of only spaces
				// becomes empty and onPostExecute takes the reload branch.
				activity.searchText = activity.searchText.trim();
				if (activity.searchText.length() != 0)
				{
					activity.pageOffset = 0;
					searchModels = new ArrayList<welcomeToAlchetronValuesModel>();
					searchLookupModels = new ArrayList<welcomeToAlchetronValuesModel>();
					// searchTopics runs on the worker thread with offset 0; a failure here or in
					// the loop is reported, and searchModels keeps the models built so far.
					activity.rawRecords = CommonDataSearch.searchTopics(activity.searchText, activity.userId, activity.pageOffset);
					// Each row needs 13 fields; the same models feed the adapter and the click
					// lookup list, at the same positions.
					for (String[] eachRecord : activity.rawRecords)
					{
						searchModels.add(new welcomeToAlchetronValuesModel(activity, eachRecord[0], eachRecord[1], eachRecord[2], eachRecord[3], eachRecord[4], eachRecord[5], eachRecord[6], eachRecord[7], eachRecord[8], eachRecord[9], eachRecord[10], eachRecord[11], eachRecord[12]));
						searchLookupModels.add(new welcomeToAlchetronValuesModel(activity, eachRecord[0], eachRecord[1], eachRecord[2], eachRecord[3], eachRecord[4], eachRecord[5], eachRecord[6], eachRecord[7], eachRecord[8], eachRecord[9], eachRecord[10], eachRecord[11], eachRecord[12]));
					}
					// lastBatchSize feeds both the loading bar test below and loadData's test for
					// a full batch of ten.
					activity.lastBatchSize = searchModels.size();
				}
			}
			catch (Throwable t)
			{
				ACRA.getErrorReporter().handleException(t);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				((ProgressBar) activity.findViewById(R.id.loading_progress)).setVisibility(View.GONE);
				if (activity.searchText.length() != 0)
				{
					if (searchModels != null)
					{
						// The results become allValuesModels and the lookup list is refilled with
						// the twin models, so click positions match the search rows.
						activity.allValuesModels = searchModels;
						activity.loadedValuesModels.clear();
						activity.loadedValuesModels.addAll(searchLookupModels);
					}
					// Fewer than 10 results is the last page.
					if (activity.lastBatchSize < 10)
						activity.loadingProgress.setVisibility(View.GONE);
					// The label search makes getView fill topic, file and user rows. setListview
					// is not called, so the item click listener from its last call stays attached.
					activity.adapter = new EndlessAdapter(activity, activity.context, activity.allValuesModels, R.layout.feed_layout, "search");
					activity.endlessListView.setAdapter(activity.adapter);
					activity.endlessListView.setListener(activity);
					EndlessListView.isLoading = false;
				}
				else
				{
					// An empty search brings the invite list and its controls back.
					activity.inviteContactsButton.setVisibility(View.VISIBLE);
					activity.inviteWhatsappButton.setVisibility(View.VISIBLE);
					activity.inviteHintText.setVisibility(View.VISIBLE);
					// Same setup as onRefresh: offset 0 and refreshingFromTop set, so the
					// background task hides the swipe spinner rather than showing its own bar.
					activity.pageOffset = 0;
					activity.refreshingFromTop = true;
					activity.backgroundTask = new WelcomeToAlchetronBackgroundAsyncTask(activity);
					activity.backgroundTask.execute("");
				}
			}
			catch (Exception e)
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Adds the user to the logged-in user's network (a friend request), then tells the user by
	 * email. params[0] is the user's id and params[1] the user's email.
	 */
	public static class WelcomeToAlchetronSendRequestAsyncTask extends AsyncTask<String, String, String>
	{
		final WelcomeToAlchetronActivity activity;

		public WelcomeToAlchetronSendRequestAsyncTask(WelcomeToAlchetronActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// Both parameters and the preference values are URL-encoded as UTF-8 before going
				// into the query. The two calls run in order, so the email call is made only if
				// the first call did not throw.
				RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeToAlchetronRest/addUsersToNetwork/?userid=" + URLEncoder.encode(activity.userId, "UTF-8") + "&friendid=" + URLEncoder.encode(params[0], "UTF-8"));
				RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeToAlchetronRest/sendEmailNotification/?firstname=" + URLEncoder.encode(activity.preferences.getString("firstname", "0"), "UTF-8") + "&lastname=" + URLEncoder.encode(activity.preferences.getString("lastname", "0"), "UTF-8") + "&userdatagridpic=" + URLEncoder.encode(activity.preferences.getString("userdatagridpic", "0"), "UTF-8") + "&friendsemail=" + URLEncoder.encode(params[1], "UTF-8"));
			}
			catch (Throwable t)
			{
				// Failures are only reported; with no onPostExecute, the row already drawn as sent
				// stays as it is.
				ACRA.getErrorReporter().handleException(t);
			}
			return "";
		}
	}
}
