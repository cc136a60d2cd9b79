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
import com.obdafen.grid.utilities.EndlessListView$EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Lists topics cache-first: "Topics.dat" is shown at once, then newer records are fetched when
 * online. Pages are 10 rows. When rightSideEnabled, a second list shows three extra topics from
 * the first batch.
 */
@SuppressLint("DefaultLocale")
public class TopicsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EndlessListView$EndlessListener {

	int offset = 0;
	String userId = null;
	// objects
	static Context context;
	public static String registerId = null;

	ArrayList<String[]> rawRows;
	ArrayList<TopicsActivity$ValuesModelTopics> topics;
	ArrayList<TopicsActivity$ValuesModelTopics> rightSideTopics;
	ArrayList<TopicsActivity$ValuesModelTopics> pendingTopics;
	ArrayList<TopicsActivity$ValuesModelTopics> loadedTopics;
	Intent pendingIntent;
	// Getting Username and Id
	SharedPreferences prefs;

	private static boolean rightSideEnabled = false;

	// Counters
	static int lastBatchSize = 1;
	static int lastRefreshSize = 1;
	private static int createTopicRequestCode = 1;
	static int editTopicRequestCode = 2;

	// View
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	TopicsActivity$EndlessAdapter adapter;
	SwipeRefreshLayout swipeRefresh;
	private TextView rightSideHeader;
	EndlessListView topicsListView;
	private ListView rightSideListView;
	ProgressBar progressBar;
	TextView emptyText, noInternetText;
	LinearLayout noInternetLayout;
	EditText searchEditText;

	TopicsActivity$TopicsBackgroundAsyncTask backgroundTask;
	private TopicsActivity$TopicsLoadNewRecordsAsyncTask loadNewRecordsTask;
	private TopicsActivity$TopicsSearchBackGroundAsyncTask searchTask;
	private TopicsActivity$RightSideEndlessAdapter rightSideAdapter;
	DisplayImageOptions defaultImageOptions;
	DisplayImageOptions profileImageOptions;

