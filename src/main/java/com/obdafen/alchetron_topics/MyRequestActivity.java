package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.MyRequestBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView$EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Friend-request list. The first page comes from MyRequest.dat or from the network, and later
 * pages are appended 10 rows at a time through loadData.
 */
public class MyRequestActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, EndlessListView$EndlessListener {

	SharedPreferences prefs;
	String userId;
	MyRequestActivity$MyRequestBackgroundAsyncTask backgroundTask;

	AlertDialog dialog;

	/**
	 * requestModels holds the same rows in the same order as the adapter, because clicks and
	 * cancels look rows up by list position.
	 */
	ArrayList<MyRequestActivity$myRequestValuesModel> requests, requestModels, loadedModels;
	ArrayList<String[]> rawRows;
	MyRequestActivity$EndlessAdapter adapter = null;
	String searchText = "";

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions profileImageOptions;

	TextView refreshText;
	SwipeRefreshLayout swipeRefresh;
	EndlessListView endlessListView;
	/**
	 * lastPageSize is the row count of the last parsed page. recordOffset moves forward by 10 on
	 * every loadData call.
	 */
	int lastPageSize = 0, recordOffset = 0;
	
	
	// Right side container elements
	private static boolean isTablet=false;
	private TextView rightSideTitle;
	private ListView rightSideListView;
	ArrayList<MyRequestActivity$myRequestValuesModel> rightSideModels;
	private MyRequestActivity$RightSideEndlessAdapter rightSideAdapter;
	
	
	TextView emptyMessage;
	ProgressBar progressBar;
	LinearLayout searchBox;
	Context context;
	String spaceText=" ";
	/**
	 * This is only ever set to false. After one cache miss, no later loadData call reads cache
	 * files in this activity.
	 */
	boolean hasCachedData = true;

