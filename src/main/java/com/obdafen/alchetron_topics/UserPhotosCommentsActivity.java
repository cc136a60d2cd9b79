/*
 * Shows the comments on one user photo, lets the user post new ones, and lets the user delete them
 * by long press. A background task fetches the first page of comments from the REST service. Each
 * row's HTML is reduced to plain text plus a preview marker, and the rows are shown in a
 * ReverseEndlessListView that has a header row. When the user scrolls for older comments, the list
 * calls back into loadData, and loadOffset and lastLoadCount decide whether another page is
 * requested. A new comment is inserted into the adapter at once with id "0" and then replaced or
 * removed once the server answers. The nested static classes reach the activity's fields through
 * the activity reference they hold, and commentsAdapter stays null until the first load finishes.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EmoticonsGridAdapter;
import com.obdafen.grid.utilities.EmoticonsGridAdapter.KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView.EndlessListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;
import java.util.Collections;
import android.os.AsyncTask;
import android.util.Patterns;
import com.obdafen.android.bean.DWRNotificationBean;
import java.net.URLEncoder;
import java.util.regex.Matcher;

/**
 * The screen itself. It acts as click listener for the send button and the input, receives
 * emoticon grid taps through KeyClickListener, and is the EndlessListener the list calls when it
 * needs older comments.
 */
