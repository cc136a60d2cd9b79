/*
 * Shows a user's photos in a paged, swipe-to-refresh list, with an optional side panel of friends,
 * a search mode, and per-row volting, sharing, editing and uploading. Pages come from REST calls
 * in renderUserPhotos, run by the three AsyncTask classes, and are saved as JSON cache files that
 * onCreate and loadData read back before or instead of the network. getValuesModelArrayList turns
 * raw rows into immutable UserPhotosValueModel objects and strips a version row and side-panel
 * rows from the first page. The activity's photos list and each adapter's items are separate lists
 * kept aligned by index, so row changes write both.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.UserPhotoBean;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.ServiceResultReceiver;
import com.obdafen.grid.utilities.ServiceResultReceiver.Receiver;
import com.obdafen.grid.utilities.UploadPhotoBackgroundService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;
import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import android.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import com.obdafen.android.bean.DWRNotificationBean;
import com.obdafen.android.bean.SiteUserRatingBean;
import com.obdafen.android.bean.TopicsBean;
import com.obdafen.android.bean.TopicsFilesBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class UserPhotosActivity extends BaseActivity implements OnRefreshListener,
		OnClickListener, EndlessListener, Receiver {
	/**
	 * Static, so its value is shared by all instances of the activity; loadData treats a value of
	 * 10 like a full last batch and starts RightSideUserPhotosTask.
	 */
	static int currentPage = 1;
	/**
	 * Static and set in onCreate from setSlidingMenu; when true, the first page carries three
	 * side-panel rows after the version row and renderUserPhotos calls the random-friends endpoint
	 * instead of the photos one.
	 */
	private static boolean hasRightSidePanel = false;
	Context context;
	ProgressBar loadingProgressBar;
	EditText searchEditText;
	EndlessListView photoListView;
	/**
	 * Latest batch built by a load; new adapters are created directly on this list, so it also
	 * serves as the adapter's items until another load replaces it.
	 */
	ArrayList<UserPhotosValueModel> currentPhotos;
	/**
	 * Activity-side list of the shown rows, indexed like adapter positions; row handlers read ids
	 * from it and write replacement models into it alongside the adapter's own list.
	 */
	ArrayList<UserPhotosValueModel> photos;
	/**
	 * Friend rows for the side-panel adapter, rebuilt from the three rows that follow the version
	 * row on the first page.
	 */
	ArrayList<UserPhotosValueModel> rightSideModels;
	ArrayList<UserPhotosValueModel> photoModels;
	LinearLayout retryLayout;
	String userId = "";
	SharedPreferences preferences;
	DisplayImageOptions defaultImageOptions,profileImageOptions;
	/**
	 * Size of the last converted batch; loadData reads 10 as a full page that may be followed by
	 * more, and the search task sets 11 so that test fails.
	 */
	int loadedCount = 0;
	/**
	 * Record offset of the last page requested, stepped by 10; it is also the limit parameter sent
	 * to the server and the suffix of the page cache file names.
	 */
	int pageOffset = 0;
	/**
	 * Empty means the plain photo list; a non-empty value switches refresh, retry and paging to
	 * search behaviour.
	 */
	String searchQuery = "";
	/**
	 * Read from the launching intent in onCreate; onResume parses it, so a missing or non-numeric
	 * value only leads to a swallowed exception.
	 */
	private String notificationId="";
	String spacer = " ";
	private final int maxItems = 4;
	private int sortOrder = 1;
	private NotificationManager notificationManager3;
	private NotificationCompat.Builder notificationBuilder2;
	SwipeRefreshLayout refreshLayout;
	UserPhotosBackgroundAsyncTask photosTask;
	private UserPhotosLoadNewRecordsAsyncTask loadNewRecordsTask;
	/**
	 * Turns false when a cached page, or the cached first page, is missing; no code in this class
	 * sets it back to true, so cache paging stays off for the rest of the activity's life.
	 */
	boolean hasMoreData = true;
	/**
	 * Set before a reload so the background tasks skip the footer spinner in onPreExecute and stop
	 * the swipe spinner when they finish.
	 */
	boolean isRefreshing = false;
	TextView emptyMessageText, noInternetText;
	EndlessAdapter photoAdapter;
	private RightSideEndlessAdapter rightSideAdapter;
	private TextView rightSideTitleText;
	private UserPhotosSearchBackGroundAsyncTask searchTask;
	ArrayList<String[]> pendingRows;
	/**
	 * Index into photos of the row whose edit or comment result onActivityResult applies; row
	 * click handlers set it before opening another screen.
	 */
	int selectedPosition;
	private ListView rightSideListView;
	private Bundle uploadExtras;
	
	private final int startPage = 1;
	/**
	 * Number of side-panel rows that follow the version row at the head of the first page.
	 */
	private final int pageLimit = 3;

	@Override
	public void onStop() {
		// Running loads are cancelled so their onPostExecute does not touch a stopped screen;
		// cancel(true) also interrupts the worker thread, and tasks that were never started are
		// still null.
		super.onStop();
		try{
			if(photosTask!=null){
				photosTask.cancel(true);
				}
			if(loadNewRecordsTask!=null){
				loadNewRecordsTask.cancel(true);
			}
			if(searchTask!=null){
				searchTask.cancel(true);
			}
		}catch(Exception e){
			ACRA.getErrorReporter().handleException(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null id skips the call; an empty or non-numeric id makes parseInt throw and the empty
		// catch skips it too, so the upload service is stopped only for a numeric id.
		try{
			if(notificationId!= null){
		                  CancelNotification(UserPhotosActivity.this, Integer.parseInt(notificationId));
			}
		 }
		 catch(Exception e){
			 
		 }
	}

	
	
	@Override
	public void onRefresh() {
		findViewById(R.id.floatingListView).setVisibility(View.VISIBLE);
		// Offline, the retry screen replaces the list and no request starts.
		if(!CommonDataSearch.isInternetAvailable(context)){
			noInternetScreenDisplay(refreshLayout, noInternetText,
					retryLayout);
			loadingProgressBar.setVisibility(View.GONE);
		}else{
			// Paging is unblocked first; in plain mode the list restarts at offset 0, and the
			// single empty parameter leaves the task's scroll target at item 0, offset 0.
			EndlessListView.isLoading = false;
			retryLayout.setVisibility(View.GONE); 
			if(searchQuery.length()==0){
			pageOffset=0;
			isRefreshing =true;
			photosTask = new UserPhotosBackgroundAsyncTask(this);
			photosTask.execute(new String[]{""});
			}else{
				getSearchResults();
			}
		}
	}

	

	
	/**
	 * Shows the search spinner and stops the swipe spinner before the search task starts; the task
	 * clears the spinner and decides from searchQuery between showing results and reloading the
	 * plain list.
	 */
	public void getSearchResults(){
		try{
			emptyMessageText.setVisibility(View.GONE);
			((ProgressBar)findViewById(R.id.searchInProgress)).setVisibility(View.VISIBLE);
			refreshLayout.setRefreshing(false);
			searchTask = new UserPhotosSearchBackGroundAsyncTask(this);
			searchTask.execute(new String[]{""});
		
		
		}catch(Exception e){
			ACRA.getErrorReporter().handleException(e);
		}
		
	}

	public String getUserName() {
		return preferences.getString("firstname", "0") + " " + preferences.getString("lastname", "0");
	}

	


	/**
	 * Converts one server page into row models, adding a second model with the same values to
	 * photos and returning the first ones for an adapter. Flag 0 marks the first page: its row 0
	 * holds the version number and force-update value, which are saved and removed, then with a
	 * side panel the next three rows become rightSideModels, and photos is cleared so the page
	 * replaces rather than extends it. The caller's list is modified by these removals.
	 */
	public ArrayList<UserPhotosValueModel> getValuesModelArrayList(ArrayList<String[]> responseArrayList,int flag) {
		ArrayList<UserPhotosValueModel> valuesModels = new ArrayList<UserPhotosValueModel>();
		try {
		if(flag==0){
			String[] versionArray = responseArrayList.get(0);
			String newVersionNo,newForceUpdate;
			newVersionNo = versionArray[0];
			newForceUpdate = versionArray[1];
			String oldVersionNo = preferences.getString(newVersionNo,"0");
			Editor editor = preferences.edit();
			editor.putString("versionnameforalchetron", newVersionNo);
			editor.putString("forceupdatenameforalchetron", newForceUpdate);
			editor.commit();
			// The version row must go before the side-panel loop, which reads from index 0 onward.
			responseArrayList.remove(0);
			if(hasRightSidePanel){
				rightSideModels = new ArrayList<UserPhotosValueModel>();
				// Side rows need at least 15 columns: column 0 is the picture URL and columns 11,
				// 13 and 14 give the full name, e-mail and friend id; the remaining slots hold
				// fixed text.
				for(int i=0;i<pageLimit;i++){
					String[] data = responseArrayList.get(i);
					UserPhotosValueModel userValueModel = new UserPhotosValueModel(UserPhotosActivity.this, data[0],"topics[1]","'topics[2]'","topics[3]","rightSidefiletypeid","rightSidefileName","rightSidebigPicture","rightSidetopics","rightSidevolts", "","" , "", "" ,"", data[11], data[13], data[14]);
					rightSideModels.add(userValueModel);
				}
				for(int i=0;i<pageLimit;i++){
					responseArrayList.remove(0);
				}
			
			}
			// Clearing here, after the side rows are split off, makes a first page replace photos;
			// later pages skip this block and append.
			photos.clear();
	        // A non-numeric version makes parseInt throw after photos was cleared; the catch then
	        // returns the still empty list without updating loadedCount.
	        CommonDataSearch.checkUpdate(context,Integer.parseInt(newVersionNo), newForceUpdate, oldVersionNo);
		}
	        // Each photo row needs at least 11 columns: columns 0 to 8 fill the first nine slots,
	        // column 10 the big picture, and the kind is fixed to userphotos. For example, a first
	        // page of 14 rows with a side panel yields 14 − 1 − 3 = 10 models.
	        for (String[] data : responseArrayList) {
			UserPhotosValueModel userValueModel = new UserPhotosValueModel(UserPhotosActivity.this, data[0], data[1], data[2], data[3], data[4], data[5], data[6],data[7], data[8],"userphotos","filesphototitle","searchuserid","searchfileid",data[10],"rightSideFullName","rightSideEmail","rightSideFriendId");
			valuesModels.add(userValueModel);
			// A separately built model goes into photos, so the returned list and photos hold
			// different instances from this method and an update must be written to both.
			UserPhotosValueModel userValueModel2 = new UserPhotosValueModel(UserPhotosActivity.this, data[0], data[1], data[2], data[3], data[4], data[5], data[6],data[7], data[8],"userphotos","filesphototitle","searchuserid","searchfileid",data[10],"rightSideFullName","rightSideEmail","rightSideFriendId");
			photos.add(userValueModel2);
		}
		// Counts only this batch, after any header rows were removed; loadData reads it to decide
		// whether another page may exist.
		loadedCount = valuesModels.size();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return valuesModels;
	}

	/**
	 * Opens the screen that fits the tapped row: a topic search row opens its files when the topic
	 * cache check passes, a user row opens that profile, and any kind other than userphotos opens
	 * its URL in a viewer. A userphotos row whose original-picture slot is not filetypeid opens
	 * nothing here. Errors, such as a position past the end of photos, are swallowed by the outer
	 * catch.
	 */
	public void goToImagePagerActivity(int position) {
		EndlessListView.isLoading = false;
		try {
			if(photos.get(position).getOriginalpic().equals("filetypeid") ){
				String topicId = photos.get(position).getPhotoid();
				String topicName = photos.get(position).getPhototitle();
				String displayableVolts = photos.get(position).getDisplayableVolts();
				String displayableTopicCommentCount = photos.get(position).getDisplayablePhotoCommentCount();
				String visibility = photos.get(position).getVisibility();
				String topicUserId = photos.get(position).getSearchUserId();
				if(isTopicFileExists("userTopics"+topicId+".dat", context, refreshLayout, noInternetText, retryLayout)){
					Intent intent = new Intent(this, TopicFilesActivity.class);
					intent.putExtra("topicid", topicId);
					intent.putExtra("position", position);
					intent.putExtra("topicname", topicName);
					intent.putExtra("displayableVolts", displayableVolts);
					intent.putExtra("topicUserId", topicUserId);
					intent.putExtra("visibility", visibility);
					// The files screen is told whether the topic belongs to the signed-in user by
					// comparing the row's user id slot with userId, ignoring case.
					if(photos.get(position).getSearchUserId().equalsIgnoreCase(userId)){
						intent.putExtra("flag", "loggedInUser");
					}else{
						intent.putExtra("flag", "otherUser");
					}
					intent.putExtra("displayableTopicCommentCount", displayableTopicCommentCount);
					startActivity(intent);
				}
			}
			else if(photos.get(position).getSearch().equalsIgnoreCase("users")){
				// For user rows the title slot carries the user id; this local shadows the field,
				// which is why the comparison reads this.userId.
				String userId = photos.get(position).getPhototitle();
				if (!userId.equalsIgnoreCase(this.userId)) {
					goToOtherUserProfile(userId,context,refreshLayout,noInternetText,
							retryLayout);
				} else {
					startActivity(new Intent(context, UserProfileActivity.class));
				}
				
			}else if(!photos.get(position).getSearch().equalsIgnoreCase("userphotos")){
				try{ 
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(photos.get(position).getPhotoimgnameUrl())));
				}catch(Exception e){
					// A failed launch is reported only when the device is online; offline it turns
					// into the retry screen.
					if(!CommonDataSearch.isInternetAvailable(context)){
						noInternetScreenDisplay(refreshLayout, noInternetText, retryLayout);
					}else{
						ACRA.getErrorReporter().handleException(e);
					}
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void loadData() {
		int nextOffset = pageOffset+10;
		Exclude exclude = new Exclude();
		Gson gson;
		// Search results skip the cache, which holds the plain list's pages.
		if(searchQuery.length()==0&&nextOffset<=Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
			gson = new GsonBuilder()
			.addDeserializationExclusionStrategy(exclude)
			.addSerializationExclusionStrategy(exclude).create();
	String json = CommonDataSearch.readFromFile(context, "UserPhotos_" + nextOffset + ".dat");
	UserPhotoBean bean = gson.fromJson(json, UserPhotoBean.class);
	// A missing cache page ends cache paging: hasMoreData drops, isLoading is raised the same way
	// onCreate raises it during the first load, and the footer spinner hides.
	if(bean==null){
		hasMoreData =false;
		EndlessListView.isLoading = true;
		loadingProgressBar.setVisibility(View.GONE);
	}
	if(hasMoreData){
		// Flag 10 is not 0, so no version or side rows are stripped and the rows are appended to
		// photos behind the existing ones.
		currentPhotos = getValuesModelArrayList(bean.getUserPhotos(),10);
		if(currentPhotos.size()!=0 && photoAdapter!=null){
			// A batch under 10 rows is treated as the last one, so the footer spinner goes away.
			if(currentPhotos.size()<10){
				loadingProgressBar.setVisibility(View.GONE);
			}
			// ArrayAdapter.addAll exists only from API level 11, so older devices add the rows one
			// by one.
			if (Build.VERSION.SDK_INT >= 11) {
				photoAdapter.addAll(currentPhotos);
			} else {
				for (int i = 0; i < currentPhotos.size(); i++) {
					photoAdapter.add(currentPhotos.get(i));
				}
			}
			photoAdapter.notifyDataSetChanged();
			EndlessListView.isLoading = false;	
		}else
			if(currentPhotos.size()==0){
				loadingProgressBar.setVisibility(View.GONE);
				}
	}
		}
		if(CommonDataSearch.isInternetAvailable(context)){
			// Online, the offset advances and the forced-update check runs with the version saved
			// by the last parsed first page, which is 0 until one has been parsed.
			pageOffset=pageOffset+10;
			String oldVersionNo = preferences.getString("versionnameforalchetron","0");
			String oldForceUpdate  = preferences.getString("forceupdatenameforalchetron","0");
			CommonDataSearch.forceUpdate(context, Integer.parseInt(oldVersionNo), oldForceUpdate);
			// loadedCount comes from the last conversion, which may be the cached batch just
			// appended; exactly 10 is read as a full page.
			if(loadedCount==10 || currentPage==10){
				if (loadingProgressBar.getVisibility() == View.GONE) {
					loadingProgressBar.setVisibility(View.VISIBLE);
				}
				RightSideUserPhotosTask rightSideTask = new RightSideUserPhotosTask(UserPhotosActivity.this);
				rightSideTask.execute(new String[]{});	
			}else{
				loadingProgressBar.setVisibility(View.GONE);
			}
		}
		else{
			// Offline, the offset still advances so the next call reads the following cache file;
			// paging stops once the next offset equals DATA_RECORD_LIMIT exactly, since
			// renderUserPhotos writes no page file beyond that limit.
			pageOffset = pageOffset +10;
			if(hasMoreData && nextOffset==Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))){
				loadingProgressBar.setVisibility(View.GONE); 
				EndlessListView.isLoading = true;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same as onRefresh, except the current scroll position is captured and handed to the task
		// so the rebuilt list reopens where the user was.
		case R.id.retryLinear:
			refreshLayout.setRefreshing(true);
			if (!CommonDataSearch.isInternetAvailable(context)) {
				noInternetScreenDisplay(refreshLayout, noInternetText,
						retryLayout);
			} else {
				EndlessListView.isLoading = false;
				retryLayout.setVisibility(View.GONE);
				if (searchQuery.length() == 0) {
					EndlessListView.isLoading = false;
					pageOffset = 0;
					isRefreshing = true;
					int index = photoListView.getFirstVisiblePosition();
					View v2 = photoListView.getChildAt(0);
					// top is the first child's offset from the list padding, negative when it is
					// partly scrolled off; for example a child at y = -30 with padding 10 gives
					// -40, and the task later restores item index at that offset.
					int top = (v2 == null) ? 0
							: (v2.getTop() - photoListView.getPaddingTop());
					photosTask = new UserPhotosBackgroundAsyncTask(this);
					photosTask
							.execute(new String[] { "" + top, "" + index });
				} else {
					getSearchResults();
				}
			}
			break;
		case R.id.myUserPhotos:
			// Request code 1 routes the upload screen's result to the upload branch of
			// onActivityResult.
			Intent fileUploadIntent = new Intent(getApplicationContext(),UploadUserPhotoActivity.class);
			fileUploadIntent.putExtra("activity", "activityPhotos");
			fileUploadIntent.putExtra("fromMsgReply", "false");
			startActivityForResult(fileUploadIntent, 1);
			break;
		}
	}
	
	public void CancelNotification(Context ctx, int notifyId) {
		
		    stopService(new Intent(ctx,UploadPhotoBackgroundService.class));
		    
		 
		   
	 }

	@SuppressLint("DefaultLocale")
	public String decodeFile(String filePath, String photoTitle, String visibility, String firstPrivacyValue, String secondPrivacyValue) {
		String contentType = "";
		HttpClient httpClient = null;
		try {
			File file = new File(filePath);
			httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
			HttpPost httpPost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "submitUserPhotoUploadRest");
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			FileBody fileBody = new FileBody(file, "image/jpeg");
			StringBody customPrivacyBody = new StringBody("N");
			// An empty title is sent as Pic.
			if (photoTitle.length() == 0) {
				photoTitle = "Pic";
			}
			// Unless visibility is custom, both privacy values are replaced by the literal word
			// visibility and the custom flag stays N; custom sends the caller's values with flag
			// Y.
			if (!visibility.equalsIgnoreCase("custom")) {
				firstPrivacyValue = "visibility";
				secondPrivacyValue = "visibility";
			} else {
				customPrivacyBody = new StringBody("Y");
			}
			// comma separated upload details expected by the upload service
			StringBody mixMessageBody = new StringBody(visibility.toUpperCase() + ","
					+ URLEncoder.encode(photoTitle, "UTF-8") + ",photosFlag," + userId + ","
					+ preferences.getString("firstname", "firstname") + ","
					+ preferences.getString("lastname", "lastname") + ","
					+ preferences.getString("userdatagridpic", "userdatagridpic") + "," + firstPrivacyValue + ","
					+ secondPrivacyValue);
			// The title was URL-encoded for mixMessage, so a comma in it, for example a,b sent as
			// a%2Cb, does not add a field to the comma-separated list.
			multipartEntity.addPart("userfile", fileBody);
			multipartEntity.addPart("customPrivacyFlagStatus", customPrivacyBody);
			multipartEntity.addPart("mixMessage", mixMessageBody);
			multipartEntity.addPart("homePageFlag", new StringBody("homePageFlag"));
			httpPost.setEntity(multipartEntity);
			HttpEntity responseEntity = httpClient.execute(httpPost).getEntity();
			contentType = responseEntity.getContentType().toString();
			contentType.equals("Content-Type: text/html;charset=ISO-8859-1");
			responseEntity.consumeContent();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		return contentType;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			BaseActivity.hideSoftKeyboard(UserPhotosActivity.this);
			if (requestCode == 3) {
				String newPhotoTitle = intent.getStringExtra("newPhotoTitle");
				String newVisibility = intent.getStringExtra("newVisibility");
				// Models are immutable, so the whole row is rebuilt with the new title and
				// visibility and the other slots copied from the old model.
				photos.set(selectedPosition, new UserPhotosValueModel(UserPhotosActivity.this, photos.get(selectedPosition).getPhotoimgnameUrl(), photos.get(selectedPosition).getBigPicInProfileUrl(), photos.get(selectedPosition).getDisplayableVolts(), photos.get(selectedPosition).getVolts(), newPhotoTitle, photos.get(selectedPosition).getOriginalpic(), newVisibility, photos.get(selectedPosition).getDisplayablePhotoCommentCount(), photos.get(selectedPosition).getPhotoid(), photos.get(selectedPosition).getSearch(), photos.get(selectedPosition).getFilesPhotoTitle(), photos.get(selectedPosition).getSearchUserId(), photos.get(selectedPosition).getSearchFileId(), photos.get(selectedPosition).getOriginalpic(), photos.get(selectedPosition).getRightSideFullname(),photos.get(selectedPosition).getRightSideEmaIl(), photos.get(selectedPosition).getRightSideFullname()));
				System.out.println("`````position:" + selectedPosition);
				// The scroll position is read before the adapter swap and restored after it, since
				// setAdapter returns the list to the top.
				int index = photoListView.getFirstVisiblePosition();
				View v = photoListView.getChildAt(0);
				int top = (v == null) ? 0 : (v.getTop() - photoListView.getPaddingTop());
				// Flag "" is not search, so getView binds userphotos rows.
				photoAdapter = new EndlessAdapter(UserPhotosActivity.this,getApplicationContext(), new ArrayList<UserPhotosValueModel>(photos), R.layout.user_photos_list_screen_rows, "");
				photoListView.setAdapter(photoAdapter);
				photoListView.setListener(this);
				photoListView.setSelectionFromTop(index, top);
			}

			if (requestCode == 1) {
				Toast toast = new Toast(UserPhotosActivity.this);
				LayoutInflater inflater = getLayoutInflater();
				View Viewlayout = inflater.inflate(R.layout.toast_textview, null);
				toast.setView(Viewlayout);
				toast.setDuration(Toast.LENGTH_LONG);
				TextView tv = (TextView) Viewlayout.findViewById(R.id.toastTextview);
				tv.setTextColor(Color.WHITE);
				tv.setBackground(getResources().getDrawable(R.drawable.roundborder));
				tv.setText("Your photos will be uploaded soon,keep checking your notification");
				toast.setGravity(Gravity.BOTTOM, 0, 50);
				toast.show();
				uploadExtras = intent.getExtras();
				notificationManager3 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// API level 10 and below only get the shorter toast text; newer levels also
				// prepare a notification builder.
				if (Build.VERSION.SDK_INT <= 10) {
				    tv.setText("Your photos will be uploaded soon");
				} 
				else{
					
					tv.setText("Your photos will be uploaded soon,keep checking your notification");
					notificationBuilder2 = new NotificationCompat.Builder(UserPhotosActivity.this);
					notificationBuilder2.setContentTitle("Upload").setContentText("Upload in progress").setSmallIcon(android.R.drawable.stat_sys_upload);
					notificationBuilder2.setTicker(getString(R.string.ticker_text));
				}
				
				
				System.out.println("userphotos");
				// The receiver is bound to a Handler created on this thread, so the service's
				// results arrive on the UI thread through onReceiveResult.
				ServiceResultReceiver backupResultReceiver = new ServiceResultReceiver(new Handler());
				backupResultReceiver.setReceiver(UserPhotosActivity.this);
				Intent backgroundServiceIntent = new Intent(context,UploadPhotoBackgroundService.class);
				// The picked file paths, their titles and the visibility are passed on unchanged
				// from the upload screen's result.
				backgroundServiceIntent.putExtra("all_path",intent.getStringArrayExtra("all_path"));
				backgroundServiceIntent.putExtra("array_edittext",intent.getStringArrayExtra("array_edittext"));
				backgroundServiceIntent.putExtra("visibility",intent.getStringExtra("visibility"));
				backgroundServiceIntent.putExtra("receiver", backupResultReceiver);
				startService(backgroundServiceIntent);
				
			} else if (requestCode == 4) {
				String commentCount = intent.getStringExtra("commentCount");
				// Only the displayable comment count changes; the adapter is rebuilt with kind
				// userphotos and the scroll position is not restored.
				photos.set(selectedPosition, new UserPhotosValueModel(UserPhotosActivity.this, photos.get(selectedPosition).getPhotoimgnameUrl(), photos.get(selectedPosition).getBigPicInProfileUrl(), photos.get(selectedPosition).getDisplayableVolts(), photos.get(selectedPosition).getVolts(), photos.get(selectedPosition).getPhototitle(), photos.get(selectedPosition).getOriginalpic(), photos.get(selectedPosition).getVisibility(), commentCount, photos.get(selectedPosition).getPhotoid(), photos.get(selectedPosition).getSearch(), photos.get(selectedPosition).getFilesPhotoTitle(), photos.get(selectedPosition).getSearchUserId(), photos.get(selectedPosition).getSearchFileId(), photos.get(selectedPosition).getOriginalpic(), photos.get(selectedPosition).getRightSideFullname(), photos.get(selectedPosition).getRightSideEmaIl(), photos.get(selectedPosition).getRightSideFullname()));
				photoAdapter = new EndlessAdapter(UserPhotosActivity.this,getApplicationContext(), new ArrayList<UserPhotosValueModel>(photos), R.layout.user_photos_list_screen_rows, "userphotos");
				photoListView.setAdapter(photoAdapter);
				photoListView.setListener(this);
			}
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_photos_screen);
		context = UserPhotosActivity.this;
		 preferences = PreferenceManager.getDefaultSharedPreferences(this);
		 defaultImageOptions = CommonDataSearch.setDefaultImageOptions();
		 profileImageOptions = CommonDataSearch.setProfileImageOptions();
		hasRightSidePanel = setSlidingMenu(preferences.getString("screenSize","0"),"loggedInUser");
		Editor editor = preferences.edit();
		editor.putString("versionnameforalchetron", "0");
		editor.putString("forceupdatenameforalchetron", "0");
		editor.commit();
		// photos and rightSideModels must exist before any load, because getValuesModelArrayList
		// clears and fills them.
		photos = new ArrayList<UserPhotosValueModel>();
		rightSideModels = new ArrayList<UserPhotosValueModel>();
		userId = preferences.getString("userid", "0");
		try{
		// getExtras() is null when the intent has no extras, and the exception is swallowed; a
		// missing key gives null, which onResume's null check skips.
		notificationId = getIntent().getExtras().getString("notificationId");
		 }catch(Exception e){
			 
		 }
		// A missing user id, stored default 0, is sent to the server as NA.
		if(userId.equals("0")){
			userId = "NA";
		}
		photoListView =  (EndlessListView) findViewById(R.id.listView1);
		photoListView.setLoadingView(R.layout.loading_layout);
		// This header row is why adapter code subtracts 1 from list positions and adds 1 to reach
		// child views.
		photoListView.addHeader(R.layout.search_header);
		setFloatingIcons(photoListView,"one",R.id.floatingListView,0,R.drawable.user_photos_fl_button_icon,"userPhotos");
		findViewById(R.id.myUserPhotos).setOnClickListener(this);
		setCountBadgeOnMenuIcons();
		loadingProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
		emptyMessageText = (TextView) findViewById(R.id.emptyMessage);
		if(hasRightSidePanel){
			rightSideListView =((ListView) findViewById(R.id.rightSideList));
			rightSideTitleText = ((TextView)findViewById(R.id.rightSideTitleText));
			rightSideTitleText.setVisibility(View.VISIBLE);
			rightSideListView.setVisibility(View.VISIBLE);
			CommonDataSearch.setListViewHeightBasedOnChildren(photoListView);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View headerView = inflater.inflate(R.layout.search_header, null);
			// The side list gets its own header, so RightSideItemClickListener subtracts 1 from
			// its positions.
			rightSideListView.addHeaderView(headerView);
		}
		retryLayout = (LinearLayout)findViewById(R.id.retryLinear);
		noInternetText = (TextView) findViewById(R.id.noInternetText);
		retryLayout.setOnClickListener(this);
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.photos_screen);
		refreshLayout.setColorScheme(R.color.orange, R.color.pink, R.color.green, R.color.yellow);
		refreshLayout.setOnRefreshListener(this);
		try{
			// isLoading is raised before the first page is read; each branch below, or the task it
			// starts, lowers it again.
			EndlessListView.isLoading = true;
			Gson gson;
			Exclude exclude = new Exclude();
			gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			// UserPhotos.dat holds the raw first-page response, so it goes through the same flag 0
			// conversion as a network page.
			String json = CommonDataSearch.readFromFile(context,"UserPhotos.dat");
			UserPhotoBean photoBean = gson.fromJson(json, UserPhotoBean.class);
			if(photoBean==null){
				hasMoreData =false;
			}
			if(hasMoreData){
				
				currentPhotos = getValuesModelArrayList(photoBean.getUserPhotos(),0);
				photoAdapter = new EndlessAdapter(UserPhotosActivity.this,context, currentPhotos,R.layout.personalize_topic_imageview_screen,
						" ");
				setListview();
				// Offline, the cached page stays and paging over the other cache files is allowed;
				// online, a fresh first page replaces it when it arrives.
				if(!CommonDataSearch.isInternetAvailable(context)){
					EndlessListView.isLoading = false;
				}else{
				loadNewRecordsTask = new UserPhotosLoadNewRecordsAsyncTask(UserPhotosActivity.this);
				loadNewRecordsTask.execute(new String[]{""});
				}
			}else{
				EndlessListView.isLoading = false;
				if(!CommonDataSearch.isInternetAvailable(context)){
					noInternetScreenDisplay(refreshLayout, noInternetText, retryLayout);
				}else{
					photosTask = new UserPhotosBackgroundAsyncTask(this);
					// The two zeros make the task restore item 0 at offset 0.
					photosTask.execute(new String[]{"0","0"});
				}
			}
			}catch(Throwable e){
				e.printStackTrace();
			}
		searchEditText = (EditText)findViewById(R.id.searchEditText);
		searchEditText.setOnFocusChangeListener(new UserPhotosFocusListener(this));
	}

	/**
	 * Fetches one page and returns its row models; the tasks here call it from doInBackground.
	 * Limit 0 is the first page: with a side panel it calls getRightSideRandomFriends, otherwise
	 * getUserPhotos with the userPhotos flag, and saves the raw JSON as UserPhotos.dat. Other
	 * limits fetch getUserPhotos at that offset. Each cache file is written only after the
	 * response parses, since fromJson(...).getUserPhotos() throws first on a null or malformed
	 * body.
	 */
	public ArrayList<UserPhotosValueModel> renderUserPhotos(int limit) {
		ArrayList<UserPhotosValueModel> valuesModels = new ArrayList<UserPhotosValueModel>();
		ArrayList<String[]> userPhotos = new ArrayList<String[]>();
		try {
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
					.addDeserializationExclusionStrategy(exclude)
					.addSerializationExclusionStrategy(exclude).create();
			if (limit == 0) {
				String json;
				if (hasRightSidePanel) {
					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/UserPhotoRest/getRightSideRandomFriends?userid=" + userId + "&limit=" + limit
							+ "&gender=" + preferences.getString("gender", "0"));
					userPhotos = gson.fromJson(json, UserPhotoBean.class).getUserPhotos();
				} else {
					json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/UserPhotoRest/getUserPhotos?userid=" + userId + "&limit=" + limit
							+ "&flag=" + "userPhotos");
					userPhotos = gson.fromJson(json, UserPhotoBean.class).getUserPhotos();
				}
				CommonDataSearch.writeToFile(context, json, "UserPhotos.dat");
			} else {
				String json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/UserPhotoRest/getUserPhotos/?userid=" + userId + "&limit=" + limit);
				userPhotos = gson.fromJson(json, UserPhotoBean.class).getUserPhotos();
				// only the first pages are cached for offline use
				if (limit <= Integer.parseInt(RedSigmaConfigs.getSetting("DATA_RECORD_LIMIT"))) {
					CommonDataSearch.writeToFile(context, json, "UserPhotos_" + limit + ".dat");
				}
			}
			// The limit doubles as the conversion flag, so only limit 0 strips the version and
			// side rows.
			valuesModels = getValuesModelArrayList(userPhotos, limit);
		} catch (Exception e) {
			// Offline failures switch to the retry screen, posted to the UI thread since this runs
			// in the background; other failures are reported, and the empty list is returned.
			if (!CommonDataSearch.isInternetAvailable(context)) {
				runOnUiThread(new NoInternetScreenRunnable4(this));
			} else {
				ACRA.getErrorReporter().handleException(e);
			}
		}
		return valuesModels;
	}

	/**
	 * Attaches photoAdapter and a new side adapter to the lists, registers this activity as the
	 * paging listener and PhotoPagerClickListener for item taps; callers set currentPhotos and
	 * photoAdapter first. Fewer than 10 rows hides the footer spinner, and none shows the No
	 * photos added message.
	 */
	public void setListview() {
		if(currentPhotos.size()<10){
			loadingProgressBar.setVisibility(View.GONE);
		}
		if (currentPhotos.size() == 0) {
			emptyMessageText.setVisibility(View.VISIBLE);
			emptyMessageText.setText("No photos added");
		}
		if(hasRightSidePanel){
			rightSideAdapter = new RightSideEndlessAdapter(UserPhotosActivity.this,context, rightSideModels,
					android.R.layout.simple_list_item_1,"rightSideData");
			rightSideListView.setAdapter(rightSideAdapter);
			rightSideListView.setOnItemClickListener(new RightSideItemClickListener(this));
		}
		photoListView.setAdapter(photoAdapter);
		photoListView.setListener(this);
		photoListView.setClickable(true);
		photoListView.setFocusable(true);
		photoListView.setFocusableInTouchMode(true);
		photoListView.setOnItemClickListener(new PhotoPagerClickListener(this));
	}

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		// Result code 9 from the upload service stops the service and reloads the first page from
		// the network, which also rewrites the cached first page.
		if(resultCode==9){
			stopService(new Intent(context, UploadPhotoBackgroundService.class));
			pageOffset=0;
			EndlessListView.isLoading = false;
			isRefreshing = true;
			loadNewRecordsTask =  new UserPhotosLoadNewRecordsAsyncTask(this);
			loadNewRecordsTask.execute(new String[]{""});
		}
		
	}
	

	/**
	 * Main list adapter: binds photo rows in normal mode and topic, file and user rows when built
	 * with flag search, and handles taps on row buttons by turning the tapped view's list position
	 * into an adapter position. Its items and activity.photos are aligned by index, so its
	 * handlers replace the model in both.
	 */
	public static class EndlessAdapter extends ArrayAdapter<UserPhotosActivity.UserPhotosValueModel>
			implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener {
		LayoutInflater inflater = null;

		private Spinner spinner;

		private EditText customInput;

		private TextView customLabel;

		private String searchTitle = null;

		private String selectedFilter = "";

		/**
		 * Blocks further photo volts while one request is in flight; onClick clears it before
		 * VoltsAsyncTask starts and displayUpdatedVolts sets it again.
		 */
		private boolean voltsEnabled = true;

		AlertDialog optionsDialog;

		/**
		 * The flag given at construction; only the value search changes how getView binds rows.
		 */
		private String searchType;

		private ImageLoadingListener imageListener;

		ArrayList<UserPhotosActivity.UserPhotosValueModel> items;

		final UserPhotosActivity activity;

		public EndlessAdapter(UserPhotosActivity activity, Context context,
				ArrayList objects, int textViewResourceId, String flag) {
			super(context, textViewResourceId, objects);
			this.activity = activity;
			items = objects;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			searchType = flag;
			imageListener = new AnimateFirstDisplayListener();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public UserPhotosActivity.UserPhotosValueModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public int getViewTypeCount() {
			// Four row layouts; the count must cover every value getItemViewType returns, 0 to 3,
			// so the list recycles a view only for a row of the same type.
			return 4;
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
		public int getItemViewType(int position) {
			// The kind slot picks the layout: topics 0, userphotos 2, users 3, and any other kind,
			// such as file rows, 1.
			if (items.get(position).getSearch().equalsIgnoreCase("topics"))
				return 0;
			else if (items.get(position).getSearch().equalsIgnoreCase("userphotos"))
				return 2;
			else if (items.get(position).getSearch().equalsIgnoreCase("users"))
				return 3;
			else
				return 1;
		}

		@Override
		@SuppressLint("DefaultLocale")
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			RowHolder holder;
			int type = getItemViewType(position);

			if (rowView == null) { // no view to re-use, create new
				// Each type wires only its own views' listeners; holder fields of the other types
				// stay unset, so the binding below must match the row's type.
				holder = new RowHolder(this);
				switch (type) {
				case 0:
					rowView = inflater.inflate(R.layout.searchtopics, null);
					holder.topicLetter = (TextView) rowView
							.findViewById(R.id.searchtopictxt1);
					holder.topicTitle = (TextView) rowView
							.findViewById(R.id.searchtopictxt2);
					holder.topicVolts = (TextView) rowView.findViewById(R.id.voltcount);
					holder.topicCommentCount = (TextView) rowView
							.findViewById(R.id.searchtopiccommentcount);
					holder.topicVolts.setOnClickListener(this);
					holder.topicStar = (TextView) rowView.findViewById(R.id.searchstar);
					holder.topicStar.setOnClickListener(this);
					holder.topicLetter.setOnTouchListener(this);
					holder.topicTitle.setOnTouchListener(this);
					break;
				case 1:
					rowView = inflater.inflate(R.layout.searchfile, null);
					holder.fileType = (TextView) rowView
							.findViewById(R.id.searchfilefiletype);
					holder.fileTitle = (TextView) rowView
							.findViewById(R.id.searchfiletitletext);
					holder.fileVolts = (TextView) rowView.findViewById(R.id.searchfilevolt);
					holder.fileView = (TextView) rowView.findViewById(R.id.searchfileview);
					holder.fileMem = (TextView) rowView.findViewById(R.id.searchfilemem);
					holder.fileGrade = (TextView) rowView
							.findViewById(R.id.searchfilegrade);
					holder.fileType.setOnClickListener(this);
					holder.fileStar = (TextView) rowView.findViewById(R.id.searchfilestar);
					holder.fileStar2 = (TextView) rowView.findViewById(R.id.searchfilestar2);
					holder.fileStar.setOnClickListener(this);
					holder.fileStar2.setOnClickListener(this);
					holder.fileVolts.setOnClickListener(this);
					holder.fileImage = (ImageView) rowView.findViewById(R.id.searchfileimg);
					holder.fileTitle.setOnTouchListener(this);
					holder.fileImage.setOnTouchListener(this);
					holder.fileView.setOnTouchListener(this);
					break;
				case 2:
					rowView = inflater.inflate(R.layout.userphotoslistitem, null);
					holder.photoVoltCount = (TextView) rowView.findViewById(R.id.voltcount2);
					holder.photoVoltButton = (TextView) rowView.findViewById(R.id.photovoltbutton);
					holder.commentButton = (TextView) rowView.findViewById(R.id.commentbutton);
					holder.photoImage = (ImageView) rowView
							.findViewById(R.id.userphotolistimage);
					holder.photoTitle = (TextView) rowView
							.findViewById(R.id.userphotolisttitle);
					holder.contextMenuButton = (TextView) rowView
							.findViewById(R.id.contextmenubutton);
					holder.sharePhotoButton = (TextView) rowView
							.findViewById(R.id.sharephotobutton);
					holder.contextMenuButton.setOnClickListener(this);
					holder.commentButton.setOnClickListener(this);
					holder.photoVoltCount.setOnClickListener(this);
					holder.photoVoltButton.setOnClickListener(this);
					holder.sharePhotoButton.setOnClickListener(this);
					holder.photoImage.setOnClickListener(this);
					break;
				case 3:
					rowView = inflater.inflate(R.layout.searchuser, null);
					holder.userProfileImage = (RoundedImageView) rowView
							.findViewById(R.id.searchprofile);
					holder.userName = (TextView) rowView.findViewById(R.id.searchname);
					holder.userRate = (TextView) rowView.findViewById(R.id.searchuserrate);
					holder.userMenuButton = (TextView) rowView
							.findViewById(R.id.searchusermenu);
					holder.userRate.setOnClickListener(this);
					holder.userMenuButton.setOnClickListener(this);
					holder.userProfileImage.setOnTouchListener(this);
					holder.userName.setOnTouchListener(this);
					break;
				default:
					break;
				}
				rowView.setTag(holder);
			} else { // a view to re-use
				holder = (RowHolder) rowView.getTag();
			}
			// change the row contents depending on its row position
			if (searchType.equalsIgnoreCase("search")) {
				// In search mode the original-picture slot picks the binding: filetypeid marks a
				// topic, 10 an image file, then user rows by kind, and any other value a plain
				// file row.
				if (items.get(position).getOriginalpic()
						.equalsIgnoreCase("filetypeid")) {
					searchTitle = items.get(position).getPhototitle();
					// Hyphens become spaces before the first letter is taken; an empty title would
					// make charAt(0) throw.
					searchTitle = searchTitle.replace("-", " ");
					char firstLetter = searchTitle.charAt(0);
					holder.topicCommentCount.setVisibility(View.GONE);
					holder.topicLetter.setText(String.valueOf(firstLetter).toUpperCase());
					// Math.round over [0, 14) yields 0 to 14, matching the 15 colours, with 0 and
					// 14 half as likely as the others; the colour is chosen anew on each bind.
					double numGenerated = Math.random() * 14;
					int num = (int) Math.round(numGenerated);
					int[] colors = { 0xFFFA8072, 0xFF0CB5B5, 0xFFFFBE04, 0xFFFF3C0D,
							0xFF936A95, 0xFFF06060, 0xFF34AADC, 0xFF72CCA7, 0xFF10A296,
							0xFFFF4981, 0xFFFF5B37, 0xFF5BCAFF, 0xFFD64645, 0xFF00A3A3,
							0xFFFF1300 };
					int backgroundColor = colors[num];
					holder.topicLetter.setBackgroundColor(backgroundColor);
					holder.topicTitle.setText(searchTitle);
					holder.topicVolts.setText(items.get(position).getDisplayableVolts());
				} else if (items.get(position).getOriginalpic()
						.equalsIgnoreCase("10")) {

					holder.fileStar.setVisibility(View.GONE);
					holder.fileStar2.setVisibility(View.VISIBLE);
					holder.fileImage.setVisibility(View.VISIBLE);

					holder.fileVolts.setVisibility(View.VISIBLE);
					holder.fileView.setVisibility(View.VISIBLE);

					holder.fileType.setVisibility(View.GONE);
					holder.fileTitle.setVisibility(View.GONE);
					holder.fileGrade.setVisibility(View.GONE);
					holder.fileMem.setVisibility(View.GONE);

					holder.fileVolts.setText(items.get(position).getDisplayableVolts());
					holder.fileView.setText(items.get(position).getFilesPhotoTitle());

					Alchetron.imageLoader.displayImage(
							items.get(position).getPhotoimgnameUrl(), holder.fileImage,
							activity.defaultImageOptions, imageListener);

				}

				else if (items.get(position).getSearch()
						.equalsIgnoreCase("users")) {
					// User rows reuse slots: photoid holds the name, the comment-count slot the
					// rating and the displayable-volts slot the picture URL.
					holder.userName.setText(items.get(position).getPhotoid());
					holder.userRate.setText(items.get(position).getDisplayablePhotoCommentCount());
					Alchetron.imageLoader.displayImage(
							items.get(position).getDisplayableVolts(), holder.userProfileImage,
							activity.profileImageOptions, imageListener);

				} else {

					holder.fileStar.setVisibility(View.VISIBLE);
					holder.fileStar2.setVisibility(View.GONE);
					holder.fileImage.setVisibility(View.GONE);

					holder.fileVolts.setVisibility(View.GONE);
					holder.fileView.setVisibility(View.GONE);
					holder.fileGrade.setVisibility(View.GONE);
					holder.fileMem.setVisibility(View.GONE);

					holder.fileType.setVisibility(View.VISIBLE);
					holder.fileTitle.setVisibility(View.VISIBLE);
					// A few original-picture codes set the title colour; other codes leave the
					// colour the view already has.
					if (items.get(position).getOriginalpic().equals("2")) {
						holder.fileTitle.setTextColor(0xffff1300);
					} else if (items.get(position).getOriginalpic().equals("3")) {
						holder.fileTitle.setTextColor(0xffff5b37);
					} else if (items.get(position).getOriginalpic().equals("4")) {
						holder.fileTitle.setTextColor(0xffd64645);
					} else if (items.get(position).getOriginalpic().equals("7")) {
						holder.fileTitle.setTextColor(0xff5bcaff);
					} else if (items.get(position).getOriginalpic()
							.equals("13")) {
						holder.fileTitle.setTextColor(0xff00a3a3);
					}
					holder.fileTitle.setText(items.get(position).getPhototitle());

					// The file-type label shows the displayable-volts slot.
					holder.fileType.setText(items.get(position).getDisplayableVolts());
				}

			} else {
				// Outside search mode only userphotos rows get data; rows of other kinds keep the
				// inflated layout's content.
				if (items.get(position).getSearch()
						.equals("userphotos")) {
					holder.photoVoltCount.setText(items.get(position).getDisplayableVolts());
					holder.commentButton.setText(items.get(position).getDisplayablePhotoCommentCount());
					holder.photoTitle.setText(items.get(position).getPhototitle());
					Alchetron.imageLoader.displayImage(
							items.get(position).getPhotoimgnameUrl(), holder.photoImage,
							activity.defaultImageOptions, imageListener);
				}

			}
			return (rowView);
		}

		/**
		 * Shows the result of a volt request for the photo at the given position
		 * and stores the new volts in both lists.
		 */
		public void displayUpdatedVolts(DWRNotificationBean rowData,
				int mAdapterPosition, String local_volts, String volts) {

			// The list has one leading row before the adapter's items, so the child index is adapter
			// position + 1 − first visible position. For example, position 5 with first visible 3
			// gives child 3. Returning here sets `voltsEnabled = true` first, as the end does.
			if (activity.photoListView.getChildAt(mAdapterPosition + 1
					- activity.photoListView.getFirstVisiblePosition()) == null) {
				voltsEnabled = true;
				return;
			}

			// msg 0 is success: the server's counts replace the caller's values, and the user's
			// own volt total is saved to preferences.
			if (rowData != null && rowData.getMsg().equals("0")) {
				UserPhotoBean userPhotoBean = rowData.getUserPhotoBean();
				volts = String.valueOf(userPhotoBean.getVolts());
				local_volts = userPhotoBean.getDisplayableVolts();
				System.out.println("volts:" + volts);
				System.out.println("displayableVolts:" + local_volts);
				if (rowData.getUserPhotoBean().getUserVolts() != null) {
					SharedPreferences.Editor editor = activity.preferences.edit();
					editor.putString("userVolts",
							String.valueOf(rowData.getUserPhotoBean().getUserVolts()));
					editor.putString("userDisplayableVolts",
							rowData.getUserPhotoBean().getUserVolts());
					editor.commit();
				}
			} else {
				// On failure the server's message is shown and the row shows local_volts again,
				// the value from before the optimistic increment; the writes below then put the
				// old counts back into both lists.
				if (rowData != null) {
					CommonDataSearch.showToast(activity.context, rowData.getMsg());
				}
				View menuitem = activity.photoListView.getChildAt(mAdapterPosition + 1
						- activity.photoListView.getFirstVisiblePosition());
				if (menuitem == null)
					return;

				TextView tv3 = (TextView) menuitem.findViewById(R.id.voltcount2);
				TextView tv4 = (TextView) menuitem.findViewById(R.id.photovoltbutton);
				tv3.setText(local_volts);
				tv3.setOnClickListener(this);
				tv4.setOnClickListener(this);
			}

			// Both lists get a rebuilt model with the new counts; the three side-panel slots are
			// filled with fixed text.
			items.set(
					mAdapterPosition,
					new UserPhotosActivity.UserPhotosValueModel(activity, items.get(mAdapterPosition)
							.getPhotoimgnameUrl(), items
							.get(mAdapterPosition).getBigPicInProfileUrl(),
							local_volts, String.valueOf(volts), items
									.get(mAdapterPosition).getPhototitle(), items
									.get(mAdapterPosition).getOriginalpic(), items
									.get(mAdapterPosition).getVisibility(), items
									.get(mAdapterPosition)
									.getDisplayablePhotoCommentCount(), items
									.get(mAdapterPosition).getPhotoid(), items
									.get(mAdapterPosition).getSearch(), items
									.get(mAdapterPosition).getFilesPhotoTitle(),
							items.get(mAdapterPosition).getSearchUserId(), items
									.get(mAdapterPosition).getSearchFileId(), items
									.get(mAdapterPosition).getBigPic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

			activity.photos.set(
					mAdapterPosition,
					new UserPhotosActivity.UserPhotosValueModel(activity, items.get(mAdapterPosition)
							.getPhotoimgnameUrl(), items
							.get(mAdapterPosition).getBigPicInProfileUrl(),
							local_volts, String.valueOf(volts), items
									.get(mAdapterPosition).getPhototitle(), items
									.get(mAdapterPosition).getOriginalpic(), items
									.get(mAdapterPosition).getVisibility(), items
									.get(mAdapterPosition)
									.getDisplayablePhotoCommentCount(), items
									.get(mAdapterPosition).getPhotoid(), items
									.get(mAdapterPosition).getSearch(), items
									.get(mAdapterPosition).getFilesPhotoTitle(),
							items.get(mAdapterPosition).getSearchUserId(), items
									.get(mAdapterPosition).getSearchFileId(), items
									.get(mAdapterPosition).getBigPic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

			voltsEnabled = true;

		}

		@Override
		public void onClick(View v) {

			// List position 0 is the search header, so list position p is adapter row p − 1; for
			// example a tap in list row 4 acts on items[3].
			int mAdapterPosition = activity.photoListView.getPositionForView(v) - 1;

			switch (v.getId()) {
			// Both user-row buttons fall through to the same rating code.
			case R.id.searchuserrate:
				/*
				 * rate other users which are here.
				 */
			case R.id.searchusermenu:
				try {
					String strDisplayableVolts = null;
					int volts = 0;
					// The user to rate is read from the row's visibility slot; on success the new
					// rating goes into the comment-count slot, which getView shows as the user's
					// rate.
					DWRNotificationBean notificationbean = CommonDataSearch
							.rateOtherUser(
									items.get(mAdapterPosition)
											.getVisibility(), activity.context);
					if (notificationbean.getMsg().equalsIgnoreCase("0")) {
						SiteUserRatingBean siteuserratingbean = notificationbean
								.getSiteUserRatingBean();
						volts = siteuserratingbean.getVolts();
						strDisplayableVolts = siteuserratingbean
								.getDisplayableVolts().trim();

						items.set(
								mAdapterPosition,
								new UserPhotosActivity.UserPhotosValueModel(activity,
										items.get(mAdapterPosition)
												.getPhotoimgnameUrl(),
										items.get(mAdapterPosition)
												.getBigPicInProfileUrl(), items.get(
												mAdapterPosition)
												.getDisplayableVolts(),
										String.valueOf(volts).trim(),
										items.get(mAdapterPosition).getPhototitle(),
										items.get(mAdapterPosition).getOriginalpic(),
										items.get(mAdapterPosition).getPhototitle(),
										strDisplayableVolts,
										items.get(mAdapterPosition).getPhotoid(),
										items.get(mAdapterPosition).getSearch(),
										items.get(mAdapterPosition).getFilesPhotoTitle(),
										items.get(mAdapterPosition).getSearchUserId(),
										items.get(mAdapterPosition).getSearchFileId(),
										"bigpic", "rightSideFullName","rightSideEmail","rightSideFriendId"));
						activity.photos.set(
								mAdapterPosition,
								new UserPhotosActivity.UserPhotosValueModel(activity,
										items.get(mAdapterPosition)
												.getPhotoimgnameUrl(),
										items.get(mAdapterPosition)
												.getBigPicInProfileUrl(), items.get(
												mAdapterPosition)
												.getDisplayableVolts(),
										String.valueOf(volts).trim(),
										items.get(mAdapterPosition).getPhototitle(),
										items.get(mAdapterPosition).getOriginalpic(),
										items.get(mAdapterPosition).getPhototitle(),
										strDisplayableVolts,
										items.get(mAdapterPosition).getPhotoid(),
										items.get(mAdapterPosition).getSearch(),
										items.get(mAdapterPosition).getFilesPhotoTitle(),
										items.get(mAdapterPosition).getSearchUserId(),
										items.get(mAdapterPosition).getSearchFileId(),
										"bigpic", "rightSideFullName","rightSideEmail","rightSideFriendId"));

						// invalidateViews redraws the visible rows from the updated items.
						activity.photoListView.invalidateViews();

					} else {
						CommonDataSearch.showToast(activity.context,
								notificationbean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
				break;
			case R.id.voltcount:
			case R.id.searchstar:
				/*
				 * rate the topic.
				 */
				try {
					String strRatingUserId = items.get(mAdapterPosition)
							.getSearchUserId();
					DWRNotificationBean rowData;
					// The fixed text searchuserid means the row carries no owner id, so, like the
					// user's own topic, it is rated with rateTopic; topics of other owners go
					// through rateTopicOtherUser.
					if (strRatingUserId.equals("searchuserid")
							|| strRatingUserId
									.equalsIgnoreCase(activity.userId)) {
						rowData = CommonDataSearch.rateTopic(
								activity.userId,
								activity.photos.get(mAdapterPosition).getPhotoid(),
								activity.context);
					} else {
						rowData = CommonDataSearch.rateTopicOtherUser(
								activity.userId, strRatingUserId,
								activity.photos.get(mAdapterPosition).getPhotoid());
					}
					int volts;
					String strDisplayableVolts;
					if (rowData.getMsg().equals("0")) {
						TopicsBean topicsBean = rowData.getTopicsBean();
						volts = topicsBean.getVolts();
						strDisplayableVolts = topicsBean.getDisplayableVolts()
								.trim();

						items.set(
								mAdapterPosition,
								new UserPhotosActivity.UserPhotosValueModel(activity,
										items.get(mAdapterPosition)
												.getPhotoimgnameUrl(),
										items.get(mAdapterPosition)
												.getBigPicInProfileUrl(),
										strDisplayableVolts, String.valueOf(volts)
												.trim(), items.get(mAdapterPosition)
												.getPhototitle(), items
												.get(mAdapterPosition).getOriginalpic(),
										items.get(mAdapterPosition).getVisibility(),
										items.get(mAdapterPosition)
												.getDisplayablePhotoCommentCount(),
										items.get(mAdapterPosition).getPhotoid(),
										items.get(mAdapterPosition).getSearch(),
										items.get(mAdapterPosition).getFilesPhotoTitle(),
										items.get(mAdapterPosition).getSearchUserId(),
										items.get(mAdapterPosition).getSearchFileId(),
										items.get(mAdapterPosition).getOriginalpic()
										, "rightSideFullName","rightSideEmail","rightSideFriendId"));
						activity.photos.set(
								mAdapterPosition,
								new UserPhotosActivity.UserPhotosValueModel(activity,
										items.get(mAdapterPosition)
												.getPhotoimgnameUrl(),
										items.get(mAdapterPosition)
												.getBigPicInProfileUrl(),
										strDisplayableVolts, String.valueOf(volts)
												.trim(), items.get(mAdapterPosition)
												.getPhototitle(), items
												.get(mAdapterPosition).getOriginalpic(),
										items.get(mAdapterPosition).getVisibility(),
										items.get(mAdapterPosition)
												.getDisplayablePhotoCommentCount(),
										items.get(mAdapterPosition).getPhotoid(),
										items.get(mAdapterPosition).getSearch(),
										items.get(mAdapterPosition).getFilesPhotoTitle(),
										items.get(mAdapterPosition).getSearchUserId(),
										items.get(mAdapterPosition).getSearchFileId(),
										items.get(mAdapterPosition).getOriginalpic(),
										"rightSideFullName","rightSideEmail","rightSideFriendId"));

						activity.photoListView.invalidateViews();

					} else {
						CommonDataSearch.showToast(activity.context, rowData.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
				break;
			case R.id.searchfilefiletype:
			case R.id.searchfilestar:
			case R.id.searchfilevolt:
			case R.id.searchfilestar2:
				/*
				 * rate the file.
				 */
				try {
					DWRNotificationBean rowData = null;

					// File rows are rated by user id, row id, original-picture code and file id,
					// all read from photos at the same position.
					rowData = CommonDataSearch.rateData(activity.userId,
							activity.photos.get(mAdapterPosition).getPhotoid(), activity.photos
									.get(mAdapterPosition).getOriginalpic(), activity.photos
									.get(mAdapterPosition).getSearchFileId());

					int volts;
					String strDisplayableVolts;
					if (rowData.getMsg().equals("0")) {
						TopicsFilesBean tft = rowData.getTopicsFilesBean();
						strDisplayableVolts = tft.getDisplayableVolts().trim();
						volts = tft.getVolts();
						items.set(mAdapterPosition, new UserPhotosActivity.UserPhotosValueModel(
								activity, items.get(mAdapterPosition).getPhotoimgnameUrl(),
								items.get(mAdapterPosition).getBigPicInProfileUrl(),
								strDisplayableVolts, String.valueOf(volts).trim(),
								items.get(mAdapterPosition).getPhototitle(), items
										.get(mAdapterPosition).getOriginalpic(),
								items.get(mAdapterPosition).getVisibility(), items
										.get(mAdapterPosition)
										.getDisplayablePhotoCommentCount(), items
										.get(mAdapterPosition).getPhotoid(), items
										.get(mAdapterPosition).getSearch(), items
										.get(mAdapterPosition).getFilesPhotoTitle(), items
										.get(mAdapterPosition).getSearchUserId(), items
										.get(mAdapterPosition).getSearchFileId(), items
										.get(mAdapterPosition).getOriginalpic(),
								"rightSideFullName","rightSideEmail","rightSideFriendId"));
						activity.photos.set(mAdapterPosition, new UserPhotosActivity.UserPhotosValueModel(
								activity, items.get(mAdapterPosition).getPhotoimgnameUrl(),
								items.get(mAdapterPosition).getBigPicInProfileUrl(),
								strDisplayableVolts, String.valueOf(volts).trim(),
								items.get(mAdapterPosition).getPhototitle(), items
										.get(mAdapterPosition).getOriginalpic(),
								items.get(mAdapterPosition).getVisibility(), items
										.get(mAdapterPosition)
										.getDisplayablePhotoCommentCount(), items
										.get(mAdapterPosition).getPhotoid(), items
										.get(mAdapterPosition).getSearch(), items
										.get(mAdapterPosition).getFilesPhotoTitle(), items
										.get(mAdapterPosition).getSearchUserId(), items
										.get(mAdapterPosition).getSearchFileId(), items
										.get(mAdapterPosition).getOriginalpic(),
								"rightSideFullName","rightSideEmail","rightSideFriendId"));

						activity.photoListView.invalidateViews();

					} else {
						CommonDataSearch.showToast(activity.context, rowData.getMsg());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.voltcount2:
			case R.id.photovoltbutton:
				// Volt user photos on listview
				try {
					// Only one photo volt request may be in flight at a time.
					if (voltsEnabled) {
						String local_volts = items
								.get(mAdapterPosition).getDisplayableVolts();
						String strLocalvolts = items.get(mAdapterPosition)
								.getDisplayableVolts();
						// abbreviated counts (K, M, ...) are not incremented locally
						if (strLocalvolts.indexOf("K") == -1
								&& strLocalvolts.indexOf("M") == -1
								&& strLocalvolts.indexOf("B") == -1
								&& strLocalvolts.indexOf("T") == -1
								&& strLocalvolts.indexOf("P") == -1
								&& strLocalvolts.indexOf("E") == -1
								&& strLocalvolts.indexOf("Z") == -1
								&& strLocalvolts.indexOf("Y") == -1) {
							// Plain counts are raised by one before the server answers; for
							// example 41 shows 42, while 1.2K stays as is. A count without those
							// letters that is not an integer makes parseInt throw, which the catch
							// reports.
							int localVoltsInt = Integer.parseInt(items.get(
									mAdapterPosition).getDisplayableVolts()) + 1;
							strLocalvolts = String.valueOf(localVoltsInt);
						}
						String volts = items.get(mAdapterPosition)
								.getVolts();
						System.out.println("`````volts:" + volts);
						System.out.println("`````intDisplayableVolts:"
								+ strLocalvolts);
						// The row's child index is position + 1 − first visible position; when the
						// row is off screen nothing changes and no request is sent.
						View menuItem = activity.photoListView.getChildAt(mAdapterPosition
								+ 1 - activity.photoListView.getFirstVisiblePosition());
						if (menuItem != null) {
							TextView tv1,
							tv2;
							tv1 = (TextView) menuItem
									.findViewById(R.id.voltcount2);
							tv2 = (TextView) menuItem
									.findViewById(R.id.photovoltbutton);

							tv1.setText(strLocalvolts);
							tv1.setOnClickListener(this);
							tv2.setOnClickListener(this);

							items.set(
									mAdapterPosition,
									new UserPhotosActivity.UserPhotosValueModel(activity,
											items.get(mAdapterPosition)
													.getPhotoimgnameUrl(), items
													.get(mAdapterPosition)
													.getBigPicInProfileUrl(),
											strLocalvolts, String.valueOf(volts),
											items.get(mAdapterPosition)
													.getPhototitle(), items
													.get(mAdapterPosition)
													.getOriginalpic(), items
													.get(mAdapterPosition)
													.getVisibility(), items
													.get(mAdapterPosition)
													.getDisplayablePhotoCommentCount(),
											items.get(mAdapterPosition)
													.getPhotoid(), items
													.get(mAdapterPosition)
													.getSearch(), items
													.get(mAdapterPosition)
													.getFilesPhotoTitle(), items
													.get(mAdapterPosition)
													.getSearchUserId(), items
													.get(mAdapterPosition)
													.getSearchFileId(), items.get(
													mAdapterPosition)
													.getBigPic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

							activity.photos.set(
									mAdapterPosition,
									new UserPhotosActivity.UserPhotosValueModel(activity,
											items.get(mAdapterPosition)
													.getPhotoimgnameUrl(), items
													.get(mAdapterPosition)
													.getBigPicInProfileUrl(),
											strLocalvolts, String.valueOf(volts),
											items.get(mAdapterPosition)
													.getPhototitle(), items
													.get(mAdapterPosition)
													.getOriginalpic(), items
													.get(mAdapterPosition)
													.getVisibility(), items
													.get(mAdapterPosition)
													.getDisplayablePhotoCommentCount(),
											items.get(mAdapterPosition)
													.getPhotoid(), items
													.get(mAdapterPosition)
													.getSearch(), items
													.get(mAdapterPosition)
													.getFilesPhotoTitle(), items
													.get(mAdapterPosition)
													.getSearchUserId(), items
													.get(mAdapterPosition)
													.getSearchFileId(), items.get(
													mAdapterPosition)
													.getBigPic(), "rightSideFullName","rightSideEmail","rightSideFriendId"));

							// The task gets the pre-click displayable and plain volts, so a failed
							// request can put them back.
							voltsEnabled = false;
							new UserPhotosActivity.EndlessAdapter.VoltsAsyncTask(this,
									activity.photos.get(mAdapterPosition).getPhotoid(),
									local_volts, volts)
									.execute(String.valueOf(mAdapterPosition));

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ACRA.getErrorReporter().handleException(e);
				}
				break;
			case R.id.commentbutton:
				// open the comments of the photo
				activity.selectedPosition = mAdapterPosition + 1;

				String bigpicinprofileurl = activity.photos
						.get(mAdapterPosition).getPhotoid();
				// Paging of this list is unblocked, and the comments screen's reversed list starts
				// blocked, before that screen opens.
				EndlessListView.isLoading = false;
				ReverseEndlessListView.isLoading = true;
				Intent i5 = new Intent(activity.getApplicationContext(),
						UserPhotosCommentsActivity.class);
				i5.putExtra("userid", activity.userId);
				i5.putExtra("photoid", bigpicinprofileurl);
				i5.putExtra("flag", "loggedInUser");
				activity.startActivity(i5);

				break;
			case R.id.sharephotobutton:
				// share user photos on listview
				if (items.get(mAdapterPosition).getVisibility()
						.equalsIgnoreCase("world")) {
					// Only rows whose visibility is world can be shared; other rows get a toast
					// instead.
					activity.selectedPosition = mAdapterPosition;
					Intent intent = new Intent(activity.context, TellActivity.class);
					intent.putExtra("bigpic", items.get(mAdapterPosition).getBigPic());
					intent.putExtra("shareModuleName", "PH");
					intent.putExtra("sharedFrom", "dataModule");
					intent.putExtra("shareDataName", items.get(mAdapterPosition)
							.getPhototitle());
					intent.putExtra("moduleDataId", items.get(mAdapterPosition)
							.getPhotoid());
					intent.putExtra("creatorId", activity.userId);
					activity.startActivity(intent);
				} else {
					CommonDataSearch.showToast(activity.context,
							"Sorry its visibility does not allow you to share.");
				}
				break;
			case R.id.contextmenubutton:
				// show the edit and delete options for the clicked photo
				AlertDialog.Builder builder = new AlertDialog.Builder(
						new ContextThemeWrapper(activity.context,
								R.style.MyAlertDialogStyle));
				View optionsDialogLayout = inflater.inflate(
						R.layout.contextmenuforphotoitems, null);
				TextView edit = (TextView) optionsDialogLayout
						.findViewById(R.id.edit);
				TextView delete = (TextView) optionsDialogLayout
						.findViewById(R.id.delete);

				builder.setView(optionsDialogLayout);
				optionsDialog = builder.create();
				// The br tags pad each label with a line break above and below.
				edit.setText(Html.fromHtml("<br>Edit<br>"));
				delete.setText(Html.fromHtml("<br>Delete<br>"));

				optionsDialog.show();
				// The edit and delete handlers receive the adapter position of the row the menu
				// was opened for.
				edit.setOnClickListener(new PhotoOptionsClickListener(this,
						mAdapterPosition));
				delete.setOnClickListener(new DeletePhotoClickListener(this,
						mAdapterPosition));
				break;
			// Opens the pager with both image sizes and the tapped adapter position.
			case R.id.userphotolistimage:
				activity.selectedPosition = mAdapterPosition;
				String bigpicinprofileurl2 = activity.photos.get(mAdapterPosition)
						.getBigPicInProfileUrl();
				String mediumpicurl = activity.photos.get(mAdapterPosition)
						.getPhotoimgnameUrl();
				Intent intent2 = new Intent(activity.getApplicationContext(),
						ImagePagerActivity.class);
				intent2.putExtra("bigimageurl", bigpicinprofileurl2);
				intent2.putExtra("mediumimageurl", mediumpicurl);
				intent2.putExtra("imageposition", mAdapterPosition);
				activity.startActivity(intent2);

				break;
			default:
				break;
			}
		}

		public void removeElementAtPosition(int adapterPosition) {
			try {
				// Both lists lose the same index so their rows stay aligned; a failure is
				// reported.
				items.remove(adapterPosition);
				activity.photos.remove(adapterPosition);
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.searchprofile:
			case R.id.searchname:
			case R.id.searchtopictxt1:
			case R.id.searchtopictxt2:
			case R.id.searchfiletitletext:
			case R.id.searchfileimg:
			case R.id.searchfileview:
				// ACTION_MASK strips the pointer index bits, so only the action kind is compared.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:
					activity.photoAdapter.notifyDataSetChanged();
					break;
				}
			}
			return false;
		}

		/**
		 * Shows the custom input only when the "custom" filter is selected.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			selectedFilter = spinner.getSelectedItem().toString();
			if (selectedFilter.equalsIgnoreCase("custom")) {
				customInput.setVisibility(View.VISIBLE);
				customLabel.setVisibility(View.VISIBLE);
			} else {
				customInput.setVisibility(View.GONE);
				customLabel.setVisibility(View.GONE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

		/**
		 * Volts a photo in the background. The parameter is the list position; the displayed and
		 * the plain volts from before the click are handed back so that a failure can restore them.
		 */
		public static class VoltsAsyncTask extends AsyncTask<String, String, String> {
			private final String photoId;
			private final String localVolts;
			private final String volts;
			private DWRNotificationBean rateResult;
			final EndlessAdapter adapter;

			public VoltsAsyncTask(EndlessAdapter adapter, String photoId, String localVolts, String volts) {
				super();
				this.adapter = adapter;
				this.photoId = photoId;
				this.localVolts = localVolts;
				this.volts = volts;
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					// The request carries only the user id and photo id; the parsed reply is kept
					// in rateResult for onPostExecute.
					String json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
							+ "/RateDataRest/rateUserPhoto/?userid=" + adapter.activity.userId + "&photoid=" + photoId);
					Exclude exclude = new Exclude();
					Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
							.addSerializationExclusionStrategy(exclude).create();
					rateResult = gson.fromJson(json, DWRNotificationBean.class);
				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
				}
				// The position is returned even when the request failed; rateResult is then null.
				return params[0];
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Runs on the UI thread, where displayUpdatedVolts can change row views; the
				// string result is the list position passed to execute.
				adapter.displayUpdatedVolts(rateResult, Integer.parseInt(result), localVolts, volts);
			}
		}
	}

	/**
	 * One row of the photos list. Photo rows hold the medium and big image URLs, displayable and
	 * plain volts, title, original picture, visibility, displayable comment count, photo id, the kind
	 * ("userphotos") and the big picture; side-panel rows hold a picture, a full name, an e-mail and
	 * a friend id; search rows reuse the slots for topics, files and users.
	 */
	public static class UserPhotosValueModel {
		final UserPhotosActivity activity;
		private final String photoimgnameUrl;
		private final String bigPicInProfileUrl;
		private final String displayableVolts;
		private final String volts;
		private final String phototitle;
		private final String originalpic;
		private final String visibility;
		private final String displayablePhotoCommentCount;
		private final String photoid;
		private final String search;
		private final String filesPhotoTitle;
		private final String searchUserId;
		private final String searchFileId;
		private final String bigPic;
		private final String rightSideFullname;
		private final String rightSideEmaIl;
		private final String rightSideFriendId;

		/**
		 * All 17 string slots are final, so changing any value means building a new model with the
		 * others copied; callers pass positional strings, so the argument order must match the
		 * slot order.
		 */
		public UserPhotosValueModel(UserPhotosActivity activity, String photoimgnameUrl, String bigPicInProfileUrl, String displayableVolts, String volts, String phototitle, String originalpic, String visibility, String displayablePhotoCommentCount, String photoid, String search, String filesPhotoTitle, String searchUserId, String searchFileId, String bigPic, String rightSideFullname, String rightSideEmaIl, String rightSideFriendId) {
			this.activity = activity;
			this.photoimgnameUrl = photoimgnameUrl;
			this.bigPicInProfileUrl = bigPicInProfileUrl;
			this.displayableVolts = displayableVolts;
			this.volts = volts;
			this.phototitle = phototitle;
			this.originalpic = originalpic;
			this.visibility = visibility;
			this.displayablePhotoCommentCount = displayablePhotoCommentCount;
			this.photoid = photoid;
			this.search = search;
			this.filesPhotoTitle = filesPhotoTitle;
			this.searchUserId = searchUserId;
			this.searchFileId = searchFileId;
			this.bigPic = bigPic;
			this.rightSideFullname = rightSideFullname;
			this.rightSideEmaIl = rightSideEmaIl;
			this.rightSideFriendId = rightSideFriendId;
		}

		public String getPhotoimgnameUrl() {
			return photoimgnameUrl;
		}

		public String getBigPicInProfileUrl() {
			return bigPicInProfileUrl;
		}

		public String getDisplayableVolts() {
			return displayableVolts;
		}

		public String getVolts() {
			return volts;
		}

		public String getPhototitle() {
			return phototitle;
		}

		public String getOriginalpic() {
			return originalpic;
		}

		public String getVisibility() {
			return visibility;
		}

		public String getDisplayablePhotoCommentCount() {
			return displayablePhotoCommentCount;
		}

		public String getPhotoid() {
			return photoid;
		}

		public String getSearch() {
			return search;
		}

		public String getFilesPhotoTitle() {
			return filesPhotoTitle;
		}

		public String getSearchUserId() {
			return searchUserId;
		}

		public String getSearchFileId() {
			return searchFileId;
		}

		public String getBigPic() {
			return bigPic;
		}

		public String getRightSideFullname() {
			return rightSideFullname;
		}

		public String getRightSideEmaIl() {
			return rightSideEmaIl;
		}

		public String getRightSideFriendId() {
			return rightSideFriendId;
		}
	}

	/**
	 * Side-panel list of random friends: a round picture and the full name per row.
	 */
	public static class RightSideEndlessAdapter extends ArrayAdapter<UserPhotosValueModel> {
		private LayoutInflater inflater = null;
		private ArrayList<UserPhotosValueModel> items;
		final UserPhotosActivity activity;
		String dataType;

		public RightSideEndlessAdapter(UserPhotosActivity activity, Context context,
				ArrayList<UserPhotosValueModel> rightSideModels, int layout, String dataType) {
			// layout is only passed to ArrayAdapter; getView inflates the side-panel row.
			super(context, layout, rightSideModels);
			this.activity = activity;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.dataType = dataType;
			items = rightSideModels;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public UserPhotosValueModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RightSideViewHolder2 holder;
			// Reuses the holder of a recycled row; the picture slot holds the friend's picture
			// URL, shown with the profile image options and a new AnimateFirstDisplayListener per
			// bind.
			if (convertView == null) {
				holder = new RightSideViewHolder2(this);
				convertView = inflater.inflate(R.layout.portfolio_right_side_listview_row, null);
				holder.image = (RoundedImageView) convertView.findViewById(R.id.right_side_listview_row_imageView);
				holder.text = (TextView) convertView.findViewById(R.id.right_side_listview_row_name);
				convertView.setTag(holder);
			} else {
				holder = (RightSideViewHolder2) convertView.getTag();
			}
			holder.text.setText(items.get(position).getRightSideFullname());
			Alchetron.imageLoader.displayImage(items.get(position).getPhotoimgnameUrl(), holder.image,
					activity.profileImageOptions, new AnimateFirstDisplayListener());
			return convertView;
		}
	}

	/**
	 * A tap on a side-panel friend opens that user's profile. The list has a header row, so list
	 * position 1 is rightSideModels entry 0.
	 */
	static class RightSideItemClickListener implements AdapterView.OnItemClickListener {
		final UserPhotosActivity activity;

		RightSideItemClickListener(UserPhotosActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String friendId = activity.rightSideModels.get(position - 1).getRightSideFriendId();
			activity.goToOtherUserProfile(friendId, activity.context, activity.refreshLayout, activity.noInternetText,
					activity.retryLayout);
		}
	}

	/**
	 * Loads the page at pageOffset and replaces the adapter. The two parameters, when given, are
	 * the list's top offset and first visible position, restored after the swap.
	 */
	public static class UserPhotosBackgroundAsyncTask extends AsyncTask<String, String, String> {
		final UserPhotosActivity activity;
		private int top = 0;
		private int index = 0;

		public UserPhotosBackgroundAsyncTask(UserPhotosActivity activity) {
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A refresh has its own swipe spinner, so the footer spinner is shown only for other
			// loads.
			if (!activity.isRefreshing) {
				activity.loadingProgressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Only the retry and first-load calls pass two values; a single empty string, as
				// passed on refresh, leaves top and index at 0.
				if (params.length == 2) {
					top = Integer.parseInt(params[0]);
					index = Integer.parseInt(params[1]);
				}
				// Errors are swallowed, and currentPhotos then keeps its previous value.
				activity.currentPhotos = activity.renderUserPhotos(activity.pageOffset);
			} catch (Throwable t) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			if (activity.isRefreshing) {
				activity.refreshLayout.setRefreshing(false);
				activity.isRefreshing = false;
			}
			activity.emptyMessageText.setVisibility(View.GONE);
			activity.photoAdapter = new EndlessAdapter(activity, activity.context, activity.currentPhotos,
					R.layout.personalize_topic_imageview_screen, " ");
			activity.setListview();
			activity.photoListView.setSelectionFromTop(index, top);
			// Paging is unblocked only after the new adapter and scroll position are in place.
			EndlessListView.isLoading = false;
		}
	}

	/**
	 * Reloads the first page (after the cached page was shown, or after an upload) and swaps the
	 * adapter only when rows came back, keeping the scroll position.
	 */
	public static class UserPhotosLoadNewRecordsAsyncTask extends AsyncTask<String, String, String> {
		final UserPhotosActivity activity;

		public UserPhotosLoadNewRecordsAsyncTask(UserPhotosActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// Errors are swallowed, leaving currentPhotos as it was.
				activity.currentPhotos = activity.renderUserPhotos(0);
			} catch (Throwable t) {
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// The scroll position is read before the swap so the refreshed page keeps the user's
			// place; an empty result keeps the current adapter.
			int index = activity.photoListView.getFirstVisiblePosition();
			View firstChild = activity.photoListView.getChildAt(0);
			int top = firstChild == null ? 0 : firstChild.getTop() - activity.photoListView.getPaddingTop();
			try {
				if (activity.isRefreshing) {
					activity.refreshLayout.setRefreshing(false);
					activity.isRefreshing = false;
				}
				if (activity.currentPhotos.size() != 0) {
					activity.emptyMessageText.setVisibility(View.GONE);
					activity.photoAdapter = new EndlessAdapter(activity, activity.context, activity.currentPhotos,
							R.layout.personalize_topic_imageview_screen, " ");
					activity.setListview();
				}
				activity.photoListView.setSelectionFromTop(index, top);
				EndlessListView.isLoading = false;
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}

	/**
	 * Runs the search for searchQuery and shows the results in search mode. An empty query
	 * reloads the photos from the top.
	 */
	public static class UserPhotosSearchBackGroundAsyncTask extends AsyncTask<String, String, String> {
		final UserPhotosActivity activity;

		private final ArrayList<UserPhotosValueModel> searchPhotos = new ArrayList<UserPhotosValueModel>();

		public UserPhotosSearchBackGroundAsyncTask(UserPhotosActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (activity.searchQuery.length() != 0) {
					// Two model lists are built so the adapter's items and photos stay separate
					// but aligned.
					activity.currentPhotos = new ArrayList<UserPhotosValueModel>();
					searchPhotos.clear();
					activity.pendingRows = new ArrayList<String[]>();
					// A whitespace-only query becomes empty here, for example "  " becomes "", so
					// no search runs and onPostExecute sees the empty query and reloads the
					// photos.
					activity.searchQuery = activity.searchQuery.trim();
					if (activity.searchQuery.length() != 0) {
						activity.pageOffset = 0;
						// 11 keeps loadData's full-page test false, so search paging goes by
						// currentPage.
						activity.loadedCount = 11;
						// Search always asks for offset 0.
						activity.pendingRows = CommonDataSearch.searchTopics(activity.searchQuery, activity.userId,
								activity.pageOffset);
						// Search rows need at least 13 columns, in the order RightSideUserPhotosTask
						// reads them.
						for (String[] content : activity.pendingRows) {
							activity.currentPhotos.add(new UserPhotosValueModel(activity, content[6], content[7],
									content[2], content[9], content[0], content[5], content[3], content[4], content[1],
									content[8], content[10], content[11], content[12], "bigpic", "rightSideFullName",
									"rightSideEmail", "rightSideFriendId"));
							searchPhotos.add(new UserPhotosValueModel(activity, content[6], content[7], content[2],
									content[9], content[0], content[5], content[3], content[4], content[1], content[8],
									content[10], content[11], content[12], "bigpic", "rightSideFullName",
									"rightSideEmail", "rightSideFriendId"));
						}
					}
				}
			} catch (Throwable t) {
				ACRA.getErrorReporter().handleException(t);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				ProgressBar searchProgress = (ProgressBar) activity.findViewById(R.id.searchInProgress);
				searchProgress.setVisibility(View.GONE);
				if (activity.searchQuery.length() != 0) {
					// photos is replaced by the search results so row handlers index the same rows
					// the adapter shows.
					activity.photos.clear();
					activity.photos.addAll(searchPhotos);
					// Fewer than 10 results hides the footer spinner, and none shows the No
					// results found message.
					if (activity.currentPhotos.size() < 10) {
						activity.loadingProgressBar.setVisibility(View.GONE);
					}
					if (activity.currentPhotos.size() == 0) {
						activity.emptyMessageText.setVisibility(View.VISIBLE);
						activity.emptyMessageText.setText("No results found");
					}
					// Flag search makes getView bind topic, file and user rows.
					activity.photoAdapter = new EndlessAdapter(activity, activity.getApplicationContext(),
							activity.currentPhotos, R.layout.user_photos_list_screen_rows, "search");
					activity.photoListView.setAdapter(activity.photoAdapter);
					activity.photoListView.setListener(activity);
				} else {
					// An empty query reloads the photos from the top.
					activity.emptyMessageText.setVisibility(View.GONE);
					activity.pageOffset = 0;
					// isRefreshing makes the reload skip the footer spinner and stop the swipe
					// spinner when it finishes.
					activity.isRefreshing = true;
					activity.photosTask = new UserPhotosBackgroundAsyncTask(activity);
					activity.photosTask.execute(new String[] { "" });
				}
			} catch (Exception e) {
				ACRA.getErrorReporter().handleException(e);
			}
		}
	}
}
