/*
 * Shows a ranked list, drawing it first from a JSON copy saved in Rank.dat and then replacing it
 * with fresh rows from a REST endpoint on background tasks. Each task turns string-array rows into
 * RankValuesModel objects through getValuesModelArrayList, stores them in cachedRanks, and calls
 * setListview to install a new EndlessAdapter. allRanks mirrors the rows on screen, and the click
 * handlers index into it by list position. A search mode swaps in topic search results, and
 * pull-to-refresh or the retry bar reloads either the ranks or the search, depending on
 * searchQuery. The upgrade button on a rank row starts UpgradeRankActivity for a result; on
 * success the new rank name is stored and the screen restarts.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.RankBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;
import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import android.os.AsyncTask;

/**
 * Create <code>RankActivity</code> class for geting list of Ranks data and display into listview.
 * 
 */

public class RankActivity extends BaseActivity implements
		ActionBar.TabListener, OnRefreshListener, OnClickListener,
		EndlessListener {
	/**
	 * Set to this activity in onCreate; the adapters and background tasks reach preferences, files
	 * and connectivity checks through it.
	 */
	Context context;

	/**
	 * Footer progress bar, hidden when the shown list has fewer than 10 rows or when loadData
	 * finds the last page was not full.
	 */
	ProgressBar loadingProgressBar;
	TextView rankHeaderText;

	/**
	 * onCreate adds a header row to this list, so list positions run one ahead of indexes into
	 * allRanks; the adapter's onClick subtracts one for that reason.
	 */
	EndlessListView rankListView;
	/**
	 * Only looked up and filled when slidingMenuEnabled is true; otherwise it stays null.
	 */
	private ListView rightSideListView;

	/**
	 * Replaced by a fresh adapter each time a load or search finishes; the row touch handler calls
	 * notifyDataSetChanged on whichever adapter is current.
	 */
	EndlessAdapter endlessAdapter = null;
	private RightSideEndlessAdapter rightSideAdapter;
	/**
	 * Holds the rows in the same order as the list, so click handlers can read a row by position.
	 * getValuesModelArrayList appends to it and clears it only for a first page, and the search
	 * task clears and refills it.
	 */
	ArrayList<RankValuesModel> allRanks;
	ArrayList<RankValuesModel> pendingRanks;
	/**
	 * Raw rows returned by the topic search; each must hold at least 13 entries, because the
	 * search task reads indexes 0 to 12.
	 */
	ArrayList<String[]> rankRows;

	LinearLayout noInternetLayout;
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Request code used to start UpgradeRankActivity; onActivityResult ignores results carrying
	 * any other code.
	 */
	static int rankRequestCode = 1;
	TextView noInternetText;

	EditText searchEditText;
	/**
	 * Read from preferences with default "0"; compared case-insensitively with row user ids to
	 * tell the user's own topics and profile from other people's.
	 */
	String userId;
	RankBackgroundAsyncTask rankBackgroundTask;
	/**
	 * While empty, refresh and retry reload the rank list; any other value makes them run the
	 * search again.
	 */
	String searchQuery = "";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	TextView currentRankText;
	/**
	 * Read from preferences with default "0"; shown in the header and compared with a tapped rank
	 * name before an upgrade is allowed.
	 */
	String currentRankName;
	private String screenSize;
	DisplayImageOptions profileImageOptions;
	/**
	 * The list that setListview hands to the adapter; background tasks replace it in
	 * doInBackground and read it again in onPostExecute.
	 */
	ArrayList<RankValuesModel> cachedRanks;
	/**
	 * Number of rows already requested: loadData adds 10 and refresh resets it to 0.
	 * RankBackgroundAsyncTask passes it to loadRanks, where 0 selects the first-page path that
	 * parses the header row and writes Rank.dat.
	 */
	int pageOffset = 0;
	/**
	 * loadData asks for another page only when this equals 10, meaning the previous page was full;
	 * the search task sets it to the number of results.
	 */
	int lastLoadCount = 0;
	/**
	 * listViewClick scrolls the list back to this position after opening a rank's description.
	 */
	int selectedPosition = 0;
	private SharedPreferences preferences;

	private TextView rightSideTitle;

	ArrayList<RankValuesModel> rightSideRanks;

	/**
	 * Result of setSlidingMenu. When true, the right-side list is built, the first page is fetched
	 * from the random-friends endpoint, and three rows after the header are split off for the
	 * right side.
	 */
	private static boolean slidingMenuEnabled = false;

	private RankLoadNewRecordsAsyncTask loadNewRecordsTask;

	private RankSearchBackGroundAsyncTask searchTask;

	/**
	 * Joins first and last name in getUserName. onCreate also passes it as the adapter mode, and
	 * since it is not "search" the adapter then draws only rank rows.
	 */
	String separator = " ";

	/**
	 * Turned false when Rank.dat does not parse into a bean, which sends onCreate to a network
	 * load instead of showing the saved copy.
	 */
	boolean cacheValid = true;

	/**
	 * Set by refresh and retry. RankBackgroundAsyncTask then leaves its own progress bar hidden
	 * while the swipe spinner is already showing, and stops that spinner when the load ends.
	 */
	boolean reloadPending = false;;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Setup order matters: the preferences must be read before userId and the stored rank are
		// used, and all views must be looked up before the try block starts tasks that touch them.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rank);
		setTitle(R.string.title_section6);

		context = RankActivity.this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Passed to setSlidingMenu, which decides whether the two-list layout is used; a missing
		// value falls back to "0".
		screenSize = preferences.getString("screenSize", "0");

		slidingMenuEnabled = setSlidingMenu(screenSize,
				"loggedInUser");

		profileImageOptions = CommonDataSearch.setProfileImageOptions();

		// Both stored version values go back to "0" before any data loads. getValuesModelArrayList
		// writes the real values once a first page is parsed, and loadData parses them as
		// integers, so "0" keeps that parse valid.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();

		allRanks = new ArrayList<RankValuesModel>();
		rightSideRanks = new ArrayList<RankValuesModel>();

		userId = preferences.getString("userid", "0");
		currentRankName = preferences.getString("currentrank", "0");

		rankListView = (EndlessListView) findViewById(R.id.rankListView);

		// The header row added here shifts every list position by one against allRanks and the
		// adapter items.
		rankListView.setLoadingView(R.layout.loading_layout_endless);
		rankListView.addHeader(R.layout.rank_row_header);
		setCountBadgeOnMenuIcons();

		loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

		rankHeaderText = (TextView) findViewById(R.id.rankHeaderTV);

		currentRankText = (TextView) findViewById(R.id.currentRankTextView);
		// With nothing stored this reads "Your Current Rank is 0", because of the preference
		// default.
		currentRankText.setText("Your Current Rank is " + currentRankName);

		// The right-side list and its title are only wired up in the sliding layout.
		if(slidingMenuEnabled) {
		rightSideListView = (ListView) findViewById(R.id.right_side_listview);

		rightSideTitle = (TextView) findViewById(R.id.right_side_title_textview);
		rightSideTitle.setVisibility(View.VISIBLE);
		rightSideListView.setVisibility(View.VISIBLE);

		CommonDataSearch.setListViewHeightBasedOnChildren(rankListView);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.dashboard_row_header, null);
		// Must be added before setListview sets the right-side adapter, which happens later in
		// this method or in a task's onPostExecute.
		rightSideListView.addHeaderView(header);
		}	
		noInternetLayout = (LinearLayout) findViewById(R.id.no_internet_action_bar);
		noInternetText = (TextView) findViewById(R.id.no_internet_text_view);

		// Taps on the no-internet bar go to onClick, which retries the load.
		noInternetLayout.setOnClickListener(RankActivity.this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
		swipeRefreshLayout.setColorScheme(R.color.swipe_refresh_progress_color1,
				R.color.swipe_refresh_progress_color2,
				R.color.swipe_refresh_progress_color3,
				R.color.swipe_refresh_progress_color4);

		swipeRefreshLayout.setOnRefreshListener(this);
		try {

			// The flag stays true while the saved rows are shown. RankLoadNewRecordsAsyncTask
			// clears it when its refresh ends; when the device is offline no refresh starts, so it
			// stays set.
			EndlessListView.isLoading = true;

			// The same exclusion strategy is used in both directions, matching the one loadRanks
			// uses when it reads the response it saves.
			Exclude getExcludeConfigs = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(getExcludeConfigs)
					.addSerializationExclusionStrategy(getExcludeConfigs)
					.create();

			// Rank.dat holds the raw JSON that loadRanks writes after fetching a first page, so it
			// has the same header row and, in sliding mode, the three right-side rows.
			String jsonString = CommonDataSearch.readFromFile(context,
					"Rank.dat");
			RankBean rankBean = gson
					.fromJson(jsonString, RankBean.class);

			// A missing or empty file gives a null bean; that marks the cache invalid, and the
			// code falls through to a network load.
			if (rankBean == null)
				cacheValid = false;

			if (cacheValid) {

				ArrayList<String[]> ranksData = rankBean.getRanksData();
				// Passing 0 parses the saved copy as a first page: the header row is removed and
				// turned into update checks, and in sliding mode the next three rows fill
				// rightSideRanks.
				cachedRanks = getValuesModelArrayList(ranksData, 0);

				endlessAdapter = new EndlessAdapter(RankActivity.this, context,
						cachedRanks, R.layout.row_item, separator);

				setListview();

				// With no connection the saved rows stay on screen and no refresh is attempted.
				if (!CommonDataSearch.isInternetAvailable(RankActivity.this)) {
					EndlessListView.isLoading = true;
				} else {
					// Refreshes page 0 in the background. Its onPostExecute swaps in the new rows
					// only if the list is non-empty and keeps the scroll position.
					loadNewRecordsTask = new RankLoadNewRecordsAsyncTask(
							RankActivity.this);
					loadNewRecordsTask.execute("");

				}
			} else {

				// Nothing is shown yet, so the flag is cleared before the network load starts.
				EndlessListView.isLoading = false;

				if (!CommonDataSearch.isInternetAvailable(RankActivity.this)) {
					// Neither saved data nor a connection is available, so only the no-internet
					// bar is shown.
					noInternetScreenDisplay(swipeRefreshLayout,
							noInternetText, noInternetLayout);

				} else {
					new RankBackgroundAsyncTask(RankActivity.this).execute("");

					rankBackgroundTask = new RankBackgroundAsyncTask(
							RankActivity.this);
					// The task ignores its execute arguments and loads the page at pageOffset,
					// which is 0 here; keeping it in the field lets onStop cancel it.
					rankBackgroundTask
							.execute("0", "0");

				}

			}

		} catch (Throwable e) {
			// Any failure above, including a cache that does not match RankBean, is only printed;
			// the screen keeps whatever views were set up before it.
			e.printStackTrace();
		}

	
		searchEditText = (EditText) findViewById(R.id.search_edittext);
		// The box never takes input here: gaining focus opens CommonSearchActivity, and the
		// listener then drops the focus.
		searchEditText.setOnFocusChangeListener(new SearchFocusListener2(
				RankActivity.this));

	}

	// hides the rank headers, shows the search progress bar and starts the search task
	public void getSearchResults() {

		try {
			// Both headers stay hidden for as long as search results are shown; a rank reload
			// rebuilds the list but does not bring them back.
			rankHeaderText.setVisibility(View.GONE);
			currentRankText.setVisibility(View.GONE);
			ProgressBar search_PB = (ProgressBar) findViewById(R.id.rankprogressbaredittext);
			search_PB.setVisibility(View.VISIBLE);
			// Stops the swipe spinner because the search has its own bar, which the search task
			// hides in onPostExecute.
			swipeRefreshLayout.setRefreshing(false);
			searchTask = new RankSearchBackGroundAsyncTask(RankActivity.this);
			// The task reads searchQuery and userId itself, so the execute argument is ignored.
			searchTask
					.execute("");
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);

		}
	}

	// first and last name from the preferences
	public String getUserName() {
		String name;
		// Missing names fall back to "0", so a user with no stored names gets "0 0".
		name = preferences.getString("firstname", "0") + separator;
		name += preferences.getString("lastname", "0");
		return name;

	}

	// get ValuesModel ArrayList, contains list of Rank objects
	public ArrayList<RankValuesModel> getValuesModelArrayList(
			ArrayList<String[]> arrayList, int result) {
		ArrayList<RankValuesModel> rankValuesModelsList = new ArrayList<RankValuesModel>();
		try {

			if (result == 0) {

				// In a first page the first row is a header, not a rank: index 0 holds the store
				// version number and index 1 the force-update value.
				String[] headerRow = arrayList.get(0);
				String playStoreVersionName = headerRow[0];
				String forceUpdateVersion = headerRow[1];

				String versionName = preferences.getString(
						playStoreVersionName, "0");

				// Saves the header values so loadData can repeat the force-update check each time
				// the list asks for more rows.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron",
						playStoreVersionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateVersion);
				editor.commit();

				// Removes the header from the caller's list itself, so the list passed in is
				// changed.
				arrayList.remove(0);

				if (slidingMenuEnabled) {

					rightSideRanks = new ArrayList<RankValuesModel>();

					// The three rows after the header become right-side entries, taking a name,
					// picture, volts and user id from indexes 0, 1, 3 and 5 and filling the rest
					// with fixed strings. With fewer than three rows left, get throws, the catch
					// reports it, and the returned list stays empty.
					for (int t = 0; t < 3; t++) {

						String[] rightData = arrayList.get(t);
						rightSideRanks.add(new RankValuesModel(
								rightData[0], rightData[1], "'topics[2]'",
								rightData[3], "rightSidefiletypeid",
								rightData[5], "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "",
								"", ""));

					}

					// Drops the same three rows so they do not show in the main list; for example,
					// 14 rows minus 1 header and 3 right-side rows leave 10 ranks.
					for (int r = 0; r < 3; r++)
						arrayList.remove(0);
				}

				// Only a first page clears allRanks; later pages are appended, so indexes keep
				// matching list positions.
				allRanks.clear();

				// The version must be a decimal integer; anything else throws
				// NumberFormatException, which the catch reports, and the method returns the empty
				// list.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(playStoreVersionName),
						forceUpdateVersion, versionName);
			}

			for (String[] parts : arrayList) {

				// Each row needs at least six entries. The fixed strings fill the remaining
				// fields; "ranks" as the topics value makes the adapter use the rank layout and
				// makes a tap open the rank description.
				rankValuesModelsList.add(new RankValuesModel(
						parts[0],
						parts[1],
						parts[2],
						parts[3],
						parts[4],
						parts[5],
						"rankprofilephoto",
						"ranksfileurlbig",
						"ranks",
						"volts",
						"phototitle",
						"searchuserid",
						"searchfileid"));

				// A separate but equal object goes into allRanks, so the click handlers see the
				// same order as the adapter's list.
				allRanks.add(new RankValuesModel(
						parts[0],
						parts[1],
						parts[2],
						parts[3],
						parts[4],
						parts[5],
						"rankprofilephoto",
						"ranksfileurlbig",
						"ranks",
						"volts",
						"phototitle",
						"searchuserid",
						"searchfileid"));
			}

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return rankValuesModelsList;

	}

	// opens the screen that matches the type of the row at the given position
	public void goToImagePagerActivity(int i) {

		// Clears the loading flag before another screen opens.
		EndlessListView.isLoading = false;
		String topicname = "";

		try {
			// Rows are routed by content in a fixed order: file type "10" opens the image pager,
			// file type "filetypeid" opens topic files, topics "ranks" opens the rank description,
			// topics "users" opens a profile, and anything else opens its URL. An index out of
			// range is absorbed by the outer catch.
			if (allRanks.get(i).getFiletypeidOrRankId().equals("10")) {

				String bigUrl = allRanks.get(i).getFileurlbig();
				String smallUrl = allRanks.get(i)
						.getFileurlOrProfilePhotoUrl();

				Intent intent = new Intent(RankActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("bigimageurl", bigUrl);
				intent.putExtra("mediumimageurl", smallUrl);
				intent.putExtra("imageposition", i);
				startActivity(intent);
			} else if (allRanks.get(i).getFiletypeidOrRankId()
					.equals("filetypeid")) {
				// For topic rows the id sits in the image field and the title in the grid-picture
				// field, matching how search rows fill RankValuesModel.
				topicname = allRanks.get(i).getTopicIdOrImage();
				String topicId = topicname;
				topicname = allRanks.get(i).getTopicNameOrRankDataGridPic();

				String displayableVolts = allRanks.get(i)
						.getDisplayableVoltsOrRankName();
				String displayableTopicCommentCount = allRanks.get(i)
						.getDisplayableTopicCommentCountOrvalueVolts();
				String visibility = allRanks.get(i).getVisibilityOrDescription();
				String topicUserId = allRanks.get(i).getSearchUserid();

				
				       // Opens the topic only when isTopicFileExists succeeds for the topic's data
				       // file; that helper also receives the views it needs to show the
				       // no-internet bar.
				       if(isTopicFileExists("userTopics"+ topicId+ ".dat", 
				    		   context, swipeRefreshLayout, noInternetText, noInternetLayout)){
				    	  
				  Intent intent;

					intent = new Intent(RankActivity.this,TopicFilesActivity.class);
					intent.putExtra("topicid", topicId);
					intent.putExtra("position", i);
					intent.putExtra("topicname", topicname);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("visibility", visibility);
					intent.putExtra("topicUserId", topicUserId);

					  // The flag tells TopicFilesActivity whether the topic belongs to the
					  // signed-in user, based on comparing the row's user id with userId.
					  if (allRanks.get(i).getSearchUserid().equalsIgnoreCase(userId)) 
					   {
					    intent.putExtra("flag", "loggedInUser");
					   } 
					  else
					   {
					    intent.putExtra("flag", "otherUser");
					   }
					  intent.putExtra("displayableTopicCommentCount", displayableTopicCommentCount);
					  startActivity(intent);
				     }

			} else if (allRanks.get(i).getTopics().equals("ranks")) {

				listViewClick(i);

			} else if (allRanks.get(i).getTopics().equalsIgnoreCase("users")) {

				topicname = allRanks.get(i).getTopicNameOrRankDataGridPic();
				// For user rows the title field carries the user id; the signed-in user goes to
				// their own profile, and anyone else goes to goToOtherUserProfile.
				String topicuserid = topicname;
				if (!topicuserid.equalsIgnoreCase(userId))
					goToOtherUserProfile(topicuserid, context, swipeRefreshLayout,
							noInternetText, noInternetLayout);
				else {
					Intent userIntent = new Intent(context,UserProfileActivity.class);
					startActivity((userIntent));
				}

			} else {
				try {
					// Any other row opens its file URL in an outside viewer; if that fails, the
					// no-internet bar is shown when offline and the error is reported otherwise.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(allRanks
							.get(i).getFileurlOrProfilePhotoUrl()));
					startActivity(intent);
				} catch (Exception ex) {

					if (!CommonDataSearch.isInternetAvailable(context))
						noInternetScreenDisplay(swipeRefreshLayout,
								noInternetText, noInternetLayout);
					else
						ACRA.getErrorReporter().handleException(ex);

				}
			}
		} catch (Exception e) {

		}
	}

	


	// rank item clicked
	public void listViewClick(int position) {

		// In rank rows this field holds the rank name and the description field holds its text;
		// both are passed to RankDescriptionActivity as extras.
		String rankName = allRanks.get(position).getDisplayableVoltsOrRankName();

		Intent intent = new Intent(context, RankDescriptionActivity.class);
		intent.putExtra("rankname", rankName);
		intent.putExtra("rankdescription", allRanks.get(position)
				.getVisibilityOrDescription());

		startActivity(intent);

		// Scrolls back and takes touch focus after starting the description screen, so the list
		// stays on the same row on return.
		rankListView.setSelection(selectedPosition);
		rankListView.requestFocusFromTouch();

	}

	// loads the next page of ranks if the last page was full
	@Override
	public void loadData() {

		// The offset is advanced before checking whether to load; for example, after the first
		// page it goes from 0 to 10.
		pageOffset = pageOffset + 10;

		// These values were stored by getValuesModelArrayList from the header row, or reset to "0"
		// in onCreate; a non-numeric stored value makes parseInt throw here.
		String playStoreVersionName = preferences.getString(
				"versionnameforalchetron", "0");
		String forceUpdateVersion = preferences.getString(
				"forceupdatenameforalchetron", "0");
		
		CommonDataSearch.forceUpdate(context,
				Integer.parseInt(playStoreVersionName),
				forceUpdateVersion);
			
		
		// A previous page shorter than 10 rows is taken as the end of the data, so the footer is
		// hidden and no request is sent.
		if (lastLoadCount == 10)
			new RankLoadTask(this).execute(new String[0]);
		else
			loadingProgressBar.setVisibility(View.GONE);
	}

	// fetches ranks through the rest api; the first page is also written to Rank.dat
	public ArrayList<RankValuesModel> loadRanks(int result) {
		ArrayList<RankValuesModel> rankValuesModelsList = new ArrayList<RankValuesModel>();
		ArrayList<String[]> ranksArrayData = new ArrayList<String[]>();

		try {

			String URI, rankJsonString = "";

			Exclude getExcludeConfigs = new Exclude();

			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(getExcludeConfigs)
					.addSerializationExclusionStrategy(getExcludeConfigs)
					.create();

			if (result == 0) {

				if (slidingMenuEnabled) {

					// In the sliding layout the first page comes from the random-friends endpoint,
					// filtered by this user's id and stored gender (default "0"); its reply
					// includes the three extra right-side rows.
					URI = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/RankRest/getRightSideRandomFriends?userid="
							+ userId + "&gender="
							+ preferences.getString("gender", "0");

					rankJsonString = RestConnectivity.connect(URI);

					RankBean rankBean = gson.fromJson(rankJsonString,
							RankBean.class);
					ranksArrayData = rankBean.getRanksData();
				} else {

					URI = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/RankRest/showRanks";

					rankJsonString = RestConnectivity.connect(URI);

					RankBean rankBean = gson.fromJson(rankJsonString,
							RankBean.class);
					ranksArrayData = rankBean.getRanksData();
				}

				// Saved before parsing, so onCreate shows exactly this response next time, header
				// row included.
				CommonDataSearch.writeToFile(context, rankJsonString,
						"Rank.dat");

			} else {

				URI = RedSigmaConfigs.getSetting("PATH_REST")
						+ "/RankRest/showRanks";

				rankJsonString = RestConnectivity.connect(URI);

				RankBean rankBean = gson.fromJson(rankJsonString,
						RankBean.class);
				ranksArrayData = rankBean.getRanksData();
			}
			// Passing result through means only a first page has its header stripped and clears
			// allRanks.
			rankValuesModelsList = getValuesModelArrayList(ranksArrayData,
					result);
		} catch (Exception e) {

			// Covers network errors and a null bean from an empty reply. The no-internet bar is a
			// view change, so it is posted to the UI thread; either way the caller gets an empty
			// or partial list.
			if (!CommonDataSearch.isInternetAvailable(RankActivity.this))
				runOnUiThread(new NoInternetRunnable2(this));
			else
				ACRA.getErrorReporter().handleException(e);

		}

		return rankValuesModelsList;

	}

	// onActivityResult() will be called once the child activity has finished
	// its job
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful upgrade started with rankRequestCode is handled, and the new name must
		// arrive in the "newRankName" extra.
		if (requestCode == rankRequestCode) {
			if (resultCode == RESULT_OK) {
				currentRankName = data.getStringExtra("newRankName");
				currentRankText.setText("Your Current Rank is "
						+ currentRankName);

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("currentrank", currentRankName);
				editor.commit();
				// Restarts this screen so it loads again with the new rank, and finishes the
				// current instance so it does not remain in the back stack.
				Intent intent = new Intent(context, RankActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared before leaving, so a stale loading state does not remain in the flag.
		EndlessListView.isLoading = false;

		super.onBackPressed();
	}

	
	/*
	 * Handle the Click event of the actionbar items
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.no_internet_action_bar:
			
			// The spinner is shown first; noInternetScreenDisplay handles it when the device is
			// still offline, and RankBackgroundAsyncTask stops it after a reload because
			// reloadPending is set.
			swipeRefreshLayout.setRefreshing(true);

			if (!CommonDataSearch.isInternetAvailable(RankActivity.this)) {
				noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
						noInternetLayout);

			} else {
				noInternetLayout.setVisibility(View.GONE);

				// An empty query means a full reload from offset 0; otherwise the last search runs
				// again.
				if (searchQuery.length() == 0) {

					EndlessListView.isLoading = false;

					pageOffset = 0;
					reloadPending = true;

					rankBackgroundTask = new RankBackgroundAsyncTask(
							RankActivity.this);
					rankBackgroundTask
							.execute("");

				} else
					getSearchResults();

			}

			break;

		default:
		}

	}

	/*
	 * Reloads the ranks, or repeats the search when a search query is set
	 */
	@Override
	public void onRefresh() {
		// The same reload as the retry bar, started by a pull on the list.
		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
					noInternetLayout);
		} else {
			noInternetLayout.setVisibility(View.GONE);

			if (searchQuery.length() == 0) {

				// Resetting the offset sends loadRanks down the first-page path, which refreshes
				// Rank.dat and clears allRanks before new rows are added.
				pageOffset = 0;
				reloadPending = true;

				rankBackgroundTask = new RankBackgroundAsyncTask(
						RankActivity.this);
				rankBackgroundTask
						.execute("");

			} else
				getSearchResults();
		}
	}

	/*
	 * Stops all the background tasks
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Each task is cancelled only if it was started. Passing true allows the running thread to
		// be interrupted, and a cancelled AsyncTask does not run onPostExecute, so no view is
		// rebuilt after the screen stops.
		try {
			if (rankBackgroundTask != null) {

					rankBackgroundTask.cancel(true);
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
	public void onTabReselected(Tab tab, FragmentTransaction transaction) {

	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction transaction) {

	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction transaction) {

	}

	/*
	 * Set the listview adapter to the listview in the screen
	 */
	public void setListview() {
		// Fewer than 10 rows means there is no further page, so the footer bar is hidden right
		// away.
		if (cachedRanks.size() < 10)
			loadingProgressBar.setVisibility(View.GONE);
		
		// Requires rightSideRanks, filled by getValuesModelArrayList on a first page; only in the
		// sliding layout.
		if(slidingMenuEnabled) {

		rightSideAdapter = new RightSideEndlessAdapter(
				RankActivity.this,context, 
				rightSideRanks ,
				android.R.layout.simple_list_item_1, 
				"rightSideData");
		
		rightSideListView.setAdapter(rightSideAdapter);
		rightSideListView.setOnItemClickListener(new ProfileItemClickListener2(RankActivity.this));
		}
		
		// endlessAdapter and cachedRanks must already be set, which every caller does first.
		// Setting this activity as listener lets the list call loadData.
		rankListView.setAdapter(endlessAdapter);
		rankListView.setListener(RankActivity.this);
		rankListView.setClickable(true);
		rankListView.setFocusable(true);
		rankListView.setFocusableInTouchMode(true);

		rankListView.setOnItemClickListener(new ImagePagerItemClickListener3(
				RankActivity.this));

	}

	/**
	 * Draws four kinds of row, chosen by each row's topics field. In "search" mode it fills topic,
	 * photo, user and other search rows; in any other mode it fills only rank rows. Its button
	 * clicks send ratings or an upgrade request and update both its own items and the activity's
	 * allRanks at the same index.
	 */
	public static class EndlessAdapter extends ArrayAdapter<RankValuesModel> implements View.OnClickListener,View.OnTouchListener{
		/**
		 * Gives access to the activity's image loader, list view, allRanks, userId and current
		 * rank.
		 */
		final RankActivity rankActivity;
		private LayoutInflater inflater = null;
		private ArrayList<RankValuesModel> items;
		private String mode;
		/**
		 * Starts as the mode string, and getView then overwrites it with each row's title, dashes
		 * turned into spaces.
		 */
		private String currentName=null;
		private DisplayImageOptions imageOptions;

		public EndlessAdapter(RankActivity activity, Context context,ArrayList<RankValuesModel> list,int textViewResourceId,String mode) {
			super(context, textViewResourceId, list);
			this.rankActivity=activity;
			this.items=list;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.currentName=mode;
			this.mode=mode;
			this.imageOptions= CommonDataSearch.setDefaultImageOptions();

		}

		@Override
		public int getCount() {
		    return items.size();
		}

		@Override
		public  RankValuesModel getItem(int position) {
		    return items.get(position);   
		}

		@Override
		public long getItemId(int position) {
		    return position;
		}

		@Override
		public int getViewTypeCount() {
		    return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps topics to a view type: "topics" gives 0, "ranks" gives 2, "users" gives 3, and
			// anything else gives 1. With getViewTypeCount at 4, recycled views always match their
			// row's layout.
			return(items.get(position).getTopics().equalsIgnoreCase("topics")?0:items.get(position).getTopics().equalsIgnoreCase("ranks")?2:items.get(position).getTopics().equalsIgnoreCase("users")?3:1);	
		}

		@Override
		public boolean isEnabled(int position) {
		    return(true);
		}

		@Override
		@SuppressLint("DefaultLocale")
		public View getView(final int position,  View view, ViewGroup viewgroup) {
	        AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
			View v = view;
			ViewHolder holder;
			// Math.round of a value from 0 up to 14 gives an index from 0 to 14 into the 15-entry
			// table, so 0 and 14 come up half as often as the others.
			int randomColor = (int)Math.round(Math.random()*14.0D);
			int textColor=(new int[] { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672})[randomColor];
			int type = getItemViewType(position);	
			// A new view is inflated per type, and only that layout's fields in the holder are
			// set; the others stay null, so the filling code below must pick the same layout by
			// row content.
			if (v == null) {
				holder = new ViewHolder(this);
				switch (type) {
				case 0:
					v = inflater.inflate(R.layout.topic_indexer_grid_list_item, null);
					holder.letterView = (TextView)v.findViewById(R.id.topics_grid_list_item_letter);	
					holder.titleView=(TextView)v.findViewById(R.id.topics_grid_list_item_name);
					holder.voltsView=(TextView)v.findViewById(R.id.topics_grid_list_item_volts);
					holder.extraView=(TextView)v.findViewById(R.id.topics_grid_list_item_more_action);
					holder.voltsView.setOnClickListener(this);
					holder.actionView=(TextView)v.findViewById(R.id.topics_grid_list_item_action);
					holder.actionView.setOnClickListener(this);
					holder.letterView.setOnTouchListener(this);
					holder.titleView.setOnTouchListener(this);
					break;

				case 1:
					v=inflater.inflate(R.layout.search_list_stagecrafts_item, null);	
					holder.imageView = (ImageView)v.findViewById(R.id.search_list_fullsize_image);
					holder.voltsLabelView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_volt_label);
					holder.rankNameView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_name);
					holder.displayVoltsView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_volts);
					holder.photoTitleView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_photoTitle);
					holder.subtitleView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_username);
					holder.extraInfoView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_photoInfo);
					holder.voltsLabelView.setOnClickListener(this);
					holder.displayVoltsView.setOnClickListener(this);
					holder.firstActionView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_timestamp);
					holder.secondActionView=(TextView)v.findViewById(R.id.search_list_stagecrafts_item_timestamp2);
					holder.firstActionView.setOnClickListener(this);
					holder.secondActionView.setOnClickListener(this);
					holder.imageView.setOnTouchListener(this);
					holder.rankNameView.setOnTouchListener(this);
					holder.photoTitleView.setOnTouchListener(this);
					break;

					case 2:		
						v = inflater.inflate(R.layout.rank_grid_item, null);
						holder.rankVoltsView = (TextView)v.findViewById(R.id.rankVolts);
						holder.rankImageView = (RoundedImageView)v.findViewById(R.id.rankImage);
						holder.rankUpgradeView = (TextView)v.findViewById(R.id.rankUpgrade);
						holder.rankUpgradeView.setOnClickListener(this);
						v.setTag(position);
						break;

					case 3:
						v = inflater.inflate(R.layout.top_contributors_search_item, null);
						holder.userImageView=(RoundedImageView)v.findViewById(R.id.top_contributors_list_item_image);
						holder.userNameView=(TextView)v.findViewById(R.id.top_contributors_list_item_title);
						holder.userRatingView=(TextView)v.findViewById(R.id.topic_indexr_list_item_userRating);
						holder.userVoltsView=(TextView)v.findViewById(R.id.top_contributors_list_item_volt_label);
						holder.userRatingView.setOnClickListener(this);
						holder.userVoltsView.setOnClickListener(this);
						holder.userImageView.setOnTouchListener(this);
						holder.userNameView.setOnTouchListener(this);
						break;
				}
				// The holder is stored as the tag last, so the recycling branch always reads a
				// ViewHolder.
				v.setTag(holder);
			} else {
				holder = (ViewHolder)v.getTag();
			}
			// charAt(0) needs a non-empty title; for example, "Top-Ten" becomes "Top Ten" with the
			// first letter 'T'.
			currentName=items.get(position).getTopicNameOrRankDataGridPic();
			currentName=currentName.replace("-"," ");
			char firstLetter=currentName.charAt(0);
			// Search rows are told apart by file type first, then by topics, and the last branch
			// covers the remaining text rows.
			if(mode.equalsIgnoreCase("search")){
				if(items.get(position).getFiletypeidOrRankId().equalsIgnoreCase("filetypeid")){	
					holder.extraView.setVisibility(View.GONE);
					holder.letterView.setBackgroundColor(textColor);
					holder.letterView.setText(String.valueOf(firstLetter).toUpperCase());
					holder.titleView.setText(currentName);
					holder.voltsView.setText(items.get(position).getDisplayableVoltsOrRankName());

				}
				else if(items.get(position).getFiletypeidOrRankId().equalsIgnoreCase("10")){
					// Photo rows show the image, volts and photo title and hide the text-row
					// fields of the same layout, since a recycled view may still show them from a
					// previous row.
					holder.firstActionView.setVisibility(View.GONE);
					holder.secondActionView.setVisibility(View.VISIBLE);
					holder.imageView.setVisibility(View.VISIBLE);
					holder.displayVoltsView.setVisibility(View.VISIBLE);
					holder.photoTitleView.setVisibility(View.VISIBLE);
					holder.extraInfoView.setVisibility(View.GONE);
					holder.subtitleView.setVisibility(View.GONE);
					holder.voltsLabelView.setVisibility(View.GONE);
					holder.rankNameView.setVisibility(View.GONE);
					holder.displayVoltsView.setText(items.get(position).getDisplayableVoltsOrRankName());
					holder.photoTitleView.setText(items.get(position).getPhotoTitle());
					rankActivity.imageLoader.displayImage(items.get(position).getFileurlOrProfilePhotoUrl(),holder.imageView,imageOptions,animateFirstListener);

				}else if(items.get(position).getTopics().equalsIgnoreCase("users")){
					// For user rows the name is in the image field, the rating in the
					// comment-count field and the picture URL in the volts field.
					holder.userNameView.setText(items.get(position).getTopicIdOrImage());
					holder.userRatingView.setText(items.get(position).getDisplayableTopicCommentCountOrvalueVolts());
					rankActivity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrRankName(),holder.userImageView,rankActivity.profileImageOptions,animateFirstListener);

				}else{
					// Text rows show the name and volts label. A few file type ids get a fixed
					// name color, and all other ids keep the color the view already had.
					holder.firstActionView.setVisibility(View.VISIBLE);
					holder.secondActionView.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.GONE);
					holder.displayVoltsView.setVisibility(View.GONE);
					holder.photoTitleView.setVisibility(View.GONE);
					holder.extraInfoView.setVisibility(View.GONE);
					holder.subtitleView.setVisibility(View.GONE);
					holder.voltsLabelView.setVisibility(View.VISIBLE);
					holder.rankNameView.setVisibility(View.VISIBLE);
					if(items.get(position).getFiletypeidOrRankId().equals("2")){
						holder.rankNameView.setTextColor(-60672);

					}else  if(items.get(position).getFiletypeidOrRankId().equals("3")){
						holder.rankNameView.setTextColor(-42185);

					}else if(items.get(position).getFiletypeidOrRankId().equals("4")){
						holder.rankNameView.setTextColor(-2734523);

					}else if(items.get(position).getFiletypeidOrRankId().equals("7")){
						holder.rankNameView.setTextColor(-10761473);

					}else if(items.get(position).getFiletypeidOrRankId().equals("13")){
						holder.rankNameView.setTextColor(-16735325);

					}
					holder.rankNameView.setText(currentName);
					holder.voltsLabelView.setText(items.get(position).getDisplayableVoltsOrRankName());

				}	
			}
			else{
				// Outside search mode only rank rows are filled; their picture URL comes from the
				// grid-picture field.
				if(items.get(position).getTopics().equals("ranks")){	
				holder.rankVoltsView.setText(items.get(position).getDisplayableVoltsOrRankName());
				rankActivity.imageLoader.displayImage(items.get(position).getTopicNameOrRankDataGridPic(),holder.rankImageView,rankActivity.profileImageOptions,animateFirstListener);

				}
			}
			return v;
		}

		/**
		 * The views of one row; which fields are set depends on the row layout getView inflated.
		 */
		static class ViewHolder {
			final EndlessAdapter adapter;
			TextView letterView, titleView, voltsView, extraView, actionView;
			ImageView imageView;
			TextView voltsLabelView, rankNameView, displayVoltsView, photoTitleView, subtitleView, extraInfoView,
					firstActionView, secondActionView;
			TextView rankVoltsView, rankUpgradeView;
			RoundedImageView rankImageView;
			RoundedImageView userImageView;
			TextView userNameView, userRatingView, userVoltsView;

			ViewHolder(EndlessAdapter adapter) {
				this.adapter = adapter;
			}
		}

		@Override
		public void onClick(View view) {	
		// Subtracts one for the header row, so the first data row at list position 1 maps to index
		// 0 of items and allRanks.
		int position=rankActivity.rankListView.getPositionForView(view)-1;
		if(position!=AdapterView.INVALID_POSITION){
		switch (view.getId()) {	
			case R.id.rankUpgrade:
				String value=rankActivity.allRanks.get(position).getDisplayableVoltsOrRankName();
				// Upgrading to the rank the user already holds is refused with a dialog.
				if(value.equals(rankActivity.currentRankName)){
					LayoutInflater inflater = rankActivity.getLayoutInflater();
					final View layout = inflater.inflate(R.layout.alert_dialog,null);
					TextView text = (TextView) layout.findViewById(R.id.alert_dialog_description);
					final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(rankActivity.context, R.style.dialogTheme));
					text.setText(Html.fromHtml("<br><font color=#565656>Sorry you cannot upgrade to your own rank"+"<font><br>"));
					builder.setView(layout);
					builder.create().show();
				}
				else if((rankActivity.currentRankName.equals("Dragon") || rankActivity.currentRankName.equals("Spell bound"))&& value.equals("Prototype")){
					LayoutInflater inflater = rankActivity.getLayoutInflater();
					final View layout = inflater.inflate(R.layout.alert_dialog,null);
					TextView text = (TextView) layout.findViewById(R.id.alert_dialog_description);
					final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(rankActivity.context, R.style.dialogTheme));
					text.setText(Html.fromHtml("<br><font color=#565656>Sorry you cannot downgrade to this rank"+"<font><br>"));
					builder.setView(layout);
					builder.create().show();


				}else{
					/*get finalvolts & finaluniquestring from the server*/
					   String finalVolts = "";
					   String finalUniqueStringId = "";
						try {
						   // Fetches the user's details synchronously inside the click. If several
						   // rows come back, the loop keeps the last one: the trimmed index 0 as
						   // volts and index 2 as the unique string.
						   String uri="" + RedSigmaConfigs.getSetting("PATH_REST") + "/RankRest/getUserDetails/?userid=" + rankActivity.userId;
						   String restResult = RestConnectivity.connect(uri);
						   Exclude exclude = new Exclude();
						   Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
						   .addSerializationExclusionStrategy(exclude).create();
						   RankBean tabDialogPojo = new RankBean();
						   tabDialogPojo = gson.fromJson(restResult, RankBean.class);
						   ArrayList<String[]> nodes = tabDialogPojo.getUserData();
						   for(String[] value1: nodes){
							   finalVolts = value1[0].trim();
							   finalUniqueStringId = value1[2];
						   }
						} catch (Exception e1) {
						   e1.printStackTrace();
						   if (!CommonDataSearch.isInternetAvailable(rankActivity.context))
							   rankActivity.runOnUiThread(new NoInternetRunnable2(rankActivity));
						   else
							   ACRA.getErrorReporter().handleException(e1);
						   // On failure this leaves the switch, so the upgrade screen is not
						   // started.
						   break;
						}
						Intent intent = new Intent(rankActivity.getApplicationContext(), UpgradeRankActivity.class);
						intent.putExtra("finalvolts", finalVolts);
						intent.putExtra("finalUniqueStringId", finalUniqueStringId);				
						intent.putExtra("rankid", rankActivity.allRanks.get(position).getFiletypeidOrRankId());
						intent.putExtra("rankName", value);
						intent.putExtra("valuevolts", rankActivity.allRanks.get(position).getDisplayableTopicCommentCountOrvalueVolts());
						// Started for a result so that onActivityResult can store the new rank and
						// restart this screen.
						rankActivity.startActivityForResult(intent, RankActivity.rankRequestCode);
				}

			break;
			case R.id.topic_indexr_list_item_userRating:
			case R.id.top_contributors_list_item_volt_label:
				try{
					// Rates the user whose id is held in the row's title field. A message of "0"
					// means success; any other message is shown as a toast.
					DWRNotificationBean bean=CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrRankDataGridPic(),rankActivity.context);
					String msg = bean.getMsg();
					if(msg.equalsIgnoreCase("0")){
						SiteUserRatingBean suvb = bean.getSiteUserRatingBean();
						int volts = suvb.getVolts();
						String displayVolts = suvb.getDisplayableVolts().trim();
						// Rebuilds the row with the returned volts in the comment-count and volts
						// fields. The same values go into allRanks at that index, and
						// invalidateViews redraws the visible rows.
						items.set(position, rankActivity.new RankValuesModel(items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),items.get(position).getDisplayableVoltsOrRankName(),items.get(position).getVisibilityOrDescription(),displayVolts,items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
						rankActivity.allRanks.set(position, rankActivity.new RankValuesModel(items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),items.get(position).getDisplayableVoltsOrRankName(),items.get(position).getVisibilityOrDescription(),displayVolts,items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
						rankActivity.rankListView.invalidateViews();
					}
					else{
				    	CommonDataSearch.showToast(rankActivity.context,msg);
				    }
				}
				catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
			break;
			case R.id.search_list_stagecrafts_item_timestamp:
			case R.id.search_list_stagecrafts_item_volts:
			case R.id.search_list_stagecrafts_item_timestamp2:
			case R.id.search_list_stagecrafts_item_volt_label:
				try{
					// Rates a file by topic id, file type and file id, all taken from allRanks. On
					// success the new displayable volts replace the row's volts field.
					DWRNotificationBean bean=CommonDataSearch.rateData(rankActivity.userId,rankActivity.allRanks.get(position).getTopicIdOrImage(),rankActivity.allRanks.get(position).getFiletypeidOrRankId(),rankActivity.allRanks.get(position).getSearchFileId());
					String msg = bean.getMsg();
					if(msg.equals("0")){
						TopicsFilesBean tfb = bean.getTopicsFilesBean();
						String displayVolts = tfb.getDisplayableVolts().trim();
						int volts = tfb.getVolts();
						items.set(position, rankActivity.new RankValuesModel(items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
						rankActivity.allRanks.set(position, rankActivity.new RankValuesModel(items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(),items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
						rankActivity.rankListView.invalidateViews();
					}
					else{
				    	CommonDataSearch.showToast(rankActivity.context,msg);
				    }
				}catch(Exception e){
					e.printStackTrace();
				}
			break;
			case R.id.topics_grid_list_item_volts:
			case R.id.topics_grid_list_item_action:
			try{
				String creatorId = items.get(position).getSearchUserid();
				DWRNotificationBean bean;
				// The placeholder "searchuserid" or the user's own id means the topic is rated as
				// the user's own; otherwise the creator's id goes to rateTopicOtherUser.
				if(creatorId.equals("searchuserid") || creatorId.equalsIgnoreCase(rankActivity.userId)){
					bean = CommonDataSearch.rateTopic(rankActivity.userId,rankActivity.allRanks.get(position).getTopicIdOrImage(),rankActivity.context);
				}
				else{
					bean = CommonDataSearch.rateTopicOtherUser(rankActivity.userId,creatorId,rankActivity.allRanks.get(position).getTopicIdOrImage());
				}
				String msg = bean.getMsg();
				if(msg.equals("0")){
					TopicsBean tb = bean.getTopicsBean();
					int volts = tb.getVolts();
					String displayVolts = tb.getDisplayableVolts().trim();
					items.set(position, rankActivity.new RankValuesModel(items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(), items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
					rankActivity.allRanks.set(position, rankActivity.new RankValuesModel(items.get(position).getTopicNameOrRankDataGridPic(),items.get(position).getTopicIdOrImage(),displayVolts,items.get(position).getVisibilityOrDescription(),items.get(position).getDisplayableTopicCommentCountOrvalueVolts(),items.get(position).getFiletypeidOrRankId(),items.get(position).getFileurlOrProfilePhotoUrl(), items.get(position).getFileurlbig(),items.get(position).getTopics(),String.valueOf(volts).trim(),items.get(position).getPhotoTitle(),items.get(position).getSearchUserid(),items.get(position).getSearchFileId()));
					rankActivity.rankListView.invalidateViews();
				}
				else{
			    	CommonDataSearch.showToast(rankActivity.context,msg);
			    }
			}catch(Exception e){
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}
			break;

		} // end of switch	
		}
		} //end of onClick method

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {  
				case R.id.topics_grid_list_item_letter:
				case R.id.topics_grid_list_item_name:
				case R.id.search_list_fullsize_image:
				case R.id.search_list_stagecrafts_item_name:
				case R.id.search_list_stagecrafts_item_photoTitle:
				case R.id.top_contributors_list_item_image:
				case R.id.top_contributors_list_item_title:
					// On the first touch of a title or image the adapter redraws. Returning false
					// lets the touch go on to the list's own item click handling.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							rankActivity.endlessAdapter.notifyDataSetChanged();
							break;
					}
				break;
			}
			return false;
		}


	}

	/**
	 * Loads the page at pageOffset off the UI thread and then rebuilds the list, keeping the
	 * scroll position. The refresh paths rely on reloadPending to stop the swipe spinner when it
	 * ends.
	 */
	public static class RankBackgroundAsyncTask extends AsyncTask<String, String,String>{
		ProgressBar progressBar;
		public RankBackgroundAsyncTask(RankActivity rankActivityOb){
			this.activity=rankActivityOb;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Any error is dropped here; loadRanks itself returns an empty or partial list on
				// most failures.
				activity.cachedRanks = activity.loadRanks(activity.pageOffset);
			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The bar was found in onPreExecute, which runs before this on the UI thread, so it is
			// never null here.
			progressBar.setVisibility(View.GONE);
			if(activity.reloadPending){
				activity.swipeRefreshLayout.setRefreshing(false);
				((ProgressBar) activity.findViewById(R.id.rank_progressbar)).setVisibility(View.GONE);
			}
			// Mode " " is not "search", so only rank rows are drawn; the layout id is not used by
			// getView.
			activity.endlessAdapter = new RankActivity.EndlessAdapter(activity,activity.context,activity.cachedRanks,R.layout.search_list_fullsize_item," ");
			int i = activity.rankListView.getFirstVisiblePosition();
			View v = activity.rankListView.getChildAt(0);
			// Remembers the first visible row and its offset so the list does not jump after the
			// new adapter; for example, a top child at y -40 with padding 8 gives -48, and it is
			// restored with that offset.
			int top = (v == null) ? 0 : (v.getTop() - activity.rankListView.getPaddingTop());
			activity.setListview();
			activity.rankListView.setSelectionFromTop(i, top); 	
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar=(ProgressBar)activity.findViewById(R.id.rank_remote_progress_bar);
			// During a refresh the swipe spinner already shows progress, so this bar stays hidden.
			if(!activity.reloadPending) progressBar.setVisibility(View.VISIBLE);
		}


		final RankActivity activity;
	}

	/**
	 * Refreshes page 0 over rows already shown from Rank.dat, swapping them only when the new list
	 * is not empty and clearing the loading flag when it ends.
	 */
	public static class RankLoadNewRecordsAsyncTask extends AsyncTask<String, String,String>{
		public RankLoadNewRecordsAsyncTask(RankActivity rankActivityOb){
			this.activity=rankActivityOb;
		}
		@Override
		protected String doInBackground(String... params) {
			try {
				activity.cachedRanks = activity.loadRanks(0);
			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			int i = activity.rankListView.getFirstVisiblePosition();
			View v = activity.rankListView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.rankListView.getPaddingTop());
			try{
				// An empty result, as after a failed fetch, keeps the saved rows on screen.
				if(activity.cachedRanks.size()!=0){
				activity.endlessAdapter = new RankActivity.EndlessAdapter(activity,activity.context,activity.cachedRanks,R.layout.search_list_fullsize_item," ");		
				activity.setListview();
				}
				activity.rankListView.setSelectionFromTop(i,top);
				EndlessListView.isLoading=false;
			}catch(Exception e){
				ACRA.getErrorReporter().handleException(e);
			}
		}
		final RankActivity activity;
	}

	static class NoInternetRunnable2 implements Runnable{
	    final RankActivity activity;
	    NoInternetRunnable2(RankActivity rankActivity) {
	        activity = rankActivity;
	    }

	    @Override
	    public void run() {
	        // The view changes must run on the UI thread, which is why background code posts this
	        // runnable.
	        activity.noInternetScreenDisplay(activity.swipeRefreshLayout,activity.noInternetText,activity.noInternetLayout);
	    }
	}

	static class SearchFocusListener2 implements View.OnFocusChangeListener{
	    final RankActivity activity;
	    SearchFocusListener2(RankActivity rankActivity) {
	        activity = rankActivity;
	    }

	    @Override
	    public void onFocusChange(View v, boolean hasFocus) {
	        // The search screen opens only on gaining focus. Focus is cleared in every case, so
	        // the next tap gains focus again and reopens it.
	        if (hasFocus) {
	            Intent intent = new Intent(activity.context, CommonSearchActivity.class);
	            activity.startActivity(intent);
	        }
	        activity.searchEditText.clearFocus();
	    }
	}

	/**
	 * One row of the rank screen. Rank rows fill grid picture, image, rank name, description,
	 * volts needed and rank id; search results fill the topic fields (title first, then id);
	 * right-side rows hold a person (name, picture, volts, user id).
	 */
	class RankValuesModel {
		private String topicIdOrImage, topicNameOrRankDataGridPic, displayableVoltsOrRankName, visibilityOrDescription,
				displayableTopicCommentCountOrvalueVolts, filetypeidOrRankId, fileurlOrProfilePhotoUrl, fileurlbig,
				topics, volts, photoTitle, searchUserid, searchFileId;

		/**
		 * The constructor takes the title before the id, the reverse of the field order; callers
		 * pass raw row entries in order, so row[0] becomes the title and row[1] the id or image.
		 */
		RankValuesModel(String topicNameOrRankDataGridPic, String topicIdOrImage, String displayableVoltsOrRankName,
				String visibilityOrDescription, String displayableTopicCommentCountOrvalueVolts,
				String filetypeidOrRankId, String fileurlOrProfilePhotoUrl, String fileurlbig, String topics,
				String volts, String photoTitle, String searchUserid, String searchFileId) {
			this.topicIdOrImage = topicIdOrImage;
			this.topicNameOrRankDataGridPic = topicNameOrRankDataGridPic;
			this.displayableVoltsOrRankName = displayableVoltsOrRankName;
			this.visibilityOrDescription = visibilityOrDescription;
			this.displayableTopicCommentCountOrvalueVolts = displayableTopicCommentCountOrvalueVolts;
			this.filetypeidOrRankId = filetypeidOrRankId;
			this.fileurlOrProfilePhotoUrl = fileurlOrProfilePhotoUrl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchFileId = searchFileId;
		}

		public String getTopicIdOrImage() {
			return topicIdOrImage;
		}

		public String getTopicNameOrRankDataGridPic() {
			return topicNameOrRankDataGridPic;
		}

		public String getDisplayableVoltsOrRankName() {
			return displayableVoltsOrRankName;
		}

		public String getVisibilityOrDescription() {
			return visibilityOrDescription;
		}

		public String getDisplayableTopicCommentCountOrvalueVolts() {
			return displayableTopicCommentCountOrvalueVolts;
		}

		public String getFiletypeidOrRankId() {
			return filetypeidOrRankId;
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

		public String getPhotoTitle() {
			return photoTitle;
		}

		public String getSearchUserid() {
			return searchUserid;
		}

		public String getSearchFileId() {
			return searchFileId;
		}
	}

	/**
	 * The right-side list of people: a picture and a name per row.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<RankValuesModel> {
		final RankActivity activity;
		ArrayList<RankValuesModel> items;
		private final LayoutInflater inflater;
		String tag;

		RightSideEndlessAdapter(RankActivity activity, Context context, ArrayList<RankValuesModel> items, int resource,
				String tag) {
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			RankRightSideViewHolder holder;
			if (view == null) {
				holder = new RankRightSideViewHolder(this);
				view = inflater.inflate(R.layout.list_topic_item, null);
				holder.image = (RoundedImageView) view.findViewById(R.id.listTopicItemImage);
				holder.title = (TextView) view.findViewById(R.id.listTopicItemTitle);
				view.setTag(holder);
			} else {
				holder = (RankRightSideViewHolder) view.getTag();
			}
			holder.title.setText(items.get(position).getTopicNameOrRankDataGridPic());
			activity.imageLoader.displayImage(items.get(position).getTopicIdOrImage(), holder.image,
					activity.profileImageOptions, new AnimateFirstDisplayListener());
			return view;
		}
	}

	/**
	 * Runs the topic search for searchQuery and shows its first page in search mode.
	 */
	static class RankSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
		final RankActivity activity;
		private ArrayList<RankValuesModel> found = new ArrayList<RankValuesModel>();

		RankSearchBackGroundAsyncTask(RankActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Resets the offset and clears allRanks before filling them again, so result
				// indexes match list positions from zero.
				activity.pageOffset = 0;
				activity.allRanks.clear();
				activity.rankRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, 0);
				// Each search row needs 13 entries. An equal but separate object goes into
				// allRanks and into found, the list the new adapter shows.
				for (String[] row : activity.rankRows) {
					found.add(activity.new RankValuesModel(row[0], row[1], row[2], row[3], row[4], row[5], row[6],
							row[7], row[8], row[9], row[10], row[11], row[12]));
					activity.allRanks.add(activity.new RankValuesModel(row[0], row[1], row[2], row[3], row[4],
							row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12]));
				}
			} catch (Exception e) {
				// Offline failures post the no-internet bar to the UI thread; other failures are
				// reported, and the rows found so far are still shown.
				if (!CommonDataSearch.isInternetAvailable(activity.context)) {
					activity.runOnUiThread(new NoInternetRunnable2(activity));
				} else {
					ACRA.getErrorReporter().handleException(e);
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			((ProgressBar) activity.findViewById(R.id.rankprogressbaredittext)).setVisibility(View.GONE);
			// Recording the count lets loadData keep paging only after a full page of 10 results.
			activity.lastLoadCount = found.size();
			activity.cachedRanks = found;
			// Mode "search" makes getView fill topic, photo, user and text rows instead of only
			// rank rows.
			activity.endlessAdapter = new EndlessAdapter(activity, activity.context, found,
					R.layout.search_list_fullsize_item, "search");
			activity.setListview();
			EndlessListView.isLoading = false;
		}
	}
}
