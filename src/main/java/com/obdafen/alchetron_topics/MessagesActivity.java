/*
 * Shows the signed-in user's message conversations in a list that pages on as it scrolls, with an
 * optional right-hand pane of three friends and a topic search mode. Pages come from a REST
 * service through loadMessages. The first page is cached as Messages.dat and later pages as
 * Messages_<offset>.dat, and getValuesModelArrayList turns each page into MessagesValuesModel
 * rows, first removing the first page's version header and right-pane rows. Two parallel lists are
 * kept in step: the adapter's own list, which is drawn, and messageModels, which click and rating
 * handlers index by position. Background tasks fill newMessages and rebuild the adapter in
 * onPostExecute, while queryOffset, lastFetchCount, secondaryFetchCount and the static
 * EndlessListView.isLoading flag decide when loadData fetches the next page.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.MessagesBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.CustomImageView;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdafen.grid.utilities.RoundedImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;

/**
 * Acts as the list's endless-scroll listener (loadData), as the swipe-to-refresh listener
 * (onRefresh) and as the click handler for the offline reload panel and the floating buttons. All
 * of these use the views and preferences that onCreate sets up, so onCreate must have run to the
 * end first.
 */
public class MessagesActivity extends BaseActivity implements OnRefreshListener, OnClickListener, EndlessListener {

	/**
	 * Image loader singleton; the adapters reach it through activity.imageLoader to load avatars,
	 * group pictures and photo thumbnails.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the most recent full-page load so that onStop can cancel it.
	 */
	MessagesBackgroundAsyncTask backgroundTask;

	DisplayImageOptions groupImageOptions;
	private MessagesLoadNewRecordsAsyncTask newRecordsTask;
	DisplayImageOptions profileImageOptions;
	/**
	 * Adapter over the list now shown. A new instance replaces it on each first-page load or
	 * search, and loadData appends to it. It is null until the first list is built, and loadData
	 * checks for that before appending.
	 */
	EndlessAdapter messagesAdapter = null;
	ProgressBar loadingProgressBar;

	EndlessListView messagesListView;
	SwipeRefreshLayout refreshLayout;
	Context activityContext;
	private SharedPreferences preferences;

	/**
	 * onActivityResult sets this to visible or hidden from the floating button's visibility when a
	 * reload is asked for.
	 */
	String floatingIconsState = "visible";


	/**
	 * Rows of the last page loaded. Background tasks assign it in doInBackground, and
	 * onPostExecute and setListview read it, so setListview may run only after a load has set it.
	 */
	ArrayList<MessagesValuesModel> newMessages;

	TextView noInternetText;
	LinearLayout noInternetLayout;
	TextView emptyMessageText;

	/**
	 * Static, so every instance shares it. onCreate sets it from setSlidingMenu for the screen
	 * size. When it is true, the first page carries three extra rows for the right-side pane.
	 */
	private static boolean rightSideEnabled = false;
	private ListView rightSideListView;
	private RightSideEndlessAdapter rightSideAdapter;
	ArrayList<MessagesValuesModel> rightSideMessages;
	private TextView rightSideTitle;
	private MessagesSearchBackGroundAsyncTask searchTask;

	/**
	 * Offset of the last page asked of the server, in steps of 10. Zero means the first page,
	 * whose response starts with the version header row, followed by the right-side rows when that
	 * pane is on.
	 */
	int queryOffset = 0;

	String currentUserId;
	/**
	 * Static; set to the row's position when a conversation is opened for reply.
	 */
	static int selectedMessagePosition;

	/**
	 * Row counts of the last messages page and of the last search result. loadData starts another
	 * network page only when one of them equals 10. Example: a page of 10 rows leaves
	 * lastFetchCount at 10, so reaching the end fetches more; a page of 7 stops paging.
	 */
	int lastFetchCount = 0, secondaryFetchCount = 0;
	/**
	 * hasMoreRecords turns false for good once a cached file does not parse, and from then on
	 * loadData reads no more cached pages. reloadPending marks a reload the user asked for, so
	 * MessagesBackgroundAsyncTask keeps the main progress bar hidden and stops the swipe spinner.
	 */
	boolean hasMoreRecords = true, reloadPending = false;

	static String savedSessionValue, savedSearchText;
	/**
	 * Empty while the plain message list is shown. Any other value makes refresh and the reload
	 * panel run the search instead.
	 */
	String searchQuery = "";
	
	/**
	 * Smiley patterns from CommonDataSearch; getSmiledText uses them when message text is drawn.
	 */
	Map<Pattern, Integer> smileyPatterns;
	String separator = " ";
	EditText searchField;
	/**
	 * Rows returned by the last topic search, before they become models.
	 */
	ArrayList<String[]> rawMessageRows;
	/**
	 * messageModels mirrors whichever list the adapter draws, and handlers index it by position.
	 * messagesList holds the search results that the search adapter draws.
	 */
	ArrayList<MessagesValuesModel> messageModels, messagesList;

