/*
 * Shows one topic: its description in a WebView, a paged list of its files with count badges,
 * volts for the topic and each file, search, and uploads. onCreate shows the cached
 * usertopics<id>.dat page when present and refreshes it, or loads through
 * TopicFilesBackgroundAsyncTask; both reach renderAllTopicFiles, which fetches a page over REST,
 * rewrites the cache on page zero and builds ValuesModelFiles. displayedFiles, pageOffset,
 * lastFetchCount, loadPage and the static EndlessListView.isLoading are shared by paging, filters,
 * search and the tasks, and each reset path sets them together. Volts taps change a row at once; a
 * task's answer later keeps or restores it.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.obdafen.grid.utilities.ServiceResultReceiver.Receiver;
import com.obdafen.grid.utilities.ShowHideOnScroll;
import com.obdafen.grid.utilities.UploadTopicFilesService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.acra.ACRA;
import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.os.AsyncTask;

/**
 * The activity is its own listener for pull-to-refresh, view clicks, spinner selection,
 * end-of-list paging (loadData) and the upload service's results (onReceiveResult), so all of
 * those callbacks work on the same fields below.
 */
@SuppressLint("InlinedApi")
public class TopicFilesActivity extends BaseActivity implements
		OnRefreshListener, OnClickListener, OnItemSelectedListener,
		EndlessListener, Receiver {

	/**
	 * Set to this activity at the start of onCreate; tasks, dialogs and CommonDataSearch calls use
	 * it, so it is null only before onCreate runs.
	 */
	Context context;
	private NotificationManager notificationManager;
	/**
	 * cancel(true) asks each running task to stop and interrupts its thread; a cancelled AsyncTask
	 * gets onCancelled instead of onPostExecute, so those tasks do not rebuild the list after the
	 * activity stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Each task field is null until that task is first started, hence the checks; any failure
		// while cancelling goes to the crash reporter instead of out of onStop.
		try{
			if (backgroundTask != null) {
				backgroundTask.cancel(true);
			}
			if (searchTask != null) {
				searchTask.cancel(true);
			}

			if (otherUserDetailsTask != null) {
				otherUserDetailsTask.cancel(true);
			}
		}catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

	}
	/**
	 * Row offset sent to the server as the limit parameter. 0 requests page zero, which also
	 * carries the description and count rows; loadData adds 10 per further page, so offsets run 0,
	 * 10, 20.
	 */
	int pageOffset = 0;
	/**
	 * True while a topic volts tap may start a request. onClick clears it before starting
	 * VoltsAsyncTask and that task's onPostExecute sets it back, so a second tap meanwhile is
	 * ignored.
	 */
	boolean voltsPending = true;
	/**
	 * Size of the last page built. loadData asks for another page only when it is exactly 10; the
	 * filters set it to 1 and search to 11 before fetching. Being static, it is shared by every
	 * instance of this activity, including one opened from a topic row here.
	 */
	static int lastFetchCount = 1;
	private Bundle extras;
	/**
	 * Default shared preferences; user id, names, version settings and the list of cached topic
	 * ids are read or written through it.
	 */
	SharedPreferences preferences;
	/**
	 * userId comes from preferences. filetypeId is "-1" for all files, as renderAllTopicFiles sets
	 * it, or one type id chosen by a filter button, and it also becomes the adapter mode for
	 * filter lists.
	 */
	String topicId = "", filetypeId = "", userId = "";
	String topicName = "";
	/**
	 * The topic's volts as text from the launch extras. It may carry a letter suffix such as K, in
	 * which case a tap shows it unchanged instead of adding one.
	 */
	String displayableVolts = "";
	private String displayableCommentCount = "";
	/**
	 * Raw search rows from CommonDataSearch.searchTopics, rebuilt at the start of each non-empty
	 * search.
	 */
	ArrayList<String[]> rawFileRows;
	/**
	 * Search results as models; the search adapter is built over this list.
	 */
	ArrayList<TopicFilesActivity.ValuesModelFiles> fileModels;
	/**
	 * Mirror of the rows on screen, filled in the same order as the adapter's list so one index
	 * addresses both. Item clicks, thumbnails and volts updates read or write it by that index, so
	 * every path that replaces the adapter also resets or refills this list.
	 */
	ArrayList<ValuesModelFiles> displayedFiles;
	ArrayList<String> specificFileIds;

	ArrayList<String> pendingIds;
	/**
	 * The main list; its first row is the header added in onCreate, which puts list positions one
	 * above model indexes.
	 */
	EndlessListView topicFilesListView;
	private View tabAllView, tabFilesView, tabPhotosView, tabLinksView,
					tabVideosView;
			DisplayImageOptions defaultImageOptions, profileImageOptions;
			private Intent resultData;
			EditText editText;
			/**
			 * Replaced on every reload, filter, search and upload result; EndlessAdapter.onTouch
			 * rebinds through this field, so it always names the adapter now shown.
			 */
			EndlessAdapter filesAdapter;
			private RightSideEndlessAdapter rightSideAdapter;
			/**
			 * Similar-topic rows taken from page zero when the sliding menu is on; the right-hand
			 * adapter is built over it.
			 */
			ArrayList<ValuesModelFiles> rightSideFiles;
			private ListView rightSideListView;
			/**
			 * Request code for TopicCommentsActivity; onActivityResult reads the "commentcount"
			 * extra only for this code.
			 */
			private static int commentRequestCode = 2;
			TextView topicNameView;
			private TextView voltsButton, shareButton;
			TextView voltsView, rightSideCountView;
			TextView topicDescView;
			private TextView commentCountView;
			private TextView customPrivacyLabel;
			TextView titleView, sectionTitle, rightSideTitle, emptyStateView,
					topicCountView;
			private Spinner privacySpinner;
			private EditText customPrivacyEditText;
			private TextView groupLabel;
			/**
			 * Empty means the normal file list; retry and pull-to-refresh check its length to
			 * choose between reloading files and rerunning search. The search task trims it.
			 */
			String searchQuery = "";
			/**
			 * From the launch extras; onResume stops the upload service when it is "fileUpload"
			 * and otherwise parses it as a notification id to cancel. Null skips both.
			 */
			private String notificationId = "";
			LinearLayout noInternetLayout;
			TextView noInternetMessageView;
			SwipeRefreshLayout refreshLayout;
			ProgressBar loadingProgressBar;
			/**
			 * Set in onActivityResult after an upload or a description edit, from whether the
			 * create menu icon is hidden.
			 */
			String separator = " ", floatingIconsState = "visible";
			/**
			 * Rows of the last full load; the tasks build the adapter from it, and setListview
			 * reads its size to decide on the bottom loader.
			 */
			ArrayList<ValuesModelFiles> initialFiles;

			/**
			 * Version name and force-update flag from preferences; onCreate parses the name with
			 * Integer.parseInt, so it must be a whole number.
			 */
			private String appVersionName = "", forceUpdateName = "";
			/**
			 * First cell of page zero's first row. "Nothing Mentioned" or null hides the WebView;
			 * a description edit replaces it through onActivityResult.
			 */
			private String webViewDescription = "";
			/**
			 * Per-type counts as text, taken from column 9 of the count rows by
			 * goToTopicsFilesCount. "0" makes the matching filter button do nothing.
			 */
			String imagesCount = "0", videosCount = "0", xlsCount = "0",
					pptCount = "0", docsCount = "0", pdfCount = "0";
			/**
			 * Assigned in setWebView, so code that reads it needs setWebView to have run first.
			 */
			WebView descriptionWebView;
			private String privacyChoice = "";
			private int pageIndex = 1;
			/**
			 * Result of setSlidingMenu in onCreate; when true, page zero holds similar-topic rows
			 * after the description and the right-hand list is shown.
			 */
			private boolean slidingMenuEnabled = false;
			/**
			 * Number of results of the last search; loadData also fetches more when it is 10. The
			 * upload result and clearing the search set it to 0.
			 */
			int loadPage = 1;
			/**
			 * Starts true and is cleared in onCreate when the cache file parses to nothing.
			 */
			private boolean hasLocalCache = true;
			/**
			 * Set by pull-to-refresh and by clearing the search; TopicFilesBackgroundAsyncTask
			 * then keeps its own progress bar hidden and stops the swipe indicator.
			 */
			boolean refreshingFromPull = false;
			/**
			 * Kept in fields so onStop can cancel them.
			 */
			TopicFilesBackgroundAsyncTask backgroundTask;
			private TopicFilesSearchBackGroundAsyncTask searchTask;
			private TopicFilesLoadNewRecordsAsyncTask loadNewRecordsTask;
			OtherUserDetailsAsyncTask otherUserDetailsTask;
			/**
			 * Gate for file volts taps: the adapter clears it when it starts
			 * TopicFilesVoltsAsyncTask and displayUpdatedTopicFilesVolts sets it back.
			 */
			boolean voltsUpdateAllowed = true;
			/**
			 * The query whose results are on screen; a search with the same text skips the fetch.
			 */
			String lastSearchText = "";
			View bottomBar, filterBar;
			TextView imagesCountView, pdfCountView, pptCountView, docCountView,
					videosCountView, xlsCountView;
			ArrayList<String> fileNames, fileTypeIds;

			/**
			 * A package counts as installed when the package manager has info for it;
			 * NameNotFoundException is the not-installed answer, and the GET_ACTIVITIES flag only
			 * widens the info returned.
			 */
			private boolean isPackageInstalled(String packagename) {
				PackageManager pm = getPackageManager();

				try {
					pm.getPackageInfo(packagename,
							PackageManager.GET_ACTIVITIES);
					return true;
				} catch (NameNotFoundException e) {
					return false;
				}

			}
			/**
			 * Cancels one notification of this app by id through the system notification service;
			 * onResume passes the id parsed from the launch extras.
			 */
			public void CancelNotification(Context ctx, int notifyId) {
				String ns = Context.NOTIFICATION_SERVICE;
				NotificationManager mNotificationManager = (NotificationManager) ctx
						.getSystemService(ns);
				mNotificationManager.cancel(notifyId);
			}

			/**
			 * Type filter for the six count buttons. It acts only while the create menu icon is
			 * hidden; otherwise the tap just collapses the floating icons. Each case fetches the
			 * first page of one type through renderSpecificTopicFile before building the adapter,
			 * so the tap waits for that request.
			 */
			public void OnClickMethod(View v) {
				boolean menuIsVisible = false;
				ImageView defaultFab = (ImageView) findViewById(R.id.topics_create_menu);
				menuIsVisible = (defaultFab.getVisibility() == View.GONE) ? true
						: false;
				if (menuIsVisible) {
					switch (v.getId()) {
					case R.id.round_docs_count:
						// A count of "0" leaves the current list as it is, so an empty type cannot
						// be opened.
						if (!docsCount.equals("0")) {
							// Paging restarts: offset 0, and lastFetchCount 1 keeps loadData from
							// asking for page two until renderSpecificTopicFile records the real
							// page size.
							pageOffset = 0;
							lastFetchCount = 1;
							// A fresh list, because renderSpecificTopicFile appends to
							// displayedFiles and positions must start at 0 for the new adapter.
							displayedFiles = new ArrayList<ValuesModelFiles>();
							// The static flag is shared with EndlessListView; clearing it lets the
							// new list request further pages.
							EndlessListView.isLoading = false;
							if (descriptionWebView.getVisibility() == View.VISIBLE)
								descriptionWebView.setVisibility(View.GONE);
							// "3" is the id decodeFile sends for doc and docx uploads; it also
							// becomes the adapter mode.
							filetypeId = "3";
							filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
									getApplicationContext(),
									renderSpecificTopicFile(pageOffset),
									R.layout.topicsfileslistview, filetypeId);
							topicFilesListView.setAdapter(filesAdapter);
							topicFilesListView.setListener(this);
						}
						break;

					case R.id.round_pdf_count:
						if (!pdfCount.equals("0")) {
							pageOffset = 0;
							lastFetchCount = 1;
							displayedFiles = new ArrayList<ValuesModelFiles>();
							EndlessListView.isLoading = false;
							if (descriptionWebView.getVisibility() == View.VISIBLE)
								descriptionWebView.setVisibility(View.GONE);
							// "2" is the id decodeFile sends for pdf uploads.
							filetypeId = "2";
							filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
									getApplicationContext(),
									renderSpecificTopicFile(pageOffset),
									R.layout.topicsfileslistview, filetypeId);
							topicFilesListView.setAdapter(filesAdapter);
							topicFilesListView.setListener(this);
						}
						break;

					case R.id.round_ppt_count:
						if (!pptCount.equals("0")) {
							pageOffset = 0;
							lastFetchCount = 1;
							displayedFiles = new ArrayList<ValuesModelFiles>();
							EndlessListView.isLoading = false;
							if (descriptionWebView.getVisibility() == View.VISIBLE)
								descriptionWebView.setVisibility(View.GONE);
							// "4" is the id decodeFile sends for ppt, pptx, potx and pps uploads.
							filetypeId = "4";
							filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
									getApplicationContext(),
									renderSpecificTopicFile(pageOffset),
									R.layout.topicsfileslistview, filetypeId);
							topicFilesListView.setAdapter(filesAdapter);
							topicFilesListView.setListener(this);
						}
						break;

					case R.id.round_xls_count:
						if (!xlsCount.equals("0")) {
							pageOffset = 0;
							lastFetchCount = 1;
							displayedFiles = new ArrayList<ValuesModelFiles>();
							EndlessListView.isLoading = false;
							if (descriptionWebView.getVisibility() == View.VISIBLE)
								descriptionWebView.setVisibility(View.GONE);
							// "13" is the id decodeFile sends for xls and xlsx uploads.
							filetypeId = "13";
							filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
									getApplicationContext(),
									renderSpecificTopicFile(pageOffset),
									R.layout.topicsfileslistview, filetypeId);
							topicFilesListView.setAdapter(filesAdapter);
							topicFilesListView.setListener(this);
						}
						break;

					case R.id.round_video_count:
						if (!videosCount.equals("0")) {
							pageOffset = 0;
							lastFetchCount = 1;
							displayedFiles = new ArrayList<ValuesModelFiles>();
							EndlessListView.isLoading = false;
							if (descriptionWebView.getVisibility() == View.VISIBLE)
								descriptionWebView.setVisibility(View.GONE);
							// "7" is the id decodeFile sends for the listed video extensions.
							filetypeId = "7";
							filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
									TopicFilesActivity.this,
									renderSpecificTopicFile(pageOffset),
									R.layout.topicsfileslistview, filetypeId);
							topicFilesListView.setAdapter(filesAdapter);
							topicFilesListView.setListener(this);
						}
						break;

					case R.id.round_image_count:
						if (!imagesCount.equals("0")) {
							pageOffset = 0;
							lastFetchCount = 1;
							displayedFiles = new ArrayList<ValuesModelFiles>();
							EndlessListView.isLoading = false;
							if (descriptionWebView.getVisibility() == View.VISIBLE)
								descriptionWebView.setVisibility(View.GONE);
							// "10" is the id decodeFile sends for jpeg, jpg and png; as the
							// adapter mode it makes getView draw every row in the image layout.
							filetypeId = "10";
							filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
									TopicFilesActivity.this,
									renderSpecificTopicFile(pageOffset),
									R.layout.topicsfileslistview, filetypeId);
							topicFilesListView.setAdapter(filesAdapter);
							topicFilesListView.setListener(this);
						}
						break;

					default:
						break;
					}
				} else {
					// With the create menu icon showing, the tap only collapses the floating menu.
					hideFloatingIcons("topicFiles");
				}

			}



			/**
			 * Uploads one file as a multipart POST to the upload servlet and returns the
			 * response's Content-Type header as text, or "" when the request throws. The type id
			 * and type name come from the file extension; user, topic, name and visibility fields
			 * come from this activity's state, preferences and launch intent.
			 */
			public String decodeFile(String filePath, String title) {
				String fileObject = "";
				HttpClient client = null;
				try {
					File file = new File(filePath);
					client = new DefaultHttpClient();
					client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
							HttpVersion.HTTP_1_1);
					// String.replace removes every "REST" in the setting, so a base ending in
					// /app/REST gives /app/ followed by the servlet name.
					String url = RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "")+"redSigmaFileUploaderServletRest";
					HttpPost post = new HttpPost(url);
					MultipartEntity entity = new MultipartEntity(
							HttpMultipartMode.BROWSER_COMPATIBLE);
					// getExtension returns the text after the last dot, or empty when there is
					// none; every check below ignores case, so "JPG" and "jpg" both map to images.
					String extension = FilenameUtils.getExtension(filePath);
					// an unknown extension is sent as its own type name
					String fileType = "", fileTypeName = extension;
					// fileType stays empty when no branch matches.
					if (extension.equalsIgnoreCase("jpeg")
							|| extension.equalsIgnoreCase("jpg")
							|| extension.equalsIgnoreCase("png")) {
						fileType = "10";
						fileTypeName = "Images";
					} else if (extension.equalsIgnoreCase("doc")
							|| extension.equalsIgnoreCase("docx")) {
						fileType = "3";
						fileTypeName = "DOC";
					} else if (extension.equalsIgnoreCase("ppt")
							|| extension.equalsIgnoreCase("pptx")
							|| extension.equalsIgnoreCase("potx")
							|| extension.equalsIgnoreCase("pps")) {
						fileType = "4";
						fileTypeName = "PPT";
					} else if (extension.equalsIgnoreCase("xls")
							|| extension.equalsIgnoreCase("xlsx")) {
						fileType = "13";
						fileTypeName = "XLS";
					} else if (extension.equalsIgnoreCase("mpeg")
							|| extension.equalsIgnoreCase("mpg")
							|| extension.equalsIgnoreCase("mpe")
							|| extension.equalsIgnoreCase("mpeg-1")
							|| extension.equalsIgnoreCase("mpeg-2")
							|| extension.equalsIgnoreCase("mp2")
							|| extension.equalsIgnoreCase("m2a")
							|| extension.equalsIgnoreCase("mp2v")
							|| extension.equalsIgnoreCase("m2v")
							|| extension.equalsIgnoreCase("m2s")
							|| extension.equalsIgnoreCase("avi")
							|| extension.equalsIgnoreCase("mov")
							|| extension.equalsIgnoreCase("qt")
							|| extension.equalsIgnoreCase("asf")
							|| extension.equalsIgnoreCase("asx")
							|| extension.equalsIgnoreCase("wmv")
							|| extension.equalsIgnoreCase("wma")
							|| extension.equalsIgnoreCase("rm")
							|| extension.equalsIgnoreCase("ra")
							|| extension.equalsIgnoreCase("ram")
							|| extension.equalsIgnoreCase("rmvb")
							|| extension.equalsIgnoreCase("RMVB")
							|| extension.equalsIgnoreCase("mp4")
							|| extension.equalsIgnoreCase("3gp")
							|| extension.equalsIgnoreCase("ogm")
							|| extension.equalsIgnoreCase("mkv")
							|| extension.equalsIgnoreCase("flv")) {
						fileType = "7";
						fileTypeName = "Videos";
					} else if (extension.equalsIgnoreCase("pdf")) {
						fileType = "2";
						fileTypeName = "PDF";
					}

					FileBody fileBody = new FileBody(file, "*/*");
					StringBody userid = new StringBody(userId);
					StringBody topicid = new StringBody(topicId);
					StringBody fileTypeId = new StringBody(fileType);
					StringBody moduleName = new StringBody("T");
					StringBody displayName = new StringBody(topicName);
					StringBody accordianTabId = new StringBody("1");
					StringBody fromSearch = new StringBody("N");
					// Visibility is copied from the launch intent's "visibility" extra, the same
					// value onActivityResult passes to the upload service.
					StringBody visibility = new StringBody(
							getIntent().getStringExtra("visibility"));
					StringBody fileTypeNameStringBody = new StringBody(fileTypeName);
					// Missing names fall back to the key names themselves, so a user without names
					// is sent as "firstname lastname".
					String username = preferences.getString("firstname", "firstname")
							+ " "
							+ preferences.getString("lastname", "lastname");
					StringBody userName = new StringBody(username);
					// The title is URL-encoded as UTF-8 before sending, e.g. "my file" goes as
					// "my+file".
					StringBody fileName = new StringBody(
							URLEncoder.encode(title, "UTF-8"));
					// The part names become the request's field names, so renaming one changes
					// what the servlet receives.
					entity.addPart("userfile", fileBody);
					entity.addPart("dataUpload_userId", userid);
					entity.addPart("fileTitle", fileName);
					entity.addPart("dataUpload_id", topicid);
					entity.addPart("dataUpload_fileTypeId", fileTypeId);
					entity.addPart("dataUpload_moduleName", moduleName);
					entity.addPart("dataUpload_displayName", displayName);
					entity.addPart("dataUpload_accordionTabId", accordianTabId);
					entity.addPart("dataUpload_fromSearch", fromSearch);
					entity.addPart("dataUpload_visibility", visibility);
					entity.addPart("dataUpload_fileTypeName", fileTypeNameStringBody);
					entity.addPart("userName", userName);
					post.setEntity(entity);

					// execute blocks until the server answers, so the calling thread waits for the
					// whole upload.
					HttpResponse response = client.execute(post);
					HttpEntity resEntity = response.getEntity();

					// The header's string form is "Name: value", e.g. "Content-Type: text/html",
					// which is the shape of the text compared on the next line.
					fileObject = resEntity.getContentType().toString();
					fileObject.equals("Content-Type: text/html;charset=ISO-8859-1");
					// consumeContent reads the rest of the body so the connection can be released.
					resEntity.consumeContent();
					return fileObject;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Each call creates its own client, so the connection manager is shut down on
					// every path, success or failure.
					if (client != null)
						client.getConnectionManager().shutdown();
				}
				// Reached only after an exception; it returns whatever fileObject held by then,
				// normally still empty.
				return fileObject;
			}

			/**
			 * Switches the screen into search mode: shows the search spinner, hides the empty
			 * text, the user topic and question sections, the description and the title, then runs
			 * the search task, which reads searchQuery from this activity.
			 */
			public void getSearchResults() {
				try {
					((ProgressBar) findViewById(R.id.load_topic_comments_progress_bar_are_cont)).setVisibility(View.VISIBLE);
					emptyStateView.setVisibility(View.GONE);
					LinearLayout userTopics = (LinearLayout) findViewById(R.id.user_topics);
					LinearLayout userAsks = (LinearLayout) findViewById(R.id.user_questions);
					userTopics.setVisibility(View.GONE);
					userAsks.setVisibility(View.GONE);
					descriptionWebView.setVisibility(View.GONE);
					titleView.setVisibility(View.GONE);
					// The pull-to-refresh spinner is stopped because the search shows its own
					// progress bar.
					refreshLayout.setRefreshing(false);
					searchTask = new TopicFilesSearchBackGroundAsyncTask(TopicFilesActivity.this);
					searchTask.execute("");
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
			}

			/**
			 * Missing names fall back to "0", so a user without names gives "0 0";
			 * EditDescriptionActivity receives this value.
			 */
			public String getUserName() {
				String userName = "";
				userName = preferences.getString("firstname", "0") + " "
						+ preferences.getString("lastname", "0");
				return userName;
			}
			/**
			 * Turns server rows into models. limit 0 marks page zero, whose leading rows are not
			 * files: a description row, then similar-topic rows when the sliding menu is on, then
			 * six count rows. These are removed from inputFilesFromServer in place, so the
			 * caller's list shrinks. Every model goes into both the returned list and
			 * displayedFiles. E.g. 17 rows on page zero without the sliding menu give 1
			 * description, 6 counts and 10 files.
			 */
			public ArrayList<ValuesModelFiles> getValuesModelArrayList(ArrayList<String[]> inputFilesFromServer,
					int limit) {
				ArrayList<ValuesModelFiles> arrayListOfValuesModel = new ArrayList<ValuesModelFiles>();
				ArrayList<String[]> arrayListCountsValues = new ArrayList<String[]>();
				try {
					ArrayList<String[]> al = new ArrayList<String[]>();
					// Any other limit is a later page and holds only file rows.
					if (limit == 0) {
						// After this removal every index below refers to the shortened list.
						webViewDescription = inputFilesFromServer.get(0)[0];
						inputFilesFromServer.remove(0);
						// With the sliding menu on, the three rows after the description are
						// checked for the similar-topic marker in column 10, and matches become
						// right-hand rows.
						if (slidingMenuEnabled) {
							rightSideFiles = new ArrayList<ValuesModelFiles>();
							for (int i = 0; i < 3; i++) {
								String[] m = inputFilesFromServer.get(i);
								if (m[10].equals("similar..fileId")) {
									rightSideFiles.add(new ValuesModelFiles(
											TopicFilesActivity.this, m[0], m[1], m[2], m[3], m[4], m[5],
											m[6], m[7], m[8], m[9], m[10], "file[11]", "", "", "",
											""));
								}
							}
							// Removes the front row at most three times, and only while that row
							// carries the marker, so the count rows that follow stay in place.
							for (int i = 0; i < 3; i++) {

								String[] m = inputFilesFromServer.get(0);
								if (m[10].equals("similar..fileId")) {
									inputFilesFromServer.remove(0);
								}
							}
						}
						// The next six rows are the count rows; goToTopicsFilesCount reads them by
						// index, so their order fixes which badge each count lands on.
						for (int i = 0; i < 6; i++) {
							al.add(inputFilesFromServer.get(i));
						}
						goToTopicsFilesCount(al);
						// Removed after the counts are handed over, leaving only file rows for the
						// loop below.
						for (int i = 0; i < 6; i++) {
							inputFilesFromServer.remove(0);
						}

						// Page zero replaces the whole list, so the mirror is cleared before the
						// new rows are appended.
						displayedFiles.clear();
					}

					// Column layout of a file row: 0 file id, 1 label, 2 type id, 3 created date,
					// 4 file name, 5 large picture URL, 6 displayable volts, 7 title, 8 delete
					// name, 9 volts, 10 path. Visibility, comment count and search user id get
					// fixed text, and the flag is the literal "flag", which is what makes getView
					// fill these rows as file rows.
					for (String[] arrayfile : inputFilesFromServer) {
						arrayListOfValuesModel.add(new ValuesModelFiles(this,
								arrayfile[1], topicId, arrayfile[6], "visibility",
								"displayableCommentCount", arrayfile[2], arrayfile[4],
								arrayfile[5], "flag", arrayfile[9], arrayfile[0],
								arrayfile[3], arrayfile[7], arrayfile[8], arrayfile[10],
								"searchuserid"));
						// A second instance for displayedFiles, so the two lists hold equal rows
						// but never the same objects.
						displayedFiles.add(new ValuesModelFiles(this, arrayfile[1],
								topicId, arrayfile[6], "visibility",
								"displayableCommentCount", arrayfile[2], arrayfile[4],
								arrayfile[5], "flag", arrayfile[9], arrayfile[0],
								arrayfile[3], arrayfile[7], arrayfile[8], arrayfile[10],
								"searchuserid"));
					}

					// Page size of file rows only; e.g. a later page of 10 lets loadData ask for
					// the next, while 7 ends paging.
					lastFetchCount = arrayListOfValuesModel.size();
				} catch (Exception e) {
					// An index error, such as page zero having fewer rows than its header layout
					// needs, lands here; the rows built so far are still returned.
					ACRA.getErrorReporter().handleException(e);
				}
				return arrayListOfValuesModel;
			}

			/**
			 * Fills the six count badges on the UI thread, so it can be called from a background
			 * task. Row index fixes the type: 0 docs, 1 pdf, 2 ppt, 3 xls, 4 videos, 5 images.
			 * Column 9 decides whether the badge shows and is kept as the filter's count, while
			 * column 1 supplies the number drawn on the badge.
			 */
			public void goToTopicsFilesCount(final ArrayList<String[]> countAl) {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							int count = 0;
							for (int i = 0; i < countAl.size(); i++) {
								String[] countValues = countAl.get(i);
								RoundIconDrawable countRoundIcon;
								switch (i) {
								case 0:
									docsCount = countValues[9];
									count = Integer.parseInt(docsCount);
									Button docs = (Button) findViewById(R.id.round_docs_count);
									// Registering the activity sends a badge tap to onClick, which
									// forwards it to OnClickMethod.
									docs.setOnClickListener(TopicFilesActivity.this);
									if (count != 0) {
										count = Integer.parseInt(countAl.get(i)[1]);
										countRoundIcon = new RoundIconDrawable(
												TopicFilesActivity.this,
												BitmapFactory.decodeResource(getResources(),
														R.drawable.icon_rounded_count), count + "");
										docs.setBackground(countRoundIcon);
										docs.setVisibility(View.VISIBLE);
									} else {
										// INVISIBLE rather than GONE keeps the badge's space, so
										// the other badges stay where they are.
										docs.setVisibility(View.INVISIBLE);
									}
									break;

								case 1:
									pdfCount = countValues[9];
									count = Integer.parseInt(pdfCount);
									Button pdf = (Button) findViewById(R.id.round_pdf_count);
									pdf.setOnClickListener(TopicFilesActivity.this);
									if (count != 0) {
										count = Integer.parseInt(countAl.get(i)[1]);
										countRoundIcon = new RoundIconDrawable(
												TopicFilesActivity.this,
												BitmapFactory.decodeResource(getResources(),
														R.drawable.icon_rounded_count), count + "");
										pdf.setBackground(countRoundIcon);
										pdf.setVisibility(View.VISIBLE);
									}

									else {
										pdf.setVisibility(View.INVISIBLE);
									}
									break;

								case 2:
									pptCount = countValues[9];
									count = Integer.parseInt(pptCount);
									Button ppt = (Button) findViewById(R.id.round_ppt_count);
									ppt.setOnClickListener(TopicFilesActivity.this);
									if (count != 0) {
										count = Integer.parseInt(countAl.get(i)[1]);
										countRoundIcon = new RoundIconDrawable(
												TopicFilesActivity.this,
												BitmapFactory.decodeResource(getResources(),
														R.drawable.icon_rounded_count), count + "");
										ppt.setBackground(countRoundIcon);
										ppt.setVisibility(View.VISIBLE);
									}

									else {
										ppt.setVisibility(View.INVISIBLE);

									}
									break;

								case 3:
									xlsCount = countValues[9];
									count = Integer.parseInt(xlsCount);
									Button xls = (Button) findViewById(R.id.round_xls_count);
									xls.setOnClickListener(TopicFilesActivity.this);
									if (count != 0) {
										count = Integer.parseInt(countAl.get(i)[1]);
										countRoundIcon = new RoundIconDrawable(
												TopicFilesActivity.this,
												BitmapFactory.decodeResource(getResources(),
														R.drawable.icon_rounded_count), count + "");
										xls.setBackground(countRoundIcon);
										xls.setVisibility(View.VISIBLE);
									}

									else {
										xls.setVisibility(View.INVISIBLE);

									}
									break;

								case 4:
									videosCount = countValues[9];
									count = Integer.parseInt(videosCount);
									Button vid = (Button) findViewById(R.id.round_video_count);
									vid.setOnClickListener(TopicFilesActivity.this);
									if (count != 0) {
										count = Integer.parseInt(countAl.get(i)[1]);
										countRoundIcon = new RoundIconDrawable(
												TopicFilesActivity.this,
												BitmapFactory.decodeResource(getResources(),
														R.drawable.icon_rounded_count), count + "");
										vid.setBackground(countRoundIcon);
										vid.setVisibility(View.VISIBLE);
									}

									else {
										vid.setVisibility(View.INVISIBLE);
									}
									break;

								case 5:
									imagesCount = countValues[9];
									count = Integer.parseInt(imagesCount);
									Button image = (Button) findViewById(R.id.round_image_count);
									image.setOnClickListener(TopicFilesActivity.this);
									if (count != 0) {
										count = Integer.parseInt(countAl.get(i)[1]);
										countRoundIcon = new RoundIconDrawable(
												TopicFilesActivity.this,
												BitmapFactory.decodeResource(getResources(),
														R.drawable.icon_rounded_count), count + "");
										image.setBackground(countRoundIcon);
										image.setVisibility(View.VISIBLE);
									} else {
										image.setVisibility(View.INVISIBLE);
									}
									break;
								}
							}

						}
					});

				} catch (Exception e) {
					// Only a failure to post the runnable reaches this catch; exceptions inside
					// run happen later on the UI thread. Offline, the dialog's Retry restarts the
					// screen; otherwise the exception is reported.
					if (!CommonDataSearch.isInternetAvailable(context)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog genericMessage = new AlertDialog.Builder(
										new ContextThemeWrapper(context, R.style.AlertDialogCustom))
										.create();
								genericMessage.setMessage(RedSigmaConfigs
										.getSetting("INTERNET_CONNECTION_MSG"));
								genericMessage.setButton("Retry",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												loadingProgressBar.setVisibility(View.VISIBLE);
												genericMessage.dismiss();
												// finish followed by startActivity(getIntent())
												// relaunches this screen with the same extras.
												finish();
												startActivity(getIntent());
											}
										});
								genericMessage.show();
							}
						});
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}
			}

			/**
			 * Opens the row at position of displayedFiles. A forced update comes first when the
			 * stored flag is "Y" and the installed version is lower. Otherwise image rows open the
			 * image pager, rows whose type id is the literal "filetypeid" open that topic in a new
			 * instance of this activity, "users" rows open a profile, and any other row's file
			 * name is opened as a URI with ACTION_VIEW. Every exception is dropped with no
			 * message.
			 */
			public void goToTopicsFilesPagerActivity(int position) {
				try {
					// The installed versionName must parse as a whole number; a name such as "1.2"
					// throws and the click does nothing.
					int appVersionCode = Integer.parseInt(getPackageManager()
							.getPackageInfo(getPackageName(), 0).versionName);
					String forceupdateappname = preferences.getString(
							"forceupdatenameforalchetron", "0");
					String codeFromRedSigma = preferences.getString(
							"versionnameforalchetron", "0");
					if (forceupdateappname.equals("Y")
							&& appVersionCode < Integer.parseInt(codeFromRedSigma)) {
						CommonDataSearch.forceUpdate(context,
								Integer.parseInt(codeFromRedSigma), forceupdateappname);
					} else {
						// position must index displayedFiles, so it has to match the adapter's
						// order.
						if (displayedFiles.get(position).getFileTypeId().equals("10")
								|| displayedFiles.get(position).getFlag()
										.equalsIgnoreCase("topicsfilesimages")) {
							String image = displayedFiles.get(position)
									.getBigPictureFileUrl();
							String imageName = displayedFiles.get(position).getFileName();
							Intent i = new Intent(getApplicationContext(),
									ImagePagerActivity.class);
							i.putExtra("bigimageurl", image);
							i.putExtra("mediumimageurl", imageName);
							i.putExtra("imageposition", position);
							startActivity(i);

						} else if (displayedFiles.get(position).getFileTypeId()
								.equals("filetypeid")) {
							String topicId = displayedFiles.get(position).getTopicId();
							String searchOnUserId = displayedFiles.get(position).getSearchUserid();
							// The nested topic opens only when isTopicFileExists reports true for
							// its cache file name.
							boolean fileReadFlag = isTopicFileExists("userTopics" + topicId + ".dat", context, refreshLayout, noInternetMessageView, noInternetLayout);
							if (fileReadFlag) {
								String name = displayedFiles.get(position).getFileLabel();
								String voltsCount = displayedFiles.get(position).getDisplayableVolts();
								String fileCount = displayedFiles.get(position).getDisplayableTopicCommentCount();
								String visibility = displayedFiles.get(position).getVisibility();
								Intent i = new Intent(TopicFilesActivity.this,
										TopicFilesActivity.class);
								i.putExtra("topicid", topicId);
								i.putExtra("position", position);
								i.putExtra("topicname", name);
								i.putExtra("displayableVolts", voltsCount);
								i.putExtra("visibility", visibility);
								i.putExtra("topicUserId", searchOnUserId);
								// The new screen treats the current user as owner when the row's
								// search user id matches, otherwise as a visitor.
								if (searchOnUserId
										.equalsIgnoreCase(userId)) {
									i.putExtra("flag", "loggedInUser");
								} else {
									i.putExtra("flag", "otherUser");
								}
								i.putExtra("displayableTopicCommentCount", fileCount);
								startActivity(i);

							}

						} else if (displayedFiles.get(position).getFlag()
								.equalsIgnoreCase("users")) {
							String userId1 = displayedFiles.get(position).getFileLabel();
							// Tapping one's own row opens the own profile screen instead of the
							// other-user screen.
							if (!userId1.equalsIgnoreCase(userId)) {
								Intent i = new Intent(context,
										UserPhotoOtherUserActivity.class);
								i.putExtra("otherUseridForDetails", userId1);
								startActivity(i);
							} else {
								Intent i = new Intent(context, UserProfileActivity.class);
								startActivity(i);
							}

						} else {
							// When no app can handle the URI, startActivity throws
							// ActivityNotFoundException, which the empty catch drops.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							Uri data = Uri.parse(displayedFiles.get(position)
									.getFileName());
							intent.setData(data);
							startActivity(intent);
						}

					}
				} catch (Exception e) {

				}
			}

			/**
			 * Called from the description page's script, which sets each image's onclick to pass
			 * its src here. Both URL extras get the same address and the position is fixed at 1.
			 * On API 17 and later only methods with this annotation are reachable from the page.
			 */
			@JavascriptInterface
			public void imageOnClick(String url) {
				Intent intent = new Intent(context, ImagePagerActivity.class);
				intent.putExtra("bigimageurl", url);
				intent.putExtra("mediumimageurl", url);
				intent.putExtra("imageposition", 1);
				startActivity(intent);
			}
			/**
			 * Called by EndlessListView when the list reaches its end. It runs the force-update
			 * check, advances the offset by 10 and starts TopicFilesLoadTask only when the last
			 * page was full: lastFetchCount 10 for file lists or loadPage 10 for search. E.g.
			 * after a first page of 10 the offset goes from 0 to 10.
			 */
			@Override
			public void loadData() {
				if (CommonDataSearch.isInternetAvailable(context)) {
					String codeFromRedSigma = preferences.getString(
							"versionnameforalchetron", "0");
					String forceupdateappname = preferences.getString(
							"forceupdatenameforalchetron", "0");
					CommonDataSearch.forceUpdate(context,
							Integer.parseInt(codeFromRedSigma), forceupdateappname);
					// The offset moves on even when no request follows, so it stays ahead of the
					// rows shown until a reset sets it to 0.
					pageOffset = pageOffset + 10;
					if (lastFetchCount == 10 || loadPage == 10) {
						if (loadingProgressBar.getVisibility() == View.GONE)
							loadingProgressBar.setVisibility(View.VISIBLE);
						new TopicFilesLoadTask(TopicFilesActivity.this).execute(new String[0]);
					} else {
						loadingProgressBar.setVisibility(View.GONE);
					}

				} else {
					loadingProgressBar.setVisibility(View.GONE);
					// Offline, isLoading stays true so the list stops calling back; tapping the
					// no-internet layout clears it once the connection is back.
					EndlessListView.isLoading = true;
					noInternetMessageView
							.setText("No Internet Tap to Retry ");
					noInternetLayout.setVisibility(View.VISIBLE);
				}
			}

			/**
			 * Handles three children: 300 is the upload picker started from the menu, 500 is
			 * EditDescriptionActivity, and commentRequestCode is the comments screen. For 300 and
			 * 500 with RESULT_OK the floating menu state is recorded first.
			 */
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				 System.out.println("requestCode:" + requestCode + " resultCode:" +
				 resultCode);
				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The create menu icon being GONE counts as the menu shown; otherwise the floating
				// icons are collapsed again.
				if (requestCode == 300 || requestCode == 500) {
					if (resultCode == RESULT_OK) {
						boolean menuIsVisible = false;
						ImageView defaultFab = (ImageView) findViewById(R.id.topics_create_menu);
						menuIsVisible = (defaultFab.getVisibility() == View.GONE) ? true
								: false;
						if (menuIsVisible) {
							floatingIconsState = "visible";
						} else {
							floatingIconsState = "hidden";
							hideFloatingIcons("topicFiles");
						}
					}

				}

				if (requestCode == 300) {
					if (resultCode == RESULT_OK) {
						// The picker returns the chosen files as a serialized list of Uris; the
						// cast is unchecked, so a list of another type fails only where its items
						// are used.
						resultData = data;
						@SuppressWarnings("unchecked")
						ArrayList<Uri> selectedUrI = (ArrayList<Uri>) resultData
								.getSerializableExtra("upload");
						System.out.println("````` visibility Name:"+getIntent().getStringExtra("visibility"));
						// The service reports back through this receiver to onReceiveResult, which
						// reloads the list; the Handler is created on this thread.
						ServiceResultReceiver mServiceResultReceiver = new ServiceResultReceiver(
								new Handler());
						mServiceResultReceiver.setReceiver(this);
						Intent intent = new Intent(context,
								UploadTopicFilesService.class);
						intent.putExtra("upload", selectedUrI);
						// The picker's "flag" extra must be present, since the photos check below
						// calls equalsIgnoreCase on it.
						intent.putExtra("flag", data.getStringExtra("flag"));
						intent.putExtra("userId", userId);
						intent.putExtra("topicId", topicId);
						intent.putExtra("topicName", topicName);
						intent.putExtra("visibility",getIntent().getStringExtra("visibility") );
						intent.putExtra("firstname",
								preferences.getString("firstname", "firstname"));
						intent.putExtra("lastname",
								preferences.getString("lastname", "lastname"));
						// Only photo uploads carry per-file caption text.
						if (data.getStringExtra("flag").equalsIgnoreCase("photos")) {
							intent.putExtra("array_edittext",
									data.getStringArrayExtra("array_edittext"));
						}
						// The current volts and comment count are passed along so the service has
						// the topic's display values.
						intent.putExtra("displayableVolts", displayableVolts);
						intent.putExtra("displayableTopicComment", displayableCommentCount);
						intent.putExtra("receiver", mServiceResultReceiver);
						startService(intent);
					}
				} else if (requestCode == 500) {
					if (resultCode == RESULT_OK) {
						// The edited description is shown at once without refetching.
						webViewDescription = data.getStringExtra("webviewdescription");
						setWebView(webViewDescription);
					}
				} else if (requestCode == commentRequestCode
						&& data != null && data.getStringExtra("commentcount") != null) {
					// Updated only when the comments screen returned a count; a plain back press
					// leaves the old value.
					displayableCommentCount = data.getStringExtra("commentcount");
					commentCountView.setText(displayableCommentCount);
				}
			}

			@Override
			public void onBackPressed() {
				// The flag is static, so it is cleared on the way out and the previous screen's
				// list can page again.
				EndlessListView.isLoading = false;
				super.onBackPressed();
			}

			/**
			 * Single click handler for header views, menu icons, badges, retry and share. While
			 * the create menu icon is hidden, or for the four menu entries themselves, the tap is
			 * dispatched; any other tap while the icon shows only collapses the floating icons.
			 * The | operator evaluates both sides but gives the same result as || here.
			 */
			@Override
			public void onClick(View view) {
				ImageView defaultFab = (ImageView) findViewById(R.id.topics_create_menu);
				boolean menuVisible = defaultFab.getVisibility() == View.GONE;
				// R.id.labelFloatingSecond is the second upload entry of the floating menu
				if (menuVisible | (view.getId() == R.id.topics_create_menu_edit
						|| view.getId() == R.id.topics_create_menu
						|| view.getId() == R.id.topics_create_menu_upload
						|| view.getId() == R.id.labelFloatingSecond)) {
					switch (view.getId()) {
					// Retry: still offline shows the notice again; online it reloads the full list
					// from offset 0, or reruns the search when a query is active.
					case R.id.no_internet_layout:
						if (!CommonDataSearch.isInternetAvailable(context)) {
							noInternetScreenDisplay(null, noInternetMessageView, noInternetLayout);
						} else {
							noInternetLayout.setVisibility(View.GONE);
							if (searchQuery.length() == 0) {
								EndlessListView.isLoading = false;
								pageOffset = 0;
								backgroundTask = new TopicFilesBackgroundAsyncTask(TopicFilesActivity.this);
								backgroundTask.execute("");
							} else {
								getSearchResults();
							}
						}
						break;
					// Tapping the title returns from a filter to all files: paging is reset, the
					// description shown, and page zero fetched before the adapter is built.
					case R.id.topics_create_title:
						if (defaultFab.getVisibility() == View.GONE) {
							pageOffset = 0;
							lastFetchCount = 1;
							displayedFiles = new ArrayList<ValuesModelFiles>();
							EndlessListView.isLoading = false;
							if (descriptionWebView.getVisibility() == View.GONE)
								descriptionWebView.setVisibility(View.VISIBLE);
							// renderAllTopicFiles runs before filetypeId is read as the last
							// argument, so the mode passed is the "-1" it has just set.
							filesAdapter = new EndlessAdapter(
									TopicFilesActivity.this, TopicFilesActivity.this,
									renderAllTopicFiles(pageOffset), R.layout.topicsfileslistview,
									filetypeId);
							topicFilesListView.setAdapter(filesAdapter);
							topicFilesListView.setListener(this);
							setWebView(webViewDescription);
						}
						else
						{
							hideFloatingIcons("topicFiles");
						}
						break;
					// Asks before deleting the topic; the Yes and No listeners carry the actual
					// action.
					case R.id.topics_create_menu_delete:
						System.out.println("defaultFab");
						LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						AlertDialog.Builder registerUserSuccess = new AlertDialog.Builder(
								new ContextThemeWrapper(context, R.style.AlertDialogCustom));
						registerUserSuccess.setPositiveButton(R.string.yes,
								new DeleteTopicClickListener3(TopicFilesActivity.this))
								.setNegativeButton(R.string.no,
										new CancelDeleteTopicListener(TopicFilesActivity.this));
						final View yesNo = li.inflate(R.layout.my_questions_menu_dialog_box_layout,
								null);
						TextView messageText = (TextView) yesNo.findViewById(R.id.message);
						messageText
								.setText(Html
										.fromHtml("<br>Do you want to delete this topic ?<br>"));
						registerUserSuccess.setView(yesNo);
						registerUserSuccess.create().show();
						break;
					// Both the edit entry and the main create icon open the description editor;
					// its result comes back under request code 500.
					case R.id.topics_create_menu_edit:
					case R.id.topics_create_menu:
						Intent editDescriptionIntent = new Intent(context,
								EditDescriptionActivity.class);
						editDescriptionIntent.putExtra("webviewdescription", webViewDescription);
						editDescriptionIntent.putExtra("userid", userId);
						editDescriptionIntent.putExtra("topicid", topicId);
						editDescriptionIntent.putExtra("topicname", topicName);
						editDescriptionIntent.putExtra("username", getUserName());
						editDescriptionIntent.putExtra("visibility", getIntent()
								.getStringExtra("visibility"));
						editDescriptionIntent.putExtra("displayableVolts", displayableVolts);
						editDescriptionIntent.putExtra("displayableTopicCommentCount",
								displayableCommentCount);
						startActivityForResult(editDescriptionIntent, 500);
						break;
					// The upload picker's result comes back under request code 300 and is handed
					// to the upload service.
					case R.id.labelFloatingSecond:
					case R.id.topics_create_menu_upload:
						startActivityForResult(new Intent(getBaseContext(),
								UploadTopicFilesActivity.class), 300);
						break;
					// Topic volts tap, allowed once per pending request. A plain number shows plus
					// one at once, e.g. "41" becomes "42"; a value with a letter suffix such as
					// "1.2K" shows unchanged. VoltsAsyncTask then shows the server's count or the
					// old text.
					case R.id.volt_circle_image2:
					case R.id.topics_volt_num:
						try {
							String topicUserId=getIntent().getStringExtra("topicUserId");
							if (voltsPending) {

								String intDisplayableVolts = displayableVolts;
								if (intDisplayableVolts.indexOf("K") == -1
										&& intDisplayableVolts.indexOf("M") == -1
										&& intDisplayableVolts.indexOf("B") == -1
										&& intDisplayableVolts.indexOf("T") == -1
										&& intDisplayableVolts.indexOf("P") == -1
										&& intDisplayableVolts.indexOf("E") == -1
										&& intDisplayableVolts.indexOf("Z") == -1
										&& intDisplayableVolts.indexOf("Y") == -1) {
									// A value without a suffix must still be an integer; text like
									// "1.5" throws, the catch reports it and voltsPending stays
									// true so the tap can be repeated.
									int valueInt = Integer.parseInt(displayableVolts);
									int intvalue = valueInt + 1;
									intDisplayableVolts = intvalue + "";
								}
								voltsView.setText(intDisplayableVolts);
								System.out.println("`````intDisplayableVolts:"+intDisplayableVolts);
								// Cleared before the task starts; VoltsAsyncTask.onPostExecute
								// sets it back whether the rating succeeded or not.
								voltsPending = false;
								new VoltsAsyncTask(TopicFilesActivity.this,topicUserId).execute();
							}

						} catch (Exception e) {
							e.printStackTrace();
							ACRA.getErrorReporter().handleException(e);
						}
						break;
					case R.id.round_docs_count:
					case R.id.round_pdf_count:
					case R.id.round_ppt_count:
					case R.id.round_xls_count:
					case R.id.round_video_count:
					case R.id.round_image_count:
						OnClickMethod(view);
						break;
					// Sharing is offered only when the launch intent's visibility is "world",
					// compared ignoring case; any other value shows a toast.
					case R.id.shareFiles:
						if (getIntent().getStringExtra("visibility").equalsIgnoreCase("world")) {
							Intent tell = new Intent(context, TellActivity.class);
							tell.putExtra("topicId", topicId);
							tell.putExtra("shareModuleName", "T");
							tell.putExtra("sharedFrom", "dataModule");
							tell.putExtra("moduleDataId", topicId);
							tell.putExtra("shareDataName", topicName);
							tell.putExtra("creatorId", getIntent().getStringExtra("topicUserId"));
							startActivity(tell);
						} else {
							CommonDataSearch
									.showToast(context,
											"Sorry its visibility does not allow you to share.");
						}
						break;
					default:
						break;
					}
				} else if (defaultFab.getVisibility() != View.GONE
						|| (view.getId() == R.id.topics_create_menu_edit
								&& view.getId() == R.id.topics_create_menu
								&& view.getId() == R.id.topics_create_menu_upload
								&& view.getId() == R.id.labelFloatingSecond)) {
					hideFloatingIcons("topicFiles");
				}
			}

			/**
			 * Order matters: context and preferences come first because every later step reads
			 * them, and a user id of "0" sends the user to the welcome page and finishes. Then the
			 * owner's details load, notifications are cleared, role menus are set up, and the list
			 * is filled from the cache or the server. Any exception in the outer try is dropped
			 * silently, leaving the screen as far as it got.
			 */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.topicsfileslistview);
				context = this;
				preferences = PreferenceManager.getDefaultSharedPreferences(this);
				userId = preferences.getString("userid", "0");
				try {
					if (preferences.getString("userid", "0")
							.equalsIgnoreCase("0")) {
						redirectToWelcomePage();
						finish();
					} else {
						if(CommonDataSearch.isInternetAvailable(context)){
							try {
								otherUserDetailsTask = new OtherUserDetailsAsyncTask(TopicFilesActivity.this);
								// get() blocks until the task finishes, so the owner's details are
								// in place before the rest of setup; any failure is printed and
								// setup goes on.
								otherUserDetailsTask.execute().get();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (getIntent().getStringExtra("fromVoltNotification") != null ) {
							removeStatusBarNotification(context, USER_VOLT_NOTIFICATION_ID);
							updateIsSeenOfNotifications();
						}

						// The null check comes first so a launch without this extra skips the
						// comparison.
						if (getIntent().getStringExtra("fromTopicsPushNotifications") != null && getIntent().getStringExtra("fromTopicsPushNotifications").equalsIgnoreCase("Y")) {
							removeStatusBarNotification(context, 105);
						}

						// ACTION_CLOSE_SYSTEM_DIALOGS closes open system dialogs such as the
						// notification shade.
						Intent closeDialog = new Intent(
								Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
						sendBroadcast(closeDialog);
						String flag = getIntent().getStringExtra("flag");
						// "admin" is treated as the logged-in role for the sliding menu. The
						// "flag" extra must be present; without it this throws and the outer catch
						// ends setup.
						flag = flag.equalsIgnoreCase("admin") ? "loggedInUser" : getIntent().getStringExtra("flag");
						System.out.println("adminflag othervolts:"+preferences.getString("OtherUserVolts", "0"));
						System.out.println("adminflag other pic:"+preferences.getString("OtherUserUserDatagridPic", "0"));
						slidingMenuEnabled = setSlidingMenu(preferences.getString("screenSize", "0"), flag);
						appVersionName = preferences.getString("versionnameforalchetron", "0");
						forceUpdateName = preferences.getString("forceupdatenameforalchetron", "0");
						// The stored version name is parsed as an integer; the default "0" parses.
						CommonDataSearch.forceUpdate(context, Integer.parseInt(appVersionName), forceUpdateName);
						// displayedFiles must exist before the cache or server rows are parsed,
						// since getValuesModelArrayList appends to it.
						displayedFiles = new ArrayList<ValuesModelFiles>();
						extras = getIntent().getExtras();
						topicId = extras.getString("topicid");
						if (userId.equals("0")) {
							userId = "NA";
						}
						topicName = extras.getString("topicname");
						displayableVolts = extras.getString("displayableVolts");
						displayableCommentCount = extras.getString("displayableTopicCommentCount");
						notificationId = extras.getString("notificationid");
						editText = (EditText) findViewById(R.id.search_image_view);
						defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
						profileImageOptions = CommonDataSearch.setProfileImageOptions();
						ImageLoaderConfiguration canserverconfig = ImageLoaderConfiguration.createDefault(this);
						// The shared image loader is initialised with the default configuration
						// each time this screen is created.
						Alchetron.imageLoader.init(canserverconfig);
						topicFilesListView = (EndlessListView) findViewById(R.id.topic_file_list_view);
						// The adapter's minus-one and plus-one position adjustments account for
						// this header row.
						topicFilesListView.addHeader(R.layout.container_header);
						setCountBadgeOnMenuIcons();
						emptyStateView = (TextView) findViewById(R.id.empty_state_text);
						// Three roles: admin gets the delete icon with scroll-based hiding,
						// otherUser gets no create menu at all, and any other flag gets the
						// floating create menu wired to onClick.
						if (getIntent().getStringExtra("flag").equalsIgnoreCase("admin")){

							ImageView defaultFab = (ImageView) findViewById(R.id.topics_create_menu_delete);
							defaultFab.setVisibility(View.VISIBLE);
							defaultFab.setBackgroundResource(R.drawable.admin_edit_in_menu);
							defaultFab.setOnClickListener(this);
							View topics_create_menu = findViewById(R.id.topics_create_menu_delete);
							ShowHideOnScroll show_hide_onscroll = new ShowHideOnScroll(topics_create_menu,"admin",defaultFab);
							topicFilesListView.setOnTouchListener(show_hide_onscroll);

						} else if (getIntent().getStringExtra("flag").equalsIgnoreCase("otherUser")){

							findViewById(R.id.topics_create_menu).setVisibility(View.GONE);
							findViewById(R.id.topics_create_menu_upload).setVisibility(View.GONE);
							findViewById(R.id.topics_create_menu_delete).setVisibility(View.GONE);
							findViewById(R.id.labelFloatingSecond).setVisibility(View.GONE);
							findViewById(R.id.topics_create_menu_edit).setVisibility(View.GONE);

						} else {

							setFloatingIcons(topicFilesListView, "two", R.id.topicFilesFloatingIcons,R.drawable.plus_icon_menu_green,R.drawable.collapse,"topicFiles");
							findViewById(R.id.topics_create_menu).setOnClickListener(this);
							findViewById(R.id.topics_create_menu_upload).setOnClickListener(this);
							findViewById(R.id.labelFloatingSecond).setOnClickListener(this);
							findViewById(R.id.topics_create_menu_edit).setOnClickListener(this);
						}
						topicFilesListView.setLoadingView(R.layout.loading_progress_bar);
						// The five tabs are shown only on API 11 and later.
						if (android.os.Build.VERSION.SDK_INT >= 11) {
							tabAllView = findViewById(R.id.all_tab);
							tabFilesView = findViewById(R.id.files_tab);
							tabPhotosView = findViewById(R.id.photos_tab);
							tabLinksView = findViewById(R.id.links_tab);
							tabVideosView = findViewById(R.id.videos_tab);
							tabAllView.setVisibility(View.VISIBLE);
							tabFilesView.setVisibility(View.VISIBLE);
							tabPhotosView.setVisibility(View.VISIBLE);
							tabLinksView.setVisibility(View.VISIBLE);
							tabVideosView.setVisibility(View.VISIBLE);
						}
						filterBar = findViewById(R.id.topic_files_filter_bar);
						bottomBar = findViewById(R.id.topic_files_bottom_bar);
						shareButton = (TextView) findViewById(R.id.shareFiles);
						shareButton.setOnClickListener(this);


						loadingProgressBar = (ProgressBar) findViewById(R.id.loadTopicFilesProgressBar);
						noInternetLayout = (LinearLayout) findViewById(R.id.no_internet_layout);
						noInternetMessageView = (TextView) findViewById(R.id.no_internet_message);
						noInternetLayout.setOnClickListener(this);
						refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout_topic_files);
						refreshLayout.setColorScheme(R.color.androidssutemblue,
								R.color.androidholosutemblue, R.color.androidplussutemblue,
								R.color.androidgreersutemblue);
						refreshLayout.setOnRefreshListener(this);
						// With the sliding menu, the right-hand list is shown with its header and
						// its height set from its children.
						if (slidingMenuEnabled) {
							rightSideListView = (ListView) findViewById(R.id.right_side_listview);
							groupLabel = (TextView) findViewById(R.id.group_label_view);
							rightSideListView.setVisibility(View.VISIBLE);
							groupLabel.setVisibility(View.VISIBLE);
							LayoutInflater inflater = (LayoutInflater) context
									.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							View header = inflater.inflate(R.layout.grid_view_generic_module,
									null);
							rightSideListView.addHeaderView(header);
							rightSideListView.setAdapter(rightSideAdapter);
							CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
						}
						try {
							// Set before loading so the endless list does not call loadData while
							// the first page is still coming.
							EndlessListView.isLoading = true;
							Exclude exclude = new Exclude();
							// The name is lower-cased, e.g. topic id "AB12" reads
							// usertopicsab12.dat; renderAllTopicFiles writes the same lower-cased
							// name.
							String cacheFileName = ("userTopics" + topicId + ".dat").toLowerCase();
							Gson gson = new GsonBuilder()
									.addDeserializationExclusionStrategy(exclude)
									.addSerializationExclusionStrategy(exclude).create();
							String fileResponse = CommonDataSearch.readFromFile(context,
									cacheFileName);
							TopicsFilesBean myTopicFilesBean = gson.fromJson(fileResponse,
									TopicsFilesBean.class);
							// No parsed bean counts as no cache.
							if (myTopicFilesBean == null) {
								hasLocalCache = false;
							}
							if (hasLocalCache) {
								ArrayList<String[]> filesFromCachedFile = myTopicFilesBean
										.getTopicFiles();
								// The cached JSON is a saved page zero, so limit 0 makes its
								// header rows parse as description and counts.
								initialFiles = getValuesModelArrayList(filesFromCachedFile, 0);
								filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
										context, initialFiles, R.layout.topiclistitem, " ");
								setListview();
								// Offline with a cache, isLoading stays true so no further pages
								// are requested; online, page zero is fetched again in the
								// background to replace the cached view.
								if (!CommonDataSearch.isInternetAvailable(context)) {
									EndlessListView.isLoading = true;
								} else {
									loadNewRecordsTask = new TopicFilesLoadNewRecordsAsyncTask(
											TopicFilesActivity.this);
									loadNewRecordsTask.execute("");
								}

							} else {
								// Without a cache the list is unblocked; offline shows the
								// no-internet notice, online the first page loads through the
								// background task.
								EndlessListView.isLoading = false;
								if (!CommonDataSearch.isInternetAvailable(context)) {

									noInternetScreenDisplay(refreshLayout, noInternetMessageView,
											noInternetLayout);
								} else {
									backgroundTask = new TopicFilesBackgroundAsyncTask(
											TopicFilesActivity.this);
									backgroundTask.execute("");
								}

							}
						} catch (Throwable e) {
							ACRA.getErrorReporter().handleException(e);
						}
						editText.setOnFocusChangeListener(new SearchFocusListener3(
								TopicFilesActivity.this));

					}

				} catch (Exception e) {
				}

			}

				@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				getMenuInflater().inflate(R.menu.topics_reshare_menu, menu);
				return true;
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int arrPos, long id) {
				privacyChoice = privacySpinner.getSelectedItem().toString();
				if (privacyChoice.equalsIgnoreCase("custom")) {
					customPrivacyEditText.setVisibility(View.VISIBLE);
					customPrivacyLabel.setVisibility(View.VISIBLE);
				} else {
					customPrivacyEditText.setVisibility(View.GONE);
					customPrivacyLabel.setVisibility(View.GONE);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

			/**
			 * Any menu item sends a fixed text to the contact picker of the package checked below
			 * when that package is installed; otherwise nothing happens. It returns true either
			 * way, so the item counts as handled.
			 */
			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				if (isPackageInstalled("com.whatsapp")) {
					ComponentName comp = new ComponentName("com.whatsapp",
							"com.whatsapp.ContactPicker");
					Intent intent = new Intent();
					intent.setComponent(comp);
					intent.setType("text/plain");
					intent.putExtra(
							android.content.Intent.EXTRA_TEXT,
							"Hey, download this awesome free Topics App which helps you learn new topics each day https://play.google.com/store/apps/details?id=com.obdafen.alchetron_topics");
					startActivity(intent);
				}
				return true;

			}

			/**
			 * Upload service callback: reloads from page zero so the new files appear, and every
			 * result code is handled the same way. renderAllTopicFiles runs on this thread before
			 * the adapter is built, and with the sliding menu on it also rebuilds rightSideFiles
			 * for the right-hand adapter. Any exception is dropped.
			 */
			@Override
			public void onReceiveResult(int resultCode, Bundle resultData) {
				try {
					System.out.println("onReceiveResult");
					displayedFiles.clear();
					descriptionWebView.setVisibility(View.GONE);
					pageOffset = 0;
					// loadPage 0 keeps the search rule in loadData from asking for more pages of
					// the reloaded list.
					loadPage = 0;
					EndlessListView.isLoading = false;
					filesAdapter = new EndlessAdapter(TopicFilesActivity.this,
							getApplicationContext(), renderAllTopicFiles(pageOffset),
							R.layout.topicsfileslistview, "");
					if (slidingMenuEnabled) {
						emptyStateView.setVisibility(View.GONE);
						rightSideAdapter = new RightSideEndlessAdapter(TopicFilesActivity.this,
								context, rightSideFiles, R.layout.rightsidelistitem, "rightSideData");
						rightSideListView.setAdapter(rightSideAdapter);
						CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
					}

					topicFilesListView.setAdapter(filesAdapter);
					topicFilesListView.setListener(this);
					setWebView(webViewDescription);
				} catch (Exception e) {
				}

			}
			/**
			 * Pull-to-refresh. The role's menu icons are shown again, the scroll position is read,
			 * and the file list reloads from offset 0 in the background, or the search reruns when
			 * a query is active. Offline shows the notice and hides the bottom loader.
			 */
			@Override
			public void onRefresh() {
				if (getIntent().getStringExtra("flag").equalsIgnoreCase("admin")) {

					findViewById(R.id.topics_create_menu_delete).setVisibility(View.VISIBLE);

				} else if (!getIntent().getStringExtra("flag").equalsIgnoreCase("otherUser")) {
					// floating menu container
					findViewById(R.id.topicFilesFloatingIcons).setVisibility(View.VISIBLE);
				}
				int index = topicFilesListView.getFirstVisiblePosition();
				View v = topicFilesListView.getChildAt(0);
				// top is the first visible child's offset below the list padding, e.g. a child at
				// -30 with padding 0 gives -30; with no children it is 0.
				int top = (v == null) ? 0
						: v.getTop() - topicFilesListView.getPaddingTop();
				if (!CommonDataSearch.isInternetAvailable(context)) {

					noInternetScreenDisplay(refreshLayout, noInternetMessageView,
							noInternetLayout);
					loadingProgressBar.setVisibility(View.GONE);
				} else {
					noInternetLayout.setVisibility(View.GONE);
					if (searchQuery.length() == 0) {
						pageOffset = 0;
						// Marks this as a pull refresh so the task stops the swipe indicator and
						// keeps its own progress bar hidden.
						refreshingFromPull = true;
						backgroundTask = new TopicFilesBackgroundAsyncTask(TopicFilesActivity.this);
						backgroundTask.execute(top + "",index + "");
					} else {
						getSearchResults();
					}

				}

			}

					@Override
			public void onResume() {
				super.onResume();
				// "fileUpload" stops the upload service; any other value must be a numeric
				// notification id to cancel.
				if (notificationId != null) {
					if (notificationId.equalsIgnoreCase("fileUpload")) {
						Intent i = new Intent(context, UploadTopicFilesService.class);
						stopService(i);
					} else {
						CancelNotification(this, Integer.parseInt(notificationId));
					}
				}

			}

			/**
			 * Fetches one page of all files and returns its file rows as models. Page zero uses
			 * the similar-topics endpoint when the sliding menu is on and is written to the cache.
			 * A first cell of "DeletedTopic" shows a notice and finishes with a Validity "Invalid"
			 * result. On failure the list returned is empty. The request runs on the calling
			 * thread: background for the tasks, the UI thread for the title tap and the upload
			 * result.
			 */
			public ArrayList<ValuesModelFiles> renderAllTopicFiles(int limit) {
				ArrayList<ValuesModelFiles> arrayListOfValuesModel = new ArrayList<ValuesModelFiles>();
				// Set before the request so the URL and later readers see "-1", meaning all types.
				filetypeId = "-1";
				try {
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude).create();
					ArrayList<String[]> arrayFromServer;
					if (limit == 0) {
						String topicsUrlResponse = "";
						if (slidingMenuEnabled) {
							// The topic name is URL-encoded so spaces and symbols survive the
							// query string.
							topicsUrlResponse = RestConnectivity
									.connect(RedSigmaConfigs.getSetting("PATH_REST")
											+ "/TopicsRest/getRightSideSimilarTopics?topicid="
											+ topicId + "&limit=" + limit + "&filetypeid="
											+ filetypeId + "&topicName="
											+ URLEncoder.encode(topicName, "UTF-8")+ "&userId="+userId);
							TopicsFilesBean myTopicFilesBean = gson.fromJson(
									topicsUrlResponse, TopicsFilesBean.class);
							arrayFromServer = myTopicFilesBean.getTopicFiles();
						} else {
							topicsUrlResponse = RestConnectivity
									.connect(RedSigmaConfigs.getSetting("PATH_REST")
											+ "/TopicsRest/getTopicName/?topicid=" + topicId
											+ "&limit=" + limit + "&filetypeid=" + filetypeId + "&userId="+userId);
							TopicsFilesBean myTopicFilesBean = gson.fromJson(
									topicsUrlResponse, TopicsFilesBean.class);
							arrayFromServer = myTopicFilesBean.getTopicFiles();
						}

						// Checked on the raw first row, before any header rows are removed.
						if (arrayFromServer.get(0)[0]
								.equalsIgnoreCase("DeletedTopic")) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AlertDialog yesNo;
									yesNo = new AlertDialog.Builder(new ContextThemeWrapper(
												context, R.style.AlertDialogCustom)).create();
									// The dialog cannot be dismissed except through OK.
									yesNo.setCancelable(false);
									AlertDialog myMessageDialog = yesNo;
										myMessageDialog
										.setMessage( RedSigmaConfigs.getSetting("MY_TOPICS_NOT_AVAILABLE"));
									myMessageDialog.setButton("OK",
										new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														Intent retIntent = new Intent();
														retIntent.putExtra("Validity", "Invalid");
														retIntent.putExtra("TopicId", topicId);
														setResult(RESULT_OK, retIntent);
														finish();
														}
												});
										myMessageDialog.show();
									}
							});
							// The result is set and finish requested straight away too, so the
							// screen closes even if OK is never pressed.
							Intent retIntent = new Intent();
							retIntent.putExtra("Validity", "Invalid");
							retIntent.putExtra("TopicId", topicId);
							setResult(RESULT_OK, retIntent);
							finish();

						} else {
							// keep the cached topic ids within TOPICS_DESC_LIMIT, dropping the oldest cache file
							String deleteFirstPage = "";
							String seqTopicId;
							// Comma-separated ids of topics with cache files, oldest first; "0"
							// means none recorded yet.
							String commaSeperatedTopicIds = preferences.getString("commaSeperatedTopicIds","0");
							if (!commaSeperatedTopicIds.equals("0")) {
								// The pattern also strips spaces around commas, e.g. "5, 8 ,9"
								// splits into 5, 8 and 9; a trailing comma adds no empty entry
								// because split drops trailing empty strings.
								ArrayList<String> myList = new ArrayList<String>(Arrays.asList(commaSeperatedTopicIds.split("\\s*,\\s*")));
								// The size is taken before this topic is added, so the limit is
								// checked against the list as it was.
								int myListArrayCount = myList.size();

									if ( !myList.contains(topicId))
										myList.add(topicId);

								// E.g. with a TOPICS_DESC_LIMIT of 3, stored "5,8,9" and topic 12:
								// size 3 reaches the limit, 12 is appended, usertopics5.dat is
								// named for deletion and "8,9,12" is stored.
								if (myListArrayCount >= Integer.parseInt(RedSigmaConfigs.getSetting("TOPICS_DESC_LIMIT"))) {
									String firstTopicIdFile = "userTopics"  + myList.get(0)+ ".dat";
									myList.remove(0);
									deleteFirstPage = firstTopicIdFile.toLowerCase();
								} else {
									// Below the limit "0" is passed in place of a file name.
									deleteFirstPage = "0";
								}
								// ArrayList.toString gives "[8, 9, 12]", which these replacements
								// turn into "8,9,12".
								seqTopicId = myList.toString().replace("[", "").replace("]", "").replace(", ", ",");

							} else {
								// For the first recorded topic "12," is stored, which the split
								// above later reads back as one id.
								seqTopicId = topicId + ",";
							}
							System.out.println("````````commaSeperated:"+ seqTopicId);
							// The response is cached under the same lower-cased name that onCreate
							// reads.
							CommonDataSearch.writeOtherUserFile(context, topicsUrlResponse,("userTopics" + topicId + ".dat").toLowerCase(), deleteFirstPage);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("commaSeperatedTopicIds", seqTopicId);
							// commit writes the preference synchronously.
							editor.commit();
						}
					} else {
						// Later pages use the plain endpoint whatever the sliding menu state, and
						// are not cached.
						String url = RedSigmaConfigs.getSetting("PATH_REST")
								+ "/TopicsRest/getTopicName/?topicid=" + topicId + "&limit="+ limit + "&filetypeid=" + filetypeId + "&userId="+userId;
						String topicsUrlResponse = RestConnectivity.connect(url);
						TopicsFilesBean myTopicFilesBean = gson.fromJson(
								topicsUrlResponse, TopicsFilesBean.class);
						arrayFromServer = myTopicFilesBean
								.getTopicFiles();
					}

					if (arrayFromServer.get(0)[0]
							.equalsIgnoreCase("DeletedTopic")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog yesNo;
								yesNo = new AlertDialog.Builder(new ContextThemeWrapper(
											context, R.style.AlertDialogCustom)).create();
								yesNo.setCancelable(false);
								AlertDialog myMessageDialog = yesNo;
									myMessageDialog
									.setMessage(RedSigmaConfigs.getSetting("TOPICS_NOT_AVAILABLE"));
								myMessageDialog.setButton("OK",
									new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													Intent retIntent = new Intent();
													retIntent.putExtra("Validity", "Invalid");
													retIntent.putExtra("TopicId", topicId);
													setResult(RESULT_OK, retIntent);
													finish();
													}
											});
									myMessageDialog.show();
								}
						});
						Intent retIntent = new Intent();
						retIntent.putExtra("Validity", "Invalid");
						retIntent.putExtra("TopicId", topicId);
						setResult(RESULT_OK, retIntent);
						finish();
					} else {
						// Only a page whose first cell is not the deleted marker is parsed.
						arrayListOfValuesModel = getValuesModelArrayList(arrayFromServer,limit);

					}
				} catch (Exception e) {
					if (!CommonDataSearch.isInternetAvailable(context)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								noInternetScreenDisplay(refreshLayout, noInternetMessageView,
										noInternetLayout);
							}
						});
					} else {
						// Online failures unblock the list so a later scroll can try again.
						EndlessListView.isLoading = false;
						ACRA.getErrorReporter().handleException(e);
					}

				}
				return arrayListOfValuesModel;
			}

			/**
			 * Fetches one page of the type in filetypeId at offset limit and appends its rows to
			 * displayedFiles, which callers reset before page zero. Rows use the same column
			 * layout as getValuesModelArrayList but carry no header rows. lastFetchCount is set
			 * only when the fetch and parse succeed.
			 */
			public ArrayList<ValuesModelFiles> renderSpecificTopicFile(int limit) {
				specificFileIds = new ArrayList<String>();

				ArrayList<ValuesModelFiles> arrayListOfValuesModel = new ArrayList<ValuesModelFiles>();

				ArrayList<String[]> arrayFromServer = new ArrayList<String[]>();

				try {
					String url = RedSigmaConfigs.getSetting("PATH_REST")
							+ "/TopicsRest/getTopicName/?topicid="
							+ topicId + "&limit=" + limit + "&filetypeid="
							+ filetypeId;
					String respInterior = RestConnectivity.connect(url);
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder()
							.addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude).create();
					TopicsFilesBean myInteriorTopicFilesBean = gson.fromJson(
							respInterior, TopicsFilesBean.class);
					ArrayList<String[]> arrayFromServerInterior = myInteriorTopicFilesBean
							.getTopicFiles();

					// A malformed row stops the loop, but the rows built before it are kept and
					// counted.
					try {
						for (String[] arrayfile : arrayFromServerInterior) {
							arrayListOfValuesModel.add(new ValuesModelFiles(this,
									arrayfile[1], topicId, arrayfile[6], "visibility",
									"displayableCommentCount", arrayfile[2], arrayfile[4],
									arrayfile[5], "flag", arrayfile[9], arrayfile[0],
									arrayfile[3], arrayfile[7], arrayfile[8], arrayfile[10],
									"searchuserid"));
							displayedFiles.add(new ValuesModelFiles(this, arrayfile[1],
									topicId, arrayfile[6], "visibility",
									"displayableCommentCount", arrayfile[2], arrayfile[4],
									arrayfile[5], "flag", arrayfile[9], arrayfile[0],
									arrayfile[3], arrayfile[7], arrayfile[8], arrayfile[10],
									"searchuserid"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					lastFetchCount = arrayListOfValuesModel.size();

				} catch (Exception e) {
					// This dialog is built directly, so the method must be called on the UI
					// thread, as the filter clicks do.
					if (!CommonDataSearch.isInternetAvailable(context)) {
						EndlessListView.isLoading = false;
						AlertDialog genericMessage = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom)).create();
						genericMessage.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
						genericMessage.setButton("Retry", new TopicFilesRetryListener(TopicFilesActivity.this, genericMessage));
						genericMessage.show();
					} 
					else {
						EndlessListView.isLoading = false;
						ACRA.getErrorReporter().handleException(e);
					}
				}
				return arrayListOfValuesModel;

			}

			/**
			 * Puts the current filesAdapter on the list and wires item clicks; it also reapplies
			 * the description and rebuilds the right-hand list. It must run on the UI thread;
			 * onCreate and the tasks' onPostExecute call it after replacing filesAdapter.
			 */
			public void setListview() {
				setWebView(webViewDescription);
				// initialFiles must be set; fewer than 10 rows hides the bottom loader, matching
				// loadData's rule that only a full page of 10 continues.
				if (initialFiles.size() < 10) {
					loadingProgressBar.setVisibility(View.GONE);
				}

				if (slidingMenuEnabled) {
					rightSideAdapter = new RightSideEndlessAdapter(
							TopicFilesActivity.this, context,
							rightSideFiles, android.R.layout.simple_list_item_1,
							"rightSideData");
					rightSideListView.setAdapter(rightSideAdapter);
					// as onReceiveResult does: the height onCreate set holds the heading only
					CommonDataSearch.setListViewHeightBasedOnChildren(rightSideListView);
					rightSideListView.setOnItemClickListener(new TopicFileClickListener(
							TopicFilesActivity.this));
				}

				// The endless listener is set again each time an adapter goes on.
				topicFilesListView.setAdapter(filesAdapter);
				topicFilesListView.setListener(this);
				topicFilesListView.setClickable(true);
				topicFilesListView.setFocusable(true);
				topicFilesListView.setFocusableInTouchMode(true);
				topicFilesListView.setOnItemClickListener(new FileItemClickListener(
						TopicFilesActivity.this));
			}

			/**
			 * Binds the header views (volts, comment count, title) to the current values, then
			 * loads the description into the WebView inside a generated page. The page's script
			 * runs 600 ms after loading: it makes each image call imageOnClick and swaps embedded
			 * video iframes for thumbnail links. A null or "Nothing Mentioned" description hides
			 * the WebView. Failures offline show a Retry dialog that restarts the screen.
			 */
			@SuppressLint("JavascriptInterface")
			public void setWebView(String webViewDescription) {
				try {

					voltsView = (TextView) findViewById(R.id.volt_circle_image2);
					voltsButton = (TextView) findViewById(R.id.topics_volt_num);
					commentCountView = (TextView) findViewById(R.id.topics_click_question);
					titleView = (TextView) findViewById(R.id.topics_create_title);
					// The title may have been hidden by search, so it is shown again.
					if (titleView.getVisibility() == View.GONE)
						titleView.setVisibility(View.VISIBLE);
					voltsView.setText(displayableVolts);
					voltsView.setOnClickListener(this);
					voltsButton.setOnClickListener(this);
					titleView.setOnClickListener(this);
					// "0" is shown with a trailing space; other counts as they are.
					if (displayableCommentCount.equals("0")) {
						commentCountView.setText(displayableCommentCount + " ");
					} else {
						commentCountView.setText(displayableCommentCount);
					}
					// Hyphens become spaces, e.g. "data-mining" shows as "data mining".
					titleView.setText(topicName.replace("-", " "));
					descriptionWebView = (WebView) findViewById(R.id.topic_file_desc_view);
					descriptionWebView.setVisibility(View.VISIBLE);
					descriptionWebView.getSettings().setJavaScriptEnabled(true);
					descriptionWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
					// context is this activity, so the page's "jsinterface" object exposes
					// imageOnClick.
					descriptionWebView.addJavascriptInterface(context, "jsinterface");
					descriptionWebView.getSettings()
							.setJavaScriptCanOpenWindowsAutomatically(true);
					descriptionWebView.setVerticalScrollBarEnabled(false);
					descriptionWebView.setHorizontalScrollBarEnabled(false);
					String head = "";
					// On API 10 and below the script differs in its onerror style text and has no
					// branch for other iframes.
					if (Build.VERSION.SDK_INT <= 10) {
						head = "<!DOCTYPE html><html><head><link rel=\"stylesheet\"  href=\"redsigma.css\"></link>"
								+ "<script type=\"text/javascript\" >"
								+ "setTimeout(function() {"
								+ "var iframes = document.getElementsByTagName('iframe');"
								+ "var images = document.getElementsByTagName('img');"
								+ "for ( i = images.length - 1; i > -1; i--) {"
								+ "var imgForOnclick = images[i];"
								+ "if(imgForOnclick.id!=\"youtube_thumbnail\"||imgForOnclick.id!=\"youtube_play_icon\"){"
								+ "imgForOnclick.setAttribute('onclick', 'jsinterface.imageOnClick('+'\"'+imgForOnclick.src+'\"'+');');"
								+ "imgForOnclick.setAttribute('onerror', 'this.style.display=\"none !important\";');"
								+ "imgForOnclick.removeAttribute('style');"
								+ "}"
								+ "}"
								+ "for ( i = iframes.length - 1; i > -1; i--) {"
								+ "var iframe = iframes[i];"
								+ "var vimeo_id =iframe.src.match(/player\\.vimeo\\.com\\/video\\/([0-9]*)/);"
								+ "var youtube_video_id = iframe.src.match(/youtube\\.com.*(\\?v=|\\/embed\\/)(.{11})/);"
								+ "if(youtube_video_id!=null){youtube_video_id=youtube_video_id.pop();}else{youtube_video_id=0}"
								+ "if (youtube_video_id.length == 11) {"
								+ "var a = document.createElement('a');"
								+ "a.href = iframe.src+'&autoplay=1';"
								+ "a.target = '_blank';"
								+ "var img = document.createElement('img');"
								+ "img.id =  'youtube_thumbnail';"
								+ "img.src = 'https://img.youtube.com/vi/'+youtube_video_id+'/hqdefault.jpg'; "
								+ "img.setAttribute('height', '335px'); "
								+ "img.setAttribute('width', '100%'); "
								+ "var divOne = document.createElement('div'); "
								+ "divOne.setAttribute('class', 'video-image');    var playIcon = document.createElement('img');"
								+ "playIcon.id =  'youtube_play_icon'; " + "playIcon.setAttribute('width', '80px');"
								+ "playIcon.setAttribute('height', '50px');"
								+ "playIcon.setAttribute('class', 'play-video-image');  "
								+ "playIcon.src = 'http://cdn.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN'; "
								+ "var divTwo = document.createElement('div');"
								+ "divTwo.setAttribute('class', 'play-video-image'); " + "divOne.appendChild(img);  "
								+ "divTwo.appendChild(playIcon);  " + "divOne.appendChild(divTwo);  " + "a.appendChild(divOne); "
								+ "parenter = iframe.parentNode,parenter.replaceChild(a, iframe);  "
								+ "}else if(vimeo_id!=null){"
								+ "vimeo_id =  vimeo_id.pop();"
								+ "if(vimeo_id.length>0){"
								+ "var url = \"http://vimeo.com/api/v2/video/\" + vimeo_id + \".json?callback=showThumb\";"
								+ "var vimeoDIv = document.createElement( 'div' );"
								+ "var script = document.createElement( 'script' );"
								+ "script.type = 'text/javascript';  " + "script.src = url;  "
								+ "var vimeoAnchor = document.createElement( 'a' );"
								+ "vimeoAnchor.href = iframe.src+'?autoplay=1';"
								+ "vimeoAnchor.target = '_blank';  "
								+ "var id_img = document.createElement( 'img' );     id_img.id=\"vimeoVideo\" + vimeo_id;  "
								+ "id_img.setAttribute('class', 'vimeoVideo'+vimeo_id);   "
								+ "id_img.setAttribute('style', 'height:320px;width:100%;');  "
								+ "var vimeoDivOne = document.createElement('div');   vimeoDivOne.setAttribute('class', 'video-image');   "
								+ "var vimeoPlayIcon = document.createElement('img');"
								+ "vimeoPlayIcon.id =  'youtube_play_icon';  "
								+ "vimeoPlayIcon.setAttribute('width', '80px'); "
								+ "vimeoPlayIcon.setAttribute('height', '50px');   "
								+ "vimeoPlayIcon.setAttribute('class', 'play-video-image');    "
								+ "vimeoPlayIcon.src = 'http://cdn.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN';  "
								+ "var vimeoDivTwo = document.createElement('div');   "
								+ "vimeoDivTwo.setAttribute('class', 'play-video-image');   "
								+ "vimeoDivOne.appendChild(id_img);    "
								+ "vimeoDivTwo.appendChild(vimeoPlayIcon);     "
								+ "vimeoDivOne.appendChild(vimeoDivTwo);     "
								+ "vimeoAnchor.appendChild(vimeoDivOne);  "
								+ "vimeoDIv.appendChild(script); "
								+ "vimeoDIv.appendChild(vimeoAnchor);"
								+ "parenter = iframe.parentNode,parenter.replaceChild(vimeoDIv, iframe);"
								+ "}" 
								+ "}" 
								+ "}  }, 600);"
								+ "function showThumb(data){"
								+ "var vimeoImages = document.getElementsByClassName(\"vimeoVideo\" + data[0].id);"
								+ "for ( i = vimeoImages.length - 1; i > -1; i--) {"
								+ "var vimeoImage = vimeoImages[i];" + "vimeoImage.src = data[0].thumbnail_large;" + "}"
								+ "}"
								+ "</script>" + "<title></title></head>" + "<body style=\"margin: 0px;\"  >"
								+ "<div style=\"user-scalable=0\"></div>";
					} else {
						// From API 11 the script also covers iframes that are neither video kind,
						// laying a transparent anchor of the same size over them that links to the
						// iframe's source.
						head = "<!DOCTYPE html><html><head><link rel=\"stylesheet\"  href=\"redsigma.css\"></link>"
								+ "<script type=\"text/javascript\" >"
								+ "setTimeout(function() {"
								+ "var iframes = document.getElementsByTagName('iframe');"
								+

								"var images = document.getElementsByTagName('img');"
								+ "for ( i = images.length - 1; i > -1; i--) {"
								+ "var imgForOnclick = images[i];"
								+ "if(imgForOnclick.id!=\"youtube_thumbnail\"||imgForOnclick.id!=\"youtube_play_icon\"){"
								+ "imgForOnclick.setAttribute('onclick', 'jsinterface.imageOnClick('+'\"'+imgForOnclick.src+'\"'+');');"
								+ "imgForOnclick.setAttribute('onerror', 'this.style.display=\"none\";');"
								+ "imgForOnclick.removeAttribute('style');" + "}" + "}" +

								"for ( i = iframes.length - 1; i > -1; i--) {"
								+ "var iframe = iframes[i];"
								+ "var vimeo_id =iframe.src.match(/player\\.vimeo\\.com\\/video\\/([0-9]*)/);"
								+ "var youtube_video_id = iframe.src.match(/youtube\\.com.*(\\?v=|\\/embed\\/)(.{11})/);"
								+ "if(youtube_video_id!=null){youtube_video_id=youtube_video_id.pop();}"
								+ "else{youtube_video_id=0}"
								+ "if (youtube_video_id.length == 11) {"
								+ "var a = document.createElement('a');"
								+ "a.href = iframe.src+'&autoplay=1';"
								+ "a.target = '_blank';"
								+ "var img = document.createElement('img');"
								+ "img.id =  'youtube_thumbnail';"
								+ "img.src = 'https://img.youtube.com/vi/'+youtube_video_id+'/hqdefault.jpg'; "
								+ "img.setAttribute('height', '335px'); "
								+ "img.setAttribute('width', '100%'); "
								+ "var divOne = document.createElement('div'); "
								+ "divOne.setAttribute('class', 'video-image');    var playIcon = document.createElement('img');"
								+ "playIcon.id =  'youtube_play_icon'; " + "playIcon.setAttribute('width', '80px');"
								+ "playIcon.setAttribute('height', '50px');"
								+ "playIcon.setAttribute('class', 'play-video-image');  "
								+ "playIcon.src = 'http://cdn.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN'; "
								+ "var divTwo = document.createElement('div');"
								+ "divTwo.setAttribute('class', 'play-video-image'); " + "divOne.appendChild(img);  "
								+ "divTwo.appendChild(playIcon);  " + "divOne.appendChild(divTwo);  " + "a.appendChild(divOne); "
								+ "parenter = iframe.parentNode,parenter.replaceChild(a, iframe);  "
								+ "}" +

								"else if(vimeo_id!=null){"
								+ "vimeo_id =  vimeo_id.pop();"
								+ "if(vimeo_id.length>0){"
								+ "var url = \"http://vimeo.com/api/v2/video/\" + vimeo_id + \".json?callback=showThumb\";"
								+ "var vimeoDIv = document.createElement( 'div' );"
								+ "var script = document.createElement( 'script' );"
								+ "script.type = 'text/javascript';  " + "script.src = url;  "
								+ "var vimeoAnchor = document.createElement( 'a' );"
								+ "vimeoAnchor.href = iframe.src+'?autoplay=1';"
								+ "vimeoAnchor.target = '_blank';  "
								+ "var id_img = document.createElement( 'img' );     id_img.id=\"vimeoVideo\" + vimeo_id;  "
								+ "id_img.setAttribute('class', 'vimeoVideo'+vimeo_id);   "
								+ "id_img.setAttribute('style', 'height:320px;width:100%;');  "
								+ "var vimeoDivOne = document.createElement('div');   vimeoDivOne.setAttribute('class', 'video-image');   "
								+ "var vimeoPlayIcon = document.createElement('img');"
								+ "vimeoPlayIcon.id =  'youtube_play_icon';  "
								+ "vimeoPlayIcon.setAttribute('width', '80px'); "
								+ "vimeoPlayIcon.setAttribute('height', '50px');   "
								+ "vimeoPlayIcon.setAttribute('class', 'play-video-image');    "
								+ "vimeoPlayIcon.src = 'http://cdn.example/cdn/private_file_1406543092199393ed3c7-9b44-4bae-bb00-8e604473818.png?op=OPEN';  "
								+ "var vimeoDivTwo = document.createElement('div');   "
								+ "vimeoDivTwo.setAttribute('class', 'play-video-image');   "
								+ "vimeoDivOne.appendChild(id_img);    "
								+ "vimeoDivTwo.appendChild(vimeoPlayIcon);     "
								+ "vimeoDivOne.appendChild(vimeoDivTwo);     "
								+ "vimeoAnchor.appendChild(vimeoDivOne);  "
								+ "vimeoDIv.appendChild(script); "
								+ "vimeoDIv.appendChild(vimeoAnchor);"
								+ "parenter = iframe.parentNode,parenter.replaceChild(vimeoDIv, iframe);"
								+ "}" +

								"}" +

								"else{" +
								"      var anchor = document.createElement('a');"
								+ "       anchor.setAttribute('href', iframe.src);"

								+ "       var anchordiv = document.createElement('div');"
								+ "       anchordiv.style.width = iframe.offsetWidth + 'px';"
								+ "       anchordiv.style.height = iframe.offsetHeight + 'px';"
								+ "       anchordiv.style.top = iframe.offsetTop + 'px';"
								+ "       anchordiv.style.left = iframe.offsetLeft + 'px';"
								+ "       anchordiv.style.position = 'absolute';"
								+ "       anchordiv.style.opacity = '0';"
								+ "       anchordiv.style.filter = 'alpha(opacity=0)';"
								+ "       anchordiv.style.zIndex='2147483647';"
								+ "      anchordiv.style.background = 'black';"
								+ "      anchor.appendChild(anchordiv);"
								+ "       iframe.offsetParent.appendChild(anchor);" + "}" + "}" +

								"  }, 600);" +

								"function showThumb(data){" +
								"var vimeoImages = document.getElementsByClassName(\"vimeoVideo\" + data[0].id);"
								+ "for ( i = vimeoImages.length - 1; i > -1; i--) {"
								+ "var vimeoImage = vimeoImages[i];"
								+ "vimeoImage.src = data[0].thumbnail_large;"
								+ "}"
								+ "}" + "</script>" + "<title></title></head>"
								+ "<body style=\"margin: 0px;\"  >" + "<div style=\"user-scalable=0\"></div>";
					}

					descriptionWebView.setOnTouchListener(new FileListTouchListener(
							TopicFilesActivity.this));

					if (webViewDescription != null
							&& webViewDescription.equalsIgnoreCase("Nothing Mentioned")) {
						descriptionWebView.setVisibility(View.GONE);
					} else if (webViewDescription != null) {
						// The asset base URL lets the relative stylesheet link load from the app's
						// assets. Protocol-relative player addresses get an explicit http scheme,
						// since under a file base they would resolve to file paths.
						descriptionWebView.loadDataWithBaseURL(
								"file:///android_asset/",
								head + "<div class=\"topicDescriptionScreen\">"
										+ webViewDescription.replace("//player.vimeo.com",
												"http://player.vimeo.com") + "</div></body>"
										+ "</html>", "text/html", "UTF-8", null);

						// Background handling depends on the API level: 16 to 18 get an almost
						// transparent colour, 14 and 15 a software layer, and all others a fully
						// transparent colour.
						if (Build.VERSION.SDK_INT == 16
								|| Build.VERSION.SDK_INT == 18
								|| Build.VERSION.SDK_INT == 17) {
							descriptionWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
						} else if (Build.VERSION.SDK_INT == 14
								|| Build.VERSION.SDK_INT == 15) {
							descriptionWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						} else {
							descriptionWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
						}
					} else {
						descriptionWebView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					if (!CommonDataSearch.isInternetAvailable(context)) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AlertDialog genericMessage = new AlertDialog.Builder(
										new ContextThemeWrapper(context, R.style.AlertDialogCustom))
										.create();
								genericMessage.setMessage(RedSigmaConfigs
										.getSetting("INTERNET_CONNECTION_MSG"));
								genericMessage.setButton("Retry",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												loadingProgressBar.setVisibility(View.VISIBLE);
												genericMessage.dismiss();
												finish();
												startActivity(getIntent());
											}
										});
								genericMessage.show();
							}
						});
					} else {
						ACRA.getErrorReporter().handleException(e);
					}
				}

			}

			/**
			 * Opens the comments screen for this topic. The main list's static loading flag is
			 * cleared and the reverse list's set before starting it, and the result comes back
			 * under commentRequestCode.
			 */
			public void topicCommentOnclick(View view) {
				EndlessListView.isLoading = false;
				ReverseEndlessListView.isLoading = true;
				Intent i = new Intent(getApplicationContext(),
						TopicCommentsActivity.class);
				i.putExtra("userid", userId);
				i.putExtra("topicid", topicId);
				i.putExtra("flag", getIntent().getStringExtra("flag"));
				startActivityForResult(i, commentRequestCode);
			}

