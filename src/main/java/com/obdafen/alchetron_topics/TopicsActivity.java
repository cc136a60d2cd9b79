/*
 * Shows an endlessly scrolling list of topics fetched page by page from a REST service, with JSON
 * pages cached to files so the list can open from cache and keep paging offline. onCreate shows
 * the cached first page and then refreshes it, or fetches it when nothing is cached. loadData
 * appends ten rows at a time, first from the page cache and then, when online, through
 * TopicsLoadTask. A search swaps in an adapter in "search" mode, and the adapter's click handlers
 * vote on, edit or delete rows. The activity field topics is kept at the same indexes as the
 * adapter's rows, and the static EndlessListView.isLoading flag and static batch counters decide
 * when paging may continue.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.HighVoltTopicsBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.acra.ACRA;
import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import android.os.AsyncTask;

/**
 * Activity and listener in one: it answers pull-to-refresh, its own button clicks and the list's
 * requests for the next page. The nested adapters and tasks reach back into its package-private
 * fields instead of receiving results as parameters.
 */
@SuppressLint("DefaultLocale")
public class TopicsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EndlessListView.EndlessListener {

	/**
	 * Start index of the next page; loadData moves it on by 10, and refresh, search and topic
	 * creation set it back to 0.
	 */
	int offset = 0;
	/**
	 * Id sent with every REST call; read from preferences and turned into "NA" when the stored
	 * value is the default "0".
	 */
	String userId = null;
	// objects
	static Context context;
	public static String registerId = null;

	/**
	 * Raw rows from the last search, each needing at least 13 columns.
	 */
	ArrayList<String[]> rawRows;
	/**
	 * Mirror of the main adapter's rows: the adapter handlers and goToTopicsFilesActivity index it
	 * with the adapter position, so every change to the rows shown must be made here at the same
	 * index.
	 */
	ArrayList<ValuesModelTopics> topics;
	/**
	 * The three rows taken off the first page for the side list when rightSideEnabled is set;
	 * replaced, not appended to, on each first-page load.
	 */
	ArrayList<ValuesModelTopics> rightSideTopics;
	/**
	 * Search results built in the background and handed to the new search adapter in
	 * onPostExecute.
	 */
	ArrayList<ValuesModelTopics> pendingTopics;
	/**
	 * Result of the latest page load, written by the background tasks and read on the UI thread
	 * when they finish.
	 */
	ArrayList<ValuesModelTopics> loadedTopics;
	Intent pendingIntent;
	// Getting Username and Id
	SharedPreferences prefs;

	/**
	 * Static, so every instance shares the choice setSlidingMenu makes in onCreate; it decides the
	 * first-page endpoint, the bean type used to parse that page, and whether the side list and
	 * its three rows exist.
	 */
	private static boolean rightSideEnabled = false;

	// Counters
	static int lastBatchSize = 1;
	/**
	 * Sizes of the last page (lastBatchSize, above) and of the last search (this one); loadData
	 * asks the network for more only when one of them equals 10, a full page.
	 */
	static int lastRefreshSize = 1;
	/**
	 * Request codes for onActivityResult: the create code reloads the first page whatever the
	 * result code, the edit code acts only on RESULT_OK.
	 */
	private static int createTopicRequestCode = 1;
	static int editTopicRequestCode = 2;

	// View
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Replaced on every reload; tasks and adapters reach it through activity.adapter, so they act
	 * on whichever adapter is current at that moment.
	 */
	TopicsActivity.EndlessAdapter adapter;
	SwipeRefreshLayout swipeRefresh;
	private TextView rightSideHeader;
	EndlessListView topicsListView;
	private ListView rightSideListView;
	ProgressBar progressBar;
	TextView emptyText, noInternetText;
	LinearLayout noInternetLayout;
	EditText searchEditText;

	/**
	 * The three loader tasks are kept in fields so onStop can cancel them.
	 */
	TopicsActivity.TopicsBackgroundAsyncTask backgroundTask;
	private TopicsLoadNewRecordsAsyncTask loadNewRecordsTask;
	private TopicsSearchBackGroundAsyncTask searchTask;
	private TopicsActivity.RightSideEndlessAdapter rightSideAdapter;
	DisplayImageOptions defaultImageOptions;
	DisplayImageOptions profileImageOptions;

	/**
	 * Empty means the plain feed; any text makes refresh and the retry bar rerun the search, and
	 * makes loadData skip the page cache.
	 */
	String searchQuery = "";
	/**
	 * Index into topics that the edit result replaces, so it must hold a valid index when the
	 * editor returns.
	 */
	int savedPosition = -1;
	String spacer = " ";
	/**
	 * Cleared when a cached page can't be parsed into a bean; once false, loadData stops reading
	 * the page cache, and in onCreate it selects the no-cache branch.
	 */
	boolean hasMoreData = true;
	/**
	 * Marks a user-started reload, so TopicsBackgroundAsyncTask stops the swipe indicator when
	 * done and does not show its own left progress bar.
	 */
	boolean isRefreshing =false;
	
	/**
	 * Builds the views, then either shows the cached first page at once and refreshes it in the
	 * background, or, with no cache, fetches the first page or shows the no-internet bar.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topics_list);
		context = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Decided first, since the side-list setup and the parse of the cached page below both
		// depend on it.
		rightSideEnabled = setSlidingMenu(prefs.getString("screenSize", "0"), "loggedInUser");
		// Resets the stored version and force-update values to "0"; getValuesModelArrayList writes
		// the server's values back when a first page is parsed, and loadData reads them for its
		// force-update check.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("versionnameforalchetron",  "0");
		editor.putString("forceupdatenameforalchetron",  "0");
		editor.commit();
		
		// Imageloader initialization and configurations
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Both lists exist before any load because getValuesModelArrayList clears and appends to
		// topics.
		topics = new ArrayList<ValuesModelTopics>();
		rightSideTopics = new ArrayList<ValuesModelTopics>();
		userId = prefs.getString("userid", "0");
		if (userId.equals("0"))
			userId = "NA";

		// Default image
		defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
		// Profile image
		profileImageOptions = CommonDataSearch.setProfileImageOptions();

		searchEditText = (EditText) findViewById(R.id.topicsearch_edit);
		// The list gets a loading footer and a header row; the header takes position 0, which is
		// why the adapter handlers subtract 1 from list positions and add 1 when looking up child
		// views.
		topicsListView = (EndlessListView) findViewById(R.id.topic_listView_one);
		topicsListView.setLoadingView(R.layout.loading_layout);
		topicsListView.addHeader(R.layout.header_topics_layout);

		setFloatingIcons(topicsListView, "one", R.id.opacity_status_topics,
				View.VISIBLE, R.drawable.arrow_down_white, "topics");
		findViewById(R.id.addtopicButton).setOnClickListener(this);
		emptyText = (TextView) findViewById(R.id.empty_text_t);
		progressBar = (ProgressBar) findViewById(R.id.load_progress_bar_one);

		// menu icons
		setCountBadgeOnMenuIcons();

		// On the wide layout the side list is shown with its own copy of the header layout.
		if (rightSideEnabled) {
			rightSideListView = (ListView) findViewById(R.id.rightSideListView);
			rightSideHeader = (TextView) findViewById(R.id.rightSideHeader);
			rightSideHeader.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(topicsListView);
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View HeaderView = inflate.inflate(R.layout.header_topics_layout,
					null);
			rightSideListView.addHeaderView(HeaderView);
		}
		//No Internet Constants at bottom of the screen
		noInternetLayout = (LinearLayout) findViewById(R.id.no_internet_layout);
		noInternetText = (TextView) findViewById(R.id.no_internet_text);
		// Tapping the no-internet bar retries the load through onClick.
		noInternetLayout.setOnClickListener(this);
		// Swipe to refresh layout
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container_topics);
		// Four colours cycled by the swipe indicator.
		swipeRefresh.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		swipeRefresh.setOnRefreshListener(this);
		
		try {
			// Raised while the first page is set up; each branch below lowers it once no load is
			// pending, and the online cached path leaves that to TopicsLoadNewRecordsAsyncTask.
			EndlessListView.isLoading = true;
			Exclude exclude = new Exclude();
			ArrayList<String[]> topicsList = null;

			TopicsBean topicsBean = null;
			HighVoltTopicsBean highvoltTopicsBean = null;

			// Same exclusion strategy for reading and writing; the same builder is repeated in
			// renderAllTopics and loadData.
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();

			// Topics.dat holds whatever JSON the first-page endpoint returned, so it is parsed
			// with that endpoint's bean type; a null bean means nothing usable is cached.
			if (rightSideEnabled) {
				highvoltTopicsBean = gson.fromJson(CommonDataSearch.readFromFile(context,
						"Topics.dat"), HighVoltTopicsBean.class);
				if (highvoltTopicsBean == null) {
					hasMoreData = false;
				} else {
					topicsList = highvoltTopicsBean.getTopicsData();
				}
			} else {
				topicsBean = gson.fromJson(CommonDataSearch.readFromFile(context,
						"Topics.dat"), TopicsBean.class);
				if (topicsBean == null) {
					hasMoreData = false;
				} else {
					topicsList = topicsBean.getTopics();
				}
			}
			// Cached path: index 0 makes getValuesModelArrayList strip the version row and, with
			// the side list, the next three rows. For example a cached page of 1 + 3 + 10 rows
			// yields 10 list rows.
			if (hasMoreData == true) {
				loadedTopics = getValuesModelArrayList(topicsList,0);
				adapter = new TopicsActivity.EndlessAdapter(this, context,
						loadedTopics, R.layout.profile_view, " ");
				setListview();
				// Online, the first page is fetched again and replaces the cached rows only if it
				// returns rows; offline the cached rows stay and paging is let through.
				if(CommonDataSearch.isInternetAvailable(context)){
					loadNewRecordsTask = new TopicsLoadNewRecordsAsyncTask(this);
					loadNewRecordsTask.execute("");
				}
				else{
					EndlessListView.isLoading = false;
				}
			} else {
				// No cache data
				EndlessListView.isLoading = false;// stop loading data
				// No cache: offline shows the retry bar, online fetches the page at
				// activity.offset, still 0 here, with the background task.
				if (!CommonDataSearch.isInternetAvailable(context)) { //no internet connection
					noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
					
				} else { // internet connection available
					backgroundTask = new TopicsActivity.TopicsBackgroundAsyncTask(this);
					backgroundTask.execute("0","0");
				}
			}
		} catch (Throwable e) {
			// Any failure is only printed; the search focus listener below is attached either way.
			e.printStackTrace();
		}
		
		searchEditText.setOnFocusChangeListener(new TopicsSearchFocusListener(this));
	}

	/**
	 * Pull-to-refresh: offline it shows the retry bar; online it reloads the first page of the
	 * plain feed, or reruns the search when a query is set.
	 */
	@Override
	public void onRefresh() {

		findViewById(R.id.opacity_status_topics).setVisibility(View.VISIBLE);
		if (!CommonDataSearch.isInternetAvailable(context)) {
			
			noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			progressBar.setVisibility(View.GONE);
		} else {
			EndlessListView.isLoading = false;
			noInternetLayout.setVisibility(View.GONE);
			
			if (searchQuery.length() == 0) {
				
					// Back to page 0; isRefreshing makes the task stop the swipe indicator when it
					// finishes.
					offset = 0;
					isRefreshing = true;
					backgroundTask = new TopicsActivity.TopicsBackgroundAsyncTask(this);
					backgroundTask.execute("");
				 
			} else {
				getSearchResults();
			}
		}
	}

