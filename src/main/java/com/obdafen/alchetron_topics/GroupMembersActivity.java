/*
 * Shows a group's members in a list loaded ten at a time from a REST service, and lets the user
 * leave the group, edit it or change its picture. onCreate reads the group and user ids, shows the
 * group name and picture, and starts GroupMembersBackgroundAsyncTask. That task calls
 * loadGroupMembers off the UI thread, then builds an EndlessAdapter and installs it through
 * setListview. When the list reaches its end, loadData moves offset on by ten and starts a
 * GroupMembersLoaderTask only if the last page had exactly ten rows, which is tracked in the
 * static memberCount. Every fetched row is also appended to allMembers, which
 * gotoGroupMembersProfile indexes by position, and results from the edit and picture screens come
 * back through onActivityResult.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.MessageReplyBean;
import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.BaseActivity;
import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.EndlessListView;
import com.obdafen.grid.utilities.EndlessListView.EndlessListener;
import com.obdafen.grid.utilities.ReverseEndlessListView;
import com.obdafen.grid.utilities.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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
import org.json.JSONArray;

/**
 * Serves as the click listener for the leave-group button and as the EndlessListener that
 * EndlessListView calls through loadData when the user scrolls to the end.
 */
public class GroupMembersActivity extends Activity implements android.view.View.OnClickListener,
EndlessListener 
{
	EndlessListView membersListView;
	
	
	
	/**
	 * Holds the first page, assigned on the background thread in doInBackground and then read on
	 * the UI thread by onPostExecute and setListview.
	 */
	ArrayList<GroupMembersValuesModel> groupMembers;
	GroupMembersActivity.EndlessAdapter adapter=null;
	private GroupMembersBackgroundAsyncTask backgroundTask;
	private Bundle extras;
	Context context;

	ProgressBar loadingProgressBar=null,footerProgressBar=null;
	Button leaveGroupButton;
	private String contactId;
	/**
	 * Row offset of the next page, sent to the server as the limit query parameter; it starts at
	 * 0, grows by 10 in each loadData call and is reset to 0 before the reload after an edit.
	 */
	int offset=0;
	String currentUserId;
	
	DisplayImageOptions profileImageOptions,groupImageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	ImageLoadingListener imageLoadingListener;
	/**
	 * Set to "true" only when the edit screen reports a rename; onBackPressed returns a result
	 * only in that case.
	 */
	String groupName,groupNameChanged="";
	/**
	 * Filled by decodeFile with the last entry of the server's JSON reply and handed back to the
	 * caller on back press.
	 */
	String newGroupPic="";
	ImageView groupPicView;
	
	/**
	 * Holds only the most recent page; it is replaced only when a page has rows, so an empty or
	 * failed page makes loadGroupMembers return the previous page's list, or null if no page has
	 * loaded yet.
	 */
	private ArrayList<GroupMembersValuesModel> loadedMembers;
	/**
	 * These request codes tell the picture screen and the edit screen apart in onActivityResult.
	 */
	private static int changePicRequestCode=1,editGroupRequestCode=2;
	NotificationCompat.Builder uploadNotificationBuilder;
	NotificationManager notificationManager;
	Bundle uploadResultExtras;
	/**
	 * Collects every row of every page in load order, so a list position can index it; it is
	 * cleared before the reload after an edit.
	 */
	private ArrayList<GroupMembersValuesModel> allMembers=new ArrayList<GroupMembersValuesModel>();
	/**
	 * Size of the last page loaded, or 0 when that page was empty; loadData compares it with 10 to
	 * decide whether another page may exist. Being static, it is shared by every instance of this
	 * screen.
	 */
	static int memberCount=1;
	int page=1;
	private String groupPicUrl;
	boolean hasMembers;
	/**
	 * Static record of the last member position opened, written by gotoGroupMembersProfile.
	 */
	static int selectedMemberPosition=-1;
	/**
	 * Raw rows from the last response; each array must hold at least six fields: photo URL, user
	 * id, contact-list user id, full name, date and admin flag.
	 */
	private ArrayList<String[]> contactRows=null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.group_members_content_view);
		context=this;
		imageLoadingListener=new AnimateFirstDisplayListener();
		profileImageOptions=CommonDataSearch.setProfileImageOptions();
		groupImageOptions=CommonDataSearch.setGroupImageOptions();
		profileImageOptions.getDecodingOptions();
		groupImageOptions.getDecodingOptions();

		final SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		
		// The launching intent must carry extras with "toUserId"; that value becomes contactId,
		// which is sent as the group id in both the member query and the picture upload.
		extras=getIntent().getExtras();
		contactId=extras.getString("toUserId");
		currentUserId=myPrefs.getString("userid","0");
		// users who are not logged in get the id NA instead of zero
		if(currentUserId.equals("0")){currentUserId="NA";}
		membersListView=(EndlessListView)this.findViewById(R.id.groupMembersListId);
		membersListView.addHeader(R.layout.message_reply_header);
		
		TextView groupNameTextView=(TextView)findViewById(R.id.groupNameId);
		groupPicView=(DynamicImageView)findViewById(R.id.groupPicId);
		groupName=getIntent().getStringExtra("groupName");
		groupPicUrl=getIntent().getStringExtra("groupDataGrid");
		// The group name and picture URL are also stored in MessagesActivity's static fields, and
		// the name is written there again after a rename.
		MessagesActivity.savedSessionValue=groupName;
		MessagesActivity.savedSearchText=groupPicUrl;
		groupNameTextView.setText(groupName);
		imageLoader.displayImage(groupPicUrl, groupPicView, groupImageOptions, imageLoadingListener);
		
		// The footer layout is the view EndlessListView shows while another page loads.
		membersListView.setLoadingView(R.layout.footer);
		loadingProgressBar=(ProgressBar)findViewById(R.id.loadingProgressId);
		footerProgressBar=(ProgressBar)findViewById(R.id.loadingProgressId);
		
		leaveGroupButton=(Button)findViewById(R.id.leaveGroupButtonId);
		leaveGroupButton.setOnClickListener(this);
		// Loads the first page off the UI thread; any exception thrown while starting the task is
		// ignored.
		try
		{
			backgroundTask= new GroupMembersBackgroundAsyncTask(GroupMembersActivity.this);
			backgroundTask.execute("");
		}
		catch(Exception e)
		{
			
		}

	}
	/**
	 * Runs on the UI thread from onPostExecute once the first page is in. A page of fewer than 10
	 * rows means no further page exists, so the loading indicator is hidden at once; for example,
	 * 7 members hide it here.
	 */
	public void setListview()
	{
		try
		{
			
			if(groupMembers.size()<10)
			{
				loadingProgressBar.setVisibility(View.GONE);
			}
			membersListView.setAdapter(adapter);
			membersListView.setListener(this);
			membersListView.setOnItemClickListener(new GroupMemberClickListener(this));
			
		}
		catch(Exception e)
		{
			
		}
		
	}
	
	/**
	 * The position indexes allMembers, so it must fall within the rows loaded so far. A member
	 * whose id matches the current user's id, ignoring case, opens the user's own profile; any
	 * other member opens the other-user photo screen with that id.
	 */
	public void gotoGroupMembersProfile(int selectedMemberPosition)
	{
		String selectedUserId=allMembers.get(selectedMemberPosition).getUserId();
		GroupMembersActivity.selectedMemberPosition=selectedMemberPosition;
		if(!selectedUserId.equalsIgnoreCase(currentUserId))
		{
			Intent userProfilePhotoIntent=new Intent(context,UserPhotoOtherUserActivity.class);
			userProfilePhotoIntent.putExtra("otherUseridForDetails", selectedUserId);
			startActivity(userProfilePhotoIntent);
		}
		else
		{
			startActivity(new Intent(this,UserProfileActivity.class));
		}
	
	}


	/**
	 * Only RESULT_OK results are handled. From the edit screen, a "leaveGroup" answer is passed on
	 * to this screen's caller and the screen closes; any other answer applies a possible rename
	 * and then reloads the members from offset 0.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent intentMain )
	{
		if (resultCode == RESULT_OK) 
		{
			if(requestCode==editGroupRequestCode)
			{
				if(intentMain.getStringExtra("groupInfo").equalsIgnoreCase("leaveGroup"))
				{
					Intent intent= new Intent();
					intent.putExtra("action", "leaveGroup");
					intent.putExtra("groupInfo", intentMain.getStringExtra("groupInfo"));
					intent.putExtra("hasChangedGroupNameOrLeft", intentMain.getStringExtra("hasChangedGroupNameOrLeft"));
					setResult(RESULT_OK, intent);
					finish();
				}
				else
				{
					if(intentMain.getStringExtra("hasChangedGroupNameOrLeft").equalsIgnoreCase("true"))
					{

						groupNameChanged="true";
						TextView groupNameTextView=(TextView)findViewById(R.id.groupNameId);
						groupNameTextView.setText(intentMain.getStringExtra("newGroupName"));
						groupName=intentMain.getStringExtra("newGroupName");
						MessagesActivity.savedSessionValue=groupName;
						
					}
					this.offset=0;
					allMembers.clear();
					// Sets the static loading flag of ReverseEndlessListView before the reload
					// that follows.
					ReverseEndlessListView.isLoading=true;


					// Here loadGroupMembers runs directly on the UI thread and returns the first
					// page again, which is also appended to the freshly cleared allMembers.
					ArrayList<GroupMembersValuesModel> groupMembersOne=loadGroupMembers(this.offset);
					if(groupMembersOne.size()<10)
					{
						loadingProgressBar.setVisibility(View.GONE);
					}
					adapter=new GroupMembersActivity.EndlessAdapter(this, getApplicationContext(), groupMembersOne,R.layout.message_reply_row_content_view,"messagereply");

					membersListView.setAdapter(adapter);
					membersListView.setListener(this);

				}
			}
			else if(requestCode==changePicRequestCode)
			{

				// For the picture screen, a custom toast is shown, the result extras are kept in
				// uploadResultExtras, and an upload notification builder is prepared before the
				// upload task starts.
				Toast myToast = new Toast(this);
		        View view_toast = getLayoutInflater().inflate(R.layout.initial_toast,null);
		        myToast.setView(view_toast);
		        myToast.setDuration(Toast.LENGTH_LONG);
		        TextView textToast = (TextView) view_toast.findViewById(R.id.textToast); //declaring the TextView to show the toast
		        textToast.setTextColor(Color.WHITE);
		     
		        Drawable drw = getResources().getDrawable(R.drawable.iamhere_background); // created the drawable...
		        
		        textToast.setBackground(drw); //setting the drawable as background
		        textToast.setText("Your photos will be uploaded soon,keep checking your notification");
		        myToast.setGravity(Gravity.BOTTOM, 0,50);
		        myToast.show(); //showing toast
		        uploadResultExtras=intentMain.getExtras();
		       
		        notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		       
		        // On API level 10 and below, no notification builder is created and only the toast
		        // text is shortened.
		        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
		        	textToast.setText("Your photos will be uploaded soon");
		        } else {
		        	textToast.setText("Your photos will be uploaded soon,keep checking your notification");
		            uploadNotificationBuilder = new NotificationCompat.Builder(this);
		      		uploadNotificationBuilder.setContentTitle("Upload")
		      		         .setContentText("Upload in progress")
		      		         .setSmallIcon(android.R.drawable.stat_sys_upload);
		            
		      	  uploadNotificationBuilder.setTicker(getString(R.string.uploading));
		        } 
		
				String[] values=intentMain.getStringArrayExtra("all_path");
	
				// One upload task uploads every selected path.
				new PhotoUploadTask(this).execute(new String[] { "UploadPhoto" });

			}
		}
	}
	
	/**
	 * Clears the static loading flag of ReverseEndlessListView. A RESULT_OK with the new name and
	 * picture is returned only after a rename; otherwise setResult is not called here.
	 */
	@Override
	public void onBackPressed()
	{
		ReverseEndlessListView.isLoading=false;
		if(groupNameChanged.equalsIgnoreCase("true"))
		{
			Intent intent= new Intent();
			intent.putExtra("hasChangedGroupNameOrLeft", groupNameChanged);
			intent.putExtra("updatedGroupName", groupName);
			intent.putExtra("newGroupPic", newGroupPic);
			setResult(RESULT_OK, intent);
		}
		super.onBackPressed();
	}
	
	
	
	
	

	/**
	 * The only handled view is the leave button. It shows a yes/no dialog, and a yes answer goes
	 * to LeaveGroupDialogListener with the groupId and isAdmin extras from the launching intent.
	 */
	@Override
	public void onClick(View view) {
		
		switch(view.getId())
		{
		case R.id.leaveGroupButtonId:
			
			BaseActivity.hideSoftKeyboard(GroupMembersActivity.this);
			String isAdmin=this.getIntent().getStringExtra("isAdmin");
			String groupId=this.getIntent().getStringExtra("groupId");
			AlertDialog.Builder leaveGroupDialog=new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.SimpleDialogTheme));
			leaveGroupDialog.setPositiveButton(R.string.yesText,new LeaveGroupDialogListener(this,groupId,isAdmin))
			.setNegativeButton(R.string.noText,new GroupMembersCancelDialogListener(this));
			LayoutInflater inflater = getLayoutInflater();
			View view_layout= (View)inflater.inflate(R.layout.yes_no_dialog,null);
			TextView dialogTextView=(TextView)view_layout.findViewById(R.id.yesNoTextId);
			dialogTextView.setText(Html.fromHtml("<br>Do you want to leave this group ?<br>"));
			leaveGroupDialog.setView(view_layout);
			AlertDialog logoutDialogObject=leaveGroupDialog.create();
			logoutDialogObject.show();
			
			break;
			
		
		}
		
	}
	/**
	 * The offset grows before the check, so it advances even when no page is fetched. Trace: a
	 * first page of 10 rows sets memberCount to 10, so the next call moves offset to 10 and starts
	 * a loader. If that page returns 4 rows, the following call moves offset to 20 and, instead of
	 * loading, hides the progress bars and shows the leave button.
	 */
	@Override
	public void loadData()
	{
		this.offset+=10;
		
		if(memberCount==10)
		{
			GroupMembersLoaderTask loaderTask= new GroupMembersLoaderTask(GroupMembersActivity.this);
			loaderTask.execute();
		}
		else
		{
			loadingProgressBar.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.GONE);
			leaveGroupButton.setVisibility(View.VISIBLE);
		}
		

	}
	/**
	 * Opens the single-photo upload screen marked as called from a group; its result comes back
	 * under changePicRequestCode.
	 */
	public void changeGroupPic(View view)
	{
		   Intent intent = new Intent(this.context,UploadSinglePhotoActivity.class);
		   intent.putExtra("calledFrom", "group");
		   startActivityForResult(intent, changePicRequestCode);
	}
	
	
	/**
	 * Uploads the image at path as a multipart POST with the user id and group id. It returns the
	 * string form of the response's Content-Type header, or "" if any step throws.
	 */
	@SuppressLint("DefaultLocale")
	public String decodeFile(String path,String aboutme_text,String imageType,String userStatusUpdate,String listCount)
	{
		HttpResponse response=null;
		
		String contentType="";
		HttpClient client = null;
		 try 
		 	{
		 		File file=new File(path);
		 		client = new DefaultHttpClient();
	             client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
	             HttpPost post = new HttpPost();
	             MultipartEntity multiPartContent=null;
	             multiPartContent= new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	              FileBody cbFile = new FileBody(file, "image/jpeg");
		          StringBody discardPhoto = new StringBody("N");
		          StringBody customFlag = null;
		          
		          if(imageType.equalsIgnoreCase("custom"))
		          {
		        	  customFlag = new StringBody("Y");
		          }
		        
		          // The upload URL is the PATH_REST setting with every "REST" substring removed,
		          // followed by the servlet action name.
		          String restPath=RedSigmaConfigs.getSetting("PATH_REST");
		          String action = "uploadGroupPicServletRest";
		          String restAction=restPath.replace("REST", "")+action;
		          post = new HttpPost(restAction);
		          multiPartContent.addPart("userfile", cbFile);
		          StringBody userId = new StringBody(this.currentUserId);
		          multiPartContent.addPart("userId", userId);
		          StringBody groupId = new StringBody(this.contactId);
		          multiPartContent.addPart("groupIdGroupPicEdit", groupId);
		         
		          post.setEntity(multiPartContent);
		          response = client.execute(post);
		          HttpEntity entity = response.getEntity();
		          contentType =entity.getContentType().toString();
		          InputStream inputStream = response.getEntity().getContent();
		          String str = RestConnectivity.convertStreamToString(inputStream);
		          
		          // the server answers with a JSON array, its last entry is kept as the new group picture
		          JSONArray jsonArray = new JSONArray(str);
		   		   
	                List<String> list = new ArrayList<String>();
	                // Each entry overwrites newGroupPic, so the last one wins; an empty array
	                // leaves the previous value in place.
	                for (int i = 0; i < jsonArray.length(); i++) {
	                    list.add(jsonArray.getString(i));
	                    newGroupPic=jsonArray.getString(i);
	                }
		          contentType.equals("application/json");
		          
		          // Consuming the entity releases the response stream before the connection
		          // manager shuts down.
		          entity.consumeContent();
		          return contentType;
		 	}
		 	catch (Exception e) 
		 	{
		 		e.printStackTrace();
		 	}
		 	finally
		 	{
		 		// The finally block shuts down the client's connections whether the upload
		 		// succeeded or failed.
		 		if (client != null)
		 			client.getConnectionManager().shutdown();
		 	}
	     
		   
	     return contentType;
	}
	
	/**
	 * Passes the launching intent's group extras and the current picture URL to the edit screen;
	 * its answer comes back under editGroupRequestCode.
	 */
	public void editGroup(View view)
	{
		 Intent  intent = new Intent(context,CreateOrEditGroupActivity.class);
		 intent.putExtra("activity", "messageReply");
		 intent.putExtra("groupId",this.getIntent().getStringExtra("groupId"));
		 intent.putExtra("isAdmin",this.getIntent().getStringExtra("isAdmin"));
		 intent.putExtra("msgId",this.getIntent().getStringExtra("msgId"));
		 intent.putExtra("groupName", this.getIntent().getStringExtra("groupName"));
		 intent.putExtra("groupDataGridPic", groupPicUrl);
		 startActivityForResult(intent, editGroupRequestCode);
	}
	
	/**
	 * Runs synchronously, both from the background tasks and from onActivityResult. The request
	 * URL is PATH_REST + "/MessageReplyRest/loadContactListCreated/?contactId=" + contactId +
	 * "&limit=" + offset; for example, offset 20 gives "&limit=20", so limit carries the row
	 * offset.
	 */
	public ArrayList<GroupMembersValuesModel> loadGroupMembers(int offsetValue)

	{
		contactRows= new ArrayList<String[]>();
		// This first value of hasMembers survives only if the request throws before the rows are
		// checked; otherwise it is overwritten from the row count.
		if(offsetValue==0)
		{
			hasMembers=true;
		}
		else
		{
			hasMembers=false;
		}
	
		try
		{
			String path=RedSigmaConfigs.getSetting("PATH_REST");
			String restPath="/MessageReplyRest/";
			String restMethod="loadContactListCreated/";
			String requestId="?contactId="+contactId;
			String noOfRows="&limit="+offsetValue;
			String pathOne=path+restPath+restMethod+requestId+noOfRows;
			String jsonData=RestConnectivity.connect(pathOne);
			Exclude exclude = new Exclude();
			Gson gson = new GsonBuilder()
			.addDeserializationExclusionStrategy(exclude)
			.addSerializationExclusionStrategy(exclude)
			.create();
			MessageReplyBean messages = gson
					.fromJson(jsonData,MessageReplyBean.class);
			contactRows = messages.getMessageReplyData();
		
			
			if(contactRows.size()>0)
			{
				loadedMembers=new ArrayList<GroupMembersValuesModel>();
				hasMembers=true;				
			}
			else
			{
				hasMembers=false;
			}
			if(hasMembers)
			{
				// Each row becomes two separate model objects: one for the page being returned and
				// one appended to allMembers.
				for( String rows[]:contactRows)
				{
					loadedMembers.add(new GroupMembersValuesModel(rows[0], rows[1], rows[2], rows[3],rows[4], rows[5]));
					allMembers.add(new GroupMembersValuesModel(rows[0], rows[1], rows[2], rows[3],rows[4], rows[5]));
				}
			}

			// An empty page hides the loading views through a runnable posted to the UI thread.
			if(!hasMembers)
			{
				runOnUiThread(new GroupMembersHideLoadingRunnable(this));
			}
			// memberCount becomes the page size, or 0 when the page is empty, which drives
			// loadData's decision to fetch more.
			if(hasMembers)
			{
				memberCount=loadedMembers.size();
			}
			else
			{
				memberCount=0;
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Without a connection, the list's loading flag is cleared and a dialog is shown on the
			// UI thread, as this also runs on the background tasks. Any other failure is reported to
			// ACRA.
			if(!CommonDataSearch.isInternetAvailable(context))
			{
				EndlessListView.isLoading=false;
				runOnUiThread(new Runnable() {
					public void run() {
						AlertDialog noInternetDialog
						=new AlertDialog.Builder(new ContextThemeWrapper(context,R.style.SimpleDialogTheme)).create();
						noInternetDialog.setMessage(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
						noInternetDialog.setButton(String.valueOf("OK"), new GroupMembersNoOpDialogListener(GroupMembersActivity.this));
						noInternetDialog.show();
					}
				});
			}
			else
			{
				ACRA.getErrorReporter().handleException(e);	
			}
		}
		
		return loadedMembers;
	}

	
	/**
	 * Displays the list it was given, which is the same list object passed in as items, and caches
	 * row views in a GroupMembersViewHolder; images go through the activity's shared imageLoader
	 * and options.
	 */
	public class EndlessAdapter extends ArrayAdapter <GroupMembersValuesModel> implements View.OnClickListener
	{
		final GroupMembersActivity activity;
		
		private Context context;
		private String searchText = null;
		
		private LayoutInflater inflater = null;
		
		private ArrayList<GroupMembersValuesModel> items;
		private String listTag=null;
		
		private int layoutResId;

		public EndlessAdapter(GroupMembersActivity activity,Context context, ArrayList<GroupMembersValuesModel> items, int layoutResId,String tag) 
		{
			super(context,layoutResId, items);
			this.activity=activity;
			this.items=items;
			this.context=context;
			this.layoutResId=layoutResId;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listTag=tag;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public GroupMembersValuesModel getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply list positions.
			return position;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	         
			GroupMembersViewHolder holder;       
	        
	        // A new row is inflated and its holder is stored in the view's tag only when there is
	        // no recycled view; a recycled row reuses its holder and skips the findViewById
	        // lookups.
	        if(convertView == null) { 
	        	
	   	        convertView = inflater.inflate(R.layout.group_members_single_row_content_view, parent, false);
	   	     
	            holder = new GroupMembersViewHolder(this);
	            holder.title = (TextView) convertView.findViewById(R.id.titleTxt);
		        holder.photo = (RoundedImageView)convertView.findViewById(R.id.profilePhotoId);
		        holder.subtitle=(TextView)convertView.findViewById(R.id.subtitleTxt);
		       
	            convertView.setTag(holder);
	        } else {
	            holder = (GroupMembersViewHolder) convertView.getTag();
	        }
	        
	        // The subtitle is shown only for an admin flag of "Y", ignoring case. Both branches
	        // set visibility because a recycled row keeps whatever state it had before.
	        if(items.get(position).getIsAdmin().equalsIgnoreCase("Y"))
	        {
	        	holder.subtitle.setVisibility(View.VISIBLE);
	        }
	        else
	        {
	        	holder.subtitle.setVisibility(View.GONE);
	        }
	        
	        holder.title.setText(items.get(position).getFullName());
	      
	        activity.imageLoader.displayImage(items.get(position).getProfilePhotoUrl(), holder.photo, activity.profileImageOptions, activity.imageLoadingListener);
	        
	        return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row, the header row included, counts as enabled, so every row can be clicked.
			return true;
		}

		@Override
		public void onClick(View v) {

		}
		
	}
	
	/**
	 * Loads the first page. onPreExecute shows the R.id.progressId bar on the UI thread,
	 * doInBackground fetches the members and ignores any Throwable, and onPostExecute installs the
	 * adapter.
	 */
	public class GroupMembersBackgroundAsyncTask extends AsyncTask<String, String, String> 
	{

		final GroupMembersActivity activity;
		 ProgressBar pDialog;
		public GroupMembersBackgroundAsyncTask(final GroupMembersActivity activity)
		{
			super();
			this.activity= activity;
		}
		
		protected String doInBackground(String... args) 
		{
			try
			{
				
				activity.groupMembers = activity.loadGroupMembers(activity.offset);
				
			}
			catch (Throwable t) 
			{
				
			}
			return "";
		}
		protected void onPostExecute(String file_url) 
		{
			
			pDialog.setVisibility(View.GONE);
			// The adapter wraps activity.groupMembers directly.
			activity.adapter = new GroupMembersActivity.EndlessAdapter(activity, activity.context,activity.groupMembers,R.layout.group_members_content_view," ");
			// Setting a new adapter resets scrolling, so the first visible index and the top
			// child's pixel offset are saved first and restored afterwards. For example, a child
			// at top 30 with padding 10 restores to 20.
			int i = activity.membersListView.getFirstVisiblePosition();
			  View v = activity.membersListView.getChildAt(0);
			  int top = (v == null) ? 0 : (v.getTop() - activity.membersListView.getPaddingTop());
			  activity.setListview();
			  activity.membersListView.setSelectionFromTop(i, top);
			 
		}
		
		protected void onPreExecute() 
		{
			super.onPreExecute();
		  	pDialog = (ProgressBar)activity.findViewById(R.id.progressId);

		  	pDialog.setVisibility(View.VISIBLE);
			
		}
		
		
	}
	
	/**
	 * Cancels only the first-page task, interrupting it if it is running. A cancelled AsyncTask
	 * skips onPostExecute, so no adapter is installed after the screen stops.
	 */
	@Override
	public  void onStop() {
	    super.onStop();
	    try{
	    	if(backgroundTask!=null)
	    		backgroundTask.cancel(true);
	    }catch(Exception e){
	    	ACRA.getErrorReporter().handleException(e);	
	    }
	}
	/**
	 * One member row, in the field order of the server row. It is an inner class, so each instance
	 * keeps a reference to the activity, and an isAdmin value of "Y" marks a group admin.
	 */
	public class GroupMembersValuesModel
	{
		String profilePhotoUrl = "";
		String userId = "";
		String contactListUserId = "";
		String date = "";
		String fullName = "";
		String isAdmin="";
		
		public GroupMembersValuesModel(String profilePhotoUrl, String userId,
				String contactListUserId, String fullName, String date,String isAdmin) 
		{
			this.profilePhotoUrl = profilePhotoUrl;
			this.userId = userId;
			this.contactListUserId = contactListUserId;
			this.fullName = fullName;
			this.date = date;
			this.isAdmin=isAdmin;
		}
		
		public String getProfilePhotoUrl() 
		{
			return profilePhotoUrl;
		}
		public String getUserId() 
		{
			return userId;
		}
		public String getContactListUserId() 
		{
			return contactListUserId;
		}
		public String getFullName() 
		{
			return fullName;
		}
		public String getDate() 
		{
			return date;
		}
		public String getIsAdmin() {
			return isAdmin;
		}
		
		
	}
	
}
