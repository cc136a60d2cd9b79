package com.obdafen.alchetron_topics;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.MessagesBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.CustomImageView;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;

public class MessagesActivity extends BaseActivity implements OnRefreshListener, OnClickListener, EndlessListener {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	MessagesBackgroundAsyncTask backgroundTask;

	DisplayImageOptions groupImageOptions;
	private MessagesLoadNewRecordsAsyncTask newRecordsTask;
	DisplayImageOptions profileImageOptions;
	EndlessAdapter messagesAdapter = null;
	ProgressBar loadingProgressBar;

	EndlessListView messagesListView;
	SwipeRefreshLayout refreshLayout;
	Context activityContext;
	private SharedPreferences preferences;

	String floatingIconsState = "visible";


	ArrayList<MessagesValuesModel> newMessages;

	TextView noInternetText;
	LinearLayout noInternetLayout;
	TextView emptyMessageText;

	private static boolean rightSideEnabled = false;
	private ListView rightSideListView;
	private RightSideEndlessAdapter rightSideAdapter;
	ArrayList<MessagesValuesModel> rightSideMessages;
	private TextView rightSideTitle;
	private MessagesSearchBackGroundAsyncTask searchTask;

	int queryOffset = 0;

	String currentUserId;
	static int selectedMessagePosition;

	int lastFetchCount = 0, secondaryFetchCount = 0;
	boolean hasMoreRecords = true, reloadPending = false;

	static String savedSessionValue, savedSearchText;
	String searchQuery = "";
	
	Map<Pattern, Integer> smileyPatterns;
	String separator = " ";
	EditText searchField;
	ArrayList<String[]> rawMessageRows;
	ArrayList<MessagesValuesModel> messageModels, messagesList;

