/*
 * Shows the logged-in user's queries in an endless list, fetched ten rows at a time from a REST
 * endpoint. On wide layouts it also shows a short side list of people. onCreate loads the first
 * page on the calling thread and builds both adapters. loadData, called by EndlessListView when
 * the end is reached, moves pageOffset on by 10 and starts QueriesLoadTask while the last page was
 * full. onActivityResult reloads from page zero. The first page's first row carries the latest app
 * version and a force-update flag. These are stored in shared preferences so later pages can show
 * the update prompt again. displayedQueries collects every loaded row and is indexed by position
 * when a row is clicked.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.FaqsQueriesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Registered on the endless list as its EndlessListener, so loadData is the paging callback.
 */
public class QueriesActivity extends BaseActivity implements
View.OnClickListener,EndlessListener {
	private 		EndlessListView endlessListView;
	EndlessAdapter endlessAdapter = null;
	private TextView titleView,subtitleView;
	private TextView rightSideTitleView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayImageOptions;
	/**
	 * Row count of the most recent page; loadData only requests another page while this equals 10.
	 */
	int loadedQueryCount=0;
	/**
	 * Sent as the limit parameter of each request; 0 also selects first-page handling (version
	 * row, side list), and loadData adds 10 per page.
	 */
	int pageOffset=0;
	private ArrayList<QueriesValueModel> queriesCreated;
	ArrayList<QueriesValueModel> friendModels;
	/**
	 * Accumulates every row loaded since the last reset, so click positions can be resolved
	 * against all pages, not just the latest one.
	 */
	ArrayList<QueriesValueModel> displayedQueries;
	
	Context context;
	SharedPreferences preferences;
	String userId;
	/**
	 * Restored as the list selection in onResume.
	 */
	int savedSelection=0;
	private final String packageName = "com.obdafen.alchetron_topics";

	TextView emptyMessageView;
	ProgressBar progressBar;

	/**
	 * Static, so its value is shared by every instance of this screen; set once in onCreate.
	 */
	private static boolean slidingMenuEnabled=false;
	private ArrayList<QueriesValueModel> rightSideModels;
	ArrayList<String[]> rawFaqsData;
	/**
	 * Second counter checked by loadData; either one being 10 keeps paging going.
	 */
	int loadedRightCount=0;

	private ListView rightSideListView;
	private RightSideEndlessAdapter rightSideAdapter;
	/**
	 * Receives a second copy of each side-list row every time a first page is loaded.
	 */
	ArrayList<QueriesValueModel>  rightSideBackup;
	String pendingValue;

	/**
	 * onActivityResult reloads only for this request code, whatever the result code is.
	 */
	private static int queriesRequestCode=1;
	
	/**
	 * Needed to satisfy View.OnClickListener; clicks on the activity itself do nothing.
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Chooses a screen by the row's fields: file type "10" opens the image pager with both image
	 * URLs. File type equal to the literal "filetypeid" opens the topic files screen. Topics equal
	 * to "topicsfiles" hands the file URL to any app that can view it. The outer catch ignores any
	 * exception, such as a position past the end of displayedQueries, so a bad position does
	 * nothing.
	 */
	public void goToImagePagerActivity(int postion) {
		// Clears the shared static loading flag before leaving this screen.
		EndlessListView.isLoading=false;
		try {
			if(displayedQueries.get(postion)
					.getFiletypeid().equals("10")){
				
				String fileUrlBig=displayedQueries.get(postion)
			  	  		.getFileurlbig();
				String fileUrl=displayedQueries.get(postion).
						getFileurl();
				Intent i = new Intent(QueriesActivity.this,ImagePagerActivity.class);
				i.putExtra("bigimageurl", fileUrlBig);
				i.putExtra("mediumimageurl", fileUrl);
				i.putExtra("imageposition",postion);
				startActivity(i);

			}else if(displayedQueries.get(postion)
					.getFiletypeid().equals("filetypeid")){
				String topicId=displayedQueries.get(postion)
				  		.getTopicIdOrAnswer();
			  	String topicName=displayedQueries.get(postion)
			  			.getTopicNameOrQuestion();
			  	String topicVolts=displayedQueries.get(postion)
			  			.getDisplayableVoltsOrDate();
			  	String topicComments=displayedQueries.get(postion)
			  			.getDisplayableTopicCommentCount();
				String topicuserId=displayedQueries.get(postion).getSearchUserid();
				
				Intent i = new Intent(QueriesActivity.this,TopicFilesActivity.class);
				i.putExtra("topicid", topicId);
				i.putExtra("position",postion);
				i.putExtra("topicname", topicName);
				i.putExtra("displayableVolts", topicVolts);
				// The flag tells the next screen whether the topic belongs to the logged-in user,
				// comparing ids case-insensitively.
				if(displayedQueries.get(postion).getSearchUserid().equalsIgnoreCase(userId)){
					i.putExtra("flag", "loggedInUser");
				}else{
					i.putExtra("flag", "otherUser");
				}
				i.putExtra("topicUserId", topicuserId);
				i.putExtra("displayableTopicCommentCount",topicComments );
				startActivity(i);
				
			}else if(displayedQueries.get(postion).getTopics().equals("topicsfiles")){
				try
			 	{
			 		// Uri.parse plus ACTION_VIEW throws when no app can handle the URL; the catch
			 		// below decides how to report it.
			 		Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(displayedQueries.get(postion)
			 			.getFileurl()));
			 		startActivity(intent);
			 	}//end of try
			 	catch(Exception exception)
			 	{
			 		// When offline the user gets a retry dialog; any other failure is sent to ACRA
			 		// instead.
			 		if(!CommonDataSearch.isInternetAvailable(context))
			 		{
			 			AlertDialog alertDialog = new AlertDialog.Builder(
			 					new ContextThemeWrapper(context, R.style.DialogTheme_Error)).create();
			 			// Setting Dialog Message
			 			alertDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			 			// Setting Retry Button
			 			alertDialog.setButton("Retry", new QueryRetryClickListener(this,
			 					alertDialog));
			 			// Showing Alert Message
			 			alertDialog.show();
			 		}//end of if
			 		else
			 		{
			 			ACRA.getErrorReporter().handleException(exception);
			 		}//end of else
			 	}//end of catch
				
				
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Called by the endless list when its end is reached. pageOffset is advanced before anything
	 * else, so the next request asks for the following ten rows.
	 */
	@Override
	public void loadData() {
		pageOffset+=10;
		
		String versionName="";
		try {
			versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (Exception e) {
  			e.printStackTrace();
  		}
		// Both keys are reset to "0" in onCreate and only filled by the first page, so this check
		// fires only after the server's values were stored this session.
		String version=preferences.getString("versionnameforalchetron","0");
		String force=preferences.getString("forceupdatenameforalchetron","0");
  		// Example: stored version "3", installed "2", force "Y" gives a dialog that cannot be
  		// cancelled and offers only Update.
  		if(!version.equals(versionName) && force.equals("Y")){
  			new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme_Error))
			.setMessage(RedSigmaConfigs.getSetting("VERSION_UPDATE_MSG"))
			.setCancelable(false)
			.setPositiveButton("Update",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						final String appPackageName = packageName;
						// Tries the store app's market URI first and falls back to the web store
						// page if no app handles it.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ appPackageName)));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
					}
				}).show();
  		}
		// Example: a first page of 10 rows leads here with pageOffset 10 and starts the load task;
		// a page of 7 rows hides the spinner and no further request is made.
		if(loadedQueryCount==10 || loadedRightCount==10){
			new QueriesLoadTask(this).execute(new String[0]);
		}
		else{
			progressBar.setVisibility(View.GONE);
		}
		
	}
	/**
	 * Fetches one page with a blocking network call and returns the new rows, also appending them
	 * to displayedQueries. On any exception it returns whatever rows were built before the
	 * failure, possibly none, and shows an offline dialog or reports the error.
	 */
	public 	ArrayList<QueriesValueModel> loadQueriesCreated(int offset){
		// Both lists are replaced on every call, so rightSideModels only has rows from a
		// first-page call and is empty for later offsets.
		queriesCreated=new ArrayList<QueriesValueModel>();
		rightSideModels=new ArrayList<QueriesValueModel>();

		try {
			ArrayList<String[]> faqsData=new ArrayList<String[]>();
			
			// The same Exclude strategy is applied to parsing and writing JSON.
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
			.addDeserializationExclusionStrategy(exclude)
			.addSerializationExclusionStrategy(exclude)
			.create();
			// Only the first page with the side menu on uses the random-friends endpoint, which
			// also sends the stored gender; every other call uses loadAllFaqs.
			if(offset==0){
				if(slidingMenuEnabled){
					String url = RedSigmaConfigs
							.getSetting("PATH_REST")
							+ "/FaqsQueriesRest/getRightSideRandomFriends?userid="
							+ userId+"&description=queries"+"&limit="+offset+"&gender="+preferences.getString("gender","0");
					String responseJson = RestConnectivity
							.connect(url);
					FaqsQueriesBean faqsQueriesBean=gson.fromJson(responseJson, FaqsQueriesBean.class);
					faqsData=faqsQueriesBean.getFaqsData();
				}else{
					String url = RedSigmaConfigs
							.getSetting("PATH_REST")
							+ "/FaqsQueriesRest/loadAllFaqs/?userid="
							+ userId+"&description=queries"+"&limit="+offset;
					String responseJson = RestConnectivity
							.connect(url);
					FaqsQueriesBean faqsQueriesBean=gson.fromJson(responseJson, FaqsQueriesBean.class);
					faqsData=faqsQueriesBean.getFaqsData();
				}
				
			}else{
				String url = RedSigmaConfigs
						.getSetting("PATH_REST")
						+ "/FaqsQueriesRest/loadAllFaqs/?userid="
						+ userId+"&description=queries"+"&limit="+offset;
				String responseJson = RestConnectivity
						.connect(url);
				FaqsQueriesBean faqsQueriesBean=gson.fromJson(responseJson, FaqsQueriesBean.class);
				faqsData=faqsQueriesBean.getFaqsData();
			}
			
			
			// First page only: row 0 holds version and force flag. An empty response makes get(0)
			// throw, which lands in the outer catch.
			if(offset==0){
				String versionName="";
				
				versionName = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				
				
				// the first row carries the latest version and the force-update flag
				String[] jsonData=faqsData.get(0);
				String version=null;
				String force="";
				if(offset==0){
					version=jsonData[0];
					force=jsonData[1];
					// Reads the preference whose key is the received version string, default "0";
					// it is only compared with "Y" below.
					String oldVersion=preferences.getString(version,"0");
					// Stores version and force flag so loadData can repeat the update check on
					// later pages.
					SharedPreferences.Editor editor=preferences.edit();
					String versionKey="versionnameforalchetron";
					editor.putString(versionKey,version);
					String forceUpdateKey="forceupdatenameforalchetron";
					editor.putString(forceUpdateKey, force);
					editor.commit();
					// Drops the metadata row so it is not shown as a query.
					faqsData.remove(0);
					// The next three rows are people for the side list. Name comes from index 0,
					// profile picture from index 13 and user id from index 14, so each row needs
					// at least 15 entries. Fewer than three rows throws and the page yields no
					// queries.
					if(slidingMenuEnabled){
						for(int i=0;i<3;i++){
							String[] tempData=faqsData.get(i);
							rightSideModels.add(new QueriesValueModel(
									tempData[0],
									tempData[11],
									" topics[2]",
									"topics[3]",
									"topics[4]",
									"topics[5]",
									"rightSidebigPicture",
									"rightSidetopics",
									"rightSidevolts",
									"",
									"",
									tempData[14],
									"", tempData[0],
									tempData[13]));
							
							rightSideBackup.add(new QueriesValueModel(
									tempData[0],
									tempData[11],
									"topics[2]",
									"topics[3]",
									"topics[4]",
									"topics[5]",
									"rightSidebigPicture",
									"rightSidetopics",
									"rightSidevolts",
									"",
									"",
									tempData[14],
									"", tempData[0],
									tempData[13]));
							
						}
						// Removes the three people rows so only query rows remain for the loop
						// below.
						for(int i=0;i<3;i++){
							faqsData.remove(0);
						}
					}
					
					// Because force must be "Y", the negated first clause is always true here. In
					// effect this fires when the received version differs from the installed one
					// and force is "Y".
					if(!(force.equals("N") && !version.equals(versionName) && !oldVersion.equals("Y"))
							&& !version.equals(versionName)
							&& force.equals("Y")){
						new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme_Error))
						.setMessage(RedSigmaConfigs.getSetting("VERSION_UPDATE_MSG"))
						.setCancelable(false)
						.setPositiveButton("Update",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										final String appPackageName = packageName;
										try {
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ appPackageName)));
										} catch (android.content.ActivityNotFoundException anfe) {
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ appPackageName)));
										}
									}
								}).show();
					}
					else if(force.equals("N")
							&& !version.equals(versionName)
							&& !oldVersion.equals("Y")){
						new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme_Error))
						.setMessage("Your Topics App is too old, please update to get new features")
						.setPositiveButton("Update",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										final String appPackageName = packageName;
										try {
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("market://details?id="
															+ appPackageName)));
										} catch (android.content.ActivityNotFoundException anfe) {
											startActivity(new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ appPackageName)));
										}
									}

								}).setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// do nothing

									}
								}).show();
					}
					
				}	
			}
			// Each remaining row needs at least four entries: question, answer, date and query id,
			// in the order the list adapter reads them. The other fields get fixed strings.
			for(String[] item :faqsData){
				queriesCreated.add(new QueriesValueModel(
  						item[0],
  						item[1],
  						item[2],
  						item[3],
  						"displayableTopicCommentCount",
  						"privatecloudfiletypeid",
  						"privatecloudfileurl",
  						"privatecloudfileurlbig",
  						"privatecloudtopics",
  						"privatecloudvolts",
  						"privatecloudphotoTitle",
  						"privatecloudsearchUserid",
  						"privatecloudsearchfileId",
  						"",
  						""));
  				
  				
  				// A separate object with the same values, so click handling sees every page while
  				// the returned list holds only this one.
  				displayedQueries.add(new QueriesValueModel(
  						item[0],
  						item[1],
  						item[2],
  						item[3],
  						"displayableTopicCommentCount",
  						"privatecloudfiletypeid",
  						"privatecloudfileurl",
  						"privatecloudfileurlbig",
  						"privatecloudtopics",
  						"privatecloudvolts",
  						"privatecloudphotoTitle",
  						"privatecloudsearchUserid",
  						"privatecloudsearchfileId",
  						"",
  						""));
				
			}
			// Not reached after an exception, so a failed page leaves the previous count in place.
			loadedQueryCount=queriesCreated.size();
		} catch (Exception e) {
            e.printStackTrace();
			if(!CommonDataSearch
					.isInternetAvailable(context))
			{
				// Clears the shared loading flag so the list can ask for the page again once the
				// dialog is dismissed.
				EndlessListView.isLoading=false;
				AlertDialog alertDialog = new AlertDialog.Builder(
						new ContextThemeWrapper(context, R.style.DialogTheme_Error))
						.create();
				alertDialog
				.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
				alertDialog.setButton(
						"OK",
						new QueryDismissRetryListener(this,alertDialog));
				alertDialog.show();
			}

			else
			{
		 		ACRA.getErrorReporter().handleException(e);
			}

		}
		return queriesCreated;
	}
	
	/**
	 * The order matters. Preferences, userId and both accumulator lists must exist before the
	 * first load, which uses and fills them. The load runs on the calling thread before the
	 * adapters are built.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queries);
		context=this;
		preferences = PreferenceManager
		.getDefaultSharedPreferences(this);
		// Shows the thumbnail placeholder while loading, for empty URLs and on failure, and caches
		// in memory and on disk. It also applies EXIF orientation.
		displayImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.list_item_thumbnail)
		.showImageForEmptyUri(R.drawable.list_item_thumbnail)
		.showImageOnFail(R.drawable.list_item_thumbnail)
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true).build();
		String screenSize=preferences.getString("screenSize", "0");
		// The result decides both the side list and which endpoint the first page uses.
		slidingMenuEnabled=setSlidingMenu(screenSize,"loggedInUser");//slide menu
		SharedPreferences.Editor editor = preferences.edit();
		String versionKey="versionnameforalchetron";
		// Resets the stored version and force flag, so loadData's check uses only what this
		// session's first page writes.
		editor.putString(versionKey,"0");
  		String forceUpdateKey="forceupdatenameforalchetron";
  		editor.putString(forceUpdateKey,"0"); 
  		editor.commit();
		displayImageOptions.getDecodingOptions();
		
		displayedQueries=new ArrayList<QueriesValueModel>();
		rightSideBackup=new ArrayList<QueriesValueModel>();
		userId = preferences.getString("userid", "0");
		
		endlessListView=(EndlessListView)findViewById(R.id.endlesslistview);
		endlessListView.setLoadingView(R.layout.loading_layout);
		endlessListView.addHeader(R.layout.qustionnewlistitem);
		titleView=(TextView)findViewById(R.id.topictitle);
		titleView.setText("Your Queries");
		subtitleView=(TextView)findViewById(R.id.topicsubtitle);
		subtitleView.setVisibility(View.VISIBLE);
		emptyMessageView=(TextView)findViewById(R.id.emptymessage);
		progressBar=(ProgressBar)findViewById(R.id.progressbarqueries);
		setCountBadgeOnMenuIcons();
		ArrayList<QueriesValueModel> list =loadQueriesCreated(pageOffset);
	
		// No rows hides the title and shows the empty message. Fewer than ten also hides the
		// spinner, since no further page will be requested.
		if(list.size()==0){
			titleView.setVisibility(View.GONE);
			emptyMessageView.setVisibility(View.VISIBLE);
			emptyMessageView.setText("No queries asked yet.");
		}
		if(list.size()<10){
			progressBar.setVisibility(View.GONE);
		}
		// The side list is built from rightSideModels as filled by the first-page load just above.
		if(slidingMenuEnabled){ 
			rightSideListView = (ListView) findViewById(R.id.rightSideList);
			rightSideTitleView=(TextView)findViewById(R.id.rightSideTitle);//bind the rightside Title of slidemenu to TextView
			rightSideTitleView.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			// Resizes the list to fit its rows, as done for the side list too.
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			rightSideAdapter= new RightSideEndlessAdapter(QueriesActivity.this,context, rightSideModels, android.R.layout.simple_list_item_1, "rightSideData");
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
				      LAYOUT_INFLATER_SERVICE);
			View view= layoutInflater.inflate(R.layout.rightside_header_item,null);// header for listview
			rightSideListView.addHeaderView(view);
			rightSideListView.setAdapter(rightSideAdapter);
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
			rightSideListView.setOnItemClickListener(new QueryItemClickListener(this));
		}
		// The adapter is backed by the list returned for the first page.
		endlessAdapter = new EndlessAdapter(this,this, list, R.layout.queries_list_item, " ");
		endlessListView.setAdapter(endlessAdapter);
		endlessListView.setListener(this);
		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);
		// Row clicks are handled by QueryImageClickListener.
		endlessListView.setOnItemClickListener(new QueryImageClickListener(this));
		
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Restores the saved list position and takes focus, so the list reacts to touch at once.
		endlessListView.setSelection(savedSelection);
		endlessListView.requestFocusFromTouch();
	}

	@Override
	public void onBackPressed() {
		// Clears the shared static loading flag before the screen closes.
		EndlessListView.isLoading=false;
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reloads from scratch: clears the accumulated rows and resets the offset before fetching
		// page zero again.
		if(requestCode==queriesRequestCode){
			displayedQueries.clear();
			pageOffset=0;
			EndlessListView.isLoading=false;
			ArrayList<QueriesValueModel> list=loadQueriesCreated(pageOffset);
			if(list.size()<10){
				progressBar.setVisibility(View.GONE);
			}
			if(list.size()==0){
				emptyMessageView.setVisibility(View.VISIBLE);
				emptyMessageView.setText("No queries created yet.");
			}
			else{
				emptyMessageView.setVisibility(View.GONE);
				titleView.setVisibility(View.VISIBLE);
			}		
			if(slidingMenuEnabled){ 
				// The adapter always inflates list_topic_item itself; the resource given here only
				// reaches ArrayAdapter.
				rightSideAdapter= new RightSideEndlessAdapter(QueriesActivity.this,context, rightSideModels, R.layout.list_topic_item, "rightSideData");
				rightSideListView.setAdapter(rightSideAdapter);
				CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
			}		
			// A new adapter over the fresh first page replaces the old one.
			endlessAdapter = new EndlessAdapter(this,getApplicationContext(), list, R.layout.queries_list_item, "");
			endlessListView.setAdapter(endlessAdapter);
			endlessListView.setListener(this);
		}
	}

	/**
	 * One row of the queries screen. Query rows fill the first four values (question, answer,
	 * date, query id); search results fill the topic fields; right-side rows fill the user fields.
	 */
	class QueriesValueModel {
		private String topicIdOrAnswer, topicNameOrQuestion, displayableVoltsOrDate, visibilityOrQueryId,
				displayableTopicCommentCount, filetypeid, fileurl, fileurlbig, topics, volts, photoTitle, searchUserid,
				searchfileId, rightSideUserName, rightSideUserProfilePic;

		/**
		 * The first two parameters are in the opposite order to the field declaration: question or
		 * topic name first, then answer or topic id.
		 */
		QueriesValueModel(String topicNameOrQuestion, String topicIdOrAnswer, String displayableVoltsOrDate,
				String visibilityOrQueryId, String displayableTopicCommentCount, String filetypeid, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle, String searchUserid,
				String searchfileId, String rightSideUserName, String rightSideUserProfilePic) {
			this.topicIdOrAnswer = topicIdOrAnswer;
			this.topicNameOrQuestion = topicNameOrQuestion;
			this.displayableVoltsOrDate = displayableVoltsOrDate;
			this.visibilityOrQueryId = visibilityOrQueryId;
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

		public String getDisplayableVoltsOrDate() {
			return displayableVoltsOrDate;
		}

		public String getVisibilityOrQueryId() {
			return visibilityOrQueryId;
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

		public String getRightSideUserName() {
			return rightSideUserName;
		}

		public String getRightSideUserProfilePic() {
			return rightSideUserProfilePic;
		}
	}

	/**
	 * The list of the user's queries: question, answer and date, with a delete action that asks
	 * first.
	 */
	static class EndlessAdapter extends ArrayAdapter<QueriesValueModel> {
		/**
		 * Gives the adapter access to the activity's context for the delete dialog.
		 */
		final QueriesActivity activity;
		ArrayList<QueriesValueModel> items;
		private final LayoutInflater inflater;
		private final int resource;
		String tag;

		EndlessAdapter(QueriesActivity activity, Context context, ArrayList<QueriesValueModel> items, int resource,
				String tag) {
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.resource = resource;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * A recycled row is reused as is; its four views are looked up again on every call.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				view = inflater.inflate(resource, null);
			}
			// Position indexes the adapter's own list, not displayedQueries.
			final QueriesValueModel item = items.get(position);
			((TextView) view.findViewById(R.id.queryQuestion)).setText(item.getTopicNameOrQuestion());
			((TextView) view.findViewById(R.id.queryAnswer)).setText(item.getTopicIdOrAnswer());
			((TextView) view.findViewById(R.id.queryDate)).setText(item.getDisplayableVoltsOrDate());
			view.findViewById(R.id.queryDelete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The delete button is bound after show(), so a failed delete keeps the dialog
					// open.
					AlertDialog dialog = new AlertDialog.Builder(
							new ContextThemeWrapper(activity.context, R.style.DialogTheme_Error))
							.setMessage("Do you want to delete this query?")
							.setPositiveButton("Delete", new QueryAdapterNoOpListener(EndlessAdapter.this))
							.setNegativeButton("Cancel", new QueryAdapterCancelListener(EndlessAdapter.this))
							.create();
					dialog.show();
					// The listener receives the row's query id, its position and the dialog it may
					// dismiss.
					dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
							new DeleteQueryClickListener(EndlessAdapter.this, item.getVisibilityOrQueryId(), position,
									dialog));
				}
			});
			return view;
		}
	}

	/**
	 * The right-side list of people: a photo and a name per row.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<QueriesValueModel> {
		/**
		 * Needed for the activity's shared image loader and display options.
		 */
		final QueriesActivity activity;
		ArrayList<QueriesValueModel> items;
		private final LayoutInflater inflater;
		String tag;

		RightSideEndlessAdapter(QueriesActivity activity, Context context, ArrayList<QueriesValueModel> items,
				int resource, String tag) {
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Uses a view holder stored in the row's tag, so recycled rows skip the view lookups; the
		 * layout is always list_topic_item.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			QueriesRightSideViewHolder holder;
			if (view == null) {
				holder = new QueriesRightSideViewHolder(this);
				view = inflater.inflate(R.layout.list_topic_item, null);
				holder.image = (RoundedImageView) view.findViewById(R.id.listTopicItemImage);
				holder.title = (TextView) view.findViewById(R.id.listTopicItemTitle);
				view.setTag(holder);
			} else {
				holder = (QueriesRightSideViewHolder) view.getTag();
			}
			holder.title.setText(items.get(position).getRightSideUserName());
			// Loads the profile picture asynchronously with the activity's shared options, so a
			// missing or failed image shows the placeholder thumbnail.
			activity.imageLoader.displayImage(items.get(position).getRightSideUserProfilePic(), holder.image,
					activity.displayImageOptions, new AnimateFirstDisplayListener());
			return view;
		}
	}
}