	/**
	 * Stops the swipe indicator, shows the search spinner and starts the search task, which reads
	 * searchQuery itself and hides the spinner when done.
	 */
	public void getSearchResults() {
		try {
				emptyText.setVisibility(View.GONE);
				swipeRefresh.setRefreshing(false);
				
				((ProgressBar) findViewById(R.id.search_progress_bar_one))
							.setVisibility(View.VISIBLE);
					searchTask = new TopicsSearchBackGroundAsyncTask(this);
					searchTask.execute("");
			
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Fetches one page from the REST service and turns it into models; it blocks on the network,
	 * and onActivityResult calls it on its own thread as well. The offset goes out as the "limit"
	 * query value. Page 0 is cached to Topics.dat, later pages to numbered files. On any failure
	 * an empty list is returned.
	 */
	public ArrayList<ValuesModelTopics> renderAllTopics(int newOffset) {
		ArrayList<ValuesModelTopics> finalTopics = new ArrayList<ValuesModelTopics>();
		ArrayList<String[]> rawList = new ArrayList<String[]>();

		
		String jsonString = "";
		try {

			Exclude exclude = new Exclude();
			TopicsBean topics = null;
			HighVoltTopicsBean highvoltTopicsBean = null;
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();

			// First batch: load from the server and cache it
			if (newOffset == 0) {
				
				// Only page 0 carries the version row and, with the side list, the side rows, so
				// only it uses the endpoint chosen by rightSideEnabled; later pages always use the
				// plain endpoint.
				if (rightSideEnabled) {
					jsonString = RestConnectivity
							.connect(RedSigmaConfigs.getSetting("PATH_REST")
									+ "/TopicsRest/getRightSideRandomTopics?userid="
									+ userId + "&limit=" + newOffset);
					highvoltTopicsBean = gson.fromJson(jsonString,
							HighVoltTopicsBean.class);
					rawList = highvoltTopicsBean.getTopicsData();
				} else {
					jsonString = RestConnectivity
							.connect(RedSigmaConfigs.getSetting("PATH_REST")
									+ "/TopicsRest/getTopic?userid="
									+ userId + "&limit=" + newOffset);
					topics = gson.fromJson(jsonString, TopicsBean.class);
					rawList = topics.getTopics();
				}
				// Reached only after the parse produced a bean with rows, because a failed parse
				// throws before this line and the old cache is kept.
				CommonDataSearch.writeToFile(context, jsonString,"Topics.dat");//write to cache
			}
			// Next batch: load from the server and cache it while within the record limit
			else {
				jsonString = RestConnectivity.connect(RedSigmaConfigs
						.getSetting("PATH_REST")
						+ "/TopicsRest/getTopic?userid="
						+ userId + "&limit=" + newOffset);
				topics = gson.fromJson(jsonString, TopicsBean.class);
				rawList = topics.getTopics();
				
				// Later pages are cached as Topics_<offset>.dat while the offset is within
				// DATA_RECORD_LIMIT; with a limit of 50, offset 30 writes Topics_30.dat and offset
				// 60 writes nothing.
				if((Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) >= newOffset)
				{
					CommonDataSearch.writeToFile(context, jsonString,"Topics_"+newOffset+".dat");
				}
				
			}
			// The same offset is passed on, so header rows are stripped only from page 0.
			finalTopics = getValuesModelArrayList(rawList,newOffset);
		} catch (Exception e) {
			// Offline failures show the no-internet bar on the UI thread; others are reported.
			// Either way finalTopics is still the empty list.
			if (!CommonDataSearch.isInternetAvailable(context)) {
					runOnUiThread(new TopicsNoInternetRunnable(this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}

		}

		return finalTopics;

	}

	/**
	 * Turns raw rows into row models, returns them, and appends a separate but equal model for
	 * each row to topics, so the mirror list grows with every page. At offset 0 it first consumes
	 * the header rows and clears topics. lastBatchSize is set to the number of rows returned.
	 */
	public ArrayList<ValuesModelTopics> getValuesModelArrayList(
			ArrayList<String[]> rawList, int newOffset) {
		ArrayList<ValuesModelTopics> finalTopics = new ArrayList<ValuesModelTopics>();
		try {
			// First batch carries version data ahead of the rows
			if (newOffset == 0) {
				// First element index[0][num0]-> version
				String[] version = rawList.get(0);
				// Row 0 is [version, forceUpdate]; the local value is read from preferences under
				// a key equal to the version string, defaulting to "0".
				String forceUpdate = version[1];
				String localVersion = prefs.getString(version[0], "0");
				
				//store version number and forceupdate to check on other activities
				SharedPreferences.Editor editor = prefs.edit();
				// The server's values are saved for loadData's force-update check on later pages.
				editor.putString("versionnameforalchetron",  version[0]);
				editor.putString("forceupdatenameforalchetron",  version[1]);
				editor.commit();
				
				// Removed before the loops below, so the side rows start at index 0 and the topic
				// loop sees topic rows only.
				rawList.remove(0);

				//Second element index[1][0],[1][1],[1][2]-> RightSideload
				if(rightSideEnabled){
					rightSideTopics = new ArrayList<ValuesModelTopics>();
					// The side list needs at least three rows after the version row, each with
					// five columns; fewer makes get throw, the catch below reports it, and an
					// empty list is returned.
					for (int j = 0; j < 3; j++) {
						String[] r = rawList.get(j);
						rightSideTopics
								.add(new ValuesModelTopics(
										this,
										r[0],// topicname
										r[1],// topicid
										r[2],// nofvolts
										r[3],// privacy
										r[4],// topicscomments
										"rightSidefiletypeid",
										"rightSidefileName",
										"rightSidebigPicture",
										"rightSidetopics", 
										"rightSidevolts", "", "",""));
					}
					// The three side rows are then dropped from the page.
					for (int k = 0; k < 3; k++) {
						rawList.remove(0);
					}				
				 }
				// Cleared only for page 0, so a fresh first page replaces the mirror list while
				// later pages append to it.
				topics.clear();
				// version[0] must parse as an int; if not, the exception is caught after the
				// preferences were already written, and an empty list is returned without touching
				// lastBatchSize.
				CommonDataSearch.checkUpdate(context,Integer.parseInt(version[0]),forceUpdate,
						localVersion);
			}

			// Each row needs at least seven columns: 0 to 4 and 6 are read, 5 is skipped, and
			// column 6 becomes the owner id. The fixed labels matter: fileTypeId "filetypeid"
			// routes a click to the topic files screen, and flag "topics" selects view type 0 in
			// the adapter.
			for (int i = 0; i < rawList.size(); i++) {
				String[] valuesLayout = rawList.get(i);
				finalTopics
						.add(new ValuesModelTopics(this, valuesLayout[0],// topicname
								valuesLayout[1],// topicid
								valuesLayout[2],// nofvolts
								valuesLayout[3],// privacy
								valuesLayout[4],// topicscomments
								"filetypeid", "fileName", "bigPicture",
								"topics", "volts", "filetitle", valuesLayout[6], "searchfileid"));
				
				// The mirror gets its own object with the same values, so replacing an entry in
				// one list never changes the other.
				topics.add(new ValuesModelTopics(this, valuesLayout[0], // topicname
						valuesLayout[1],// topicid
						valuesLayout[2],// nofvolts
						valuesLayout[3],// privacy
						valuesLayout[4],// topicscomments
						"filetypeid", "fileName", "bigPicture", "topics",
						"volts", "filetitle", valuesLayout[6], "searchfileid"));
				
				
			}

			// 10 means a full page; loadData fetches further pages only after a full one. For
			// example a last page of 7 rows stops network paging.
			lastBatchSize = finalTopics.size();
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		
		return finalTopics;
	}

	/**
	 * Shows loadedTopics through the current adapter, so both must be set first. Under 10 rows the
	 * page is not full and the footer spinner is hidden; 0 rows show the empty text. The side
	 * adapter is rebuilt from rightSideTopics on each call.
	 */
	public void setListview() {
		emptyText.setVisibility(View.GONE);
		if (loadedTopics.size() < 10) {
			progressBar.setVisibility(View.GONE);
		}
		if (loadedTopics.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No topics created yet.");
		}
		if (rightSideEnabled) {
			rightSideAdapter = new TopicsActivity.RightSideEndlessAdapter(this,context,
					rightSideTopics, android.R.layout.simple_list_item_1,"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new TopicsItemClickListener(this));
		}
		// Registering the activity as listener again lets the new adapter page through loadData.
		topicsListView.setAdapter(adapter);
		topicsListView.setListener(this);
		topicsListView.setClickable(true);
		topicsListView.setFocusable(true);
		topicsListView.setFocusableInTouchMode(true);
		topicsListView.setOnItemClickListener(new TopicsPositionClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topics, menu);
		return true;
	}

	/**
	 * Any menu item shares a fixed text through another app's contact picker when the package
	 * named here is installed; otherwise nothing happens. It returns true either way.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (isPackageInstalled("com.whatsapp")) {
			ComponentName comp = new ComponentName("com.whatsapp",
					"com.whatsapp.ContactPicker");
			Intent i = new Intent();
			i.setComponent(comp);
			i.setType("text/plain");
			i.putExtra(
					android.content.Intent.EXTRA_TEXT,
					"Hey, download this awesome free Topics App which helps you learn new topics each day https://play.google.com/store/apps/details?id=com.obdafen.alchetron_topics");
			startActivity(i);
		}

		return true;
	}

	/**
	 * Handles the no-internet bar, which retries like onRefresh, and the add-topic button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_internet_layout: 
			// The swipe indicator is shown at once; the online branch leaves stopping it to the
			// task through isRefreshing, or to getSearchResults.
			swipeRefresh.setRefreshing(true);
			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			} 
			else {
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				
				if (searchQuery.length() == 0) {
					
						offset = 0;
						isRefreshing = true;
						// The first visible row and its pixel offset from the top padding are read
						// here; TopicsBackgroundAsyncTask takes the same reading again in
						// onPostExecute before swapping the adapter.
						final int topScrollPosition = topicsListView.getFirstVisiblePosition();
				        final View v1            = topicsListView.getChildAt(0);
				        final int firstPosition = (v1 == null) ? 0 : (v1.getTop() - topicsListView.getPaddingTop());
						backgroundTask = new TopicsActivity.TopicsBackgroundAsyncTask(this);
						backgroundTask.execute(String.valueOf(firstPosition),String.valueOf(topScrollPosition));
					 
				} else {
					getSearchResults();
				}
			}
			break;
		// Opens the topic editor in create mode with the user's name; onActivityResult then
		// reloads the first page under createTopicRequestCode.
		case R.id.addtopicButton:
			try {
				if(emptyText.getVisibility() == View.VISIBLE)
				{
					emptyText.setVisibility(View.GONE);
				}
				Intent intent = new Intent(getApplicationContext(),CreateOrEditTopicActivity.class);
				intent.putExtra("userName", getUserName());
				intent.putExtra("operationType", "create");
				startActivityForResult(intent, createTopicRequestCode);
			
			} catch (Throwable e) {
				ACRA.getErrorReporter().handleException(e);
			}
			break;

		}
	}
	
	/**
	 * Called by the list when it wants more rows. It first appends the next cached page when there
	 * is no query and the page is within DATA_RECORD_LIMIT, then always moves offset on by 10;
	 * online it also starts TopicsLoadTask when the last page or search was full.
	 */
	@Override
	public void loadData() {
		// getValuesModelArrayList overwrites lastBatchSize with the cached page's size, so the
		// value from before this call is kept and put back further down for the network decision.
		int lastCount = lastBatchSize;
		int nextOffset = offset + 10;
		int maxRecordSize = Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"));
		// For example, offset 40 with limit 50 reads "Topics_50.dat". At offset 50, 60 > 50, so
		// the cache is skipped. Search results skip it too, as it holds the plain feed's pages.
		if(searchQuery.length() == 0 && maxRecordSize >= nextOffset)
		{
			Exclude exclude = new Exclude();
			
			TopicsBean topicsBean = null;
			
			String fileName = "";
	
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			
			// The name uses the next offset, matching the numbered files renderAllTopics writes
			// for a page fetched at that offset.
			fileName = "Topics_"+nextOffset+".dat";
			// load the next batch of cache data
			topicsBean = gson.fromJson(
					CommonDataSearch.readFromFile(context,fileName), TopicsBean.class);
			
			// No file for this page: cache paging ends, the footer is hidden and the flag is
			// raised; the null bean is not read further because hasMoreData is now false.
			if(topicsBean == null)
			{
				hasMoreData = false;
				EndlessListView.isLoading = true;
				progressBar.setVisibility(View.GONE);
			}
			if (this.hasMoreData) {
				// Offset 10 is passed so no header rows are stripped and topics is appended to,
				// not cleared.
				loadedTopics = getValuesModelArrayList(topicsBean.getTopics(),10);
				// Rows are appended to the existing adapter, whose items list is the one
				// ArrayAdapter holds, so getCount sees them.
				if (loadedTopics.size() != 0 && adapter != null) {
					if (loadedTopics.size() < 10) {
						progressBar.setVisibility(View.GONE);
					}
	
					// ArrayAdapter.addAll exists from API 11; older versions add row by row.
					if (Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(loadedTopics); // api++ supported code.
					} else {
						for (int i = 0; i < loadedTopics.size(); i++) {
							adapter.add(loadedTopics.get(i)); // api version below
																// 11 code.
						}
					}
					
					adapter.notifyDataSetChanged();
					// Paging is let through again once the cached rows are in.
					EndlessListView.isLoading = false;
				}
				else if(loadedTopics.size() == 0)
				{
					progressBar.setVisibility(View.GONE);
					
				}
			}
		}
		
		lastBatchSize = lastCount;
		
		
		 // Online: the force-update check runs with the values stored from the last first page,
		 // and the network is asked for the next page only after a full one. For example
		 // lastBatchSize 10 starts TopicsLoadTask, while 7 with no full search hides the footer.
		 if (CommonDataSearch.isInternetAvailable(context)) {
				EndlessListView.isLoading = false;
				offset = offset + 10;	
				String versionNumberStr = prefs.getString("versionnameforalchetron", "0");
				String forceUpdate = prefs.getString("forceupdatenameforalchetron", "0");
				CommonDataSearch.forceUpdate(context,Integer.parseInt(versionNumberStr),forceUpdate);
				// After a search lastBatchSize is 11, so only a lastRefreshSize of 10 lets paging
				// continue.
				if (lastBatchSize == 10  || lastRefreshSize == 10) {
					if(progressBar.getVisibility() == View.GONE)
					{
						progressBar.setVisibility(View.VISIBLE);
					}
					new TopicsLoadTask(this).execute(new String[0]);
				}
				else{
					
						progressBar.setVisibility(View.GONE);
				}
			} 
		 
		 else {
			 // Offline: offset still moves on, and when the next page reaches exactly
			 // DATA_RECORD_LIMIT the footer is hidden and paging held. With a limit of 50, the
			 // call made at offset 40 does this.
			 offset = offset + 10;	
				if(hasMoreData == true)
				{
					if(maxRecordSize==nextOffset)
					{
						progressBar.setVisibility(View.GONE);
						EndlessListView.isLoading = true;
					}
				}
			}
	}

	
	/**
	 * Reloads or patches the list after the topic editor returns.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// Create runs for any result code, a cancelled editor included, and fetches page 0 on this
		// thread before rebuilding the adapters.
		if(requestCode==createTopicRequestCode){
	    	topics.clear();
	    	offset = 0;
	    	// With lastRefreshSize 0, further paging depends only on the lastBatchSize this fetch
	    	// sets.
	    	lastRefreshSize = 0;
	    	EndlessListView.isLoading = false;
	    	// topics was cleared above and renderAllTopics refills it, so the mirror matches
	    	// tempTopics.
	    	ArrayList<ValuesModelTopics> tempTopics = renderAllTopics(offset);
			if (tempTopics.size() < 10) {
				progressBar.setVisibility(View.GONE);
			}
			if (tempTopics.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("No topics created yet.");
			}
	       	// The side list is rebuilt from the rightSideTopics the fetch just set and sized to
	       	// its children.
	       	if (rightSideEnabled) {
				rightSideAdapter = new TopicsActivity.RightSideEndlessAdapter(this,context,
						rightSideTopics, R.layout.rightside_layout,"rightSideData");
				rightSideListView.setAdapter(rightSideAdapter);
				CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
			}
			adapter = new TopicsActivity.EndlessAdapter(this, getApplicationContext(),tempTopics, R.layout.topics_list, "");
			topicsListView.setAdapter(adapter);
			topicsListView.setListener(this);
			topicsListView.setOnItemClickListener(new TopicsPositionClickListener(this));
	    }
		else if(requestCode==editTopicRequestCode && resultCode == RESULT_OK){
			String topic = data.getStringExtra("newTopicName");
			String visibility = data.getStringExtra("newVisibility");
			System.out.println("`````on activity savedPosition:"+savedPosition+" topicName:"+topic);
			topics.set(savedPosition, new ValuesModelTopics(this,
					topic,
					topics.get(savedPosition).getTopicId(),
					topics.get(savedPosition).getDisplayableVolts(),
					visibility,
					topics.get(savedPosition).getDisplayableTopicCommentCount(),
					topics.get(savedPosition).getFileTypeId(),
					topics.get(savedPosition).getFileName(),
					topics.get(savedPosition).getBigPictureFileUrl(),
					topics.get(savedPosition).getFlag(),
					topics.get(savedPosition).getVolts(),
					topics.get(savedPosition).getFileTitle(),
					topics.get(savedPosition).getSearchUserid(),
					topics.get(savedPosition).getSearchFileId()));
			// The first visible row and its pixel offset from the top padding are read before the
			// adapter swap and restored after it with setSelectionFromTop.
			final int topScrollPosition = topicsListView.getFirstVisiblePosition();
	        final View v            = topicsListView.getChildAt(0);
	        final int firstPosition = (v == null) ? 0 : (v.getTop() - topicsListView.getPaddingTop());
	        // The adapter gets its own copy: its rows and `topics` are kept apart, as the delete and
	        // volts handlers change both lists at the same index.
	        adapter = new TopicsActivity.EndlessAdapter(this, getApplicationContext(),new ArrayList<ValuesModelTopics>(topics), R.layout.topics_list, "");
	        topicsListView.setAdapter(adapter);
			topicsListView.setListener(this);
			topicsListView.setSelectionFromTop(topScrollPosition,firstPosition);
		}
	}

	/**
	 * Opens whatever the clicked row stands for, read from topics at the same position: file type
	 * "10" opens the image pager, "filetypeid" (rows built by getValuesModelArrayList) opens the
	 * topic's files, flag "users" opens a profile, and anything else opens its fileName as a URL.
	 * Any exception in the outer block is dropped.
	 */
	public void goToTopicsFilesActivity(int position) {

		EndlessListView.isLoading = false;
		try {
			 if (topics.get(position).getFileTypeId()
											.equals("10")) {
				String bigImageUrl = topics.get(position)
				  .getBigPictureFileUrl();
				String mediumImageUrl = topics.get(position)
				  .getFileName();//medium url
	
						Intent intent = new Intent(this,
							ImagePagerActivity.class);
					
						intent.putExtra("bigimageurl", bigImageUrl);
						intent.putExtra("mediumimageurl", mediumImageUrl);
						intent.putExtra("imageposition", position);
						startActivity(intent);
		
			} else if (topics.get(position)
					.getFileTypeId().equals("filetypeid")) {
				String topicUserId = topics.get(position).getSearchUserid();
				String topicId = (topics.get(position).getTopicId());
				 // The files screen opens only when isTopicFileExists returns true for this
				 // topic's cache file name.
				 boolean isTopicCached = isTopicFileExists("userTopics"+topicId+".dat", context,
			        		swipeRefresh, noInternetText, noInternetLayout);
				
				if(isTopicCached){
					
					String topicName = topics.get(position).getTopicName();
					String topicVolts = topics.get(position).getDisplayableVolts();
					String displayableTopicCommentCount = topics.get(position).getDisplayableTopicCommentCount();
					String visibility = topics.get(position).getVisibility();
					Intent i = new Intent(this,TopicFilesActivity.class);
					i.putExtra("topicid", topicId);
					i.putExtra("position", position);
					i.putExtra("topicname", topicName);
					i.putExtra("visibility", visibility);
					i.putExtra("displayableVolts", topicVolts);
					i.putExtra("topicUserId", topicUserId);
					// The flag tells the files screen whether the current user owns the topic; ids
					// are compared ignoring case.
					if (topicUserId.equalsIgnoreCase(userId)) {
						i.putExtra("flag", "loggedInUser");
					} else {
						i.putExtra("flag", "otherUser");
					}
					i.putExtra("displayableTopicCommentCount",	displayableTopicCommentCount);
					startActivity(i);
				}
				
			} else if (topics.get(position).getFlag().equalsIgnoreCase("users"))//profile pic click goto profile 
			 {
				// On user rows the topic-name field holds the user's id, so it is compared with
				// the own id to choose between the own profile and another user's.
				String topicUserName = topics.get(position).getTopicName();
				if(!topicUserName.equalsIgnoreCase(userId))
				{
					goToOtherUserProfile(topicUserName,context, swipeRefresh, noInternetText, noInternetLayout);
				}
				else
				{
					Intent intent = new Intent(context,UserProfileActivity.class);
					startActivity(intent);
				}
			 } else { // mobile link
				// A URL no app can handle throws here; offline that shows the retry bar, online it
				// is reported.
				try {
					String displayedUrl = topics.get(position)
					.getFileName();
					
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(displayedUrl)));
				} catch (Exception e) {
					if (!CommonDataSearch.isInternetAvailable(context)) {
			        	
			        	noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			        }
			        else
			        {
						
						ACRA.getErrorReporter().handleException(e);
					}
				}	
			}
		 }
		catch(Exception e){}
	}
	
	/**
	 * Joins the stored first and last names with a space; each is "0" when missing, giving "0 0".
	 */
	public String getUserName()
	{
		String firstname = prefs.getString(
				"firstname", "0");
		String lastname = prefs.getString(
				"lastname", "0");
		return firstname + " " + lastname;
	}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
	 * the false result.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();

		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/** Called when the activity is becoming visible to the user. */
	@Override
	public void onStart() {
		super.onStart();
	}

	/** Called when the activity is no longer visible to the user. */
	@Override
	public void onStop() {
		super.onStop();
		// Each running loader is cancelled with interruption allowed; a cancelled AsyncTask does
		// not deliver onPostExecute, so its UI updates don't run after the screen stops.
		try {
			if(backgroundTask != null){
				backgroundTask.cancel(true);
			}
			if (loadNewRecordsTask != null) {
				loadNewRecordsTask.cancel(true);
			}
			if(searchTask != null){
				searchTask.cancel(true);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}
	
	
	@Override
	public void onBackPressed(){
		// The flag is static and outlives this activity, so it is lowered before leaving.
		EndlessListView.isLoading = false;
		super.onBackPressed();	
	}

/**
 * 
 * Adapter for the endless topics list: shows topic, file and user rows and handles voting on them.
 * 
 */
public
static class EndlessAdapter extends ArrayAdapter<ValuesModelTopics>
implements View.OnClickListener , View.OnTouchListener{
	
	/**
	 * The rows shown: the same list passed to ArrayAdapter, so add and addAll on the adapter grow
	 * it. Handlers replace entries here and in activity.topics at the same index.
	 */
	ArrayList<ValuesModelTopics> items;
	private String topicName = null;
	LayoutInflater inflater = null;
	/**
	 * Gives the handlers the list view, the mirror list, the image loader and the current adapter.
	 */
	final TopicsActivity activity;
	/**
	 * "search" switches getView to per-row search rendering and leaves the edit control without a
	 * click listener.
	 */
	private String mode = null;
	AlertDialog dialog;
	/**
	 * Blocks a second topic vote while one is waiting for its answer; displayUpdatedVolts sets it
	 * back.
	 */
	private boolean canUpdateVolts = true;
	
	/**
	 * objects should hold ValuesModelTopics; ArrayAdapter and items keep the same list, not
	 * copies.
	 */
	public EndlessAdapter(TopicsActivity activ,Context context, ArrayList objects, int resource, String mode) {
		super(context, resource, objects);
		activity = activ;
		this.items = objects;
		inflater = (LayoutInflater)activ.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
	}
		
    /**
     * Shows the volts of a row once a vote has been answered and stores them in both lists.
     */
    public void displayUpdatedVolts(DWRNotificationBean dwrNotificationBean,int position, String displayableVolts, String volts){

        TopicsBean topicsBean;
        int v;
        String displayableV;
        
        
        // The list has a header, so row position p is child p + 1 minus the first visible
        // position; for example row 5 with first visible position 3 is child 3.
        View viewV = activity.topicsListView.getChildAt(position + 1 
                - activity.topicsListView.getFirstVisiblePosition());
        
        // When the row is scrolled off screen there is no child view: the next vote is let through,
        // and neither list is updated here.
        if (viewV == null) {
            canUpdateVolts = true;
            return;
        }
        // With result "0" the server's counts replace the passed ones. Any other message is shown
        // as a toast and the row goes back to the passed values, the counts from before the vote.
        // A null result, when the background call threw, also restores those values.
        if(viewV != null || dwrNotificationBean != null){
           if(dwrNotificationBean != null ){
        	   if( dwrNotificationBean.getMsg().equals("0") ){
            topicsBean = dwrNotificationBean.getTopicsBean();
            v = topicsBean.getVolts();
            volts = v +"";
            displayableV = topicsBean.getDisplayableVolts().trim();
            displayableVolts = displayableV;
            System.out.println("````dwrNotificationBean VOLTS :"+ displayableVolts);
        	   }else{
    	            CommonDataSearch.showToast(TopicsActivity.context, dwrNotificationBean.getMsg());
    	            
    	     	        View mainViewV = activity.topicsListView.getChildAt(position + 1 
    		                    - activity.topicsListView.getFirstVisiblePosition());
    	         if (mainViewV == null)
    	             return;
    	         TextView TopicVolts = (TextView) mainViewV.findViewById(R.id.ColumnVolt);
    	         LinearLayout layout = (LinearLayout) mainViewV.findViewById(R.id.layout_voting_box);
    	         layout.setOnClickListener(this);
    	         TextView editdelete = (TextView) mainViewV.findViewById(R.id.Column4);
    	         editdelete.setVisibility(View.VISIBLE);
    	         TopicVolts.setText(displayableVolts);
        	   }
           }
           else{
               TextView TopicVolts = (TextView) viewV.findViewById(R.id.ColumnVolt);
               LinearLayout layout = (LinearLayout) viewV.findViewById(R.id.layout_voting_box);
               layout.setOnClickListener(this);
               TextView editdelete = (TextView) viewV.findViewById(R.id.Column4);
               editdelete.setVisibility(View.VISIBLE);
               TopicVolts.setText(displayableVolts);
           }

            // Both lists get the final counts at this index, all other fields copied.
            items.set( position, new ValuesModelTopics(activity,  items.get(position).getTopicName(), items.get(position).getTopicId(),displayableVolts,  
                    items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() , 
                    items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),items.get(position).getFlag(),volts, 
                    items.get(position).getFileTitle(),
                    items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
        
        activity.topics.set(position,new ValuesModelTopics(activity,  items.get(position).getTopicName(), items.get(position).getTopicId(),displayableVolts,  items.get(position).getVisibility(), 
                items.get(position).getDisplayableTopicCommentCount() , items.get(position).getFileTypeId(), items.get(position).getFileName(), items.get(position).getBigPictureFileUrl(), 
                items.get(position).getFlag(),volts,items.get(position).getFileTitle(),items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));       
        // Voting is allowed again.
        canUpdateVolts = true;
    }
        
   
		
	}
	/**
	 * Reads items, the list ArrayAdapter also holds, so the count includes rows added through
	 * addAll.
	 */
	@Override
	 public int getCount() {
	        return items.size();
	    }
	 
	    @Override
	    public ValuesModelTopics getItem(int position) {
	        return items.get(position);
	        
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        // Based on the model object, so the id changes whenever a row's model is replaced.
	        return items.get(position).hashCode();
	    }

	    @Override
	    public int getItemViewType(int position) { 
	    		// Flag "topics" gives type 0, "users" type 2, anything else type 1; rows from
	    		// getValuesModelArrayList are always type 0, while search rows carry the server's
	    		// flag.
	    		return ( items.get(position).getFlag().equalsIgnoreCase("topics")) ? 0 : ( (items.get(position).getFlag().equalsIgnoreCase("users")) ? 2 : 1 );
	    }
	    
	 
	    @Override
	    public
	    int getViewTypeCount() {
	        // Must stay equal to the number of types getItemViewType returns, 0 to 2.
	        return 3;
	    }
	 
	    @Override
	    public
	    boolean isEnabled(int position) {
	        return true;
	    }  
	    
	 
	    /**
	     * Inflates and wires one layout per view type on first use; a recycled view always comes
	     * from the same type, so the holder fields for that type are set. Outside search mode each
	     * row is drawn with the topic-row fields.
	     */
	    @SuppressLint("DefaultLocale")
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	    	int type = getItemViewType(position);	  
	    	EndlessViewHolder holder;
	        if (convertView == null) {
	        	holder= new EndlessViewHolder(this);
	            
	            switch (type) 
	            {
		            case 0:	            	
		                convertView = inflater.inflate(R.layout.site_topiclist_item, null);
		                holder.initialView = (TextView) convertView.findViewById(R.id.ColumnInitial);
		                holder.titleView = (TextView) convertView.findViewById(R.id.Columntopic);
		                holder.voltsView = (TextView) convertView.findViewById(R.id.ColumnVolt);
		                holder.rowLayout = (LinearLayout)convertView.findViewById(R.id.layout_voting_box);
		                holder.editView = (TextView)convertView.findViewById(R.id.Column4);
		                holder.rowLayout.setOnClickListener(this);
		                holder.initialView.setOnTouchListener(this);
		                holder.titleView.setOnTouchListener(this);
		                
		                // In search mode the edit control gets no click listener; topic rows also
		                // hide it below.
		                if(!mode.equalsIgnoreCase("search")){
		                holder.editView.setOnClickListener(this);
		                }
										
		            break;
		            
		            case 1:	            			    	
	                convertView = inflater.inflate(R.layout.search_file_result_item, null);
	                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_thumb_image);
	                holder.nameView = (TextView) convertView.findViewById(R.id.txtView_site_name);
	                holder.detailView = (TextView) convertView.findViewById(R.id.txtView_site_description);
	                holder.upVoltsView = (TextView) convertView.findViewById(R.id.txtView_upvote);
	                holder.fileTitleView = (TextView) convertView.findViewById(R.id.txtView_title);
	                holder.commentCountView = (TextView) convertView.findViewById(R.id.txtView_comment_Count);
	                holder.fileVoltsView = (TextView) convertView.findViewById(R.id.txtView_download);
	                holder.upVoltsView.setOnClickListener(this);
	                holder.nameView.setOnClickListener(this);
	                holder.upVoteButton = (TextView) convertView.findViewById(R.id.btn_upvote_sitefile);
	                holder.downVoteButton = (TextView) convertView.findViewById(R.id.btn_downvote_sitefile);
	                holder.upVoteButton.setOnClickListener(this);
	                holder.downVoteButton.setOnClickListener(this);
	                holder.imageView.setOnTouchListener(this);
	                holder.detailView.setOnTouchListener(this);
	                holder.fileTitleView.setOnTouchListener(this);
		            break;
		            
		            case 2:	            
	                convertView = inflater.inflate(R.layout.search_site_user_item, null);
	                holder.profileImageView = (RoundedImageView) convertView.findViewById(R.id.iv_Profileimg);
	                holder.profileNameView = (TextView) convertView.findViewById(R.id.txtView_profilename);
	                holder.profileUpButton = (TextView) convertView.findViewById(R.id.btn_upvote);
	                holder.profileDownButton = (TextView) convertView.findViewById(R.id.btn_downvote);
	                holder.profileUpButton.setOnClickListener(this);
	                holder.profileDownButton.setOnClickListener(this);
	                holder.profileImageView.setOnTouchListener(this);
	                holder.profileNameView.setOnTouchListener(this);
	                break;
	            }
	             convertView.setTag(holder);
	             
	        } else {
	        	
	            holder = (EndlessViewHolder) convertView.getTag();
	        }

	    	//code snippet to get random color for initial//
	    	int randomNum = (int) Math.round(Math.random() * 14 );
	      	// Math.round(random * 14) gives 0 to 14, one index per entry of the 15 colours; a
	      	// colour is drawn on every bind, so a row's initial may change colour when it is
	      	// redrawn.
	      	final int []  myMaterialColors = new int [] { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060,
	      										0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF,
	      										0xFFD64645, 0xFF00A3A3,0xFFFF1300     
	      };        
	    	
	    	final  int selectedColor = myMaterialColors[randomNum];
    	
	         //get the topic name from the list view
	    	//replace the - with blank space if it contains any //
	    topicName = items.get(position).getTopicName(); 
	        // Hyphens become spaces and the first character becomes the initial, so an empty name
	        // throws here.
	        topicName = topicName.replace("-", " ");
	        char topicLetter = topicName.charAt(0);
	    
	    // Search rows are drawn by content: "filetypeid" as a topic, file type "10" as an image,
	    // flag "users" as a user, anything else as a file or link row.
	    if(mode.equalsIgnoreCase("search")){
	    
	    if( items.get(position).getFileTypeId().equalsIgnoreCase("filetypeid")){
	    	holder.editView.setVisibility(View.GONE);
	    	holder.initialView.setText(String.valueOf(topicLetter).toUpperCase());
            holder.initialView.setBackgroundColor(selectedColor);
		    holder.titleView.setText(topicName);
	        holder.voltsView.setText(items.get(position).getDisplayableVolts());
            
			}
	    
	    else if( items.get(position).getFileTypeId().equalsIgnoreCase("10")){

            // Image rows show thumbnail, count and title and hide name and description; every
            // visibility is set each time because a recycled view may have shown the other
            // file-row variant.
            holder.upVoteButton.setVisibility(View.GONE);
            holder.downVoteButton.setVisibility(View.VISIBLE);
	    	holder.imageView.setVisibility(View.VISIBLE);
            holder.upVoltsView.setVisibility(View.VISIBLE);
            holder.fileTitleView.setVisibility(View.VISIBLE);
	    	holder.nameView.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.GONE);
            holder.fileVoltsView.setVisibility(View.GONE);
            holder.commentCountView.setVisibility(View.GONE);
	    	holder.upVoltsView.setText(items.get(position).getDisplayableVolts());
		    holder.fileTitleView.setText(items.get(position).getFileTitle());
	    	
	    	activity.imageLoader.displayImage(items.get(position).getFileName(), holder.imageView,activity.defaultImageOptions, animateFirstListener);
	    	
	    } else if( items.get(position).getFlag().equalsIgnoreCase("users")){

    		// User rows reuse fields: the topic id field holds the name shown, the comment count
    		// field the count on the up button, and the displayable volts field the image URL.
    		holder.profileNameView.setText(items.get(position).getTopicId());
    		holder.profileUpButton.setText(items.get(position).getDisplayableTopicCommentCount());

    		//showing the image
    		String imageUri = items.get(position).getDisplayableVolts();

    			activity.imageLoader.displayImage(imageUri, holder.profileImageView, activity.profileImageOptions, animateFirstListener);
    		
    	} else{
	    	
            // Other file rows show name and description and hide the image views.
            holder.upVoteButton.setVisibility(View.VISIBLE);
            holder.downVoteButton.setVisibility(View.GONE);
	    	holder.imageView.setVisibility(View.GONE);
            holder.upVoltsView.setVisibility(View.GONE);
            holder.fileTitleView.setVisibility(View.GONE);
	    	holder.fileVoltsView.setVisibility(View.GONE);
			holder.commentCountView.setVisibility(View.GONE);
	    	holder.nameView.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.VISIBLE);
            // Only these five file types set a text colour; other types keep whatever colour the
            // recycled view had.
            if(items.get(position).getFileTypeId().equals("2")) {
            	 holder.detailView.setTextColor(0xFFFF1300);
            } else if (items.get(position).getFileTypeId().equals("3")){
            	 holder.detailView.setTextColor(0xFFFF5B37);
            } else if (items.get(position).getFileTypeId().equals("4")){
            	 holder.detailView.setTextColor(0xFFD64645);
            }else if (items.get(position).getFileTypeId().equals("7")){
           	 holder.detailView.setTextColor(0xFF5BCAFF);
            }else if (items.get(position).getFileTypeId().equals("13")){
            	holder.detailView.setTextColor(0xFF00A3A3);
            }
            // The description shows the topic-name field and the name view shows the displayable
            // volts field.
            holder.detailView.setText(topicName);
            holder.nameView.setText(items.get(position).getDisplayableVolts());
	    	
	    	
	    }
        

	    }else{
            // Plain list rows always show the edit control.
            holder.editView.setVisibility(View.VISIBLE);
	    	holder.initialView.setText(String.valueOf(topicLetter).toUpperCase());
            holder.initialView.setBackgroundColor(selectedColor);
		    holder.titleView.setText(topicName);
	        holder.voltsView.setText(items.get(position).getDisplayableVolts());
        
	       }
	    	
				return convertView;
		

	    }
	    
	/**
	 * Handles taps inside rows: topic vote, edit/delete menu, user rating and file rating. The
	 * list position minus 1 for the header gives the index into items and activity.topics.
	 */
	@Override
	public void onClick(View view) {

        int position =  activity.topicsListView.getPositionForView(view) - 1 ;
		
		
		switch (view.getId()) {
		
		case R.id.layout_voting_box:
        
            try
            {
            // While a vote waits for its answer, taps on any topic's vote box do nothing.
            if(canUpdateVolts){
            
            // The row's owner id lets VoltsAsyncTask choose between rating an own topic and
            // another user's topic.
            final String searchFileId = items.get(position).getSearchUserid();
            
            // The count shown before the vote is kept and passed to the task, so a failed vote can
            // put it back.
            final String displayableVolts = items.get(position).getDisplayableVolts();
            String toDispVolts = items.get(position).getDisplayableVolts();
            // abbreviated counts (K, M, B, ...) are shown as they are, plain counts go up by one
            if(toDispVolts.indexOf("K") == -1 && toDispVolts.indexOf("M") == -1 && toDispVolts.indexOf("B") == -1 &&
               toDispVolts.indexOf("T") == -1 && toDispVolts.indexOf("P") == -1 && toDispVolts.indexOf("E") == -1 &&
               toDispVolts.indexOf("Z") == -1 && toDispVolts.indexOf("Y") == -1 )
                            
            {
              // For example "41" becomes "42"; a count such as "1.2K" is left as it is.
              toDispVolts = (Integer.parseInt(items.get(position).getDisplayableVolts()) + 1) + "";
            }
            final String actualVolts = items.get(position).getVolts();

                    
            View viewV = activity.topicsListView.getChildAt(position + 1 
                    - activity.topicsListView.getFirstVisiblePosition());
            // With the row off screen the vote is not sent and canUpdateVolts stays true.
            if (viewV == null)
                return;
            TextView TopicVolts = (TextView) viewV.findViewById(R.id.ColumnVolt);
            LinearLayout layout = (LinearLayout) viewV.findViewById(R.id.layout_voting_box);
            layout.setOnClickListener(this);
            TextView editdelete = (TextView) viewV.findViewById(R.id.Column4);
            editdelete.setVisibility(View.VISIBLE);
            
                TopicVolts.setText(toDispVolts);
            
                // The new count is shown and stored in both lists before the server answers;
                // actualVolts is kept unchanged.
                items.set( position, new ValuesModelTopics(activity,  items.get(position).getTopicName(), items.get(position).getTopicId(), toDispVolts,  
                        items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() , 
                        items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),
                        items.get(position).getFlag(), actualVolts, items.get(position).getFileTitle(),items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
            
            activity.topics.set(position,new ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), toDispVolts,  
                    items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount() , items.get(position).getFileTypeId(), 
                    items.get(position).getFileName(), items.get(position).getBigPictureFileUrl(), items.get(position).getFlag(), actualVolts,items.get(position).getFileTitle(),items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));
            
            
            // Set to false before the task starts; displayUpdatedVolts sets it back. The task gets
            // the position, the old displayed count and the actual volts.
            canUpdateVolts = false;
            (new TopicsActivity.EndlessAdapter.VoltsAsyncTask(this,activity.topics.get(position).getTopicId(),searchFileId)).execute(position+"",displayableVolts,actualVolts);
    }
       }catch (Exception e) {
	    	   e.printStackTrace();
	    	   ACRA.getErrorReporter().handleException(e);
			}
 
		break;
		
		// Opens a small edit/delete dialog; both listeners get the position of the tapped row.
		case R.id.Column4:
		{
			AlertDialog.Builder d;
            d = new AlertDialog.Builder(new ContextThemeWrapper(TopicsActivity.context, R.style.Theme_Transparent));
			LayoutInflater inflate = inflater;
			 View v = inflate.inflate(R.layout.alertdialog_topiclist, null);
			 TextView edit =  (TextView)v.findViewById(R.id.Col4);
			 TextView delete =  (TextView)v.findViewById(R.id.Col5);
			 
			 d.setView(v);
			 dialog = d.create();
             edit.setText(Html.fromHtml("<br>Edit<br>"));
             delete.setText(Html.fromHtml("<br>Delete<br>"));
             dialog.show();
			     
                edit.setOnClickListener(new TopicEditClickListener(this,position));

                delete.setOnClickListener(new TopicDeleteClickListener(this,position));
		 

			break;
		}
			
		// Rates a user on this thread with the row's topic-name field as the target. On "0" the
		// new count goes into the comment count field, shown on the up button, the topic-name
		// field is copied into visibility, and the list is redrawn.
		case R.id.btn_upvote:
		case R.id.btn_downvote:
			try
		    {
            DWRNotificationBean dwrinterface = CommonDataSearch.rateOtherUser(items.get(position).getTopicName(), TopicsActivity.context);
                if(dwrinterface.getMsg().equalsIgnoreCase("0")){
            	SiteUserRatingBean siteUserRatingBean = dwrinterface.getSiteUserRatingBean();
            	int v = siteUserRatingBean.getVolts();
            	String displayableVolts = siteUserRatingBean.getDisplayableVolts();
                items.set( position, new ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), items.get(position).getDisplayableVolts(),  items.get(position).getTopicName(), displayableVolts.trim() , items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),items.get(position).getFlag(), String.valueOf(v).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
                activity.topics.set(position,new ValuesModelTopics(activity, items.get(position).getTopicName(), 
                        items.get(position).getTopicId(), items.get(position).getDisplayableVolts(),  
                        items.get(position).getTopicName(), displayableVolts.trim() , items.get(position).getFileTypeId(), 
                        items.get(position).getFileName(), items.get(position).getBigPictureFileUrl() ,
                        items.get(position).getFlag(),String.valueOf(v).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));
                
                activity.topicsListView.invalidateViews();
                }
 
                else{
                    CommonDataSearch.showToast(TopicsActivity.context, dwrinterface.getMsg());
                }

		    }catch (Exception e) {
	    		e.printStackTrace();
	    		ACRA.getErrorReporter().handleException(e);
	    		}
		    
			
			break;
			
		// Rates a file or link row with ids read from activity.topics at this index, so the mirror
		// must match items. On "0" both lists get the new counts; otherwise the message is shown.
		// Failures are only printed.
		case R.id.btn_upvote_sitefile:
		case R.id.txtView_upvote:
		case R.id.btn_downvote_sitefile:
		case R.id.txtView_site_name:
		        
		        try{
		            final DWRNotificationBean url_FileDWRBean=CommonDataSearch.rateData(activity.userId, activity.topics.get(position).getTopicId(), activity.topics.get(position).getFileTypeId(),activity.topics.get(position).getSearchFileId());
		            String disPlayableVolts = "";
                    if(url_FileDWRBean.getMsg().equals("0")){
                        TopicsFilesBean topicsFilesBean = url_FileDWRBean.getTopicsFilesBean();
                        disPlayableVolts = topicsFilesBean.getDisplayableVolts().trim();
                        int volts = topicsFilesBean.getVolts();
                        items.set( position, new ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), disPlayableVolts,  items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount(), items.get(position).getFileTypeId(), items.get(position).getFileName(),  items.get(position).getBigPictureFileUrl(),items.get(position).getFlag(), String.valueOf(volts).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId() ));
                        activity.topics.set(position,new ValuesModelTopics(activity, items.get(position).getTopicName(), items.get(position).getTopicId(), disPlayableVolts,  items.get(position).getVisibility(), items.get(position).getDisplayableTopicCommentCount(), items.get(position).getFileTypeId(), items.get(position).getFileName(), items.get(position).getBigPictureFileUrl() ,items.get(position).getFlag(),String.valueOf(volts).trim(),items.get(position).getFileTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchFileId()));
                        activity.topicsListView.invalidateViews();
                    }
                    else{
                        CommonDataSearch.showToast(TopicsActivity.context, url_FileDWRBean.getMsg());
                    }
		            
		        }catch(Exception e){
		            e.printStackTrace();
		        }
	        
            break;
                    }   
    }
	/**
	 * A press on any listed view refreshes the activity's current adapter; returning false leaves
	 * the event unconsumed, so the view's normal touch handling goes on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		switch (v.getId()) {
        case R.id.iv_Profileimg:
        case R.id.txtView_profilename:
		case R.id.ColumnInitial:
		case R.id.Columntopic:
		case R.id.iv_thumb_image:
		case R.id.txtView_site_description:
        case R.id.txtView_title:

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activity.adapter.notifyDataSetChanged();
                break;
            }
            break;
        
        
		}
		
		return false;
	}
	    
	    /**
	     * Drops the same index from both lists so they stay aligned; failures such as a bad index
	     * are reported.
	     */
	    public void removeElementAtPosition(int position){
	    		try {
					items.remove(position);
	    			activity.topics.remove(position);
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
				}
	    	
	    }

/**
 * Sends one topic vote in the background and hands the answer to the current adapter's
 * displayUpdatedVolts.
 */
public static class VoltsAsyncTask extends AsyncTask<String, String, String> {
	/**
	 * ownerId is compared with the current user id to choose the rating call.
	 */
	private String ownerId = "";
	private String topicId = "";
	private String itemTypeId = "";
	private String itemLabel = "";
	/**
	 * Stays null when the rating call throws.
	 */
	private DWRNotificationBean rateResult;
	final EndlessAdapter adapter;
	
	
	public VoltsAsyncTask(EndlessAdapter baseendlessadapter, String topicId,String owerId) {
		super();
		this.adapter  = baseendlessadapter;
		this.topicId = topicId;
		this.ownerId = owerId;
	}

