package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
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
import com.obdafen.android.bean.MessageReplyBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.CustomImageView;
import com.obdafen.grid.utilities.EmoticonsGridAdapter.KeyClickListener;
import com.obdafen.grid.utilities.EmoticonsPagerAdapter;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.ReverseEndlessListView.EndlessListener;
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
	ArrayList<MessagesReplyValuesModel> loadedMessages;
	ArrayList<MessagesReplyValuesModel> cachedMessages;
	Context context;
	ArrayList<String[]> rawMessageRows;
	ReverseEndlessListView messageListView;
	EditText messageEditText;
	String userId, toUserId;
	SharedPreferences prefs;

	String groupName;
	private DownloadManager downloadManager = null;
	ArrayList<MessagesReplyValuesModel> messagesSnapshot;
	public static String registerId = null;
	String isGroupFlag;
	private String groupDataGridPic, displayName, displayImageUrl;
	static int pendingCount = 0;
	public static int unreadConversationCount = 0;
	int emoticonsHeight;
	private DisplayImageOptions headerImageOptions;
	private TextView sendButton, addPhotosButton;
	private boolean hasUnreadChanged = false;
	private boolean groupChanged = false;
	private ListView rightSideList;
	private RightSideEndlessAdapter rightSideAdapter;
	LinearLayout noInternetLayout;
	TextView errorText, emptyHintText;
	private TextView rightSideTitle;
	SwipeRefreshLayout swipeRefresh;
	private String isAdmin = "N";
	EndlessAdapter messageAdapter = null;
	DisplayImageOptions profileImageOptions, defaultImageOptions;
	private static int groupRequestCode = 3;
	private static int photoRequestCode = 4;
	ProgressBar topProgressBar, bottomProgressBar;
	private ImageView headerImage, backButton;
	RelativeLayout mainLayout;
	LinearLayout emoticonsPanel;
	PopupWindow emoticonsPopup;
	boolean emoticonsShown;
	private EditText hiddenEditText;
	private LinearLayout replyBarLayout;
	private TextView hintText, groupNameText;

	String loadingMessage = "";
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	ImageLoadingListener imageLoadingListener;
	Map<Pattern, String> smileyClassMap;
	Map<Pattern, Integer> smileyPatternMap;
	private ArrayList<String> smileySymbols;
	private Map<Pattern, Integer> smileyImageMap;
	boolean isNewestFirstLoad = true;
	int lastBatchSize = 0;
	int loadOffset = 0;
	int previousBatchSize = 0;
	int previousCount = 0;
	String downloadStatusText = "", msgId = "";

	ArrayList<ImageSpan> imageSpans;
	boolean hasMoreData = true;
	private static boolean hasSlidingMenu = false;
	private View emoticonsView;
	boolean refreshRequested = false;
	private MessageReplyBackgroundAsyncTask backgroundTask;
	private MessageReplyLoadNewRecordsAsyncTask loadNewRecordsTask;
	private long downloadId = -1;
	BroadcastReceiver connectivityReceiver = new MessageDownloadCompleteReceiver(
			this);
	BroadcastReceiver downloadCompleteReceiver = new MessageReplyReceiver(this);
	private final BroadcastReceiver messageReceivedReceiver = new NewMessageReceiver(
			this);
	private ArrayList<String> rightSideItems;

	String deviceId;
	private String notificationId = "";

	int retryCount = 0;
	private int pageIndex = 1;

	private String getDownloadStatus(Cursor c) {
		// column for download status
		try {
			// Only STATUS_SUCCESSFUL changes the text. Any other status returns the previous value
			// of the field, which starts as "".
			int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = c.getInt(columnIndex);
			switch (status) {
			case DownloadManager.STATUS_SUCCESSFUL:
				downloadStatusText = "Download complete";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any read failure, including a cursor with no rows after moveToFirst, reports
			// "Download complete".
			ACRA.getErrorReporter().handleException(e);
			downloadStatusText = "Download complete";
		}
		return downloadStatusText;
	}

	private void setEmoticonsHeight(int height) {
		// Heights of 100 or less are ignored, and the previous height is kept.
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
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new KeyboardLayoutListener(MessageReplyActivity.this, view));
	}

	// method for ViewPager adapter
	private void setupEmoticonsPager() {
		ViewPager emoticonsPager = (ViewPager) emoticonsView
				.findViewById(R.id.emoticonPager);
		// The popup takes its height from emoticonsHeight, so setEmoticonsHeight must run before
		// this method.
		emoticonsPager.setOffscreenPageLimit(3);
		ArrayList<Integer> smileyImageIds;
		smileyImageIds = CommonDataSearch.getSmiliesDrawableNameList();
		emoticonsPager.setAdapter(new EmoticonsPagerAdapter(this,
				smileyImageIds, this));
		try {
			emoticonsPopup = new PopupWindow(emoticonsView, LayoutParams.MATCH_PARENT,
					emoticonsHeight, false);
		} catch (Exception e) {
		}
		// Closing the emoticons popup also hides the soft keyboard.
		emoticonsPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				BaseActivity.hideSoftKeyboard(MessageReplyActivity.this);
			}
		});
	}

	// check whether pagination data could be available
	boolean hasMoreToLoad() {
		// This is true only before any paging (loadOffset 0), in newest-first mode, and when the
		// list holds more rows than are visible.
		return (ReverseEndlessListView.visibleItemsCount < messageListView.getCount() && loadOffset == 0 && isNewestFirstLoad);
	}

	// for media upload
	@SuppressLint("DefaultLocale")
	public String decodeFile(String filePath, String privacyLevel, String visibility, String strFileType,
			String strFileName) {
		// Despite its name, this uploads a photo. It returns the response Content-Type header as
		// text, not a status code, and returns "" if any step throws.
		String serverResponseCode = "";
		String response = "";
		DefaultHttpClient client = null;
		try {
			File imagefile = new File(filePath);
			client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// The upload endpoint is PATH_REST with "REST" removed, plus
			// "submitUserPhotoUploadRest".
			HttpPost httppostRequest = new HttpPost(
					RedSigmaConfigs
							.getSetting("PATH_REST").replace("REST", "")
							+ "submitUserPhotoUploadRest");
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody bin = new FileBody(imagefile, "image/jpeg");

			StringBody customPrivacyFlagStatus = new StringBody("N");
			// An empty privacy level defaults to "Pic".
			if (privacyLevel.length() == 0) {
				privacyLevel = "Pic";
			}
			// Only "custom" visibility sends customPrivacyFlagStatus "Y" and keeps the given file
			// type and name. Any other visibility replaces both with "visibility".
			if (visibility.equalsIgnoreCase("custom")) {
				customPrivacyFlagStatus = new StringBody("Y");
			} else {
				strFileType = "visibility";
				strFileName = "visibility";
			}

			// mixMessage is nine comma-joined fields in a fixed order. Only privacyLevel is
			// URL-encoded, and the other fields go in as they are.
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
			// Groups send the group name and picture from the intent extras. One-to-one messages
			// send the sender's own name and picture from preferences.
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
			serverResponseCode = entity.getContentType().toString();
			response = RestConnectivity.convertStreamToString(response2.getEntity()
					.getContent());
			JSONArray jsonDoc = new JSONArray(response);
			// The first element of the JSON array becomes the thread's msgId and is saved as
			// currentThreadMsgId, so later uploads and reloads use it.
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
			entity.consumeContent();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResponseCode;
	}

	// for media download
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void downloadPhoto(String imageUrl) {
		long fileSize = 0;
		String fileName = "";
		String targetStr = "";
		// URLs with "?op=OPEN" keep the path after "cdn/" as the file name. For example,
		// ".../cdn/ab/p.jpg?op=OPEN" gives "ab/p.jpg".
		if (imageUrl.contains("?op=OPEN")) {
			int startIdx = imageUrl.indexOf("cdn/");
			int endIdx = imageUrl.indexOf("?op=OPEN");
			targetStr = imageUrl.substring(startIdx, endIdx);
			fileName = targetStr.substring(targetStr.indexOf("/") + 1);
		} else if (imageUrl.contains("?")) {
			try {
				// The query is stripped and the extension is taken from the last five characters.
				// For example, ".../x.jpeg?s=1" gives ".jpeg". An extension with no dot in the
				// last five characters throws, and the file name becomes "".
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
				fileName = "";
				ACRA.getErrorReporter().handleException(e);
			}

		} else {
			try {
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
			URL url = new URL(imageUrl);
			URLConnection urlConnection = url.openConnection();
			urlConnection.connect();
			// getContentLength() is -1 when the length is unknown, and fileSize stays 0 if the
			// request fails. In both cases the free-space check below passes.
			fileSize = urlConnection.getContentLength();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (Environment.getExternalStorageDirectory().getUsableSpace() >= fileSize) {
				File folder = new File(Environment
						.getExternalStorageDirectory()
						+ "/"
						+ "Alchetron topics");
				if (!folder.exists()) {
					folder.mkdirs();
				}
				try {
					DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
					// Together these conditions mean SDK 11 or later, where the completion
					// notification and media scanning are set.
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

						downloadManager.enqueue(request);
					} else {
						// Before SDK 11 the request switches https to http and sets no
						// notification options.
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

		ArrayList<MessagesReplyValuesModel> messageReplyValuesModels=new ArrayList<MessagesReplyValuesModel>();
		int M = 0;
		try {
			if (type == 0) {
				String[] lastRow = messagesArr.get(0);
				String versionName = lastRow[0];
				String forceUpdateName = lastRow[1];
				String oldVersion = prefs.getString(versionName, "0");
				
				Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron",
						forceUpdateName);
				editor.commit();
				
				// Header rows are consumed from the front in a fixed order: version and
				// force-update row, up to two "unreadCount" rows, up to two "conversation" rows,
				// then a "deviceId" row (one-to-one) or an admin row (group). Only type 0 does
				// this; any other type treats every row as a message.
				messagesArr.remove(0);

				int unreadCount = 0;
				int alerts = Integer.parseInt(prefs.getString("unreadMsgCount",
						"0"));
				// If no rows follow the version row, get(0) throws, and the outer catch returns an
				// empty list with lastBatchSize unchanged.
				if (messagesArr.get(0)[1].equalsIgnoreCase("unreadCount")) {
					// Up to two "unreadCount" rows are summed. For example, rows "3" and "2" store
					// "5" as unreadMsgCount.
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
				// The flag is set only when the new total is lower than the stored one. An equal
				// or higher count clears it.
				if (unreadCount < alerts) {
					hasUnreadChanged = true;
				} else {
					hasUnreadChanged = false;
				}

				runOnUiThread(new UnreadBadgeUpdater(this));
				
				Set<String> notificationsSet = prefs.getStringSet(
						"messageNotifications", null);
				if (notificationsSet != null) {
					// the returned set must not be modified, so store a copy
					notificationsSet = new HashSet<String>(notificationsSet);
					notificationsSet.remove(msgId);
					prefs.edit().putStringSet("messageNotifications",
							notificationsSet).commit();
				}

				// update notification badge
				int totalCount = 0;
				// At most two leading "conversation" rows are summed. The size check lets the loop
				// stop quietly once the list runs out.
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

				if (isGroupFlag.equalsIgnoreCase("N")) {
					if (messagesArr.size() > 0
							&& messagesArr.get(0)[1]
									.equalsIgnoreCase("deviceId")) {
						// A deviceId of "0" keeps the current deviceId, but the row is still
						// removed.
						if (!messagesArr.get(0)[0].equalsIgnoreCase("0")) {
							deviceId = messagesArr.get(0)[0];
						}
						messagesArr.remove(0);
					} else {
						deviceId = "NA";
						// With no deviceId row, deviceId becomes "NA". If more than 10 rows
						// remain, the last one is dropped.
						if (messagesArr.size() > 10) {
							messagesArr.remove(messagesArr.size() - 1);
						}
					}
				}
				if (isGroupFlag.equalsIgnoreCase("Y")) {
					deviceId = "NA";

					// Column 3 of the group header row is compared with the logged-in user. A
					// match sets isAdmin, which is passed on when group members are opened.
					if (messagesArr.get(0)[3].equalsIgnoreCase(userId)) {
						isAdmin = "Y";
					}
					messagesArr.remove(0);
				}

				// cachedMessages is rebuilt from the first page, so it must already exist
				// (onCreate creates it) before any type 0 call.
				cachedMessages.clear();

				CommonDataSearch.checkUpdate(context, Integer.parseInt(versionName), forceUpdateName, oldVersion);
			}
			// Each row needs at least 17 columns. Index 12 holds the HTML body, and index 13 is
			// not read. A shorter row throws inside the inner try and is skipped without a report.
			for (String[] row : messagesArr) {
				String fileUrl = "";
				String message = row[12];

				Document doc = Jsoup.parse(message);
				// Only the first iframe or img decides fileUrl. A youtube iframe gives a thumbnail
				// URL, any other iframe appends a link to the body and gives "link", and an img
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
					message = CommonDataSearch.removeTags(message);
					// Two separate models are built from the same row. One goes to the returned
					// list, and the other to cachedMessages, which goToImagePagerActivity indexes
					// by list position.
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
					cachedMessages.add(messagesValuesModel2);
				} catch (Exception e) {

				}
			}
			// lastBatchSize counts only rows that parsed. loadData compares it with 10 to decide
			// whether another page is requested.
			lastBatchSize = messageReplyValuesModels.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return messageReplyValuesModels;
	}

	public void goToImagePagerActivity(int position) {

		// This depends on cachedMessages lining up with list positions. A position outside it
		// throws, and the outer catch swallows the error.
		ReverseEndlessListView.isLoading = false;
		try {
			// The file type decides the target: "10" opens the image pager, "filetypeid" opens the
			// topic (only if its userTopics file exists), and "topicsfiles" opens the URL in a
			// viewer.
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
					// When no app can open the URL and the device is offline, the retry layout is
					// shown instead.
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
		if (messageEditText.isFocused()) {
			// The index is a string position into smileySymbols. A trailing space is added, and
			// the result is inserted at the cursor. Taps are ignored unless the message field has
			// focus.
			String input = smileySymbols.get(Integer.parseInt(index.trim()));
			input += " ";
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
		// Pages are 10 rows. Each page is cached as "Message_reply_<msgId>_<loadOffset + 10>.dat",
		// e.g. offset 0 reads the "_10" file and offset 10 reads the "_20" file.
		int loadLimit = loadOffset + 10;

		previousCount = messageListView.getCount();
		// Only cache files up to DATA_RECORD_LIMIT exist (loadMessageReply writes no others), so
		// reading stops at that limit.
		if (loadLimit <= Integer.parseInt(RedSigmaConfigs
				.getSetting("DATA_RECORD_LIMIT"))) {
			System.out.println("```````loaddata up count:" + loadLimit);
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			MessageReplyBean MessagesBean = gson.fromJson(CommonDataSearch
					.readFromFile(context, "Message_reply_" + msgId + "_"
							+ loadLimit + ".dat"), MessageReplyBean.class);

			if (MessagesBean == null) {
				hasMoreData = false;
				EndlessListView.isLoading = true;
				topProgressBar.setVisibility(View.GONE);
			}
			if (hasMoreData) {
				loadedMessages = this.getValuesModelArrayList(
						MessagesBean.getMessageReplyData(), 10);
				messageListView.setStackFromBottom(false);
				messageListView.setTranscriptMode(ReverseEndlessListView.TRANSCRIPT_MODE_DISABLED);

				if (loadedMessages.size() != 0
						&& messageAdapter !=null) {

					if (loadedMessages.size() < 10) {
						if (!isNewestFirstLoad) {
							bottomProgressBar.setVisibility(View.GONE);
						} else {
							topProgressBar.setVisibility(View.GONE);
						}
					}

					// Inserting each row at index 0 puts the batch above the current rows in
					// reverse order. Loaded [a, b, c] ends up as c, b, a, then the older list.
					if (isNewestFirstLoad) {
						int listSize = loadedMessages.size();
						for (int x = 0; x < listSize; x++) {
							messageAdapter.insert(loadedMessages.get(x), 0);
						}
					} else {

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

						// This keeps the same row in view after rows are added above it. For
						// example, previousCount 20, 10 rows inserted (count 30) and first visible
						// item 2 give selection 12.
						int pos = messageListView.getCount()
								+ ReverseEndlessListView.first_visible_item
								- previousCount;
						View v = messageListView.getChildAt(0);
						// The offset is the first child's top plus bottom padding, or 0 when no
						// child is laid out.
						int offset = (v == null) ? 0 : (v.getTop() + messageListView
								.getPaddingBottom());
						messageListView.setSelectionFromTop(pos, offset);

						if (isGroupFlag.equalsIgnoreCase("Y")) {
							ReverseEndlessListView.animate = false;
						}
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

			// loadOffset advances by 10 whether or not the cache read found anything, so each call
			// moves one page further.
			loadOffset = loadOffset + 10;

			String oldVersion = prefs.getString("versionnameforalchetron",
					"0");
			String forceUpdateName = prefs.getString(
					"forceupdatenameforalchetron", "0");

			CommonDataSearch.forceUpdate(context,
					Integer.parseInt(oldVersion), forceUpdateName);

			// Another page is requested only when the last or the previous batch was full (10
			// rows). A short batch means the end was reached, so the progress bar is hidden.
			if (lastBatchSize == 10 || previousBatchSize == 10) {
				System.out.println("```````arrayListSize matched:"
						+ lastBatchSize);
				if (!isNewestFirstLoad) {
					bottomProgressBar.setVisibility(View.VISIBLE);
				} else {
					topProgressBar.setVisibility(View.VISIBLE);
				}
				new MessageReplyLoadTask(this).execute();
			} else {
				if (!isNewestFirstLoad) {
					bottomProgressBar.setVisibility(View.GONE);
				} else {
					topProgressBar.setVisibility(View.GONE);
				}
			}
		} else {
			loadOffset = loadOffset + 10;
			// Offline paging stops only when the limit exactly equals DATA_RECORD_LIMIT.
			if (hasMoreData
					&& loadLimit == Integer.parseInt(RedSigmaConfigs
							.getSetting("DATA_RECORD_LIMIT"))) {
				hasMoreData = false;
				topProgressBar.setVisibility(View.GONE);
				EndlessListView.isLoading = true;
			}
		}
	}

	public ArrayList<MessagesReplyValuesModel> loadMessageReply(int limit) {
		ArrayList<MessagesReplyValuesModel> result = null;
		result = new ArrayList<MessagesReplyValuesModel>();
		try {
			String isGroupFlag = getIntent().getStringExtra("isGroup");
			String res = RestConnectivity.connect(RedSigmaConfigs
					.getSetting("PATH_REST")
					+ "/MessageReplyRest/getReplies/?" + "userId=" + userId
					+ "&msgId=" + msgId + "&isGroup=" + isGroupFlag + "&limit="
					+ limit + "&toUserId=" + toUserId);

			// A limit of 0 writes the base cache file that onCreate reads first. Limits up to
			// DATA_RECORD_LIMIT write per-page files, and larger limits are not cached.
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
			// The limit doubles as the type, so a limit of 0 also parses the header rows and
			// resets cachedMessages.
			result = getValuesModelArrayList(
					MessagesBean.getMessageReplyData(), limit);
		} catch (Exception e) {
			// Offline, a failed fetch clears the loading flag and shows the empty-conversation
			// hint if nothing is loaded. Any other failure is reported and an empty list is
			// returned.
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
		if (resultCode == RESULT_OK) {
			if (requestCode == groupRequestCode) {
				// The new group picture and name are read from static fields on MessagesActivity,
				// not from the result intent.
				if (data.getStringExtra("hasChangedGroupNameOrLeft")
						.equalsIgnoreCase("true")) {
					Alchetron.imageLoader.displayImage(
							MessagesActivity.savedSearchText, headerImage,
							headerImageOptions);
					groupNameText.setText(MessagesActivity.savedSessionValue);
					groupName = MessagesActivity.savedSessionValue;
					groupChanged = true;
				} else {
					// Leaving the group returns "reload" to the caller and closes this screen.
					if (data.getStringExtra("action").equalsIgnoreCase(
							"leaveGroup")) {
						Intent backIntent = new Intent();
						backIntent.putExtra("reload", "true");
						setResult(RESULT_OK, backIntent);
						finish();
					}
				}
			} else if (requestCode == photoRequestCode) {
				// The upload result comes back through onReceiveResult on a Handler made on this
				// thread.
				ServiceResultReceiver mReceiver = new ServiceResultReceiver(
						new Handler());
				mReceiver.setReceiver(this);
				Intent intentService = new Intent(this,
						UploadMessagePhotosService.class);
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
		EndlessListView.isLoading = false;
		hideSoftKeyboard(MessageReplyActivity.this);
		// The image radius is static and shared. setListview sets it to 8 for this header, and it
		// is reset to 12 here.
		CustomImageView.radius = 12;
		Intent backIntent = new Intent();
		// This holds unless both notification extras are present. In every other case "reload" is
		// returned to the caller.
		if (getIntent().getStringExtra("fromGcmNotification") == null
				|| getIntent().getStringExtra("fromAddedToGroupNotification") == null) {
			backIntent.putExtra("reload", "true");
			setResult(RESULT_OK, backIntent);
			finish();
		}
		super.onBackPressed();
	}

	// user clicks
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayoutDetails:
			onBackPressed();
			break;
		case R.id.titleLayoutDetails:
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
			messageListView.setTranscriptMode(ReverseEndlessListView.TRANSCRIPT_MODE_DISABLED);
			// When the last or second-to-last row is visible, the list sticks to the bottom while
			// the keyboard opens. Otherwise transcript mode stays disabled and the position is
			// kept.
			if ((messageListView.getLastVisiblePosition() + 1 == messageListView.getCount())
					|| (messageListView.getLastVisiblePosition() + 2 == messageListView.getCount())) {
				messageListView.setStackFromBottom(true);
				messageListView.setTranscriptMode(ReverseEndlessListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
			if (emoticonsPopup.isShowing()) {
				emoticonsPopup.dismiss();
			}
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mInputMethodManager.showSoftInput(messageEditText,
					InputMethodManager.SHOW_IMPLICIT);

			break;
		case R.id.sendMessageToolbar:
			try {
				// Group messages always send deviceId "NA".
				if (isGroupFlag.equalsIgnoreCase("Y")) {
					deviceId = "NA";
				}
			} catch (Exception e) {
			}
			// Text that is empty or only whitespace is not sent.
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
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_intro_details_new);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Registered before the login check, so onDestroy unregisters it even on the logged-out
		// path.
		registerReceiver(this.messageReceivedReceiver, new IntentFilter(
				"MESSAGE_RECEIVED"));

		// A stored userid of "0" means no logged-in user.
		if (prefs.getString("userid", "0").equalsIgnoreCase("0")) {
			redirectToWelcomePage();
			finish();
		} else {
			try {
				ReverseEndlessListView.isMessageReplyData = true;
				ReverseEndlessListView.isCommentsData = false;
				isGroupFlag = getIntent().getStringExtra("isGroup");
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

				// The version keys are reset to "0" here. Until a type 0 parse stores the server
				// values, loadData's forceUpdate sees "0".
				Editor editor = prefs.edit();
				editor.putString("versionnameforalchetron",
						"0");
				editor.putString("forceupdatenameforalchetron",
						"0");
				editor.commit();
				// Must exist before the first getValuesModelArrayList call, which clears and fills
				// it.
				cachedMessages = new ArrayList<MessagesReplyValuesModel>();
				userId = prefs.getString("userid", "0");
				toUserId = getIntent().getStringExtra("toUserId");
				msgId = getIntent().getStringExtra("msgId");
				
				messageListView = (ReverseEndlessListView) findViewById(R.id.listviewl);
				messageListView.setLoadingView(R.layout.loading_layout);
				
				removeStatusBarNotification(context,
						BaseActivity.ADDED_TO_GROUP_NOTIFICATION_ID);
				if (getIntent().getStringExtra("fromAddedToGroupNotification") != null) {
					updateIsSeenOfNotifications();

					editor.putString("totalNotificationsCount", "0");
					editor.commit();
					setCountBadgeOnMenuIcons();
				}

				messageListView.addHeader(R.layout.message_reply_card);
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
				final int densityDpi = (int) getResources().getDimension(
						R.dimen.emoticons_popup_height);
				// Runs before setupEmoticonsPager so the popup gets this height.
				setEmoticonsHeight(densityDpi);

				ImageView emoticonsButton = (ImageView) findViewById(R.id.emoticonBtnReply);

				emoticonsButton
						.setOnClickListener(new PopupToggleClickListener(this));
				setupEmoticonsPager();
				attachGlobalLayoutListener(mainLayout);

				smileyClassMap = CommonDataSearch.getSmileyClass();
				smileySymbols = CommonDataSearch.getSmileySymbolList();
				smileyImageMap = CommonDataSearch.getSmileyPattern();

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

					ReverseEndlessListView.isLoading = false;
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude)
							.create();
					// The cached first page is shown at once. A missing or unreadable file counts
					// as no data.
					MessageReplyBean MessagesBean = null;
					try {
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
						loadedMessages = getValuesModelArrayList(
								MessagesBean.getMessageReplyData(), 0);

						messageAdapter = new EndlessAdapter(this,
								context,
								loadedMessages,
								R.layout.message_reply_item, " ");

						setListview();

						// With cached data, newer records are fetched only when online.
						if (!CommonDataSearch.isInternetAvailable(context)) {
							EndlessListView.isLoading = false;
						} else {
							System.out.println("else flag:" + hasMoreData);
							loadNewRecordsTask = new MessageReplyLoadNewRecordsAsyncTask(
									MessageReplyActivity.this);
							loadNewRecordsTask.execute("");
						}

					} else {
						// With no cache, being offline shows the retry layout. Otherwise the full
						// load runs in the background.
						EndlessListView.isLoading = false;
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
			if (messageReceivedReceiver != null) {
				unregisterReceiver(messageReceivedReceiver);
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
		try {
			msgId = resultData.getString("serverResponseData");
			System.out.println("msgid onReceiveResult:" + msgId);
			// A missing response id becomes "0" and is still saved as the current thread.
			if (msgId == null) {
				msgId = "0";
			}
			Editor editor = prefs.edit();
			editor.putString("currentThreadMsgId", msgId);
			editor.commit();
			cachedMessages.clear();
			messageAdapter.clear();
			// Paging is reset and page 0 is fetched again, which also rewrites the base cache file
			// and header state.
			loadOffset = 0;
			previousBatchSize = 0;
			ReverseEndlessListView.isLoading = true;

			ArrayList<MessagesReplyValuesModel> msg = loadMessageReply(loadOffset);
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
			}
			if (hasSlidingMenu) {
				rightSideAdapter = new RightSideEndlessAdapter(
						MessageReplyActivity.this, context, rightSideItems,
						R.layout.sliding_list_item, "rightSideData");
				rightSideList.setAdapter(rightSideAdapter);
				CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
			}

			messageAdapter = new EndlessAdapter(this,
					getApplicationContext(),
					msg, R.layout.conversation_message_item,
					"messagereply");

			messageListView.scrollBy(0, 0);
			// The posted selection runs after setAdapter below, so the list ends on the last row.
			messageListView.post(new Runnable() {
				public void run() {
					messageListView.setSelection(messageAdapter.getCount() - 1);
				}
			});
			messageListView.setAdapter(messageAdapter);
			messageListView.setListener(this);
			// The loading flag is held true through the reload and cleared 700 ms after the
			// adapter is attached.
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
			// The upload service is stopped whenever the activity resumes with a notificationId.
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
			// Pending loads are cancelled with interruption whenever the screen stops.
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
		// Fewer than 10 rows means no further page, so both progress bars are hidden. Otherwise
		// only the bar on the side not being paged is hidden.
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
			// The right-side list shows the group picture for groups and the friend's standby
			// picture otherwise.
			if (getIntent().getStringExtra("isGroup").equals("Y")) {
				arrsliding.add(getIntent().getStringExtra("groupDataGridPic"));
			} else {

				arrsliding.add(getIntent()
						.getStringExtra("userStandByPicRightSide"));
			}

			rightSideAdapter = new RightSideEndlessAdapter(
					MessageReplyActivity.this, context, arrsliding,
					android.R.layout.simple_list_item_1,
					"rightSideData");
			rightSideList.setAdapter(rightSideAdapter);
			CommonDataSearch.setListViewHeightBasedOnChildren(rightSideList);
		}
		messageListView.setAdapter(messageAdapter);
		messageListView.setListener(this);
		messageListView.setClickable(true);
		messageListView.setFocusable(true);
		messageListView.setFocusableInTouchMode(true);
		messageListView.setOnItemClickListener(new ImageItemClickListener(
				MessageReplyActivity.this));

		hiddenEditText = (EditText) findViewById(R.id.hidden_message_edittext);
		replyBarLayout = (LinearLayout) findViewById(R.id.top_bar_layout);
		hintText = (TextView) findViewById(R.id.topic_header_toolbar_reply);
		backButton = (ImageView) findViewById(R.id.backLayoutDetails);
		groupNameText = (TextView) findViewById(R.id.titleLayoutDetails);
		headerImage = (CustomImageView) findViewById(R.id.header);
		hiddenEditText.setVisibility(View.GONE);
		replyBarLayout.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		groupNameText.setVisibility(View.VISIBLE);
		headerImage.setVisibility(View.VISIBLE);

		groupNameText.setOnClickListener(this);
		headerImage.setOnClickListener(this);
		backButton.setOnClickListener(this);

		CustomImageView.radius = 8.0f;
		Alchetron.imageLoader.displayImage(displayImageUrl, headerImage,
				headerImageOptions);

		groupNameText.setText(displayName);
	}

}