	/**
	 * Returns true only when a connection to url answers HTTP 200. A malformed URL, a connect that
	 * takes longer than 500 ms or any I/O failure gives false, and the connection is disconnected
	 * in finally. This is network I/O, so Android rejects a call from the UI thread.
	 */
	public static boolean ping(String url) {
		boolean exists = false ;
		HttpURLConnection connection = null;
		try {
			URL siteURL = new URL(url);
			connection = (HttpURLConnection) siteURL.openConnection();
			connection.setConnectTimeout(500);
			connection.connect();
			int code = connection.getResponseCode();
			if (code == 200) {
				exists = true;
			}
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return exists;
	}

	/**
	 * Puts the screen into search loading: it stops the swipe spinner, hides the empty-list text
	 * and shows the search progress bar, which the search task's onPostExecute hides again. The
	 * task reads activity.searchQuery itself, so the empty string given to execute carries
	 * nothing.
	 */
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
	 * Turns one server page into rows. Every remaining row gets two equal models: one goes into
	 * the returned list, which the caller hands to an adapter, and the other is posted to
	 * messageModels through applyModels. Errors go to ACRA, and the rows built up to that point
	 * are still returned and applied.
	 */
	public ArrayList<MessagesValuesModel> getValuesModelArrayList(ArrayList<String[]> joinedDetails, int queryOffset)
	{

		String forceUpdateName;
		String versionName;
		String getVersion;
		ArrayList<MessagesValuesModel> messagesList=new ArrayList<MessagesValuesModel>();
		boolean replaceModels = false;
		ArrayList<MessagesValuesModel> pageModels = new ArrayList<MessagesValuesModel>();

		try {

			// Only the first page carries the header. Later pages, including cached pages that
			// loadData reads with offset 10, go straight to the row loop.
			if (queryOffset == 0) {

				versionName = joinedDetails.get(0)[0];
				forceUpdateName = joinedDetails.get(0)[1];

				// The stored value is looked up with the version name itself as the key,
				// defaulting to 0, and is passed on to checkUpdate.
				getVersion = preferences.getString(versionName, "0");

				// Saved so that loadData can run the force-update check again on later pages,
				// which carry no header.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron", forceUpdateName);
				editor.commit();


				// Once the header is removed, the loop below can start at index 0 for every page.
				joinedDetails.remove(0);

				if(rightSideEnabled){
					rightSideMessages = new ArrayList<MessagesValuesModel>();

					// At least three rows must follow the header. With fewer, get throws, the
					// catch reports it, and this call returns an empty list.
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

				// Marks that messageModels must be cleared before this page is added, because a
				// first page starts the list over.
				replaceModels = true;
				// Integer.parseInt throws on a version name that is not numeric, which skips the
				// row loop and leaves the result empty.
				CommonDataSearch.checkUpdate(activityContext, Integer.parseInt(versionName), forceUpdateName,getVersion);
			}

			// Example: a first page of 15 rows with the right pane on loses the header and the
			// three pane rows, which leaves 11 rows here, and lastFetchCount becomes 11.
			for (int i = 0; i < joinedDetails.size(); i++) {

				String rowDetails[] = joinedDetails.get(i);
				// Each row needs at least 13 columns. Column 12 goes to searchfileId and column 11
				// to the last field, and column 10 is not read. photoTitle gets the fixed marker
				// that makes getItemViewType treat the row as a conversation.
				messagesList.add(new MessagesValuesModel(this, rowDetails[0], rowDetails[1], rowDetails[2], rowDetails[3],
						rowDetails[4], rowDetails[5], rowDetails[6], rowDetails[7],
						rowDetails[8], rowDetails[9], "messagesphotoTitle", "messagessearchUserid", rowDetails[12], rowDetails[11]));

				pageModels.add(new MessagesValuesModel(this, rowDetails[0], rowDetails[1], rowDetails[2], rowDetails[3],
						rowDetails[4], rowDetails[5], rowDetails[6], rowDetails[7],
						rowDetails[8], rowDetails[9], "messagesphotoTitle", "messagessearchUserid", rowDetails[12], rowDetails[11]));

			}
			System.out.println("size..........." + messagesList.size());
			// Kept for loadData's full-page test; loadData itself saves and restores this value
			// around its own cached read.
			this.lastFetchCount = messagesList.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		// Runs after an error as well, so messageModels gets the same rows that are returned.
		applyModels(replaceModels, pageModels);
		return messagesList;
	}

	/**
	 * Posts the change to the UI thread, because getValuesModelArrayList may run in a background
	 * task while UI handlers read messageModels; runOnUiThread runs it at once when already on
	 * that thread. Replacing clears the list first. Otherwise the page is appended, which keeps
	 * the indexes in line with an adapter that appends the same page.
	 */
	private void applyModels(final boolean replace, final ArrayList<MessagesValuesModel> rows) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (replace)
					messageModels.clear();
				messageModels.addAll(rows);
			}
		});
	}
	/**
	 * Opens a screen for the tapped row, chosen by its fields in this order. fileTypeIdOrDate "10"
	 * opens the image pager, and "filetypeid" opens the topic's files. topicsOrReceivedMsg
	 * "topicsfiles" opens the link in a viewer, and "users" opens a profile. Any other row is a
	 * conversation, opened in MessageReplyActivity with request code 1. position indexes
	 * messageModels.
	 */
	public void goToImagePagerActivity(int position)
	{
		EndlessListView.isLoading = false;
		try
		{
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
				// TopicFilesActivity starts only when isTopicFileExists returns true for the
				// topic's file name, for example userTopics42.dat for topic 42; otherwise no
				// activity is started here.
				if (isTopicFileExists("userTopics" + topicid+ ".dat", activityContext, refreshLayout, noInternetText, noInternetLayout))
				{
					Intent intent = new Intent(this, TopicFilesActivity.class);
					intent.putExtra("topicid", topicid);
					intent.putExtra("position", position);	
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("visibility", visibility);
					// The flag tells the topic screen whether the signed-in user owns the topic;
					// the ids are compared without regard to case.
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
					// If no app can open the link, or any other error occurs, an offline device
					// gets the offline screen; otherwise the error is reported.
					if(!CommonDataSearch.isInternetAvailable(activityContext))
						noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
					else 
						ACRA.getErrorReporter().handleException(e);
				}
			}
			else if(messageModels.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("users"))
			{
				String userId=messageModels.get(position).getTopicNameOrDataGridPic();
				// A user row holds the user id in its first field. Tapping one's own entry opens
				// UserProfileActivity instead of the other-user profile.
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

				// A last name equal to the literal a.lastname marks a group conversation. The
				// group's id goes as toUserId and its name comes from the first-name field.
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

					// For a one-to-one chat, the other party is sent as the target. Example: for a
					// message from 7 to 3, user 3 sends toUserId 7 and user 7 sends 3.
					if(messageModels.get(position).getDisplayableVoltsOrToUserIdOrContactId().equalsIgnoreCase(currentUserId))
					{
						secondActivity.putExtra("toUserId", messageModels.get(position).getTopicIdOrFromUserId());
					}
					else
					{
						secondActivity.putExtra("toUserId", messageModels.get(position).getDisplayableVoltsOrToUserIdOrContactId());
					}
				}
				// onActivityResult handles request code 1 and reloads the list when the result
				// asks for it.
				startActivityForResult(secondActivity, 1);
			}
		}
		catch(Exception e){}
	}
	/**
	 * EndlessListView calls this when the end of the list is reached. It first appends the cached
	 * page for the next offset, if there is one. Online, it then moves queryOffset on by 10 and
	 * starts a network fetch only when the last fetch was a full page of 10. Offline, it still
	 * moves the offset on, so the next call reads the following cached file.
	 */
	@Override
	public void loadData() 
	{
		int lastMessagesCount = lastFetchCount;
		// The cache file is named after the next page's offset. Example: with queryOffset 20 it
		// reads Messages_30.dat, the name loadMessages writes when it fetches offset 30, if 30
		// does not exceed DATA_RECORD_LIMIT.
		int requested = 10 + queryOffset;
		int maxRecords = Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"));
		// Search results skip the cache, which holds the plain list's pages.
		if(searchQuery.length() == 0 && requested <= maxRecords)
		{
			Exclude strategy = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
			String result = CommonDataSearch.readFromFile(activityContext, "Messages_"+ requested + ".dat");
			MessagesBean messagesDataClass = gson.fromJson(result, MessagesBean.class);
			// A missing or unreadable cache file parses to null. Reading pages from the cache then
			// stops for the life of the activity, and paging is locked.
			if(messagesDataClass == null)
			{
				hasMoreRecords = false;
				EndlessListView.isLoading = true;
			}
			if(hasMoreRecords)
			{
				// Offset 10 is passed only to skip the first-page header handling.
				newMessages = getValuesModelArrayList(messagesDataClass.getMessagesData(),10);
				if(newMessages.size() != 0 && messagesAdapter != null)
				{
					// Fewer than 10 rows means this was the last cached page, so the footer
					// progress bar is hidden.
					if(newMessages.size() < 10)
						loadingProgressBar.setVisibility(View.GONE);
					// ArrayAdapter.addAll exists only from API level 11, so older devices add the
					// rows one at a time.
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
		// getValuesModelArrayList overwrote lastFetchCount with the cached page's size. Putting
		// the old value back keeps the full-page test below based on the last network fetch.
		this.lastFetchCount = lastMessagesCount;
		if (CommonDataSearch.isInternetAvailable(activityContext)) 
		{
			EndlessListView.isLoading = false;
			queryOffset += 10;
			System.out.println("`````queryLimit:" + queryOffset);

			// Runs the update check again with the version values saved from the first page's
			// header. Both are 0 until a header has been seen, because onCreate resets them.
			String elementBlock =  preferences.getString("versionnameforalchetron", "0");
			String forceUpdateName = preferences.getString("forceupdatenameforalchetron", "0");
			int elementCode = Integer.parseInt(elementBlock);
			CommonDataSearch.forceUpdate(activityContext,elementCode, forceUpdateName);

			// Example: a last network page of 10 rows starts LoadMoreMessagesTask. A page of 6
			// ends paging, so the footer spinner is hidden.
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
			// Offline, once the offset asked for equals the cache limit, the last cached page has
			// been read, so the footer is hidden and paging is locked.
			if(hasMoreRecords && requested == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT")))
			{
				loadingProgressBar.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}
		}
	}
	/**
	 * Fetches the page at queryOffsetValue from the REST service, caches the raw JSON and returns
	 * the rows built by getValuesModelArrayList. It does network I/O, so background tasks call it.
	 * When the right pane is on, the first page comes from a different endpoint, and
	 * getValuesModelArrayList then splits its rows. Any failure returns an empty list.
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
			if(queryOffsetValue == 0)
			{
				String response;
				if(rightSideEnabled){
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/MessagesRest/getRightSideRandomFriends?userid="+ currentUserId + "&limit=" + queryOffsetValue + "&gender=" + preferences.getString("gender", "0"));
					messagesDataClass = gson.fromJson(response, MessagesBean.class);
					joinedDetails = messagesDataClass.getMessagesData();
				}
				else {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/MessagesRest/displayUserMessages/?userId=" + currentUserId + "&limit=" + queryOffsetValue);
					

					messagesDataClass = gson.fromJson(response, MessagesBean.class);
					joinedDetails = messagesDataClass.getMessagesData();
				}
				// The first page is always cached as Messages.dat. onCreate and onActivityResult
				// read it to show the list before the network answers.
				CommonDataSearch.writeToFile(activityContext, response,"Messages.dat");

			}
			else
			{
				String response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/MessagesRest/displayUserMessages/?userId=" + currentUserId + "&limit=" + queryOffsetValue);
				messagesDataClass = gson.fromJson(response, MessagesBean.class);
				joinedDetails = messagesDataClass.getMessagesData();
				int maxRecords = Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"));
				// Later pages are cached only up to DATA_RECORD_LIMIT, the same bound loadData
				// checks before it reads a cached page. Example: with a limit of 50, offset 50 is
				// cached and 60 is not.
				if(queryOffsetValue <= maxRecords)
					CommonDataSearch.writeToFile(activityContext, response,"Messages_" + queryOffsetValue + ".dat");
			}
			messagesList = getValuesModelArrayList(joinedDetails,queryOffsetValue);
		}catch(Exception e){
			// An offline device gets the offline screen, which is posted to the UI thread because
			// this runs in a background task; other failures are reported.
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
	 * Handles request code 1, which the reply, group and tell screens use. When one of them
	 * returns RESULT_OK with the extra reload set to true, the list is redrawn from Messages.dat
	 * at once. Then, if the device is online, the list is fetched again from offset 0 and the
	 * scroll position is kept.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1) {

			// make sure the request was successful
			if (resultCode == RESULT_OK) {
				// retrieving result from previous intent
				String result = data.getStringExtra("reload");
				if (result.equalsIgnoreCase("true")) {

					// If the floating button is gone, the state becomes visible. Otherwise the
					// state becomes hidden and the floating icons are hidden.
					ImageView numImg = (ImageView) findViewById(R.id.fab_float_button);
					if(numImg.getVisibility() == View.GONE)
						floatingIconsState = "visible";
					else
					{
						floatingIconsState = "hidden";
						hideFloatingIcons("msg");
					}

					reloadPending = true;

					// Records the first visible row and its pixel offset from the top padding, so
					// the reload can restore the same scroll position.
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

					// The first page is fetched again whatever page the list had reached (the block
					// starts paging over); the list asks for its next page as soon as it is shown,
					// so the offset is seldom still 0 here.
					if (CommonDataSearch.isInternetAvailable(activityContext))
					{

						EndlessListView.isLoading = false;

						// Near the top, with the first visible row at 10 or less, the list goes
						// back to the very top rather than the exact offset. Example: index 4
						// becomes 0 with top 0, while index 25 is kept.
						if(index<=10)
						{
							index=0;
							top= 0;
						}
						setCountBadgeOnMenuIcons();
						this.queryOffset = 0;
						this.secondaryFetchCount = 0;

						EndlessListView.isLoading = false;

						// With two arguments, the task restores this position once the new first
						// page is shown.
						backgroundTask = new MessagesBackgroundAsyncTask(this);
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
	 * Builds the screen in this order: sign-in check, shared resources, right pane, views and
	 * listeners, then the first list. The version preferences are reset to 0, so only a header
	 * from this run drives the update check. A cached first page that parses is shown at once;
	 * online, MessagesLoadNewRecordsAsyncTask then replaces it with fresh data. With no cache,
	 * MessagesBackgroundAsyncTask fetches the first page, or the offline screen is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.android_messages_activity);
		activityContext = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String userIdExstence = preferences.getString("userid", "0");
		// A stored user id of 0 means nobody is signed in. The welcome page opens, and the return
		// after finish stops the rest of setup from running without a user.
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
		rightSideEnabled = setSlidingMenu(screenSize,"loggedInUser");

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();

		this.messageModels = new ArrayList<MessagesValuesModel>();
		rightSideMessages = new ArrayList<MessagesValuesModel>();
		this.currentUserId = this.preferences.getString("userid", "0");
		messagesListView = (EndlessListView)findViewById(R.id.android_messages_list);
		messagesListView.setLoadingView(R.layout.loading_layout);
		// Because this header row comes first, list positions run one higher than indexes into
		// messageModels; the adapter's onClick takes the one back off.
		messagesListView.addHeader(R.layout.search_and_fab_frame);
		setFloatingIcons(messagesListView, "two", R.id.floating_icons_layout_parent, R.drawable.grouptell, R.drawable.groupadd, "msg");

		findViewById(R.id.fab_float_button).setOnClickListener(this);
		findViewById(R.id.fab_float_button_tell).setOnClickListener(this);
		findViewById(R.id.fab_float_button_tell_img).setOnClickListener(this);
		findViewById(R.id.fab_float_button_img).setOnClickListener(this);

		setCountBadgeOnMenuIcons();
		emptyMessageText = (TextView) findViewById(R.id.empty_messages_textview);
		loadingProgressBar = (ProgressBar)findViewById(R.id.messages_progress);

		// The pane's list and title exist in the layout but are shown only when the pane is
		// enabled. The pane also gets its own copy of the search and button header.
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
			// Paging stays locked while the cached list is built. Each branch below clears the
			// lock again, except the online path, where MessagesLoadNewRecordsAsyncTask clears it
			// in onPostExecute.
			EndlessListView.isLoading = true;
			Exclude strategy = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();

			String response = CommonDataSearch.readFromFile(activityContext,"Messages.dat");
			MessagesBean messagesDataClass = gson.fromJson(response, MessagesBean.class);
			// A missing cache file parses to null, which sends control to the network path below.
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
					this.backgroundTask.execute(new String[] {"0", "0"});
				}
			}
		} catch (Throwable Cre) {
			EndlessListView.isLoading = false;
			if (!CommonDataSearch.isInternetAvailable(activityContext)) {
				noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
			} else {
				this.backgroundTask = new MessagesBackgroundAsyncTask(this);
				this.backgroundTask.execute(new String[] {"0", "0"});
			}

		}

		searchField = (EditText) findViewById(R.id.messages_search_field);
		// Giving the search field focus opens CommonSearchActivity instead of editing the text in
		// place.
		searchField.setOnFocusChangeListener(new SearchFocusListener2(this));
	}//End of method oncreate
	/**
	 * Handles taps on the header's group and tell buttons, with the same intents and request code
	 * as the floating buttons in onClick.
	 */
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
			tellIntent.putExtra("shareModuleName", "M");
			tellIntent.putExtra("sharedFrom", "newMsg");
			startActivityForResult(tellIntent, 1);
			break;
		}
	}//End of method onHeaderIconClick

	/**
	 * Swipe-to-refresh handler. It shows the floating icons. Offline, it shows the offline screen
	 * and hides the footer; online, it reloads from offset 0 or runs the current search again. The
	 * single empty argument means MessagesBackgroundAsyncTask keeps the scroll position the list
	 * has when the new page arrives, not a saved one.
	 */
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
		// Sets the static corner radius shared by all CustomImageView instances and refreshes the
		// menu badges each time this screen comes to the front.
		CustomImageView.radius = 12f;
		setCountBadgeOnMenuIcons();
	}

	/**
	 * Cancels any running load or search. A cancelled AsyncTask gets onCancelled rather than
	 * onPostExecute, so those results do not touch the screen after it stops.
	 */
	@Override
	public void onStop() 
	{
		super.onStop();
		try
		{
			if (newRecordsTask != null) 
			{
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
	 * Binds messagesAdapter to the list, so callers must set both newMessages and messagesAdapter
	 * first. A page of fewer than 10 rows has no next page, so the footer is hidden, and an empty
	 * page shows the no-messages text. With the right pane on, a new adapter over
	 * rightSideMessages is bound as well.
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
	 * Sizes a count badge in pixels by the count. Below 100, including 0 and negatives, it is 28
	 * by 28; from 100 to 999 it is 34 by 34; from 1000 up the layout params are left as they were.
	 * Example: 7 and 42 give 28, and 250 gives 34. The view's params must be LinearLayout params,
	 * or the cast fails.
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

	/**
	 * Draws rows in four layouts, chosen per row by getItemViewType, and handles taps on the
	 * rating and link views inside rows. Rating and removal change the list passed in in place,
	 * each time together with activity.messageModels at the same index, so both must hold the same
	 * rows in the same order. A listType of search switches getView to the topic-search rows.
	 */
	public static class EndlessAdapter extends ArrayAdapter<MessagesValuesModel> implements View.OnClickListener, View.OnTouchListener {
	    final MessagesActivity activity;
		private LayoutInflater inflater = null;
		private String displayName=null;
		private String listType="";
		private ArrayList<MessagesValuesModel> messages;
	    private DisplayImageOptions imageOptions;

		/**
		 * displayName starts as the list type, but each search row overwrites it before use.
		 */
		public EndlessAdapter(MessagesActivity activity, Context context, ArrayList messages, int textViewResourceId, String listType) {
			super(context, textViewResourceId, messages);
	        this.activity = activity;

			this.messages = messages;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.displayName=listType;
			this.listType=listType;
	        imageOptions = CommonDataSearch.setDefaultImageOptions();
		}

		public int getCount() {
			return messages.size();
		}

		public MessagesValuesModel getItem(int position) {
			return messages.get(position);
		}
	
		public long getItemId(int position) {
			return position;
		}

	    @Override
	    public int getViewTypeCount() {
	        // Four layouts, one for each type value 0 to 3 from getItemViewType. ListView reuses a
	        // recycled view only for a row of the same type, so a holder always carries its own
	        // layout's fields.
	        return 4;//to avoid view holder mismatch
	    }

	    @Override
	    public boolean isEnabled(int position) {
	        return true;
	    }
	
		@Override
		public int getItemViewType(int position) {
			// Type 0 is topicsOrReceivedMsg equal to topics; 2 is photoTitle equal to the
			// conversation marker; 3 is users; 1 is everything else. The order matters: a topics
			// row is type 0 even if it carries the marker. Rows built by getValuesModelArrayList
			// carry the marker, so they are type 2 unless their column 8 is topics.
			return messages.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("topics")?0:messages.get(position).getPhotoTitle().equalsIgnoreCase("messagesphotoTitle")?2:messages.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("users")?3:1;
		}

		@SuppressLint("DefaultLocale")
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

	        final AnimateFirstDisplayListener animateFirstDisplayListener =new AnimateFirstDisplayListener();
			// Picks one of the 15 colors for the initial's background. Math.round of a value in
			// [0, 14) gives 0 to 14, so every index is in range, and a new color is chosen on each
			// bind.
			int rnd = (int) Math.round (Math.random() * 14);
	    	final int array[] = {0xFFFA8072,0xFF0CB5B5,0xFFFFBE04,0xFFFF3C0D,0xFF936A95,0xFFF06060,0xFF34AADC,0xFF72CCA7,0xFF10A296,0xFFFF4981,0xFFFF5B37,0xFF5BCAFF,0xFFD64645,0xFF00A3A3,0xFFFF1300};
	    	int color = array[rnd];
		
			// Views are inflated and the holder filled only for a new view; a recycled view brings
			// its holder in its tag.
			final int type = getItemViewType(position);
			if (convertView == null) {
				holder = new ViewHolder(this);
			
				 switch (type) {
			 
				  case 0:	    
					    convertView = inflater.inflate(R.layout.message_list_item_droppable, null);
						holder.initialText = (TextView) convertView.findViewById(R.id.messageList_drop_link_initial);
						holder.nameText = (TextView) convertView.findViewById(R.id.messageList_drop_link_name);
						holder.voltsText = (TextView) convertView.findViewById(R.id.messageList_drop_link_volts);
						holder.badgeText = (TextView) convertView.findViewById(R.id.messageList_drop_link_badge);
						holder.voltsText.setOnClickListener(this);
			            holder.actionText = (TextView) convertView.findViewById(R.id.messageList_linkDrop_action_);
			            holder.actionText.setOnClickListener(this);
			            holder.initialText.setOnTouchListener(this);
			            holder.nameText.setOnTouchListener(this);
	                break;
				  case 1:
						convertView = inflater.inflate(R.layout.messages_dashboard_item_2, null);
						holder.photoView = (ImageView) convertView.findViewById(R.id.message_photo_image);
						holder.leftVoltsText = (TextView) convertView.findViewById(R.id.message_left_volts_text);
						holder.leftTitleText = (TextView) convertView.findViewById(R.id.message_left_link);
						holder.rightVoltsText = (TextView) convertView.findViewById(R.id.message_photo_volts_text);
						holder.photoTitleText = (TextView) convertView.findViewById(R.id.message_photo_link);
						holder.typeText = (TextView) convertView.findViewById(R.id.message_type_text);
						holder.rightTitleText = (TextView) convertView.findViewById(R.id.message_photo_type_text);
						holder.leftVoltsText.setOnClickListener(this);
						holder.rightVoltsText.setOnClickListener(this);	
						holder.likeButton = (TextView) convertView.findViewById(R.id.message_left_volts_action);
						holder.dislikeButton = (TextView) convertView.findViewById(R.id.message_photo_volts_action);
						holder.likeButton.setOnClickListener(this);
						holder.dislikeButton.setOnClickListener(this);
			            holder.photoView.setOnTouchListener(this);
			            holder.leftTitleText.setOnTouchListener(this);
			            holder.photoTitleText.setOnTouchListener(this);    
			            break;
				  case 2:						       		      
			      convertView = inflater.inflate(R.layout.message_chat_item_1, null);	      		      
			      holder.topLabel= (TextView)convertView.findViewById(R.id.message_chat_item_text);
			      holder.nameLine = (TextView)convertView.findViewById(R.id.message_chat_item_line_1);
			      holder.timeLine = (TextView)convertView.findViewById(R.id.message_chat_item_line_2); 
			      holder.visibilityText = (TextView)convertView.findViewById(R.id.message_chat_item_number);		      
				  holder.avatarView = (RoundedImageView)convertView.findViewById(R.id.message_profile_image_left);		      
			      holder.customImageView = (CustomImageView)convertView.findViewById(R.id.message_profile_image_right);
			      holder.smallCountText = (TextView)convertView.findViewById(R.id.profileImageSmallMessageCount);
			      holder.firstNameText = (TextView)convertView.findViewById(R.id.message_profile_image_name);
			      holder.countBadge = (TextView)convertView.findViewById(R.id.message_profile_image_badge); 
			      holder.messageText= (TextView)convertView.findViewById(R.id.message_profile_image_text);
			      holder.leftLayout = (LinearLayout)convertView.findViewById(R.id.message_profile_image_left_1);
			      holder.rightLayout = (LinearLayout)convertView.findViewById(R.id.message_profile_image_right_1);		      		      		      
			      convertView.setTag(position);
			      break;
				  case 3:
						convertView = inflater.inflate(R.layout.message_list_item_user_dropped, null);
						holder.avatarImage = (RoundedImageView)convertView.findViewById(R.id.messageList_friend_list_image);
			            holder.userNameText = (TextView) convertView.findViewById(R.id.messageList_friend_name);
			            holder.ratingLeftText = (TextView) convertView.findViewById(R.id.message_user_photo_volts_text);
				        holder.ratingRightText = (TextView) convertView.findViewById(R.id.message_user_photo_volts_action);	            
			            holder.ratingLeftText.setOnClickListener(this);
			            holder.ratingRightText.setOnClickListener(this);		              
			            holder.avatarImage.setOnTouchListener(this);
			            holder.userNameText.setOnTouchListener(this);
			            break;
			      default:
			    	  break;
			   }
					
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Search rows. The branch is chosen from the row's fields and uses that type's holder
			// fields, so a filetypeid row must be type 0 and a 10 row must be type 1.
			if (listType.equalsIgnoreCase("search")){
				if (messages.get(position).getFileTypeIdOrDate().equalsIgnoreCase("filetypeid")){						
					// Hyphens in the topic name show as spaces, and the initial is the first
					// character in upper case. Example: deep-sea-fish shows as deep sea fish with
					// initial D.
					displayName=messages.get(position).getTopicNameOrDataGridPic();	
					displayName=displayName.replace("-", " ");			            	
		        	char firstLetter=displayName.charAt(0);	           
		            holder.badgeText.setVisibility(View.GONE);	      
		            holder.initialText.setText(String.valueOf(firstLetter).toUpperCase());
		            holder.initialText.setBackgroundColor(color);
		            holder.nameText.setText(displayName);
		            holder.voltsText.setText(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId());
	            
				}else if(messages.get(position).getFileTypeIdOrDate().equalsIgnoreCase("10")){
					// A photo row shows only the right-hand photo with its rating and title; the
					// left-hand link views are hidden.
					holder.likeButton.setVisibility(View.GONE);
					holder.dislikeButton.setVisibility(View.VISIBLE);
					holder.photoView.setVisibility(View.VISIBLE);
					holder.rightVoltsText.setVisibility(View.VISIBLE);
					holder.photoTitleText.setVisibility(View.VISIBLE);
					holder.rightTitleText.setVisibility(View.GONE);
					holder.typeText.setVisibility(View.GONE);
					holder.leftVoltsText.setVisibility(View.GONE);
					holder.leftTitleText.setVisibility(View.GONE);
					holder.rightVoltsText.setText(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId());
					holder.photoTitleText.setText(messages.get(position).getPhotoTitle());
					activity.imageLoader.displayImage(messages.get(position).getFileurlOrMsgOpenLink(), holder.photoView, imageOptions, animateFirstDisplayListener);				
				
				}else if(messages.get(position).getTopicsOrReceivedMsg().equalsIgnoreCase("users")){
		        	// A user row shows the name from the second field, the rating from the fifth
		        	// and the avatar loaded from the URL in the third.
		        	holder.userNameText.setText(messages.get(position).getTopicIdOrFromUserId());
		        	holder.ratingLeftText.setText(messages.get(position).getDisplayableTopicCommentCountOrLastName());				
					activity.imageLoader.displayImage(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId(), holder.avatarImage, activity.profileImageOptions, animateFirstDisplayListener);
				
				}else{
					// Other search rows show only the left link and its rating. The link color
					// depends on fileTypeIdOrDate, and values not listed leave the text color
					// unchanged.
					holder.likeButton.setVisibility(View.VISIBLE);
					holder.dislikeButton.setVisibility(View.GONE);
					holder.photoView.setVisibility(View.GONE);
					holder.rightVoltsText.setVisibility(View.GONE);
					holder.photoTitleText.setVisibility(View.GONE);
					holder.rightTitleText.setVisibility(View.GONE);
					holder.typeText.setVisibility(View.GONE);
					holder.leftVoltsText.setVisibility(View.VISIBLE);
					holder.leftTitleText.setVisibility(View.VISIBLE);
					if(messages.get(position).getFileTypeIdOrDate().equals("2")){
						holder.leftTitleText.setTextColor(0xFFFF1300);
					}else if(messages.get(position).getFileTypeIdOrDate().equals("3")){
						holder.leftTitleText.setTextColor(0xFFFF5B37);
					}else if(messages.get(position).getFileTypeIdOrDate().equals("4")){
						holder.leftTitleText.setTextColor(0xFFD64645);
					}else if(messages.get(position).getFileTypeIdOrDate().equals("7")){
						holder.leftTitleText.setTextColor(0xFF5BCAFF);
					}else if(messages.get(position).getFileTypeIdOrDate().equals("13")){
						holder.leftTitleText.setTextColor(0xFF00A3A3);
					}
					holder.leftTitleText.setText(messages.get(position).getTopicNameOrDataGridPic());
					holder.leftVoltsText.setText(messages.get(position).getDisplayableVoltsOrToUserIdOrContactId());				
				
				}							
			
			}else if(messages.get(position).getPhotoTitle().equalsIgnoreCase("messagesphotoTitle")){								
				
				// Conversation rows. A group row, with last name a.lastname, uses the right-hand
				// layout with the group picture; a one-to-one row uses the left-hand layout with
				// the avatar and full name. In both, a count of 0 hides the unread badge and any
				// other count is shown and sized. The count must be an integer string, or parseInt
				// throws.
				if(messages.get(position).getDisplayableTopicCommentCountOrLastName().equals("a.lastname")){
					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					holder.avatarView.setVisibility(View.GONE);
					holder.customImageView.setVisibility(View.VISIBLE);
		            // The message text is parsed as HTML and then passed through getSmiledText
		            // with the smiley patterns.
		            Spannable messageSpannable=CommonDataSearch.getSmiledText( activity.activityContext,Html.fromHtml(messages.get(position).getFileurlOrMsgOpenLink()),activity.smileyPatterns);
		            holder.messageText.setText(messageSpannable);
					if (messages.get(position).getFileUrlBigOrMsgsCount().equals("0")){
						holder.countBadge.setVisibility(View.GONE);
					}else{			
						holder.countBadge.setVisibility(View.VISIBLE);
		   	            holder.countBadge.setText(Html.fromHtml(messages.get(position).getFileUrlBigOrMsgsCount()));
		   	            String countStr =messages.get(position).getFileUrlBigOrMsgsCount();
		               activity.setUnreadMessageCountBadge(holder.countBadge, Integer.parseInt(countStr));						
					}								
					holder.firstNameText.setText(messages.get(position).getVisibilityOrFirstName());										
					activity.imageLoader.displayImage(messages.get(position).getTopicNameOrDataGridPic(), holder.customImageView,activity.groupImageOptions, animateFirstDisplayListener);
					holder.visibilityText.setText(messages.get(position).getFileTypeIdOrDate());
	            }else{
					if (messages.get(position).getFileUrlBigOrMsgsCount().equals("0")){
						holder.smallCountText.setVisibility(View.GONE);
					}else{			
						holder.smallCountText.setVisibility(View.VISIBLE);
						holder.smallCountText.setText(Html.fromHtml(messages.get(position).getFileUrlBigOrMsgsCount()));
		   	            String countStr =messages.get(position).getFileUrlBigOrMsgsCount();
		                activity.setUnreadMessageCountBadge(holder.smallCountText, Integer.parseInt(countStr));						
					}
		            holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					holder.customImageView.setVisibility(View.GONE);
					holder.avatarView.setVisibility(View.VISIBLE);
					holder.nameLine.setText(messages.get(position).getVisibilityOrFirstName()+" "+messages.get(position).getDisplayableTopicCommentCountOrLastName());
		            Spannable messageSpannable=CommonDataSearch.getSmiledText( activity.activityContext,Html.fromHtml(messages.get(position).getFileurlOrMsgOpenLink()),activity.smileyPatterns);
		            holder.topLabel.setText(messageSpannable);
		            activity.imageLoader.displayImage(messages.get(position).getTopicNameOrDataGridPic(), holder.avatarView,activity.profileImageOptions, animateFirstDisplayListener);
		            holder.timeLine.setText(messages.get(position).getFileTypeIdOrDate());				
	            }
			}				
			return convertView;
		}
	    			
		/**
		 * Rating taps on a row. While the full-size image view is showing, the tap only hides the
		 * floating icons. A successful rating answers with message 0 and a bean holding the new
		 * counts: the row is rebuilt with them in both lists, and the list is invalidated to
		 * redraw. Any other message is shown as a toast.
		 */
		public void onClick(View v) {

	        if(((ImageView)activity.findViewById(R.id.fullImageView)).getVisibility()==View.GONE){

	            int position = activity.messagesListView.getPositionForView(v);
	            // getPositionForView counts the header row, so one is taken off to index messages
	            // and messageModels. Example: the third row under the header reports 3 and becomes
	            // index 2.
	            position =position-1;

	            switch (v.getId()) {
	            // The photo rating falls through to the left rating, and both make the same call.
	            case R.id.message_photo_volts_text:// right side volts

	                case R.id.message_left_volts_text:
	                    DWRNotificationBean driverDataGridBean;

	                    try {
	                        // Rates the item by the row's id (second field), its type
	                        // (fileTypeIdOrDate) and its file id (searchfileId).
	                        driverDataGridBean = CommonDataSearch.rateData(activity.currentUserId, activity.messageModels.get(position).getTopicIdOrFromUserId(), activity.messageModels.get(position).getFileTypeIdOrDate(),
	                                activity.messageModels.get(position).getSearchfileId());
	                        if (driverDataGridBean.getMsg().equals("0")) {
	                            TopicsFilesBean topicsFilesBean = driverDataGridBean.getTopicsFilesBean();
	                            String userVolts=topicsFilesBean.getDisplayableVolts().trim();
	                            int volts=topicsFilesBean.getVolts();

	                            // Only the displayable rating (third field) and the numeric rating
	                            // (tenth field) change; every other field is copied.
	                            messages.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(),String.valueOf(volts).trim(),messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));
	                            // Built from the row just updated, so both lists hold equal
	                            // models.
	                            activity.messageModels.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));

	                            activity.messagesListView.invalidateViews();
	                        } else {
	                            CommonDataSearch.showToast( activity.activityContext,driverDataGridBean.getMsg());
	                        }

	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }

	                    break;

	                // The action views take the same rating path as the rating texts above.
	                case R.id.message_photo_volts_action:// right side volts action

	            case R.id.message_left_volts_action:

	                try {
	                    driverDataGridBean = CommonDataSearch.rateData(activity.currentUserId, activity.messageModels.get(position).getTopicIdOrFromUserId(), activity.messageModels.get(position).getFileTypeIdOrDate(),
	                            activity.messageModels.get(position).getSearchfileId());
	                    if (driverDataGridBean.getMsg().equals("0")) {
	                        TopicsFilesBean topicsFilesBean = driverDataGridBean.getTopicsFilesBean();
	                        String userVolts=topicsFilesBean.getDisplayableVolts().trim();
	                        int volts=topicsFilesBean.getVolts();

	                        messages.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));
	                        activity.messageModels.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), userVolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));

	                        activity.messagesListView.invalidateViews();
	                    } else {
	                        CommonDataSearch.showToast( activity.activityContext,driverDataGridBean.getMsg());
	                    }

	                } catch (Exception e) {
	                    e.printStackTrace();
	                }

	                break;



	                // User rows rate the user whose id is in the first field. The new displayable
	                // rating replaces the fifth field, which getView shows as the user's rating,
	                // and the last field is set to the fixed standByPicRightSide value.
	                case R.id.message_user_photo_volts_text:
	                    case R.id.message_user_photo_volts_action:

	                        try {
	                            DWRNotificationBean notificationBean = CommonDataSearch.rateOtherUser(messages.get(position).getTopicNameOrDataGridPic(),activity.activityContext);

	                            if ((notificationBean.getMsg()).equalsIgnoreCase("0")) {
	                                SiteUserRatingBean siteUserRatingBean = notificationBean.getSiteUserRatingBean();
	                                int volts = siteUserRatingBean.getVolts();
	                                String userVolts = siteUserRatingBean.getDisplayableVolts().trim();

	                                messages.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), messages.get(position).getDisplayableVoltsOrToUserIdOrContactId(), messages.get(position).getVisibilityOrFirstName(), userVolts, messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(),String.valueOf(volts).trim(),messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(),"standByPicRightSide"));
	                                activity.messageModels.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), messages.get(position).getDisplayableVoltsOrToUserIdOrContactId(), messages.get(position).getVisibilityOrFirstName(), userVolts, messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts).trim(), messages.get(position).getPhotoTitle(),messages.get(position).getSearchUserid(),messages.get(position).getSearchfileId(),"standByPicRightSide"));

	                                activity.messagesListView.invalidateViews();
	                            } else {
	                                CommonDataSearch.showToast( activity.activityContext,notificationBean.getMsg());
	                            }

	                        } catch (Exception e) {
	                            e.printStackTrace();
	                            ACRA.getErrorReporter().handleException(e);
	                        }

	                        break;

	                case R.id.messageList_linkDrop_action_:
	                case R.id.messageList_drop_link_volts:
	                    TopicsBean topicsBean;

	                    try {
	                        String searchUserId = messages.get(position).getSearchUserid();

	                        DWRNotificationBean droppedTopicBean;

	                        // A row whose searchUserid is the literal searchuserid, or the current
	                        // user, is rated as the user's own topic; a topic of any other owner
	                        // goes through rateTopicOtherUser.
	                        if(searchUserId.equals("searchuserid") || searchUserId.equalsIgnoreCase(activity.currentUserId)){
	                            droppedTopicBean = CommonDataSearch.rateTopic(activity.currentUserId, activity.messageModels.get(position).getTopicIdOrFromUserId(), activity.activityContext);
	                        }else{
	                            droppedTopicBean = CommonDataSearch.rateTopicOtherUser(activity.currentUserId, searchUserId, activity.messageModels.get(position).getTopicIdOrFromUserId());
	                        }

	                        if (droppedTopicBean.getMsg().equals("0")) {
	                            topicsBean = droppedTopicBean.getTopicsBean();
	                            int volts = topicsBean.getVolts();
	                            String uservolts = topicsBean.getDisplayableVolts();

	                            // Topic ratings also change the displayable (third) and numeric
	                            // (tenth) fields.
	                            messages.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), uservolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts), messages.get(position).getPhotoTitle(), messages.get(position).getSearchUserid(), messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));
	                            activity.messageModels.set(position, new MessagesValuesModel(activity, messages.get(position).getTopicNameOrDataGridPic(), messages.get(position).getTopicIdOrFromUserId(), uservolts, messages.get(position).getVisibilityOrFirstName(), messages.get(position).getDisplayableTopicCommentCountOrLastName(), messages.get(position).getFileTypeIdOrDate(), messages.get(position).getFileurlOrMsgOpenLink(), messages.get(position).getFileUrlBigOrMsgsCount(), messages.get(position).getTopicsOrReceivedMsg(), String.valueOf(volts), messages.get(position).getPhotoTitle(), messages.get(position).getSearchUserid(), messages.get(position).getSearchfileId(), messages.get(position).getStandByPicRightSide()));

	                            activity.messagesListView.invalidateViews();

	                        }else{
	                            CommonDataSearch.showToast (activity.activityContext,droppedTopicBean.getMsg());
	                        }
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                        ACRA.getErrorReporter().handleException(e);
	                    }
	                    break;

	                default:
	                    break;
	            }
	        }else
	            activity.hideFloatingIcons("msg");

		}

		/**
		 * On touch-down over a row's link or image views, the whole list is told to redraw.
		 * Returning false lets the touch go on to click handling and to the list itself.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (v.getId()) {

			 case R.id.message_photo_image:
			 case R.id.message_left_link:
			 case R.id.messageList_drop_link_initial:
			 case R.id.messageList_friend_list_image:
			 case R.id.messageList_drop_link_name:	
			 case R.id.messageList_friend_name:
			 case R.id.message_photo_link:
		    
				 switch (event.getAction() & MotionEvent.ACTION_MASK) {
			
				 	case MotionEvent.ACTION_DOWN:	
					activity.messagesAdapter.notifyDataSetChanged();
					break;

					default: 
						break;
				 }
			 break;   
			}
		
			return false;
		}

	    /**
	     * Removes the row at the same index from the drawn list and from messageModels so they
	     * stay in line, and a failure goes to ACRA. The adapter is not notified here, so the list
	     * redraws only when it is notified or invalidated.
	     */
	    public void removeElementAtPosition(int position) {
	        try {
	            messages.remove(position);
	            activity.messageModels.remove(position);

	        } catch (Exception e) {
	            ACRA.getErrorReporter().handleException(e);
	        }
	    }
	    

		/**
		 * Keeps the views of one row. Each row type fills only the fields of its own layout: 0 the
		 * dropped topic link, 1 the photo or file link, 2 the conversation, 3 the dropped user.
		 */
		static class ViewHolder {
			final EndlessAdapter adapter;

			TextView initialText, nameText, voltsText, badgeText, actionText;

			ImageView photoView;
			TextView leftVoltsText, leftTitleText, rightVoltsText, photoTitleText, typeText, rightTitleText,
					likeButton, dislikeButton;

			TextView topLabel, nameLine, timeLine, visibilityText, smallCountText, firstNameText, countBadge,
					messageText;
			RoundedImageView avatarView;
			CustomImageView customImageView;
			LinearLayout leftLayout, rightLayout;

			RoundedImageView avatarImage;
			TextView userNameText, ratingLeftText, ratingRightText;

			ViewHolder(EndlessAdapter adapter) {
				this.adapter = adapter;
			}
		}
		}

	/**
	 * Loads the page at activity.queryOffset in the background and, when the page has rows, shows
	 * it through a new adapter. Callers set queryOffset first, 0 for reloads. Two strings, top and
	 * index, restore that scroll position; any other number of arguments keeps the position the
	 * list has when the page arrives. A Throwable from the load is swallowed and newMessages stays
	 * as it was.
	 */
	public static class MessagesBackgroundAsyncTask extends AsyncTask<String, String, String>{
	    final MessagesActivity activity;

	    ProgressBar progressBar;
	    int savedTop, savedIndex;
	    boolean hasSavedPosition = false;

	    public MessagesBackgroundAsyncTask(MessagesActivity activity) {
	        this.activity = activity;
	    }
	
		@Override
		protected String doInBackground(String... params) {
	        if (params.length == 2) {
	            savedTop = Integer.parseInt(params[0]);
	            savedIndex = Integer.parseInt(params[1]);
	            hasSavedPosition = true;
	        }
	        try {
	            activity.newMessages =  activity.loadMessages(activity.queryOffset);
	        } catch (Throwable ignored) {}

	        return "";
		}
	
		@Override
	    protected void onPostExecute(String s) {
		
			// progressBar was found in onPreExecute, which runs before this.
			progressBar.setVisibility(View.GONE);
		
			 // A reload the user asked for also stops the swipe spinner and the toolbar progress
			 // bar.
			 if (activity.reloadPending){
				activity.refreshLayout.setRefreshing(false);
				((ProgressBar) activity.findViewById(R.id.toolbar_messages_progress_bar)).setVisibility( View.GONE );
			 }
		 
			 // An empty result keeps the current list and adapter; only a page with rows replaces
			 // them.
			 if(activity.newMessages.size() != 0){

	            activity.messagesAdapter = new EndlessAdapter(activity,activity.activityContext,activity.newMessages, R.layout.messages_dashboard_item, " ");
	            // Unless a position was passed, the list's current position is kept across the
	            // adapter swap.
	            int messagesIndex = activity.messagesListView.getFirstVisiblePosition();
	            View view =  activity.messagesListView.getChildAt(0);
	            int positionTop = view == null ? 0 : view.getTop() - activity.messagesListView.getPaddingTop();
	            // A position passed by the caller takes precedence.
	            if (hasSavedPosition) {
	                messagesIndex = savedIndex;
	                positionTop = savedTop;
	            }

	            activity.setListview();
	            // Example: restoring index 12 at top -40 shows row 12 with 40 pixels of it
	            // scrolled above the list's top edge.
	            activity.messagesListView.setSelectionFromTop(messagesIndex,positionTop);
		     }	
		 }

	     @Override
	     protected void onPreExecute() {

	         	super.onPreExecute();
         	
	         	progressBar =(ProgressBar)activity.findViewById(R.id.mainProgressBar);
	         	// When reloadPending is set the main bar stays hidden, and onPostExecute clears
	         	// the swipe spinner instead.
	         	if (!activity.reloadPending)
	         	progressBar.setVisibility(View.VISIBLE);
     	
	     }
	}

	/**
	 * Refreshes the first page in the background after onCreate has shown the cached copy. A
	 * result with rows replaces the adapter. Then the scroll position from before is restored and
	 * paging is unlocked, which onCreate's online path depends on.
	 */
	public static class MessagesLoadNewRecordsAsyncTask    extends  AsyncTask<String,String,String>   {
	    final MessagesActivity activity;

	    public MessagesLoadNewRecordsAsyncTask(MessagesActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	        protected String doInBackground(String... strings) {
	        try {
	            // Offset 0 also caches Messages.dat again and, through getValuesModelArrayList,
	            // replaces messageModels and, with the pane on, rightSideMessages.
	            activity.newMessages = activity.loadMessages(0);
	        } catch (Throwable ignored) {}
	            return "";
	        }

	        @Override
	        protected void onPostExecute(String s) {
	            try {
	                // The position is read before setListview swaps the adapter, because setting a
	                // new adapter scrolls the list back to the top.
	                int index = activity.messagesListView.getFirstVisiblePosition();
	                View v = activity.messagesListView.getChildAt(0);
	                int top = (v == null) ? 0 : (v.getTop() - activity.messagesListView.getPaddingTop());

	                if (activity.newMessages.size() != 0) {
	                    activity.messagesAdapter = new EndlessAdapter(activity,activity.activityContext, activity.newMessages, R.layout.messages_dashboard_item, " ");
	                    activity.setListview();
	                }
	                activity.messagesListView.setSelectionFromTop(index,top);
	                EndlessListView.isLoading = false;
	            }catch(Exception e){
	                ACRA.getErrorReporter().handleException(e);
	            }
	        }
	    }

	/**
	 * One row of the messages list. A conversation row fills the fields named after the second
	 * word of each getter (e.g. getVisibilityOrFirstName holds the first name); a search row
	 * (topic, file or user) fills the fields named after the first word.
	 */
	public static class MessagesValuesModel {
		final MessagesActivity activity;
		private String topicNameOrDataGridPic;
		private String topicIdOrFromUserId;
		private String displayableVoltsOrToUserIdOrContactId;
		private String visibilityOrFirstName;
		private String displayableTopicCommentCountOrLastName;
		/**
		 * Search rows are compared against "10", "filetypeid" and the codes 2, 3, 4, 7 and 13. For
		 * conversation rows the text is shown as the time, or in the number field of a group row.
		 */
		private String fileTypeIdOrDate;
		private String fileurlOrMsgOpenLink;
		/**
		 * For conversation rows this is the unread count as an integer string; 0 hides the badge.
		 */
		private String fileUrlBigOrMsgsCount;
		private String topicsOrReceivedMsg;
		private String voltsOrMsgId;
		/**
		 * The conversation marker messagesphotoTitle here makes getItemViewType choose type 2.
		 */
		private String photoTitle;
		private String searchUserid;
		private String searchfileId;
		private String standByPicRightSide;

		public MessagesValuesModel(MessagesActivity activity, String topicNameOrDataGridPic, String topicIdOrFromUserId,
				String displayableVoltsOrToUserIdOrContactId, String visibilityOrFirstName,
				String displayableTopicCommentCountOrLastName, String fileTypeIdOrDate, String fileurlOrMsgOpenLink,
				String fileUrlBigOrMsgsCount, String topicsOrReceivedMsg, String voltsOrMsgId, String photoTitle,
				String searchUserid, String searchfileId, String standByPicRightSide) {
			this.activity = activity;
			this.topicNameOrDataGridPic = topicNameOrDataGridPic;
			this.topicIdOrFromUserId = topicIdOrFromUserId;
			this.displayableVoltsOrToUserIdOrContactId = displayableVoltsOrToUserIdOrContactId;
			this.visibilityOrFirstName = visibilityOrFirstName;
			this.displayableTopicCommentCountOrLastName = displayableTopicCommentCountOrLastName;
			this.fileTypeIdOrDate = fileTypeIdOrDate;
			this.fileurlOrMsgOpenLink = fileurlOrMsgOpenLink;
			this.fileUrlBigOrMsgsCount = fileUrlBigOrMsgsCount;
			this.topicsOrReceivedMsg = topicsOrReceivedMsg;
			this.voltsOrMsgId = voltsOrMsgId;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
			this.standByPicRightSide = standByPicRightSide;
		}

		public String getTopicNameOrDataGridPic() {
			return topicNameOrDataGridPic;
		}

		public String getTopicIdOrFromUserId() {
			return topicIdOrFromUserId;
		}

		public String getDisplayableVoltsOrToUserIdOrContactId() {
			return displayableVoltsOrToUserIdOrContactId;
		}

		public String getVisibilityOrFirstName() {
			return visibilityOrFirstName;
		}

		public String getDisplayableTopicCommentCountOrLastName() {
			return displayableTopicCommentCountOrLastName;
		}

		public String getFileTypeIdOrDate() {
			return fileTypeIdOrDate;
		}

		public String getFileurlOrMsgOpenLink() {
			return fileurlOrMsgOpenLink;
		}

		public String getFileUrlBigOrMsgsCount() {
			return fileUrlBigOrMsgsCount;
		}

		public String getTopicsOrReceivedMsg() {
			return topicsOrReceivedMsg;
		}

		public String getVoltsOrMsgId() {
			return voltsOrMsgId;
		}

		public String getPhotoTitle() {
			return photoTitle;
		}

		public String getSearchUserid() {
			return searchUserid;
		}

		public String getSearchfileId() {
			return searchfileId;
		}

		public String getStandByPicRightSide() {
			return standByPicRightSide;
		}
	}

	/**
	 * Adapter of the right side list (tablets): the three friends the first page brings after its
	 * header, each with picture and name. A tap opens the friend's profile (RightSideItemClickListener2).
	 */
	public static class RightSideEndlessAdapter extends ArrayAdapter<MessagesValuesModel> {
		final MessagesActivity activity;
		private ArrayList<MessagesValuesModel> items;
		private LayoutInflater inflater = null;
		String mode = null;

		public RightSideEndlessAdapter(MessagesActivity activity, Context context, ArrayList<MessagesValuesModel> items,
				int resource, String mode) {
			// resource only goes to ArrayAdapter; getView inflates the right side row.
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.mode = mode;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MessagesValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the model's hashCode. The model does not override it, so ids follow
			// object identity and change whenever the rows are rebuilt.
			return items.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessagesRightSideHolder holder;
			if (convertView == null) {
				holder = new MessagesRightSideHolder(this);
				convertView = inflater.inflate(R.layout.sliding_list_item, null);
				holder.roundedImage = (RoundedImageView) convertView.findViewById(R.id.sliding_list_item_image);
				holder.textView = (TextView) convertView.findViewById(R.id.sliding_list_item_name);
				convertView.setTag(holder);
			} else {
				holder = (MessagesRightSideHolder) convertView.getTag();
			}
			// Right side rows hold the picture in the first column and the name in the fourth.
			holder.textView.setText(items.get(position).getVisibilityOrFirstName());
			activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.roundedImage,
					activity.profileImageOptions, new AnimateFirstDisplayListener());
			return convertView;
		}
	}

	/**
	 * Runs the topic search for activity.searchQuery and shows the results in the list, with list
	 * type "search". An empty query reloads the messages instead.
	 */
	public static class MessagesSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
		final MessagesActivity activity;

		public MessagesSearchBackGroundAsyncTask(MessagesActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Trimmed in place, so a query of only spaces becomes empty and onPostExecute
				// takes the reload path.
				activity.searchQuery = activity.searchQuery.trim();
				if (activity.searchQuery.length() != 0) {
					activity.messagesList = new ArrayList<MessagesValuesModel>();
					// messageModels is cleared before the search rows go in, so its indexes match
					// messagesList from 0.
					activity.messageModels.clear();
					activity.queryOffset = 0;
					// Above 10, so LoadMoreMessagesTask pages the search rather than the messages.
					activity.lastFetchCount = 11;
					activity.rawMessageRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.currentUserId,
							activity.queryOffset);
					for (String[] rows : activity.rawMessageRows) {
						// Search rows need 13 columns; both lists get their own model.
						activity.messagesList.add(new MessagesValuesModel(activity, rows[0], rows[1], rows[2], rows[3], rows[4],
								rows[5], rows[6], rows[7], rows[8], rows[9], rows[10], rows[11], rows[12], "standByPicRightSide"));
						activity.messageModels.add(new MessagesValuesModel(activity, rows[0], rows[1], rows[2], rows[3], rows[4],
								rows[5], rows[6], rows[7], rows[8], rows[9], rows[10], rows[11], rows[12], "standByPicRightSide"));
					}
					// Size of the search result. onPostExecute hides the footer when it is under
					// 10, and loadData pages on only when it is exactly 10.
					activity.secondaryFetchCount = activity.messagesList.size();
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				((ProgressBar) activity.findViewById(R.id.search_progress_bar)).setVisibility(View.GONE);
				if (activity.searchQuery.length() != 0) {
					if (activity.secondaryFetchCount < 10)
						activity.loadingProgressBar.setVisibility(View.GONE);
					if (activity.messagesList.size() == 0) {
						activity.emptyMessageText.setVisibility(View.VISIBLE);
						activity.emptyMessageText.setText("No results found");
					}
					// The search list gets its own adapter with list type search. setListview is
					// bypassed, so the right pane and the item click listener stay as they were.
					activity.messagesAdapter = new EndlessAdapter(activity, activity.activityContext, activity.messagesList,
							R.layout.messages_list_item, "search");
					activity.messagesListView.setAdapter(activity.messagesAdapter);
					activity.messagesListView.setListener(activity);
					EndlessListView.isLoading = false;
				} else {
					// An empty query goes back to the plain list: the counters are reset and the
					// first page is reloaded as a user reload.
					activity.queryOffset = 0;
					activity.secondaryFetchCount = 0;
					activity.reloadPending = true;
					activity.backgroundTask = new MessagesBackgroundAsyncTask(activity);
					activity.backgroundTask.execute("");
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Shows the offline screen of the messages list; posted from a background load.
	 */
	static class NoInternetRunnable2 implements Runnable {
		final MessagesActivity activity;

		NoInternetRunnable2(MessagesActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.noInternetScreenDisplay(activity.refreshLayout,activity.noInternetText, activity.noInternetLayout);
		}
	}

	static class SearchFocusListener2 implements View.OnFocusChangeListener {
		final MessagesActivity activity;

		SearchFocusListener2(MessagesActivity paramMessagesActivity) {
			this.activity = paramMessagesActivity;
		}

		@Override
		public void onFocusChange(View paramView, boolean paramBoolean) {
			// Gaining focus opens CommonSearchActivity. Focus is cleared either way, so a later
			// tap on the field gains focus again and opens the search again.
			if (paramBoolean == true) {
				Intent intent = new Intent(activity.activityContext, CommonSearchActivity.class);
				activity.startActivity(intent);
			}
			activity.searchField.clearFocus();
		}
	}
}//End of class messageactivity
