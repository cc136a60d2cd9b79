package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.MyShareMessagesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.EmoticonsGridAdapter.KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.acra.ACRA;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Screen for the comments on one shared message, with a comment box and an emoticon popup.
 * Started with the extras "userid", "sharemessageid" and "flag" ("loggedInUser" when the message
 * is the user's own, so any comment on it may be deleted; "otherUser" otherwise). Comments arrive
 * in pages of 10 into a ReverseEndlessListView, newest at the bottom; scrolling to the top loads
 * older ones.
 */
public class MyShareMessagesCommentsActivity extends BaseActivity implements View.OnClickListener,
		KeyClickListener, ReverseEndlessListView.EndlessListener {

	Context context;
	SharedPreferences preferences;
	String userId, shareMessageId, firstName, lastName;
	ReverseEndlessListView listView;
	EndlessAdapter adapter = null;
	ProgressBar progressBar;
	TextView emptyView;
	EditText commentInput;
	private TextView sendButton;
	DisplayImageOptions profileImageOptions;
	private MyShareMessagesCommentsBackgroundAsyncTask backgroundTask;
	ArrayList<MyShareMessagesCommentsValuesModel> loadedComments;

	/**
	 * Sent as the "limit" query parameter: 0 for the first page, then 10 more on each loadData.
	 */
	int offset = 0;
	/**
	 * Rows parsed from the last page. Another page is requested only when this equals 10.
	 */
	int lastLoadCount = 0;
	/**
	 * The list's row count when an older page was asked for, so the visible row can be kept in
	 * place after the page is prepended.
	 */
	int previousCount = 0;

	// Emoticons
	private View emoticonsView;
	PopupWindow emoticonsPopup;
	LinearLayout headerLayout;
	RelativeLayout rootLayout;
	int popupHeight;
	/**
	 * The keyboard height at the last layout pass.
	 */
	int pageCount;
	boolean keyboardShown;
	private ArrayList<String> smileySymbols;
	Map<Pattern, Integer> smileyPatterns;
	Map<Pattern, String> smileyClassMap;
	ArrayList<ImageSpan> imageSpans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_message_comments);
		context = MyShareMessagesCommentsActivity.this;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		profileImageOptions = CommonDataSearch.setProfileImageOptions();

		userId = getIntent().getStringExtra("userid");
		shareMessageId = getIntent().getStringExtra("sharemessageid");
		firstName = preferences.getString("firstname", "0");
		lastName = preferences.getString("lastname", "0");

		// A missing userId becomes "NA", so URL building and the adapter's checks never see null.
		if (userId == null)
			userId = "NA";

		listView = (ReverseEndlessListView) findViewById(R.id.share_comments_list);
		listView.setLoadingView(R.layout.view_footer);
		listView.addHeader(R.layout.footer_dummy);

		// These flags are static and shared by every ReverseEndlessListView. They make the list
		// treat its rows as comments.
		ReverseEndlessListView.isMessageReplyData = false;
		ReverseEndlessListView.isCommentsData = true;

		commentInput = (EditText) findViewById(R.id.share_comments_edittext);
		commentInput.requestFocus();
		commentInput.setOnClickListener(this);

		sendButton = (TextView) findViewById(R.id.share_comments_send);
		sendButton.setOnClickListener(this);

		emptyView = (TextView) findViewById(R.id.share_comments_empty_text);
		progressBar = (ProgressBar) findViewById(R.id.share_comments_progressbar);

		emoticonsView = getLayoutInflater().inflate(R.layout.emoticons_popup, null);
		headerLayout = (LinearLayout) findViewById(R.id.share_comments_emoticons_container);
		rootLayout = (RelativeLayout) findViewById(R.id.share_comments_root_layout);
		// This must run before setupEmoticons, which sizes the popup from popupHeight.
		handleKeyboardVisibility((int) getResources().getDimension(R.dimen.keyboard_height));

		try {
			backgroundTask = new MyShareMessagesCommentsBackgroundAsyncTask(this);
			backgroundTask.execute("");
		} catch (Exception e) {
		}

		ImageView emoticonButton = (ImageView) findViewById(R.id.share_comments_emoticon_button);
		emoticonButton.setOnClickListener(new MyShareMessagesCommentsEmoticonClickListener(this));

		setupEmoticons();
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new MyShareMessagesCommentsLayoutListener(this, rootLayout));

		smileyClassMap = CommonDataSearch.getSmileyClass();
		smileySymbols = CommonDataSearch.getSmileySymbolList();
		smileyPatterns = CommonDataSearch.getSmileyPattern();
		imageSpans = new ArrayList<ImageSpan>();

		commentInput.addTextChangedListener(new MyShareMessagesCommentsTextWatcher(this));
	}

	/**
	 * Takes the keyboard height as the emoticon popup's height and sizes the emoticon container
	 * with it. Heights of 100 px or less are ignored.
	 */
	void handleKeyboardVisibility(int height) {
		if (height > 100) {
			popupHeight = height;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, popupHeight);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			headerLayout.setLayoutParams(params);
		}
	}

	private void setupEmoticons() {
		ViewPager pager = (ViewPager) emoticonsView.findViewById(R.id.emoticons_pager);
		pager.setOffscreenPageLimit(3);
		ArrayList<Integer> smileyList = CommonDataSearch.getSmiliesDrawableNameList();
		pager.setAdapter(new EmoticonsPagerAdapter(this, smileyList, this));
		// focusable is false, so the comment box keeps focus, which keyClickedIndex requires.
		emoticonsPopup = new PopupWindow(emoticonsView, RelativeLayout.LayoutParams.MATCH_PARENT, popupHeight,
				false);
		emoticonsPopup.setOnDismissListener(new MyShareMessagesCommentsDismissListener(this));
	}

	/**
	 * True only on the first page and only while the list holds more rows than it shows.
	 */
	boolean canLoadMore() {
		return ((ReverseEndlessListView.visibleItemsCount < listView.getCount()) && (offset == 0));
	}

	/**
	 * index is a position in smileySymbols. The symbol plus a space becomes an image span inserted
	 * at the cursor. Nothing happens unless the comment box has focus.
	 */
	@Override
	public void keyClickedIndex(String index) {
		if (commentInput.isFocused()) {
			String smileySymbol = smileySymbols.get(Integer.parseInt(index.trim())) + " ";
			String smileClass = CommonDataSearch.getSmiledClass(context, smileySymbol, smileyClassMap);
			Spannable span = CommonDataSearch.getSmiledText(context, Html.fromHtml(smileClass), smileyPatterns);
			int cursorPosition = commentInput.getSelectionStart();
			commentInput.getText().insert(cursorPosition, span);
		}
	}

	/**
	 * Runs after the first page loads. Fewer than 10 rows means no older page; none shows the
	 * empty text. The first page is anchored at the bottom once laid out.
	 */
	public void setListview() {
		if (loadedComments.size() < 10)
			progressBar.setVisibility(View.GONE);

		if (loadedComments.size() == 0)
			emptyView.setVisibility(View.VISIBLE);

		if (loadedComments.size() == 10)
			progressBar.setVisibility(View.VISIBLE);

		if (offset == 0)
			listView.post(new MyShareMessagesCommentsScrollRunnable(this));

		listView.setAdapter(adapter);
		listView.setListener(this);
	}

	/**
	 * Load-more callback of the list: the offset advances by a page, and the older page is asked
	 * for only if the last one was full.
	 */
	@Override
	public void loadData() {
		offset += 10;
		previousCount = listView.getCount();
		if (lastLoadCount == 10)
			new LoadMyShareMessagesCommentsTask(this).execute();
		else
			progressBar.setVisibility(View.GONE);
	}

	/**
	 * One page of comments from the server. Each row is read by index: [0] commenter's picture,
	 * [1] name, [2] comment HTML, [3] date, [4] commenter id, [5] comment id. A row that fails is
	 * skipped; on failure the result is empty, never null.
	 */
	public ArrayList<MyShareMessagesCommentsValuesModel> loadMyShareMessagesComments(int limit) {
		ArrayList<MyShareMessagesCommentsValuesModel> comments = new ArrayList<MyShareMessagesCommentsValuesModel>();

		try {
			String url = RedSigmaConfigs.getSetting("PATH_REST")
					+ "/MyShareMessagesRest/loadShareMessageComments/?shareMsgId=" + shareMessageId
					+ "&userId=" + userId + "&limit=" + limit;
			String response = RestConnectivity.connect(url);

			ExclusionStrategy exclude = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			MyShareMessagesBean bean = gson.fromJson(response, MyShareMessagesBean.class);

			for (String[] row : bean.getShareMessageData()) {
				try {
					String linksFromComments = "";
					String comment = row[2];
					Document doc = Jsoup.parse(comment);
					Elements links = doc.select("iframe,img");

					// The first embed becomes the row's preview: a YouTube frame gives its
					// thumbnail, any other frame "link" (with its address appended as an anchor),
					// an image its source.
					if (links.first() != null) {
						Element element = links.first();
						if (element.tagName().equals("iframe")) {
							if (element.attr("src").length() != 0) {
								String linkUrl = element.attr("src");
								if (linkUrl.contains("youtube")) {
									linksFromComments = "https://img.youtube.com/vi/"
											+ CommonDataSearch.getVideoId(comment) + "/hqdefault.jpg";
								} else {
									linksFromComments = "link";
									comment = comment + "<a href=\"" + linkUrl + "\">" + linkUrl + "</a>";
								}
							} else {
								linksFromComments = "link";
							}
						} else {
							linksFromComments = element.attr("src");
						}
					}
					comment = CommonDataSearch.removeTags(comment);

					comments.add(new MyShareMessagesCommentsValuesModel(this, row[0], row[1], comment, row[3],
							row[4], row[5], linksFromComments));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			lastLoadCount = comments.size();

		} catch (Exception e) {
			// Offline, the loading flag is cleared and a toast shown on the UI thread. Other
			// failures go to ACRA. lastLoadCount keeps its previous value.
			if (!CommonDataSearch.isInternetAvailable(context)) {
				ReverseEndlessListView.isLoading = false;
				runOnUiThread(new MyShareMessagesCommentsToastRunnable(this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		return comments;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_comments_send:
			// An empty box sends nothing, nor does anything before the first page has loaded.
			// Connectivity is checked before the task starts.
			if (commentInput.getText().toString().length() >= 1 && adapter != null) {
				if (CommonDataSearch.isInternetAvailable(context))
					new SendNewCommentAsyncTask(this).execute("");
				else
					CommonDataSearch.showToast(context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			}
			break;
		// Tapping the box closes the emoticon popup and asks for the soft keyboard.
		case R.id.share_comments_edittext:
			if (emoticonsPopup.isShowing()) {
				emoticonsPopup.dismiss();
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(commentInput, InputMethodManager.SHOW_IMPLICIT);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}

	/**
	 * Once cancelled, onPostExecute does not run, so no adapter is built after the screen stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if (backgroundTask != null) {
				backgroundTask.cancel(true);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * One comment row; fields are set only by the constructor. linksFromComments is "" for no
	 * preview, "link" for a link without an image, or an image URL. The comment id is "0" while a
	 * new comment waits for the server.
	 */
	public static class MyShareMessagesCommentsValuesModel {
		final MyShareMessagesCommentsActivity activity;
		private String profilePhotoUrl, name, comment, date, commentUserId, myShareMessagesCommentId,
				linksFromComments;

		public MyShareMessagesCommentsValuesModel(MyShareMessagesCommentsActivity activity, String profilePhotoUrl,
				String name, String comment, String date, String commentUserId, String myShareMessagesCommentId,
				String linksFromComments) {
			this.activity = activity;
			this.profilePhotoUrl = profilePhotoUrl;
			this.name = name;
			this.comment = comment;
			this.date = date;
			this.commentUserId = commentUserId;
			this.myShareMessagesCommentId = myShareMessagesCommentId;
			this.linksFromComments = linksFromComments;
		}

		public String getProfilePhotoUrl() {
			return profilePhotoUrl;
		}

		public String getName() {
			return name;
		}

		public String getComment() {
			return comment;
		}

		public String getDate() {
			return date;
		}

		public String getCommentUserId() {
			return commentUserId;
		}

		public String getMyShareMessagesCommentId() {
			return myShareMessagesCommentId;
		}

		public String getLinksFromComments() {
			return linksFromComments;
		}
	}

	/**
	 * Adapter over the comment rows. The constructor reverses the given page in place, so the
	 * newest comment comes last; insert and addComment change that same list.
	 */
	public static class EndlessAdapter extends ArrayAdapter<MyShareMessagesCommentsValuesModel>
			implements View.OnClickListener, View.OnLongClickListener {

		final MyShareMessagesCommentsActivity activity;
		ArrayList<MyShareMessagesCommentsValuesModel> comments;
		private LayoutInflater inflater = null;

		public EndlessAdapter(MyShareMessagesCommentsActivity activity, Context context,
				ArrayList<MyShareMessagesCommentsValuesModel> comments, int resource, String type) {
			super(context, resource, comments);
			this.activity = activity;
			this.comments = comments;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Collections.reverse(this.comments);
		}

		/**
		 * Overwrites the row at position, which must already exist. No change notification is
		 * sent.
		 */
		public void addComment(MyShareMessagesCommentsValuesModel comment, int position) {
			comments.set(position, comment);
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public MyShareMessagesCommentsValuesModel getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Listeners are attached only when a row is inflated; the clicked row is found at
			// click time through getPositionForView.
			View view = convertView;
			ShareCommentViewHolder holder;
			AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
			if (convertView == null) {
				view = inflater.inflate(R.layout.share_message_comment_item, parent, false);
				holder = new ShareCommentViewHolder(this);
				holder.topText = (TextView) view.findViewById(R.id.share_comment_name);
				holder.middleText = (TextView) view.findViewById(R.id.share_comment_text);
				holder.bottomText = (TextView) view.findViewById(R.id.share_comment_date);
				holder.avatarImage = (RoundedImageView) view.findViewById(R.id.share_comment_profile_image);
				holder.badgeImage = (ImageView) view.findViewById(R.id.share_comment_video_play_button);
				holder.photoImage = (DynamicImageView) view.findViewById(R.id.share_comment_image);
				holder.bottomLayout = (LinearLayout) view.findViewById(R.id.share_comment_layout);
				holder.rootLayout = (RelativeLayout) view.findViewById(R.id.share_comment_image_container);

				holder.badgeImage.setOnClickListener(this);
				holder.photoImage.setOnClickListener(this);
				holder.avatarImage.setOnClickListener(this);
				holder.topText.setOnClickListener(this);

				holder.bottomLayout.setOnLongClickListener(this);
				holder.middleText.setOnLongClickListener(this);
				holder.badgeImage.setOnLongClickListener(this);
				holder.topText.setOnLongClickListener(this);
				holder.avatarImage.setOnLongClickListener(this);
				holder.bottomText.setOnLongClickListener(this);
				holder.photoImage.setOnLongClickListener(this);
				view.setTag(holder);
			} else {
				holder = (ShareCommentViewHolder) view.getTag();
			}

			// Every bind resets visibility, because a recycled row keeps the previous row's state.
			holder.badgeImage.setVisibility(View.VISIBLE);
			holder.photoImage.setVisibility(View.VISIBLE);
			holder.rootLayout.setVisibility(View.VISIBLE);

			String links = comments.get(position).getLinksFromComments();
			// "link" and "" both mean no preview image; a YouTube thumbnail keeps the play icon.
			if (links.equalsIgnoreCase("link") || links.length() == 0) {
				holder.rootLayout.setVisibility(View.GONE);
				holder.photoImage.setVisibility(View.GONE);
				holder.badgeImage.setVisibility(View.GONE);
			} else {
				Alchetron.imageLoader.displayImage(links, holder.photoImage, CommonDataSearch.setDefaultImageOptions());
				if (!links.contains("img.youtube.com/vi/")) {
					holder.badgeImage.setVisibility(View.GONE);
				}
			}

			String commentText = comments.get(position).getComment();
			holder.topText.setText(comments.get(position).getName());
			holder.bottomText.setText(comments.get(position).getDate());
			Alchetron.imageLoader.displayImage(comments.get(position).getProfilePhotoUrl(), holder.avatarImage,
					activity.profileImageOptions, animateFirstListener);
			// Empty text hides the view. Otherwise the HTML is parsed and smiley codes become
			// images.
			if (commentText.length() > 0) {
				Spannable span = CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(commentText),
						activity.smileyPatterns);
				holder.middleText.setText(span);
				holder.middleText.setVisibility(View.VISIBLE);
			} else {
				holder.middleText.setVisibility(View.GONE);
			}
			return view;
		}

		@Override
		public void onClick(View v) {
			// The list has one header row, so list position 1 is adapter item 0.
			int position = activity.listView.getPositionForView(v) - 1;
			switch (v.getId()) {
			// Tapping your own comment opens your profile, another user's opens theirs.
			case R.id.share_comment_profile_image:
			case R.id.share_comment_name: {
				String commentUserId = comments.get(position).getCommentUserId();
				if (!commentUserId.equalsIgnoreCase(activity.userId)) {
					Intent intent = new Intent(activity.context, UserPhotoOtherUserActivity.class);
					intent.putExtra("otherUseridForDetails", commentUserId);
					activity.startActivity(intent);
				} else {
					activity.startActivity(new Intent(activity, UserProfileActivity.class));
				}
				break;
			}
			case R.id.share_comment_video_play_button:
			case R.id.share_comment_image: {
				try {
					String imageUrl = comments.get(position).getLinksFromComments();
					if (!imageUrl.equalsIgnoreCase("link")) {
						if (imageUrl.contains("youtube")) {
							// The YouTube app plays the video when installed, a browser otherwise.
							String videoId = CommonDataSearch.getVideoIdFromYoutubeThumbnail(imageUrl);
							String youtubeUrl = "https://www.youtube.com/watch?v=" + videoId;
							Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
							appIntent.setComponent(new ComponentName("com.google.android.youtube",
									"com.google.android.youtube.PlayerActivity"));
							if (activity.context.getPackageManager().queryIntentActivities(appIntent, 0).size() > 0)
								activity.context.startActivity(appIntent);
							else
								activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl)));
						} else {
							Intent intent = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
							intent.putExtra("bigimageurl", imageUrl);
							intent.putExtra("mediumimageurl", imageUrl);
							intent.putExtra("imageposition", position);
							activity.startActivity(intent);
						}
					}
				} catch (Exception e) {
				}
				break;
			}
			default:
				break;
			}
		}

		@Override
		public boolean onLongClick(View v) {
			int position = activity.listView.getPositionForView(v) - 1;
			switch (v.getId()) {
			case R.id.share_comment_name:
			case R.id.share_comment_layout:
			case R.id.share_comment_text:
			case R.id.share_comment_date:
			case R.id.share_comment_profile_image:
			case R.id.share_comment_image:
			case R.id.share_comment_video_play_button: {
				Vibrator vibrator = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(50);

				// Deleting is offered for your own comment, or for any comment on your own shared
				// message.
				if (comments.get(position).getCommentUserId().equalsIgnoreCase(activity.userId)
						|| !activity.getIntent().getStringExtra("flag").equals("otherUser")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context,
							R.style.AlertDialogTheme));
					builder.setPositiveButton(R.string.custom_dialog_positive,
							new DeleteShareCommentClickListener(this, position));
					builder.setNegativeButton(R.string.custom_dialog_negative, new DialogCancelClickListener(this));
					View view = inflater.inflate(R.layout.custom_alert_box, null);
					((TextView) view.findViewById(R.id.message))
							.setText(Html.fromHtml("<br>Do you want to delete this comment ?<br>"));
					builder.setView(view);
					builder.create().show();
					return true;
				}
				break;
			}
			default:
				break;
			}
			return false;
		}
	}

	/**
	 * Loads the first page, then builds the adapter. The scroll position is kept while setListview
	 * replaces the adapter.
	 */
	public static class MyShareMessagesCommentsBackgroundAsyncTask extends AsyncTask<String, String, String> {

		final MyShareMessagesCommentsActivity activity;

		public MyShareMessagesCommentsBackgroundAsyncTask(MyShareMessagesCommentsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				activity.loadedComments = activity.loadMyShareMessagesComments(activity.offset);
			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			activity.progressBar.setVisibility(View.GONE);
			activity.adapter = new EndlessAdapter(activity, activity.context, activity.loadedComments,
					R.layout.share_message_comment_item, " ");

			int position = activity.listView.getFirstVisiblePosition();
			View currentView = activity.listView.getChildAt(0);
			int top = (currentView == null) ? 0 : currentView.getTop() - activity.listView.getPaddingTop();

			activity.setListview();
			activity.listView.setSelectionFromTop(position, top);
		}
	}

	/**
	 * Posts a new comment. A row with comment id "0" goes in at the end at once; on status 200 it
	 * is replaced with one holding the server's comment id.
	 */
	public static class SendNewCommentAsyncTask extends AsyncTask<String, String, String> {

		final MyShareMessagesCommentsActivity activity;
		private String imageLink = "";
		private String commentText = "";
		private String encodedComment = "";
		private int adapterPosition;
		private DWRNotificationBean response;

		public SendNewCommentAsyncTask(MyShareMessagesCommentsActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				activity.emptyView.setVisibility(View.GONE);
				commentText = activity.commentInput.getText().toString();
				String linkUrl = "";
				boolean isLink = false;

				// Only the last URL in the text is kept, and a YouTube URL becomes its thumbnail;
				// it is the preview only if it serves an image.
				Matcher m = Patterns.WEB_URL.matcher(commentText);
				try {
					while (m.find()) {
						linkUrl = m.group();
					}
					if (linkUrl.contains("youtube")) {
						linkUrl = "https://img.youtube.com/vi/" + CommonDataSearch.getVideoId(commentText)
								+ "/hqdefault.jpg";
					}
					isLink = RestConnectivity.getContentType(linkUrl);
					if (isLink) {
						imageLink = linkUrl;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!isLink) {
					imageLink = "link";
				}

				// Smileys are converted before the comment is URL-encoded for the query; the row
				// shown keeps the typed text.
				encodedComment = CommonDataSearch.getSmiledClass(activity.context, commentText,
						activity.smileyClassMap);
				encodedComment = URLEncoder.encode(encodedComment, "UTF-8");

				activity.commentInput.setText("");

				adapterPosition = activity.adapter.getCount();
				activity.adapter.insert(new MyShareMessagesCommentsValuesModel(activity,
						activity.preferences.getString("userdatagridpic", "0"),
						activity.firstName + " " + activity.lastName, commentText,
						MyShareMessagesCommentsActivity.getCurrentDate(), activity.userId, "0", imageLink),
						adapterPosition);

				// The loading flag stays raised while the adapter is reattached and the list
				// scrolled; ResetLoadingRunnable2 clears it 700 ms later.
				ReverseEndlessListView.isLoading = true;
				activity.listView.scrollBy(0, 0);
				activity.listView.post(new ScrollToBottomRunnable2(this));
				activity.listView.setAdapter(activity.adapter);
				activity.listView.setListener(activity);
				activity.listView.postDelayed(new ResetLoadingRunnable2(this), 700);
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String url = RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MyShareMessagesRest/createShareComment?userId=" + activity.userId + "&shareMsgId="
						+ activity.shareMessageId + "&firstName=" + URLEncoder.encode(activity.firstName, "UTF-8")
						+ "&lastName=" + URLEncoder.encode(activity.lastName, "UTF-8") + "&comment=" + encodedComment;
				String result = RestConnectivity.connect(url);

				ExclusionStrategy exclude = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();
				response = gson.fromJson(result, DWRNotificationBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// A null answer lands in the catch, which shows the connection message and leaves
				// the row with id "0".
				String commentId = response.getMyShareMessagesBean().getShareCommentId();
				if (response.getDwrActionStatus() == 200) {
					activity.adapter.addComment(new MyShareMessagesCommentsValuesModel(activity,
							activity.preferences.getString("userdatagridpic", "0"),
							activity.firstName + " " + activity.lastName, commentText,
							MyShareMessagesCommentsActivity.getCurrentDate(), activity.userId, commentId, imageLink),
							adapterPosition);
				}
				activity.emptyView.setVisibility(View.GONE);
			} catch (Exception e) {
				activity.emptyView.setVisibility(View.GONE);
				CommonDataSearch.showToast(activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			}
		}
	}
}