	/**
	 * Clears the loading flag, the swipe spinner and the empty message before the search task
	 * starts. Failures go to ACRA.
	 */
	public void getSearchResults() {

		try {

			EndlessListView.isLoading = false;
			swipeRefresh.setRefreshing(false);
			emptyMessage.setVisibility(View.GONE);
			// progress indicator shown while searching
			((ProgressBar) findViewById(2131361986)).setVisibility(View.VISIBLE);
			searchTask=(MyRequestActivity$MyRequestSearchBackGroundAsyncTask) new MyRequestActivity$MyRequestSearchBackGroundAsyncTask(
					this).execute("");

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}

	/**
	 * Missing prefs default to "0", so a missing last name gives "Ann 0".
	 */
	public String getUserName() {
		String firstName, lastName, bothNames;
		firstName = prefs.getString("firstname", "0");
		lastName = prefs.getString("lastname", "0");
		bothNames = firstName + " " + lastName;
		return bothNames;
	}

	/**
	 * A flag of 0 marks the first page. Its two header rows are saved to prefs and removed from
	 * rawRows, which changes the caller's list. On a tablet the next 3 rows are also removed into
	 * rightSideModels. Any other flag treats every row as a request. Main rows need 6 columns;
	 * right-side rows need 5.
	 */
	public ArrayList<MyRequestActivity$myRequestValuesModel> getValuesModelArrayList(
			ArrayList<String[]> rawRows, int showProgressbarOrNot) {

		MyRequestActivity$myRequestValuesModel model;
		ArrayList<MyRequestActivity$myRequestValuesModel> models = new ArrayList<MyRequestActivity$myRequestValuesModel>();
		try {
			if (showProgressbarOrNot == 0) {

				// The first two rows hold the update info and the network's user count
				String[] header = rawRows.get(0);
				String[] countArray = rawRows.get(1);
				String versionOrForce = countArray[0];
				String rightSideCount = header[0];
				String forceOrNot = header[1];
				// This is read before the commit below, keyed by the header's value itself.
				String versionOrForce1 = prefs.getString(rightSideCount, "0");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron", rightSideCount);
				editor.putString("forceupdatenameforalchetron", forceOrNot);
				editor.putString("TotalUsersInNetWork", versionOrForce);
				editor.commit();
				// The second remove(0) drops what was originally row 1.
				rawRows.remove(0);
				rawRows.remove(0);
				if(isTablet){
					rightSideModels = new ArrayList<MyRequestActivity$myRequestValuesModel>();
					for (int i = 0; i < 3; i++) {
						String fileId;
						String[] arr = rawRows.get(i);

						fileId = arr[0];
						MyRequestActivity$myRequestValuesModel rightSideModel = new MyRequestActivity$myRequestValuesModel(
								MyRequestActivity.this, fileId, arr[1], arr[2],
								arr[3], arr[4],
								"topics[5]", "rightSidebigPicture",
								"rightSidetopics", "rightSidevolts", "", "",
								"", "");
						rightSideModels.add(rightSideModel);

					}
					// Removed only after copying, so the main loop below never lists the
					// right-side rows.
					for (int i = 0; i < 3; i++) {
						rawRows.remove(0);
					}
				}
				// Only the first page clears requestModels; later pages append to it.
				requestModels.clear();
				// A non-numeric header[0] throws here, after the clear and before any row is
				// parsed. The result is an empty page.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(rightSideCount), forceOrNot,
						versionOrForce1);
			}

			for (String[] arr : rawRows) {
				String fileId;

				fileId = arr[0];

				model = new MyRequestActivity$myRequestValuesModel(MyRequestActivity.this, fileId,
						arr[1], arr[2], arr[3], arr[4], arr[5],
						"myrequestfileurl", "myrequestfileurlbig",
						"myrequesttopics", "myrequestvolts",
						"myrequestphotoTitle", "myrequestsearchUserid",
						"myrequestsearchfileId");

				models.add(model);
				// A separate instance goes into requestModels so that position lookups match the
				// adapter.
				requestModels.add(new MyRequestActivity$myRequestValuesModel(MyRequestActivity.this, fileId,
						arr[1], arr[2], arr[3], arr[4], arr[5],
						"myrequestfileurl", "myrequestfileurlbig",
						"myrequesttopics", "myrequestvolts",
						"myrequestphotoTitle", "myrequestsearchUserid",
						"myrequestsearchfileId"));

			}
			// Set only on success. loadData treats exactly 10 as "another page may exist".
			lastPageSize = models.size();

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return models;
	}

	/**
	 * The branch is chosen by row fields. Rows built by getValuesModelArrayList carry
	 * "myrequesttopics" and open the sender's profile. The outer catch silently drops any failure,
	 * including a position out of range.
	 */
	public void goToImagePagerActivity(int position) {

		EndlessListView.isLoading = false;
		try {

			if (requestModels.get(position).getFiletypeidOrEmail()
					.equals("10")) {

				String fileurlbig = requestModels.get(position).getFileurlbig();
				String fileurl = requestModels.get(position).getFileurl();

				Intent intent = new Intent(MyRequestActivity.this,
						ImagePagerActivity.class);
				intent.putExtra("bigimageurl", fileurlbig);
				intent.putExtra("mediumimageurl", fileurl);
				intent.putExtra("imageposition", position);

				startActivity(intent);
			} else if (requestModels.get(position).getFiletypeidOrEmail()
					.equals("filetypeid")) {
				String topicid = "", topicname = "", displayableVolts = "", displayableTopicCommentCount = "", searchUserid = "", searchFirstName = "";

				topicid = requestModels.get(position).getTopicIdOrFrienId();
				topicname = requestModels.get(position)
						.getTopicNameOrUserDataGridPic();

				displayableVolts = requestModels.get(position)
						.getDisplayableVoltsOrFirstName();

				displayableTopicCommentCount = requestModels.get(position)
						.getDisplayableTopicCommentCountOrCount();

				searchUserid = requestModels.get(position).getSearchUserid();
				searchFirstName = requestModels.get(position)
						.getVisibilityOrLastName();

				String topicFileName = "userTopics" + topicid + ".dat";
				// The topic screen opens only when its cached topic file exists.
				if (isTopicFileExists(topicFileName, context,swipeRefresh,refreshText,searchBox)) {

												
						Intent intent = new Intent(MyRequestActivity.this,
								TopicFilesActivity.class);
						intent.putExtra("topicUserId", searchUserid);
						intent.putExtra("topicid", topicid);
						intent.putExtra("position", position);
						intent.putExtra("topicname", topicname);
						intent.putExtra("displayableVolts", displayableVolts);
						intent.putExtra("visibility",searchFirstName);
						if (requestModels.get(position).getSearchUserid()
								.equalsIgnoreCase(userId))
							intent.putExtra("flag", "loggedInUser");

						else
							intent.putExtra("flag", "otherUser");

						intent.putExtra("displayableTopicCommentCount",
								displayableTopicCommentCount);
						startActivity(intent);
					} 

				
			} else if (requestModels.get(position).getTopics()
					.equalsIgnoreCase("users")) {

				String firendOrNot = "";
				firendOrNot = requestModels.get(position)
						.getTopicNameOrUserDataGridPic();
				if (!firendOrNot.equalsIgnoreCase(userId))
					goToOtherUserProfile(firendOrNot, context, swipeRefresh,
							refreshText, searchBox);
				else {
					startActivity(new Intent(context, UserProfileActivity.class));
				}
							
				
			} else if (requestModels.get(position).getTopics()
					.equals("myrequesttopics")) {
				// Makes onResume refresh the adapter after returning from the profile.
				needsRefresh = true;
				String userName = requestModels.get(position)
						.getTopicIdOrFrienId();

				goToOtherUserProfile(userName, context, swipeRefresh,
						refreshText, searchBox);
				
			} else {

				try {

					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse(requestModels.get(position).getFileurl()));

					startActivity(i);

				} catch (Exception e) {

					// A failed ACTION_VIEW shows the no-internet screen when offline; otherwise it
					// is reported.
					if (!CommonDataSearch.isInternetAvailable( context))
						noInternetScreenDisplay( swipeRefresh,
								refreshText, searchBox);
					else
						ACRA.getErrorReporter().handleException(e);
				}
			}

		}

		catch (Exception e) {
		}
	}