	/**
	 * Arguments are the position, the count shown before the vote and the actual volts; the last
	 * two are kept to restore the row if the vote fails. The position string is returned unchanged
	 * for onPostExecute.
	 */
	@Override
	protected String doInBackground(String... arg0) {
		try {
			itemTypeId = arg0[1];
			itemLabel = arg0[2];
			if (ownerId.equalsIgnoreCase(adapter.activity.userId)) {
				rateResult =  CommonDataSearch.rateTopic(adapter.activity.userId, topicId,TopicsActivity.context);
			} else {
				rateResult = CommonDataSearch.rateTopicOtherUser(adapter.activity.userId, ownerId, topicId);
			}
			
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
		return arg0[0];
	}
	
	/**
	 * Goes through activity.adapter, the adapter current when the answer arrives, which need not
	 * be the one that started the vote.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		int position = Integer.parseInt(result);
		adapter.activity.adapter.displayUpdatedVolts(rateResult,position,itemTypeId,itemLabel);
	}


	
	
}
}

/**
 * 
 * Adapter for the list of topics on the right side
 * 
 */
public
static class RightSideEndlessAdapter extends ArrayAdapter<ValuesModelTopics>{
	
	/**
	 * Rows of the side list, the same list ArrayAdapter holds.
	 */
	private ArrayList<ValuesModelTopics> items;
	private String topicName = null;
	private LayoutInflater inflater = null;
	String mode = null;
	final TopicsActivity activity;
	
	public RightSideEndlessAdapter(TopicsActivity activity, Context context, ArrayList<ValuesModelTopics> objects, int resource, String mode) {
		super(context, resource, objects);
		this.activity = activity;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
		this.items = objects;
	}
		
		
	@Override
	 public int getCount() {
	        return items.size();
	    }
	 
	    @Override
	    public ValuesModelTopics getItem(int position) {
	        return items.get(position);
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        return items.get(position).hashCode();
	    }

	 
	    /**
	     * One layout for every row: a coloured initial square and the topic name with hyphens
	     * turned into spaces.
	     */
	    @SuppressLint("DefaultLocale")
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	    	TopicsViewHolder holder = null;
	 
	        if (convertView == null) {
	        	holder= new TopicsViewHolder(this);
	        	convertView = inflater.inflate(R.layout.right_side_topics_dynamic,null);
                holder.initialView = (TextView) convertView.findViewById(R.id.rightsidetopicsquare);
                holder.titleView = (TextView) convertView.findViewById(R.id.rightsidetopicname);
                		
	             convertView.setTag(holder);
	             
	        } else {
	        	
	            holder = (TopicsViewHolder) convertView.getTag();
	        }
	    	

	    	//code snippet to get random color for initial//
	    	int randomNum = (int) Math.round(Math.random() * 14 );
	      	// Same 15-colour pick as EndlessAdapter, index 0 to 14, drawn again on every bind.
	      	final int []  myMaterialColors = new int [] { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060,
	      										0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF,
	      										0xFFD64645, 0xFF00A3A3,0xFFFF1300     
	      };        
	    	
	    	final  int selectedColor = myMaterialColors[randomNum];
	    	
	         //get the topic name from the list view
	    	//replace the - with blank space if it contains any //

	        topicName = items.get(position).getTopicName(); 
	        topicName = topicName.replace("-", " ");
	        // An empty topic name throws here.
	        char topicLetter = topicName.charAt(0);
	        holder.initialView.setText(String.valueOf(topicLetter).toUpperCase());
            holder.initialView.setBackgroundColor(selectedColor);
	        holder.titleView.setText(topicName);
				
				return convertView;
		

	    }


	@Override
	public boolean isEnabled(int position) {
 return true;
	}
	    

}

/**
 * Loads the page at activity.offset in the background and, when rows come back, rebuilds the main
 * adapter and list while keeping the scroll position.
 */
public static class TopicsBackgroundAsyncTask extends AsyncTask<String,String,String>{
    /**
     * Left progress bar, found in onPreExecute and hidden in onPostExecute.
     */
    ProgressBar progressBar;
    final TopicsActivity activity;
	
