package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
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

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.HomeNotificationBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView$EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Shows the user's notifications page by page. It reads cached files first, then the server. On
 * tablets a right-side list holds extra rows.
 */
public class HomeNotificationsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, EndlessListView$EndlessListener
{
	Context context;
	String userId;
	ProgressBar loadingProgress;
	private static boolean isTablet = false;
	static String cachedVersionName;
	static String cachedForceUpdateName;
	SharedPreferences prefs;
	ArrayList<HomeNotificationsActivity$notificationsValuesModel> notificationsValues;
	HomeNotificationsActivity$EndlessAdapter notificationsAdapter=null;
	DisplayImageOptions profileImageOptions,thumbnailImageOptions;
	ArrayList<HomeNotificationsActivity$notificationsValuesModel> pendingNotifications;
	ArrayList<HomeNotificationsActivity$notificationsValuesModel> allNotifications;
	Intent launchIntent;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	HomeNotificationsActivity$HomeNotificationBackgroundAsyncTask backgroundTask;
	private HomeNotificationsActivity$HomeNotificationLoadNewRecordsAsyncTask loadNewRecordsTask;
	private HomeNotificationsActivity$HomeNotificationSearchBackGroundAsyncTask searchTask;
	
	String siteTextColor;
	EditText searchEditText;
	ArrayList<HomeNotificationsActivity$notificationsValuesModel> currentPageNotifications;
	/**
	 * lastPageSize and recentPageSize equal to 10 mean a full page came back, so another page may
	 * follow.
	 */
	int lastPageSize = 0;
	/**
	 * Server offset of the next page, stepped by 10; reset to 0 on refresh.
	 */
	int recordOffset = 0;
	int recentPageSize = 0;
	boolean hasMoreRecords =true;
	boolean isRefreshing = false;
	EndlessListView notificationsListView;
	SwipeRefreshLayout swipeRefresh;
	ArrayList<String[]> rawNotificationRows;
	ArrayList<HomeNotificationsActivity$notificationsValuesModel> rightSideNotifications;
	private ListView rightSideListView;
	private TextView rightSideTitle;
	private HomeNotificationsActivity$RightSideEndlessAdapter rightSideAdapter;
	TextView emptyMessageText;
	TextView noInternetText;
	LinearLayout noInternetLayout;
	//variables for search
	String searchText="";
	String separatorText =" ";
	private final BroadcastReceiver notificationReceiver = new NotificationReceiver(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        context=this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered before the login check, so it is live even when the activity finishes at
        // once; onDestroy unregisters it.
        registerReceiver(notificationReceiver, new IntentFilter(
				"NOTIFICATION_RECEIVED"));
        // "0" is both the default and the logged-out value, so a missing userid also redirects and
        // skips all setup below.
        if(prefs.getString("userid", "0").equalsIgnoreCase("0"))
        {
        	redirectToWelcomePage();
        	finish();
        }
        else
        {
        profileImageOptions = CommonDataSearch.setProfileImageOptions();
        thumbnailImageOptions = CommonDataSearch.setProfileImageOptions();
        //set screen size if slide menu exist
        String screenSize=prefs.getString("screenSize", "0");
        isTablet=setSlidingMenu(prefs.getString("screenSize", "0"),"loggedInUser");
        //reset version name and force update name
		SharedPreferences.Editor editor = prefs.edit();
    	// Reset to "0" so stale values are not used; the first page's header row writes fresh ones
    	// in getValuesModelArrayList.
    	editor.putString("versionnameforalchetron","0"); 
    	editor.putString("forceupdatenameforalchetron","0"); 
    	editor.putString("totalNotificationsCount","0");//clear count
    	editor.commit();
    	removeStatusBarNotification(context, USER_VOLT_NOTIFICATION_ID);
    	removeStatusBarNotification(context, REQUEST_ACCEPTED_NOTIFICATION_ID);
    	removeStatusBarNotification(context, ADDED_TO_GROUP_NOTIFICATION_ID);
    	profileImageOptions.getDecodingOptions();

        notificationsValues = new ArrayList<HomeNotificationsActivity$notificationsValuesModel>();
        rightSideNotifications = new ArrayList<HomeNotificationsActivity$notificationsValuesModel>();
        userId=prefs.getString("userid", "0");
        notificationsListView = (EndlessListView)findViewById(R.id.notificationsListView);
    	notificationsListView.setLoadingView(R.layout.loading_layout);
    	notificationsListView.addHeader(R.layout.search_header_layout);
    	emptyMessageText=(TextView) findViewById(R.id.empty_message_textview);
    	loadingProgress=(ProgressBar) findViewById(R.id.loading_progress);
    	siteTextColor=prefs.getString("siteTextColor", "0");
    	setCountBadgeOnMenuIcons();
    	
		//it is for tablet
		if(isTablet) {
			rightSideListView = (ListView)findViewById(R.id.right_list);
			rightSideTitle=(TextView) findViewById(R.id.right_list_title);
			rightSideTitle.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(notificationsListView);
			LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rightSideHeaderView = inflater.inflate(R.layout.right_side_header, null);
			rightSideListView.addHeaderView(rightSideHeaderView);
		}

        noInternetLayout=(LinearLayout)findViewById(R.id.no_internet_layout);
    	noInternetText=(TextView)findViewById(R.id.no_internet_txt);
    	noInternetLayout.setOnClickListener(this);
    	swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefresh.setColorScheme(R.color.holo_blue_bright,
                R.color.text_color, 
                R.color.button_color,
                R.color.holo_red_light);
        //to refresh list on pull
        swipeRefresh.setOnRefreshListener(this);
		try
		{
			// isLoading is static and stops the endless list from asking for more while the first
			// page is set up; each branch below clears it or leaves it to a task.
			EndlessListView.isLoading = true;
			Exclude myExclusionStrategy = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();
			// The cached first page lets the list show at once; a null result means no usable
			// cache, so the server is asked instead.
			HomeNotificationBean notificationBean= gson.fromJson(CommonDataSearch.readFromFile(context,"HomeNotification.dat"), HomeNotificationBean.class);
	    	if(notificationBean==null)
	    		hasMoreRecords=false;
			if(hasMoreRecords) {
				// recordLimit 0 marks the first page, so the header row is consumed here.
				currentPageNotifications =getValuesModelArrayList(notificationBean.getHomeNotificationData(),0);
				notificationsAdapter = new HomeNotificationsActivity$EndlessAdapter(HomeNotificationsActivity.this,context,currentPageNotifications,R.layout.notification_list_row," ");
				setListview();

				// Offline, the cached page stays on screen and scrolling reads further cached
				// pages only.
				if (!CommonDataSearch.isInternetAvailable(context)) {
					EndlessListView.isLoading = false;
				}
				else
				{
					loadNewRecordsTask = new HomeNotificationsActivity$HomeNotificationLoadNewRecordsAsyncTask(this);
					loadNewRecordsTask.execute("");
				}
			}
			else {
				EndlessListView.isLoading = false;
				if(!CommonDataSearch.isInternetAvailable(context))
					noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
				else
				{
				backgroundTask = new HomeNotificationsActivity$HomeNotificationBackgroundAsyncTask(this);
				backgroundTask.execute("0","0"); 
				}
			}
		} catch(Throwable e){
		e.printStackTrace();
		}
		searchEditText = (EditText) findViewById(R.id.edit_search);
		searchEditText.setOnFocusChangeListener(new NotificationsSearchFocusListener(this));
        }
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_internet_layout:
            swipeRefresh.setRefreshing(true);
			if(!CommonDataSearch.isInternetAvailable(context))
				noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			else
			{
				EndlessListView.isLoading=false;
				noInternetLayout.setVisibility(View.GONE);
				// With search text present, retrying re-runs the search instead of reloading the
				// list.
				if(searchText.length()==0)
				{
				EndlessListView.isLoading=false;
				// Restart from the first page; isRefreshing keeps the task from showing its own
				// progress bar.
				recordOffset=0;isRefreshing=true;
				int index = notificationsListView.getFirstVisiblePosition();
      	      	View v1 = notificationsListView.getChildAt(0);
      	      	int top = (v1 == null) ? 0 : v1.getTop() - notificationsListView.getPaddingTop();
				 backgroundTask = new HomeNotificationsActivity$HomeNotificationBackgroundAsyncTask(this);
				 backgroundTask.execute(top+"",index+"");
				}
				else
				{
					getSearchResults();
				}

			}
			break;	

		default:
			break;
		}
	}
	final void openTopicFiles(String topicid, int position,
    		String topicname, String visibility, String parentPhoto,
    		String topicUserId,String topicTag)
	{
		EndlessListView.isLoading=false;
		if(isTopicFileExists("userTopics"+topicid+ ".dat", context, swipeRefresh, noInternetText, noInternetLayout))
		{
		launchIntent =new Intent(context,TopicFilesActivity.class);
		launchIntent.putExtra("topicid",topicid);
		launchIntent.putExtra("position",position);
		launchIntent.putExtra("topicname",topicname);
		launchIntent.putExtra("visibility",visibility);
		launchIntent.putExtra("displayableVolts",parentPhoto);
		launchIntent.putExtra("flag","loggedInUser");
		launchIntent.putExtra("topicUserId",topicUserId);
		launchIntent.putExtra("displayableTopicCommentCount",topicTag);
    	startActivity(launchIntent);
		}
	}
	private void openImageViewer(String imageUrls, String imageTitles,
			int position) {
		launchIntent = new Intent(getApplicationContext(),
				ImagePagerActivity.class);
		launchIntent.putExtra("bigimageurl", imageUrls);
		launchIntent.putExtra("mediumimageurl", imageTitles);
		launchIntent.putExtra("imageposition", position);
		startActivity(launchIntent);
	}
	public void getSearchResults() 
	{
		 try
		 {
			 swipeRefresh.setRefreshing(false);
			 emptyMessageText.setVisibility(View.GONE);
			 ProgressBar bar=(ProgressBar)findViewById(R.id.search_progress);
			 bar.setVisibility(View.VISIBLE);
			 searchTask = new HomeNotificationsActivity$HomeNotificationSearchBackGroundAsyncTask(this);
			 searchTask.execute("" );
		 }
		 catch(Exception e)
		 {
			 ACRA.getErrorReporter().handleException(e);
		 }
	}
	/**
	 * Converts raw rows to models. recordLimit 0 means the first page: row 0 holds the version
	 * name and force update name, and on tablets the next 3 rows feed the right-side list. Those
	 * rows are removed from lists, so the caller's list changes. Each row needs at least 13
	 * entries. On any exception the error is reported and the models built so far are returned.
	 */
	public ArrayList<HomeNotificationsActivity$notificationsValuesModel> getValuesModelArrayList(ArrayList<String[]> lists, int recordLimit)
	{
		ArrayList<HomeNotificationsActivity$notificationsValuesModel> model =new ArrayList<HomeNotificationsActivity$notificationsValuesModel>();
		try
		{	
		//version name and force update name are in index 0
		if(recordLimit==0)
		{
			String[] versionNameHeaderString=lists.get(0);
			String versionName=versionNameHeaderString[0];
			String forceUpdateName=versionNameHeaderString[1];
			//compare versionname with sharedPrefference versionname.
			String prefsVersionName=prefs.getString(versionName, "0");
			//save version name and force update name
			SharedPreferences.Editor editor = prefs.edit();
	    	editor.putString("versionnameforalchetron",versionName); 
	    	editor.putString("forceupdatenameforalchetron",forceUpdateName); editor.commit();
	    	// Removing the header shifts the tablet rows to indices 0 to 2.
	    	lists.remove(0);
	    	if(isTablet)
	    	{
	    		rightSideNotifications= new ArrayList<HomeNotificationsActivity$notificationsValuesModel>();
	    		for(int noOfletters=0;noOfletters<3;noOfletters++)
	    		{
	    			String[] rawPeopleYouMayKnow=lists.get(noOfletters);
	    			rightSideNotifications.add(new HomeNotificationsActivity$notificationsValuesModel(this,
	    					rawPeopleYouMayKnow[0],rawPeopleYouMayKnow[1],rawPeopleYouMayKnow[2],rawPeopleYouMayKnow[3],rawPeopleYouMayKnow[4],rawPeopleYouMayKnow[5],
	    					rawPeopleYouMayKnow[6],rawPeopleYouMayKnow[7],rawPeopleYouMayKnow[8],rawPeopleYouMayKnow[9],rawPeopleYouMayKnow[10],rawPeopleYouMayKnow[11],
	    					rawPeopleYouMayKnow[12],"topics[13]","topics[14]"));
	    		}
	    		for(int noOfItems=0;noOfItems<3;noOfItems++)
	    			lists.remove(0);

	    	}
	    	
	    	// Cleared only for the first page; later pages append, so positions keep matching the
	    	// whole list.
	    	notificationsValues.clear();
		// parseInt throws on a non-numeric version name; the catch below then returns before any
		// row is converted, so the first page comes back empty.
		CommonDataSearch.checkUpdate(context,Integer.parseInt(versionName),forceUpdateName,prefsVersionName);   	
		}
		for(int noOfTimes=0;noOfTimes<lists.size();noOfTimes++)
		{
			String[] notifications=lists.get(noOfTimes);
			//also kept in the global list used on item click
			notificationsValues.add(new HomeNotificationsActivity$notificationsValuesModel(this,
					notifications[0],notifications[1],notifications[2],notifications[3],notifications[4],notifications[5],
					notifications[6],notifications[7],notifications[8],notifications[9],notifications[10],notifications[11],
					notifications[12],"file[13]","dataname"));
			model.add(new HomeNotificationsActivity$notificationsValuesModel(this,
					notifications[0],notifications[1],notifications[2],notifications[3],notifications[4],notifications[5],
					notifications[6],notifications[7],notifications[8],notifications[9],notifications[10],notifications[11],
					notifications[12],"file[13]","dataname"));
		}
		// loadData compares this with 10 to decide whether to fetch another page.
		lastPageSize=model.size();	

		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
		}
		return model;
		
	}	
