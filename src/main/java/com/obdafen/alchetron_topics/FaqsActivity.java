/*
 * Shows FAQ question-and-answer pairs loaded from a REST endpoint, and caches the raw JSON of the
 * first page in Faqs.dat so the next start can show it at once and then refresh it. onCreate
 * either binds the cached page and starts FaqsBackgroundLoadNewRecordsAsyncTask, or runs
 * FaqsBackgroundAsyncTask. Both paths go through loadFaqsQueriesCreated, which fetches rows and
 * hands them to getValuesModelArrayList, and then through setListview, which binds a new
 * EndlessAdapter. Reaching the end of the list calls loadData, which advances pageOffset by 10 and
 * starts another loader only after a full page. The static EndlessListView.isLoading flag is held
 * while a load runs, and faqsModels collects every shown row so goToImagePagerActivity can resolve
 * a click by position.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import android.content.Context;
import android.os.AsyncTask;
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
import com.obdafen.android.bean.FaqsQueriesBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Implements three callbacks: OnRefreshListener for pull-to-refresh, OnClickListener for the retry
 * layout, and EndlessListener, whose loadData runs at the end of the list. The nested tasks and
 * listeners are static classes that hold this activity explicitly and read and write its
 * package-private fields.
 */
public class FaqsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		EndlessListView.EndlessListener {
	/**
	 * Static, so every instance of this activity shares it. onCreate sets it from setSlidingMenu
	 * before any load, and getValuesModelArrayList uses it to decide whether three rows of the
	 * first page belong to the side list.
	 */
	private static boolean slidingMenuEnabled = false;
	EditText searchEditText;

	private SharedPreferences preferences;
	ArrayList<FaqsValueModel> faqsValues;
	/**
	 * Every row received since the last first-page load or search, in list order.
	 * goToImagePagerActivity looks up a clicked position here, so it must grow in step with what
	 * the adapter shows; it is cleared on an offset-0 page and at the start of a search.
	 */
	ArrayList<FaqsValueModel> faqsModels;

	/**
	 * Raw rows of the latest search, set by FaqsSearchBackGroundAsyncTask; each row is read up to
	 * column 12.
	 */
	ArrayList<String[]> rawFaqsRows;

	/* For sliding menu */
	ArrayList<FaqsValueModel> rightSideModels;
	private ListView rightSideListView;
	private RightSideEndlessAdapter rightSideAdapter;
	private TextView rightSideTitle;

	TextView emptyTextView;
	TextView noDataTextView;
	TextView noInternetTextView;
	/**
	 * The page currently bound to faqsAdapter; setListview reads its size to decide whether the
	 * footer progress bar can be hidden.
	 */
	ArrayList<FaqsValueModel> initialFaqsModels;
	LinearLayout noInternetLayout;
	SwipeRefreshLayout swipeRefreshLayout;
	FaqsBackgroundAsyncTask faqsTask;
	private FaqsBackgroundLoadNewRecordsAsyncTask loadNewRecordsTask;
	private FaqsSearchBackGroundAsyncTask searchTask;
	EndlessAdapter faqsAdapter = null;
	/**
	 * When this holds text, onRefresh and onClick rerun the search instead of reloading the FAQs.
	 */
	String searchQuery = "";
	Context context;

	String userId;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions imageOptions;
	EndlessListView faqsListView;
	ProgressBar loadingProgressBar;
	/**
	 * pageOffset is sent to the server as the limit parameter and grows by 10 on each loadData
	 * call (0, 10, 20...). loadedCount is the size of the last page built by
	 * getValuesModelArrayList, and rightSideLoadedCount is the number of search results; loadData
	 * pages further only when one of the two is exactly 10.
	 */
	int loadedCount = 0, pageOffset = 0, rightSideLoadedCount = 0;
	String separator = " ";
	/**
	 * Starts true and is cleared in onCreate when Gson finds nothing in Faqs.dat.
	 */
	boolean hasCachedData = true;
	/**
	 * Set while a pull or retry refresh runs, so FaqsBackgroundAsyncTask leaves its centre
	 * progress bar hidden; that task's onPostExecute resets it.
	 */
	boolean isRefreshingFromTop = false;

