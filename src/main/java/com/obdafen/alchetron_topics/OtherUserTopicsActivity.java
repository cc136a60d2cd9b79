/*
 * Shows another user's topics, whose encrypted id and friend flag come from the shared
 * preferences, in an endless list, plus three right-side topics when setSlidingMenu returns true.
 * onCreate shows the per-user cache file if it parses and refetches page 0 with
 * OtherUserTopicsLoadNewRecordsAsyncTask; otherwise OtherUserTopicsBackgroundAsyncTask loads the
 * list. Both tasks call renderAllTopics, which fetches rows over REST, rewrites the cache for page
 * 0 and builds models in getValuesModelArrayList. Refresh and retry restart at offset 0, or run
 * the search while searchText is non-empty. Votes go from EndlessAdapter through VoltsAsyncTask
 * back to updateVolts, and topicModels, the static isLoading flag and the page counters are shared
 * throughout.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.ContextThemeWrapper;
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
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import org.acra.ACRA;
import android.annotation.SuppressLint;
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

/*
 * Displays the topics created by another user, opens a topic's details
 * when its title is clicked and loads more topics as the user scrolls the list.
 */

public class OtherUserTopicsActivity extends BaseActivity implements  OnRefreshListener,OnClickListener,EndlessListener{
	/**
	 * Size of the last page built by getValuesModelArrayList, set to 11 by the search task and
	 * back to 1 when a search is cleared. loadData fetches another page only when this or
	 * rightSideLoadedCount equals 10, so the starting value of 1 blocks paging until a real page
	 * has been counted. Being static, it is shared by every instance of the activity.
	 */
	static int loadedTopicCount = 1;
	/**
	 * Set by the search task to the number of search results; since search sets loadedTopicCount
	 * to 11, this count alone decides in loadData whether a search has a next page.
	 */
	static int rightSideLoadedCount = 1;

	/**
	 * Read from the "OtherUserEncryptedUserId" preference in onCreate and written back in
	 * onRestart; it is part of the cache file name and is sent as otherUserId in every request.
	 */
	private String otherUserEncryptedId;
	/**
	 * Read from the "isFriends" preference and sent unchanged as the isfriend request parameter.
	 */
	private String isFriendFlag;

	private ListView rightSideListView;
	private RightSideEndlessAdapter rightSideAdapter;
	private TextView rightSideHeaderText;
	/**
	 * Static result of setSlidingMenu; it decides whether the right-side list is built in onCreate
	 * and setListview, whether getValuesModelArrayList takes three rows off page 0 for it, and
	 * which endpoint renderAllTopics calls for page 0.
	 */
	private static boolean hasRightSideMenu=false;
	private SharedPreferences prefs;

	/**
	 * Models of the page most recently built; the tasks assign it on their background thread and
	 * read it again in onPostExecute, and setListview requires it to be non-null.
	 */
	ArrayList<OtherUserTopicsValuesModel> initialModels;
	/**
	 * Static context set to the latest created instance in onCreate; the adapters, the tasks and
	 * VoltsAsyncTask reach the activity's services through it.
	 */
	static Context activityContext;
	OtherUserTopicsBackgroundAsyncTask backgroundTask;
	private OtherUserTopicsLoadNewRecordsAsyncTask loadNewRecordsTask;
	private OtherUserTopicsSearchBackGroundAsyncTask searchTask;

	DisplayImageOptions defaultImageOptions;
	DisplayImageOptions profileImageOptions;

	EndlessListView topicsListView;
	/**
	 * Offset sent as the "limit" parameter: 0 requests the first page, whose rows start with the
	 * version row, and loadData adds 10 per page, giving 0, 10, 20 and so on.
	 */
	int loadOffset = 0;
	LinearLayout retryLayout;
	TextView noInternetText;

	ArrayList<OtherUserTopicsValuesModel> rightSideModels;
	String loggedInUserId = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	SwipeRefreshLayout swipeRefresh;

	TextView emptyText;
	EditText searchEditText;
	/**
	 * An empty value means the normal topic list; any other value makes onRefresh and the retry
	 * click run the search task instead of reloading topics.
	 */
	String searchText = "";
	/**
	 * Mode given to the adapter built from the cache; it is neither "search" nor a flag, so rows
	 * are filled only because their flag is "topics".
	 */
	String adapterFlag = " ";
	/**
	 * Turned false in onCreate when the cache file yields no bean, which sends onCreate down the
	 * network path.
	 */
	boolean hasCachedTopics = true;
	/**
	 * Set by refresh, retry and a cleared search; OtherUserTopicsBackgroundAsyncTask then leaves
	 * progressBar1 hidden and stops the swipe spinner when done.
	 */
	boolean refreshingFromTop = false;
	ProgressBar loadingProgress;
	EndlessAdapter topicsAdapter;