/**
 * This adapter drives the topic files list with three row layouts: topics, files or images, and
 * users. Click handling for the whole row is shared, and the rating and volts actions update both
 * this adapter's list and the activity's list.
 */
public static class EndlessAdapter extends ArrayAdapter<TopicFilesActivity.ValuesModelFiles> implements View.OnClickListener, View.OnTouchListener
{

	final TopicFilesActivity activity;
	/**
	 * The same list object the superclass was given.
	 */
	ArrayList<TopicFilesActivity.ValuesModelFiles> items;
	private LayoutInflater inflater = null;
	private ImageLoadingListener imageListener;
	/**
	 * mode selects how rows fill: "search" fills every row, "10" draws rows as images, and " ",
	 * "", "-1" or another type id leave it to each row's flag. label is reused by each getView
	 * call.
	 */
	private String mode = null, label = null;

	/**
	 * The listOfItems list is kept by reference, so later changes to it show in the adapter.
	 */
	public EndlessAdapter(final TopicFilesActivity activity,Context context, ArrayList<TopicFilesActivity.ValuesModelFiles> listOfItems, int textViewResourceId, String mode) {
		super(context, textViewResourceId, listOfItems);
		this.activity = activity;
		items = listOfItems;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mode = mode;
		// One image listener is shared by every row this adapter binds.
		imageListener = new AnimateFirstDisplayListener();
	}