	/**
	 * Shows the centre progress bar and hides both message views and the swipe spinner, then
	 * starts the search task. The task reads searchQuery itself, so its string argument carries
	 * nothing. Errors here go to ACRA instead of being thrown.
	 */
	public void getSearchResults() {
		try {
			((ProgressBar) findViewById(R.id.loadingProgress))
			.setVisibility(View.VISIBLE);
			noDataTextView.setVisibility(View.GONE);
			emptyTextView.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
			searchTask = new FaqsSearchBackGroundAsyncTask(this);
			searchTask.execute("");
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}


	/**
	 * On the first page (offset 0), row 0 is a version row, not an FAQ: column 0 is the version
	 * and column 1 the force-update value. Both are saved to preferences and passed to checkUpdate
	 * with a preference looked up under the version string (default "0"). The passed list is
	 * changed in place: the version row is removed, and with the side list on, so are the next
	 * three rows. Each remaining row yields one model for the returned page and a second model
	 * appended to faqsModels.
	 */
	public ArrayList<FaqsValueModel> getValuesModelArrayList(
			ArrayList<String[]> rawFaqsRows, int offset) {
		ArrayList<FaqsValueModel> list = new ArrayList<FaqsValueModel>();
		try {
			if (offset == 0) {
				String[] versionArray = rawFaqsRows.get(0);
				String str = versionArray[0];
				String str1 = versionArray[1];
				String oldData = preferences.getString(str, "0");
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron",
						str);
				editor.putString("forceupdatenameforalchetron",
						str1);
				editor.commit();
				// Removing the version row first makes rows 0 to 2 the side-list rows and leaves
				// the rest as FAQs.
				rawFaqsRows.remove(0);
				if (slidingMenuEnabled) {
					rightSideModels = new ArrayList<FaqsActivity.FaqsValueModel>();
					// Needs at least three rows after the version row. With fewer, get throws, the
					// catch reports it, and an empty page is returned with faqsModels untouched.
					for (int i = 0; i < 3; i++) {
						String[] rightSideTopicData = rawFaqsRows.get(i);

						// Column 0 fills both name fields, column 11 the text shown by
						// RightSideEndlessAdapter, column 14 searchUserid and column 13 the
						// picture URL, so each of these rows needs at least 15 columns.
						rightSideModels.add(new FaqsValueModel(rightSideTopicData[0],
								rightSideTopicData[11], " topics[2]",
								"topics[3]", "topics[4]", "topics[5]",
								"rightSidebigPicture", "rightSidetopics",
								"rightSidevolts", "", "",
								rightSideTopicData[14], "",
								rightSideTopicData[0], rightSideTopicData[13]));
					}
					for (int i = 0; i < 3; i++) {
						rawFaqsRows.remove(0);
					}
				}
				// Cleared only after the header rows are consumed, so a first page replaces the
				// collected rows while later pages skip this step and append.
				faqsModels.clear();
				// Integer.parseInt throws on a non-numeric version. The catch then reports it and
				// an empty page is returned, with faqsModels already cleared.
				CommonDataSearch.checkUpdate(context, Integer.parseInt(str), str1,oldData);
			}
			// FAQ rows use columns 0 to 2 (question, answer, created date). Two separate models
			// are built, so the returned page and faqsModels never share instances.
			for (String[] rows : rawFaqsRows) {
				list.add(new FaqsValueModel(rows[0], rows[1], rows[2], "visibility",
						"displayableTopicCommentCount", "privatecloudfiletypeid", "privatecloudfileurl",
						"privatecloudfileurlbig", "privatecloudtopics", "privatecloudvolts",
						"privatecloudphotoTitle",
						"privatecloudsearchUserid",
						"privatecloudsearchfileId",
						"",
						""));

				faqsModels.add(new FaqsValueModel(rows[0], rows[1], rows[2], "visibility",
						"displayableTopicCommentCount", "privatecloudfiletypeid", "privatecloudfileurl",
						"privatecloudfileurlbig", "privatecloudtopics", "privatecloudvolts",
						"privatecloudphotoTitle",
						"privatecloudsearchUserid",
						"privatecloudsearchfileId",
						"",
						""));

			}
			// Example: a first page with one version row, three side rows and ten FAQs returns ten
			// models and sets loadedCount to 10, which lets loadData request the next page.
			loadedCount = list.size();
			return list;
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return list;
	}



	/**
	 * Branches on the clicked row's filetypeid and topics. A filetypeid of "10" opens
	 * ImagePagerActivity with both image URLs. A topic row opens TopicFilesActivity once
	 * isTopicFileExists confirms its userTopics<id>.dat file. A topicsfiles row opens its URL with
	 * ACTION_VIEW, and a users row opens either that user's profile or the own profile. The
	 * loading flag is cleared first so paging is not left blocked, and any exception, including a
	 * position outside faqsModels, goes to ACRA.
	 */
	public void goToImagePagerActivity(int selectedRow) {
		EndlessListView.isLoading = false;
		try {
			if (faqsModels.get(selectedRow).getFiletypeid().equals("10")) {

				String bigimage = faqsModels.get(selectedRow).getFileurlbig();

				String filepath = faqsModels.get(selectedRow).getFileurl();

				Intent intent = new Intent(this, ImagePagerActivity.class);
				intent.putExtra("bigimageurl", bigimage);
				intent.putExtra("mediumimageurl", filepath);
				intent.putExtra("imageposition", selectedRow);
				startActivity(intent);

			} else if (faqsModels.get(selectedRow).getFiletypeid()
					.equals("filetypeid")) {
				String topidId = faqsModels.get(selectedRow).getTopicIdOrAnswer();
				String topicname = faqsModels.get(selectedRow).getTopicNameOrQuestion();
				String volts = faqsModels.get(selectedRow).getDisplayableVoltsOrCreatedDate();
				String displayableTopicCommentCount=faqsModels.get(selectedRow).getDisplayableTopicCommentCount();
				String searchUserid = faqsModels.get(selectedRow).getSearchUserid();
				String visibility = faqsModels.get(selectedRow).getVisibilityOrquestionid();
				String topicfile = "userTopics" + topidId + ".dat";

				boolean topicFileExists = isTopicFileExists(topicfile,context,swipeRefreshLayout,noInternetTextView,noInternetLayout);
				if (topicFileExists) {
					Intent topicsIntent = new Intent(this,TopicFilesActivity.class);
					topicsIntent.putExtra("topicid", topidId);
					topicsIntent.putExtra("position", selectedRow);
					topicsIntent.putExtra("topicname", topicname);
					topicsIntent.putExtra("displayableVolts", volts);
					topicsIntent.putExtra("visibility", visibility);
					// The case-insensitive match against the userid from preferences tells
					// TopicFilesActivity whether the topic's user is the stored one.
					if (faqsModels.get(selectedRow).getSearchUserid().equalsIgnoreCase(userId))
					{
						topicsIntent.putExtra("flag", "loggedInUser");
					}
					else
					{
						topicsIntent.putExtra("flag", "otherUser");
					}
					topicsIntent.putExtra("topicUserId", searchUserid);
					topicsIntent.putExtra("displayableTopicCommentCount", displayableTopicCommentCount);
					startActivity(topicsIntent);
				}
			} else if (faqsModels.get(selectedRow).getTopics()
					.equals("topicsfiles")) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(faqsModels.get(selectedRow).getFileurl()));
					startActivity(i);
				} catch (Exception e) {
					// A failed launch while offline shows the retry layout; only failures that
					// occur with a connection are reported.
					if (!CommonDataSearch.isInternetAvailable(context)) {
						noInternetScreenDisplay(swipeRefreshLayout,noInternetTextView,noInternetLayout);
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			} else if (faqsModels.get(selectedRow).getTopics().equalsIgnoreCase("users")) {
				// For users rows the user id sits in topicNameOrQuestion, which takes column 0 of
				// a search row.
				String clickedUserId = faqsModels.get(selectedRow).getTopicNameOrQuestion();
				if (!clickedUserId.equalsIgnoreCase(userId))
				{

					goToOtherUserProfile(clickedUserId, context,swipeRefreshLayout,noInternetTextView,noInternetLayout);
				}
				else
				{
					Intent i = new Intent(context,UserProfileActivity.class);
					startActivity(i);
				}
			}
		} 
		catch (Exception e) 
		{
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * EndlessListView calls this at the end of the list. pageOffset is advanced before the check,
	 * so it grows even when no request follows. forceUpdate first receives the version values
	 * saved by getValuesModelArrayList, or the "0" written by onCreate.
	 */
	@Override
	public void loadData() {
		pageOffset = pageOffset + 10;
		String oldData = preferences.getString("versionnameforalchetron",
				"0");
		String oldForceUpdate = preferences.getString(
				"forceupdatenameforalchetron", "0");
		CommonDataSearch.forceUpdate(context, Integer.parseInt(oldData), oldForceUpdate);


		// Only a page of exactly 10 means more may follow; a first page of 7 rows, for example,
		// leaves loadedCount at 7 and just hides the footer progress bar.
		if (loadedCount == 10 || rightSideLoadedCount == 10) {
			FaqsLoaderTask task = new FaqsLoaderTask(this);
			task.execute();
		} else {
			loadingProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on a background thread, called from the tasks' doInBackground. Offset 0 calls the
	 * getRightSideRandomFriends endpoint (with the stored gender) when the side list is on, or
	 * loadAllFaqs otherwise, and caches the raw response. Later offsets always call loadAllFaqs
	 * and cache nothing. The rows pass through getValuesModelArrayList with the same offset, so a
	 * first page loses its header rows; any failure yields an empty list.
	 */
	public ArrayList<FaqsValueModel> loadFaqsQueriesCreated(int offset) {
		// Shadows the field of the same name; getValuesModelArrayList fills the field.
		ArrayList<FaqsValueModel> faqsModels = new ArrayList<FaqsValueModel>();
		ArrayList<String[]> faqsData = new ArrayList<String[]>();
		try {
			Exclude myExclusionStrategy = new Exclude();
			Gson gsonFaqs = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy)
					.addSerializationExclusionStrategy(myExclusionStrategy).create();
			if (offset == 0) {
				String readData="";
				if (slidingMenuEnabled) {
					String url = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/FaqsQueriesRest/getRightSideRandomFriends?userid="
							+ userId + "&description=faqs"+ "&limit=" + offset+"&gender="+preferences.getString("gender", "0");
					readData = RestConnectivity.connect(url);
					FaqsQueriesBean faqsQueriesBean = gsonFaqs.fromJson(
							readData, FaqsQueriesBean.class);

					ArrayList<String[]> rightSideRows = faqsQueriesBean.getFaqsData();
					faqsData=rightSideRows;
				} else {
					String url = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/FaqsQueriesRest/loadAllFaqs/?userid="
							+ userId + "&description=faqs"+ "&limit=" + offset;
					readData = RestConnectivity.connect(url);
					FaqsQueriesBean faqsQueriesBean = gsonFaqs.fromJson(
							readData, FaqsQueriesBean.class);

					ArrayList<String[]> topicsRows = faqsQueriesBean.getFaqsData();
					faqsData=topicsRows;
				}

				// Written only after parsing and getFaqsData succeed, so a response that fails
				// there leaves the copy onCreate reads on the next start unchanged.
				CommonDataSearch.writeToFile(context, readData, "Faqs.dat");
			} else {
				String url = RedSigmaConfigs.getSetting("PATH_REST")
						+ "/FaqsQueriesRest/loadAllFaqs/?userid="
						+ userId + "&description=faqs"+ "&limit=" + offset;
				String readData = RestConnectivity.connect(url);
				FaqsQueriesBean faqsQueriesBean = gsonFaqs.fromJson(readData,
						FaqsQueriesBean.class);

				ArrayList<String[]> topicsRows = faqsQueriesBean.getFaqsData();
				faqsData=topicsRows;
			}
			faqsModels = getValuesModelArrayList(faqsData, offset);

		} catch (Exception e) {
			if (!CommonDataSearch.isInternetAvailable(context))
			{
				// This method runs off the UI thread, so the view change is posted with
				// runOnUiThread.
				runOnUiThread(new NoInternetRunnable(this));

			}
			else
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return faqsModels;
	}



	@Override
	public void onBackPressed() {
		// isLoading is static on EndlessListView, so leaving during a load would otherwise keep
		// the shared flag set after this screen closes.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}


	/**
	 * Retry tap on the no-internet layout. With a connection it reloads the first FAQ page and
	 * keeps the scroll position, or reruns the search when a query is set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noInternetLayout:
			swipeRefreshLayout.setRefreshing(true);
			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(swipeRefreshLayout,noInternetTextView,noInternetLayout);
			} else {
				noInternetLayout.setVisibility(View.GONE);

				if (searchQuery.length() == 0) {
					EndlessListView.isLoading = false;
					pageOffset = 0;
					isRefreshingFromTop = true;
					// The first visible position and its child's pixel offset below the list
					// padding are passed as strings. FaqsBackgroundAsyncTask parses them and calls
					// setSelectionFromTop after rebinding, so the list stays where it was; with no
					// child on screen the offset is 0.
					int index = faqsListView.getFirstVisiblePosition();
					View v1 = faqsListView.getChildAt(0);
					int top = (v1 == null) ? 0 : (v1.getTop() - faqsListView
							.getPaddingTop());
					faqsTask = new FaqsBackgroundAsyncTask(this);
					faqsTask.execute(new String[] { top + "", index + "" });
				} else {
					getSearchResults();
				}
			}
			break;
		}
	}

	/**
	 * Writes "0" as the stored version and force-update values, so loadData's forceUpdate check
	 * has numbers to parse until a first page arrives. With a cached Faqs.dat the page is shown at
	 * once and refreshed in the background when online. Without one, the first page is loaded, or
	 * the retry layout is shown when offline.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faqs);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		imageOptions = CommonDataSearch.setProfileImageOptions();
		String screenSize = preferences.getString("screenSize", "0");
		// Must run before the load below, because getValuesModelArrayList and setListview read
		// slidingMenuEnabled.
		slidingMenuEnabled = setSlidingMenu(screenSize, "loggedInUser");
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();
		imageOptions.getDecodingOptions();
		faqsModels = new ArrayList<FaqsValueModel>();
		rightSideModels = new ArrayList<FaqsValueModel>();
		userId = preferences.getString("userid", "0");
		faqsListView = (EndlessListView) findViewById(R.id.faqsListView);

		faqsListView.setLoadingView(R.layout.loadingscreen);
		faqsListView.addHeader(R.layout.faqsheader);

		emptyTextView = (TextView) findViewById(R.id.emptyList);
		loadingProgressBar = (ProgressBar) findViewById(R.id.faqsloadingProgress);
		noDataTextView = (TextView) findViewById(R.id.noDataFound);
		setCountBadgeOnMenuIcons();

		if (slidingMenuEnabled) {
			rightSideListView = (ListView) findViewById(R.id.friendsListView);
			rightSideTitle = (TextView) findViewById(R.id.youmightlike);
			rightSideTitle.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(faqsListView);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.topics_sliding_footer, null);
			rightSideListView.addHeaderView(view);
		}

		noInternetLayout = (LinearLayout) findViewById(R.id.noInternetLayout);
		noInternetTextView = (TextView) findViewById(R.id.tryNow);
		noInternetLayout.setOnClickListener(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefreshLayout.setColorScheme(R.color.body_background_orange,
				R.color.body_background_green, R.color.body_background_red,
				R.color.body_background_grey);

		swipeRefreshLayout.setOnRefreshListener(this);

		try {
			// Set before any load so the list does not call loadData while the first page is
			// pending; the started task's onPostExecute clears it. Offline with a cache, no task
			// starts and it stays set, so no paging is tried.
			EndlessListView.isLoading = true;
			Exclude myExclusionStrategy = new Exclude();
			Gson gsonFaqs = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy)
					.addSerializationExclusionStrategy(myExclusionStrategy).create();

			// A null bean from Gson marks the cache as missing. Anything thrown in this block is
			// only printed, leaving the screen without a load.
			String readData = CommonDataSearch.readFromFile(context, "Faqs.dat");
			FaqsQueriesBean faqsQueriesBean = gsonFaqs.fromJson(readData, FaqsQueriesBean.class);

			if (faqsQueriesBean==null)
			{
				hasCachedData = false;
			}
			if (hasCachedData==true) {
				ArrayList<String[]> topicsRows = faqsQueriesBean.getFaqsData();
				// Offset 0 sends the cached page through the same header-row handling as a fresh
				// first page, including the version check.
				initialFaqsModels = getValuesModelArrayList(topicsRows, 0);
				faqsAdapter = new EndlessAdapter(this, context,
						initialFaqsModels, R.layout.activity_faqs_item, separator);
				setListview();

				if (!CommonDataSearch.isInternetAvailable(context)) {
					EndlessListView.isLoading = true;
				} else {
					// Fetches the first page again while the cached rows are already on screen.
					loadNewRecordsTask = new FaqsBackgroundLoadNewRecordsAsyncTask(
							this);
					loadNewRecordsTask.execute("");

				}
			} else {
				if (!CommonDataSearch.isInternetAvailable(context)) {
					noInternetScreenDisplay(swipeRefreshLayout,noInternetTextView,noInternetLayout);
				} else {
					// The arguments "0" and "0" make the task scroll to the very top after
					// binding.
					faqsTask = new FaqsActivity.FaqsBackgroundAsyncTask(this);
					faqsTask.execute(new String[] { "0", "0" });
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		searchEditText=(EditText) findViewById(R.id.editTextSearch);
		// The field only serves as an entry point to CommonSearchActivity.
		searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	/**
	 * Pull-to-refresh. With no query it reloads the first page. The single empty argument leaves
	 * the task's saved position at 0, so the list returns to the top, unlike the retry path in
	 * onClick.
	 */
	@Override
	public void onRefresh() {
		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefreshLayout,noInternetTextView,noInternetLayout);
		} else {
			noInternetLayout.setVisibility(View.GONE);

			if (searchQuery.length() == 0) {
				pageOffset = 0;
				isRefreshingFromTop = true;
				faqsTask = new FaqsActivity.FaqsBackgroundAsyncTask(this);
				faqsTask.execute("");
			} else {
				getSearchResults();
			}
		}
	}

	/**
	 * Cancels the tasks held in these three fields. AsyncTask then calls onCancelled instead of
	 * onPostExecute for any of them still running, so none rebinds a stopped screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if (faqsTask != null) {
				faqsTask.cancel(true);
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

	/**
	 * Rebinds everything after each load. A page under 10 rows means no more pages, so the footer
	 * progress bar is hidden. The side list, when on, gets a fresh adapter over rightSideModels,
	 * and the FAQ list gets faqsAdapter and a new click listener. Callers set initialFaqsModels
	 * and faqsAdapter before calling this.
	 */
	public void setListview() {
		if (initialFaqsModels.size() < 10) {
			loadingProgressBar.setVisibility(View.GONE);
		}
		if (slidingMenuEnabled) {
			rightSideAdapter=new RightSideEndlessAdapter(context,rightSideModels, android.R.layout.simple_list_item_1, "rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new RightSideItemClickListener(this));
		}
		faqsListView.setAdapter(faqsAdapter);

		faqsListView.setListener(this);
		faqsListView.setClickable(true);
		faqsListView.setFocusable(true);
		faqsListView.setFocusableInTouchMode(true);
		faqsListView.setOnItemClickListener(new FaqsItemClickListener(this));
	}


	/**
	 * Adapter for the side list. As an inner class it takes its inflater from the activity's
	 * getSystemService and uses the activity's imageOptions.
	 */
	public class RightSideEndlessAdapter extends ArrayAdapter<FaqsValueModel> {

		/**
		 * Stored in each view's tag so recycled rows skip findViewById.
		 */
		class RightSideViewHolder {
			TextView title;

			RoundedImageView photo;

		}

		private ArrayList<FaqsValueModel> items;

		private String topicText = null;
		private LayoutInflater inflater = null;
		String tag = null;

		public RightSideEndlessAdapter(Context context, ArrayList<FaqsValueModel> items,
				int resource, String tag) {
			super(context, resource, items);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.tag = tag;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public FaqsValueModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// FaqsValueModel keeps Object's hashCode, so an id stays stable only while the same
			// model instance stays in the list.
			return items.get(position).hashCode();
		}

		@Override
		@SuppressLint("DefaultLocale")
		public View getView(int position, View view, ViewGroup parent) {
			RightSideViewHolder holder = null;
			// A new listener is made for each bound row; the shared Alchetron.imageLoader loads
			// the picture URL into the rounded view.
			AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
			if (view == null) {

				holder = new RightSideViewHolder();
				view = inflater.inflate(R.layout.faqs_adapter, null);
				holder.photo = (RoundedImageView) view
						.findViewById(R.id.user_profile_active);
				holder.title = (TextView) view.findViewById(R.id.user_role_name);
				view.setTag(holder);
			} else {
				holder = (RightSideViewHolder) view.getTag();
			}
			// For side rows this field holds column 11 of the first-page row, set in
			// getValuesModelArrayList.
			topicText = items.get(position).getTopicIdOrAnswer();

			holder.title.setText(topicText);
			Alchetron.imageLoader.displayImage(items.get(position)
					.getRightSideUserProfilePic(), holder.photo, imageOptions,
					animateFirstDisplayListener);
			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

	}

	/**
	 * One row of the FAQ screen. FAQ rows fill the first three values (question, answer, created
	 * date); search results fill the topic fields; right-side rows fill the user fields.
	 */
	class FaqsValueModel {
		private String topicIdOrAnswer, topicNameOrQuestion, displayableVoltsOrCreatedDate, visibilityOrquestionid,
				displayableTopicCommentCount, filetypeid, fileurl, fileurlbig, topics, volts, photoTitle, searchUserid,
				searchfileId, rightSideUserName, rightSideUserProfilePic;

		/**
		 * Stores the fifteen values as given, with no checks. The parameter order differs from the
		 * field order: the first parameter is topicNameOrQuestion and the second topicIdOrAnswer,
		 * so column 0 of a row lands in topicNameOrQuestion.
		 */
		FaqsValueModel(String topicNameOrQuestion, String topicIdOrAnswer, String displayableVoltsOrCreatedDate,
				String visibilityOrquestionid, String displayableTopicCommentCount, String filetypeid, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle, String searchUserid,
				String searchfileId, String rightSideUserName, String rightSideUserProfilePic) {
			this.topicIdOrAnswer = topicIdOrAnswer;
			this.topicNameOrQuestion = topicNameOrQuestion;
			this.displayableVoltsOrCreatedDate = displayableVoltsOrCreatedDate;
			this.visibilityOrquestionid = visibilityOrquestionid;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.filetypeid = filetypeid;
			this.fileurl = fileurl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
			this.rightSideUserName = rightSideUserName;
			this.rightSideUserProfilePic = rightSideUserProfilePic;
		}

		public String getTopicIdOrAnswer() {
			return topicIdOrAnswer;
		}

		public String getTopicNameOrQuestion() {
			return topicNameOrQuestion;
		}

		public String getDisplayableVoltsOrCreatedDate() {
			return displayableVoltsOrCreatedDate;
		}

		public String getVisibilityOrquestionid() {
			return visibilityOrquestionid;
		}

		public String getDisplayableTopicCommentCount() {
			return displayableTopicCommentCount;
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

		public String getSearchUserid() {
			return searchUserid;
		}

		public String getRightSideUserProfilePic() {
			return rightSideUserProfilePic;
		}
	}

	/**
	 * The FAQ list: each row shows a question with its answer below it.
	 */
	static class EndlessAdapter extends ArrayAdapter<FaqsValueModel> {
		final FaqsActivity activity;
		ArrayList<FaqsValueModel> items;
		private final LayoutInflater inflater;
		private final int resource;
		String tag;

		/**
		 * The given list is the one the adapter shows; the tasks build a new adapter for each load
		 * instead of adding to an existing one.
		 */
		EndlessAdapter(FaqsActivity activity, Context context, ArrayList<FaqsValueModel> items, int resource,
				String tag) {
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.resource = resource;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Reuses the recycled view when one is given, and looks up both text views on every
			// call.
			if (view == null) {
				view = inflater.inflate(resource, null);
			}
			// Through the constructor's parameter order, the question comes from row column 0 and
			// the answer from column 1.
			FaqsValueModel item = items.get(position);
			((TextView) view.findViewById(R.id.faqQuestion)).setText(item.getTopicNameOrQuestion());
			((TextView) view.findViewById(R.id.faqAnswer)).setText(item.getTopicIdOrAnswer());
			return view;
		}
	}

	/**
	 * Loads the first page from the server and shows it; the arguments, when two are given, are
	 * the pixel offset and the position to scroll back to.
	 */
	static class FaqsBackgroundAsyncTask extends AsyncTask<String, String, String> {
		final FaqsActivity activity;
		private ProgressBar progressBar;
		private ArrayList<FaqsValueModel> loaded;
		private int top, index;

		FaqsBackgroundAsyncTask(FaqsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = (ProgressBar) activity.findViewById(R.id.loadingProgress);
			// A pull refresh shows its own spinner.
			if (!activity.isRefreshingFromTop) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Only the two-argument form from onCreate and onClick sets the scroll target;
			// onRefresh passes one argument, so top and index stay 0.
			if (params.length == 2) {
				top = Integer.parseInt(params[0]);
				index = Integer.parseInt(params[1]);
			}
			// Each caller leaves pageOffset at 0, so this task always loads a first page.
			loaded = activity.loadFaqsQueriesCreated(activity.pageOffset);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// loaded is never null, because loadFaqsQueriesCreated returns an empty list on
			// failure; in that case "No FAQs" is shown.
			progressBar.setVisibility(View.GONE);
			activity.swipeRefreshLayout.setRefreshing(false);
			activity.isRefreshingFromTop = false;
			activity.initialFaqsModels = loaded;
			if (loaded.size() == 0) {
				activity.emptyTextView.setText("No FAQs");
				activity.emptyTextView.setVisibility(View.VISIBLE);
			} else {
				activity.emptyTextView.setVisibility(View.GONE);
			}
			// A new adapter replaces the old one, setListview binds it, and then the saved
			// position is restored.
			activity.faqsAdapter = new EndlessAdapter(activity, activity.context, loaded,
					R.layout.activity_faqs_item, activity.separator);
			activity.setListview();
			activity.faqsListView.setSelectionFromTop(index, top);
			// Clearing the flag lets EndlessListView call loadData again.
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Fetches the first page again while the cached page is on screen, and swaps it in.
	 */
	static class FaqsBackgroundLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
		final FaqsActivity activity;
		private ArrayList<FaqsValueModel> loaded;

		FaqsBackgroundLoadNewRecordsAsyncTask(FaqsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			// Offset 0 also rewrites Faqs.dat and refreshes the stored version values and
			// faqsModels.
			loaded = activity.loadFaqsQueriesCreated(0);
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The position is read before the adapter is swapped, so the visible rows stay in
			// place after the swap.
			int index = activity.faqsListView.getFirstVisiblePosition();
			View v = activity.faqsListView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.faqsListView.getPaddingTop());
			// An empty answer keeps the cached rows on screen.
			if (loaded.size() != 0) {
				activity.initialFaqsModels = loaded;
				activity.faqsAdapter = new EndlessAdapter(activity, activity.context, loaded,
						R.layout.activity_faqs_item, activity.separator);
				activity.setListview();
			}
			activity.faqsListView.setSelectionFromTop(index, top);
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Runs the topic search for searchQuery and shows its first page in place of the FAQs.
	 */
	static class FaqsSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
		final FaqsActivity activity;
		private ArrayList<FaqsValueModel> found = new ArrayList<FaqsValueModel>();

		FaqsSearchBackGroundAsyncTask(FaqsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Runs off the UI thread and writes activity state directly: paging restarts, and
				// faqsModels is cleared so click positions line up with the search rows.
				activity.pageOffset = 0;
				// Past a full page, FaqsLoaderTask pages the search results instead of the FAQs.
				activity.loadedCount = 11;
				activity.faqsModels.clear();
				// Each search row is read up to column 12. A shorter row throws, which ends the
				// loop and keeps the rows added so far.
				activity.rawFaqsRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, 0);
				for (String[] row : activity.rawFaqsRows) {
					found.add(activity.new FaqsValueModel(row[0], row[1], row[2], row[3], row[4], row[5], row[6],
							row[7], row[8], row[9], row[10], row[11], row[12], "", ""));
					activity.faqsModels.add(activity.new FaqsValueModel(row[0], row[1], row[2], row[3], row[4],
							row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12], "", ""));
				}
			} catch (Exception e) {
				if (!CommonDataSearch.isInternetAvailable(activity.context)) {
					activity.runOnUiThread(new NoInternetRunnable(activity));
				} else {
					ACRA.getErrorReporter().handleException(e);
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			((ProgressBar) activity.findViewById(R.id.loadingProgress)).setVisibility(View.GONE);
			// loadData pages the search only when this count is exactly 10, because loadedCount
			// was set to 11 above.
			activity.rightSideLoadedCount = found.size();
			activity.initialFaqsModels = found;
			// Only the empty case touches noDataTextView; getSearchResults hid it before the task
			// started.
			if (found.size() == 0) {
				activity.noDataTextView.setText("No results found");
				activity.noDataTextView.setVisibility(View.VISIBLE);
			}
			activity.faqsAdapter = new EndlessAdapter(activity, activity.context, found,
					R.layout.activity_faqs_item, activity.separator);
			activity.setListview();
			EndlessListView.isLoading = false;
		}
	}


	/**
	 * <p>NO INTERNET RUNNABLE</p>
	 */
	static class NoInternetRunnable implements  Runnable{
	    final FaqsActivity activity;
	    NoInternetRunnable(FaqsActivity activity) {
	        this.activity= activity;
	    }
	    /**
	     * Runs on the UI thread, posted with runOnUiThread by loadFaqsQueriesCreated and the
	     * search task.
	     */
	    public void run()
	    {
	        activity.noInternetScreenDisplay(activity.swipeRefreshLayout,activity.noInternetTextView,activity.noInternetLayout);
	    }
	}

	/**
	 * <p>SEARCH FOCUS LISTENER</p>
	 */
	static class SearchFocusListener implements View.OnFocusChangeListener{
	    final FaqsActivity activity;
	    SearchFocusListener(FaqsActivity activity) {
	        this.activity = activity;
	    }
	    /**
	     * Gaining focus opens CommonSearchActivity. Focus is cleared in both cases, so the field
	     * never keeps it, and the resulting loss-of-focus call only clears it again.
	     */
	    @Override
	    public void onFocusChange(View view, boolean hasFocus)
	    {
	        if(hasFocus)
	        {
	            Intent intent = new Intent(activity.context, CommonSearchActivity.class);
	            activity.startActivity ( intent );
	        }
	        activity.searchEditText.clearFocus();
	    }
	}
}
