/*
 * Shows the signed-in user's notification feed as a scrolling list, with pull-to-refresh, endless
 * paging and a topic search, plus a right-hand list of people on tablets. onCreate first draws the
 * page cached in HomeNotification.dat and then refetches it, or fetches it directly when nothing
 * is cached. The three AsyncTasks run showAllNotifications or the search off the UI thread and
 * rebuild EndlessAdapter in onPostExecute. getValuesModelArrayList turns each server page into
 * notificationsValuesModel rows and also appends them to notificationsValues, which click handlers
 * index with the row's list position minus the header. Paging goes through loadData, recordOffset
 * and the shared EndlessListView.isLoading flag, and onStop cancels unfinished tasks that onResume
 * starts again.
 */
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
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;

import org.acra.ACRA;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.CustomImageView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.os.AsyncTask;

/**
 * The activity is its own refresh, click and endless-scroll listener: onRefresh handles the pull
 * gesture, onClick handles only the no-internet banner, and loadData is the EndlessListener
 * callback that setListview registers on the main list.
 */
public class HomeNotificationsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, EndlessListView.EndlessListener
{
	Context context;
	String userId;
	ProgressBar loadingProgress;
	/**
	 * Set in onCreate from setSlidingMenu's result. It decides whether the right-hand list is
	 * shown, whether the first request sends isTablet=Y, and whether getValuesModelArrayList takes
	 * three people rows off the first page. Being static, it is shared by every instance of the
	 * activity.
	 */
	private static boolean isTablet = false;
	static String cachedVersionName;
	static String cachedForceUpdateName;
	SharedPreferences prefs;
	/**
	 * Every decoded row in list order, across all loaded pages, or the current search results.
	 * Click handlers look rows up here by adapter position, so it must stay index-aligned with the
	 * adapter's items.
	 */
	ArrayList<notificationsValuesModel> notificationsValues;
	EndlessAdapter notificationsAdapter=null;
	DisplayImageOptions profileImageOptions,thumbnailImageOptions;
	ArrayList<notificationsValuesModel> pendingNotifications;
	ArrayList<notificationsValuesModel> allNotifications;
	Intent launchIntent;
	/**
	 * The Universal Image Loader singleton, through which the adapters load avatars.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The three task fields are kept so onStop can cancel whichever is unfinished and onResume can
	 * start a fresh task in its place.
	 */
	HomeNotificationBackgroundAsyncTask backgroundTask;
	private HomeNotificationLoadNewRecordsAsyncTask loadNewRecordsTask;
	private HomeNotificationSearchBackGroundAsyncTask searchTask;
	