/**
 * Routes a tapped row by its fields; checks run in order and the first match wins. "10" opens the
 * image pager, "filetypeid" opens topic files when the topic file check passes, "topicsfiles"
 * opens the url in another app, and "users" opens a profile. Any exception, such as an
 * out-of-range position, is swallowed, so the tap does nothing.
 */
public void goToImagePagerActivity(int position)
{	
	EndlessListView.isLoading=false;
	try
	{
		if(notificationsValues.get(position).getFiletypeidOrDate().equals("10"))
		{
			String imageurl = notificationsValues.get(position).getFileurlbigorDataId();
			String fileUrlOrCreatedtime=notificationsValues.get(position).getFileurlOrCreatedDate();
			Intent imageIntent = new Intent(this,ImagePagerActivity.class);
			imageIntent.putExtra("bigimageurl", imageurl);
			imageIntent.putExtra("mediumimageurl", fileUrlOrCreatedtime);
			imageIntent.putExtra("imageposition", position);
			startActivity(imageIntent);
		}
		

			else if(notificationsValues.get(position).getFiletypeidOrDate().equals("filetypeid"))
		{
			String topicid = notificationsValues.get(position).getTopicIdOrOtherUserPic();
			String topicname = notificationsValues.get(position).getTopicNameOrOtherUserId();
			String parentphoto = notificationsValues.get(position).getDisplayableVoltsOrOtherUserName();
			String topicTag = notificationsValues.get(position).getDisplayableTopicCommentCountOrModule();
			String topicUserId = notificationsValues.get(position).getSearchUseridOrDataVolts();
			String visibility = notificationsValues.get(position).getVisibilityOrUpdateText();
			if(isTopicFileExists("userTopics"+topicid+".dat", context, swipeRefresh, noInternetText, noInternetLayout))
			{
				Intent filesIntent = new Intent(this,TopicFilesActivity.class);
				filesIntent.putExtra("topicid",topicid);
				filesIntent.putExtra("position",position);
				filesIntent.putExtra("topicname",topicname);
				filesIntent.putExtra("displayableVolts",parentphoto);
				filesIntent.putExtra("visibility",visibility);
				// The flag tells TopicFilesActivity whether the topic belongs to the signed-in
				// user.
				if(notificationsValues.get(position).getSearchUseridOrDataVolts().equalsIgnoreCase(userId))
					filesIntent.putExtra("flag","loggedInUser");
				else
					filesIntent.putExtra("flag","otherUser");
				filesIntent.putExtra("topicUserId",topicUserId);
				filesIntent.putExtra("displayableTopicCommentCount",topicTag);
				startActivity(filesIntent);
			}
		}
		else if(notificationsValues.get(position).getTopicsOrUserVolts().equals("topicsfiles"))
		{
				try
				{
				// ACTION_VIEW throws when no app handles the url; offline, the no-internet screen
				// is shown instead of reporting the error.
				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(notificationsValues.get(position).getFileurlOrCreatedDate()))); 
				}
				catch (Exception e) {
					if(!CommonDataSearch.isInternetAvailable(context))
						noInternetScreenDisplay(swipeRefresh, noInternetText,noInternetLayout);
					else
					ACRA.getErrorReporter().handleException(e);
				}
		}
		else if(notificationsValues.get(position).getTopicsOrUserVolts().equalsIgnoreCase("users"))
		{
			String otherUserId = notificationsValues.get(position).getTopicNameOrOtherUserId();
			//goToOtherUserProfile is inherited from BaseActivity
			if(!otherUserId.equalsIgnoreCase(userId))
			goToOtherUserProfile(otherUserId,context, swipeRefresh, noInternetText,noInternetLayout);
			else
			{
				startActivity(new Intent(context, UserProfileActivity.class));
			}

		}


	}
	catch(Exception e)
	{
		
	}
}
/**
 * Calls the server on the calling thread and opens the messages screen only when the status is
 * 200; an IOException leaves the user where they are.
 */