public class UserPhotosCommentsActivity extends BaseActivity implements View.OnClickListener,
		EmoticonsGridAdapter.KeyClickListener, ReverseEndlessListView.EndlessListener {

	Context context;
	private Bundle extras;
	ReverseEndlessListView commentsList;
	String userId, photoId, firstName, lastName;
	/**
	 * Stays null until UserPhotoCommentsBackgroundAsyncTask finishes. onClick ignores sends and
	 * onResume decides whether to restart the load by checking it.
	 */
	UserPhotosCommentsActivity.EndlessAdapter commentsAdapter = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ProgressBar progressBar = null;
	/**
	 * Offset of the next page, sent to the server as the limit parameter. It starts at 0 and each
	 * loadData adds 10, so the requests carry limit=0, then 10, then 20. A value of 0 also marks
	 * the first page for setListview and hasMoreComments.
	 */
	int loadOffset = 0;
	/**
	 * Number of rows parsed from the latest response. Only a full page of 10 lets loadData ask for
	 * another. A request that fails outright leaves it unchanged.
	 */
	int lastLoadCount = 0;
	DisplayImageOptions profileImageOptions;
	private UserPhotosCommentsActivity.UserPhotoCommentsBackgroundAsyncTask backgroundTask;
	SharedPreferences preferences;
	TextView noCommentsText;
	private TextView sendButton;
	EditText commentInput;
	private View emoticonsView;
	PopupWindow emoticonsPopup;
	private ArrayList<String> smileySymbols;
	Map<Pattern, Integer> smileyPatternMap;
	Map<Pattern, String> smileyClassMap;
	ArrayList<ImageSpan> smileySpans;
	/**
	 * comments is rebuilt on each loadUserPhotosComments call. loadedComments holds the first
	 * page, and once the adapter exists it is the same list object the adapter reverses, inserts
	 * into and removes from.
	 */
	private ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> comments;
	ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> loadedComments;
	/**
	 * Height of the emoticon container and popup. setCommentsHeight only accepts values above 100.
	 */
	int keyboardHeight;
	boolean keyboardVisible;
	LinearLayout emoticonsContainer;
	RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_photo_comments);
		context = UserPhotosCommentsActivity.this;

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		profileImageOptions = CommonDataSearch.setProfileImageOptions();
		profileImageOptions.getDecodingOptions();

		smileyClassMap = CommonDataSearch.getSmileyClass();

		smileyPatternMap = CommonDataSearch.getSmileyPattern();

		// Retrieve the extras that have been passed to this intent
		extras = getIntent().getExtras();
		// The launching intent must carry extras with the photo id and the id used as the current
		// user.
		photoId = extras.getString("photoid");
		userId = extras.getString("userid");

		// Both names default to "0" when not stored. They are sent URL-encoded with each new
		// comment, and firstName labels the user's own optimistic rows.
		firstName = preferences.getString("firstname", "0");
		lastName = preferences.getString("lastname", "0");

		// A missing user id becomes "NA". That value is still placed in request URLs and compared
		// against comment owner ids.
		if (userId == null)
			userId = "NA";

		commentsList = (ReverseEndlessListView) findViewById(R.id.user_photos_comments_list);
		commentsList.setLoadingView(R.layout.loading);
		// The header takes list position 0, which is why the adapter's click handlers subtract one
		// to get the comment index.
		commentsList.addHeader(R.layout.user_photos_comments_header);

		// These flags are static, so they are shared by every ReverseEndlessListView. They are set
		// here each time the screen is created, marking the list as showing comments rather than
		// message replies.
		ReverseEndlessListView.isMessageReplyData = false;
		ReverseEndlessListView.isCommentsData = true;
		commentInput = (EditText) findViewById(R.id.user_photo_comments_edittext);
		commentInput.requestFocus();

		sendButton = (TextView) findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		commentInput.setOnClickListener(this);

		noCommentsText = (TextView) findViewById(R.id.user_photos_comments_nocomments_textview);
		progressBar = (ProgressBar) findViewById(R.id.user_photos_comments_progressbar);
		ProgressBar progressBarMarker = (ProgressBar) findViewById(R.id.progressBarMarker);
		progressBarMarker.setVisibility(View.GONE);

		emoticonsView = getLayoutInflater().inflate(R.layout.keyboard_grid, null);
		emoticonsContainer = (LinearLayout) findViewById(R.id.emoticonsContainer);

		rootLayout = (RelativeLayout) findViewById(R.id.user_photo_comments_layout);
		// Must run before setupEmoticons, because the popup is built with whatever keyboardHeight
		// holds at that moment. A dimension of 100 or less leaves keyboardHeight at 0.
		setCommentsHeight((int) getResources().getDimension(R.dimen.keyboard_height));

		// Fetches the first page off the UI thread. Until its onPostExecute runs, commentsAdapter
		// is null and sending is ignored.
		try {
			backgroundTask = new UserPhotosCommentsActivity.UserPhotoCommentsBackgroundAsyncTask(this);
			backgroundTask.execute("");
		} catch (Exception e) {
		}

		ImageView emoticonToggle = (ImageView) findViewById(R.id.emoticonToggle);
		emoticonToggle.setOnClickListener(new EmoticonsToggleClickListener(this));

		setupEmoticons();
		// KeyboardLayoutListener4 is attached to the root view, so it runs on every global layout
		// pass of the hierarchy.
		addLayoutListener(rootLayout);

		smileyClassMap = CommonDataSearch.getSmileyClass();
		// keyClickedIndex indexes into this list, so it must be filled before any emoticon tap
		// arrives.
		smileySymbols = CommonDataSearch.getSmileySymbolList();
		smileyPatternMap = CommonDataSearch.getSmileyPattern();

		smileySpans = new ArrayList<ImageSpan>();

		commentInput.addTextChangedListener(new CommentTextWatcher(this));

	}

	/**
	 * Heights of 100 or less are ignored and the previous height is kept. For example, 80 changes
	 * nothing, while 600 gives the container full width by 600 pixels.
	 */
	void setCommentsHeight(int height) {
		if (height > 100) {
			keyboardHeight = height;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, keyboardHeight);

			emoticonsContainer.setLayoutParams(params);

		}

	}

	private void addLayoutListener(View main) {
		final View root = main;
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener4(this, root));
	}

	/**
	 * Posting defers the scroll to a later pass of the UI message queue, after the adapter set in
	 * setListview has been attached.
	 */
	private void scrollToBottom() {
		commentsList.post(new CommentsScrollRunnable(this));

	}

	/**
	 * Builds the emoticon pager inside the inflated keyboard_grid view and wraps it in a
	 * non-focusable popup that is full width by keyboardHeight. An offscreen limit of 3 keeps up
	 * to three pages on each side of the current one alive.
	 */
	private void setupEmoticons() {
		ViewPager pager = (ViewPager) emoticonsView.findViewById(R.id.viewpager);
		pager.setOffscreenPageLimit(3);
		ArrayList<Integer> smileyList = CommonDataSearch.getSmiliesDrawableNameList();
		pager.setAdapter(new EmoticonsPagerAdapter(this, smileyList, this));
		emoticonsPopup = new PopupWindow(emoticonsView,
				RelativeLayout.LayoutParams.MATCH_PARENT, keyboardHeight, false);

		emoticonsPopup.setOnDismissListener(new EmoticonsDismissListener(this));

	}

	/**
	 * True only while still on the first page (loadOffset 0) and while the list holds more rows
	 * than visibleItemsCount. For example, 8 visible out of 11 gives true, and any loadData call
	 * turns it false.
	 */
	boolean hasMoreComments() {
		return ((ReverseEndlessListView.visibleItemsCount < commentsList.getCount()) && (loadOffset == 0));
	}

	/**
	 * The index is the emoticon's position in smileySymbols, given as text. It is trimmed and
	 * parsed, so non-numeric text throws. The symbol plus a space is turned into class markup,
	 * then HTML, then a spannable carrying the image. That spannable is inserted at the cursor,
	 * and only when the input has focus.
	 */
	@Override
	public void keyClickedIndex(String index) {

		if (commentInput.isFocused()) {

			String smileySymbol = smileySymbols.get(Integer.parseInt(index.trim())) + " ";

			String smileClass = CommonDataSearch.getSmiledClass(context, smileySymbol,
					smileyClassMap);
			Spannable span = CommonDataSearch.getSmiledText(context, Html.fromHtml(smileClass),
					smileyPatternMap);
			int cursorPosition = commentInput.getSelectionStart();
			commentInput.getText().insert(cursorPosition, span);
		}
	}

	/**
	 * Uses a page size of 10. Fewer than 10 rows hides the spinner, 0 rows also shows the
	 * no-comments text, and exactly 10 shows the spinner because another page may exist. Only the
	 * first page scrolls to the bottom. The adapter and listener are set again on every call.
	 */
	public void setListview() {
		if (loadedComments.size() < 10)
			progressBar.setVisibility(View.GONE);

		if (loadedComments.size() == 0) {
			noCommentsText.setVisibility(View.VISIBLE);
		}

		if (loadedComments.size() == 10)
			progressBar.setVisibility(View.VISIBLE);

		if (loadOffset == 0)
			scrollToBottom();

		commentsList.setAdapter(commentsAdapter);
		commentsList.setListener(this);
	}

	/**
	 * Called by the list when it wants older rows. The offset advances before the check, so a
	 * short page still moves it away from 0. For example, with lastLoadCount 7 the offset goes
	 * from 0 to 10, no request is made, and the spinner is hidden.
	 */
	@Override
	public void loadData() {
		loadOffset += 10;
		// The row count before the next page is requested.
		previousCount = commentsList.getCount();
		if (lastLoadCount == 10)
			new UserPhotosCommentsLoadTask(this).execute();
		else
			progressBar.setVisibility(View.GONE);
	}

	int previousCount = 0;
	int pendingCount = 0;

	/**
	 * Runs on a background thread and returns one model per parsed row. Array slots 0 to 5 are the
	 * profile photo URL, first name, comment HTML, date, commenter id and comment id, in the
	 * constructor's order. A row that throws is skipped, so the result can be shorter than the
	 * server page.
	 */
	public ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> loadUserPhotosComments(
			int loadOffset2) {
		comments = new ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel>();
		ArrayList<String[]> arrayauthBean = new ArrayList<String[]>();

		try {

			// The ids go into the URL unencoded, and the offset is passed as the limit parameter.
			String url = RedSigmaConfigs.getSetting("PATH_REST")
					+ "/UserPhotoRest/getUserPhotosComments/?photoid="
					+ photoId + "&userid=" + userId + "&limit="
					+ loadOffset2;

			String gsonString = RestConnectivity.connect(url);
			// The same Exclude instance is applied to both deserialization and serialization.
			ExclusionStrategy ex = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(ex)
					.addSerializationExclusionStrategy(ex).create();

			UserPhotoBean usersBean = gson.fromJson(gsonString, UserPhotoBean.class);
			arrayauthBean = usersBean.getUserPhotosComments();
			for (String[] userphotostatmentsBean : arrayauthBean) {
				try {

					String linksFromComments = "";
					String commentsData = userphotostatmentsBean[2];
					Document doc = Jsoup.parse(commentsData);
					// Only the first iframe or img in the comment decides the preview.
					Elements links = doc.select("iframe,img");

					if (links.first() != null) {

						Element element = links.first();
						if (element.tagName().equals("iframe")) {
							if (element.attr("src").length() != 0) {
								String linkUrl = element.attr("src");
								// A YouTube iframe becomes its thumbnail URL,
								// img.youtube.com/vi/<video id>/hqdefault.jpg. getView later draws
								// a play icon over such URLs.
								if (linkUrl.contains("youtube")) {
									linksFromComments = "https://img.youtube.com"
											+ "/vi/"
											+ CommonDataSearch.getVideoId(commentsData)
											+ "/hqdefault.jpg";

								} else {
									// Any other iframe source gets the marker "link", meaning no
									// preview image, and the source is appended as an anchor whose
									// text is the URL itself.
									linksFromComments = "link";
									commentsData = commentsData + "<a href=\"" + linkUrl
											+ "\">" + linkUrl + "</a>";
								}
							} else {
								// An iframe without a src attribute also gets "link".
								linksFromComments = "link";
							}
						} else {
							// For an img, its src becomes the preview URL. An empty src leaves the
							// marker empty, and getView then hides the preview.
							linksFromComments = element.attr("src");
						}
					}
					// Tags are stripped only after the preview is chosen, because the selection
					// above needs the raw HTML.
					commentsData = CommonDataSearch.removeTags(commentsData);

					comments.add(new UserPhotosCommentsActivity.userPhotosCommentsValuesModel(this,
							userphotostatmentsBean[0], userphotostatmentsBean[1],
							commentsData, userphotostatmentsBean[3],
							userphotostatmentsBean[4], userphotostatmentsBean[5],
							linksFromComments));
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
			// Counts only the rows that parsed, which is the figure loadData compares with 10.
			lastLoadCount = comments.size();

		} catch (Exception e) {
			// If the whole request fails while offline, the list's loading flag is cleared and the
			// network error runnable is run on the UI thread. Other failures are reported through
			// ACRA. Either way, whatever was collected is returned, possibly an empty list.
			if (!CommonDataSearch.isInternetAvailable(context)) {

				ReverseEndlessListView.isLoading = false;
				runOnUiThread(new NetworkErrorRunnable(this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		return comments;
	}

	@Override
	public void onBackPressed() {

		// Clears the static loading flag on EndlessListView before leaving the screen.
		EndlessListView.isLoading = false;
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

			case R.id.send:
				// An empty box sends nothing, nor does a tap before the first page has loaded.
				// Connectivity is checked before the task starts.
				if (commentInput.getText().toString().length() >= 1 && commentsAdapter != null) {

					if (CommonDataSearch.isInternetAvailable(context))
						new UserPhotosCommentsActivity.SendNewCommentAsyncTask(this).execute("");
					else {
						CommonDataSearch.showToast(
								context,
								RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
					}

				}
				break;
			// Tapping the input dismisses any open emoticon popup and then requests the soft
			// keyboard implicitly.
			case R.id.user_photo_comments_edittext:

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

	/**
	 * Restarts the first load only when no adapter was built and the previous task was cancelled,
	 * which onStop does. A task that completed has already created the adapter, so nothing
	 * restarts.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (commentsAdapter == null && backgroundTask != null && backgroundTask.isCancelled()) {
			backgroundTask = new UserPhotosCommentsActivity.UserPhotoCommentsBackgroundAsyncTask(this);
			backgroundTask.execute("");
		}
	}

	/**
	 * Cancelling with interruption means AsyncTask calls onCancelled instead of onPostExecute, so
	 * the adapter is not built after a stop.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {

			if (backgroundTask != null) {
				System.out.println("onStop");
				backgroundTask.cancel(true);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Adapter over the shared comment list. It also serves as the click and long-click handler for
	 * every row view, and those handlers find their row through the list's position.
	 */
	public static class EndlessAdapter extends ArrayAdapter<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> implements View.OnClickListener, View.OnLongClickListener {

	    final UserPhotosCommentsActivity activity;
	    ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> comments;
	    private LayoutInflater inflater = null;

	    public EndlessAdapter(UserPhotosCommentsActivity activity, Context context, ArrayList<UserPhotosCommentsActivity.userPhotosCommentsValuesModel> objects, int resourceid, String userId) {
	        super(context, resourceid, objects);
	        this.activity = activity;
	        comments = objects;
	        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	        // The reversal happens in place on the list passed in, so activity.loadedComments is
	        // flipped too. For example, server rows [a, b, c] are shown top to bottom as c, b, a.
	        Collections.reverse(comments);
	    }

	    /**
	     * Replaces the row at the given position rather than adding one, and does not notify. The
	     * caller must call notifyDataSetChanged.
	     */
	    public void addComment(UserPhotosCommentsActivity.userPhotosCommentsValuesModel commentsRetMsg, int position) {
	        comments.set(position, commentsRetMsg);
	    }

	    @Override
	    public int getCount() {
	        return comments.size();
	    }

	    @Override
	    public UserPhotosCommentsActivity.userPhotosCommentsValuesModel getItem(int position) {
	        return comments.get(position);
	    }

	    @Override
	    public boolean isEnabled(int position) {
	        return true;
	    }

	    @Override
	    public long getItemId(int position) {
	        // Ids are positions, so they shift whenever a row is inserted or removed.
	        return position;
	    }

	    @SuppressLint("DefaultLocale")
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi = convertView;
	        CommentViewHolder2 holder;
	        AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
	        if (convertView == null) {
	            vi = inflater.inflate(R.layout.user_dynamic_photos_comments, parent, false);

	            holder = new CommentViewHolder2(this);
	            holder.titleView = (TextView) vi.findViewById(R.id.user_photo_comments_textview);
	            holder.countView = (TextView) vi.findViewById(R.id.user_photo_comments_date_textview);
	            holder.subtitleView = (TextView) vi.findViewById(R.id.user_photo_comments_profile_name);

	            holder.photoView = (RoundedImageView) vi.findViewById(R.id.user_photo_comments_profile_image_view);

	            holder.layout = (LinearLayout) vi.findViewById(R.id.comments_layout);

	            holder.iconView = (ImageView) vi.findViewById(R.id.video_play_button);
	            holder.dynamicPhotoView = (DynamicImageView) vi.findViewById(R.id.comment_image_view);
	            holder.container = (RelativeLayout) vi.findViewById(R.id.video_play_image_container);

	            holder.iconView.setOnClickListener(this);
	            holder.dynamicPhotoView.setOnClickListener(this);

	            holder.photoView.setOnClickListener(this);

	            holder.subtitleView.setOnClickListener(this);

	            holder.layout.setOnLongClickListener(this);
	            holder.titleView.setOnLongClickListener(this);
	            holder.iconView.setOnLongClickListener(this);
	            holder.subtitleView.setOnLongClickListener(this);
	            holder.photoView.setOnLongClickListener(this);
	            holder.countView.setOnLongClickListener(this);
	            holder.dynamicPhotoView.setOnLongClickListener(this);
	            vi.setTag(holder);
	        } else {
	            holder = (CommentViewHolder2) vi.getTag();
	        }
	        // Resets visibility first, because a recycled view may still have the preview parts
	        // hidden from an earlier row.
	        holder.iconView.setVisibility(View.VISIBLE);
	        holder.dynamicPhotoView.setVisibility(View.VISIBLE);

	        holder.container.setVisibility(View.VISIBLE);

	        // "link" marks a comment whose link has no preview image
	        if (comments.get(position).getLinksFromComments().equalsIgnoreCase("link")) {

	            holder.container.setVisibility(View.GONE);
	            holder.dynamicPhotoView.setVisibility(View.GONE);
	            holder.iconView.setVisibility(View.GONE);

	        } else {
	            // A non-empty marker is a preview image URL. YouTube thumbnails keep the play icon
	            // visible, while other images hide it.
	            if (comments.get(position).getLinksFromComments().length() > 0) {

	                Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.dynamicPhotoView, CommonDataSearch.setDefaultImageOptions());

	                if (comments.get(position).getLinksFromComments().contains("img.youtube.com/vi/")) {
	                    holder.iconView.setVisibility(View.VISIBLE);
	                } else {

	                    Alchetron.imageLoader.displayImage(comments.get(position).getLinksFromComments(), holder.dynamicPhotoView, CommonDataSearch.setDefaultImageOptions());
	                    holder.iconView.setVisibility(View.GONE);
	                }

	            } else {

	                // An empty marker means the comment has no preview, so the container, image
	                // and icon are all hidden.
	                holder.container.setVisibility(View.GONE);
	                holder.dynamicPhotoView.setVisibility(View.GONE);
	                holder.iconView.setVisibility(View.GONE);
	            }
	        }

	        String commentText = comments.get(position).getUserPhotosComments();

	        holder.subtitleView.setText(comments.get(position).getUserPhotosfirstName());
	        holder.countView.setText(comments.get(position).getUserPhotosCommentsdate());
	        activity.imageLoader.displayImage(comments.get(position).getProfilePhotoUrl(), holder.photoView, activity.profileImageOptions, animateFirstListener);
	        // Parses the comment as HTML and replaces smiley patterns with image spans. An empty
	        // comment hides the text view.
	        if (commentText.length() > 0) {
	            Spannable span = CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(commentText), activity.smileyPatternMap);

	            holder.titleView.setText(span);

	            holder.titleView.setVisibility(View.VISIBLE);
	        } else  holder.titleView.setVisibility(View.GONE);

	        return vi;
	    }

	    @Override
	    public void onClick(View v) {

	        // Subtracts one for the header row. For example, the first comment sits at list
	        // position 1, which is index 0.
	        int position = activity.commentsList.getPositionForView(v);
	        position = position - 1;
	        String commentUserId = "";
	        switch (v.getId()) {

	            case R.id.user_photo_comments_profile_image_view:
	            case R.id.user_photo_comments_profile_name: {
	                commentUserId = comments.get(position).getCommentUserId();

	                // Compares ids case-insensitively. Another user's comment opens that user's
	                // view with their id, while the user's own comment opens the own-profile
	                // screen.
	                if (!commentUserId.equalsIgnoreCase(activity.userId)) {

	                    Intent detailIntent = new Intent(activity.context, UserPhotoOtherUserActivity.class);
	                    detailIntent.putExtra("otherUseridForDetails", commentUserId);
	                    activity.startActivity(detailIntent);
	                } else {
	                    Intent user = new Intent(activity, UserProfileActivity.class);

	                    activity.startActivity(user);
	                }
	                break;
	            }

	            case R.id.video_play_button:
	            case R.id.comment_image_view: {
	                try {
	                    boolean isYoutube = false;
	                    String imageUrl = "", videoId = "";

	                    // Any marker other than "link" counts as media. YouTube thumbnails become
	                    // a watch URL built from the extracted video id. Other images open the
	                    // full-screen pager, with the same URL given as both big and medium image.
	                    if (!comments.get(position).getLinksFromComments().equalsIgnoreCase("link")) {

	                        videoId = CommonDataSearch.getVideoIdFromYoutubeThumbnail(comments.get(position).getLinksFromComments());
	                        imageUrl = comments.get(position).getLinksFromComments();
	                        isYoutube = true;
	                    }

	                    if (isYoutube) {

	                        if (imageUrl.contains("youtube")) {

	                            imageUrl = "https://www.youtube.com/watch?v=" + videoId;

	                            Intent appIntent = new Intent("android.intent.action.VIEW", Uri.parse(imageUrl));
	                            // Tries the YouTube player component explicitly first. If no
	                            // activity resolves for it, a plain VIEW intent for the same URL
	                            // is used. Any exception in this branch is swallowed.
	                            appIntent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
	                            if (activity.context.getPackageManager().queryIntentActivities(appIntent, 0).size() > 0)
	                                activity.context.startActivity(appIntent);
	                            else {
	                                Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse(imageUrl));
	                                activity.startActivity(webIntent);
	                            }
	                        } else {
	                            Intent intentFullImage = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
	                            intentFullImage.putExtra("bigimageurl", imageUrl);
	                            intentFullImage.putExtra("mediumimageurl", imageUrl);
	                            intentFullImage.putExtra("imageposition", position);
	                            activity.startActivity(intentFullImage);
	                        }
	                    }

	                } catch (Exception e) {
	                }
	            }
	            default:
	                break;
	        }

	    }

	    @Override
	    public boolean onLongClick(View v) {
	        int position = activity.commentsList.getPositionForView(v);
	        position = position - 1;
	        switch (v.getId()) {

	            case R.id.user_photo_comments_profile_name:
	            case R.id.comments_layout:
	            case R.id.user_photo_comments_textview:
	            case R.id.user_photo_comments_date_textview:
	            case R.id.user_photo_comments_profile_image_view:
	            case R.id.comment_image_view:
	            case R.id.video_play_button: {

	                Vibrator vib = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
	                vib.vibrate(50);

	                if (comments.get(position).getCommentUserId().equalsIgnoreCase(activity.userId)
	                        || !activity.getIntent().getStringExtra("flag").equals("otherUser")) {

	                    AlertDialog.Builder alertDialog;
	                    alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity.context,
	                                    R.style.alertTheme));

	                    alertDialog.setPositiveButton(R.string.yes,
	                            new DeleteCommentClickListener2(this, position));

	                    alertDialog.setNegativeButton(R.string.no,
	                            new CancelDeleteCommentListener(this));

	                    View view = inflater.inflate(R.layout.alert_dialog_textview, null);

	                    TextView txteditor = (TextView) view.findViewById(R.id.alertdialogtextview);

	                    txteditor.setText(Html.fromHtml("<br>Do you want to delete this comment ?<br>"));
	                    alertDialog.setView(view);
	                    alertDialog.create().show();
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
	 * Posts one comment optimistically. onPreExecute inserts a row with id "0" at the bottom,
	 * doInBackground sends it, and onPostExecute either swaps in the server's id or removes the
	 * row and restores the text. A new instance is needed for each send, because an AsyncTask
	 * executes only once.
	 */
	public static class SendNewCommentAsyncTask extends
	        AsyncTask<String, String, String> {

	    private String imageLink = "";
	    private String previewUrl = "";
	    private String commentText = "";
	    /**
	     * Index of the optimistic row. It is used later to replace or remove that row, so it
	     * relies on the rows before it staying in place until the answer arrives.
	     */
	    private int adapterPosition;

	    private String encodedComment = "";
	    private DWRNotificationBean response;
	    final UserPhotosCommentsActivity activity;

	    public SendNewCommentAsyncTask(
	            UserPhotosCommentsActivity activity) {
	        this.activity = activity;

	    }

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        try {
	            activity.noCommentsText.setVisibility(View.GONE);
	            commentText = activity.commentInput.getText()
	                    .toString();
	            String linkUrl = "";
	            encodedComment = commentText;
	            boolean isLink = false;

	            // The loop keeps the last URL in the text. For example, "see a.com and b.com"
	            // leaves b.com.
	            Matcher m = Patterns.WEB_URL.matcher(commentText);
	            try {
	                // keep the last URL found in the comment
	                while (m.find()) {
	                    linkUrl = m.group();
	                }

	                // A YouTube link is swapped for its thumbnail URL, which is the preview
	                // candidate doInBackground checks.
	                if (linkUrl.contains("youtube")) {
	                    linkUrl = "https://img.youtube.com" + "/vi/"
	                            + CommonDataSearch.getVideoId(commentText)
	                            + "/hqdefault.jpg";

	                }

	                previewUrl = linkUrl;

	                if (isLink) {
	                    imageLink = linkUrl;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();

	            }
	            // With isLink false here, the optimistic row gets "link", meaning no preview.
	            // doInBackground may replace that with previewUrl.
	            if (!isLink) {
	                imageLink = "link";
	            }

	            // Smileys become class markup before URL encoding, so the server receives markup
	            // while the local row shows the raw commentText.
	            encodedComment = CommonDataSearch.getSmiledClass(
	                    activity.context, encodedComment,
	                    activity.smileyClassMap);
	            encodedComment = URLEncoder.encode(encodedComment,
	                    "UTF-8");

	            // The input is cleared only after its text has been copied into commentText.
	            activity.commentInput.setText("");

	            adapterPosition = activity.commentsAdapter
	                    .getCount();
	            System.out.println("onPreExecutedataAdapterSize:"
	                    + adapterPosition);
	            // Inserting at getCount() places the row at the bottom, carrying the stored
	            // profile picture, the current date and id "0" until the server confirms it.
	            activity.commentsAdapter
	                    .insert(new UserPhotosCommentsActivity.userPhotosCommentsValuesModel(
	                                    activity,
	                                    activity.preferences.getString("userdatagridpic",
	                                            "0"), activity.firstName, commentText,
	                                    UserPhotosCommentsActivity.getCurrentDate(),
	                                    activity.userId, "0",
	                                    imageLink),
	                            adapterPosition);

	            // The list's loading flag is raised before the adapter is reset, and
	            // ResetLoadingRunnable4 is posted to run 700 ms later.
	            ReverseEndlessListView.isLoading = true;
	            activity.commentsList.scrollBy(0, 0);
	            activity.commentsList
	                    .post(new ScrollToBottomRunnable6(this));

	            activity.commentsList
	                    .setAdapter(activity.commentsAdapter);
	            activity.commentsList.setListener(activity);
	            activity.commentsList.postDelayed(
	                    new ResetLoadingRunnable4(this), 700);

	        } catch (Exception e) {
	        }
	    }

	    @Override
	    protected String doInBackground(String... arg0) {
	        try {
	            // If the content-type check on previewUrl passes, imageLink becomes that URL. A
	            // failing check or an exception leaves "link".
	            if (RestConnectivity.getContentType(previewUrl)) {
	                imageLink = previewUrl;
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        try {
	            // The comment and names are URL-encoded. The ids are appended as stored.
	            String commentsurl = RedSigmaConfigs.getSetting("PATH_REST")
	                    + "/UserPhotoRest/createPhotoComment?userId="
	                    + activity.userId + "&photoId="
	                    + activity.photoId + "&firstName="
	                    + URLEncoder.encode(activity.firstName, "UTF-8")
	                    + "&lastName=" + URLEncoder.encode(activity.lastName, "UTF-8")
	                    + "&comment=" + encodedComment;
	            // If anything in this block throws, response stays null and onPostExecute handles
	            // it through its catch.
	            String gsonString = RestConnectivity
	                    .connect(commentsurl);

	            ExclusionStrategy ex = new Exclude();
	            Gson gson = new GsonBuilder()
	                    .addDeserializationExclusionStrategy(ex)
	                    .addSerializationExclusionStrategy(ex).create();
	            response = gson.fromJson(gsonString,
	                    DWRNotificationBean.class);

	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return "";
	    }

	    @Override
	    protected void onPostExecute(String result) {
	        try {
	            System.out.println("dataAdapterSize:"
	                    + adapterPosition);

	            // A null response, or a bean missing from a 200 answer, lands in the catch, which
	            // shows the connection message and leaves the row with id "0".
	            if (response.getDwrActionStatus() == 200) {
	                String photoCommentId = response.getUserPhotoBean()
	                        .getPhotoCommentId();

	                UserPhotosCommentsActivity.userPhotosCommentsValuesModel retMsg = new UserPhotosCommentsActivity.userPhotosCommentsValuesModel(
	                        activity,
	                        activity.preferences.getString(
	                                "userdatagridpic", "0"),
	                        activity.firstName,
	                        commentText, UserPhotosCommentsActivity.getCurrentDate(),
	                        activity.userId, photoCommentId,
	                        imageLink);

	                // Replaces the optimistic row in place, keeping its position, with one
	                // carrying the server's comment id, then redraws.
	                activity.commentsAdapter.addComment(retMsg, adapterPosition);
	                activity.commentsAdapter.notifyDataSetChanged();
	                activity.noCommentsText.setVisibility(View.GONE);
	            } else {
	                // Any status other than 200 removes the optimistic row, puts the text back in
	                // the input so it can be resent, and shows the server's message.
	                activity.commentsAdapter.remove(activity.commentsAdapter.getItem(adapterPosition));
	                activity.commentInput.setText(commentText);
	                activity.noCommentsText.setVisibility(View.GONE);
	                CommonDataSearch.showToast(activity.context, response.getMsg());
	            }
	        } catch (Exception e) {
	            activity.noCommentsText.setVisibility(View.GONE);
	            CommonDataSearch.showToast(
	                    activity.context,
	                    RedSigmaConfigs
	                            .getSetting("INTERNET_CONNECTION_MSG"));
	        }

	    }

	}

	/**
	 * Loads the first page. It shows the spinner before starting, then builds the adapter and
	 * keeps the list's scroll position across the adapter swap.
	 */
	public static class UserPhotoCommentsBackgroundAsyncTask extends AsyncTask<String, String, String> {

	    final UserPhotosCommentsActivity activity;
	    ProgressBar progressBar;

	    public UserPhotoCommentsBackgroundAsyncTask(UserPhotosCommentsActivity activity) {
	        this.activity = activity;
	    }

	    @Override
	    protected String doInBackground(String... arg0) {
	        try {
	         // Any Throwable is swallowed, so loadedComments keeps its earlier value, which is
	         // null on a first run.
	         activity.loadedComments = activity.loadUserPhotosComments(activity.loadOffset);
	        } catch (Throwable ex) {
	        }
	        return "";
	    }

	    @Override
	    protected void onPostExecute(String result) {

	        progressBar.setVisibility(View.GONE);
	        activity.commentsAdapter = new UserPhotosCommentsActivity.EndlessAdapter(activity, activity.context, activity.loadedComments, R.layout.activity_user_photo_comments, " ");

	        // Saves the first visible row and its offset before setListview replaces the adapter.
	        // For example, a child top of 40 with top padding of 16 is restored at 24.
	        int position = activity.commentsList.getFirstVisiblePosition();

	        View currentView = activity.commentsList.getChildAt(0);
	        int top;
	        if (currentView == null)
	            top = 0;
	        else
	            top = currentView.getTop() - activity.commentsList.getPaddingTop();

	        activity.setListview();
	        activity.commentsList.setSelectionFromTop(position, top);
	    }

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();

	        progressBar = (ProgressBar) activity.findViewById(R.id.user_photos_comments_progressbar);
	        progressBar.setVisibility(View.VISIBLE);
	    }
	}

	/**
	 * One displayed comment. photoCommentId is "0" while a posted comment is unconfirmed.
	 * linksFromComments is "link", empty, or a preview image URL.
	 */
	public static class userPhotosCommentsValuesModel {
	    final UserPhotosCommentsActivity activity;
	    String profilePhotoUrl;
	    String firstName;
	    String date;
	    String comments;
	    String commentUserId;
	    String photoCommentId;
	    String linksFromComments;

	    public userPhotosCommentsValuesModel(UserPhotosCommentsActivity activity, String profilePhotoUrl,
	                                                                    String firstName, String comments, String date,
	                                                                    String commentUserId, String photoCommentId,
	                                                                    String linksFromComments) {
	        this.activity = activity;
	        this.profilePhotoUrl = profilePhotoUrl;
	        this.firstName = firstName;
	        this.comments = comments;
	        this.date = date;
	        this.commentUserId = commentUserId;
	        this.photoCommentId = photoCommentId;
	        this.linksFromComments = linksFromComments;
	    }

	    public String getCommentUserId() {
	        return commentUserId;
	    }

	    public String getLinksFromComments() {
	        return linksFromComments;
	    }

	    public String getPhotoCommentId() {
	        return photoCommentId;
	    }

	    public String getProfilePhotoUrl() {
	        return profilePhotoUrl;
	    }

	    public String getUserPhotosComments() {
	        return comments;
	    }

	    public String getUserPhotosCommentsdate() {
	        return date;
	    }

	    public String getUserPhotosfirstName() {
	        return firstName;
	    }
	}
}