	/**
	 * Cache page files are named by the next offset: recordOffset 0 reads MyRequest_10.dat, and 40
	 * reads MyRequest_50.dat.
	 */
	@Override
	public void loadData() {

		if ((recordOffset + 10) <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {

			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();

			MyRequestBean bean = gson.fromJson(CommonDataSearch.readFromFile(
					context, "MyRequest_" + (recordOffset + 10) + ".dat"),
					MyRequestBean.class);

			// A missing or empty file gives a null bean.
			if (bean == null) {
				hasCachedData = false;
				EndlessListView.isLoading = true;
				progressBar.setVisibility(View.GONE);
			}

			if (hasCachedData) {

				// A non-zero flag, so cached pages are taken as plain rows with no header.
				loadedModels = getValuesModelArrayList(
						bean.getMyRequestData(), 10);

				// Nothing is appended while the first-page adapter does not exist yet.
				if (loadedModels.size() == 0 || adapter == null) {

					if (loadedModels.size() == 0)
						progressBar.setVisibility(View.GONE);
				} else {
					if (loadedModels.size() < 10)
						progressBar.setVisibility(View.GONE);

					// addAll is used only on API 11 and later; older versions add rows one at a
					// time.
					if (android.os.Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(loadedModels);
					} else {
						for (int i = 0; i < loadedModels.size(); i++) {
							adapter.add(loadedModels.get(i));
						}
					}
					adapter.notifyDataSetChanged();
					EndlessListView.isLoading = false;
				}
			}

		}

		// The offset moves forward whether or not a cached page was shown above.
		if (CommonDataSearch.isInternetAvailable(context)) {
			recordOffset += 10;
			String updatedVersion = prefs.getString(
					"versionnameforalchetron", "0");
			String forceupdate = prefs.getString(
					"forceupdatenameforalchetron", "0");

			CommonDataSearch.forceUpdate(context,
					Integer.parseInt(updatedVersion), forceupdate);

			// The field rightSideCount is read here. The local of the same name in
			// getValuesModelArrayList shadows it and never sets it.
			if (lastPageSize == 10||rightSideCount==10) {

				if(progressBar.getVisibility() == View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				
				new MyRequestLoadTask(this).execute();
			} else {

				progressBar.setVisibility(View.GONE);
			}

		} else {
			// Offline, the offset still moves so the next call reads the next cache file. Loading
			// stops once it reaches DATA_RECORD_LIMIT.
			recordOffset += 10;
			if (hasCachedData && (recordOffset == Integer.parseInt(RedSigmaConfigs
					.getSetting("DATA_RECORD_LIMIT")))) {
				progressBar.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}
		}

		
	}

	int rightSideCount=0;
	/**
	 * countValue is both the limit sent to the server and the parse flag; 0 means first page. On a
	 * tablet, the first page comes from getRightSideRandomFriends instead. Any failure returns
	 * what was parsed so far, usually an empty list.
	 */
	public ArrayList<MyRequestActivity$myRequestValuesModel> loadMyFriendRequest(int countValue) {

		ArrayList<MyRequestActivity$myRequestValuesModel> rows = new ArrayList<MyRequestActivity$myRequestValuesModel>();
		ArrayList<String[]> rawRows = new ArrayList<String[]>();

		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			if (countValue == 0) {
				String json = "";

				if(isTablet){
					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyRequestRest/getRightSideRandomFriends?userid="
							+ userId +"&limit=" + countValue + "&gender="+prefs.getString("gender","0" ));
					
					MyRequestBean myRequestBean = gson.fromJson(json,MyRequestBean.class);
					rawRows= myRequestBean.getMyRequestData();

				}
				else{

					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyRequestRest/getMyFriendRequests/?userid="
						+ userId + "&limit=" + countValue);
				
					MyRequestBean myRequestBean = gson.fromJson(json,MyRequestBean.class);
					rawRows= myRequestBean.getMyRequestData();
				}
				// The first page is always cached as MyRequest.dat, whichever endpoint served it.
				CommonDataSearch.writeToFile(context, json, "MyRequest.dat");
			} else {

				String json =RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyRequestRest/getMyFriendRequests/?userid="
						+ userId + "&limit=" + countValue);

				MyRequestBean myRequestBean = gson.fromJson(json,MyRequestBean.class);
				rawRows= myRequestBean.getMyRequestData();
				
				
				// Later pages are cached only up to DATA_RECORD_LIMIT, matching what loadData
				// reads back.
				if (countValue <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					CommonDataSearch.writeToFile(context, json, "MyRequest_"
							+ countValue + ".dat");
				}
			}