	/**
	 * Reports reachability: true only for an HTTP 200 response. The connect timeout is 500 ms and
	 * no read timeout is set. A malformed URL or any I/O failure yields false.
	 */
	public static boolean ping(String url) {
		boolean exists = false ;
		try {
			URL siteURL = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) siteURL.openConnection();
			connection.setConnectTimeout(500);
			connection.connect();
			int code = connection.getResponseCode();
			if (code == 200) {
				exists = true;
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return exists;
	}

	public void getSearchResults()
	{
		try
		{
			refreshLayout.setRefreshing(false);
			emptyMessageText.setVisibility(View.GONE);
			((ProgressBar)findViewById(R.id.search_progress_bar)).setVisibility(View.VISIBLE);
			searchTask = new MessagesSearchBackGroundAsyncTask(this);
			searchTask.execute("");
		}catch(Exception e){
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}//End of method getSearchResults
	
	/**
	 * Turns raw server rows into list models. At offset 0 the first row is a header holding the
	 * version name and the force-update name. When the right side panel is on, the next three rows
	 * feed that panel. Both are stripped before the remaining rows become messages. Each message
	 * row needs at least 13 columns. Any exception is reported and the rows built so far are
	 * returned.
	 */
	public ArrayList<MessagesValuesModel> getValuesModelArrayList(ArrayList<String[]> joinedDetails, int queryOffset)
	{

		String forceUpdateName;
		String versionName;
		String getVersion;
		ArrayList<MessagesValuesModel> messagesList=new ArrayList<MessagesValuesModel>();

		try {

			// Only the first page carries the header row; later pages hold message rows only.
			if (queryOffset == 0) {

				versionName = joinedDetails.get(0)[0];
				forceUpdateName = joinedDetails.get(0)[1];

				getVersion = preferences.getString(versionName, "0");

				SharedPreferences.Editor editor = preferences.edit();
				// Stored under fixed keys so loadData can pass them to forceUpdate on every later
				// page.
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron", forceUpdateName);
				editor.commit();


				// Removing the header shifts the list, so the right side rows now start at index
				// 0.
				joinedDetails.remove(0);

				if(rightSideEnabled){
					rightSideMessages = new ArrayList<MessagesValuesModel>();

					// Needs at least three rows after the header. With fewer, the exception is
					// caught and an empty page is returned.
					for(int i = 0; i < 3; i++){
						String rowDetails[] = joinedDetails.get(i);
						rightSideMessages.add(new MessagesValuesModel(this,
								rowDetails[0],
								rowDetails[1],
								rowDetails[2],
								rowDetails[3],
								"",
								"",
								"",
								"",
								"",
								"",
								"messagesphotoTitle",
								"messagessearchUserid",
								"messagessearchfileId",
								"standByPicRightSide"
								));
					}

					//Remove these 3 elements from messages list which later will shown in separate 3 items to be shown right side of messages list
					joinedDetails.remove(0);
					joinedDetails.remove(0);
					joinedDetails.remove(0);
				}

				// Cleared only for a first page, so a fresh load replaces the list that
				// goToImagePagerActivity indexes by position instead of appending to it.
				this.messageModels.clear();
				// versionName must be numeric. A parse failure jumps to the catch before any
				// message row is added.
				CommonDataSearch.checkUpdate(activityContext, Integer.parseInt(versionName), forceUpdateName,getVersion);
			}

			for (int i = 0; i < joinedDetails.size(); i++) {

				String rowDetails[] = joinedDetails.get(i);
				messagesList.add(new MessagesValuesModel(this, rowDetails[0], rowDetails[1], rowDetails[2], rowDetails[3],
						rowDetails[4], rowDetails[5], rowDetails[6], rowDetails[7],
						rowDetails[8], rowDetails[9], "messagesphotoTitle", "messagessearchUserid", rowDetails[12], rowDetails[11]));

				// messageModels accumulates every page, while messagesList holds only this call's
				// rows for the caller.
				this.messageModels.add(new MessagesValuesModel(this, rowDetails[0], rowDetails[1], rowDetails[2], rowDetails[3],
						rowDetails[4], rowDetails[5], rowDetails[6], rowDetails[7],
						rowDetails[8], rowDetails[9], "messagesphotoTitle", "messagessearchUserid", rowDetails[12], rowDetails[11]));

			}
			System.out.println("size..........." + messagesList.size());
			// Callers compare this with 10 to decide whether another page is likely.
			this.lastFetchCount = messagesList.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return messagesList;
	}
	/**
	 * Routes a tapped row by its shared fields: "10" opens the image pager, "filetypeid" opens a
	 * topic, "topicsfiles" opens the link in a viewer, "users" opens a profile, and anything else
	 * opens the reply thread. Any exception, including a position past the end of messageModels,
	 * is swallowed.
	 */
	public void goToImagePagerActivity(int position)
	{
		EndlessListView.isLoading = false;
		try
		{
			// Row kinds share these fields, so the order of the checks decides which meaning wins.
			if(messageModels.get(position).getFileTypeIdOrDate().equals("10") )
			{
				Intent receiveImageIntent = new Intent(this, ImagePagerActivity.class);
				receiveImageIntent.putExtra("bigimageurl", messageModels.get(position).getFileUrlBigOrMsgsCount());
				receiveImageIntent.putExtra("mediumimageurl", messageModels.get(position).getFileurlOrMsgOpenLink());
				receiveImageIntent.putExtra("imageposition", position);
				startActivity(receiveImageIntent);

			}
			else if(messageModels.get(position).getFileTypeIdOrDate().equals("filetypeid"))
			{
				String topicid=messageModels.get(position).getTopicIdOrFromUserId();
				String topicName=messageModels.get(position).getTopicNameOrDataGridPic();
				String displayableVolts=messageModels.get(position).getDisplayableVoltsOrToUserIdOrContactId();
				String displayableTopicCommentCount=messageModels.get(position).getDisplayableTopicCommentCountOrLastName();
				String topicUserId=messageModels.get(position).getSearchUserid();
				String visibility=messageModels.get(position).getVisibilityOrFirstName();
				if (isTopicFileExists("userTopics" + topicid+ ".dat", activityContext, refreshLayout, noInternetText, noInternetLayout))
				{
					Intent intent = new Intent(this, TopicFilesActivity.class);
					intent.putExtra("topicid", topicid);
					intent.putExtra("position", position);	
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("visibility", visibility);
					if(messageModels.get(position).getSearchUserid().equalsIgnoreCase(currentUserId))
						intent.putExtra("flag", "loggedInUser");
					else
						intent.putExtra("flag", "otherUser");
					intent.putExtra("topicUserId",topicUserId);
					intent.putExtra("displayableTopicCommentCount",displayableTopicCommentCount);		
					startActivity(intent);
				}
			}
			else if(messageModels.get(position).getTopicsOrReceivedMsg().equals("topicsfiles"))
			{

				try
				{
					Intent openFileIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(messageModels.get(position).getFileurlOrMsgOpenLink()));
					startActivity(openFileIntent);
				}
				catch(Exception e)
				{
					if(!CommonDataSearch.isInternetAvailable(activityContext))
						noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
					else 
						ACRA.getErrorReporter().handleException(e);
				}
			}
			else if(messageModels.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("users"))
			{
				String userId=messageModels.get(position).getTopicNameOrDataGridPic();
				// Tapping one's own entry opens the own profile screen rather than the other-user
				// screen.
				if(!messageModels.get(position).getTopicNameOrDataGridPic().equalsIgnoreCase(currentUserId))	
				{
					goToOtherUserProfile(userId,activityContext, refreshLayout, noInternetText, noInternetLayout);
				}
				else	
					startActivity(new Intent(activityContext,UserProfileActivity.class));
			}
			else
			{
				selectedMessagePosition = position;
				String msgId = messageModels.get(position).getVoltsOrMsgId();
				ReverseEndlessListView.isLoading = true;
				Intent secondActivity = new Intent(this, MessageReplyActivity.class);
				secondActivity.putExtra("msgId", msgId);

				// A group conversation is recognised by this literal last name.
				if(messageModels.get(position).getDisplayableTopicCommentCountOrLastName().equals("a.lastname")){
					secondActivity.putExtra("isGroup", "Y");
					secondActivity.putExtra("toUserId", messageModels.get(position).getDisplayableVoltsOrToUserIdOrContactId());
					secondActivity.putExtra("groupDataGrid", messageModels.get(position).getSearchfileId());
					secondActivity.putExtra("groupDataGridPic", messageModels.get(position).getStandByPicRightSide());
					secondActivity.putExtra("groupName", messageModels.get(position).getVisibilityOrFirstName());
				}
				else{
					secondActivity.putExtra("isGroup", "N");
					secondActivity.putExtra("userStandByPicRightSide", messageModels.get(position).getStandByPicRightSide());
					secondActivity.putExtra("friendPic", messageModels.get(position).getSearchfileId());
					secondActivity.putExtra("friendName", messageModels.get(position).getVisibilityOrFirstName()+" "+messageModels.get(position).getDisplayableTopicCommentCountOrLastName());

					// The reply goes to the other party: when the message was sent to the current
					// user, it goes to the sender.
					if(messageModels.get(position).getDisplayableVoltsOrToUserIdOrContactId().equalsIgnoreCase(currentUserId))
					{
						secondActivity.putExtra("toUserId", messageModels.get(position).getTopicIdOrFromUserId());
					}
					else
					{
						secondActivity.putExtra("toUserId", messageModels.get(position).getDisplayableVoltsOrToUserIdOrContactId());
					}
				}
				// Request code 1 is the only one onActivityResult acts on.
				startActivityForResult(secondActivity, 1);
			}
		}
		catch(Exception e){}
	}
	/**
	 * Called by the endless list near its end. First it shows the cached page for the next offset.
	 * Then, when online, it advances the offset and fetches from the server. Pages are 10 rows.
	 */
	@Override
	public void loadData() 
	{
		int lastMessagesCount = lastFetchCount;
		// For example, queryOffset 20 reads Messages_30.dat, the file loadMessages writes when it
		// fetches offset 30.
		int requested = 10 + queryOffset;
		int maxRecords = Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"));
		if(requested <= maxRecords)
		{
			Exclude strategy = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
			String result = CommonDataSearch.readFromFile(activityContext, "Messages_"+ requested + ".dat");
			MessagesBean messagesDataClass = gson.fromJson(result, MessagesBean.class);
			// A missing or unreadable cache file stops paging from the cache. This method never
			// sets hasMoreRecords back to true.
			if(messagesDataClass == null)
			{
				hasMoreRecords = false;
				EndlessListView.isLoading = true;
			}
			if(hasMoreRecords)
			{
				// The 10 here only has to be non-zero, so the cached page is not treated as a
				// first page with a header.
				newMessages = getValuesModelArrayList(messagesDataClass.getMessagesData(),10);
				if(newMessages.size() != 0 && messagesAdapter != null)
				{
					if(newMessages.size() < 10)
						loadingProgressBar.setVisibility(View.GONE);
					// Bulk addAll is used only on Honeycomb and later; earlier versions add row by
					// row.
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
						messagesAdapter.addAll(newMessages);
					else
					{
						for(int k = 0; k < newMessages.size(); k++)
							messagesAdapter.add((MessagesValuesModel)newMessages.get(k));
					}
					
					messagesAdapter.notifyDataSetChanged();
					EndlessListView.isLoading = false;
				}
				else if(newMessages.size() == 0)
					loadingProgressBar.setVisibility(View.GONE);

			}
		}
		// getValuesModelArrayList overwrote lastFetchCount with the cached page size. The server
		// decision below must use the count from the previous fetch.
		this.lastFetchCount = lastMessagesCount;
		if (CommonDataSearch.isInternetAvailable(activityContext)) 
		{
			EndlessListView.isLoading = false;
			// The offset moves by 10 whether online or not, so the next call asks for the
			// following page.
			queryOffset += 10;
			System.out.println("`````queryLimit:" + queryOffset);

			String elementBlock =  preferences.getString("versionnameforalchetron", "0");
			String forceUpdateName = preferences.getString("forceupdatenameforalchetron", "0");
			// This is still "0" from onCreate until a first page has supplied a header.
			int elementCode = Integer.parseInt(elementBlock);
			CommonDataSearch.forceUpdate(activityContext,elementCode, forceUpdateName);

			// A full page of 10 suggests more rows exist. A shorter page hides the spinner and
			// stops fetching.
			if ((this.lastFetchCount == 10) || (this.secondaryFetchCount == 10)) 
			{
				if(loadingProgressBar.getVisibility() == View.GONE)
					loadingProgressBar.setVisibility(View.VISIBLE);
				LoadMoreMessagesTask loadTask = new LoadMoreMessagesTask(this);
				loadTask.execute(new String[0]);
			} else {
				loadingProgressBar.setVisibility(View.GONE);
			}
		}
		else
		{
			queryOffset += 10;
			// When offline at the record limit, isLoading stays true so the list stops asking for
			// more.
			if(hasMoreRecords && requested == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
			{
				loadingProgressBar.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}
		}
	}
	/**
	 * Fetches one page from the server. The offline screen is posted with runOnUiThread so this
	 * can be called from a background thread.
	 */
	public ArrayList<MessagesValuesModel> loadMessages(int queryOffsetValue)
	{
		ArrayList<String[]> joinedDetails = new ArrayList<String[]>();
		ArrayList<MessagesValuesModel> messagesList = new ArrayList<MessagesValuesModel>();
		try
		{
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
			MessagesBean messagesDataClass = null;
			// The first page, from either endpoint, is cached as Messages.dat. onCreate and
			// onActivityResult show that file before contacting the server.
			if(queryOffsetValue == 0)
			{
				String response;
				if(rightSideEnabled){
					// limit is always 0 on this path.
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/MessagesRest/getRightSideRandomFriends?userid="+ currentUserId + "&limit=" + queryOffsetValue + "&gender=" + preferences.getString("gender", "0"));
					messagesDataClass = gson.fromJson(response, MessagesBean.class);
					joinedDetails = messagesDataClass.getMessagesData();
				}
				else {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/MessagesRest/displayUserMessages/?userId=" + currentUserId + "&limit=" + queryOffsetValue);
					

					messagesDataClass = gson.fromJson(response, MessagesBean.class);
					joinedDetails = messagesDataClass.getMessagesData();
				}
				CommonDataSearch.writeToFile(activityContext, response,"Messages.dat");

			}
			else
			{
				String response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/MessagesRest/displayUserMessages/?userId=" + currentUserId + "&limit=" + queryOffsetValue);
				messagesDataClass = gson.fromJson(response, MessagesBean.class);
				joinedDetails = messagesDataClass.getMessagesData();
				int maxRecords = Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"));
				// Later pages are cached as Messages_<offset>.dat up to the record limit, and
				// loadData reads them back.
				if(queryOffsetValue <= maxRecords)
					CommonDataSearch.writeToFile(activityContext, response,"Messages_" + queryOffsetValue + ".dat");
			}
			messagesList = getValuesModelArrayList(joinedDetails,queryOffsetValue);
		}catch(Exception e){
			// An offline failure shows the no-internet screen; any other failure is reported.
			if (!CommonDataSearch.isInternetAvailable(activityContext)) 
			{
				runOnUiThread(new NoInternetRunnable2(this));
			}
			else 
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return messagesList;
	}//End of method loadMessages
	
	/**
	 * Handles a reload after a child screen returns RESULT_OK with reload "true". It redraws from
	 * Messages.dat, then refetches the first page while keeping the scroll position.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {

			// make sure the request was successful
			if (resultCode == RESULT_OK) {
				// retrieving result from previous intent
				String result = data.getStringExtra("reload");
				if (result.equalsIgnoreCase("true")) {

					ImageView numImg = (ImageView) findViewById(R.id.fab_float_button);
					if(numImg.getVisibility() == View.GONE)
						floatingIconsState = "visible";
					else
					{
						floatingIconsState = "hidden";
						hideFloatingIcons("msg");
					}

					reloadPending = true;

					// The scroll position is captured before the adapter is replaced below,
					// because the new adapter resets it.
					int index = messagesListView.getFirstVisiblePosition();
					View v = messagesListView.getChildAt(0);
					int top = (v == null) ? 0 : (v.getTop() - messagesListView.getPaddingTop());

					try {
						EndlessListView.isLoading = true;

						Exclude strategy = new Exclude();
						Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
						String response = CommonDataSearch.readFromFile(activityContext,"Messages.dat");
						MessagesBean messagesDataClass = gson.fromJson(response, MessagesBean.class);
						if(messagesDataClass == null)
							hasMoreRecords = false;
						if (hasMoreRecords) {
							newMessages = getValuesModelArrayList(messagesDataClass.getMessagesData(),0);
							messagesAdapter = new EndlessAdapter(this, activityContext, newMessages, R.layout.messages_list_item,
									" ");

							setListview();
						}
					} catch (Exception e) {

					}

					if (CommonDataSearch.isInternetAvailable(activityContext)&&(this.queryOffset==0))
					{

						EndlessListView.isLoading = false;

						// When the first visible index is 10 or less, the list returns to the very
						// top instead.
						if(index<=10)
						{
							index=0;
							top= 0;
						}
						setCountBadgeOnMenuIcons();
						this.queryOffset = 0;
						this.secondaryFetchCount = 0;

						EndlessListView.isLoading = false;

						backgroundTask = new MessagesBackgroundAsyncTask(this);
						// top and index are passed as strings for the task to restore the scroll
						// position.
						backgroundTask.execute(new String[] { top+"", index+""});

					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Retry from the no-internet screen. It refetches the first page, or repeats the search
		// when a query is active.
		case R.id.layout_reload:
			refreshLayout.setRefreshing(true);
			if (CommonDataSearch.isInternetAvailable(activityContext)) {
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				if(searchQuery.length() == 0){
					EndlessListView.isLoading = false;
					this.queryOffset = 0;
					reloadPending = true;
					int index = messagesListView.getFirstVisiblePosition();
					View v1 = messagesListView.getChildAt(0);
					int top = (v1 == null) ? 0 : (v1.getTop() - messagesListView.getPaddingTop());

					this.backgroundTask = new MessagesBackgroundAsyncTask(this);
					this.backgroundTask.execute(new String[] {top+"", index+""});
				}
				else
				{
					getSearchResults();

				}
			}
			else{
				noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
			}
			break;

		case R.id.fab_float_button:
		case R.id.fab_float_button_img:
			Intent createGroup = new Intent(activityContext, CreateOrEditGroupActivity.class);
			createGroup.putExtra("activity", "....");
			createGroup.putExtra("groupName", "....");
			createGroup.putExtra("groupId", "...");
			createGroup.putExtra("msgId", "..");
			startActivityForResult(createGroup, 1);
			break;
		case R.id.fab_float_button_tell:
		case R.id.fab_float_button_tell_img:
			Intent tellIntent = new Intent(activityContext, TellActivity.class);
			tellIntent.putExtra("moduleDataId", "newMsg");
			tellIntent.putExtra("creatorId", "newMsg");
			tellIntent.putExtra("shareModuleName", "M");
			tellIntent.putExtra("sharedFrom", "newMsg");
			startActivityForResult(tellIntent, 1);
			break;
		}
	}

	/**
	 * Redirects to the welcome page and finishes when no user id is stored ("0"). Otherwise it
	 * shows cached messages first and then fetches new ones. When nothing is cached, it fetches
	 * the first page directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.android_messages_activity);
		activityContext = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String userIdExstence = preferences.getString("userid", "0");
		if (userIdExstence.equalsIgnoreCase("0")) 
		{
			redirectToWelcomePage();
			finish();
			return;
		}

		this.smileyPatterns = CommonDataSearch.getSmileyPattern();
		this.profileImageOptions = CommonDataSearch.setProfileImageOptions();
		this.groupImageOptions = CommonDataSearch.setGroupImageOptions();
		this.profileImageOptions.getDecodingOptions();
		this.groupImageOptions.getDecodingOptions();

		String screenSize = preferences.getString("screenSize", "0");
		// rightSideEnabled is static, so the setting of the last created instance applies to all
		// instances.
		rightSideEnabled = setSlidingMenu(screenSize,"loggedInUser");

		SharedPreferences.Editor editor = preferences.edit();
		// Reset so no stale version values reach forceUpdate before this session's first page
		// arrives.
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();

		this.messageModels = new ArrayList<MessagesValuesModel>();
		rightSideMessages = new ArrayList<MessagesValuesModel>();
		this.currentUserId = this.preferences.getString("userid", "0");
		messagesListView = (EndlessListView)findViewById(R.id.android_messages_list);
		messagesListView.setLoadingView(R.layout.loading_layout);
		messagesListView.addHeader(R.layout.search_and_fab_frame);
		setFloatingIcons(messagesListView, "two", R.id.floating_icons_layout_parent, R.drawable.grouptell, R.drawable.groupadd, "msg");

		findViewById(R.id.fab_float_button).setOnClickListener(this);
		findViewById(R.id.fab_float_button_tell).setOnClickListener(this);
		findViewById(R.id.fab_float_button_tell_img).setOnClickListener(this);
		findViewById(R.id.fab_float_button_img).setOnClickListener(this);

		setCountBadgeOnMenuIcons();
		emptyMessageText = (TextView) findViewById(R.id.empty_messages_textview);
		loadingProgressBar = (ProgressBar)findViewById(R.id.messages_progress);

		if(rightSideEnabled){
			rightSideListView = (ListView)findViewById(R.id.right_side_view_messages);
			rightSideTitle = (TextView)findViewById(R.id.right_side_title_messages);
			rightSideTitle.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);

			CommonDataSearch.setListViewHeightBasedOnChildren(messagesListView);   

			LayoutInflater inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View headerView = inflater.inflate(R.layout.search_and_fab_frame, null);
			rightSideListView.addHeaderView(headerView);
		}
		noInternetLayout = (LinearLayout) findViewById(R.id.layout_reload);
		noInternetText = (TextView) findViewById(R.id.no_internet_ok);
		noInternetLayout.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.messages_refresh_layout);
		refreshLayout.setColorScheme(new int[] { R.color.refresh_ball_blue, R.color.refresh_ball_green, R.color.refresh_ball_red,  R.color.refresh_ball_yellow});
		refreshLayout.setOnRefreshListener(this);

		try
		{
			// Set during setup so the endless list does not request a page before the first data
			// is in place.
			EndlessListView.isLoading = true;
			Exclude strategy = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();

			String response = CommonDataSearch.readFromFile(activityContext,"Messages.dat");
			MessagesBean messagesDataClass = gson.fromJson(response, MessagesBean.class);
			if(messagesDataClass == null)
				hasMoreRecords = false;
			if (hasMoreRecords) {
				newMessages = getValuesModelArrayList(messagesDataClass.getMessagesData(),0);
				messagesAdapter = new EndlessAdapter(this, activityContext, newMessages, R.layout.messages_list_item,
						" ");
				setListview();

				// fetch new messages
				if (!CommonDataSearch.isInternetAvailable(activityContext))
				{
					EndlessListView.isLoading = false;
				}
				else
				{
					
					newRecordsTask = new MessagesLoadNewRecordsAsyncTask(this);
					newRecordsTask.execute(new String[] {});
				}

			} else {
				EndlessListView.isLoading = false;
				if (!CommonDataSearch.isInternetAvailable(activityContext)) 
				{	
					noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
				} else {
					this.backgroundTask = new MessagesBackgroundAsyncTask(this);
					// Scroll offset and index 0,0: a fresh load starts at the top.
					this.backgroundTask.execute(new String[] {"0", "0"});
				}
			}
		} catch (Throwable Cre) {

		}

		searchField = (EditText) findViewById(R.id.messages_search_field);
		searchField.setOnFocusChangeListener(new SearchFocusListener2(this));
	}//End of method oncreate
	public void onHeaderIconClick(View v) {

		switch (v.getId()) {
		case R.id.fab_header_button:
			Intent createGroup = new Intent(activityContext, CreateOrEditGroupActivity.class);
			createGroup.putExtra("activity", "....");
			createGroup.putExtra("groupName", "....");
			createGroup.putExtra("groupId", "...");
			createGroup.putExtra("msgId", "..");
			startActivityForResult(createGroup, 1);
			break;
		case R.id.fab_header_button_tell:
			Intent tellIntent = new Intent(activityContext, TellActivity.class);
			tellIntent.putExtra("moduleDataId", "newMsg");
			tellIntent.putExtra("creatorId", "newMsg");
			tellIntent.putExtra("shareModuleName", "newMsg");
			tellIntent.putExtra("sharedFrom", "newMsg");
			startActivityForResult(tellIntent, 1);
			break;
		}
	}//End of method onHeaderIconClick

	@Override
	public void onRefresh() 
	{
		findViewById(R.id.floating_icons_layout_parent).setVisibility(View.VISIBLE);
		if (!CommonDataSearch.isInternetAvailable(activityContext)) {
			noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
			loadingProgressBar.setVisibility(View.GONE);
		} else {
			EndlessListView.isLoading = false;
			noInternetLayout.setVisibility(View.GONE);
			if(searchQuery.length() == 0){
				this.queryOffset = 0;
				reloadPending = true;

				this.backgroundTask = new MessagesBackgroundAsyncTask(this);
				this.backgroundTask.execute("");
			}
			else{
				getSearchResults();

			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The radius is static and shared, so it is set again on every resume for this screen's
		// images.
		CustomImageView.radius = 12f;
		setCountBadgeOnMenuIcons();
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		try
		{
			if (newRecordsTask != null) 
			{
				// Each task is cancelled with interruption so none keeps loading after the
				// activity stops.
				newRecordsTask.cancel(true);
			}
			if (backgroundTask != null)
			{
				backgroundTask.cancel(true);
			}
			if(searchTask != null)
			{
				searchTask.cancel(true);
			}
		}catch(Exception e){
			ACRA.getErrorReporter().handleException(e);
		}
	}
	/**
	 * Binds the adapters; newMessages and messagesAdapter must be set first. Fewer than 10 rows
	 * means there is no further page, so the spinner is hidden.
	 */
	public void setListview()
	{
		if(newMessages.size() < 10)
			loadingProgressBar.setVisibility(View.GONE);
		if(newMessages.size() == 0)
		{
			emptyMessageText.setVisibility(View.VISIBLE);
			emptyMessageText.setText("There are no new messages.");
		}
		if(rightSideEnabled){
			rightSideAdapter =  new RightSideEndlessAdapter(this, activityContext, rightSideMessages, android.R.layout.simple_list_item_1,
					"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new RightSideItemClickListener2(this));
		}
		messagesListView.setAdapter(messagesAdapter);
		messagesListView.setListener(this);
		messagesListView.setClickable(true);
		messagesListView.setFocusable(true);
		messagesListView.setFocusableInTouchMode(true);
		messagesListView.setOnItemClickListener(new MessagesItemClickListener(this));

	}
	/**
	 * Sets the badge size in pixels: 28 below 100 and 34 for 100 to 999. A count of 1000 or more
	 * leaves the size unchanged. Negative counts take the first branch.
	 */
	public void setUnreadMessageCountBadge(TextView unreadMessageCount, int count)
	{

		android.widget.LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) unreadMessageCount.getLayoutParams();


		if(count < 10){

			layoutParam.width = 28;
			layoutParam.height = 28;
			unreadMessageCount.setLayoutParams(layoutParam);
		}
		else if(count > 9 && count < 100){

			layoutParam.width = 28;
			layoutParam.height = 28;
			unreadMessageCount.setLayoutParams(layoutParam);

		}
		else if(count > 99 && count < 1000){

			layoutParam.width = 34;
			layoutParam.height = 34;
			unreadMessageCount.setLayoutParams(layoutParam);

		}

	}
}//End of class messageactivity
