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
import com.obdafen.grid.utilities.EmoticonsGridAdapter$KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView$EndlessListener;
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

/**
 * Screen for the comments on one photo, with a comment box and an emoticon popup. Comments arrive
 * in pages of 10 into a ReverseEndlessListView. The activity also serves as the emoticon key
 * listener and as the list's load-more listener.
 */
public class UserPhotosCommentsActivity extends BaseActivity implements View.OnClickListener,
		EmoticonsGridAdapter$KeyClickListener, ReverseEndlessListView$EndlessListener {

	Context context;
	private Bundle extras;
	ReverseEndlessListView commentsList;
	String userId, photoId, firstName, lastName;
	UserPhotosCommentsActivity$EndlessAdapter commentsAdapter = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ProgressBar progressBar = null;
	/**
	 * Sent as the "limit" query parameter. It is 0 for the first page and grows by 10 on each
	 * loadData call.
	 */
	int loadOffset = 0;
	/**
	 * Number of rows parsed from the last page. Another page is requested only when this equals
	 * 10.
	 */
	int lastLoadCount = 0;
	DisplayImageOptions profileImageOptions;
	private UserPhotosCommentsActivity$UserPhotoCommentsBackgroundAsyncTask backgroundTask;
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
	private ArrayList<UserPhotosCommentsActivity$userPhotosCommentsValuesModel> comments;
	ArrayList<UserPhotosCommentsActivity$userPhotosCommentsValuesModel> loadedComments;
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
		photoId = extras.getString("photoid");
		userId = extras.getString("userid");

		firstName = preferences.getString("firstname", "0");
		lastName = preferences.getString("lastname", "0");

		// A missing userId becomes "NA", so URL building and the adapter's equalsIgnoreCase checks
		// never see null.
		if (userId == null)
			userId = "NA";

		commentsList = (ReverseEndlessListView) findViewById(R.id.user_photos_comments_list);
		commentsList.setLoadingView(R.layout.loading);
		commentsList.addHeader(R.layout.user_photos_comments_header);

		// These are static flags, so they are shared by every ReverseEndlessListView. They are set
		// here so the list treats its rows as comments.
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
		// This must run before setupEmoticons, which sizes the popup from keyboardHeight. If the
		// dimension is 100 px or less, keyboardHeight stays 0.
		setCommentsHeight((int) getResources().getDimension(R.dimen.keyboard_height));

		try {
			backgroundTask = new UserPhotosCommentsActivity$UserPhotoCommentsBackgroundAsyncTask(this);
			backgroundTask.execute("");
		} catch (Exception e) {
		}

		ImageView emoticonToggle = (ImageView) findViewById(R.id.emoticonToggle);
		emoticonToggle.setOnClickListener(new EmoticonsToggleClickListener(this));

		setupEmoticons();
		addLayoutListener(rootLayout);

		smileyClassMap = CommonDataSearch.getSmileyClass();
		smileySymbols = CommonDataSearch.getSmileySymbolList();
		smileyPatternMap = CommonDataSearch.getSmileyPattern();

		smileySpans = new ArrayList<ImageSpan>();

		commentInput.addTextChangedListener(new CommentTextWatcher(this));

	}

	/**
	 * Only heights above 100 px are applied. For example, 80 leaves both keyboardHeight and the
	 * container layout unchanged.
	 */
	private void setCommentsHeight(int height) {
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
	 * Posting waits until the list has laid out its new adapter before scrolling.
	 */
	private void scrollToBottom() {
		commentsList.post(new CommentsScrollRunnable(this));

	}

	private void setupEmoticons() {
		ViewPager pager = (ViewPager) emoticonsView.findViewById(R.id.viewpager);
		pager.setOffscreenPageLimit(3);
		ArrayList<Integer> smileyList = CommonDataSearch.getSmiliesDrawableNameList();
		pager.setAdapter(new EmoticonsPagerAdapter(this, smileyList, this));
		// focusable is false, so the comment box keeps focus, which keyClickedIndex requires.
		emoticonsPopup = new PopupWindow(emoticonsView,
				RelativeLayout.LayoutParams.MATCH_PARENT, keyboardHeight, false);

		emoticonsPopup.setOnDismissListener(new EmoticonsDismissListener(this));

	}

	/**
	 * True only on the first page and only while the list holds more rows than the visible count.
	 */
	boolean hasMoreComments() {
		return ((ReverseEndlessListView.visibleItemsCount < commentsList.getCount()) && (loadOffset == 0));
	}

	/**
	 * index is a position in smileySymbols, which is trimmed and parsed, so non-numeric text
	 * throws. The symbol plus a space becomes an image span inserted at the cursor. Nothing
	 * happens unless the comment box has focus.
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
	 * Runs after a page loads. Fewer than 10 rows means no further page. Exactly 10 shows the
	 * progress bar. Zero shows the empty text. Only the first page scrolls to the bottom.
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
	 * Load-more callback. The offset advances even when no request follows, for example 0 to 10 to
	 * 20.
	 */
	@Override
	public void loadData() {
		loadOffset += 10;
		previousCount = commentsList.getCount();
		if (lastLoadCount == 10)
			new UserPhotosCommentsLoadTask(this).execute();
		else
			progressBar.setVisibility(View.GONE);
	}

	int previousCount = 0;
	int pendingCount = 0;

	/**
	 * Each server row is read by index: [0] photo URL, [1] first name, [2] comment HTML, [3] date,
	 * [4] commenter id, [5] comment id. A row that fails, such as one with fewer than 6 fields, is
	 * skipped. On failure the result is empty, never null.
	 */
	public ArrayList<UserPhotosCommentsActivity$userPhotosCommentsValuesModel> loadUserPhotosComments(
			int loadOffset2) {
		comments = new ArrayList<UserPhotosCommentsActivity$userPhotosCommentsValuesModel>();
		ArrayList<String[]> arrayauthBean = new ArrayList<String[]>();

		try {

			String url = RedSigmaConfigs.getSetting("PATH_REST")
					+ "/UserPhotoRest/getUserPhotosComments/?photoid="
					+ photoId + "&userid=" + userId + "&limit="
					+ loadOffset2;

			String gsonString = RestConnectivity.connect(url);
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
					Elements links = doc.select("iframe,img");

					if (links.first() != null) {

						Element element = links.first();
						if (element.tagName().equals("iframe")) {
							if (element.attr("src").length() != 0) {
								String linkUrl = element.attr("src");
								if (linkUrl.contains("youtube")) {
									linksFromComments = "https://img.youtube.com"
											+ "/vi/"
											+ CommonDataSearch.getVideoId(commentsData)
											+ "/hqdefault.jpg";

								} else {
									linksFromComments = "link";
									// The iframe address is appended as an anchor before the tags
									// are removed.
									commentsData = commentsData + "<a href=\"" + linkUrl
											+ "\">" + linkUrl + "</a>";
								}
							} else {
								linksFromComments = "link";
							}
						} else {
							linksFromComments = element.attr("src");
						}
					}
					// Tags are removed only after the preview was read from the raw HTML.
					commentsData = CommonDataSearch.removeTags(commentsData);

					comments.add(new UserPhotosCommentsActivity$userPhotosCommentsValuesModel(this,
							userphotostatmentsBean[0], userphotostatmentsBean[1],
							commentsData, userphotostatmentsBean[3],
							userphotostatmentsBean[4], userphotostatmentsBean[5],
							linksFromComments));
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
			// Counts only rows that parsed, so a page of 10 with one bad row gives 9 and stops
			// further loading.
			lastLoadCount = comments.size();

		} catch (Exception e) {
			// Without a connection, the loading flag is cleared and the error is shown on the UI
			// thread. Other failures go to ACRA. lastLoadCount keeps its previous value.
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

		EndlessListView.isLoading = false;
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {

			case R.id.send:
				// An empty box sends nothing. Connectivity is checked before the task starts.
				if (commentInput.getText().toString().length() >= 1) {

					if (CommonDataSearch.isInternetAvailable(context))
						new UserPhotosCommentsActivity$SendNewCommentAsyncTask(this).execute("");
					else {
						CommonDataSearch.showToast(
								context,
								RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
					}

				}
				break;
			// Tapping the box closes the emoticon popup and asks for the soft keyboard.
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

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Once cancelled, onPostExecute does not run, so no adapter is built after the screen stops.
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

}