	@Override
	public int getCount()
	{
		// Counts come from items, the same list the superclass holds.
		return items.size();
	}

	@Override
	public TopicFilesActivity.ValuesModelFiles getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are positions, so they change when rows shift; hasStableIds keeps its default of
		// false.
		return (long) position;
	}

	// 0 = topic row, 1 = file or image row, 2 = user row
	@Override
	public int getItemViewType(int position)
	{
		return items.get(position).getFlag().equalsIgnoreCase("topics") ? 0
				: items.get(position).getFlag().equalsIgnoreCase("users") ? 2 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// This must equal the number of distinct values returned by getItemViewType. ListView
		// recycles a view only into a row of the same type.
		return 3;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}


	/**
	 * Builds or reuses a row of the item's type and fills it. Button-like views get this adapter
	 * as click listener and content views get it as touch listener once at inflate time, so
	 * recycled rows keep them.
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public View getView(int position, View view, ViewGroup parent)
	{
		View viewCategory = view;
		ViewHolder holder = null;
		// The type is chosen before recycling; ListView only passes in a recycled view of the same
		// type, so the holder's fields match the layout.
		int type = getItemViewType(position);
		// A new row view is inflated only when there is no view to recycle. The holder keeps the
		// looked-up child views so a recycled row skips findViewById.
		if (viewCategory == null) {

			holder = new ViewHolder(this);
			switch (type) {
			case 0:
				// Inflating with a null parent ignores the layout root's own layout parameters.
				viewCategory = inflater.inflate(R.layout.topicsalphabetlist_item, null);
				holder.topicInitial   = (TextView)viewCategory.findViewById(R.id.topic_first_letter);
				holder.topicName   = (TextView)viewCategory.findViewById(R.id.topic_name);
				holder.topicVolts  = (TextView)viewCategory.findViewById(R.id.topic_volts);
				holder.topicCommentCount = (TextView)viewCategory.findViewById(R.id.topic_volts_comments);
				holder.topicBadge = (TextView)viewCategory.findViewById(R.id.topic_badges);

				holder.topicVolts.setOnClickListener(this);
				holder.topicCommentCount.setOnClickListener(this);

				holder.topicInitial.setOnTouchListener(this);
				holder.topicName.setOnTouchListener(this);

				break;
			case 1:
				viewCategory = inflater.inflate(R.layout.topicfileslist_item, null);
				holder.thumbnail = (ImageView) viewCategory.findViewById(R.id.thumbnail);
				holder.fileVolts  = (TextView)viewCategory.findViewById(R.id.file_volts);
				holder.fileVoltsAlt  = (TextView)viewCategory.findViewById(R.id.file_volts_alt);
				holder.fileLabel   = (TextView)viewCategory.findViewById(R.id.file_label_name);
				holder.imageVolts  = (TextView)viewCategory.findViewById(R.id.image_volts);
				holder.imageVoltsAlt  = (TextView)viewCategory.findViewById(R.id.image_volts_alt);
				holder.fileTitle  = (TextView)viewCategory.findViewById(R.id.file_title);

				holder.deleteButton = (TextView)viewCategory.findViewById(R.id.files_delete);
				holder.deleteButtonAlt = (TextView)viewCategory.findViewById(R.id.files_delete_alt);	

				holder.deleteButton.setOnClickListener(this);
				holder.deleteButtonAlt.setOnClickListener(this);

				holder.fileVolts.setOnClickListener(this);
				holder.fileVoltsAlt.setOnClickListener(this);

				holder.imageVolts.setOnClickListener(this);
				holder.imageVoltsAlt.setOnClickListener(this);

				holder.fileTitle.setOnTouchListener(this);
				holder.fileLabel.setOnTouchListener(this);
				holder.thumbnail.setOnTouchListener(this);

				break;
			case 2:
				viewCategory = inflater.inflate(R.layout.userslist_item, null);
				holder.userImage   = (RoundedImageView)viewCategory.findViewById(R.id.rounded_user_image);
				holder.userName  = (TextView)viewCategory.findViewById(R.id.user_name);
				holder.ratingUp   = (TextView)viewCategory.findViewById(R.id.image_ratingup);
				holder.ratingDown  = (TextView)viewCategory.findViewById(R.id.image_ratingdown);
	
				holder.ratingUp.setOnClickListener(this);
				holder.ratingDown.setOnClickListener(this);
				
				holder.userImage.setOnTouchListener(this);
				holder.userName.setOnTouchListener(this);



				break;
			}
			viewCategory.setTag(holder);
		} else {
			holder = (ViewHolder) viewCategory.getTag();
		}

		// Hyphens become spaces before the initial and the name are taken. An empty label makes
		// charAt(0) throw.
		label = items.get(position).getFileLabel();
		label=label.replace("-", " ");
		char charAt = label.charAt(0);

		// Rows are filled only in "search" mode or for items flagged "flag". Otherwise a recycled
		// view is returned with the content of an earlier item.
		if(mode.equals("search") || items.get(position).getFlag().equalsIgnoreCase("flag"))
		{
			// Branch order decides the layout for rows that match more than one: "topics" first,
			// then image mode, type id "10" or the image flag, then file flags, then users. In
			// "search" mode a file row of type "10" is still drawn as an image.
			if(items.get(position).getFlag().equalsIgnoreCase("topics"))
			{
				// random background colour for the topic's initial letter
				int randomColor = (int)Math.round(Math.random()*14);
				// These are 15 colours, and the index above runs from 0 to 14. Rounding makes 0
				// and 14 half as likely as the others: for example, 0.96 * 14 = 13.44 rounds to
				// 13. The colour is picked again on every bind, so the same topic can change
				// colour as it scrolls.
				int[] colorsArray = new int[]{0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D, 0xFF936A95, 0xFFF06060,
						0xFF34AADC, 0xFF72CCA7, 0xFF10A296, 0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF,  0xFFD64645,
						0xFF00A3A3, 0xFFFF1300};

				int color = colorsArray[randomColor];
				
				// The badge view is always hidden for topic rows.
				holder.topicBadge.setVisibility(View.GONE);

				// The upper-cased first character becomes the initial, e.g. "machine learning"
				// gives "M".
				holder.topicInitial.setText(String.valueOf(charAt).toUpperCase());
				holder.topicInitial.setBackgroundColor(color);
				holder.topicName.setText(label);

				// Only the volts text is set here; the comment-count view keeps whatever a
				// recycled row showed.
				holder.topicVolts.setText(items.get(position).getDisplayableVolts());
			}
			else if(mode.equals("10") || items.get(position).getFileTypeId().equals("10") || 
					items.get(position).getFlag().equalsIgnoreCase("topicsfilesimages"))
			{
				// Views are recycled between items of the same type, so each branch sets the
				// visibility of every view it uses.
				holder.deleteButton.setVisibility(View.GONE);
				holder.deleteButtonAlt.setVisibility(View.GONE);

				// getStringExtra returns null when the launching intent has no "flag" extra, and
				// calling equals on it then throws.
				if ( activity.getIntent().getStringExtra("flag").equals("otherUser") ||
						items.get(position).getSearchUserid().equalsIgnoreCase(activity.userId) ||
						items.get(position).getFlag().equalsIgnoreCase("topicsfilesimages") ) {
					// Rows seen as another user, the user's own rows and plain image rows never
					// show the alternate delete button.
					holder.deleteButtonAlt.setVisibility(View.GONE);
				} else {
					holder.deleteButtonAlt.setVisibility(View.VISIBLE);
				}
				
				// The image layout's views are shown and the file layout's views hidden below,
				// since both share one inflated layout.
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.imageVolts.setVisibility(View.VISIBLE);
				
				holder.imageVoltsAlt.setVisibility(View.VISIBLE);
				
				holder.fileVoltsAlt.setVisibility(View.GONE);

				holder.fileTitle.setVisibility(View.VISIBLE);

				holder.fileLabel.setVisibility(View.GONE);
				holder.fileVolts.setVisibility(View.GONE);

				holder.imageVolts.setText(items.get(position).getDisplayableVolts());
				holder.fileTitle.setText(items.get(position).getFileTitle());
				// The file name field holds the image address to load into the thumbnail.
				Alchetron.imageLoader.displayImage(items.get(position).getFileName(),  holder.thumbnail, activity.defaultImageOptions, imageListener);
			}
			else if(items.get(position).getFlag().equalsIgnoreCase("topicsfiles")||
					items.get(position).getFlag().equalsIgnoreCase("flag"))
			{
				
				
				// File rows show the alternate file volts view and hide the image one.
				holder.deleteButtonAlt.setVisibility(View.GONE);
				holder.fileVoltsAlt.setVisibility(View.VISIBLE);
				holder.imageVoltsAlt.setVisibility(View.GONE);
				// The same rule as for images, but with the "topicsfiles" flag, decides the
				// primary delete button.
				if ( activity.getIntent().getStringExtra("flag").equals("otherUser") ||
						items.get(position).getSearchUserid().equalsIgnoreCase(activity.userId) ||
						items.get(position).getFlag().equalsIgnoreCase("topicsfiles") ) {
					holder.deleteButton.setVisibility(View.GONE);
				} else {
					holder.deleteButton.setVisibility(View.VISIBLE);
				}

				holder.fileLabel.setVisibility(View.VISIBLE);
				holder.fileVolts.setVisibility(View.VISIBLE);
				
				holder.thumbnail.setVisibility(View.GONE);
				holder.imageVolts.setVisibility(View.GONE);

				holder.fileTitle.setVisibility(View.GONE);

				// Only these type ids set a label colour. Other ids leave the colour as it already
				// is on the view.
				if(items.get(position).getFileTypeId().equals("2"))
					holder.fileLabel.setTextColor(0xFFFF1300);
				else if(items.get(position).getFileTypeId().equals("3"))
					holder.fileLabel.setTextColor(0xFFFF5B37);
				else if(items.get(position).getFileTypeId().equals("4"))
					holder.fileLabel.setTextColor(0xFFD64645);
				else if(items.get(position).getFileTypeId().equals("7"))
					holder.fileLabel.setTextColor(0xFF5BCAFF);
				else if(items.get(position).getFileTypeId().equals("13"))
					holder.fileLabel.setTextColor(0xFF00A3A3);

				// The label is shown as given, hyphens kept; only the label field used for the
				// initial had them replaced.
				holder.fileLabel.setText(items.get(position).getFileLabel());
				holder.fileVolts.setText(items.get(position).getDisplayableVolts());
			}
			else if(items.get(position).getFlag().equalsIgnoreCase("users"))
			{
				// In user rows the model's fields carry user data. The topic id holds the name,
				// the comment count holds the rating, and the displayable volts hold the image
				// URL.
				holder.userName.setText(items.get(position).getTopicId());
				holder.ratingUp.setText(items.get(position).getDisplayableTopicCommentCount());
				Alchetron.imageLoader.displayImage(items.get(position).getDisplayableVolts(), holder.userImage, activity.profileImageOptions, imageListener);
			}
		}
		return viewCategory;
	}

	/**
	 * Handles taps on delete, thumbnail, topic volts, user rating and file volts views of any row.
	 * The row is found from the tapped view rather than stored on it, so a recycled row always
	 * acts on the item now shown.
	 */
	@Override
	public void onClick(View v) 
	{
		ImageView loadingIcon = (ImageView) activity.findViewById(R.id.loading_icon);
		
		int pos = activity.topicFilesListView.getPositionForView(v);
		// getPositionForView counts one row before the first item, so list position 1 maps to
		// items index 0 (position 5 gives index 4). Every index used below is this adjusted value.
		pos = pos - 1;

		// While the loading icon is visible, a click only hides the floating icons and takes no
		// action.
		if ( loadingIcon.getVisibility() == View.GONE ) 
		{
			switch(v.getId()) 
			{	
			case R.id.files_delete:
			case R.id.files_delete_alt:
				// The delete listener receives the adjusted index pos, not the list position.
				AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.DeleteDialog));
				builder.setPositiveButton(R.string.yes, new TopicFileDeleteListener(this, pos))
				.setNegativeButton(R.string.no, new TopicFileDeleteCancelListener(this));
				LayoutInflater lay = inflater;
				View v1 = lay.inflate(R.layout.spdeleteconfirmation, null);
				TextView mainTextView = (TextView)v1.findViewById(R.id.text_delete);
				mainTextView.setText(Html.fromHtml("<br>Do you want to delete this data ?<br>"));
				builder.setView(v1);
				final AlertDialog createDialog = builder.create();
				createDialog.show();
				break;

			case R.id.thumbnail:
					// The pager receives the large URL, the medium URL and the adjusted index.
					String bigImage = activity.displayedFiles.get(pos).getBigPictureFileUrl();
					String mediumImage = activity.displayedFiles.get(pos).getFileName();
					Intent intent = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
					intent.putExtra("bigimageurl", bigImage);
					intent.putExtra("mediumimageurl", mediumImage);
					intent.putExtra("imageposition", pos);
					activity.startActivity(intent);
				break;

			// The rating call returns its answer directly, so the click waits for it; on success
			// the item and the activity's mirror are replaced with the new volts and the list
			// redrawn.
			case R.id.topic_volts :
			case R.id.topic_volts_comments :
				try 
				{	
					String searchUserId = items.get(pos).getSearchUserid();

					DWRNotificationBean response ;

					// "searchuserid", or the current user's own id, rates the topic as the current
					// user. Any other id rates it on behalf of that user.
					if ( searchUserId.equals("searchuserid") || searchUserId.equalsIgnoreCase(activity.userId) ) {
						response = CommonDataSearch.rateTopic(activity.userId,
								activity.displayedFiles.get(pos).getTopicId(),
								activity.context);
					} else {
						response = CommonDataSearch.rateTopicOtherUser(activity.userId,
								searchUserId,
								activity.displayedFiles.get(pos).getTopicId());
					}

					// A msg of "0" means success, and any other msg is shown to the user as a
					// toast.
					if (response.getMsg().equals("0"))
					{
						// volts is the numeric count and dispVolts the display text; both go into
						// the new model.
						TopicsBean topicsBean = response.getTopicsBean();
						int volts = topicsBean.getVolts();
						String dispVolts = topicsBean.getDisplayableVolts();

						// The model is rebuilt with the returned volts. Every other field is
						// copied from the current row.
						items.set(pos, new TopicFilesActivity.ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								dispVolts,  items.get(pos).getVisibility(), items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts),
								items.get(pos).getFileId(),  items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(), items.get(pos).getFileNameForDelete(), 
								items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));
						// The mirror gets an equal but separate model built from the item just
						// replaced.
						activity.displayedFiles.set(pos, new TopicFilesActivity.ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								dispVolts,  items.get(pos).getVisibility(), items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts),
								items.get(pos).getFileId(),  items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(), items.get(pos).getFileNameForDelete(), 
								items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));

						// invalidateViews redraws the visible rows so the new count appears.
						activity.topicFilesListView.invalidateViews();
					} else
					{
						CommonDataSearch.showToast(activity.context, response.getMsg());
					}
				}
				catch (Exception e) 
				{
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				} 
				break;

			case R.id.image_ratingup:
			case R.id.image_ratingdown:
				try 
				{	
					// The file label is passed as the identifier of the user being rated.
					DWRNotificationBean response = CommonDataSearch.rateOtherUser(items.get(pos).getFileLabel(), activity.context);
					SiteUserRatingBean siteUser ;

					// "0" is success; anything else is shown as a toast.
					if(response.getMsg().equalsIgnoreCase("0"))
					{
						siteUser = response.getSiteUserRatingBean();

						int volts = siteUser.getVolts();
						// The displayable rating is trimmed before being stored in the
						// comment-count field that user rows show.
						String rating = siteUser.getDisplayableVolts().trim();
						items.set(pos, new TopicFilesActivity.ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								items.get(pos).getDisplayableVolts(),  items.get(pos).getVisibility(), rating, items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts).trim(),
								items.get(pos).getFileTitle(), "created date",  items.get(pos).getFileId(), "filenamefordelete",
								"hadooppath", items.get(pos).getCreatedDate()));

						activity.displayedFiles.set(pos, new TopicFilesActivity.ValuesModelFiles(activity, items.get(pos).getFileLabel(), items.get(pos).getTopicId(),
								items.get(pos).getDisplayableVolts(),  items.get(pos).getVisibility(), rating, items.get(pos).getFileTypeId(),
								items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(), String.valueOf(volts).trim(),
								items.get(pos).getFileTitle(), "created date",  items.get(pos).getFileId(), "filenamefordelete",
								"hadooppath", items.get(pos).getCreatedDate()));

						activity.topicFilesListView.invalidateViews();
					}
					else
					{
						CommonDataSearch.showToast(activity.context, response.getMsg());
					}
				}

				catch (Exception ex) 
				{
					ex.printStackTrace();
					ACRA.getErrorReporter().handleException(ex);
				} 
				break;

				case R.id.file_volts:
				case R.id.file_volts_alt:
				case R.id.image_volts:
				case R.id.image_volts_alt:
				{
					try 
					{
						System.out.println("```````========================================================\n\n");
						System.out.println("```````dispVolts:"+items.get(pos).getDisplayableVolts());
						System.out.println("```````topicIdOrUserName:"+items.get(pos).getTopicId());
						System.out.println("```````VisibilityOrFriendUserId:"+items.get(pos).getVisibility());
						System.out.println("```````DisplayableTopicCommentCount:"+items.get(pos).getDisplayableTopicCommentCount());
						System.out.println("```````FileTypeId:"+items.get(pos).getFileTypeId());
						System.out.println("```````getFileLabel:"+items.get(pos).getFileLabel());
						System.out.println("```````getFileName:"+items.get(pos).getFileName());
						System.out.println("```````getFileNameForDelete:"+items.get(pos).getFileNameForDelete());
						System.out.println("```````Volts:"+items.get(pos).getVolts());
						System.out.println("```````getFileTitle:"+items.get(pos).getFileTitle());
						System.out.println("```````Fileid:"+items.get(pos).getFileId());
						System.out.println("```````userid:"+activity.userId+"\n\n========================================================");

						// While a previous file volts request is pending, taps do nothing.
						if ( activity.voltsUpdateAllowed ) 
						{
							// Kept for rollback if the request fails.
							String oldDispVolts = items.get(pos).getDisplayableVolts();

							//old volts
							String oldVolts = items.get(pos).getVolts();

							String volts = oldVolts;

							// only plain numbers are incremented locally, abbreviated values keep their text
							if ((oldVolts.indexOf("K") == -1) &&(oldVolts.indexOf("M") == -1) && (oldVolts.indexOf("B") == -1) && 
									(oldVolts.indexOf("T") == -1) &&(oldVolts.indexOf("P") == -1) &&(oldVolts.indexOf("E") == -1) &&
									(oldVolts.indexOf("Z") == -1) &&(oldVolts.indexOf("Y") == -1)
									)
			 	        {
								// E.g. raw volts "41" becomes "42"; a value with a suffix keeps
								// its text.
								volts = String.valueOf(Integer.parseInt(items.get(pos).getVolts()) + 1);
			 	        }

							//topic files view
							View topicFilesView = activity.topicFilesListView.getChildAt(pos +1 - activity.topicFilesListView.getFirstVisiblePosition());

							// The child index adds back the header row and subtracts the first
							// visible position, e.g. pos 4 with first visible 3 gives child 2.
							// When the row is off screen nothing changes and no request is sent.
							if ( topicFilesView != null ) 
							{
								// Type "10" rows show volts in image_volts and others in
								// file_volts; listeners are set again on the views found.
								if(items.get(pos).getFileTypeId().equalsIgnoreCase("10"))
								{
									TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
									TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
									voltsRightPartTV.setText(String.valueOf(volts));
									voltsRightPartTV.setOnClickListener(this);
									tv.setOnClickListener(this);
								}
								else
								{
									TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
									TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);
									tv.setOnClickListener(this);
									tv.setText(String.valueOf(volts));
									voltsRightPartTV.setOnClickListener(this);
								}

								// This is an optimistic update. The displayable volts get the
								// incremented value while the raw volts keep oldVolts. The task
								// later writes the server's value, or puts back oldDispVolts.
								items.set(pos, new TopicFilesActivity.ValuesModelFiles(activity, items.get(pos).getFileLabel(),
										items.get(pos).getTopicId(), String.valueOf(volts),
										items.get(pos).getVisibility(), 
										items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
										items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(),
										oldVolts, items.get(pos).getFileId(),
										items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(),
										items.get(pos).getFileNameForDelete(), items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));

								// The same row is also written into the activity's list, so both
								// lists end up with the new row whether or not they are the same
								// list.
								activity.displayedFiles.set(pos, new TopicFilesActivity.ValuesModelFiles(activity, items.get(pos).getFileLabel(),
										items.get(pos).getTopicId(), String.valueOf(volts),
										items.get(pos).getVisibility(), 
										items.get(pos).getDisplayableTopicCommentCount(), items.get(pos).getFileTypeId(),
										items.get(pos).getFileName(), items.get(pos).getBigPictureFileUrl(), items.get(pos).getFlag(),
										oldVolts, items.get(pos).getFileId(),
										items.get(pos).getCreatedDate(), items.get(pos).getFileTitle(),
										items.get(pos).getFileNameForDelete(), items.get(pos).getHadooppath(), items.get(pos).getSearchUserid()));

								/* This flag avoids multiple clicks on the topic files volts
								 * until the pending update has finished.
								 */
								activity.voltsUpdateAllowed = false;

								// The task receives the old values so the callback can roll back;
								// pos is the model index, not the list position.
								new TopicFilesVoltsAsyncTask(this,
										activity.userId, items.get(pos).getTopicId(),
										items.get(pos).getFileTypeId(),
										items.get(pos).getFileId(),
										pos,
										oldDispVolts,
										oldVolts).execute();
							}
						}
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						ACRA.getErrorReporter().handleException(e);
					}
					break;
				}
			}
		} else {
			activity.hideFloatingIcons("topicFiles");
		}
	}
	
	/**
	 * This is called with the result of the volts request. A null notification or a msg other than
	 * "0" puts back the values from before the click. Only msg "0" shows the server's displayable
	 * volts. In every path the stored raw volts stay oldVolts.
	 */
	public void displayUpdatedTopicFilesVolts( DWRNotificationBean notification, int position, String oldDispVolts, String oldVolts )
	{
		try {
			String dispVolts;

			if ( notification != null ) {
				if ( notification.getMsg().equals("0") ) {
					// The server's displayable text is trimmed before use.
					dispVolts = notification.getTopicsFilesBean().getDisplayableVolts().trim();

					// This uses the same child lookup as onClick. If the row has scrolled away
					// since the click, the method resets the flag and returns before the model is
					// written.
					View topicFilesView = activity.topicFilesListView.getChildAt(position +1 - activity.topicFilesListView.getFirstVisiblePosition());

					if ( topicFilesView == null ) {
						activity.voltsUpdateAllowed = true;
						return;
					}

					// Rows with file type id "10" show their count in image_volts, and all other
					// rows show it in file_volts. This matches the branch that was used when the
					// row was drawn.
					if(this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
						voltsRightPartTV.setText(dispVolts);

						voltsRightPartTV.setOnClickListener(this);
						tv.setOnClickListener(this);
					}
					else
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);

						tv.setOnClickListener(this);
						tv.setText(String.valueOf(dispVolts));

						voltsRightPartTV.setOnClickListener(this);
					}
				}
				else
				{
					// The server's message is shown before the row is restored.
					CommonDataSearch.showToast(this.activity.context, notification.getMsg());

					View topicFilesView = activity.topicFilesListView.getChildAt(position +1 - activity.topicFilesListView.getFirstVisiblePosition());

					if ( topicFilesView == null ) {
						activity.voltsUpdateAllowed = true;
						return;
					}

					if(this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
						voltsRightPartTV.setText(String.valueOf(oldDispVolts));
						voltsRightPartTV.setOnClickListener(this);
						tv.setOnClickListener(this);
					}
					else
					{
						TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
						TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);
						tv.setOnClickListener(this);
						tv.setText(String.valueOf(oldDispVolts));
						voltsRightPartTV.setOnClickListener(this);
					}

					// The old text becomes the value for the model write below.
					dispVolts = oldDispVolts;
				}
			} else {
				View topicFilesView = activity.topicFilesListView.getChildAt(position +1 - activity.topicFilesListView.getFirstVisiblePosition());

				if ( topicFilesView == null ) {
					activity.voltsUpdateAllowed = true;
					return;
				}

				if(this.items.get(position).getFileTypeId().equalsIgnoreCase("10"))
				{
					TextView tv=(TextView)topicFilesView.findViewById(R.id.image_volts_alt);
					TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.image_volts);
					voltsRightPartTV.setText(String.valueOf(oldDispVolts));
					voltsRightPartTV.setOnClickListener(this);
					tv.setOnClickListener(this);
				}
				else
				{
					TextView tv=(TextView)topicFilesView.findViewById(R.id.file_volts);
					TextView voltsRightPartTV=(TextView)topicFilesView.findViewById(R.id.file_volts_alt);
					tv.setOnClickListener(this);
					tv.setText(String.valueOf(oldDispVolts));
					voltsRightPartTV.setOnClickListener(this);
				}

				dispVolts = oldDispVolts;
			}

			// The model is written only after the on-screen row was found. Both lists get the
			// final displayable value.
			items.set(position, new TopicFilesActivity.ValuesModelFiles(activity, this.items.get(position).getFileLabel(),
					this.items.get(position).getTopicId(), dispVolts,
					this.items.get(position).getVisibility(), 
					this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFileTypeId(),
					this.items.get(position).getFileName(), this.items.get(position).getBigPictureFileUrl(), this.items.get(position).getFlag(),
					oldVolts, this.items.get(position).getFileId(),
					this.items.get(position).getCreatedDate(), this.items.get(position).getFileTitle(),
					this.items.get(position).getFileNameForDelete(), this.items.get(position).getHadooppath(), this.items.get(position).getSearchUserid()));

			// The mirror at the same index gets an equal model.
			activity.displayedFiles.set(position, new TopicFilesActivity.ValuesModelFiles(activity, this.items.get(position).getFileLabel(),
					this.items.get(position).getTopicId(), dispVolts,
					this.items.get(position).getVisibility(), 
					this.items.get(position).getDisplayableTopicCommentCount(), this.items.get(position).getFileTypeId(),
					this.items.get(position).getFileName(), this.items.get(position).getBigPictureFileUrl(), this.items.get(position).getFlag(),
					oldVolts, this.items.get(position).getFileId(),
					this.items.get(position).getCreatedDate(), this.items.get(position).getFileTitle(),
					this.items.get(position).getFileNameForDelete(), this.items.get(position).getHadooppath(), this.items.get(position).getSearchUserid()));

			// Reaching this line re-enables volts clicks. An exception in the try skips this line.
			this.activity.voltsUpdateAllowed = true;
		} 
		catch (Exception e) 
		{
			// ignored, the row keeps its current state
		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the listed content views react; touches on any other view go straight to the final
		// return.
		switch (v.getId())
		{
		case R.id.thumbnail		:
		case R.id.file_label_name:
		case R.id.file_title	:
		case R.id.topic_first_letter:
		case R.id.topic_name	:
		case R.id.rounded_user_image:	
		case R.id.user_name	:
			
			// ACTION_MASK removes the pointer index bits, so a down event from any pointer counts.
			// On down the whole list is rebound.
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
			case MotionEvent.ACTION_DOWN	:
				activity.filesAdapter.notifyDataSetChanged();
				break;
			default					:
				return false;	
			}
		}

		// Returning false lets the event continue to the view's normal click and row handling.
		return false;
	}

	/**
	 * Holds the views of one row, for each of the three row layouts.
	 */
	static class ViewHolder {
		/**
		 * Three groups of fields for the three layouts; only the group of the row's layout is
		 * filled, the others stay null.
		 */
		final EndlessAdapter adapter;
		TextView topicInitial, topicName, topicVolts, topicCommentCount, topicBadge;
		ImageView thumbnail;
		TextView fileVolts, fileVoltsAlt, fileLabel, imageVolts, imageVoltsAlt, fileTitle;
		TextView deleteButton, deleteButtonAlt;
		RoundedImageView userImage;
		TextView userName, ratingUp, ratingDown;

		ViewHolder(EndlessAdapter adapter) {
			this.adapter = adapter;
		}
	}

	/**
	 * Rates one file of the topic off the UI thread and hands the answer, or null when the call
	 * failed, to displayUpdatedTopicFilesVolts with the values from before the click.
	 */
	public static class TopicFilesVoltsAsyncTask extends AsyncTask<String, String, String> {
		/**
		 * Values captured at click time; position is the model index into the adapter's items.
		 */
		final EndlessAdapter adapter;
		private final String userId, topicId, fileTypeId, fileId, oldDispVolts, oldVolts;
		private final int position;
		/**
		 * Stays null when rateData throws, which the callback treats as failure and rolls back.
		 */
		private DWRNotificationBean notification;

		public TopicFilesVoltsAsyncTask(EndlessAdapter adapter, String userId, String topicId, String fileTypeId,
				String fileId, int position, String oldDispVolts, String oldVolts) {
			this.adapter = adapter;
			this.userId = userId;
			this.topicId = topicId;
			this.fileTypeId = fileTypeId;
			this.fileId = fileId;
			this.position = position;
			this.oldDispVolts = oldDispVolts;
			this.oldVolts = oldVolts;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				notification = CommonDataSearch.rateData(userId, topicId, fileTypeId, fileId);
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
			return "";
		}

		/**
		 * onPostExecute runs on the UI thread, so the callback may touch views.
		 */
		@Override
		protected void onPostExecute(String result) {
			adapter.displayUpdatedTopicFilesVolts(notification, position, oldDispVolts, oldVolts);
		}
	}
}

