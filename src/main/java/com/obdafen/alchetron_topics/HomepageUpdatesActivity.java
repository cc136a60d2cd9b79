package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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
import android.os.Handler;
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

public class HomepageUpdatesActivity extends BaseActivity implements LocationListener, OnRefreshListener, OnClickListener, LoginListener,EndlessListener, Receiver
{
	Context context;
	EndlessListView listView;
	EndlessAdapter endlessAdapter=null;
	String searchQuery="";
	String siteTextColor;
	LinearLayout loadingLayout;
	TextView noInternetText;
	String userId;
	SharedPreferences preferences;
	Map<Pattern, Integer> smileyPatterns;
	DisplayImageOptions profileImageOptions;
	private final int resultRequestCode=1;
	/**
	 * pageOffset moves in steps of 10, one page per step.
	 */
	int lastLoadedCount=0,pageOffset=0,previousLoadedCount=0;
	private String usersFlag="Y",screenSizeSetting,notificationId="";
	EditText searchBox;
	private TextView emptyMessageText;
	String alchetronIdentifier="",alchetronVersion="";
	private int pageCounter=1;
	private Button whatsappInviteButton,facebookConnectButton;
	private TextView rightSideTitleText;
	private ListView rightSideListView;
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Static, so these values carry over to any later instance of this activity.
	 */
	private static boolean firstLoadPending=true,hasRightSide=false;
	ProgressBar progressBar;
	private HomepageUpdatesActivity.HomePageBackgroundAsyncTask backgroundTask;
	private HomepageUpdatesActivity.HomePageLoadNewRecordsAsyncTask loadNewRecordsTask;
	String downloadFolderPath, userMobileNumber="";	
	String floatingIconVisibility="visible";
	HomepageUpdatesActivity.HomePageUploadEmailIdsAsyncTask uploadEmailIdsTask;
	boolean hasMoreData=true,isRefreshing=false;
	ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> pendingModels,homePageUpdatesList,allModels;
	private RightSideEndlessAdapter rightSideAdapter;
	ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel> rightSideModels;
	private DownloadManager downloadManager=null;
	private long downloadId=-1L;
	String downloadStatusText="";
	ArrayList<String[]> rawRows;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_page_updates);
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);			
		screenSizeSetting=preferences.getString("screenSize", "0");
		hasRightSide = super.setSlidingMenu(screenSizeSetting,"loggedInUser");	
		Editor prefedit = preferences.edit();
		// Version prefs are reset before loading, so loadData's forceUpdate sees "0" until a
		// parsed first page writes real values.
		prefedit.putString("versionnameforalchetron", "0");
		prefedit.putString("forceupdatenameforalchetron", "0");
		prefedit.commit();	
		profileImageOptions=CommonDataSearch.setProfileImageOptions();
		smileyPatterns = CommonDataSearch.getSmileyPattern();
		allModels = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
		rightSideModels = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
		try 
		{
			Bundle extras = getIntent().getExtras();
			notificationId = extras.getString("notificationId");
		} 
		catch (Exception e) 
		{
		}

		userId = preferences.getString("userid", "0");
		siteTextColor = preferences.getString("siteTextColor", "0");

		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		noInternetText = (TextView) findViewById(R.id.noInternetText);
		loadingLayout.setOnClickListener(HomepageUpdatesActivity.this);
		listView = (EndlessListView) findViewById(R.id.list);
		listView.setLoadingView(R.layout.endless_loading_view);
		listView.addHeader(R.layout.homepage_topic_header_layout);
		findViewById(R.id.imageView4).setOnClickListener(HomepageUpdatesActivity.this);
		findViewById(R.id.imageView3).setOnClickListener(HomepageUpdatesActivity.this);
		findViewById(R.id.imageView1).setOnClickListener(HomepageUpdatesActivity.this);
		findViewById(R.id.imageView5).setOnClickListener(HomepageUpdatesActivity.this);
		setCountBadgeOnMenuIcons();
		emptyMessageText = (TextView) findViewById(R.id.emptyUpdatesMessageText);
		whatsappInviteButton=(Button) findViewById(R.id.whatsAppInviteButton);
		facebookConnectButton=(Button) findViewById(R.id.facebookConnectButton);   
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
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
			// EndlessListView.isLoading is a static flag shared by every list, which is why
			// several methods here reset it.
			EndlessListView.isLoading=true;
			Exclude exclude = new Exclude();
			Gson gson0 = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();
			String json = CommonDataSearch.readFromFile(context, "HomePageUpdates.dat");
			HomepageQueryTemplateBean homepageQueryTemplateBean = gson0.fromJson(json,HomepageQueryTemplateBean.class);
			
			// No cached first page means a full network load below; with a cache, the cached rows
			// are shown at once.
			if(homepageQueryTemplateBean==null)
			{
				hasMoreData=false;
			}
			if(hasMoreData)
			{
				// Clearing this skips the verification redirect while the cached page is parsed.
				firstLoadPending=false;
				homePageUpdatesList=getValuesModelArrayList(homepageQueryTemplateBean.getHomePageUpdates(),0);
				endlessAdapter = new HomepageUpdatesActivity.EndlessAdapter(this,context,homePageUpdatesList,R.layout.activity_home_page_updates," ");		
				setListview();
				if(!CommonDataSearch.isInternetAvailable(context))
				{
					EndlessListView.isLoading=false;	
				}
				else
				{
					loadingLayout.setVisibility(View.GONE);
					RelativeLayout emailsLayout = (RelativeLayout) findViewById(R.id.emailsLayout);
					RelativeLayout mobileNumberLayout = (RelativeLayout) findViewById(R.id.mobileNumberLayout);
					RelativeLayout facebookLayout = (RelativeLayout) findViewById(R.id.facebookLayout);

					// New records are fetched only while all three prompt layouts are visible.
					if(emailsLayout.getVisibility()==View.VISIBLE&&mobileNumberLayout.getVisibility()==View.VISIBLE&&facebookLayout.getVisibility()==View.VISIBLE)
					{
						loadNewRecordsTask = new HomepageUpdatesActivity.HomePageLoadNewRecordsAsyncTask(HomepageUpdatesActivity.this);
						loadNewRecordsTask.execute("");
					}
				}
			}
			else
			{
				if(!CommonDataSearch.isInternetAvailable(context))
				{
					EndlessListView.isLoading=false;	
					noInternetScreenDisplay(swipeRefreshLayout,noInternetText,loadingLayout);
				}
				else
				{
					loadingLayout.setVisibility(View.GONE);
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

		// Registration runs unless the flag is "true" and none of city, state or country is "NA".
		// With defaults "0" and flag "0" it runs. With city "NA" and flag "true" it still runs.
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
	 * Any installed package counts; GET_ACTIVITIES only affects what the lookup returns.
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


	public void CancelNotification(Context con, int notificationId) 
	{
		Intent i = new Intent(con,UploadPhotoBackgroundService.class);
		stopService(i);
	}




	public String checkPromotionalSms() 
	{
		try 
		{
			Uri uri = Uri.parse("content://sms/inbox");
			Cursor cur = getContentResolver().query(uri, null, null, null,null);
			String address;
			String msg;
			if (cur.moveToFirst()) 
			{
				int index_Address = cur.getColumnIndexOrThrow("address");
				int index_Body = cur.getColumnIndexOrThrow("body");
				do 
				{
					msg = cur.getString(index_Body);
					address = cur.getString(index_Address);
					System.out.println("msgBody.toLowerCase().indexOf:"+ msg.toLowerCase().indexOf("j.mp"));
					// Only a message containing the marker link from one of the two sender ids
					// counts. Everything after "Code:" is returned.
					if (msg.toLowerCase().indexOf("j.mp/lorvex") != -1&& (address.indexOf("-DIALTV") != -1 || address.indexOf("-LORVEX") != -1)) 
					{
						try
						{
							String[] str = msg.split("Code:");
							String temp=str[1];
							return temp;
						}
						catch(Exception e)
						{
							ACRA.getErrorReporter().handleException(e);
							// "N" means no code was found: no match, no messages, a missing
							// "Code:" part or any query failure.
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





	public void connectToFacebook() 
	{
		String[] permissions = {"publish_actions"};	
		FBLoginManager fb_login = new FBLoginManager(HomepageUpdatesActivity.this, 2130903121,"YOUR_FACEBOOK_APP_ID", permissions);
		// A saved session is reused; otherwise a fresh login asks for publish permission.
		if (fb_login.existsSavedFacebook()) 
		{
			fb_login.loadFacebook();
		} 
		else 
		{
			fb_login.login();
		}
	}

	@SuppressLint("DefaultLocale")
	public String decodeFile(String filePath, String message,String visibilityStatus, String groupName, String groupCreatorName) 
	{	    

		String result = "";
		try 
		{
			File file = new File(filePath);
			// The upload endpoint is the REST path with "REST" removed.
			String service_url=RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "");	
			HttpClient httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);	
			HttpPost httpost = new HttpPost(service_url+ "submitUserPhotoUploadRest");
			MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody fileBody = new FileBody(file, "image/jpeg");	
			StringBody customPrivacyFlagStatus = new StringBody("N");
			// An empty message is sent as "Pic".
			if(message.length()==0)
			{
				message="Pic";
			}
			StringBody comment;	
			// Without custom visibility, the group fields are sent as "visibility" and the privacy
			// flag stays "N".
			if(!visibilityStatus.equalsIgnoreCase("custom"))
			{
				groupName="visibility";
				groupCreatorName="visibility";
			}
			else
			{
				customPrivacyFlagStatus = new StringBody("Y");
			}	
			// The fields are joined with commas. The message is URL-encoded, so a comma in it
			// becomes %2C and cannot split the fields.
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
			resultcontenttype = resulthttpentity.getContentType().toString();
			result = resultcontenttype;
			if (result
					.equals("Content-Type: text/html;charset=ISO-8859-1")) 
			{
			}
			resulthttpentity.consumeContent();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}	
		// Returns the response Content-Type header line, or "" when the upload throws.
		return result;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void downloadPhotos(String downloadUrlInfo) 
	{
		String fileName = "";		
		// Names come from the URL. "…/cdn/abc.jpg?op=OPEN" gives "abc.jpg".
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
					// Anything after "?" is dropped, then the extension is taken from the last dot
					// in the final 5 characters. "pic.jpeg?x=1" gives ".jpeg". A longer extension
					// or no dot throws, so fileName stays "".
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

		String status = Environment.getExternalStorageState();
		long fileSize = 0;
		try 
		{
			URL url = new URL(downloadUrlInfo);
			URLConnection urlConnection = url.openConnection();	
			urlConnection.connect();
			// getContentLength returns -1 when the length is unknown, which always passes the free
			// space check.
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
				File folder = new File(Environment.getExternalStorageDirectory() + "/Lorvex topics");			
				downloadFolderPath = folder.toString();
				if (!folder.exists()) 
				{
					folder.mkdirs();
				}	
				try 
				{
					downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);		
					// API 11 and up gets the completion notification and media scanning. Older
					// devices fetch over http instead of https.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) 
					{
						Uri uri = Uri.parse(downloadUrlInfo);			
						DownloadManager.Request request = new DownloadManager.Request(uri);
						request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI| DownloadManager.Request.NETWORK_MOBILE)
						.setDestinationInExternalPublicDir("/Lorvex topics", fileName)
						.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
						.allowScanningByMediaScanner();		
						// Only the latest enqueued id is kept, so queryStatus reports only the
						// last download.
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
				prefsEditor.putString("versionnameforalchetron", field1);
				prefsEditor.putString("forceupdatenameforalchetron", forceUpdateName);
				prefsEditor.putString("mobileNumberFromAppDetails", alchetronMobileNumber);
				prefsEditor.putString("userMobileNumber", userMobileNumber);
				prefsEditor.commit();

				// An unverified user (flag "N", mobile "0") on a freshly fetched first page is
				// sent to verification and this activity is finished. Parsing the cache in
				// onCreate clears firstLoadPending first, so it never triggers this.
				if((field11.equalsIgnoreCase("N")&&userMobileNumber.equalsIgnoreCase("0"))&&firstLoadPending)
				{
					String mobNum=CommonDataSearch.checkPromotionalSms(context);
					System.out.println("encryptedMobNumber:"+mobNum);
					if(mobNum.equalsIgnoreCase("N"))
					{
						CommonDataSearch.checkVerificationCode(context);
					}
					else
					{
						new VerifyMobileNumberTask(HomepageUpdatesActivity.this).execute(new String[]{mobNum});
					}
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
					// With a right side panel, the three rows after the header feed that panel and
					// are then removed, so they never appear in the main list.
					rightSideModels = new ArrayList<HomepageUpdatesActivity.HomePageUpdatesValuesModel>();
					for(int i=0; i<3; i++)
					{
						eachRow = rawRows.get(i);
						rightSideModels.add(new HomepageUpdatesActivity.HomePageUpdatesValuesModel(HomepageUpdatesActivity.this,eachRow[0],eachRow[1],eachRow[2],eachRow[3],
								eachRow[4],eachRow[5],eachRow[6],eachRow[7],eachRow[8],eachRow[9],eachRow[10]
										,eachRow[11],eachRow[12],eachRow[13],eachRow[14],eachRow[15],eachRow[16],eachRow[17],"linkFromShareMsg",""));
					}

					for(int i=0; i<3; i++)
					{
						rawRows.remove(0);	
					}
				}

				// field1 must be numeric. A NumberFormatException is caught below and the whole
				// page comes back empty.
				CommonDataSearch.checkUpdate(context,Integer.parseInt(field1),forceUpdateName, versionName);		
				allModels.clear();		
			}

			String message="";	

			// Every remaining row must have at least 18 columns (indices 0 to 17), or the
			// exception ends the loop and the rows built so far are returned. Column 4 is raw
			// HTML: the tag-stripped text becomes the message, and the raw HTML is kept as the
			// last argument.
			for (String[] eachRow1 : rawRows) 
			{
				String imgUrl1="";
				String message2 = eachRow1[4];

				Document doc = Jsoup.parse(message2);	
				// Only the first iframe or img decides the thumbnail. A video iframe maps to a
				// thumbnail built from its video id. Any other iframe gets its src appended as a
				// link and the "link" placeholder. An iframe without src also gets the
				// placeholder, and an img uses its own src.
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

				message = CommonDataSearch.removeTags(message2);	

				HomepageUpdatesActivity.HomePageUpdatesValuesModel valuesModel;
				valuesModel = new HomepageUpdatesActivity.HomePageUpdatesValuesModel(HomepageUpdatesActivity.this,eachRow1[0], eachRow1[1],eachRow1[2], eachRow1[3],message,
						eachRow1[5], eachRow1[6], eachRow1[7], eachRow1[8],eachRow1[9], eachRow1[10], eachRow1[11], eachRow1[12],eachRow1[13], eachRow1[14], 
						eachRow1[15], eachRow1[16],eachRow1[17],imgUrl1,eachRow1[4]);

				valuesModels.add(valuesModel);
				// allModels gets its own copy of every row across all pages, so a list position
				// can index it directly in goToImagePagerActivity. It is cleared only when page 0
				// is parsed, so a fresh first page restarts the numbering.
				allModels.add(new HomepageUpdatesActivity.HomePageUpdatesValuesModel(HomepageUpdatesActivity.this,eachRow1[0], eachRow1[1],eachRow1[2], eachRow1[3],message,
						eachRow1[5], eachRow1[6], eachRow1[7], eachRow1[8],eachRow1[9], eachRow1[10], eachRow1[11], eachRow1[12],eachRow1[13], eachRow1[14], 
						eachRow1[15], eachRow1[16],eachRow1[17],imgUrl1,eachRow1[4]));			
			}
			// Counts update rows only, after the header and right side rows are removed. loadData
			// treats exactly 10 as a full page that may have more after it.
			lastLoadedCount=valuesModels.size();
		} 
		catch (Exception e) 
		{
			ACRA.getErrorReporter().handleException(e);
		}		
		return valuesModels;
	}

	public void goToImagePagerActivity(int position) 
	{
		EndlessListView.isLoading = false;
		try 
		{
			// position indexes allModels, so it must line up with the rows shown. File type "10"
			// opens the image pager.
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
				// The topic screen opens only when the topic's cache file is found.
				boolean result = isTopicFileExists(fileName, context, swipeRefreshLayout,noInternetText, loadingLayout);	

				if (result) 
				{
					Intent intent = new Intent(HomepageUpdatesActivity.this,TopicFilesActivity.class);
					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("topicUserId", topicUserId);
					// Opening one's own topic passes "loggedInUser"; anyone else's passes
					// "otherUser".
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
					// Throws when no app can view the URL. Without a network this shows the retry
					// screen instead of reporting.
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
				String userId1 = allModels.get(position).getTopicNameOrDataGridPic();
				// Another user's id opens their profile; one's own id opens UserProfileActivity.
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


	@Override
	public void loadData() 
	{
		// Each page holds 10 rows, and the cache file is named by the next offset. From pageOffset
		// 0 this reads HomePageUpdatesPagination_10.dat, which loadHomePageUpdates(10) wrote
		// earlier.
		int offsetValue = pageOffset + 10;		
		Exclude exclude = new Exclude();
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();		
		
		String fileName = "HomePageUpdatesPagination_" + offsetValue + ".dat";
		String jsonString = CommonDataSearch.readFromFile(context, fileName);
		
		HomepageQueryTemplateBean homepageQueryTemplateBean = gson.fromJson(jsonString,HomepageQueryTemplateBean.class);
		if(homepageQueryTemplateBean==null)
		{
			// With no cached page the list is marked exhausted. isLoading is left true so no
			// further page is requested.
			hasMoreData=false;
			EndlessListView.isLoading=true;
			progressBar.setVisibility(View.GONE);
		}

		if(hasMoreData)
		{		
			// Passing 10 rather than 0 keeps getValuesModelArrayList from consuming header rows
			// that only the first page carries.
			homePageUpdatesList=getValuesModelArrayList(homepageQueryTemplateBean.getHomePageUpdates(),10);		
			if((homePageUpdatesList.size()==0)||endlessAdapter==null)
			{
				if(homePageUpdatesList.size()==0)
				{
					progressBar.setVisibility(View.GONE);
				}
			}
			else
			{
				if(homePageUpdatesList.size()<10)
				{
					progressBar.setVisibility(View.GONE);
				}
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
			// The offset advances whether or not a page was shown, so the next call reads the
			// following file.
			pageOffset = pageOffset + 10;				
			String field1=preferences.getString("versionnameforalchetron", "0");
			String forceUpdateName=preferences.getString("forceupdatenameforalchetron", "0");
			CommonDataSearch.forceUpdate(context, Integer.parseInt(field1),forceUpdateName);	
			// A network fetch of the next page starts only when the last or previous page was
			// full. With 7 rows the progress bar is hidden and loading stops.
			if ((lastLoadedCount==10) || (previousLoadedCount==10))
			{
				if (progressBar.getVisibility()==View.GONE) 
				{
					progressBar.setVisibility(View.VISIBLE);
				}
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
			// Offset 0 fills HomePageUpdates.dat, which onCreate and setListview read back. Other
			// offsets fill HomePageUpdatesPagination_<offset>.dat for loadData.
			if (offset == 0) 
			{
				// Set so the mobile verification check in getValuesModelArrayList applies to this
				// freshly fetched first page.
				firstLoadPending=true;
				// Wide screens use the right side endpoint, whose response also carries the three
				// rows for the side panel.
				if(hasRightSide)
				{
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
			hpArrayList = getValuesModelArrayList(rawRows, offset);
		} 
		catch (Exception e) 
		{
			boolean result = CommonDataSearch.isInternetAvailable(context);
			if(!result)
			{
				// This method may run off the UI thread, so the no-internet screen is posted with
				// runOnUiThread. On any failure an empty list is returned.
				runOnUiThread(new UpdatesNoInternetScreenRunnable(HomepageUpdatesActivity.this));
			} 
			else 
			{
				ACRA.getErrorReporter().handleException(e);
			}
		}		
		return hpArrayList;
	}


	@Override
	public void loginFail() 
	{
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void loginSuccess(Facebook facebook) 
	{
		GraphApi graphApi = new GraphApi(facebook);
		User fbUser = new User();
		try 
		{
			// The thread policy is opened up so the Graph calls below can run on the calling
			// thread.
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
			// The receiver routes the upload service's result codes to onReceiveResult on this
			// activity.
			ServiceResultReceiver mReceiver = new ServiceResultReceiver(new Handler());
			mReceiver.setReceiver(HomepageUpdatesActivity.this);
			// The picked paths, notes and visibility are passed straight through to the upload
			// service.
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




	@Override
	public void onBackPressed() 
	{
		// The static loading flag is cleared so the next list does not start blocked.
		EndlessListView.isLoading = false;
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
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
					final int position = listView.getFirstVisiblePosition();
					final View v1 = listView.getChildAt(0);
					// The scroll position is passed to the task so the list can be restored after
					// reload. A first child top of 40 with padding 16 gives offset 24.
					final int offset = (v1 == null) ? 0 : (v1.getTop() - listView.getPaddingTop());
					backgroundTask = new HomepageUpdatesActivity.HomePageBackgroundAsyncTask(this);
					backgroundTask.execute(offset+"",position +"");
				}
			}
			break;
		case R.id.imageView1:
		case R.id.imageView3: 
			            Intent intent = new Intent(getApplicationContext(),UploadUserPhotoActivity.class);
						intent.putExtra("activity","activityPhotos");
						intent.putExtra("fromMsgReply","false");
						startActivityForResult(intent,resultRequestCode);  
						break;
		case R.id.imageView5:
		case R.id.imageView4:      startActivity(new Intent(context,MyShareMessagesActivity.class));break;
		default: break;
		}
	}


	public void onClickHomePageInvites(View v) 
	{
		Intent i;
		switch (v.getId()) 
		{
		case R.id.facebookConnectButton:connectToFacebook();break;
		case R.id.whatsAppInviteButton: boolean isWhatsappInstalled = isPackageInstalled("com.whatsapp");
		// Nothing happens when the messaging app is not installed.
		if (!isWhatsappInstalled) 
		{

		} 
		else 
		{			
			// The invite goes straight to that app's contact picker with a prefilled text.
			ComponentName comp = new ComponentName("com.whatsapp","com.whatsapp.ContactPicker");
			i = new Intent();
			i.setComponent(comp);		
			i.setType("text/plain");
			String invitationMessage="Hey, download this awesome free Lorvex App which helps you learn new topics each day https://play.google.com/store/apps/details?id=com.lorvex.topics";		
			i.putExtra(Intent.EXTRA_TEXT, invitationMessage);
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,2131427330));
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

	@Override
	public void onDestroy() 
	{	
		super.onDestroy();
		System.gc();
	}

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



	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) 
	{
		// Code 8 carries registration results. Nothing is committed unless an app user id came
		// back, so the location prefs and the "true" flag are saved only with it.
		if(resultCode==8)
		{
			try 
			{
				String result=resultData.getString("register");
				Editor prefsEditor=preferences.edit();
				prefsEditor.putString("citynameforalchetron", resultData.getString("citynameforalchetron"));
				prefsEditor.putString("statenameforalchetron", resultData.getString("statenameforalchetron"));
				prefsEditor.putString("countrynameforalchetron", resultData.getString("countrynameforalchetron"));
				prefsEditor.putString("flagnameforalchetron", "true");
				Exclude exclude = new Exclude();
				Gson gson0 = new GsonBuilder().addDeserializationExclusionStrategy(exclude).addSerializationExclusionStrategy(exclude).create();			
				AlchetronAppUsersRestBean alchetronAppUsersRestBean = gson0.fromJson(result,AlchetronAppUsersRestBean.class);
				String appUserId=alchetronAppUsersRestBean.getAppUserId();
				if(appUserId!=null)
				{
					prefsEditor.putString("AlchetronAppUserId", appUserId);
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
			// Every other result code only stops the contacts upload service.
			Intent uploadService=new Intent(HomepageUpdatesActivity.this,UploadContactsService.class);
			stopService(uploadService);
		}
	}

	@Override
	public void onRefresh() 
	{
		ImageView imageView1 = (ImageView) findViewById(R.id.imageView4);
		// Refresh runs only while imageView4 is gone; otherwise the spinner is stopped at once.
		if(imageView1.getVisibility()==View.GONE)
		{
			boolean result = CommonDataSearch.isInternetAvailable(context);
			if (!result) 
			{
				noInternetScreenDisplay(swipeRefreshLayout,noInternetText, loadingLayout);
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
					emptyMessageText.setVisibility(View.GONE);
					whatsappInviteButton.setVisibility(View.GONE);
					isRefreshing=true;
					backgroundTask = new HomepageUpdatesActivity.HomePageBackgroundAsyncTask(this);
					// Unlike the other calls here, this execute passes one empty argument, not an
					// offset and position pair.
					backgroundTask.execute("");
				} 
			}
		}
		else
		{
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onResume() 
	{
		super.onResume();	
		try
		{
			// notificationId is null when the activity starts without extras. A non-numeric value
			// throws and is ignored.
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

	@Override
	public void onStop() 
	{
		super.onStop();
		try 
		{
			if(backgroundTask!=null)
			{
				// cancel(true) may interrupt a running task, so a load does not outlive the
				// visible screen.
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


	public void queryStatus() 
	{
		Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
		if (cursor == null) 
		{
			Toast.makeText(this, "Download not found!", Toast.LENGTH_LONG).show();
		} 
		else 
		{
			// Only a successful download sets the text; any other status returns whatever text was
			// set before.
			cursor.moveToFirst();
			Toast.makeText(this, getDownloadStatusText(cursor), Toast.LENGTH_LONG).show();
		}
	}

	private String getDownloadStatusText(Cursor cursor) 
	{
		try 
		{
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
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
			downloadStatusText="Download complete";
		}
		return downloadStatusText;
	}

	public void setListview() 
	{
		if(isRefreshing==false)
		{
			// Floating icons are added only on a first build, not on a refresh.
			setFloatingIcons(listView,"two",R.id.content_frame,R.drawable.custom_camera_icon,R.drawable.toolbar_chats_icon64,"home");
		}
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
			// The empty message appears only when there is no cached first page and either no rows
			// or a "noUsers" flag.
			if((homepageQueryTemplateBean==null)&&((homePageUpdatesList.size()==0)||usersFlag.equalsIgnoreCase("noUsers")))
			{
				hasMoreData=false;	
				emptyMessageText.setVisibility(View.VISIBLE);
				whatsappInviteButton.setVisibility(View.VISIBLE);
				facebookConnectButton.setVisibility(View.GONE);
				emptyMessageText.setText("No updates please start adding users to your network to get updates");
			}
			else
			{
				if (hasRightSide) 
				{
					rightSideAdapter = new RightSideEndlessAdapter(HomepageUpdatesActivity.this,context,rightSideModels,android.R.layout.simple_list_item_1,"rightSideData");
					rightSideListView.setAdapter(rightSideAdapter);
					rightSideListView.setOnItemClickListener(new UpdatesProfileItemClickListener(HomepageUpdatesActivity.this));
				}
				// An empty list with a cache present is rebuilt from the cached first page,
				// consuming its header rows again.
				if(homePageUpdatesList.size()==0)
				{
					firstLoadPending=false;
					homePageUpdatesList=getValuesModelArrayList(homepageQueryTemplateBean.getHomePageUpdates(),0);
					endlessAdapter = new HomepageUpdatesActivity.EndlessAdapter(this,context,homePageUpdatesList,R.layout.activity_home_page_updates," ");
				}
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


	BroadcastReceiver downloadReceiver = new DownloadBroadcastReceiver(this);

	BroadcastReceiver uploadReceiver = new UploadBroadcastReceiver(this);

}
