/*
 * Shows the signed-in user's own profile: a header with cover photo, profile photo and name, then
 * a paged list of the user's photos. It can switch to topic search results in the same list. At
 * startup onCreate shows the cached first page from UserProfile.dat, then reloads it from the
 * network; renderUserPhotos fetches pages of 10 and getValuesModelArrayList turns rows into
 * FeedItems, which are also added to feedItems. EndlessAdapter draws the rows and handles taps on
 * ratings, comments, sharing and images, updating its list and feedItems at the same index. New
 * photos come back through onActivityResult and are sent by UploadPhotosTask2 or
 * UploadProfilePhotoService, whose reply arrives in onReceiveResult. Paging state is shared
 * through pageOffset, photoCount, the static resultCount and the static EndlessListView.isLoading
 * flag.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.RoundedImageView;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.obdafen.grid.utilities.ServiceResultReceiver.Receiver;
import com.obdafen.grid.utilities.UploadProfilePhotoService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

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
import org.json.JSONArray;
import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.os.AsyncTask;

public class UserProfileActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EndlessListView.EndlessListener, ServiceResultReceiver.Receiver {

	/**
	 * Static, so every instance shares it. The search task stores its hit count here, and loadData
	 * treats a value of 10 as a full page that may have more behind it. onReceiveResult and
	 * clearing the search reset it to 0.
	 */
	static int resultCount=1;

	/**
	 * Request codes passed to startActivityForResult in onClick and matched in onActivityResult.
	 * The three action strings below are the values currentAction takes, and they are also sent to
	 * the upload service as extras.
	 */
	final private int requestEditPhoto = 1;
	final private int requestUploadPhoto = 2;
	final private int requestCoverPhoto = 4;
	final private int requestProfilePhoto = 5;
	final private String uploadPhotoAction="upload_photo";
	final private String coverPhotoAction="cover_photo";
	final private String profilePhotoAction="profile_photo";

	Context appContext;
	/**
	 * Set in onActivityResult before an upload starts and read later by decodeFile and
	 * onReceiveResult to choose the endpoint or the follow-up work. It must be assigned before
	 * either of them runs.
	 */
	String currentAction="";
	Bundle uploadExtras;
	/**
	 * Holds either N or Y. goToHomeProfileCountSet sets it from whether the profile data held a
	 * coverpic row, and it is sent to the server as hasPreviousCoverPic.
	 */
	private String hasCoverPic="N";
	NotificationCompat.Builder notificationBuilder3;
	NotificationManager notificationManager4;

	String userId="";
	UserProfileActivity.EndlessAdapter adapter;
	SharedPreferences preferences;

	/**
	 * Items of the profile list most recently loaded. The load tasks write it and setListview
	 * reads its size.
	 */
	ArrayList<FeedItem> userPhotoItems ;
	String searchQuery="";

	ProgressBar loadingBar;
	SwipeRefreshLayout refreshLayout;
	UserProfileActivity.UserProfileBackgroundAsyncTask profileLoadTask;
	private UserProfileActivity.UserProfileBackgroundLoadNewRecordsAsyncTask newRecordsTask;

	ImageView coverPhotoView;

	/**
	 * Row offset of the next page. loadData moves it on by 10, and a refresh, retry, search or
	 * upload result resets it to 0, so it stays a multiple of 10.
	 */
	int pageOffset=0;
	/**
	 * Number of FeedItems built from the last page. loadData asks for another page when this
	 * equals 10 or when resultCount does. The search task sets it to 11 so the photo check does
	 * not match during a search.
	 */
	int photoCount=0;

	String profilePicUrl="";
	String rightSidePicUrl="";
	String upperMenuPicUrl="";
	String gridPicUrl="";

	DisplayImageOptions defaultImageOptions;
	DisplayImageOptions profileImageOptions;
	int displayMode=1;

	EditText searchBox;
	/**
	 * Raw search rows and the FeedItems built from them. searchResults backs the adapter while a
	 * search is shown.
	 */
	ArrayList<String[]> searchTopicRows;
	ArrayList<FeedItem> searchResults;
	private UserProfileActivity.UserProfileSearchBackGroundAsyncTask searchTask;
	TextView emptyMessage;
	EndlessListView photoListView;

	TextView noInternetText;
	LinearLayout noInternetLayout;

	private View coverPhotoButton;
	ImageView profilePhotoView;
	TextView nameText;
	private TextView aboutMeView;
	private TextView myNetworkLabel;
	/**
	 * The last query whose results were shown. The search task skips any query equal to it.
	 */
	String lastSearchQuery=" ";

	//This holds all the data displayed on the main screen
	ArrayList<FeedItem> feedItems;
	/**
	 * Index of the item last chosen from a row. onActivityResult replaces the item at this index
	 * after a photo edit.
	 */
	int selectedPosition;
	View noResultsView;
	/**
	 * Cleared in onCreate when no cached profile JSON could be parsed, which sends startup
	 * straight to a network load.
	 */
	boolean hasCachedData=true;
	/**
	 * When true, the load task leaves the central progress bar hidden and, on completion, stops
	 * the swipe spinner and hides loadingBar3 instead.
	 */
	boolean refreshRequested=false;
	private String profileNotificationId="";

	/**
	 * Sends the image at path as a multipart POST to one of three servlets chosen by
	 * currentAction. It returns the response Content-Type header as text, or an empty string if
	 * anything throws, because errors are only printed. The servlet URL is the PATH_REST setting
	 * with REST removed, followed by the servlet name. For a profile photo it also reads the JSON
	 * array reply into the picture URL fields. The client's connection manager is shut down in
	 * finally whether or not the request succeeds.
	 */
	@SuppressLint("DefaultLocale")
	public String decodeFile(String path,String personName,String profileVisibility,String empId,String templateId) {
		String contentType = "";
		HttpClient httpclient = null;
		try
		{
			File f = new File(path); 
			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter("http.protocol.version",HttpVersion.HTTP_1_1); 
			HttpPost httppost = new HttpPost();

			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE); 
			FileBody fileBody = new FileBody(f,"image/jpeg"); 
			StringBody mixMessageBody=null;
			//This is the text that we send with the file
			//To set the firstname and the lastname 
			StringBody emptyFlag = new StringBody("N");
			// An empty name is replaced with the stored first and last name joined by a space, but
			// only for the three known actions.
			if(personName.length()==0) {
				if(currentAction.equalsIgnoreCase(uploadPhotoAction) ||  currentAction.equalsIgnoreCase(coverPhotoAction) ||  currentAction.equalsIgnoreCase(profilePhotoAction)) {
					personName=preferences.getString("firstname", "firstname")+" "+preferences.getString("lastname", "lastname");	
				}
			}
			// Unless visibility is custom, empId and templateId are overwritten with the word
			// visibility and the privacy flag stays N. With custom, the caller's ids are kept and
			// the flag becomes Y.
			if(!profileVisibility.equalsIgnoreCase("custom")) {
				empId = "visibility";
				templateId = "visibility";
			}
			else {
				emptyFlag = new StringBody("Y");
			}
			if(currentAction.equalsIgnoreCase(uploadPhotoAction)) {
				HttpPost topicFileUpload = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "submitUserPhotoUploadRest"); 
				// mixMessage is a single comma-joined string: uppercased visibility, URL-encoded
				// name, a fixed marker, user id, first name, last name, grid picture, then the two
				// ids. Only the name is URL-encoded.
				mixMessageBody = new StringBody(profileVisibility.toUpperCase()+","+URLEncoder.encode(personName,"UTF-8")+","+"photosFlag"+","+userId+","+preferences.getString("firstname", "firstname")+","+preferences.getString("lastname", "lastname")+","+ preferences.getString("userdatagridpic", "userdatagridpic")+","+empId+","+templateId); 
				multipartEntity.addPart("userfile", fileBody);
				multipartEntity.addPart("customPrivacyFlagStatus",emptyFlag);
				multipartEntity.addPart("mixMessage", mixMessageBody);
				multipartEntity.addPart("homePageFlag", new StringBody("homePageFlag"));	
				multipartEntity.addPart("homePageFlag", new StringBody("currentCoverPic"));

				topicFileUpload.setEntity(multipartEntity);

				HttpResponse httpresponse = httpclient.execute(topicFileUpload); 
				HttpEntity resultentity= httpresponse.getEntity();
				contentType = resultentity.getContentType().toString();
				contentType.equals("Content-Type: text/html;charset=ISO-8859-1");
				resultentity.consumeContent();	
			}
			else if(currentAction.equalsIgnoreCase(coverPhotoAction)) {
				HttpPost coverPhotoPost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "uploadCoverPhotoServletRest"); 
				// Cover and profile uploads send a shorter message fixed to WORLD visibility,
				// without the two ids.
				mixMessageBody = new StringBody("WORLD"+","+URLEncoder.encode(personName,"UTF-8")+","+userId+","+preferences.getString("firstname", "firstname")+","+preferences.getString("lastname", "lastname")+","+ preferences.getString("userdatagridpic", "userdatagridpic")); 
				multipartEntity.addPart("userfile", fileBody);
				multipartEntity.addPart("mixMessage", mixMessageBody);
				multipartEntity.addPart("gender", new StringBody(preferences.getString("gender", "gender")));
				multipartEntity.addPart("hasPreviousCoverPic", new StringBody(hasCoverPic));

				coverPhotoPost.setEntity(multipartEntity);

				HttpResponse httpresponse = httpclient.execute(coverPhotoPost); 
				HttpEntity resultentity= httpresponse.getEntity();
				contentType = resultentity.getContentType().toString();
				contentType.equals("Content-Type: text/html;charset=ISO-8859-1");
				resultentity.consumeContent();	
				// Reached only after the request returns without throwing, so later cover uploads
				// report that a previous cover picture exists.
				hasCoverPic="Y";
			}
			else if(currentAction.equalsIgnoreCase(profilePhotoAction)) {
				HttpPost profilePhotoPost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "uploadProfilePhotoServletRest"); 
				mixMessageBody = new StringBody("WORLD"+","+URLEncoder.encode(personName,"UTF-8")+","+userId+","+preferences.getString("firstname", "firstname")+","+preferences.getString("lastname", "lastname")+","+ preferences.getString("userdatagridpic", "userdatagridpic")); 
				multipartEntity.addPart("userfile", fileBody);
				multipartEntity.addPart("mixMessage", mixMessageBody);
				multipartEntity.addPart("gender", new StringBody(preferences.getString("gender", "gender")));

				profilePhotoPost.setEntity(multipartEntity);

				HttpResponse httpresponse = httpclient.execute(profilePhotoPost); 
				HttpEntity resultentity= httpresponse.getEntity();
				contentType = resultentity.getContentType().toString();

				// Response data extraction
				InputStream is =httpresponse.getEntity().getContent();
				// The reply is read as a JSON array. Index 0 feeds both the profile and grid URLs,
				// and indexes 4 and 5 feed the right-side and menu pictures. A shorter array makes
				// getString throw; the catch below absorbs it, and any fields assigned before the
				// throw keep their new values.
				String responseString = RestConnectivity.convertStreamToString(is);
				JSONArray ja=new JSONArray(responseString);
				profilePicUrl=ja.getString(0);
				rightSidePicUrl=ja.getString(4);
				upperMenuPicUrl=ja.getString(5);
				gridPicUrl=ja.getString(0);

				contentType.equals("Content-Type: text/html;charset=ISO-8859-1");
				resultentity.consumeContent();	
			}
		} 
		catch (Exception e) { 
			e.printStackTrace();
		}
		finally {
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		return contentType;
	}

	public void editProfile(View view) {
		startActivity(new Intent(getApplicationContext(), UpdateProfileDetailsActivity.class));
	}

	/**
	 * Hides the profile header parts and shows loadingBar3 before starting the search task, so the
	 * list area holds only results. The task's onPostExecute restores the header when the query
	 * turns out to be empty.
	 */
	public void getSearchResults() {
		try {
			profilePhotoView.setVisibility(View.GONE);
			coverPhotoView.setVisibility(View.GONE);
			emptyMessage.setVisibility(View.GONE);
			ProgressBar top=(ProgressBar) findViewById(R.id.loadingBar3);

			top.setVisibility(View.VISIBLE);
			refreshLayout.setRefreshing(false);

			LinearLayout cLayout=(LinearLayout) findViewById(R.id.photozone);
			LinearLayout profileButtonsLayout=(LinearLayout) findViewById(R.id.profileButtonsLayout);
			View line=findViewById(R.id.coverWall);

			cLayout.setVisibility(View.GONE);
			profileButtonsLayout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);

			searchTask=new UserProfileActivity.UserProfileSearchBackGroundAsyncTask(UserProfileActivity.this);
			searchTask.execute("");
		} catch (Exception e) {
			e.printStackTrace();
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Each missing name part falls back to 0.
	 */
	public String getUserName() {
		return (preferences.getString("firstname",  "0")+" "+preferences.getString("lastname",  "0"));
	}

	/**
	 * Turns REST rows into FeedItems and appends each one to both the returned list and the shared
	 * feedItems. option is the page offset. At 0, the first row carries version info, the special
	 * profile rows are consumed, and feedItems is cleared before this page is added; at later
	 * offsets rows are simply appended. Each row needs at least 11 columns, and index 9 is not
	 * read. Any exception is reported to ACRA and the items built so far are returned.
	 */
	public ArrayList<FeedItem> getValuesModelArrayList(ArrayList<String[]> rows,int option) {
		ArrayList<FeedItem> imageModelArrayList = new ArrayList<FeedItem>();
		try {

			// The first row holds the version info
			if(option==0) {
				// row1[0] must parse as an int for checkUpdate below. previousValue is looked up
				// using the version string itself as the key.
				String[] row1=rows.get(0);
				String versionName=row1[0];
				String forceUpdate=row1[1];
				String previousValue=preferences.getString(versionName, "0");
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("versionnameforalchetron", versionName);
				editor.putString("forceupdatenameforalchetron", forceUpdate);
				editor.commit();
				// With the version row dropped, index 0 is now the first data row.
				rows.remove(0);//remove the version code
				
				ArrayList<String[]> thumbRows=new ArrayList<String[]>();
				// Examines the first 3 rows, or all of them when fewer than 3 remain. For example,
				// 5 rows gives 3 and 2 rows gives 2.
				int limit=rows.size()<3?rows.size():3;
				//select the first records
				for(int i=0;i<limit;i++) {

					// Every row in range is copied whatever its type, so thumbRows ends up as the
					// first limit rows.
					if(i==0) {
						String[] row=rows.get(i);
						if(row[1].equalsIgnoreCase("city")) {
							thumbRows.add(rows.get(i));
						}
						else {
							thumbRows.add(rows.get(i));
						}

					}
					else {
						thumbRows.add(rows.get(i));
					}
				}

				// This call can remove rows from the front of rows, so it must run before the loop
				// below builds items from rows.
				goToHomeProfileCountSet(thumbRows,rows);

				// Clearing only here, on the first page, lets later pages append to feedItems
				// while a reload starts over.
				feedItems.clear();
				CommonDataSearch.checkUpdate(appContext, Integer.parseInt(versionName), forceUpdate, previousValue);
			}
			for (String[] row : rows) {

				// Row columns map in order to FeedItem's image URL, big image URL, title, volts,
				// name, type, visibility, subtitle and id. Category is userphotos, which makes
				// getItemViewType pick the photo row layout. The remaining slots get fixed
				// placeholder strings.
				FeedItem feedItem = new FeedItem(this,
						row[0],
						row[1],
						row[2],
						row[3],
						row[4],
						row[5],
						row[6],
						row[7],
						row[8],
						"userphotos",
						"filesphototitle",
						"searchuserid",
						"searchfileid",
						row[10],
						"rightSideFullName",
						"rightSideEmail",
						"rightSideFriendId");
				
				imageModelArrayList.add(feedItem);
				// feedItems receives a separate FeedItem instance with the same values as the one
				// returned.
				feedItems.add(new FeedItem(this,
						row[0],
						row[1],
						row[2],
						row[3],
						row[4],
						row[5],
						row[6],
						row[7],
						row[8],
						"userphotos",
						"filesphototitle",
						"searchuserid",
						"searchfileid",
						row[10],
						"rightSideFullName",
						"rightSideEmail",
						"rightSideFriendId"));
			}
			
			// loadData reads this count: exactly 10 items means another page may exist.
			photoCount=imageModelArrayList.size();

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}

		return imageModelArrayList;

	}

	/**
	 * Handles the special rows at the head of the first page. Column 0 of each thumb row is the
	 * value passed on, and column 1 names its kind: coverpic, profilepic or city. For each special
	 * row found, it posts a runnable to the UI thread or saves a preference, then removes one row
	 * from the front of rows, so these rows are expected to come before the photo rows. Finally it
	 * trims the row at index 10.
	 */
	public void goToHomeProfileCountSet(ArrayList<String[]> thumbRows,ArrayList<String[]> rows) {
		ArrayList<String> keys=new ArrayList<String>();
		ArrayList<String> values=new ArrayList<String>();

		for(String[] row:thumbRows) {
			keys.add(row[0]);
			values.add(row[1]);
		}
		// Fall back to a random default image
		if(values.size()<=3) {
			String cdns[]={"http://cdn.example/cdn/private_file_141483853809808f4a9b1-d591-45c9-b59d-0c747a58ab7.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_14148385494027205a0a9-249e-4d8d-ba44-a989e68379d.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_1414838590865e75e4aeb-9069-439e-9c96-0a0ba8c1ab2.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_141483860139315e13e03-485a-44fe-925d-f16dc719dc5.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_1414838611125a9cacc10-d745-4c87-acfb-ed674ec5035.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_1414838622577bd5dc682-62a2-426e-b899-093521eca0e.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_14148386346157d0ad5a2-6173-46ee-a0dc-364280e67be.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_141483864619782a160cf-3e87-4870-a1b3-6b903bdee36.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_1414838664163404ac11b-c1c8-4d0c-b400-4fb40cbdbf4.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_141483869972832f2693b-29fe-4ed4-8b67-05b63c04e16.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_1414838710150ee9852ac-e8e5-4501-a621-2462e721a62.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_14148387212837ba2a683-1b0b-493b-b3e2-d07b57c6244.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_1414838735444937e69dc-8617-4b68-ad27-742019d5488.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_141483874841400f594ea-020a-4fd3-8821-686f058141a.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_14148387770244b18636b-7295-4b8a-bb2c-cfb520b2ee7.jpg?op=OPEN",
					"http://cdn.example/cdn/private_file_141483876308603f95c2a-3c27-42b7-8c45-1dad46bf914.jpg?op=OPEN"};
			// Math.random()*15 lies in [0,15), and rounding gives 0 to 15 inclusive, which covers
			// all 16 entries of cdns. For example, 14.6 rounds to 15, the last entry.
			int index=(int) Math.round(Math.random() *15);
			runOnUiThread(new ProfileThumbLoadRunnable(this,cdns[index]));
			// Reset to N here; a coverpic row in the loop below sets it back to Y.
			hasCoverPic="N";
		}

		for(int i=0;i<values.size();i++) {
			String key=keys.get(i);
			if(values.get(i).equals("coverpic")) {
				runOnUiThread(new ProfileAvatarLoadRunnable(this,key));
				hasCoverPic="Y";
				// This removes the head row, not row i. With rows starting coverpic, profilepic,
				// photo, two removals leave the photo first.
				rows.remove(0);
			}
			else if(values.get(i).equalsIgnoreCase("profilepic")) {
				String key1 =keys.get(i);
				runOnUiThread(new ProfileCoverLoadRunnable(this,key1));
				SharedPreferences.Editor editor = preferences.edit();
				// The profilepic value is kept as userdatagridpic, which the upload requests later
				// send along with the name.
				editor.putString("userdatagridpic", keys.get(i));
				editor.commit();
				rows.remove(0);

			}
			else if(values.get(i).equals("city")) {
				//don't add the city row

				rows.remove(0);
			}

		}

		// Only the element at index 10 is removed, so 11 rows become 10 while 12 rows become 11.
		if(rows.size()>10) {
			rows.remove(10);
		}
	}

	/**
	 * Opens the target for a tapped item, chosen by its kind. A topic (type filetypeid) opens
	 * TopicFilesActivity only if its userTopics file check passes. A user opens that user's
	 * profile, or this screen again if it is the signed-in user. User photos do nothing here.
	 * Anything else is opened as a URL with ACTION_VIEW. Exceptions outside the browser branch are
	 * silently ignored.
	 */
	public void goToImagePagerActivity(int position) {
		EndlessListView.isLoading=false;
		try {

			if(feedItems.get(position).type().equals("filetypeid")) {

				String idFile = feedItems.get(position).id();
				String name = feedItems.get(position).name();
				String volts = feedItems.get(position).title();
				String comments = feedItems.get(position).subtitle();
				String visibility = feedItems.get(position).visibility();
				String strTopicOwnerId = feedItems.get(position).ownerId();

				//User Topics
				String tablename="userTopics"+idFile+".dat";
				boolean fileAvailable=isTopicFileExists(tablename, appContext,refreshLayout,noInternetText,noInternetLayout);
				if(fileAvailable) {
					Intent j=new Intent(this,TopicFilesActivity.class);
					j.putExtra("topicid", idFile);
					j.putExtra("position", position);
					j.putExtra("topicname", name);
					j.putExtra("displayableVolts", volts);
					j.putExtra("topicUserId", strTopicOwnerId);
					j.putExtra("visibility", visibility);
					// flag tells the topic screen whether the signed-in user owns the topic.
					if(feedItems.get(position).ownerId().equalsIgnoreCase(userId)) {
						j.putExtra("flag", "loggedInUser");
					}
					else {
						j.putExtra("flag", "otherUser");
					}
					j.putExtra("displayableTopicCommentCount", comments);
					startActivity(j);
				}
			}
			else if(feedItems.get(position).category().equalsIgnoreCase("users")) {
				// For users, the name field holds the user id. This local shadows the field, which
				// is why the comparison uses this.userId.
				String userId = feedItems.get(position).name();
				if(!userId.equalsIgnoreCase(this.userId))
					goToOtherUserProfile(userId,appContext,refreshLayout,noInternetText,noInternetLayout);
				else
					startActivity(new Intent(appContext,UserProfileActivity.class));
			}
			else if(feedItems.get(position).category().equalsIgnoreCase("userphotos")) {

			}
			else {
				try{
					Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedItems.get(position).imageUrl()));
					startActivity(browseIntent);
				}
				catch (Exception e) {
					// If the browser launch fails while offline, the no-internet screen is shown;
					// otherwise the error is reported.
					boolean isInternetPresent=CommonDataSearch.isInternetAvailable(appContext);
					if(!isInternetPresent)
						noInternetScreenDisplay(refreshLayout,noInternetText, noInternetLayout);
					else
						ACRA.getErrorReporter().handleException(e);
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Called by EndlessListView when the list needs another page. It first moves pageOffset on by
	 * 10 and runs the stored force-update check. It starts LoadPhotosTask only if the last profile
	 * page or search returned exactly 10 items; otherwise it hides the footer spinner. For
	 * example, after a first page of 10, pageOffset becomes 10 and a task starts; after a page of
	 * 7, the spinner just hides, though pageOffset has still grown.
	 */
	@Override
	public void loadData() {
		pageOffset=pageOffset+10;
		String strVersion=preferences.getString("versionnameforalchetron", "0");
		String strForceUpdate=preferences.getString("forceupdatenameforalchetron", "0");
		CommonDataSearch.forceUpdate(appContext, Integer.parseInt(strVersion), strForceUpdate);
		
		if(photoCount==10 || resultCount==10) {
			LoadPhotosTask task = new LoadPhotosTask(this);
			task.execute();
		}
		else {
			loadingBar.setVisibility(View.GONE);
		} 
	}

	/**
	 * Only RESULT_OK is handled. An edit updates one item in place. A multi-photo pick is uploaded
	 * through UploadPhotosTask2. A cover or profile pick is handed to UploadProfilePhotoService,
	 * whose result comes back through onReceiveResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode==requestEditPhoto) {
				//Follow_scroll_position
				int oldPosition=photoListView.getFirstVisiblePosition();
				View v = photoListView.getChildAt(0);
				// top subtracts the list's top padding so the restored row sits at the same
				// height. An empty list uses 0.
				int top = (v == null) ? 0 : (v.getTop() - photoListView.getPaddingTop());
				currentAction=uploadPhotoAction;

				//Modify the arraylist first and then reload the adapter
				String newTitle = data.getStringExtra("newPhotoTitle");
				String visibility = data.getStringExtra("newVisibility");
				// The new title goes into the name slot and the new visibility into the visibility
				// slot. The other values are copied from the old item.
				feedItems.set(selectedPosition,
						new FeedItem(UserProfileActivity.this,
								feedItems.get(selectedPosition).imageUrl(),
								feedItems.get(selectedPosition).bigImageUrl(),
								feedItems.get(selectedPosition).title(),
								feedItems.get(selectedPosition).volts(), 
								newTitle, 
								feedItems.get(selectedPosition).type(), 
								visibility, 
								feedItems.get(selectedPosition).subtitle(), 
								feedItems.get(selectedPosition).id(), 
								feedItems.get(selectedPosition).category(),
								feedItems.get(selectedPosition).extra(),
								feedItems.get(selectedPosition).ownerId(),
								feedItems.get(selectedPosition).detailId(),
								feedItems.get(selectedPosition).type(),
								feedItems.get(selectedPosition).rightSideFullName(),
								feedItems.get(selectedPosition).rightSideEmail(),
								feedItems.get(selectedPosition).rightSideFullName()));
				// The adapter is given a new ArrayList copied from feedItems, so the adapter and
				// the activity hold separate list containers.
				adapter=new UserProfileActivity.EndlessAdapter(UserProfileActivity.this,getApplicationContext(), new ArrayList<FeedItem>(feedItems),R.layout.topics_image_row,"userphotos");
				photoListView.setAdapter(adapter);
				photoListView.setListener(this);

				//Restore scroll position
				photoListView.setSelectionFromTop(oldPosition,top);
			}

			else if(requestCode==requestUploadPhoto) {

				currentAction=uploadPhotoAction;
				Toast myMsg = new Toast(UserProfileActivity.this);
				View view=UserProfileActivity.this.getLayoutInflater().inflate(R.layout.toast_view, null);
				myMsg.setView(view);
				myMsg.setDuration(Toast.LENGTH_LONG);
				TextView tv=(TextView)view.findViewById(R.id.messageTextView);
				tv.setTextColor(Color.WHITE);
				tv.setBackground( getResources().getDrawable(R.drawable.toast_bg));

				tv.setText("Your photos will be uploaded soon,keep checking your notification");
				myMsg.setGravity(Gravity.BOTTOM, 0, 50);
				myMsg.show();


				uploadExtras = data.getExtras();
				notificationManager4 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// On SDK 10 and lower the toast text drops the notification hint, and no
				// notification builder is created.
				if(Build.VERSION.SDK_INT<=10)
				{
					tv.setText("Your photos will be uploaded soon");
				}
				else
				{
					tv.setText("Your photos will be uploaded soon,keep checking your notification");

					notificationBuilder3 = new NotificationCompat.Builder(UserProfileActivity.this);
					notificationBuilder3.setContentTitle("Upload")
					.setContentText("Upload in progress").setSmallIcon(android.R.drawable.stat_sys_upload);
					notificationBuilder3.setTicker(getString(R.string.MSG_PHOTO_UPLOAD));
				}

				// uploadExtras, notificationManager4 and notificationBuilder3 are assigned above,
				// before the task is executed.
				UploadPhotosTask2 uploadUserPhotos=new UploadPhotosTask2(this);
				uploadUserPhotos.execute("UploadPhoto");
				adapter=new UserProfileActivity.EndlessAdapter(UserProfileActivity.this,getApplicationContext(), new ArrayList<FeedItem>(feedItems),R.layout.topics_image_row,"userphotos");
				photoListView.setAdapter(adapter);
				photoListView.setListener(this);
			}
			else if(requestCode==requestCoverPhoto ||  requestCode==requestProfilePhoto) {
				if(requestCode==requestCoverPhoto) {
					currentAction=coverPhotoAction;
				}
				else if(requestCode==requestProfilePhoto) {
					currentAction=profilePhotoAction;
				}

				Toast myMsg = new Toast(UserProfileActivity.this);
				View view=UserProfileActivity.this.getLayoutInflater().inflate(R.layout.toast_view, null);
				myMsg.setView(view);
				myMsg.setDuration(Toast.LENGTH_LONG);
				TextView tv=(TextView)view.findViewById(R.id.messageTextView);
				tv.setTextColor(Color.WHITE);
				tv.setBackground( getResources().getDrawable(R.drawable.toast_bg));

				tv.setText("Your photos will be uploaded soon,keep checking your notification");
				myMsg.setGravity(Gravity.BOTTOM, 0, 50);
				myMsg.show();

				uploadExtras = data.getExtras();
				notificationManager4 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				if(Build.VERSION.SDK_INT<=10)
				{
					tv.setText("Your photos will be uploaded soon");
				}
				else
				{
					tv.setText("Your photos will be uploaded soon,keep checking your notification");

					notificationBuilder3 = new NotificationCompat.Builder(UserProfileActivity.this);
					notificationBuilder3.setContentTitle("Upload")
					.setContentText("Upload in progress").setSmallIcon(android.R.drawable.stat_sys_upload);
					notificationBuilder3.setTicker(getString(R.string.MSG_PHOTO_UPLOAD));
				}

				// The receiver wraps a Handler created here and routes results to this activity's
				// onReceiveResult.
				ServiceResultReceiver receiver=new ServiceResultReceiver(new Handler());
				receiver.setReceiver(this);

				Intent uploadIntent=new Intent(appContext,UploadProfilePhotoService.class);

				// currentAction is sent along with the three action names it can equal.
				uploadIntent.putExtra("upload_operation", currentAction);
				uploadIntent.putExtra("UPLOAD_PHOTO", uploadPhotoAction);
				uploadIntent.putExtra("CHANGE_COVER_PHOTO", coverPhotoAction);
				uploadIntent.putExtra("CHANGE_PROFILE_PHOTO", profilePhotoAction);
				uploadIntent.putExtra("UPLOAD_PHOTO", uploadPhotoAction);

				uploadIntent.putExtra("firstname",preferences.getString("firstname", "firstname"));
				uploadIntent.putExtra("lastname",preferences.getString("lastname", "lastname"));
				uploadIntent.putExtra("userdatagridpic",preferences.getString("userdatagridpic", "userdatagridpic"));
				uploadIntent.putExtra("userId",userId);
				uploadIntent.putExtra("gender",preferences.getString("gender", "gender"));
				// The current cover state is sent so the service can pass it on with the other
				// profile values.
				uploadIntent.putExtra("hasPreviousCoverPic",hasCoverPic);

				// Picked paths, visibility and captions come from the picker's result intent and
				// are forwarded unchanged.
				uploadIntent.putExtra("all_path",data.getStringArrayExtra("all_path"));
				uploadIntent.putExtra("visibility",data.getStringExtra("visibility"));
				uploadIntent.putExtra("array_edittext",data.getStringExtra("array_edittext"));
				uploadIntent.putExtra("receiver", receiver);

				startService(uploadIntent);
			}
		}
	}

	/**
	 * Handles taps on header and screen views. Cover and profile picks return through
	 * onActivityResult with their request codes.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.noInternetLayout:
			// Retry: the spinner shows first. Offline shows the no-internet screen again; online
			// reloads from offset 0, or reruns the current search.
			refreshLayout.setRefreshing(true);
			if(!CommonDataSearch.isInternetAvailable(appContext)) {
				noInternetScreenDisplay(refreshLayout, noInternetText, noInternetLayout);
				CommonDataSearch.showToast(appContext, "No Internet Connection");
			}
			else {
				noInternetLayout.setVisibility(View.GONE);
				if(searchQuery.length()==0) {
					// Clearing the static loading flag lets the list request pages again after the
					// reload.
					EndlessListView.isLoading=false;
					pageOffset=0;
					refreshRequested=true;
					profileLoadTask=new UserProfileActivity.UserProfileBackgroundAsyncTask(UserProfileActivity.this);
					profileLoadTask.execute("");
				}
				else {
					getSearchResults();
				}
			}
			break;
		case R.id.addPhotosButtonID:
			Intent intent2=new Intent(getApplicationContext(),UploadUserPhotoActivity.class);
			intent2.putExtra("activity", "activityPhotos");
			intent2.putExtra("fromMsgReply", "false");
			startActivityForResult(intent2,requestUploadPhoto);
			break;

		case R.id.coverImageID:
		case R.id.coverWall:
			Intent intent3=new Intent(appContext,UploadSinglePhotoActivity.class);
			intent3.putExtra("calledFrom","userprofile");
			startActivityForResult(intent3, requestCoverPhoto);
			break;

		case R.id.profileImage:
			Intent intent4=new Intent(appContext,UploadSinglePhotoActivity.class);
			intent4.putExtra("calledFrom","userprofile");
			startActivityForResult(intent4, requestProfilePhoto);
			break;

		case R.id.editprofileLabel:
			if(!CommonDataSearch.isInternetAvailable(appContext)) {
				noInternetScreenDisplay(refreshLayout,noInternetText, noInternetLayout);
			}
			else {
				Intent intent=new Intent(appContext,AboutMeActivity.class);
				intent.putExtra("activity", "userProfile");
				startActivity(intent);
			}
			break;

		case R.id.myNetworkLabel:
			Intent intentFirst=new Intent(UserProfileActivity.this,MyNetworkActivity.class);
			startActivity(intentFirst);
			break;
		}
	}

	/**
	 * A user id still at its default of 0 sends the user to the welcome page and finishes before
	 * any view setup. Otherwise it resets the stored version values, wires up views and click
	 * handlers, and shows cached profile data from UserProfile.dat at once if it parses, then
	 * refreshes page 0 when online. Without a cache it loads from the network, or shows the
	 * no-internet screen when offline.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_profile_main_activity);

		appContext = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		if(preferences.getString("userid", "0").equalsIgnoreCase("0")) {
			redirectToWelcomePage();
			finish();
		}
		else {
			defaultImageOptions=CommonDataSearch.setDefaultImageOptions();
			profileImageOptions=CommonDataSearch.setProfileImageOptions();
			setSlidingMenu(preferences.getString("screenSize", "0"),"loggedInUser");    
			SharedPreferences.Editor editor = preferences.edit();
			// Version values are reset to 0, so loadData's force-update check uses 0 until a first
			// page stores the server's values.
			editor.putString("versionnameforalchetron","0" );
			editor.putString("forceupdatenameforalchetron","0" );
			editor.commit();
			try
			{
				// With no extras, getExtras returns null and the call throws, leaving an empty
				// string. Extras without this key give null.
				profileNotificationId=this.getIntent().getExtras().getString("userProfileNotificationId");
			}
			catch(Exception e) {}
			feedItems=new  ArrayList<FeedItem>();
			userId = preferences.getString("userid", "0");

			photoListView=(EndlessListView) findViewById(R.id.listView1);
			photoListView.setLoadingView(R.layout.loading_row_endless);
			// The header takes list position 0, which is why the adapter's onClick subtracts 1
			// from list positions.
			photoListView.addHeader(R.layout.user_profile_sub_activity);

			noResultsView=findViewById(R.id.noResultsID);
			noResultsView.setVisibility(View.GONE);
			loadingBar=(ProgressBar) findViewById(R.id.loadingBar2);
			emptyMessage=(TextView) findViewById(R.id.emptyMessage);

			setCountBadgeOnMenuIcons();

			myNetworkLabel=(TextView) findViewById(R.id.myNetworkLabel);
			myNetworkLabel.setOnClickListener(this);

			setFloatingIcons(photoListView,"one",R.id.floatingIconImageView,R.drawable.alchetron_float_icon,R.drawable.ic_grid,"userProfile");
			findViewById(R.id.addPhotosButtonID).setOnClickListener(this);

			// Clear the volt notification from the status bar
			removeStatusBarNotification(appContext, USER_VOLT_NOTIFICATION_ID);

			// When opened from a volt notification, it marks notifications seen. For module PH it
			// also opens the image pager, with the given url as both the big and medium image.
			if(getIntent().getStringExtra("fromVoltNotification")!=null) {
				updateIsSeenOfNotifications();
				if(getIntent().getStringExtra("module").equalsIgnoreCase("PH")){
					String bigImageUrl =  getIntent().getStringExtra("url");
					String mediumImageUrl =  getIntent().getStringExtra("url");
					Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
					intent.putExtra("bigimageurl", bigImageUrl);
					intent.putExtra("mediumimageurl", mediumImageUrl);
					startActivity(intent);
				}
			}

			coverPhotoButton = findViewById(R.id.coverWall);
			profilePhotoView = (RoundedImageView) findViewById(R.id.profileImage);
			nameText = (TextView) findViewById(R.id.textView01);
			aboutMeView=(TextView) findViewById(R.id.editprofileLabel);
			coverPhotoView = (ImageView) findViewById(R.id.coverImageID);
			nameText.setText(preferences.getString("firstname",  "0")+" "+preferences.getString("lastname",  "0"));

			coverPhotoButton.setOnClickListener(this);
			profilePhotoView.setOnClickListener(this);
			coverPhotoView.setOnClickListener(this);
			aboutMeView.setOnClickListener(this);

			noInternetLayout = (LinearLayout) findViewById(R.id.noInternetLayout);
			noInternetText= (TextView) findViewById(R.id.sharedItemCheckLabel);
			noInternetLayout.setOnClickListener(this);

			refreshLayout=(SwipeRefreshLayout) findViewById(R.id.swipeLayout);
			refreshLayout.setColorScheme(R.color.Green,
					R.color.blue,
					R.color.Yellow,
					R.color.Red);


			refreshLayout.setOnRefreshListener(this);


			try {
				// The static flag stays set while cached data is shown so paging does not start.
				// The new-records task or the no-cache branch clears it; offline with a cache, it
				// stays set.
				EndlessListView.isLoading=true;
				// Load the cached data first
				Exclude strategy = new Exclude();
				Gson gson= new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
				String str=CommonDataSearch.readFromFile(appContext, "UserProfile.dat");
				UserPhotoBean userProfilePhotos=gson.fromJson(str, UserPhotoBean.class);
				// A null parse result marks the cache as unusable and selects the network path.
				if(userProfilePhotos==null)
					hasCachedData=false;
				if(hasCachedData) {
					// Cached JSON goes through the same conversion as a fresh first page,
					// including the version row and the special rows.
					userPhotoItems=getValuesModelArrayList(userProfilePhotos.getUserPhotos(),0);
					adapter=new UserProfileActivity.EndlessAdapter(UserProfileActivity.this,appContext, userPhotoItems,R.layout.topics_image_catalog_row," ");
					setListview();
					boolean isInternetPresent=CommonDataSearch.isInternetAvailable(appContext);
					if(!isInternetPresent) {
						EndlessListView.isLoading=true;
					}
					else {
						newRecordsTask=new UserProfileActivity.UserProfileBackgroundLoadNewRecordsAsyncTask(UserProfileActivity.this);
						newRecordsTask.execute("");
					}
				}
				else {
					EndlessListView.isLoading=false;
					boolean isInternetPresent=CommonDataSearch.isInternetAvailable(appContext);
					if(!isInternetPresent)
						noInternetScreenDisplay(refreshLayout,noInternetText, noInternetLayout);
					else {
						profileLoadTask=new UserProfileActivity.UserProfileBackgroundAsyncTask(UserProfileActivity.this);
						profileLoadTask.execute("");
					}
				}
			} catch (Throwable e) {}

			searchBox=(EditText) findViewById(R.id.searchEdtxt);
			searchBox.setOnFocusChangeListener(new ProfileSearchFocusListener(this));
		}
	}

	/**
	 * Handles the upload service's result. serverResponseData must be a JSON array whose entries
	 * 0, 4 and 5 hold picture URLs. It then clears the feed, reloads page 0 in place through
	 * renderUserPhotos and replaces the adapter. For a profile-photo action it also stores the new
	 * URLs in preferences and shows the grid picture in the header. Any exception, such as a reply
	 * that is not an array, is ignored, and the screen stays as far as it got.
	 */
	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		try {
			System.out.println("service stoopped");
			String responseString = resultData.getString("serverResponseData");
			JSONArray ja=new JSONArray(responseString);
			profilePicUrl=ja.getString(0);
			rightSidePicUrl=ja.getString(4);
			upperMenuPicUrl=ja.getString(5);
			gridPicUrl=ja.getString(0);

			feedItems.clear();
			pageOffset=0;

			// Zeroing resultCount and the loading flag resets paging for the reloaded list.
			resultCount=0;
			EndlessListView.isLoading=false;
			ArrayList<FeedItem> photoItems=renderUserPhotos(pageOffset);

			// Fewer than 10 items means there is no further page, so the footer spinner is hidden.
			if(photoItems.size()<10)
				loadingBar.setVisibility(View.GONE);

			photoItems.size();
			adapter=new UserProfileActivity.EndlessAdapter(this,getApplicationContext(), photoItems,R.layout.topics_image_row,"");
			photoListView.setAdapter(adapter);
			photoListView.setListener(this);
			//Checking if the current action is profile related
			if(currentAction.equalsIgnoreCase(profilePhotoAction)) {
				//Updating the shared preferences
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("userdatagridpic",gridPicUrl);
				editor.putString("profilePicRightSide", rightSidePicUrl);
				editor.putString("profileUpperMenuPic", upperMenuPicUrl);
				editor.putString("profilePic", profilePicUrl);
				editor.commit();	
				AnimateFirstDisplayListener imageListener=new AnimateFirstDisplayListener();
				Alchetron.imageLoader.displayImage(gridPicUrl, profilePhotoView, defaultImageOptions,imageListener);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Swipe-to-refresh. Offline shows the no-internet screen. Online hides it and either reloads
	 * the profile from offset 0 with refreshRequested set, so the task stops the swipe spinner, or
	 * reruns the current search.
	 */
	@Override
	public void onRefresh() {
		boolean isInternetPresent=CommonDataSearch.isInternetAvailable(appContext);
		if(!isInternetPresent) {
			noInternetScreenDisplay(refreshLayout,noInternetText, noInternetLayout);
		}
		else {
			if(isInternetPresent) {
				noInternetLayout.setVisibility(View.GONE);
			}
			if(searchQuery.length()==0) {
				pageOffset=0;
				refreshRequested=true;
				profileLoadTask=new UserProfileActivity.UserProfileBackgroundAsyncTask(UserProfileActivity.this);
				profileLoadTask.execute("");
			}
			else {
				getSearchResults();
			}
		}
	}

	/**
	 * Stops the upload service whenever profileNotificationId is not null. That includes the empty
	 * string kept when the activity was started without extras.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			if(profileNotificationId!=null)
				stopService(new Intent(appContext,UploadProfilePhotoService.class));
		}
		catch (Exception e) {
		}
	}

	/**
	 * Cancels any running load or search task when the screen stops. A cancelled AsyncTask gets
	 * onCancelled instead of onPostExecute, so its list update is skipped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if(profileLoadTask!=null)
				profileLoadTask.cancel(true);
			if(newRecordsTask!=null)
				newRecordsTask.cancel(true);
			if(searchTask!=null)
				searchTask.cancel(true);
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Fetches one page of the user's photos, blocking until the reply arrives, and is called from
	 * background tasks and from onReceiveResult. The offset goes in the limit parameter. At offset
	 * 0 the raw JSON is also written to UserProfile.dat, which onCreate reads as its cache. Rows
	 * are converted by getValuesModelArrayList, with the offset as option. On failure it shows the
	 * no-internet screen on the UI thread when offline, or reports to ACRA otherwise, and returns
	 * an empty list.
	 */
	public ArrayList<FeedItem> renderUserPhotos(int offset) {
		ArrayList<FeedItem> imageModelArrayList=new ArrayList<FeedItem>();  
		ArrayList<String[]> userPhotoItems=new ArrayList<String[]>();
		try {
			String url = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/UserPhotoRest/getUserPhotos/?userid="+userId+"&limit="+offset+"&flag="+"userProfile");

			Exclude strategy = new Exclude();
			Gson gson= new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
			String str=url;
			UserPhotoBean userProfilePhotos=gson.fromJson(str, UserPhotoBean.class);
			userPhotoItems=userProfilePhotos.getUserPhotos();
			if(offset==0) {
				//write json string to file
				CommonDataSearch.writeToFile(appContext, url, "UserProfile.dat");
			}  
			imageModelArrayList = getValuesModelArrayList(userPhotoItems,offset);
		} catch (Exception e) {
			boolean isInternetPresent=CommonDataSearch.isInternetAvailable(appContext);
			if(!isInternetPresent) 
				runOnUiThread(new ProfileNoInternetRunnable(this));
			else
				ACRA.getErrorReporter().handleException(e);
		}
		return imageModelArrayList;
	}

	/**
	 * Attaches the current adapter, so adapter and userPhotoItems must be set first, as every
	 * caller does. Fewer than 10 items hides the footer spinner, and zero items shows No photos
	 * added.
	 */
	public void setListview() {
		if(userPhotoItems.size()<10)
			loadingBar.setVisibility(View.GONE);
		if(userPhotoItems.size()==0) {
			emptyMessage.setVisibility(View.VISIBLE);
			emptyMessage.setText("No photos added");
		}
		photoListView.setAdapter(adapter);
		photoListView.setListener(this);

		photoListView.setClickable(true);
		photoListView.setFocusable(true);
		photoListView.setFocusableInTouchMode(true);
		photoListView.setOnItemClickListener(new ProfileItemClickListener3(this));	
	}

	/**
	 * Adapter for both profile photos and search results. It keeps a direct reference to the list
	 * it was given, which can be a different list from the activity's feedItems; the click
	 * handlers update both at the same index. Rows use one of four layouts chosen by each item's
	 * category, and a holder stored in the row's tag saves repeated view lookups.
	 */
	public static class EndlessAdapter extends ArrayAdapter<FeedItem> implements View.OnClickListener,View.OnTouchListener,AdapterView.OnItemSelectedListener{

		final UserProfileActivity activity;
		LayoutInflater inflater = null;
		ArrayList<FeedItem> items;
		private String listType;

		private String displayName=null;
		private ImageLoadingListener imageListener;

		AlertDialog editDialog;
		private String selectedVisibility="";
	
		public EndlessAdapter(UserProfileActivity activity,Context context, ArrayList<FeedItem> worlds_list,int resource,String listType) { 
			super(context, resource, worlds_list);
			this.activity=activity;
			this.items = worlds_list;
			inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			this.listType=listType;
			imageListener=new AnimateFirstDisplayListener();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public FeedItem getItem(int i)
		{
			return items.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		/**
		 * Must match the values 0 to 3 that getItemViewType returns, so recycled rows are reused
		 * only for the same layout.
		 */
		@Override
		public int getViewTypeCount()
		{
			return 4;
		}

		@Override
		public int getItemViewType(int position)
		{
			// Category topics is 0, userphotos 2, users 3, and anything else 1.
			if (items.get(position).category().equalsIgnoreCase("topics")) {
				return 0; //0 is the topics category.
			} else if (items.get(position).category().equalsIgnoreCase("userphotos")) {
				return 2;
			}
			else if (items.get(position).category().equalsIgnoreCase("users")) {
				return 3;
			}
			else {
				return 1; //1 is links category
			}
		}

		@Override
		public @SuppressLint("DefaultLocale") View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			final int type = getItemViewType(position);
			final ItemViewHolder holder;

			// A new row inflates the layout for its type and looks up and wires its views once. A
			// recycled row reuses the holder from its tag, which works because ListView passes
			// back only rows of the same view type.
			if(convertView == null)
			{
				holder = new ItemViewHolder(this);
				switch (type)
				{
				case 0://Topics
					vi = inflater.inflate(R.layout.search_topics_row, null);
					holder.circularLabel = (TextView) vi
							.findViewById(R.id.circularLabelTextViewId);
					holder.topicTitle = (TextView) vi
							.findViewById(R.id.titleTextView);
					holder.topicVoltCount = (TextView) vi
							.findViewById(R.id.japaneseNameTextView);
					holder.topicUpVolt = (TextView) vi
							.findViewById(R.id.clenderCountTextViewId);

					holder.sharedBy=(TextView) vi.findViewById(R.id.sharedByTextview);

					holder.topicVoltCount.setOnClickListener(this);
					holder.topicUpVolt.setOnClickListener(this);

					holder.topicUpVolt = (TextView) vi.findViewById(R.id.clenderCountTextViewId);

					holder.topicUpVolt.setOnClickListener(this);


					holder.circularLabel.setOnTouchListener(this);
					holder.topicTitle.setOnTouchListener(this);

					break;

				case 1:
					vi = inflater.inflate(R.layout.search_links_row, null);
					holder.linkIcon=(ImageView) vi.findViewById(R.id.linksIcon);

					holder.linkTitle = (TextView) vi
							.findViewById(R.id.titleIdSearchLinks);
					holder.categoryLabel = (TextView) vi
							.findViewById(R.id.circularLabelTextViewStatic);
					holder.primaryVolts = (TextView) vi.findViewById(R.id.primaryTolts);

					holder.secondaryVolts = (TextView) vi.findViewById(R.id.secondaryTolts);
					holder.linkedBy = (TextView) vi.findViewById(R.id.linkedBy);
					holder.linkUrl = (TextView) vi.findViewById(R.id.linkUrl);
				
					holder.linkTitle.setOnClickListener(this);
					holder.primaryVolts.setOnClickListener(this);
					holder.linkVoltCount = (TextView) vi.findViewById(R.id.voltCountTextViewId);
					holder.linkUpVolt = (TextView) vi.findViewById(R.id.upVoltImage);
				
					holder.linkVoltCount.setOnClickListener(this);
					holder.linkUpVolt.setOnClickListener(this);
					holder.linkIcon.setOnTouchListener(this);
					holder.categoryLabel.setOnTouchListener(this);
					holder.secondaryVolts.setOnTouchListener(this);
				
					break;


				case 2: //"userphotos"
					vi = inflater.inflate(R.layout.user_photos_row, null);
					holder.photoImage=(ImageView) vi.findViewById(R.id.imageId);
					holder.photoVoltCount = (TextView) vi
							.findViewById(R.id.images_volt_count_TextViewId);
					holder.photoCommentCount = (TextView) vi
							.findViewById(R.id.images_comments_count_TextViewId);
					holder.commentsButton = (TextView) vi.findViewById(R.id.commentsButton);
					holder.photoTitle = (TextView) vi
							.findViewById(R.id.user_title_TextViewId);
					holder.menuButton=(TextView) vi.findViewById(R.id.elipsisTextView);
					holder.shareButton=(TextView) vi.findViewById(R.id.shareTextView);

					holder.menuButton.setOnClickListener(this);
					holder.commentsButton.setOnClickListener(this);
					holder.photoVoltCount.setOnClickListener(this);
					holder.photoCommentCount.setOnClickListener(this);

					holder.shareButton.setOnClickListener(this);
					holder.photoImage.setOnClickListener(this);

					break;

				case 3:// users
					vi = inflater.inflate(R.layout.top_space_list_row, null);
					holder.userAvatar=(RoundedImageView) vi.findViewById(R.id.circularRightAvatar);
					holder.userName=(TextView) vi.findViewById(R.id.titleIdTop);
					holder.userVoltCount=(TextView) vi
							.findViewById(R.id.voltCountTextViewIdTop);
					holder.userUpVolt=(TextView) vi
							.findViewById(R.id.upVoltImageTop);
				
					holder.userVoltCount.setOnClickListener(this);
					holder.userUpVolt.setOnClickListener(this);
					holder.userAvatar.setOnTouchListener(this);
					holder.userName.setOnTouchListener(this);
				}
				vi.setTag(holder);
			}
			else
				holder=(ItemViewHolder)vi.getTag();

			// Only adapters built with listType search fill topic, link, user and category rows.
			// Other adapters fill only userphotos items and leave other categories as inflated.
			if(listType.equalsIgnoreCase("search")){
				if(items.get(position).type().equalsIgnoreCase("filetypeid")){
					// Math.round of a value in [0,14) gives 0 to 14, which picks one of the 15
					// colors. For example, 13.5 rounds to 14, the last entry.
					int index = (int) Math.round(Math.random() * 14);
					int[] colors = {-360334,-15944267,-16892,-50163,
							-7116139,-1023904,-13325604,-9253721,-15687018,
							-46719,-42185,-10761473,-2734523,-16735325,
							-60672};
					int randomColor = colors[index];

					//This image is for topics
					displayName=items.get(position).name();
					// Hyphens become spaces, and the uppercased first character becomes the
					// circular label. The name must not be empty, or charAt(0) throws.
					displayName=displayName.replace("-", " ");

					char characterFirst = displayName.charAt(0);
					holder.sharedBy.setVisibility(View.GONE);
					holder.circularLabel.setText(String.valueOf(characterFirst).toUpperCase());
					holder.circularLabel.setBackgroundColor(randomColor);
					holder.topicTitle.setText(displayName);

					holder.topicVoltCount.setText( items.get(position).title());
				} 
				else if(items.get(position).type().equalsIgnoreCase("10")){
					holder.linkVoltCount.setVisibility(View.GONE);
					holder.linkUpVolt.setVisibility(View.VISIBLE);
					holder.linkIcon.setVisibility(View.VISIBLE);

					holder.primaryVolts.setVisibility(View.VISIBLE);
					holder.secondaryVolts.setVisibility(View.VISIBLE);

					holder.linkTitle.setVisibility(View.GONE);
					holder.categoryLabel.setVisibility(View.GONE);
					holder.linkUrl.setVisibility(View.GONE);
					holder.linkedBy.setVisibility(View.GONE);

					holder.primaryVolts.setText(items.get(position).title());
					holder.secondaryVolts.setText(items.get(position).extra());
					Alchetron.imageLoader.displayImage(items.get(position).imageUrl(), holder.linkIcon, activity.defaultImageOptions,imageListener);
				}
				else if(items.get(position).category().equalsIgnoreCase("users")){

					holder.userName.setText(items.get(position).id());
					holder.userVoltCount.setText(items.get(position).subtitle());
					Alchetron.imageLoader.displayImage(items.get(position).title(), holder.userAvatar, activity.profileImageOptions,imageListener);
				}
				else {

					holder.linkVoltCount.setVisibility(View.VISIBLE);
					holder.linkUpVolt.setVisibility(View.GONE);
					holder.linkIcon.setVisibility(View.GONE);
				
					holder.primaryVolts.setVisibility(View.GONE);
					holder.secondaryVolts.setVisibility(View.GONE);
					holder.linkUrl.setVisibility(View.GONE);
					holder.linkedBy.setVisibility(View.GONE);
					//These are categories
					holder.linkTitle.setVisibility(View.VISIBLE);
					holder.categoryLabel.setVisibility(View.VISIBLE);

					// The category label color is set only for types 2, 3, 4, 7 and 13; any other
					// type keeps the color the recycled view last had.
					if(items.get(position).type().equals("2")) {
						holder.categoryLabel.setTextColor(-60672);
					}
					else if(items.get(position).type().equals("3")) {
						holder.categoryLabel.setTextColor(-42185);
					}
					else if(items.get(position).type().equals("4")) {
						holder.categoryLabel.setTextColor(-2734523);
					}
					else if(items.get(position).type().equals("7")) {
						holder.categoryLabel.setTextColor(-10761473);
					}
					else if(items.get(position).type().equals("13")) {
						holder.categoryLabel.setTextColor(-16735325);
					}
					holder.categoryLabel.setText(items.get(position).name());
					holder.linkTitle.setText(items.get(position).title());
				}
			}

			else if(items.get(position).category().equals("userphotos")) {
				holder.photoVoltCount.setText(items.get(position).title());
				holder.commentsButton.setText(items.get(position).subtitle());
				holder.photoTitle.setText(items.get(position).name());
				Alchetron.imageLoader.displayImage(items.get(position).imageUrl(), holder.photoImage, activity.defaultImageOptions,imageListener);
			}

			return vi;
		}

		/**
		 * On ACTION_DOWN over a title, label, icon or avatar, it calls notifyDataSetChanged on the
		 * activity's adapter so the list redraws. It returns false in every case, so the event
		 * goes on to click handling.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(v.getId())
			{
			case R.id.titleTextView:
				switch(event.getAction()&MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN:
						activity.adapter.notifyDataSetChanged();
					break;
				}
				break;
			case R.id.circularLabelTextViewId:
				switch(event.getAction()&MotionEvent.ACTION_MASK)
				{
					case MotionEvent.ACTION_DOWN:
						activity.adapter.notifyDataSetChanged();
					break;
				}
				break;
				case R.id.circularLabelTextViewStatic:
		            switch(event.getAction()&MotionEvent.ACTION_MASK)
		            {
		                case MotionEvent.ACTION_DOWN:
		                    activity.adapter.notifyDataSetChanged();
		                break;
		            }
				break;
				case R.id.linksIcon:
				case R.id.secondaryTolts:
		            switch(event.getAction()&MotionEvent.ACTION_MASK)
		            {
		                case MotionEvent.ACTION_DOWN:
		                    activity.adapter.notifyDataSetChanged();
		                break;
		            }
		        	break; 
				case R.id.circularRightAvatar:
				case R.id.titleIdTop:
		            switch(event.getAction()&MotionEvent.ACTION_MASK)
		            {
		                case MotionEvent.ACTION_DOWN:
		                    activity.adapter.notifyDataSetChanged();
		                break;
		            }
		        	break; 
			default:
				break;
			}
			return false;
		}

		/**
		 * Handles taps inside rows. The list position is reduced by one for the header row, and
		 * nothing happens while the fullscreen edit view is visible. The rating cases call the
		 * server. On a reply msg of 0, they replace the item at the same index in both the adapter
		 * list and feedItems with the new volt values and redraw; any other msg is shown as a
		 * toast.
		 */
		@Override
		public void onClick(View v) {
				int position=activity.photoListView.getPositionForView(v)-1;
				//If edit photo is opened ignore this
				ImageView editPhotoDismiss=(ImageView) activity.findViewById(R.id.fullscreenView);
				if(editPhotoDismiss.getVisibility()==View.GONE) {
					switch (v.getId()) {

					case R.id.images_volt_count_TextViewId:
					case R.id.images_comments_count_TextViewId:
						try
						{
							// The photo id comes from feedItems while the updated item is written
							// to items, so both lists must hold the same entry at position.
							String responseString = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST") + "/RateDataRest/rateUserPhoto/?userid="+activity.userId+"&photoid="+activity.feedItems.get(position).id());
							Exclude strategy = new Exclude();
							Gson gson= new GsonBuilder().addDeserializationExclusionStrategy(strategy).addSerializationExclusionStrategy(strategy).create();
							DWRNotificationBean dwreNotificationBean=gson.fromJson(responseString, DWRNotificationBean.class);
							if(dwreNotificationBean.getMsg().equals("0"))
							{
								UserPhotoBean userPhotoBean=dwreNotificationBean.getUserPhotoBean();
								int volts=userPhotoBean.getVolts();
								String displayableVolts=userPhotoBean.getDisplayableVolts();
								// Only title and volts change: displayableVolts becomes the title
								// and the numeric volts the volts value. The last three slots get
								// placeholders.
								items.set(position, new FeedItem(activity,
										items.get(position).imageUrl(), 
										items.get(position).bigImageUrl(),
										displayableVolts, 
										String.valueOf(volts), 
										items.get(position).name(), 
										items.get(position).type(), 
										items.get(position).visibility(), 
										items.get(position).subtitle(), 
										items.get(position).id(), 
										items.get(position).category(),
										items.get(position).extra(),
										items.get(position).ownerId(),
										items.get(position).detailId(),
										items.get(position).type(),
										"rightSideFullName",
										"rightSideEmail",
										"rightSideFriendId")
								);
							
								// The feedItems entry is built from the items entry just replaced,
								// so it gets the same new values.
								activity.feedItems.set(position,
										new FeedItem(activity,
												items.get(position).imageUrl(), 
												items.get(position).bigImageUrl(),
												displayableVolts, 
												String.valueOf(volts), 
												items.get(position).name(), 
												items.get(position).type(), 
												items.get(position).visibility(), 
												items.get(position).subtitle(), 
												items.get(position).id(), 
												items.get(position).category(),
												items.get(position).extra(),
												items.get(position).ownerId(),
												items.get(position).detailId(),
												items.get(position).type(),
												"rightSideFullName",
												"rightSideEmail",
												"rightSideFriendId")
										);
								activity.photoListView.invalidateViews();
								// When the reply carries the user's own volt total, it is stored
								// under userVolts and userDisplayableVolts.
								if(dwreNotificationBean.getUserPhotoBean().getUserVolts()!=null) {
									SharedPreferences.Editor editor=activity.preferences.edit();
									editor.putString("userVolts",String.valueOf(dwreNotificationBean.getUserPhotoBean().getUserVolts()) );
									editor.putString("userDisplayableVolts", dwreNotificationBean.getUserPhotoBean().getUserVolts());
									editor.commit();	
								}
							}
							else
								CommonDataSearch.showToast(activity.appContext, dwreNotificationBean.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case R.id.commentsButton:
						// This case stores position + 1 in selectedPosition; the share and image
						// cases store position itself.
						activity.selectedPosition=position+1;
						// Sets the comments list's static loading flag and clears this list's flag
						// before opening UserPhotosCommentsActivity for the photo id.
						ReverseEndlessListView.isLoading=true;
					
						String currentId=activity.feedItems.get(position).id();
					
						EndlessListView.isLoading=false;

						Intent intent=new Intent(activity.getApplicationContext(),UserPhotosCommentsActivity.class);
						intent.putExtra("userid", activity.userId);
						intent.putExtra("photoid", currentId);
						intent.putExtra("flag", "loggedInUser");
						activity.startActivity(intent);
						break;

					case R.id.elipsisTextView:
						// The edit/delete menu is built anew on each tap. Its two labels get
						// listeners that carry this adapter and the position, and the dialog is
						// kept in editDialog.
						android.app.AlertDialog.Builder photoEditBuilder=new AlertDialog.Builder(new ContextThemeWrapper(activity.appContext,R.style.DialogTheme));
						View feedDialog =inflater.inflate(R.layout.edit_or_delete_photo_row,null);

						TextView editLabel=(TextView) feedDialog.findViewById(R.id.editLabel);
						TextView deleteLabel=(TextView) feedDialog.findViewById(R.id.deleteLabel);

						photoEditBuilder.setView(feedDialog);
						editDialog= photoEditBuilder.create();
						editLabel.setText(Html.fromHtml("<br>Edit<br>"));
						deleteLabel.setText(Html.fromHtml("<br>Delete<br>"));
						editDialog.show();

						editLabel.setOnClickListener(new EditPhotoClickListener(this,position));
						deleteLabel.setOnClickListener(new DeletePhotoClickListener2(this,position));
						break;

					case R.id.shareTextView:
						//THIS VISIBILITY MUST BE WORLD,HOME DATA CAN NOT BE SHARED
						if(items.get(position).visibility().equalsIgnoreCase("world")) {
						
							// Only world-visible photos reach TellActivity, which receives the
							// photo name, big picture, id and this user as creator.
							activity.selectedPosition=position;
							Intent i=new Intent(activity.appContext, TellActivity.class);
							i.putExtra("shareDataName", items.get(position).name());
							i.putExtra("bigpic", items.get(position).bigPicture());
							i.putExtra("shareModuleName", "PH");
							i.putExtra("sharedFrom", "dataModule");

							i.putExtra("moduleDataId", items.get(position).id());
							i.putExtra("creatorId", activity.userId);

							activity.startActivity(i);
						}
						else {						
							CommonDataSearch.showToast(activity.appContext, "Sorry its visibility does not allow you to share.");
						}

						break;

					case R.id.imageId:
						activity.selectedPosition=position;
						// The image pager receives both image sizes and the position.
						String bigImageUrl2=activity.feedItems.get(position).bigImageUrl();
						String mediumImageUrl2=activity.feedItems.get(position).imageUrl();
						Intent intent2 = new Intent(activity.getApplicationContext(), ImagePagerActivity.class);
						intent2.putExtra("bigimageurl", bigImageUrl2);
						intent2.putExtra("mediumimageurl", mediumImageUrl2);
						intent2.putExtra("imageposition", position);
						activity.startActivity(intent2);
						break;

					case R.id.japaneseNameTextView:
					case R.id.clenderCountTextViewId:
						try
						{
							String strTopicOwnerId = items.get(position).ownerId(); 
							DWRNotificationBean dwrNotificationBean=null;

							// Topics with the placeholder owner searchuserid, or owned by this
							// user, are rated through rateTopic; others go through
							// rateTopicOtherUser with the owner id.
							if(strTopicOwnerId.equals("searchuserid") || strTopicOwnerId.equalsIgnoreCase(activity.userId))
							{
								dwrNotificationBean=CommonDataSearch.rateTopic(activity.userId, activity.feedItems.get(position).id(),activity.appContext);
							}
							else
							{
								dwrNotificationBean=CommonDataSearch.rateTopicOtherUser(activity.userId, strTopicOwnerId, activity.feedItems.get(position).id());
							}

							if(dwrNotificationBean.getMsg().equals("0"))
							{
								TopicsBean topicsBean=dwrNotificationBean.getTopicsBean();
								String displayableVolts=topicsBean.getDisplayableVolts();
								int volts=topicsBean.getVolts();

								items.set(position, new FeedItem(activity,
										items.get(position).imageUrl(), 
										items.get(position).bigImageUrl(),
										displayableVolts, 
										String.valueOf(volts), 
										items.get(position).name(), 
										items.get(position).type(), 
										items.get(position).visibility(), 
										items.get(position).subtitle(), 
										items.get(position).id(), 
										items.get(position).category(),
										items.get(position).extra(),
										items.get(position).ownerId(),
										items.get(position).detailId(),
										items.get(position).type(),
										"rightSideFullName",
										"rightSideEmail",
										"rightSideFriendId")
								);

								activity.feedItems.set(position,new FeedItem(activity,
										items.get(position).imageUrl(), 
										items.get(position).bigImageUrl(),
										displayableVolts, 
										String.valueOf(volts), 
										items.get(position).name(), 
										items.get(position).type(), 
										items.get(position).visibility(), 
										items.get(position).subtitle(), 
										items.get(position).id(), 
										items.get(position).category(),
										items.get(position).extra(),
										items.get(position).ownerId(),
										items.get(position).detailId(),
										items.get(position).type(),
										"rightSideFullName",
										"rightSideEmail",
										"rightSideFriendId")
										);
							
								activity.photoListView.invalidateViews();
							}
							else
							{
								CommonDataSearch.showToast(activity.appContext, dwrNotificationBean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
							ACRA.getErrorReporter().handleException(e);
						}
						break;

					case R.id.titleIdSearchLinks:
					case R.id.primaryTolts:
					case R.id.voltCountTextViewId:
					case R.id.upVoltImage:
						try
						{
							// Links and categories are rated by id, type and detail id, and the
							// reply's TopicsFilesBean supplies the new volts.
							DWRNotificationBean dwrNotificationBean = CommonDataSearch.rateData(activity.userId, activity.feedItems.get(position).id(),activity.feedItems.get(position).type(),activity.feedItems.get(position).detailId());

							if(dwrNotificationBean.getMsg().equals("0"))
							{
								TopicsFilesBean topicsFilesBean=dwrNotificationBean.getTopicsFilesBean();
								String displayableVolts=topicsFilesBean.getDisplayableVolts();
								int volts=topicsFilesBean.getVolts();

								items.set(position, new FeedItem(activity,
										items.get(position).imageUrl(), 
										items.get(position).bigImageUrl(),
										displayableVolts, 
										String.valueOf(volts), 
										items.get(position).name(), 
										items.get(position).type(), 
										items.get(position).visibility(), 
										items.get(position).subtitle(), 
										items.get(position).id(), 
										items.get(position).category(),
										items.get(position).extra(),
										items.get(position).ownerId(),
										items.get(position).detailId(),
										items.get(position).type(),
										"rightSideFullName",
										"rightSideEmail",
										"rightSideFriendId")
								);

								activity.feedItems.set(position,new FeedItem(activity,
										items.get(position).imageUrl(), 
										items.get(position).bigImageUrl(),
										displayableVolts, 
										String.valueOf(volts), 
										items.get(position).name(), 
										items.get(position).type(), 
										items.get(position).visibility(), 
										items.get(position).subtitle(), 
										items.get(position).id(), 
										items.get(position).category(),
										items.get(position).extra(),
										items.get(position).ownerId(),
										items.get(position).detailId(),
										items.get(position).type(),
										"rightSideFullName",
										"rightSideEmail",
										"rightSideFriendId")
										);
								activity.photoListView.invalidateViews();
							}
							else
								CommonDataSearch.showToast(activity.appContext, dwrNotificationBean.getMsg());

						}
						catch (Exception e) {
							e.printStackTrace();
						}
						break;

					case R.id.voltCountTextViewIdTop:
					case R.id.upVoltImageTop:
						try {
						
							// This case passes the item's visibility value to rateOtherUser.
							// Unlike the other cases, the rebuilt item puts name into the
							// visibility slot, the trimmed displayable volts into subtitle and an
							// empty string into the fifteenth argument.
							DWRNotificationBean dwrNotificationBean=CommonDataSearch.rateOtherUser(items.get(position).visibility(), activity.appContext);
							if(dwrNotificationBean.getMsg().equalsIgnoreCase("0"))
							{
								SiteUserRatingBean siteUserRatingBean= dwrNotificationBean.getSiteUserRatingBean();
								int volts=siteUserRatingBean.getVolts();

								String displayableVolts=siteUserRatingBean.getDisplayableVolts().trim();

								items.set(position, new FeedItem(activity,
										items.get(position).imageUrl(), 
										items.get(position).bigImageUrl(),
										items.get(position).title(), 
										String.valueOf(volts).trim(), 
										items.get(position).name(), 
										items.get(position).type(), 
										items.get(position).name(), 
										displayableVolts, 
										items.get(position).id(), 
										items.get(position).category(),
										items.get(position).extra(),
										items.get(position).ownerId(),
										items.get(position).detailId(),
										"",
										"rightSideFullName",
										"rightSideEmail",
										"rightSideFriendId")
								);

								activity.feedItems.set(position,new FeedItem(activity,
										items.get(position).imageUrl(), 
										items.get(position).bigImageUrl(),
										items.get(position).title(), 
										String.valueOf(volts).trim(), 
										items.get(position).name(), 
										items.get(position).type(), 
										items.get(position).name(), 
										displayableVolts, 
										items.get(position).id(), 
										items.get(position).category(),
										items.get(position).extra(),
										items.get(position).ownerId(),
										items.get(position).detailId(),
										"",
										"rightSideFullName",
										"rightSideEmail",
										"rightSideFriendId")
										);

								activity.photoListView.invalidateViews();
							}
							else 
								CommonDataSearch.showToast(activity.appContext, dwrNotificationBean.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
							ACRA.getErrorReporter().handleException(e);
						}
						break;
					}
				}
		}

		@Override
		public boolean isEnabled(int position) {
			return(true);
		}

		/**
		 * Shows the custom input and its label only when the spinner's selected text is custom,
		 * ignoring case, and hides them otherwise. It reads visibilitySpinner, customInput and
		 * customLabel, so those must be set before a selection arrives.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			selectedVisibility=visibilitySpinner.getSelectedItem().toString();
			if(selectedVisibility.equalsIgnoreCase("custom")) {
				customInput.setVisibility(View.VISIBLE);
				customLabel.setVisibility(View.VISIBLE);
			}
			else {
				customInput.setVisibility(View.GONE);
				customLabel.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
		private EditText customInput;
		private TextView customLabel;
		private Spinner visibilitySpinner;
	}

	/**
	 * Loads the profile page at the activity's current pageOffset in the background and rebuilds
	 * the list when done. onPreExecute must look up progressBar, because onPostExecute hides it
	 * without a null check. With refreshRequested set, the central bar stays hidden, and
	 * completion stops the swipe spinner and hides loadingBar3. The scroll position is captured
	 * before setListview and restored after it.
	 */
	public static class UserProfileBackgroundAsyncTask extends AsyncTask<String, String, String>{

		ProgressBar progressBar;
		final UserProfileActivity activity;

		public UserProfileBackgroundAsyncTask(UserProfileActivity activity) {
			this.activity=activity;
		}
		@Override
		protected String doInBackground(String... params) {

			try {
				// Writes userPhotoItems from the worker thread; onPostExecute reads it on the UI
				// thread after doInBackground returns.
				activity.userPhotoItems=activity.renderUserPhotos(activity.pageOffset);

			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String _result) {

			progressBar.setVisibility(View.GONE);
			if(activity.refreshRequested) {
				activity.refreshLayout.setRefreshing(false);
				ProgressBar top=(ProgressBar) activity.findViewById(R.id.loadingBar3);
				top.setVisibility(View.GONE);
			}

			activity.adapter=new UserProfileActivity.EndlessAdapter(activity,activity.appContext, activity.userPhotoItems,R.layout.topics_image_catalog_row," ");

			int oldPosition=activity.photoListView.getFirstVisiblePosition();
			View v = activity.photoListView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.photoListView.getPaddingTop());

			activity.setListview();

			//Restore scroll position
			activity.photoListView.setSelectionFromTop(oldPosition,top);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar=(ProgressBar) activity.findViewById(R.id.progressbar_Topics);
			if(!activity.refreshRequested)
				progressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reloads page 0 after onCreate has shown cached data. An empty result keeps the cached list
	 * on screen. Either way the scroll position is restored and the static loading flag is cleared
	 * so paging can start.
	 */
	public static class UserProfileBackgroundLoadNewRecordsAsyncTask extends AsyncTask<String, String, String>{

		final UserProfileActivity activity;

		public UserProfileBackgroundLoadNewRecordsAsyncTask(UserProfileActivity activity) {
			this.activity=activity;
		}
		@Override
		protected String doInBackground(String... params) {

			try {
				activity.userPhotoItems=activity.renderUserPhotos(0);

			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String _result) {

			int oldPosition=activity.photoListView.getFirstVisiblePosition();
			View v = activity.photoListView.getChildAt(0);
			int top = (v == null) ? 0 : (v.getTop() - activity.photoListView.getPaddingTop());

			try {
				if(activity.userPhotoItems.size()!=0) {
					activity.adapter=new UserProfileActivity.EndlessAdapter(activity,activity.appContext, activity.userPhotoItems,R.layout.topics_image_catalog_row," ");	
					activity.setListview();
				}
				//Restore scroll position
				activity.photoListView.setSelectionFromTop(oldPosition,top);
				EndlessListView.isLoading=false;
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Runs a topic search for searchQuery when it is not empty and differs from lastSearchQuery.
	 * Each result row becomes a FeedItem twice: once in activity.searchResults, which the adapter
	 * shows, and once in searchFeedItems, which replaces feedItems so click handlers index the
	 * same entries. The hit count goes into the static resultCount. onPostExecute either shows the
	 * results or, for an empty query, restores the profile header and reloads the profile.
	 */
	public static class UserProfileSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {

		final UserProfileActivity activity;
		ArrayList<FeedItem> searchFeedItems;

		public UserProfileSearchBackGroundAsyncTask(UserProfileActivity activity) {
			this.activity=activity;
		}
	
		@Override
		protected String doInBackground(String... params) {
			try
			{
				System.out.println("searchString:"+activity.searchQuery);
				if(activity.searchQuery.length()!=0)
		    	{
		    		activity.searchResults=new ArrayList<FeedItem>();
		    		activity.searchTopicRows=new ArrayList<String[]>();
		    		if(!activity.searchQuery.equals(activity.lastSearchQuery))
		    		{
		    			// feedItems is replaced, in onPostExecute, only when the query differs from lastSearchQuery.
		    			searchFeedItems=new ArrayList<FeedItem>();
		    			// The query is trimmed before searching; a query of only spaces becomes
		    			// empty and skips the search.
		    			activity.searchQuery=activity.searchQuery.trim();
		    			if(activity.searchQuery.length()!=0)
		 	    		{
		    				activity.pageOffset=0;
					    	// photoCount 11 keeps loadData's photo check from matching, so
					    	// resultCount decides paging for search results.
					    	activity.photoCount=11;
					    	try{
					    		activity.searchTopicRows=CommonDataSearch.searchTopics(activity.searchQuery, activity.userId, activity.pageOffset);
					    		for(String[] row:activity.searchTopicRows)
					        	{
					        		// Column order is 6 image, 7 big image, 2 title, 9 volts, 0
					        		// name, 5 type, 3 visibility, 4 subtitle, 1 id, 8 category, 10
					        		// extra, 11 owner and 12 detail id. A row shorter than 13
					        		// columns throws, and the inner catch ends the loop, keeping
					        		// the results added so far and leaving resultCount unchanged.
					        		activity.searchResults.add(new FeedItem(activity,
					        				row[6],
					        				row[7],
					        				row[2],
					        				row[9],
					        				row[0],
					        				row[5],
					        				row[3],
					        				row[4],
					        				row[1],
					        				row[8],
					        				row[10],
					        				row[11],
					        				row[12],
					        				"bigpic",
					        				"rightSideFullName",
					        				"rightSideEmail",
					        				"rightSideFriendId"));
				        		
					        		//This holds all the data displayed on the main screen
					        		searchFeedItems.add(new FeedItem(activity,
					        				row[6],
					        				row[7],
					        				row[2],
					        				row[9],
					        				row[0],
					        				row[5],
					        				row[3],
					        				row[4],
					        				row[1],
					        				row[8],
					        				row[10],
					        				row[11],
					        				row[12],
					        				"bigpic",
					        				"rightSideFullName",
					        				"rightSideEmail",
					        				"rightSideFriendId"));
				        		
					        	}
					        	// Stored in the static field so that loadData and onPostExecute
					        	// can read it.
					        	UserProfileActivity.resultCount=activity.searchResults.size();
					        	return "";
					    	}
					    	catch (Exception e) {
							
							}
		 	    		}
		    		}
	    		
		    	}
			} catch (Throwable e) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try
	        {
				// searchFeedItems exists only for a new, non-empty query, so a repeated query
				// keeps the current feedItems.
				if(searchFeedItems!=null)
					activity.feedItems=searchFeedItems;
				LinearLayout cLayout=(LinearLayout) activity.findViewById(R.id.photozone);
				LinearLayout profileButtonsLayout=(LinearLayout) activity.findViewById(R.id.profileButtonsLayout);
				View line=activity.findViewById(R.id.coverWall);
			
	            ProgressBar top=(ProgressBar) activity.findViewById(R.id.loadingBar3);
	            if(activity.searchQuery.length()!=0)
	            {
	            	if(!activity.searchQuery.equals(activity.lastSearchQuery))
	            	{
	            		if(activity.searchQuery.length()!=0)
	    	    		{
	            			try
	    	            	{
	            				// Fewer than 10 hits means no further page, so the footer spinner
	            				// is hidden; 0 hits also shows No results found.
	            				if(UserProfileActivity.resultCount<10)
	        	            		activity.loadingBar.setVisibility(View.GONE);
            				
	            				if(UserProfileActivity.resultCount==0)
	    	            		{
	            					top.setVisibility(View.GONE);
	            					activity.emptyMessage.setVisibility(View.VISIBLE);
	            					activity.emptyMessage.setText("No results found");
	    	            		}
	    	            		top.setVisibility(View.GONE);
    	            		
	    	            		cLayout.setVisibility(View.GONE);
	    	            		profileButtonsLayout.setVisibility(View.GONE);
	    	            		line.setVisibility(View.GONE);
    	            		
	    	            		activity.adapter=new UserProfileActivity.EndlessAdapter(activity,activity.getApplicationContext(), activity.searchResults,R.layout.topics_image_row,"search");
	    	            		activity.photoListView.setAdapter(activity.adapter);
	    	                    activity.photoListView.setListener(activity);
	    	                    // Saving the query makes an identical later search do nothing but
	    	                    // hide loadingBar3.
	    	                    activity.lastSearchQuery=activity.searchQuery;
	    	            	}
	    				    catch (Exception e) {
	    	            		// If building the result view fails, the current adapter is
	    	            		// cleared and the empty message is shown.
	    	            		activity.adapter.clear(); 
    		                
	    				    	top.setVisibility(View.GONE);
	    				    	activity.emptyMessage.setVisibility(View.VISIBLE);
	    				    	activity.loadingBar.setVisibility(View.GONE);
	    						activity.emptyMessage.setText("No results found");
	    					}
	    	    		}
	    	    		else
	    	    		{
	    	    			top.setVisibility(View.GONE);
	    	    		}
		    		}
		    		else
		    		{
		    			top.setVisibility(View.GONE);
		    		}
	            }
		    	else
		    	{
		    		// An empty query restores the profile header, resets paging and the empty
		    		// message, and reloads the profile from offset 0 with refreshRequested set, so
		    		// the task stops the swipe spinner.
		    		activity.hideOrShowOnSearch(false, true, 1);
		    		activity.noResultsView.setVisibility(View.GONE);
		    		activity.profilePhotoView.setVisibility(View.VISIBLE);
		    		activity.coverPhotoView.setVisibility(View.VISIBLE);
	    		
		    		activity.pageOffset=0;
		    		UserProfileActivity.resultCount=0;
		    		activity.emptyMessage.setVisibility(View.GONE);
        		
		    		cLayout.setVisibility(View.VISIBLE);
	        		profileButtonsLayout.setVisibility(View.VISIBLE);
	        		line.setVisibility(View.VISIBLE);
        		
	        		activity.nameText.setVisibility(View.VISIBLE);
		    		activity.refreshRequested=true;
		    		activity.profileLoadTask=new UserProfileActivity.UserProfileBackgroundAsyncTask(activity);
		    		activity.profileLoadTask.execute("");
		    	}
	        }
			catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
