/*
 * Shows the signed-in user's shared messages as an endlessly scrolling list. On the tablet layout
 * it adds a side list of people, and a search mode replaces the list with search results. onCreate
 * shows the page cached in MyShareMessages.dat first, then replaces it from the server.
 * loadMyShareMessagesData fetches a page and caches page zero, and getValuesModelArrayList turns
 * the raw string rows into MyShareMessagesValuesModel entries. Each entry is also appended to
 * shareMessages, which the click handlers index by list position, so that list has to stay aligned
 * with the rows on screen. The AsyncTask subclasses write their results back into this activity's
 * fields, and the static EndlessListView.isLoading flag is switched around them.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.MyShareMessagesBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class MyShareMessagesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EndlessListView.EndlessListener{
	/**
	 * Endless list of rows; setListview makes this activity its listener, so reaching the end of
	 * the list calls loadData.
	 */
	EndlessListView listView;
	private ListView rightSideListView;
	private TextView rightSideTitleText;
	/**
	 * The people shown in the side list, built from three rows of page zero in
	 * getValuesModelArrayList; stays null until such a page has been parsed with the sliding menu
	 * on.
	 */
	ArrayList<MyShareMessagesValuesModel> rightSideMessages;
	private RightSideEndlessAdapter rightSideAdapter;
	EndlessAdapter adapter = null;
	/**
	 * messages holds the rows of the latest page a load task returned and is handed to a new
	 * adapter; shareMessages holds every row shown so far, or the search results in search mode,
	 * in list order; loadedMessages is the search adapter's own list.
	 */
	ArrayList<MyShareMessagesValuesModel> messages, shareMessages, loadedMessages;
	/**
	 * onActivityResult acts only on results that carry this request code.
	 */
	static int activityResultRequestCode = 1;
	EditText searchEditText;
	/**
	 * Raw search rows; each is read by position, fields 0 through 12, into one model.
	 */
	ArrayList<String[]> rawRecords;
	Map<Pattern, Integer> smileyPatterns;
	/**
	 * An empty query means list mode; any other text sends refresh and retry taps to the search
	 * task instead of the page loader.
	 */
	String searchQuery = "";
	ProgressBar progressBar; 
	TextView noMessagesText;
	/**
	 * lastLoadedCount is the size of the last parsed page, pageOffset the offset passed to the
	 * server (stepped by 10), previousLoadedCount the size of the last search page, and
	 * selectedPosition the row whose comments or edit screen was opened.
	 */
	int lastLoadedCount = 0, pageOffset = 0, previousLoadedCount = 0, selectedPosition = 0;
	/**
	 * separator holds the last query whose results are on screen and starts as a single space; the
	 * search task does nothing for a query equal to it.
	 */
	String userId, separator = " ";
	DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	AlertDialog alertDialog;
	/**
	 * Set false in onCreate when no cached page could be parsed, which sends the first load to the
	 * server.
	 */
	boolean dataLoaded = true;
	/**
	 * Static, so every instance of this activity shares the value onCreate gets from
	 * setSlidingMenu.
	 */
	private static boolean slidingMenuEnabled = false;
	private SharedPreferences preferences;
	Context context;
	
	//Variables for no internet screen
	boolean isRefreshing = false;
	/**
	 * Pull-to-refresh container. While isRefreshing is true, its spinner marks the reload instead
	 * of the background task's progress bar.
	 */
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Overlay shown when offline; tapping it goes through onClick, which retries the last kind of
	 * load.
	 */
	LinearLayout noInternetLayout;
	
	TextView retryText;
	
	/**
	 * MyShareMessagesBackgroundAsyncTask
	 */
	MyShareMessagesBackgroundAsyncTask backgroundTask;
	/**
	 * MyShareMessagesLoadNewRecordsAsyncTask
	 */
	private MyShareMessagesLoadNewRecordsAsyncTask loadNewRecordsTask;
	/**
	 * MyShareMessagesSearchBackGroundAsyncTask
	 */
	private MyShareMessagesSearchBackGroundAsyncTask searchTask;

	/**
	 * In this class only the no-internet overlay is given this listener, so a tap re-checks the
	 * connection and retries.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.no_internet_layout:
			// Still offline: the overlay stays up and isLoading is set true while nothing can
			// load.
			if (!CommonDataSearch.isInternetAvailable(context)) {

				retryText.setText("No Internet Tap to Retry ");
				noInternetLayout.setVisibility(View.VISIBLE);
				EndlessListView.isLoading = true;

			} else {

				noInternetLayout.setVisibility(View.GONE);

				// In list mode the first page is reloaded from offset 0 with the swipe-spinner
				// handling. In search mode the search is rerun, and that does nothing new if the
				// query equals separator.
				if (searchQuery.length() == 0) {
					EndlessListView.isLoading = false;
					pageOffset = 0;
					isRefreshing = true;
					backgroundTask = new MyShareMessagesBackgroundAsyncTask(
							MyShareMessagesActivity.this);
					// The argument is not read; doInBackground loads whatever pageOffset holds,
					// here 0.
					backgroundTask.execute("");

				} else {
					getSearchResults();
				}
			}

		}

	}
	
	/**
	 * Sends a signed-out user to the welcome page. Otherwise it wires up the views, shows the
	 * cached first page at once, and starts a server load that replaces it. With no cache, or a
	 * cache that fails to parse, it loads from the server directly, or shows the no-internet
	 * overlay when offline.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchvartaactivity);
		
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// "0" is the default for a missing user id, so it stands for no signed-in user; finish
		// keeps this screen from being shown.
		if (preferences.getString("userid","0").equalsIgnoreCase("0")) {
			redirectToWelcomePage();
			finish();

		} else {
			options = CommonDataSearch.setDefaultImageOptions();
			smileyPatterns = CommonDataSearch.getSmileyPattern();

			String screenSize = preferences.getString("screenSize", "0");
			slidingMenuEnabled = setSlidingMenu(screenSize, "loggedInUser");

			// The stored version is reset to "0" until getValuesModelArrayList stores the version
			// from a fresh page zero; loadData passes these values to forceUpdate.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("versionnameforalchetron", "0");
			editor.putString("forceupdatenameforalchetron", "0");
			editor.commit();
			
			userId = preferences.getString("userid", "0");

			listView = (EndlessListView) findViewById(R.id.activity_list);
			// The footer view shows while pages load; the header added next makes list positions
			// run one ahead of row indexes, which the adapter's onClick subtracts back.
			listView.setLoadingView(R.layout.view_footer);
			listView.addHeader(R.layout.footer_dummy);

			noMessagesText = (TextView) findViewById(R.id.no_messages_text);
			progressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);

			shareMessages = new ArrayList<MyShareMessagesValuesModel>();

			removeStatusBarNotification(context, USER_VOLT_NOTIFICATION_ID);

			// When opened from a notification, the server is told about the rated item, the stored
			// notification count is zeroed and the menu badges are redrawn; a failure is only
			// reported, and the screen still opens.
			if (getIntent().getStringExtra("fromVoltNotification") != null) {
				try {
					RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MessagesRest/updateLastActivity/?userId="
							+ preferences.getString("userid", "0")
							+ "&ratedDataId="
							+ getIntent().getStringExtra("ratedDataId"));

					editor.putString("totalNotificationsCount", "0");
					editor.commit();
					setCountBadgeOnMenuIcons();

				} catch (Exception e) {
					e.printStackTrace();

					ACRA.getErrorReporter().handleException(e);
				}
			}

			// The side list of people exists only when the sliding menu is enabled; its header row
			// mirrors the main list's.
			if (slidingMenuEnabled) {
				rightSideListView = (ListView) findViewById(R.id.rightSide_listview);
				rightSideTitleText = (TextView) findViewById(R.id.right_side_title_text);

				rightSideTitleText.setVisibility(View.VISIBLE);
				rightSideListView.setVisibility(View.VISIBLE);

				CommonDataSearch.setListViewHeightBasedOnChildren(listView);

				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				View rightSideHeaderView = mInflater.inflate(
						R.layout.footer_dummy, null);
				rightSideListView.addHeaderView(rightSideHeaderView);
			}

			// no internet screen display
			noInternetLayout = (LinearLayout) findViewById(R.id.no_internet_layout);
			retryText = (TextView) findViewById(R.id.no_internet_text);
			noInternetLayout.setOnClickListener(this);

			// Swipe refresh layout
			swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh);
			swipeRefreshLayout.setColorScheme(R.color.colorScheme1,
					R.color.colorScheme2, R.color.colorScheme3,
					R.color.colorScheme4);
			swipeRefreshLayout.setOnRefreshListener(this);

			try {
				// isLoading stays true while the cached page is on screen, so further pages wait
				// until a fresh page zero has replaced it.
				EndlessListView.isLoading = true;

				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder()
						.addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();

				MyShareMessagesBean messagesBean = gson.fromJson(
						CommonDataSearch.readFromFile(context,
								"MyShareMessages.dat"),
						MyShareMessagesBean.class);

				// A null bean means nothing could be parsed from the cache file, so the server
				// path below is taken.
				if (messagesBean == null) {
					dataLoaded = false;
				}

				if (dataLoaded) {
					// Parsing the cached page with offset 0 also reruns the version check and the
					// side-list extraction on the cached rows.
					messages = getValuesModelArrayList(
							messagesBean.getShareMessageData(), 0);
					adapter = new EndlessAdapter(MyShareMessagesActivity.this,
							context, messages,
							R.layout.searchsahayogactivity_item, " ");

					setListview();

					// Offline, the cached page stays on screen and isLoading stays true, so no
					// further page is requested.
					if (!CommonDataSearch.isInternetAvailable(context)) {
						EndlessListView.isLoading = true;
					} else {
						loadNewRecordsTask = new MyShareMessagesLoadNewRecordsAsyncTask(
								MyShareMessagesActivity.this);
						loadNewRecordsTask.execute("");
					}

				} else {
					// No cache: the first page comes from the server with the task's own progress
					// bar, since isRefreshing is false here.
					EndlessListView.isLoading = false;
					if (!CommonDataSearch.isInternetAvailable(context)) {
						noInternetScreenDisplay(swipeRefreshLayout,
								retryText, noInternetLayout);
					} else {
						backgroundTask = new MyShareMessagesBackgroundAsyncTask(
								MyShareMessagesActivity.this);
						// The two arguments are not read by doInBackground, which uses pageOffset,
						// still 0 at this point.
						backgroundTask.execute("0", "0");
					}
				}

			} catch (Throwable e) {
				ACRA.getErrorReporter().handleException(e);
				EndlessListView.isLoading = false;
				if (!CommonDataSearch.isInternetAvailable(context)) {
					noInternetScreenDisplay(swipeRefreshLayout,
							retryText, noInternetLayout);
				} else {
					backgroundTask = new MyShareMessagesBackgroundAsyncTask(
							MyShareMessagesActivity.this);
					backgroundTask.execute("0", "0");
				}
			}

			searchEditText = (EditText) findViewById(R.id.search_edit_text);
			searchEditText
					.setOnFocusChangeListener(new MyShareMessagesSearchFocusListener(
							MyShareMessagesActivity.this));
		}
	}

	/**
	 * Starts a search for the current searchQuery. It hides the empty-list text and the swipe
	 * spinner and shows the search spinner; the search task's onPostExecute hides that spinner
	 * again. The field keeps only the newest task, so onStop cancels that one.
	 */
	public void getSearchResults() {
		try {
			noMessagesText.setVisibility(View.GONE);
			swipeRefreshLayout.setRefreshing(false);
			((ProgressBar) findViewById(R.id.searchProgressBar))
					.setVisibility(View.VISIBLE);
			searchTask = new MyShareMessagesSearchBackGroundAsyncTask(
					MyShareMessagesActivity.this);
			searchTask.execute("");

		} catch (Exception e) {
			e.printStackTrace();

			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Pull-to-refresh: offline it shows the overlay; online it reloads page zero in list mode or
	 * reruns the search in search mode.
	 */
	@Override
	public void onRefresh() {
		// The scroll position is sent to the task as strings, but the task does not read them; it
		// takes its own reading in onPostExecute before resetting the list.
		int index = listView.getFirstVisiblePosition();
		View v = listView.getChildAt(0);
		int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

		if (!CommonDataSearch.isInternetAvailable(context)) {

			noInternetScreenDisplay(swipeRefreshLayout, retryText,
					noInternetLayout);

		} else {
			noInternetLayout.setVisibility(View.GONE);

			if (searchQuery.length() == 0) {
				pageOffset = 0;
				isRefreshing = true;
				backgroundTask = new MyShareMessagesBackgroundAsyncTask(
						MyShareMessagesActivity.this);
				backgroundTask.execute(top + "", index + "");

			} else {
				getSearchResults();
			}
		}
	}

	/**
	 * Attaches the current messages list and this activity's click and end-of-list handlers to the
	 * main list, and on the tablet layout also fills the side list from rightSideMessages.
	 */
	public void setListview() {

		// A page of fewer than 10 rows is taken as the last one, so the footer progress bar is
		// hidden; for example, 7 rows hides it and 10 rows keeps it.
		if (messages.size() < 10) {
			progressBar.setVisibility(View.GONE);
		}

		if (messages.size() == 0) {
			noMessagesText.setVisibility(View.VISIBLE);
			noMessagesText.setText("No messages shared.");
		}

		// The side adapter is rebuilt on each call over rightSideMessages as it stands after the
		// last page-zero parse.
		if (slidingMenuEnabled) {
			rightSideAdapter = new RightSideEndlessAdapter(this,
					context, rightSideMessages,
					android.R.layout.simple_list_item_1, "rightSideData");
			
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new MyShareMessagesProfileClickListener(MyShareMessagesActivity.this));
		}
		
		listView.setAdapter(adapter);
		listView.setListener(MyShareMessagesActivity.this);
		listView.setClickable(true);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.setOnItemClickListener(new MyShareMessagesImageClickListener(MyShareMessagesActivity.this));
	}

	/**
	 * Joins first and last name with a space; each part defaults to "0", so with neither stored
	 * the result is "0 0".
	 */
	public String getUserName() {
		String userName = preferences.getString("firstname", "0") + " "
				+ preferences.getString("lastname", "0");
		return userName;
	}

	/**
	 * Cancels the three stored tasks; AsyncTask does not run onPostExecute after a cancel, so none
	 * of them rebuilds the list once the screen has stopped. Any failure here is only reported.
	 */
	@Override
	public void onStop() {
		super.onStop();

		try {
			if (backgroundTask != null) {
				backgroundTask.cancel(true);// cancelling the task, which calls
											// its onCancelled method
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
	 * Turns raw server rows into list models and appends each one to shareMessages as well. For
	 * offset 0 it first takes the leading version record off the list, and on the tablet layout
	 * the next three people records too, then empties shareMessages so the new page starts it
	 * afresh. Message HTML is reduced to text, and the first iframe or image becomes the row's
	 * preview value. Any failure outside a single row ends the parse and returns the rows built so
	 * far.
	 */
	public ArrayList<MyShareMessagesValuesModel> getValuesModelArrayList(
			ArrayList<String[]> sharevarta, int offset) {

		ArrayList<MyShareMessagesValuesModel> shareVartaValuesArem = new ArrayList<MyShareMessagesValuesModel>();

		try {
			// Page zero's first record is [versionName, forceUpdateName]; it is stored in
			// preferences and then removed so the loop below sees only message rows.
			if (offset == 0) {
				String[] record = sharevarta.get(0);
				String versionName = record[0];
				String forceUpdateName = record[1];

				// The preference read here is keyed by the version name itself, and its value is
				// passed to checkUpdate as the old version.
				String oldVersionName = preferences.getString(versionName, "0");

				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateName);
				editor.commit();

				// Removing index 0 shifts the list, so the people records now start at index 0.
				sharevarta.remove(0);

				if (slidingMenuEnabled) {
					rightSideMessages = new ArrayList<MyShareMessagesActivity.MyShareMessagesValuesModel>();

					// Each people record gives the name (field 1), an id (field 2), the picture
					// address (field 0, kept in the big-file slot the side adapter reads) and
					// field 3; the other slots get fixed placeholder strings. With fewer than
					// three records, get throws and the outer catch returns an empty list.
					for (int i = 0; i < 3; i++) {
						String[] rightSideRecord = sharevarta.get(i);
						rightSideMessages
								.add(new MyShareMessagesValuesModel(
										this,rightSideRecord[1],
										rightSideRecord[2],
										"displayableVoltsOrDate", "visibility",
										"displayableCommentCount", "", "",
										rightSideRecord[0],
										"", "", rightSideRecord[3], "", "",
										"linksFromShareMessage"));
					}

					// Three removals at index 0 drop exactly the three people records read above.
					for (int i = 0; i < 3; i++) {
						sharevarta.remove(0);
					}
				}

				shareMessages.clear();

				// parseInt throws on a version that is not a whole number; the outer catch then
				// returns the still empty list, and lastLoadedCount keeps its old value.
				CommonDataSearch.checkUpdate(context,
						Integer.parseInt(versionName), forceUpdateName,
						oldVersionName);
			}

			for (String[] record : sharevarta) {

				String fileurl = "";
				String message = record[0];

				// Only the first iframe or img in the message decides the preview.
				Document document = Jsoup.parse(message);
				if (document.select("iframe,img").first() != null) {
					// Get the element
					Element element = document.select("iframe,img").first();
					if (element.tagName().equals("iframe")) {
						if (element.attr("src").length() != 0) {
							String src = element.attr("src");

							// For an embedded video whose address contains "youtube", the preview
							// is the video's high-quality thumbnail address, built from the id
							// that getVideoId finds in the message.
							if (src.contains("youtube")) {
								String videoId = CommonDataSearch
										.getVideoId(message);
								fileurl = "https://img.youtube.com/vi/"
										+ videoId + "/hqdefault.jpg";
							} else {
								// Any other iframe source is appended as a plain anchor so its
								// address stays in the text after the iframe is stripped below.
								// "link" marks a row with no picture, whose preview getView hides.
								message = message + "<a href=\"" + src + "\">"
										+ src + "</a>";
								fileurl = "link";
							}
						} else {
							fileurl = "link";
						}
					} else {
						// For an img element, its src is the preview address as it stands.
						fileurl = element.attr("src");
					}
				}

				try {
					// Order matters: closing br tags become spaces before the closing-b rule runs,
					// which would otherwise also match "</br>". For example, "<p>Hi<br/>there</p>"
					// becomes "Hi there", and "<b>x</b>" becomes "<b>x</b><div></div>".
					message = message.replaceAll("<iframe.*?\\/iframe>", "");
					message = message.replaceAll("<br.*?>", " ");
					message = message.replaceAll("<img.*?\\>", "");
					message = message.replaceAll("<\\/br.*?>", " ");
					message = message.replaceAll("<div.*?>", "");
					message = message.replaceAll("<\\/div.*?>", "");
					message = message.replaceAll("<p.*?>", "");
					message = message.replaceAll("<\\/p.*?>", "");
					message = message.replaceAll("<\\/b.*?>", "</b><div></div>");

					// Message rows fill the first five slots from record fields 1 to 4 (id, date,
					// visibility, comment count); the rest carry "mysharemessages..." markers, and
					// the preview goes in the last slot. getItemViewType and getView recognise the
					// rows by the file-type marker.
					shareVartaValuesArem.add(new MyShareMessagesValuesModel(this,
							message, record[1], record[2], record[3],
							record[4], "mysharemessagesfileTypeId",
							"mysharemessagesfileurl", "mysharemessagesfileUrlBig",
							"mysharemessagestopics", "mysharemessagesvolts",
							"mysharemessagesphotoTitle", "mysharemessagessearchUserid",
							"mysharemessagessearchfileId", fileurl));

					// An equal model is appended to shareMessages so that row indexes in the click
					// handlers reach the same data; a row that throws is skipped in both lists.
					shareMessages
							.add(new MyShareMessagesValuesModel(this,
									message, record[1],
									record[2], record[3], record[4],
									"mysharemessagesfileTypeId",
									"mysharemessagesfileurl",
									"mysharemessagesfileUrlBig",
									"mysharemessagestopics",
									"mysharemessagesvolts",
									"mysharemessagesphotoTitle",
									"mysharemessagessearchUserid",
									"mysharemessagessearchfileId", fileurl));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// loadData asks for another page only when this count, or the search count, is exactly
			// 10.
			lastLoadedCount = shareVartaValuesArem.size();
			return shareVartaValuesArem;

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return shareVartaValuesArem;
	}

	/**
	 * Called when the list reaches its end. It advances pageOffset by 10 before deciding whether
	 * to load: after a first page of 10 rows the next request uses offset 10, then 20. After a
	 * short page it only hides the footer, although pageOffset has still advanced.
	 */
	@Override
	public void loadData() {
		pageOffset = pageOffset + 10;

		String versionName = preferences.getString(
				"versionnameforalchetron", "0");
		String forceUpdateName = preferences.getString(
				"forceupdatenameforalchetron", "0");

		// Before any page zero has been parsed, both stored values are "0", so forceUpdate
		// receives version 0.
		CommonDataSearch.forceUpdate(context,
				Integer.parseInt(versionName), forceUpdateName);

		// A full page, either from the message list or from the last search, suggests more rows
		// exist.
		if (lastLoadedCount == 10 || previousLoadedCount == 10) {
			MyShareMessagesLoadTask loadTask = new MyShareMessagesLoadTask(
					MyShareMessagesActivity.this);
			loadTask.execute();

		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches one page for the given offset and returns it as models, appending the same rows to
	 * shareMessages through getValuesModelArrayList. It runs on a background thread, so the
	 * no-internet reaction is posted to the UI thread. The local list shadows the field of the
	 * same name; callers assign the result themselves. On any failure the empty list is returned.
	 */
	public ArrayList<MyShareMessagesValuesModel> loadMyShareMessagesData(int offset) {
		ArrayList<String[]> sharevarta = new ArrayList<String[]>();
		ArrayList<MyShareMessagesValuesModel> messages = new ArrayList<MyShareMessagesValuesModel>();

		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();

			String response;
			MyShareMessagesBean sharevartaBean = null;

			if (offset == 0) {
				// On the tablet layout, page zero comes from the endpoint that also returns the
				// people for the side list, with the user's stored gender as a parameter.
				if (slidingMenuEnabled) {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyShareMessagesRest/getRightSideRandomFriends?userid="+ userId + "&limit="+ offset + "&gender="+ preferences.getString("gender", "0"));

					sharevartaBean = gson.fromJson(response,MyShareMessagesBean.class);

					sharevarta = sharevartaBean.getShareMessageData();

				} else {
					response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/MyShareMessagesRest/loadMyShareMessages/?userId="
							+ userId + "&limit=" + offset);

					sharevartaBean = gson.fromJson(response,
							MyShareMessagesBean.class);

					sharevarta = sharevartaBean.getShareMessageData();
				}

				// Only page zero's raw response is cached, and it is what onCreate reads back on
				// the next start.
				CommonDataSearch.writeToFile(context, response,
						"MyShareMessages.dat");
				
			} else {
				// Later pages come from the message endpoint with the offset as its limit
				// parameter, and are not cached.
				response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyShareMessagesRest/loadMyShareMessages/?userId="
						+ userId + "&limit=" + offset);

				sharevartaBean = gson.fromJson(response,
						MyShareMessagesBean.class);

				sharevarta = sharevartaBean.getShareMessageData();
			}

			messages = getValuesModelArrayList(sharevarta, offset);
			return messages;

		} catch (Exception e) {
			// A failure while offline, including a null bean from an empty response, shows the
			// no-internet screen; any other failure is reported.
			if (!CommonDataSearch.isInternetAvailable(context)) {
				runOnUiThread(new MyShareMessagesNoInternetRunnable(MyShareMessagesActivity.this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		return messages;
	}

	/**
	 * Handles the result of the screen started with activityResultRequestCode: the row at
	 * selectedPosition gets the returned message text and visibility, and the list is rebuilt at
	 * the same scroll position.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		if (requestCode == activityResultRequestCode) {
			if (resultCode == RESULT_OK) {
				String updatedMsg = data.getStringExtra("updatedMsg");
				String newVisibility = data.getStringExtra("newVisibility");

				int index = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

				// Every other field is copied from the old row, so its preview, id and comment
				// count stay unchanged.
				shareMessages.set(selectedPosition,new MyShareMessagesValuesModel(this, updatedMsg,shareMessages.get(selectedPosition).getTopicIdShareMessageId(),
								shareMessages.get(selectedPosition).getDisplayableVoltsOrDate(),
								newVisibility,
								shareMessages.get(selectedPosition).getDisplayableCommentCount(),
								shareMessages.get(selectedPosition).getFileTypeId(),
								shareMessages.get(selectedPosition).getFileurl(),
								shareMessages.get(selectedPosition).getFileUrlBig(),
								shareMessages.get(selectedPosition).getTopics(),
								shareMessages.get(selectedPosition).getVolts(),
								shareMessages.get(selectedPosition).getPhotoTitle(),
								shareMessages.get(selectedPosition).getSearchUserid(),
								shareMessages.get(selectedPosition).getSearchfileId(),
								shareMessages.get(selectedPosition).getLinksFromShareMessage()));

				// The adapter gets its own copy: the delete handler removes the row from both lists.
				adapter = new EndlessAdapter(this, getApplicationContext(),
						new ArrayList<MyShareMessagesValuesModel>(shareMessages), R.layout.my_request_search, "");

				// A new adapter is attached instead of notifying the old one because the adapter
				// must hold a copy, not shareMessages itself; the scroll position read above is
				// restored right after.
				listView.setAdapter(adapter);
				listView.setListener(this);
				listView.setSelectionFromTop(index, top);
			}
		}
	}

	/**
	 * Opens whatever the row at the given index stands for, chosen by its file-type id and topics
	 * fields. It looks the row up in shareMessages, which must match the list's order.
	 * Share-message rows carry neither value, so this does nothing for them.
	 */
	public void goToImagePagerActivity(final int position) {
		// The shared loading flag is cleared before leaving, so the next list screen does not
		// start out blocked.
		EndlessListView.isLoading = false;

		try {
			String fileTypeId = shareMessages.get(position).getFileTypeId();

			// A file type of "10" is a photo: the pager gets its large and medium addresses and
			// the position.
			if (fileTypeId.equals("10")) {
				String fileUrlBig = shareMessages.get(position).getFileUrlBig();
				String fileurl = shareMessages.get(position).getFileurl();

				Intent intent = new Intent(
						MyShareMessagesActivity.this,
						ImagePagerActivity.class);

				intent.putExtra("bigimageurl", fileUrlBig);
				intent.putExtra("mediumimageurl", fileurl);
				intent.putExtra("imageposition", position);

				startActivity(intent);

			} else if (fileTypeId.equals("filetypeid")) {
				String topicId = shareMessages.get(position).getTopicIdShareMessageId();
				String topicName = shareMessages.get(position).getTopicNameOrShareMessage();
				String displayableVolts = shareMessages.get(position).getDisplayableVoltsOrDate();
				String displayableTopicCommentCount = shareMessages.get(position).getDisplayableCommentCount();
				String topicUserId = shareMessages.get(position).getSearchUserid();
				String visibility = shareMessages.get(position).getVisibility();

				// The topic screen opens only when isTopicFileExists returns true.
				if (isTopicFileExists("userTopics" + topicId + ".dat",context, swipeRefreshLayout, retryText,noInternetLayout)) {
					Intent intent = new Intent(MyShareMessagesActivity.this,
							TopicFilesActivity.class);

					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("visibility", visibility);

					if (shareMessages.get(position).getSearchUserid().equalsIgnoreCase(userId)) {
						intent.putExtra("flag", "loggedInUser");
					} else {
						intent.putExtra("flag", "otherUser");
					}

					intent.putExtra("topicUserId", topicUserId);
					intent.putExtra("displayableTopicCommentCount",displayableTopicCommentCount);

					startActivity(intent);
				}

			} else if (shareMessages.get(position).getTopics().equalsIgnoreCase("users")) {
				// For a user row, the visibility slot holds that user's id; the signed-in user
				// goes to their own profile, and anyone else goes through goToOtherUserProfile.
				String userId = shareMessages.get(position).getVisibility();

				if (!userId.equalsIgnoreCase(this.userId)) {
					goToOtherUserProfile(userId, context, swipeRefreshLayout,retryText, noInternetLayout);

				} else {
					startActivity(new Intent(context,UserProfileActivity.class));
				}

			} else if (shareMessages.get(position).getTopics().equals("topicsfiles")) {

				try {
					// A topic file opens its address with whatever app handles ACTION_VIEW. If
					// starting it throws, an offline device gets the refresh runnable, and
					// otherwise the error is reported.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareMessages.get(position).getFileurl())));
	
				} catch (Exception e) {

					if (!CommonDataSearch.isInternetAvailable(context)) {
						runOnUiThread(new MyShareMessagesRefreshRunnable(MyShareMessagesActivity.this));
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
					
				}
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onBackPressed() {
		// isLoading is static and shared by every EndlessListView, so it is cleared on leaving, or
		// a true value would carry over to the next list.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	/**
	 * Adapter for the main list. It binds four row kinds from MyShareMessagesValuesModel, and in
	 * "search" mode also topics, photos, wall items and users. Its click handlers rate items, open
	 * comments and links, and show the edit and delete dialog. After a rating it updates its own
	 * row and the same index in activity.shareMessages, so the two lists must stay index-aligned.
	 */
	public static class EndlessAdapter extends ArrayAdapter<MyShareMessagesActivity.MyShareMessagesValuesModel> implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {

	    LayoutInflater inflater = null;
	    private String currentText = null;
	    ArrayList<MyShareMessagesActivity.MyShareMessagesValuesModel> items;
	    private MultiAutoCompleteTextView customFilterInput;
	    private TextView customFilterLabel;
	    private Spinner filterSpinner;
	    private String listType;
	    private String selectedFilter;
	    private DisplayImageOptions imageOptions = CommonDataSearch.setProfileImageOptions();
	    final MyShareMessagesActivity activity;

	    /**
	     * items is the same list passed to ArrayAdapter, so changes made through either one are
	     * seen by both; type becomes listType, and "search" switches getView to the search-row
	     * bindings.
	     */
	    public EndlessAdapter(MyShareMessagesActivity myShareMessagesActivity, Context context, ArrayList<MyShareMessagesActivity.MyShareMessagesValuesModel> itemList, int resource, String type) {
	        super(context, resource, itemList);
	        activity = myShareMessagesActivity;
	        this.items = itemList;
	        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        currentText = type;
	        this.listType = type;
	    }

	    @Override
	    public int getCount() {
	        return items.size();
	    }

	    @Override
	    public MyShareMessagesActivity.MyShareMessagesValuesModel getItem(int position) {
	        return (MyShareMessagesActivity.MyShareMessagesValuesModel) items.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    // 0: topic, 1: wall/photo item, 2: share message, 3: user
	    @Override
	    public int getItemViewType(int position) {
	        // Checks run in this order, so a row whose topics is "topics" is kind 0 even if its
	        // file type is the share-message marker; anything that matches none is kind 1.
	        if (this.items.get(position).getTopics().equalsIgnoreCase("topics")) return 0;
	        if (this.items.get(position).getFileTypeId().equalsIgnoreCase("mysharemessagesfileTypeId")) return 2;
	        if (this.items.get(position).getTopics().equalsIgnoreCase("users")) return 3;
	        return 1;
	    }

	    /**
	     * Inflates and wires a layout for the row's kind once, then binds data depending on
	     * listType. In "search" mode, rows are bound by file type and topics; otherwise only
	     * share-message rows get data. A recycled view already has the right layout because
	     * getItemViewType and getViewTypeCount let the list reuse views per kind.
	     */
	    @Override
	    @SuppressLint({"DefaultLocale"})
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View recycledView = convertView;
	        EndlessAdapterViewHolder3 viewHolder;
	        View rowView;
	        AnimateFirstDisplayListener animateFirstDisplayListener = new AnimateFirstDisplayListener();
	        // Math.round of 14 times a value in [0, 1) gives 0 to 14, a valid index into the 15
	        // colours below; a new colour is drawn on every call, so a topic tile can change
	        // colour when it is redrawn.
	        int i = (int) Math.round(14.0D * Math.random());
	        int[] TILE_BACKGROUND_COLORS = new int[]{-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018,
	                -46719, -42185, -10761473, -2734523, -16735325, -60672};
	        int currentBackGroundColor = TILE_BACKGROUND_COLORS[i];
	        int viewType = getItemViewType(position);
	        if (recycledView == null) {
	            viewHolder = new EndlessAdapterViewHolder3(this);
	            switch (viewType) {
	                // getItemViewType only returns 0 to 3, so this branch is not reached.
	                default:
	                    rowView = recycledView;
	                    break;
	                case 0:
	                    rowView = this.inflater.inflate(R.layout.screen_topic_share_vote_explore_item, null);
	                    viewHolder.topicInitialView = ((TextView) rowView.findViewById(R.id.topicInitial));
	                    viewHolder.topicNameView = ((TextView) rowView.findViewById(R.id.topicName));
	                    viewHolder.votesView = ((TextView) rowView.findViewById(R.id.votes));
	                    viewHolder.separatorView = ((TextView) rowView.findViewById(R.id.separator));
	                    viewHolder.votesView.setOnClickListener(this);
	                    viewHolder.topicInitialView.setOnTouchListener(this);
	                    viewHolder.topicNameView.setOnTouchListener(this);
	                    break;
	                case 1:
	                    rowView = this.inflater.inflate(R.layout.screen_share_photo_item, null);
	                    viewHolder.imageView = ((ImageView) rowView.findViewById(R.id.image));
	                    viewHolder.titleLabel = ((TextView) rowView.findViewById(R.id.textWallTitle));
	                    viewHolder.detailLabel = ((TextView) rowView.findViewById(R.id.textWallDetail));
	                    viewHolder.voltsLabel = ((TextView) rowView.findViewById(R.id.textVolt));
	                    viewHolder.photoTitleLabel = ((TextView) rowView.findViewById(R.id.textTitle));
	                    viewHolder.commentLabel = ((TextView) rowView.findViewById(R.id.commentText));
	                    viewHolder.fileTypeLabel = ((TextView) rowView.findViewById(R.id.textType));
	                    viewHolder.titleLabel.setOnClickListener(this);
	                    viewHolder.voltsLabel.setOnClickListener(this);
	                    viewHolder.imageView.setOnTouchListener(this);
	                    viewHolder.detailLabel.setOnTouchListener(this);
	                    viewHolder.photoTitleLabel.setOnTouchListener(this);
	                    break;
	                case 2:
	                    rowView = this.inflater.inflate(R.layout.screen_share_message_item, null);
	                    viewHolder.shareMessageText = ((TextView) rowView.findViewById(R.id.shareMessageText));
	                    viewHolder.dateText = ((TextView) rowView.findViewById(R.id.dateText));
	                    viewHolder.commentCountView = ((TextView) rowView.findViewById(R.id.commentCountView));
	                    viewHolder.optionsView = ((TextView) rowView.findViewById(R.id.optionsView));
	                    viewHolder.linkImageView = ((DynamicImageView) rowView.findViewById(R.id.linkOrVideoImage));
	                    viewHolder.linkPlayIcon = ((ImageView) rowView.findViewById(R.id.videoPlayIconInCommentsActivity));
	                    viewHolder.linkContainer = ((RelativeLayout) rowView.findViewById(R.id.linkLayout));
	                    viewHolder.commentCountView.setOnClickListener(this);
	                    viewHolder.optionsView.setOnClickListener(this);
	                    viewHolder.linkPlayIcon.setOnClickListener(this);
	                    viewHolder.linkImageView.setOnClickListener(this);
	                    rowView.setTag(Integer.valueOf(position));
	                    break;
	                case 3:
	                    rowView = this.inflater.inflate(R.layout.screen_followers_following_item, null);
	                    viewHolder.userImageView = ((RoundedImageView) rowView.findViewById(R.id.userImage));
	                    viewHolder.userNameView = ((TextView) rowView.findViewById(R.id.userName));
	                    viewHolder.userCommentCountView = ((TextView) rowView.findViewById(R.id.userComments));
	                    viewHolder.userVoltsView = ((TextView) rowView.findViewById(R.id.userVolts));
	                    viewHolder.userCommentCountView.setOnClickListener(this);
	                    viewHolder.userVoltsView.setOnClickListener(this);
	                    viewHolder.userImageView.setOnTouchListener(this);
	                    viewHolder.userNameView.setOnTouchListener(this);
	                    break;
	            }
	            // The holder replaces any earlier tag, so getTag on a recycled row returns the
	            // holder.
	            rowView.setTag(viewHolder);
	        } else {
	            viewHolder = (EndlessAdapterViewHolder3) recycledView.getTag();
	            rowView = recycledView;
	        }
	        // Search rows: a topic is marked by the "filetypeid" file type, a photo by "10", and a
	        // user by topics "users"; everything else is a wall item.
	        if (this.listType.equalsIgnoreCase("search")) {
	            if (this.items.get(position).getFileTypeId().equalsIgnoreCase("filetypeid")) {
	                this.currentText = (this.items.get(position)).getTopicNameOrShareMessage();
	                this.currentText = this.currentText.replace("-", " ");
	                // Dashes become spaces and the first character, upper-cased, fills the tile:
	                // "game-of-thrones" shows tile "G" and the name "game of thrones".
	                char c = this.currentText.charAt(0);
	                viewHolder.separatorView.setVisibility(View.GONE);
	                viewHolder.topicInitialView.setText(String.valueOf(c).toUpperCase());
	                viewHolder.topicInitialView.setBackgroundColor(currentBackGroundColor);
	                viewHolder.topicNameView.setText(this.currentText);
	                viewHolder.votesView.setText((this.items.get(position)).getDisplayableVoltsOrDate());
	            } else if (this.items.get(position).getFileTypeId().equalsIgnoreCase("10")) {
	                viewHolder.imageView.setVisibility(View.VISIBLE);
	                viewHolder.voltsLabel.setVisibility(View.VISIBLE);
	                viewHolder.photoTitleLabel.setVisibility(View.VISIBLE);
	                viewHolder.fileTypeLabel.setVisibility(View.GONE);
	                viewHolder.commentLabel.setVisibility(View.GONE);
	                viewHolder.titleLabel.setVisibility(View.GONE);
	                viewHolder.detailLabel.setVisibility(View.GONE);
	                viewHolder.voltsLabel.setText((this.items.get(position)).getDisplayableVoltsOrDate());
	                viewHolder.photoTitleLabel.setText((this.items.get(position)).getPhotoTitle());
	                activity.imageLoader.displayImage((this.items.get(position)).getFileurl(), viewHolder.imageView, activity.options, animateFirstDisplayListener);
	            } else if ((this.items.get(position)).getTopics().equalsIgnoreCase("users")) {
	                // A user row keeps the name in the id slot, the comment figure in the
	                // comment-count slot and the picture address in the volts-or-date slot.
	                viewHolder.userNameView.setText((this.items.get(position)).getTopicIdShareMessageId());
	                viewHolder.userCommentCountView.setText((this.items.get(position)).getDisplayableCommentCount());
	                activity.imageLoader.displayImage((this.items.get(position)).getDisplayableVoltsOrDate(), viewHolder.userImageView, this.imageOptions, animateFirstDisplayListener);
	            } else {
	                viewHolder.imageView.setVisibility(View.GONE);
	                viewHolder.voltsLabel.setVisibility(View.GONE);
	                viewHolder.photoTitleLabel.setVisibility(View.GONE);
	                viewHolder.fileTypeLabel.setVisibility(View.GONE);
	                viewHolder.commentLabel.setVisibility(View.GONE);
	                viewHolder.titleLabel.setVisibility(View.VISIBLE);
	                viewHolder.detailLabel.setVisibility(View.VISIBLE);
	                // The detail text colour follows the wall item's file type (2, 3, 4, 7 or 13),
	                // and each of these colours is also one of the tile colours above; other types
	                // keep the colour the view already had.
	                if ((this.items.get(position)).getFileTypeId().equals("2")) {
	                    viewHolder.detailLabel.setTextColor(-60672);
	                } else if ((this.items.get(position)).getFileTypeId().equals("3")) {
	                    viewHolder.detailLabel.setTextColor(-42185);
	                } else if ((this.items.get(position)).getFileTypeId().equals("4")) {
	                    viewHolder.detailLabel.setTextColor(-2734523);
	                } else if ((this.items.get(position)).getFileTypeId().equals("7")) {
	                    viewHolder.detailLabel.setTextColor(-10761473);
	                } else if ((this.items.get(position)).getFileTypeId().equals("13")) {
	                    viewHolder.detailLabel.setTextColor(-16735325);
	                }
	                viewHolder.detailLabel.setText((this.items.get(position)).getTopicNameOrShareMessage());
	                viewHolder.titleLabel.setText((this.items.get(position)).getDisplayableVoltsOrDate());
	            }
	        } else if (this.items.get(position).getFileTypeId().equalsIgnoreCase("mysharemessagesfileTypeId")) {
	            // Share-message rows show the date and comment count, then decide the preview from
	            // the last model slot.
	            viewHolder.dateText.setText((this.items.get(position)).getDisplayableVoltsOrDate());
	            viewHolder.commentCountView.setText((this.items.get(position)).getDisplayableCommentCount());
	            String linksFromShareMessageWithoutParsing = (this.items.get(position)).getTopicNameOrShareMessage();
	            viewHolder.linkPlayIcon.setVisibility(View.VISIBLE);
	            viewHolder.linkImageView.setVisibility(View.VISIBLE);
	            viewHolder.linkContainer.setVisibility(View.VISIBLE);
	            // A "link" value or an empty one hides the preview area. A YouTube thumbnail
	            // address shows the image with the play icon, and any other address shows the
	            // image alone.
	            if (!this.items.get(position).getLinksFromShareMessage().equalsIgnoreCase("link")) {
	                if (items.get(position).getLinksFromShareMessage().length() > 0) {
	                    Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), viewHolder.linkImageView, activity.options);
	                    if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
	                        viewHolder.linkPlayIcon.setVisibility(View.VISIBLE);
	                    } else {
	                        Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), viewHolder.linkImageView, activity.options);
	                        viewHolder.linkPlayIcon.setVisibility(View.GONE);
	                    }
	                } else {
	                    viewHolder.linkPlayIcon.setVisibility(View.GONE);
	                    viewHolder.linkImageView.setVisibility(View.GONE);
	                    viewHolder.linkContainer.setVisibility(View.GONE);
	                    viewHolder.linkPlayIcon.setVisibility(View.GONE);
	                }
	            } else {
	                viewHolder.linkPlayIcon.setVisibility(View.GONE);
	                viewHolder.linkImageView.setVisibility(View.GONE);
	                viewHolder.linkContainer.setVisibility(View.GONE);
	                viewHolder.linkPlayIcon.setVisibility(View.GONE);
	            }
	            // The message HTML is rendered and smiley patterns are swapped in; a message that
	            // renders to nothing hides the text view.
	            if (Html.fromHtml(linksFromShareMessageWithoutParsing).length() > 0) {
	                Spannable linkSpan = CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(linksFromShareMessageWithoutParsing), activity.smileyPatterns);
	                viewHolder.shareMessageText.setVisibility(View.VISIBLE);
	                viewHolder.shareMessageText.setText(linkSpan);
	            } else
	                viewHolder.shareMessageText.setVisibility(View.GONE);
	        }
	        return rowView;
	    }

	    @Override
	    public int getViewTypeCount() {
	        // Four kinds, matching the values 0 to 3 that getItemViewType returns.
	        return 4;
	    }

	    @Override
	    public boolean isEnabled(int position) {
	        return true;
	    }

	    /**
	     * Handles taps on the views that getView wired up. The row is found from the view's list
	     * position, and it reads and updates both items and activity.shareMessages at that index.
	     */
	    @Override
	    public void onClick(View v) {
	        // Subtracting one removes the header row that onCreate adds, giving the index into
	        // items and shareMessages.
	        int position = activity.listView.getPositionForView(v) - 1;
	        switch (v.getId()) {
	            default:
	                break;
	            case R.id.linkOrVideoImage:
	            case R.id.videoPlayIconInCommentsActivity:
	                try {
	                    String getURL;
	                    boolean isYouTubeVideoOrNot;
	                    String videoId;
	                    videoId = "";
	                    getURL = "";
	                    isYouTubeVideoOrNot = false;
	                    // Rows that carry the "linksFromShareMessage" placeholder have no preview
	                    // and do nothing. Any real preview address is opened: as a YouTube video
	                    // when it contains "youtube", otherwise as an image.
	                    if (!items.get(position).getLinksFromShareMessage().equalsIgnoreCase("linksFromShareMessage")) {
	                        videoId = CommonDataSearch.getVideoIdFromYoutubeThumbnail(items.get(position).getLinksFromShareMessage());
	                        getURL = items.get(position).getLinksFromShareMessage();
	                        isYouTubeVideoOrNot = true;
	                    }
	                    if (isYouTubeVideoOrNot) {
	                        if (getURL.contains("youtube")) {
	                            String youtubeURL = "https://www.youtube.com/watch?v=" + videoId;
	                            Intent player = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeURL));
	                            // The watch address is aimed at the YouTube app's player first;
	                            // when no installed activity matches that component, it is opened
	                            // as a plain view intent instead.
	                            player.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
	                            PackageManager pack = activity.context.getPackageManager();
	                            List<ResolveInfo> list = pack.queryIntentActivities(player, 0);
	                            // Prefer the YouTube app, fall back to any viewer
	                            if (list.size() > 0)
	                                activity.context.startActivity(player);
	                            else {
	                                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeURL));
	                                activity.startActivity(browser);
	                            }
	                            break;
	                        } else {
	                            // A non-YouTube preview is an image address, shown in the pager as
	                            // both the large and the medium image. Any exception in this case
	                            // is dropped without a message.
	                            Intent imagePager = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
	                            imagePager.putExtra("bigimageurl", getURL);
	                            imagePager.putExtra("mediumimageurl", getURL);
	                            imagePager.putExtra("imageposition", position);
	                            activity.startActivity(imagePager);
	                        }
	                    }
	                } catch (Exception e) {
	                }
	                break;
	            case R.id.commentCountView: {
	                try {
	                    // The row index is stored so that a result returned to onActivityResult
	                    // can update the right entry; the other list type's static loading flag is
	                    // set before its screen opens.
	                    activity.selectedPosition = position;
	                    ReverseEndlessListView.isLoading = true;
	                    Intent intent = new Intent(activity.getApplicationContext(), MyShareMessagesCommentsActivity.class);
	                    intent.putExtra("userid", activity.userId);
	                    intent.putExtra("sharemessageid", items.get(position).getTopicIdShareMessageId());
	                    intent.putExtra("flag", "loggedInUser");
	                    activity.startActivity(intent);
	                } catch (Exception e) {
	                }
	                break;
	            }
	            case R.id.optionsView: {
	                final TextView edit;
	                // The edit and delete dialog is stored on the activity, and its listeners get
	                // this adapter and the row index.
	                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AlertDialogTheme));
	                View view = inflater.inflate(R.layout.screen_edit_delete, null);
	                edit = (TextView) view.findViewById(R.id.edit);
	                TextView delete = (TextView) view.findViewById(R.id.delete);
	                builder.setView(view);
	                activity.alertDialog = builder.create();
	                // The br tags put a blank line above and below each label.
	                edit.setText(Html.fromHtml("<br>Edit<br>"));
	                delete.setText(Html.fromHtml("<br>Delete<br>"));
	                activity.alertDialog.show();
	                edit.setOnClickListener(new MyShareMessagesEditClickListener(this, position));
	                delete.setOnClickListener(new MyShareMessagesDeleteClickListener(this, position));
	                break;
	            }
	            case R.id.userComments:
	            case R.id.userVolts: {
	                try {
	                    // Rates the user whose id is in the visibility slot. A message of "0"
	                    // means success; any other message is shown as a toast.
	                    DWRNotificationBean dwrNotificationBeans = CommonDataSearch.rateOtherUser(items.get(position).getVisibility(), activity.context);
	                    if (dwrNotificationBeans.getMsg().equalsIgnoreCase("0")) {
	                        SiteUserRatingBean otherUserBean = dwrNotificationBeans.getSiteUserRatingBean();
	                        int volts = otherUserBean.getVolts();
	                        String displayableVolts = otherUserBean.getDisplayableVolts().trim();
	                        // The user row is rebuilt with its name (the id slot) in both of the
	                        // first two slots, the new displayable volts in the comment-count slot
	                        // read by the row, and the raw volts in the volts slot.
	                        items.set(position, new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, items.get(position).getTopicIdShareMessageId(), items.get(position).getTopicIdShareMessageId(), items.get(position).getDisplayableVoltsOrDate(), items.get(position).getVisibility(), displayableVolts, items.get(position).getFileTypeId(), items.get(position).getFileurl(), items.get(position).getFileUrlBig(), items.get(position).getTopics(), String.valueOf(volts).trim(), items.get(position).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
	                        // This copy is read from the row just replaced in items, so both lists
	                        // get the same values.
	                        activity.shareMessages.set(position, new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, items.get(position).getTopicIdShareMessageId(), items.get(position).getTopicIdShareMessageId(), items.get(position).getDisplayableVoltsOrDate(), items.get(position).getVisibility(), displayableVolts, items.get(position).getFileTypeId(), items.get(position).getFileurl(), items.get(position).getFileUrlBig(), items.get(position).getTopics(), String.valueOf(volts).trim(), items.get(position).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
	                        activity.listView.invalidateViews();
	                    } else {
	                        CommonDataSearch.showToast(activity.context, dwrNotificationBeans.getMsg());
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    ACRA.getErrorReporter().handleException(e);
	                }
	                break;
	            }
	            case R.id.votes: {
	                try {
	                    String ratingUserId = items.get(position).getSearchUserid();
	                    DWRNotificationBean topicBean;
	                    // "searchuserid" is the placeholder when a topic row carries no owner;
	                    // such topics and the user's own are rated with rateTopic, and others'
	                    // with rateTopicOtherUser.
	                    if (ratingUserId.equals("searchuserid") || ratingUserId.equalsIgnoreCase(activity.userId)) {
	                        topicBean = CommonDataSearch.rateTopic(activity.userId, ((MyShareMessagesActivity.MyShareMessagesValuesModel) activity.shareMessages.get(position)).getTopicIdShareMessageId(), activity.context);
	                    } else {
	                        topicBean = CommonDataSearch.rateTopicOtherUser(activity.userId, ratingUserId, ((MyShareMessagesActivity.MyShareMessagesValuesModel) activity.shareMessages.get(position)).getTopicIdShareMessageId());
	                    }
	                    if (topicBean.getMsg().equals("0")) {
	                        TopicsBean itemTopicsBean = topicBean.getTopicsBean();
	                        int volts = itemTopicsBean.getVolts();
	                        String displayableVolts = itemTopicsBean.getDisplayableVolts();
	                        // Only the displayable volts and raw volts of the topic row change;
	                        // the shareMessages copy is again taken from the updated row.
	                        items.set(position, new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
	                        activity.shareMessages.set(position, new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
	                        activity.listView.invalidateViews();
	                    } else {
	                        CommonDataSearch.showToast(activity.context, topicBean.getMsg());
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    ACRA.getErrorReporter().handleException(e);
	                }
	                break;
	            }
	            case R.id.textWallTitle:
	            case R.id.textVolt:
	                try {
	                    // Photo and wall items are rated by id, file type and file id, all read
	                    // from shareMessages at the same index; a failure here is only printed.
	                    DWRNotificationBean dwrNotificationsBeans = CommonDataSearch.rateData(activity.userId, ((MyShareMessagesActivity.MyShareMessagesValuesModel) activity.shareMessages.get(position)).getTopicIdShareMessageId(), ((MyShareMessagesActivity.MyShareMessagesValuesModel) activity.shareMessages.get(position)).getFileTypeId(), ((MyShareMessagesActivity.MyShareMessagesValuesModel) activity.shareMessages.get(position)).getSearchfileId());
	                    if (dwrNotificationsBeans.getMsg().equals("0")) {
	                        TopicsFilesBean topicFilesBean = dwrNotificationsBeans.getTopicsFilesBean();
	                        String displayableVolts = topicFilesBean.getDisplayableVolts();
	                        int volts = topicFilesBean.getVolts();
	                        items.set(position, new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
	                        activity.shareMessages.set(position, new MyShareMessagesActivity.MyShareMessagesValuesModel(activity, (items.get(position)).getTopicNameOrShareMessage(), (items.get(position)).getTopicIdShareMessageId(), displayableVolts, (items.get(position)).getVisibility(), (items.get(position)).getDisplayableCommentCount(), (items.get(position)).getFileTypeId(), (items.get(position)).getFileurl(), (items.get(position)).getFileUrlBig(), (items.get(position)).getTopics(), String.valueOf(volts), (items.get(position)).getPhotoTitle(), items.get(position).getSearchUserid(), items.get(position).getSearchfileId(), items.get(position).getLinksFromShareMessage()));
	                        activity.listView.invalidateViews();
	                    } else {
	                        CommonDataSearch.showToast(activity.context, dwrNotificationsBeans.getMsg());
	                    }
	                } catch (Exception ex) {
	                    ex.printStackTrace();
	                }
	        }
	    }

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
	        this.selectedFilter = this.filterSpinner.getSelectedItem().toString();
	        if (this.selectedFilter.equalsIgnoreCase("custom")) {
	            this.customFilterInput.setVisibility(View.VISIBLE);
	            this.customFilterLabel.setVisibility(View.VISIBLE);
	        } else {
	            this.customFilterInput.setVisibility(View.GONE);
	            this.customFilterLabel.setVisibility(View.GONE);
	        }
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {
	    }

	    /**
	     * Only a press (masked action 0) on one of the listed views refreshes the list's rows. The
	     * method returns false in every case, so the touch is not consumed and click and item
	     * handling still run.
	     */
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        boolean handled = false;
	        switch (v.getId()) {
	            default:
	                return handled;
	            case R.id.userName:
	            case R.id.userImage:
	            case R.id.topicInitial:
	            case R.id.topicName:
	            case R.id.image:
	            case R.id.textWallDetail:
	            case R.id.textTitle:
	                switch (event.getAction() & 0xFF) {
	                    default:
	                        return handled;
	                    case 0:
	                }
	                this.activity.adapter.notifyDataSetChanged();
	                return handled;
	        }
	    }
	}

	/**
	 * Loads the page at activity.pageOffset off the UI thread and, when it has rows, rebuilds the
	 * list with them while keeping the scroll position. onPreExecute must run first because it
	 * looks up the progress bar that onPostExecute hides.
	 */
	public static class MyShareMessagesBackgroundAsyncTask extends AsyncTask<String, String, String> {

	    ProgressBar progressBar;
	    final MyShareMessagesActivity activity;

	    public MyShareMessagesBackgroundAsyncTask(MyShareMessagesActivity myShareMessagesActivity) {
	        activity = myShareMessagesActivity;
	    }

	    @Override
	    protected String doInBackground(String... params) {
	        try {
	            // loadMyShareMessagesData catches its own exceptions, so only errors reach this
	            // catch; messages then keeps its previous value.
	            activity.messages = activity.loadMyShareMessagesData(activity.pageOffset);
	        } catch (Throwable ignored) {
	        }
	        return "";
	    }

	    @Override
	    protected void onPostExecute(String result) {
	        this.progressBar.setVisibility(View.GONE);
	        int position;
	        int top;
	        // When started by a refresh, the retry tap or a cleared search, the spinners used for
	        // those are stopped here; isRefreshing itself is not reset.
	        if (activity.isRefreshing) {
	            activity.swipeRefreshLayout.setRefreshing(false);
	            ((ProgressBar) activity.findViewById(R.id.screenRefreshProgressBar)).setVisibility(View.GONE);
	        }
	        // An empty result, which is also what a failed load returns, leaves the list on screen
	        // as it was.
	        if (activity.messages.size() != 0) {
	            activity.adapter = new MyShareMessagesActivity.EndlessAdapter(activity, activity.context, activity.messages, R.layout.screen_endless_loading_item, " ");
	            // Keep the scroll position across the list reset
	            position = activity.listView.getFirstVisiblePosition();
	            View v = activity.listView.getChildAt(0);
	            top = (v == null) ? 0 : v.getTop() - activity.listView.getPaddingTop();
	            activity.setListview();
	            activity.listView.setSelectionFromTop(position, top);
	        }
	    }

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // The progress bar only shows for loads that are not refreshes, since those have the
	        // swipe spinner.
	        this.progressBar = ((ProgressBar) activity.findViewById(R.id.progressBar));
	        if (!activity.isRefreshing)
	            this.progressBar.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * One row of the list. A share message fills the first five fields from the server row
	 * (message HTML, share message id, date, visibility, comment count) and carries the
	 * "mysharemessages..." markers in the others; a search result or a right-side user fills the
	 * fields by position as its row gives them.
	 */
	public static class MyShareMessagesValuesModel {
		final MyShareMessagesActivity activity;
		private String topicNameOrShareMessage, topicIdShareMessageId, displayableVoltsOrDate, visibility,
				displayableCommentCount, fileTypeId, fileurl, fileUrlBig, topics, volts, photoTitle, searchUserid,
				searchfileId, linksFromShareMessage;

		public MyShareMessagesValuesModel(MyShareMessagesActivity activity, String topicNameOrShareMessage,
				String topicIdShareMessageId, String displayableVoltsOrDate, String visibility,
				String displayableCommentCount, String fileTypeId, String fileurl, String fileUrlBig, String topics,
				String volts, String photoTitle, String searchUserid, String searchfileId,
				String linksFromShareMessage) {
			this.activity = activity;
			this.topicNameOrShareMessage = topicNameOrShareMessage;
			this.topicIdShareMessageId = topicIdShareMessageId;
			this.displayableVoltsOrDate = displayableVoltsOrDate;
			this.visibility = visibility;
			this.displayableCommentCount = displayableCommentCount;
			this.fileTypeId = fileTypeId;
			this.fileurl = fileurl;
			this.fileUrlBig = fileUrlBig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
			this.linksFromShareMessage = linksFromShareMessage;
		}

		public String getTopicNameOrShareMessage() {
			return topicNameOrShareMessage;
		}

		public String getTopicIdShareMessageId() {
			return topicIdShareMessageId;
		}

		public String getDisplayableVoltsOrDate() {
			return displayableVoltsOrDate;
		}

		public String getVisibility() {
			return visibility;
		}

		public String getDisplayableCommentCount() {
			return displayableCommentCount;
		}

		public String getFileTypeId() {
			return fileTypeId;
		}

		public String getFileurl() {
			return fileurl;
		}

		public String getFileUrlBig() {
			return fileUrlBig;
		}

		public String getTopics() {
			return topics;
		}

		public String getVolts() {
			return volts;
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

		public String getLinksFromShareMessage() {
			return linksFromShareMessage;
		}
	}

	/**
	 * The tablet's right-side list of people: each row shows the person's name (the model's first
	 * field) and round picture (its big-file field).
	 */
	public static class RightSideEndlessAdapter extends ArrayAdapter<MyShareMessagesValuesModel> {

		private LayoutInflater inflater = null;
		private ArrayList<MyShareMessagesValuesModel> items;
		final MyShareMessagesActivity activity;
		String userType;

		public RightSideEndlessAdapter(MyShareMessagesActivity activity, Context context,
				ArrayList<MyShareMessagesValuesModel> items, int layout, String userType) {
			super(context, layout, items);
			this.activity = activity;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			this.userType = userType;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public MyShareMessagesValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row layout is inflated once per recycled view, and the holder keeps its picture
			// and name views.
			MyShareMessagesViewHolder holder;
			AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

			if (convertView == null) {
				holder = new MyShareMessagesViewHolder(this);
				convertView = inflater.inflate(R.layout.portfolio_right_side_listview_row, null);
				holder.imageView = (RoundedImageView) convertView.findViewById(R.id.right_side_listview_row_imageView);
				holder.textView = (TextView) convertView.findViewById(R.id.right_side_listview_row_name);
				convertView.setTag(holder);
			} else {
				holder = (MyShareMessagesViewHolder) convertView.getTag();
			}

			// The name comes from the first model slot and the picture address from the big-file
			// slot, as filled by getValuesModelArrayList.
			holder.textView.setText(items.get(position).getTopicNameOrShareMessage());
			Alchetron.imageLoader.displayImage(items.get(position).getFileUrlBig(), holder.imageView,
					CommonDataSearch.setProfileImageOptions(), animateFirstListener);
			return convertView;
		}
	}

	/**
	 * Reloads the first page from the server while the cached one is shown, then swaps the adapter
	 * in place and lets the endless list load further pages.
	 */
	public static class MyShareMessagesLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {

		final MyShareMessagesActivity activity;

		public MyShareMessagesLoadNewRecordsAsyncTask(MyShareMessagesActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				activity.messages = activity.loadMyShareMessagesData(0);
			} catch (Throwable ignored) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The scroll position is read before the adapter is replaced, so the reader stays
			// where they were on the cached page.
			int index = activity.listView.getFirstVisiblePosition();
			View v = activity.listView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.listView.getPaddingTop());

			try {
				// An empty result keeps the cached page on screen.
				if (activity.messages.size() != 0) {
					activity.adapter = new EndlessAdapter(activity, activity.context, activity.messages,
							R.layout.searchsahayogactivity_item, " ");
					activity.setListview();
				}
				activity.listView.setSelectionFromTop(index, top);
				// Further pages are allowed even when the fresh load returned nothing.
				EndlessListView.isLoading = false;
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Runs the search for activity.searchQuery and shows its results through the adapter's
	 * "search" rows; an empty query brings the share messages back. separator holds the last query
	 * shown, so the same query is not searched twice.
	 */
	public static class MyShareMessagesSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {

		final MyShareMessagesActivity activity;

		public MyShareMessagesSearchBackGroundAsyncTask(MyShareMessagesActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Nothing is fetched for an empty query or one equal to separator; onPostExecute
				// then only hides the spinner, or restores the message list for an empty query.
				if (activity.searchQuery.length() != 0) {
					if (!activity.searchQuery.equals(activity.separator)) {
						activity.loadedMessages = new ArrayList<MyShareMessagesValuesModel>();
						// shareMessages is emptied and refilled with the search rows so that click
						// handlers indexing it reach the same search results the adapter shows.
						activity.shareMessages.clear();
						activity.rawRecords = new ArrayList<String[]>();

						// The query is trimmed only after the separator check; a query of only
						// spaces, e.g. "   ", trims to empty and returns, and onPostExecute then
						// sees an empty query and reloads the share messages.
						activity.searchQuery = activity.searchQuery.trim();
						if (activity.searchQuery.length() == 0) {
							return "";
						}

						// Later pages come from MyShareMessagesLoadTask's search path, which runs
						// while lastLoadedCount is over 10.
						activity.pageOffset = 0;
						activity.lastLoadedCount = 11;

						try {
							activity.rawRecords = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId,
									activity.pageOffset);
							// Each search row's first 13 fields fill the model slots in order, and
							// the last slot gets the placeholder that the preview click ignores.
							for (String[] record : activity.rawRecords) {
								activity.loadedMessages.add(new MyShareMessagesValuesModel(activity, record[0], record[1],
										record[2], record[3], record[4], record[5], record[6], record[7], record[8],
										record[9], record[10], record[11], record[12], "linksFromShareMessage"));
								activity.shareMessages.add(new MyShareMessagesValuesModel(activity, record[0], record[1],
										record[2], record[3], record[4], record[5], record[6], record[7], record[8],
										record[9], record[10], record[11], record[12], "linksFromShareMessage"));
							}
							// Kept so that loadData can see whether the search returned a full
							// page of 10.
							activity.previousLoadedCount = activity.loadedMessages.size();
						} catch (Exception e) {
							ACRA.getErrorReporter().handleException(e);
							// "error" tells onPostExecute to show the failure text and not to
							// record the query in separator.
							return "error";
						}
					}
				}
			} catch (Throwable ignored) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				ProgressBar searchProgressBar = (ProgressBar) activity.findViewById(R.id.searchProgressBar);

				if (activity.searchQuery.length() != 0) {
					if (!activity.searchQuery.equals(activity.separator)) {
						try {
							// Fewer than 10 results means no further page, so the footer progress
							// bar is hidden.
							if (activity.previousLoadedCount < 10) {
								activity.progressBar.setVisibility(View.GONE);
							}
							if (activity.loadedMessages.size() == 0) {
								activity.noMessagesText.setVisibility(View.VISIBLE);
								activity.noMessagesText.setText("error".equals(result)
										? "Unable to load results" : "No results found");
							}
							// The search adapter runs in "search" mode over loadedMessages, while
							// shareMessages holds an equal copy of each row.
							activity.adapter = new EndlessAdapter(activity, activity.getApplicationContext(),
									activity.loadedMessages, R.layout.searchsahayogactivity_item, "search");
							searchProgressBar.setVisibility(View.GONE);
							activity.listView.setAdapter(activity.adapter);
							activity.listView.setListener(activity);
							// separator only records a query whose search succeeded, so a failed
							// query can be tried again with the same text.
							if (!"error".equals(result)) {
								activity.separator = activity.searchQuery;
							}
						} catch (Exception e) {
							// If showing the results throws, the list is emptied and the
							// empty-results text is shown.
							activity.adapter.clear();
							activity.noMessagesText.setVisibility(View.VISIBLE);
							activity.noMessagesText.setText("No results found");
							searchProgressBar.setVisibility(View.GONE);
						}
					} else {
						searchProgressBar.setVisibility(View.GONE);
					}
				} else {
					// The search was cleared: the share messages are loaded again from the first
					// page.
					activity.hideOrShowOnSearch(false, false, 0);
					// Counters are reset so that the reload starts from page zero and loadData
					// does not take the old search count as a full page.
					activity.pageOffset = 0;
					activity.previousLoadedCount = 0;
					activity.noMessagesText.setVisibility(View.GONE);
					searchProgressBar.setVisibility(View.GONE);
					activity.isRefreshing = true;
					activity.backgroundTask = new MyShareMessagesBackgroundAsyncTask(activity);
					activity.backgroundTask.execute("");
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
