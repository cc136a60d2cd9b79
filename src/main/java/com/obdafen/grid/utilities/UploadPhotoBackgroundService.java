/*
 * Uploads a batch of photos with the homePageFlag marker, one multipart POST per photo, and shows
 * progress and the outcome in the status bar. onCreate stores the application context.
 * onStartCommand shows a toast, prepares the progress notification and starts an
 * UploadPhotoBackgroundTask on a new thread with the start intent. uploadPhotos walks the intent's
 * photo paths and calls decodeFile for each, with the user's details read from default shared
 * preferences. onPostExecute reads the shared uploadFailed field and the visibility extra to pick
 * the text and the screen the completion notification opens.
 */
package com.obdafen.grid.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdafen.alchetron_topics.HomepageUpdatesActivity;
import com.obdafen.alchetron_topics.R;
import com.obdafen.alchetron_topics.RedSigmaConfigs;
import com.obdafen.alchetron_topics.UserPhotosActivity;

import java.io.File;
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

public class UploadPhotoBackgroundService extends Service {


	private NotificationManager notificationManager;
    int notificationId=1;
	private Context context;
	private Intent intent;
	
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Counts photos attempted in the current batch. uploadPhotos resets it to 0 in finally, so
	 * each batch's progress starts at 1.
	 */
	int uploadCount=0;
	/**
	 * Set when a path is missing, a reply is not 2xx, a request throws or the batch throws. It is
	 * volatile because the upload thread writes it and onPostExecute reads it.
	 */
	volatile boolean uploadFailed = false;
	/**
	 * Posts one photo and returns the response's Content-Type header as text, or an empty string
	 * if the call throws before the header is read. Failure is reported through uploadFailed
	 * rather than the return value.
	 */
	@SuppressLint("DefaultLocale")
	public String decodeFile(String path,String Edittext_text,String visibility,String selectedId, String selectedType) {
		
		HttpClient httpclient = null;
		HttpPost httppost;
		MultipartEntity entity;
		String serverResponseCode ="";
		
		try {
			 // Above SDK 9 the calling thread's StrictMode policy permits everything, so network
			 // calls on that thread are not flagged.
			 if(Build.VERSION.SDK_INT > 9 ){
				 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
				 	StrictMode.setThreadPolicy(policy);
				 	
			 	}
			
			File file = new File(path);
			 httpclient = new DefaultHttpClient();
		     httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		     
	         httppost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "submitUserPhotoUploadRest");
						 
	         entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
	         
	         FileBody fileBody = new FileBody(file, "image/jpeg");
	         StringBody customChkStaus = new StringBody("N");
	         if(Edittext_text.length() ==0)
	        	 Edittext_text = "Pic";
	         // Non-custom visibility replaces the ids and types with the literal visibility and
	         // keeps the N flag. Custom visibility sends them with Y.
	         if(!visibility.equalsIgnoreCase("custom")){    	 
	        	 selectedId = "visibility";
	        	 selectedType = "visibility";
	         }
	         else
	        	 customChkStaus =  new StringBody("Y");
	         
	         // User details come from default shared preferences, with placeholder defaults such
	         // as 0 for a missing user id. The caption is inserted without URL encoding.
	         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(UploadPhotoBackgroundService.this);
	         StringBody textImageName = new StringBody(visibility.toUpperCase()+","+Edittext_text +","+"photosFlag,"+sp.getString("userid", "0")+
	        		 																							","+sp.getString("firstname", "firstname")+
	        		 																							","+sp.getString("lastname", "lastname")+
	        		 																							","+sp.getString("userdatagridpic", "userdatagridpic")+
	        		 																							","+selectedId+","+selectedType);
	        	
	        	
	         entity.addPart("userfile", fileBody);
	         entity.addPart("customPrivacyFlagStatus", customChkStaus);
	         entity.addPart("mixMessage", textImageName);
	         entity.addPart("homePageFlag", new StringBody("homePageFlag"));
	         
	         httppost.setEntity(entity);   
	         HttpResponse response = httpclient.execute(httppost);
	         // Integer division by 100 keeps only the status class: 201 gives 2 and passes, while
	         // 404 gives 4 and marks the batch as failed.
	         if (response.getStatusLine().getStatusCode() / 100 != 2)
	        	 uploadFailed = true;
	         HttpEntity resEntity = response.getEntity();
	           
	         serverResponseCode = resEntity.getContentType().toString();
	         System.out.println("`````serverResponseCode:"+serverResponseCode);
	         if(serverResponseCode.equals("Content-Type: text/html;charset=ISO-8859-1"))
	         {
	         }

	         ((org.apache.http.HttpEntity) resEntity).consumeContent();
	     } catch (Exception e){
	    
	     // An exception fails the batch but not the remaining photos, and the client is still shut
	     // down in finally.
	     uploadFailed = true;
	     e.printStackTrace(); 
	     } finally {
	    	 if (httpclient != null)
	    		 httpclient.getConnectionManager().shutdown();
	     }
	     