	public TopicsBackgroundAsyncTask(TopicsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The page comes from activity.offset, whatever arguments were passed. renderAllTopics already
     * returns an empty list on failure; anything else thrown leaves loadedTopics as it was.
     */
    @Override
	protected String doInBackground(String... params) {
	    
	    try
	    {
	        System.out.println("queryLimit TopicsBackgroundAsyncTask:"+ activity.offset);
	                        
	            activity.loadedTopics = activity.renderAllTopics(activity.offset);
	    }catch (Throwable e) {

        }
        return "";
	}
	
	@Override
	protected void onPostExecute(String result) {
		// The left progress bar is always hidden; a refresh also stops the swipe indicator and
		// hides the progress view.
		progressBar.setVisibility(View.GONE);
		if(activity.isRefreshing){
		    activity.swipeRefresh.setRefreshing(false);
            ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progress);
            progress.setVisibility(View.GONE);
		}

		//copy the array list to the adapter
		if(activity.loadedTopics.size() != 0){
			
			// An empty result keeps the current adapter and rows on screen.
			activity.adapter = new TopicsActivity.EndlessAdapter(activity,TopicsActivity.context,activity.loadedTopics, R.layout.home_page_updates_search, " ");
        
	     // prepare the list, keeping the current scroll position
	        final int firstVisible = activity.topicsListView.getFirstVisiblePosition();
	        // Scroll position is read before setListview swaps the adapter and restored after it.
	        final View firstView = activity.topicsListView.getChildAt(0);
	        final int firstViewTop = (firstView == null) ? 0 : (firstView.getTop() - activity.topicsListView.getPaddingTop());
	        activity.setListview();
	        activity.topicsListView.setSelectionFromTop(firstVisible, firstViewTop);
		}

	}

