/*
 * Uploads one or more photos from a started service as a regular photo, a new cover photo or a new
 * profile photo, with a status-bar progress notification. onStartCommand copies the user details
 * and the three operation names from the intent into fields and shows a custom toast. On API
 * levels above 10 it also sets up the notification builder, then starts a thread running
 * UploadProfilePhotoTask. uploadPhotos walks the paths from last to first, picks a title and joins
 * the selected ids and types, then calls decodeFile. decodeFile chooses the endpoint and form
 * parts by comparing the operation with those stored names. uploadFailed is set during uploading
 * and read by onPostExecute for the final notification that opens UserProfileActivity.
 */
package com.obdafen.grid.utilities;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdafen.alchetron_topics.R;
import com.obdafen.alchetron_topics.RedSigmaConfigs;
import com.obdafen.alchetron_topics.RestConnectivity;
import com.obdafen.alchetron_topics.UserProfileActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;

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

public class UploadProfilePhotoService extends Service
{
	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Shared by the progress and completion notifications, and sent to UserProfileActivity as the
	 * text 1.
	 */
	int notificationId = 1;
	NotificationCompat.Builder notificationBuilder;
	private Intent intent;
	ResultReceiver resultReceiver;

	private String userId = "";
	private String uploadOperation = "";
	private String uploadPhotoOperation = "";
	private String changeCoverPhotoOperation = "";
	/**
	 * These hold the three operation names as read from the intent, and every branch in the class
	 * compares uploadOperation with them ignoring case. A null name never matches, since
	 * equalsIgnoreCase returns false for null.
	 */
	private String changeProfilePhotoOperation = "";
	private String firstName = "";
	private String lastName = "";
	private String userDataGridPic = "";
	private String gender = "";
	/**
	 * Sent as a text part with cover-photo uploads. It is set to Y after a cover post returns
	 * without throwing, so later covers in the same service instance send Y.
	 */
	private String hasPreviousCoverPic = "";
	/**
	 * volatile because the upload thread writes it while onPostExecute may read it from another
	 * thread; uploadPhotos clears it at the start of each run.
	 */
	volatile boolean uploadFailed = false;

	@Override
	public IBinder onBind(Intent arg0) 
	{
		return null;
	}

	@Override
	public void onDestroy() 
	{
	}
	