	    return serverResponseCode ;
		 
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
	}
	
	/**
	 * The context is set here because onStartCommand, which the platform calls after onCreate,
	 * needs it for the toast.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		
	}
	
	/**
	 * startIntent must carry a visibility extra. If it is missing, the comparison throws and the
	 * error is reported. The builder notification above is then already updated, but the tappable
	 * one is not posted.
	 */
	protected void onPostExecute(String result, Intent startIntent){
		try {
			

		long when = System.currentTimeMillis();
		if(Build.VERSION.SDK_INT > 10 ){
		
			notificationBuilder.setContentTitle("Alchetron upload completed");
			notificationBuilder.setContentText(uploadFailed ? "Some photos could not be uploaded" : "All photos uploaded");
			notificationBuilder.setProgress(0, 0, false);
			notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
		
		 Notification notification = new Notification(android.R.drawable.stat_sys_upload_done, uploadFailed ? "Some files could not be uploaded" : "All files uploaded" , when);
		
		
			Intent intent;
			// SELF visibility, in any case, opens the user's photos screen; any other value opens
			// the home updates screen. Both carry notificationId as a string.
			if(startIntent.getStringExtra("visibility").equalsIgnoreCase("SELF"))
			{
				Bundle bundle = new Bundle();
				bundle.putString("notificationId", notificationId+"");				
				intent = new Intent(context, UserPhotosActivity.class);
				intent.putExtras(bundle);
			}
			else
			{
				
				System.out.println("homepage:");
				intent = new Intent(context, HomepageUpdatesActivity.class); 
				Bundle bundle = new Bundle();
					bundle.putString("notificationId", notificationId+"");
					intent.putExtras(bundle);
			}
			
			
			// A distinct action per completion keeps PendingIntent.getActivity from reusing an
			// earlier PendingIntent with request code 0 and its extras.
			intent.setAction("com.obdafen.alchetron_topics" + when);
			PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, 0);
			//adding auto cancel flag to notification
			
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			notification.defaults |= Notification.DEFAULT_VIBRATE;		
			notification.setLatestEventInfo(context, "Alchetron upload completed", uploadFailed ? "Some files could not be uploaded" : "All files uploaded", pIntent);
			
			
			notificationManager.notify(notificationId, notification);
		
		}catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}

	/**
	 * Exceptions during setup are swallowed, and the superclass's command result is returned
	 * either way.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		try {
			
			this.intent = intent;					
			receiver = intent.getParcelableExtra("receiver");
			
			// IN-App notification
			System.out.println("flags:"+flags);
			Toast mytoast = new Toast(context);
		   	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE); 		    	
		    View layout = inflater.inflate(R.layout.custom_toast,null);
		    mytoast.setView(layout);
		    mytoast.setDuration(Toast.LENGTH_LONG);
		    TextView text = (TextView) layout.findViewById(R.id.text);
		    text.setTextColor(Color.WHITE);
		    // setBackground exists from API 16; older versions use the resource-id setter.
		    if(Build.VERSION.SDK_INT < 16){
		    	text.setBackgroundResource(R.drawable.black_background_rounded_corners);
			}else{
				Drawable myDrawable = getResources().getDrawable(R.drawable.black_background_rounded_corners);
				text.setBackground(myDrawable);
			}

		    text.setText("Your photos will be uploaded soon,keep checking your notification");
		    mytoast.setGravity(Gravity.BOTTOM ,0, 50);
		    mytoast.show();
		    			 		    
		    //NotificationManager
			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			
			// Below SDK 11 no builder is created and the toast text drops the hint about
			// notifications.
			if(Build.VERSION.SDK_INT <= 10  ){
				
			 text.setText("Your photos will be uploaded soon");
			}
			else
			{
				notificationBuilder = new NotificationCompat.Builder(this);
				notificationBuilder
						.setContentTitle("Upload")
						.setContentText("Upload in progress")
						.setSmallIcon(	android.R.drawable.stat_sys_upload);
				notificationBuilder.setTicker(getString(R.string.upload));
			
			}
			
			
			// The task gets this service, the start intent and the receiver, and the upload runs
			// off the main thread.
			Thread uploadPhotoBackgroundTaskThread = new Thread(new UploadPhotoBackgroundTask(UploadPhotoBackgroundService.this, intent, receiver));
			uploadPhotoBackgroundTaskThread.start(); 

			
		} 
		catch (Exception e){
			
		}
		 
		return super.onStartCommand(intent, flags, startId);
	}				

	/**
	 * Taken from the start intent's receiver extra and passed to the task; this class never sends
	 * to it.
	 */
	ResultReceiver receiver;
	/**
	 * Holds the visibility of the batch being uploaded, written by uploadPhotos before each photo.
	 */
	String visibility;
	/**
	 * values[0] must parse as an int percentage, shown out of 100 under notificationId.
	 */
	protected void onProgressUpdate(String... values) {
		notificationBuilder.setProgress(100, Integer.parseInt(values[0]), false);
		notificationManager.notify(notificationId, notificationBuilder.build());
	}
	
	/**
	 * uploadCount is a field and is reset when the method ends, also after an error. The method
	 * always returns null.
	 */
	protected synchronized String uploadPhotos(Intent intent, String... params){
		// The method is synchronized on the service, so two batches started on separate threads
		// run one after the other and never share uploadCount.
		try {
			uploadFailed = false;

			String[] arraySelectedId = intent.getStringArrayExtra("arraySelectedId");
			String[] arraySelectedType = intent.getStringArrayExtra("arraySelectedType");
			String visibility = intent.getStringExtra("visibility");
			
			
			String[] all_path = intent.getStringArrayExtra("all_path");
				String[] edittext = intent.getStringArrayExtra("array_edittext");
				
				ArrayList<String> arraySelectedIds;
				ArrayList<String> arraySelectedTypes;
				
				// A missing selection extra makes Arrays.asList throw. The batch then continues
				// with no recipients, and nothing is reported.
				try {
					
					 arraySelectedIds = new ArrayList<String>(
							Arrays.asList(arraySelectedId));
					 arraySelectedTypes = new ArrayList<String>(
							Arrays.asList(arraySelectedType));
					
				} catch (Exception e) {
					arraySelectedIds = new ArrayList<String>();
					 arraySelectedTypes = new ArrayList<String>();
					
				}
				
				// Paths are sent from last to first. With 4 photos the progress reads 25, 50, 75,
				// 100, even if some are skipped as missing.
				for (int i = all_path.length - 1; i >= 0; i--) {
						// get the progress
					    ++uploadCount;
					    // With 3 photos the progress is 33, 66, 100.
					    onProgressUpdate(""
							+ 100 * uploadCount / all_path.length);
					
					    notificationBuilder.setContentTitle("Uploading to Alchetron");
					    notificationBuilder.setContentText("Uploading " + uploadCount
							 + " of " + all_path.length);
					    notificationManager.notify(notificationId, notificationBuilder.build());
	
					
					String path = all_path[i];
					
					File file = new File(path);
					if (!file.exists())
					{
						uploadFailed = true;
						continue;
					}
					
					String converted_multi_ids = "";
					String choice_types = "";
					
					// A caption array shorter than all_path throws here, outside the inner try,
					// and the outer catch ends the batch.
					String Edit_Text = edittext[i];
					
					try {
						
						if (Edit_Text.length() == 0) {
							Edit_Text = "Pic";
						}
						
					} catch (Exception e) {
						Edit_Text = "Pic";
						
					}
					
					// Ids and types are joined with slashes and the trailing slash is cut, so [5,
					// 8] gives 5/8. A types list shorter than the ids throws and ends the batch.
					for (int m = 0; m < arraySelectedIds.size(); m++) {
						
						converted_multi_ids = converted_multi_ids + arraySelectedIds.get(m) + "/";
						
						choice_types = choice_types + arraySelectedTypes.get(m) + "/";
						
					} // end of for loop
					
					
					if (converted_multi_ids.length() != 0
							&& choice_types.length() != 0) {
						
						converted_multi_ids = converted_multi_ids.substring(0,
								converted_multi_ids.length() - 1);
						
						choice_types = choice_types.substring(0, 
								choice_types.length() - 1);
						
					}
					
					this.visibility = visibility;
					// The return value is not used; per-photo failures reach onPostExecute only
					// through uploadFailed.
					decodeFile(file.getAbsolutePath(),Edit_Text, visibility, converted_multi_ids, choice_types);
					
				
			}
				// end of for loop
				uploadCount = 0;
				return null;
			
			
		}// end of try block
		catch (Throwable e) {
			// Errors escaping the loop, such as a missing all_path extra, fail the batch and are
			// reported.
			uploadFailed = true;
			ACRA.getErrorReporter().handleException(e);
		}
		finally {
			uploadCount = 0;
		}
		return null;
		
	}



	
	/**
	 * Calls stopSelf on the given service when its Timer fires.
	 */
	public class ServiceStopTimer extends TimerTask {

		final UploadPhotoBackgroundService service;

		public ServiceStopTimer(UploadPhotoBackgroundService service){
			this.service = service;
		}

		@Override
		public void run()
		{
			service.stopSelf();			
		}
	}

	/**
	 * Stops the service once the system reports that all clients have unbound.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		stopSelf();			
		return super.onUnbind(intent);
	}
}
