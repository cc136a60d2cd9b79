package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * The admin's view of every member's topics (opened from the sliding menu, shown to the admin ids
 * only): pages of 10 topics, newest first, with a right side list of topics on tablets. A tap opens
 * the topic with the "admin" flag, whose screen offers to delete it; a row's Delete deletes it from
 * here. A topic that the topic screen deleted or found gone is taken off the list on return.
 */
public class AdminTopicsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener, EndlessListView.EndlessListener {

	// Shared by every instance: the size of the last page, and of the last page of search rows.
	static int lastPageSize = 1;
	static int loadedCount = 1;
	private static int topicFilesRequestCode = 3;
	private static boolean rightSideEnabled = false;

	Context context;
	SharedPreferences prefs;
	String userId;
	String searchQuery = "";
	int recordOffset = 0;
	boolean isRefreshing = false;

	ArrayList<String[]> rawTopics;
	// the page just loaded
	ArrayList<ValuesModelTopics> topicModels;
	// every loaded row, at the index of its list position
	ArrayList<ValuesModelTopics> allTopicModels;
	// the rows of a first page being loaded, taken in as allTopicModels on the UI thread
	ArrayList<ValuesModelTopics> firstPageTopicModels;
	// the right side rows
	ArrayList<ValuesModelTopics> topicsList;
	Intent topicFilesIntent;