	/**
	 * During a pull-to-refresh the swipe indicator already shows, so the left bar is shown only
	 * for other loads.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressBar = (ProgressBar) activity.findViewById(R.id.progressBarLeft);

		if(!activity.isRefreshing)
		progressBar.setVisibility(View.VISIBLE);

	}
}

/**
 * Row model of the topics list. Search results reuse the same fields for file and user rows.
 */
public static class ValuesModelTopics {
	final TopicsActivity activity;
	private String topicName;
	private String topicId;
	private String displayableVolts;
	private String visibility;
	private String displayableTopicCommentCount;
	private String fileTypeId;
	private String fileName;
	private String bigPictureFileUrl;
	private String flag;
	private String volts;
	private String fileTitle;
	private String searchUserid;
	private String searchFileId;

	/**
	 * Stores the 13 values as given; callers pass them by position, and fixed labels some callers
	 * use, such as "filetypeid" and "topics", are later matched by the adapter and the click
	 * routing.
	 */
	public ValuesModelTopics(TopicsActivity activity, String topicName, String topicId, String displayableVolts,
			String visibility, String displayableTopicCommentCount, String fileTypeId, String fileName,
			String bigPictureFileUrl, String flag, String volts, String fileTitle, String searchUserid,
			String searchFileId) {
		this.activity = activity;
		this.topicName = topicName;
		this.topicId = topicId;
		this.displayableVolts = displayableVolts;
		this.visibility = visibility;
		this.displayableTopicCommentCount = displayableTopicCommentCount;
		this.fileTypeId = fileTypeId;
		this.fileName = fileName;
		this.bigPictureFileUrl = bigPictureFileUrl;
		this.flag = flag;
		this.volts = volts;
		this.fileTitle = fileTitle;
		this.searchUserid = searchUserid;
		this.searchFileId = searchFileId;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getDisplayableVolts() {
		return displayableVolts;
	}

	public String getVisibility() {
		return visibility;
	}

	public String getDisplayableTopicCommentCount() {
		return displayableTopicCommentCount;
	}

	public String getFileTypeId() {
		return fileTypeId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getBigPictureFileUrl() {
		return bigPictureFileUrl;
	}

	public String getFlag() {
		return flag;
	}

	public String getVolts() {
		return volts;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public String getSearchUserid() {
		return searchUserid;
	}

	public String getSearchFileId() {
		return searchFileId;
	}
}

/**
 * Holds the views of one row of the topics list, for each of its three row layouts.
 */
static class EndlessViewHolder {
	final EndlessAdapter adapter;
	/**
	 * Only the fields of the row's own layout are filled and the rest stay null, so getView reads
	 * only the fields of the type it inflated.
	 */
	TextView initialView, titleView, voltsView, editView;
	LinearLayout rowLayout;
	ImageView imageView;
	TextView nameView, detailView, upVoltsView, fileTitleView, commentCountView, fileVoltsView;
	TextView upVoteButton, downVoteButton;
	RoundedImageView profileImageView;
	TextView profileNameView, profileUpButton, profileDownButton;

	EndlessViewHolder(EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}

/**
 * Reloads the first page behind the cached list and swaps the adapter only when rows came back.
 */
public static class TopicsLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
	final TopicsActivity activity;

	public TopicsLoadNewRecordsAsyncTask(TopicsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// Always the first page, whatever the activity's offset is.
			activity.loadedTopics = activity.renderAllTopics(0);
		} catch (Throwable t) {
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// Scroll position is read before any adapter swap and restored after it.
			final int firstVisible = activity.topicsListView.getFirstVisiblePosition();
			final View firstView = activity.topicsListView.getChildAt(0);
			final int firstViewTop = (firstView == null) ? 0 : (firstView.getTop() - activity.topicsListView.getPaddingTop());
			// An empty result keeps the cached rows on screen.
			if (activity.loadedTopics.size() != 0) {
				activity.adapter = new EndlessAdapter(activity, TopicsActivity.context, activity.loadedTopics, R.layout.home_page_updates_search, " ");
				activity.setListview();
			}
			activity.topicsListView.setSelectionFromTop(firstVisible, firstViewTop);
			// Lowered even when nothing came back, ending the hold onCreate put on paging for the
			// cached path.
			EndlessListView.isLoading = false;
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}

/**
 * Runs the topic search for searchQuery from offset 0 and shows the results in search mode; an
 * empty query reloads the plain list instead.
 */
public static class TopicsSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
	final TopicsActivity activity;

	public TopicsSearchBackGroundAsyncTask(TopicsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Trims searchQuery in place, then for a non-empty query fetches page 0 of results into
	 * pendingTopics and, as separate equal objects, into the cleared topics.
	 */
	@Override
	protected String doInBackground(String... params) {
		try {
			activity.searchQuery = activity.searchQuery.trim();
			if (activity.searchQuery.length() != 0) {
				activity.offset = 0;
				// Above 10, loadData's next page goes to the search branch of TopicsLoadTask.
				TopicsActivity.lastBatchSize = 11;
				activity.pendingTopics = new ArrayList<ValuesModelTopics>();
				// topics is cleared so its indexes match the search adapter built from
				// pendingTopics.
				activity.topics.clear();
				activity.rawRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.offset);
				// Each search row needs at least 13 columns, read in order 0 through 12.
				for (String[] row : activity.rawRows) {
					activity.pendingTopics.add(new ValuesModelTopics(activity, row[0], row[1], row[2], row[3], row[4], row[5],
							row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
					activity.topics.add(new ValuesModelTopics(activity, row[0], row[1], row[2], row[3], row[4], row[5],
							row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
				}
				// loadData keeps paging after a search only when this is 10.
				TopicsActivity.lastRefreshSize = activity.pendingTopics.size();
			}
		} catch (Throwable t) {
			// Offline failures show the no-internet bar on the UI thread; others are reported.
			if (!CommonDataSearch.isInternetAvailable(TopicsActivity.context)) {
				activity.runOnUiThread(new TopicsNoInternetRunnable(activity));
			} else {
				ACRA.getErrorReporter().handleException(t);
			}
		}
		return "";
	}

	/**
	 * Hides the search spinner; a non-empty query is shown through a search-mode adapter, with the
	 * footer hidden under 10 results and the empty text shown on 0.
	 */
	@Override
	protected void onPostExecute(String result) {
		try {
			((ProgressBar) activity.findViewById(R.id.search_progress_bar_one)).setVisibility(View.GONE);
			if (activity.searchQuery.length() != 0) {
				// Guards against a search that never created the list.
				if (activity.pendingTopics == null) {
					activity.pendingTopics = new ArrayList<ValuesModelTopics>();
				}
				if (activity.pendingTopics.size() < 10) {
					activity.progressBar.setVisibility(View.GONE);
				}
				if (activity.pendingTopics.size() == 0) {
					activity.emptyText.setVisibility(View.VISIBLE);
					activity.emptyText.setText("No results found");
				}
				activity.adapter = new EndlessAdapter(activity, TopicsActivity.context, activity.pendingTopics, R.layout.search_bar, "search");
				activity.topicsListView.setAdapter(activity.adapter);
				activity.topicsListView.setListener(activity);
				EndlessListView.isLoading = false;
			} else {
				// No query left: back to the plain list from the first page.
				activity.emptyText.setVisibility(View.GONE);
				activity.offset = 0;
				// Resets the 11 a search sets; the reload sets it again from the rows it gets.
				TopicsActivity.lastBatchSize = 1;
				EndlessListView.isLoading = false;
				activity.isRefreshing = true;
				activity.backgroundTask = new TopicsBackgroundAsyncTask(activity);
				activity.backgroundTask.execute("");
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
}