/**
 * Loads the topic owner's details through CommonDataSearch; onCreate waits for it with get(), so
 * it finishes before setup continues.
 */
public static class OtherUserDetailsAsyncTask extends AsyncTask<String, String, String> {
    final TopicFilesActivity activity;
    
    public OtherUserDetailsAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // Any Throwable from the lookup or the intent read is swallowed and the result
            // discarded, so the task always returns an empty string.
            CommonDataSearch.getOtherUserDetails(this.activity.getIntent().getStringExtra("topicUserId"), this.activity.context, this.activity.userId);
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
}

/**
 * Adapter over the list passed in, not a copy; each row shows the label's first letter on a
 * coloured square next to the label.
 */
public static class RightSideEndlessAdapter extends ArrayAdapter<TopicFilesActivity.ValuesModelFiles>
{

     final TopicFilesActivity activity;
    private String label;
    private android.view.LayoutInflater inflater;
    String type;
    private ArrayList<TopicFilesActivity.ValuesModelFiles> items;
    
    public RightSideEndlessAdapter(TopicFilesActivity activity, Context context, final ArrayList<TopicFilesActivity.ValuesModelFiles> _items, final int resource, final String type) {
        super(context, resource, _items);
        this.label = null;
        this.inflater = null;
        this.type = null;
        this.activity=activity;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) activity.getSystemService("layout_inflater"));
        this.type = type;
        this.items = _items;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public TopicFilesActivity.ValuesModelFiles getItem(final int position) {
        return this.items.get(position);
    }
    
    @Override
    public long getItemId(final int position) {
        // Ids come from the item's hashCode; the model class does not override it, so ids follow
        // object identity.
        return this.items.get(position).hashCode();
    }
    
    @Override
    @SuppressLint({ "DefaultLocale" })
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        // Random background colour for the initial letter
        final int[] array = {-360334, -15944267, -16892, -50163, -7116139, -1023904, -13325604, -9253721, -15687018, -46719, -42185, -10761473, -2734523, -16735325, -60672};
        // 14 times a value in [0, 1) rounds to 0..14, e.g. 0.97 gives 13.58 and then 14, so the
        // index always fits the 15 colours. A new colour is picked on every bind, so a recycled
        // row may change colour.
        final int colorIndex = (int)Math.round(14.0 * Math.random());
        final int color = array[colorIndex];
        TopicFilesViewHolder holder;
        // Only a newly inflated row gets a new holder; every row uses right_side_topics_dynamic,
        // not the resource given to the constructor.
        if (convertView == null) {
            holder = new TopicFilesViewHolder(this);
            convertView = this.inflater.inflate(R.layout.right_side_topics_dynamic, (ViewGroup)null);
            holder.initialView = (TextView)convertView.findViewById(R.id.rightsidetopicsquare);
            holder.labelView = (TextView)convertView.findViewById(R.id.rightsidetopicname);
            convertView.setTag((Object)holder);
        }
        else {
            // Recycled rows reuse the holder stored in the tag when the view was first inflated.
            holder = (TopicFilesViewHolder)convertView.getTag();
        }
        this.label = this.items.get(position).getFileLabel();
        // Hyphens become spaces, e.g. "new-york" shows as "new york".
        this.label = this.label.replace("-", " ");
        // The label must be non-null and non-empty; a null label fails on replace, and an empty
        // one fails here.
        final char firstChar = this.label.charAt(0);
        // The first character is upper-cased for the square, e.g. "new york" shows "N".
        holder.initialView.setText((CharSequence)(firstChar + "").toUpperCase());
        holder.initialView.setBackgroundColor(color);
        holder.labelView.setText((CharSequence)this.label);
        return convertView;
    }
    
    @Override
    public boolean isEnabled(final int position) {
        return true;
    }
}

