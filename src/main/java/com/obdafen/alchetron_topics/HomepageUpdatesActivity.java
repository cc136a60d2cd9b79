/*
 * Shows a paged feed of home updates. The first page comes from a cached JSON page on disk and
 * then from a REST endpoint called in AsyncTasks, and later pages are cached as one file per
 * offset of ten. getValuesModelArrayList turns a page's string rows into models, takes app and
 * user details off the head of the first page, and adds each row both to the returned list and to
 * allModels, which is indexed like the adapter's list. EndlessAdapter draws five row kinds and
 * handles taps, and volts answers come back to displayUpdatedVolts. Upload services answer through
 * onReceiveResult, and the static EndlessListView.isLoading and firstLoadPending flags are state
 * shared by all these paths.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;
import com.easy.facebook.android.facebook.FBLoginManager;
import com.easy.facebook.android.facebook.Facebook;
import com.easy.facebook.android.facebook.LoginListener;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.AlchetronAppUsersRestBean;
import com.obdafen.android.bean.HomepageQueryTemplateBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.obdafen.grid.utilities.ServiceResultReceiver.Receiver;
import com.obdafen.grid.utilities.UploadPhotoBackgroundService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

import org.acra.ACRA;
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
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.ShareBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HomepageUpdatesActivity extends BaseActivity implements LocationListener, OnRefreshListener, OnClickListener, LoginListener,EndlessListener, Receiver
{
	Context context;
	EndlessListView listView;
	/**
	 * Replaced by a new adapter each time a first page is shown. loadData appends later pages to
	 * the same adapter, and its list grows with them because ArrayAdapter keeps the list object it
	 * was given.
	 */
	EndlessAdapter endlessAdapter=null;
	/**
	 * The refresh paths (the retry tap and pull to refresh) fetch the first page only while this
	 * is empty.
	 */
	String searchQuery="";
	/**
	 * Colour value wrapped in a font tag around each updater's name in the rows. It is read from
	 * preferences with "0" as the default.
	 */
	String siteTextColor;
	LinearLayout loadingLayout;
	TextView noInternetText;
	String userId;
	SharedPreferences preferences;
	/**
	 * Patterns handed to getSmiledText when a row's message text is turned into a spannable with
	 * smileys.
	 */
	Map<Pattern, Integer> smileyPatterns;
	DisplayImageOptions profileImageOptions;
	/**
	 * Request code for the photo picker started from onClick. onActivityResult acts only on a
	 * result that carries this code together with RESULT_OK.
	 */
	private final int resultRequestCode=1;
	/**
	 * lastLoadedCount is the row count of the page parsed last. pageOffset is the offset of the
	 * newest page shown: it grows by ten on each loadData call and every first-page reload sets it
	 * back to 0. loadData starts another load when lastLoadedCount or previousLoadedCount is
	 * exactly ten, and the refreshes here set previousLoadedCount back to 0.
	 */
	int lastLoadedCount=0,pageOffset=0,previousLoadedCount=0;
	/**
	 * usersFlag comes from the third column of the first header row, and the value "noUsers" makes
	 * setListview show the empty message. notificationId comes from the launch extras.
	 */
	private String usersFlag="Y",screenSizeSetting,notificationId="";
	EditText searchBox;
	private TextView emptyMessageText;
	/**
	 * Both are set from the first page's header rows, the third and the fourth.
	 */
	String alchetronIdentifier="",alchetronVersion="";
	private int pageCounter=1;
	/**
	 * Invite controls shown with the empty-feed message. setListview toggles the WhatsApp one and
	 * hides the Facebook one.
	 */
	private Button whatsappInviteButton,facebookConnectButton;
	private TextView rightSideTitleText;
	private ListView rightSideListView;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Static, so the values outlive this instance. Every server fetch of the first page raises
	 * firstLoadPending, and parsing a cached first page lowers it; getValuesModelArrayList runs
	 * the phone check only while it is raised. hasRightSide is what setSlidingMenu returned for
	 * the screen size setting.
	 */
	private static boolean firstLoadPending=true,hasRightSide=false;
	ProgressBar progressBar;
	/**
	 * Kept so onStop can cancel them. A cancelled AsyncTask gets onCancelled instead of
	 * onPostExecute, so a stopped load never rebuilds the list.
	 */
	private HomepageUpdatesActivity.HomePageBackgroundAsyncTask backgroundTask;
	private HomepageUpdatesActivity.HomePageLoadNewRecordsAsyncTask loadNewRecordsTask;
	String downloadFolderPath, userMobileNumber="";	
	String floatingIconVisibility="visible";
	HomepageUpdatesActivity.HomePageUploadEmailIdsAsyncTask uploadEmailIdsTask;
	/**
	 * hasMoreData turns false once a cached page cannot be read, and loadData then stops
	 * appending. isRefreshing is raised around reloads so that setListview leaves the floating
	 * icons as they are.
	 */
	boolean hasMoreData=true,isRefreshing=false;
	/**
	 * homePageUpdatesList holds the rows of the page parsed last. allModels holds every row shown,
	 * in adapter order, and is cleared whenever a first page is parsed.
	 */
	ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> pendingModels,homePageUpdatesList,allModels;
	private RightSideEndlessAdapter rightSideAdapter;
	ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> rightSideModels;
	private DownloadManager downloadManager=null;
	/**
	 * Stays -1 until downloadPhotos enqueues a request. queryStatus filters the download table by
	 * this id.
	 */
	long downloadId=-1L;
	/**
	 * getDownloadStatusText changes this only on a successful status or an error, so any other
	 * status reports the text an earlier call left.
	 */
	String downloadStatusText="";
	ArrayList<String[]> rawRows;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page_updates);
		context = this;
		// The download receiver answers the downloads that downloadPhotos enqueues.
		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		preferences = PreferenceManager.getDefaultSharedPreferences(this);			
		screenSizeSetting=preferences.getString("screenSize", "0");
		// setSlidingMenu gets the screen size setting and returns whether the right-side list is
		// part of this layout. Every later right-side step checks the flag it returns.
		hasRightSide = super.setSlidingMenu(screenSizeSetting,"loggedInUser");	
		// The version values are reset to "0" on each start, so the forceUpdate call in loadData
		// parses "0" until a fresh first page stores the server's values.
		Editor prefedit = preferences.edit();
		prefedit.putString("versionnameforalchetron", "0");
		prefedit.putString("forceupdatenameforalchetron", "0");
		prefedit.commit();	
		profileImageOptions=CommonDataSearch.setProfileImageOptions();
		// The smiley patterns are built once here and used by every row bind.
		smileyPatterns = CommonDataSearch.getSmileyPattern();
		// Both lists start empty, and getValuesModelArrayList refills them from each first page.
		allModels = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
		rightSideModels = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
		// When the activity is launched without extras, getExtras returns null and the call
		// throws; the catch then leaves notificationId at its initial value. With extras but no
		// such key, it becomes null, which onResume skips.
		try 
		{
			Bundle extras = getIntent().getExtras();
			notificationId = extras.getString("notificationId");
		} 
		catch (Exception e) 
		{
		}

		// The user id is compared with row owners to choose between the loggedInUser and otherUser
		// flags passed to other screens.
		userId = preferences.getString("userid", "0");
		siteTextColor = preferences.getString("siteTextColor", "0");

		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		noInternetText = (TextView) findViewById(R.id.noInternetText);
		// Tapping the loading layout retries the first-page fetch, in onClick's loadingLayout
		// case.
		loadingLayout.setOnClickListener(HomepageUpdatesActivity.this);
		listView = (EndlessListView) findViewById(R.id.list);
		// The list gets its own loading footer and a header. The header is why adapter positions
		// are one less than list positions in the click code.
		listView.setLoadingView(R.layout.endless_loading_view);
		listView.addHeader(R.layout.homepage_topic_header_layout);
		// onClick sends imageView1 and imageView3 to the photo upload screen, and imageView4 and
		// imageView5 to the share messages screen.
		findViewById(R.id.imageView4).setOnClickListener(HomepageUpdatesActivity.this);
		findViewById(R.id.imageView3).setOnClickListener(HomepageUpdatesActivity.this);
		findViewById(R.id.imageView1).setOnClickListener(HomepageUpdatesActivity.this);
		findViewById(R.id.imageView5).setOnClickListener(HomepageUpdatesActivity.this);
		// The floating icons that setFloatingIcons shows: circle1 bears the camera, circle2 the chats icon.
		findViewById(R.id.circle1).setOnClickListener(HomepageUpdatesActivity.this);
		findViewById(R.id.circle2).setOnClickListener(HomepageUpdatesActivity.this);
		setCountBadgeOnMenuIcons();
		emptyMessageText = (TextView) findViewById(R.id.emptyUpdatesMessageText);
		whatsappInviteButton=(Button) findViewById(R.id.whatsAppInviteButton);
		facebookConnectButton=(Button) findViewById(R.id.facebookConnectButton);   
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		// Only layouts with a right side show the person list; a header view inflated from the
		// footer layout is added to it.
		if (hasRightSide) 
		{
			rightSideListView = (ListView) findViewById(R.id.rightSideListView);
			rightSideTitleText = (TextView) findViewById(R.id.rightSideTitleText);
			rightSideTitleText.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(listView);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerView = inflater.inflate(R.layout.right_side_footer_layout, null);
			rightSideListView.addHeaderView(footerView);
		}	

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeRefreshLayout.setColorScheme(R.color.dark_background, R.color.red_for_empty_updates_message_text,R.color.material_black, R.color.lime_green);
		swipeRefreshLayout.setOnRefreshListener(HomepageUpdatesActivity.this);

		try 
		{
			// The shared flag is raised before any page is set up. The offline branches below
			// lower it, and both load tasks lower it in onPostExecute.
			EndlessListView.isLoading=true;
			Exclude exclude = new Exclude();
			Gson gson0 = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
			// Reads the first page that the last successful fetch cached. A null bean from Gson
			// (nothing usable cached) switches to the fetch-only path below.
			String json = CommonDataSearch.readFromFile(context, "HomePageUpdates.dat");
			HomepageQueryTemplateBean homepageQueryTemplateBean = gson0.fromJson(json,HomepageQueryTemplateBean.class);
			
			if(homepageQueryTemplateBean==null)
			{
				hasMoreData=false;
			}
			if(hasMoreData)
			{
				// Lowered so that parsing cached data neither runs the phone verification check
				// nor closes the screen; only a fresh server page can do that.
				firstLoadPending=false;
				// Parsing removes the four header rows (and the three right-side rows) from the
				// cached bean's list, and fills allModels.
				homePageUpdatesList=getValuesModelArrayList(homepageQueryTemplateBean.getHomePageUpdates(),0);
				endlessAdapter = new HomepageUpdatesActivity.EndlessAdapter(this,context,homePageUpdatesList,R.layout.activity_home_page_updates," ");		
				setListview();
				// Offline, the cached rows stay on screen and only the loading flag is lowered.
				if(!CommonDataSearch.isInternetAvailable(context))
				{
					EndlessListView.isLoading=false;	
				}
				else
				{
					// Online, the retry layout is hidden while the cached rows stay visible.
					loadingLayout.setVisibility(View.GONE);
					RelativeLayout emailsLayout = (RelativeLayout) findViewById(R.id.emailsLayout);
					RelativeLayout mobileNumberLayout = (RelativeLayout) findViewById(R.id.mobileNumberLayout);
					RelativeLayout facebookLayout = (RelativeLayout) findViewById(R.id.facebookLayout);

					// A newer first page is fetched only while all three invite layouts are
					// visible; otherwise the cached rows stay as they are.
					if(emailsLayout.getVisibility()==View.VISIBLE&&mobileNumberLayout.getVisibility()==View.VISIBLE&&facebookLayout.getVisibility()==View.VISIBLE)
					{
						// Fetches the first page again in the background and swaps it in only if
						// it has rows.
						loadNewRecordsTask = new HomepageUpdatesActivity.HomePageLoadNewRecordsAsyncTask(HomepageUpdatesActivity.this);
						loadNewRecordsTask.execute("");
					}
				}
			}
			else
			{
				// With nothing cached and no connection, the no-internet screen replaces the list.
				if(!CommonDataSearch.isInternetAvailable(context))
				{
					EndlessListView.isLoading=false;	
					noInternetScreenDisplay(swipeRefreshLayout,noInternetText,loadingLayout);
				}
				else
				{
					loadingLayout.setVisibility(View.GONE);
					// Nothing is cached but the device is online, so the first page is fetched
					// from the server; pageOffset is still 0 here.
					backgroundTask = new HomepageUpdatesActivity.HomePageBackgroundAsyncTask(this);
					backgroundTask.execute("0","0");
				}
			}
		} 
		catch (Throwable e) 
		{
			
		}
			
		String cityName = preferences.getString("citynameforalchetron", "0");
		String stateName = preferences.getString("statenameforalchetron", "0");
		String countryName = preferences.getString("countrynameforalchetron", "0");
		String flagName = preferences.getString("flagnameforalchetron", "0");

		// Decides device registration. Registration is skipped only when the flag is "true" and
		// none of city, state and country is "NA". Example: on a first start all four read "0", so
		// the else branch registers; after onReceiveResult has saved a place and the flag, nothing
		// runs unless one of the three reads "NA".
		if ((cityName.equals("NA") && countryName.equals("NA") && stateName.equals("NA")) || flagName.equals("true")) 
		{
			if (cityName.equals("NA") || countryName.equals("NA")|| stateName.equals("NA")) 
			{
				new HomepageUpdatesActivity.RegisterDeviceAsync(this).execute("");
			}
		}
		else 
		{
			new HomepageUpdatesActivity.RegisterDeviceAsync(this).execute("");
		}

		searchBox = (EditText) findViewById(R.id.searchBox);
		searchBox.setOnFocusChangeListener(new UpdatesSearchFocusListener(this));
	}


	/**
	 * Asks the package manager for the package's info, and a NameNotFoundException means the
	 * package is not installed. The WhatsApp invite is gated on this.
	 */
	private boolean isPackageInstalled(String packagename) 
	{
		PackageManager pm = getPackageManager();
		try 
		{
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			return false;
		}
	}


	/**
	 * Stops the photo upload service. onResume calls this when the launch extras carried a numeric
	 * notification id.
	 */
	public void CancelNotification(Context con, int notificationId) 
	{
		Intent i = new Intent(con,UploadPhotoBackgroundService.class);
		stopService(i);
	}




	/**
	 * Looks for a verification text in the SMS inbox and returns what follows its "Code:" marker,
	 * or "N" when nothing matches or anything fails. A message qualifies when its lowercased body
	 * holds a fixed link marker and its sender address holds one of two fixed tags. The first
	 * qualifying row in the cursor's order wins.
	 */
	public String checkPromotionalSms() 
	{
		try 
		{
			// The inbox provider is queried with no projection or filter, so every message is
			// scanned.
			Uri uri = Uri.parse("content://sms/inbox");
			Cursor cur = getContentResolver().query(uri, null, null, null,null);
			String address;
			String msg;
			// An empty inbox returns "N" without scanning. A null cursor throws, and that also
			// ends in "N".
			if (cur.moveToFirst()) 
			{
				int index_Address = cur.getColumnIndexOrThrow("address");
				int index_Body = cur.getColumnIndexOrThrow("body");
				do 
				{
					msg = cur.getString(index_Body);
					address = cur.getString(index_Address);
					System.out.println("msgBody.toLowerCase().indexOf:"+ msg.toLowerCase().indexOf("j.mp"));
					if (msg.toLowerCase().indexOf("j.mp/lorvex") != -1&& (address.indexOf("-DIALTV") != -1 || address.indexOf("-LORVEX") != -1)) 
					{
						try
						{
							// Takes the text between the first "Code:" and a possible second one.
							// Example: a body ending in "Code:4821" splits into two parts and
							// returns "4821". A body with no marker gives one part, str[1] throws,
							// and "N" comes back.
							String[] str = msg.split("Code:");
							String temp=str[1];
							return temp;
						}
						catch(Exception e)
						{
							ACRA.getErrorReporter().handleException(e);
							return "N";
						}
					}
				} while (cur.moveToNext());

				return "N";
			} 
			else 
			{
				return "N";
			}
		} 
		catch (Exception ex) 
		{
			ACRA.getErrorReporter().handleException(ex);
			return "N";
		}

	}





	/**
	 * Connects to Facebook asking for publish_actions. A saved session is loaded; otherwise a
	 * login starts. This activity is passed in as the LoginListener, and loginSuccess is where a
	 * connected session posts the invite status.
	 */
	public void connectToFacebook() 
	{
		String[] permissions = {"publish_actions"};	
		FBLoginManager fb_login = new FBLoginManager(HomepageUpdatesActivity.this, R.layout.login,"YOUR_FACEBOOK_APP_ID", permissions);
		if (fb_login.existsSavedFacebook()) 
		{
			fb_login.loadFacebook();
		} 
		else 
		{
			fb_login.login();
		}
	}

	/**
	 * Uploads one photo as a multipart POST and returns the Content-Type header text of the
	 * response, or an empty string if anything throws. The result shows only that a response came
	 * back, not what the server decided.
	 */
	@SuppressLint("DefaultLocale")
	public String decodeFile(String filePath, String message,String visibilityStatus, String groupName, String groupCreatorName) 
	{	    

		String result = "";
		HttpClient httpclient = null;
		try 
		{
			File file = new File(filePath);
			// The endpoint base is the REST setting with every "REST" removed. For a setting
			// ending in "REST/", those four letters go and the endpoint name follows the remaining
			// slash.
			String service_url=RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "");	
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);	
			HttpPost httpost = new HttpPost(service_url+ "submitUserPhotoUploadRest");
			MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// The file is always labelled image/jpeg, whatever its actual format.
			FileBody fileBody = new FileBody(file, "image/jpeg");	
			StringBody customPrivacyFlagStatus = new StringBody("N");
			// An empty message is sent as "Pic". The message must not be null, because length()
			// would throw and the method would return an empty string.
			if(message.length()==0)
			{
				message="Pic";
			}
			StringBody comment;	
			// Any visibility other than "custom" overwrites the group name and creator with
			// "visibility" and keeps the flag at "N". Custom sends "Y" with the caller's names.
			if(!visibilityStatus.equalsIgnoreCase("custom"))
			{
				groupName="visibility";
				groupCreatorName="visibility";
			}
			else
			{
				customPrivacyFlagStatus = new StringBody("Y");
			}	
			// mixMessage joins nine fields with commas: the upper-cased visibility, the
			// URL-encoded message, "photosFlag", the user id, first and last name, profile
			// picture, group name and group creator. Only the message is encoded, so it is the one
			// field that can hold a comma without shifting the rest.
			comment = new StringBody(visibilityStatus.toUpperCase()
					+ "," + URLEncoder.encode(message, "UTF-8")+ "," + "photosFlag" + "," + userId + ","
					+ preferences.getString("firstname", "firstname")
					+ ","
					+ preferences.getString("lastname","lastname")
					+ ","
					+ preferences.getString(
							"userdatagridpic",
							"userdatagridpic") + "," + groupName + ","
							+ groupCreatorName);
			multiPartEntity.addPart("userfile", fileBody);
			multiPartEntity.addPart("customPrivacyFlagStatus",customPrivacyFlagStatus);
			multiPartEntity.addPart("mixMessage", comment);
			multiPartEntity.addPart("homePageFlag",new StringBody("homePageFlag"));
			httpost.setEntity(multiPartEntity);
			HttpResponse response = httpclient.execute(httpost);
			String resultcontenttype;
			HttpEntity resulthttpentity = response.getEntity();
			// getContentType can return null. That throws here and leaves result empty.
			resultcontenttype = resulthttpentity.getContentType().toString();
			result = resultcontenttype;
			if (result
					.equals("Content-Type: text/html;charset=ISO-8859-1")) 
			{
			}
			// consumeContent releases the response body before the connection manager is shut down
			// in finally. The client is closed on every path once it has been created.
			resulthttpentity.consumeContent();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}	
		finally
		{
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * Names a local file for a remote image and enqueues it with the system DownloadManager into a
	 * public external folder. The completion broadcast goes to downloadReceiver. Nothing is queued
	 * when external storage is not mounted or has less usable space than the reported size.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void downloadPhotos(String downloadUrlInfo) 
	{
		String fileName = "";		
		// A "?op=OPEN" URL takes its name from the path after "cdn/": for
		// ".../cdn/pic_7.jpg?op=OPEN" the slice is "cdn/pic_7.jpg" and the name is "pic_7.jpg".
		// The URL must hold "cdn/" before the marker, or substring throws out of this method.
		if (downloadUrlInfo.contains("?op=OPEN")) 
		{
			String temp = downloadUrlInfo.substring(
					downloadUrlInfo.indexOf("cdn/"), downloadUrlInfo.indexOf("?op=OPEN"));
			fileName = temp.substring(temp.indexOf("/") + 1);
		} 
		else 
		{
			if (downloadUrlInfo.contains("?")) 
			{
				try 
				{
					// Drops everything from the first "?" and takes the extension from the last
					// dot among the final five characters. Example: ".../photo.jpeg?w=10" gives
					// ".jpeg" and ".../a.png?x" gives ".png". A path with no dot there throws, the
					// error is reported, and fileName stays empty.
					String downloadUrlTemp = downloadUrlInfo.replace(
							downloadUrlInfo.substring(
									downloadUrlInfo.indexOf("?"), downloadUrlInfo.length()), "");			
					String temp=downloadUrlTemp.substring(downloadUrlTemp.length() - 5,downloadUrlTemp.length());         
					String fileExtension = downloadUrlTemp.substring(
							downloadUrlTemp.length() - 5, downloadUrlTemp.length()).substring(temp.lastIndexOf("."),downloadUrlTemp.substring(downloadUrlTemp.length() - 5,downloadUrlTemp.length()).length());
					fileName = "Lorvex_topics_"+ System.currentTimeMillis() + fileExtension;
				} 
				catch (Exception ex)
				{
					ACRA.getErrorReporter().handleException(ex);
				} 
			} 
			else 
			{
				try 
				{
					// The same extension rule without a query: "img.gif" yields ".gif". The name
					// becomes a fixed prefix, the current time in milliseconds, and that
					// extension.
					String fileExtension = downloadUrlInfo.substring(
							downloadUrlInfo.length() - 5, downloadUrlInfo.length()).substring(downloadUrlInfo.substring(downloadUrlInfo.length() - 5,downloadUrlInfo.length()).lastIndexOf("."),downloadUrlInfo.substring(downloadUrlInfo.length() - 5,downloadUrlInfo.length()).length());
					fileName = "Lorvex_topics_"+ System.currentTimeMillis() + fileExtension;
				} 
				catch (Exception ex) 
				{
					ACRA.getErrorReporter().handleException(ex);
				}
			}
		}

		// The storage state is read before the size probe, and only MEDIA_MOUNTED goes on to the
		// space check.
		String status = Environment.getExternalStorageState();
		long fileSize = 0;
		try 
		{
			// getContentLength gives -1 when the server sends no length, and fileSize stays 0 if
			// the connection fails. Either value passes the space check below.
			URL url = new URL(downloadUrlInfo);
			URLConnection urlConnection = url.openConnection();	
			urlConnection.connect();
			fileSize = urlConnection.getContentLength();
		}
		catch(Exception ex) 
		{
			ACRA.getErrorReporter().handleException(ex);
		}		

		if (status.equals(Environment.MEDIA_MOUNTED)) 
		{
			long freeSpaceInBytes = Environment.getExternalStorageDirectory().getUsableSpace();
			if (freeSpaceInBytes >= fileSize) 
			{
				// The folder is created under the external storage root if it is absent. The
				// request below targets the same folder name in the public directory.
				File folder = new File(Environment.getExternalStorageDirectory() + "/Lorvex topics");			
				downloadFolderPath = folder.toString();
				if (!folder.exists()) 
				{
					folder.mkdirs();
				}	
				try 
				{
					downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);		
					// API levels above GINGERBREAD_MR1 (11 and up) get a visible completion
					// notification and media scanning. Older levels get a plain request, with
					// https turned into http.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
					{
						Uri uri = Uri.parse(downloadUrlInfo);			
						DownloadManager.Request request = new DownloadManager.Request(uri);
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE)
						.setDestinationInExternalPublicDir("/Lorvex topics", fileName)
						.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
						.allowScanningByMediaScanner();		
						// The id is kept for queryStatus. The single field holds only the latest
						// download, so a second call replaces the first id.
						downloadId = downloadManager.enqueue(request);
					} 
					else 
					{
						String newUrl = downloadUrlInfo.replace("https://","http://");
						Uri uri = Uri.parse(newUrl);
						DownloadManager.Request request = new DownloadManager.Request(uri);
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE)
						.setDestinationInExternalPublicDir("/Lorvex topics", fileName);
						downloadId = downloadManager.enqueue(request);
					}
				} 
				catch (Exception ex) 
				{
					ACRA.getErrorReporter().handleException(ex);
				}		
			}
		}
	}

	/**
	 * Turns one page of string rows into models and returns them. A row that fails ends the loop,
	 * and the rows parsed before it are still returned. When offsetvalue is 0, the passed list is
	 * changed in place. Every parsed row is also appended to allModels as a separate model with
	 * the same values.
	 */
	public ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> getValuesModelArrayList(ArrayList<String[]> rawRows, int offsetvalue) 
	{
		String awsLink1 = "link";
		ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> valuesModels = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
		try 
		{
			String field1="",field11="";
			String[] eachRow;
			if(offsetvalue==0)
			{
				// The first four rows of the first page carry app and user details, not updates
				eachRow = rawRows.get(0);
				// Row one holds the app version, the force-update value and usersFlag. Row two
				// holds a flag and the user's mobile number. Row three holds the identifier and a
				// number stored as mobileNumberFromAppDetails, and row four holds
				// alchetronVersion. Each row is removed after reading, so the next one is always
				// at index 0.
				field1 = eachRow[0];
				String forceUpdateName=eachRow[1];
				usersFlag=eachRow[2];
				rawRows.remove(0);
				eachRow = rawRows.get(0);
				field11 = eachRow[0];
				userMobileNumber = eachRow[1];
				rawRows.remove(0);	
				eachRow = rawRows.get(0);
				alchetronIdentifier = eachRow[0];
				String alchetronMobileNumber = rawRows.get(0)[1];
				rawRows.remove(0);		
				eachRow = rawRows.get(0);
				alchetronVersion = eachRow[0];
				rawRows.remove(0);	
				String versionName = preferences.getString(field1, "0");
				Editor prefsEditor = preferences.edit();
				// loadData later reads these stored version values for forceUpdate.
				prefsEditor.putString("versionnameforalchetron", field1);
				prefsEditor.putString("forceupdatenameforalchetron", forceUpdateName);
				prefsEditor.putString("mobileNumberFromAppDetails", alchetronMobileNumber);
				prefsEditor.putString("userMobileNumber", userMobileNumber);
				prefsEditor.commit();

				// The phone check runs when the flag is "N", the header's number is "0" and the
				// page is a fresh server page. An SMS code, if found, goes to
				// VerifyMobileNumberTask; otherwise checkVerificationCode runs. Any other case
				// records "N" under verification.
				if((field11.equalsIgnoreCase("N")&&userMobileNumber.equalsIgnoreCase("0"))&&firstLoadPending)
				{
					String mobNum=checkPromotionalSms();
					System.out.println("encryptedMobNumber:"+mobNum);
					if(mobNum.equalsIgnoreCase("N"))
					{
						CommonDataSearch.checkVerificationCode(context);
					}
					else
					{
						new VerifyMobileNumberTask(HomepageUpdatesActivity.this).execute(new String[]{mobNum});
					}
					// finish ends this activity once the check has started. The rest of the page
					// is still parsed and returned.
					finish();
				}
				else
				{
					Editor prefedit = preferences.edit();
					prefedit.putString("verification", "N");
					prefedit.commit();
				}

				// On wide screens the next three rows feed the right side list
				if(hasRightSide)
				{
					// Each right-side row takes the first eighteen columns, with
					// "linkFromShareMsg" as its link and an empty raw message. A page with fewer
					// than three rows left here throws, and the catch returns an empty list.
					rightSideModels = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
					for(int i=0; i<3; i++)
					{
						eachRow = rawRows.get(i);
						rightSideModels.add(new HomepageUpdatesActivity.HomePageUpdatesValuesModel(eachRow[0],eachRow[1],eachRow[2],eachRow[3],
								eachRow[4],eachRow[5],eachRow[6],eachRow[7],eachRow[8],eachRow[9],eachRow[10]
										,eachRow[11],eachRow[12],eachRow[13],eachRow[14],eachRow[15],eachRow[16],eachRow[17],"linkFromShareMsg",""));
					}

					// The three right-side rows are removed after copying, so the update loop
					// starts after them.
					for(int i=0; i<3; i++)
					{
						rawRows.remove(0);	
					}
				}

				// The version must parse as an int. A non-numeric value throws here, before
				// allModels is cleared, and the method returns an empty list.
				CommonDataSearch.checkUpdate(context,Integer.parseInt(field1),forceUpdateName, versionName);		
				// Clearing allModels on each first page restarts the index match with the new
				// adapter, which holds only this page's rows.
				allModels.clear();		
			}

			String message="";	

			for (String[] eachRow1 : rawRows) 
			{
				String imgUrl1="";
				// Column 4 holds the message HTML, and the first iframe or img in document order
				// picks the thumbnail. A YouTube iframe gives the video's hqdefault image. Any
				// other iframe gets a link appended to the message and the marker "link". An img
				// gives its src, and no media leaves an empty string.
				String message2 = eachRow1[4];

				Document doc = Jsoup.parse(message2);	
				Elements mediaElement = doc.select("iframe,img");
				if(mediaElement.first()!=null)
				{
					Element node = mediaElement.first();
					if(node.tagName().equals("iframe"))
					{
						if(node.attr("src").length()!=0)
						{
							String source = node.attr("src");

							if(source.contains("youtube"))
							{
								String url = CommonDataSearch.getVideoId(message2);
								imgUrl1="https://img.youtube.com/vi/"+url+"/hqdefault.jpg";
							}
							else
							{
								message2=message2+"<a href=\""+source+"\">"+source+"</a>";
								imgUrl1 = awsLink1;
							}						
						}
						else
						{
							imgUrl1 = awsLink1;
						}
					}
					else
					{
						imgUrl1 = node.attr("src");
					}
				}

				// The model shows the text without tags but keeps the raw HTML as its last field,
				// which the share action sends.
				message = CommonDataSearch.removeTags(message2);	

				HomepageUpdatesActivity.HomePageUpdatesValuesModel valuesModel;
				// Each row needs at least eighteen columns. A shorter row throws, which ends the
				// loop before lastLoadedCount is updated.
				valuesModel = new HomepageUpdatesActivity.HomePageUpdatesValuesModel(eachRow1[0], eachRow1[1],eachRow1[2], eachRow1[3],message,
						eachRow1[5], eachRow1[6], eachRow1[7], eachRow1[8],eachRow1[9], eachRow1[10], eachRow1[11], eachRow1[12],eachRow1[13], eachRow1[14], 
						eachRow1[15], eachRow1[16],eachRow1[17],imgUrl1,eachRow1[4]);

				valuesModels.add(valuesModel);
				// A second model with the same values goes to allModels, so replacing one of them
				// later leaves the other object unchanged.
				allModels.add(new HomepageUpdatesActivity.HomePageUpdatesValuesModel(eachRow1[0], eachRow1[1],eachRow1[2], eachRow1[3],message,
						eachRow1[5], eachRow1[6], eachRow1[7], eachRow1[8],eachRow1[9], eachRow1[10], eachRow1[11], eachRow1[12],eachRow1[13], eachRow1[14], 
						eachRow1[15], eachRow1[16],eachRow1[17],imgUrl1,eachRow1[4]));			
			}
			// loadData compares this count with ten to decide whether another page may follow.
			lastLoadedCount=valuesModels.size();
		} 
		catch (Exception e) 
		{
			ACRA.getErrorReporter().handleException(e);
		}		
		return valuesModels;
	}

	/**
	 * Opens a screen for the allModels row at this position, chosen by its fields. Last activity
	 * "10" opens the image pager, "filetypeid" or the empty-feed marker opens the topic's files,
	 * "topicsfiles" opens the file URL, and "users" opens a profile. A position past the end of
	 * the list throws, and the error is only printed.
	 */
	public void goToImagePagerActivity(int position) 
	{
		EndlessListView.isLoading = false;
		try 
		{
			if (allModels.get(position).getFileTypeIdOrLastActivity().equals("10"))
			{
				String bigImagePath = allModels.get(position).getDisplayableVoltsOrBigPicInProfile();
				String mediumImagePath = allModels.get(position).getFileurlOrTopicId();		
				Intent intent = new Intent(HomepageUpdatesActivity.this, ImagePagerActivity.class);
				intent.putExtra("bigimageurl", bigImagePath);
				intent.putExtra("mediumimageurl", mediumImagePath);
				intent.putExtra("imageposition", position);
				startActivity(intent);
			} 
			else if (allModels.get(position).getFileTypeIdOrLastActivity().equals("filetypeid")|| allModels.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("empty_home_page_updates")) 
			{
				String topicId = allModels.get(position).getTopicIdOrTitle();
				String topicName = allModels.get(position).getTopicNameOrDataGridPic();
				String displayableVolts = allModels.get(position).getDisplayableVoltsOrBigPicInProfile();
				String topicCommentCount = allModels.get(position).getDisplayableTopicCommentCountOrShareMessage();
				String topicUserId = allModels.get(position).getSearchUseridOrUserId();
				String visibility = allModels.get(position).getVisibilityOrPhotoMediumUrl();
				String fileName = "userTopics" + topicId + ".dat";
				System.out.println("adminflag othervolts:"+ preferences.getString("OtherUserVolts", "0"));
				System.out.println("adminflag other pic:"+ preferences.getString("OtherUserUserDatagridPic","0"));					
				// isTopicFileExists receives the topic's cache file name, and the files screen
				// opens only when it returns true.
				boolean result = isTopicFileExists(fileName, context, swipeRefreshLayout,noInternetText, loadingLayout);	

				if (result) 
				{
					Intent intent = new Intent(HomepageUpdatesActivity.this,TopicFilesActivity.class);
					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("topicUserId", topicUserId);
					// The flag tells the next screen whether the signed-in user owns the topic.
					if (allModels.get(position).getSearchUseridOrUserId().equalsIgnoreCase(userId))
					{
						intent.putExtra("flag", "loggedInUser");
					}
					else
					{
						intent.putExtra("flag", "otherUser");
					}
					intent.putExtra("visibility", visibility);
					intent.putExtra("displayableTopicCommentCount",topicCommentCount);
					startActivity(intent);					
				}			
			}
			else if (allModels.get(position).getTopicsOrDisplayableVolts()
					.equals("topicsfiles")) 
			{
				try 
				{
					// A file row opens its URL with any app that can view it. If that fails while
					// offline, the retry screen is posted; otherwise the error is reported.
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(allModels.get(position)
									.getFileurlOrTopicId()));
					startActivity(intent);
				} 
				catch (Exception ex) 
				{
					boolean result = CommonDataSearch.isInternetAvailable(context);
					if (!result) 
					{
						runOnUiThread(new UpdatesNoInternetRetryRunnable(HomepageUpdatesActivity.this));
					} 
					else 
					{
						ACRA.getErrorReporter().handleException(ex);
					}
				}
			} 
			else if (allModels.get(position).getTopicsOrDisplayableVolts().equalsIgnoreCase("users")) 
			{
				// For user rows, the user's id sits in the topic name field. The signed-in user's
				// own row opens their own profile instead.
				String userId1 = allModels.get(position).getTopicNameOrDataGridPic();
				if (!userId1.equalsIgnoreCase(userId))
				{
					goToOtherUserProfile(userId1, context, swipeRefreshLayout, noInternetText,loadingLayout);
				} 
				else 
				{
					startActivity(new Intent(context, UserProfileActivity.class));
				}
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Called when the list wants more rows. It shows the cached page for pageOffset + 10 and then,
	 * when online, may start HomePageUpdatesLoadTask; pageOffset advances in both cases. Example:
	 * at pageOffset 0 it reads "HomePageUpdatesPagination_10.dat", shows it and sets pageOffset to
	 * 10, so the next call reads the file for 20.
	 */
	@Override
	public void loadData() 
	{
		int offsetValue = pageOffset + 10;		
		Exclude exclude = new Exclude();
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();		
		
		String fileName = "HomePageUpdatesPagination_" + offsetValue + ".dat";
		String jsonString = CommonDataSearch.readFromFile(context, fileName);
		
		HomepageQueryTemplateBean homepageQueryTemplateBean = gson.fromJson(jsonString,HomepageQueryTemplateBean.class);
		// With no cached page for this offset, hasMoreData goes false and the loading flag stays
		// raised, so the list stops asking for more.
		if(homepageQueryTemplateBean==null)
		{
			hasMoreData=false;
			EndlessListView.isLoading=true;
			progressBar.setVisibility(View.GONE);
		}

		if(hasMoreData)
		{		
			// Any offset other than 0 skips the header handling; ten is passed only for that.
			homePageUpdatesList=getValuesModelArrayList(homepageQueryTemplateBean.getHomePageUpdates(),10);		
			// Without an adapter the parsed rows are not shown, and an empty page only hides the
			// progress bar.
			if((homePageUpdatesList.size()==0)||endlessAdapter==null)
			{
				if(homePageUpdatesList.size()==0)
				{
					progressBar.setVisibility(View.GONE);
				}
			}
			else
			{
				// A page shorter than ten rows is taken as the last one, so the progress bar goes.
				if(homePageUpdatesList.size()<10)
				{
					progressBar.setVisibility(View.GONE);
				}
				// ArrayAdapter.addAll exists from API 11, and older devices add the rows one by
				// one. Either way the rows land in the list the adapter was built on.
				if (Build.VERSION.SDK_INT >= 11)
				{
					endlessAdapter.addAll(homePageUpdatesList);
				}
				else
				{
					for (int i=0;i<homePageUpdatesList.size();i++)
					{
						endlessAdapter.add(homePageUpdatesList.get(i));
					}
				}

				endlessAdapter.notifyDataSetChanged();
				EndlessListView.isLoading = false;		
			}
		}

		boolean result=CommonDataSearch.isInternetAvailable(context);		
		if(result)
		{
			// pageOffset advances on both branches, so an offline call still moves on to the next
			// cached file.
			pageOffset = pageOffset + 10;				
			String field1=preferences.getString("versionnameforalchetron", "0");
			String forceUpdateName=preferences.getString("forceupdatenameforalchetron", "0");
			// Reads the version values that the first page stored (or the "0" set in onCreate) and
			// hands them to forceUpdate.
			CommonDataSearch.forceUpdate(context, Integer.parseInt(field1),forceUpdateName);	
			if ((lastLoadedCount==10) || (previousLoadedCount==10))
			{
				if (progressBar.getVisibility()==View.GONE) 
				{
					progressBar.setVisibility(View.VISIBLE);
				}
				// The progress bar is shown before the next load task starts.
				new HomePageUpdatesLoadTask(HomepageUpdatesActivity.this).execute();
			}
			else
			{
				progressBar.setVisibility(View.GONE);
			}
		}
		else
		{
			pageOffset = pageOffset + 10;
			if(!hasMoreData)
			{
				progressBar.setVisibility(View.GONE);
			}	
		}
	}

	/**
	 * Fetches one page from the server on the calling thread, writes the raw answer to its cache
	 * file, and parses it. Offset 0 uses the right-side endpoint on wide layouts and the updates
	 * endpoint otherwise, and caches to HomePageUpdates.dat. Other offsets cache to the pagination
	 * file for that offset, which loadData reads later. Failures return an empty list.
	 */
	public ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> loadHomePageUpdates(int offset) 
	{	
		ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> hpArrayList = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
		ArrayList<String[]> rawRows=new ArrayList<String[]>();
		try 
		{
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
			HomepageQueryTemplateBean homepageQueryTemplateBean;
			String jsonString="";
			if (offset == 0) 
			{
				// A fresh first page may run the phone check in getValuesModelArrayList.
				firstLoadPending=true;
				if(hasRightSide)
				{
					// Query values are concatenated as they are, with no URL encoding, and limit
					// carries the offset.
					jsonString=RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/HomepageUpdatesRest/getRightSideRandomFriends?"+ "userid=" + userId + "&defaultIconColor="+ "1"+ "&limit=" + offset+"&gender="+preferences.getString("gender","0")+"&alchetronAppUserId="+preferences.getString("AlchetronAppUserId","0"));
					homepageQueryTemplateBean = gson.fromJson(jsonString,HomepageQueryTemplateBean.class);
					rawRows=homepageQueryTemplateBean.getHomePageUpdates();
				}
				else
				{
					jsonString=RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/HomepageUpdatesRest/getHomePageUpdates?" + "userId="+ userId + "&defaultIconColor=" + "1" + "&limit=" + offset+"&gender="+preferences.getString("gender","0")+"&alchetronAppUserId="+preferences.getString("AlchetronAppUserId","0"));
					homepageQueryTemplateBean = gson.fromJson(jsonString,HomepageQueryTemplateBean.class);
					rawRows=homepageQueryTemplateBean.getHomePageUpdates();
				}	
				// An answer that fails to parse, or parses to no bean, throws before this write,
				// so the cache keeps the last good first page.
				CommonDataSearch.writeToFile(context, jsonString, "HomePageUpdates.dat");
			}
			else 
			{
				jsonString=RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")+ "/HomepageUpdatesRest/getHomePageUpdates?" + "userId="+ userId + "&defaultIconColor=" + "1" + "&limit=" + offset+"&gender="+preferences.getString("gender","0")+"&alchetronAppUserId="+preferences.getString("AlchetronAppUserId","0"));
				homepageQueryTemplateBean = gson.fromJson(jsonString,HomepageQueryTemplateBean.class);
				rawRows=homepageQueryTemplateBean.getHomePageUpdates();
				String fileName="HomePageUpdatesPagination_" + offset + ".dat";
				CommonDataSearch.writeToFile(context, jsonString, fileName);
			}
			// This is called from AsyncTask workers, so the header handling, including its
			// preference writes and finish, runs on the worker thread.
			hpArrayList = getValuesModelArrayList(rawRows, offset);
		} 
		catch (Exception e) 
		{
			// Failures while offline post the no-internet screen to the UI thread. Other failures
			// are reported to ACRA.
			boolean result = CommonDataSearch.isInternetAvailable(context);
			if(!result)
			{
				runOnUiThread(new UpdatesNoInternetScreenRunnable(HomepageUpdatesActivity.this));
			} 
			else 
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}		
		return hpArrayList;
	}


	/**
	 * A failed login, like a logout, leaves the screen as it is.
	 */
	@Override
	public void loginFail() 
	{
	}

	/**
	 * Reads the account and posts a fixed invite status with an image link. The thread policy is
	 * relaxed first so that these network calls may run on the thread the callback arrives on.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void loginSuccess(Facebook facebook) 
	{
		GraphApi graphApi = new GraphApi(facebook);
		User fbUser = new User();
		try 
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			fbUser=graphApi.getMyAccountInfo();
			graphApi.setStatus("Connect with me at www.lorvex.example which is a new smart social network where you can learn, create and share easily","http://ap1.lorvex.example/cdn/bigPicInProfile_1395307118107bfd6145a-ea20-43a5-a18e-d08d5eb04a5.jpg?op=OPEN");	
		} 
		catch (EasyFacebookError e) 
		{
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void logoutSuccess() 
	{
	}


	/**
	 * Handles the photo picker result. The selected paths, their notes and the visibility go to
	 * UploadPhotoBackgroundService with a ServiceResultReceiver whose Handler is bound to this
	 * thread, so the service's result codes reach onReceiveResult here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == resultRequestCode) 
		{		
			ImageView imageView1 = (ImageView) findViewById(R.id.imageView4);
			if(imageView1.getVisibility()==View.GONE)
			{
				floatingIconVisibility="visible";
			}
			else
			{
				floatingIconVisibility="hidden";	
				hideFloatingIcons("home");
			}
			ServiceResultReceiver mReceiver = new ServiceResultReceiver(new Handler());
			mReceiver.setReceiver(HomepageUpdatesActivity.this);
			String[] urls = data.getStringArrayExtra("all_path");
			String[] notes=data.getStringArrayExtra("array_edittext");				
			String status = data.getStringExtra("visibility");
			Intent startCameraIntent = new Intent(context,
					UploadPhotoBackgroundService.class);
			startCameraIntent.putExtra("all_path", urls);
			startCameraIntent.putExtra("array_edittext", notes);
			startCameraIntent.putExtra("visibility", status);
			startCameraIntent.putExtra("receiver", mReceiver);
			startService(startCameraIntent);
		}
	}




	/**
	 * EndlessListView.isLoading is static, so it is lowered before leaving; otherwise it would
	 * stay raised for the next list that reads it.
	 */
	@Override
	public void onBackPressed() 
	{
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		// Retry: offline, the no-internet screen shows again. Online with no search text, paging
		// is reset and HomePageBackgroundAsyncTask reloads the first page.
		case R.id.loadingLayout:		
			swipeRefreshLayout.setRefreshing(true);
			boolean result = CommonDataSearch.isInternetAvailable(context);
			if (!result) 
			{
				noInternetScreenDisplay(swipeRefreshLayout,noInternetText, loadingLayout);
			} 
			else 
			{
				loadingLayout.setVisibility(View.GONE);
				if (searchQuery.length() == 0) 
				{
					EndlessListView.isLoading = false;
					pageOffset = 0;

					isRefreshing = true;
					// The current scroll position, as an index and a pixel offset from the top, is
					// passed as the task's arguments.
					final int position = listView.getFirstVisiblePosition();
					final View v1 = listView.getChildAt(0);
					final int offset = (v1 == null) ? 0 : (v1.getTop() - listView.getPaddingTop());
					backgroundTask = new HomepageUpdatesActivity.HomePageBackgroundAsyncTask(this);
					backgroundTask.execute(offset+"",position +"");
				}
			}
			break;
		// Opens the photo upload screen for a result under resultRequestCode, so that
		// onActivityResult can hand the picks to the upload service.
		case R.id.circle1:
		case R.id.imageView1:
		case R.id.imageView3: 
			            Intent intent = new Intent(getApplicationContext(),UploadUserPhotoActivity.class);
						intent.putExtra("activity","activityPhotos");
						intent.putExtra("fromMsgReply","false");
						startActivityForResult(intent,resultRequestCode);  
						break;
		case R.id.circle2:
		case R.id.imageView5:
		case R.id.imageView4:      startActivity(new Intent(context,MyShareMessagesActivity.class));break;
		default: break;
		}
	}


	/**
	 * Handles the invite buttons. Facebook connects. WhatsApp, when installed, opens a confirm
	 * dialog whose Invite button gets an intent aimed at WhatsApp's contact picker with a fixed
	 * invite text. Without WhatsApp the tap does nothing.
	 */
	public void onClickHomePageInvites(View v) 
	{
		Intent i;
		switch (v.getId()) 
		{
		case R.id.facebookConnectButton:connectToFacebook();break;
		case R.id.whatsAppInviteButton: boolean isWhatsappInstalled = isPackageInstalled("com.whatsapp");
		if (!isWhatsappInstalled) 
		{

		} 
		else 
		{			
			ComponentName comp = new ComponentName("com.whatsapp","com.whatsapp.ContactPicker");
			i = new Intent();
			i.setComponent(comp);		
			i.setType("text/plain");
			String invitationMessage="Hey, download this awesome free Lorvex App which helps you learn new topics each day https://play.google.com/store/apps/details?id=com.lorvex.topics";		
			i.putExtra(Intent.EXTRA_TEXT, invitationMessage);
			// The dialog uses the alert theme, and the No button gets a no-op listener.
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.alertTheme));
			builder.setMessage("Invite your friends").setPositiveButton("Invite",new StartIntentClickListener(HomepageUpdatesActivity.this,i)).setNegativeButton(android.R.string.no,new NoOpClickListener(HomepageUpdatesActivity.this)).show();
		}
		break;
	}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Unregisters the receiver that onCreate registered. unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered, so the two calls must stay
	 * paired.
	 */
	@Override
	public void onDestroy() 
	{	
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
		System.gc();
	}

	/**
	 * The LocationListener callbacks do nothing here.
	 */
	@Override
	public void onLocationChanged(Location location) 
	{
	}

	@Override
	public void onProviderDisabled(String provider) 
	{
	}

	@Override
	public void onProviderEnabled(String provider) 
	{
	}



	/**
	 * Result codes from the services this activity starts. 8 carries the device registration
	 * answer, 9 stops the photo upload service and reloads the first page, and every other code
	 * stops the contacts upload service.
	 */
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) 
	{
		if(resultCode==8)
		{
			try 
			{
				String result=resultData.getString("register");
				// The place and flag edits are committed only when the answer has an app user id.
				// Without one, or when parsing throws, nothing is saved, so the earlier stored
				// values stay and onCreate decides again from them.
				Editor prefsEditor=preferences.edit();
				prefsEditor.putString("citynameforalchetron", resultData.getString("citynameforalchetron"));
				prefsEditor.putString("statenameforalchetron", resultData.getString("statenameforalchetron"));
				prefsEditor.putString("countrynameforalchetron", resultData.getString("countrynameforalchetron"));
				// "true" here marks registration as done for the check in onCreate.
				prefsEditor.putString("flagnameforalchetron", "true");
				Exclude exclude = new Exclude();
				Gson gson0 = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();			
				AlchetronAppUsersRestBean alchetronAppUsersRestBean = gson0.fromJson(result,AlchetronAppUsersRestBean.class);
				String appUserId=alchetronAppUsersRestBean.getAppUserId();
				if(appUserId!=null)
				{
					prefsEditor.putString("AlchetronAppUserId", appUserId);
					// The number from the app details is overwritten only when the answer carries
					// one.
					if(alchetronAppUsersRestBean.getMobileNumber()!=null)
					{
						prefsEditor.putString("mobileNumberFromAppDetails", alchetronAppUsersRestBean.getMobileNumber());
					}
					prefsEditor.commit();				
				}				
			}
			catch (Exception e) 
			{
			}
		}	
		else if(resultCode==9)
		{
			Intent i=new Intent(HomepageUpdatesActivity.this,UploadPhotoBackgroundService.class);
			stopService(i);
			// A full reset before the reload clears paging, the loading flag, allModels and
			// previousLoadedCount, so the new first page starts the index match from zero.
			pageOffset = 0;																
			EndlessListView.isLoading = false;
			allModels.clear();	
			previousLoadedCount=0;
			isRefreshing=true;
			backgroundTask = new HomepageUpdatesActivity.HomePageBackgroundAsyncTask(this);
			backgroundTask.execute("0","0");
		}
		else
		{
			Intent uploadService=new Intent(HomepageUpdatesActivity.this,UploadContactsService.class);
			stopService(uploadService);
		}
	}

	/**
	 * Pull to refresh reloads only while imageView4 is gone; otherwise the spinner stops at once.
	 */
	@Override
	public void onRefresh() 
	{
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView4);
		if(imageView1.getVisibility()==View.GONE)
		{
			boolean result = CommonDataSearch.isInternetAvailable(context);
			if (!result) 
			{
				noInternetScreenDisplay(swipeRefreshLayout,noInternetText, loadingLayout);
				// An offline refresh also hides the progress bar under the no-internet screen.
				progressBar.setVisibility(View.GONE);		
			}
			else
			{
				loadingLayout.setVisibility(View.GONE);
				if (searchQuery.length()==0) 
				{
					pageOffset=0;
					previousLoadedCount=0;
					EndlessListView.isLoading = false;
					// The empty message and invite are hidden first, and setListview shows them
					// again if the new page is still empty.
					emptyMessageText.setVisibility(View.GONE);
					whatsappInviteButton.setVisibility(View.GONE);
					isRefreshing=true;
					backgroundTask = new HomepageUpdatesActivity.HomePageBackgroundAsyncTask(this);
					// A single empty argument is passed, and the task reads pageOffset, which was
					// just set to 0.
					backgroundTask.execute("");
				} 
			}
		}
		else
		{
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Parses the notification id kept from the extras and stops the upload service. A null id is
	 * skipped, and a non-numeric one throws into the empty catch.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();	
		try
		{
			if (notificationId != null) 
			{		
				int notificationIdTemp = Integer.parseInt(notificationId);
				CancelNotification(this, notificationIdTemp);
			} 
		}
		catch(Exception e)
		{
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) 
	{
	}

	/**
	 * Cancels any running load and upload tasks, so their onPostExecute steps, which rebuild the
	 * list, do not run.
	 */
	@Override
	public void onStop() 
	{
		super.onStop();
		try 
		{
			if(backgroundTask!=null)
			{
				backgroundTask.cancel(true);
			}
			if(loadNewRecordsTask!=null)
			{
				loadNewRecordsTask.cancel(true);
			}
			if(uploadEmailIdsTask!=null)
			{
				uploadEmailIdsTask.cancel(true);
			}
		} 
		catch (Exception ex) 
		{
			ACRA.getErrorReporter().handleException(ex);
		}
	}


	/**
	 * Shows the status of the latest download in a toast. downloadManager starts null and
	 * downloadPhotos sets it, so this belongs after a download has been enqueued.
	 */
	public void queryStatus() 
	{
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null) 
		{
			Toast.makeText(this, "Download not found!", Toast.LENGTH_LONG).show();
		} 
		else 
		{
			// A successful download sets the text, and so does a cursor with no row (the download
			// was removed); any other status returns whatever text was set before.
			cursor.moveToFirst();
			Toast.makeText(this, getDownloadStatusText(cursor), Toast.LENGTH_LONG).show();
		}
	}

	private String getDownloadStatusText(Cursor cursor) 
	{
		try 
		{
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			// Paused, pending, running and failed all leave downloadStatusText as it was.
			switch(status) 
			{
			case DownloadManager.STATUS_PAUSED:
				break;
			case DownloadManager.STATUS_PENDING:
				break;
			case DownloadManager.STATUS_RUNNING:
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				downloadStatusText="Download complete";
				break;
			case DownloadManager.STATUS_FAILED:
				break;
			}	
		} 
		catch (Exception ex) 
		{
			ACRA.getErrorReporter().handleException(ex);
			downloadStatusText="Download not found!";
		}
		return downloadStatusText;
	}

	/**
	 * Attaches the adapter the caller built to the list, or shows the empty-feed message. To
	 * decide, it reads the cached first page again and compares that page's raw row count, header
	 * rows included, with the number of header rows.
	 */
	public void setListview() 
	{
		if(isRefreshing==false)
		{
			// The floating icons are set up on a first show only; refresh paths raise isRefreshing
			// before this call to skip it.
			setFloatingIcons(listView,"two",R.id.content_frame,R.drawable.custom_camera_icon,R.drawable.toolbar_chats_icon64,"home");
		}
		// Fewer than ten rows means there is no next page, so the progress bar is hidden.
		if(homePageUpdatesList.size()<10)
		{
			progressBar.setVisibility(View.GONE);
		}
		try 
		{
			Exclude exclude = new Exclude();
			Gson gson0 = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
			String json = CommonDataSearch.readFromFile(context, "HomePageUpdates.dat");
			HomepageQueryTemplateBean homepageQueryTemplateBean = gson0.fromJson(json,HomepageQueryTemplateBean.class);
			// The empty message appears only when the cached first page (which every answered fetch
			// writes first) is missing or holds nothing past its four header rows (seven with the
			// right side's three), and either no rows or a "noUsers" flag.
			if((homepageQueryTemplateBean==null||homepageQueryTemplateBean.getHomePageUpdates().size()<=(hasRightSide?7:4))&&((homePageUpdatesList.size()==0)||usersFlag.equalsIgnoreCase("noUsers")))
			{
				// The empty state also turns off hasMoreData, so loadData appends nothing after
				// it.
				hasMoreData=false;	
				emptyMessageText.setVisibility(View.VISIBLE);
				whatsappInviteButton.setVisibility(View.VISIBLE);
				facebookConnectButton.setVisibility(View.GONE);
				emptyMessageText.setText("No updates please start adding users to your network to get updates");
			}
			else
			{
				// Rows to show take the place of an empty message shown before.
				emptyMessageText.setVisibility(View.GONE);
				whatsappInviteButton.setVisibility(View.GONE);
				if (hasRightSide) 
				{
					// The right-side adapter is rebuilt from rightSideModels, which
					// getValuesModelArrayList filled from the first page's fifth to seventh rows.
					rightSideAdapter = new RightSideEndlessAdapter(HomepageUpdatesActivity.this,context,rightSideModels,android.R.layout.simple_list_item_1,"rightSideData");
					rightSideListView.setAdapter(rightSideAdapter);
					rightSideListView.setOnItemClickListener(new UpdatesProfileItemClickListener(HomepageUpdatesActivity.this));
				}
				// An empty parsed list falls back to a cache that holds more than its header rows.
				// Example: a failed fetch returns an empty list, so the cached first page is
				// parsed and shown instead. firstLoadPending is lowered first so that cached data
				// does not run the phone check.
				if(homePageUpdatesList.size()==0)
				{
					firstLoadPending=false;
					homePageUpdatesList=getValuesModelArrayList(homepageQueryTemplateBean.getHomePageUpdates(),0);
					endlessAdapter = new HomepageUpdatesActivity.EndlessAdapter(this,context,homePageUpdatesList,R.layout.activity_home_page_updates," ");
				}
				// The activity is the list's EndlessListener, so loadData runs when the list asks
				// for more.
				listView.setAdapter(endlessAdapter);
				listView.setListener(this);
				listView.setClickable(true);
				listView.setFocusable(true);
				listView.setFocusableInTouchMode(true);	
				listView.setOnItemClickListener(new UpdatesImagePagerItemClickListener(HomepageUpdatesActivity.this));
			}

		} 
		catch (Exception ex) 
		{
		}
	}


	/**
	 * Built with the activity when the activity is constructed. onCreate registers it for
	 * ACTION_DOWNLOAD_COMPLETE, and onDestroy unregisters it.
	 */
	BroadcastReceiver downloadReceiver = new DownloadCompleteReceiver(this);

	BroadcastReceiver uploadReceiver = new PlaceholderReceiver(this);

	/**
	 * This list adapter has five row layouts and acts as the listener for clicks, long clicks and
	 * touches on the views inside each row. It keeps its item list index-aligned with
	 * activity.allModels.
	 */
	public static class EndlessAdapter extends ArrayAdapter<HomePageUpdatesValuesModel> implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
	{
		final HomepageUpdatesActivity activity;
		/**
		 * This is the same list object given to ArrayAdapter, so add and addAll on the adapter
		 * grow it, and index i here matches adapter position i.
		 */
		ArrayList<HomePageUpdatesValuesModel> items;    
		private LayoutInflater inflater=null;  
		private DisplayImageOptions imageOptions;
		private ImageLoadingListener imageLoadingListener;
		/**
		 * displayTitle is scratch space reused by each getView call. listSource picks the binding
		 * branch; this activity passes " ", so only empty-feed marker rows take the topic-style
		 * branch.
		 */
		private String displayTitle=null,  listSource, visibilityParam="";
		/**
		 * Allows one volts request at a time per adapter: it is cleared when a request starts and
		 * set again by displayUpdatedVolts.
		 */
		private boolean voltsTaskIdle=true;

		public EndlessAdapter(HomepageUpdatesActivity paramHomepageUpdatesActivity, Context context, ArrayList<HomePageUpdatesValuesModel> objects, int resource, String homepageUpdates) 
		{
			super(context, resource, objects);
			activity = paramHomepageUpdatesActivity;
			items=objects;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			displayTitle=homepageUpdates;
			listSource=homepageUpdates;
			imageOptions=CommonDataSearch.setDefaultImageOptions();
			imageOptions.getDecodingOptions();
			imageLoadingListener=new AnimateFirstDisplayListener();  
		}	

		@Override
		public int getCount() 
		{
			return items.size();
		}

		@Override
		public HomePageUpdatesValuesModel getItem(int position) 
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Row kinds: 0 for topic rows or the empty-feed marker, 2 for topics and shared messages
		 * (T, ST, SM, RSM), 4 for users, 3 for photos (PH, SPH), and 1 for anything else. The
		 * checks run in this order, so a T row is kind 2 unless the first check matched. The
		 * values must stay below getViewTypeCount, because ListView recycles views per kind.
		 */
		@Override
		public int getItemViewType(int position) 
		{
			if(items.get(position).getTopicsOrDisplayableVolts().equalsIgnoreCase("topics")||items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("empty_home_page_updates"))
				return 0;

			else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") || 
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") )
				return 2;
			else if(items.get(position).getTopicsOrDisplayableVolts().equalsIgnoreCase("users"))
				return 4;
			else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
					items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH") )
				return 3;
			else
				return 1;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{ 
			ViewHolder2 holder=null;
			int getType=getItemViewType(position);
			// A new row view is inflated for its kind, its clickable children get this adapter as
			// their listener, and the holder is stored as its tag. A recycled view of the same
			// kind brings its holder back.
			if(convertView==null)
			{	
				holder=new ViewHolder2(this);
				switch (getType) 
				{
					case 0://TOPICS
						convertView=inflater.inflate(R.layout.popularbarlist_topic, null);
						holder.topicLetter=(TextView) convertView.findViewById(R.id.tvTopicName);								
						holder.topicText=(TextView) convertView.findViewById(R.id.popularBarPopularTopicText);
						holder.topicBorrowerCount=(TextView) convertView.findViewById(R.id.popularBarPopularBorrowerCount);
						holder.topicCommentCount=(TextView) convertView.findViewById(R.id.popularBarPopularCommentCount);
						holder.topicBorrowerCount.setOnClickListener(this);	
						holder.topicDisplayableCount=(TextView) convertView.findViewById(R.id.popularBarPopularDisplayableCount);
						holder.topicDisplayableCount.setOnClickListener(this);	

						// Touch listeners on the title parts redraw the list on touch down; see
						// onTouch.
						holder.topicLetter.setOnTouchListener(this);
						holder.topicText.setOnTouchListener(this);
						break;				
					case 1://FILES
						convertView=inflater.inflate(R.layout.popularbarlist_file, null);
						holder.fileImage=(ImageView) convertView.findViewById(R.id.ivPopularBarProfileFileUrl);
						holder.fileBorrowCount=(TextView) convertView.findViewById(R.id.tvPopularBarUserFileBorrowCount);
						holder.fileTitle=(TextView) convertView.findViewById(R.id.tvPopularBarUserFileTitle);
						holder.profileDisplayableBorrowCount=(TextView) convertView.findViewById(R.id.tvPopularBarProfileDisplayableBorrowCount);
						holder.profileTitle=(TextView) convertView.findViewById(R.id.tvPopularBarProfileTitle);
						holder.userImageNameTitle=(TextView) convertView.findViewById(R.id.tvPopularBarUserImageNameTitle);
						holder.userImageName=(TextView) convertView.findViewById(R.id.tvPopularBarUserImageName);					

						holder.fileBorrowCount.setOnClickListener(this);
						holder.profileDisplayableBorrowCount.setOnClickListener(this);
						holder.profileBorrowCount=(TextView)convertView.findViewById(R.id.popularBarProfileBorrowCount);
						holder.profileBorrow=(TextView)convertView.findViewById(R.id.popularBarProfileBorrow);			
						holder.profileBorrowCount.setOnClickListener(this);
						holder.profileBorrow.setOnClickListener(this);					

						holder.fileImage.setOnTouchListener(this);
						holder.fileTitle.setOnTouchListener(this);
						holder.profileTitle.setOnTouchListener(this);
	     				break;				
					case 2: //TOPIC OR SHARE MESSAGE
						convertView=inflater.inflate(R.layout.csearch_friends_file_updates, null);
						holder.friendsProfilePic=(RoundedImageView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesProfilePic);
						holder.friendsUpdateText=(TextView) convertView.findViewById(R.id.USER_TIMESTAMP_LASTUPDATE);	
						holder.friendsVolts=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);	
						holder.friendsVoltsLayout=(LinearLayout)convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
						holder.friendsVoltsLayout.setOnClickListener(this);
						holder.friendsCommentCount=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesCommentCount);	 
						holder.friendsTopicLetter=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesShareTypeImage);
						holder.friendsTopicName=(TextView) convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesFileIdOrTopicName);
						holder.videoThumbnailIcon = (ImageView) convertView.findViewById(R.id.ivShareMessageVideoThumbnail);
						holder.videoThumbnail=(DynamicImageView)convertView.findViewById(R.id.updatesVideoThumbnail);
						holder.videoThumbnailLayout=(RelativeLayout)convertView.findViewById(R.id.shareMessageImageShowClickLayout);
						holder.recentComment=(TextView) convertView.findViewById(R.id.TOPIC_OR_FILE_RECENT_COMMENT);	
						holder.friendsProfileButton=(LinearLayout)convertView.findViewById(R.id.ivHomePageFriendsFilesUpdatesProfileButton);
						holder.viewOrAddFilesButton=(LinearLayout)convertView.findViewById(R.id.ivHomePageFriendsFileUpdatesViewOrAddFilesButton);
						holder.shareButton=(TextView)convertView.findViewById(R.id.go_to_user_profile);
						holder.shareButton.setOnClickListener(this);
						holder.friendsProfileButton.setOnClickListener(this);
						holder.friendsCommentCount.setOnClickListener(this);
						holder.viewOrAddFilesButton.setOnClickListener(this);

						holder.friendsProfileButton.setOnTouchListener(this);
						holder.viewOrAddFilesButton.setOnTouchListener(this);
						holder.videoThumbnailIcon.setOnClickListener(this);
						holder.videoThumbnail.setOnClickListener(this);	
						convertView.setTag(position);
						break;

					case 3: //PHOTO
						convertView=inflater.inflate(R.layout.csearch_friends_photo_updates, null);
						holder.photoProfilePic=(RoundedImageView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesProfilePic);
						holder.photoUpdateText=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesProfileNameAndActivity);
						holder.photoMessage=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesMessage);
						holder.photoBigImage=(ImageView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesBigImage);	
						holder.photoVolts=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatedVolts);	 
						holder.photoVoltsLayout=(LinearLayout) convertView.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);
						holder.photoVoltsLayout.setOnClickListener(this);						
						holder.photoCommentCount=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableComments);
						holder.photoTitle=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesUserId);
						holder.shareButton=(TextView) convertView.findViewById(R.id.ivHomePagePhotoUpdatesUserName);					
						holder.photoProfileButton=(LinearLayout) convertView.findViewById(R.id.ivHomePagePhotoUpdatesProfileButton);
						holder.videoThumbnailIcon=(ImageView) convertView.findViewById(R.id.ivShareMessageVideoThumbnail);
						holder.videoThumbnail=(DynamicImageView)convertView.findViewById(R.id.updatesVideoThumbnail);
						holder.videoThumbnailLayout=(RelativeLayout)convertView.findViewById(R.id.shareMessageImageShowClickLayout);

						holder.shareButton.setOnClickListener(this);
						holder.photoProfileButton.setOnClickListener(this);	
						holder.photoBigImage.setOnClickListener(this);	
						holder.photoTitle.setOnClickListener(this);
						holder.photoCommentCount.setOnClickListener(this);
						holder.videoThumbnailIcon.setOnClickListener(this);
						holder.videoThumbnail.setOnClickListener(this);					

						holder.photoBigImage.setOnLongClickListener(this);					
						break;

					case 4://USERS
						convertView=inflater.inflate(R.layout.popularbarlist_users, null);
						holder.userImage=(RoundedImageView) convertView.findViewById(R.id.popularBarListUserImage);	
						holder.userName=(TextView) convertView.findViewById(R.id.popularBarPopularUserTextView);
						holder.userVisibility=(TextView) convertView.findViewById(R.id.popularBarPopularUserVisibility);					
						holder.userId=(TextView) convertView.findViewById(R.id.popularBarPopularUserId);

						holder.userVisibility.setOnClickListener(this);
						holder.userId.setOnClickListener(this);					

						holder.userImage.setOnTouchListener(this);
						holder.userName.setOnTouchListener(this);
						break;				 
					default:					
						break;
				}		
				convertView.setTag(holder);
			}
			else
				holder=(ViewHolder2)convertView.getTag();

			// Topic-style binding runs for search lists and for the empty-feed marker. Home rows
			// fall through to the module branches below.
			if(listSource.equalsIgnoreCase("search")||items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("empty_home_page_updates"))
			{

		        if(items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("filetypeid")||items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("empty_home_page_updates"))
		        {          
		        	int bgColor = 0;
		        	// Picks one of fifteen colours. Math.random()*14 rounds to 0..14, each a valid
		        	// index, with 0 and 14 half as likely as the others. A new colour is picked on
		        	// each bind, so a tile's colour changes whenever its row is redrawn.
		        	int bgColour[]={-360334,-15944267,-16892,-50163,-7116139,-1023904,-13325604,-9253721,
		        		 			-15687018,-46719,-42185,-10761473,-2734523,-16735325,-60672};
		        	int val=(int)Math.round(Math.random()*14);
		        	bgColor=bgColour[val];

		        	displayTitle=items.get(position).getTopicNameOrDataGridPic();
		        	displayTitle=displayTitle.replace("-", " ");
		        	// The title must not be empty, because charAt(0) would throw out of getView.
		        	char letter = displayTitle.charAt(0);
		        	holder.topicCommentCount.setVisibility(View.GONE);
		        	holder.topicLetter.setText(String.valueOf(letter).toUpperCase());
		        	holder.topicLetter.setBackgroundColor(bgColor);
		        	holder.topicText.setText(displayTitle);
		        	holder.topicBorrowerCount.setText(items.get(position).getDisplayableVoltsOrBigPicInProfile());			        	          
		        }
		        else if(items.get(position).getFileTypeIdOrLastActivity().equalsIgnoreCase("10"))
		        {
		        	// Photo entries in this branch show the picture with its borrow text and hide
		        	// the file fields; the other file rows below do the reverse.
		        	holder.profileBorrowCount.setVisibility(View.GONE);
		    		holder.profileBorrow.setVisibility(View.VISIBLE);

		        	holder.fileImage.setVisibility(View.VISIBLE);
		        	holder.profileDisplayableBorrowCount.setVisibility(View.VISIBLE);
		        	holder.profileTitle.setVisibility(View.VISIBLE);

		        	holder.userImageName.setVisibility(View.GONE);
		        	holder.userImageNameTitle.setVisibility(View.GONE);
		        	holder.fileBorrowCount.setVisibility(View.GONE);
		        	holder.fileTitle.setVisibility(View.GONE);

		        	holder.profileDisplayableBorrowCount.setText(items.get(position).getDisplayableVoltsOrBigPicInProfile());
		        	holder.profileTitle.setText(items.get(position).getPhotoTitleOrModule());
		        	Alchetron.imageLoader.displayImage(items.get(position).getFileurlOrTopicId(), holder.fileImage,imageOptions,imageLoadingListener);	        	
		        }
		        else if(items.get(position).getTopicsOrDisplayableVolts().equalsIgnoreCase("users"))
		        {		
		        	// User rows take the name from the title field, the visibility text from the
		        	// message field, and the picture from the third field.
		        	holder.userName.setText(items.get(position).getTopicIdOrTitle());
		        	holder.userVisibility.setText(items.get(position).getDisplayableTopicCommentCountOrShareMessage());	        	
		        	Alchetron.imageLoader.displayImage(items.get(position).getDisplayableVoltsOrBigPicInProfile(), holder.userImage,activity.profileImageOptions,imageLoadingListener);			            	          
		        }
		        else
		        {	
		        	holder.profileBorrowCount.setVisibility(View.VISIBLE);
		    		holder.profileBorrow.setVisibility(View.GONE);

		        	holder.fileImage.setVisibility(View.GONE);
		        	holder.profileDisplayableBorrowCount.setVisibility(View.GONE);
		        	holder.profileTitle.setVisibility(View.GONE);

		        	holder.userImageName.setVisibility(View.GONE);
		        	holder.userImageNameTitle.setVisibility(View.GONE);
		        	holder.fileBorrowCount.setVisibility(View.VISIBLE);
		        	holder.fileTitle.setVisibility(View.VISIBLE);
		        	// File types 2, 3, 4, 7 and 13 each get their own title colour; other types
		        	// leave the colour as it is.
		        	if(items.get(position).getFileTypeIdOrLastActivity().equals("2"))
		        		holder.fileTitle.setTextColor(-60672);	
		        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("3"))
		        		holder.fileTitle.setTextColor(-42185);
		        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("4"))
		        		holder.fileTitle.setTextColor(-2734523);
		        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("7"))
		        		holder.fileTitle.setTextColor(-10761473);
		        	else if(items.get(position).getFileTypeIdOrLastActivity().equals("13"))
		        		holder.fileTitle.setTextColor(-16735325);
		        	holder.fileTitle.setText(items.get(position).getTopicNameOrDataGridPic());
		        	holder.fileBorrowCount.setText(items.get(position).getDisplayableVoltsOrBigPicInProfile());
		        }
			}
			else			
			{

				// Topic updates (T, ST) show a letter tile, the topic name and the files button.
				// ST adds "a topic" to the text and may show a thumbnail and the shared message.
				if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||	items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
				{
					holder.friendsTopicLetter.setVisibility(View.GONE);

					holder.friendsTopicName.setVisibility(View.GONE);
					holder.viewOrAddFilesButton.setVisibility(View.GONE);

					if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||	items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
					{
						holder.friendsTopicLetter.setVisibility(View.VISIBLE);
						holder.friendsTopicName.setVisibility(View.VISIBLE);
						holder.viewOrAddFilesButton.setVisibility(View.VISIBLE);											
					}

					holder.videoThumbnailIcon.setVisibility(View.GONE);
					holder.videoThumbnail.setVisibility(View.GONE);
					holder.videoThumbnailLayout.setVisibility(View.GONE);

					// displayTitle takes the topic title with hyphens turned into spaces, and its
					// first letter fills the tile.
					displayTitle=items.get(position).getTopicIdOrTitle();
					displayTitle=displayTitle.replace("-", " ");
					char letter = displayTitle.charAt(0);
					Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.friendsProfilePic,activity.profileImageOptions,imageLoadingListener);

					if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
					{
						holder.friendsUpdateText.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()+" a topic"));
						// The message area is hidden only when the message is empty and there is
						// no media (the link marker "link"); otherwise the thumbnail block is
						// tried.
						if(Html.fromHtml(items.get(position).getDisplayableTopicCommentCountOrShareMessage()).length()==0 && items.get(position).getLinksFromShareMessage().equalsIgnoreCase("link"))
							holder.recentComment.setVisibility(View.GONE);
						else
						{
							holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
							holder.videoThumbnail.setVisibility(View.VISIBLE);
							holder.videoThumbnailLayout.setVisibility(View.VISIBLE);

							// Thumbnail rules, repeated for SM/RSM and SPH: "link" or an empty
							// string hides the thumbnail. A URL on the YouTube thumbnail host
							// shows the play icon over the image, and any other URL shows the
							// image without the icon.
							String view=items.get(position).getLinksFromShareMessage();
							if(!view.equalsIgnoreCase("link"))
							{
								if(view.length()>0)
								{
									Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
									String youtubeIds = view;
									int tubeIndex = youtubeIds.indexOf("img.youtube.com/vi/");
									if(tubeIndex>-1)
										holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
									else
									{
										Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
										holder.videoThumbnailIcon.setVisibility(View.GONE);
									}
								}
								else
								{
									holder.videoThumbnailIcon.setVisibility(View.GONE);
									holder.videoThumbnail.setVisibility(View.GONE);
									holder.videoThumbnailLayout.setVisibility(View.GONE);
									holder.videoThumbnailIcon.setVisibility(View.GONE);	
								}
							}
							else
							{
								holder.videoThumbnailIcon.setVisibility(View.GONE);
								holder.videoThumbnail.setVisibility(View.GONE);
								holder.videoThumbnailLayout.setVisibility(View.GONE);
								holder.videoThumbnailIcon.setVisibility(View.GONE);	
							}

							String displayableTopicCommentCount=items.get(position).getDisplayableTopicCommentCountOrShareMessage();
							if(Html.fromHtml(displayableTopicCommentCount).length()>0)
							{
								// The message HTML is converted, and smiley patterns are turned
								// into images, before display.
								Spannable wiceCommentCount=CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(displayableTopicCommentCount),activity.smileyPatterns);
								holder.recentComment.setVisibility(View.VISIBLE);
								holder.recentComment.setText(wiceCommentCount);
							}
							else
								holder.recentComment.setVisibility(View.GONE);		
						}					
					}
					else
					{
						holder.recentComment.setVisibility(View.GONE);	
						holder.friendsUpdateText.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()));
					}

					int bgColor = 0;
		    		int bgColour[]={-360334,-15944267,-16892,-50163,-7116139,-1023904,-13325604,-9253721,
		    			 -15687018,-46719,-42185,-10761473,-2734523,-16735325,-60672};
		    		int val=(int)Math.round(Math.random()*14);
		    		bgColor=bgColour[val];
		    		holder.friendsTopicName.setText(displayTitle);
		    		holder.friendsTopicLetter.setText(String.valueOf(letter).toUpperCase());
		    		holder.friendsTopicLetter.setBackgroundColor(bgColor);
					// The volts count shown is the ninth field, the one that volts updates
					// replace.
					holder.friendsVolts.setText(items.get(position).getTopicsOrDisplayableVolts());
					holder.friendsCommentCount.setText(items.get(position).getUpdatedDisplayableCommentCount());	
				}
				else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||	items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
				{
					holder.friendsTopicLetter.setVisibility(View.GONE);
					holder.friendsTopicName.setVisibility(View.GONE);
					holder.viewOrAddFilesButton.setVisibility(View.GONE);

					holder.recentComment.setVisibility(View.VISIBLE);

					holder.videoThumbnailIcon.setVisibility(View.GONE);
					holder.videoThumbnail.setVisibility(View.GONE);
					holder.videoThumbnailLayout.setVisibility(View.GONE);

					Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.friendsProfilePic,activity.profileImageOptions,imageLoadingListener);
					holder.friendsUpdateText.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()));							
					holder.friendsVolts.setText(items.get(position).getTopicsOrDisplayableVolts());

					holder.friendsCommentCount.setText(items.get(position).getUpdatedDisplayableCommentCount());	

					String displayableTopicCommentCount=items.get(position).getDisplayableTopicCommentCountOrShareMessage();

					// Binding failures in this block are printed, and the row keeps whatever was
					// set before them.
					try
					{
						holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
						holder.videoThumbnail.setVisibility(View.VISIBLE);
						holder.videoThumbnailLayout.setVisibility(View.VISIBLE);

						String view=items.get(position).getLinksFromShareMessage();

						if(!view.equalsIgnoreCase("link"))
						{
							if(view.length()>0)
							{
								Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
								String youtubeIds = view;
								int tubeIndex = youtubeIds.indexOf("img.youtube.com/vi/");
								if(tubeIndex>-1)
									holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
								else
								{
									Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
									holder.videoThumbnailIcon.setVisibility(View.GONE);
								}
							}
							else
							{
								holder.videoThumbnailIcon.setVisibility(View.GONE);
								holder.videoThumbnail.setVisibility(View.GONE);
								holder.videoThumbnailLayout.setVisibility(View.GONE);
								holder.videoThumbnailIcon.setVisibility(View.GONE);	
							}
						}
						else
						{
							holder.videoThumbnailIcon.setVisibility(View.GONE);
							holder.videoThumbnail.setVisibility(View.GONE);
							holder.videoThumbnailLayout.setVisibility(View.GONE);
							holder.videoThumbnailIcon.setVisibility(View.GONE);	
						}

						if(Html.fromHtml(displayableTopicCommentCount).length()>0)
						{
							holder.recentComment.setVisibility(View.VISIBLE);
							Spannable wiceCommentCount=CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(displayableTopicCommentCount),activity.smileyPatterns);
							holder.recentComment.setText(wiceCommentCount);
						}
						else
							holder.recentComment.setVisibility(View.GONE);		
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}								 			        										           
				}
				else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
						items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
				{
					// Photo rows (PH, SPH) put the medium picture in the big image view. Only SPH
					// shows the shared message and thumbnail; PH hides the message.
					Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(), holder.photoProfilePic,activity.profileImageOptions,imageLoadingListener);

					holder.photoUpdateText.setText(Html.fromHtml("<font color=\""+activity.siteTextColor+"\"><b>"+items.get(position).getFullName()+"</b>&nbsp</font>"+items.get(position).getUpdateText()));
					holder.photoVolts.setText(items.get(position).getTopicsOrDisplayableVolts());
					holder.photoCommentCount.setText(items.get(position).getUpdatedDisplayableCommentCount());	

					holder.videoThumbnailIcon.setVisibility(View.GONE);
					holder.videoThumbnail.setVisibility(View.GONE);
					holder.videoThumbnailLayout.setVisibility(View.GONE);

					Alchetron.imageLoader.displayImage(items.get(position).getVisibilityOrPhotoMediumUrl(), holder.photoBigImage, imageOptions,imageLoadingListener);

					holder.photoTitle.setText(items.get(position).getTopicIdOrTitle());											
					if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
					{
						if(Html.fromHtml(items.get(position).getDisplayableTopicCommentCountOrShareMessage()).length()==0 && 
								(items.get(position).getLinksFromShareMessage()).equalsIgnoreCase("link"))
							holder.photoMessage.setVisibility(View.GONE);
						else
						{
							holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
							holder.videoThumbnail.setVisibility(View.VISIBLE);
							holder.videoThumbnailLayout.setVisibility(View.VISIBLE);

							String view=items.get(position).getLinksFromShareMessage();
							if(!(view).equalsIgnoreCase("link"))
							{
								if(view.length()>0)
								{
									Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
									String youtubeIds = view;
									int tubeIndex = youtubeIds.indexOf("img.youtube.com/vi/");
									if(tubeIndex>-1)
										holder.videoThumbnailIcon.setVisibility(View.VISIBLE);
									else
									{
										Alchetron.imageLoader.displayImage(view, holder.videoThumbnail,imageOptions);
										holder.videoThumbnailIcon.setVisibility(View.GONE);
									}
								}
								else
								{
									holder.videoThumbnailIcon.setVisibility(View.GONE);
									holder.videoThumbnail.setVisibility(View.GONE);
									holder.videoThumbnailLayout.setVisibility(View.GONE);
									holder.videoThumbnailIcon.setVisibility(View.GONE);	
								}
							}
							else
							{
								holder.videoThumbnailIcon.setVisibility(View.GONE);
								holder.videoThumbnail.setVisibility(View.GONE);
								holder.videoThumbnailLayout.setVisibility(View.GONE);
								holder.videoThumbnailIcon.setVisibility(View.GONE);	
							}						

							String displayableTopicCommentCount=items.get(position).getDisplayableTopicCommentCountOrShareMessage();
							if(Html.fromHtml(displayableTopicCommentCount).length()>0)
							{
								Spannable wiceCommentCount=CommonDataSearch.getSmiledText(activity.context, Html.fromHtml(displayableTopicCommentCount),activity.smileyPatterns);
								holder.photoMessage.setText(wiceCommentCount);
								holder.photoMessage.setVisibility(View.VISIBLE);
							}
							else
								holder.photoMessage.setVisibility(View.GONE);	 
						}		        						
					}
					else
						holder.photoMessage.setVisibility(View.GONE);							
				}				

			}	
			return convertView;
		}

		/**
		 * The views of one row; which fields are set depends on the row layout getView inflated.
		 */
		static class ViewHolder2
		{
			final EndlessAdapter adapter;
			TextView topicLetter, topicText, topicBorrowerCount, topicCommentCount, topicDisplayableCount;
			ImageView fileImage;
			TextView fileBorrowCount, fileTitle, profileDisplayableBorrowCount, profileTitle, userImageNameTitle,
					userImageName, profileBorrowCount, profileBorrow;
			RoundedImageView friendsProfilePic;
			TextView friendsUpdateText, friendsVolts, friendsCommentCount, friendsTopicLetter, friendsTopicName,
					recentComment, shareButton;
			LinearLayout friendsVoltsLayout, friendsProfileButton, viewOrAddFilesButton;
			ImageView videoThumbnailIcon;
			DynamicImageView videoThumbnail;
			RelativeLayout videoThumbnailLayout;
			RoundedImageView photoProfilePic;
			TextView photoUpdateText, photoMessage, photoVolts, photoCommentCount, photoTitle;
			ImageView photoBigImage;
			LinearLayout photoVoltsLayout, photoProfileButton;
			RoundedImageView userImage;
			TextView userName, userVisibility, userId;

			ViewHolder2(EndlessAdapter adapter)
			{
				this.adapter = adapter;
			}
		}


		/**
		 * Must match the number of kinds that getItemViewType returns, 0 to 4.
		 */
		@Override
		public int getViewTypeCount() {

			return 5;
		}

		@Override
		public boolean isEnabled(int position) {

			return true;
		}

		@Override
		public void onClick(View view) {
			// list positions are offset by one row from the adapter positions
			int position = (int)activity.listView.getPositionForView(view)-1;

			// The minus one in the position skips the header row the list was given in onCreate.
			// Taps act only while blackLayoutImage is gone and allModels has rows; otherwise the
			// tap only hides the floating icons.
			if(((ImageView)activity.findViewById(R.id.blackLayoutImage)).getVisibility()==View.GONE && activity.allModels.size()!=0)
			{				
				switch(view.getId())
				{
					case R.id.ivHomePagePhotoUpdatesProfileButton:
					case R.id.ivHomePageFriendsFilesUpdatesProfileButton:	
					case R.id.homepageupdatesmessageprofilelinearlayout:
						// The profile id is read from allModels, which uses the same index as
						// items.
						String otherUserId=((HomePageUpdatesValuesModel)activity.allModels.get(position)).getFileUrlBigOrRatedUserId();
						if(otherUserId.equalsIgnoreCase(activity.userId))
						{
							Intent profileIntent=new Intent(activity,UserProfileActivity.class);
							activity.startActivity(profileIntent);
						}
						else
							activity.goToOtherUserProfile(otherUserId,activity.context,activity.swipeRefreshLayout,activity.noInternetText,activity.loadingLayout);
						break;

					case R.id.ivHomePagePhotoUpdatesDisplayableLayout:
					case R.id.ivHomePageFriendsFileUpdatesDisplayableLayout:
						try
						{
							// Optimistic count: a value without a magnitude letter is shown one
							// higher at once, so "41" becomes "42", while "1.2K" stays as shown. A
							// value that is not a whole number throws and is reported, and no
							// request is sent.
							if(voltsTaskIdle)
							{								
								String val=items.get(position).getTopicsOrDisplayableVolts();							
								if(!(val.indexOf("K")!=-1 || val.indexOf("M")!=-1 || val.indexOf("B")!=-1 ||
										val.indexOf("T")!=-1 || val.indexOf("P")!=-1 || val.indexOf("E")!=-1 ||
										val.indexOf("Z")!=-1 || val.indexOf("Y")!=-1))
								{
									int count = Integer.parseInt(items.get(position).getTopicsOrDisplayableVolts())+1;									
									val=String.valueOf(count);
								}
								String volts=items.get(position).getVolts();


								// The child index is the position plus one for the header, minus
								// the first visible position. A row that is off screen gives null,
								// and the tap is dropped before the request starts.
								View v =activity.listView.getChildAt(position +1 - activity.listView.getFirstVisiblePosition());
						        if(v == null)
						        	return;
						        else
	        			        {
	        			        	TextView view1;
	        			        	LinearLayout LL;
	        			        	if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
	        			        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
	        			        	{
	        			        		view1 = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
	        			        		LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
	        			        		LL.setOnClickListener(this);
	        			        		view1.setText(val);						            			        	

	        			        	}
	        			        	else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||
	        			        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
	        			        	{
	        			        		view1 = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
	        			        		LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
	        			        		LL.setOnClickListener(this);
	        			        		view1.setText(val);	            			        	

	        			        	}
	        			        	else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
	        			        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
	        			        	{							        	
	        			        		view1 = (TextView) v.findViewById(R.id.ivHomePagePhotoUpdatedVolts);						            		
	        			        		LL = (LinearLayout)v.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);
	        			        		LL.setOnClickListener(this);
	        			        		view1.setText(val);	            		
	        			        	}
	        			        }
								// The task gets the count shown before the tap (the model has not
								// changed yet) and the raw volts; displayUpdatedVolts restores
								// that count if the request fails.
								voltsTaskIdle=false;
								new VoltsAsyncTask(this).execute(""+position,
															items.get(position).getTopicsOrDisplayableVolts(),
															volts
														);
							}
						} 
						catch(Exception e)
						{
							e.printStackTrace();
							ACRA.getErrorReporter().handleException(e);
						}
						break;

					case R.id.ivHomePagePhotoUpdatesDisplayableComments:
					case R.id.ivHomePageFriendsFileUpdatesCommentCount:
						// Each comments screen gets the viewer's id, the item id, and an owner
						// flag chosen by comparing the row's creator with the viewer.
						if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
								items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
						{
							try
							{		
								ReverseEndlessListView.isLoading=true;
								String USERIDSELECTED=items.get(position).getSearchUseridOrUserId();
								Intent openMyShareMessageDateGridPhotoComments = new Intent(activity.getApplicationContext(),MyShareMessagesCommentsActivity.class);
								openMyShareMessageDateGridPhotoComments.putExtra("userid", activity.userId);
								openMyShareMessageDateGridPhotoComments.putExtra("sharemessageid", items.get(position).getFileurlOrTopicId());
								if(USERIDSELECTED.equalsIgnoreCase(activity.userId))
									openMyShareMessageDateGridPhotoComments.putExtra("flag", "loggedInUser");
								else
									openMyShareMessageDateGridPhotoComments.putExtra("flag", "otherUser");
								activity.startActivity(openMyShareMessageDateGridPhotoComments);
							}
							catch(Exception e)
		    				{

		    				}	
						}	
						else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
								items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
						{
							try
							{		
								ReverseEndlessListView.isLoading=true;
								String USERIDSELECTED=items.get(position).getSearchUseridOrUserId();
								Intent openOtherPhotoDateGridPhotoComments = new Intent(activity.getApplicationContext(),UserPhotosCommentsActivity.class);
								openOtherPhotoDateGridPhotoComments.putExtra("userid", activity.userId);
								openOtherPhotoDateGridPhotoComments.putExtra("photoid", items.get(position).getFileurlOrTopicId());
								if(USERIDSELECTED.equalsIgnoreCase(activity.userId))
									openOtherPhotoDateGridPhotoComments.putExtra("flag", "loggedInUser");
								else
									openOtherPhotoDateGridPhotoComments.putExtra("flag", "otherUser");
								activity.startActivity(openOtherPhotoDateGridPhotoComments);
							}
							catch(Exception e)
		    				{

		    				}	
						}
						else
						{
							try
							{		
								ReverseEndlessListView.isLoading=true;
								String USERIDSELECTED=items.get(position).getSearchUseridOrUserId();
								Intent openTopicDateGridPhotoComments = new Intent(activity.getApplicationContext(),TopicCommentsActivity.class);
								openTopicDateGridPhotoComments.putExtra("userid", activity.userId);
								openTopicDateGridPhotoComments.putExtra("topicid", items.get(position).getFileurlOrTopicId());
								if(USERIDSELECTED.equalsIgnoreCase(activity.userId))
									openTopicDateGridPhotoComments.putExtra("flag", "loggedInUser");
								else
									openTopicDateGridPhotoComments.putExtra("flag", "otherUser");
								activity.startActivity(openTopicDateGridPhotoComments);
							}
							catch(Exception e)
		    				{

		    				}								
						}							
						break;							

					case R.id.ivHomePageFriendsFileUpdatesViewOrAddFilesButton:
						try
						{							
							// The files screen gets the topic id, title, visibility, volts,
							// creator and comment count from this row.
							String topicId = items.get(position).getFileurlOrTopicId();
							String topicName = items.get(position).getTopicIdOrTitle();
							String topicDisplayableVolts = items.get(position).getTopicsOrDisplayableVolts();
							String topicDisplayableBorrowCount = items.get(position).getUpdatedDisplayableCommentCount();
							String visibility = items.get(position).getUpdatedVisibility();
							String creatorId = items.get(position).getSearchUseridOrUserId();

							System.out.println("adminflag othervolts:"+activity.preferences.getString("OtherUserVolts","0"));
							System.out.println("adminflag other pic:"+activity.preferences.getString("OtherUserUserDatagridPic","0"));
							String TOPICSNAMEZFILENAME="userTopics"+topicId+".dat"; 
							// isTopicFileExists receives the topic's cache file name and the views
							// for the offline screen, and the files screen opens only when it
							// returns true.
							boolean isFileExists = activity.isTopicFileExists(TOPICSNAMEZFILENAME,activity.context,
									activity.swipeRefreshLayout,
									activity.noInternetText,
									activity.loadingLayout);	

							if(isFileExists)
							{								
								Intent openTopicFiles = new Intent(activity.context,TopicFilesActivity.class);
								openTopicFiles.putExtra("topicid", topicId);
								openTopicFiles.putExtra("position", position);
								openTopicFiles.putExtra("topicname", topicName);
								openTopicFiles.putExtra("visibility", visibility);
								openTopicFiles.putExtra("displayableVolts", topicDisplayableVolts);								
								openTopicFiles.putExtra("topicUserId", creatorId);

								if(items.get(position).getSearchUseridOrUserId().equalsIgnoreCase(activity.userId))
									openTopicFiles.putExtra("flag", "loggedInUser");
								else
									openTopicFiles.putExtra("flag", "otherUser");

								openTopicFiles.putExtra("displayableTopicCommentCount", topicDisplayableBorrowCount);
								activity.startActivity(openTopicFiles);
							}
						} 
						catch (Exception e)
					    {
						}						
						break;

					case R.id.ivHomePagePhotoUpdatesBigImage:	
						try
			    		{    					
			    			String bigImageUrl=items.get(position).getDisplayableVoltsOrBigPicInProfile();
			    			String mediumImageUrl=items.get(position).getVisibilityOrPhotoMediumUrl();

							Intent openPhoto = new Intent(activity.context,ImagePagerActivity.class);
			        		openPhoto.putExtra("bigimageurl", bigImageUrl);
			        		openPhoto.putExtra("mediumimageurl", mediumImageUrl);
			        		openPhoto.putExtra("imageposition", position);
			        		activity.startActivity(openPhoto);		        					
			    		}
			    		catch(Exception e){}
						break;

					case R.id.tvPopularBarUserFileBorrowCount:
					case R.id.popularBarProfileBorrowCount:
					case R.id.tvPopularBarProfileDisplayableBorrowCount:
					case R.id.popularBarProfileBorrow:
						try
						{
							// Rates the row through CommonDataSearch.rateData. On "0", both lists
							// get a model with the new displayable volts in its third field (the
							// field topic-style rows show as counts) and the new volts.
							DWRNotificationBean bean=CommonDataSearch.rateData(activity.userId,
									((HomePageUpdatesValuesModel)activity.allModels.get(position)).getTopicIdOrTitle(),
									((HomePageUpdatesValuesModel)activity.allModels.get(position)).getFileTypeIdOrLastActivity(),
									((HomePageUpdatesValuesModel)activity.allModels.get(position)).getSearchfileIdOrVisibilityIcon());
							if(bean.getMsg().equals("0"))
							{
								TopicsFilesBean topicsFilesBean=bean.getTopicsFilesBean();
								String displayableVolts=topicsFilesBean.getDisplayableVolts().trim();
								int volts=topicsFilesBean.getVolts();
								items.set(position, activity.new HomePageUpdatesValuesModel(
										items.get(position).getTopicNameOrDataGridPic(),
										items.get(position).getTopicIdOrTitle(),
										displayableVolts.trim(),
										items.get(position).getVisibilityOrPhotoMediumUrl(),
										items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
										items.get(position).getFileTypeIdOrLastActivity(),
										items.get(position).getFileurlOrTopicId(),
										items.get(position).getFileUrlBigOrRatedUserId(),
										items.get(position).getTopicsOrDisplayableVolts(),
										String.valueOf(volts).trim(),
										items.get(position).getPhotoTitleOrModule(),
										items.get(position).getSearchUseridOrUserId(),
										items.get(position).getSearchfileIdOrVisibilityIcon(),
										items.get(position).getUpdatedVisibility(),
										items.get(position).getUpdatedDisplayableCommentCount(),
										items.get(position).getUpdateText(),
										items.get(position).getFullName(),
										items.get(position).getBigPic(),
										items.get(position).getLinksFromShareMessage(),
										items.get(position).getActualMessage()
										));
								// The adapter's list and activity.allModels are addressed by the
								// same index, so both get a new model at this position. That keeps
								// later clicks, which read from either list, in step.
								activity.allModels.set(position, activity.new HomePageUpdatesValuesModel(
										items.get(position).getTopicNameOrDataGridPic(),
										items.get(position).getTopicIdOrTitle(),
										displayableVolts.trim(),
										items.get(position).getVisibilityOrPhotoMediumUrl(),
										items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
										items.get(position).getFileTypeIdOrLastActivity(),
										items.get(position).getFileurlOrTopicId(),
										items.get(position).getFileUrlBigOrRatedUserId(),
										items.get(position).getTopicsOrDisplayableVolts(),
										String.valueOf(volts).trim(),
										items.get(position).getPhotoTitleOrModule(),
										items.get(position).getSearchUseridOrUserId(),
										items.get(position).getSearchfileIdOrVisibilityIcon(),
										items.get(position).getUpdatedVisibility(),
										items.get(position).getUpdatedDisplayableCommentCount(),
										items.get(position).getUpdateText(),
										items.get(position).getFullName(),
										items.get(position).getBigPic(),
										items.get(position).getLinksFromShareMessage(),
										items.get(position).getActualMessage()
										));
								// invalidateViews redraws the visible rows from the replaced
								// models.
								activity.listView.invalidateViews();
							}
							else
								CommonDataSearch.showToast(activity.context, bean.getMsg());
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						break;

					case R.id.ivShareMessageVideoThumbnail:
					case R.id.updatesVideoThumbnail:
						try
						{
							String link="";
							String videoId="";
							boolean haslink =false;
							// Any link other than the "link" marker counts. A YouTube link opens
							// the watch URL in the YouTube app when its player activity resolves,
							// and in any viewer otherwise; other links open in the image pager as
							// both URLs.
							if(!items.get(position).getLinksFromShareMessage().equalsIgnoreCase("link"))
							{
								haslink=true;	
								videoId=CommonDataSearch.getVideoIdFromYoutubeThumbnail(items.get(position).getLinksFromShareMessage());
								link=items.get(position).getLinksFromShareMessage();
							}
							if(haslink)
							{
								if(link.contains("youtube"))
								{
									String url = "https://www.youtube.com/watch?v="+videoId;
									Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
									i.setComponent(new ComponentName("com.google.android.youtube","com.google.android.youtube.PlayerActivity"));

									// queryIntentActivities checks that the explicit player
									// component resolves before it is started.
									if(activity.context.getPackageManager().queryIntentActivities(i, 0).size()>0)
										activity.context.startActivity(i);
									else //if user doesn't have youtube app then open url
										activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
								}
								else
								{
					    			Intent openPhoto = new Intent(activity.getApplicationContext(),ImagePagerActivity.class);
					        		openPhoto.putExtra("bigimageurl", link);
					        		openPhoto.putExtra("mediumimageurl", link);
					        		openPhoto.putExtra("imageposition", position);
					        		activity.startActivity(openPhoto);	
								}		
							}
						}
			    		catch(Exception e)
			    		{

			    		}
						break;

					case R.id.ivHomePagePhotoUpdatesUserName:
					case R.id.go_to_user_profile:
	                	// Sharing is allowed only for "world" visibility. The appended text
	                	// depends on the module: a photo link for PH/SPH, a topic anchor for T/ST,
	                	// the raw message for SM/RSM, and nothing for the rest. It is URL-encoded
	                	// and sent as "url", with the bracketed placeholders as they stand.
	                	if(items.get(position).getUpdatedVisibility().equalsIgnoreCase("world"))
	                	{
							Intent tellIntent = new Intent(activity.getApplicationContext(), TellActivity.class);
							tellIntent = new Intent(activity.context, TellActivity.class);
	    					tellIntent.putExtra("sharedFrom", "homePage");
	    					tellIntent.putExtra("shareModuleName", items.get(position).getPhotoTitleOrModule());
	    					tellIntent.putExtra("shareDataName",items.get(position).getTopicIdOrTitle());
	    					tellIntent.putExtra("creatorId",items.get(position).getSearchUseridOrUserId());
	    					tellIntent.putExtra("moduleDataId",items.get(position).getFileurlOrTopicId());

	    					String messageAppend = "";
	                    	if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
	                    			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
	    						messageAppend = "photo<a title="+items.get(position).getTopicIdOrTitle()+" class=welcomeText  href=[replacePic]/"+items.get(position).getBigPic()+"[rel=lightbox]></a>";
	    					else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") || 
	    							items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
	    						messageAppend = "<a class=welcomeText title="+items.get(position).getTopicIdOrTitle()+" href=[replaceMe]?displayName="+items.get(position).getTopicIdOrTitle()+"&module=T&id="+items.get(position).getFileurlOrTopicId()+"&userId=[replaceUserId]&accordionTabId=1&fromSearch=N&visibility="+visibilityParam+"&forHomeUpdates=Y><b class=blackNormal> topic</b>&nbsp;"+items.get(position).getTopicIdOrTitle()+"</a>";
	    					else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM") ||
	    							items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM"))
	    						messageAppend = items.get(position).getActualMessage();

	                    	try 
	    					{
	    						// If encoding throws, the unencoded text is sent.
	    						messageAppend = URLEncoder.encode(messageAppend, "UTF-8");
	    					} 
	    					catch (Exception e) 
	    					{
	    						e.printStackTrace();
	    					}

							tellIntent.putExtra("url",messageAppend);
							activity.startActivity(tellIntent);
		                }
	    				else
	    					CommonDataSearch.showToast(activity.context, "Sorry its visibility does not allow you to share.");

						break;
				}
			}
			else
			{
				activity.hideFloatingIcons("home");
			}
		}

		/**
		 * Removes the same index from the adapter's list and from activity.allModels so their
		 * positions stay aligned. Any failure, such as an index out of range, goes to ACRA instead of
		 * being thrown.
		 */
		public void removeElementAtPosition(int position)
		{
			try
			{
				items.remove(position);
				activity.allModels.remove(position);
			}
			catch (Exception e) 
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}

		/**
		 * Applies the result of a volts request to the row at this position. A null bean puts the
		 * formula text back in the row. A bean whose message isn't "0" shows that message and also
		 * puts the formula text back. On success the models take the server's values, and the rows are
		 * drawn again from them.
		 */
		public void displayUpdatedVolts(DWRNotificationBean bean, int position, String formula, String volts)
		{
	        // When the row is not on screen, this resets voltsTaskIdle and returns before either model
	        // is updated.
	        View v =activity.listView.getChildAt(position +1 - activity.listView.getFirstVisiblePosition());
	        // The optimistic count lived only in the row view, so a later redraw shows the model's
	        // old count.
	        if(v == null)
	        {
	        	voltsTaskIdle=true;
	        	return;
	        }

	        String displayableVolts;
	        TextView view;
	        LinearLayout LL;
	        // On success the new values come from the bean that matches the module (share, photo
	        // or topic). A message other than "0", and any exception, keep formula, the count
	        // shown before the tap.
	        if(bean!=null)
	        {
	        	if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
	        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM"))
	        	{
	        		try
	        		{
		        		// A share answer carries new volts and displayable text; the row text
		        		// itself is set by the redraw at the end.
		        		if(bean.getMsg().equals("0"))
						{		
							ShareBean shareMessagesBean=bean.getShareBean();						
							volts = String.valueOf(shareMessagesBean.getVolts());		
							displayableVolts=shareMessagesBean.getDisplayableVolts();
						}
						else
						{
							CommonDataSearch.showToast(activity.context, bean.getMsg());
							view = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
		        			LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
		        			LL.setOnClickListener(this);
		        			view.setText(formula);	
		        			displayableVolts=formula;
						}
	        		}
	        		catch(Exception e)
	        		{
	        			displayableVolts=formula;
	        		}	

		        }
	        	else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
	        			items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
	        	{
	        		try
	        		{
	        			// The owner id is read from allModels, which uses the same index.
	        			String searchuseridOrUserId=((HomePageUpdatesValuesModel)activity.allModels.get(position)).getSearchUseridOrUserId();
		        		if(bean.getMsg().equals("0"))
						{	
							UserPhotoBean userphotoBean=bean.getUserPhotoBean();
							volts = String.valueOf(userphotoBean.getVolts());
							formula=userphotoBean.getDisplayableVolts();

							// For the user's own photo, when the answer includes user volts, both
							// stored preference values are written from getUserVolts.
							if(searchuseridOrUserId.equalsIgnoreCase(activity.userId) && bean.getUserPhotoBean().getUserVolts()!=null)
							{
								SharedPreferences.Editor editor=activity.preferences.edit();	            				

			    				String userVolts=String.valueOf(bean.getUserPhotoBean().getUserVolts());
			    				String userDisplayableVolts=bean.getUserPhotoBean().getUserVolts();				    			

		        				editor.putString("userVolts", userVolts);
		        				editor.putString("userDisplayableVolts", userDisplayableVolts);
		        				editor.commit();	
							}
							displayableVolts=formula;
						}
						else
						{
							CommonDataSearch.showToast(activity.context, bean.getMsg());
							view = (TextView) v.findViewById(R.id.ivHomePagePhotoUpdatedVolts);	
							LL = (LinearLayout)v.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);
	    			        LL.setOnClickListener(this);
							view.setText(formula);
							displayableVolts=formula;
						}
	        		}
	        		catch(Exception e)
	        		{
	        			e.printStackTrace();
	        			displayableVolts=formula;
	        		}	

		        }
	        	else 
	        	{
	        		try
	        		{
		        		if(bean.getMsg().equals("0"))
						{
							TopicsBean topicsBean=bean.getTopicsBean();
							volts = String.valueOf(topicsBean.getVolts());
							formula=topicsBean.getDisplayableVolts().trim();
							displayableVolts=formula;
						}
						else
						{
							CommonDataSearch.showToast(activity.context, bean.getMsg());
							view = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);
		        			LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
		        			LL.setOnClickListener(this);
		        			view.setText(formula);
		        			displayableVolts=formula;
						}
	        		}
	        		catch(Exception e)
	        		{
	        			displayableVolts=formula;
	        		}
		        }
	        }
	        else
	        {
	    		if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("RSM") ||
						items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SM") ||
						items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("T") ||
						items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("ST"))
	    		{
					view = (TextView) v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableVolts);	
					LL = (LinearLayout)v.findViewById(R.id.ivHomePageFriendsFileUpdatesDisplayableLayout);
					LL.setOnClickListener(this);
					view.setText(formula);						            	
	    		} 
				else if(items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("PH") ||
						items.get(position).getPhotoTitleOrModule().equalsIgnoreCase("SPH"))
				{							  
					view = (TextView) v.findViewById(R.id.ivHomePagePhotoUpdatedVolts);					
					LL = (LinearLayout)v.findViewById(R.id.ivHomePagePhotoUpdatesDisplayableLayout);		            		
				    LL.setOnClickListener(this);
				    view.setText(formula);	
				}	
	    		displayableVolts=formula;
	        }								        
			// The new model puts displayableVolts in the ninth field, the one rows show as volts,
			// and volts in the tenth. allModels then gets a copy built from this new model, so
			// both lists carry the same values.
			items.set(position, activity.new HomePageUpdatesValuesModel(
						items.get(position).getTopicNameOrDataGridPic(),
						items.get(position).getTopicIdOrTitle(),
						items.get(position).getDisplayableVoltsOrBigPicInProfile(),
						items.get(position).getVisibilityOrPhotoMediumUrl(),
						items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
						items.get(position).getFileTypeIdOrLastActivity(),
						items.get(position).getFileurlOrTopicId(),
						items.get(position).getFileUrlBigOrRatedUserId(),						
						displayableVolts,
						String.valueOf(volts),
						items.get(position).getPhotoTitleOrModule(),
						items.get(position).getSearchUseridOrUserId(),
						items.get(position).getSearchfileIdOrVisibilityIcon(),						
						items.get(position).getUpdatedVisibility(),
						items.get(position).getUpdatedDisplayableCommentCount(),
						items.get(position).getUpdateText(),
						items.get(position).getFullName(),
						items.get(position).getBigPic(),
						items.get(position).getLinksFromShareMessage(),
						items.get(position).getActualMessage()
						));	  

			activity.allModels.set(position, activity.new HomePageUpdatesValuesModel(
				items.get(position).getTopicNameOrDataGridPic(),
				items.get(position).getTopicIdOrTitle(),
				items.get(position).getDisplayableVoltsOrBigPicInProfile(),
				items.get(position).getVisibilityOrPhotoMediumUrl(),
				items.get(position).getDisplayableTopicCommentCountOrShareMessage(),
				items.get(position).getFileTypeIdOrLastActivity(),
				items.get(position).getFileurlOrTopicId(),
				items.get(position).getFileUrlBigOrRatedUserId(),				
				displayableVolts,
				String.valueOf(volts),
				items.get(position).getPhotoTitleOrModule(),
				items.get(position).getSearchUseridOrUserId(),
				items.get(position).getSearchfileIdOrVisibilityIcon(),							
				items.get(position).getUpdatedVisibility(),
				items.get(position).getUpdatedDisplayableCommentCount(),
				items.get(position).getUpdateText(),
				items.get(position).getFullName(),
				items.get(position).getBigPic(),
				items.get(position).getLinksFromShareMessage(),
				items.get(position).getActualMessage()
			));		          
			// Redraws from the models, which also replaces the optimistic count set in onClick.
			notifyDataSetChanged();

			voltsTaskIdle=true;
		}

		/**
		 * Never consumes the event (it returns false), so clicks still fire. Topic, file and user
		 * row parts trigger a redraw on touch down. The files button, profile button and big image
		 * get a highlight on down that is removed on up or cancel.
		 */
		@TargetApi(11)
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) 
		{		
			switch (view.getId()) 
			{		
				case R.id.popularBarListUserImage:
				case R.id.popularBarPopularUserTextView:
				case R.id.tvTopicName:
				case R.id.popularBarPopularTopicText:
				case R.id.tvPopularBarUserFileTitle:
				case R.id.ivPopularBarProfileFileUrl:
				case R.id.tvPopularBarProfileTitle:

					 switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
					 {
				        case MotionEvent.ACTION_DOWN:
				               // A redraw on touch down also re-picks the random tile colours in
				               // getView.
				               activity.endlessAdapter.notifyDataSetChanged();
					 		   break;
					 }
					 break;	
				case R.id.ivHomePageFriendsFileUpdatesViewOrAddFilesButton:
				case R.id.ivHomePageFriendsFilesUpdatesProfileButton:
				case R.id.ivHomePagePhotoUpdatesBigImage:				
					switch (motionEvent.getAction() & MotionEvent.ACTION_MASK)
					 {
			        case MotionEvent.ACTION_DOWN:
			            BaseActivity.addHighlightOnTouch(view,false);
			            break;
			        case MotionEvent.ACTION_UP:
			        case MotionEvent.ACTION_CANCEL:
			        	BaseActivity.removeHighlightOnTouch(view);
			        	break;			        	
					 }
					 break;								
			}
			return false;
		}	

		@Override
		public boolean onLongClick(View view) 
		{
			int position = (int)activity.listView.getPositionForView(view)-1;
			switch(view.getId())
			{
				case R.id.ivHomePagePhotoUpdatesBigImage:
					// A 50 ms vibration confirms the long press. Vibrator.vibrate needs the
					// VIBRATE permission.
					Vibrator vibe = (Vibrator)activity.context.getSystemService(Context.VIBRATOR_SERVICE);
				 	vibe.vibrate(50);
				 	TextView downloadImage,downloadCancel;
				 	AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.ActionSheet));
					// The dialog view is inflated with the adapter's inflater and shown before its
					// listeners are attached; views still deliver clicks to listeners set after
					// show.
					View dialogview = inflater.inflate(R.layout.downloadoptions, null);

					downloadImage=(TextView)dialogview.findViewById(R.id.downloadImage);
				 	downloadCancel=(TextView)dialogview.findViewById(R.id.downloadCancel);

				 	builder.setView(dialogview);			 	
					final AlertDialog confirmActionDialog=builder.create();

					downloadImage.setVisibility(View.VISIBLE);
					downloadCancel.setVisibility(View.GONE);			
					downloadImage.setText(Html.fromHtml("<br>Download"+"<br>"));
					confirmActionDialog.show();

					// The Download entry's listener gets the adapter, the row position and the
					// dialog. The cancel entry is hidden but still wired.
					downloadImage.setOnClickListener(new DownloadClickListener(this,position,confirmActionDialog));
					downloadCancel.setOnClickListener(new ConfirmDialogClickListener(this,confirmActionDialog));	

					return true;
			}
			// The image's long press is consumed above, so its click doesn't also fire when the
			// finger lifts; any other view's is left unconsumed.
			return false; 
		}

		/**
		 * Volts the update at a position: a shared message, a photo or a topic, by its module.
		 * Executed with the position, the count shown before the tap and the raw volts; the answer
		 * goes to displayUpdatedVolts.
		 */
		static class VoltsAsyncTask extends AsyncTask<String, String, DWRNotificationBean>
		{
			final EndlessAdapter adapter;
			private int position;
			private String formula, volts;

			VoltsAsyncTask(EndlessAdapter adapter)
			{
				this.adapter = adapter;
			}

			@Override
			protected DWRNotificationBean doInBackground(String... params)
			{
				// Fields set here are read in onPostExecute, and AsyncTask makes writes in
				// doInBackground visible there. A non-numeric position throws outside the try.
				position = Integer.parseInt(params[0]);
				formula = params[1];
				volts = params[2];
				try
				{
					HomePageUpdatesValuesModel item = adapter.items.get(position);
					String module = item.getPhotoTitleOrModule();
					String userId = adapter.activity.userId;
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude).create();
					// The module picks the request. Shared messages and photos call their rating
					// endpoints and parse the answer. Topics use rateTopic when the viewer created
					// the topic, and rateTopicOtherUser with the creator's id otherwise. Any
					// failure returns null, which displayUpdatedVolts treats as a failed request.
					if (module.equalsIgnoreCase("RSM") || module.equalsIgnoreCase("SM"))
					{
						return gson.fromJson(RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
								+ "/RateDataRest/rateShareMessage/?userid=" + userId + "&sharemessageid="
								+ item.getFileurlOrTopicId()), DWRNotificationBean.class);
					}
					else if (module.equalsIgnoreCase("PH") || module.equalsIgnoreCase("SPH"))
					{
						return gson.fromJson(RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
								+ "/RateDataRest/rateUserPhoto/?userid=" + userId + "&photoid=" + item.getFileurlOrTopicId()),
								DWRNotificationBean.class);
					}
					else if (item.getSearchUseridOrUserId().equalsIgnoreCase(userId))
					{
						return CommonDataSearch.rateTopic(userId, item.getFileurlOrTopicId(), adapter.activity.context);
					}
					return CommonDataSearch.rateTopicOtherUser(userId, item.getSearchUseridOrUserId(),
							item.getFileurlOrTopicId());
				}
				catch (Exception e)
				{
					ACRA.getErrorReporter().handleException(e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(DWRNotificationBean bean)
			{
				// Runs on the UI thread with the values saved in doInBackground.
				adapter.displayUpdatedVolts(bean, position, formula, volts);
			}
		}
	}

	/**
	 * One update of the home feed, or one row of the right-side list. An update row fills, in
	 * order: the updater's picture, the title, the big picture, the medium picture, the message
	 * (tags removed), the last activity, the topic, photo or message id, the updater's id, the
	 * displayable volts, the volts, the module (T, ST, SM, RSM, PH, SPH), the creator's id, the file
	 * id, the visibility, the displayable comment count, the update text, the updater's name and
	 * the big picture; then the link thumbnail (or "link") and the raw message.
	 */
	class HomePageUpdatesValuesModel
	{
		/**
		 * Every field is set once in the constructor and there are no setters, so changing a row
		 * means building a new model and setting it at the same index in items and allModels.
		 */
		private String topicNameOrDataGridPic, topicIdOrTitle, displayableVoltsOrBigPicInProfile,
				visibilityOrPhotoMediumUrl, displayableTopicCommentCountOrShareMessage, fileTypeIdOrLastActivity,
				fileurlOrTopicId, fileUrlBigOrRatedUserId, topicsOrDisplayableVolts, volts, photoTitleOrModule,
				searchUseridOrUserId, searchfileIdOrVisibilityIcon, updatedVisibility, updatedDisplayableCommentCount,
				updateText, fullName, bigPic, linksFromShareMessage, actualMessage;

		HomePageUpdatesValuesModel(String topicNameOrDataGridPic, String topicIdOrTitle,
				String displayableVoltsOrBigPicInProfile, String visibilityOrPhotoMediumUrl,
				String displayableTopicCommentCountOrShareMessage, String fileTypeIdOrLastActivity,
				String fileurlOrTopicId, String fileUrlBigOrRatedUserId, String topicsOrDisplayableVolts, String volts,
				String photoTitleOrModule, String searchUseridOrUserId, String searchfileIdOrVisibilityIcon,
				String updatedVisibility, String updatedDisplayableCommentCount, String updateText, String fullName,
				String bigPic, String linksFromShareMessage, String actualMessage)
		{
			this.topicNameOrDataGridPic = topicNameOrDataGridPic;
			this.topicIdOrTitle = topicIdOrTitle;
			this.displayableVoltsOrBigPicInProfile = displayableVoltsOrBigPicInProfile;
			this.visibilityOrPhotoMediumUrl = visibilityOrPhotoMediumUrl;
			this.displayableTopicCommentCountOrShareMessage = displayableTopicCommentCountOrShareMessage;
			this.fileTypeIdOrLastActivity = fileTypeIdOrLastActivity;
			this.fileurlOrTopicId = fileurlOrTopicId;
			this.fileUrlBigOrRatedUserId = fileUrlBigOrRatedUserId;
			this.topicsOrDisplayableVolts = topicsOrDisplayableVolts;
			this.volts = volts;
			this.photoTitleOrModule = photoTitleOrModule;
			this.searchUseridOrUserId = searchUseridOrUserId;
			this.searchfileIdOrVisibilityIcon = searchfileIdOrVisibilityIcon;
			this.updatedVisibility = updatedVisibility;
			this.updatedDisplayableCommentCount = updatedDisplayableCommentCount;
			this.updateText = updateText;
			this.fullName = fullName;
			this.bigPic = bigPic;
			this.linksFromShareMessage = linksFromShareMessage;
			this.actualMessage = actualMessage;
		}

		public String getTopicNameOrDataGridPic()
		{
			return topicNameOrDataGridPic;
		}

		public String getTopicIdOrTitle()
		{
			return topicIdOrTitle;
		}

		public String getDisplayableVoltsOrBigPicInProfile()
		{
			return displayableVoltsOrBigPicInProfile;
		}

		public String getVisibilityOrPhotoMediumUrl()
		{
			return visibilityOrPhotoMediumUrl;
		}

		public String getDisplayableTopicCommentCountOrShareMessage()
		{
			return displayableTopicCommentCountOrShareMessage;
		}

		public String getFileTypeIdOrLastActivity()
		{
			return fileTypeIdOrLastActivity;
		}

		public String getFileurlOrTopicId()
		{
			return fileurlOrTopicId;
		}

		public String getFileUrlBigOrRatedUserId()
		{
			return fileUrlBigOrRatedUserId;
		}

		public String getTopicsOrDisplayableVolts()
		{
			return topicsOrDisplayableVolts;
		}

		public String getVolts()
		{
			return volts;
		}

		public String getPhotoTitleOrModule()
		{
			return photoTitleOrModule;
		}

		public String getSearchUseridOrUserId()
		{
			return searchUseridOrUserId;
		}

		public String getSearchfileIdOrVisibilityIcon()
		{
			return searchfileIdOrVisibilityIcon;
		}

		public String getUpdatedVisibility()
		{
			return updatedVisibility;
		}

		public String getUpdatedDisplayableCommentCount()
		{
			return updatedDisplayableCommentCount;
		}

		public String getUpdateText()
		{
			return updateText;
		}

		public String getFullName()
		{
			return fullName;
		}

		public String getBigPic()
		{
			return bigPic;
		}

		public String getLinksFromShareMessage()
		{
			return linksFromShareMessage;
		}

		public String getActualMessage()
		{
			return actualMessage;
		}
	}

	/**
	 * The right-side list of people: a picture and a name per row.
	 */
	static class RightSideEndlessAdapter extends ArrayAdapter<HomePageUpdatesValuesModel>
	{
		final HomepageUpdatesActivity activity;
		ArrayList<HomePageUpdatesValuesModel> items;
		private final LayoutInflater inflater;
		String tag;

		RightSideEndlessAdapter(HomepageUpdatesActivity activity, Context context,
				ArrayList<HomePageUpdatesValuesModel> items, int resource, String tag)
		{
			// getView is overridden, so the resource passed here is not used to build rows.
			super(context, resource, items);
			this.activity = activity;
			this.items = items;
			this.tag = tag;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent)
		{
			// Rows are recycled, and the name and picture are set on every bind so a reused view
			// shows the current person.
			if (view == null)
			{
				view = inflater.inflate(R.layout.list_topic_item, null);
			}
			((TextView) view.findViewById(R.id.listTopicItemTitle)).setText(items.get(position).getFullName());
			Alchetron.imageLoader.displayImage(items.get(position).getTopicNameOrDataGridPic(),
					(RoundedImageView) view.findViewById(R.id.listTopicItemImage), activity.profileImageOptions,
					new AnimateFirstDisplayListener());
			return view;
		}
	}

	/**
	 * Loads the first page from the server and shows it. Given two arguments (pixel offset and
	 * position) it scrolls back there afterwards; otherwise it keeps the current position.
	 */
	static class HomePageBackgroundAsyncTask extends AsyncTask<String, String, String>
	{
		final HomepageUpdatesActivity activity;
		private ArrayList<HomePageUpdatesValuesModel> loaded;

		HomePageBackgroundAsyncTask(HomepageUpdatesActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Loads at pageOffset, which each call in this activity sets or leaves at 0 before
			// executing, so this is the first page.
			loaded = activity.loadHomePageUpdates(activity.pageOffset);
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			activity.swipeRefreshLayout.setRefreshing(false);
			// The scroll position is taken before the adapter is replaced and restored after
			// setListview, so the list keeps its place. The spinner stops first, and the loading
			// flag is lowered at the end.
			int index = activity.listView.getFirstVisiblePosition();
			View v = activity.listView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.listView.getPaddingTop());
			// An empty loaded list lets setListview fall back to the cached page or show the empty
			// message.
			activity.homePageUpdatesList = loaded;
			activity.endlessAdapter = new EndlessAdapter(activity, activity.context, loaded,
					R.layout.activity_home_page_updates, " ");
			activity.setListview();
			activity.isRefreshing = false;
			activity.listView.setSelectionFromTop(index, top);
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Fetches the first page again while the cached page is on screen, and swaps it in.
	 */
	static class HomePageLoadNewRecordsAsyncTask extends AsyncTask<String, String, String>
	{
		final HomepageUpdatesActivity activity;
		private ArrayList<HomePageUpdatesValuesModel> loaded;

		HomePageLoadNewRecordsAsyncTask(HomepageUpdatesActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			loaded = activity.loadHomePageUpdates(0);
			return "";
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The position is taken before the swap and restored after it, and the loading flag is
			// lowered whether or not rows came back.
			int index = activity.listView.getFirstVisiblePosition();
			View v = activity.listView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.listView.getPaddingTop());
			// An empty answer keeps the cached rows on screen.
			if (loaded.size() != 0)
			{
				activity.homePageUpdatesList = loaded;
				activity.endlessAdapter = new EndlessAdapter(activity, activity.context, loaded,
						R.layout.activity_home_page_updates, " ");
				// isRefreshing is raised only around setListview, so the floating icons, which
				// were set when the cached page was shown, are not set again.
				activity.isRefreshing = true;
				activity.setListview();
				activity.isRefreshing = false;
			}
			activity.listView.setSelectionFromTop(index, top);
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Uploads the phone's contacts (their email ids and numbers) for the user's number, so the
	 * user's network can grow from them; the upload service answers to this activity.
	 */
	static class HomePageUploadEmailIdsAsyncTask extends AsyncTask<String, String, String>
	{
		final HomepageUpdatesActivity activity;

		HomePageUploadEmailIdsAsyncTask(HomepageUpdatesActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				String phoneNumber = activity.preferences.getString("userMobileNumber", "0");
				// The stored number is parsed with a leading "+", so it must begin with its
				// country calling code. The default "0" does not parse, and the exception is
				// reported with no upload started.
				int countryCode = PhoneNumberUtil.getInstance().parse("+" + phoneNumber, "").getCountryCode();
				// The receiver's Handler uses the main looper, so the contacts service's result
				// codes reach onReceiveResult on the UI thread even though this runs on a worker.
				ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler(Looper.getMainLooper()));
				receiver.setReceiver(activity);
				// The service intent is built from the country code, the stored country name
				// (default "NA") and the number.
				activity.startService(CommonDataSearch.uploadContactsToDatabase(activity.context, "" + countryCode,
						activity.preferences.getString("countryName", "NA"), phoneNumber, receiver));
			}
			catch (Exception e)
			{
				ACRA.getErrorReporter().handleException(e);
			}
			return "";
		}
	}

	/**
	 * Registers the device off the UI thread; the result comes back to onReceiveResult (code 8).
	 */
	static class RegisterDeviceAsync extends AsyncTask<String, String, String>
	{
		final HomepageUpdatesActivity activity;

		RegisterDeviceAsync(HomepageUpdatesActivity activity)
		{
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... args)
		{
			try
			{
				// Throwable is caught, so even an Error from registration is reported here instead
				// of propagating from the worker.
				CommonDataSearch.registerDevice(activity.context);
			}
			catch (Throwable throwable)
			{
				ACRA.getErrorReporter().handleException(throwable);
			}
			return "n";
		}
	}
}
