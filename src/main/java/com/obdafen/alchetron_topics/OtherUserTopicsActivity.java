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

/*
 * Displays the topics created by another user, opens a topic's details
 * when its title is clicked and loads more topics as the user scrolls the list.
 */

public class OtherUserTopicsActivity extends BaseActivity implements  OnRefreshListener,OnClickListener,EndlessListener{
	static int loadedTopicCount = 1;
	static int rightSideLoadedCount = 1;

	private String otherUserEncryptedId;
	private String isFriendFlag;

	private ListView rightSideListView;
	private RightSideEndlessAdapter rightSideAdapter;
	private TextView rightSideHeaderText;
	private static boolean hasRightSideMenu=false;
	private SharedPreferences prefs;

	ArrayList<OtherUserTopicsValuesModel> initialModels;
	static Context activityContext;
	OtherUserTopicsBackgroundAsyncTask backgroundTask;
	private OtherUserTopicsLoadNewRecordsAsyncTask loadNewRecordsTask;
	private OtherUserTopicsSearchBackGroundAsyncTask searchTask;

	DisplayImageOptions defaultImageOptions;
	DisplayImageOptions profileImageOptions;

	EndlessListView topicsListView;
	int loadOffset = 0;
	LinearLayout retryLayout;
	TextView noInternetText;

	ArrayList<OtherUserTopicsValuesModel> rightSideModels;
	String loggedInUserId = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	SwipeRefreshLayout swipeRefresh;

	TextView emptyText;
	EditText searchEditText;
	String searchText = "";
	String adapterFlag = " ";
	boolean hasCachedTopics = true;
	boolean refreshingFromTop = false;
	ProgressBar loadingProgress;
	EndlessAdapter topicsAdapter;