public void goToMyShareMsgsFromNotification(String ratedDataId)
{
	try {

		StringBuilder url = new StringBuilder();
		url.append(RedSigmaConfigs.getSetting("PATH_REST")).append("/MessagesRest/updateLastActivity/?");
		url.append("userId=").append(prefs.getString("userid", "0"));
		url.append("&ratedDataId=").append(ratedDataId);
		String json =RestConnectivity.connect(url.toString());
		Exclude myExclusionStrategy = new Exclude();	 
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();
		DWRNotificationBean naviagtionNotification=gson.fromJson(json, DWRNotificationBean.class);
		if (naviagtionNotification.getDwrActionStatus()==200){
			launchIntent =new Intent(context,MyShareMessagesActivity.class);
			startActivity(launchIntent);
		}
	} catch (IOException e) {
	}
}
/**
 * Called by the endless list when scrolling reaches the end. It appends the next cached page, then
 * fetches the one after when online. Example: recordOffset 0 gives index 10, reads
 * HomeNotification_10.dat, then recordOffset becomes 10 and a server call follows if the last page
 * was full.
 */
@Override
public void loadData() 
{
	int index = recordOffset+10;
	// Pages beyond DATA_RECORD_LIMIT are never cached by showAllNotifications, so no file is read
	// for them.
	if(index<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
	{
	Exclude myExclusionStrategy = new Exclude();
	Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();
	HomeNotificationBean notificationBean= gson.fromJson(CommonDataSearch.readFromFile(context,"HomeNotification_"+index+".dat"), HomeNotificationBean.class);
	if(notificationBean ==null)
	{
		hasMoreRecords=false;
		EndlessListView.isLoading = true;//this need to manage list view load
    	loadingProgress.setVisibility(View.GONE);
	}
		if(hasMoreRecords)
		{
			currentPageNotifications=getValuesModelArrayList(notificationBean.getHomeNotificationData(),10);
		// notificationsAdapter is null when the first page never loaded, so cached rows are
		// dropped.
		if(currentPageNotifications.size()!=0 && notificationsAdapter!=null)
		{
			// Fewer than 10 rows means this is the last page, so the footer spinner goes.
			if(currentPageNotifications.size()<10)
				loadingProgress.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= 11) 
				notificationsAdapter.addAll(currentPageNotifications);//addAll is available from API 11
			else
			{
				for(int i=0;i<currentPageNotifications.size();i++)
				{
					notificationsAdapter.add(currentPageNotifications.get(i));
				}
			}
			notificationsAdapter.notifyDataSetChanged();
			EndlessListView.isLoading = false;
		}
		else if(currentPageNotifications.size()==0)
		{
			loadingProgress.setVisibility(View.GONE);
		}
	}
	}
	if(CommonDataSearch.isInternetAvailable(context))
	{
			// Advanced before the fetch, so NotificationsLoadTask asks for the next page.
			recordOffset+=10;
			String prefsVersionName=prefs.getString("versionnameforalchetron", "0");
			String prefsForceUpdateName=prefs.getString("forceupdatenameforalchetron", "0");
		CommonDataSearch.forceUpdate(context,Integer.parseInt(prefsVersionName),prefsForceUpdateName);
    	// Only a full page of 10 suggests another; anything shorter ends the footer spinner.
    	if(lastPageSize==10||recentPageSize==10){
    		if(loadingProgress.getVisibility()==View.GONE)	
    			loadingProgress.setVisibility(View.VISIBLE);
	    	 new NotificationsLoadTask(this).execute();		
    	}
    	else
    		loadingProgress.setVisibility(View.GONE);
	}
	else
	{
		// Offline, the offset still advances so the next scroll reads the next cached file; at the
		// limit no further files exist, so loading is blocked.
		recordOffset+=10;
		if(hasMoreRecords){
			if(index==Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
				loadingProgress.setVisibility(View.GONE);
				EndlessListView.isLoading = true;//this need to manage list view load
			}
		}
	}
}

	/**
	 * Binds the current page adapter and the row click handler. Setting a new adapter resets the
	 * scroll, so callers that keep the position restore it afterwards.
	 */
	public void setListview()
	{		
     	if(currentPageNotifications.size()==0)
     	{
     		emptyMessageText.setText("No notifications");
     		emptyMessageText.setVisibility(TextView.VISIBLE);
     	}
    	// Fewer than 10 rows means no further page, so the footer spinner is hidden.
    	if(currentPageNotifications.size()<10)
			loadingProgress.setVisibility(View.GONE);
		if(isTablet)
		{
			rightSideAdapter = new HomeNotificationsActivity$RightSideEndlessAdapter(HomeNotificationsActivity.this,context,rightSideNotifications,android.R.layout.simple_list_item_1,"rightSideData");
    		rightSideListView.setAdapter(rightSideAdapter);
    		rightSideListView.setOnItemClickListener(new ProfileItemClickListener(this));
		}
		notificationsListView.setAdapter(notificationsAdapter);
		notificationsListView.setListener(this);//this is to implement scrolling and load more data
		notificationsListView.setClickable(true);
		notificationsListView.setFocusable(true);
		notificationsListView.setFocusableInTouchMode(true);
		notificationsListView.setOnItemClickListener(new ImagePagerItemClickListener(this));
	}