			rows = getValuesModelArrayList(rawRows, countValue);

		} catch (Exception e) {

			// Posted through runOnUiThread so the view changes run on the UI thread.
			if (!CommonDataSearch.isInternetAvailable(context))
				runOnUiThread(new MyRequestNoInternetRunnable(this));
			else
				ACRA.getErrorReporter().handleException(e);
		}
		return rows;

	}

	@Override
	public void onBackPressed() {
		// isLoading is static and shared by every EndlessListView, so it is reset on leaving.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.openCloseSearchBox:
			swipeRefresh.setRefreshing(true);

			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(swipeRefresh, refreshText,
						searchBox);

			} else {

				EndlessListView.isLoading = false;
				searchBox.setVisibility(View.GONE);
				// With no search text, a tap reloads from offset 0 instead of searching.
				if (searchText.length() == 0) {

					EndlessListView.isLoading = false;
					recordOffset = 0;
					isRefreshing = true;
					// The scroll state goes to the task: top is the first child's top minus
					// padding, or 0 with no children. A top of 40 with padding 16 gives 24.
					int index = endlessListView.getFirstVisiblePosition();
					View v1 = endlessListView.getChildAt(0);
					int top = (v1 == null) ? 0 : (v1.getTop() - endlessListView
							.getPaddingTop());

					backgroundTask = (MyRequestActivity$MyRequestBackgroundAsyncTask) new MyRequestActivity$MyRequestBackgroundAsyncTask(
							this).execute(String.valueOf(top),
							String.valueOf(index));

				} else {

					getSearchResults();
				}
			}
			break;
		}
	}

	private MyRequestActivity$MyRequestLoadNewRecordsAsyncTask loadNewRecordsTask;
	private MyRequestActivity$MyRequestSearchBackGroundAsyncTask searchTask;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.myrequest_layout);

		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Registered before the userid check; onDestroy unregisters it on every path.
		registerReceiver(requestReceiver,
				new IntentFilter("REQUEST_RECEIVED"));

		// A missing userid reads as "0". That path finishes here and leaves searchField null.
		if (prefs.getString("userid", "0").equalsIgnoreCase("0")) {
			redirectToWelcomePage();
			finish();
		}

		else {

			needsRefresh=false;
			profileImageOptions = CommonDataSearch.setProfileImageOptions();
			String screenSize = prefs.getString("screenSize", "0");
			isTablet=setSlidingMenu(screenSize,"loggedInUser");
			SharedPreferences.Editor editor = prefs.edit();
			// Reset on each launch until the first page header rewrites them. loadData parses them
			// with parseInt.
			editor.putString("versionnameforalchetron", "0");
			editor.putString("forceupdatenameforalchetron", "0");
			editor.commit();

			removeStatusBarNotification(context,
					BaseActivity.NEW_FRIEND_REQUEST_NOTIFICATION_ID);

			if (getIntent().getStringExtra("fromVoltNotification") != null) {
				updateIsSeenOfNotifications();
			}

			profileImageOptions.getDecodingOptions();

			requestModels = new ArrayList<MyRequestActivity$myRequestValuesModel>();
			rightSideModels = new ArrayList<MyRequestActivity$myRequestValuesModel>();
			userId = prefs.getString("userid", "0");
			endlessListView = (EndlessListView) findViewById(R.id.searchedMyRequestListView);
			endlessListView.setLoadingView(R.layout.loading_layout);
			endlessListView.addHeader(R.layout.red_sigma_topic_custom);

			emptyMessage = (TextView) findViewById(R.id.emptySearchMessage);

			progressBar = (ProgressBar) findViewById(R.id.myRequestProgressBar);

			setCountBadgeOnMenuIcons();
			
			if(isTablet){

			rightSideListView=(ListView)findViewById(R.id.myRequestEndLessRightSideListView);
			rightSideTitle=(TextView)findViewById(R.id.myRequestRightSideTextView);
			rightSideTitle.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			
			CommonDataSearch.setListViewHeightBasedOnChildren(endlessListView);
			
			LayoutInflater layoutInflater;
			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.red_sigma_topic_custom, null);
			rightSideListView.addHeaderView(view);
			}
			searchBox = (LinearLayout) findViewById(R.id.openCloseSearchBox);
			refreshText = (TextView) findViewById(R.id.refreshText);

			searchBox.setOnClickListener(this);

			swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.myRequestSwipeRefresh);
			swipeRefresh.setColorScheme(R.color.side_menu_divider,
					R.color.slidemenu_bg, R.color.divider_color,
					R.color.background);

			swipeRefresh.setOnRefreshListener(this);

			try {
				// Held true while the cached first page is read.
				EndlessListView.isLoading = true;
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder()
						.addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();

				MyRequestBean bean = gson.fromJson(CommonDataSearch
						.readFromFile(context, "MyRequest.dat"),
						MyRequestBean.class);

				if (bean == null) {
					hasCachedData = false;
				}

				if (hasCachedData) {
					System.out.println("flag...........");

					// Flag 0 strips the header rows, matching what loadMyFriendRequest writes to
					// MyRequest.dat.
					loadedModels = getValuesModelArrayList(
							bean.getMyRequestData(), 0);

					adapter = new MyRequestActivity$EndlessAdapter(MyRequestActivity.this,
							context, loadedModels, R.layout.single_row,
							spaceText);

					setListview();

					EndlessListView.isLoading = false;

					// Cached rows are shown first; fresh records are fetched only when online.
					if (!CommonDataSearch.isInternetAvailable(context)) {
						EndlessListView.isLoading = false;
					} else {
						loadNewRecordsTask= (MyRequestActivity$MyRequestLoadNewRecordsAsyncTask) new MyRequestActivity$MyRequestLoadNewRecordsAsyncTask(this).execute("");
					}
				}

				else {
					System.out.println("else...........");

					EndlessListView.isLoading = false;
					if (!CommonDataSearch.isInternetAvailable(context)) {
						noInternetScreenDisplay(swipeRefresh,
								refreshText, searchBox);

					} else {
						searchBox.setVisibility(View.GONE);
						// The arguments "0","0" are the scroll top and index.
						backgroundTask = (MyRequestActivity$MyRequestBackgroundAsyncTask) new MyRequestActivity$MyRequestBackgroundAsyncTask(
								this).execute("0", "0");
					}
				}
			} catch (Throwable e) {
				// Throwable also covers a cached bean whose data is null.
				e.printStackTrace();
			}

			searchField = (EditText) findViewById(R.id.searchEditText);
		}
		// Guarded because the redirect path never assigns searchField.
		if (searchField != null) {
			searchField.setOnFocusChangeListener(new MyRequestSearchFocusListener(this));
		}
		
	}

	EditText searchField;

	@Override
	public void onDestroy() {

		try {
			if (requestReceiver != null) {
				unregisterReceiver(requestReceiver);
				GCMRegistrar.onDestroy(this);

			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private final BroadcastReceiver requestReceiver = new RequestReceivedReceiver(
			this);

	@Override
	public void onRefresh() {

		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefresh, refreshText, searchBox);
			progressBar.setVisibility(View.GONE);
		} else {

			EndlessListView.isLoading = false;
			searchBox.setVisibility(View.GONE);
			if (searchText.length() == 0) {

				recordOffset = 0;
				isRefreshing = true;
				backgroundTask = (MyRequestActivity$MyRequestBackgroundAsyncTask) new MyRequestActivity$MyRequestBackgroundAsyncTask(
						this).execute("");

			} else {
				getSearchResults();
			}
		}
	}

	boolean isRefreshing = false;
	private boolean needsRefresh=true;
	@Override
	public void onResume() {

		super.onResume();
		if (needsRefresh) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		try {

			// After cancel(true), AsyncTask skips onPostExecute, so no cancelled task touches the
			// views.
			if (backgroundTask != null)
				backgroundTask.cancel(true);

			if (loadNewRecordsTask != null)
				loadNewRecordsTask.cancel(true);

			if (searchTask != null)
				searchTask.cancel(true);

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}

	/**
	 * Fewer than 10 first-page rows means no further page, so the progress bar is hidden.
	 */
	public void setListview() {
		emptyMessage.setVisibility(View.GONE);
		if (loadedModels.size() < 10)
			progressBar.setVisibility(View.GONE);

		if (loadedModels.size() == 0) {
			emptyMessage.setVisibility(View.VISIBLE);
			emptyMessage.setText("No requests");

			try {
				// An empty list stays open only when the extra is "Y". A missing extra throws and
				// goes to the welcome screen, like any other value.
				if (getIntent().getStringExtra("fromNewReqNotification")
						.equalsIgnoreCase("Y")) {

					System.out.println("if ");
				} else {
					startActivity(new Intent(context,
							WelcomeToAlchetronActivity.class));
					finish();
				}
			} catch (Exception e) {
				startActivity(new Intent(context,
						WelcomeToAlchetronActivity.class));
				finish();
			}

		}if(isTablet){

		// Built from rightSideModels, which the first-page parse fills.
		rightSideAdapter=new MyRequestActivity$RightSideEndlessAdapter(MyRequestActivity.this,context, rightSideModels, android.R.layout.simple_list_item_1, "rightSideData");
		rightSideListView.setAdapter(rightSideAdapter);

		rightSideListView.setOnItemClickListener(new MyRequestProfileClickListener(this));
		
		}
		endlessListView.setAdapter(adapter);
		endlessListView.setListener(this);

		endlessListView.setClickable(true);
		endlessListView.setFocusable(true);
		endlessListView.setFocusableInTouchMode(true);

		endlessListView.setOnItemClickListener(new MyRequestImagePagerClickListener(this));
		
	}

}
