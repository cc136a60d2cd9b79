/*
 * Shows the comment thread of one topic, sends new comments, and offers delete and media actions
 * on existing ones. onCreate reads the topic id from the intent and the user's details from shared
 * preferences, then starts TopicCommentsBackgroundAsyncTask, which calls loadTopicComments off the
 * UI thread and builds an EndlessAdapter over the result. Further pages come through loadData when
 * the list asks for them. Sending goes through SendNewCommentAsyncTask, which first shows the new
 * comment as a placeholder row with id "0" and then replaces or removes that row once the server
 * replies. An emoticon popup inserts smiley spans into the comment box.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EmoticonsGridAdapter;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;
import java.util.Collections;
import java.util.List;
import android.os.AsyncTask;
import android.util.Patterns;
import com.obdafen.android.bean.DWRNotificationBean;
import java.net.URLEncoder;
import java.util.regex.Matcher;

public class TopicCommentsActivity extends BaseActivity implements View.OnClickListener,EmoticonsGridAdapter.KeyClickListener,ReverseEndlessListView.EndlessListener{
	Context context;
	SharedPreferences preferences;
	ReverseEndlessListView commentsListView;
	TextView emptyView;
	EditText commentEditText;
	private TextView sendButton;
	/**
	 * commentCount stays null until a send succeeds; it is the value handed back to the caller in
	 * onBackPressed.
	 */
	String topicId,userId,firstName,lastName,commentCount;
	LinearLayout emoticonsContainer;
	int popupHeight;
	private View emoticonsView;
	PopupWindow emoticonsPopup;
	private Bundle extras;
	private ArrayList<TopicCommentsActivity.ValuesModelTopicComments> commentList;
	private TopicCommentsActivity.TopicCommentsBackgroundAsyncTask loadCommentsTask;
	RelativeLayout contentLayout;
	TopicCommentsActivity.EndlessAdapter commentsAdapter = null;
	ProgressBar progressBar = null;
	private ArrayList<String> smileySymbols;
	Map<Pattern, String> smileyClassMap;
	Map<Pattern, Integer> smileyDrawableMap;
	ArrayList<ImageSpan> imageSpans;
	/**
	 * Static, so it is shared by every instance of this activity. loadData fetches another page
	 * only when the previous load returned exactly 10 rows. The starting value of 1 means no
	 * further page is fetched before the first load has finished.
	 */
	static int lastLoadCount = 1;
	/**
	 * Sent to the server as the "limit" query value. It is 0 on the first load and grows by 10 on
	 * each loadData call.
	 */
	int loadOffset = 0;
	ArrayList<TopicCommentsActivity.ValuesModelTopicComments> comments;
	DisplayImageOptions profileImageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Holds the list's row count just before another page is requested.
	 */
	int countBeforeLoad = 0;
	ImageLoadingListener imageLoadingListener;
	boolean emoticonsVisible;
	int textLength = 0;
	int pendingCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_comments_fragment);
		context = this;

		try
		{
			imageLoadingListener = new AnimateFirstDisplayListener();
			profileImageOptions = CommonDataSearch.setProfileImageOptions();
			profileImageOptions.getDecodingOptions();
			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			// The "topicid" extra is required: a missing bundle throws here, and the outer catch
			// reports the exception through ACRA.
			extras = getIntent().getExtras();
			topicId = extras.getString("topicid");
			userId = preferences.getString("userid", "0");
			lastName = preferences.getString("lastname", "0");
			firstName = preferences.getString("firstname", "0");
			smileyClassMap = CommonDataSearch.getSmileyClass();
			smileyDrawableMap = CommonDataSearch.getSmileyPattern();


			// The preference default "0" means no signed-in user; "NA" is sent to the server in
			// its place.
			if(userId.equals("0"))
				userId = "NA";

			commentsListView = (ReverseEndlessListView)findViewById(R.id.topiccomments_list);
			commentsListView.setLoadingView(R.layout.loading);
			// This header row shifts every adapter position by one, which is why the adapter's
			// click handlers subtract 1 from getPositionForView.
			commentsListView.addHeader(R.layout.listview_header);
			// These static flags on ReverseEndlessListView switch it into comment mode; they are
			// shared by every list of that class.
			ReverseEndlessListView.isMessageReplyData = false;
			ReverseEndlessListView.isCommentsData = true;
			commentEditText = (EditText)findViewById(R.id.send_topiccomment_edittext);
			commentEditText.setFocusableInTouchMode(true);
			commentEditText.requestFocus();
			sendButton = (TextView)findViewById(R.id.send_topiccomment_button);
			sendButton.setOnClickListener(this);
			commentEditText.setOnClickListener(this);
			emptyView = (TextView)findViewById(R.id.comments_emptyView);
			progressBar = (ProgressBar)findViewById(R.id.topiccomments_progress);
			ProgressBar prog2 = (ProgressBar)findViewById(R.id.loading_view);
			prog2.setVisibility(View.GONE);
			emoticonsView = getLayoutInflater().inflate(R.layout.emoticons, null);
			emoticonsContainer = (LinearLayout)findViewById(R.id.emoticonsContainer);
			contentLayout = (RelativeLayout)findViewById(R.id.earth_layout);
			// Must run before setupEmoticons, because the popup is built with popupHeight; if this
			// has not run, the popup height is 0.
			setEmoticonsHeight((int)getResources().getDimension(R.dimen.emoticons_default_height));
			ImageView emoticonsButton = (ImageView)findViewById(R.id.emoticons_topiccomments_button);
			try{
				// Starts the first load with loadOffset 0; the adapter does not exist until this
				// task reaches onPostExecute.
				loadCommentsTask = new TopicCommentsActivity.TopicCommentsBackgroundAsyncTask(this);
				loadCommentsTask.execute("");
			}catch(Exception e){
				e.printStackTrace();

			}
			emoticonsButton.setOnClickListener(new EmoticonsButtonListener(this));
			setupEmoticons();
			observeLayout(contentLayout);
			// The smiley maps are fetched again here and the symbol list is fetched for the first
			// time; keyClickedIndex and the send task rely on these fields.
			smileyClassMap = CommonDataSearch.getSmileyClass();
			smileySymbols = CommonDataSearch.getSmileySymbolList();
			smileyDrawableMap = CommonDataSearch.getSmileyPattern();
			imageSpans = new ArrayList<ImageSpan>();
			commentEditText.addTextChangedListener(new SpanCleanupTextWatcher(this));

		}catch(Exception ex)
		{
			ACRA.getErrorReporter().handleException(ex);
		}
	}
	/***********************************************************************************************
	 * @param height for setting emoticons height.
	 **********************************************************************************************/
	void setEmoticonsHeight(int height)
	{
		// Heights of 100 px or less are ignored, so the container keeps its earlier size; for
		// example, 80 leaves popupHeight unchanged, while 250 sets both popupHeight and the
		// container height to 250.
		if(height > 100)
		{
			popupHeight = height;
			RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, popupHeight); 
			emoticonsContainer.setLayoutParams(parameters);
		}
	}
	/***********************************************************************************************
	 * @param parentLayout for observing changes in layout ie. when keyboard opens
	 **********************************************************************************************/
	private void observeLayout(View parentLayout)
	{
		// The listener gets the root layout so it can react to layout changes, such as the soft
		// keyboard opening.
		parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this,parentLayout));
	}
	/***********************************************************************************************
	 * Scrolls to the most recent comment.
	 **********************************************************************************************/
	private void scrollToLatest()
	{
		// Posted to the list so the scroll runs after the pending layout pass, once the rows
		// exist.
		commentsListView.post(new ScrollToBottomRunnable5(this)); 
	}
	/***********************************************************************************************
	 * Setting up emoticons view
	 **********************************************************************************************/
	private void setupEmoticons()
	{
		ViewPager emoticonsViewPager = (ViewPager)emoticonsView.findViewById(R.id.emoticons_pager);
		// Keeps up to three pages on each side of the current one alive, so swiping between
		// emoticon pages does not rebuild them.
		emoticonsViewPager.setOffscreenPageLimit(3);
		ArrayList<Integer> emoticonsList = CommonDataSearch.getSmiliesDrawableNameList();
		EmoticonsPagerAdapter pagerAdpater = new EmoticonsPagerAdapter(this,emoticonsList,this);
		emoticonsViewPager.setAdapter(pagerAdpater);
		// The last argument, false, makes the popup non-focusable, so the comment box keeps focus
		// and the keyboard while emoticons are shown.
		emoticonsPopup = new PopupWindow(emoticonsView, LayoutParams.MATCH_PARENT, popupHeight,false);
		emoticonsPopup.setOnDismissListener(new PopupDismissListener4(this));
	}
	boolean hasMoreItems() 
	{ 
		// True while the static visible-row count is smaller than the list's total row count.
		return ReverseEndlessListView.visibleItemsCount < commentsListView.getCount();  
	} 

	/***********************************************************************************************
	 * Custom keyboard for emoticons.
	 **********************************************************************************************/
	@Override
	public void keyClickedIndex(String index) 
	{
		// Only inserts when the comment box has focus, so taps do nothing when focus is elsewhere.
		if(commentEditText.isFocused())
		{
			// The index string is a position in smileySymbols; for example, "3" picks the fourth
			// symbol, and a trailing space is appended after it. The symbol is turned into
			// class-tagged HTML and then into image spans before being inserted at the cursor.
			index = smileySymbols.get(Integer.parseInt(index.trim()));
			index = index+" ";
			String topicMessageTitle = CommonDataSearch.getSmiledClass(context, index,smileyClassMap);
			Spannable span = CommonDataSearch.getSmiledText(context,Html.fromHtml(topicMessageTitle), smileyDrawableMap);
			int cursorPosition = commentEditText.getSelectionStart();
			commentEditText.getText().insert(cursorPosition, span);
		}
	}

	@Override
	public void loadData() 
	{ 
		// The offset grows even when no page is fetched, so after one skipped call it is 10 and
		// after two it is 20.
		loadOffset += 10; 
		countBeforeLoad = commentsListView.getCount();
		// A page shorter than 10 rows is taken as the end of the thread, and the loading spinner
		// is hidden.
		if(lastLoadCount == 10) 
		{ 
			new LoadCommentsTask(this).execute(); 
		} 
		else 
		{ 
			progressBar.setVisibility(View.GONE); 
		} 
	}
	/**
	 * Fetching all the comments of a particular topic from REST server.
	 **/

	public ArrayList<TopicCommentsActivity.ValuesModelTopicComments> loadTopicComments(int commentCount)
	{
		// Each call replaces commentList with a new list; the list returned is the one callers
		// keep.
		commentList = new ArrayList<TopicCommentsActivity.ValuesModelTopicComments>();
		ArrayList<String[]> commentsArraylist = new ArrayList<String[]>();
		try
		{
			// topicId and userId go into the query string without encoding.
			String url = RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/loadTopicComments/?topicid="+topicId+"&userid="+userId+"&limit="+commentCount;
			String json = RestConnectivity.connect(url);
			Exclude manualExclude = new Exclude(); // Exclude the Exclude annotated fields. ie Exclude.java
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(manualExclude).addSerializationExclusionStrategy(manualExclude).create();
			TopicsBean bean = gson.fromJson(json, TopicsBean.class);
			commentsArraylist = bean.getTopicComments();

			// Each row is read by index as: 0 profile photo URL, 1 first name, 2 comment HTML, 3
			// date, 4 comment id, 5 commenter id. A row that throws, for example one with fewer
			// than six entries, is skipped and the rest are still loaded.
			for(String[] cmnt:commentsArraylist)
			{
				try
				{
					String linkUrl = "";
					String comment = cmnt[2];
					Document document = Jsoup.parse(comment);
					// Only the first iframe or img in the comment decides what linkUrl holds.
					if(document.select("iframe,img").first() != null)
					{
						Element elmt = document.select("iframe,img").first();
						if(elmt.tagName().equals("iframe"))
						{
							if(elmt.attr("src").length() != 0)
							{
								linkUrl = elmt.attr("src");
								// For a YouTube iframe, linkUrl becomes the hqdefault thumbnail
								// URL built from the video id, so getView shows it with a play
								// icon.
								if(linkUrl.contains("youtube"))
								{
									String youtubeId = CommonDataSearch.getVideoId(comment);
									linkUrl = "https://img.youtube.com/vi/"+youtubeId+"/hqdefault.jpg";
								}
								else
								{
									// For any other iframe, its source is kept as a visible anchor
									// in the text, and "link" marks that there is no preview
									// image.
									comment = comment + "<a href=" + "\"" + linkUrl + "\">" + linkUrl + "</a>";
									linkUrl = "link";
								}
							}
							else
							{
								linkUrl = "link";
							}
						}
						else
							linkUrl = elmt.attr("src");
					}
					// Tags are stripped only after the anchor for a non-YouTube iframe has been
					// appended.
					comment = CommonDataSearch.removeTags(comment);
					commentList.add(new TopicCommentsActivity.ValuesModelTopicComments(this, cmnt[0], cmnt[1],comment, cmnt[3], cmnt[4],cmnt[5],linkUrl));
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			// Records the page size that loadData later compares with 10; it is not reached when
			// the request or the parsing throws.
			lastLoadCount = commentList.size();
		}catch(Exception ex)
		{
			boolean internetAvailable = CommonDataSearch.isInternetAvailable(context);
			// Either way the list's loading flag is cleared so it can ask again; with no network
			// the user gets a toast on the UI thread, otherwise the error is reported.
			if(!internetAvailable)
			{
				ReverseEndlessListView.isLoading = false;
				this.runOnUiThread(new NoInternetToastRunnable2(this));
			}
			else
			{
				ReverseEndlessListView.isLoading = false;
				ACRA.getErrorReporter().handleException(ex);
			}
		}
		// On failure this is the empty or partly filled list, never null.
		return commentList;
	}

	@Override
	public void onBackPressed() {
		EndlessListView.isLoading = false;
		Intent intent = new Intent();
		// Returns the latest displayable comment count from a successful send, or null if nothing
		// was sent.
		intent.putExtra("commentcount", commentCount);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Tapping the comment box closes the emoticon popup first, so the keyboard and the popup
		// are not shown together.
		case R.id.send_topiccomment_edittext:
			if(emoticonsPopup.isShowing()) 
			{
				emoticonsPopup.dismiss();
			}
			
			InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			mgr.showSoftInput(commentEditText, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.send_topiccomment_button:
			// Empty text sends nothing, and connectivity is checked before the task starts.
			if(commentEditText.getText().toString().length() >= 1)
			{
				boolean internetAvailable = CommonDataSearch.isInternetAvailable(context);
				if(internetAvailable){
					TopicCommentsActivity.SendNewCommentAsyncTask	sendCommentToServer = new TopicCommentsActivity.SendNewCommentAsyncTask(this);
					String[] params = {""};
					sendCommentToServer.execute(params);
				}
				else{
					CommonDataSearch.showToast(context,RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
				}
			}
			break;
		}

	}

	/**
	 * Shows the loaded comments in the list.
	 **/
	public void setListview() 
	{
		// A page of fewer than 10 rows means there is nothing more to load, so the spinner is
		// hidden; exactly 10 keeps it shown.
		if(comments.size() < 10){
			progressBar.setVisibility(View.GONE);
		}
		if(comments.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
		}
		if(comments.size() == 10){
			progressBar.setVisibility(View.VISIBLE);
		}


		// Only the first load jumps to the newest comment; later pages keep the user's scroll
		// position.
		if(loadOffset == 0){
			scrollToLatest();
		}
		// Setting the adapter and listener here, after loading, keeps loadData from being called
		// before there is any data.
		commentsListView.setAdapter(commentsAdapter); 
		commentsListView.setListener(this);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A cancelled task never reaches onPostExecute, so the adapter is still null; this
		// restarts the load only in that case, which onStop can cause.
		if(commentsAdapter == null && loadCommentsTask != null && loadCommentsTask.isCancelled())
		{
			loadCommentsTask = new TopicCommentsActivity.TopicCommentsBackgroundAsyncTask(this);
			loadCommentsTask.execute("");
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		

		try
		{
			if(loadCommentsTask != null)
			{
				System.out.println("onStop");
				// Cancels with interrupt, which also keeps onPostExecute from running on a stopped
				// activity.
				loadCommentsTask.cancel(true);
			}
		}catch(Exception ex)
		{
			ACRA.getErrorReporter().handleException(ex);
		}

	}
	

/**
 * Holds rows in display order and binds each one to the topic_comments_row layout. It also handles
 * taps and long-presses on a row's parts, reading state from the owning activity.
 */
public static class EndlessAdapter extends ArrayAdapter<TopicCommentsActivity.ValuesModelTopicComments>implements View.OnClickListener, View.OnLongClickListener
{
		final TopicCommentsActivity activity;
		ArrayList<TopicCommentsActivity.ValuesModelTopicComments>comments = null;
		private LayoutInflater inflater = null;

	@SuppressWarnings("unchecked")
	public EndlessAdapter(TopicCommentsActivity activity, Context context, ArrayList objects, int resource, String reqUrl)
		{
			super(context, resource, objects);
			this.activity = activity;
			// Keeps the caller's list itself, so the activity's comments field and this adapter
			// share one list.
			this.comments = objects;
			this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Reverses that shared list in place, so the activity's list changes order too; the
			// displayed order is the reverse of the order the rows were loaded in.
			Collections.reverse(comments);
		}
		/**
		 * Replaces the placeholder at that position with the confirmed comment; the caller must
		 * pass the index the placeholder was inserted at.
		 */
		public void addComment(TopicCommentsActivity.ValuesModelTopicComments vmComments, int position){
			comments.set(position, vmComments); 
		}

		public int getCount() {
			return comments.size(); 
		}

		public TopicCommentsActivity.ValuesModelTopicComments getItem(int position) { 
			return comments.get(position); 
		}

		public long getItemId(int position) { 
			return position; 
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final CommentViewHolder holder;

			// Views are inflated and listeners wired once per recycled row view; later calls only
			// rebind data through the tagged holder.
			if (convertView == null) 
			{
				convertView = this.inflater.inflate( R.layout.topic_comments_row, parent, false);
				holder = new CommentViewHolder(this);
				holder.titleText = (TextView)   convertView.findViewById(R.id.topic_comment_title);
				holder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
				holder.bodyText  = (TextView)   convertView.findViewById(R.id.topic_comment_subject);
				holder.dateText  = (TextView)   convertView.findViewById(R.id.topic_comment_commentername);
				holder.avatarImage  = (RoundedImageView) convertView.findViewById(R.id.comment_image);
				holder.iconImage  = (ImageView) convertView.findViewById(R.id.comment_image_play);
				holder.attachmentImage = (DynamicImageView) convertView.findViewById(R.id.comment_image_attachement);
				holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.comment_list_avatar);
				holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.topiccomment_actionlayout);
				holder.iconImage.setOnClickListener(this);
				holder.attachmentImage.setOnClickListener(this);
				holder.avatarImage.setOnClickListener(this);
				holder.dateText.setOnClickListener(this);
				holder.attachmentImage.setOnLongClickListener(this);
				holder.iconImage.setOnLongClickListener(this);
				holder.avatarImage.setOnLongClickListener(this);
				holder.dateText.setOnLongClickListener(this);
				holder.bodyText.setOnLongClickListener(this);
				holder.titleText.setOnLongClickListener(this);
				holder.actionLayout.setOnLongClickListener(this);
				convertView.setTag(holder);
			} 
			else
			{
				holder = (CommentViewHolder) convertView.getTag();
			}
			// All media views are reset to visible first, because a recycled row may have had them
			// hidden for an earlier comment.
			holder.iconImage.setVisibility(View.VISIBLE);
			holder.attachmentImage.setVisibility(View.VISIBLE);
			holder.rootLayout.setVisibility(View.VISIBLE);
			// "link" and an empty value both hide the media area; any other value is treated as an
			// image URL.
			if(!comments.get(position).getLinksFromComments().equalsIgnoreCase("link"))
			{

				if(comments.get(position).getLinksFromComments().length() > 0)
				{
					Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.attachmentImage,CommonDataSearch.setDefaultImageOptions());
					// Only YouTube thumbnails keep the play icon; for other images it is hidden.
					if(comments.get(position).getLinksFromComments().contains("img.youtube.com/vi/"))
					{
						holder.iconImage.setVisibility(View.VISIBLE);
					}
					else
					{
						Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.attachmentImage, CommonDataSearch.setDefaultImageOptions());
						holder.iconImage.setVisibility(View.GONE);
					}
				}
				else
				{
					holder.rootLayout.setVisibility(View.GONE);
					holder.attachmentImage.setVisibility(View.GONE);
					holder.iconImage.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.rootLayout.setVisibility(View.GONE);
				holder.attachmentImage.setVisibility(View.GONE);
				holder.iconImage.setVisibility(View.GONE);
			}

			String topicMessageTitle = comments.get(position).getTopicComments();
			// dateText shows the first name and bodyText shows the date.
			holder.dateText.setText(comments.get(position).getFirstName());
			holder.bodyText.setText(comments.get(position).getDate());
			activity.imageLoader.displayImage(comments.get(position).getProfilePhotoUrl(), holder.avatarImage, activity.profileImageOptions, activity.imageLoadingListener);
			// The comment is parsed as HTML and then its smiley classes are turned into drawables;
			// an empty comment hides the text view.
			if(topicMessageTitle.length() > 0){
				Spanned spanned = Html.fromHtml(topicMessageTitle);
				Spannable span = CommonDataSearch.getSmiledText(activity.context,spanned, activity.smileyDrawableMap);
				holder.titleText.setText(span);
				holder.titleText.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.titleText.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) { return true; }

		@Override
		public void onClick(final View v) {
			// Subtracts 1 to skip the list header added in onCreate, giving the index into
			// comments.
			final int position = activity.commentsListView.getPositionForView(v) - 1;

			switch(v.getId()){
			case R.id.comment_image:
			case R.id.topic_comment_commentername:
				final String topicCommentUserId = comments.get(position).getCommentUserId();
				
					// The commenter's own id opens the user's profile; any other id opens that
					// user's page with the id as an extra.
					if(!topicCommentUserId.equalsIgnoreCase(activity.userId))	
					{
						Intent commentUserTransfer = new Intent(activity.context,UserPhotoOtherUserActivity.class);
						commentUserTransfer.putExtra("otherUseridForDetails", topicCommentUserId);
						activity.startActivity(commentUserTransfer);
					}
					else
					{
						Intent commentUserTransfer = new Intent(activity,UserProfileActivity.class);
						activity.startActivity(commentUserTransfer);
					}
				break;
			case R.id.comment_image_attachement:
			case R.id.comment_image_play:
				try
				{
					String commentWithUrl = "",imageUrl = "";
					int flag = 0;
					// Rows marked "link" have no media, so the tap does nothing.
					if(!comments.get(position).getLinksFromComments().equalsIgnoreCase("link"))
					{
						commentWithUrl = CommonDataSearch.getVideoIdFromYoutubeThumbnail(comments.get(position).getLinksFromComments());
						imageUrl = comments.get(position).getLinksFromComments();
						flag = 1;
					}

					if(flag == 1)
					{
						if(imageUrl.contains("youtube"))
						{
							String youtubeUrl = "https://www.youtube.com/watch?v="+commentWithUrl;
							Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
							// Aims the intent at the YouTube app's player activity; when it does
							// not resolve, a plain ACTION_VIEW intent is sent instead so another
							// app can open it.
							videoIntent.setComponent(new ComponentName("com.google.android.youtube","com.google.android.youtube.PlayerActivity"));
							List<ResolveInfo> pkgAppsList = activity.context.getPackageManager().queryIntentActivities( videoIntent, 0);

							if(pkgAppsList.size() > 0)
							{
								activity.context.startActivity(videoIntent);
							}
							else
							{
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
								activity.startActivity(intent);
							}
						}
						else
						{
							// A non-YouTube image is opened full screen, with the same URL passed
							// as both the large and the medium image.
							Intent newIntent = new Intent(activity.getApplicationContext(),ImagePagerActivity.class);
							newIntent.putExtra("bigimageurl", imageUrl);
							newIntent.putExtra("mediumimageurl", imageUrl);
							newIntent.putExtra("imageposition", position);
							activity.startActivity(newIntent);
						}
					}
				}
				catch(Exception ex){}
				break;
			}
		}
		@Override
		public boolean onLongClick(final View view) {
			final int position = activity.commentsListView.getPositionForView(view) - 1;
			/** User Performs Long Click Action **/
			switch(view.getId()){

			case R.id.topic_comment_commentername:
			case R.id.comment_image:
			case R.id.comment_image_play:		
			case R.id.comment_image_attachement:
			case R.id.topic_comment_title:
			case R.id.topic_comment_subject:
			case R.id.topiccomment_actionlayout:
						Vibrator vibe = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
						vibe.vibrate(50);
					// A comment by someone else is only protected when the intent's "flag" extra
					// is "otherUser"; in that case false is returned, so no dialog is shown. Own
					// comments can always be deleted. The "flag" extra is read only for comments
					// by others.
					if(!comments.get(position).getCommentUserId().equalsIgnoreCase(activity.userId) && activity.getIntent().getStringExtra("flag").equals("otherUser"))
					{
						return false;
					}
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AlertDialogCustom));
					// Position is taken after the header offset, so the delete listener gets the
					// comments index.
					alertDialog.setPositiveButton(R.string.yes,new DeleteCommentClickListener(this,position))
					.setNegativeButton(R.string.no, new CancelCommentDeleteListener(this));
					View layout = inflater.inflate(R.layout.customalertlist_layout, null);
					TextView question = (TextView) layout.findViewById(R.id.custom_question);
					question.setText(Html.fromHtml("<br>Do you want to delete this comment ?<br>"));
					alertDialog.setView(layout);
					AlertDialog toShow = alertDialog.create();
					toShow.show();
					return true;
			}
			return false;
		}
	}

