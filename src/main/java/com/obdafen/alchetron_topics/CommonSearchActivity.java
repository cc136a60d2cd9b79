package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Date;

import org.acra.ACRA;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The search over topics, files and people that every screen's search box opens. Typing runs a
 * search one second after the last key (SearchTextWatcher); results page by 10, for at most 10
 * pages, and each row can be voted on or opened.
 */
public class CommonSearchActivity extends BaseActivity implements EndlessListView.EndlessListener
{
	Context context;
	SharedPreferences preferences;
	String userId;
	EditText searchEditText;
	EndlessListView listView;
	View searchResultsView;
	ProgressBar loadingFooter;
	TextView emptyMessageText;
	SwipeRefreshLayout swipeRefreshLayout;
	TextView noInternetText;
	LinearLayout noInternetLayout;
	EndlessAdapter searchAdapter = null;
	CommonSearchBackGroundAsyncTask backgroundTask;
	ArrayList<String[]> searchResultRows;
	ArrayList<CommonSearchValuesModel> pageResults;
	ArrayList<CommonSearchValuesModel> searchResults;
	DisplayImageOptions userImageOptions;
	/**
	 * The text in the search box, and the text before the latest keystroke.
	 */
	String searchText = "", previousText = "";
	/**
	 * Time of the latest keystroke; a scheduled search runs only a second after it.
	 */
	Date lastTypedTime = new Date();
	/**
	 * Offset of the page being loaded, in steps of 10, and the number of pages loaded after the
	 * first.
	 */
	int searchOffset = 0, pageCount = 0;
	/**
	 * False while a vote request runs, so only one runs at a time.
	 */
	boolean isIdle = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_search);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setSlidingMenu(preferences.getString("screenSize", "0"), "loggedInUser");
		userId = preferences.getString("userid", "0");
		userImageOptions = CommonDataSearch.setProfileImageOptions();
		searchResults = new ArrayList<CommonSearchValuesModel>();
		setCountBadgeOnMenuIcons();

		searchEditText = (EditText) findViewById(R.id.commonSearchEditText);
		searchResultsView = findViewById(R.id.commonSearchResults);
		emptyMessageText = (TextView) findViewById(R.id.commonSearchEmptyText);
		loadingFooter = (ProgressBar) findViewById(R.id.commonSearchLoadingFooter);
		noInternetLayout = (LinearLayout) findViewById(R.id.commonSearchNoInternetLayout);
		noInternetText = (TextView) findViewById(R.id.commonSearchNoInternetText);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.commonSearchSwipeContainer);
		// The list only pages; a pull does not refresh it.
		swipeRefreshLayout.setEnabled(false);
		listView = (EndlessListView) findViewById(R.id.commonSearchListView);
		listView.setLoadingView(R.layout.loading_layout);
		listView.addHeader(R.layout.common_search_header);
		listView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		listView.setOnItemClickListener(new CommonSearchItemClickListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.requestFocus();
	}

	/**
	 * Opens what the tapped result stands for: a photo in the pager, a topic with its files, a
	 * file in a viewer, or a person's profile.
	 */
	public void goToImagePagerActivity(int position)
	{
		EndlessListView.isLoading = false;
		try
		{
			CommonSearchValuesModel item = searchResults.get(position);
			if (item.getFileTypeId().equals("10"))
			{
				Intent intent = new Intent(this, ImagePagerActivity.class);
				intent.putExtra("bigimageurl", item.getFileUrlBig());
				intent.putExtra("mediumimageurl", item.getFileUrl());
				intent.putExtra("imageposition", position);
				startActivity(intent);
			}
			else if (item.getFileTypeId().equals("filetypeid"))
			{
				String topicId = item.getTopicIdOrUserName();
				if (isTopicFileExists("userTopics" + topicId + ".dat", context, swipeRefreshLayout, noInternetText,
						noInternetLayout))
				{
					Intent intent = new Intent(this, TopicFilesActivity.class);
					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", item.getTitle());
					intent.putExtra("displayableVolts", item.getVolts());
					intent.putExtra("visibility", item.getVisibilityOrFriendUserId());
					if (item.getFileUserId().equalsIgnoreCase(userId))
					{
						intent.putExtra("flag", "loggedInUser");
					}
					else
					{
						intent.putExtra("flag", "otherUser");
					}
					intent.putExtra("topicUserId", item.getFileUserId());
					intent.putExtra("displayableTopicCommentCount", item.getDisplayableTopicCommentCount());
					startActivity(intent);
				}
			}
			else if (item.getModule().equals("topicsfiles"))
			{
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getFileUrl())));
				}
				catch (Exception e)
				{
					if (!CommonDataSearch.isInternetAvailable(context))
					{
						noInternetScreenDisplay(swipeRefreshLayout, noInternetText, noInternetLayout);
					}
					else
					{
						ACRA.getErrorReporter().handleException(e);
					}
				}
			}
			else if (item.getModule().equalsIgnoreCase("users"))
			{
				// A person's row holds the person's id first, where a topic row holds its title.
				String otherUserId = item.getTitle();
				if (!otherUserId.equalsIgnoreCase(userId))
				{
					goToOtherUserProfile(otherUserId, context, swipeRefreshLayout, noInternetText, noInternetLayout);
				}
				else
				{
					startActivity(new Intent(context, UserProfileActivity.class));
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Asks for the next page when the last one was full, up to 10 pages.
	 */
	@Override
	public void loadData()
	{
		searchOffset = searchOffset + 10;
		pageCount = pageCount + 1;
		if (pageResults != null && pageResults.size() == 10)
		{
			new CommonSearchTopicsTask(this).execute();
		}
		else
		{
			loadingFooter.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed()
	{
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	@Override
	public void onStop()
	{
		super.onStop();
		if (backgroundTask != null)
		{
			backgroundTask.cancel(true);
		}
	}

	/**
	 * Searches from the first page for the text in the box and shows the results in a new list;
	 * an empty box clears the list.
	 */
	static class CommonSearchBackGroundAsyncTask extends AsyncTask<String, String, String>
	{
		final CommonSearchActivity activity;

		CommonSearchBackGroundAsyncTask(CommonSearchActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			activity.searchOffset = 0;
			activity.pageCount = 0;
			activity.searchResults.clear();
			activity.pageResults = new ArrayList<CommonSearchValuesModel>();
		}

		@Override
		protected String doInBackground(String... params)
		{
			String query = activity.searchText.trim();
			if (query.length() == 0)
			{
				return "";
			}
			try
			{
				activity.searchResultRows = CommonDataSearch.searchTopics(query, activity.userId, 0);
				for (String[] topics : activity.searchResultRows)
				{
					activity.pageResults.add(new CommonSearchValuesModel(topics[0], topics[1], topics[2], topics[3],
							topics[4], topics[5], topics[6], topics[7], topics[8], topics[9], topics[10], topics[11],
							topics[12], new Date()));
					activity.searchResults.add(new CommonSearchValuesModel(topics[0], topics[1], topics[2],
							topics[3], topics[4], topics[5], topics[6], topics[7], topics[8], topics[9], topics[10],
							topics[11], topics[12], new Date()));
				}
			}
			catch (Exception e)
			{
				if (!CommonDataSearch.isInternetAvailable(activity.context))
				{
					activity.runOnUiThread(new CommonSearchNoInternetRunnable(activity));
				}
				else
				{
					ACRA.getErrorReporter().handleException(e);
				}
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			((ProgressBar) activity.findViewById(R.id.search_progress_bar)).setVisibility(View.GONE);
			activity.searchResultsView.setVisibility(View.VISIBLE);
			activity.loadingFooter.setVisibility(activity.pageResults.size() < 10 ? View.GONE : View.VISIBLE);
			if (activity.pageResults.size() == 0 && activity.searchText.trim().length() != 0)
			{
				activity.emptyMessageText.setText("No results found");
				activity.emptyMessageText.setVisibility(View.VISIBLE);
			}
			else
			{
				activity.emptyMessageText.setVisibility(View.GONE);
			}
			activity.searchAdapter = new EndlessAdapter(activity, activity.context, activity.pageResults,
					R.layout.simple_list_item_1, "search");
			activity.listView.setAdapter(activity.searchAdapter);
			activity.listView.setListener(activity);
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Adapter for the search results list, with three row layouts chosen by module. After a vote click
	 * it updates row text and list data in place, and it keeps the activity's searchResults in step
	 * with items at the same position.
	 */
	public static class EndlessAdapter extends ArrayAdapter<CommonSearchValuesModel>
			implements View.OnClickListener, View.OnTouchListener {

		final CommonSearchActivity activity;
		private LayoutInflater inflater = null;
		private ArrayList<CommonSearchValuesModel> items;
		private String currentTitle = null;
		private DisplayImageOptions imageOptions;
		private ImageLoadingListener imageListener;
		/**
		 * These are background colors for the first-letter badge of topic rows. getView picks one at
		 * random on each bind, so the array needs at least 15 entries.
		 */
		private int[] colorPalette = { -360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721,
				-15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672 };
		private String listMode;

		public EndlessAdapter(CommonSearchActivity activity, Context context,
				ArrayList<CommonSearchValuesModel> items, int rowLayout, String listMode) {
			super(context, rowLayout, items);
			this.activity = activity;
			this.items = items;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// currentTitle starts as the list mode, but getView overwrites it with each topic title it
			// binds. listMode keeps the mode itself.
			currentTitle = listMode;
			this.listMode = listMode;
			imageOptions = CommonDataSearch.setDefaultImageOptions();
			imageListener = new AnimateFirstDisplayListener();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public int getViewTypeCount() {
			// This must match the number of distinct values getItemViewType returns (0, 1 and 2), or a
			// recycled row could be handed back for the wrong layout.
			return 3;
		}

		// 0 = topic row, 1 = file row, 2 = user row
		@Override
		public int getItemViewType(int position) {
			int type;
			// A null module throws here. Matching ignores case, and any module other than topics or
			// users gets the file row.
			if (items.get(position).getModule().equalsIgnoreCase("topics")) {
				type = 0;
			} else if (items.get(position).getModule().equalsIgnoreCase("users")) {
				type = 2;
			} else {
				type = 1;
			}
			return type;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public CommonSearchValuesModel getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The id is the position itself, so ids do not stay stable when the list changes.
			return i;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View viewToUse = null;
			// Math.round over 0..14 yields indexes 0 to 14 inclusive, which covers the 15 palette
			// entries. Indexes 0 and 14 come up half as often as the others. The color is chosen anew
			// on every bind, so a row can change color whenever it is rebound.
			int dynamicColor = (int) Math.round(Math.random() * 14);
			int dynamicColorValue = colorPalette[dynamicColor];
			int itemViewType = getItemViewType(position);
			EndlessAdapterViewHolder holder;
			// A new row is inflated only when there is nothing to recycle. ListView hands back a
			// convertView of the same view type, so the tag cast below gets the holder built for that
			// layout.
			if (view == null) {
				holder = new EndlessAdapterViewHolder(this);
				switch (itemViewType) {
				case 0:
					// The row is inflated with a null parent, so the list does not apply the layout
					// params of the row root.
					viewToUse = inflater.inflate(R.layout.start_conv_row, null);
					holder.titleView = (TextView) viewToUse.findViewById(R.id.topic_title);
					holder.detailView = (TextView) viewToUse.findViewById(R.id.column_title_row);
					holder.timeView = (TextView) viewToUse.findViewById(R.id.latestcomment_time);
					holder.badgeView = (TextView) viewToUse.findViewById(R.id.topic_percentage);
					holder.clickArea = (LinearLayout) viewToUse.findViewById(R.id.choose_topic_area);
					holder.clickArea.setOnClickListener(this);
					holder.titleView.setOnTouchListener(this);
					holder.detailView.setOnTouchListener(this);
					break;
				case 1:
					viewToUse = inflater.inflate(R.layout.gallery_grid_row, null);
					holder.imageView = (ImageView) viewToUse.findViewById(R.id.gallery_Grid_Image);
					holder.leftTitle = (TextView) viewToUse.findViewById(R.id.left_title);
					holder.leftDetail = (TextView) viewToUse.findViewById(R.id.left_detail);
					holder.leftDetailColors = holder.leftDetail.getTextColors();

					holder.rightVolts = (TextView) viewToUse.findViewById(R.id.right_volts);
					holder.rightTitle = (TextView) viewToUse.findViewById(R.id.top_gallery_right_title);
					holder.extraLeft = (TextView) viewToUse.findViewById(R.id.friend_text);
					holder.extraRight = (TextView) viewToUse.findViewById(R.id.gallery_Grid_Image_Zoomfeature_Icon);

					holder.leftTitle.setOnClickListener(this);
					holder.rightVolts.setOnClickListener(this);

					holder.leftVolts = (TextView) viewToUse.findViewById(R.id.acceptFriendRequest_tv);
					holder.rightLabel = (TextView) viewToUse.findViewById(R.id.right_label_tv);

					holder.leftVolts.setOnClickListener(this);
					holder.rightLabel.setOnClickListener(this);

					holder.imageView.setOnTouchListener(this);
					holder.leftDetail.setOnTouchListener(this);
					holder.rightTitle.setOnTouchListener(this);
					break;
				case 2:
					viewToUse = inflater.inflate(R.layout.friend_row, null);
					holder.avatarView = (RoundedImageView) viewToUse.findViewById(R.id.profileImage);
					holder.userName = (TextView) viewToUse.findViewById(R.id.profile_name);
					holder.userVolts = (TextView) viewToUse.findViewById(R.id.volts_value);
					holder.userVoltsAlt = (TextView) viewToUse.findViewById(R.id.friend_volts_label);
					holder.userVolts.setOnClickListener(this);
					holder.userVoltsAlt.setOnClickListener(this);
					holder.avatarView.setOnTouchListener(this);
					holder.userName.setOnTouchListener(this);
					break;
				default:
					break;
				}
				// The holder is stored as the tag so that a recycled row skips the findViewById
				// lookups.
				viewToUse.setTag(holder);
			} else {
				viewToUse = view;
				holder = (EndlessAdapterViewHolder) viewToUse.getTag();
			}
			// Rows are bound only in search mode. In any other mode the row is returned without its
			// data set.
			if (listMode.equalsIgnoreCase("search")) {
				// The module check comes first, so a topic shows as a topic whatever its file type id.
				if (items.get(position).getModule().equalsIgnoreCase("topics")) {
					currentTitle = items.get(position).getTitle();
					currentTitle = currentTitle.replace("-", " ");
					// An empty title throws here. The badge shows the first character after hyphens
					// become spaces, upper-cased in the default locale.
					char firstChar = currentTitle.charAt(0);
					holder.badgeView.setVisibility(View.GONE);
					holder.titleView.setText(String.valueOf(firstChar).toUpperCase());
					holder.titleView.setBackgroundColor(dynamicColorValue);
					holder.detailView.setText(currentTitle);
					holder.timeView.setText(items.get(position).getVolts());
				} else if (items.get(position).getFileTypeId().equalsIgnoreCase("10")) {
					// Every view toggled here is set both ways in this branch and in the one below. A
					// recycled file row otherwise keeps the visibility left by its previous item.
					holder.leftVolts.setVisibility(View.GONE);
					holder.rightLabel.setVisibility(View.VISIBLE);
					holder.imageView.setVisibility(View.VISIBLE);
					holder.rightVolts.setVisibility(View.VISIBLE);
					holder.rightTitle.setVisibility(View.VISIBLE);
					holder.extraRight.setVisibility(View.GONE);
					holder.extraLeft.setVisibility(View.GONE);
					holder.leftTitle.setVisibility(View.GONE);
					holder.leftDetail.setVisibility(View.GONE);

					holder.rightVolts.setText(items.get(position).getVolts());
					holder.rightTitle.setText(items.get(position).getPhotoTitle());
					Alchetron.imageLoader.displayImage(items.get(position).getFileUrl(), holder.imageView, imageOptions,
							imageListener);
				} else if (items.get(position).getModule().equalsIgnoreCase("users")) {
					holder.userName.setText(items.get(position).getTopicIdOrUserName());
					holder.userVolts.setText(items.get(position).getVolts());
					Alchetron.imageLoader.displayImage(items.get(position).getUserProfilePic(), holder.avatarView,
							activity.userImageOptions, imageListener);
				} else {
					holder.leftVolts.setVisibility(View.VISIBLE);
					holder.rightLabel.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.GONE);
					holder.rightVolts.setVisibility(View.GONE);
					holder.rightTitle.setVisibility(View.GONE);
					holder.extraRight.setVisibility(View.GONE);
					holder.extraLeft.setVisibility(View.GONE);
					holder.leftTitle.setVisibility(View.VISIBLE);
					holder.leftDetail.setVisibility(View.VISIBLE);

					// Only these five file type ids set a color. Any other id gets the text color
					// the layout gave the view.
					if (items.get(position).getFileTypeId().equals("2")) {
						holder.leftDetail.setTextColor(-60672);
					} else if (items.get(position).getFileTypeId().equals("3")) {
						holder.leftDetail.setTextColor(-42185);
					} else if (items.get(position).getFileTypeId().equals("4")) {
						holder.leftDetail.setTextColor(-2734523);
					} else if (items.get(position).getFileTypeId().equals("7")) {
						holder.leftDetail.setTextColor(-10761473);
					} else if (items.get(position).getFileTypeId().equals("13")) {
						holder.leftDetail.setTextColor(-16735325);
					} else {
						holder.leftDetail.setTextColor(holder.leftDetailColors);
					}

					holder.leftDetail.setText(items.get(position).getTitle());
					holder.leftTitle.setText(items.get(position).getVolts());
				}
			}
			return viewToUse;
		}

		@Override
		public void onClick(View view) {
			// List positions run one ahead of adapter positions. One is taken off here and added back
			// before each getChildAt call.
			int position = activity.listView.getPositionForView(view) - 1;

			switch (view.getId()) {
			case R.id.choose_topic_area:
				try {
					// isIdle lets only one vote request run at a time. It is cleared just before the
					// task starts and set again by the matching displayUpdated method.
					if (activity.isIdle) {
						String fileUserId = items.get(position).getFileUserId();
						String oldVolts, newVolts;
						oldVolts = items.get(position).getVolts();
						newVolts = items.get(position).getVolts();
						String volts = newVolts;
						// abbreviated counts (K, M, ...) are not incremented locally
						if (volts.indexOf("K") == -1 && volts.indexOf("M") == -1 && volts.indexOf("B") == -1
								&& volts.indexOf("T") == -1 && volts.indexOf("P") == -1 && volts.indexOf("E") == -1
								&& volts.indexOf("Z") == -1 && volts.indexOf("Y") == -1) {
							// For example, "41" becomes "42", while "1.2K" is sent on unchanged. A
							// count with none of these letters that is not a plain integer throws
							// NumberFormatException; the catch below reports it and isIdle is left
							// unchanged.
							volts = Integer.parseInt(items.get(position).getVolts()) + 1 + "";
						}
						newVolts = volts;
						// This index counts only the visible children, so it falls out of range when
						// the row has scrolled off screen.
						int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
						View voltsview = activity.listView.getChildAt(position + 1 - firstVisiblePosition);
						// When the row is off screen nothing changes: no text update, no list update
						// and no request.
						if (voltsview == null) {
							return;
						} else {
							TextView view_volts = (TextView) voltsview.findViewById(R.id.latestcomment_time);
							LinearLayout ll = (LinearLayout) voltsview.findViewById(R.id.choose_topic_area);
							ll.setOnClickListener(this);
							// The new count is shown before the server answers. oldVolts goes to the
							// task so the callback can restore it on failure.
							view_volts.setText(newVolts + "");
							// The model is rebuilt with every field copied except volts. The
							// searchResults copy below reads items after this set, so both lists get
							// the same values.
							items.set(position,
									new CommonSearchValuesModel(items.get(position).getTitle(),
											items.get(position).getTopicIdOrUserName(),
											items.get(position).getUserProfilePic(),
											items.get(position).getVisibilityOrFriendUserId(),
											items.get(position).getDisplayableTopicCommentCount(),
											items.get(position).getFileTypeId(),
											items.get(position).getFileUrl(),
											items.get(position).getFileUrlBig(),
											items.get(position).getModule(),
											newVolts,
											items.get(position).getPhotoTitle(),
											items.get(position).getFileUserId(),
											items.get(position).getFileid(),
											items.get(position).getDateTime()));
							activity.searchResults.set(position,
									new CommonSearchValuesModel(items.get(position).getTitle(),
											items.get(position).getTopicIdOrUserName(),
											items.get(position).getUserProfilePic(),
											items.get(position).getVisibilityOrFriendUserId(),
											items.get(position).getDisplayableTopicCommentCount(),
											items.get(position).getFileTypeId(),
											items.get(position).getFileUrl(),
											items.get(position).getFileUrlBig(),
											items.get(position).getModule(),
											newVolts,
											items.get(position).getPhotoTitle(),
											items.get(position).getFileUserId(),
											items.get(position).getFileid(),
											items.get(position).getDateTime()));
							activity.isIdle = false;
							// oldVolts is passed twice, as the second and the third argument.
							new VoltsAsyncTask(this,
									items.get(position).getTopicIdOrUserName(), fileUserId)
									.execute(String.valueOf(position), oldVolts, oldVolts);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Errors are reported to ACRA instead of crashing. An error thrown before isIdle
					// is cleared leaves it true.
					ACRA.getErrorReporter().handleException(e);
				}
				break;
			// Both user row views start the same vote. The count text is shown in volts_value.
			case R.id.friend_volts_label:
			case R.id.volts_value:
				try {
					if (activity.isIdle) {
						String oldVolts, newVolts;
						oldVolts = items.get(position).getVolts();
						newVolts = items.get(position).getVolts();
						String volts = newVolts;
						if (volts.indexOf("K") == -1 && volts.indexOf("M") == -1 && volts.indexOf("B") == -1
								&& volts.indexOf("T") == -1 && volts.indexOf("P") == -1 && volts.indexOf("E") == -1
								&& volts.indexOf("Z") == -1 && volts.indexOf("Y") == -1) {
							volts = Integer.parseInt(items.get(position).getVolts()) + 1 + "";
						}
						newVolts = volts;

						int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
						View voltsview = activity.listView.getChildAt(position + 1 - firstVisiblePosition);
						if (voltsview == null) {
							return;
						} else {
							TextView view_volts1 = (TextView) voltsview.findViewById(R.id.volts_value);
							TextView view_volts2 = (TextView) voltsview.findViewById(R.id.friend_volts_label);
							view_volts1.setText(newVolts + "");
							view_volts1.setOnClickListener(this);
							view_volts2.setOnClickListener(this);

							items.set(position,
									new CommonSearchValuesModel(items.get(position).getTitle(),
											items.get(position).getTopicIdOrUserName(),
											items.get(position).getUserProfilePic(),
											items.get(position).getVisibilityOrFriendUserId(),
											items.get(position).getDisplayableTopicCommentCount(),
											items.get(position).getFileTypeId(),
											items.get(position).getFileUrl(),
											items.get(position).getFileUrlBig(),
											items.get(position).getModule(),
											newVolts,
											items.get(position).getPhotoTitle(),
											items.get(position).getFileUserId(),
											items.get(position).getFileid(),
											items.get(position).getDateTime()));
							activity.searchResults.set(position,
									new CommonSearchValuesModel(items.get(position).getTitle(),
											items.get(position).getTopicIdOrUserName(),
											items.get(position).getUserProfilePic(),
											items.get(position).getVisibilityOrFriendUserId(),
											items.get(position).getDisplayableTopicCommentCount(),
											items.get(position).getFileTypeId(),
											items.get(position).getFileUrl(),
											items.get(position).getFileUrlBig(),
											items.get(position).getModule(),
											newVolts,
											items.get(position).getPhotoTitle(),
											items.get(position).getFileUserId(),
											items.get(position).getFileid(),
											items.get(position).getDateTime()));
							activity.isIdle = false;
							// The user vote is keyed by the friend user id field, not by the topic id
							// used for topic votes.
							new UserVoltsAsyncTask(this,
									items.get(position).getVisibilityOrFriendUserId(), oldVolts, position).execute();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
				break;
			case R.id.left_title:
			case R.id.acceptFriendRequest_tv:
			case R.id.right_volts:
			case R.id.right_label_tv:
				try {
					// Prints every field of the clicked item to standard output before voting.
					System.out.println("```````========================================================\n\n");
					System.out.println("```````topicIdOrUserName:" + items.get(position).getTopicIdOrUserName());
					System.out.println("```````UserProfilePic:" + items.get(position).getUserProfilePic());
					System.out.println("```````VisibilityOrFriendUserId:" + items.get(position).getVisibilityOrFriendUserId());
					System.out.println("```````DisplayableTopicCommentCount:" + items.get(position).getDisplayableTopicCommentCount());
					System.out.println("```````FileTypeId:" + items.get(position).getFileTypeId());
					System.out.println("```````FileUrl:" + items.get(position).getFileUrl());
					System.out.println("```````FileUrlBig:" + items.get(position).getFileUrlBig());
					System.out.println("```````Module:" + items.get(position).getModule());
					System.out.println("```````Volts:" + items.get(position).getVolts());
					System.out.println("```````PhotoTitle:" + items.get(position).getPhotoTitle());
					System.out.println("```````FileUserId:" + items.get(position).getFileUserId());
					System.out.println("```````Fileid:" + items.get(position).getFileid());
					System.out.println("```````DateTime:" + items.get(position).getDateTime());
					System.out.println("```````userid:" + activity.userId
							+ "\n\n========================================================");

					if (activity.isIdle) {
						String oldVolts, newVolts;
						oldVolts = items.get(position).getVolts();
						newVolts = items.get(position).getVolts();
						String volts = newVolts;
						if (volts.indexOf("K") == -1 && volts.indexOf("M") == -1 && volts.indexOf("B") == -1
								&& volts.indexOf("T") == -1 && volts.indexOf("P") == -1 && volts.indexOf("E") == -1
								&& volts.indexOf("Z") == -1 && volts.indexOf("Y") == -1) {
							volts = Integer.parseInt(items.get(position).getVolts()) + 1 + "";
						}
						newVolts = volts;
						int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
						View voltsview = activity.listView.getChildAt(position + 1 - firstVisiblePosition);
						if (voltsview == null) {
							return;
						} else {
							// File type id 10 selects the photo layout, whose count sits on the right.
							// Other files show the count on the left.
							if (items.get(position).getFileTypeId().equalsIgnoreCase("10")) {
								TextView view_volts1 = (TextView) voltsview.findViewById(R.id.right_label_tv);
								TextView view_volts2 = (TextView) voltsview.findViewById(R.id.right_volts);
								view_volts2.setText(newVolts + "");
								view_volts2.setOnClickListener(this);
								view_volts1.setOnClickListener(this);
							} else {
								TextView view_volts1 = (TextView) voltsview.findViewById(R.id.left_title);
								TextView view_volts2 = (TextView) voltsview.findViewById(R.id.acceptFriendRequest_tv);
								view_volts1.setOnClickListener(this);
								view_volts1.setText(newVolts + "");
								view_volts2.setOnClickListener(this);
							}
							items.set(position,
									new CommonSearchValuesModel(items.get(position).getTitle(),
											items.get(position).getTopicIdOrUserName(),
											items.get(position).getUserProfilePic(),
											items.get(position).getVisibilityOrFriendUserId(),
											items.get(position).getDisplayableTopicCommentCount(),
											items.get(position).getFileTypeId(),
											items.get(position).getFileUrl(),
											items.get(position).getFileUrlBig(),
											items.get(position).getModule(),
											newVolts,
											items.get(position).getPhotoTitle(),
											items.get(position).getFileUserId(),
											items.get(position).getFileid(),
											items.get(position).getDateTime()));
							activity.searchResults.set(position,
									new CommonSearchValuesModel(items.get(position).getTitle(),
											items.get(position).getTopicIdOrUserName(),
											items.get(position).getUserProfilePic(),
											items.get(position).getVisibilityOrFriendUserId(),
											items.get(position).getDisplayableTopicCommentCount(),
											items.get(position).getFileTypeId(),
											items.get(position).getFileUrl(),
											items.get(position).getFileUrlBig(),
											items.get(position).getModule(),
											newVolts,
											items.get(position).getPhotoTitle(),
											items.get(position).getFileUserId(),
											items.get(position).getFileid(),
											items.get(position).getDateTime()));
							activity.isIdle = false;
							// Unlike the other two vote tasks, this one also takes the current user
							// id, the file type id and the file id.
							new TopicFilesVoltsAsyncTask(this, activity.userId,
									items.get(position).getTopicIdOrUserName(), items.get(position).getFileTypeId(),
									items.get(position).getFileid(), position, oldVolts).execute();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
				break;
			default:
				break;
			}
		}

		@TargetApi(11)
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// These three ids are matched as raw values, and their views get a highlight while
			// pressed.
			switch (view.getId()) {
			case R.id.homepageupdateimageview:
			case R.id.homepageupdatesprofilelinearlayout:
			case R.id.homepageupdatestopicnamelinearlayout:
				// ACTION_MASK strips the pointer index bits, so multi-touch actions still match.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					BaseActivity.addHighlightOnTouch(view, false);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// Cancel is handled like up, so the highlight does not stay on when the gesture
					// leaves the view.
					BaseActivity.removeHighlightOnTouch(view);
					break;
				default:
					break;
				}
				break;
			case R.id.profileImage:
			case R.id.profile_name:
			case R.id.topic_title:
			case R.id.column_title_row:
			case R.id.left_detail:
			case R.id.gallery_Grid_Image:
			case R.id.top_gallery_right_title:
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// A press on any of these views rebinds the rows of the activity's list adapter.
					activity.searchAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so click listeners on the same views still
			// fire.
			return false;
		}

		/**
		 * Callback for the topic vote task. A "0" message means success. Any other message is shown as
		 * a toast and the old count is restored, as it also is when there is no result at all.
		 */
		public void displayUpdatedVolts(DWRNotificationBean dwrResult, int position, String oldVolts, String newVolts) {

			try {
				String volts;
				if (dwrResult != null) {
					if (dwrResult.getMsg().equals("0")) {
						TopicsBean project = dwrResult.getTopicsBean();
						volts = project.getVolts() + "";
						// Only the trimmed displayable volts is kept; the value from the line above is
						// overwritten. On success the visible row keeps the text set in onClick, and
						// only the lists take the server value.
						volts = project.getDisplayableVolts().trim();

					} else {
						CommonDataSearch.showToast(activity.context, dwrResult.getMsg());
						int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
						View voltsview = activity.listView.getChildAt(position + 1 - firstVisiblePosition);
						// An off-screen row only has the old count put back in the lists.
						if (voltsview == null) {
							volts = oldVolts;
						} else {
							TextView view_volts = (TextView) voltsview.findViewById(R.id.latestcomment_time);
							LinearLayout ll = (LinearLayout) voltsview.findViewById(R.id.choose_topic_area);
							ll.setOnClickListener(this);
							view_volts.setText(oldVolts + "");
							volts = oldVolts;
						}
					}

				} else {
					int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
					View voltsview = activity.listView.getChildAt(position + 1 - firstVisiblePosition);
					if (voltsview == null) {
						volts = oldVolts;
					} else {
						TextView view_volts = (TextView) voltsview.findViewById(R.id.latestcomment_time);
						LinearLayout ll = (LinearLayout) voltsview.findViewById(R.id.choose_topic_area);
						ll.setOnClickListener(this);
						view_volts.setText(oldVolts + "");
						volts = oldVolts;
					}

				}
				items.set(position,
						new CommonSearchValuesModel(items.get(position).getTitle(),
								items.get(position).getTopicIdOrUserName(),
								items.get(position).getUserProfilePic(),
								items.get(position).getVisibilityOrFriendUserId(),
								items.get(position).getDisplayableTopicCommentCount(),
								items.get(position).getFileTypeId(),
								items.get(position).getFileUrl(),
								items.get(position).getFileUrlBig(),
								items.get(position).getModule(),
								volts,
								items.get(position).getPhotoTitle(),
								items.get(position).getFileUserId(),
								items.get(position).getFileid(),
								items.get(position).getDateTime()));
				activity.searchResults.set(position,
						new CommonSearchValuesModel(items.get(position).getTitle(),
								items.get(position).getTopicIdOrUserName(),
								items.get(position).getUserProfilePic(),
								items.get(position).getVisibilityOrFriendUserId(),
								items.get(position).getDisplayableTopicCommentCount(),
								items.get(position).getFileTypeId(),
								items.get(position).getFileUrl(),
								items.get(position).getFileUrlBig(),
								items.get(position).getModule(),
								volts,
								items.get(position).getPhotoTitle(),
								items.get(position).getFileUserId(),
								items.get(position).getFileid(),
								items.get(position).getDateTime()));
				// Clearing the busy state lets the next vote click go through.
				activity.isIdle = true;

			} catch (Exception e) {
				// errors are reported and voting is allowed again
				ACRA.getErrorReporter().handleException(e);
				activity.isIdle = true;
			}
		}

		/**
		 * Callback for the user vote task, with the same success rule. Unlike the other two callbacks
		 * it has no try block, so exceptions reach the caller. On success the row also shows the
		 * server's count.
		 */
		public void displayUpdatedUserVolts(DWRNotificationBean dwrResult, int position, String oldVolts) {

			String volts;
			if (dwrResult != null) {
				// The message is compared ignoring case here, while the other two callbacks use
				// equals.
				if (dwrResult.getMsg().equalsIgnoreCase("0")) {
					volts = dwrResult.getSiteUserRatingBean().getDisplayableVolts().trim();
					int firstVisiblePosition1 = activity.listView.getFirstVisiblePosition();
					View voltsview1 = activity.listView.getChildAt((position + 1) - firstVisiblePosition1);
					if (voltsview1 == null) {
						// An off-screen row keeps its text; the lists below still take the count.
					} else {
						TextView view_volts1 = (TextView) voltsview1.findViewById(R.id.volts_value);
						TextView view_volts2 = (TextView) voltsview1.findViewById(R.id.friend_volts_label);
						view_volts1.setText(volts + "");
						view_volts1.setOnClickListener(this);
						view_volts2.setOnClickListener(this);
					}

				} else {
					CommonDataSearch.showToast(activity.context, dwrResult.getMsg());
					volts = oldVolts;
					int firstVisiblePosition1 = activity.listView.getFirstVisiblePosition();
					View voltsview1 = activity.listView.getChildAt((position + 1) - firstVisiblePosition1);
					if (voltsview1 == null) {
						// An off-screen row keeps its text; the lists below still take the count.
					} else {
						TextView view_volts1 = (TextView) voltsview1.findViewById(R.id.volts_value);
						TextView view_volts2 = (TextView) voltsview1.findViewById(R.id.friend_volts_label);
						view_volts1.setText(oldVolts + "");
						view_volts1.setOnClickListener(this);
						view_volts2.setOnClickListener(this);
					}
				}

			} else {
				int firstVisiblePosition1 = activity.listView.getFirstVisiblePosition();
				View voltsview1 = activity.listView.getChildAt((position + 1) - firstVisiblePosition1);
				if (voltsview1 == null) {
					volts = oldVolts;
				} else {
					TextView view_volts1 = (TextView) voltsview1.findViewById(R.id.volts_value);
					TextView view_volts2 = (TextView) voltsview1.findViewById(R.id.friend_volts_label);
					view_volts1.setText(oldVolts + "");
					view_volts1.setOnClickListener(this);
					view_volts2.setOnClickListener(this);
					volts = oldVolts;
				}
			}
			items.set(position,
					new CommonSearchValuesModel(items.get(position).getTitle(),
							items.get(position).getTopicIdOrUserName(),
							items.get(position).getUserProfilePic(),
							items.get(position).getVisibilityOrFriendUserId(),
							items.get(position).getDisplayableTopicCommentCount(),
							items.get(position).getFileTypeId(),
							items.get(position).getFileUrl(),
							items.get(position).getFileUrlBig(),
							items.get(position).getModule(),
							volts,
							items.get(position).getPhotoTitle(),
							items.get(position).getFileUserId(),
							items.get(position).getFileid(),
							items.get(position).getDateTime()));
			activity.searchResults.set(position,
					new CommonSearchValuesModel(items.get(position).getTitle(),
							items.get(position).getTopicIdOrUserName(),
							items.get(position).getUserProfilePic(),
							items.get(position).getVisibilityOrFriendUserId(),
							items.get(position).getDisplayableTopicCommentCount(),
							items.get(position).getFileTypeId(),
							items.get(position).getFileUrl(),
							items.get(position).getFileUrlBig(),
							items.get(position).getModule(),
							volts,
							items.get(position).getPhotoTitle(),
							items.get(position).getFileUserId(),
							items.get(position).getFileid(),
							items.get(position).getDateTime()));

			activity.isIdle = true;

		}

		/**
		 * Callback for the file vote task. On success the row and both lists take the trimmed server
		 * count. Otherwise the old count is put back, on the side of the row chosen by file type id
		 * 10.
		 */
		public void displayUpdatedTopicFilesVolts(DWRNotificationBean dwrResult, int position, String oldVolts) {
			try {
				String volts;
				if (dwrResult != null) {
					if (dwrResult.getMsg().equals("0")) {

						volts = dwrResult.getTopicsFilesBean().getDisplayableVolts();
						volts = volts.trim();

						int firstVisiblePosition1 = activity.listView.getFirstVisiblePosition();
						View voltsview1 = activity.listView.getChildAt((position + 1) - firstVisiblePosition1);
						TextView view_volts1 = null;
						TextView view_volts2 = null;
						if (voltsview1 == null) {
							// An off-screen row keeps its text; the lists below still take the count.
						} else {
							if (items.get(position).getFileTypeId().equalsIgnoreCase("10")) {
								view_volts1 = (TextView) voltsview1.findViewById(R.id.right_label_tv);
								view_volts2 = (TextView) voltsview1.findViewById(R.id.right_volts);
								view_volts2.setText(volts + "");
								view_volts2.setOnClickListener(this);
								view_volts1.setOnClickListener(this);
							} else {
								view_volts1 = (TextView) voltsview1.findViewById(R.id.left_title);
								view_volts2 = (TextView) voltsview1.findViewById(R.id.acceptFriendRequest_tv);
								view_volts1.setOnClickListener(this);
								view_volts1.setText(volts + "");

								view_volts2.setOnClickListener(this);
							}
						}
					} else {
						CommonDataSearch.showToast(activity.context, dwrResult.getMsg());
						int firstVisiblePosition1 = activity.listView.getFirstVisiblePosition();
						View voltsview1 = activity.listView.getChildAt((position + 1) - firstVisiblePosition1);
						TextView view_volts1 = null;
						TextView view_volts2 = null;
						if (voltsview1 == null) {
							volts = oldVolts;
						} else {
							if (items.get(position).getFileTypeId().equalsIgnoreCase("10")) {
								view_volts1 = (TextView) voltsview1.findViewById(R.id.right_label_tv);
								view_volts2 = (TextView) voltsview1.findViewById(R.id.right_volts);
								view_volts2.setText(oldVolts + "");
								view_volts2.setOnClickListener(this);
								view_volts1.setOnClickListener(this);
								volts = oldVolts;
							} else {
								view_volts1 = (TextView) voltsview1.findViewById(R.id.left_title);
								view_volts2 = (TextView) voltsview1.findViewById(R.id.acceptFriendRequest_tv);
								view_volts1.setOnClickListener(this);
								view_volts1.setText(oldVolts + "");
								view_volts2.setOnClickListener(this);
								volts = oldVolts;
							}
						}
					}
				} else {
					int firstVisiblePosition1 = activity.listView.getFirstVisiblePosition();
					View voltsview1 = activity.listView.getChildAt((position + 1) - firstVisiblePosition1);
					TextView view_volts1 = null;
					TextView view_volts2 = null;
					if (voltsview1 == null) {
						volts = oldVolts;
					} else {
						if (items.get(position).getFileTypeId().equalsIgnoreCase("10")) {
							view_volts1 = (TextView) voltsview1.findViewById(R.id.right_label_tv);
							view_volts2 = (TextView) voltsview1.findViewById(R.id.right_volts);
							view_volts2.setText(oldVolts + "");
							view_volts2.setOnClickListener(this);
							view_volts1.setOnClickListener(this);
							volts = oldVolts;
						} else {
							view_volts1 = (TextView) voltsview1.findViewById(R.id.left_title);
							view_volts2 = (TextView) voltsview1.findViewById(R.id.acceptFriendRequest_tv);
							view_volts1.setOnClickListener(this);
							view_volts1.setText(oldVolts + "");
							view_volts2.setOnClickListener(this);
							volts = oldVolts;
						}

					}
				}

				// Every path that gets here has set volts.
				items.set(position,
						new CommonSearchValuesModel(items.get(position).getTitle(),
								items.get(position).getTopicIdOrUserName(),
								items.get(position).getUserProfilePic(),
								items.get(position).getVisibilityOrFriendUserId(),
								items.get(position).getDisplayableTopicCommentCount(),
								items.get(position).getFileTypeId(),
								items.get(position).getFileUrl(),
								items.get(position).getFileUrlBig(),
								items.get(position).getModule(),
								volts,
								items.get(position).getPhotoTitle(),
								items.get(position).getFileUserId(),
								items.get(position).getFileid(),
								items.get(position).getDateTime()));
				activity.searchResults.set(position,
						new CommonSearchValuesModel(items.get(position).getTitle(),
								items.get(position).getTopicIdOrUserName(),
								items.get(position).getUserProfilePic(),
								items.get(position).getVisibilityOrFriendUserId(),
								items.get(position).getDisplayableTopicCommentCount(),
								items.get(position).getFileTypeId(),
								items.get(position).getFileUrl(),
								items.get(position).getFileUrlBig(),
								items.get(position).getModule(),
								volts,
								items.get(position).getPhotoTitle(),
								items.get(position).getFileUserId(),
								items.get(position).getFileid(),
								items.get(position).getDateTime()));
				activity.isIdle = true;

			} catch (Exception e) {
				// errors are reported and voting is allowed again
				ACRA.getErrorReporter().handleException(e);
				activity.isIdle = true;
			}

		}

		/**
		 * The views of one row; which fields are set depends on the row layout getView inflated.
		 */
		static class EndlessAdapterViewHolder {
			final EndlessAdapter adapter;
			TextView titleView, detailView, timeView, badgeView;
			LinearLayout clickArea;
			ImageView imageView;
			TextView leftTitle, leftDetail, rightVolts, rightTitle, extraLeft, extraRight, leftVolts, rightLabel;
			ColorStateList leftDetailColors;
			RoundedImageView avatarView;
			TextView userName, userVolts, userVoltsAlt;

			EndlessAdapterViewHolder(EndlessAdapter adapter) {
				this.adapter = adapter;
			}
		}

		/**
		 * Votes for a topic: the user's own topics through rateTopic, anyone else's through
		 * rateTopicOtherUser. Executed with the row position and the count shown before the vote.
		 */
		static class VoltsAsyncTask extends AsyncTask<String, String, DWRNotificationBean> {
			final EndlessAdapter adapter;
			private final String topicId, creatorId;
			private int position;
			private String oldVolts, newVolts;

			VoltsAsyncTask(EndlessAdapter adapter, String topicId, String creatorId) {
				this.adapter = adapter;
				this.topicId = topicId;
				this.creatorId = creatorId;
			}

			@Override
			protected DWRNotificationBean doInBackground(String... params) {
				position = Integer.parseInt(params[0]);
				oldVolts = params[1];
				newVolts = params[2];
				try {
					String userId = adapter.activity.userId;
					if (creatorId.equals("searchuserid") || creatorId.equalsIgnoreCase(userId)) {
						return CommonDataSearch.rateTopic(userId, topicId, adapter.activity.context);
					}
					return CommonDataSearch.rateTopicOtherUser(userId, creatorId, topicId);
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(DWRNotificationBean result) {
				adapter.displayUpdatedVolts(result, position, oldVolts, newVolts);
			}
		}

		/**
		 * Votes for a person.
		 */
		static class UserVoltsAsyncTask extends AsyncTask<String, String, DWRNotificationBean> {
			final EndlessAdapter adapter;
			private final String friendUserId, oldVolts;
			private final int position;

			UserVoltsAsyncTask(EndlessAdapter adapter, String friendUserId, String oldVolts, int position) {
				this.adapter = adapter;
				this.friendUserId = friendUserId;
				this.oldVolts = oldVolts;
				this.position = position;
			}

			@Override
			protected DWRNotificationBean doInBackground(String... params) {
				try {
					return CommonDataSearch.rateOtherUser(friendUserId, adapter.activity.context);
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(DWRNotificationBean result) {
				adapter.displayUpdatedUserVolts(result, position, oldVolts);
			}
		}

		/**
		 * Votes for a file of a topic.
		 */
		static class TopicFilesVoltsAsyncTask extends AsyncTask<String, String, DWRNotificationBean> {
			final EndlessAdapter adapter;
			private final String userId, topicId, fileTypeId, fileId, oldVolts;
			private final int position;

			TopicFilesVoltsAsyncTask(EndlessAdapter adapter, String userId, String topicId, String fileTypeId,
					String fileId, int position, String oldVolts) {
				this.adapter = adapter;
				this.userId = userId;
				this.topicId = topicId;
				this.fileTypeId = fileTypeId;
				this.fileId = fileId;
				this.position = position;
				this.oldVolts = oldVolts;
			}

			@Override
			protected DWRNotificationBean doInBackground(String... params) {
				try {
					return CommonDataSearch.rateData(userId, topicId, fileTypeId, fileId);
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(DWRNotificationBean result) {
				adapter.displayUpdatedTopicFilesVolts(result, position, oldVolts);
			}
		}
	}
}