	String searchQuery = "";
	int savedPosition = -1;
	String spacer = " ";
	boolean hasMoreData = true;
	boolean isRefreshing =false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topics_list);
		// Kept static so the volts task can reach a Context through TopicsActivity.context.
		context = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		rightSideEnabled = setSlidingMenu(prefs.getString("screenSize", "0"), "loggedInUser");
		SharedPreferences.Editor editor = prefs.edit();
		// Reset to "0" until the first batch stores the server values. loadData parses the version
		// with Integer.parseInt, so the value must stay numeric.
		editor.putString("versionnameforalchetron",  "0");
		editor.putString("forceupdatenameforalchetron",  "0");
		editor.commit();
		
		// Imageloader initialization and configurations
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		topics = new ArrayList<TopicsActivity$ValuesModelTopics>();
		rightSideTopics = new ArrayList<TopicsActivity$ValuesModelTopics>();
		userId = prefs.getString("userid", "0");
		// "0" means no stored user. "NA" is what goes into the REST userid parameter.
		if (userId.equals("0"))
			userId = "NA";

		// Default image
		defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
		// Profile image
		profileImageOptions = CommonDataSearch.setProfileImageOptions();

		searchEditText = (EditText) findViewById(R.id.topicsearch_edit);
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
		noInternetLayout.setOnClickListener(this);
		// Swipe to refresh layout
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container_topics);
		swipeRefresh.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		swipeRefresh.setOnRefreshListener(this);
		
		try {
			// Held true while the cached list is set up. It is cleared when there is no network or
			// no cache.
			EndlessListView.isLoading = true;
			Exclude exclude = new Exclude();
			ArrayList<String[]> topicsList = null;

			TopicsBean topicsBean = null;
			HighVoltTopicsBean highvoltTopicsBean = null;

			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();

			// "Topics.dat" holds whichever bean type matches rightSideEnabled, so reading must use
			// the same type that renderAllTopics wrote.
			if (rightSideEnabled) {
				highvoltTopicsBean = gson.fromJson(CommonDataSearch.readFromFile(context,
						"Topics.dat"), HighVoltTopicsBean.class);
				// A null bean (missing or empty cache) is taken to mean there is no cache.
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
			if (hasMoreData == true) {
				// Offset 0 makes the first row be read as the version row, and with the right side
				// enabled the next three rows too.
				loadedTopics = getValuesModelArrayList(topicsList,0);
				adapter = new TopicsActivity$EndlessAdapter(this, context,
						loadedTopics, R.layout.profile_view, " ");
				setListview();
				if(CommonDataSearch.isInternetAvailable(context)){
					loadNewRecordsTask = new TopicsActivity$TopicsLoadNewRecordsAsyncTask(this);
					loadNewRecordsTask.execute("");
				}
				else{
					EndlessListView.isLoading = false;
				}
			} else {
				// No cache data
				EndlessListView.isLoading = false;// stop loading data
				if (!CommonDataSearch.isInternetAvailable(context)) { //no internet connection
					noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
					
				} else { // internet connection available
					backgroundTask = new TopicsActivity$TopicsBackgroundAsyncTask(this);
					// Same argument order as the retry click: pixel offset of the first child,
					// then first visible position. Zeros mean the top of the list.
					backgroundTask.execute("0","0");
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		searchEditText.setOnFocusChangeListener(new TopicsSearchFocusListener(this));
	}

	@Override
	public void onRefresh() {

		findViewById(R.id.opacity_status_topics).setVisibility(View.VISIBLE);
		if (!CommonDataSearch.isInternetAvailable(context)) {
			
			noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			progressBar.setVisibility(View.GONE);
		} else {
			EndlessListView.isLoading = false;
			noInternetLayout.setVisibility(View.GONE);
			
			// An empty query refreshes the plain feed from offset 0. Otherwise the search is
			// re-run.
			if (searchQuery.length() == 0) {
				
					offset = 0;
					isRefreshing = true;
					backgroundTask = new TopicsActivity$TopicsBackgroundAsyncTask(this);
					backgroundTask.execute("");
				 
			} else {
				getSearchResults();
			}
		}
	}

	public void getSearchResults() {
		try {
				emptyText.setVisibility(View.GONE);
				swipeRefresh.setRefreshing(false);
				
				((ProgressBar) findViewById(R.id.search_progress_bar_one))
							.setVisibility(View.VISIBLE);
					searchTask = new TopicsActivity$TopicsSearchBackGroundAsyncTask(this);
					searchTask.execute("");
			
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Offset 0 fetches the first batch and overwrites "Topics.dat". Any other offset fetches that
	 * page and caches it as "Topics_<offset>.dat". On any exception the result is an empty list;
	 * when offline, the no-internet view is posted to the UI thread.
	 */
	public ArrayList<TopicsActivity$ValuesModelTopics> renderAllTopics(int newOffset) {
		ArrayList<TopicsActivity$ValuesModelTopics> finalTopics = new ArrayList<TopicsActivity$ValuesModelTopics>();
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
				// Raw JSON is cached so onCreate can parse it on the next launch without the
				// network.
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
				
				// Uses the same bound as loadData's maxRecordSize >= nextOffset. For example, with
				// a limit of 50, pages 10 to 50 are written and the same pages are read offline.
				if((Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) >= newOffset)
				{
					CommonDataSearch.writeToFile(context, jsonString,"Topics_"+newOffset+".dat");
				}
				
			}
			finalTopics = getValuesModelArrayList(rawList,newOffset);
		} catch (Exception e) {
			if (!CommonDataSearch.isInternetAvailable(context)) {
					runOnUiThread(new TopicsNoInternetRunnable(this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}

		}

		return finalTopics;

	}

	/**
	 * Turns server rows into list models and appends each one to `topics` as well, so `topics`
	 * lines up with the positions used on click. rawList is changed in place. Each row needs at
	 * least 7 entries because index 6 is read. An IndexOutOfBounds or parse error leaves an empty
	 * result and leaves lastBatchSize unchanged.
	 */
	public ArrayList<TopicsActivity$ValuesModelTopics> getValuesModelArrayList(
			ArrayList<String[]> rawList, int newOffset) {
		ArrayList<TopicsActivity$ValuesModelTopics> finalTopics = new ArrayList<TopicsActivity$ValuesModelTopics>();
		try {
			// First batch carries version data ahead of the rows
			if (newOffset == 0) {
				// First element index[0][num0]-> version
				String[] version = rawList.get(0);
				// The version row holds [version, forceUpdate].
				String forceUpdate = version[1];
				String localVersion = prefs.getString(version[0], "0");
				
				//store version number and forceupdate to check on other activities
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron",  version[0]);
				editor.putString("forceupdatenameforalchetron",  version[1]);
				editor.commit();
				
				// Drops the version row so the remaining rows start at topic data.
				rawList.remove(0);

				//Second element index[1][0],[1][1],[1][2]-> RightSideload
				if(rightSideEnabled){
					rightSideTopics = new ArrayList<TopicsActivity$ValuesModelTopics>();
					for (int j = 0; j < 3; j++) {
						String[] r = rawList.get(j);
						rightSideTopics
								.add(new TopicsActivity$ValuesModelTopics(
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
					// Removes the three right-side rows so they do not also appear in the main
					// list.
					for (int k = 0; k < 3; k++) {
						rawList.remove(0);
					}				
				 }
				// Only the first batch replaces `topics`; later batches append to it.
				topics.clear();
				// Integer.parseInt throws on a non-numeric version. The outer catch then returns
				// an empty list, but the prefs above are already committed.
				CommonDataSearch.checkUpdate(context,Integer.parseInt(version[0]),forceUpdate,
						localVersion);
			}

			for (int i = 0; i < rawList.size(); i++) {
				String[] valuesLayout = rawList.get(i);
				finalTopics
						.add(new TopicsActivity$ValuesModelTopics(this, valuesLayout[0],// topicname
								valuesLayout[1],// topicid
								valuesLayout[2],// nofvolts
								valuesLayout[3],// privacy
								valuesLayout[4],// topicscomments
								"filetypeid", "fileName", "bigPicture",
								"topics", "volts", "filetitle", valuesLayout[6], "searchfileid"));
				
				topics.add(new TopicsActivity$ValuesModelTopics(this, valuesLayout[0], // topicname
						valuesLayout[1],// topicid
						valuesLayout[2],// nofvolts
						valuesLayout[3],// privacy
						valuesLayout[4],// topicscomments
						"filetypeid", "fileName", "bigPicture", "topics",
						"volts", "filetitle", valuesLayout[6], "searchfileid"));
				
				
			}

			// A value of 10 means a full page, which loadData takes as a sign that more may
			// follow.
			lastBatchSize = finalTopics.size();
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
		
		return finalTopics;
	}

	public void setListview() {
		emptyText.setVisibility(View.GONE);
		// Fewer than 10 rows means this was the last page, so the footer spinner is hidden.
		if (loadedTopics.size() < 10) {
			progressBar.setVisibility(View.GONE);
		}
		if (loadedTopics.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No topics created yet.");
		}
		if (rightSideEnabled) {
			rightSideAdapter = new TopicsActivity$RightSideEndlessAdapter(this,context,
					rightSideTopics, android.R.layout.simple_list_item_1,"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new TopicsItemClickListener(this));
		}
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every menu item shares the app through WhatsApp when it is installed and does nothing
		// otherwise. The selection is always consumed.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_internet_layout: 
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
						final int topScrollPosition = topicsListView.getFirstVisiblePosition();
				        final View v1            = topicsListView.getChildAt(0);
				        // Pixel offset of the first child's top from the padding. For example, a
				        // child top of -40 with padding 0 gives -40.
				        final int firstPosition = (v1 == null) ? 0 : (v1.getTop() - topicsListView.getPaddingTop());
						backgroundTask = new TopicsActivity$TopicsBackgroundAsyncTask(this);
						backgroundTask.execute(String.valueOf(firstPosition),String.valueOf(topScrollPosition));
					 
				} else {
					getSearchResults();
				}
			}
			break;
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
	 * Called for the next page of 10. The next cached page is shown first if within
	 * DATA_RECORD_LIMIT. Then the offset advances, and when online the server is asked for more if
	 * the last batch was full.
	 */
	@Override
	public void loadData() {
		// Saved because getValuesModelArrayList below overwrites lastBatchSize with the cached
		// batch size. The network decision must use the earlier value.
		int lastCount = lastBatchSize;
		int nextOffset = offset + 10;
		// DATA_RECORD_LIMIT must be an integer string. parseInt throws otherwise, and nothing here
		// catches it.
		int maxRecordSize = Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"));
		// For example, offset 40 with limit 50 reads "Topics_50.dat". At offset 50, 60 > 50, so
		// the cache is skipped.
		if(maxRecordSize >= nextOffset)
		{
			Exclude exclude = new Exclude();
			
			TopicsBean topicsBean = null;
			
			String fileName = "";
	
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			
			fileName = "Topics_"+nextOffset+".dat";
			// load the next batch of cache data
			topicsBean = gson.fromJson(
					CommonDataSearch.readFromFile(context,fileName), TopicsBean.class);
			
			// A missing page file ends cached paging.
			if(topicsBean == null)
			{
				hasMoreData = false;
				EndlessListView.isLoading = true;
				progressBar.setVisibility(View.GONE);
			}
			if (this.hasMoreData) {
				// Any non-zero offset keeps the rows from being read as a version row.
				loadedTopics = getValuesModelArrayList(topicsBean.getTopics(),10);
				if (loadedTopics.size() != 0 && adapter != null) {
					if (loadedTopics.size() < 10) {
						progressBar.setVisibility(View.GONE);
					}
	
					// addAll is used only on API 11 and up; older releases add rows one at a time.
					if (Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(loadedTopics); // api++ supported code.
					} else {
						for (int i = 0; i < loadedTopics.size(); i++) {
							adapter.add(loadedTopics.get(i)); // api version below
																// 11 code.
						}
					}
					
					adapter.notifyDataSetChanged();
					EndlessListView.isLoading = false;
				}
				else if(loadedTopics.size() == 0)
				{
					progressBar.setVisibility(View.GONE);
					
				}
			}
		}
		
		lastBatchSize = lastCount;
		
		
		 if (CommonDataSearch.isInternetAvailable(context)) {
				EndlessListView.isLoading = false;
				offset = offset + 10;	
				String versionNumberStr = prefs.getString("versionnameforalchetron", "0");
				String forceUpdate = prefs.getString("forceupdatenameforalchetron", "0");
				// Uses the values stored by the first batch. Before that they are the "0" defaults
				// set in onCreate.
				CommonDataSearch.forceUpdate(context,Integer.parseInt(versionNumberStr),forceUpdate);
				// A full page from either the last batch or the last refresh means the server may
				// have more.
				if (lastBatchSize == 10  || lastRefreshSize == 10) {
					if(progressBar.getVisibility() == View.GONE)
					{
						progressBar.setVisibility(View.VISIBLE);
					}
					new TopicsTask(this).execute();
				}
				else{
					
						progressBar.setVisibility(View.GONE);
				}
			} 
		 
		 else {
			 offset = offset + 10;	
				if(hasMoreData == true)
				{
					// Offline at exactly the limit, the last cacheable page has been shown, so
					// paging stops.
					if(maxRecordSize==nextOffset)
					{
						progressBar.setVisibility(View.GONE);
						EndlessListView.isLoading = true;
					}
				}
			}
	}

	
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		// The create result is handled whatever the resultCode, so a cancel also reloads from
		// offset 0. lastRefreshSize 0 leaves loadData relying on lastBatchSize alone.
		if(requestCode==createTopicRequestCode){
	    	topics.clear();
	    	offset = 0;
	    	lastRefreshSize = 0;
	    	EndlessListView.isLoading = false;
	    	ArrayList<TopicsActivity$ValuesModelTopics> tempTopics = renderAllTopics(offset);
			if (tempTopics.size() < 10) {
				progressBar.setVisibility(View.GONE);
			}
			if (tempTopics.size() == 0) {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("No topics created yet.");
			}
	       	if (rightSideEnabled) {
				rightSideAdapter = new TopicsActivity$RightSideEndlessAdapter(this,context,
						rightSideTopics, R.layout.rightside_layout,"rightSideData");
				rightSideListView.setAdapter(rightSideAdapter);
				CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
			}
			adapter = new TopicsActivity$EndlessAdapter(this, getApplicationContext(),tempTopics, R.layout.topics_list, "");
			topicsListView.setAdapter(adapter);
			topicsListView.setListener(this);
	    }
		else if(requestCode==editTopicRequestCode && resultCode == RESULT_OK){
			// Only the row at savedPosition is replaced; its other fields are carried over.
			// savedPosition must index into `topics`, and the -1 default throws.
			String topic = data.getStringExtra("newTopicName");
			String visibility = data.getStringExtra("newVisibility");
			System.out.println("`````on activity savedPosition:"+savedPosition+" topicName:"+topic);
			topics.set(savedPosition, new TopicsActivity$ValuesModelTopics(this,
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
			// Scroll position is captured before swapping the adapter, which otherwise jumps to
			// the top, and restored after.
			final int topScrollPosition = topicsListView.getFirstVisiblePosition();
	        final View v            = topicsListView.getChildAt(0);
	        final int firstPosition = (v == null) ? 0 : (v.getTop() - topicsListView.getPaddingTop());
	        adapter = new TopicsActivity$EndlessAdapter(this, getApplicationContext(),topics, R.layout.topics_list, "");
	        topicsListView.setAdapter(adapter);
			topicsListView.setListener(this);
			topicsListView.setSelectionFromTop(topScrollPosition,firstPosition);
		}
	}

	/**
	 * Dispatches on row type. File type "10" opens images, "filetypeid" marks a topic row, flag
	 * "users" opens a profile, and anything else treats the file name as a URL. Exceptions are
	 * swallowed.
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
				 boolean isTopicCached = isTopicFileExists("userTopics"+topicId+".dat", context,
			        		swipeRefresh, noInternetText, noInternetLayout);
				
				// TopicFilesActivity starts only when isTopicFileExists returns true.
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
					// A case-insensitive match with the current user sets the owner flag.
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
	
	public String getUserName()
	{
		String firstname = prefs.getString(
				"firstname", "0");
		String lastname = prefs.getString(
				"lastname", "0");
		// Missing names give "0 0".
		return firstname + " " + lastname;
	}
	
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
		// Running tasks are cancelled with interrupt so they stop updating a stopped screen.
		super.onStop();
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
		// isLoading is a static flag shared by every EndlessListView, so it is cleared before
		// leaving.
		EndlessListView.isLoading = false;
		super.onBackPressed();	
	}

}
