/*
 * Runs one conversation screen, for a group or for two users. It shows the replies saved from the
 * last visit at once, swaps in the server's first page, pages older replies in ten at a time,
 * sends typed replies, and hands picked photos to an upload service whose answer reloads the
 * thread. Server JSON goes through Gson into a MessageReplyBean, whose string rows
 * getValuesModelArrayList strips of header rows and turns into MessagesReplyValuesModel lists that
 * EndlessAdapter draws as cards, photo stories or search rows. Two lists move in step by position:
 * the adapter's items, which is the list it was built from, and cachedMessages, which the click
 * handlers read. The static ReverseEndlessListView.isLoading flag is set while a load runs so the
 * endless list asks for no other page, and onCreate registers three broadcast receivers that
 * onDestroy unregisters.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.MessageReplyBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.CustomImageView;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.EmoticonsGridAdapter.KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView.EndlessListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.obdafen.grid.utilities.ServiceResultReceiver.Receiver;
import com.obdafen.grid.utilities.UploadMessagePhotosService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.acra.ACRA;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONArray;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

@SuppressLint("InlinedApi")
public class MessageReplyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		OnClickListener, KeyClickListener, EndlessListener, Receiver {
	/**
	 * Rows of the latest load. The EndlessAdapter built from this list keeps the same object as
	 * its items and reverses it in place in newest-first mode, so changes through the adapter show
	 * up here too.
	 */
	ArrayList<MessagesReplyValuesModel> loadedMessages;
	/**
	 * A second model for each shown row, kept at the same index as the adapter's items. Clicks
	 * read it by list position, rating rebuilds both, and removeElementAtPosition removes from
	 * both, so any new insert or removal must touch both lists.
	 */
	ArrayList<MessagesReplyValuesModel> cachedMessages;
	Context context;
	ArrayList<String[]> rawMessageRows;
	ReverseEndlessListView messageListView;
	EditText messageEditText;
	/**
	 * userId is the logged-in user from preferences ("0" means nobody is logged in); toUserId,
	 * from the intent, is the other side of the thread and is also sent as the group id for a
	 * group.
	 */
	String userId, toUserId;
	SharedPreferences prefs;

	String groupName;
	private DownloadManager downloadManager = null;
	ArrayList<MessagesReplyValuesModel> messagesSnapshot;
	public static String registerId = null;
	/**
	 * "Y" for a group thread and "N" for two users, from the intent extra "isGroup"; many branches
	 * compare it case-insensitively, and deviceId, the header card and the empty-thread hint
	 * depend on it.
	 */
	String isGroupFlag;
	private String groupDataGridPic, displayName, displayImageUrl;
	static int pendingCount = 0;
	public static int unreadConversationCount = 0;
	/**
	 * Height in pixels for the emoticons panel and popup. setEmoticonsHeight only accepts values
	 * above 100, first from the dimension resource and then from each measured keyboard height.
	 */
	int emoticonsHeight;
	private DisplayImageOptions headerImageOptions;
	private TextView sendButton, addPhotosButton;
	/**
	 * Set by getValuesModelArrayList when the fresh unread total is below the stored one;
	 * UnreadBadgeUpdater only redraws the menu badges while it is true.
	 */
	private boolean hasUnreadChanged = false;
	private boolean groupChanged = false;
	private ListView rightSideList;
	private RightSideEndlessAdapter rightSideAdapter;
	LinearLayout noInternetLayout;
	TextView errorText, emptyHintText;
	private TextView rightSideTitle;
	SwipeRefreshLayout swipeRefresh;
	/**
	 * Becomes "Y" when the group row of a first page names this user in its fourth field; it is
	 * passed on to GroupMembersActivity.
	 */
	private String isAdmin = "N";
	EndlessAdapter messageAdapter = null;
	DisplayImageOptions profileImageOptions, defaultImageOptions;
	/**
	 * Request codes that tell apart the two results onActivityResult handles: group details (3)
	 * and picked photos (4).
	 */
	private static int groupRequestCode = 3;
	private static int photoRequestCode = 4;
	ProgressBar topProgressBar, bottomProgressBar;
	private ImageView headerImage, backButton;
	RelativeLayout mainLayout;
	LinearLayout emoticonsPanel;
	PopupWindow emoticonsPopup;
	/**
	 * True while KeyboardLayoutListener measures a keyboard taller than 100 px; passed to
	 * openEmoticonsKeyboard when the emoticons button is tapped.
	 */
	boolean emoticonsShown;
	private EditText hiddenEditText;
	private LinearLayout replyBarLayout;
	private TextView hintText, groupNameText;

	/**
	 * The retry tap on the no-internet layout only starts a reload while this is empty.
	 */
	String loadingMessage = "";
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	ImageLoadingListener imageLoadingListener;
	Map<Pattern, String> smileyClassMap;
	Map<Pattern, Integer> smileyPatternMap;
	private ArrayList<String> smileySymbols;
	private Map<Pattern, Integer> smileyImageMap;
	/**
	 * When true, older pages are inserted above the shown rows, EndlessAdapter reverses its lists,
	 * and long clicks take one off the list position for the header.
	 */
	boolean isNewestFirstLoad = true;
	/**
	 * Number of models the last successful getValuesModelArrayList call built; loadData asks the
	 * server for another page only when this or previousBatchSize equals 10.
	 */
	int lastBatchSize = 0;
	/**
	 * Rows already asked for. loadData reads the cached page for loadOffset + 10 and then adds 10;
	 * each full reload sets it back to 0.
	 */
	int loadOffset = 0;
	int previousBatchSize = 0;
	/**
	 * List count before older rows are inserted, so loadData can keep the same row on screen after
	 * the insert.
	 */
	int previousCount = 0;
	/**
	 * msgId names the thread on the server; it comes from the intent and is replaced by the id the
	 * server returns after a send or an upload. downloadStatusText keeps the last text
	 * getDownloadStatus produced.
	 */
	String downloadStatusText = "", msgId = "";

	/**
	 * Image spans that ImageSpanTextWatcher marks before an edit and removes, with their text,
	 * after it.
	 */
	ArrayList<ImageSpan> imageSpans;
	/**
	 * Turns false when a cached page file cannot be read or parsed; loadData then skips its
	 * cached-page branch.
	 */
	boolean hasMoreData = true;
	/**
	 * Whatever setSlidingMenu returned in onCreate; when true the right side list is filled with
	 * the group or friend picture.
	 */
	private static boolean hasSlidingMenu = false;
	private View emoticonsView;
	/**
	 * Set by the retry tap so MessageReplyBackgroundAsyncTask stops the swipe spinner when it
	 * finishes.
	 */
	boolean refreshRequested = false;
	private MessageReplyBackgroundAsyncTask backgroundTask;
	private MessageReplyLoadNewRecordsAsyncTask loadNewRecordsTask;
	/**
	 * Id of the download whose completion was last broadcast; -1 until then, or when the broadcast
	 * carries none.
	 */
	private long downloadId = -1;
	/**
	 * Registered for DownloadManager.ACTION_DOWNLOAD_COMPLETE in onCreate; it toasts the state of
	 * the finished download through queryStatus.
	 */
	BroadcastReceiver connectivityReceiver = new MessageDownloadCompleteReceiver(
			this);
	/**
	 * Registered for DownloadManager.ACTION_NOTIFICATION_CLICKED in onCreate; it opens the system
	 * downloads view.
	 */
	BroadcastReceiver downloadCompleteReceiver = new MessageReplyReceiver(this);
	/**
	 * Registered for the "MESSAGE_RECEIVED" action in onCreate; each broadcast reloads the first
	 * page. onDestroy unregisters all three receivers only when this one is non-null.
	 */
	private final BroadcastReceiver messageReceivedReceiver = new NewMessageReceiver(
			this);
	/**
	 * Picture URLs for the right side list, built by setListview and reused by onReceiveResult
	 * when the thread is rebuilt.
	 */
	private ArrayList<String> rightSideItems;

	/**
	 * Sent with each text reply and photo upload. It is "NA" for a group, otherwise the value the
	 * server's "deviceId" header row gives, or "NA" when that row is absent.
	 */
	String deviceId;
	/**
	 * The intent's "notificationId" extra; onResume stops the photo upload service whenever it is
	 * non-null.
	 */
	private String notificationId = "";

	int retryCount = 0;
	private int pageIndex = 1;

	private String getDownloadStatus(Cursor c) {
		// column for download status
		try {
			// Reads the status column of the cursor's current row, so the caller must have moved
			// the cursor to a row first.
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = c.getInt(columnIndex);
			// Only STATUS_SUCCESSFUL changes the text; any other status returns whatever text was
			// left from before, "" until a first success.
			switch (status) {
			case DownloadManager.STATUS_SUCCESSFUL:
				downloadStatusText = "Download complete";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			// A failed read of the cursor still reports the download as complete.
			downloadStatusText = "Download complete";
		}
		return downloadStatusText;
	}

	private void setEmoticonsHeight(int height) {
		// Heights of 100 px or less are ignored, so a measured keyboard height of 0 never shrinks
		// the panel; layout failures are swallowed.
		if (height > 100) {
			try {
				emoticonsHeight = height;
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, emoticonsHeight);
				emoticonsPanel.setLayoutParams(params);
			} catch (Exception e) {
			}
		}
	}

	private void attachGlobalLayoutListener(View view) {
		// Each call adds another listener to the view's tree observer; onCreate calls it once,
		// with the main layout.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(MessageReplyActivity.this, view));
	}

	// method for ViewPager adapter
	private void setupEmoticonsPager() {
		// Needs emoticonsView inflated and emoticonsHeight set first, which onCreate does just
		// before calling this.
		ViewPager emoticonsPager = (ViewPager) emoticonsView
				.findViewById(R.id.emoticonPager);
		// Keeps three pages on each side of the current one alive, so paging through nearby smiley
		// pages does not rebuild them.
		emoticonsPager.setOffscreenPageLimit(3);
		ArrayList<Integer> smileyImageIds;
		smileyImageIds = CommonDataSearch.getSmiliesDrawableNameList();
		// The activity is passed as the key listener, so a tapped smiley arrives in
		// keyClickedIndex with its index.
		emoticonsPager.setAdapter(new EmoticonsPagerAdapter(this,
				smileyImageIds, this));
		try {
			// The popup takes the height known now; the last argument, false, leaves it
			// unfocusable so typing stays in the message box.
			emoticonsPopup = new PopupWindow(emoticonsView, LayoutParams.MATCH_PARENT,
					emoticonsHeight, false);
		} catch (Exception e) {
		}
		// Closing the emoticons also closes the soft keyboard.
		emoticonsPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				BaseActivity.hideSoftKeyboard(MessageReplyActivity.this);
			}
		});
	}

	// check whether pagination data could be available
	boolean hasMoreToLoad() {
		// True only when the list holds more rows than are visible, nothing has been paged yet
		// (loadOffset 0) and the list runs newest-first.
		return (ReverseEndlessListView.visibleItemsCount < messageListView.getCount() && loadOffset == 0 && isNewestFirstLoad);
	}

	// for media upload
	@SuppressLint("DefaultLocale")
	public String decodeFile(String filePath, String privacyLevel, String visibility, String strFileType,
			String strFileName) {
		// Sends one photo as a multipart POST for this thread and returns the reply's Content-Type
		// header as text, or "" when the request fails before that. The thread id in the reply
		// replaces msgId.
		String serverResponseCode = "";
		String response = "";
		DefaultHttpClient client = null;
		try {
			File imagefile = new File(filePath);
			client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// The endpoint is the PATH_REST setting with every "REST" removed, followed by
			// "submitUserPhotoUploadRest".
			HttpPost httppostRequest = new HttpPost(
					RedSigmaConfigs
							.getSetting("PATH_REST").replace("REST", "")
							+ "submitUserPhotoUploadRest");
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// The file is sent with the "image/jpeg" type whatever its real format.
			FileBody bin = new FileBody(imagefile, "image/jpeg");

			StringBody customPrivacyFlagStatus = new StringBody("N");
			// An empty privacy level is sent as "Pic".
			if (privacyLevel.length() == 0) {
				privacyLevel = "Pic";
			}
			// Only a "custom" visibility sends the flag as "Y" and keeps the caller's file type
			// and name; every other visibility sends the word "visibility" in both places.
			if (visibility.equalsIgnoreCase("custom")) {
				customPrivacyFlagStatus = new StringBody("Y");
			} else {
				strFileType = "visibility";
				strFileName = "visibility";
			}

			// One comma-joined field: upper-cased visibility, URL-encoded privacy level, the reply
			// flag, userId, first name, last name, profile picture, file type and file name, with
			// the literal key name as the default for each missing preference.
			StringBody mixMessage = new StringBody(visibility.toUpperCase() + "," + URLEncoder.encode(privacyLevel,"UTF-8") + ","
					+ "messageReplyFlag" + "," + userId + ","
					+ prefs.getString("firstname", "firstname") + ","
					+ prefs.getString("lastname", "lastname") + ","
					+ prefs.getString("userdatagridpic", "userdatagridpic")
					+ "," + strFileType + "," + strFileName);
			reqEntity.addPart("userfile", bin);
			reqEntity.addPart("customPrivacyFlagStatus", customPrivacyFlagStatus);
			reqEntity.addPart("mixMessage", mixMessage);
			reqEntity.addPart("homePageFlag", new StringBody("messageReplyFlag"));
			reqEntity.addPart("encryptedUserIdAddPhoto", new StringBody(userId));
			reqEntity.addPart("toUserIdAddPhoto", new StringBody(toUserId));
			reqEntity.addPart("msgIdAddPhoto", new StringBody(msgId));
			reqEntity.addPart("isGroupAddPhoto", new StringBody(isGroupFlag));
			reqEntity.addPart("deviceId", new StringBody(deviceId));
			// A group sends the group name and picture from the intent; a two-user thread sends
			// the sender's own name and picture.
			if (isGroupFlag.equalsIgnoreCase("Y")) {
				reqEntity.addPart("senderOrGroupName",
						new StringBody(getIntent().getStringExtra("groupName")));
				reqEntity.addPart("senderOrGroupImg", new StringBody(
						getIntent().getStringExtra("groupDataGrid")));
			} else {
				reqEntity.addPart(
						"senderOrGroupName",
						new StringBody(prefs.getString("firstname", "firstname")
								+ " "
								+ prefs.getString("lastname", "lastname")));
				reqEntity.addPart("senderOrGroupImg", new StringBody(prefs
						.getString("userdatagridpic", "userdatagridpic")));
			}

			httppostRequest.setEntity(reqEntity);

			HttpResponse response2 = client.execute(httppostRequest);

			HttpEntity entity = response2.getEntity();
			// This is the header's text, such as "Content-Type: text/html", not an HTTP status
			// code.
			serverResponseCode = entity.getContentType().toString();
			response = RestConnectivity.convertStreamToString(response2.getEntity()
					.getContent());
			// The reply must be a JSON array whose first element is the thread id; it is also
			// saved as "currentThreadMsgId", which matters when this upload started a new thread.
			JSONArray jsonDoc = new JSONArray(response);
			msgId = jsonDoc.getString(0);
			try {
				Editor editor = prefs.edit();
				editor.putString("currentThreadMsgId", msgId);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
				ACRA.getErrorReporter().handleException(e);
			}

			if (serverResponseCode
					.equals("Content-Type: text/html;charset=ISO-8859-1")) {

			}
			// Reads the rest of the body so the connection can be released before shutdown.
			entity.consumeContent();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client, so its connection manager is shut down on every
			// path.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		return serverResponseCode;
	}

	// for media download
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void downloadPhoto(String imageUrl) {
		// The file name is worked out in one of three ways before anything is downloaded; fileSize
		// stays 0 when the size cannot be read.
		long fileSize = 0;
		String fileName = "";
		String targetStr = "";
		// For a URL with "?op=OPEN" the name is the text after the first slash that follows
		// "cdn/". Example: ".../cdn/pic.jpg?op=OPEN" gives "cdn/pic.jpg" and then "pic.jpg".
		if (imageUrl.contains("?op=OPEN")) {
			int startIdx = imageUrl.indexOf("cdn/");
			int endIdx = imageUrl.indexOf("?op=OPEN");
			targetStr = imageUrl.substring(startIdx, endIdx);
			fileName = targetStr.substring(targetStr.indexOf("/") + 1);
		} else if (imageUrl.contains("?")) {
			try {
				int startIdx = imageUrl.indexOf("?");
				int endIdx = imageUrl.length();
				targetStr = imageUrl.replace(
						imageUrl.substring(startIdx, endIdx), "");
				String str = targetStr.substring(targetStr.length() - 5,
						targetStr.length());
				String str1 = str.substring(str.lastIndexOf("."),
						str.length());
				fileName = "Alchetron_topics_" + System.currentTimeMillis()
						+ str1;
			} catch (Exception e) {
				// With no dot in the last five characters, substring(-1) throws and the name falls
				// back to "".
				fileName = "";
				ACRA.getErrorReporter().handleException(e);
			}

		} else {
			try {
				// The same extension rule, for a URL without a query string.
				String str = imageUrl.substring(imageUrl.length() - 5,
						imageUrl.length());
				String str1 = str.substring(str.lastIndexOf("."),
						str.length());
				fileName = "Alchetron_topics_" + System.currentTimeMillis()
						+ str1;
			} catch (Exception e) {
				fileName = "";
				ACRA.getErrorReporter().handleException(e);
			}
		}

		String state = Environment.getExternalStorageState();
		try {
			// A connection is opened only to learn the content length; getContentLength gives -1
			// when the server does not send it, and a failed connection leaves 0.
			URL url = new URL(imageUrl);
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();
			fileSize = urlConnection.getContentLength();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		// Nothing is downloaded, and nothing is shown, unless external storage is mounted and has
		// at least fileSize usable bytes; a size of -1 or 0 always passes the check.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (Environment.getExternalStorageDirectory().getUsableSpace() >= fileSize) {
				File folder = new File(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ "Alchetron topics");
				// The target folder must exist before the request is queued.
				if (!folder.exists()) {
					folder.mkdirs();
				}
				try {
					DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
					// True from API 11 on. There the download shows a notification when it
					// completes and is offered to the media scanner; older devices fetch over http
					// and get neither.
					if (android.os.Build.VERSION.SDK_INT > 10
							&& android.os.Build.VERSION.SDK_INT > 9) {
						Uri Download_Uri = Uri.parse(imageUrl);
						DownloadManager.Request request = new DownloadManager.Request(
								Download_Uri);
						request.setAllowedNetworkTypes(
								DownloadManager.Request.NETWORK_WIFI
										| DownloadManager.Request.NETWORK_MOBILE)
								.setDestinationInExternalPublicDir(
										"/Alchetron topics", fileName)
								.setNotificationVisibility(
										DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
								.allowScanningByMediaScanner();

						// DownloadManager does the transfer in the background;
						// MessageDownloadCompleteReceiver learns its id only from the completion
						// broadcast.
						downloadManager.enqueue(request);
					} else {
						Uri Download_Uri = Uri.parse(imageUrl.replace(
								"https://", "http://"));
						DownloadManager.Request request = new DownloadManager.Request(
								Download_Uri);
						request.setAllowedNetworkTypes(
								DownloadManager.Request.NETWORK_WIFI
										| DownloadManager.Request.NETWORK_MOBILE)
								.setDestinationInExternalPublicDir(
										"/Alchetron topics", fileName);
						downloadManager.enqueue(request);
					}
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
				}
			}
		}
	}

	// fetch message reply data
	public ArrayList<MessagesReplyValuesModel> getValuesModelArrayList(
			ArrayList<String[]> messagesArr, int type) {

		// Turns the server's string rows into models. Type 0 means a first page whose leading
		// header rows are read and removed first; any other type is an older page with message
		// rows only.
		ArrayList<MessagesReplyValuesModel> messageReplyValuesModels=new ArrayList<MessagesReplyValuesModel>();
		// Offset into each row; it stays 0, so the model fields are the row's fixed columns.
		int M = 0;
		try {
			if (type == 0) {
				// The first header row holds the server's version name in field 0, which must
				// parse as an int further down, and the force-update name in field 1.
				String[] lastRow = messagesArr.get(0);
				String versionName = lastRow[0];
				String forceUpdateName = lastRow[1];
				String oldVersion = prefs.getString(versionName, "0");
				
				Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateName);
				editor.commit();
				
				// Each header row is removed once read, so the next one is always at index 0.
				messagesArr.remove(0);

				int unreadCount = 0;
				// The unread total stored before this page; it is compared with the new total
				// below.
				int alerts = Integer.parseInt(prefs.getString("unreadMsgCount",
						"0"));
				// Up to two "unreadCount" rows are added up. Example: stored total 5 and rows of 2
				// and 1 give 3, which is below 5, so hasUnreadChanged becomes true and the badges
				// are redrawn on the UI thread.
				if (messagesArr.get(0)[1].equalsIgnoreCase("unreadCount")) {
					unreadCount += Integer
							.parseInt(messagesArr.get(0)[0]);
					messagesArr.remove(0);
					if (messagesArr.get(0)[1].equalsIgnoreCase("unreadCount")) {
						unreadCount += Integer
								.parseInt(messagesArr.get(0)[0]);
						messagesArr.remove(0);
					}
				}
				editor.putString("unreadMsgCount",
						String.valueOf(unreadCount));
				editor.commit();
				if (unreadCount < alerts) {
					hasUnreadChanged = true;
				} else {
					hasUnreadChanged = false;
				}

				// This method runs on task threads, so the badge update is posted to the UI
				// thread.
				runOnUiThread(new UnreadBadgeUpdater(this));
				
				Set<String> notificationsSet = prefs.getStringSet(
						"messageNotifications", null);
				if (notificationsSet != null) {
					// the returned set must not be modified, so store a copy
					notificationsSet = new HashSet<String>(notificationsSet);
					// The thread just opened no longer counts as a pending notification.
					notificationsSet.remove(msgId);
					prefs.edit().putStringSet("messageNotifications",
							notificationsSet).commit();
				}

				// update notification badge
				int totalCount = 0;
				// Up to two "conversation" rows are added into totalCount and removed; with none,
				// 0 is passed on.
				for (int k = 0; k < 2; k++) {
					if (messagesArr.size() > 0
							&& messagesArr.get(0)[1]
									.equalsIgnoreCase("conversation")) {
						totalCount += Integer.parseInt(messagesArr.get(0)[0]);
						messagesArr.remove(0);

					}
				}
				updateMsgNotification(context, Integer.parseInt(prefs
						.getString("unreadMsgCount", "0")), totalCount);

				// For two users, a "deviceId" header row sets deviceId unless its value is "0",
				// which keeps the old one.
				if (isGroupFlag.equalsIgnoreCase("N")) {
					if (messagesArr.size() > 0
							&& messagesArr.get(0)[1]
									.equalsIgnoreCase("deviceId")) {
						if (!messagesArr.get(0)[0].equalsIgnoreCase("0")) {
							deviceId = messagesArr.get(0)[0];
						}
						messagesArr.remove(0);
					} else {
						// Without that row deviceId becomes "NA", and when more than ten rows
						// remain one row is dropped from the end, so 11 rows become 10.
						deviceId = "NA";
						if (messagesArr.size() > 10) {
							messagesArr.remove(messagesArr.size() - 1);
						}
					}
				}
				// For a group, the first remaining row describes the group; its fourth field equal
				// to userId makes this user admin, and the row is removed.
				if (isGroupFlag.equalsIgnoreCase("Y")) {
					deviceId = "NA";

					if (messagesArr.get(0)[3].equalsIgnoreCase(userId)) {
						isAdmin = "Y";
					}
					messagesArr.remove(0);
				}

				// A first page restarts the cached copies so they line up with the new list from
				// index 0.
				cachedMessages.clear();

				// A version name that is not a number throws here after the header rows are
				// consumed; the outer catch then returns an empty list.
				CommonDataSearch.checkUpdate(context, Integer.parseInt(versionName), forceUpdateName, oldVersion);
			}
			// Each message row needs at least 17 fields: 0 to 11 and 14 to 16 go into the model,
			// field 12 is the HTML text, and field 13 is not read.
			for (String[] row : messagesArr) {
				String fileUrl = "";
				String message = row[12];

				Document doc = Jsoup.parse(message);
				// Only the first iframe or img of the text decides the attachment: a YouTube
				// iframe gives its hqdefault thumbnail URL, another iframe with a src gets a link
				// appended to the text and "link", an iframe with no src gives "link", and an img
				// gives its src.
				if (doc.select("iframe,img").first() != null) {

					Element el = doc.select("iframe,img").first();
					if (el.tagName().equals("iframe")) {
						if (el.attr("src").length() != 0) {
							String str = el.attr("src");
							if (str.contains("youtube")) {
								fileUrl = "https://img.youtube.com/vi/"
										+ CommonDataSearch.getVideoId(message)
										+ "/hqdefault.jpg";
							} else {
								message = message + "<a href=\""
										+ el.attr("src") + "\">"
										+ el.attr("src") + "</a>";
								fileUrl = "link";
							}

						} else {
							fileUrl = "link";
						}
					} else {
						fileUrl = el.attr("src");
					}
				}
				try {
					// Tags are stripped after any iframe link was appended, so only that link's
					// text stays visible.
					message = CommonDataSearch.removeTags(message);
					// Two separate models are built from the same row. One goes to the returned
					// list, and the other to cachedMessages, which goToImagePagerActivity indexes
					// by list position. An older page (type other than 0) goes in above the rows one
					// at a time at index 0, as the list inserts it, so its copies do too.
					MessagesReplyValuesModel messagesValuesModel = new MessagesReplyValuesModel(
							this, row[M], row[M + 1], row[M + 2], row[M + 3],
							row[M + 4], row[M + 5], row[M + 6], row[M + 7],
							row[M + 8], row[M + 9], row[M + 10], row[M + 11],
							message, row[M + 14], row[M + 15], row[M + 16],
							fileUrl);
					messageReplyValuesModels.add(messagesValuesModel);
					MessagesReplyValuesModel messagesValuesModel2 = new MessagesReplyValuesModel(
							this, row[M], row[M + 1], row[M + 2], row[M + 3],
							row[M + 4], row[M + 5], row[M + 6], row[M + 7],
							row[M + 8], row[M + 9], row[M + 10], row[M + 11],
							message, row[M + 14], row[M + 15], row[M + 16],
							fileUrl);
					cachedMessages.add(type != 0 && isNewestFirstLoad ? 0 : cachedMessages.size(), messagesValuesModel2);
				} catch (Exception e) {

				}
			}
			// Only a successful pass records the batch size; a failure leaves the previous value
			// for loadData's checks.
			lastBatchSize = messageReplyValuesModels.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return messageReplyValuesModels;
	}

	/**
	 * The position is the adapter index, so the header row is already taken off; the row kind
	 * comes from the cached copy at that index.
	 */
	public void goToImagePagerActivity(int position) {

		// The shared loading flag is cleared before another screen opens, so paging works again on
		// return.
		ReverseEndlessListView.isLoading = false;
		try {
			// File type "10" is a photo; the image pager gets the big and medium URLs and the
			// index.
			if (cachedMessages.get(position).getFileTypeIdOrToUserId()
					.equals("10")) {

				String bigImageUrl = cachedMessages.get(position)
						.getFileUrlBigOrModuleDataId();
				String mediumImageUrl = cachedMessages.get(position)
						.getFileurlOrIsSeen();
				Intent push = new Intent(MessageReplyActivity.this,
						ImagePagerActivity.class);
				push.putExtra("bigimageurl", bigImageUrl);
				push.putExtra("mediumimageurl", mediumImageUrl);
				push.putExtra("imageposition", position);
				startActivity(push);
			} else if (cachedMessages.get(position).getFileTypeIdOrToUserId()
					.equals("filetypeid")) {
				String topicId = cachedMessages.get(position)
						.getTopicIdOrUserId();
				String topicname = cachedMessages.get(position)
						.getTopicNameOrDataGridPic();
				String displayableVolts = cachedMessages.get(position)
						.getDisplayableVoltsOrFullName();
				String displayableTopicCommentCount = cachedMessages.get(
						position).getDisplayableTopicCommentCountOrFromUserId();
				String topicUserId = cachedMessages.get(position)
						.getSearchUseridOrTopicId();

				if (isTopicFileExists("userTopics" + topicId + ".dat", context,
						swipeRefresh, errorText, noInternetLayout)) {
					Intent i = new Intent(MessageReplyActivity.this,
							TopicFilesActivity.class);
					i.putExtra("topicid", topicId);
					i.putExtra("position", position);
					i.putExtra("topicname", topicname);
					i.putExtra("displayableVolts", displayableVolts);
					// The flag tells TopicFilesActivity whether the topic belongs to the logged-in
					// user.
					if (cachedMessages.get(position).getSearchUseridOrTopicId()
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
			} else if (cachedMessages.get(position).getTopicsOrCreatorUserId()
					.equals("topicsfiles")) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(cachedMessages.get(position)
									.getFileurlOrIsSeen())));
				} catch (Exception e) {
					if (!CommonDataSearch.isInternetAvailable(context)) {
						errorText.setText("No Internet Tap to Retry ");
						noInternetLayout.setVisibility(View.VISIBLE);
						EndlessListView.isLoading = true;
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void keyClickedIndex(String index) {
		// Smileys are only inserted while the message box has focus.
		if (messageEditText.isFocused()) {
			// The index arrives as text, is trimmed and parsed, and picks the symbol from
			// smileySymbols; example: " 3" picks the fourth symbol.
			String input = smileySymbols.get(Integer.parseInt(index.trim()));
			input += " ";
			// The symbol plus a space becomes smiley-class HTML, then a Spannable whose image
			// spans draw the smiley, inserted at the cursor.
			String smiledClass = CommonDataSearch.getSmiledClass(context,
					input, smileyClassMap);
			Spannable smiledText = CommonDataSearch.getSmiledText(context,
					Html.fromHtml(smiledClass), smileyImageMap);
			int cursorPosition = messageEditText.getSelectionStart();
			messageEditText.getText().insert(cursorPosition, smiledText);
		}
	}

	@Override
	public void loadData() {
		// Called by the endless list and by pull to refresh. The page just past the rows already
		// asked for is shown from its cached file first, then fetched from the server when online.
		// Example: loadOffset 0 reads the file for limit 10.
		int loadLimit = loadOffset + 10;

		// Remembered before rows are inserted, so the scroll position can be restored below.
		previousCount = messageListView.getCount();
		// Only pages up to the DATA_RECORD_LIMIT setting have cached files, because
		// loadMessageReply saves no file beyond it.
		if (loadLimit <= Integer.parseInt(RedSigmaConfigs
				.getSetting("DATA_RECORD_LIMIT"))) {
			System.out.println("```````loaddata up count:" + loadLimit);
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			// Reads the file loadMessageReply saved for this limit under the same name.
			MessageReplyBean MessagesBean = gson.fromJson(CommonDataSearch
					.readFromFile(context, "Message_reply_" + msgId + "_"
							+ loadLimit + ".dat"), MessageReplyBean.class);

			// A missing or empty file leaves MessagesBean null; hasMoreData turns false and later
			// calls skip this cached branch.
			if (MessagesBean == null) {
				hasMoreData = false;
				EndlessListView.isLoading = true;
				topProgressBar.setVisibility(View.GONE);
			}
			if (hasMoreData) {
				// Any type other than 0 means no header rows are read, and the cached copies go in
				// at index 0 one at a time, as the list inserts them.
				loadedMessages = this.getValuesModelArrayList(
						MessagesBean.getMessageReplyData(), 10);
				// Stacking from the bottom and transcript scrolling are turned off so inserting
				// above the rows does not jump the list to its end.
				messageListView.setStackFromBottom(false);
				messageListView.setTranscriptMode(ReverseEndlessListView.TRANSCRIPT_MODE_DISABLED);

				if (loadedMessages.size() != 0
						&& messageAdapter !=null) {

					// Fewer than 10 rows means the start of the thread was reached, so the spinner
					// on the loading side is hidden.
					if (loadedMessages.size() < 10) {
						if (!isNewestFirstLoad) {
							bottomProgressBar.setVisibility(View.GONE);
						} else {
							topProgressBar.setVisibility(View.GONE);
						}
					}

					// Each row is inserted at index 0, so the page's order is reversed on screen:
					// a page [c, b, a] ends as a, b, c above the rows already shown.
					if (isNewestFirstLoad) {
						int listSize = loadedMessages.size();
						for (int x = 0; x < listSize; x++) {
							messageAdapter.insert(loadedMessages.get(x), 0);
						}
					} else {

						// ArrayAdapter.addAll exists from API 11; older devices add the rows one
						// by one.
						if (android.os.Build.VERSION.SDK_INT >= 11) {
							messageAdapter.addAll(loadedMessages);
						} else {
							int listSize = loadedMessages.size();
							for (int x = 0; x < listSize; x++) {
								messageAdapter.add(loadedMessages.get(x));
							}
						}
					}
					messageAdapter.notifyDataSetChanged();
					swipeRefresh.setRefreshing(false);
					if (isNewestFirstLoad) {

						// Keeps the row that was first visible on screen. Example: 20 rows with
						// the third one on top, 10 inserted: 30 + 3 - 20 = 13, so the same message
						// stays at the top.
						int pos = messageListView.getCount()
								+ ReverseEndlessListView.first_visible_item
								- previousCount;
						View v = messageListView.getChildAt(0);
						// The pixel offset of the top child, plus the bottom padding, keeps the
						// row at the same height as well.
						int offset = (v == null) ? 0 : (v.getTop() + messageListView
								.getPaddingBottom());
						messageListView.setSelectionFromTop(pos, offset);

						if (isGroupFlag.equalsIgnoreCase("Y")) {
							ReverseEndlessListView.animate = false;
						}
						// Clearing the flag lets the list ask for the next older page.
						ReverseEndlessListView.isLoading = false;
					}
				} else if (loadedMessages.size() == 0) {
					if (!isNewestFirstLoad) {
						bottomProgressBar.setVisibility(View.GONE);
					} else {
						topProgressBar.setVisibility(View.GONE);
					}
				}
			} else {
				if (loadedMessages.size() == 0) {
					topProgressBar.setVisibility(View.GONE);
				}
			}
		}
		if (CommonDataSearch.isInternetAvailable(context)) {

			// The offset moves on by 10 even when no fetch follows.
			loadOffset = loadOffset + 10;

			String oldVersion = prefs.getString("versionnameforalchetron",
					"0");
			String forceUpdateName = prefs.getString(
					"forceupdatenameforalchetron", "0");

			// Checks for a forced update with the version values the first page stored.
			CommonDataSearch.forceUpdate(context,
					Integer.parseInt(oldVersion), forceUpdateName);

			// A fetch is started only when the last or the previous batch was full. Example: a
			// last batch of 7 and a previous batch of 0 hide the spinner and fetch nothing.
			if (lastBatchSize == 10 || previousBatchSize == 10) {
				System.out.println("```````arrayListSize matched:"
						+ lastBatchSize);
				if (!isNewestFirstLoad) {
					bottomProgressBar.setVisibility(View.VISIBLE);
				} else {
					topProgressBar.setVisibility(View.VISIBLE);
				}
				new MessageReplyLoadTask(this).execute(new String[0]);
			} else {
				if (!isNewestFirstLoad) {
					bottomProgressBar.setVisibility(View.GONE);
				} else {
					topProgressBar.setVisibility(View.GONE);
				}
			}
		} else {
			// Offline the offset still moves on, so the next call reads the next cached file; at
			// the limit set by DATA_RECORD_LIMIT paging stops.
			loadOffset = loadOffset + 10;
			if (hasMoreData
					&& loadLimit == Integer.parseInt(RedSigmaConfigs
							.getSetting("DATA_RECORD_LIMIT"))) {
				hasMoreData = false;
				topProgressBar.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}
		}
	}

	/**
	 * Fetches one page from the server, saves it for offline use and converts it; it waits on the
	 * network, so the tasks call it from doInBackground. The result is never null: on failure it
	 * is the empty list made here.
	 */
	public ArrayList<MessagesReplyValuesModel> loadMessageReply(int limit) {
		ArrayList<MessagesReplyValuesModel> result = null;
		result = new ArrayList<MessagesReplyValuesModel>();
		try {
			// The intent's value is used for the request URL; the field of the same name is the
			// one the error handler below reads.
			String isGroupFlag = getIntent().getStringExtra("isGroup");
			String res = RestConnectivity.connect(RedSigmaConfigs
					.getSetting("PATH_REST")
					+ "/MessageReplyRest/getReplies/?" + "userId=" + userId
					+ "&msgId=" + msgId + "&isGroup=" + isGroupFlag + "&limit="
					+ limit + "&toUserId=" + toUserId);

			// Limit 0 is saved as the file onCreate shows at start; limits up to DATA_RECORD_LIMIT
			// are saved with the limit in the name, as loadData reads them; larger pages are not
			// saved.
			if (limit == 0) {
				CommonDataSearch.writeToFile(context, res, "Message_reply_"
						+ msgId + ".dat");
			} else if (limit <= Integer.parseInt(RedSigmaConfigs
					.getSetting("DATA_RECORD_LIMIT"))) {
				CommonDataSearch.writeToFile(context, res, "Message_reply_"
						+ msgId + "_" + limit + ".dat");
			}
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			MessageReplyBean MessagesBean = gson.fromJson(res,
					MessageReplyBean.class);
			// The limit doubles as the type, so only the first page (0) has its header rows read
			// and removed.
			result = getValuesModelArrayList(
					MessagesBean.getMessageReplyData(), limit);
		} catch (Exception e) {
			// Offline, paging is unblocked and, when nothing is shown yet, the empty-thread hint
			// appears on the UI thread; other failures are reported through ACRA.
			if (!CommonDataSearch.isInternetAvailable(context)) {
				ReverseEndlessListView.isLoading = false;
				runOnUiThread(new Runnable() {
					public void run() {
						if (loadedMessages.size() == 0) {
							emptyHintText.setVisibility(View.VISIBLE);
							if (isGroupFlag.equalsIgnoreCase("N")) {
								emptyHintText.setText("Say Hii to "
										+ displayName);
							} else {
								emptyHintText.setText("Start conversation");
							}
						}
					}
				});
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return result;
	}

	// result obtained from intent
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both branches act only on RESULT_OK.
		if (resultCode == RESULT_OK) {
			if (requestCode == groupRequestCode) {
				// A changed group name or picture is read from MessagesActivity.savedSearchText
				// and savedSessionValue and shown in the header; groupChanged records it.
				if (data.getStringExtra("hasChangedGroupNameOrLeft")
						.equalsIgnoreCase("true")) {
					Alchetron.imageLoader.displayImage(
							MessagesActivity.savedSearchText, headerImage,
							headerImageOptions);
					groupNameText.setText(MessagesActivity.savedSessionValue);
					groupName = MessagesActivity.savedSessionValue;
					groupChanged = true;
				} else {
					// After leaving the group this screen closes and asks its caller to reload.
					if (data.getStringExtra("action").equalsIgnoreCase(
							"leaveGroup")) {
						Intent backIntent = new Intent();
						backIntent.putExtra("reload", "true");
						setResult(RESULT_OK, backIntent);
						finish();
					}
				}
			} else if (requestCode == photoRequestCode) {
				// The Handler is created on the thread running this method, so the service's
				// result reaches onReceiveResult there.
				ServiceResultReceiver mReceiver = new ServiceResultReceiver(
						new Handler());
				mReceiver.setReceiver(this);
				Intent intentService = new Intent(this,
						UploadMessagePhotosService.class);
				// The picked paths, their captions and the visibility come from
				// UploadUserPhotoActivity; the rest identifies sender, thread and target.
				intentService.putExtra("all_path",
						data.getStringArrayExtra("all_path"));
				intentService.putExtra("array_edittext",
						data.getStringArrayExtra("array_edittext"));
				intentService.putExtra("visibility",
						data.getStringExtra("visibility"));

				intentService.putExtra("userid", userId);
				intentService.putExtra("firstName",
						prefs.getString("firstname", "firstname"));
				intentService.putExtra("lastName",
						prefs.getString("lastname", "lastname"));
				intentService.putExtra("userdatagridpic",
						prefs.getString("userdatagridpic", "userdatagridpic"));
				intentService.putExtra("toUserId",
						getIntent().getStringExtra("toUserId"));
				intentService.putExtra("isGroup",
						getIntent().getStringExtra("isGroup"));
				intentService.putExtra("msgId", msgId);
				intentService.putExtra("deviceId", deviceId);
				intentService.putExtra("groupName", displayName);
				intentService.putExtra("senderOrGroupImg", displayImageUrl);
				intentService.putExtra("receiver", mReceiver);
				startService(intentService);
			}

		}
	}

	// when back button pressed
	@Override
	public void onBackPressed() {
		// Paging is unblocked for the next screen that uses the list.
		EndlessListView.isLoading = false;
		hideSoftKeyboard(MessageReplyActivity.this);
		// Puts back the corner radius that setListview lowers to 8 for the header picture.
		CustomImageView.radius = 12;
		Intent backIntent = new Intent();
		if (getIntent().getStringExtra("fromGcmNotification") == null
				|| getIntent().getStringExtra("fromAddedToGroupNotification") == null) {
			// "reload" asks the calling screen to refresh its thread list.
			backIntent.putExtra("reload", "true");
			setResult(RESULT_OK, backIntent);
			finish();
		}
		super.onBackPressed();
	}

	// user clicks
	@Override
	public void onClick(View v) {
		// Dispatches taps on views whose listener is this activity.
		switch (v.getId()) {
		case R.id.backLayoutDetails:
			onBackPressed();
			break;
		case R.id.titleLayoutDetails:
		// The title or header picture opens group details for a group, or the other user's profile
		// in a two-user thread.
		case R.id.header:
			System.out.println("`````isGroup:" + isGroupFlag);
			if (isGroupFlag.equalsIgnoreCase("Y")) {
				try {
					if (CommonDataSearch.isInternetAvailable(context)) {
						Intent intent = new Intent(context,
								GroupMembersActivity.class);
						intent.putExtra("groupName", groupName);
						intent.putExtra("groupDataGrid",
								getIntent().getStringExtra("groupDataGridPic"));
						intent.putExtra("activity", "messageReply");
						intent.putExtra("groupId", toUserId);
						intent.putExtra("isAdmin", isAdmin);
						intent.putExtra("msgId", msgId);
						intent.putExtra("toUserId", toUserId);
						// The request code brings the result back to onActivityResult's group
						// branch.
						startActivityForResult(intent, groupRequestCode);
					} else {
						noInternetScreenDisplay(swipeRefresh, errorText,
								noInternetLayout);

					}
				} catch (Exception e) {
				}
			} else {
				goToOtherUserProfile(toUserId, context, swipeRefresh,
						errorText, noInternetLayout);
			}
			break;
		case R.id.noInternetLayout:
			// The retry layout rechecks the connection; when online it hides itself and reloads
			// the thread from offset 0.
			swipeRefresh.setRefreshing(true);
			if (CommonDataSearch.isInternetAvailable(context)) {
				EndlessListView.isLoading = false;
				noInternetLayout.setVisibility(View.GONE);
				swipeRefresh.setRefreshing(false);
				if (loadingMessage.length() == 0) {
					loadOffset = 0;
					refreshRequested = true;
					backgroundTask = new MessageReplyBackgroundAsyncTask(
							MessageReplyActivity.this);
					backgroundTask.execute("");
				}
			} else {
				noInternetScreenDisplay(swipeRefresh, errorText,
						noInternetLayout);
			}

			break;
		case R.id.messageEditTextReply:
			System.out.println("```````" + messageListView.getTranscriptMode());
			System.out.println("```````getFirstVisiblePosition:"
					+ messageListView.getFirstVisiblePosition());
			System.out.println("```````getLastVisiblePosition:"
					+ messageListView.getLastVisiblePosition());
			System.out.println("```````getCount:" + messageListView.getCount());
			// Transcript scrolling is turned off unless the last or second-last row is visible;
			// then the list sticks to its bottom so the opening keyboard keeps the newest message
			// in view. Example: 30 rows with row 28 last visible gives 28 + 2 = 30.
			messageListView.setTranscriptMode(ReverseEndlessListView.TRANSCRIPT_MODE_DISABLED);
			if ((messageListView.getLastVisiblePosition() + 1 == messageListView.getCount())
					|| (messageListView.getLastVisiblePosition() + 2 == messageListView.getCount())) {
				messageListView.setStackFromBottom(true);
				messageListView.setTranscriptMode(ReverseEndlessListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
			// The keyboard takes the emoticons' place, so an open popup is closed.
			if (emoticonsPopup.isShowing()) {
				emoticonsPopup.dismiss();
			}
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.showSoftInput(messageEditText,
					InputMethodManager.SHOW_IMPLICIT);

			break;
		case R.id.sendMessageToolbar:
			try {
				// A group thread always sends "NA" as its device id.
				if (isGroupFlag.equalsIgnoreCase("Y")) {
					deviceId = "NA";
				}
			} catch (Exception e) {
			}
			// Text that is empty after trimming is not sent; offline a toast is shown instead.
			if (messageEditText.getText().toString().trim().length() >= 1) {
				if (CommonDataSearch.isInternetAvailable(context)) {
					SendNewMessageAsyncTask task = new SendNewMessageAsyncTask(
							MessageReplyActivity.this);
					task.execute("");

				} else {
					CommonDataSearch.showToast(context,
							RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
				}
			}
			break;

		case R.id.addPhotos:

			// The photo picker's answer comes back to onActivityResult under photoRequestCode.
			Intent intent = new Intent(getApplicationContext(),
					UploadUserPhotoActivity.class);
			intent.putExtra("activity", "activityPhotos");
			intent.putExtra("fromMsgReply", "true");
			startActivityForResult(intent, photoRequestCode);

			break;

		default:
			break;
		}
	}

	// dialog for the group photo
	public void onClickGroupPhoto(View v) {
		// The positive button, labelled cancel, runs MessageReplyCancelListener; the negative
		// button, labelled ok, only closes the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				new ContextThemeWrapper(context, R.style.myCustomTheme));
		alert.setPositiveButton(R.string.text_cancel,
				new MessageReplyCancelListener(this)).setNegativeButton(
				R.string.text_ok, new MessageNoOpClickListener(this));
		alert.setView(getLayoutInflater().inflate(R.layout.custom_dialog, null));
		AlertDialog al = alert.create();
		al.show();
	}

	// on activity created
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The receivers are registered before the login check, so a screen that finishes at once
		// still has them registered until onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_intro_details_new);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		registerReceiver(this.messageReceivedReceiver, new IntentFilter(
				"MESSAGE_RECEIVED"));
		registerReceiver(connectivityReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		registerReceiver(downloadCompleteReceiver, new IntentFilter(
				DownloadManager.ACTION_NOTIFICATION_CLICKED));

		// Without a stored user id the welcome screen opens and this one finishes.
		if (prefs.getString("userid", "0").equalsIgnoreCase("0")) {
			redirectToWelcomePage();
			finish();
		} else {
			try {
				// The list view keeps these settings in static fields, so they are set before the
				// list is created.
				ReverseEndlessListView.isMessageReplyData = true;
				ReverseEndlessListView.isCommentsData = false;
				isGroupFlag = getIntent().getStringExtra("isGroup");
				// The header name and picture come from the group extras for a group, or from the
				// friend extras for two users.
				if (isGroupFlag.equalsIgnoreCase("Y")) {
					ReverseEndlessListView.isGroup = true;
					groupName = getIntent().getStringExtra("groupName");
					groupDataGridPic = getIntent().getStringExtra(
							"groupDataGrid");
					headerImageOptions = CommonDataSearch
							.setGroupImageOptions();
					headerImageOptions.getDecodingOptions();
					displayName = groupName;
					displayImageUrl = groupDataGridPic;
				} else {
					headerImageOptions = CommonDataSearch
							.setProfileImageOptions();
					headerImageOptions.getDecodingOptions();
					displayName = getIntent().getStringExtra("friendName");
					displayImageUrl = getIntent().getStringExtra("friendPic");
				}
				if (getIntent().getStringExtra("fromGcmNotification") != null) {
					if (getIntent().getStringExtra("fromGcmNotification")
							.equalsIgnoreCase("true")) {
						// Opened from a push notification, paging starts blocked; the cached-page
						// step below clears the flag again.
						ReverseEndlessListView.isLoading = true;
					}
				}
				try {
					notificationId = getIntent().getExtras().getString(
							"notificationId");
				} catch (Exception e) {
				}
				ReverseEndlessListView.isCommentsData = false;
				ReverseEndlessListView.goToBottom = true;
				profileImageOptions = CommonDataSearch
						.setProfileImageOptions();
				defaultImageOptions = CommonDataSearch.setDefaultImageOptions();

				smileyClassMap = CommonDataSearch.getSmileyClass();
				smileyPatternMap = CommonDataSearch.getSmileyPattern();

				hasSlidingMenu = setSlidingMenu(
						prefs.getString("screenSize", "0"), "loggedInUser");

				// The stored version and force-update names start at "0" on each visit, until a
				// first page stores the server's values.
				Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron",
						"0");
				editor.putString("forceupdatenameforalchetron",
						"0");
				editor.commit();
				// Must exist before any getValuesModelArrayList call, which clears it or adds to
				// it.
				cachedMessages = new ArrayList<MessagesReplyValuesModel>();
				userId = prefs.getString("userid", "0");
				toUserId = getIntent().getStringExtra("toUserId");
				msgId = getIntent().getStringExtra("msgId");
				
				messageListView = (ReverseEndlessListView) findViewById(R.id.listviewl);
				messageListView.setLoadingView(R.layout.loading_layout);
				
				// Removes the added-to-group notification from the status bar.
				removeStatusBarNotification(context,
						BaseActivity.ADDED_TO_GROUP_NOTIFICATION_ID);
				// Opened from that notification, notifications are marked seen and the total count
				// is reset to 0 before the badges are redrawn.
				if (getIntent().getStringExtra("fromAddedToGroupNotification") != null) {
					updateIsSeenOfNotifications();

					editor.putString("totalNotificationsCount", "0");
					editor.commit();
					setCountBadgeOnMenuIcons();
				}

				// The card holds a group's photo and details: for a group only.
				messageListView.addHeader(R.layout.message_reply_card).findViewById(R.id.reply_card_group)
						.setVisibility(isGroupFlag.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
				setCountBadgeOnMenuIcons();
				messageEditText = (EditText) findViewById(R.id.messageEditTextReply);
				messageEditText.requestFocus();
				messageEditText.setOnClickListener(this);
				imageSpans = new ArrayList<ImageSpan>();
				messageEditText.addTextChangedListener(new ImageSpanTextWatcher(this));
				sendButton = (TextView) findViewById(R.id.sendMessageToolbar);
				sendButton.setOnClickListener(this);
				addPhotosButton = (TextView) findViewById(R.id.addPhotos);
				addPhotosButton.setOnClickListener(this);
				emptyHintText = (TextView) findViewById(R.id.emptyHintText);

				emoticonsView = getLayoutInflater().inflate(
						R.layout.emoticons_popup, null);
				emoticonsPanel = (LinearLayout) findViewById(R.id.emoticons_panel);
				mainLayout = (RelativeLayout) findViewById(R.id.reply_message_main);
				// The popup height resource in pixels, cut to an int, is the starting height;
				// setEmoticonsHeight ignores it when it is 100 or less.
				final int densityDpi = (int) getResources().getDimension(
						R.dimen.emoticons_popup_height);
				setEmoticonsHeight(densityDpi);

				ImageView emoticonsButton = (ImageView) findViewById(R.id.emoticonBtnReply);

				emoticonsButton
						.setOnClickListener(new PopupToggleClickListener(this));
				// The popup is built after its height is known; the layout listener then keeps
				// that height in step with the keyboard.
				setupEmoticonsPager();
				attachGlobalLayoutListener(mainLayout);

				smileyClassMap = CommonDataSearch.getSmileyClass();
				// keyClickedIndex picks from this list and inserts through smileyImageMap.
				smileySymbols = CommonDataSearch.getSmileySymbolList();
				smileyImageMap = CommonDataSearch.getSmileyPattern();

				// With the sliding menu the right side list and its title are shown, and the list
				// gets a header row.
				if (hasSlidingMenu) {
					rightSideList = (ListView) findViewById(R.id.listviewRight);
					rightSideTitle = (TextView) findViewById(R.id.mytopics);
					rightSideTitle.setVisibility(View.VISIBLE);
					rightSideList.setVisibility(View.VISIBLE);
					CommonDataSearch.setListViewHeightBasedOnChildren(messageListView);
					LayoutInflater linflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View view = linflater.inflate(
							R.layout.sliding_right_top_layout, null);
					rightSideList.addHeaderView(view);
				}
				topProgressBar = (ProgressBar) findViewById(R.id.loading_progress_top);
				// The top spinner shows until the first page settles how much there is.
				topProgressBar.setVisibility(View.VISIBLE);

				bottomProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
				noInternetLayout = (LinearLayout) findViewById(R.id.noInternetLayout);
				errorText = (TextView) findViewById(R.id.errorText);
				noInternetLayout.setOnClickListener(this);
				swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
				swipeRefresh
						.setColorScheme(R.color.refresh_color_1,
								R.color.refresh_color_2,
								R.color.refresh_color_3,
								R.color.refresh_color_4);
				swipeRefresh.setOnRefreshListener(this);

				try {

					// Startup path: the first page saved on the last visit is shown at once when
					// it exists. When online, MessageReplyLoadNewRecordsAsyncTask then fetches a
					// fresh one; without a saved page the thread is loaded from the server, or the
					// retry layout shows offline.
					ReverseEndlessListView.isLoading = false;
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude)
							.create();
					MessageReplyBean MessagesBean = null;
					try {
						// Reads the file loadMessageReply saves for limit 0; any failure counts as
						// no saved page.
						MessagesBean = gson.fromJson(CommonDataSearch
								.readFromFile(context, "Message_reply_" + msgId
										+ ".dat"), MessageReplyBean.class);
					} catch (Exception e) {
						MessagesBean = null;
					}
					if (MessagesBean == null) {
						hasMoreData = false;
					}
					System.out.println("flag:" + hasMoreData);
					if (hasMoreData) {
						// Type 0 reads and removes the saved page's header rows just as for a
						// fresh one.
						loadedMessages = getValuesModelArrayList(
								MessagesBean.getMessageReplyData(), 0);

						// The adapter reverses loadedMessages and cachedMessages in newest-first
						// mode, so it is built before setListview reads them.
						messageAdapter = new EndlessAdapter(this,
								context,
								loadedMessages,
								R.layout.message_reply_item, " ");

						setListview();

						if (!CommonDataSearch.isInternetAvailable(context)) {
							EndlessListView.isLoading = false;
						} else {
							System.out.println("else flag:" + hasMoreData);
							loadNewRecordsTask = new MessageReplyLoadNewRecordsAsyncTask(
									MessageReplyActivity.this);
							loadNewRecordsTask.execute("");
						}

					} else {
						EndlessListView.isLoading = false;
						// Offline with nothing saved, the retry layout is shown and paging stays
						// blocked.
						if (!CommonDataSearch.isInternetAvailable(context)) {
							errorText.setText("No Internet Tap to Retry ");
							noInternetLayout.setVisibility(View.VISIBLE);
							EndlessListView.isLoading = true;
						} else {
							System.out.println("else new record:" + hasMoreData);
							backgroundTask = new MessageReplyBackgroundAsyncTask(
									MessageReplyActivity.this);
							backgroundTask.execute("");
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}

			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}

		}
	}
	

	// when activity is destroyed
	@Override
	public void onDestroy() {
		try {
			// Unregisters the three receivers onCreate registered, then calls
			// GCMRegistrar.onDestroy with this activity before the superclass.
			if (messageReceivedReceiver != null) {
				unregisterReceiver(messageReceivedReceiver);
				unregisterReceiver(connectivityReceiver);
				unregisterReceiver(downloadCompleteReceiver);
				GCMRegistrar.onDestroy(this);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		}
		super.onDestroy();
	}

	// when the upload service returns its result
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		// Result of UploadMessagePhotosService. "serverResponseData" is taken as the thread id,
		// "0" when absent, saved, and the thread is rebuilt from the server's first page.
		try {
			msgId = resultData.getString("serverResponseData");
			System.out.println("msgid onReceiveResult:" + msgId);
			if (msgId == null) {
				msgId = "0";
			}
			Editor editor = prefs.edit();
			editor.putString("currentThreadMsgId", msgId);
			editor.commit();
			// Both lists are emptied before the reload; clearing the adapter also empties the list
			// it was built from.
			cachedMessages.clear();
			messageAdapter.clear();
			loadOffset = 0;
			previousBatchSize = 0;
			// Paging stays blocked until 700 ms after the new list is set.
			ReverseEndlessListView.isLoading = true;

			ArrayList<MessagesReplyValuesModel> msg = loadMessageReply(loadOffset);
			// Fewer than 10 rows hides both spinners; a full page hides only the one on the side
			// that is not paged.
			if (msg.size() < 10) {
				topProgressBar.setVisibility(View.GONE);
				bottomProgressBar.setVisibility(View.GONE);
			} else {
				if (isNewestFirstLoad) {
					bottomProgressBar.setVisibility(View.GONE);
				} else {
					topProgressBar.setVisibility(View.GONE);
				}
			}

			if (msg.size() == 0) {
				emptyHintText.setVisibility(View.VISIBLE);
				if (isGroupFlag.equalsIgnoreCase("N")) {
					emptyHintText.setText("Say Hii to " + displayName);
				} else {
					emptyHintText.setText("Start conversation");
				}
			} else {
				emptyHintText.setVisibility(View.GONE);
			}
			if (hasSlidingMenu) {
				rightSideAdapter = new RightSideEndlessAdapter(
						MessageReplyActivity.this, context, rightSideItems,
						R.layout.sliding_list_item, "rightSideData");
				rightSideList.setAdapter(rightSideAdapter);
				CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
			}

			// A new adapter is made for the reloaded rows, with the conversation layout and the
			// "messagereply" mode.
			messageAdapter = new EndlessAdapter(this,
					getApplicationContext(),
					msg, R.layout.conversation_message_item,
					"messagereply");

			messageListView.scrollBy(0, 0);
			// Selecting the last row is posted so it runs after the list has laid out the new
			// adapter.
			messageListView.post(new Runnable() {
				public void run() {
					messageListView.setSelection(messageAdapter.getCount() - 1);
				}
			});
			messageListView.setAdapter(messageAdapter);
			messageListView.setListener(this);
			// The flag is cleared late so the jump to the bottom does not itself trigger a page
			// load.
			messageListView.postDelayed(new Runnable() {

				public void run() {
					ReverseEndlessListView.isLoading = false;
				}
			}, 700);
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}

	// when swipe refreshes
	@Override
	public void onRefresh() {
		// Pull to refresh loads the next older page through loadData; offline it shows the retry
		// layout and hides the top spinner.
		swipeRefresh.setRefreshing(true);
		if (!CommonDataSearch.isInternetAvailable(context)) {

			noInternetScreenDisplay(swipeRefresh, errorText, noInternetLayout);
			topProgressBar.setVisibility(View.GONE);
		} else {
			EndlessListView.isLoading = false;
			swipeRefresh.setRefreshing(false);
			noInternetLayout.setVisibility(View.GONE);
			loadData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Whenever the screen was opened with a notification id, the photo upload service is
			// stopped on resume.
			if (notificationId != null) {
				stopService(new Intent(context,
						UploadMessagePhotosService.class));
			}

		} catch (Exception e) {

		}
	}

	@Override
	public void onStop() {
		super.onStop();
		try {
			// Cancelled tasks do not reach onPostExecute, so a load that finishes after the screen
			// stops does not touch it.
			if (backgroundTask != null) {
				backgroundTask.cancel(true);
			}
			if (loadNewRecordsTask != null) {
				loadNewRecordsTask.cancel(true);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	// open group details
	public void openGroupDetails(View v) {
		// Opens the same group details as the header tap, with the same extras and request code.
		try {
			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(swipeRefresh, errorText,
						noInternetLayout);
			} else {

				Intent intent = new Intent(context, GroupMembersActivity.class);
				intent.putExtra("groupName", groupName);
				intent.putExtra("groupDataGrid",
						getIntent().getStringExtra("groupDataGridPic"));
				intent.putExtra("activity", "messageReply");
				intent.putExtra("groupId", toUserId);
				intent.putExtra("isAdmin", isAdmin);
				intent.putExtra("msgId", msgId);
				intent.putExtra("toUserId", toUserId);
				startActivityForResult(intent, groupRequestCode);
			}
		} catch (Exception e) {

		}
	}

	public void queryStatus() {
		// downloadManager and downloadId are set by MessageDownloadCompleteReceiver just before it
		// calls this.
		Cursor c = downloadManager.query(new DownloadManager.Query()
				.setFilterById(downloadId));
		if (c == null) {
			Toast.makeText(this, "Download not found!", Toast.LENGTH_LONG)
					.show();
		} else {
			c.moveToFirst();
			Toast.makeText(this, getDownloadStatus(c), Toast.LENGTH_LONG)
					.show();
		}
	}

	// sets up the message list and the header views
	public void setListview() {
		// Expects messageAdapter to be built already. Fewer than 10 rows hides both spinners; a
		// full page hides only the bottom one in newest-first mode.
		if (loadedMessages.size() < 10) {
			topProgressBar.setVisibility(View.GONE);
			bottomProgressBar.setVisibility(View.GONE);
		} else {
			if (isNewestFirstLoad) {
				bottomProgressBar.setVisibility(View.GONE);
			} else {
				topProgressBar.setVisibility(View.GONE);
			}
		}
		// An empty thread shows a greeting to the friend, or a start prompt for a group.
		if (loadedMessages.size() == 0) {
			emptyHintText.setVisibility(View.VISIBLE);
			if (isGroupFlag.equalsIgnoreCase("N")) {
				emptyHintText.setText("Say Hii to " + displayName);
			} else {
				emptyHintText.setText("Start conversation");
			}
		}
		if (hasSlidingMenu) {
			ArrayList<String> arrsliding = new ArrayList<String>();
			// The right side list shows a single picture: the group's, or the other user's
			// stand-by picture.
			if (getIntent().getStringExtra("isGroup").equals("Y")) {
				arrsliding.add(getIntent().getStringExtra("groupDataGridPic"));
			} else {

				arrsliding.add(getIntent()
						.getStringExtra("userStandByPicRightSide"));
			}
			rightSideItems = arrsliding;

			rightSideAdapter = new RightSideEndlessAdapter(
					MessageReplyActivity.this, context, arrsliding,
					android.R.layout.simple_list_item_1,
					"rightSideData");
			rightSideList.setAdapter(rightSideAdapter);
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
		}
		messageListView.setAdapter(messageAdapter);
		// The activity becomes the list's endless listener, so scrolling to the top calls
		// loadData.
		messageListView.setListener(this);
		messageListView.setClickable(true);
		messageListView.setFocusable(true);
		messageListView.setFocusableInTouchMode(true);
		// Row taps go through ImageItemClickListener, which skips the header row.
		messageListView.setOnItemClickListener(new ImageItemClickListener(
				MessageReplyActivity.this));

		hiddenEditText = (EditText) findViewById(R.id.hidden_message_edittext);
		replyBarLayout = (LinearLayout) findViewById(R.id.top_bar_layout);
		hintText = (TextView) findViewById(R.id.topic_header_toolbar_reply);
		backButton = (ImageView) findViewById(R.id.backLayoutDetails);
		groupNameText = (TextView) findViewById(R.id.titleLayoutDetails);
		headerImage = (CustomImageView) findViewById(R.id.header);
		// The reply bar views are hidden and the back button, title and header picture are shown
		// in their place.
		hiddenEditText.setVisibility(View.GONE);
		replyBarLayout.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		groupNameText.setVisibility(View.VISIBLE);
		headerImage.setVisibility(View.VISIBLE);

		groupNameText.setOnClickListener(this);
		headerImage.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// A smaller corner radius applies while the header picture is drawn; onBackPressed sets 12
		// again.
		CustomImageView.radius = 8.0f;
		Alchetron.imageLoader.displayImage(displayImageUrl, headerImage,
				headerImageOptions);

		groupNameText.setText(displayName);
	}

	/**
	 * Draws every row of the thread list. The listMode given at construction chooses between
	 * search rows (topic, photo or file, user) and message rows (card or photo story), and clicks,
	 * long clicks and touches on the row's views all come back to this adapter.
	 */
	public static class EndlessAdapter extends ArrayAdapter<MessagesReplyValuesModel>
		implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
	{

		final MessageReplyActivity activity;
	    ArrayList<MessagesReplyValuesModel> items;
	    LayoutInflater inflater = null;
	    private String displayText = null;
	    private String listMode;
	    AlertDialog optionsDialog;
	
		public EndlessAdapter(MessageReplyActivity parentActivity, Context context, 
				ArrayList<MessagesReplyValuesModel> data, int layoutId, String listMode) {

			// ArrayAdapter keeps the given list itself, so the adapter, its items and the caller's
			// list are one object.
			super(context, layoutId, data);	
			this.activity = parentActivity;
			items = data;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.displayText=listMode;
			this.listMode=listMode;
			// In newest-first mode both lists are reversed in place, so rows that arrive newest
			// first show oldest at the top and cachedMessages still matches by index.
			if(activity.isNewestFirstLoad) {
			     Collections.reverse(items);
			     Collections.reverse(activity.cachedMessages);
			}

		}
	
	    @Override
		public int getCount() {
			return items.size();
		}
 
 
		@Override
		public MessagesReplyValuesModel getItem(int position) {
			return items.get(position);
		}
 
 
		@Override
		public long getItemId(int position) {
			return position;
		}
    
	    /**
	     * Fifteen badge colours. The index is Math.round(random * 14), from 0 to 14: example 0.96
	     * * 14 = 13.44 gives 13, and the ends 0 and 14 come up half as often as the others. A new
	     * colour is drawn each time a row is bound.
	     */
	    private int[] avatarColors = {
			0XFFFA8F72,
			0XFF0CB5B5, 
			0XFFFFBE04, 
			0XFFFF3C0D, 
			0XFF936A95, 
			0XFFF06060, 
			0XFF34AADC, 
			0XFF72CCA7, 
			0XFF10A296, 
			0XFFFF4981,
			0XFFFF5B37, 
			0XFF5BCAFF, 
			0XFFD64645, 
			0XFF00A3A3, 
			0XFFFF1300
	       };
    
	    /**
	     * Row view types; VIEW_TYPE_SIZE is the count getViewTypeCount reports, so it must stay
	     * one above the largest type.
	     */
	    static abstract class  ViewMode {
	        final static int VIEW_TYPE_TOPIC_BAR                  = 0;
	        final static int VIEW_TYPE_LISTING_ROW                = 1;
	        final static int VIEW_TYPE_ROW_CARDS                  = 2;
	        final static int VIEW_TYPE_PHOTOSTORY                 = 3;
	        final static int VIEW_TYPE_USER_LISTING               = 4;
	        final static int VIEW_TYPE_SIZE                      = 5;
	    }
    
	    @Override
	    public int getItemViewType(int position) {
	        // pick the view type from the kind of item
	        if(items.get(position).getTopicsOrCreatorUserId().equalsIgnoreCase("topics")) {
	          // The first matching rule wins: "topics", then file type "10" or "topicsfiles", then
	          // "users", then the "e.phototitle" photo story marker, with every other row a
	          // message card. A recycled view only reaches rows of its own type, so the holder
	          // fields each branch uses exist.
	          return ViewMode.VIEW_TYPE_TOPIC_BAR;
	        } else if(items.get(position).getFileTypeIdOrToUserId().equalsIgnoreCase("10") || 
	        		items.get(position).getTopicsOrCreatorUserId().equals("topicsfiles")) {
	          return ViewMode.VIEW_TYPE_LISTING_ROW;
	        } else if(items.get(position).getTopicsOrCreatorUserId().equalsIgnoreCase("users")) {
	          return ViewMode.VIEW_TYPE_USER_LISTING;
	        } else {
	          if((items.get(position).getVoltsOrVisibility()).equals("e.phototitle")) {
	            return ViewMode.VIEW_TYPE_PHOTOSTORY;
	          } else {
	            return ViewMode.VIEW_TYPE_ROW_CARDS;
	          }
	        }
	     }
 
	    @Override
	    public boolean isEnabled(int position) {
	       return true;
	    }
    
	    @Override
	    public int getViewTypeCount() {
	    	return ViewMode.VIEW_TYPE_SIZE;
	    }
    
		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			View vi = convertView;
			int rowType;
			// A new listener is made on every bind and shared by the image loads below.
			activity.imageLoadingListener = new AnimateFirstDisplayListener();
			MessageViewHolder holder;
	    rowType = this.getItemViewType(position);
	    // A new row is inflated only when no view is being recycled; each type fills only its own
	    // holder fields and leaves the rest null.
	    if(vi == null) {
	    	 holder = new MessageViewHolder(this);
	      switch (rowType) {
      
	      case ViewMode.VIEW_TYPE_TOPIC_BAR:
	        vi = inflater.inflate(R.layout.msg_header,null);
	        holder.headerTitle = ((TextView) vi.findViewById(R.id.header_title));
	        holder.headerSubtitle = ((TextView) vi.findViewById(R.id.header_subtitle));
	        holder.headerAction  = ((TextView) vi.findViewById(R.id.header_action));
	        holder.headerTime  = ((TextView) vi.findViewById(R.id.headerTime));
	        holder.headerAction.setOnClickListener(this);
	        holder.headerMore = ((TextView) vi.findViewById(R.id.header_more));
	        holder.headerMore.setOnClickListener(this);
	        break;

	      case ViewMode.VIEW_TYPE_LISTING_ROW:
	          vi = inflater.inflate(R.layout.row_photo_talksly,null);
	          holder.rowThumb = ((ImageView) vi.findViewById(R.id.row_thumb));
	          holder.rowTitle = ((TextView) vi.findViewById(R.id.row_title));
	          holder.rowDetail = ((TextView) vi.findViewById(R.id.row_detail));
	          holder.rowVolts = ((TextView) vi.findViewById(R.id.rowVolts));
	          holder.rowPhotoTitle = ((TextView) vi.findViewById(R.id.row_phototitle));
	          holder.rowTimeText = ((TextView) vi.findViewById(R.id.row_time));
	          holder.rowExtraText = ((TextView) vi.findViewById(R.id.row_extra));
	          holder.rowTitle.setOnClickListener(this);
	          holder.rowVolts.setOnClickListener(this);
	          holder.rowLeftAction = ((TextView) vi.findViewById(R.id.row_left_action));
	          holder.rowRightAction = ((TextView) vi.findViewById(R.id.row_right_action));
	          holder.rowLeftAction.setOnClickListener(this);
	          holder.rowRightAction.setOnClickListener(this);
	        break;

	      case ViewMode.VIEW_TYPE_ROW_CARDS:
	          vi = inflater.inflate(R.layout.card_messages,null);
	          holder.cardTitle = ((TextView) vi.findViewById(R.id.card_title));
	          holder.cardName = ((TextView) vi.findViewById(R.id.card_name));
	          holder.cardDate = ((TextView) vi.findViewById(R.id.card_date));
	          holder.cardAvatar = ((RoundedImageView) vi.findViewById(R.id.card_image));
	          holder.cardVolts = ((TextView) vi.findViewById(R.id.cardVolts));
	          holder.cardDetail = ((TextView) vi.findViewById(R.id.card_detail));
	          holder.cardExtra= ((TextView) vi.findViewById(R.id.card_extra));
	          holder.cardTextBlock = ((LinearLayout) vi.findViewById(R.id.card_text_block))  ;
	          // reply message block
	          holder.cardTitle2 = ((TextView) vi.findViewById(R.id.card_title2));
	          holder.cardDate2 = ((TextView) vi.findViewById(R.id.card_date2));
	          holder.cardBody = ((TextView) vi.findViewById(R.id.card_message_talkslr));
	          holder.cardTextBlock2 = ((LinearLayout) vi.findViewById(R.id.card_text_block2))  ;

	          holder.cardTitle2 = ((TextView) vi.findViewById(R.id.card_title2));
	          holder.cardDate2 = ((TextView) vi.findViewById(R.id.card_date2));
	          holder.cardAvatar2 = ((RoundedImageView) vi.findViewById(R.id.card_image2));
	          holder.cardBody2 = ((TextView) vi.findViewById(R.id.card_body2));
	          holder.cardName2 = ((TextView) vi.findViewById(R.id.card_name2));
	          holder.cardDate3 = ((TextView) vi.findViewById(R.id.card_date3));
          
	          // attachment views
	          holder.attachIcon1 = ((ImageView) vi.findViewById(R.id.attachment_icon));
	          holder.attachImage1 = ((DynamicImageView) vi.findViewById(R.id.attachment_img));
	          holder.attachRow1 = ((RelativeLayout) vi.findViewById(R.id.attachment_row));
	          holder.attachIcon2 = ((ImageView) vi.findViewById(R.id.attachment_icon2));
	          holder.attachImage2 = ((DynamicImageView) vi.findViewById(R.id.attachment_img2));
	          holder.attachRow2 = ((RelativeLayout) vi.findViewById(R.id.attachment_row2));
          
	          holder.attachIcon1.setOnClickListener(this);
	          holder.attachImage1.setOnClickListener(this);
	          holder.attachIcon2.setOnClickListener(this);
	          holder.attachImage2.setOnClickListener(this);
          
	          holder.cardTitle.setOnClickListener(this);
	          holder.cardBody2.setOnClickListener(this);
          
	          holder.cardRoot1  = ((LinearLayout) vi.findViewById(R.id.cardRoot1));
	          holder.cardRoot2  = ((LinearLayout) vi.findViewById(R.id.cardRoot2));
          
	          holder.cardRoot1.setOnTouchListener(this);
	          holder.cardRoot2.setOnTouchListener(this);

	          holder.cardTextBlock.setOnTouchListener(this);
	          holder.cardTextBlock2.setOnTouchListener(this);
          
	          holder.cardRoot1.setOnLongClickListener(this);
	          holder.cardRoot2.setOnLongClickListener(this);
          
	          holder.cardTextBlock2.setOnLongClickListener(this);
	          holder.cardBody.setOnLongClickListener(this);
	          holder.cardBody2.setOnLongClickListener(this);

	          holder.attachIcon2.setOnLongClickListener(this);
	          holder.attachImage2.setOnLongClickListener(this);
          
	          holder.cardTextBlock.setOnClickListener(this);
	          holder.cardBody2.setOnClickListener(this);
	          holder.cardTitle.setOnClickListener(this);
          
	          holder.cardRoot1.setOnClickListener(this);
	          holder.cardRoot2.setOnClickListener(this);
          
	          holder.cardTextBlock2.setOnClickListener(this);
	          vi.setTag(position);
	        break;

	  case ViewMode.VIEW_TYPE_PHOTOSTORY:
	          vi = inflater.inflate(R.layout.card_message_photostory,null);
          
	          holder.photoRoot = ((LinearLayout) vi.findViewById(R.id.photo_root_left));
	          holder.photoRoot2 = ((LinearLayout) vi.findViewById(R.id.photo_root_right));
	          holder.photoThumb = (ImageView) vi.findViewById(R.id.photo_thumb);
	          holder.photoThumb2 = (ImageView) vi.findViewById(R.id.photo_thumb2);
         
	          holder.photoName = (TextView) vi.findViewById(R.id.photo_name);
	          holder.photoDate = (TextView) vi.findViewById(R.id.photo_date);
	          holder.photoAvatar = (RoundedImageView) vi.findViewById(R.id.photo_image);
	          holder.photoBody = (TextView) vi.findViewById(R.id.photo_body);
	          holder.photoImage = (DynamicImageView) vi.findViewById(R.id.photo_img);
	          holder.photoTitle = (TextView) vi.findViewById(R.id.photo_title);
          
	          holder.photoOwner = (TextView) vi.findViewById(R.id.photo_name2);
	          holder.photoOwnerDate = (TextView) vi.findViewById(R.id.photo_date2);
	          holder.photoAvatar2 = ((RoundedImageView) vi.findViewById(R.id.photo_image2));
	          holder.photoCaption = (TextView) vi.findViewById(R.id.photo_caption);
	          holder.photoImage2 = (DynamicImageView) vi.findViewById(R.id.photo_img2);
	          holder.photoCaption2 = (TextView) vi.findViewById(R.id.photo_caption2);
          
	          // attachment views
	          holder.attachIcon1 = ((ImageView) vi.findViewById(R.id.attachment_icon));
	          holder.attachImage1 = ((DynamicImageView) vi.findViewById(R.id.attachment_img));
	          holder.attachRow1 = ((RelativeLayout) vi.findViewById(R.id.youtubeOembedRelativeLayoutPhotosLeft));
	          holder.attachIcon2 = ((ImageView) vi.findViewById(R.id.attachment_icon2));
	          holder.attachImage2 = ((DynamicImageView) vi.findViewById(R.id.attachment_img2));
	          holder.attachRow2 = ((RelativeLayout) vi.findViewById(R.id.attachment_row2));
          
	          holder.attachIcon1.setOnClickListener(this);
	          holder.attachImage1.setOnClickListener(this);
	          holder.attachIcon2.setOnClickListener(this);
	          holder.attachImage2.setOnClickListener(this);

	        holder.photoRoot.setOnClickListener(this);
	        holder.photoThumb.setOnClickListener(this);
	        holder.photoImage.setOnClickListener(this);
        
	        holder.photoRoot2.setOnClickListener(this);
	        holder.photoThumb2.setOnClickListener(this);
	        holder.photoImage2.setOnClickListener(this);
        
	        holder.photoRoot.setOnLongClickListener(this);
	        holder.photoThumb.setOnLongClickListener(this);
	        holder.photoImage.setOnLongClickListener(this);
        
	        holder.photoRoot2.setOnLongClickListener(this);
	        holder.photoThumb2.setOnLongClickListener(this);
	        holder.photoImage2.setOnLongClickListener(this);
        
	        holder.photoCaption.setOnLongClickListener(this);
	        holder.photoCaption2.setOnLongClickListener(this);
        
	        holder.attachIcon2.setOnClickListener(this);
	        holder.attachImage2.setOnClickListener(this);
        
	        holder.photoRoot.setOnTouchListener(this);
	        holder.photoRoot2.setOnTouchListener(this);
	      break;


	  case ViewMode.VIEW_TYPE_USER_LISTING:
	          vi = inflater.inflate(R.layout.row_search_users,null);
	          holder.userAvatar = ((RoundedImageView) vi.findViewById(R.id.user_avatar));
	          holder.userName = (TextView) vi.findViewById(R.id.user_name);
	          holder.userVolts = (TextView) vi.findViewById(R.id.userVolts);
	          holder.userAction = (TextView) vi.findViewById(R.id.user_action);
          
	          holder.userAvatar.setOnClickListener(this);
	          holder.userName.setOnClickListener(this);
	          holder.userVolts.setOnClickListener(this);
	          holder.userAction.setOnClickListener(this);
	        break;

	      default:
	      break;
	    }
	    // The holder rides on the view's tag so a recycled view skips the findViewById calls.
	    vi.setTag(holder);
	  }
    
	    else {
	      holder = (MessageViewHolder) vi.getTag();
	    }

		// Search mode binds topic, photo, user and file rows; every other mode binds photo stories
		// and message cards.
		if(listMode.equalsIgnoreCase("search")) {

			if (items.get(position).getFileTypeIdOrToUserId().equalsIgnoreCase("filetypeid")) {
				displayText = items.get(position).getTopicNameOrDataGridPic();

				// Hyphens become spaces and the first letter, upper-cased, becomes the coloured
				// badge. Example: "black-holes" shows "black holes" with the badge "B".
				displayText = displayText.replace("-", " ");
				char ch = displayText.charAt(0);

				holder.headerTime.setVisibility(View.GONE);
				holder.headerTitle.setText(String.valueOf(ch).toUpperCase());
				int randNo = (int) Math.round(Math.random() * 14);
				int bgcolor = avatarColors[randNo];
				holder.headerTitle.setBackgroundColor(bgcolor);

				holder.headerSubtitle.setText(displayText);
				holder.headerAction.setText(items.get(position).getDisplayableVoltsOrFullName());

			} else if (items.get(position).getFileTypeIdOrToUserId().equalsIgnoreCase("10") ) {
			// A photo row shows its thumbnail, volts and title; the left action, time, extra text,
			// title and detail are hidden.
			holder.rowLeftAction.setVisibility(View.GONE);
			holder.rowRightAction.setVisibility(View.VISIBLE);
			holder.rowThumb.setVisibility(View.VISIBLE);
			holder.rowVolts.setVisibility(View.VISIBLE);
			holder.rowPhotoTitle.setVisibility(View.VISIBLE);
			holder.rowExtraText.setVisibility(View.GONE);
			holder.rowTimeText.setVisibility(View.GONE);
			holder.rowTitle.setVisibility(View.GONE);
			holder.rowDetail.setVisibility(View.GONE);			

			holder.rowVolts.setText(items.get(position).getDisplayableVoltsOrFullName());
			holder.rowPhotoTitle.setText((items.get(position).getPhotoTitleOrTitle()));

			activity.imageLoader.displayImage(items.get(position).getFileurlOrIsSeen(), holder.rowThumb, activity.defaultImageOptions,
					activity.imageLoadingListener);	
		} else if(items.get(position).getTopicsOrCreatorUserId().equalsIgnoreCase("users")){
					// user search row
					holder.userName.setText(items.get(position).getTopicIdOrUserId());
					// A user row shows the name, the volts and the avatar from the URL in the
					// third field.
					holder.userVolts.setText(items.get(position).getDisplayableTopicCommentCountOrFromUserId());
				
	                activity.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrFullName(), 
	                		           holder.userAvatar, 
	                		           activity.profileImageOptions, 
	                		           activity.imageLoadingListener);
    
		} else {
			// A file row shows its title and detail; types 2, 3, 4, 7 and 13 colour the detail
			// text.
			holder.rowLeftAction.setVisibility(View.VISIBLE);
			holder.rowRightAction.setVisibility(View.GONE);
			holder.rowThumb.setVisibility(View.GONE);
			holder.rowVolts.setVisibility(View.GONE);
			holder.rowPhotoTitle.setVisibility(View.GONE);
			holder.rowExtraText.setVisibility(View.GONE);
			holder.rowTimeText.setVisibility(View.GONE);
			holder.rowTitle.setVisibility(View.VISIBLE);
			holder.rowDetail.setVisibility(View.VISIBLE);
		
			 if (items.get(position).getFileTypeIdOrToUserId().equals("2")) {
					holder.rowDetail.setTextColor(0XFFFF1300);
				} else if (items.get(position).getFileTypeIdOrToUserId().equals("3")) {
					holder.rowDetail.setTextColor(0XFFFF5B37);
				} else if (items.get(position).getFileTypeIdOrToUserId().equals("4")) {
					holder.rowDetail.setTextColor(0XFFD64645);
				} else if (items.get(position).getFileTypeIdOrToUserId().equals("7")) {
					holder.rowDetail.setTextColor(0XFF5BCAFF);

				} else if (items.get(position).getFileTypeIdOrToUserId().equals("13")) {
					holder.rowDetail.setTextColor(0XFF00A3A3);
				}
			holder.rowTitle.setText(items.get(position).getDisplayableVoltsOrFullName());
		}
		} else {
		  // A message shows as a photo story when its visibility field holds the "e.phototitle"
		  // marker, otherwise as a card; the sender decides the side.
		  if ((items.get(position).getVoltsOrVisibility())   // for PHOTO-STORY
		                  .equals("e.phototitle")) {
	          
	      // message of the logged-in user
		  if(items.get(position).getDisplayableTopicCommentCountOrFromUserId().equalsIgnoreCase(activity.userId)) {

						// The logged-in user's own photo goes in the right block, so every
						// left-side view is hidden and every right-side one shown.
						holder.photoName.setVisibility(View.GONE);
						holder.photoAvatar.setVisibility(View.GONE);
						holder.photoBody.setVisibility(View.GONE);
						holder.photoDate.setVisibility(View.GONE);
						holder.photoTitle.setVisibility(View.GONE);
						holder.photoImage.setVisibility(View.GONE);
						holder.photoThumb.setVisibility(View.GONE);
					
						holder.photoThumb2.setVisibility(View.VISIBLE);
						holder.photoOwner.setVisibility(View.VISIBLE);
						holder.photoAvatar2.setVisibility(View.VISIBLE);
						holder.photoCaption.setVisibility(View.VISIBLE);
						holder.photoOwnerDate.setVisibility(View.VISIBLE);
						holder.photoCaption2.setVisibility(View.VISIBLE);
						holder.photoImage2.setVisibility(View.VISIBLE);
					
						holder.photoRoot.setVisibility(View.GONE);
						holder.photoRoot2.setVisibility(View.VISIBLE);
					
						holder.photoOwner.setText(items.get(position).getDisplayableVoltsOrFullName());
						activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
											holder.photoAvatar2, activity.profileImageOptions,
											activity.imageLoadingListener);
					
						holder.photoOwnerDate.setText((items.get(position).getVisibilityOrDate()));
					
							// With a caption, the attachment row is shown unless the attachment is
							// "link"; a YouTube thumbnail also gets the play icon.
							if (items.get(position).getSearchfileIdOrMsg().length() != 0) {
								
									holder.attachIcon2.setVisibility(View.GONE);
									holder.attachImage2.setVisibility(View.GONE);
									holder.attachRow2.setVisibility(View.GONE);
								
									holder.attachIcon2.setVisibility(View.VISIBLE);
									holder.attachImage2.setVisibility(View.VISIBLE);
									holder.attachRow2.setVisibility(View.VISIBLE);

									// YouTube thumbnail or shared image
									if ((items.get(position).getLinksFromShareMessage())
											.equalsIgnoreCase("link")) {
										holder.attachIcon2.setVisibility(View.GONE);
										holder.attachImage2.setVisibility(View.GONE);
										holder.attachRow2.setVisibility(View.GONE);
										holder.attachIcon2.setVisibility(View.GONE);
									} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

										Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage2,
											activity.defaultImageOptions);
										
										if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
											holder.attachIcon2.setVisibility(View.VISIBLE);
										} else {
											Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage2,
													activity.defaultImageOptions);
											holder.attachIcon2.setVisibility(View.GONE);
										}
									} else {
										holder.attachIcon2.setVisibility(View.GONE);
										holder.attachImage2.setVisibility(View.GONE);
										holder.attachRow2.setVisibility(View.GONE);
										holder.attachIcon2.setVisibility(View.GONE);

										holder.attachIcon1.setVisibility(View.GONE);
										holder.attachImage1.setVisibility(View.GONE);
										holder.attachRow1.setVisibility(View.GONE);
										holder.attachIcon1.setVisibility(View.GONE);
									}
								
								// A caption that is empty once its HTML is parsed hides the
								// caption view; otherwise smileys are drawn in it.
								final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
							
								Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
								if(temp_htmlToSpan.length() > 0) {
								Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
										                             Html.fromHtml(msgTitleReply),
										                             activity.smileyPatternMap);
								holder.photoCaption.setText(sb_phototitle);
								holder.photoCaption.setVisibility(View.VISIBLE);
								} else {
									holder.photoCaption.setVisibility(View.GONE);
								}
							} else {
								holder.photoCaption.setVisibility(View.GONE);
							}
					
						System.out.println("lastvisible:" + activity.messageListView.getLastVisiblePosition());
						// The photo's own title and image; the image URL is read from the
						// topicsOrCreatorUserId field.
						holder.photoCaption2.setText((items.get(position).getPhotoTitleOrTitle()));
						activity.imageLoader.displayImage(items.get(position).getTopicsOrCreatorUserId(),
								holder.photoImage2, activity.defaultImageOptions,
								activity.imageLoadingListener);
							
				
				  } else {
					// Another user's photo goes in the left block, so the visibility of each view
					// is the mirror of the branch above.
					holder.photoName.setVisibility(View.VISIBLE);
					holder.photoAvatar.setVisibility(View.VISIBLE);
					holder.photoBody.setVisibility(View.VISIBLE);
					holder.photoDate.setVisibility(View.VISIBLE);
					holder.photoTitle.setVisibility(View.VISIBLE);
					holder.photoImage.setVisibility(View.VISIBLE);
					holder.photoThumb.setVisibility(View.VISIBLE);
				
					holder.photoThumb2.setVisibility(View.GONE);
					holder.photoOwner.setVisibility(View.GONE);
					holder.photoAvatar2.setVisibility(View.GONE);
					holder.photoCaption.setVisibility(View.GONE);
					holder.photoOwnerDate.setVisibility(View.GONE);
					holder.photoCaption2.setVisibility(View.GONE);
					holder.photoImage2.setVisibility(View.GONE);
				
					holder.photoRoot.setVisibility(View.VISIBLE);
					holder.photoRoot2.setVisibility(View.GONE);
					
					holder.photoName.setText(items.get(position).getDisplayableVoltsOrFullName());
					activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
											holder.photoAvatar, activity.profileImageOptions,
											activity.imageLoadingListener);
					holder.photoDate.setText((items.get(position).getVisibilityOrDate()));
				
					// if the caption is blank hide the body and only show the thumbnail
					if (items.get(position).getSearchfileIdOrMsg().length() != 0) {
						// The left block repeats the caption and attachment rules with the first
						// attachment's views.
						holder.photoBody.setText(Html.fromHtml(items.get(position).getSearchfileIdOrMsg()));
						holder.attachIcon1.setVisibility(View.GONE);
						holder.attachImage1.setVisibility(View.GONE);
						holder.attachRow1.setVisibility(View.GONE);
							
						holder.attachIcon1.setVisibility(View.VISIBLE);
						holder.attachImage1.setVisibility(View.VISIBLE);
						holder.attachRow1.setVisibility(View.VISIBLE);

						// YouTube thumbnail or shared image
						if ((items.get(position).getLinksFromShareMessage())
								.equalsIgnoreCase("link")) {
							holder.attachIcon1.setVisibility(View.GONE);
							holder.attachImage1.setVisibility(View.GONE);
							holder.attachRow1.setVisibility(View.GONE);
							holder.attachIcon1.setVisibility(View.GONE);
						} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

							Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
								activity.defaultImageOptions);
							
							if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
								holder.attachIcon1.setVisibility(View.VISIBLE);
							} else {
								Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
										activity.defaultImageOptions);
								holder.attachIcon1.setVisibility(View.GONE);
							}
						} else {
							holder.attachIcon2.setVisibility(View.GONE);
							holder.attachImage2.setVisibility(View.GONE);
							holder.attachRow2.setVisibility(View.GONE);
							holder.attachIcon2.setVisibility(View.GONE);

							holder.attachIcon1.setVisibility(View.GONE);
							holder.attachImage1.setVisibility(View.GONE);
							holder.attachRow1.setVisibility(View.GONE);
							holder.attachIcon1.setVisibility(View.GONE);
						}

						final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
						Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
						if (temp_htmlToSpan.length() > 0) {
							Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
									Html.fromHtml(msgTitleReply),
									activity.smileyPatternMap);
							holder.photoBody.setText(sb_phototitle);
							holder.photoBody.setVisibility(View.VISIBLE);
						} else {
							holder.photoBody.setVisibility(View.GONE);
						}
					} else {
						holder.photoBody.setVisibility(View.GONE);
					}
					holder.photoTitle.setText((items.get(position).getPhotoTitleOrTitle()));
					activity.imageLoader.displayImage(items.get(position).getTopicsOrCreatorUserId(), holder.photoImage,
													activity.defaultImageOptions, activity.imageLoadingListener);
		  }
	 	} else {
		  // A message sent by the logged-in user is drawn on the right side of the card, with its
		  // own avatar, name and date.
		  if(items.get(position).getDisplayableTopicCommentCountOrFromUserId().equalsIgnoreCase(activity.userId)) {
			holder.cardAvatar.setVisibility(View.GONE);
			holder.cardTitle.setVisibility(View.GONE);
			holder.cardName.setVisibility(View.GONE);
			holder.cardDate.setVisibility(View.GONE);
			holder.cardRoot1.setVisibility(View.GONE);
		
			holder.cardAvatar2.setVisibility(View.VISIBLE);
			holder.cardBody2.setVisibility(View.VISIBLE);
			holder.cardName2.setVisibility(View.VISIBLE);
			holder.cardDate3.setVisibility(View.VISIBLE);
			holder.cardRoot2.setVisibility(View.VISIBLE);
		
			holder.cardDetail.setVisibility(View.GONE);
			holder.cardTextBlock.setVisibility(View.GONE);
			holder.cardVolts.setVisibility(View.GONE);
			holder.cardExtra.setVisibility(View.GONE);
			holder.cardDate2.setVisibility(View.GONE);
			holder.cardTextBlock2.setVisibility(View.GONE);
			holder.cardTitle2.setVisibility(View.GONE);
			holder.cardBody.setVisibility(View.GONE);
	
		
			holder.cardName2.setText(items.get(position).getDisplayableVoltsOrFullName());
			activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
										holder.cardAvatar2, activity.profileImageOptions,
										activity.imageLoadingListener);
			holder.cardDate3.setText((items.get(position).getVisibilityOrDate()));
		
			// A real value here, not the "displayableVolts" placeholder, means the message shares
			// a topic; a topic block with a lettered badge and the topic title is shown above the
			// text.
			if (!items.get(position).getDisplayableVolts().equals("displayableVolts")) {
				holder.cardTitle2.setVisibility(View.VISIBLE);
				holder.cardDate2.setVisibility(View.VISIBLE);
				holder.cardTextBlock2.setVisibility(View.VISIBLE);
				holder.cardBody.setVisibility(View.VISIBLE);
			
				holder.cardBody2.setVisibility(View.GONE);
			
				holder.attachIcon1.setVisibility(View.GONE);
				holder.attachImage1.setVisibility(View.GONE);
				holder.attachRow1.setVisibility(View.GONE);
			
				holder.attachIcon2.setVisibility(View.VISIBLE);
				holder.attachImage2.setVisibility(View.VISIBLE);
				holder.attachRow2.setVisibility(View.GONE);
					
				displayText = items.get(position).getPhotoTitleOrTitle();
				displayText = displayText.replace("-", " ");
				// The badge letter comes from the first character of the topic title after hyphens
				// become spaces.
				char ch = displayText.charAt(0);

				// add body to each message
				if ((items.get(position).getSearchfileIdOrMsg()).length() != 0) {
					// The message text below a shared topic goes in cardBody, with the second
					// attachment's views.
					holder.attachIcon1.setVisibility(View.GONE);
					holder.attachImage1.setVisibility(View.GONE);
					holder.attachRow1.setVisibility(View.GONE);

					holder.attachIcon2.setVisibility(View.VISIBLE);
					holder.attachImage2.setVisibility(View.VISIBLE);
					holder.attachRow2.setVisibility(View.VISIBLE);

					// YouTube thumbnail or shared image
					if ((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {
						holder.attachIcon2.setVisibility(View.GONE);
						holder.attachImage2.setVisibility(View.GONE);
						holder.attachRow2.setVisibility(View.GONE);
						holder.attachIcon2.setVisibility(View.GONE);
					} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

						Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),holder.attachImage2,
											activity.defaultImageOptions);
										
						if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
							holder.attachIcon2.setVisibility(View.VISIBLE);
						} else {
							Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),holder.attachImage2,
											activity.defaultImageOptions);
							holder.attachIcon2.setVisibility(View.GONE);
						}
					} else {
						holder.attachIcon2.setVisibility(View.GONE);
						holder.attachImage2.setVisibility(View.GONE);
						holder.attachRow2.setVisibility(View.GONE);
						holder.attachIcon2.setVisibility(View.GONE);

						holder.attachIcon1.setVisibility(View.GONE);
						holder.attachImage1.setVisibility(View.GONE);
						holder.attachRow1.setVisibility(View.GONE);
						holder.attachIcon1.setVisibility(View.GONE);
					}

					final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
					Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
					if (temp_htmlToSpan.length() > 0) {
						Spannable sb_phototitle = CommonDataSearch.getSmiledText(
								activity.context,
								Html.fromHtml(msgTitleReply),
								activity.smileyPatternMap);
						holder.cardBody.setText(sb_phototitle);
						holder.cardBody.setVisibility(View.VISIBLE);
					} else {
						holder.cardBody.setVisibility(View.GONE);
					}
				} else {
					holder.cardBody.setVisibility(View.GONE);
				}
				// Badge colour for the topic, drawn again on each bind.
				int randNo = (int) Math.round(Math.random() * 14);
			
				int bgcolor = avatarColors[randNo];
				holder.cardDate2.setText(displayText);
				holder.cardTitle2.setText(String.valueOf(ch).toUpperCase());
				holder.cardTitle2.setBackgroundColor(bgcolor);
			} else {
				// A plain message draws its text, with smileys, in cardBody2; text that trims to
				// nothing hides the view.
				holder.cardBody2.setVisibility(View.VISIBLE);
			
				String bodyHtmlText = items.get(position).getSearchfileIdOrMsg();
				Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
		                                Html.fromHtml(bodyHtmlText),
		                                activity.smileyPatternMap);
	                                
		        if(sb_phototitle.toString().trim().length()==0) {  
		            holder.cardBody2.setVisibility(View.GONE);
		        } else {
		            holder.cardBody2.setText(sb_phototitle);
		        }

		    	// The attachment is shown, then hidden again for "link" or an empty value; a
		    	// YouTube thumbnail adds the play icon.
		    	holder.attachIcon2.setVisibility(View.VISIBLE);
		    	holder.attachImage2.setVisibility(View.VISIBLE);
		    	holder.attachRow2.setVisibility(View.VISIBLE);

				if((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {

		              holder.attachIcon2.setVisibility(View.GONE);
		              holder.attachImage2.setVisibility(View.GONE);
		              holder.attachRow2.setVisibility(View.GONE);
		              holder.attachIcon2.setVisibility(View.GONE);

		          }else if((items.get(position).getLinksFromShareMessage().length() >0)) {
					          Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), 
					        		                    holder.attachImage2, 
					                                    activity.defaultImageOptions);
					          if (items.get(position).getLinksFromShareMessage()
					                                 .contains("img.youtube.com/vi/")) {
					                // play icon for YouTube videos
					                holder.attachIcon2.setVisibility(View.VISIBLE);
					           } else { 
					                Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),
	                                                                   holder.attachImage2, 
	                                                                   activity.defaultImageOptions);
	                                holder.attachIcon2.setVisibility(View.GONE);
					           }
					      } else {
								holder.attachIcon2.setVisibility(View.GONE);
								holder.attachImage2.setVisibility(View.GONE);
								holder.attachRow2.setVisibility(View.GONE);
								holder.attachIcon2.setVisibility(View.GONE);

								holder.attachIcon1.setVisibility(View.GONE);
								holder.attachImage1.setVisibility(View.GONE);
								holder.attachRow1.setVisibility(View.GONE);
								holder.attachIcon1.setVisibility(View.GONE);
					      }

		          // The blue text colour marks a plain message of the logged-in user.
		          holder.cardBody2.setTextColor(0xff216790);
			}
		
		} else {
			// Another user's message mirrors the branch above on the left side, with the first
			// attachment's views.
			holder.cardAvatar.setVisibility(View.VISIBLE);
			holder.cardTitle.setVisibility(View.VISIBLE);
			holder.cardName.setVisibility(View.VISIBLE);
			holder.cardDate.setVisibility(View.VISIBLE);
			holder.cardRoot1.setVisibility(View.VISIBLE);
		
			holder.cardAvatar2.setVisibility(View.GONE);
			holder.cardBody2.setVisibility(View.GONE);
			holder.cardName2.setVisibility(View.GONE);
			holder.cardDate3.setVisibility(View.GONE);
			holder.cardRoot2.setVisibility(View.GONE);
		
			holder.cardDetail.setVisibility(View.GONE);
			holder.cardTextBlock.setVisibility(View.GONE);
			holder.cardVolts.setVisibility(View.GONE);
			holder.cardExtra.setVisibility(View.GONE);

			holder.cardTitle2.setVisibility(View.GONE);
			holder.cardTextBlock2.setVisibility(View.GONE);
			holder.cardDate2.setVisibility(View.GONE);
			holder.cardBody.setVisibility(View.GONE);

			holder.cardName.setText( items.get(position).getDisplayableVoltsOrFullName());
			activity.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
										holder.cardAvatar, activity.profileImageOptions,
										activity.imageLoadingListener);
			holder.cardDate.setText((items.get(position).getVisibilityOrDate()));
		
			// A shared topic shows a detail line with the title, a lettered badge and the message
			// text in cardExtra.
			if (!items.get(position).getDisplayableVolts().equals("displayableVolts")) {
				holder.cardVolts.setVisibility(View.VISIBLE);
				holder.cardDetail.setVisibility(View.VISIBLE);
				holder.cardTextBlock.setVisibility(View.VISIBLE);
				holder.cardExtra.setVisibility(View.VISIBLE);

				holder.cardTitle.setVisibility(View.GONE);
			
				displayText = items.get(position).getPhotoTitleOrTitle();
				displayText = displayText.replace("-", " ");
				char ch = displayText.charAt(0);

				// add body to each message
				if ((items.get(position).getSearchfileIdOrMsg()).length() != 0) {
					holder.attachIcon1.setVisibility(View.GONE);
					holder.attachImage1.setVisibility(View.GONE);
					holder.attachRow1.setVisibility(View.GONE);

					holder.attachIcon1.setVisibility(View.VISIBLE);
					holder.attachImage1.setVisibility(View.VISIBLE);
					holder.attachRow1.setVisibility(View.VISIBLE);

					// YouTube thumbnail or shared image
					if ((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {
						holder.attachIcon1.setVisibility(View.GONE);
						holder.attachImage1.setVisibility(View.GONE);
						holder.attachRow1.setVisibility(View.GONE);
						holder.attachIcon1.setVisibility(View.GONE);
					} else if (items.get(position).getLinksFromShareMessage().length() > 0) {

						Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
									activity.defaultImageOptions);
								
						if (items.get(position).getLinksFromShareMessage().contains("img.youtube.com/vi/")) {
							holder.attachIcon1.setVisibility(View.VISIBLE);
						} else {
							Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), holder.attachImage1,
									activity.defaultImageOptions);
							holder.attachIcon1.setVisibility(View.GONE);
						}
					} else {
						holder.attachIcon2.setVisibility(View.GONE);
						holder.attachImage2.setVisibility(View.GONE);
						holder.attachRow2.setVisibility(View.GONE);
						holder.attachIcon2.setVisibility(View.GONE);

						holder.attachIcon1.setVisibility(View.GONE);
						holder.attachImage1.setVisibility(View.GONE);
						holder.attachRow1.setVisibility(View.GONE);
						holder.attachIcon1.setVisibility(View.GONE);
					}
				
					final String msgTitleReply = items.get(position).getSearchfileIdOrMsg();
					Spanned temp_htmlToSpan = Html.fromHtml(msgTitleReply);
					if (temp_htmlToSpan.length() > 0) {
						Spannable sb_phototitle = CommonDataSearch.getSmiledText(
								activity.context,
								Html.fromHtml(msgTitleReply),
								activity.smileyPatternMap);
						holder.cardExtra.setText(sb_phototitle);
						holder.cardExtra.setVisibility(View.VISIBLE);
					} else {
						holder.cardExtra.setVisibility(View.GONE);
					}
				} else {
					holder.cardExtra.setVisibility(View.GONE);
				}
				holder.cardDetail.setText(displayText);
				holder.cardVolts.setText(String.valueOf(ch).toUpperCase());
				int randNo = (int) Math.round(Math.random() * 14);
				int bgcolor = avatarColors[randNo];
				holder.cardVolts.setBackgroundColor(bgcolor);
			} else {
				// A plain message from another user draws its text in cardTitle, in the same blue.
				holder.cardTitle.setVisibility(View.VISIBLE);
			
				String bodyHtmlText = items.get(position).getSearchfileIdOrMsg();
				Spannable sb_phototitle = CommonDataSearch.getSmiledText(activity.context,
		                                Html.fromHtml(bodyHtmlText),
		                                activity.smileyPatternMap);
	                                
		        if(sb_phototitle.toString().trim().length()==0) { 
		            holder.cardTitle.setVisibility(View.GONE);
		        } else {
		            holder.cardTitle.setText(sb_phototitle);
		        }
			
				holder.attachIcon1.setVisibility(View.VISIBLE);
		        holder.attachImage1.setVisibility(View.VISIBLE);
		        holder.attachRow1.setVisibility(View.VISIBLE);
			
				if((items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link")) {

		              holder.attachIcon1.setVisibility(View.GONE);
		              holder.attachImage1.setVisibility(View.GONE);
		              holder.attachRow1.setVisibility(View.GONE);
		              holder.attachIcon1.setVisibility(View.GONE);

		          }else if((items.get(position).getLinksFromShareMessage().length() >0)) {
					          Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(), 
					        		                    holder.attachImage1, 
					                                    activity.defaultImageOptions);
					          if (items.get(position).getLinksFromShareMessage()
					                                 .contains("img.youtube.com/vi/")) {
					                // play icon for YouTube videos
					                holder.attachIcon1.setVisibility(View.VISIBLE);
					           } else { 
					                Alchetron.imageLoader.displayImage(items.get(position).getLinksFromShareMessage(),
	                                                                   holder.attachImage1, 
	                                                                   activity.defaultImageOptions);
	                                holder.attachIcon1.setVisibility(View.GONE);
					           }
					      } else {
								holder.attachIcon2.setVisibility(View.GONE);
								holder.attachImage2.setVisibility(View.GONE);
								holder.attachRow2.setVisibility(View.GONE);
								holder.attachIcon2.setVisibility(View.GONE);

								holder.attachIcon1.setVisibility(View.GONE);
								holder.attachImage1.setVisibility(View.GONE);
								holder.attachRow1.setVisibility(View.GONE);
								holder.attachIcon1.setVisibility(View.GONE);
					      }
			
				holder.cardTitle.setTextColor(0xff216790);
			}
		
		}
	}
												
	 }
		return vi;
	}

		@Override
		public void onClick(View v) {
			// The list's first position is its header row, so one is taken off to get the adapter
			// index.
			int position = activity.messageListView.getPositionForView(v) - 1;

			switch (v.getId()) {

			case R.id.cardRoot1:
			case R.id.cardRoot2:
			case R.id.photo_root_left:
			case R.id.photo_root_right: {
				// Tapping a message card opens the sender's profile, or the user's own profile
				// page for their own message.
				String userIdOfMessage = items.get(position).getTopicIdOrUserId();
				if (!items.get(position).getTopicIdOrUserId().equalsIgnoreCase(activity.userId)) {
					activity.goToOtherUserProfile(userIdOfMessage, activity.context, activity.swipeRefresh, 
							activity.errorText, activity.noInternetLayout);
					break;
				}
				Intent i = new Intent(activity.context, UserProfileActivity.class);
				activity.startActivity(i);
				break;
			}
			case R.id.card_text_block:
			case R.id.card_text_block2:
				try {
					String topicId = items.get(position).getSearchUseridOrTopicId();
					String topicName = items.get(position).getPhotoTitleOrTitle();
					String displayableVolts = items.get(position).getDisplayableVolts();
					String topicCommentCount = items.get(position).getDisplayableTopicCommentCount();
					String topicUserId = items.get(position).getTopicsOrCreatorUserId();
					String visibility = items.get(position).getVoltsOrVisibility();
					// The topic opens only when isTopicFileExists confirms its cached file for
					// this topic id.
					String userFileName = "userTopics" + topicId + ".dat";
	  
					if (activity.isTopicFileExists(userFileName, activity.context, activity.swipeRefresh, activity.errorText,
							                                                                activity.noInternetLayout)) {

						Intent intent = new Intent(activity.context, TopicFilesActivity.class);
						intent.putExtra("topicid", topicId);
						intent.putExtra("position", position);
						intent.putExtra("topicname", topicName);
						intent.putExtra("displayableVolts", displayableVolts.trim());
						intent.putExtra("topicUserId", topicUserId);
						intent.putExtra("visibility", visibility);

						// The flag tells TopicFilesActivity whether the topic's creator is the
						// logged-in user.
						if (topicUserId.equalsIgnoreCase(activity.userId)) {
							intent.putExtra("flag", "loggedInUser");
						} else {
							intent.putExtra("flag", "otherUser");
						}
					
						intent.putExtra("displayableTopicCommentCount", topicCommentCount);
						activity.startActivity(intent);
					}
				} catch (Exception e) {
				}
				break;

			case R.id.photo_img:
			case R.id.photo_thumb:
			case R.id.photo_img2:
			case R.id.photo_thumb2: {
				String fileUrlBig = items.get(position).getFileUrlBigOrModuleDataId();
				// The medium image URL is read from the topicsOrCreatorUserId field, as getView
				// loads it.
				String fileUrlMedium = items.get(position).getTopicsOrCreatorUserId();

				Intent intent = new Intent(activity.context, ImagePagerActivity.class);
				intent.putExtra("bigimageurl", fileUrlBig);
				intent.putExtra("mediumimageurl", fileUrlMedium);
				intent.putExtra("imageposition", position);
				activity.startActivity(intent);
				break;
			}

			case R.id.user_avatar:
			case R.id.user_name:
				// For a user search row the profile id is in the first field.
				activity.goToOtherUserProfile(items.get(position).getTopicNameOrDataGridPic(), activity.context, 
						activity.swipeRefresh, activity.errorText, activity.noInternetLayout);
				break;

			case R.id.userVolts:
			case R.id.user_action:
				try {

					// Rates the user of this row; a reply message of "0" means success, any other
					// text is shown as a toast.
					String userIdOfSubscribedUser = items.get(position).getTopicNameOrDataGridPic();
					DWRNotificationBean rateDwrBean;
						rateDwrBean = CommonDataSearch.rateOtherUser(userIdOfSubscribedUser, activity.context);
					
								if (rateDwrBean.getMsg().equalsIgnoreCase("0")) {
							SiteUserRatingBean subscribedUserBean = rateDwrBean.getSiteUserRatingBean();
					
							int uservolts = subscribedUserBean.getVolts();
							String displayableVotlfds = subscribedUserBean.getDisplayableVolts().trim();
					
							// Models have no setters, so both the row and its cached copy are
							// rebuilt with the new displayable volts in the fifth place and the
							// new volts in the tenth.
							items.set(position,
									new MessagesReplyValuesModel(activity,
											items.get(position).getTopicNameOrDataGridPic(),
											items.get(position).getTopicIdOrUserId(), 
											items.get(position)
											     .getDisplayableVoltsOrFullName(),
											items.get(position)
											     .getVisibilityOrDate(), 
											displayableVotlfds, 
											items.get(position)
											     .getFileTypeIdOrToUserId(),
											items.get(position)
											     .getFileurlOrIsSeen(), 
											items.get(position)
											     .getFileUrlBigOrModuleDataId(),
											items.get(position)
											     .getTopicsOrCreatorUserId(), 
											String.valueOf(uservolts)
											      .trim(), items.get(position)
											                    .getPhotoTitleOrTitle(), 
											items.get(position)
											     .getSearchUseridOrTopicId(),
											items.get(position)
											     .getSearchfileIdOrMsg(), 
											items.get(position)
											     .getMessageReplyId(),
											items.get(position)
											     .getDisplayableVolts(), 
											items.get(position)
											     .getDisplayableTopicCommentCount(),
											items.get(position)
											     .getLinksFromShareMessage()));
							// cached copy
							activity.cachedMessages.set(position,
								new MessagesReplyValuesModel(activity,
								items.get(position)
								     .getTopicNameOrDataGridPic(), 
								items.get(position)
								     .getTopicIdOrUserId(),
									items.get(position)
									     .getDisplayableVoltsOrFullName(), 
									items.get(position)
									     .getVisibilityOrDate(), 
									displayableVotlfds, 
									items.get(position)
									     .getFileTypeIdOrToUserId(),
									items.get(position)
									     .getFileurlOrIsSeen(), 
									items.get(position)
									     .getFileUrlBigOrModuleDataId(),
									items.get(position)
									     .getTopicsOrCreatorUserId(), 
									String.valueOf(uservolts)
									      .trim(), items.get(position)
									                    .getPhotoTitleOrTitle(), 
									items.get(position)
									     .getSearchUseridOrTopicId(),
									items.get(position)
									     .getSearchfileIdOrMsg(), 
									items.get(position)
									     .getMessageReplyId(),
									items.get(position)
									     .getDisplayableVolts(), 
									items.get(position)
									     .getDisplayableTopicCommentCount(),
									items.get(position)
									     .getLinksFromShareMessage()));
				
							// invalidateViews redraws the visible rows, so the new volts show at
							// once.
							activity.messageListView.invalidateViews();
				
						} else {
							CommonDataSearch.showToast(activity.context, rateDwrBean.getMsg());
						}
				} catch (Exception e) {
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}

					break;

			case R.id.header_action:
			case R.id.header_more:
				try {
					String topicCreatedUserId = items.get(position).getSearchUseridOrTopicId();
					DWRNotificationBean dwrBeanRetValue;
					// "searchuserid" is the placeholder for a topic with no known creator; the
					// topic goes through rateTopicOtherUser only when a creator is known and is
					// not the logged-in user, otherwise through rateTopic.
					if (!topicCreatedUserId.equals("searchuserid") && !topicCreatedUserId.equalsIgnoreCase(activity.userId)) {
						dwrBeanRetValue = CommonDataSearch.rateTopicOtherUser(activity.userId, topicCreatedUserId,
								((MessagesReplyValuesModel) activity.cachedMessages.get(position))
								                                                            .getTopicIdOrUserId()); 
					} else { 
						dwrBeanRetValue = CommonDataSearch.rateTopic(activity.userId, 
								((MessagesReplyValuesModel) activity.cachedMessages.get(position))
								                                                            .getTopicIdOrUserId(), 
								activity.context);
					}
					if (dwrBeanRetValue.getMsg().equals("0")) {
	
						TopicsBean tbeanTopic = dwrBeanRetValue.getTopicsBean();
	
						int topVolts = tbeanTopic.getVolts();
	
						String topicDisplayableVolts = tbeanTopic.getDisplayableVolts();
	
						// The new displayable volts go in the third place and the volts in the
						// tenth, in the row and in its cached copy.
						items.set(position,
								new MessagesReplyValuesModel(activity,
								items.get(position)
								     .getTopicNameOrDataGridPic(), 
								items.get(position)
								     .getTopicIdOrUserId(), 
								topicDisplayableVolts, 
								items.get(position)
								     .getVisibilityOrDate(),
								items.get(position)
								     .getDisplayableTopicCommentCountOrFromUserId(), 
								items.get(position)
								     .getFileTypeIdOrToUserId(),
								items.get(position)
								     .getFileurlOrIsSeen(), 
								items.get(position).getFileUrlBigOrModuleDataId(), 
								items.get(position)
								     .getTopicsOrCreatorUserId(),
										String.valueOf(topVolts), 
										items.get(position)
										     .getPhotoTitleOrTitle(),
										items.get(position)
										     .getSearchUseridOrTopicId(), 
										items.get(position)
										     .getSearchfileIdOrMsg(), 
										items.get(position)
										     .getMessageReplyId(),
										items.get(position)
										     .getDisplayableVolts(),
										items.get(position)
										     .getDisplayableTopicCommentCount(), 
										items.get(position)
										     .getLinksFromShareMessage()));
	
						// cached copy
						activity.cachedMessages.set(position,
								new MessagesReplyValuesModel(activity,
								items.get(position)
								     .getTopicNameOrDataGridPic(), 
								items.get(position)
								     .getTopicIdOrUserId(), 
								topicDisplayableVolts, 
								items.get(position)
								     .getVisibilityOrDate(),
								items.get(position)
								     .getDisplayableTopicCommentCountOrFromUserId(), 
								items.get(position)
								     .getFileTypeIdOrToUserId(),
								items.get(position)
								     .getFileurlOrIsSeen(), 
								items.get(position)
								     .getFileUrlBigOrModuleDataId(), 
								items.get(position)
								     .getTopicsOrCreatorUserId(),
										String.valueOf(topVolts), 
										items.get(position)
										     .getPhotoTitleOrTitle(),
										items.get(position)
										     .getSearchUseridOrTopicId(), 
										items.get(position)
										     .getSearchfileIdOrMsg(), 
										items.get(position)
										     .getMessageReplyId(),
										items.get(position)
										     .getDisplayableVolts(),
										items.get(position)
										     .getDisplayableTopicCommentCount(), 
										items.get(position)
										     .getLinksFromShareMessage()));
	
						activity.messageListView.invalidateViews();
					} else {
						CommonDataSearch.showToast(activity.context, dwrBeanRetValue.getMsg());
					}

				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}

				break;

			case R.id.row_title:
			case R.id.row_left_action:
			case R.id.rowVolts:
			case R.id.row_right_action:
				DWRNotificationBean rateDwrBean = null;
					try {
						// A file is rated with the topic id, file type and file id read from the
						// cached copy at the same index.
						rateDwrBean = CommonDataSearch.rateData(activity.userId, 
								((MessagesReplyValuesModel) activity.cachedMessages.get(position)).getTopicIdOrUserId(),
								((MessagesReplyValuesModel) activity.cachedMessages.get(position)).getFileTypeIdOrToUserId(),
								((MessagesReplyValuesModel) activity.cachedMessages.get(position)).getSearchfileIdOrMsg());

						if (rateDwrBean.getMsg().equals("0")) {
							TopicsFilesBean tfbean = rateDwrBean.getTopicsFilesBean();

							String usuvolts = tfbean.getDisplayableVolts().trim();

							int uvolts = tfbean.getVolts();

							items.set(position,
									new MessagesReplyValuesModel(activity,
											items.get(position).getTopicNameOrDataGridPic(),
											items.get(position).getTopicIdOrUserId(),
											usuvolts, items.get(position).getVisibilityOrDate(),
											items.get(position).getDisplayableTopicCommentCountOrFromUserId(),
											items.get(position).getFileTypeIdOrToUserId(),
											items.get(position).getFileurlOrIsSeen(), 
											items.get(position).getFileUrlBigOrModuleDataId(),
											items.get(position).getTopicsOrCreatorUserId(), 
											String.valueOf(uvolts).trim(),
											items.get(position).getPhotoTitleOrTitle(), 
											items.get(position).getSearchUseridOrTopicId(),
											items.get(position).getSearchfileIdOrMsg(), 
											items.get(position).getMessageReplyId(),
											items.get(position).getDisplayableVolts(),
											items.get(position).getDisplayableTopicCommentCount(),
											items.get(position).getLinksFromShareMessage()));

							activity.cachedMessages.set(position,
									new MessagesReplyValuesModel(activity,
									items.get(position).getTopicNameOrDataGridPic(),
									items.get(position).getTopicIdOrUserId(), usuvolts,
									items.get(position).getVisibilityOrDate(),
									items.get(position).getDisplayableTopicCommentCountOrFromUserId(),
									items.get(position).getFileTypeIdOrToUserId(),
									items.get(position).getFileurlOrIsSeen(), 
									items.get(position).getFileUrlBigOrModuleDataId(),
									items.get(position).getTopicsOrCreatorUserId(), 
									String.valueOf(uvolts).trim(),
									items.get(position).getPhotoTitleOrTitle(), 
									items.get(position).getSearchUseridOrTopicId(), 
									items.get(position).getSearchfileIdOrMsg(),  
									items.get(position).getMessageReplyId(),
									items.get(position).getDisplayableVolts(),
									items.get(position).getDisplayableTopicCommentCount(),
									items.get(position).getLinksFromShareMessage()));

							activity.messageListView.invalidateViews();
						} else {
							CommonDataSearch.showToast(activity.context, rateDwrBean.getMsg());
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				break;

			case R.id.attachment_img:
			case R.id.attachment_icon:
			case R.id.attachment_img2:
			case R.id.attachment_icon2:		
				// The adapter index is again the list position less one for the header.
				int mcurrent = activity.messageListView.getPositionForView(v);
				try {
					int attachmentPosition = mcurrent - 1;
					String videoid;
					String goTo;
					boolean isVideo;

					// YouTube link or shared image
					if(!items.get(attachmentPosition).getLinksFromShareMessage().equalsIgnoreCase("link")) {
						// Any attachment other than "link" is opened: URLs containing "youtube" as
						// a video, other URLs in the image pager.
						videoid = CommonDataSearch.getVideoIdFromYoutubeThumbnail(items.get(attachmentPosition).getLinksFromShareMessage());
						goTo = items.get(attachmentPosition).getLinksFromShareMessage();
						isVideo=true;
					} else {
						isVideo=false;
						goTo = "";
						videoid = "";
					}
				
					if(isVideo) {
					    if(goTo.contains("youtube")) {
					      // The video id comes from getVideoIdFromYoutubeThumbnail; the YouTube
					      // app's player is used when some activity resolves the intent, otherwise
					      // any app that can view the URL.
					      String youTimeTemp = "https://www.youtube.com/watch?v=" + videoid;
					      Intent i = new Intent("android.intent.action.VIEW", 
					    		               Uri.parse(youTimeTemp));
					        i.setComponent(
					        new ComponentName("com.google.android.youtube",
					                          "com.google.android.youtube.PlayerActivity"));
					    if(activity.context.getPackageManager()
					    		         .queryIntentActivities(i, 0)
					                     .size() > 0) {
					                    activity.context.startActivity(i);
					    } else {
					    Intent i2 = new Intent("android.intent.action.VIEW",
					    		               Uri.parse(youTimeTemp));
				    
					    activity.startActivity(i2);
					    }
				               
					   } else {
					               // A shared image opens in the image pager with the same URL as
					               // both the big and the medium image.
					               Intent intent = new Intent(activity.getApplicationContext(),
					            		                      ImagePagerActivity.class);
				           
					               intent.putExtra("bigimageurl", goTo);
					               intent.putExtra("mediumimageurl", goTo);
					               intent.putExtra("imageposition", attachmentPosition);
					               activity.startActivity(intent);
					           }
					}
				} catch (Exception e) {
				}
				break;

			default:
				break;
			}
		}

		@Override
		public boolean onLongClick(View v) {
			int m_position=0;
			// The header offset is taken off only in newest-first mode.
			if(activity.isNewestFirstLoad) {
	         m_position = activity.messageListView.getPositionForView(v)-1;
			} else {
				m_position = activity.messageListView.getPositionForView(v);
			}

			Vibrator mVibrator11 = (Vibrator) activity.context.getSystemService(Context.VIBRATOR_SERVICE);
			switch (v.getId()) {

			case R.id.card_body2:
			case R.id.cardRoot2:
			case R.id.card_text_block2:
			case R.id.card_message_talkslr:
			case R.id.photo_img:
			case R.id.photo_thumb:
			case R.id.photo_root_right:
			case R.id.photo_img2:
			case R.id.photo_thumb2:
			case R.id.photo_caption2:
			case R.id.photo_caption:
			case R.id.attachment_img2:
			case R.id.attachment_icon2: {
				// A short 50 ms vibration confirms the long press.
				mVibrator11.vibrate(50);

				// download / delete options dialog
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AlertDialogTheme));
				// The options dialog is built from its own layout so the download and delete
				// entries can be shown or hidden for each view.
				View optionsView = inflater.inflate(R.layout.photo_download_delete_dialog, null);
				TextView downloadOption = (TextView) optionsView.findViewById(R.id.photoDownload);
				TextView deleteOption = (TextView) optionsView.findViewById(R.id.photoDelete);
				builder.setView(optionsView);
				optionsDialog = builder.create();
				deleteOption.setText(Html.fromHtml("<br>Delete<br>"));

				// Another user's photo (photo_img or photo_thumb) offers only download; the user's
				// own photo offers download and delete; every other view keeps delete and the
				// layout's default visibility for download.
				if (v.getId() != R.id.photo_img && v.getId() != R.id.photo_thumb) {
					if (v.getId() == R.id.photo_img2 || v.getId() == R.id.photo_thumb2) {
						downloadOption.setVisibility(View.VISIBLE);
						optionsView.findViewById(R.id.buttonSeparator).setVisibility(View.VISIBLE);
						downloadOption.setText(Html.fromHtml("<br>Download<br>"));
					}
				} else {
					// other users' photos can only be downloaded
					downloadOption.setVisibility(View.VISIBLE);
					downloadOption.setText(Html.fromHtml("<br>Download<br>"));
					deleteOption.setVisibility(View.GONE);
				}

				optionsDialog.show();

				// The listeners are set after the dialog is shown; each keeps this adapter and the
				// index worked out above.
				downloadOption.setOnClickListener(new MessageReplyPhotoClickListener(this, m_position));
				deleteOption.setOnClickListener(new MessageReplyDeleteClickListener(this, m_position));
				return true;
			}
			default:
				break;
			}
			return false;
		}

		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch(v.getId()) {
			case R.id.cardRoot1:
			case R.id.card_text_block:
			case R.id.cardRoot2:
			case R.id.card_text_block2:
			case R.id.photo_root_left:
			case R.id.photo_root_right:
			// Only the card and photo roots react: pressing adds a highlight and lifting or
			// cancelling removes it.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

		    case MotionEvent.ACTION_DOWN: 

		    	BaseActivity.addHighlightOnTouch(v,
						                         false);
		        return false; 

		    // ACTION_UP falls through to ACTION_CANCEL, so both remove the highlight.
		    case MotionEvent.ACTION_UP:
	    
		    case MotionEvent.ACTION_CANCEL: 
		    	BaseActivity.removeHighlightOnTouch(v);
				return false; 

		    default:
		    	// Returning false leaves the event to the view, so clicks and long clicks still
		    	// fire.
		    	return false;
		    }
			default:
				break;
			}
			return false;
		}
	
		public void removeElementAtPosition(int m_position) {
	    	try {
			  // Both lists are trimmed at the same index to stay in step; a bad index is reported,
			  // and the caller must notify the adapter.
			  items.remove(m_position);
			  activity.cachedMessages.remove(m_position);
			} catch(Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
	    }
	
		public void setMessage(int messagePosition,
				                MessagesReplyValuesModel mrvm) {
			// Only the adapter's list changes; cachedMessages keeps its old model at this index.
			items.set(messagePosition, 
	                  mrvm);	
	    }


		/**
		 * Keeps the views of one row; each view type fills only the fields of its own layout.
		 */
		static class MessageViewHolder {
			final EndlessAdapter adapter;

			// topic bar (msg_header)
			TextView headerTitle, headerSubtitle, headerAction, headerTime, headerMore;

			// photo or file listing (row_photo_talksly)
			ImageView rowThumb;
			TextView rowTitle, rowDetail, rowVolts, rowPhotoTitle, rowTimeText, rowExtraText, rowLeftAction,
					rowRightAction;

			// message cards (card_messages): 1 = another user's message on the left, 2 = own on the right
			TextView cardTitle, cardName, cardDate, cardVolts, cardDetail, cardExtra, cardTitle2, cardDate2, cardBody,
					cardBody2, cardName2, cardDate3;
			RoundedImageView cardAvatar, cardAvatar2;
			LinearLayout cardTextBlock, cardTextBlock2, cardRoot1, cardRoot2;

			// attachment of a card or a photo story
			ImageView attachIcon1, attachIcon2;
			DynamicImageView attachImage1, attachImage2;
			RelativeLayout attachRow1, attachRow2;

			// photo story (card_message_photostory)
			LinearLayout photoRoot, photoRoot2;
			ImageView photoThumb, photoThumb2;
			TextView photoName, photoDate, photoBody, photoTitle, photoOwner, photoOwnerDate, photoCaption,
					photoCaption2;
			RoundedImageView photoAvatar, photoAvatar2;
			DynamicImageView photoImage, photoImage2;

			// user listing (row_search_users)
			RoundedImageView userAvatar;
			TextView userName, userVolts, userAction;

			MessageViewHolder(EndlessAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}

	/**
	 * One row of the conversation. A message row fills the fields named after the second word of
	 * each getter (e.g. getVisibilityOrDate holds the date); a search row (topic, file or user)
	 * fills the fields named after the first word. msg is the message text without its tags, and
	 * linksFromShareMessage the attachment the first iframe or img of the message gives (a picture
	 * URL, a YouTube thumbnail or "link").
	 */
	public static class MessagesReplyValuesModel {
		final MessageReplyActivity activity;
		private String topicNameOrDataGridPic;
		private String topicIdOrUserId;
		private String displayableVoltsOrFullName;
		private String visibilityOrDate;
		private String displayableTopicCommentCountOrFromUserId;
		private String fileTypeIdOrToUserId;
		private String fileurlOrIsSeen;
		private String fileUrlBigOrModuleDataId;
		private String topicsOrCreatorUserId;
		private String voltsOrVisibility;
		private String photoTitleOrTitle;
		private String searchUseridOrTopicId;
		private String searchfileIdOrMsg;
		private String messageReplyId;
		private String displayableVolts;
		private String displayableTopicCommentCount;
		private String linksFromShareMessage;

		/**
		 * getValuesModelArrayList passes a row's fields 0 to 11 in this order, then the cleaned
		 * text in place of field 12, fields 14 to 16 and the attachment.
		 */
		public MessagesReplyValuesModel(MessageReplyActivity activity, String topicNameOrDataGridPic,
				String topicIdOrUserId, String displayableVoltsOrFullName, String visibilityOrDate,
				String displayableTopicCommentCountOrFromUserId, String fileTypeIdOrToUserId, String fileurlOrIsSeen,
				String fileUrlBigOrModuleDataId, String topicsOrCreatorUserId, String voltsOrVisibility,
				String photoTitleOrTitle, String searchUseridOrTopicId, String searchfileIdOrMsg, String messageReplyId,
				String displayableVolts, String displayableTopicCommentCount, String linksFromShareMessage) {
			this.activity = activity;
			this.topicNameOrDataGridPic = topicNameOrDataGridPic;
			this.topicIdOrUserId = topicIdOrUserId;
			this.displayableVoltsOrFullName = displayableVoltsOrFullName;
			this.visibilityOrDate = visibilityOrDate;
			this.displayableTopicCommentCountOrFromUserId = displayableTopicCommentCountOrFromUserId;
			this.fileTypeIdOrToUserId = fileTypeIdOrToUserId;
			this.fileurlOrIsSeen = fileurlOrIsSeen;
			this.fileUrlBigOrModuleDataId = fileUrlBigOrModuleDataId;
			this.topicsOrCreatorUserId = topicsOrCreatorUserId;
			this.voltsOrVisibility = voltsOrVisibility;
			this.photoTitleOrTitle = photoTitleOrTitle;
			this.searchUseridOrTopicId = searchUseridOrTopicId;
			this.searchfileIdOrMsg = searchfileIdOrMsg;
			this.messageReplyId = messageReplyId;
			this.displayableVolts = displayableVolts;
			this.displayableTopicCommentCount = displayableTopicCommentCount;
			this.linksFromShareMessage = linksFromShareMessage;
		}

		public String getTopicNameOrDataGridPic() {
			return topicNameOrDataGridPic;
		}

		public String getTopicIdOrUserId() {
			return topicIdOrUserId;
		}

		public String getDisplayableVoltsOrFullName() {
			return displayableVoltsOrFullName;
		}

		public String getVisibilityOrDate() {
			return visibilityOrDate;
		}

		public String getDisplayableTopicCommentCountOrFromUserId() {
			return displayableTopicCommentCountOrFromUserId;
		}

		public String getFileTypeIdOrToUserId() {
			return fileTypeIdOrToUserId;
		}

		public String getFileurlOrIsSeen() {
			return fileurlOrIsSeen;
		}

		public String getFileUrlBigOrModuleDataId() {
			return fileUrlBigOrModuleDataId;
		}

		public String getTopicsOrCreatorUserId() {
			return topicsOrCreatorUserId;
		}

		public String getVoltsOrVisibility() {
			return voltsOrVisibility;
		}

		public String getPhotoTitleOrTitle() {
			return photoTitleOrTitle;
		}

		public String getSearchUseridOrTopicId() {
			return searchUseridOrTopicId;
		}

		public String getSearchfileIdOrMsg() {
			return searchfileIdOrMsg;
		}

		public String getMessageReplyId() {
			return messageReplyId;
		}

		public String getDisplayableVolts() {
			return displayableVolts;
		}

		public String getDisplayableTopicCommentCount() {
			return displayableTopicCommentCount;
		}

		public String getLinksFromShareMessage() {
			return linksFromShareMessage;
		}
	}

	/**
	 * Adapter of the right side list (tablets): the picture of the group, or the other user's
	 * stand-by picture.
	 */
	public static class RightSideEndlessAdapter extends ArrayAdapter<String> {
		final MessageReplyActivity activity;
		private ArrayList<String> items;
		private LayoutInflater inflater = null;
		String mode = null;

		/**
		 * The layout resource only reaches ArrayAdapter; getView always inflates the right side
		 * item layout.
		 */
		public RightSideEndlessAdapter(MessageReplyActivity activity, Context context, ArrayList<String> items,
				int resource, String mode) {
			// resource only goes to ArrayAdapter; getView inflates the right side row.
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.mode = mode;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public String getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageReplyRightSideHolder holder;
			if (convertView == null) {
				holder = new MessageReplyRightSideHolder(this);
				convertView = inflater.inflate(R.layout.sliding_list_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.sliding_list_item_image);
				convertView.setTag(holder);
			} else {
				holder = (MessageReplyRightSideHolder) convertView.getTag();
			}
			// Each item is a picture URL, drawn with the header's image options.
			Alchetron.imageLoader.displayImage(items.get(position), holder.imageView, activity.headerImageOptions);
			return convertView;
		}
	}

	/**
	 * Loads the conversation from activity.loadOffset (the first page when the screen has nothing
	 * cached, or on retry) and shows it, scrolled to the newest message.
	 */
	public static class MessageReplyBackgroundAsyncTask extends AsyncTask<String, String, String> {
		final MessageReplyActivity activity;

		public MessageReplyBackgroundAsyncTask(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paging is blocked from before the request until the list is rebuilt.
			ReverseEndlessListView.isLoading = true;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// A failure is swallowed; loadMessageReply then returns an empty list.
				activity.loadedMessages = activity.loadMessageReply(activity.loadOffset);
			} catch (Throwable ignored) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// After a retry tap the swipe spinner is stopped.
				if (activity.refreshRequested) {
					activity.swipeRefresh.setRefreshing(false);
				}
				// The new adapter reverses the loaded rows for newest-first display before
				// setListview attaches it.
				activity.messageAdapter = new EndlessAdapter(activity, activity.context, activity.loadedMessages,
						R.layout.message_reply_item, " ");
				activity.setListview();
				// Jumps to the newest message, at the bottom.
				activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
				ReverseEndlessListView.isLoading = false;
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Fetches the first page again after the cached one is shown, and swaps in the fresh rows.
	 */
	public static class MessageReplyLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
		final MessageReplyActivity activity;
		private ArrayList<MessagesReplyValuesModel> newMessages;

		public MessageReplyLoadNewRecordsAsyncTask(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Offset 0 fetches the first page, with its header rows, and saves it again for
				// the next visit.
				newMessages = activity.loadMessageReply(0);
			} catch (Throwable ignored) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Nothing fetched (e.g. offline) keeps the cached rows on screen.
				if (newMessages != null && newMessages.size() != 0) {
					// The fresh first page replaces any older pages loaded from cache, so paging
					// starts over.
					activity.loadOffset = 0;
					activity.loadedMessages = newMessages;
					activity.messageAdapter = new EndlessAdapter(activity, activity.context, activity.loadedMessages,
							R.layout.message_reply_item, " ");
					activity.emptyHintText.setVisibility(View.GONE);
					activity.setListview();
					// Jumps to the newest message after the swap.
					activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
				}
				// Paging is unblocked whether or not fresh rows came.
				ReverseEndlessListView.isLoading = false;
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Sends the typed text as a reply of this conversation (a new conversation when there is none
	 * yet), then shows the conversation again from the server, scrolled to the new message.
	 */
	public static class SendNewMessageAsyncTask extends AsyncTask<String, String, ArrayList<MessagesReplyValuesModel>> {
		final MessageReplyActivity activity;
		private String message;
		private DWRNotificationBean notificationBean;

		public SendNewMessageAsyncTask(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Paging is blocked until the rebuilt list has settled on the new message.
			ReverseEndlessListView.isLoading = true;
			// Smileys go to the server as their HTML (the smiley classes), as the other send calls do.
			message = CommonDataSearch.getSmiledClass(activity.context,
					activity.messageEditText.getText().toString(), activity.smileyClassMap);
		}

		@Override
		protected ArrayList<MessagesReplyValuesModel> doInBackground(String... params) {
			try {
				String senderOrGroupName;
				String senderOrGroupImg;
				// As with photos: a group sends its name and picture, one-to-one the sender's own.
				if (activity.isGroupFlag.equalsIgnoreCase("Y")) {
					senderOrGroupName = activity.getIntent().getStringExtra("groupName");
					senderOrGroupImg = activity.getIntent().getStringExtra("groupDataGrid");
				} else {
					senderOrGroupName = activity.prefs.getString("firstname", "firstname") + " "
							+ activity.prefs.getString("lastname", "lastname");
					senderOrGroupImg = activity.prefs.getString("userdatagridpic", "userdatagridpic");
				}
				// The thread id is "0" or absent for a thread that has none yet; the server's
				// answer supplies the id used from then on.
				String response = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/MessageReplyRest/sendMessageReply/?userId=" + activity.userId
						+ "&toUserId=" + activity.toUserId
						+ "&msgId=" + activity.msgId
						+ "&isGroup=" + activity.isGroupFlag
						+ "&deviceId=" + activity.deviceId
						+ "&textReply=" + URLEncoder.encode(message, "UTF-8")
						+ "&senderOrGroupName=" + URLEncoder.encode(senderOrGroupName, "UTF-8")
						+ "&senderOrGroupImg=" + senderOrGroupImg);
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();
				notificationBean = gson.fromJson(response, DWRNotificationBean.class);
				// Status 200 means the reply was stored; any other answer ends here with null.
				if (notificationBean.getDwrActionStatus() == 200) {
					// The answer names the conversation, which is new when this was its first message.
					activity.msgId = notificationBean.getMessageReplyBean().getMsgId();
					Editor editor = activity.prefs.edit();
					editor.putString("currentThreadMsgId", activity.msgId);
					editor.commit();
					// The first page is fetched again, so paging starts over.
					activity.loadOffset = 0;
					// Paging counters restart with the reloaded first page.
					activity.previousBatchSize = 0;
					return activity.loadMessageReply(activity.loadOffset);
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
			// null tells onPostExecute the send failed.
			return null;
		}

		@Override
		protected void onPostExecute(ArrayList<MessagesReplyValuesModel> messages) {
			try {
				// A failed send keeps the typed text; the server's message is shown, or the
				// connection message when no answer could be parsed.
				if (messages == null) {
					ReverseEndlessListView.isLoading = false;
					if (notificationBean != null) {
						CommonDataSearch.showToast(activity.context, notificationBean.getMsg());
					} else {
						CommonDataSearch.showToast(activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
					}
					return;
				}
				// The box is cleared only after the send and the reload succeeded.
				activity.messageEditText.setText("");
				activity.loadedMessages = messages;
				// The new adapter reverses the fresh page for newest-first display.
				activity.messageAdapter = new EndlessAdapter(activity, activity.context, messages,
						R.layout.conversation_message_item, "messagereply");
				if (messages.size() != 0) {
					activity.emptyHintText.setVisibility(View.GONE);
				}
				activity.messageListView.setAdapter(activity.messageAdapter);
				activity.messageListView.setListener(activity);
				activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
				activity.messageListView.post(new MessageReplyScrollToBottomRunnable(this));
				// The loading flag stays set until the list has settled on the new message.
				activity.messageListView.postDelayed(new MessageReplySendResetRunnable(this), 700);
			} catch (Exception e) {
				ReverseEndlessListView.isLoading = false;
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Fetches the first page when a message of this conversation arrives, and shows it scrolled to
	 * the new message.
	 */
	public static class GetNewMessageBackgroundAsync extends AsyncTask<String, String, ArrayList<MessagesReplyValuesModel>> {
		final MessageReplyActivity activity;

		public GetNewMessageBackgroundAsync(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ReverseEndlessListView.isLoading = true;
		}

		@Override
		protected ArrayList<MessagesReplyValuesModel> doInBackground(String... params) {
			// Paging counters restart, since the whole first page is fetched again.
			activity.loadOffset = 0;
			activity.previousBatchSize = 0;
			// Never null: on failure loadMessageReply returns an empty list.
			return activity.loadMessageReply(activity.loadOffset);
		}

		@Override
		protected void onPostExecute(ArrayList<MessagesReplyValuesModel> messages) {
			try {
				activity.loadedMessages = messages;
				activity.messageAdapter = new EndlessAdapter(activity, activity.context, messages,
						R.layout.conversation_message_item, "messagereply");
				if (messages.size() != 0) {
					activity.emptyHintText.setVisibility(View.GONE);
				}
				activity.messageListView.setAdapter(activity.messageAdapter);
				activity.messageListView.setListener(activity);
				activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
			// Posted outside the try, so the loading flag is reset even when rebuilding the list
			// failed.
			activity.messageListView.postDelayed(new MessageReplyLoadingResetRunnable(this), 700);
		}
	}

	/**
	 * Receives "MESSAGE_RECEIVED", which the push service sends when a message of the open
	 * conversation arrives, and loads it.
	 */
	static class NewMessageReceiver extends BroadcastReceiver {
		final MessageReplyActivity activity;

		NewMessageReceiver(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast starts its own reload task, so two messages that arrive close
			// together run two reloads.
			new GetNewMessageBackgroundAsync(activity).execute("");
		}
	}

	/**
	 * Tells the state of a finished download of a photo (DownloadManager.ACTION_DOWNLOAD_COMPLETE).
	 */
	static class MessageDownloadCompleteReceiver extends BroadcastReceiver {
		final MessageReplyActivity activity;

		MessageDownloadCompleteReceiver(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The id from the broadcast is stored on the activity before queryStatus reads it;
			// without the extra it is -1.
			activity.downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
			activity.downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			activity.queryStatus();
		}
	}

	/**
	 * Opens the downloads when the notification of a photo download is tapped
	 * (DownloadManager.ACTION_NOTIFICATION_CLICKED).
	 */
	static class MessageReplyReceiver extends BroadcastReceiver {
		final MessageReplyActivity activity;

		MessageReplyReceiver(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent downloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
			// The flag is needed because the downloads view is started from a broadcast.
			downloads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(downloads);
		}
	}

	/**
	 * Shows the unread count on the menu badges once reading this conversation lowered it.
	 */
	static class UnreadBadgeUpdater implements Runnable {
		final MessageReplyActivity activity;

		UnreadBadgeUpdater(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Posted by getValuesModelArrayList, which sets the flag only when the unread total
			// fell.
			if (activity.hasUnreadChanged) {
				activity.setCountBadgeOnMenuIcons();
			}
		}
	}

	/**
	 * Makes a smiley go as a whole: removing any part of an image span in the message box removes
	 * all the text it covers. Example: a smiley over positions 5 to 7; backspace at 6 removes one
	 * character, the span is marked, and afterwards the character left at 5 goes too.
	 */
	static class ImageSpanTextWatcher implements TextWatcher {
		final MessageReplyActivity activity;

		ImageSpanTextWatcher(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			// count > 0 means text in [start, end) is about to be removed or replaced; every image
			// span overlapping that range is collected.
			if (count > 0) {
				int end = start + count;
				Editable message = activity.messageEditText.getEditableText();
				ImageSpan[] list = message.getSpans(start, end, ImageSpan.class);
				for (ImageSpan span : list) {
					int startPosition = message.getSpanStart(span);
					int endPosition = message.getSpanEnd(span);
					// A span is marked only when it overlaps the edited range [start, end).
					if ((start < endPosition) && (startPosition < end)) {
						activity.imageSpans.add(span);
					}
				}
			}
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			Editable message = activity.messageEditText.getEditableText();
			// Each collected span goes together with whatever text it still covers.
			for (ImageSpan span : activity.imageSpans.toArray(new ImageSpan[0])) {
				// Each marked span is removed, and the text it still covers is deleted when that
				// is not empty.
				int start = message.getSpanStart(span);
				int end = message.getSpanEnd(span);
				message.removeSpan(span);
				if (start != end) {
					message.delete(start, end);
				}
			}
			// Cleared so the next edit starts with no marked spans.
			activity.imageSpans.clear();
		}
	}

	/**
	 * Opens or closes the emoticons popup: at once above an open keyboard, otherwise after asking
	 * for the keyboard.
	 */
	static class PopupToggleClickListener implements View.OnClickListener {
		final MessageReplyActivity activity;

		PopupToggleClickListener(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The same button closes an open popup.
			if (activity.emoticonsPopup.isShowing()) {
				activity.emoticonsPopup.dismiss();
			} else {
				activity.openEmoticonsKeyboard(activity.emoticonsShown, activity.emoticonsHeight, activity.emoticonsPopup,
						activity.emoticonsPanel, activity.mainLayout, activity.messageEditText);
			}
		}
	}

	/**
	 * Follows the soft keyboard on every layout pass: its height sizes the emoticons popup, and the
	 * popup closes when the keyboard does.
	 */
	static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		final MessageReplyActivity activity;
		private final View rootView;
		private int previousHeight = 0;

		KeyboardLayoutListener(MessageReplyActivity activity, View rootView) {
			this.activity = activity;
			this.rootView = rootView;
		}

		@Override
		public void onGlobalLayout() {
			Rect rect = new Rect();
			// The visible frame ends where the keyboard starts, so the root height minus its
			// bottom is the keyboard height.
			rootView.getWindowVisibleDisplayFrame(rect);
			// Height covered by the soft keyboard.
			int keyboardHeight = rootView.getRootView().getHeight() - rect.bottom;
			// A drop of more than 50 px means the keyboard closed, so the emoticons close too.
			if (previousHeight - keyboardHeight > 50) {
				activity.emoticonsPopup.dismiss();
			}
			// The height is kept for comparison on the next layout pass.
			previousHeight = keyboardHeight;
			// Over 100 px counts as an open keyboard and sets the emoticons height. Example: root
			// 1920 and frame bottom 1100 give 820 px; the next pass at bottom 1920 gives 0, a drop
			// of 820, so the popup closes.
			if (keyboardHeight > 100) {
				activity.emoticonsShown = true;
				activity.setEmoticonsHeight(keyboardHeight);
			} else {
				activity.emoticonsShown = false;
			}
		}
	}

	/**
	 * Opens what a tapped row links to (a photo, a topic or a file); the list's first row is its
	 * header.
	 */
	static class ImageItemClickListener implements AdapterView.OnItemClickListener {
		final MessageReplyActivity activity;

		ImageItemClickListener(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// List positions count the header row, so one is taken off, and a tap on the header
			// itself (position 0) does nothing.
			position = position - 1;
			if (position == -1)
				return;
			activity.goToImagePagerActivity(position);
		}
	}

	/**
	 * A dialog button that only closes its dialog.
	 */
	static class MessageNoOpClickListener implements DialogInterface.OnClickListener {
		final MessageReplyActivity activity;

		MessageNoOpClickListener(MessageReplyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
}