	/**
	 * Every model shown in the main list, in list order. goToTopicsFilesActivity and the adapter's
	 * vote handlers index it with the same index as the adapter's items, so both lists must stay
	 * the same length and order; page 0 and a search replace it, later pages append to it.
	 */
	ArrayList<OtherUserTopicsValuesModel> topicModels;
	/**
	 * Search results built by the search task; the search adapter shows this list and topicModels
	 * is refilled from it.
	 */
	ArrayList<OtherUserTopicsValuesModel> cachedModels;
	/**
	 * Raw search rows as returned by CommonDataSearch.searchTopics, each turned into one model in
	 * cachedModels.
	 */
	ArrayList<String[]> rawTopicRows;
	public static String registerId = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_users_topics);
		activityContext = this;

		// All settings below, including the user ids and the screen size, are read from the
		// default shared preferences.
		prefs = PreferenceManager.getDefaultSharedPreferences(OtherUserTopicsActivity.this);
		String restrictScreenFlag = prefs.getString("screenSize","0");
		// The boolean returned for the stored screen size fixes hasRightSideMenu before any view
		// or data is set up, because the right-side views below are only looked up when it is
		// true.
		hasRightSideMenu = this.setSlidingMenu(prefs.getString("screenSize","0"),"otherUser");

		// Both version values are reset to "0" so that loadData's forceUpdate call sees "0" until
		// getValuesModelArrayList stores the values from the server's first row.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("versionnameforalchetron", "0");
        editor.putString("forceupdatenameforalchetron", "0");
        editor.commit();

        // The shared image loader is initialised before any adapter asks it to display file or
        // profile images.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        topicModels = new ArrayList<OtherUserTopicsValuesModel>();
        rightSideModels = new ArrayList<OtherUserTopicsValuesModel>();

        loggedInUserId = prefs.getString("userid","0");
        otherUserEncryptedId = prefs.getString("OtherUserEncryptedUserId","0");
        isFriendFlag = prefs.getString("isFriends","0");
        
        defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
    	profileImageOptions = CommonDataSearch.setProfileImageOptions();


		searchEditText = (EditText) findViewById(R.id.topic_edittext);
		topicsListView = (EndlessListView)findViewById(R.id.topics_listview);
		// The list gets a loading footer and a header row; the header is why adapter indexes are
		// list positions minus 1, and why child views are looked up at index plus 1.
		topicsListView.setLoadingView(R.layout.moreprogressbar);
		topicsListView.addHeader(R.layout.sidelistheader);

		emptyText = (TextView) findViewById(R.id.noData);
		loadingProgress = (ProgressBar) findViewById(R.id.progressbar);

        this.setCountBadgeOnMenuIcons();

        if(hasRightSideMenu)
        {
        	// The right-side list and its header text are only looked up and shown when the wider
        	// layout is in use; on other screens rightSideListView stays null.
        	rightSideListView = (ListView) findViewById(R.id.right);
        	rightSideHeaderText = (TextView) findViewById(R.id.topicsuggestions_header);
        	rightSideHeaderText.setVisibility(View.VISIBLE);
        	rightSideListView.setVisibility(View.VISIBLE);
        	CommonDataSearch.setListViewHeightBasedOnChildren(topicsListView);
        	LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	View header = inflater.inflate(R.layout.sidelistheader, null);
        	rightSideListView.addHeaderView(header);
        }
		retryLayout = (LinearLayout) findViewById(R.id.retrylayout);
		noInternetText = (TextView) findViewById(R.id.no_internet_text);
		// A click on the retry layout is handled by onClick, which rechecks the connection and
		// reloads or searches.
		retryLayout.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.common_swipe_layout);
        swipeRefresh.setColorScheme(R.color.blue,R.color.green ,R.color.orange ,R.color.red);
        swipeRefresh.setOnRefreshListener(this);

		// A failure while reading or parsing the cache is printed, and the topics are then loaded
		// from the network when no adapter was set.
		try {
				// The static loading flag is true while the cache is read; on the cached path it
				// stays true until OtherUserTopicsLoadNewRecordsAsyncTask finishes, while the
				// network path sets it false before fetching.
				EndlessListView.isLoading = true;			
				// The same Exclude strategy is registered for reading and writing, so fields it
				// skips are skipped in both directions.
				Exclude e = new Exclude();
				Gson gson = new GsonBuilder()
				.addDeserializationExclusionStrategy(e)
				.addSerializationExclusionStrategy(e).create();
				// Same lower-cased name that renderAllTopics writes for page 0, so a user id "AbC"
				// reads "otherusertopicsabc.dat".
				String json = CommonDataSearch.readFromFile(activityContext,("OtherUserTopics"+otherUserEncryptedId+".dat").toLowerCase());
				TopicsBean myBean = gson.fromJson(json,TopicsBean.class);
				// A null bean counts as no cache, and the else branch below then loads from the
				// network or shows the no-internet screen.
				if(myBean==null)
					hasCachedTopics = false;
				if(hasCachedTopics)
				{
					// The cache holds a raw page-0 response, so offset 0 makes
					// getValuesModelArrayList strip the version row and the right-side rows just
					// as for fresh data.
					initialModels = getValuesModelArrayList(myBean.getTopics(),0);
					topicsAdapter = new EndlessAdapter(OtherUserTopicsActivity.this,activityContext,initialModels,R.layout.list_row,adapterFlag);
					setListview();
					// Offline, the cached list stays on screen with loading held true; online,
					// page 0 is refetched in the background and replaces it only if the result is
					// non-empty.
					if(!CommonDataSearch.isInternetAvailable(activityContext)) 
					{
						EndlessListView.isLoading = true;
					}
					else 
					{
						loadNewRecordsTask = new OtherUserTopicsLoadNewRecordsAsyncTask(this);
						loadNewRecordsTask.execute("");
					}
				}
				else
				{
					EndlessListView.isLoading = false;
					if(!CommonDataSearch.isInternetAvailable(activityContext)) 
					{
						// With no cache and no connection the no-internet screen is shown, and the
						// retry layout becomes the way to load.
						this.noInternetScreenDisplay(swipeRefresh,noInternetText,retryLayout);
					}
					else 
					{
						backgroundTask = new OtherUserTopicsBackgroundAsyncTask(this);
						backgroundTask.execute("");
					}
				}
		} catch (Throwable e) {
			e.printStackTrace();
			// The network is only tried after an error when no adapter was built, so an error
			// after the cached list was shown leaves that list in place.
			if(topicsAdapter==null)
			{
				EndlessListView.isLoading = false;
				if(!CommonDataSearch.isInternetAvailable(activityContext))
					this.noInternetScreenDisplay(swipeRefresh,noInternetText,retryLayout);
				else
				{
					backgroundTask = new OtherUserTopicsBackgroundAsyncTask(this);
					backgroundTask.execute("");
				}
			}
		}

		searchEditText.setOnFocusChangeListener(new OtherUserTopicsSearchFocusListener(this));
	}
	/**
	 * Opens the item at the given index of topicModels: image files in ImagePagerActivity, topic
	 * rows in TopicFilesActivity, user rows as a profile, and anything else as a URI; every
	 * exception, including an index outside topicModels, is caught and ignored.
	 */
	public void goToTopicsFilesActivity(int position)
	{
		// The static loading flag is cleared before another screen is started, because it outlives
		// this activity.
		EndlessListView.isLoading = false;
		try
		{
			// Type "10" marks image files, whose medium and big picture URLs and the index are
			// handed to the image pager.
			if(topicModels.get(position).getFileTypeId().equals("10"))
	    	{    		
				String originalFileUrl = topicModels.get(position).getBigPictureFileUrl();
				String mediumImageUrl = topicModels.get(position).getFileName();
				
				Intent imageIntent = new Intent(this, ImagePagerActivity.class);
	    		imageIntent.putExtra("bigimageurl", originalFileUrl);
	    		imageIntent.putExtra("mediumimageurl", mediumImageUrl);
	    		imageIntent.putExtra("imageposition",position);
	    		startActivity(imageIntent);        		
	    	}
	    	else if(topicModels.get(position).getFileTypeId().equals("filetypeid"))
	    	{
	    		
	    		// Topic rows built by getValuesModelArrayList carry the literal "filetypeid" as
	    		// their type, which is what sends them into this branch.
	    		String topicId = topicModels.get(position).getTopicId();
	    		String topicName = topicModels.get(position).getTopicName();
	    		String volts = topicModels.get(position).getDisplayableVolts();
	    		String topicCommentsCount = topicModels.get(position).getDisplayableTopicCommentCount();
	    		String visibility = topicModels.get(position).getVisibility();
	    		String topicUserId = topicModels.get(position).getSearchUserid();
	    		// The topic screen is started only when isTopicFileExists returns true for the
	    		// per-topic name "userTopics" plus the topic id plus ".dat"; it is given the
	    		// no-internet views as well.
	    		if(isTopicFileExists("userTopics"+topicId+".dat",activityContext,swipeRefresh,noInternetText,retryLayout)) 
	    		{
		    		Intent intent = new Intent(this,TopicFilesActivity.class);
		    		intent.putExtra("topicid", topicId);
		    		intent.putExtra("position",position);
		    		// Send the topic name to the Comments and Files Activity
		    		intent.putExtra("topicname",topicName);
		    		intent.putExtra("visibility",visibility);
		    		intent.putExtra("topicUserId",topicUserId);
		    		// The flag tells the topic screen whether the creator stored in searchUserid
		    		// is the logged-in user, compared without regard to case.
		    		if(topicModels.get(position).getSearchUserid().equalsIgnoreCase(loggedInUserId))
		    		{
		    			intent.putExtra("flag","loggedInUser");
		    		}
		    		else
		    		{
		    			intent.putExtra("flag","otherUser");
		    		}
		    		intent.putExtra("displayableVolts", volts);
			    	intent.putExtra("displayableTopicCommentCount", topicCommentsCount);
			    	startActivity(intent);
	    		}
	    	}
	    	// The flag is "users" if the data in the list view are related to a user
	    	else if(topicModels.get(position).getFlag().equalsIgnoreCase("users"))
	    	{
	    		// User rows keep the user's id in the topicName field; the logged-in user's own id
	    		// opens UserProfileActivity instead of the other-user profile.
	    		String userId = topicModels.get(position).getTopicName();
	    		if(!userId.equalsIgnoreCase(loggedInUserId))
	    		{
	    			this.goToOtherUserProfile(userId,activityContext,swipeRefresh,noInternetText,retryLayout);
	    		}
	    		else
	    		{
	    			Intent myProfIntent = new Intent(activityContext,UserProfileActivity.class);
	    			startActivity(myProfIntent);
	    		}
	    	}
	    	else
	    	{
	    		try{
		    		// Any other row holds a link in fileName, which is handed to whichever app
		    		// handles ACTION_VIEW for that URI.
		    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
		    	            Uri.parse(topicModels.get(position).getFileName()));
		    	    startActivity(intent);
				}catch(Exception exception)
				{
					// When no app can open the link or the URI fails, an offline device gets a
					// dialog with a Retry button, and an online one reports the error to ACRA.
					if(!CommonDataSearch.isInternetAvailable(activityContext)) 
					{
						final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activityContext,R.style.AlertDialogCustom)).create();
						alertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
						alertDialog.setButton("Retry",new RetryTopicsClickListener(this,alertDialog));				
						alertDialog.show();
					}
					else
					{
						ACRA.getErrorReporter().handleException(exception);
					}
				}

	    	}
		}
		catch(Exception e){}
	}
	
	/**
	 * Binds topicsAdapter, which must be set before the call, to the main list and wires its load
	 * and click listeners; with the right-side menu it also builds the right-side adapter from
	 * rightSideModels. initialModels must be non-null, since its size decides the footer and empty
	 * text.
	 */
	public void setListview()
	{
		// Fewer than 10 models means the page was not full, so no further page is expected and the
		// loading footer is hidden; 7 models hide it, 10 leave it shown.
		if(initialModels.size()<10)
			loadingProgress.setVisibility(View.GONE);
		if(initialModels.size()==0)
		{
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No topics created yet.");
		}

		if(hasRightSideMenu)
		{
			// The right-side adapter is rebuilt on every call so that it shows the rightSideModels
			// list most recently assigned by getValuesModelArrayList.
			rightSideAdapter = new RightSideEndlessAdapter(OtherUserTopicsActivity.this,activityContext,rightSideModels,android.R.layout.simple_list_item_1,"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);

			// The right-side list is sized to its rows after the adapter is set, since the height
			// is computed from the adapter's children.
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);

			rightSideListView.setOnItemClickListener(new OtherUserTopicClickListener(this));
		}	
		topicsListView.setAdapter(topicsAdapter);
		// The activity itself is the endless listener, so scrolling to the end calls loadData.
		topicsListView.setListener(OtherUserTopicsActivity.this);
		topicsListView.setClickable(true);    
		topicsListView.setFocusable(true);
		topicsListView.setFocusableInTouchMode(true);
		topicsListView.setOnItemClickListener(new OtherUserTopicFilesClickListener(this));		
	}

	/**
	 * Asks for the next page: the offset advances by 10, the stored version values are rechecked
	 * through forceUpdate, and a page is fetched only after a full page of 10. The stored version
	 * name must parse as an int, otherwise parseInt throws here.
	 */
	@Override
	public void loadData() {
		loadOffset += 10;

		String versionNameLocal = prefs.getString("versionnameforalchetron","0");
		String forceupdateNameLocal = prefs.getString("forceupdatenameforalchetron","0");
		CommonDataSearch.forceUpdate(activityContext,Integer.parseInt(versionNameLocal),forceupdateNameLocal);
		// A full page suggests more rows: a last page of 10 starts LoadOtherUserTopicsTask, a page
		// of 4 hides the footer. During a search loadedTopicCount is 11, so only a search result
		// count of exactly 10 fetches more.
		if(loadedTopicCount==10 || rightSideLoadedCount==10)
			new LoadOtherUserTopicsTask(this).execute();
		else
		{
			loadingProgress.setVisibility(ProgressBar.GONE);
		}
	}
	/**
	 * Handles the retry layout: it starts the swipe spinner, then shows the no-internet screen
	 * again when still offline, or hides the retry layout and reloads from offset 0 or reruns the
	 * search.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.retrylayout:
						swipeRefresh.setRefreshing(true);
					  	if(!CommonDataSearch.isInternetAvailable(activityContext)) 
					  	{
					  		this.noInternetScreenDisplay(swipeRefresh,noInternetText,retryLayout);
					  	}
					  	else 
					  	{
					  		retryLayout.setVisibility(View.GONE);
					  		// If no search text is entered, reload the user's topics.
					  		if(searchText.length()==0)
					  		{
					  			// A reload from the top clears the loading flag, resets the offset
					  			// to the first page and marks the load as a refresh so the task
					  			// stops the swipe spinner when done.
					  			EndlessListView.isLoading = false;
					  			loadOffset = 0;
					  			refreshingFromTop = true;
					  			backgroundTask = new OtherUserTopicsBackgroundAsyncTask(this);
					  			backgroundTask.execute("");
					  		}
					  		else
					  		{
					  			this.getSearchResults();
					  		}
			  			}

					break;
		}		
	}	
	
	@Override
	public void onBackPressed() {
		// The loading flag is static, so it is cleared before leaving; otherwise the next list
		// screen would start with it still set.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}
	@Override
	public void onRestart() {
	    super.onRestart();
	    // onCreate reads this same preference key, so restoring it when the activity comes back
	    // keeps the key pointing at the user this instance shows.
	    SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OtherUserEncryptedUserId", otherUserEncryptedId);
        editor.commit();		
	}
	// Load data into arraylist containing topic model objects for the topics
	// The valuesModelArrayList contains the topic model objects.
	public ArrayList<OtherUserTopicsValuesModel> getValuesModelArrayList(ArrayList<String[]> topicData,int offset)
	{
		// Turns raw rows into models and returns them; each row also adds a separate model to
		// topicModels. With offset 0 the rows start with [versionName, forceUpdateName], then
		// three right-side rows when that menu is on, and topicModels is cleared first. For
		// example, 14 rows with the menu on give 1 version row, 3 right-side rows and 10 topics,
		// so loadedTopicCount becomes 10. Any exception is sent to ACRA and the models built so
		// far are returned.
		ArrayList<OtherUserTopicsValuesModel> valuesModelArrayList = new ArrayList<OtherUserTopicsValuesModel>();
		try
		{
			// The first row of the first page holds the version data from the server.
			if(offset==0)
			{
				// The version row needs at least two columns; an empty row list throws here, which
				// is caught and gives an empty result with topicModels left unchanged.
				String[] versionData = topicData.get(0);
				String receivedVersionNameNumericFromServer = versionData[0];
		    	String receivedForceUpdateNameFromServer = versionData[1];
				// Cached data from the preferences
				String cachedVersionName = prefs.getString(receivedVersionNameNumericFromServer,"0");

			    SharedPreferences.Editor editor = prefs.edit();
				// Set the requested data into the preferences
				editor.putString("versionnameforalchetron",receivedVersionNameNumericFromServer);
				editor.putString("forceupdatenameforalchetron",receivedForceUpdateNameFromServer);
		        editor.commit();
		        
				// The row is removed from the caller's own list, so the loop below only sees the
				// right-side rows and topics.
				topicData.remove(0);
				if(hasRightSideMenu)
				{
					// The next three rows are the right side topics
					rightSideModels = new ArrayList<OtherUserTopicsValuesModel>();
			   		// Page 0 must hold at least three rows after the version row; fewer throws,
			   		// which is caught, and an empty list is returned before topicModels is
			   		// cleared.
			   		for(int i=0;i<3;i++)
					{
						String[] rowsData = topicData.get(i);
						// Right-side models take name, id and the next three columns from the row;
						// their remaining fields are fixed placeholder strings starting with
						// "rightSide".
						rightSideModels.add(new OtherUserTopicsValuesModel(this,rowsData[0],rowsData[1],rowsData[2],rowsData[3],rowsData[4],
								"rightSidefiletypeid","rightSidefileName","rightSidebigPicture","rightSidetopics","rightSidevolts",
								"","",""));
					}
					// The three rows are removed only after all of them have been read, so each
					// read above still finds its row at index i.
					for(int i=0;i<3;i++)
					{
						topicData.remove(0);
					}
				}
				// Page 0 replaces the whole list, so the models of earlier pages are dropped
				// before the new ones are appended below.
				topicModels.clear();
		        // The received version name must be numeric; if parseInt throws, the exception is
		        // caught after topicModels was already cleared and an empty list is returned.
		        CommonDataSearch.checkUpdate(activityContext,Integer.parseInt(receivedVersionNameNumericFromServer),receivedForceUpdateNameFromServer,cachedVersionName);
			}
			for(String[] currentRowData:topicData)
			{
				// Columns 0 to 4 fill name, id, displayable count, visibility and comment count,
				// and column 6 fills the creator id; column 5 is not read. The type is the literal
				// "filetypeid" and the flag is "topics", which getView maps to the topic row
				// layout.
				valuesModelArrayList.add(new OtherUserTopicsValuesModel(this,currentRowData[0],currentRowData[1],currentRowData[2],currentRowData[3],
						currentRowData[4],"filetypeid","fileName","bigPicture","topics","volts","filetitle",currentRowData[6],"searchfileid"));

				// A separate instance goes into topicModels, so the two lists do not share model
				// objects; the vote handlers replace the model in both lists.
				topicModels.add(new OtherUserTopicsValuesModel(this,currentRowData[0],currentRowData[1],currentRowData[2],currentRowData[3],
						currentRowData[4],"filetypeid","fileName","bigPicture","topics","volts","filetitle",currentRowData[6],"searchfileid"));
			}
			// The count of this page alone, not of all pages, is what loadData compares with 10.
			loadedTopicCount = valuesModelArrayList.size();
		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
		}
		return valuesModelArrayList;
	}
	/**
	 * Swipe-to-refresh: offline it shows the no-internet screen, otherwise it reloads from offset
	 * 0, or reruns the search when search text is present. Unlike the retry click, it leaves the
	 * loading flag as it is.
	 */
	@Override
	public void onRefresh() {
	  	if(!CommonDataSearch.isInternetAvailable(activityContext)) 
	  	{
	  		this.noInternetScreenDisplay(swipeRefresh,noInternetText,retryLayout);
	  	}
	  	else 
	  	{
	  		retryLayout.setVisibility(View.GONE);
	  		// If no search text is entered, reload the user's topics.
	  		if(searchText.length()==0)
	  		{
	  			loadOffset = 0;
	  			refreshingFromTop = true;
	  			backgroundTask = new OtherUserTopicsBackgroundAsyncTask(this);
	  			backgroundTask.execute("");
	  		}
	  		else
	  		{
	  			this.getSearchResults();
	  		}
		}
	}
	
    /**
     * Hides the empty text and the swipe spinner, shows the search progress bar and starts the
     * search task; any exception is printed and reported to ACRA.
     */
    public void getSearchResults()
    {
    	try{
    		emptyText.setVisibility(View.GONE);
	    	swipeRefresh.setRefreshing(false);
	    	// This local bar is progress_loading, the one the search task hides in onPostExecute,
	    	// not the loadingProgress field.
	    	ProgressBar loadingProgress = (ProgressBar) findViewById(R.id.progress_loading);
	    	loadingProgress.setVisibility(View.VISIBLE);
	    	searchTask = new OtherUserTopicsSearchBackGroundAsyncTask(this);
	    	searchTask.execute("");
	    	swipeRefresh.setRefreshing(false);   		
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    		ACRA.getErrorReporter().handleException(e);
    	}
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The pending tasks are cancelled when the activity stops, so AsyncTask calls onCancelled
	 * instead of their onPostExecute and they do not rebuild the list of a stopped activity.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try{
			if(backgroundTask!=null)
				backgroundTask.cancel(true);
			if(loadNewRecordsTask!=null)
				loadNewRecordsTask.cancel(true);
			 if(searchTask!=null)
				searchTask.cancel(true);
		}
		catch(Exception e)
    	{
			ACRA.getErrorReporter().handleException(e);
    	}
	}
	
	/**
	 * Runs on a task's background thread: fetches the page at offSet, caches page 0, and converts
	 * rows through getValuesModelArrayList. Any exception, including a null bean or null topic
	 * list, leads to an empty result; offline it also posts the no-internet runnable to the UI
	 * thread, otherwise it reports to ACRA.
	 */
	public ArrayList<OtherUserTopicsValuesModel> renderAllTopics(int offSet) {
		// Model objects built from the topic rows
		ArrayList<OtherUserTopicsValuesModel> valuesModelArrayList = new ArrayList<OtherUserTopicsValuesModel>();
		// Raw topic rows from the response
		ArrayList<String[]> tempTopicsList = new ArrayList<String[]>();
		try {
			Exclude e = new Exclude();
			String loadTopicsJson = null;
			TopicsBean topicsBean = null;
	    	Gson gson = new GsonBuilder()
			.addDeserializationExclusionStrategy(e)
			.addSerializationExclusionStrategy(e).create();
			if(offSet==0)
			{
				if(hasRightSideMenu)
				{
					// With the right-side menu, page 0 comes from the right-side endpoint, whose
					// rows getValuesModelArrayList splits into the version row, three right-side
					// rows and topics; the limit parameter here is always 0.
					loadTopicsJson = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/getOtherUserRightSideRandomTopics?"
							+ "userid="+loggedInUserId+"&limit="+offSet+"&otherUserId="+otherUserEncryptedId+"&isfriend="+isFriendFlag);
					topicsBean = gson.fromJson(loadTopicsJson,TopicsBean.class);
					tempTopicsList = topicsBean.getTopics();				
				}
				else
				{
					loadTopicsJson = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/loadTopicsCreatedByOtherUser?"
							+ "userid="+loggedInUserId+"&otherUserId="+otherUserEncryptedId+"&isfriend="+isFriendFlag+"&limit="+offSet);
					topicsBean = gson.fromJson(loadTopicsJson,TopicsBean.class);
					tempTopicsList = topicsBean.getTopics();
				}
				// The previous cache file name stored in preferences and the new one are both
				// given to writeOtherUserFile, then the new name is stored for the next call.
				String prevTopicsFileName = prefs.getString("OtherUserTopicsLocalDataFile","0");
				String currentTopicsFileName =  ("OtherUserTopics"+otherUserEncryptedId+".dat").toLowerCase();
				CommonDataSearch.writeOtherUserFile(activityContext,loadTopicsJson,currentTopicsFileName,prevTopicsFileName);
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("OtherUserTopicsLocalDataFile", currentTopicsFileName);
				editor.commit();
				
			}
			else
			{
				// Later pages always use loadTopicsCreatedByOtherUser with limit set to the
				// offset, such as 10 for the second page, whether or not the right-side menu is
				// on.
				loadTopicsJson = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/loadTopicsCreatedByOtherUser?"
						+ "userid="+loggedInUserId+"&otherUserId="+otherUserEncryptedId+"&isfriend="+isFriendFlag+"&limit="+offSet);
				topicsBean = gson.fromJson(loadTopicsJson,TopicsBean.class);
				tempTopicsList = topicsBean.getTopics();
			}
	  		// Converting the raw rows to model objects
			valuesModelArrayList = getValuesModelArrayList(tempTopicsList,offSet);
		} catch (Exception e) {
	  		// If exception occurs in background thread checking if internet is available		  		
	  		if(!CommonDataSearch.isInternetAvailable(activityContext)) 
	  		{
	  			this.runOnUiThread(new OtherUserTopicsNoInternetRunnable(this));
	  		}
	  		else
	  		{
	  			ACRA.getErrorReporter().handleException(e);
	  		}
		}
		return valuesModelArrayList;
	}