/**
 * Sends one new comment. onPreExecute reads and clears the text box and inserts a placeholder row,
 * doInBackground posts the comment, and onPostExecute confirms or removes the placeholder.
 * AsyncTask runs these three steps in that order, so encodedComment and position are set before
 * they are used.
 */
public static class SendNewCommentAsyncTask extends AsyncTask<String, String, String>
{
		final TopicCommentsActivity activity;
		private String linkUrl = "";
		private String commentText = "";
		private String encodedComment = "";
		private DWRNotificationBean notificationBean;
		/**
		 * Index of the placeholder row, taken from the adapter count just before the insert, so it
		 * is the last row.
		 */
		private int position;

		public SendNewCommentAsyncTask(TopicCommentsActivity activity)
		{
			this.activity = activity;  
		}

		@Override
		protected String doInBackground(String... params) 
		{
			try{
				// Names and the comment are URL-encoded; the comment was already encoded in
				// onPreExecute.
				String url = RedSigmaConfigs.getSetting("PATH_REST")+"/TopicsRest/createTopicComment?userId="+activity.userId+"&topicId="+activity.topicId+"&firstName="+URLEncoder.encode(activity.firstName, "UTF-8")+"&lastName="+URLEncoder.encode(activity.lastName, "UTF-8")+"&comment="+encodedComment;
				String json = RestConnectivity.connect(url);
				Exclude manualExclude = new Exclude(); // Exclude the Exclude annotated fields. ie Exclude.java
				
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(manualExclude).addSerializationExclusionStrategy(manualExclude).create();
				notificationBean = gson.fromJson(json, DWRNotificationBean.class);
				
			
			}
			catch(Exception e){
				e.printStackTrace();
			}

			return "";   
		}
		@Override
		protected void onPostExecute(String result) {
			try
			{
			// When the request threw, notificationBean is still null, so this line throws and the
			// catch below removes the placeholder and shows the connection message.
			if(notificationBean.getDwrActionStatus() == 200)
			{
				String commentId = notificationBean.getTopicsBean().getTopicCommentId();
				// The confirmed row uses the server's comment id in place of the placeholder's
				// "0", with the same text and link as the placeholder.
				TopicCommentsActivity.ValuesModelTopicComments vmComments = new TopicCommentsActivity.ValuesModelTopicComments(activity, activity.preferences.getString("userdatagridpic", "0"), activity.firstName, commentText, TopicCommentsActivity.getCurrentDate(), commentId,activity.userId,linkUrl);
				activity.commentsAdapter.addComment(vmComments,position);
				activity.commentCount = notificationBean.getTopicsBean().getDisplayableTopicCommentCount();
				activity.emptyView.setVisibility(View.GONE);
			}
			else
			{
				removePendingComment();
				activity.emptyView.setVisibility(View.GONE);
			}
			}
			catch(Exception ex)
			{
				removePendingComment();
				activity.emptyView.setVisibility(View.GONE);
				CommonDataSearch.showToast(activity.context,RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
			}
		}
		private void removePendingComment()
		{
			try
			{
				TopicCommentsActivity.ValuesModelTopicComments pending = activity.commentsAdapter.getItem(position);
				// Removes the row only if it is still an unconfirmed placeholder, so a comment
				// already confirmed at that index is kept.
				if("0".equals(pending.getTopicCommentId()))
					activity.commentsAdapter.remove(pending);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try
			{
				
			activity.emptyView.setVisibility(View.GONE);
			commentText = activity.commentEditText.getText().toString();
			encodedComment = commentText;
			
			boolean ifImage = false;
			String linkUrlContainer = "";
			Matcher m = Patterns.WEB_URL.matcher(commentText);
			try{
				// Keeps the last URL found in the text; for example, "see a.com and b.com" leaves
				// b.com.
				while(m.find())
				{
					linkUrlContainer = m.group();
				}
				if(linkUrlContainer.contains("youtube"))
				{
					// A YouTube URL is replaced by its thumbnail URL before the content-type
					// check.
					String videoId = CommonDataSearch.getVideoId(commentText);
					linkUrlContainer = "https://img.youtube.com/vi/"+videoId+"/hqdefault.jpg";
				}
				// The URL becomes the attachment only if this check returns true; any failure
				// leaves ifImage false and the row marked "link".
				ifImage = RestConnectivity.getContentType(linkUrlContainer);
				
				if(ifImage)
				{
					linkUrl = linkUrlContainer;
				}
				
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}
			if(!ifImage)
				linkUrl = "link";
			
			// Smileys are converted to class-tagged markup before encoding; the raw text is what
			// the placeholder row shows.
			encodedComment = CommonDataSearch.getSmiledClass(activity.context, encodedComment, activity.smileyClassMap);
			encodedComment = URLEncoder.encode(encodedComment, "UTF-8");
			activity.commentEditText.setText("");

			position = activity.commentsAdapter.getCount();
			activity.commentsAdapter.insert(new TopicCommentsActivity.ValuesModelTopicComments(activity, activity.preferences.getString("userdatagridpic", "0"), activity.firstName, commentText, TopicCommentsActivity.getCurrentDate(), "0",activity.userId,linkUrl), position);
			// Holding the loading flag keeps the endless listener from requesting a page while the
			// list is reset and scrolled.
			ReverseEndlessListView.isLoading = true;
			activity.commentsListView.scrollBy(0, 0);
			activity.commentsListView.post(new ScrollAfterSendRunnable(this)); 
			activity.commentsAdapter.notifyDataSetChanged();
			activity.commentsListView.setAdapter(activity.commentsAdapter);
			activity.commentsListView.setListener(activity);
			// This runnable is posted 700 ms later, after the reset list has had time to settle.
			activity.commentsListView.postDelayed(new ResetLoadingRunnable3(this),700);

		}catch(Exception ex)
		{
			ex.printStackTrace();
			ACRA.getErrorReporter().handleException(ex);
		}
		}

	}

/**
 * Performs the first full load. onPreExecute shows the side spinner, doInBackground fills
 * activity.comments, and onPostExecute builds the adapter and restores the scroll position.
 */
public static class TopicCommentsBackgroundAsyncTask extends AsyncTask<String, String, String>
{
		private final TopicCommentsActivity activity;
		ProgressBar progressBar;
		public TopicCommentsBackgroundAsyncTask(TopicCommentsActivity activity)
		{
			this.activity = activity;  
		}
		@Override
		protected String doInBackground(String... params) {
			try{
				activity.comments = activity.loadTopicComments(activity.loadOffset);
			}
			catch(Throwable th){
			}

			return "";   
		}
		@Override
		protected void onPostExecute(String result) 
		{
			// progressBar is set in onPreExecute, which AsyncTask always runs before this method.
			progressBar.setVisibility(View.GONE);
			activity.commentsAdapter = new TopicCommentsActivity.EndlessAdapter(activity,activity.context, activity.comments, R.layout.topic_comments_row," ");
			// Saves the first visible row and its pixel offset before the adapter is replaced, so
			// the list can be put back where it was.
			int index = activity.commentsListView.getFirstVisiblePosition();
			View v = activity.commentsListView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.commentsListView.getPaddingTop());
			activity.setListview();
			activity.commentsListView.setSelectionFromTop(index, top);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = (ProgressBar)activity.findViewById(R.id.loading_side_list_progress);
			progressBar.setVisibility(View.VISIBLE);
		}

	}

/**
 * One displayed comment. topicCommentId is "0" while the comment is only a local placeholder.
 * linksFromComments holds an image URL, "link", or an empty value, and getView hides or shows
 * media based on it.
 */
public static class ValuesModelTopicComments
{
	final TopicCommentsActivity activity;
		String profilePhotoUrl,firstName,topicComment ,date,topicCommentId,commentUserId,linksFromComments;

		public ValuesModelTopicComments(TopicCommentsActivity activity,String profilePhotoUrl,String firstName, String topicComment, String date, String topicCommentId,String commentUserId,String linksFromComments) 
		{
			this.activity = activity;
			this.profilePhotoUrl = profilePhotoUrl;
			this.firstName = firstName;
			this.topicComment = topicComment;
			this.date = date;
			this.topicCommentId = topicCommentId;
			this.commentUserId = commentUserId;
			this.linksFromComments = linksFromComments;
		}
		public String getCommentUserId() {
			return commentUserId;
		}
		public String getDate() {
			return date;
		}
		public String getFirstName() {
			return firstName;
		}
		public String getLinksFromComments() {
			return linksFromComments;
		}

		public String getProfilePhotoUrl() {
			return profilePhotoUrl;
		}
		public String getTopicCommentId() {
			return topicCommentId;
		}
		public String getTopicComments() {
			return topicComment;
		}
	}
}