/*
 * this method gets the notification data from the server for userId, caches it in a file and decodes it to a list of notificationsValuesModel
 */
public ArrayList<HomeNotificationsActivity$notificationsValuesModel> showAllNotifications(int recordLimit)// 10/20/30
{
	ArrayList<HomeNotificationsActivity$notificationsValuesModel> model = new ArrayList<HomeNotificationsActivity$notificationsValuesModel>();
	ArrayList<String[]> showAllNotifications= new ArrayList<String[]>();
	try 
	{
	   Exclude myExclusionStrategy = new Exclude();	 
	   Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();

	String json =null;
	// Tablets ask with isTablet=Y so the server adds the right-side rows that
	// getValuesModelArrayList strips; later pages always use N.
	if(recordLimit==0)
	{
		if(isTablet)
		{
	      json =RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/MessagesRest/showAllNotifications/?userId="+userId+"&limit="+recordLimit+"&gender="+prefs.getString("gender", "0") + "&isTablet=Y");
	      HomeNotificationBean notificationBean= gson.fromJson(json, HomeNotificationBean.class);
	      showAllNotifications = notificationBean.getHomeNotificationData();
		}
		else
		{
		      json =RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/MessagesRest/showAllNotifications/?userId="+userId+"&limit="+recordLimit+"&gender="+prefs.getString("gender", "0") + "&isTablet=N");
		      HomeNotificationBean notificationBean= gson.fromJson(json, HomeNotificationBean.class);
		      showAllNotifications = notificationBean.getHomeNotificationData();
		}
		// onCreate reads this file on the next launch to show the list before the server answers.
		CommonDataSearch.writeToFile(context,json,"HomeNotification.dat");
				
	}
	else
	{
		 json =RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/MessagesRest/showAllNotifications/?userId="+userId+"&limit="+recordLimit+"&gender="+prefs.getString("gender", "0") + "&isTablet=N");
	     HomeNotificationBean notificationBean= gson.fromJson(json, HomeNotificationBean.class);
	     showAllNotifications = notificationBean.getHomeNotificationData();
	     // Later pages are cached only up to DATA_RECORD_LIMIT, the same range loadData reads.
	     if(recordLimit<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
			CommonDataSearch.writeToFile(context,json,"HomeNotification_"+recordLimit+".dat");
	 }
	 model=getValuesModelArrayList(showAllNotifications,recordLimit);
	} 

	 catch (Exception e)
     {
		 // This runs on a background thread, so the no-internet screen is posted with
		 // runOnUiThread. Either way the empty or partial model is returned.
		 if(!CommonDataSearch.isInternetAvailable(context)) 
			runOnUiThread(new NoInternetScreenRunnable(this));
		else 
	 	ACRA.getErrorReporter().handleException(e);
     }
	return model;
}
@Override
public void onDestroy() 
{
try {
      if (notificationReceiver != null) {
          unregisterReceiver(notificationReceiver);
          GCMRegistrar.onDestroy(this);
      }
  } catch (Exception e) {
      ACRA.getErrorReporter().handleException(e);
      e.printStackTrace();
  }
	super.onDestroy();
}
@Override
public void onRefresh() 
{
	
		if(!CommonDataSearch.isInternetAvailable(context))
		{
			noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			loadingProgress.setVisibility(View.GONE);
		}
		else{
			EndlessListView.isLoading=false;
			noInternetLayout.setVisibility(View.GONE);
			// With search text present, a pull re-runs the search instead of reloading the list.
			if(searchText.length()==0)
			{
			recordOffset=0;isRefreshing=true;
			backgroundTask = new HomeNotificationsActivity$HomeNotificationBackgroundAsyncTask(this);
	    	backgroundTask.execute("" );
			}
			else
			{
				getSearchResults();
			}
		}

	
}
@Override
public void onStop()
{
	super.onStop();
    try
    {
    	// Cancelled tasks get onCancelled instead of onPostExecute, so they do not touch views
    	// after the activity stops; cancel(true) also interrupts a running request.
    	if (backgroundTask != null)
    	{
    		backgroundTask.cancel(true);
    	}
    	if (loadNewRecordsTask != null)
    	{
    		loadNewRecordsTask.cancel(true);
    	}
    	if (searchTask != null)
    	{
    		searchTask.cancel(true);
    	}
      }
     catch(Exception e)
     {
    	 ACRA.getErrorReporter().handleException(e);
      }
}
	public void redirectToGroup(String msgId, String toUserId,
			String groupDataGrid, String groupStandByPic, String groupName) {
		launchIntent = new Intent(context,MessageReplyActivity.class);
		launchIntent.putExtra("isGroup","Y");
		launchIntent.putExtra("msgId",msgId);
		launchIntent.putExtra("toUserId",toUserId);
		launchIntent.putExtra("groupDataGrid",groupDataGrid);
		launchIntent.putExtra("groupStandByPicRightSide",groupStandByPic);
		launchIntent.putExtra("groupName", groupName);

    	startActivity(launchIntent);		
	}
}
