/*
 * Shows the logged-in user's private cloud folders in an endless, pull-to-refresh list, with
 * search, per-row rating, edit/delete actions and, when setSlidingMenu enables it, a right side
 * list. loadPrivateCloudFiles fetches JSON over REST and caches it: PrivateCloud.dat holds the
 * first page and PrivateCloud_<offset>.dat holds later ones. getValuesModelArrayList turns records
 * into row models and also appends each row to the shared models list. onCreate shows the cached
 * first page and then refreshes it in a background task, and loadData appends cached pages 10
 * records at a time. The static EndlessListView.isLoading flag gates further load requests and is
 * set or cleared at each step.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.PrivateCloudBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.RoundedImageView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Activity listing the private cloud folders of the logged in user.
 */
public class PrivateCloudActivity extends BaseActivity implements
		OnRefreshListener, View.OnClickListener, EndlessListener {
	/** Adapter instance to feed data to list view. */
	EndlessAdapter adapter = null;
	/**
	 * Endless list with a blank header row added in onCreate, so a list position is one more than
	 * the matching adapter and models index.
	 */
	EndlessListView listView;
	/**
	 * Footer progress bar; it is hidden once a page yields fewer than 10 rows, no cached page
	 * parses, or the record limit is reached offline.
	 */
	ProgressBar loadingBar;
	/** Current search text. */
	String searchText = "";
	/** Instance of preference manager class to use shared preferences. */
	private SharedPreferences prefs;
	/** Number of items built from the last loaded data. */
	int lastPageSize = 0;
	/** {@link TextView} to display status messages on empty lists. */
	TextView emptyMessageView;
	/**
	 * {@link LinearLayout} layout visible when there is no internet.
	 */
	LinearLayout noInternetLayout;
	/** Text view to display no internet screen instructions to user. */
	TextView noInternetText;
	/** Swipe refreshing layout for swipe to refresh gesture. */
	SwipeRefreshLayout refreshLayout;
	/** Logged in user's id. */
	String userId;
	/**
	 * Right side {@link ListView} object.
	 */
	private ListView rightSideListView;
	/** Adapter of the right side list. */
	private RightSideEndlessAdapter rightSideAdapter;
	/** Temporary values model list to hold json data. */
	ArrayList<PrivateCloudValuesModel> allValues;
	/** All items loaded into the list. */
	ArrayList<PrivateCloudValuesModel> models;

	/**
	 * Rows from the last search, each read by index 0 to 12 when search row models are built.
	 */
	ArrayList<String[]> rawData;

	/**
	 * Right side rows, rebuilt from the three records that follow the version record whenever a
	 * first page is parsed with the right side enabled.
	 */
	ArrayList<PrivateCloudValuesModel> rightSideModels;

	/** Request code used to create a private cloud folder. */
	private static int createRequestCode = 1;

	/** Request code used to edit a private cloud folder. */
	static int editRequestCode = 2;
	/** Whether the right side list is shown. */
	private static boolean rightSideEnabled = false;

	/**
	 * Heading of the right side list.
	 */
	private TextView rightSideHeading;
	/** Context instance of current activity or this activity. */
	Context context;

	/**
	 * Search box; onCreate gives it a PrivateCloudSearchFocusListener.
	 */
	EditText searchEditText;

	/**
	 * Edit/Delete dialog last built by EndlessAdapter.onClick for a folder row's edit control.
	 */
	AlertDialog dialog;

	/**
	 * Starts a search without reading the text itself: the task reads the activity's searchText
	 * field, and the "" argument is not read. The swipe spinner is stopped because the separate
	 * ihn_grid_loading view shows progress instead.
	 */
	public void getSearchResults() {
		try {
			emptyMessageView.setVisibility(View.GONE);
			refreshLayout.setRefreshing(false);
			findViewById(R.id.ihn_grid_loading).setVisibility(View.VISIBLE);
			searchTask = new PrivateCloudSearchBackGroundAsyncTask(this);
			searchTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}

	}

	/** Separator string. */
	String spacer = " ";

	/**
	 * Reads each name with "0" as its default, so a user with neither name stored gets "0 0".
	 */
	public String getUserName() {
		return prefs.getString("firstname", "0") + " "
				+ prefs.getString("lastname", "0");
	}

	/** Offset of the records loaded so far. */
	int offset = 0;
	/** Size of the previously loaded page. */
	int previousPageSize = 0;

	/**
	 * Builds one model per folder record. When offset is 0, the head of dataList is consumed
	 * first: one version record, then three right side records if enabled. models is cleared so
	 * the first page restarts it. Example: 14 records with the right side on leave 14 - 1 - 3 = 10
	 * folder rows. dataList is changed in place. On an exception the rows built so far are
	 * returned and the error is reported.
	 */
	public ArrayList<PrivateCloudValuesModel> getValuesModelArrayList(
			ArrayList<String[]> dataList, int offset) {
		ArrayList<PrivateCloudValuesModel> tempListValuesModelObject = new ArrayList<PrivateCloudValuesModel>();
		try {
			if (offset == 0) {
				// First record holds the version name and the force update flag.
				String versionStr[] = dataList.get(0);
				String versionname = versionStr[0];
				String forceUpdate = versionStr[1];
				// Read before the edits below, so checkUpdate gets the value stored under the
				// version name key from an earlier run, or "0".
				String storedVersionName = prefs.getString(versionname, "0");
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("versionnameforalchetron", versionname);
				edit.putString("forceupdatenameforalchetron", forceUpdate);
				edit.commit();
				// Removing the version record here leaves dataList holding only right side and
				// folder records for the steps below.
				dataList.remove(0);
				if (rightSideEnabled) {
					// The next three records feed the right side list.
					rightSideModels = new ArrayList<PrivateCloudValuesModel>();
					for (int cnt = 0; cnt < 3; cnt++) {
						String[] newString = dataList.get(cnt);

						// Right side slots: record index 1 and 2 fill the first two text slots,
						// index 0 becomes the profile picture and index 3 the last slot. The
						// adapter shows index 2 as the label.
						rightSideModels.add(new PrivateCloudValuesModel(this,
								newString[1], newString[2], " topics[2]",
								"topics[3]", "topics[4]", "topics[5]",
								"rightSidebigPicture", "rightSidetopics",
								"rightSidevolts", "", "", "", "", newString[0],
								newString[3]));
					}
					// The three records are read by index first and removed afterwards, because
					// each remove(0) shifts the list.
					for (int count = 0; count < 3; count++) {
						dataList.remove(0);
					}
				}
				// Clearing only on the first page lets later pages append, which keeps models
				// aligned index for index with the adapter's list.
				models.clear();
				// A version name that is not a number throws here. The catch then reports it, and
				// the folder loop is skipped, so an empty page is returned.
				CommonDataSearch.checkUpdate(context, Integer.parseInt(versionname), forceUpdate,
						storedVersionName);
			}
			// Folder records are read as id, name and created date. The other slots get fixed
			// marker strings: topics "privatecloudtopics" selects EndlessAdapter view type 2 and
			// sends clicks to the last branch of goToImagePagerActivity.
			for (String[] newString : dataList) {
				tempListValuesModelObject.add(new PrivateCloudValuesModel(this,
						newString[0], newString[1], newString[2], "visibility",
						"displayableTopicCommentCount",
						"privatecloudfiletypeid", "privatecloudfileurl",
						"privatecloudfileurlbig", "privatecloudtopics",
						"privatecloudvolts", "privatecloudphotoTitle",
						"privatecloudsearchUserid", "privatecloudsearchfileId",
						"", ""));
				// A second, separate instance goes into models, so the adapter's list and models
				// are parallel but distinct lists.
				models.add(new PrivateCloudValuesModel(this, newString[0],
						newString[1], newString[2], "visibility",
						"displayableTopicCommentCount",
						"privatecloudfiletypeid", "privatecloudfileurl",
						"privatecloudfileurlbig", "privatecloudtopics",
						"privatecloudvolts", "privatecloudphotoTitle",
						"privatecloudsearchUserid", "privatecloudsearchfileId",
						"", ""));
			}
			// Counts folder rows only. loadData and onActivityResult compare page sizes with 10 to
			// decide whether more pages exist.
			lastPageSize = tempListValuesModelObject.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return tempListValuesModelObject;

	}

	/**
	 * Chooses the screen to open from the row's filetypeid and topics marker strings. position is
	 * a models index. Folder rows match none of the first four tests, because their filetypeid is
	 * "privatecloudfiletypeid", so they reach the last branch. Exceptions end the method without
	 * further action.
	 */
	public void goToImagePagerActivity(int position) {
		EndlessListView.isLoading = false;
		try {
			// File type 10 opens the image pager.
			if (models.get(position).getFiletypeid().equals("10")) {
				String bigimageUrl = models.get(position).getFileurlbig();
				String mediumImageUrl = models.get(position).getFileurl();

				Intent i = new Intent(this, ImagePagerActivity.class);
				i.putExtra("bigimageurl", bigimageUrl);
				i.putExtra("mediumimageurl", mediumImageUrl);
				i.putExtra("imageposition", position);
				this.startActivity(i);

			} else if (models.get(position).getFiletypeid()
					.equals("filetypeid")) {
				String topicid = models.get(position)
						.getTopicIdOrPrivateCloudName();
				String topicName = models.get(position)
						.getTopicNameOrPrivateCloudId();
				String displayableVolts = models.get(position)
						.getDisplayableVoltsOrCreatedDate();
				String displayableTopicCommentCount = models.get(position)
						.getDisplayableTopicCommentCount();
				String topicUserId = models.get(position).getSearchUserid();
				String visiblity = models.get(position).getVisibility();
				// For a topic id of "42" the file name is "userTopics42.dat".
				String topicFile = "userTopics" + topicid + ".dat";
				if (isTopicFileExists(topicFile, context, refreshLayout,
						noInternetText, noInternetLayout)) {
					Intent i = new Intent(this, TopicFilesActivity.class);
					i.putExtra("topicid", topicid);
					i.putExtra("position", position);
					i.putExtra("topicname", topicName);
					i.putExtra("displayableVolts", displayableVolts);
					i.putExtra("visibility", visiblity);
					// The flag tells TopicFilesActivity whether the topic's owner is the logged-in
					// user. The comparison ignores case.
					if (models.get(position).getSearchUserid()
							.equalsIgnoreCase(userId)) {
						i.putExtra("flag", "loggedInUser");
					} else {
						i.putExtra("flag", "otherUser");
					}
					i.putExtra("topicUserId", topicUserId);
					i.putExtra("displayableTopicCommentCount",
							displayableTopicCommentCount);
					startActivity(i);
				}
			} else if (models.get(position).getTopics().equals("topicsfiles")) {
				try {

					// Hands the file URL to whichever app handles ACTION_VIEW. If no app can take
					// it, startActivity throws into the catch below.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(models.get(position).getFileurl())));
				} catch (Exception e) {
					// When offline, the failure shows the no-internet screen on the UI thread.
					// Otherwise it is reported.
					if (!CommonDataSearch.isInternetAvailable(context)) {
						runOnUiThread(new PrivateCloudNoInternetRunnable(this));
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			} else if (models.get(position).getTopics()
					.equalsIgnoreCase("users")) {
				String searchUserId = models.get(position)
						.getTopicNameOrPrivateCloudId();

				// A user row for someone else opens their profile, while the logged-in user's own
				// row opens UserProfileActivity.
				if (!searchUserId.equalsIgnoreCase(userId)) {
					goToOtherUserProfile(searchUserId, context, refreshLayout,
							noInternetText, noInternetLayout);
				} else {
					Intent toUploadProfileIntent = new Intent(context,
							UserProfileActivity.class);
					startActivity(toUploadProfileIntent);
				}
			} else {
				// Remembered so that an edit result in onActivityResult renames this same entry in
				// models.
				clickedPosition = position;
				EndlessListView.isLoading = false;
				String topicid = models.get(position)
						.getTopicNameOrPrivateCloudId();

				Intent i = new Intent(this, PrivateCloudFilesActivity.class);
				i.putExtra("privatecloudid", topicid);
				startActivity(i);
			}
		} catch (Exception e) {

		}
	}

	/** Background task for lazy loading. */
	PrivateCloudBackgroundAsyncTask backgroundTask;
	/** Background task to load new records. */
	private PrivateCloudLoadNewRecordsAsyncTask loadNewRecordsTask;
	/** Background task for searching items. */
	private PrivateCloudSearchBackGroundAsyncTask searchTask;
	/** Actual image loader provided by third party to load images. */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** Display options for profile images. */
	DisplayImageOptions imageOptions;

	/**
	 * Loads the next page from the cache file and, when online, starts the
	 * task that loads more records.
	 */

	@Override
	public void loadData() {
		// Saved because the cached-page parse below overwrites lastPageSize. It is restored before
		// the online check, so that check sees the size from the last network load, not from the
		// cache.
		int oldPageSize = lastPageSize;
		// Example: with offset 20 the page read is PrivateCloud_30.dat, the file
		// loadPrivateCloudFiles writes for offset 30.
		int tempOffset = offset + 10;
		// Pages past the configured DATA_RECORD_LIMIT are never cached, so no file read is tried
		// for them.
		if (tempOffset <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			PrivateCloudBean bean = gson.fromJson(
					CommonDataSearch.readFromFile(context, "PrivateCloud_" + tempOffset
							+ ".dat"), PrivateCloudBean.class);
			// A null bean means no cached page parsed. hasMoreData is not set back to true
			// anywhere in this class, so later calls skip cached reads.
			if (bean == null) {
				hasMoreData = false;
				// Setting is loading to true to stop making new
				// listeners
				EndlessListView.isLoading = true;
				loadingBar.setVisibility(View.GONE);

			}
			if (hasMoreData) {
				// Any offset other than 0 works here, so 10 is passed to skip the version and
				// right side handling. The rows are still appended to models.
				pageValues = getValuesModelArrayList(bean.getPrivateCloudData(),
						10);
				if (pageValues.size() != 0 && adapter != null) {
					// A short page is taken as the last one, so the footer bar is hidden.
					if (pageValues.size() < 10) {
						loadingBar.setVisibility(View.GONE);
					}
					// ArrayAdapter.addAll exists only from API 11, so older versions add the rows
					// one at a time.
					if (Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(pageValues);
					} else {
						for (int cnt = 0; cnt < pageValues.size(); cnt++) {
							adapter.add(pageValues.get(cnt));
						}
					}
					adapter.notifyDataSetChanged();
					// Re-enables the endless listener once the rows are in, so the next scroll to
					// the end can call loadData again.
					EndlessListView.isLoading = false;
				} else if (pageValues.size() == 0) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		}
		lastPageSize = oldPageSize;
		if (CommonDataSearch.isInternetAvailable(context)) {
			EndlessListView.isLoading = false;
			// offset advances by 10 on both the online and the offline path, so the next call
			// reads the following cached file.
			offset = offset + 10;
			System.out.println("`````loaddata:" + offset);
			String version = prefs.getString("versionnameforalchetron", "0");
			String forceUpdate = prefs.getString("forceupdatenameforalchetron",
					"0");
			// Uses the version and force-update values stored when the first page was parsed. They
			// stay "0" if no first page parsed since onCreate reset them.
			CommonDataSearch.forceUpdate(context, Integer.parseInt(version), forceUpdate);
			// A full page (exactly 10) from either the last load or the previous search suggests
			// more rows exist. Example: a search that found 10 rows sets previousPageSize to 10,
			// so a load task starts.
			if (lastPageSize == 10 || previousPageSize == 10) {
				if (loadingBar.getVisibility() == View.GONE) {
					loadingBar.setVisibility(View.VISIBLE);
				}
				// The new String[0] argument gives the task no parameters.
				new PrivateCloudLoadTask(this).execute(new String[0]);
			} else {
				loadingBar.setVisibility(View.GONE);
			}
		} else {
			offset = offset + 10;
			// Offline at the last cacheable page: the footer is hidden and isLoading is set to
			// true so the listener stops asking for more.
			if (hasMoreData
					&& tempOffset == Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
				loadingBar.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}
		}
	}

	/** Whether cached data is available to load. */
	boolean hasMoreData = true;
	/** Set when the whole list is reloaded. */
	boolean isFullReload = false;
	/** Position of the last clicked folder. */
	int clickedPosition = 0;

	/**
	 * Fetches one page from the REST service for localOffset and returns its rows. It runs a
	 * network call on the calling thread, so the tasks below call it from doInBackground. Example:
	 * localOffset 30 requests limit=30 and writes PrivateCloud_30.dat if 30 is within
	 * DATA_RECORD_LIMIT. On failure it returns an empty list.
	 */
	public ArrayList<PrivateCloudValuesModel> loadPrivateCloudFiles(
			int localOffset) {
		ArrayList<PrivateCloudValuesModel> values = new ArrayList<PrivateCloudValuesModel>();
		ArrayList<String[]> alData = new ArrayList<String[]>();

		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			PrivateCloudBean bean;
			String json;
			if (localOffset == 0) {
				// With the right side enabled, this request replaces the folder request for the
				// first page. Its records must follow the layout getValuesModelArrayList consumes:
				// version, three right side records, then folders.
				if (rightSideEnabled) {
					// Right side data is requested along with the list.
					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/PrivateCloudRest/getRightSideRandomFriends?userid="
							+ userId + "&limit=" + localOffset + "&gender="
							+ prefs.getString("gender", "0"));
					bean = gson.fromJson(json, PrivateCloudBean.class);
					alData = bean.getPrivateCloudData();
				} else {
					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/PrivateCloudRest/loadPrivateCloudCreated/?userid="
							+ userId + "&limit=" + localOffset);
					bean = gson.fromJson(json, PrivateCloudBean.class);
					alData = bean.getPrivateCloudData();
				}
				// The raw JSON of the first page is cached as PrivateCloud.dat, the file onCreate
				// reads on the next launch.
				CommonDataSearch.writeToFile(context, json, "PrivateCloud.dat");
			} else {
				json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/PrivateCloudRest/loadPrivateCloudCreated/?userid="
						+ userId + "&limit=" + localOffset);
				bean = gson.fromJson(json, PrivateCloudBean.class);
				alData = bean.getPrivateCloudData();
				// Only pages up to DATA_RECORD_LIMIT are written, matching the limit loadData
				// checks before reading.
				if (localOffset <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					CommonDataSearch.writeToFile(context, json, "PrivateCloud_" + localOffset
							+ ".dat");
				}
			}

			values = getValuesModelArrayList(alData, localOffset);
		} catch (Exception e) {
			// Any failure, including a null bean when the JSON is empty, ends here. Offline it
			// posts a retry runnable to the UI thread. Otherwise it is reported and the empty list
			// is returned.
			if (!CommonDataSearch.isInternetAvailable(context)) {
				runOnUiThread(new PrivateCloudRetryRunnable(this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return values;

	}

	/** Values of the last loaded page. */
	ArrayList<PrivateCloudValuesModel> pageValues;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The create result is handled whatever the resultCode is. The list is reset to the first
		// page and reloaded in this call, so the request finishes before the new adapter is set.
		if (requestCode == createRequestCode) {
			models.clear();
			offset = 0;
			previousPageSize = 0;
			EndlessListView.isLoading = false;
			ArrayList<PrivateCloudValuesModel> values = loadPrivateCloudFiles(offset);
			// The same short-page and empty-list rules as setListview apply to the reloaded first
			// page.
			if (values.size() < 10) {
				loadingBar.setVisibility(View.GONE);
			}
			if (values.size() == 0) {
				emptyMessageView.setVisibility(View.VISIBLE);
				emptyMessageView.setText("No folders created yet.");
			} else {
				emptyMessageView.setVisibility(View.GONE);
			}

			if (rightSideEnabled) {
				rightSideAdapter = new RightSideEndlessAdapter(this, context,
						rightSideModels, android.R.layout.simple_list_item_1,
						"rightSideData");
				CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
			}
			adapter = new EndlessAdapter(this, getApplicationContext(), values,
					R.layout.activity_privatecloud, "");
			listView.setAdapter(adapter);
			listView.setListener(this);
			// On a first visit with no folders setListview never ran, so the new folder needs the
			// tap that opens it.
			listView.setOnItemClickListener(new PrivateCloudImagePagerClickListener(this));
		} else if (requestCode == editRequestCode) {
			// For an edit, only RESULT_OK with the new name in the intent changes anything. The
			// name goes into the second slot, which folder rows show.
			if (resultCode == RESULT_OK) {
				String newPrivateCloudName = data
						.getStringExtra("newPrivateCloudName");
				models.set(clickedPosition, new PrivateCloudValuesModel(this,
						models.get(clickedPosition).getTopicNameOrPrivateCloudId(),
						newPrivateCloudName,
						models.get(clickedPosition).getDisplayableVoltsOrCreatedDate(),
						models.get(clickedPosition).getVisibility(),
						models.get(clickedPosition).getDisplayableTopicCommentCount(),
						models.get(clickedPosition).getFiletypeid(),
						models.get(clickedPosition).getFileurl(),
						models.get(clickedPosition).getFileurlbig(),
						models.get(clickedPosition).getTopics(),
						models.get(clickedPosition).getVolts(),
						models.get(clickedPosition).getPhotoTitle(),
						models.get(clickedPosition).getSearchUserid(),
						models.get(clickedPosition).getSearchfileId(), "", ""));
				// Keeps the first visible row and its pixel offset so the rebuilt adapter can
				// restore the same scroll position.
				int index = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - listView
						.getPaddingTop());
				// The adapter gets a copy of models, keeping the two lists separate as after a
				// normal load. The layout id is not used, because getView inflates its own rows.
				adapter = new EndlessAdapter(this, getApplicationContext(),
						new ArrayList<PrivateCloudValuesModel>(models), R.layout.activity_imagepager, "");
				listView.setAdapter(adapter);
				listView.setListener(this);
				listView.setSelectionFromTop(index, top);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// isLoading is static and shared by each EndlessListView, so it is cleared before this
		// screen closes.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// Two controls share this handler: tapping the no-internet layout retries the load, and
		// the add button starts folder creation.
		switch (v.getId()) {
		case R.id.ihn_grid_empty_layout:
			refreshLayout.setRefreshing(true);
			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(refreshLayout, noInternetText,
						noInternetLayout);
			} else {
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				// A retry with no search text reloads page 0 as a full reload. With search text it
				// reruns the search.
				if (searchText.length() == 0) {
					EndlessListView.isLoading = false;
					offset = 0;
					isFullReload = true;
					backgroundTask = new PrivateCloudBackgroundAsyncTask(this);
					backgroundTask.execute("");
				} else {
					getSearchResults();
				}
			}
			break;
		case R.id.toaddnew:
			Intent toCreateIntent = new Intent(getApplicationContext(),
					CreateOrEditPrivateCloudActivity.class);
			toCreateIntent.putExtra("operationType", "create");
			// createRequestCode makes onActivityResult reload the list when the create screen
			// returns.
			startActivityForResult(toCreateIntent, createRequestCode);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privatecloud);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		imageOptions = CommonDataSearch.setProfileImageOptions();
		// rightSideEnabled comes from setSlidingMenu with the stored screen size. The field is
		// static, so it holds the result of the latest onCreate.
		rightSideEnabled = setSlidingMenu(
				prefs.getString("screenSize", "0"), "loggedInUser");
		SharedPreferences.Editor edit = prefs.edit();
		// Both keys are reset, so until a first page is parsed loadData passes version 0 and flag
		// "0" to forceUpdate.
		edit.putString("versionnameforalchetron", "0");
		edit.putString("forceupdatenameforalchetron", "0");
		edit.commit();
		imageOptions.getDecodingOptions();
		models = new ArrayList<PrivateCloudValuesModel>();
		rightSideModels = new ArrayList<PrivateCloudValuesModel>();

		userId = prefs.getString("userid", "0");

		listView = (EndlessListView) findViewById(R.id.ihn_grid_endless_list);
		listView.setLoadingView(R.layout.loadmore_layout);
		// This blank header is why adapter positions are list positions minus one in
		// EndlessAdapter.onClick.
		listView.addHeader(R.layout.blank_layout);
		setCountBadgeOnMenuIcons();
		setFloatingIcons(listView, "one", R.id.fab_newImages1, 0,
				R.drawable.ic_private_cloud, "cloud");
		findViewById(R.id.toaddnew).setOnClickListener(this);
		emptyMessageView = (TextView) findViewById(R.id.ihn_grid_empty_message);
		loadingBar = (ProgressBar) findViewById(R.id.ihn_endless_loading);
		if (rightSideEnabled) {
			rightSideListView = (ListView) findViewById(R.id.ihn_grid_right_grid);
			rightSideHeading = (TextView) findViewById(R.id.ihn_grid_right_grid_topic_heading);
			rightSideHeading.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);

			// Calculate ListView item's size
			CommonDataSearch.setListViewHeightBasedOnChildren(listView);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View dummyHeader = inflater.inflate(R.layout.blank_layout, null);
			rightSideListView.addHeaderView(dummyHeader);
		}
		noInternetLayout = (LinearLayout) findViewById(R.id.ihn_grid_empty_layout);
		noInternetText = (TextView) findViewById(R.id.ihn_grid_empty_text);
		noInternetLayout.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.ihn_grid_swipe_refresh_layout);
		refreshLayout.setColorScheme(R.color.swipe_color_1,
				R.color.swipe_color_2, R.color.swipe_color_3,
				R.color.swipe_color_4);
		refreshLayout.setOnRefreshListener(this);
		try {
			// Blocks endless loading while the first page is set up. Each branch below clears it,
			// except the two that start a background task.
			EndlessListView.isLoading = true;
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			// The cached first page is parsed before any network call, so a previous session's
			// folders appear at once.
			PrivateCloudBean bean = gson.fromJson(
					CommonDataSearch.readFromFile(context, "PrivateCloud.dat"),
					PrivateCloudBean.class);
			if (bean == null) {
				hasMoreData = false;
			}
			// The cached list is shown first and then replaced when online, with the scroll
			// position kept by the load-new-records task.
			if (hasMoreData) {
				pageValues = getValuesModelArrayList(bean.getPrivateCloudData(),
						0);

				adapter = new EndlessAdapter(this, context, pageValues,
						R.layout.activity_localcurrencyrates, " ");
				setListview();

				if (CommonDataSearch.isInternetAvailable(context)) {
					loadNewRecordsTask = new PrivateCloudLoadNewRecordsAsyncTask(
							this);
					loadNewRecordsTask.execute("");
				} else {
					EndlessListView.isLoading = false;
				}
			} else {
				EndlessListView.isLoading = false;
				// With no cache and no connection, only the no-internet screen is shown. With a
				// connection the first page is loaded, and the "0", "0" arguments are not read.
				if (!CommonDataSearch.isInternetAvailable(context)) {
					noInternetScreenDisplay(refreshLayout, noInternetText,
							noInternetLayout);
				} else {
					backgroundTask = new PrivateCloudBackgroundAsyncTask(this);
					backgroundTask.execute("0", "0");
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		searchEditText = (EditText) findViewById(R.id.search);
		searchEditText
				.setOnFocusChangeListener(new PrivateCloudSearchFocusListener(
						this));
	}

	@Override
	public void onRefresh() {
		// The floating button is shown again whenever a refresh starts.
		findViewById(R.id.fab_newImages1).setVisibility(View.VISIBLE);

		// Same flow as a tap on the no-internet layout, except that the swipe gesture already
		// shows the spinner.
		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(refreshLayout, noInternetText,
					noInternetLayout);
		} else {
			EndlessListView.isLoading = false;
			noInternetLayout.setVisibility(View.GONE);
			if (searchText.length() == 0) {
				offset = 0;
				isFullReload = true;
				backgroundTask = new PrivateCloudBackgroundAsyncTask(this);
				backgroundTask.execute("");
			} else {
				getSearchResults();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancelling with interruption stops the three tasks. A cancelled AsyncTask runs
		// onCancelled instead of onPostExecute, so a stopped screen's list is not rebuilt.
		try {
			if (backgroundTask != null) {
				backgroundTask.cancel(true);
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
	 * Sets the adapters and item click listeners of the list views.
	 */

	public void setListview() {
		// Needs pageValues and adapter set before the call. The empty message is only shown here
		// and never hidden, so callers that can reach an empty list hide it themselves.
		if (pageValues.size() < 10) {
			loadingBar.setVisibility(View.GONE);
		}
		if (pageValues.size() == 0) {
			emptyMessageView.setVisibility(View.VISIBLE);
			emptyMessageView.setText("No folders created yet.");
		}
		// The right side adapter wraps rightSideModels, which the first-page parse refilled. Its
		// height is set from its rows so the list shows all of them.
		if (rightSideEnabled) {
			rightSideAdapter = new RightSideEndlessAdapter(this, context,
					rightSideModels, android.R.layout.simple_list_item_1,
					"rightSideData");

			rightSideListView.setAdapter(rightSideAdapter);

			// Calculate ListView item's size
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
			// Set item click listener for ListView
			rightSideListView
					.setOnItemClickListener(new PrivateCloudProfileClickListener(
							this));
		}
		// The click listener is replaced along with the adapter, so clicks always go through
		// goToImagePagerActivity using the current models.
		listView.setAdapter(adapter);
		listView.setListener(this);
		listView.setClickable(true);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.setOnItemClickListener(new PrivateCloudImagePagerClickListener(
				this));
	}

	/**
	 * Row model of the folder list. The same model carries folder rows (id, name, created date),
	 * search rows (the thirteen search columns) and right side rows (user id, name, picture), which
	 * is why the first getters are named for two meanings. All fields are set once in the
	 * constructor.
	 */
	public static class PrivateCloudValuesModel {
		/**
		 * Owning activity. Each row holds it, though nothing in this class reads it.
		 */
		final PrivateCloudActivity activity;
		private String topicNameOrPrivateCloudId;
		private String topicIdOrPrivateCloudName;
		private String displayableVoltsOrCreatedDate;
		private String visibility;
		private String displayableTopicCommentCount;
		private String filetypeid;
		private String fileurl;
		private String fileurlbig;
		private String topics;
		private String volts;
		private String photoTitle;
		private String searchUserid;
		private String searchfileId;
		private String rightSideProfilePic;
		private String rightSideVolts;

		/**
		 * The arguments are positional and callers depend on slot order. A folder row passes id,
		 * name and created date first. A search row passes thirteen columns. A right side row
		 * passes the picture and the last value in the final two slots.
		 */
		public PrivateCloudValuesModel(PrivateCloudActivity activity,
				String topicNameOrPrivateCloudId, String topicIdOrPrivateCloudName,
				String displayableVoltsOrCreatedDate, String visibility,
				String displayableTopicCommentCount, String filetypeid, String fileurl,
				String fileurlbig, String topics, String volts, String photoTitle,
				String searchUserid, String searchfileId, String rightSideProfilePic,
				String rightSideVolts) {
			this.activity = activity;
			this.topicNameOrPrivateCloudId = topicNameOrPrivateCloudId;
			this.topicIdOrPrivateCloudName = topicIdOrPrivateCloudName;
			this.displayableVoltsOrCreatedDate = displayableVoltsOrCreatedDate;
			this.visibility = visibility;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.filetypeid = filetypeid;
			this.fileurl = fileurl;
			this.fileurlbig = fileurlbig;
			this.topics = topics;
			this.volts = volts;
			this.photoTitle = photoTitle;
			this.searchUserid = searchUserid;
			this.searchfileId = searchfileId;
			this.rightSideProfilePic = rightSideProfilePic;
			this.rightSideVolts = rightSideVolts;
		}

		public String getTopicNameOrPrivateCloudId() {
			return this.topicNameOrPrivateCloudId;
		}

		public String getTopicIdOrPrivateCloudName() {
			return this.topicIdOrPrivateCloudName;
		}

		public String getDisplayableVoltsOrCreatedDate() {
			return this.displayableVoltsOrCreatedDate;
		}

		public String getVisibility() {
			return this.visibility;
		}

		public String getDisplayableTopicCommentCount() {
			return this.displayableTopicCommentCount;
		}

		public String getFiletypeid() {
			return this.filetypeid;
		}

		public String getFileurl() {
			return this.fileurl;
		}

		public String getFileurlbig() {
			return this.fileurlbig;
		}

		public String getTopics() {
			return this.topics;
		}

		public String getVolts() {
			return this.volts;
		}

		public String getPhotoTitle() {
			return this.photoTitle;
		}

		public String getSearchUserid() {
			return this.searchUserid;
		}

		public String getSearchfileId() {
			return this.searchfileId;
		}

		public String getRightSideProfilePic() {
			return this.rightSideProfilePic;
		}
	}

	/**
	 * Adapter of the right side list (tablets): one row per user, with the user's picture and
	 * name.
	 */
	public static class RightSideEndlessAdapter extends ArrayAdapter<PrivateCloudValuesModel> {
		/**
		 * The same list object given to the ArrayAdapter superclass, so the counts and items read
		 * here follow changes made through either.
		 */
		private ArrayList<PrivateCloudValuesModel> items;
		private LayoutInflater inflater = null;
		String mode = null;
		final PrivateCloudActivity activity;

		public RightSideEndlessAdapter(PrivateCloudActivity activity, Context context,
				ArrayList<PrivateCloudValuesModel> objects, int resource, String mode) {
			super(context, resource, objects);
			this.activity = activity;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mode = mode;
			this.items = objects;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public PrivateCloudValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The model does not override hashCode, so the id depends on the instance: a row
			// rebuilt with new values gets a new id.
			return items.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored in a recycled view's tag. Only the label (second slot) and
			// picture are bound per row.
			FolderViewHolder holder;
			AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
			if (convertView == null) {
				holder = new FolderViewHolder(this);
				convertView = inflater.inflate(R.layout.md_card_right_side, null);
				holder.thumbnail = (RoundedImageView) convertView.findViewById(R.id.md_card_right_side_image);
				holder.label = (TextView) convertView.findViewById(R.id.md_card_right_side_name);
				convertView.setTag(holder);
			} else {
				holder = (FolderViewHolder) convertView.getTag();
			}
			holder.label.setText(items.get(position).getTopicIdOrPrivateCloudName());
			activity.imageLoader.displayImage(items.get(position).getRightSideProfilePic(),
					holder.thumbnail, activity.imageOptions, animateFirstListener);
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}
	}

	/**
	 * Adapter of the main list in both folder and search mode. It inflates one of four row layouts
	 * by view type and handles the row controls' clicks and touches itself. Rating and deleting
	 * change both items and the activity's models at the same index.
	 */
	public static class EndlessAdapter extends ArrayAdapter<PrivateCloudValuesModel>
	  implements View.OnClickListener, View.OnTouchListener
	{
	  /**
	   * The same list given to the ArrayAdapter superclass. Its index must match activity.models
	   * for click handling.
	   */
	  ArrayList<PrivateCloudValuesModel> items;
	  LayoutInflater inflater = null;
	  /**
	   * Starts as the mode string, then each getView overwrites it with the row's id.
	   */
	  private String displayName = null;
	  private String mode;
	  final PrivateCloudActivity activity;
	  private DisplayImageOptions imageOptions;

	  public EndlessAdapter(PrivateCloudActivity activity, Context context,ArrayList<PrivateCloudValuesModel> values, int resource, String mode)
	  {
	    super(context ,  resource,values);
	    this.activity = activity;
	    this.items = values;
	    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
	    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));

	    this.displayName = mode;
	    this.mode = mode;
	    this.imageOptions = CommonDataSearch.setDefaultImageOptions();
	  }

	  public int getCount()
	  {
	    return this.items.size();
	  }

	  public PrivateCloudValuesModel getItem(int position)
	  {
	    return (PrivateCloudValuesModel)this.items.get(position);
	  }

	  public long getItemId(int position)
	  {
	    return position;
	  }

	  /**
	   * Chooses the row layout from the topics marker: "topics" gives 0, "privatecloudtopics"
	   * (folder rows) gives 2, "users" gives 3, and any other value gives 1. getViewTypeCount must
	   * stay at 4 to cover these values.
	   */
	  public int getItemViewType(int position)
	  {
	    if (((PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("topics"))
	      return 0;
	    if (((PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("privatecloudtopics"))
	      return 2;
	    if (((PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("users"))
	      return 3;
	    return 1;
	  }

	  public int getViewTypeCount()
	  {
	    return 4;
	  }


	  @SuppressLint({"DefaultLocale"})
	  public View getView(final int position, View convertView, ViewGroup parent)
	  {
	    // convertView is reused only within its view type, so the holder fields set at inflate
	    // time match the row kind.
	    ViewHolder5 viewHolder = null;
	    AnimateFirstDisplayListener imageAnimation=new AnimateFirstDisplayListener();
	    int i = getItemViewType(position);
	    if (convertView == null)
	    {
	      viewHolder = new ViewHolder5(this);
	      switch (i)
	      {
	      case 0:
	        convertView = this.inflater.inflate(R.layout.rowlistanonmini, null);
	        viewHolder.letterView = ((TextView)convertView.findViewById(R.id.anonminitext));
	        viewHolder.nameView = ((TextView)convertView.findViewById(R.id.anonminiuserid));
	        viewHolder.voltsView = ((TextView)convertView.findViewById(R.id.anonminivolts));
	        viewHolder.hiddenView = ((TextView)convertView.findViewById(R.id.anonminispacer));
	        viewHolder.voltsView.setOnClickListener(this);
	        viewHolder.actionView = ((TextView)convertView.findViewById(R.id.anonminivoltsbutton));
	        viewHolder.actionView.setOnClickListener(this);
	        viewHolder.letterView.setOnTouchListener(this);
	        viewHolder.nameView.setOnTouchListener(this);
	        break;
	      case 1:
	        convertView = this.inflater.inflate(R.layout.rowadvancedsearchlayout, null);
	        viewHolder.imageView = ((ImageView)convertView.findViewById(R.id.advancedsearchimage));
	        viewHolder.ratingView = ((TextView)convertView.findViewById(R.id.advancedsearchrating));
	        viewHolder.titleView = ((TextView)convertView.findViewById(R.id.advancedsearchtitle));
	        viewHolder.dateView = ((TextView)convertView.findViewById(R.id.advancedsearchdate));
	        viewHolder.photoTitleView = ((TextView)convertView.findViewById(R.id.advancedsearchphototitle));
	        viewHolder.countView = ((TextView)convertView.findViewById(R.id.advancedsearchcount));
	        viewHolder.footerView = ((TextView)convertView.findViewById(R.id.advancedsearchfooter));
	        viewHolder.ratingView.setOnClickListener(this);
	        viewHolder.dateView.setOnClickListener(this);
	        viewHolder.actionViewA = ((TextView)convertView.findViewById(R.id.advancedsearchratingbutton));
	        viewHolder.actionViewB = ((TextView)convertView.findViewById(R.id.advancedsearchdatebutton));
	        viewHolder.actionViewA.setOnClickListener(this);
	        viewHolder.actionViewB.setOnClickListener(this);
	        viewHolder.imageView.setOnTouchListener(this);
	        viewHolder.titleView.setOnTouchListener(this);
	        viewHolder.photoTitleView.setOnTouchListener(this);
	        break;
	      case 2:
	        convertView=this.inflater.inflate(R.layout.listlistrow, null);
	        viewHolder.topicView = ((TextView)convertView.findViewById(R.id.listmaintopic));
	        viewHolder.editView = ((TextView)convertView.findViewById(R.id.listlisttopicedit));
	        viewHolder.editView.setOnClickListener(this);
	        // This Integer tag is replaced by the holder at the setTag after the switch, so
	        // recycled views are read back as holders.
	        convertView.setTag(Integer.valueOf(position));
	        break;
	      case 3:
	        convertView = this.inflater.inflate(R.layout.rowadvancedsearchanon, null);
	        viewHolder.avatarView = ((RoundedImageView)convertView.findViewById(R.id.advancedsearchanonimage));
	        viewHolder.userNameView = ((TextView)convertView.findViewById(R.id.advancedsearchanonusername));
	        viewHolder.commentCountView = ((TextView)convertView.findViewById(R.id.advancedsearchanoncount));
	        viewHolder.ratingButton = ((TextView)convertView.findViewById(R.id.advancedsearchanonbutton));
	        viewHolder.commentCountView.setOnClickListener(this);
	        viewHolder.ratingButton.setOnClickListener(this);
	        viewHolder.avatarView.setOnTouchListener(this);
	        viewHolder.userNameView.setOnTouchListener(this);
	        break;
	      default:
	        break;
	      }
	      convertView.setTag(viewHolder);
	    }
	    else
	    {
	      viewHolder = (ViewHolder5)convertView.getTag();
	    }
	    // The row id with dashes turned into spaces, e.g. "my-topic" becomes "my topic". It must
	    // be non-empty, since its first character is read below.
	    this.displayName = this.items.get(position).getTopicNameOrPrivateCloudId();
	    this.displayName = this.displayName.replace("-", " ");

	    char firstLetter = this.displayName.charAt(0);
	    // Only "search" mode uses the search layouts. Folder lists use " " or "", so they skip to
	    // the privatecloudtopics check.
	    if (this.mode.equalsIgnoreCase("search"))
	    {
	      // The letter tile fields exist only in view type 0 holders, so this branch relies on
	      // such rows carrying topics "topics".
	      if (((PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equalsIgnoreCase("filetypeid"))
	      {
	        // Rounding random() * 14 gives 0 to 14, with 0 and 14 each half as likely as the rest,
	        // so the index always fits the 15 colors.
	        int j = (int)Math.round(Math.random() * 14.0D);
	        int[] colors = new int[]{-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721,
	                -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672};
	        int color = colors[j];
	        viewHolder.hiddenView.setVisibility(View.GONE);
	        viewHolder.letterView.setText(String.valueOf(firstLetter).toUpperCase());
	        viewHolder.letterView.setBackgroundColor(color);
	        viewHolder.nameView.setText(this.displayName);
	        viewHolder.voltsView.setText(((PrivateCloudValuesModel)this.items.get(position)).getDisplayableVoltsOrCreatedDate());
	        return convertView;
	      }
	      // Image rows show the date and photo title with a thumbnail from the file URL, and
	      // switch to the second action view.
	      if (((PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equalsIgnoreCase("10"))
	      {
	        viewHolder.actionViewA.setVisibility(View.GONE);
	        viewHolder.actionViewB.setVisibility(View.VISIBLE);
	        viewHolder.imageView.setVisibility(View.VISIBLE);
	        viewHolder.dateView.setVisibility(View.VISIBLE);
	        viewHolder.photoTitleView.setVisibility(View.VISIBLE);
	        viewHolder.footerView.setVisibility(View.GONE);
	        viewHolder.countView.setVisibility(View.GONE);
	        viewHolder.ratingView.setVisibility(View.GONE);
	        viewHolder.titleView.setVisibility(View.GONE);
	        viewHolder.dateView.setText(((PrivateCloudValuesModel)this.items.get(position)).getDisplayableVoltsOrCreatedDate());
	        viewHolder.photoTitleView.setText(((PrivateCloudValuesModel)this.items.get(position)).getPhotoTitle());

	         this.activity.imageLoader.displayImage(this.items.get(position).getFileurl(), viewHolder.imageView, this.imageOptions, imageAnimation);
	        return convertView;
	      }
	      // User rows store the avatar URL in the third slot, so it is loaded from
	      // getDisplayableVoltsOrCreatedDate.
	      if (((PrivateCloudValuesModel)this.items.get(position)).getTopics().equalsIgnoreCase("users"))
	      {
	        viewHolder.userNameView.setText(((PrivateCloudValuesModel)this.items.get(position)).getTopicIdOrPrivateCloudName());
	        viewHolder.commentCountView.setText(((PrivateCloudValuesModel)this.items.get(position)).getDisplayableTopicCommentCount());

	        this.activity.imageLoader.displayImage(this.items.get(position).getDisplayableVoltsOrCreatedDate(), viewHolder.avatarView, this.activity.imageOptions, imageAnimation);
	        return convertView;
	      }
	      // Other search rows are text rows with a rating. Visibility is set both ways because
	      // recycled type 1 views may have shown an image row.
	      viewHolder.actionViewA.setVisibility(View.VISIBLE);
	      viewHolder.actionViewB.setVisibility(View.GONE);
	      viewHolder.imageView.setVisibility(View.GONE);
	      viewHolder.dateView.setVisibility(View.GONE);
	      viewHolder.photoTitleView.setVisibility(View.GONE);
	      viewHolder.footerView.setVisibility(View.GONE);
	      viewHolder.countView.setVisibility(View.GONE);
	      viewHolder.ratingView.setVisibility(View.VISIBLE);
	      viewHolder.titleView.setVisibility(View.VISIBLE);
	      // Filetypeids 2, 3, 4, 7 and 13 each set a fixed text color. Other ids leave whatever
	      // color the recycled view had.
	      if (((PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("2"))
	        viewHolder.titleView.setTextColor(-60672);
	      else if (((PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("3"))
	        viewHolder.titleView.setTextColor(-42185);
	      else if (((PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("4"))
	        viewHolder.titleView.setTextColor(-2734523);
	      else if (((PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("7"))
	        viewHolder.titleView.setTextColor(-10761473);
	      else if (((PrivateCloudValuesModel)this.items.get(position)).getFiletypeid().equals("13"))
	        viewHolder.titleView.setTextColor(-16735325);
	      viewHolder.titleView.setText(this.displayName);
	      viewHolder.ratingView.setText(((PrivateCloudValuesModel)this.items.get(position)).getDisplayableVoltsOrCreatedDate());
	      return convertView;
	    }
	    // Folder rows show only the name from the second slot. Any other row in this mode is
	    // returned as inflated.
	    if (((PrivateCloudValuesModel)this.items.get(position)).getTopics().equals("privatecloudtopics"))
	    {
	      viewHolder.topicView.setText(((PrivateCloudValuesModel)this.items.get(position)).getTopicIdOrPrivateCloudName());
	      return convertView;
	    }
	    return convertView;
	  }

	  public boolean isEnabled(int position)
	  {
	    return true;
	  }

	  @Override
	  public void onClick(View view) {
	    // Subtracting 1 converts the list position to an adapter and models index, because of the
	    // header row added in onCreate.
	    int position = this.activity.listView.getPositionForView(view) - 1;

	    switch (view.getId()) {
	      default:
	        break;
	      case R.id.advancedsearchratingbutton:
	      case R.id.advancedsearchdate:
	      case R.id.advancedsearchdatebutton:
	      case R.id.advancedsearchrating:
	        try {
	          // Rates the row's file. A reply message of "0" means success and carries the new
	          // values. Any other message is shown as a toast.
	          DWRNotificationBean notificationBean = CommonDataSearch.rateData(this.activity.userId, ((PrivateCloudValuesModel)this.activity.models.get(position)).getTopicIdOrPrivateCloudName(), ((PrivateCloudValuesModel)this.activity.models.get(position)).getFiletypeid(), ((PrivateCloudValuesModel)this.activity.models.get(position)).getSearchfileId());

	          if (notificationBean.getMsg().equals("0")) {
	            TopicsFilesBean topicsFilesBean = notificationBean.getTopicsFilesBean();
	            String displayableVolts = topicsFilesBean.getDisplayableVolts().trim();
	            int volts = topicsFilesBean.getVolts();

	            // The model is rebuilt with the new values in both items and models, keeping the
	            // parallel lists equal at this index. invalidateViews then redraws the visible
	            // rows.
	            this.items.set(position, new PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
	                    this.items.get(position).getTopicIdOrPrivateCloudName(), displayableVolts, this.items.get(position).getVisibility(),
	                    this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFiletypeid(),
	                    this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(), this.items.get(position).getTopics(),
	                    String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));

	            this.activity.models.set(position, new PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
	                    this.items.get(position).getTopicIdOrPrivateCloudName(), displayableVolts, this.items.get(position).getVisibility(),
	                    this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFiletypeid(),
	                    this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),this.items.get(position).getTopics(),
	                    String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));
	            this.activity.listView.invalidateViews();
	          } else {
	            CommonDataSearch.showToast(this.activity.context, notificationBean.getMsg());
	          }
	        } catch (Exception e) {
	          e.printStackTrace();
	        }
	        break;


	      case R.id.listlisttopicedit:
	        // The Edit and Delete listeners get this adapter and the row index. The dialog is
	        // stored on the activity.
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this.activity.context, R.style.CustomDialogTheme));

	        View convertView = this.inflater.inflate(R.layout.customtopiclistitemoption, null);
	        TextView edit = (TextView)convertView.findViewById(R.id.listtopiclistedit);
	        TextView remove = (TextView)convertView.findViewById(R.id.listtopiclistremove);

	        alertDialogBuilder.setView(convertView);
	        this.activity.dialog = alertDialogBuilder.create();

	        edit.setText(Html.fromHtml("<br>Edit<br>"));
	        remove.setText(Html.fromHtml("<br>Delete<br>"));
	        this.activity.dialog.show();

	        edit.setOnClickListener(new PrivateCloudEditClickListener(this, position));

	        remove.setOnClickListener(new DeleteFolderClickListener(this, position));

	        break;

	        case R.id.advancedsearchanonbutton:
	        case R.id.advancedsearchanoncount:
	          try {
	          // Rates the user whose id is in the first slot of the row.
	          DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateOtherUser(this.items.get(position).getTopicNameOrPrivateCloudId(),
	                  this.activity.context);

	          if (dwrNotificationBean.getMsg().equalsIgnoreCase("0")) {
	              SiteUserRatingBean userRatingBean = dwrNotificationBean.getSiteUserRatingBean();
	              int volts = userRatingBean.getVolts();
	              String displayableVolts = userRatingBean.getDisplayableVolts().trim();

	              // The new displayable value goes into the comment-count slot, because user rows
	              // show that slot in commentCountView.
	              this.items.set(position, new PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
	                  this.items.get(position).getTopicIdOrPrivateCloudName(), this.items.get(position).getDisplayableVoltsOrCreatedDate(), this.items.get(position).getVisibility(),
	                  displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),this.items.get(position).getTopics(),
	                  String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));

	              this.activity.models.set(position,new PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
	                  this.items.get(position).getTopicIdOrPrivateCloudName(), this.items.get(position).getDisplayableVoltsOrCreatedDate(), this.items.get(position).getVisibility(),
	                  displayableVolts, this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),this.items.get(position).getTopics(),
	                  String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(), this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));
	              this.activity.listView.invalidateViews();
	            } else {
	              CommonDataSearch.showToast(this.activity.context, dwrNotificationBean.getMsg());
	          }
	        } catch (Exception e) {
	          e.printStackTrace();
	          ACRA.getErrorReporter().handleException(e);
	        }
	        break;



	      case R.id.anonminivoltsbutton:
	      case R.id.anonminivolts:
	        try {
	          String autoAssignedUserId = this.items.get(position).getSearchUserid();

	          DWRNotificationBean notificationBean = null;

	          // The literal "searchuserid" or the logged-in user's own id means the topic is rated
	          // as the user's own. Otherwise it is rated as another user's topic.
	          if ((autoAssignedUserId.equals("searchuserid")) || (autoAssignedUserId.equalsIgnoreCase(this.activity.userId)))
	            notificationBean = CommonDataSearch.rateTopic(this.activity.userId, ((PrivateCloudValuesModel)this.activity.models.get(position)).getTopicIdOrPrivateCloudName(), this.activity.context);
	          else {
	            notificationBean = CommonDataSearch.rateTopicOtherUser(this.activity.userId, autoAssignedUserId, ((PrivateCloudValuesModel)this.activity.models.get(position)).getTopicIdOrPrivateCloudName());
	          }

	          if (notificationBean.getMsg().equals("0")) {
	            TopicsBean topicsBean = notificationBean.getTopicsBean();
	            int volts = topicsBean.getVolts();
	            String displayableVolts = topicsBean.getDisplayableVolts().trim();

	            this.items.set(position, new PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(),
	                    this.items.get(position).getTopicIdOrPrivateCloudName(), displayableVolts, this.items.get(position).getVisibility(),
	                    this.items.get(position).getDisplayableTopicCommentCount(),this.items.get(position).getFiletypeid(),this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),
	                    this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(),this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));

	            this.activity.models.set(position, new PrivateCloudValuesModel(this.activity, this.items.get(position).getTopicNameOrPrivateCloudId(), this.items.get(position).getTopicIdOrPrivateCloudName()
	                    , displayableVolts, this.items.get(position).getVisibility(), this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFiletypeid(), this.items.get(position).getFileurl(), this.items.get(position).getFileurlbig(),
	                    this.items.get(position).getTopics(), String.valueOf(volts).trim(), this.items.get(position).getPhotoTitle(),this.items.get(position).getSearchUserid(), this.items.get(position).getSearchfileId(),"",""));
	            this.activity.listView.invalidateViews();
	          } else {
	            CommonDataSearch.showToast(this.activity.context, notificationBean.getMsg());
	          }
	        } catch (Exception e) {
	          e.printStackTrace();
	          ACRA.getErrorReporter().handleException(e);
	        }
	        break;
	    }
	  }

	  @Override
	  public boolean onTouch(View view, MotionEvent event) {
	    // On ACTION_DOWN over a row's image or title, the adapter is refreshed. Returning false
	    // leaves the touch unconsumed, so normal click handling still runs.
	    boolean flag=false;
	    switch (view.getId()){
	      case R.id.advancedsearchanonimage:
	      case R.id.advancedsearchanonusername:
	      case R.id.anonminiuserid:
	      case R.id.anonminitext:
	      case R.id.advancedsearchtitle:
	      case R.id.advancedsearchimage:
	      case R.id.advancedsearchphototitle:
	        // Masking with ACTION_MASK drops the pointer index bits, so multi-touch downs compare
	        // correctly too.
	        switch (event.getAction() & MotionEvent.ACTION_MASK) {
	          case MotionEvent.ACTION_DOWN:
	            activity.adapter.notifyDataSetChanged();
	            break;
	          default:
	            break;
	        }
	    }

	    return flag;
	  }

	  /**
	   * Removes the entry from both lists so their indexes stay aligned. It does not notify the
	   * adapter by itself, and a failure is only reported.
	   */
	  public void removeElementAtPosition(int index)
	  {
	    try
	    {
	      this.items.remove(index);
	      this.activity.models.remove(index);
	    }
	    catch (Exception e) {
	      ACRA.getErrorReporter().handleException(e);
	    }
	  }
	}

	/**
	 * Loads the page at the activity's current offset off the UI thread into pageValues, then
	 * rebuilds the adapter on the UI thread. Its execute arguments are not read. isFullReload
	 * decides whether progress shows in the row bar or the swipe spinner.
	 */
	public static class PrivateCloudBackgroundAsyncTask extends AsyncTask<String, String, String>
	{
		ProgressBar progressBar;
		final PrivateCloudActivity activity;

		public PrivateCloudBackgroundAsyncTask(PrivateCloudActivity activity){
			this.activity=activity;
		}

		protected String doInBackground(String[] params)
		{

			try {
	               // Writes the shared pageValues field from the background thread. onPostExecute
	               // reads it after doInBackground returns.
	               activity.pageValues = this.activity.loadPrivateCloudFiles(this.activity.offset);
	        } catch (Throwable e) {
	        }

			return "";
		}

		protected void onPostExecute(String result)
		{
	      progressBar.setVisibility(View.GONE);

			if (this.activity.isFullReload){
	               this.activity.refreshLayout.setRefreshing(false);
	               ((ProgressBar)this.activity.findViewById(R.id.LoadingImage)).setVisibility(View.GONE);
			}

	    	// An empty page leaves the current adapter in place. A non-empty one replaces it and
	    	// restores the scroll position taken before setListview.
	    	if (this.activity.pageValues.size() != 0)
			{
				this.activity.adapter = new EndlessAdapter(this.activity,this.activity.context,this.activity.pageValues, R.layout.rowlistedittopicscustom, " ");
	               int i = this.activity.listView.getFirstVisiblePosition();
	          View firstChild = this.activity.listView.getChildAt(0);
	          int j;
	               if (firstChild == null )
	            j = 0;
	               else
	            j = firstChild.getTop() - this.activity.listView.getPaddingTop();

	          this.activity.setListview();

	               this.activity.listView.setSelectionFromTop(i, j);
			}

		}

		protected void onPreExecute()
		{
			super.onPreExecute();
	      progressBar = (ProgressBar)this.activity.findViewById(R.id.listlisttopicprogress);
			// A full reload already shows the swipe spinner, so the row progress bar is shown only
			// for other loads.
			if (!this.activity.isFullReload){
				progressBar.setVisibility(View.VISIBLE);	
			}

		}

	}

	/**
	 * Reloads the first page from the network to replace the cached list onCreate showed. This
	 * also rewrites PrivateCloud.dat and resets models through getValuesModelArrayList.
	 */
	public static class PrivateCloudLoadNewRecordsAsyncTask extends
			AsyncTask<String, String, String> {
		final PrivateCloudActivity activity;

		public PrivateCloudLoadNewRecordsAsyncTask(final PrivateCloudActivity activity) {
			this.activity=activity;
		}

		protected String doInBackground(String[] params) {
			try {

	              activity.pageValues = activity.loadPrivateCloudFiles(0);

			} catch (Throwable e) {
			}

			return "";
		}

		protected void onPostExecute(String result) {

	        // The scroll position is read before the adapter is swapped, so the user stays at the
	        // same row after the refresh.
	        int i = this.activity.listView.getFirstVisiblePosition();
	        View firstChild = this.activity.listView.getChildAt(0);
	        int j;
	       	if (firstChild == null)
	                 j = 0;
	       	 else
	                 j = firstChild.getTop() - this.activity.listView.getPaddingTop();

	        try
	       	{
	            if (this.activity.pageValues.size() != 0)
	              	{
	    					this.activity.adapter = new EndlessAdapter(this.activity,this.activity.context,this.activity.pageValues, R.layout.rowlistedittopicscustom
	    								, " ");

	    					this.activity.setListview();
	    				}

	            this.activity.listView.setSelectionFromTop(i, j);
	            // Clears the flag onCreate set, which enables endless loading only after the fresh
	            // first page is in place.
	            EndlessListView.isLoading = false;
	       	}catch(Exception ex){
	       		ACRA.getErrorReporter().handleException(ex);
	       	}
		}
	}

	public static class PrivateCloudSearchBackGroundAsyncTask extends
			AsyncTask<String, String, String> {

		final PrivateCloudActivity activity;

		public PrivateCloudSearchBackGroundAsyncTask(PrivateCloudActivity activity) {
			this.activity=activity;
		}

		/**
		 * Runs the search for the activity's searchText. Text that is empty, a single space, or
		 * only whitespace after trimming returns no rows. Rows fill allValues for the adapter and
		 * models for click handling as two parallel lists.
		 */
		protected String doInBackground(String[] params) {
			try {
				System.out.println("searchString:" + this.activity.searchText);
				if (this.activity.searchText.length() != 0) {
			    this.activity.allValues = new ArrayList<>();
	                    // models is cleared for any non-empty text, including the single space, so
	                    // a later click cannot index old folder rows.
	                    this.activity.models.clear();
	                    this.activity.rawData = new ArrayList<>();

	                    if (!this.activity.searchText.equals(this.activity.spacer)) {
	                         this.activity.searchText = this.activity.searchText.trim();
	                         if (this.activity.searchText.length() != 0) {
	                              this.activity.offset = 0;
	                              // 11 never equals 10, so loadData's lastPageSize test stays
	                              // false and only previousPageSize decides whether more results
	                              // are loaded.
	                              this.activity.lastPageSize = 11;

	                        try {
	                              this.activity.rawData = CommonDataSearch.searchTopics(this.activity.searchText,this.activity.userId,this.activity.offset);

	                        for(String[] row : this.activity.rawData){
	                                 // Search rows take all thirteen columns in slot order. The
	                                 // right side slots are left empty.
	                                 this.activity.allValues.add(new PrivateCloudValuesModel(this.activity, row[0]
	                                             ,row[1],row[2],row[3],row[4],row[5],row[6],row[7],row[8],row[9],row[10],row[11],row[12],"",""));

	                        this.activity.models.add(new PrivateCloudValuesModel(this.activity,row[0]
	                                             ,row[1],row[2],row[3],row[4],row[5],row[6],row[7],row[8],row[9],row[10],row[11],row[12],"",""));
	                        }

	                        // Example: 7 results set previousPageSize to 7, so onPostExecute hides
	                        // the footer bar. 0 results also show "No results found".
	                        this.activity.previousPageSize = this.activity.allValues.size();
	                        } catch (Exception searchException) {
	                        }
	                        }
	                    }
				}
			} catch (Throwable e) {
			}

			return "";
		}

		/**
		 * For usable search text, shows the results in a "search" mode adapter. For empty text,
		 * restores the normal list with a full reload from offset 0.
		 */
		protected void onPostExecute(String result) {
			try {
				ProgressBar progessBar = (ProgressBar) this.activity.findViewById(R.id.LoadingImage);
				if (this.activity.searchText.length() != 0) {
					if (!this.activity.searchText.equals(this.activity.spacer)) {
						if (this.activity.searchText.length() != 0) {
							try {
	                       if (this.activity.previousPageSize >= 10)
	                           ;
	                       else
	                           this.activity.loadingBar.setVisibility(View.GONE);
	                       if (this.activity.previousPageSize == 0) {
	                           this.activity.emptyMessageView.setVisibility(View.VISIBLE);
	                           this.activity.emptyMessageView.setText("No results found");
	                       }
	                       // allValues becomes the adapter's list and is a separate list from
	                       // models, with matching order.
	                       this.activity.adapter = new EndlessAdapter(this.activity,this.activity.getApplicationContext(),this.activity.allValues,R.layout.my_request_search,"search");
	                       progessBar.setVisibility(View.GONE);
	                       this.activity.listView.setAdapter( this.activity.adapter);
	                       this.activity.listView.setListener( this.activity);
								} catch (Exception e) {
	                       // If setting up the results fails, the current adapter is cleared and
	                       // the no-results message is shown instead.
	                       this.activity.adapter.clear();

	                               this.activity.emptyMessageView.setVisibility(View.VISIBLE);
	                       progessBar.setVisibility(View.GONE);
	                       this.activity.emptyMessageView.setText("No results found");
	                       }

						} else
							progessBar.setVisibility(View.GONE);
					} else
						progessBar.setVisibility(View.GONE);
				} else {
	                // Empty search text returns to folder mode. offset, previousPageSize and the
	                // empty message are reset before the background reload.
	                this.activity.hideOrShowOnSearch(false,true,1);
	                this.activity.offset = 0;
	                this.activity.previousPageSize = 0;
	                this.activity.emptyMessageView.setVisibility(View.GONE);

	                this.activity.isFullReload = true;
	                this.activity.backgroundTask = new PrivateCloudBackgroundAsyncTask(this.activity);
	                this.activity.backgroundTask.execute(new String[] { "" });
	            }
	          } catch (Exception e) {
	            ACRA.getErrorReporter().handleException(e);
	        }

		}

	}
}