/**
 * Loads the page at the activity's offset, then rebuilds the adapter while keeping the scroll
 * position.
 */
public static class TopicFilesBackgroundAsyncTask extends AsyncTask<String, String, String> {
    /**
     * Looked up in onPreExecute and hidden in onPostExecute.
     */
    ProgressBar progressBar;
    final TopicFilesActivity activity;
    
    public TopicFilesBackgroundAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // If loading throws, topicFiles keeps its previous list, and onPostExecute rebuilds
            // the adapter from that.
            this.activity.initialFiles = this.activity.renderAllTopicFiles(this.activity.pageOffset);
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        // onPostExecute runs on the UI thread after doInBackground, so view changes are allowed
        // here.
        this.progressBar.setVisibility(View.GONE);
        if (this.activity.refreshingFromPull) {
            this.activity.refreshLayout.setRefreshing(false);
            ((ProgressBar)this.activity.findViewById(R.id.progressBarEdittext)).setVisibility(View.GONE);
        }
        // Mode " " is neither "search" nor "10", so rows fill only through their own flag; the
        // list passed is initialFiles itself.
        this.activity.filesAdapter = new TopicFilesActivity.EndlessAdapter(this.activity,(this.activity.context), this.activity.initialFiles, R.layout.home_page_updates_search, " ");
        // The scroll position is captured before the list is reset so it can be restored. Top is
        // the first child's offset below the padding, or 0 when no row is shown.
        final int firstVisiblePosition = this.activity.topicFilesListView.getFirstVisiblePosition();
        final View child = this.activity.topicFilesListView.getChildAt(0);
        int top;
        if (child == null) {
            top = 0;
        }
        else {
            top = child.getTop() - this.activity.topicFilesListView.getPaddingTop();
        }
        this.activity.setListview();
        // Restores the position measured before the new adapter went on, e.g. first position 12 at
        // -30 returns to row 12 offset by -30.
        this.activity.topicFilesListView.setSelectionFromTop(firstVisiblePosition, top);
        this.activity.setListview();
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPostExecute relies on this field being set here. The bar is shown only for a normal
        // load, not a pull-to-refresh.
        this.progressBar = (ProgressBar)this.activity.findViewById(R.id.backgroundProgressbar);
        if (!this.activity.refreshingFromPull) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
}