/**
 * Adapter of the main list with three row layouts chosen by the model's flag; it also handles vote
 * clicks itself. Its items list is the list passed in, the same one the task or search stored in
 * the activity, and mode "search" lets rows of every flag be filled.
 */
static class EndlessAdapter extends ArrayAdapter implements
		View.OnClickListener, View.OnTouchListener {
    private String topicName;
    private LayoutInflater inflater;
    private String mode;
    private ArrayList<OtherUserTopicsValuesModel> items;
    /**
     * False while a VoltsAsyncTask is pending; topic vote clicks are ignored until updateVolts
     * sets it back, so only one topic vote is in flight at a time.
     */
    private boolean updateEnabled;
    final  OtherUserTopicsActivity activity;


    public EndlessAdapter(OtherUserTopicsActivity activity, Context context, ArrayList<OtherUserTopicsValuesModel> items, int textViewResourceId, String mode)
    {
        super(context, textViewResourceId, items);
        this.topicName = null;
        this.inflater = null;
        this.mode = null;
        this.updateEnabled = true;
        this.items = items;
        this.activity = activity;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this gets the same
        // inflater service.
        this.inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
        this.mode = mode;
    }

    public OtherUserTopicsValuesModel getValuesModel(int i)
    {
        return this.items.get(i);
    }

    /**
     * Called from VoltsAsyncTask.onPostExecute with the rating result, the row index, the count
     * shown before the click and the stored vote value. Message "0" takes the server's volts and
     * displayable count; any other message shows a toast and puts back the old count; a null
     * result also puts it back. Example: "5" was shown as "6" on click, a failure shows "5" again.
     * The model is then rebuilt in both lists and voting is re-enabled.
     */
    public void updateVolts(DWRNotificationBean notificationBean, int indexToUpdate, String voteDisplayVolt, String vote)
    {
        System.out.println("```displayablevolts:" + voteDisplayVolt);
        String displayableVolts = null;
        if (notificationBean != null) {
            if (notificationBean.getMsg().equals("0")) {
                // On success the stored vote comes from the server's volts number and the count
                // text from its displayable count, trimmed.
                TopicsBean topicsBean = notificationBean.getTopicsBean();
                vote = new StringBuilder(String.valueOf(topicsBean.getVolts())).toString();
                displayableVolts = topicsBean.getDisplayableVolts().trim();
            }
            else {
                CommonDataSearch.showToast(OtherUserTopicsActivity.activityContext, notificationBean.getMsg());
                // The list has a header row, so the child index is the item index plus 1 minus the
                // first visible position: item 12 with position 10 first on screen is child 3. A
                // row that has scrolled away gives null, and voting is re-enabled without touching
                // the models.
                View rowView = activity.topicsListView.getChildAt(1 + indexToUpdate - this.activity.topicsListView.getFirstVisiblePosition());
                if (rowView == null) {
                    this.updateEnabled = true;
                    return;
                }

                System.out.println("displayablevolts:" + voteDisplayVolt);
                TextView posvotes = (TextView)rowView.findViewById(R.id.ite_votes_tbox2);
                TextView negvotes = (TextView)rowView.findViewById(R.id.ite_nvotes_tbox2);
                posvotes.setText(voteDisplayVolt);
                posvotes.setOnClickListener(this);
                negvotes.setOnClickListener(this);
                displayableVolts = voteDisplayVolt;
            }

        }
        else {
            // A null result, as when rating threw in the task, is handled like a failure message
            // without the toast.
            View rowView = activity.topicsListView.getChildAt(1 + indexToUpdate - this.activity.topicsListView.getFirstVisiblePosition());
            if (rowView == null) {
                this.updateEnabled = true;
                return;
            }
            TextView posvotes = (TextView)rowView.findViewById(R.id.ite_votes_tbox2);
            TextView negvotes = (TextView)rowView.findViewById(R.id.ite_nvotes_tbox2);
            posvotes.setText(voteDisplayVolt);
            posvotes.setOnClickListener(this);
            negvotes.setOnClickListener(this);
            displayableVolts = voteDisplayVolt;
        }
        // Models have no setters, so the row's model is rebuilt with the new count and vote and
        // every other field copied from the current one.
        this.items.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), displayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
        // topicModels gets its own copy built from the just-updated item, keeping both lists
        // aligned at the same index.
        activity.topicModels.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), displayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
        this.updateEnabled = true;
        // the row is drawn again from the model, which now holds the answer
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getValuesModel(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the model's hash code, and since a vote replaces the model, a row's id can
        // change after voting.
        return this.items.get(position).hashCode();
    }

    // 0 = topic row, 2 = user row, 1 = file row
    @Override
    public int getItemViewType(int position)
    {
        return this.items.get(position).getFlag().equalsIgnoreCase("topics") ? 0 : this.items.get(position).getFlag().equalsIgnoreCase("users") ? 2 : 1;
    }

    /**
     * Builds the holder for the row's type on first inflation; recycled views, which the list
     * reuses per type because there are three view types, keep their holder in the tag. Rows are
     * filled only in search mode or for flag "topics"; other rows are returned as inflated. The
     * name has hyphens replaced by spaces, and an empty name makes charAt throw.
     */
    @Override
    @SuppressLint({"DefaultLocale"})
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new display listener is created for each call and given to both image loads below.
        AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
        int type = getItemViewType(position);
        ViewHolder4 holder ;
        if (convertView == null)
        {
            // Only the views of the chosen type are filled in the holder; the fields of the other
            // two types stay null.
            holder = new ViewHolder4(this);
            switch (type)
            {
                default:
                    break;
                case 0:
                    convertView = this.inflater.inflate(R.layout.user_topic_element_layout, null);
                    holder.initialText = ((TextView)convertView.findViewById(R.id.ite_tbox_3));
                    holder.topicNameText = ((TextView)convertView.findViewById(R.id.textLooks_2));
                    holder.votesText = ((TextView)convertView.findViewById(R.id.ite_votes_tbox2));
                    holder.negativeVotesText = ((TextView)convertView.findViewById(R.id.ite_nvotes_tbox2));
                    holder.votesText.setOnClickListener(this);
                    holder.negativeVotesText.setOnClickListener(this);
                    holder.initialText.setOnTouchListener(this);
                    holder.topicNameText.setOnTouchListener(this);
                    break;
                case 1:
                    convertView = this.inflater.inflate(R.layout.my_topic_element_layout, null);
                    holder.fileImage = ((ImageView)convertView.findViewById(R.id.ite_tbox_1));
                    holder.votesBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_tbox));
                    holder.titleText = ((TextView)convertView.findViewById(R.id.textLooks));
                    holder.fileVotesBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_tbox_files));
                    holder.fileTitleText = ((TextView)convertView.findViewById(R.id.textFileName));
                    holder.negativeVotesBoxText = ((TextView)convertView.findViewById(R.id.ite_nvotes_tbox));
                    holder.fileNegativeVotesBoxText = ((TextView)convertView.findViewById(R.id.ite_nvotes_tbox_files));
                    holder.fileVotesBoxText.setOnClickListener(this);
                    holder.votesBoxText.setOnClickListener(this);
                    holder.votesNBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_nbox));
                    holder.fileVotesNBoxText = ((TextView)convertView.findViewById(R.id.ite_votes_nbox_files));
                    holder.votesNBoxText.setOnClickListener(this);
                    holder.fileVotesNBoxText.setOnClickListener(this);
                    holder.fileImage.setOnTouchListener(this);
                    holder.titleText.setOnTouchListener(this);
                    holder.fileTitleText.setOnTouchListener(this);
                    break;
                case 2:
                    convertView = this.inflater.inflate(R.layout.my_community_element_layout, null);
                    holder.userImage = ((RoundedImageView)convertView.findViewById(R.id.ite_tbox_1_new));
                    holder.userIdText = ((TextView)convertView.findViewById(R.id.ice_tbox_1));
                    holder.userVotesText = ((TextView)convertView.findViewById(R.id.ice_votes_tbox1));
                    holder.userNegativeVotesText = ((TextView)convertView.findViewById(R.id.ice_nvotes_tbox1));
                    holder.userVotesText.setOnClickListener(this);
                    holder.userNegativeVotesText.setOnClickListener(this);
                    break;
            }
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder4)convertView.getTag();
        }
        // The hyphen-free name is kept in the adapter field and reused below for the topic and
        // file row titles.
        this.topicName = this.items.get(position).getTopicName();
        this.topicName = this.topicName.replace("-", " ");
        char firstChar = this.topicName.charAt(0);

        // The branches below pick the layout by type id, so a model's flag and type must agree
        // with the view type chosen above: "filetypeid" needs the topic layout, "10" and other
        // types need the file or user layout.
        if ((this.mode.equalsIgnoreCase("search")) || (items.get(position).getFlag().equalsIgnoreCase("topics"))) {
            if (this.items.get(position).getFileTypeId().equalsIgnoreCase("filetypeid"))
            {
                // Math.round of a value from 0 up to 14 gives an index from 0 to 14, which fits
                // the 15 colours below; the end values 0 and 14 come up half as often as the
                // others.
                int colorPos = (int)Math.round(Math.random() * 14.0D);
                int[] mMaterialColors = { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 };
                int initialcolor = mMaterialColors[colorPos];
                holder.initialText.setText(String.valueOf(firstChar).toUpperCase());
                holder.initialText.setBackgroundColor(initialcolor);
                holder.topicNameText.setText(this.topicName);
                holder.votesText.setText(this.items.get(position).getDisplayableVolts());
            }
            else if (this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
            {
                // Image file rows show the file image, title and file vote box and hide the plain
                // title and vote boxes, since the same layout serves both file kinds.
                holder.votesNBoxText.setVisibility(View.GONE);
                holder.fileVotesNBoxText.setVisibility(View.VISIBLE);
                holder.fileImage.setVisibility(View.VISIBLE);
                holder.fileVotesBoxText.setVisibility(View.VISIBLE);
                holder.fileTitleText.setVisibility(View.VISIBLE);
                holder.votesBoxText.setVisibility(View.GONE);
                holder.titleText.setVisibility(View.GONE);
                holder.fileNegativeVotesBoxText.setVisibility(View.GONE);
                holder.negativeVotesBoxText.setVisibility(View.GONE);
                holder.fileVotesBoxText.setText(this.items.get(position).getDisplayableVolts());
                holder.fileTitleText.setText(this.items.get(position).getFileTitle());
                activity.imageLoader.displayImage(this.items.get(position).getFileName(), holder.fileImage, activity.defaultImageOptions, animateFirstDisplayListener);
            }
            else
            {
                // User rows show the topicId field as the user id, the comment-count field as
                // their votes and load the profile image from the URL kept in displayableVolts.
                if(items.get(position).getFlag().equalsIgnoreCase("users"))
                {
                    holder.userIdText.setText(items.get(position).getTopicId());
                    holder.userVotesText.setText(items.get(position).getDisplayableTopicCommentCount());
                    activity.imageLoader.displayImage(items.get(position).getDisplayableVolts() , holder.userImage, activity.profileImageOptions, animateFirstDisplayListener);

                }
                else
                {
                    // Non-image file rows reverse the visibility set above, which matters because
                    // a recycled view may last have shown an image file.
                    holder.votesNBoxText.setVisibility(View.VISIBLE);
                    holder.fileVotesNBoxText.setVisibility(View.GONE);
                    holder.fileImage.setVisibility(View.GONE);
                    holder.fileVotesBoxText.setVisibility(View.GONE);
                    holder.fileTitleText.setVisibility(View.GONE);
                    holder.fileNegativeVotesBoxText.setVisibility(View.GONE);
                    holder.negativeVotesBoxText.setVisibility(View.GONE);
                    holder.votesBoxText.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    // Type ids "2", "3", "4", "7" and "13" each set their own title colour; any
                    // other id leaves the colour the view already has.
                    if(items.get(position).getFileTypeId().equals("2"))
                    {
                        holder.titleText.setTextColor(-60672);
                    }
                    else if(items.get(position).getFileTypeId().equals("3"))
                    {
                        holder.titleText.setTextColor(-42185);
                    }
                    else if(items.get(position).getFileTypeId().equals("4"))
                    {
                        holder.titleText.setTextColor(-2734523);
                    }
                    else if(items.get(position).getFileTypeId().equals("7"))
                    {
                        holder.titleText.setTextColor(-10761473);
                    }
                    else if(items.get(position).getFileTypeId().equals("13"))
                    {
                        holder.titleText.setTextColor(-16735325);
                    }
                    holder.titleText.setText(this.topicName);
                    holder.votesBoxText.setText(this.items.get(position).getDisplayableVolts());
                }
            }
        }
        return convertView;

    }

    @Override
    public int getViewTypeCount()
    {
        // Three matches the types 0, 1 and 2 returned by getItemViewType, which the list needs to
        // keep a recycled view per type.
        return 3;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    /**
     * Handles vote clicks on any row; the clicked view's list position minus the header row gives
     * the index into items and topicModels, so list position 4 is index 3.
     */
    @Override
    public void onClick(View v)
    {
        int indexToUpdate = activity.topicsListView.getPositionForView(v) - 1;
        switch (v.getId())
        {
            // Both topic vote views take the same path: the count is shown raised at once and the
            // real rating is sent by VoltsAsyncTask.
            case R.id.ite_votes_tbox2:
            case R.id.ite_nvotes_tbox2:
                try
                {
                    if (this.updateEnabled) {
                        String topicCreatorId = this.items.get(indexToUpdate).getSearchUserid();
                        String currentDisplayableVolts = this.items.get(indexToUpdate).getDisplayableVolts();
                        // Abbreviated counts (e.g. "1.2K") are not incremented locally
                        boolean shouldIncrementVolts = true;
                        // Counts containing a letter suffix are shown unchanged while the vote is
                        // sent.
                        if ((currentDisplayableVolts.indexOf("K") != -1) || (currentDisplayableVolts.indexOf("M") != -1) || (currentDisplayableVolts.indexOf("B") != -1) || (currentDisplayableVolts.indexOf("T") != -1) || (currentDisplayableVolts.indexOf("P") != -1) || (currentDisplayableVolts.indexOf("E") != -1) || (currentDisplayableVolts.indexOf("Z") != -1) || (currentDisplayableVolts.indexOf("Y") != -1))
                            shouldIncrementVolts = false;
                        String voteDisplayVolt = currentDisplayableVolts;
                        if (shouldIncrementVolts)
                        {
                            // Plain counts are parsed and raised by one, so "5" is shown as "6"; a
                            // count that is neither numeric nor suffixed throws here and is
                            // reported to ACRA.
                            int curVolts = Integer.parseInt(this.items.get(indexToUpdate).getDisplayableVolts());
                            voteDisplayVolt = new StringBuilder(String.valueOf(curVolts + 1)).toString();
                        }
                        String vote = this.items.get(indexToUpdate).getVolts();
                        System.out.println("`````volts:" + vote);
                        System.out.println("`````intDisplayableVolts:" + voteDisplayVolt);
                        View rowView = activity.topicsListView.getChildAt(1 + indexToUpdate - this.activity.topicsListView.getFirstVisiblePosition());
                        // The vote is only sent when the row's view is found; the text shows the
                        // raised count, while the models keep the count from before the click
                        // until updateVolts writes the real value.
                        if (rowView != null)
                        {
                            TextView PositiveVote1 = (TextView)rowView.findViewById(R.id.ite_votes_tbox2);
                            TextView NegativeVote1 = (TextView)rowView.findViewById(R.id.ite_nvotes_tbox2);
                            PositiveVote1.setText(voteDisplayVolt);
                            PositiveVote1.setOnClickListener(this);
                            NegativeVote1.setOnClickListener(this);
                            this.items.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), currentDisplayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                            activity.topicModels.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), currentDisplayableVolts, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                            // Further topic vote clicks are blocked until updateVolts runs.
                            this.updateEnabled = false;
                            // The task gets the index, the pre-click count and the vote value as
                            // string parameters; the last two come back unchanged to updateVolts.
                            new VoltsAsyncTask(this, ((OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getTopicId(), topicCreatorId).execute(new String[] { new StringBuilder(String.valueOf(indexToUpdate)).toString(), currentDisplayableVolts, vote });
                        }
                    }
                    break;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                    break;
                }
            // Rating a user runs CommonDataSearch.rateOtherUser directly in this click handler;
            // the id is taken from the topicName field, where user rows keep it.
            case R.id.ice_votes_tbox1:
            case R.id.ice_nvotes_tbox1:
                try {
                    DWRNotificationBean notificationBean = CommonDataSearch.rateOtherUser(items.get(indexToUpdate).getTopicName(),OtherUserTopicsActivity.activityContext);
                    // On success the user's displayable count goes into the comment-count field,
                    // which user rows show as their votes, and the volts into the vote field;
                    // invalidateViews redraws the visible rows from the models.
                    if (notificationBean.getMsg().equalsIgnoreCase("0")) {
                        SiteUserRatingBean rating = notificationBean.getSiteUserRatingBean();
                        int volts = rating.getVolts();
                        String displayableVolts = rating.getDisplayableVolts().trim();
                        items.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, items.get(indexToUpdate).getTopicName(), items.get(indexToUpdate).getTopicId(), items.get(indexToUpdate).getDisplayableVolts(), items.get(indexToUpdate).getVisibility(),
                                displayableVolts, items.get(indexToUpdate).getFileTypeId(), items.get(indexToUpdate).getFileName(), items.get(indexToUpdate).getBigPictureFileUrl(), items.get(indexToUpdate).getFlag(),
                                String.valueOf(volts).trim(), items.get(indexToUpdate).getFileTitle(), items.get(indexToUpdate).getSearchUserid(), items.get(indexToUpdate).getSearchFileId()));
                        activity.topicModels.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, items.get(indexToUpdate).getTopicName(), items.get(indexToUpdate).getTopicId(), items.get(indexToUpdate).getDisplayableVolts(),
                                items.get(indexToUpdate).getVisibility(), displayableVolts, items.get(indexToUpdate).getFileTypeId(), items.get(indexToUpdate).getFileName(), items.get(indexToUpdate).getBigPictureFileUrl(), items.get(indexToUpdate).getFlag(), String.valueOf(volts).trim(), items.get(indexToUpdate).getFileTitle(), items.get(indexToUpdate).getSearchUserid(), items.get(indexToUpdate).getSearchFileId()));
                        activity.topicsListView.invalidateViews();
                    } else {
                        CommonDataSearch.showToast(OtherUserTopicsActivity.activityContext, notificationBean.getMsg());
                    }
                    break;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    ACRA.getErrorReporter().handleException(e);
                    break;
                }
            // File votes are rated with the topic id, type id and file id from topicModels; on
            // success the count and vote are replaced in both lists and the rows redrawn. Errors
            // here are only printed, not reported.
            case R.id.ite_votes_nbox:
            case R.id.ite_votes_nbox_files:
            case R.id.ite_votes_tbox:
            case R.id.ite_votes_tbox_files:
            {
                try
                {
                    DWRNotificationBean notificationBean1 = CommonDataSearch.rateData(this.activity.loggedInUserId, ((OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getTopicId(), ((OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getFileTypeId(), ((OtherUserTopicsValuesModel)this.activity.topicModels.get(indexToUpdate)).getSearchFileId());
                    if (notificationBean1.getMsg().equals("0"))
                    {
                        TopicsFilesBean filesBean = notificationBean1.getTopicsFilesBean();
                        String voteDisplayVolt = filesBean.getDisplayableVolts().trim();
                        int vote = filesBean.getVolts();
                        this.items.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), voteDisplayVolt, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                        this.activity.topicModels.set(indexToUpdate, new OtherUserTopicsValuesModel(activity, this.items.get(indexToUpdate).getTopicName(), this.items.get(indexToUpdate).getTopicId(), voteDisplayVolt, this.items.get(indexToUpdate).getVisibility(), this.items.get(indexToUpdate).getDisplayableTopicCommentCount(), this.items.get(indexToUpdate).getFileTypeId(), this.items.get(indexToUpdate).getFileName(), this.items.get(indexToUpdate).getBigPictureFileUrl(), this.items.get(indexToUpdate).getFlag(), String.valueOf(vote).trim(), this.items.get(indexToUpdate).getFileTitle(), this.items.get(indexToUpdate).getSearchUserid(), this.items.get(indexToUpdate).getSearchFileId()));
                        this.activity.topicsListView.invalidateViews();
                    }
                    else
                    {
                        CommonDataSearch.showToast(OtherUserTopicsActivity.activityContext, notificationBean1.getMsg());
                    }
                    break;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    break;
                }
            }
            default:
                break;
        }

    }

    /**
     * On a press (action 0 after masking with 0xFF) on a name, square or image view, the adapter
     * is notified so the rows are rebuilt. Returning false leaves the touch unconsumed, so clicks
     * on those views still reach the list.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (v.getId())
        {
            case R.id.ite_tbox_1_new:
            case R.id.ice_tbox_1:
            case R.id.topicsquare:
            case R.id.topicname:
            case R.id.textLooks:
            case R.id.ite_tbox_1:
            case R.id.textFileName:
                switch (event.getAction() & 0xFF)
                {
                    case 0:
                        this.activity.topicsAdapter.notifyDataSetChanged();
                }

        }

        return false;
    }
}

/**
 * Loads the list at the activity's current offset: renderAllTopics runs in the background with any
 * Throwable ignored, then a new adapter is built on the UI thread from initialModels and the
 * scroll position is kept.
 */
public static class OtherUserTopicsBackgroundAsyncTask extends
        AsyncTask<String, String, String> {
    ProgressBar progressBar;
    final  OtherUserTopicsActivity activity;

    public OtherUserTopicsBackgroundAsyncTask(OtherUserTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            // Written on the background thread and read in onPostExecute; if a Throwable escapes,
            // the previous models stay in place.
            activity.initialModels = activity.renderAllTopics(activity.loadOffset);

        } catch (Throwable t) {
        }
        return "";
    }

    /**
     * onPreExecute always runs before this method, so the progress bar field is set here. A
     * refresh also stops the swipe spinner and hides the separate progressBar view.
     */
    @Override
    protected void onPostExecute(String result)
    {
        this.progressBar.setVisibility(View.GONE);
        if (activity.refreshingFromTop) {
            this.activity.swipeRefresh.setRefreshing(false);
            ((ProgressBar)activity.findViewById(R.id.progressBar)).setVisibility(View.GONE);
        }
        // The new adapter gets mode " ", so its rows are filled only for flag "topics".
        activity.topicsAdapter = new OtherUserTopicsActivity.EndlessAdapter(activity, OtherUserTopicsActivity.activityContext, activity.initialModels, R.layout.home_page_updates_search, " ");
        // The first visible position and its top offset inside the padding are saved before the
        // adapter changes; with position 5 at -30 pixels, setSelectionFromTop(5, -30) puts the
        // list back at the same spot.
        int i = this.activity.topicsListView.getFirstVisiblePosition();
        View firstChild = this.activity.topicsListView.getChildAt(0);
        int j = firstChild == null ? 0 : firstChild.getTop() - this.activity.topicsListView.getPaddingTop();
        activity.setListview();
        this.activity.topicsListView.setSelectionFromTop(i, j);
    }

    /**
     * The progress bar is shown only for a load that is not a refresh, since a refresh already
     * shows the swipe spinner.
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        this.progressBar = ((ProgressBar)activity.findViewById(R.id.progressBar1));
        if (!this.activity.refreshingFromTop) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}

/**
 * Refetches page 0 after the cached list was shown: renderAllTopics(0) also rewrites the cache and
 * rebuilds topicModels, and the adapter is replaced only when models came back, so an empty or
 * failed fetch leaves the cached rows on screen.
 */
public static class OtherUserTopicsLoadNewRecordsAsyncTask extends
        AsyncTask<String, String, String> {
    final  OtherUserTopicsActivity activity;

    public OtherUserTopicsLoadNewRecordsAsyncTask(OtherUserTopicsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params)
    {
        try
        {
            // Offset 0 is used whatever loadOffset holds, so this always replaces the first page.
            this.activity.initialModels = this.activity.renderAllTopics(0);
        } catch (Throwable t) {
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result)
    {
        int i = this.activity.topicsListView.getFirstVisiblePosition();
        View firstChild = this.activity.topicsListView.getChildAt(0);
        int j = firstChild == null ? 0 : firstChild.getTop() - this.activity.topicsListView.getPaddingTop();
        try
        {
            if (this.activity.initialModels.size() != 0)
            {
                this.activity.topicsAdapter = new OtherUserTopicsActivity.EndlessAdapter(activity, OtherUserTopicsActivity.activityContext, this.activity.initialModels, R.layout.home_page_updates_search, " ");
                this.activity.setListview();
            }
            // The saved scroll position is restored and the loading flag cleared whether or not
            // the adapter was replaced, which lets paging start after the cached list.
            this.activity.topicsListView.setSelectionFromTop(i, j);
            EndlessListView.isLoading = false;
        }
        catch (Exception e)
        {
            ACRA.getErrorReporter().handleException(e);
        }
    }
}

/**
 * Row model of another user's topics. Search results reuse the same fields for file and user
 * rows.
 */
public static class OtherUserTopicsValuesModel {
	final OtherUserTopicsActivity activity;
	private String topicName;
	private String topicId;
	private String displayableVolts;
	private String visibility;
	private String displayableTopicCommentCount;
	/**
	 * The literal "filetypeid" for topic rows, "10" for image files, other values for other files.
	 */
	private String fileTypeId;
	private String fileName;
	private String bigPictureFileUrl;
	/**
	 * "topics", "users" or another value; getItemViewType picks the row layout from it.
	 */
	private String flag;
	private String volts;
	private String fileTitle;
	/**
	 * Id of the row's creator, compared with the logged-in user's id when opening a topic or
	 * sending a topic vote.
	 */
	private String searchUserid;
	private String searchFileId;

	/**
	 * There are no setters, so changing a value means building a new model, as updateVolts and the
	 * click handlers do.
	 */
	public OtherUserTopicsValuesModel(OtherUserTopicsActivity activity, String topicName, String topicId,
			String displayableVolts, String visibility, String displayableTopicCommentCount, String fileTypeId,
			String fileName, String bigPictureFileUrl, String flag, String volts, String fileTitle,
			String searchUserid, String searchFileId) {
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
static class ViewHolder4 {
	final EndlessAdapter adapter;
	/**
	 * Views of the topic row layout, type 0.
	 */
	TextView initialText, topicNameText, votesText, negativeVotesText;
	ImageView fileImage;
	/**
	 * Views of the file row layout, type 1, holding both the image file and the plain file
	 * widgets.
	 */
	TextView votesBoxText, titleText, fileVotesBoxText, fileTitleText, negativeVotesBoxText,
			fileNegativeVotesBoxText, votesNBoxText, fileVotesNBoxText;
	/**
	 * Views of the user row layout, type 2.
	 */
	RoundedImageView userImage;
	TextView userIdText, userVotesText, userNegativeVotesText;

	ViewHolder4(EndlessAdapter adapter) {
		this.adapter = adapter;
	}
}

/**
 * Adapter of the right-side topics: each row shows the name's first letter on a coloured square
 * next to the name.
 */
static class RightSideEndlessAdapter extends ArrayAdapter<OtherUserTopicsValuesModel> {
	final OtherUserTopicsActivity activity;
	private ArrayList<OtherUserTopicsValuesModel> items;
	private LayoutInflater inflater;
	String mode;

	public RightSideEndlessAdapter(OtherUserTopicsActivity activity, Context context,
			ArrayList<OtherUserTopicsValuesModel> items, int resource, String mode) {
		super(context, resource, items);
		this.activity = activity;
		this.items = items;
		// Inflates the right-side row layout itself, so the layout id given to the constructor
		// only reaches the base adapter.
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public OtherUserTopicsValuesModel getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).hashCode();
	}

	/**
	 * Every row uses one layout; the holder is kept in the view's tag, and on every call the
	 * square gets a colour chosen at random again.
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public View getView(int position, View convertView, ViewGroup parent) {
		RightSideTopicViewHolder holder;
		if (convertView == null) {
			holder = new RightSideTopicViewHolder(this);
			convertView = inflater.inflate(R.layout.right_side_topics_dynamic, null);
			holder.countText = (TextView) convertView.findViewById(R.id.rightsidetopicsquare);
			holder.nameText = (TextView) convertView.findViewById(R.id.rightsidetopicname);
			convertView.setTag(holder);
		} else {
			holder = (RightSideTopicViewHolder) convertView.getTag();
		}
		// As in the main adapter, rounding gives an index from 0 to 14 into the 15 colours.
		int colorPos = (int) Math.round(Math.random() * 14.0D);
		int[] mMaterialColors = { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721,
				-15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 };
		// Hyphens become spaces before the first letter is taken; an empty name throws here.
		String topicName = items.get(position).getTopicName().replace("-", " ");
		char firstChar = topicName.charAt(0);
		holder.countText.setText(String.valueOf(firstChar).toUpperCase());
		holder.countText.setBackgroundColor(mMaterialColors[colorPos]);
		holder.nameText.setText(topicName);
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
}

/**
 * Runs the topic search for searchText from offset 0 and shows the results in search mode; an
 * empty text reloads the user's topics instead.
 */
public static class OtherUserTopicsSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
	final OtherUserTopicsActivity activity;

	public OtherUserTopicsSearchBackGroundAsyncTask(OtherUserTopicsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Searches in the background and builds the models; searchText is trimmed in place, so
	 * onPostExecute sees the trimmed text. An empty text does nothing here and leads onPostExecute
	 * to reload the topics.
	 */
	@Override
	protected String doInBackground(String... params) {
		try {
			activity.searchText = activity.searchText.trim();
			if (activity.searchText.length() != 0) {
				activity.loadOffset = 0;
				// Above 10, loadData's next page goes to the search branch of LoadOtherUserTopicsTask.
				OtherUserTopicsActivity.loadedTopicCount = 11;
				// Each search builds a new list, so results from an earlier search are never mixed
				// in.
				activity.cachedModels = new ArrayList<OtherUserTopicsValuesModel>();
				activity.rawTopicRows = CommonDataSearch.searchTopics(activity.searchText, activity.loggedInUserId, activity.loadOffset);
				// Every row needs at least 13 columns.
				for (String[] values : activity.rawTopicRows) {
					activity.cachedModels.add(new OtherUserTopicsValuesModel(activity, values[0], values[1], values[2], values[3],
							values[4], values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]));
				}
				// A result count of 10 is what later lets loadData request another page of
				// results.
				OtherUserTopicsActivity.rightSideLoadedCount = activity.cachedModels.size();
			}
		} catch (Throwable t) {
			// Offline failures post the no-internet runnable to the UI thread; others go to ACRA,
			// and onPostExecute still runs with whatever models were built.
			if (!CommonDataSearch.isInternetAvailable(OtherUserTopicsActivity.activityContext)) {
				activity.runOnUiThread(new OtherUserTopicsNoInternetRunnable(activity));
			} else {
				ACRA.getErrorReporter().handleException(t);
			}
		}
		return "";
	}

	/**
	 * Hides the search progress bar, then either shows the results in search mode or, for an empty
	 * text, resets paging and reloads the user's topics from the top.
	 */
	@Override
	protected void onPostExecute(String result) {
		try {
			((ProgressBar) activity.findViewById(R.id.progress_loading)).setVisibility(View.GONE);
			if (activity.searchText.length() != 0) {
				// The list is still null if no search has reached its assignment, and the code
				// below needs a list.
				if (activity.cachedModels == null) {
					activity.cachedModels = new ArrayList<OtherUserTopicsValuesModel>();
				}
				// topicModels is refilled with the same model objects as the results, so
				// index-based handlers see the search rows.
				activity.topicModels.clear();
				activity.topicModels.addAll(activity.cachedModels);
				if (activity.cachedModels.size() < 10) {
					activity.loadingProgress.setVisibility(View.GONE);
				}
				if (activity.cachedModels.size() == 0) {
					activity.emptyText.setVisibility(View.VISIBLE);
					activity.emptyText.setText("No results found");
				}
				// Mode "search" lets every row be filled, whether it is a topic, file or user row.
				activity.topicsAdapter = new EndlessAdapter(activity, OtherUserTopicsActivity.activityContext, activity.cachedModels, R.layout.search_bar, "search");
				activity.topicsListView.setAdapter(activity.topicsAdapter);
				activity.topicsListView.setListener(activity);
				EndlessListView.isLoading = false;
			} else {
				// No text left: back to the user's topics from the first page.
				activity.emptyText.setVisibility(View.GONE);
				activity.loadOffset = 0;
				// Resetting to 1 stops loadData from paging until the reload counts a full page.
				OtherUserTopicsActivity.loadedTopicCount = 1;
				EndlessListView.isLoading = false;
				activity.refreshingFromTop = true;
				activity.backgroundTask = new OtherUserTopicsBackgroundAsyncTask(activity);
				activity.backgroundTask.execute("");
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
}