	ArrayList<OtherUserTopicsValuesModel> topicModels;
	ArrayList<OtherUserTopicsValuesModel> cachedModels;
	ArrayList<String[]> rawTopicRows;
	public static String registerId = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_users_topics);
		activityContext = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(OtherUserTopicsActivity.this);
		String restrictScreenFlag = prefs.getString("screenSize","0");
		hasRightSideMenu = this.setSlidingMenu(prefs.getString("screenSize","0"),"otherUser");

		// These keys are reset to "0" so that loadData(), which parses them with Integer.parseInt,
		// sees a number until this screen's first page stores the server's version data.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("versionnameforalchetron", "0");
        editor.putString("forceupdatenameforalchetron", "0");
        editor.commit();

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
		topicsListView.setLoadingView(R.layout.moreprogressbar);
		topicsListView.addHeader(R.layout.sidelistheader);

		emptyText = (TextView) findViewById(R.id.noData);
		loadingProgress = (ProgressBar) findViewById(R.id.progressbar);

        this.setCountBadgeOnMenuIcons();

        if(hasRightSideMenu)
        {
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
		retryLayout.setOnClickListener(this);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.common_swipe_layout);
        swipeRefresh.setColorScheme(R.color.blue,R.color.green ,R.color.orange ,R.color.red);
        swipeRefresh.setOnRefreshListener(this);

		// Any failure while reading or parsing the cache is only printed, leaving the screen
		// without an adapter.
		try {
				EndlessListView.isLoading = true;			
				Exclude e = new Exclude();
				Gson gson = new GsonBuilder()
				.addDeserializationExclusionStrategy(e)
				.addSerializationExclusionStrategy(e).create();
				// The file name is lowercased and must match the name written in renderAllTopics.
				// Otherwise the cache for this user is never found.
				String json = CommonDataSearch.readFromFile(activityContext,("OtherUserTopics"+otherUserEncryptedId+".dat").toLowerCase());
				TopicsBean myBean = gson.fromJson(json,TopicsBean.class);
				if(myBean==null)
					hasCachedTopics = false;
				if(hasCachedTopics)
				{
					initialModels = getValuesModelArrayList(myBean.getTopics(),0);
					topicsAdapter = new EndlessAdapter(OtherUserTopicsActivity.this,activityContext,initialModels,R.layout.list_row,adapterFlag);
					setListview();
					if(!CommonDataSearch.isInternetAvailable(activityContext)) 
					{
						// Offline with cached data, the static loading flag stays set and no
						// network task is started.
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
		}

		searchEditText.setOnFocusChangeListener(new OtherUserTopicsSearchFocusListener(this));
	}
	public void goToTopicsFilesActivity(int position)
	{
		// Clears the static loading flag before leaving the screen.
		EndlessListView.isLoading = false;
		try
		{
			// File type "10" opens the image pager. Rows built in getValuesModelArrayList carry
			// the literal "filetypeid" and are opened as topics.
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
	    		
	    		String topicId = topicModels.get(position).getTopicId();
	    		String topicName = topicModels.get(position).getTopicName();
	    		String volts = topicModels.get(position).getDisplayableVolts();
	    		String topicCommentsCount = topicModels.get(position).getDisplayableTopicCommentCount();
	    		String visibility = topicModels.get(position).getVisibility();
	    		String topicUserId = topicModels.get(position).getSearchUserid();
	    		if(isTopicFileExists("userTopics"+topicId+".dat",activityContext,swipeRefresh,noInternetText,retryLayout)) 
	    		{
		    		Intent intent = new Intent(this,TopicFilesActivity.class);
		    		intent.putExtra("topicid", topicId);
		    		intent.putExtra("position",position);
		    		// Send the topic name to the Comments and Files Activity
		    		intent.putExtra("topicname",topicName);
		    		intent.putExtra("visibility",visibility);
		    		intent.putExtra("topicUserId",topicUserId);
		    		if(topicModels.get(position).getSearchUserid().equalsIgnoreCase(loggedInUserId))
		    		{
		    			intent.putExtra("flag","loggedInUser");
		    		}
		    		else
		    		{
		    			intent.putExtra("flag","otherUser");
		    		}
		    		intent.putExtra("displayableVolts", volts);
		    		intent.putExtra("flag","otherUser");
			    	intent.putExtra("displayableTopicCommentCount", topicCommentsCount);
			    	startActivity(intent);
	    		}
	    	}
	    	// The flag is "users" if the data in the list view are related to a user
	    	else if(topicModels.get(position).getFlag().equalsIgnoreCase("users"))
	    	{
	    		// For "users" rows, the topic name field holds the user id. It is compared with
	    		// the logged-in id to choose between the user's own profile and another profile.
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
	    		// Any other row opens its file name as a URL in an external viewer. If that fails
	    		// while offline, a retry dialog is shown. Otherwise the failure is reported.
	    		try{
		    		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
		    	            Uri.parse(topicModels.get(position).getFileName()));
		    	    startActivity(intent);
				}catch(Exception exception)
				{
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
	
	public void setListview()
	{
		// Fewer than 10 rows means no further page exists, so the footer progress bar is hidden at
		// once.
		if(initialModels.size()<10)
			loadingProgress.setVisibility(View.GONE);
		if(initialModels.size()==0)
		{
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No topics created yet.");
		}

		if(hasRightSideMenu)
		{
			rightSideAdapter = new RightSideEndlessAdapter(OtherUserTopicsActivity.this,activityContext,rightSideModels,android.R.layout.simple_list_item_1,"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);

			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);

			rightSideListView.setOnItemClickListener(new OtherUserTopicClickListener(this));
		}	
		topicsListView.setAdapter(topicsAdapter);
		topicsListView.setListener(OtherUserTopicsActivity.this);
		topicsListView.setClickable(true);    
		topicsListView.setFocusable(true);
		topicsListView.setFocusableInTouchMode(true);
		topicsListView.setOnItemClickListener(new OtherUserTopicFilesClickListener(this));		
	}

	@Override
	public void loadData() {
		// The offset moves by the page size of 10 (0, 10, 20, ...) and is sent to the server as
		// the "limit" parameter. onRefresh and the retry click reset it to 0.
		loadOffset += 10;

		String versionNameLocal = prefs.getString("versionnameforalchetron","0");
		String forceupdateNameLocal = prefs.getString("forceupdatenameforalchetron","0");
		CommonDataSearch.forceUpdate(activityContext,Integer.parseInt(versionNameLocal),forceupdateNameLocal);
		// Both counters are static, so they are shared by every instance of this screen. Example:
		// a page of 7 topics leaves loadedTopicCount at 7, so no further request is made.
		if(loadedTopicCount==10 || rightSideLoadedCount==10)
			new LoadOtherUserTopicsTask(this).execute();
		else
		{
			loadingProgress.setVisibility(ProgressBar.GONE);
		}
	}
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
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}
	@Override
	public void onRestart() {
	    super.onRestart();
	    // The encrypted user id is a single shared preference. Writing it again on return makes it
	    // name this screen's user once more.
	    SharedPreferences.Editor editor = prefs.edit();
        editor.putString("OtherUserEncryptedUserId", otherUserEncryptedId);
        editor.commit();		
	}
	// Load data into arraylist containing topic model objects for the topics
	// The valuesModelArrayList contains the topic model objects.
	public ArrayList<OtherUserTopicsValuesModel> getValuesModelArrayList(ArrayList<String[]> topicData,int offset)
	{
		ArrayList<OtherUserTopicsValuesModel> valuesModelArrayList = new ArrayList<OtherUserTopicsValuesModel>();
		try
		{
			// The first row of the first page holds the version data from the server.
			if(offset==0)
			{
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
		        
				topicData.remove(0);
				if(hasRightSideMenu)
				{
					// The next three rows are the right side topics
					rightSideModels = new ArrayList<OtherUserTopicsValuesModel>();
			   		// Needs at least 3 rows after the version row. Fewer rows throw, which is
			   		// caught below, and loadedTopicCount keeps its old value.
			   		for(int i=0;i<3;i++)
					{
						String[] rowsData = topicData.get(i);
						rightSideModels.add(new OtherUserTopicsValuesModel(this,rowsData[0],rowsData[1],rowsData[2],rowsData[3],rowsData[4],
								"rightSidefiletypeid","rightSidefileName","rightSidebigPicture","rightSidetopics","rightSidevolts",
								"","",""));
					}
					for(int i=0;i<3;i++)
					{
						topicData.remove(0);
					}
				}
				// topicModels is cleared only for the first page; later pages append. List
				// positions therefore keep matching topicModels indexes, which
				// goToTopicsFilesActivity relies on.
				topicModels.clear();
		        CommonDataSearch.checkUpdate(activityContext,Integer.parseInt(receivedVersionNameNumericFromServer),receivedForceUpdateNameFromServer,cachedVersionName);
			}
			for(String[] currentRowData:topicData)
			{
				// Every row needs at least 7 columns because index 6 is read. The literal
				// "filetypeid" passed here is what goToTopicsFilesActivity tests to recognise a
				// topic row.
				valuesModelArrayList.add(new OtherUserTopicsValuesModel(this,currentRowData[0],currentRowData[1],currentRowData[2],currentRowData[3],
						currentRowData[4],"filetypeid","fileName","bigPicture","topics","volts","filetitle",currentRowData[6],"searchfileid"));

				topicModels.add(new OtherUserTopicsValuesModel(this,currentRowData[0],currentRowData[1],currentRowData[2],currentRowData[3],
						currentRowData[4],"filetypeid","fileName","bigPicture","topics","volts","filetitle",currentRowData[6],"searchfileid"));
			}
			// Counts only topic rows, after the version row and any right-side rows are removed.
			// loadData() fetches another page only when this equals 10, so a short page ends
			// paging.
			loadedTopicCount = valuesModelArrayList.size();
		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
		}
		return valuesModelArrayList;
	}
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
	
    public void getSearchResults()
    {
    	try{
    		emptyText.setVisibility(View.GONE);
	    	swipeRefresh.setRefreshing(false);
	    	// This is a separate progress bar from the loadingProgress field, looked up by a
	    	// different id.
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

	@Override
	public void onStop() {
		super.onStop();
		try{
			// Each task is cancelled only if it was ever created. cancel(true) may interrupt a
			// running request.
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
			// Only the first page is fetched from the right-side endpoint when the right menu is
			// shown, and only the first page is written to the cache file.
			if(offSet==0)
			{
				if(hasRightSideMenu)
				{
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
				// The previous cache file name is passed along with the new one, and the new name
				// is then saved. The preference therefore always names the last file written.
				String prevTopicsFileName = prefs.getString("OtherUserTopicsLocalDataFile","0");
				String currentTopicsFileName =  ("OtherUserTopics"+otherUserEncryptedId+".dat").toLowerCase();
				CommonDataSearch.writeOtherUserFile(activityContext,loadTopicsJson,currentTopicsFileName,prevTopicsFileName);
				
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("OtherUserTopicsLocalDataFile", currentTopicsFileName);
				editor.commit();
				
			}
			else
			{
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

}