/**
 * Refreshes the cached view: fetches page zero again in the background and swaps it in when it
 * returned rows, keeping the scroll position.
 */
public static class TopicFilesLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
    final TopicFilesActivity activity;
    
    public TopicFilesLoadNewRecordsAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // Always fetches from offset 0, the first page, whatever the activity's offset is.
            this.activity.initialFiles = this.activity.renderAllTopicFiles(0);
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        try {
            final int firstVisiblePosition = this.activity.topicFilesListView.getFirstVisiblePosition();
            final View child = this.activity.topicFilesListView.getChildAt(0);
            int top;
            if (child == null) {
                top = 0;
            }
            else {
                top = child.getTop() - this.activity.topicFilesListView.getPaddingTop();
            }
            // An empty result keeps the current adapter rather than showing an empty list.
            if (this.activity.initialFiles.size() != 0) {
                // The same mode " " as the background task, so row filling follows each row's
                // flag.
                this.activity.filesAdapter = new TopicFilesActivity.EndlessAdapter(this.activity,(this.activity.context), this.activity.initialFiles, R.layout.home_page_updates_search, " ");
                this.activity.setListview();
            }
            this.activity.topicFilesListView.setSelectionFromTop(firstVisiblePosition, top);
            // This shared flag lets the endless list request again. An exception earlier in the
            // try leaves it set.
            EndlessListView.isLoading = false;
        }
        catch (Exception ex) {
            ACRA.getErrorReporter().handleException((Throwable)ex);
        }
    }
}