	String siteTextColor;
	EditText searchEditText;
	/**
	 * The last page decoded by a task or by loadData; setListview reads its size to decide on the
	 * empty message and the footer progress bar.
	 */
	ArrayList<notificationsValuesModel> currentPageNotifications;
	/**
	 * Row count of the last page getValuesModelArrayList decoded completely; loadData starts a
	 * network load only when it is 10, a full page.
	 */
	int lastPageSize = 0;
	/**
	 * Offset of the page being requested: showAllNotifications sends it as limit, loadData adds 10
	 * per page, and refresh and search set it back to 0.
	 */
	int recordOffset = 0;
	/**
	 * Size of the last search page, set by the search task; it is loadData's second full-page
	 * test, next to lastPageSize.
	 */
	int recentPageSize = 0;
	/**
	 * Starts true and is cleared when a cached page cannot be read; while false, loadData decodes
	 * no further cached pages.
	 */
	boolean hasMoreRecords =true;
	/**
	 * Set when a pull or a tap on the no-internet banner starts a reload; the background task then
	 * skips its own progress bar and stops the swipe spinner when done.
	 */
	boolean isRefreshing = false;
	EndlessListView notificationsListView;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Raw string rows of the last search, as searchTopics returned them.
	 */
	ArrayList<String[]> rawNotificationRows;
	/**
	 * People rows for the tablet right-hand list, filled from the three rows after the first
	 * page's header.
	 */
	ArrayList<notificationsValuesModel> rightSideNotifications;
	private ListView rightSideListView;
	private TextView rightSideTitle;
	private RightSideEndlessAdapter rightSideAdapter;
	TextView emptyMessageText;
	TextView noInternetText;
	LinearLayout noInternetLayout;
	//variables for search
	String searchText="";
	String separatorText =" ";
	/**
	 * Registered in onCreate for the NOTIFICATION_RECEIVED broadcast and unregistered in
	 * onDestroy; it is final and created with the activity, so it is never null there.
	 */
	private final BroadcastReceiver notificationReceiver = new NotificationReceiver(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        context=this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered before the signed-in check, so even the redirect path leaves a receiver for
        // onDestroy to unregister.
        registerReceiver(notificationReceiver, new IntentFilter(
				"NOTIFICATION_RECEIVED"));
        // A missing userid reads as the default "0", which counts as not signed in: the welcome
        // page opens and this activity finishes without building the list.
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
        // The result switches on the right-hand list below and changes how getValuesModelArrayList
        // splits the first page.
        isTablet=setSlidingMenu(prefs.getString("screenSize", "0"),"loggedInUser");
        //reset version name and force update name
		SharedPreferences.Editor editor = prefs.edit();
    	// The saved version and force-update values go back to "0", so loadData's forceUpdate call
    	// works from "0" until getValuesModelArrayList stores the values of a fresh first page;
    	// the notification count is reset to "0" as well.
    	editor.putString("versionnameforalchetron","0"); 
    	editor.putString("forceupdatenameforalchetron","0"); 
    	editor.putString("totalNotificationsCount","0");//clear count
    	editor.commit();
    	// Opening the screen clears these three kinds of status-bar notification.
    	removeStatusBarNotification(context, USER_VOLT_NOTIFICATION_ID);
    	removeStatusBarNotification(context, REQUEST_ACCEPTED_NOTIFICATION_ID);
    	removeStatusBarNotification(context, ADDED_TO_GROUP_NOTIFICATION_ID);
    	profileImageOptions.getDecodingOptions();

        notificationsValues = new ArrayList<notificationsValuesModel>();
        rightSideNotifications = new ArrayList<notificationsValuesModel>();
        userId=prefs.getString("userid", "0");
        // The list gets a loading footer and a search header; the header takes list position 0,
        // which is why the adapter's click handler subtracts 1 from list positions.
        notificationsListView = (EndlessListView)findViewById(R.id.notificationsListView);
    	notificationsListView.setLoadingView(R.layout.loading_layout);
    	notificationsListView.addHeader(R.layout.search_header_layout);
    	emptyMessageText=(TextView) findViewById(R.id.empty_message_textview);
    	loadingProgress=(ProgressBar) findViewById(R.id.loading_progress);
    	siteTextColor=prefs.getString("siteTextColor", "0");
    	setCountBadgeOnMenuIcons();
    	
		//it is for tablet
		if(isTablet) {
			// On tablets the right-hand list and its title are made visible and given their own
			// header view, and the main list's height is set from its children.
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
        // Pulling the list down calls onRefresh.
        swipeRefresh.setColorScheme(R.color.holo_blue_bright,
                R.color.text_color, 
                R.color.button_color,
                R.color.holo_red_light);
        //to refresh list on pull
        swipeRefresh.setOnRefreshListener(this);
		try
		{
			// Raised before anything is loaded, so the list does not page while the first page is
			// still being read; each branch below lowers it, either directly or through the
			// LoadNewRecords task's onPostExecute.
			EndlessListView.isLoading = true;
			Exclude myExclusionStrategy = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();
			// The first page cached by the last successful showAllNotifications(0) call; a null
			// result from Gson sends control to the fetch branch below.
			HomeNotificationBean notificationBean= gson.fromJson(CommonDataSearch.readFromFile(context,"HomeNotification.dat"), HomeNotificationBean.class);
	    	if(notificationBean==null)
	    		hasMoreRecords=false;
			if(hasMoreRecords) {
				// Limit 0 marks a first page, so getValuesModelArrayList strips the version
				// header, and on tablets the people rows, before building rows.
				currentPageNotifications =getValuesModelArrayList(notificationBean.getHomeNotificationData(),0);
				// The cached page is shown at once; when online, the LoadNewRecords task then
				// refetches the first page and swaps it in, keeping the scroll position.
				notificationsAdapter = new EndlessAdapter(HomeNotificationsActivity.this,context,currentPageNotifications,R.layout.notification_list_row," ");
				setListview();

				if (!CommonDataSearch.isInternetAvailable(context)) {
					EndlessListView.isLoading = false;
				}
				else
				{
					loadNewRecordsTask = new HomeNotificationLoadNewRecordsAsyncTask(this);
					loadNewRecordsTask.execute("");
				}
			}
			else {
				// Without a cached page, the first page must come from the server; offline, only
				// the no-internet banner is shown.
				EndlessListView.isLoading = false;
				if(!CommonDataSearch.isInternetAvailable(context))
					noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
				else
				{
				// The task fetches the page at recordOffset, which is 0 here, and builds the
				// adapter in onPostExecute.
				backgroundTask = new HomeNotificationBackgroundAsyncTask(this);
				backgroundTask.execute("0","0"); 
				}
			}
		} catch(Throwable e){
		// A failure while building from the cache is only printed, leaving the list as far as it
		// got; the search box below is wired in either case.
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
            // The spinner shows at once; noInternetScreenDisplay runs again when the connection is
            // still down.
            swipeRefresh.setRefreshing(true);
			if(!CommonDataSearch.isInternetAvailable(context))
				noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			else
			{
				EndlessListView.isLoading=false;
				noInternetLayout.setVisibility(View.GONE);
				// With no search text the plain list is reloaded from offset 0 with isRefreshing
				// set; otherwise the search runs again.
				if(searchText.length()==0)
				{
				EndlessListView.isLoading=false;
				recordOffset=0;isRefreshing=true;
				int index = notificationsListView.getFirstVisiblePosition();
      	      	View v1 = notificationsListView.getChildAt(0);
      	      	int top = (v1 == null) ? 0 : v1.getTop() - notificationsListView.getPaddingTop();
				 backgroundTask = new HomeNotificationBackgroundAsyncTask(this);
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
	/**
	 * Opens TopicFilesActivity, always with flag loggedInUser, only when isTopicFileExists accepts
	 * the cached file userTopics<topicid>.dat. The adapter's callers pass the row's data name as
	 * topicname, its visibility field as visibility, the file owner's id as parentPhoto, the
	 * signed-in id as topicUserId and the file id as topicTag, and the extras carry these under
	 * the keys shown.
	 */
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
	/**
	 * Opens ImagePagerActivity with the two strings under bigimageurl and mediumimageurl and the
	 * start position; the intent is built on the application context.
	 */
	private void openImageViewer(String imageUrls, String imageTitles,
			int position) {
		launchIntent = new Intent(getApplicationContext(),
				ImagePagerActivity.class);
		launchIntent.putExtra("bigimageurl", imageUrls);
		launchIntent.putExtra("mediumimageurl", imageTitles);
		launchIntent.putExtra("imageposition", position);
		startActivity(launchIntent);
	}
	/**
	 * Switches to search mode: it stops the swipe spinner, hides the empty message and shows the
	 * search progress bar, which the search task hides in onPostExecute. The task reads searchText
	 * itself, so nothing is passed to it, and a failure while starting is only reported through
	 * ACRA.
	 */
	public void getSearchResults() 
	{
		 try
		 {
			 swipeRefresh.setRefreshing(false);
			 emptyMessageText.setVisibility(View.GONE);
			 ProgressBar bar=(ProgressBar)findViewById(R.id.search_progress);
			 bar.setVisibility(View.VISIBLE);
			 searchTask = new HomeNotificationSearchBackGroundAsyncTask(this);
			 searchTask.execute("" );
		 }
		 catch(Exception e)
		 {
			 ACRA.getErrorReporter().handleException(e);
		 }
	}
	/**
	 * Turns server rows into notificationsValuesModel rows, appending each one to
	 * notificationsValues as well as to the returned page. recordLimit 0 marks a first page, whose
	 * leading header row holds the version and force-update names; on tablets the next three rows
	 * are people for the right-hand list. The passed list is changed, because those rows are
	 * removed from it. Any exception, such as a row with fewer than 13 entries or a non-numeric
	 * version, is reported, and the rows built so far are returned.
	 */
	public ArrayList<notificationsValuesModel> getValuesModelArrayList(ArrayList<String[]> lists, int recordLimit)
	{
		ArrayList<notificationsValuesModel> model =new ArrayList<notificationsValuesModel>();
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
	    	// Saved here and read back by loadData's forceUpdate call.
	    	editor.putString("versionnameforalchetron",versionName); 
	    	editor.putString("forceupdatenameforalchetron",forceUpdateName); editor.commit();
	    	// Example: a tablet first page of 14 rows loses the header and three people rows,
	    	// leaving 10 notifications, so lastPageSize becomes 10 and loadData will request the
	    	// next page.
	    	lists.remove(0);
	    	if(isTablet)
	    	{
	    		// A fresh list on every first page, so a refresh replaces the people rather than
	    		// adding to them; their last two fields are fixed strings.
	    		rightSideNotifications= new ArrayList<notificationsValuesModel>();
	    		for(int noOfletters=0;noOfletters<3;noOfletters++)
	    		{
	    			String[] rawPeopleYouMayKnow=lists.get(noOfletters);
	    			rightSideNotifications.add(new notificationsValuesModel(
	    					rawPeopleYouMayKnow[0],rawPeopleYouMayKnow[1],rawPeopleYouMayKnow[2],rawPeopleYouMayKnow[3],rawPeopleYouMayKnow[4],rawPeopleYouMayKnow[5],
	    					rawPeopleYouMayKnow[6],rawPeopleYouMayKnow[7],rawPeopleYouMayKnow[8],rawPeopleYouMayKnow[9],rawPeopleYouMayKnow[10],rawPeopleYouMayKnow[11],
	    					rawPeopleYouMayKnow[12],"topics[13]","topics[14]"));
	    		}
	    		// Removing index 0 three times drops the people rows, so the loop below sees only
	    		// notifications.
	    		for(int noOfItems=0;noOfItems<3;noOfItems++)
	    			lists.remove(0);

	    	}
	    	
	    	// Only a first page clears notificationsValues, since it replaces everything; later
	    	// pages append to it, so positions keep matching the adapter.
	    	notificationsValues.clear();
		// Integer.parseInt throws on a non-numeric version, and the catch below then reports it
		// and an empty page is returned.
		CommonDataSearch.checkUpdate(context,Integer.parseInt(versionName),forceUpdateName,prefsVersionName);   	
		}
		for(int noOfTimes=0;noOfTimes<lists.size();noOfTimes++)
		{
			// Entry 0 becomes topicNameOrOtherUserId and entry 1 becomes topicIdOrOtherUserPic,
			// because the constructor takes those two first in that order; the last two fields are
			// fixed strings.
			String[] notifications=lists.get(noOfTimes);
			//also kept in the global list used on item click
			notificationsValues.add(new notificationsValuesModel(
					notifications[0],notifications[1],notifications[2],notifications[3],notifications[4],notifications[5],
					notifications[6],notifications[7],notifications[8],notifications[9],notifications[10],notifications[11],
					notifications[12],"file[13]","dataname"));
			// A separate object with the same values goes into the returned page.
			model.add(new notificationsValuesModel(
					notifications[0],notifications[1],notifications[2],notifications[3],notifications[4],notifications[5],
					notifications[6],notifications[7],notifications[8],notifications[9],notifications[10],notifications[11],
					notifications[12],"file[13]","dataname"));
		}
		// Reached only when every row was built, so a failed page leaves the earlier value in
		// place.
		lastPageSize=model.size();	

		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
		}
		return model;
		
	}	
/**
 * Opens whatever a tapped row points at, chosen by field values: filetype "10" opens the image
 * pager, "filetypeid" opens the topic's files, a topicsOrUserVolts of "topicsfiles" opens the file
 * URL in a viewer app, and "users" opens a profile. A row matching none of these does nothing, and
 * any exception is dropped silently.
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
			// As in openTopicFiles, the topic opens only when isTopicFileExists accepts its cached
			// file; here the flag is loggedInUser only when the topic's user id equals the
			// signed-in userId, ignoring case.
			if(isTopicFileExists("userTopics"+topicid+".dat", context, swipeRefresh, noInternetText, noInternetLayout))
			{
				Intent filesIntent = new Intent(this,TopicFilesActivity.class);
				filesIntent.putExtra("topicid",topicid);
				filesIntent.putExtra("position",position);
				filesIntent.putExtra("topicname",topicname);
				filesIntent.putExtra("displayableVolts",parentphoto);
				filesIntent.putExtra("visibility",visibility);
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
				// ACTION_VIEW hands the URL to any app that handles it; when that fails, the
				// no-internet banner is shown if offline, and otherwise the error is reported.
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
 * Calls MessagesRest/updateLastActivity with the signed-in user id and ratedDataId, waits for the
 * answer on the calling thread, and opens MyShareMessagesActivity only when the decoded DWR action
 * status is 200. Only IOException is caught here; other exceptions reach the caller.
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
 * Called when the list wants more rows. It first appends the next cached page,
 * HomeNotification_<recordOffset+10>.dat, when one exists; it then advances recordOffset by 10
 * and, online, starts NotificationsLoadTask only after a full page. Example: with recordOffset 0
 * it reads HomeNotification_10.dat, the file showAllNotifications(10) wrote, and leaves
 * recordOffset at 10.
 */
@Override
public void loadData() 
{
	// The offset of the next page, matching the recordLimit its cached file was named with.
	int index = recordOffset+10;
	// Pages beyond DATA_RECORD_LIMIT are never cached by showAllNotifications, so no file is read
	// for them; nor while search results are shown, as the cached pages are the plain list's.
	if(searchText.length()==0&&index<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
	{
	Exclude myExclusionStrategy = new Exclude();
	Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();
	HomeNotificationBean notificationBean= gson.fromJson(CommonDataSearch.readFromFile(context,"HomeNotification_"+index+".dat"), HomeNotificationBean.class);
	// A missing cached page ends the cached paging: hasMoreRecords goes false, isLoading is raised
	// and the footer is hidden, and control still falls through to the offset update below.
	if(notificationBean ==null)
	{
		hasMoreRecords=false;
		EndlessListView.isLoading = true;//this need to manage list view load
    	loadingProgress.setVisibility(View.GONE);
	}
		if(hasMoreRecords)
		{
			// Here 10 is only a non-zero marker, so cached later pages lose no header or people
			// rows.
			currentPageNotifications=getValuesModelArrayList(notificationBean.getHomeNotificationData(),10);
		if(currentPageNotifications.size()!=0 && notificationsAdapter!=null)
		{
			// A page shorter than 10 is the last one, so the footer progress bar is hidden.
			if(currentPageNotifications.size()<10)
				loadingProgress.setVisibility(View.GONE);
			// ArrayAdapter keeps the list it was built with, so add and addAll also grow the
			// adapter's items that getCount reads, while getValuesModelArrayList has already
			// appended the same rows to notificationsValues.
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
			// Lowered once the cached rows are in place, so the list may page again.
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
			// The offset advances even when a cached page was just shown; after the first page it
			// goes from 0 to 10.
			recordOffset+=10;
			String prefsVersionName=prefs.getString("versionnameforalchetron", "0");
			String prefsForceUpdateName=prefs.getString("forceupdatenameforalchetron", "0");
		// Re-runs the update check with the version values saved from the last first page, or "0"
		// when none was saved since onCreate.
		CommonDataSearch.forceUpdate(context,Integer.parseInt(prefsVersionName),prefsForceUpdateName);
    	// Only a full plain page (lastPageSize 10) or a full search page (recentPageSize 10)
    	// starts NotificationsLoadTask; a shorter page means there is nothing further, so the
    	// footer is hidden.
    	if(lastPageSize==10||recentPageSize==10){
    		if(loadingProgress.getVisibility()==View.GONE)	
    			loadingProgress.setVisibility(View.VISIBLE);
	    	 new NotificationsLoadTask(this).execute(new String[0]);		
    	}
    	else
    		loadingProgress.setVisibility(View.GONE);
	}
	else
	{
		// Offline, only the offset advances; when the next page equals DATA_RECORD_LIMIT, the
		// footer is hidden and isLoading is raised. Example: with a limit of 30, recordOffset 20
		// gives index 30, and paging stops there.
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
	 * Installs notificationsAdapter on the main list and, on tablets, a new right-side adapter
	 * over rightSideNotifications, so both must be set before the call. An empty page shows "No
	 * notifications" and a page under 10 hides the footer; the activity becomes the endless-scroll
	 * listener and the item click listener is set.
	 */
	public void setListview()
	{		
     	if(currentPageNotifications.size()==0)
     	{
     		emptyMessageText.setText("No notifications");
     		emptyMessageText.setVisibility(TextView.VISIBLE);
     	}
    	if(currentPageNotifications.size()<10)
			loadingProgress.setVisibility(View.GONE);
		if(isTablet)
		{
			rightSideAdapter = new RightSideEndlessAdapter(HomeNotificationsActivity.this,context,rightSideNotifications,android.R.layout.simple_list_item_1,"rightSideData");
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
public ArrayList<notificationsValuesModel> showAllNotifications(int recordLimit)// 10/20/30
{
	// The callers shown run this from a task's doInBackground, which is why the catch posts the
	// no-internet screen through runOnUiThread.
	ArrayList<notificationsValuesModel> model = new ArrayList<notificationsValuesModel>();
	ArrayList<String[]> showAllNotifications= new ArrayList<String[]>();
	try 
	{
	   Exclude myExclusionStrategy = new Exclude();	 
	   Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(myExclusionStrategy).addSerializationExclusionStrategy(myExclusionStrategy).create();

	String json =null;
	// recordLimit 0 requests the first page, which carries the header row and, with isTablet=Y,
	// what getValuesModelArrayList reads as three people rows; it is cached as
	// HomeNotification.dat, the file onCreate reads.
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
		// The raw JSON is written, not the decoded rows, so onCreate decodes it again with the
		// same Gson setup.
		CommonDataSearch.writeToFile(context,json,"HomeNotification.dat");
				
	}
	else
	{
		 // Later pages always send isTablet=N, and pages up to DATA_RECORD_LIMIT are cached;
		 // example: recordLimit 20 writes HomeNotification_20.dat, which loadData reads when
		 // recordOffset is 10.
		 json =RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+"/MessagesRest/showAllNotifications/?userId="+userId+"&limit="+recordLimit+"&gender="+prefs.getString("gender", "0") + "&isTablet=N");
	     HomeNotificationBean notificationBean= gson.fromJson(json, HomeNotificationBean.class);
	     showAllNotifications = notificationBean.getHomeNotificationData();
	     if(recordLimit<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
			CommonDataSearch.writeToFile(context,json,"HomeNotification_"+recordLimit+".dat");
	 }
	 // Decoding also appends the page to notificationsValues, and for a first page it clears that
	 // list first.
	 model=getValuesModelArrayList(showAllNotifications,recordLimit);
	} 

	 catch (Exception e)
     {
		 // A failure while offline shows the no-internet screen, and any other failure is
		 // reported; either way the empty list made above is returned, so callers get a list
		 // rather than null.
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
// Errors while unregistering are reported and printed but do not stop super.onDestroy.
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
	
		// Offline, the no-internet banner is shown and the footer hidden; online, isLoading and
		// the banner are cleared and, depending on searchText, the plain list reloads from offset
		// 0 or the search runs again.
		if(!CommonDataSearch.isInternetAvailable(context))
		{
			noInternetScreenDisplay(swipeRefresh, noInternetText, noInternetLayout);
			loadingProgress.setVisibility(View.GONE);
		}
		else{
			EndlessListView.isLoading=false;
			noInternetLayout.setVisibility(View.GONE);
			if(searchText.length()==0)
			{
			// isRefreshing makes the task skip its own progress bar and stop the swipe spinner
			// when it is done.
			recordOffset=0;isRefreshing=true;
			backgroundTask = new HomeNotificationBackgroundAsyncTask(this);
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
    	// after the activity stops; cancel(true) also interrupts a running request. Only
    	// unfinished tasks are cancelled, and onResume starts those again.
    	if (backgroundTask != null && backgroundTask.getStatus() != AsyncTask.Status.FINISHED)
    	{
    		backgroundTask.cancel(true);
    	}
    	if (loadNewRecordsTask != null && loadNewRecordsTask.getStatus() != AsyncTask.Status.FINISHED)
    	{
    		loadNewRecordsTask.cancel(true);
    	}
    	if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED)
    	{
    		searchTask.cancel(true);
    	}
      }
     catch(Exception e)
     {
    	 ACRA.getErrorReporter().handleException(e);
      }
}
@Override
public void onResume()
{
	super.onResume();
	// A task that onStop cancelled never ran onPostExecute, which shows its rows and clears the
	// shared isLoading flag, so it runs again.
	if (backgroundTask != null && backgroundTask.isCancelled())
	{
		// The new task reads recordOffset when it runs, so it fetches the page current at resume
		// time.
		backgroundTask = new HomeNotificationBackgroundAsyncTask(this);
		backgroundTask.execute("");
	}
	if (loadNewRecordsTask != null && loadNewRecordsTask.isCancelled())
	{
		loadNewRecordsTask = new HomeNotificationLoadNewRecordsAsyncTask(this);
		loadNewRecordsTask.execute("");
	}
	if (searchTask != null && searchTask.isCancelled())
	{
		searchTask = new HomeNotificationSearchBackGroundAsyncTask(this);
		searchTask.execute("");
	}
}
	/**
	 * Opens MessageReplyActivity in group mode ("isGroup" set to Y) with the message, recipient
	 * and group values that the adapter's G rows pass.
	 */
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

	/**
	 * Adapter for the main list with four row layouts chosen by getItemViewType. It also handles
	 * clicks and touches on views inside rows, turning a view into a data index through the list
	 * position minus the header.
	 */
	@TargetApi(11)
	public static class EndlessAdapter extends ArrayAdapter<notificationsValuesModel>
			implements View.OnClickListener, View.OnTouchListener
	{
		/**
		 * The owning activity; the handlers use its notificationsValues, notificationsListView,
		 * userId and no-internet views.
		 */
		final HomeNotificationsActivity activity;
		/**
		 * The same list object the ArrayAdapter was built with, so getCount and getItem see rows
		 * added through add or addAll.
		 */
		private ArrayList<notificationsValuesModel> items;
		/**
		 * Fifteen avatar background colors, indexed 0 to 14 by getView.
		 */
		private int[]   avatarColors   = { -360334, -15944267, -16892, -50163, -7116139, -1023904,
				-13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 };
		private LayoutInflater 			inflater = null;
		private DisplayImageOptions   	defaultImageOptions, groupImageOptions;
		private String displayName   = null;
		/**
		 * "search" selects the search binding in getView; the activity's plain list passes a
		 * single space.
		 */
		private String listType      = "";
		private ImageLoadingListener  imageListener;

		public EndlessAdapter(final HomeNotificationsActivity activity, Context context,
				ArrayList objects, int resourceId, String listType)
		{
			super(context, resourceId, objects);
			this.activity = activity;
			this.items 	  = objects;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.displayName = listType;
			this.listType = listType;
			this.defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
			this.groupImageOptions = CommonDataSearch.setGroupImageOptions();
			this.defaultImageOptions.getDecodingOptions();
			this.groupImageOptions.getDecodingOptions();
			this.imageListener = new AnimateFirstDisplayListener();
		}

		/**
		 * Puts the green check drawable over the text's final character, so the text needs at
		 * least one character; callers pass the row's text after it has been formatted.
		 */
		private void appendIcon(TextView tv, CharSequence text) { // replaces the last character with the check icon
			SpannableString spannableString = new SpannableString(text);
			Drawable d  = activity.getResources().getDrawable(R.drawable.green_check);
			ImageSpan icon = new ImageSpan(d, -100000);   
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			spannableString.setSpan(icon, spannableString.length() - 1, spannableString.length(), 0);      
			tv.setText(spannableString);      
		}

		@Override
		public int getCount() 
		{
			return items.size();
		}

		@Override
		public notificationsValuesModel getItem(int i) 
		{
			return items.get(i);
		}

		@Override
		public long getItemId(int i) 
		{
			// notificationsValuesModel does not override hashCode, so each id follows object
			// identity and changes when a rate handler replaces a row.
			return items.get(i).hashCode();
		}

		@Override
		public int getViewTypeCount() {
		    // Four layouts, matching the four values getItemViewType returns, so the list only
		    // hands back a recycled view of the same type.
		    return 4;
		}	

		@Override
		public int getItemViewType(int pos) {
			// Order matters: a topicsOrUserVolts of "topics" wins over a module code, a module
			// code wins over "users", and anything else is type 1. Example: module "SM" with
			// topicsOrUserVolts "users" is type 2.
			if(items.get(pos).getTopicsOrUserVolts().equalsIgnoreCase("topics")) {
				return 0; // home updates type
			}
			else if(items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("R")
					|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("T")
					|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("PH")
					|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("SM")
					|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("G")
					|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("U")
					|| items.get(pos).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("AM")) {
				return 2;  // Home update view for module wise
			}
			else if(items.get(pos).getTopicsOrUserVolts().equalsIgnoreCase("users")) {
				return 3;  // other user's profile view.
			}		
			return 1;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int i, View view, ViewGroup parent) 
		{
			// color variable
			int index = (int) Math.round(Math.random() * 14);
			// Math.round(Math.random() * 14) gives 0 to 14, with 0 and 14 half as likely as the
			// rest (0.5 gives 7); the color is drawn again on every bind, so a rebind changes it.
			int color = avatarColors[index];		
			ViewHolder holder;
			int type = getItemViewType(i);
			// A view is inflated only when no recycled one is offered. The holder keeps the views
			// of that one layout, and the branches below read only the fields of the layout
			// getItemViewType chose, so changing one side means changing the other.
			if (view == null) {
				holder = new ViewHolder(this);
				switch (type) {

				case 0: // home updates type
					view = inflater.inflate(R.layout.home_updates, null);
						holder.initialView = (TextView)view.findViewById(R.id.initialsLetterTextView);
						holder.titleView = (TextView)view.findViewById(R.id.dataTitleTextView);
						holder.detailView = (TextView)view.findViewById(R.id.detailsTextView);
						holder.timeView = (TextView)view.findViewById(R.id.timeTextView);

						holder.detailView.setOnClickListener(this);
						holder.initialView.setOnTouchListener(this);
						holder.titleView.setOnTouchListener(this);
					break;				

				case 1: // search result rows
					view = inflater.inflate(R.layout.other_notifications_rows, null);
						holder.iconView = (ImageView)view.findViewById(R.id.imageView);
						holder.voltsView = (TextView)view.findViewById(R.id.dataVoltsText);
						holder.topicNameView = (TextView)view.findViewById(R.id.topicText); 
						holder.nameView = (TextView)view.findViewById(R.id.nameTextView); 
						holder.titleTextView = (TextView)view.findViewById(R.id.titleText); 
						holder.countView = (TextView)view.findViewById(R.id.topicCountTxt); 
						holder.extraView = (TextView)view.findViewById(R.id.extraTextView); 
						holder.leftActionView = (TextView)view.findViewById(R.id.leftActionTextView); 
						holder.rightActionView = (TextView)view.findViewById(R.id.rightActionTextView); 

						holder.leftActionView.setOnClickListener(this);
						holder.rightActionView.setOnClickListener(this);
						holder.voltsView.setOnClickListener(this);
						holder.nameView.setOnClickListener(this);

						holder.iconView.setOnTouchListener(this);
						holder.topicNameView.setOnTouchListener(this);
						holder.titleTextView.setOnTouchListener(this);
					break;
				case 2: // Home update view (specific type)					 
					view = inflater.inflate(R.layout.home_notifications_list_rows, null);

						holder.textView = (TextView) view.findViewById(R.id.notificationTextView);
						holder.dateView = (TextView) view.findViewById(R.id.dateTextView);
						holder.initialLetterView = (TextView) view.findViewById(R.id.topicInitial);
						holder.dataTitleView = (TextView) view.findViewById(R.id.dataTitle);
						holder.subtitleView = (TextView) view.findViewById(R.id.photoDataTitle);
						holder.groupTitleView = (TextView) view.findViewById(R.id.groupTitle);
						holder.pictureView = (ImageView) view.findViewById(R.id.photoImage);	
						holder.profileImageView = (RoundedImageView) view.findViewById(R.id.userProfileImageView);
						holder.groupImageView = (CustomImageView) view.findViewById(R.id.groupPhotoImageView);
						holder.userLayout = (LinearLayout) view.findViewById(R.id.otherProfileLayout);
						holder.topicLayout = (LinearLayout) view.findViewById(R.id.dataTopic);
						holder.groupLayout  = (LinearLayout) view.findViewById(R.id.dataLayout);

						holder.profileImageView.setOnClickListener(this);
						holder.pictureView.setOnClickListener(this);
						holder.userLayout.setOnClickListener(this);
						holder.topicLayout.setOnClickListener(this);
						holder.groupLayout.setOnClickListener(this);

						holder.profileImageView.setOnTouchListener(this);
						holder.pictureView.setOnTouchListener(this);
						holder.userLayout.setOnTouchListener(this);
						holder.topicLayout.setOnTouchListener(this);
						holder.groupLayout.setOnTouchListener(this);

						view.setTag(i);
					break;				

				case 3: // Other user's profile view.
					view = inflater.inflate(R.layout.notification_rows, null);
						holder.avatarView = (RoundedImageView)view.findViewById(R.id.avatarImageView); 
						holder.userNameView = (TextView)view.findViewById(R.id.userTextView); 
						holder.secondActionView = (TextView)view.findViewById(R.id.secondActionTextView); 
						holder.firstActionView = (TextView)view.findViewById(R.id.firstActionTextView); 

						holder.secondActionView.setOnClickListener(this);
						holder.firstActionView.setOnClickListener(this);

						holder.avatarView.setOnTouchListener(this);
						holder.userNameView.setOnTouchListener(this);
					break;
				}

				// Storing the holder as the tag lets the recycled path read it back.
				view.setTag(holder);
			}

			else {
				holder = (ViewHolder) view.getTag();
			}

			// Search rows and "empty_home_page_updates" rows take this branch; everything else is
			// bound as a home update.
			if(listType.equalsIgnoreCase("search") || items.get(i).getFiletypeidOrDate().equalsIgnoreCase("empty_home_page_updates"))
			{
				// These fields belong to the type 0 layout. The name has dashes turned into
				// spaces, and its first character, upper-cased, becomes the initial, so an empty
				// name throws; example: "new-york" shows "new york" with initial "N".
				if(items.get(i).getFiletypeidOrDate().equalsIgnoreCase("filetypeid") || items.get(i).getFiletypeidOrDate().equalsIgnoreCase("empty_home_page_updates"))
				{
					displayName = items.get(i).getTopicNameOrOtherUserId();
					displayName = displayName.replace("-", " ");
					char c = displayName.charAt(0); 
					 holder.timeView.setVisibility(View.GONE);
					 holder.initialView.setText(String.valueOf(c).toUpperCase());
					 holder.initialView.setBackgroundColor(color);
					 holder.titleView.setText(displayName);
					 holder.detailView.setText(items.get(i).getDisplayableVoltsOrOtherUserName());
				}
				else
				{

					// Filetype "10" rows use the image form of the search layout: icon, name and
					// title are shown, with the action button on the right.
					if(items.get(i).getFiletypeidOrDate().equalsIgnoreCase("10")) {
						  holder.leftActionView.setVisibility(View.GONE);
						  holder.rightActionView.setVisibility(View.VISIBLE);
						  holder.iconView.setVisibility(View.VISIBLE);
						  holder.nameView.setVisibility(View.VISIBLE);
						  holder.titleTextView.setVisibility(View.VISIBLE);
						  holder.extraView.setVisibility(View.GONE);
						  holder.countView.setVisibility(View.GONE);
						  holder.voltsView.setVisibility(View.GONE);
						  holder.topicNameView.setVisibility(View.GONE);

						  holder.nameView.setText(items.get(i).getDisplayableVoltsOrOtherUserName());
						  holder.titleTextView.setText(items.get(i).getPhotoTitleOrDataName());
						  Alchetron.imageLoader.displayImage(items.get(i).getFileurlOrCreatedDate(), holder.iconView, defaultImageOptions, imageListener);
					  }
					else
					{
						// User rows use the type 3 layout: the name, the value of the module field
						// on the second action, and the avatar.
						if(items.get(i).getTopicsOrUserVolts().equalsIgnoreCase("users")) {
							holder.userNameView.setText(items.get(i).getTopicIdOrOtherUserPic());
							holder.secondActionView.setText(items.get(i).getDisplayableTopicCommentCountOrModule());
							activity.imageLoader.displayImage(items.get(i).getDisplayableVoltsOrOtherUserName(),
									holder.avatarView, activity.thumbnailImageOptions, imageListener);
						}
						// for Search activity
						else {
							  holder.leftActionView.setVisibility(View.VISIBLE);
							  holder.rightActionView.setVisibility(View.GONE);
							  holder.iconView.setVisibility(View.GONE);
							  holder.nameView.setVisibility(View.GONE);
							  holder.titleTextView.setVisibility(View.GONE);
							  holder.extraView.setVisibility(View.GONE);
							  holder.countView.setVisibility(View.GONE);
							  holder.voltsView.setVisibility(View.VISIBLE);
							  holder.topicNameView.setVisibility(View.VISIBLE);

							  // The topic name's text color follows the filetype.
							  if(items.get(i).getFiletypeidOrDate().equals("2")) {
							    	holder.topicNameView.setTextColor(-60672);
							  }else if(items.get(i).getFiletypeidOrDate().equals("3")) {
							    	holder.topicNameView.setTextColor(-42185);
							  }else if(items.get(i).getFiletypeidOrDate().equals("4")) {
						    		holder.topicNameView.setTextColor(-2734523);
							  }else if(items.get(i).getFiletypeidOrDate().equals("7")) {
							    	holder.topicNameView.setTextColor(-10761473);
							  }else if(items.get(i).getFiletypeidOrDate().equals("13")){
						    		holder.topicNameView.setTextColor(-16735325);
							  }

							 holder.topicNameView.setText(items.get(i).getTopicNameOrOtherUserId());
							 holder.voltsView.setText(items.get(i).getDisplayableVoltsOrOtherUserName());	
						}
					}
				}
			}

			// Home updates
			else
			{

				// module codes: R, T, PH, SM, G, AM, U
				if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("R") || items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("T")
						|| items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("PH")
						|| items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("SM") ||  
						items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("G") ||
						items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("AM") ||
						items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("U"))
				{
					// Each module row starts with the optional topic, group, picture and subtitle
					// parts hidden, and the module branch below shows only the part it uses, since
					// the view may be recycled from another module.
					holder.topicLayout.setVisibility(View.GONE);
					holder.groupLayout.setVisibility(View.GONE);
					holder.pictureView.setVisibility(View.GONE);
					holder.subtitleView.setVisibility(View.GONE);

					if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("R")) // added you to their network
					{
						Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
						// Each line is HTML: the other user's name in bold in siteTextColor, a
						// non-breaking space, then the update text; SM, T, PH and U also append
						// topicsOrUserVolts in small bold type in a fixed color.
						holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+"  " + items.get(i).getVisibilityOrUpdateText()));
						holder.dateView.setText(items.get(i).getFiletypeidOrDate());
					 }
					else 
					{
						if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("SM")) // Sent a message
						{
							Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
							holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
									items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\"><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font>"));
							holder.dateView.setText(items.get(i).getFiletypeidOrDate());			    		  
						}
						else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("AM"))
						{
							Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
	 			    		holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
							items.get(i).getVisibilityOrUpdateText()));
	 			    		holder.dateView.setText(items.get(i).getFiletypeidOrDate());
						}					
						else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("T")) // Shared topic
						{
							holder.topicLayout.setVisibility(View.VISIBLE);
							Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
							holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
							items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\"><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font> ."));
							holder.dateView.setText(items.get(i).getFiletypeidOrDate());

							// The data name, with dashes turned into spaces, is the title, and its
							// first letter on a random color is the initial.
							displayName = items.get(i).getPhotoTitleOrDataName();
							displayName = displayName.replace("-", " ");
							char c = displayName.charAt(0);
							holder.dataTitleView.setText(displayName);
							holder.initialLetterView.setText(String.valueOf(c).toUpperCase());
							holder.initialLetterView.setBackgroundColor(color);

							// The text ends in " .", so the check icon takes the place of that
							// final period; PH and U rows work the same way.
							appendIcon(holder.textView, holder.textView.getText());	
						}
						else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("PH")) // Shared photo
						{ 
							holder.pictureView.setVisibility(View.VISIBLE);
							holder.subtitleView.setVisibility(View.VISIBLE);						
							Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);						
							holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
									items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\"><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font> ."));
							holder.dateView.setText(items.get(i).getFiletypeidOrDate());

							Alchetron.imageLoader.displayImage(items.get(i).getVoltsOrDataImage(), holder.pictureView, defaultImageOptions, imageListener);
							holder.subtitleView.setText(items.get(i).getPhotoTitleOrDataName());

							appendIcon(holder.textView, holder.textView.getText());
						}	
						else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("G")) { // group
							holder.groupLayout.setVisibility(View.VISIBLE);						
							Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
							holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
							items.get(i).getVisibilityOrUpdateText()));
							holder.dateView.setText(items.get(i).getFiletypeidOrDate());

							Alchetron.imageLoader.displayImage(items.get(i).getVoltsOrDataImage(), holder.groupImageView, groupImageOptions, imageListener);
							holder.groupTitleView.setText(items.get(i).getPhotoTitleOrDataName());
						}

						else if(items.get(i).getDisplayableTopicCommentCountOrModule().equalsIgnoreCase("U")) // updated account
						{
							Alchetron.imageLoader.displayImage(items.get(i).getTopicIdOrOtherUserPic(), holder.profileImageView, activity.profileImageOptions, imageListener);
							holder.textView.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>" + items.get(i).getDisplayableVoltsOrOtherUserName() + "</b>&nbsp</font>"+
							items.get(i).getVisibilityOrUpdateText()+"<font color=\"#e32636\" ><small><b>"+items.get(i).getTopicsOrUserVolts()+"</b></small></font> ."));
							holder.dateView.setText(items.get(i).getFiletypeidOrDate());

							appendIcon(holder.textView, holder.textView.getText());
						}
					}
				}


			}       

		 return view;
		}

		/**
		 * The views of one row; which fields are set depends on the row layout getView inflated.
		 */
		static class ViewHolder
		{
			final EndlessAdapter adapter;
			TextView initialView, titleView, detailView, timeView;
			ImageView iconView;
			TextView voltsView, topicNameView, nameView, titleTextView, countView, extraView, leftActionView,
					rightActionView;
			TextView textView, dateView, initialLetterView, dataTitleView, subtitleView, groupTitleView;
			ImageView pictureView;
			RoundedImageView profileImageView;
			CustomImageView groupImageView;
			LinearLayout userLayout, topicLayout, groupLayout;
			RoundedImageView avatarView;
			TextView userNameView, secondActionView, firstActionView;

			ViewHolder(EndlessAdapter adapter)
			{
				this.adapter = adapter;
			}
		}


		@Override
		public boolean isEnabled(int position)
		{
			// Every row, including type 3 user rows, can be selected and receive item clicks.
			return true;
		}

		@Override
		public void onClick(View v) 
		{
			// The list's search header takes position 0, so list position 1 is data index 0; the
			// same index is used for items and notificationsValues.
			final int position = activity.notificationsListView.getPositionForView(v) - 1;
			switch(v.getId()){
				case R.id.rightActionTextView:
				case R.id.leftActionTextView:
				case R.id.nameTextView:
				case R.id.dataVoltsText:
					try {

					  // Rate buttons on search rows: rateData gets the signed-in id and the row's
					  // id, filetype and file id; a msg of "0" means success, and any other msg is
					  // shown as a toast.
					  DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateData(activity.userId, activity.notificationsValues.get(position).getTopicIdOrOtherUserPic(), 
							  activity.notificationsValues.get(position).getFiletypeidOrDate(), 
							  activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount());					  

						  String msg = dwrNotificationBean.getMsg();
						  if(msg.equals("0"))
						  {
							  TopicsFilesBean topicFilesBean = dwrNotificationBean.getTopicsFilesBean();
							  String data_volts =  topicFilesBean.getDisplayableVolts().trim();
							  int volts = topicFilesBean.getVolts();

							  // On success the row is replaced in both lists by a copy with the
							  // new displayable volts in the third field and the volts count in
							  // the tenth, and these fixed strings in the last two fields.
							  String notificationsmsg = "file[13]";
							  String display_name = "dataname";						  

							  // update the adapter's list
							  items.set(position, activity.new notificationsValuesModel(
									  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
									  data_volts.trim(), items.get(position).getVisibilityOrUpdateText(), 
									  items.get(position).getDisplayableTopicCommentCountOrModule(), items.get(position).getFiletypeidOrDate(), 
									  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
						              String.valueOf(volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
						              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, display_name));

							  // update the activity's list
							  activity.notificationsValues.set(position, activity.new notificationsValuesModel(
									  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
									  data_volts.trim(), items.get(position).getVisibilityOrUpdateText(), 
									  items.get(position).getDisplayableTopicCommentCountOrModule(), items.get(position).getFiletypeidOrDate(), 
									  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
						              String.valueOf(volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
						              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, display_name));


							// invalidateViews rebinds the visible rows, so the new volts appear
							// without rebuilding the adapter.
							activity.notificationsListView.invalidateViews();
						  }
						  else
						  {
							  CommonDataSearch.showToast(activity.context, msg);
						  }
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;

				// Tapping the avatar opens the other user's profile, with the no-internet views
				// handed over for the offline case.
				case R.id.userProfileImageView: 
					// go to other user profile page
					activity.goToOtherUserProfile(items.get(position).getTopicNameOrOtherUserId(), activity.context, activity.swipeRefresh, activity.noInternetText, activity.noInternetLayout);
				break;

				case R.id.otherProfileLayout:
					// The row's module code picks the target: R opens MyNetworkActivity, T the
					// topic's files, PH the image viewer, SM the message thread, G the group chat,
					// AM FaqsMessagesActivity and U UserProfileActivity.
					String createOrJoinOrCurrentUserId = items.get(position).getDisplayableTopicCommentCountOrModule();
					if(createOrJoinOrCurrentUserId.equalsIgnoreCase("R")) 
					{
						activity.launchIntent = new Intent(activity.context, MyNetworkActivity.class);
						activity.startActivity(activity.launchIntent);
					} else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("T"))
					{
						String topicid = activity.notificationsValues.get(position).getFileurlbigorDataId();
						String data_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
						String file_owner_userid = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
						String fileid = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
						String filetype = activity.notificationsValues.get(position).getRightSideUserProfilePicOrDataVisibility();
						String current_userid = activity.userId;
						activity.openTopicFiles(topicid, position, data_name, filetype, file_owner_userid, current_userid, fileid);

					} else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("PH")) {
						String file_owner_user_id = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
						String file_url = activity.notificationsValues.get(position).getVoltsOrDataImage();
						activity.openImageViewer(file_owner_user_id, file_url, position);					
					}
					else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("SM")) { // Sent a message
						String from_userid = activity.notificationsValues.get(position).getFileurlbigorDataId();

						activity.goToMyShareMsgsFromNotification(from_userid);
					}
					else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("G")) { // group
						String joinedColWIdth = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
						String from_userid = activity.notificationsValues.get(position).getFileurlbigorDataId();
						String filetype = activity.notificationsValues.get(position).getVoltsOrDataImage();
						String current_userid = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
						String group_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
						activity.redirectToGroup(joinedColWIdth, from_userid, filetype, current_userid, group_name);
					}
					else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("AM"))
					{
						activity.launchIntent = new Intent(activity.context, FaqsMessagesActivity.class);
						activity.startActivity(activity.launchIntent);					
					}

					else if(createOrJoinOrCurrentUserId.equalsIgnoreCase("U")) // User updated account
					{
						activity.launchIntent = new Intent(activity.context, UserProfileActivity.class);
						activity.startActivity(activity.launchIntent);					
					}
				break;

				// Tapping the topic part opens the topic's files with the same values as the T
				// case above.
				case R.id.dataTopic:
					String topicid = activity.notificationsValues.get(position).getFileurlbigorDataId();
					String data_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
					String file_owner_userid = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
					String fileid = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
					String filetype = activity.notificationsValues.get(position).getRightSideUserProfilePicOrDataVisibility();
					String current_userid = activity.userId;
					activity.openTopicFiles(topicid, position, data_name, filetype, file_owner_userid, current_userid, fileid);
					break;
				// Tapping the picture opens the image viewer with the same values as the PH case
				// above.
				case R.id.photoImage:
					String file_owner_userid1 = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
					String file_url = activity.notificationsValues.get(position).getVoltsOrDataImage();
					activity.openImageViewer(file_owner_userid1, file_url, position);
					break;
				// Tapping the group part opens the group chat with the same values as the G case
				// above.
				case R.id.dataLayout:
					String joinedColWIdth1 = activity.notificationsValues.get(position).getSearchfileIdOrDataCommentCount();
					String from_userid1 = activity.notificationsValues.get(position).getFileurlbigorDataId();
					String filetype1 = activity.notificationsValues.get(position).getVoltsOrDataImage();
					String current_userid1 = activity.notificationsValues.get(position).getSearchUseridOrDataVolts();
					String group_name = activity.notificationsValues.get(position).getPhotoTitleOrDataName();
					activity.redirectToGroup(joinedColWIdth1, from_userid1, filetype1, current_userid1, group_name);
					break;
			// Rate buttons on user rows: rateOtherUser gets the other user's id. On a "0" msg the
			// row keeps everything except the fifth field, which gets the new displayable volts
			// shown on the second action, the tenth, which gets the volts count, and the last two,
			// which become empty.
			case R.id.secondActionTextView:
			case R.id.firstActionTextView:
				try {

				  DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateOtherUser(items.get(position).getTopicNameOrOtherUserId(), activity.context);					  

				  String msg1 = dwrNotificationBean.getMsg();
				  if(msg1.equalsIgnoreCase("0"))
				  {
					  SiteUserRatingBean otherUserSiteRatingsBean = dwrNotificationBean.getSiteUserRatingBean();  
					  int user_volts = otherUserSiteRatingsBean.getVolts();
					  String user_data_volts =  otherUserSiteRatingsBean.getDisplayableVolts().trim();

					  String notificationsmsg = "";
					  String dataname = "";

					  // update the adapter's list
						  items.set(position, activity.new notificationsValuesModel(
								  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
								  items.get(position).getDisplayableVoltsOrOtherUserName(), items.get(position).getVisibilityOrUpdateText(), 
								  user_data_volts, items.get(position).getFiletypeidOrDate(), 
								  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
					              String.valueOf(user_volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
					              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, dataname));


						  // update the activity's list
						  activity.notificationsValues.set(position, activity.new notificationsValuesModel(
								  items.get(position).getTopicNameOrOtherUserId(),items.get(position).getTopicIdOrOtherUserPic(), 
								  items.get(position).getDisplayableVoltsOrOtherUserName(), items.get(position).getVisibilityOrUpdateText(), 
								  user_data_volts, items.get(position).getFiletypeidOrDate(), 
								  items.get(position).getFileurlOrCreatedDate(), items.get(position).getFileurlbigorDataId(), items.get(position).getTopicsOrUserVolts(),
					              String.valueOf(user_volts).trim(), items.get(position).getPhotoTitleOrDataName(), items.get(position).getSearchUseridOrDataVolts(), 
					              items.get(position).getSearchfileIdOrDataCommentCount(), notificationsmsg, dataname));


						activity.notificationsListView.invalidateViews();

				  }
				  else
				  {
					  String msg = dwrNotificationBean.getMsg();
					  CommonDataSearch.showToast(activity.context, msg);
				  }
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
				break;		
			}		
		}

		/**
		 * Removes the same index from items and notificationsValues so the two stay aligned; a
		 * failure such as an out-of-range index is only reported.
		 */
		public void removeElementAtPosition(int index)
		{
			try {
				items.remove(index);
				activity.notificationsValues.remove(index);

			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (view.getId()) {			
				case R.id.initialsLetterTextView:
				case R.id.dataTitleTextView:			
				case R.id.topicText:
				case R.id.imageView:
				case R.id.titleText:
				case R.id.avatarImageView:
				case R.id.userTextView:
			    // Masking with ACTION_MASK drops the pointer index bits, so the switch sees only
			    // the action code.
			    switch (event.getAction() & MotionEvent.ACTION_MASK) 
			    {
			        case MotionEvent.ACTION_DOWN:
			        	activity.notificationsAdapter.notifyDataSetChanged();
				    break;			    
				    default:
				    break;
			    }
			return false;

				case R.id.userProfileImageView:
				case R.id.otherProfileLayout:
				case R.id.dataTopic:
				case R.id.photoImage:
				case R.id.dataLayout:
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
								BaseActivity.addHighlightOnTouch(view, false);
						break;

						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
								BaseActivity.removeHighlightOnTouch(view);
						break;
					}
				return false;

		}		
		return false;

		}

	}

	/**
	 * Fetches the page at recordOffset off the UI thread and rebuilds the main adapter with it
	 * while keeping the scroll position; it serves the first load, pull-to-refresh and the
	 * no-internet banner.
	 */
	public static class HomeNotificationBackgroundAsyncTask extends AsyncTask<String, String, String>
	{

	    ProgressBar progressBar;
		final HomeNotificationsActivity activity;


	    public HomeNotificationBackgroundAsyncTask(HomeNotificationsActivity homenotificationactivity) {
	            this.activity = homenotificationactivity;
	    }


	    @Override
	    protected void onPreExecute() {
	            super.onPreExecute();                   
	            // This progress bar shows for a normal load; during a refresh the swipe spinner
	            // stands in for it.
	            progressBar = (ProgressBar)activity.findViewById(R.id.loading_search_progress);
	            if(!activity.isRefreshing)
	            progressBar.setVisibility(View.VISIBLE);
	        }

	    @Override
	    protected String doInBackground(String... f_url) {
	            try {
	            		// The result goes into the shared currentPageNotifications field, which
	            		// onPostExecute reads on the UI thread; a throwable leaves the previous
	            		// value in place.
	            		activity.currentPageNotifications =activity.showAllNotifications(activity.recordOffset);
	            } catch (Throwable e) {
	            }
	            return "";
	    }

	    @Override
	    protected void onPostExecute(String result) 
	    {
	    	progressBar.setVisibility(View.GONE);//stop showing progressbar
	    	 if(activity.isRefreshing)
	    	 { 
	    		 activity.swipeRefresh.setRefreshing(false); 
	    		 ((ProgressBar)activity.findViewById(R.id.search_progress)).setVisibility(View.GONE); 
	    	 }

	    	if(activity.currentPageNotifications.size()!=0)
	    	{
	    		activity.emptyMessageText.setVisibility(View.GONE);
	    	}
	    	// An empty result leaves the current adapter and rows on screen. With no adapter yet, the
	    	// empty list is set up, so it says so and a pushed notification can be inserted.
	    	if(activity.currentPageNotifications.size()!=0 || activity.notificationsAdapter==null){
	    	activity.notificationsAdapter = new HomeNotificationsActivity.EndlessAdapter(activity,activity.context,activity.currentPageNotifications,R.layout.notification_list_row," ");
	    	// The first visible position and its top offset inside the list padding are taken
	    	// before the adapter is replaced and restored afterwards; example: position 5 with top
	    	// -40 and padding 0 comes back 40 pixels scrolled into row 5.
	    	int index = activity.notificationsListView.getFirstVisiblePosition();
	    	View v = activity.notificationsListView.getChildAt(0);
	    	int top = (v == null) ? 0 : v.getTop()-activity.notificationsListView.getPaddingTop();
	    	activity.setListview();
	      	activity.notificationsListView.setSelectionFromTop(index, top);
	    	}

	    }
	}

	/**
	 * One row of the notifications screen. A notification fills the other user (id, picture,
	 * name), the text, the module code (R, T, PH, SM, G, AM, U), the dates and the data it points
	 * at; search results fill the topic fields; right-side rows hold a person.
	 */
	class notificationsValuesModel
	{
		/**
		 * There are no setters, so a row is changed by building a new object and replacing it in
		 * the list, as the rate handlers do.
		 */
		private String topicIdOrOtherUserPic, topicNameOrOtherUserId, displayableVoltsOrOtherUserName,
				visibilityOrUpdateText, displayableTopicCommentCountOrModule, filetypeidOrDate, fileurlOrCreatedDate,
				fileurlbigorDataId, topicsOrUserVolts, voltsOrDataImage, photoTitleOrDataName, searchUseridOrDataVolts,
				searchfileIdOrDataCommentCount, rightSideUserProfilePicOrDataVisibility, rightSideUserNameOrDataName;

		/**
		 * The class is not static, so rows are built through an activity instance, as in
		 * activity.new notificationsValuesModel(...). The first two parameters come in the
		 * opposite order to the fields: row entry 0 becomes topicNameOrOtherUserId and entry 1
		 * becomes topicIdOrOtherUserPic.
		 */
		notificationsValuesModel(String topicNameOrOtherUserId, String topicIdOrOtherUserPic,
				String displayableVoltsOrOtherUserName, String visibilityOrUpdateText,
				String displayableTopicCommentCountOrModule, String filetypeidOrDate, String fileurlOrCreatedDate,
				String fileurlbigorDataId, String topicsOrUserVolts, String voltsOrDataImage,
				String photoTitleOrDataName, String searchUseridOrDataVolts, String searchfileIdOrDataCommentCount,
				String rightSideUserProfilePicOrDataVisibility, String rightSideUserNameOrDataName)
		{
			this.topicIdOrOtherUserPic = topicIdOrOtherUserPic;
			this.topicNameOrOtherUserId = topicNameOrOtherUserId;
			this.displayableVoltsOrOtherUserName = displayableVoltsOrOtherUserName;
			this.visibilityOrUpdateText = visibilityOrUpdateText;
			this.displayableTopicCommentCountOrModule = displayableTopicCommentCountOrModule;
			this.filetypeidOrDate = filetypeidOrDate;
			this.fileurlOrCreatedDate = fileurlOrCreatedDate;
			this.fileurlbigorDataId = fileurlbigorDataId;
			this.topicsOrUserVolts = topicsOrUserVolts;
			this.voltsOrDataImage = voltsOrDataImage;
			this.photoTitleOrDataName = photoTitleOrDataName;
			this.searchUseridOrDataVolts = searchUseridOrDataVolts;
			this.searchfileIdOrDataCommentCount = searchfileIdOrDataCommentCount;
			this.rightSideUserProfilePicOrDataVisibility = rightSideUserProfilePicOrDataVisibility;
			this.rightSideUserNameOrDataName = rightSideUserNameOrDataName;
		}

		public String getTopicIdOrOtherUserPic()
		{
			return topicIdOrOtherUserPic;
		}

		public String getTopicNameOrOtherUserId()
		{
			return topicNameOrOtherUserId;
		}

		public String getDisplayableVoltsOrOtherUserName()
		{
			return displayableVoltsOrOtherUserName;
		}

		public String getVisibilityOrUpdateText()
		{
			return visibilityOrUpdateText;
		}

		public String getDisplayableTopicCommentCountOrModule()
		{
			return displayableTopicCommentCountOrModule;
		}

		public String getFiletypeidOrDate()
		{
			return filetypeidOrDate;
		}

		public String getFileurlOrCreatedDate()
		{
			return fileurlOrCreatedDate;
		}

		public String getFileurlbigorDataId()
		{
			return fileurlbigorDataId;
		}

		public String getTopicsOrUserVolts()
		{
			return topicsOrUserVolts;
		}

		public String getVoltsOrDataImage()
		{
			return voltsOrDataImage;
		}

		public String getPhotoTitleOrDataName()
		{
			return photoTitleOrDataName;
		}

		public String getSearchUseridOrDataVolts()
		{
			return searchUseridOrDataVolts;
		}

		public String getSearchfileIdOrDataCommentCount()
		{
			return searchfileIdOrDataCommentCount;
		}

		public String getRightSideUserProfilePicOrDataVisibility()
		{
			return rightSideUserProfilePicOrDataVisibility;
		}
	}

	/**
	 * Fetches the first page again while the cached page is on screen, and swaps it in.
	 */
	static class HomeNotificationLoadNewRecordsAsyncTask extends AsyncTask<String, String, String>
	{
		final HomeNotificationsActivity activity;
		private ArrayList<notificationsValuesModel> loaded;

		HomeNotificationLoadNewRecordsAsyncTask(HomeNotificationsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			// showAllNotifications(0) also rewrites HomeNotification.dat when the request
			// succeeds, and it returns a list even when the request fails.
			loaded = activity.showAllNotifications(0);
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The scroll position is measured before a new adapter can replace the cached one,
			// then restored after.
			int index = activity.notificationsListView.getFirstVisiblePosition();
			View v = activity.notificationsListView.getChildAt(0);
			int top = (v == null) ? 0 : v.getTop() - activity.notificationsListView.getPaddingTop();
			// An empty answer keeps the cached rows on screen.
			if (loaded.size() != 0)
			{
				activity.currentPageNotifications = loaded;
				activity.emptyMessageText.setVisibility(View.GONE);
				activity.notificationsAdapter = new EndlessAdapter(activity, activity.context, loaded,
						R.layout.notification_list_row, " ");
				activity.setListview();
			}
			activity.notificationsListView.setSelectionFromTop(index, top);
			// Lowered whether or not rows changed, ending the wait that onCreate began by raising
			// the flag.
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Runs the topic search for searchText and shows its first page in search mode.
	 */
	static class HomeNotificationSearchBackGroundAsyncTask extends AsyncTask<String, String, String>
	{
		final HomeNotificationsActivity activity;
		private ArrayList<notificationsValuesModel> found = new ArrayList<notificationsValuesModel>();

		HomeNotificationSearchBackGroundAsyncTask(HomeNotificationsActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// Paging starts again at the beginning of the results.
				activity.recordOffset = 0;
				// Past a full page, NotificationsLoadTask pages the search results instead.
				activity.lastPageSize = 11;
				// notificationsValues is cleared and refilled with the results, so click positions
				// match the search rows.
				activity.notificationsValues.clear();
				// searchTopics gets the search text, the user id and offset 0; each result row
				// needs at least 13 entries, and the last two fields are set empty.
				activity.rawNotificationRows = CommonDataSearch.searchTopics(activity.searchText, activity.userId, 0);
				for (String[] row : activity.rawNotificationRows)
				{
					found.add(activity.new notificationsValuesModel(row[0], row[1], row[2], row[3], row[4], row[5],
							row[6], row[7], row[8], row[9], row[10], row[11], row[12], "", ""));
					activity.notificationsValues.add(activity.new notificationsValuesModel(row[0], row[1], row[2],
							row[3], row[4], row[5], row[6], row[7], row[8], row[9], row[10], row[11], row[12], "", ""));
				}
			}
			catch (Exception e)
			{
				// Offline, the no-internet screen is posted to the UI thread; other failures are
				// reported, and the rows found so far are still shown.
				if (!CommonDataSearch.isInternetAvailable(activity.context))
					activity.runOnUiThread(new NoInternetScreenRunnable(activity));
				else
					ACRA.getErrorReporter().handleException(e);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			((ProgressBar) activity.findViewById(R.id.search_progress)).setVisibility(View.GONE);
			// With a full search page of 10, recentPageSize lets loadData start the next load.
			activity.recentPageSize = found.size();
			activity.currentPageNotifications = found;
			// The "search" list type makes getView use the search binding.
			activity.notificationsAdapter = new EndlessAdapter(activity, activity.context, found,
					R.layout.notification_list_row, "search");
			activity.setListview();
			// Set after setListview, which puts "No notifications" on an empty page, so the search
			// message replaces it.
			if (found.size() == 0)
			{
				activity.emptyMessageText.setText("No results found");
				activity.emptyMessageText.setVisibility(View.VISIBLE);
			}
			// Lowered once the results are on screen, so the list may page again.
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * The right-side list of people: a picture and a name per row.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<notificationsValuesModel>
	{
		final HomeNotificationsActivity activity;
		ArrayList<notificationsValuesModel> items;
		private final LayoutInflater inflater;
		String tag;

		RightSideEndlessAdapter(HomeNotificationsActivity activity, Context context,
				ArrayList<notificationsValuesModel> items, int resource, String tag)
		{
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Each row shows entry 0 of the people row (topicNameOrOtherUserId) as the label and entry
		 * 2 (displayableVoltsOrOtherUserName) as the image address; a holder keeps the two views
		 * for recycled rows.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			ViewHolder holder;
			if (view == null)
			{
				holder = new ViewHolder(this);
				view = inflater.inflate(R.layout.list_topic_item, null);
				holder.image = (RoundedImageView) view.findViewById(R.id.listTopicItemImage);
				holder.label = (TextView) view.findViewById(R.id.listTopicItemTitle);
				view.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) view.getTag();
			}
			holder.label.setText(items.get(position).getTopicNameOrOtherUserId());
			activity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrOtherUserName(), holder.image,
					activity.profileImageOptions, new AnimateFirstDisplayListener());
			return view;
		}
	}
}
