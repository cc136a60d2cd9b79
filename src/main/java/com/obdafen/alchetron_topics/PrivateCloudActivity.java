package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.PrivateCloudBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Activity listing the private cloud folders of the logged in user.
 */
public class PrivateCloudActivity extends BaseActivity implements
		OnRefreshListener, View.OnClickListener, EndlessListener {
	/** Adapter instance to feed data to list view. */
	EndlessAdapter adapter = null;
	EndlessListView listView;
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

	ArrayList<String[]> responseData;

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

	EditText searchEditText;

	AlertDialog alertDialog;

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
	 * Missing names fall back to "0", so an empty profile gives "0 0".
	 */
	public String getUserName() {
		return prefs.getString("firstname", "0") + " "
				+ prefs.getString("lastname", "0");
	}

	/** Offset of the records loaded so far. */
	int offset = 0;
	/** Size of the previously loaded page. */
	int previousPageSize = 0;

	public ArrayList<PrivateCloudValuesModel> getValuesModelArrayList(
			ArrayList<String[]> dataList, int offset) {
		ArrayList<PrivateCloudValuesModel> tempListValuesModelObject = new ArrayList<PrivateCloudValuesModel>();
		try {
			// Only the first page carries extra leading records. Record 0 holds the version name
			// and force update flag. When the right side list is shown, the next three records
			// feed that list. All of them are removed before the loop, so the loop sees only
			// folder rows. Any non-zero offset skips this step.
			if (offset == 0) {
				// First record holds the version name and the force update flag.
				String versionStr[] = dataList.get(0);
				String versionname = versionStr[0];
				String forceUpdate = versionStr[1];
				String storedVersionName = prefs.getString(versionname, "0");
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("versionnameforalchetron", versionname);
				edit.putString("forceupdatenameforalchetron", forceUpdate);
				edit.commit();
				dataList.remove(0);
				if (rightSideEnabled) {
					// The next three records feed the right side list.
					rightSideModels = new ArrayList<PrivateCloudValuesModel>();
					for (int cnt = 0; cnt < 3; cnt++) {
						String[] newString = dataList.get(cnt);

						rightSideModels.add(new PrivateCloudValuesModel(this,
								newString[1], newString[2], " topics[2]",
								"topics[3]", "topics[4]", "topics[5]",
								"rightSidebigPicture", "rightSidetopics",
								"rightSidevolts", "", "", "", "", newString[0],
								newString[3]));
					}
					for (int count = 0; count < 3; count++) {
						dataList.remove(0);
					}
				}
				models.clear();
				// Integer.parseInt throws if the version name is not numeric. The catch below then
				// returns an empty page, and lastPageSize keeps its old value.
				CommonDataSearch.checkUpdate(context, Integer.parseInt(versionname), forceUpdate,
						storedVersionName);
			}
			// Each record is added twice. The returned list is the new page for the adapter.
			// models keeps every loaded item, and clicks and edits look rows up in it by list
			// position.
			for (String[] newString : dataList) {
				tempListValuesModelObject.add(new PrivateCloudValuesModel(this,
						newString[0], newString[1], newString[2], "visibility",
						"displayableTopicCommentCount",
						"privatecloudfiletypeid", "privatecloudfileurl",
						"privatecloudfileurlbig", "privatecloudtopics",
						"privatecloudvolts", "privatecloudphotoTitle",
						"privatecloudsearchUserid", "privatecloudsearchfileId",
						"", ""));
				models.add(new PrivateCloudValuesModel(this, newString[0],
						newString[1], newString[2], "visibility",
						"displayableTopicCommentCount",
						"privatecloudfiletypeid", "privatecloudfileurl",
						"privatecloudfileurlbig", "privatecloudtopics",
						"privatecloudvolts", "privatecloudphotoTitle",
						"privatecloudsearchUserid", "privatecloudsearchfileId",
						"", ""));
			}
			lastPageSize = tempListValuesModelObject.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return tempListValuesModelObject;

	}

	public void goToImagePagerActivity(int position) {
		// isLoading is a static flag shared with the list. It is cleared so the list can request
		// pages again after returning.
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
				// The topic screen opens only if the cached topic file "userTopics<id>.dat" passes
				// isTopicFileExists.
				String topicFile = "userTopics" + topicid + ".dat";
				if (isTopicFileExists(topicFile, context, refreshLayout,
						noInternetText, noInternetLayout)) {
					Intent i = new Intent(this, TopicFilesActivity.class);
					i.putExtra("topicid", topicid);
					i.putExtra("position", position);
					i.putExtra("topicname", topicName);
					i.putExtra("displayableVolts", displayableVolts);
					i.putExtra("visibility", visiblity);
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

					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(models.get(position).getFileurl())));
				} catch (Exception e) {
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

				// The logged in user's own entry opens their own profile screen instead of another
				// user's profile.
				if (!searchUserId.equalsIgnoreCase(userId)) {
					goToOtherUserProfile(searchUserId, context, refreshLayout,
							noInternetText, noInternetLayout);
				} else {
					Intent toUploadProfileIntent = new Intent(context,
							UserProfileActivity.class);
					startActivity(toUploadProfileIntent);
				}
			} else {
				// clickedPosition is saved so an edit result can replace this row in models.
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
		// getValuesModelArrayList overwrites lastPageSize when it reads the cache file, so the
		// value from the last network load is kept here and restored below. The check for loading
		// another page from the network then depends on the network data, not on the cache.
		int oldPageSize = lastPageSize;
		// Cache pages are stored by the offset they were loaded at. From offset 0 this reads
		// "PrivateCloud_10.dat", then "PrivateCloud_20.dat", and so on. No file is read past
		// DATA_RECORD_LIMIT, matching the limit used when the files are written.
		int tempOffset = offset + 10;
		if (tempOffset <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			PrivateCloudBean bean = gson.fromJson(
					CommonDataSearch.readFromFile(context, "PrivateCloud_" + tempOffset
							+ ".dat"), PrivateCloudBean.class);
			// A missing cache page ends cache loading. Nothing here sets hasMoreData back to true.
			// isLoading is set to true so the list stops asking for more.
			if (bean == null) {
				hasMoreData = false;
				// Setting is loading to true to stop making new
				// listeners
				EndlessListView.isLoading = true;
				loadingBar.setVisibility(View.GONE);

			}
			if (hasMoreData) {
				// 10 is passed only as a non-zero offset, so the header records are not stripped
				// from a later page.
				pageValues = getValuesModelArrayList(bean.getPrivateCloudData(),
						10);
				if (pageValues.size() != 0 && adapter != null) {
					// A page shorter than 10 rows is taken as the last one, so the loading bar is
					// hidden.
					if (pageValues.size() < 10) {
						loadingBar.setVisibility(View.GONE);
					}
					if (Build.VERSION.SDK_INT >= 11) {
						adapter.addAll(pageValues);
					} else {
						for (int cnt = 0; cnt < pageValues.size(); cnt++) {
							adapter.add(pageValues.get(cnt));
						}
					}
					adapter.notifyDataSetChanged();
					EndlessListView.isLoading = false;
				} else if (pageValues.size() == 0) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		}
		lastPageSize = oldPageSize;
		if (CommonDataSearch.isInternetAvailable(context)) {
			EndlessListView.isLoading = false;
			offset = offset + 10;
			System.out.println("`````loaddata:" + offset);
			String version = prefs.getString("versionnameforalchetron", "0");
			String forceUpdate = prefs.getString("forceupdatenameforalchetron",
					"0");
			CommonDataSearch.forceUpdate(context, Integer.parseInt(version), forceUpdate);
			// A full page of 10 suggests more records exist, so only then is the next page fetched
			// from the network.
			if (lastPageSize == 10 || previousPageSize == 10) {
				if (loadingBar.getVisibility() == View.GONE) {
					loadingBar.setVisibility(View.VISIBLE);
				}
				new PrivateCloudLoadTask(this).execute();
			} else {
				loadingBar.setVisibility(View.GONE);
			}
		} else {
			// The offset still advances while offline, so the next scroll reads the next cache
			// file. Once the last cached offset allowed by the limit is reached, loading stops.
			offset = offset + 10;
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
			// The offset 0 response is written to "PrivateCloud.dat", which onCreate reads at the
			// next start. Later pages go to "PrivateCloud_<offset>.dat", and only up to
			// DATA_RECORD_LIMIT.
			if (localOffset == 0) {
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
				CommonDataSearch.writeToFile(context, json, "PrivateCloud.dat");
			} else {
				json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/PrivateCloudRest/loadPrivateCloudCreated/?userid="
						+ userId + "&limit=" + localOffset);
				bean = gson.fromJson(json, PrivateCloudBean.class);
				alData = bean.getPrivateCloudData();
				if (localOffset <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					CommonDataSearch.writeToFile(context, json, "PrivateCloud_" + localOffset
							+ ".dat");
				}
			}

			values = getValuesModelArrayList(alData, localOffset);
		} catch (Exception e) {
			// On failure the list is returned empty. Offline, a retry screen is posted to the UI
			// thread, and runOnUiThread also works when this runs on a background task.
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
		// Create result reloads everything from offset 0 and rebuilds both adapters. Any cached
		// offset state is reset first.
		if (requestCode == createRequestCode) {
			models.clear();
			offset = 0;
			previousPageSize = 0;
			EndlessListView.isLoading = false;
			ArrayList<PrivateCloudValuesModel> values = loadPrivateCloudFiles(offset);
			// Fewer than 10 rows means there is no further page, so the loading bar is hidden.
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
		} else if (requestCode == editRequestCode) {
			if (resultCode == RESULT_OK) {
				String newPrivateCloudName = data
						.getStringExtra("newPrivateCloudName");
				// Only the name changes. The row is rebuilt from the stored row at clickedPosition
				// with all other fields copied.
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
				// The first visible row and its top offset, less the list padding, are saved.
				// Setting a new adapter resets the scroll, so they are used to restore it.
				int index = listView.getFirstVisiblePosition();
				View v = listView.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - listView
						.getPaddingTop());
				adapter = new EndlessAdapter(this, getApplicationContext(),
						models, R.layout.activity_imagepager, "");
				listView.setAdapter(adapter);
				listView.setListener(this);
				listView.setSelectionFromTop(index, top);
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
		case R.id.ihn_grid_empty_layout:
			refreshLayout.setRefreshing(true);
			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(refreshLayout, noInternetText,
						noInternetLayout);
			} else {
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				// With no search text the whole list reloads from offset 0. Otherwise the current
				// search runs again.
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
		// rightSideEnabled is static, so its value is shared by every instance of this activity
		// and is set again on each create.
		rightSideEnabled = setSlidingMenu(
				prefs.getString("screenSize", "0"), "loggedInUser");
		// The stored version values are reset to "0" before any load. This way loadData's parseInt
		// has a numeric value until a first page supplies a real one.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("versionnameforalchetron", "0");
		edit.putString("forceupdatenameforalchetron", "0");
		edit.commit();
		imageOptions.getDecodingOptions();
		models = new ArrayList<PrivateCloudValuesModel>();
		rightSideModels = new ArrayList<PrivateCloudValuesModel>();

		userId = prefs.getString("userid", "0");

		listView = (EndlessListView) findViewById(R.id.ihn_grid_endless_list);
		listView.setLoadingView(R.layout.loadmore_layout);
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
			// isLoading stays true while the cached first page is set up, so the endless list does
			// not request a page during setup. Each branch below clears it or leaves the clearing
			// to the task it starts.
			EndlessListView.isLoading = true;
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			PrivateCloudBean bean = gson.fromJson(
					CommonDataSearch.readFromFile(context, "PrivateCloud.dat"),
					PrivateCloudBean.class);
			if (bean == null) {
				hasMoreData = false;
			}
			// Cached rows are shown at once. When online, newer records are then fetched. With no
			// cache, the first page comes from the network, or the no-internet screen is shown.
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
		findViewById(R.id.fab_newImages1).setVisibility(View.VISIBLE);

		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(refreshLayout, noInternetText,
					noInternetLayout);
		} else {
			EndlessListView.isLoading = false;
			noInternetLayout.setVisibility(View.GONE);
			// With no search text the whole list reloads from offset 0. Otherwise the current
			// search runs again.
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
		try {
			// Running tasks are cancelled on stop so they do not update views after the activity
			// is no longer visible.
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
		// Fewer than 10 rows means no further page, so the loading bar is hidden.
		if (pageValues.size() < 10) {
			loadingBar.setVisibility(View.GONE);
		}
		if (pageValues.size() == 0) {
			emptyMessageView.setVisibility(View.VISIBLE);
			emptyMessageView.setText("No folders created yet.");
		}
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
		listView.setAdapter(adapter);
		listView.setListener(this);
		listView.setClickable(true);
		listView.setFocusable(true);
		listView.setFocusableInTouchMode(true);
		listView.setOnItemClickListener(new PrivateCloudImagePagerClickListener(
				this));
	}

}