/**
 * Runs a topic search and swaps the list to results, or restores the normal list when the search
 * text is empty.
 */
public static class TopicFilesSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
    final TopicFilesActivity activity;
    
    public TopicFilesSearchBackGroundAsyncTask(final TopicFilesActivity activity) {
        this.activity=activity;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            // Empty text skips the fetch; onPostExecute then restores the normal list and reloads
            // from offset 0.
            if (this.activity.searchQuery.length() != 0) {
                // Both result lists and the raw rows start fresh for each non-empty query.
                this.activity.fileModels = new ArrayList<TopicFilesActivity.ValuesModelFiles>();
                this.activity.displayedFiles.clear();
                this.activity.rawFileRows = new ArrayList<String[]>();
                // Text equal to the last displayed query skips the fetch. lastSearchText is
                // updated only in onPostExecute after results are shown.
                if (!this.activity.searchQuery.equals(this.activity.lastSearchText)) {
                    // Trimming happens after the comparison, so "cat " and "cat" count as
                    // different queries. Whitespace-only text trims to empty and fetches nothing.
                    this.activity.searchQuery = this.activity.searchQuery.trim();
                    if (this.activity.searchQuery.length() != 0) {
                        this.activity.pageOffset = 0;
                        // Each new query restarts paging at the first page.
                        TopicFilesActivity.lastFetchCount = 11;
                        try {
                            // Search starts at offset 0 here; later pages come through loadData.
                            this.activity.rawFileRows = CommonDataSearch.searchTopics(this.activity.searchQuery, this.activity.userId, this.activity.pageOffset);
                            // Each row needs at least 13 columns: row[12] is the file id, row[10]
                            // the title and row[11] the search user id. A shorter row throws,
                            // caught below, leaving earlier rows added and resultCount unchanged.
                            for (final String[] row : this.activity.rawFileRows) {
                                this.activity.fileModels.add(new TopicFilesActivity.ValuesModelFiles(this.activity,row[0], row[1], row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9],row[12], "created date", row[10], "filenamefordelete", "hadooppath", row[11]));
                                // A separate instance per list, so searchFiles and filteredFiles
                                // never share item objects.
                                this.activity.displayedFiles.add(new TopicFilesActivity.ValuesModelFiles(this.activity,row[0], row[1], row[2], row[3], row[4], row[5], row[6], row[7], row[8], row[9],row[12], "created date", row[10], "filenamefordelete", "hadooppath", row[11]));
                            }
                            // Set only when the whole search completes. After a failure the
                            // previous count remains.
                            this.activity.loadPage = this.activity.fileModels.size();
                        }
                        catch (Exception e) {}
                    }
                }
            }
            return "";
        }
        catch (Throwable t) {
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        // The two file sections are hidden while results show and shown again when the search is
        // cleared.
        final LinearLayout linearLayout = (LinearLayout)this.activity.findViewById(R.id.linearlayoutfiles);
        final LinearLayout linearLayout2 = (LinearLayout)this.activity.findViewById(R.id.relativelayoutfiles);
        try {
            final ProgressBar progressBar = (ProgressBar)this.activity.findViewById(R.id.progressBarEdittext);
            if (this.activity.searchQuery.length() != 0) {
                if (!this.activity.searchQuery.equals(this.activity.lastSearchText)) {
                    // searchText was trimmed in the background, so whitespace-only input reaches
                    // this check as empty.
                    if (this.activity.searchQuery.length() != 0) {
                        try {
                            // Fewer than 10 results hides "load more"; e.g. 7 results means no
                            // further page.
                            if (this.activity.loadPage < 10) {
                                this.activity.loadingProgressBar.setVisibility(View.GONE);
                            }
                            if (this.activity.loadPage == 0) {
                                this.activity.emptyStateView.setVisibility(View.VISIBLE);
                                this.activity.emptyStateView.setText("No results found");
                            }
                            linearLayout.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            this.activity.bottomBar.setVisibility(View.GONE);
                            this.activity.filterBar.setVisibility(View.GONE);
                            // Mode "search" makes getView fill every row, whatever its flag.
                            this.activity.filesAdapter = new TopicFilesActivity.EndlessAdapter(this.activity,this.activity.getApplicationContext(), this.activity.fileModels, R.layout.search_bar,"search");
                            progressBar.setVisibility(View.GONE);
                            this.activity.topicFilesListView.setAdapter(this.activity.filesAdapter);
                            this.activity.topicFilesListView.setListener(this.activity);
                            // Recorded only after results are shown, so an identical query next
                            // time skips the fetch.
                            this.activity.lastSearchText = this.activity.searchQuery;
                        }
                        catch (Exception ex) {
                            // On failure the adapter is emptied and "No results found" shown, with
                            // the file sections hidden as on success.
                            this.activity.filesAdapter.clear();
                            this.activity.emptyStateView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            this.activity.emptyStateView.setText("No results found");
                            linearLayout.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            this.activity.bottomBar.setVisibility(View.GONE);
                            this.activity.filterBar.setVisibility(View.GONE);
                        }
                    }
                    else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                else {
                    progressBar.setVisibility(View.GONE);
                }
            }
            else {
                // The "flag" extra must be present; a missing one throws here, and the outer catch
                // reports it, skipping the reload.
                if (!this.activity.getIntent().getStringExtra("flag").equalsIgnoreCase("otherUser")) {
                	this.activity.hideOrShowOnSearch(false, true, 2);
                }
                else {
                	this.activity.hideOrShowOnSearch(false, false, 0);
                }
                progressBar.setVisibility(View.GONE);
                this.activity.emptyStateView.setVisibility(View.GONE);
                // Leaving search resets the mirror list and paging before the full reload, so
                // positions start at 0 again.
                this.activity.displayedFiles.clear();
                this.activity.pageOffset = 0;
                this.activity.loadPage = 0;
                EndlessListView.isLoading = false;
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                this.activity.bottomBar.setVisibility(View.VISIBLE);
                this.activity.filterBar.setVisibility(View.VISIBLE);
                // Marks this as a refresh, so the background task leaves its main progress bar
                // hidden and stops the swipe indicator.
                this.activity.refreshingFromPull = true;
                this.activity.backgroundTask = new TopicFilesActivity.TopicFilesBackgroundAsyncTask(this.activity);
                this.activity.backgroundTask.execute(new String[] { "" });
            }
        }
        catch (Exception ex) {
            ACRA.getErrorReporter().handleException((Throwable)ex);
        }
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}

/**
 * Row model for one topic file. All fields are set once in the constructor and have no setters.
 * equals and hashCode are not overridden, so comparison is by identity.
 */
public static class ValuesModelFiles
{
    final TopicFilesActivity activity;
    private String bigPictureFileUrl;
    private String createdDate;
    private String displayableTopicCommentCount;
    private String displayableVolts;
    private String fileId;
    private String fileLabel;
    private String fileName;
    private String fileNameForDelete;
    private String fileTitle;
    private String fileTypeId;
    private String flag;
    private String hadooppath;
    private String searchUserid;
    private String topicId;
    private String visibility;
    private String volts;
    
    /**
     * Argument order differs from field order: label, topicId, displayableVolts, visibility,
     * comment count, fileTypeId, fileName, bigPictureFileUrl, flag, volts, fileId, createdDate,
     * fileTitle, fileNameForDelete, hadooppath, searchUserid. All are Strings, so a swapped
     * argument still compiles but mislabels data.
     */
    public ValuesModelFiles(final TopicFilesActivity activity, final String fileLabel, final String topicId, final String displayableVolts, final String visibility, final String displayableTopicCommentCount, final String fileTypeId, final String fileName, final String bigPictureFileUrl, final String flag, final String volts, final String fileId, final String createdDate, final String fileTitle, final String fileNameForDelete,final String hadooppath, final String searchUserid) {
       
    	// Plain field assignment with no checks, so null arguments stay null and fail only where a
    	// getter's caller uses them.
    	this.activity=activity;
    	this.topicId = topicId;
        this.visibility = visibility;
        this.displayableTopicCommentCount = displayableTopicCommentCount;
        this.flag = flag;
        this.volts = volts;
        this.fileId = fileId;
        this.fileLabel = fileLabel;
        this.fileTypeId = fileTypeId;
        this.createdDate = createdDate;
        this.fileName = fileName;
        this.bigPictureFileUrl = bigPictureFileUrl;
        this.displayableVolts = displayableVolts;
        this.fileTitle = fileTitle;
        this.fileNameForDelete = fileNameForDelete;
        this.hadooppath = hadooppath;
        this.searchUserid = searchUserid;
    }
    
    public String getBigPictureFileUrl() {
        return this.bigPictureFileUrl;
    }
    
    public String getCreatedDate() {
        return this.createdDate;
    }
    
    public String getDisplayableTopicCommentCount() {
        return this.displayableTopicCommentCount;
    }
    
    public String getDisplayableVolts() {
        return this.displayableVolts;
    }
    
    public String getFileId() {
        return this.fileId;
    }
    
    public String getFileLabel() {
        return this.fileLabel;
    }
    
    public String getFileName() {
        return this.fileName;
    }
    
    public String getFileNameForDelete() {
        return this.fileNameForDelete;
    }
    
    public String getFileTitle() {
        return this.fileTitle;
    }
    
    public String getFileTypeId() {
        return this.fileTypeId;
    }
    
    public String getFlag() {
        return this.flag;
    }
    
    public String getHadooppath() {
        return this.hadooppath;
    }
    
    public String getSearchUserid() {
        return this.searchUserid;
    }
    
    public String getTopicId() {
        return this.topicId;
    }
    
    public String getVisibility() {
        return this.visibility;
    }
    
    public String getVolts() {
        return this.volts;
    }
}

/**
 * Rates the topic itself for the header volts, as the current user or on behalf of the topic's
 * owner depending on the launch extras. onClick shows the optimistic value first; this task then
 * shows the server's count or the old one.
 */
public static class VoltsAsyncTask extends AsyncTask<String, String, String> {
    /**
     * Null when the request threw, which onPostExecute treats as failure.
     */
    DWRNotificationBean response;
    final TopicFilesActivity activity;
    String value;
    
    public VoltsAsyncTask(final TopicFilesActivity activity, final String value) {
        this.value = "";
        this.activity=activity;
        this.value = value;
    }
    
    @Override
    protected String doInBackground(final String... array) {
        try {
            final String stringExtra = this.activity.getIntent().getStringExtra("topicUserId");
            // Rating one's own topic uses a different call from rating another user's. A missing
            // extra throws here, leaving response null.
            if (stringExtra.equalsIgnoreCase(this.activity.userId)) {
                this.response = CommonDataSearch.rateTopic(this.activity.userId, this.activity.topicId, this.activity.context);
            }
            else {
                this.response = CommonDataSearch.rateTopicOtherUser(this.activity.userId, stringExtra, this.activity.topicId);
            }
            return "";
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }
    
    @Override
    protected void onPostExecute(final String s) {
        super.onPostExecute(s);
        // A message of "0" counts as success, and the new trimmed volt count is shown.
        if (this.response != null && this.response.getMsg().equals("0")) {
            final TopicsBean topicsBean = this.response.getTopicsBean();
            // The trimmed value is also kept in displayableVolts, so the next tap adds one to it.
            this.activity.displayableVolts = topicsBean.getDisplayableVolts().trim();
            // The activity is set again as the volts view's click listener.
            this.activity.voltsView.setText((CharSequence)this.activity.displayableVolts);
            this.activity.voltsView.setOnClickListener(this.activity);
        }
        else {
            // Any other message is shown as a toast, and the earlier count is shown again (also when
            // no answer came).
            if (response != null) CommonDataSearch.showToast(this.activity.context, response.getMsg());
            this.activity.voltsView.setText((CharSequence)this.activity.displayableVolts);
            this.activity.voltsView.setOnClickListener(this.activity);
        }
        // Set whether or not the rating succeeded.
        this.activity.voltsPending = true;
    }
}
}