	/**
	 * Posts one file as image/jpeg to the endpoint for the given operation. It returns the
	 * response body for profile-photo changes and an empty string otherwise, including when the
	 * operation matches none of the three names and nothing is sent. A status of 400 or above, or
	 * any exception, sets uploadFailed.
	 */
	@SuppressLint("DefaultLocale")
	public String decodeFile(String sourceFileUri,String title,String customPrivacyFlagStatus,String custom_ids_,String custom_types_,String uploadOperation) {
		String status ="";
		// Created outside the try so the finally block can always shut its connection manager
		// down.
		HttpClient httpclient = new DefaultHttpClient();
		try {

			File sourceFile = new File(sourceFileUri);

			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			HttpPost httppost = new HttpPost();

			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			FileBody bin = new FileBody(sourceFile, "image/jpeg");

			// Privacy defaults to N and becomes Y only when the status passed in is custom, in any
			// letter case. Any other status sends the literal visibility in place of the custom id
			// and type lists.
			StringBody customPrivacyFlagStatus_ = new StringBody("N");

			if(title.length()==0 && (uploadOperation.equalsIgnoreCase(uploadPhotoOperation) || uploadOperation.equalsIgnoreCase(changeCoverPhotoOperation) || uploadOperation.equalsIgnoreCase(changeProfilePhotoOperation)))
			{
				title = firstName+" "+lastName;
			}

			StringBody mixMessage_ = null;

			if(customPrivacyFlagStatus.equalsIgnoreCase("custom"))
			{
				customPrivacyFlagStatus_ = new StringBody("Y");
			}
			else
			{
				custom_ids_ = "visibility";
				custom_types_ = "visibility";
			}
			if(uploadOperation.equalsIgnoreCase(uploadPhotoOperation))
			{
				httppost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "")+"submitUserPhotoUploadRest");
				
				// Fields are joined with commas and only the title is URL-encoded, so a comma
				// inside the title becomes %2C and cannot shift the fields after it. For example,
				// status custom and title My pic give CUSTOM,My+pic,photosFlag, followed by the
				// user id, names, picture, ids and types.
				mixMessage_  = new StringBody(customPrivacyFlagStatus.toUpperCase()+","+URLEncoder.encode(title, "UTF-8")+","+"photosFlag"+","+userId+","+firstName+","+lastName+","+userDataGridPic+","+custom_ids_+","+custom_types_);
			}
			else if(uploadOperation.equalsIgnoreCase(changeCoverPhotoOperation))
			{
				httppost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "")+"uploadCoverPhotoServletRest");
				
				// Cover and profile changes always send WORLD in the privacy slot and carry no id
				// or type lists: only the title, user id, names and picture.
				mixMessage_  = new StringBody("WORLD"+","+URLEncoder.encode(title, "UTF-8")+","+userId+","+firstName+","+lastName+","+userDataGridPic);
			}
			else if(uploadOperation.equalsIgnoreCase(changeProfilePhotoOperation))
			{
				httppost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "")+"uploadProfilePhotoServletRest");
				
				mixMessage_  = new StringBody("WORLD"+","+URLEncoder.encode(title, "UTF-8")+","+userId+","+firstName+","+lastName+","+userDataGridPic);
			}
			else
			{
				// Unknown operation: nothing is sent
				return status;
			}

			StringBody homePageFlagBody = new StringBody("homePageFlag");

			StringBody currentHomePagePhotoBody = new StringBody("currentCoverPic");

			entity.addPart("userfile", bin);

			if(uploadOperation.equalsIgnoreCase(uploadPhotoOperation))
			{
				entity.addPart("customPrivacyFlagStatus", customPrivacyFlagStatus_);
				entity.addPart("mixMessage", mixMessage_);
				entity.addPart("homePageFlag", homePageFlagBody);
				entity.addPart("homePageFlag", currentHomePagePhotoBody);
			}
			else if(uploadOperation.equalsIgnoreCase(changeCoverPhotoOperation))
			{
				entity.addPart("mixMessage", mixMessage_);
				entity.addPart("gender", new StringBody(gender));
				entity.addPart("hasPreviousCoverPic", new StringBody(hasPreviousCoverPic));
			}
			else if(uploadOperation.equalsIgnoreCase(changeProfilePhotoOperation))
			{
				entity.addPart("mixMessage", mixMessage_);
				entity.addPart("gender", new StringBody(gender));
			}

			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() >= 400)
			{
				uploadFailed = true;
			}
			HttpEntity entityRes = response.getEntity();

			java.lang.String contentType=entityRes.getContentType().toString(); 

			// Only the profile-photo response body becomes the return value, and it is read before
			// consumeContent below releases the entity.
			if(uploadOperation.equalsIgnoreCase(changeProfilePhotoOperation))
			{
				status = RestConnectivity.convertStreamToString(response.getEntity().getContent());
			}

			boolean checkHtmlResponse = contentType.equals("Content-Type: text/html;charset=ISO-8859-1");

			entityRes.consumeContent();

			// Reached whenever the post returned, including with a status of 400 or above, since
			// only an exception skips this line.
			if(uploadOperation.equalsIgnoreCase(changeCoverPhotoOperation))
			{
				hasPreviousCoverPic = "Y";
			}
			
		} 
		catch (Exception e) 
		{
			uploadFailed = true;
			e.printStackTrace();
		}
		finally
		{
			httpclient.getConnectionManager().shutdown();
		}
		
		return status;
	}

	/**
	 * Expects values[0] as a whole-number percent. On API level 10 and below the builder is never
	 * created in onStartCommand, so this check also keeps it from being touched there.
	 */
	public void onProgressUpdate(String... values) 
	{
		if(Build.VERSION.SDK_INT>10)
		{
			notificationBuilder.setProgress(100, Integer.parseInt(values[0]), false);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	/**
	 * Uploads each path in the all_path extra from last to first. It returns the status from the
	 * final decodeFile call, which for a profile-photo change is the response to the first path.
	 * Missing files are skipped without marking a failure. Any throwable ends the loop, sets
	 * uploadFailed and is reported to ACRA.
	 */
	public String uploadPhotos(Intent intent,String uploadOperation)
	{
		String arraySelectedId ="",arraySelectedType ="";
		String status ="";		

		try
		{
			uploadFailed = false;
			String[] arraySelectedId_  = intent.getStringArrayExtra("arraySelectedId");
			String[] arraySelectedType_  = intent.getStringArrayExtra("arraySelectedType");
			String visibility = intent.getStringExtra("visibility");
			String[] uploadFiles  = intent.getStringArrayExtra("all_path");
			String edittext_value = intent.getStringExtra("array_edittext");			
			System.out.println("``````"+edittext_value);
			ArrayList<String> custom_ids;
			ArrayList<String> custom_types;

			// Arrays.asList throws on a null array, so when the id or type extras are absent both
			// lists fall back to empty and no custom audience is sent.
			try
			{
				custom_ids = new ArrayList<String>(Arrays.asList(arraySelectedId_));
				custom_types = new ArrayList<String>(Arrays.asList(arraySelectedType_));
			}
			catch(Exception e){
				custom_ids = new ArrayList<String>();
				custom_types = new ArrayList<String>();
			}

			int count=0;
			for(int i=uploadFiles.length-1;i>=0;i--)
			{
				count++;

				// The multiplication happens first. With 3 files the steps are 33, 66, 100.
				int percentage=100 * count/uploadFiles.length;
				onProgressUpdate(percentage+""); // Call the onProgressUpdate method with the percentage completed
				notificationBuilder.setContentTitle("Uploading to Sharebox");
				notificationBuilder.setContentText("Uploading "+count+" of "+uploadFiles.length);
				notificationManager.notify(notificationId, notificationBuilder.build());

				String imagePath = uploadFiles[i];
				File imageFile	 = new File(imagePath);

				// Progress has already advanced for this file, so a skipped file still counts
				// toward the percentage.
				if(!imageFile.exists())
				{
					continue;
				}

				String imageTitle;

				// A missing array_edittext extra makes the length check throw, which leaves an
				// empty title. For the three known operations, decodeFile then replaces it with
				// the first and last name without capitalising them.
				try
				{
					imageTitle="";

					if(uploadOperation.equalsIgnoreCase(uploadPhotoOperation))
					{
						imageTitle = edittext_value;
					}
					else if(uploadOperation.equalsIgnoreCase(changeCoverPhotoOperation))
					{
						imageTitle = intent.getStringExtra("array_edittext");
					}
					else if(uploadOperation.equalsIgnoreCase(changeProfilePhotoOperation))
					{
						imageTitle = intent.getStringExtra("array_edittext");
					}

					// An empty photo title becomes Pic. For cover and profile changes the user's
					// name goes through checkUserName, so firstname aNNa and lastname SMITH give
					// Anna Smith.
					if(imageTitle.length()==0)
					{
						if(uploadOperation.equalsIgnoreCase(uploadPhotoOperation))
						{
							imageTitle = "Pic";
						}
						else if(uploadOperation.equalsIgnoreCase(changeCoverPhotoOperation))
						{
							imageTitle = firstName+" "+lastName;
							imageTitle = checkUserName(imageTitle);
						}
						else if(uploadOperation.equalsIgnoreCase(changeProfilePhotoOperation))
						{
							imageTitle = firstName+" "+lastName;
							imageTitle = checkUserName(imageTitle);
						}
					}

				}
				catch(Exception e)
				{
					imageTitle = "";			
				}

				arraySelectedId = "";
				arraySelectedType = "";

				// Both lists are walked using the id count, so custom_types must be at least as
				// long as custom_ids. Ids 7 and 9 build 7/9/, and the trailing slash is cut below
				// to give 7/9.
				for(int j=0;j<custom_ids.size();j++)
				{
					arraySelectedId = arraySelectedId+custom_ids.get(j)+"/";
					arraySelectedType = arraySelectedType+custom_types.get(j)+"/";
				}

				if(arraySelectedId.length()!=0 && arraySelectedType.length()!=0)
				{
					arraySelectedId = arraySelectedId.substring(0, arraySelectedId.length()-1);
					arraySelectedType = arraySelectedType.substring(0, arraySelectedType.length()-1);
				}

				// status is overwritten for each file, so only the last call's result is returned.
				status = decodeFile(imageFile.getAbsolutePath(),imageTitle,visibility,arraySelectedId,arraySelectedType,uploadOperation);

			}
		}
		catch(Throwable th)
		{
			uploadFailed = true;
			ACRA.getErrorReporter().handleException(th);
		}

		return status;
	}

	/**
	 * Lower-cases the name, splits it on single spaces and capitalises the first letter of the
	 * first two words, dropping any later words: aNNa maRIE smith gives Anna Marie. A name with
	 * fewer than two words, or an empty first word from a leading space, throws; the caller in
	 * uploadPhotos catches this and uses an empty title.
	 */
	public String checkUserName(String userName)
	{
		String old_userName = userName;
		old_userName = old_userName.toLowerCase();
		String word_split[] = old_userName.split(" ");
		word_split[0] = word_split[0].substring(0, 1).toUpperCase()+word_split[0].substring(1);
		word_split[1] = word_split[1].substring(0, 1).toUpperCase()+word_split[1].substring(1);
		String user_name = word_split[0]+" "+word_split[1];
		return user_name;
	}



	/**
	 * Reads uploadFailed, so it gives the run's outcome only after uploadPhotos has finished. On
	 * API levels above 10 the progress builder is finished first. A Notification built directly
	 * then replaces it under the same id, with a tap action that opens UserProfileActivity.
	 */
	public void onPostExecute()
	{
		long when = System.currentTimeMillis();

		if(Build.VERSION.SDK_INT>10)
		{
			notificationBuilder.setContentTitle("Sharebox upload completed");
			notificationBuilder.setContentText(uploadFailed ? "Some photos could not be uploaded" : "All photos uploaded");
			notificationBuilder.setProgress(0, 0, false);//Remove the progress bar
			notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);//Change the icon
			notificationManager.notify(notificationId, notificationBuilder.build());
		}

		Notification notification = new Notification(android.R.drawable.stat_sys_upload_done, uploadFailed ? "Some files could not be uploaded" : "All files uploaded", when);
		CharSequence from = uploadFailed ? "Some files could not be uploaded" : "All files uploaded";
		Intent notificationIntent = new Intent(context, UserProfileActivity.class);

		// The time in the action keeps each completion intent distinct, so request code 0 with no
		// flags does not hand back an older PendingIntent with stale extras.
		notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
		notificationIntent.putExtra("userProfileNotificationId",notificationId+"");

		PendingIntent pi = PendingIntent.getActivity(context, 0,notificationIntent , 0);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notification.setLatestEventInfo(context, "Sharebox upload completed",from, pi);
		notificationManager.notify(notificationId, notification);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			// Any exception while reading extras or showing the toast is reported to ACRA, and then
			// the upload thread is never started.
			resultReceiver=intent.getParcelableExtra("receiver");
			this.intent=intent;
			context=getApplicationContext();

			// decodeFile and uploadPhotos depend on these fields, so they are all filled before
			// the upload thread starts below.
			uploadOperation = intent.getStringExtra("upload_operation");
			uploadPhotoOperation = intent.getStringExtra("UPLOAD_PHOTO");
			changeCoverPhotoOperation = intent.getStringExtra("CHANGE_COVER_PHOTO");
			changeProfilePhotoOperation = intent.getStringExtra("CHANGE_PROFILE_PHOTO");

			firstName = intent.getStringExtra("firstname");
			lastName = intent.getStringExtra("lastname");
			userDataGridPic = intent.getStringExtra("userdatagridpic");
			userId = intent.getStringExtra("userId");
			gender = intent.getStringExtra("gender");
			hasPreviousCoverPic = intent.getStringExtra("hasPreviousCoverPic");

			// The toast uses a custom layout whose toast_text view gets white text on the
			// defaultimage background.
			Toast toast = new Toast(context);

			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.image_toast_layout, null);

			toast.setView(layout);
			toast.setDuration(Toast.LENGTH_LONG);

			TextView textView =(TextView) layout.findViewById(R.id.toast_text);
			textView.setTextColor(Color.WHITE);
			Drawable d = getResources().getDrawable(R.drawable.defaultimage);
			// View.setBackground needs API level 16, so the older setter is used.
			textView.setBackgroundDrawable(d);
			textView.setText("Your photos will be uploaded soon,keep checking your notification");

			toast.setGravity(Gravity.BOTTOM, 0, 50);
			toast.show();

			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// On API level 10 and below notificationBuilder stays null; onProgressUpdate and
			// onPostExecute check the same level before using it.
			if(Build.VERSION.SDK_INT<=10)
			{
				textView.setText("Your photos will be uploaded soon");
			}
			else
			{
				textView.setText("Your photos will be uploaded soon,keep checking your notification");

				notificationBuilder = new NotificationCompat.Builder(context);

				notificationBuilder.setContentTitle("Upload")
				.setContentText("Upload in progress")
				.setSmallIcon(android.R.drawable.stat_sys_upload);

				notificationBuilder.setTicker(getString(R.string.stemp_notification_text));
			}

			// Kick off the new thread
			Thread thread=new Thread(new UploadProfilePhotoTask(this, intent, uploadOperation, resultReceiver));

			thread.start();
		}
		catch(Exception e)
		{
			ACRA.getErrorReporter().handleException(e);
		}	
		// The default result asks the system to restart the service after it is killed. A restart
		// with a null intent throws on the first line of the try, and the error is only reported.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) 
	{
		this.stopSelf();
		return super.onUnbind(intent);
	}

	/**
	 * Runs on a Timer's thread; stopSelf with no argument stops the service no matter which start
	 * requests are still outstanding.
	 */
	public static class ServiceStopTimer extends TimerTask
	{
		final UploadProfilePhotoService owningService;
		public ServiceStopTimer(UploadProfilePhotoService owningService)
		{
			this.owningService=owningService;
		}

		@Override
		public void run() 
		{
			owningService.stopSelf();
		}
	}

}