	EndlessAdapter adapter;
	private RightSideEndlessAdapter rightSideAdapter;
	EndlessListView topicsListView;
	private ListView rightSideListView;
	ProgressBar progressBar;
	SwipeRefreshLayout swipeRefreshLayout;
	TextView noInternetText;
	TextView emptyText;
	LinearLayout retryLayout;
	private AdminTopicsBackgroundAsyncTask backgroundTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_topics);
		context = this;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		rightSideEnabled = setSlidingMenu(prefs.getString("screenSize", "0"), "loggedInUser");
		userId = prefs.getString("userid", "0");
		// "0" means no stored user. "NA" is what goes into the REST userid parameter.
		if (userId.equals("0"))
			userId = "NA";

		topicModels = new ArrayList<ValuesModelTopics>();
		allTopicModels = new ArrayList<ValuesModelTopics>();
		topicsList = new ArrayList<ValuesModelTopics>();

		topicsListView = (EndlessListView) findViewById(R.id.admin_topics_list);
		topicsListView.setLoadingView(R.layout.loading_progress_bar);
		emptyText = (TextView) findViewById(R.id.admin_topics_empty_text);
		progressBar = (ProgressBar) findViewById(R.id.admin_topics_progress);

		setCountBadgeOnMenuIcons();

		if (rightSideEnabled) {
			rightSideListView = (ListView) findViewById(R.id.admin_topics_right_side_list);
			TextView rightSideHeader = (TextView) findViewById(R.id.admin_topics_right_side_header);
			rightSideHeader.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			View header = getLayoutInflater().inflate(R.layout.header_topics_layout, null);
			rightSideListView.addHeaderView(header);
		}

		retryLayout = (LinearLayout) findViewById(R.id.admin_topics_retry_layout);
		noInternetText = (TextView) findViewById(R.id.admin_topics_no_internet_text);
		retryLayout.setOnClickListener(this);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.admin_topics_swipe_layout);
		swipeRefreshLayout.setOnRefreshListener(this);

		EndlessListView.isLoading = false;
		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefreshLayout, noInternetText, retryLayout);
		} else {
			backgroundTask = new AdminTopicsBackgroundAsyncTask(this);
			backgroundTask.execute("");
		}
	}

	/**
	 * One page of every member's topics from the offset. The first page starts with the version row
	 * and, on tablets, comes from the call that also gives the three right side rows. On any failure
	 * the result is empty; when offline, the no-internet view is posted to the UI thread.
	 */
	public ArrayList<ValuesModelTopics> renderAllTopics(int offset) {
		ArrayList<ValuesModelTopics> result = new ArrayList<ValuesModelTopics>();
		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			String json;
			if (offset == 0 && rightSideEnabled) {
				json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/TopicsRest/getAdminRightSideRandomTopics?userid=" + userId + "&limit=" + offset);
			} else {
				json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/TopicsRest/getAllTopics?userid=" + userId + "&limit=" + offset);
			}
			TopicsBean topicsBean = gson.fromJson(json, TopicsBean.class);
			result = getValuesModelArrayList(topicsBean.getTopics(), offset);
		} catch (Exception e) {
			if (!CommonDataSearch.isInternetAvailable(context)) {
				runOnUiThread(new AdminTopicsNoInternetRunnable(this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return result;
	}

	/**
	 * Rows to models: [0] name, [1] id, [2] displayable volts, [3] visibility, [4] comment count,
	 * [5] created date, [6] owner id. On the first page the version row is stored and checked, and
	 * on tablets the next three rows ([3] holding the owner id) become the right side list.
	 */
	public ArrayList<ValuesModelTopics> getValuesModelArrayList(ArrayList<String[]> rows, int offset) {
		ArrayList<ValuesModelTopics> result = new ArrayList<ValuesModelTopics>();
		ArrayList<ValuesModelTopics> models = allTopicModels;
		try {
			if (offset == 0) {
				String[] version = rows.get(0);
				String localVersion = prefs.getString(version[0], "0");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron", version[0]);
				editor.putString("forceupdatenameforalchetron", version[1]);
				editor.commit();
				rows.remove(0);
				if (rightSideEnabled) {
					topicsList = new ArrayList<ValuesModelTopics>();
					for (int i = 0; i < 3; i++) {
						String[] r = rows.get(0);
						topicsList.add(new ValuesModelTopics(this, r[0], r[1], r[2], r[3], r[4], "rightSidefiletypeid",
								"rightSidefileName", "rightSidebigPicture", "rightSidetopics", "rightSidevolts", "", "", ""));
						rows.remove(0);
					}
				}
				models = new ArrayList<ValuesModelTopics>();
				firstPageTopicModels = models;
				CommonDataSearch.checkUpdate(context, Integer.parseInt(version[0]), version[1], localVersion);
			}
			for (String[] r : rows) {
				result.add(new ValuesModelTopics(this, r[0], r[1], r[2], r[3], r[4], "filetypeid", "fileName",
						"bigPicture", "topics", "volts", r[5], r[6], "searchfileid"));
				models.add(new ValuesModelTopics(this, r[0], r[1], r[2], r[3], r[4], "filetypeid",
						"fileName", "bigPicture", "topics", "volts", r[5], r[6], "searchfileid"));
			}
			lastPageSize = result.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return result;
	}

	public void setListview() {
		emptyText.setVisibility(View.GONE);
		if (topicModels.size() < 10) {
			progressBar.setVisibility(View.GONE);
		}
		if (topicModels.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No topics created yet.");
		}
		if (rightSideEnabled) {
			rightSideAdapter = new RightSideEndlessAdapter(this, context, topicsList, R.layout.rightside_layout);
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new AdminTopicItemClickListener(this));
		}
		topicsListView.setAdapter(adapter);
		topicsListView.setListener(this);
		topicsListView.setOnItemClickListener(new TopicsFilesClickListener(this));
	}

	/**
	 * Opens the topic at the list position with the "admin" flag, when its cached file exists or the
	 * network is there.
	 */
	public void goToTopicsFilesActivity(int position) {
		EndlessListView.isLoading = false;
		ValuesModelTopics topic = allTopicModels.get(position);
		if (isTopicFileExists("userTopics" + topic.getTopicId() + ".dat", context, swipeRefreshLayout, noInternetText,
				retryLayout)) {
			topicFilesIntent = new Intent(context, TopicFilesActivity.class);
			topicFilesIntent.putExtra("userid", userId);
			topicFilesIntent.putExtra("topicid", topic.getTopicId());
			topicFilesIntent.putExtra("position", position);
			topicFilesIntent.putExtra("topicname", topic.getTopicName());
			topicFilesIntent.putExtra("topicUserId", topic.getSearchUserid());
			topicFilesIntent.putExtra("visibility", topic.getVisibility());
			topicFilesIntent.putExtra("flag", "admin");
			topicFilesIntent.putExtra("displayableVolts", topic.getDisplayableVolts());
			topicFilesIntent.putExtra("displayableTopicCommentCount", topic.getDisplayableTopicCommentCount());
			startActivityForResult(topicFilesIntent, topicFilesRequestCode);
		}
	}

	/**
	 * The topic screen answers RESULT_OK only when it deleted the topic (isTopicDeleted "Y") or found
	 * it gone (Validity "Invalid"); the list is then loaded again.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == topicFilesRequestCode && resultCode == RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	public void loadData() {
		recordOffset = recordOffset + 10;
		// A full page from either the last page or the last search page means there may be more.
		if (lastPageSize == 10 || loadedCount == 10) {
			progressBar.setVisibility(View.VISIBLE);
			new AdminTopicsLoadTask(this).execute();
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		if (!CommonDataSearch.isInternetAvailable(context)) {
			noInternetScreenDisplay(swipeRefreshLayout, noInternetText, retryLayout);
			progressBar.setVisibility(View.GONE);
		} else {
			EndlessListView.isLoading = false;
			retryLayout.setVisibility(View.GONE);
			recordOffset = 0;
			isRefreshing = true;
			backgroundTask = new AdminTopicsBackgroundAsyncTask(this);
			backgroundTask.execute("");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.admin_topics_retry_layout) {
			swipeRefreshLayout.setRefreshing(true);
			onRefresh();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			if (backgroundTask != null && backgroundTask.getStatus() != AsyncTask.Status.FINISHED) {
				backgroundTask.cancel(true);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (backgroundTask != null && backgroundTask.isCancelled()) {
			onRefresh();
		}
	}

	@Override
	public void onBackPressed() {
		// isLoading is a static flag shared by every EndlessListView, so it is cleared before
		// leaving.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	/**
	 * Row model of the admin's topics list: name, id, displayable volts, visibility (the owner id on
	 * right side rows), comment count, file type id, file name, big picture, flag, volts, title (the
	 * created date on topic rows), owner id, file id.
	 */
	public static class ValuesModelTopics {
		final AdminTopicsActivity activity;
		private String topicName;
		private String topicId;
		private String displayableVolts;
		private String visibility;
		private String displayableTopicCommentCount;
		private String fileTypeId;
		private String fileName;
		private String bigPictureFileUrl;
		private String flag;
		private String volts;
		private String fileTitle;
		private String searchUserid;
		private String searchFileId;

		public ValuesModelTopics(AdminTopicsActivity activity, String topicName, String topicId,
				String displayableVolts, String visibility, String displayableTopicCommentCount, String fileTypeId,
				String fileName, String bigPictureFileUrl, String flag, String volts, String fileTitle,
				String searchUserid, String searchFileId) {
			this.activity = activity;
			this.topicName = topicName;
			this.topicId = topicId;
			this.displayableVolts = displayableVolts;
			this.visibility = visibility;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.fileTypeId = fileTypeId;
			this.fileName = fileName;
			this.bigPictureFileUrl = bigPictureFileUrl;
			this.flag = flag;
			this.volts = volts;
			this.fileTitle = fileTitle;
			this.searchUserid = searchUserid;
			this.searchFileId = searchFileId;
		}

		public String getTopicName() {
			return topicName;
		}

		public String getTopicId() {
			return topicId;
		}

		public String getDisplayableVolts() {
			return displayableVolts;
		}

		public String getVisibility() {
			return visibility;
		}

		public String getDisplayableTopicCommentCount() {
			return displayableTopicCommentCount;
		}

		public String getFileTypeId() {
			return fileTypeId;
		}

		public String getFileName() {
			return fileName;
		}

		public String getBigPictureFileUrl() {
			return bigPictureFileUrl;
		}

		public String getFlag() {
			return flag;
		}

		public String getVolts() {
			return volts;
		}

		public String getFileTitle() {
			return fileTitle;
		}

		public String getSearchUserid() {
			return searchUserid;
		}

		public String getSearchFileId() {
			return searchFileId;
		}
	}

	/**
	 * The admin's topics list: each row shows the name, the volts and the created date, and a Delete
	 * that asks before deleting the topic.
	 */
	static class EndlessAdapter extends ArrayAdapter<ValuesModelTopics> {
		final AdminTopicsActivity activity;
		ArrayList<ValuesModelTopics> items;
		LayoutInflater inflater;
		AlertDialog alertDialog;

		EndlessAdapter(AdminTopicsActivity activity, Context context, ArrayList<ValuesModelTopics> items) {
			super(context, R.layout.admin_topic_row, items);
			this.activity = activity;
			this.items = items;
			this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public ValuesModelTopics getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return items.get(position).hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EndlessAdapterViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.admin_topic_row, null);
				holder = new EndlessAdapterViewHolder(this);
				holder.titleView = (TextView) convertView.findViewById(R.id.admin_topic_name);
				holder.detailView = (TextView) convertView.findViewById(R.id.admin_topic_volts);
				holder.timeView = (TextView) convertView.findViewById(R.id.admin_topic_created);
				convertView.setTag(holder);
			} else {
				holder = (EndlessAdapterViewHolder) convertView.getTag();
			}
			holder.titleView.setText(items.get(position).getTopicName().replace("-", " "));
			holder.detailView.setText(items.get(position).getDisplayableVolts());
			holder.timeView.setText(items.get(position).getFileTitle());
			convertView.findViewById(R.id.admin_topic_delete).setOnClickListener(new DeleteTopicClickListener(this, position));
			return convertView;
		}
	}

	/**
	 * The right side topics: each row shows the name's first letter on a coloured square next to
	 * the name.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<ValuesModelTopics> {
		final AdminTopicsActivity activity;
		private ArrayList<ValuesModelTopics> items;
		private LayoutInflater inflater;

		RightSideEndlessAdapter(AdminTopicsActivity activity, Context context, ArrayList<ValuesModelTopics> items,
				int resource) {
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public ValuesModelTopics getItem(int position) {
			return items.get(position);
		}

		@Override
		@SuppressLint("DefaultLocale")
		public View getView(int position, View convertView, ViewGroup parent) {
			AdminTopicsRightSideViewHolder holder;
			if (convertView == null) {
				holder = new AdminTopicsRightSideViewHolder(this);
				convertView = inflater.inflate(R.layout.right_side_topics_dynamic, null);
				holder.subtitle = (TextView) convertView.findViewById(R.id.rightsidetopicsquare);
				holder.title = (TextView) convertView.findViewById(R.id.rightsidetopicname);
				convertView.setTag(holder);
			} else {
				holder = (AdminTopicsRightSideViewHolder) convertView.getTag();
			}
			int[] colors = { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060, 0xFF34AADC,
					0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF, 0xFFD64645, 0xFF00A3A3, 0xFFFF1300 };
			String topicName = items.get(position).getTopicName().replace("-", " ");
			holder.subtitle.setText(String.valueOf(topicName.charAt(0)).toUpperCase());
			holder.subtitle.setBackgroundColor(colors[(int) Math.round(Math.random() * 14)]);
			holder.title.setText(topicName);
			return convertView;
		}
	}

	/**
	 * Loads the first page and puts it in a new adapter, keeping the list's scroll position.
	 */
	static class AdminTopicsBackgroundAsyncTask extends AsyncTask<String, String, String> {
		final AdminTopicsActivity activity;

		AdminTopicsBackgroundAsyncTask(AdminTopicsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!activity.isRefreshing) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				activity.topicModels = activity.renderAllTopics(activity.recordOffset);
			} catch (Throwable t) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (activity.isRefreshing) {
				activity.swipeRefreshLayout.setRefreshing(false);
				activity.isRefreshing = false;
			}
			if (activity.firstPageTopicModels != null) {
				activity.allTopicModels = activity.firstPageTopicModels;
				activity.firstPageTopicModels = null;
			}
			activity.adapter = new EndlessAdapter(activity, activity.context, activity.topicModels);
			int firstVisible = activity.topicsListView.getFirstVisiblePosition();
			View firstView = activity.topicsListView.getChildAt(0);
			int top = (firstView == null) ? 0 : (firstView.getTop() - activity.topicsListView.getPaddingTop());
			activity.setListview();
			activity.topicsListView.setSelectionFromTop(firstVisible, top);
		}
	}
}
