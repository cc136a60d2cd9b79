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

/**
 * Create <code>RankActivity</code> class for geting list of Ranks data and display into listview.
 * 
 */

public class RankActivity extends BaseActivity implements
		ActionBar.TabListener, OnRefreshListener, OnClickListener,
		EndlessListener {
	Context context;

	ProgressBar loadingProgressBar;
	TextView rankHeaderText;

	EndlessListView rankListView;
	private ListView rightSideListView;

	EndlessAdapter endlessAdapter = null;
	private RightSideEndlessAdapter rightSideAdapter;
	ArrayList<RankValuesModel> allRanks;
	ArrayList<RankValuesModel> pendingRanks;
	ArrayList<String[]> rankRows;

	LinearLayout noInternetLayout;
	SwipeRefreshLayout swipeRefreshLayout;

	/**
	 * Matched against the request code in onActivityResult.
	 */
	static int rankRequestCode = 1;
	TextView noInternetText;

	EditText searchEditText;
	String userId;
	RankBackgroundAsyncTask rankBackgroundTask;
	String searchQuery = "";
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	TextView currentRankText;
	String currentRankName;
	private String screenSize;
	DisplayImageOptions profileImageOptions;
	ArrayList<RankValuesModel> cachedRanks;
	/**
	 * Row offset of the next page, in steps of 10.
	 */
	int pageOffset = 0;
	/**
	 * Row count of the last page loaded. A value of 10 means another page may follow.
	 */
	int lastLoadCount = 0;
	int selectedPosition = 0;
	private SharedPreferences preferences;

	private TextView rightSideTitle;

	ArrayList<RankValuesModel> rightSideRanks;

	/**
	 * Static, so the value set by the latest onCreate applies to every instance.
	 */
	private static boolean slidingMenuEnabled = false;

	private RankLoadNewRecordsAsyncTask loadNewRecordsTask;

	private RankSearchBackGroundAsyncTask searchTask;

	String separator = " ";

	boolean cacheValid = true;

	boolean reloadPending = false;;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rank);
		setTitle(R.string.title_section6);

		context = RankActivity.this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		screenSize = preferences.getString("screenSize", "0");

		slidingMenuEnabled = setSlidingMenu(screenSize,
				"loggedInUser");

		profileImageOptions = CommonDataSearch.setProfileImageOptions();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		// Both version keys are reset to "0" so that loadData parses a valid integer before any
		// page header has been stored.
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();

		allRanks = new ArrayList<RankValuesModel>();
		rightSideRanks = new ArrayList<RankValuesModel>();

		userId = preferences.getString("userid", "0");
		currentRankName = preferences.getString("currentrank", "0");

		rankListView = (EndlessListView) findViewById(R.id.rankListView);

		rankListView.setLoadingView(R.layout.loading_layout_endless);
		rankListView.addHeader(R.layout.rank_row_header);
		setCountBadgeOnMenuIcons();

		loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);

		rankHeaderText = (TextView) findViewById(R.id.rankHeaderTV);

		currentRankText = (TextView) findViewById(R.id.currentRankTextView);
		currentRankText.setText("Your Current Rank is " + currentRankName);

		// Right-side views are looked up only when the sliding menu is enabled. Otherwise
		// rightSideListView stays null, and every use must check slidingMenuEnabled first.
		if(slidingMenuEnabled) {
		rightSideListView = (ListView) findViewById(R.id.right_side_listview);

		rightSideTitle = (TextView) findViewById(R.id.right_side_title_textview);
		rightSideTitle.setVisibility(View.VISIBLE);
		rightSideListView.setVisibility(View.VISIBLE);

		CommonDataSearch.setListViewHeightBasedOnChildren(rankListView);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflater.inflate(R.layout.dashboard_row_header, null);
		rightSideListView.addHeaderView(header);
		}	
		noInternetLayout = (LinearLayout) findViewById(R.id.no_internet_action_bar);
		noInternetText = (TextView) findViewById(R.id.no_internet_text_view);

		noInternetLayout.setOnClickListener(RankActivity.this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);
		swipeRefreshLayout.setColorScheme(R.color.swipe_refresh_progress_color1,
				R.color.swipe_refresh_progress_color2,
				R.color.swipe_refresh_progress_color3,
				R.color.swipe_refresh_progress_color4);

		swipeRefreshLayout.setOnRefreshListener(this);
		try {

			// isLoading is a static flag shared by every EndlessListView, so it outlives this
			// screen and is set here before any load starts.
			EndlessListView.isLoading = true;

			Exclude getExcludeConfigs = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(getExcludeConfigs)
					.addSerializationExclusionStrategy(getExcludeConfigs)
					.create();

			String jsonString = CommonDataSearch.readFromFile(context,
					"Rank.dat");
			RankBean rankBean = gson
					.fromJson(jsonString, RankBean.class);

			// A missing or empty cache gives a null bean, which sends the screen to a network
			// fetch. Content that fails to parse ends in the catch below, so neither branch runs.
			if (rankBean == null)
				cacheValid = false;

			if (cacheValid) {

				ArrayList<String[]> ranksData = rankBean.getRanksData();
				cachedRanks = getValuesModelArrayList(ranksData, 0);

				endlessAdapter = new EndlessAdapter(RankActivity.this, context,
						cachedRanks, R.layout.row_item, separator);

				setListview();

				// Offline with a cache, the cached rows stay and isLoading stays true, so no
				// further page is requested.
				if (!CommonDataSearch.isInternetAvailable(RankActivity.this)) {
					EndlessListView.isLoading = true;
				} else {
					loadNewRecordsTask = new RankLoadNewRecordsAsyncTask(
							RankActivity.this);
					loadNewRecordsTask.execute("");

				}
			} else {

				EndlessListView.isLoading = false;

				if (!CommonDataSearch.isInternetAvailable(RankActivity.this)) {
					noInternetScreenDisplay(swipeRefreshLayout,
							noInternetText, noInternetLayout);

				} else {
					new RankBackgroundAsyncTask(RankActivity.this).execute("");

					rankBackgroundTask = new RankBackgroundAsyncTask(
							RankActivity.this);
					rankBackgroundTask
							.execute("0", "0");

				}

			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	
		searchEditText = (EditText) findViewById(R.id.search_edittext);
		searchEditText.setOnFocusChangeListener(new SearchFocusListener2(
				RankActivity.this));

	}

	// hides the rank headers, shows the search progress bar and starts the search task
	public void getSearchResults() {

		try {
			rankHeaderText.setVisibility(View.GONE);
			currentRankText.setVisibility(View.GONE);
			ProgressBar search_PB = (ProgressBar) findViewById(2131362313);
			search_PB.setVisibility(View.VISIBLE);
			// The pull-to-refresh spinner is stopped because the search progress bar shows
			// progress instead.
			swipeRefreshLayout.setRefreshing(false);
			searchTask = new RankSearchBackGroundAsyncTask(RankActivity.this);
			searchTask
					.execute("");
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);

		}
	}

	// first and last name from the preferences
	public String getUserName() {
		String name;
		// A missing name falls back to "0". For example, first name "A" with no last name gives "A
		// 0".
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

				// The first row is a header, not a rank. Index 0 is the store version name and
				// index 1 the force-update version. An empty list throws here, and the catch below
				// returns an empty list.
				String[] headerRow = arrayList.get(0);
				String playStoreVersionName = headerRow[0];
				String forceUpdateVersion = headerRow[1];

				String versionName = preferences.getString(
						playStoreVersionName, "0");

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron",
						playStoreVersionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateVersion);
				editor.commit();

				// The header is removed from the caller's own list, so arrayList holds only rank
				// rows after this.
				arrayList.remove(0);

				if (slidingMenuEnabled) {

					rightSideRanks = new ArrayList<RankValuesModel>();

					// With the sliding menu, the next three rows feed the right-side list and are
					// then removed. Fewer than three rows throws, which is reported through ACRA.
					for (int t = 0; t < 3; t++) {

						String[] rightData = arrayList.get(t);
						rightSideRanks.add(new RankValuesModel(this,
								rightData[0], rightData[1], "'topics[2]'",
								rightData[3], "rightSidefiletypeid",
								rightData[5], "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "",
								"", ""));

					}

					for (int r = 0; r < 3; r++)
						arrayList.remove(0);
				}

				// Only the first page clears allRanks and later pages append, so a row's position
				// in the list matches its index in allRanks.
				allRanks.clear();

				// A version name that is not an integer throws NumberFormatException here, and the
				// catch reports it before any row is added.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(playStoreVersionName),
						forceUpdateVersion, versionName);
			}

			// Each row needs at least six entries. A shorter row ends the loop through the catch,
			// and the rows added before it are kept.
			for (String[] parts : arrayList) {

				rankValuesModelsList.add(new RankValuesModel(
						this,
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

				// Each row gets a separate object in both lists. allRanks is the one the click
				// handlers index by position.
				allRanks.add(new RankValuesModel(
						this,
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

		EndlessListView.isLoading = false;
		String topicname = "";

		// Any exception, including a position outside allRanks, ends the click with no action.
		try {
			// The checks run in order and the first match wins, so a row whose id is "10" opens
			// the image pager whatever its other fields hold.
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
				topicname = allRanks.get(i).getTopicIdOrImage();
				String topicId = topicname;
				topicname = allRanks.get(i).getTopicNameOrRankDataGridPic();

				String displayableVolts = allRanks.get(i)
						.getDisplayableVoltsOrRankName();
				String displayableTopicCommentCount = allRanks.get(i)
						.getDisplayableTopicCommentCountOrvalueVolts();
				String visibility = allRanks.get(i).getVisibilityOrDescription();
				String topicUserId = allRanks.get(i).getSearchUserid();

				
				       // The topic screen opens only when isTopicFileExists reports true.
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

					  // Ids are compared ignoring case. Own topics are flagged "loggedInUser" and
					  // all others "otherUser".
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
				String topicuserid = topicname;
				// A row naming the current user opens that user's own profile instead of the
				// other-user screen.
				if (!topicuserid.equalsIgnoreCase(userId))
					goToOtherUserProfile(topicuserid, context, swipeRefreshLayout,
							noInternetText, noInternetLayout);
				else {
					Intent userIntent = new Intent(context,UserProfileActivity.class);
					startActivity((userIntent));
				}

			} else {
				try {
					// Any other row opens its URL in an external viewer. A failure shows the
					// no-internet screen when offline and is reported otherwise.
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

		String rankName = allRanks.get(position).getDisplayableVoltsOrRankName();

		Intent intent = new Intent(context, RankDescriptionActivity.class);
		intent.putExtra("rankname", rankName);
		intent.putExtra("rankdescription", allRanks.get(position)
				.getVisibilityOrDescription());

		startActivity(intent);

		rankListView.setSelection(selectedPosition);
		rankListView.requestFocusFromTouch();

	}

	// loads the next page of ranks if the last page was full
	@Override
	public void loadData() {

		// Pages hold 10 rows, so the offset advances by 10 on each load.
		pageOffset = pageOffset + 10;

		String playStoreVersionName = preferences.getString(
				"versionnameforalchetron", "0");
		String forceUpdateVersion = preferences.getString(
				"forceupdatenameforalchetron", "0");
		
		CommonDataSearch.forceUpdate(context,
				Integer.parseInt(playStoreVersionName),
				forceUpdateVersion);
			
		
		// Only a full last page means more rows may exist. For example, a page of 7 rows ends
		// paging and hides the spinner.
		if (lastLoadCount == 10)
			new RankLoadTask(this).execute();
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

					// With the sliding menu the first page comes from a different endpoint, which
					// is given the user id and the stored gender.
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

				// Only the first page is cached, and only after it parsed into a bean, so a failed
				// response leaves the previous Rank.dat in place.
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
			rankValuesModelsList = getValuesModelArrayList(ranksArrayData,
					result);
		} catch (Exception e) {

			// View changes go through runOnUiThread so they run on the main thread whichever
			// thread calls this.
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
		if (requestCode == rankRequestCode) {
			if (resultCode == RESULT_OK) {
				// The new rank is stored, and the activity restarts so the list is rebuilt around
				// it.
				currentRankName = data.getStringExtra("newRankName");
				currentRankText.setText("Your Current Rank is "
						+ currentRankName);

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("currentrank", currentRankName);
				editor.commit();
				Intent intent = new Intent(context, RankActivity.class);
				startActivity(intent);
				this.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Cleared because the flag is static and would otherwise carry over to the next list
		// shown.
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
			
			swipeRefreshLayout.setRefreshing(true);

			if (!CommonDataSearch.isInternetAvailable(RankActivity.this)) {
				noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
						noInternetLayout);

			} else {
				noInternetLayout.setVisibility(View.GONE);

				if (searchQuery.length() == 0) {

					EndlessListView.isLoading = false;

					// Paging restarts from the first page. A non-empty searchQuery repeats the
					// search instead.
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
		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefreshLayout, noInternetText,
					noInternetLayout);
		} else {
			noInternetLayout.setVisibility(View.GONE);

			if (searchQuery.length() == 0) {

				// Pull-to-refresh follows the same rules as the retry tap on the no-internet bar.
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
		try {
			// Each task is null until it is first started. Cancelling allows the running work to
			// be interrupted.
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
		// Fewer than 10 cached rows means there is no next page, so the spinner is hidden at once.
		if (cachedRanks.size() < 10)
			loadingProgressBar.setVisibility(View.GONE);
		
		// The right-side adapter is set only under the same condition that assigns
		// rightSideListView.
		if(slidingMenuEnabled) {

		rightSideAdapter = new RightSideEndlessAdapter(
				RankActivity.this,context, 
				rightSideRanks ,
				android.R.layout.simple_list_item_1, 
				"rightSideData");
		
		rightSideListView.setAdapter(rightSideAdapter);
		rightSideListView.setOnItemClickListener(new ProfileItemClickListener2(RankActivity.this));
		}
		
		rankListView.setAdapter(endlessAdapter);
		rankListView.setListener(RankActivity.this);
		rankListView.setClickable(true);
		rankListView.setFocusable(true);
		rankListView.setFocusableInTouchMode(true);

		rankListView.setOnItemClickListener(new ImagePagerItemClickListener3(
				RankActivity.this));

	}


}
