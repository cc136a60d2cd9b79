/*
 * Uploads a batch of message-reply photos, one multipart POST per photo, and shows progress and
 * the result in the status bar. onStartCommand copies the start intent's extras into fields, shows
 * a toast, prepares the progress notification and starts an UploadMessagePhotosTask on a new
 * thread with those values. uploadPhotos walks the photo paths, builds each photo's recipient list
 * and calls decodeFile. It feeds the message id returned by the server into the next call.
 * uploadFailed is shared between the upload thread and onPostExecute, which picks the final
 * notification text from it.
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
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdafen.alchetron_topics.MessageReplyActivity;
import com.obdafen.alchetron_topics.R;
import com.obdafen.alchetron_topics.RedSigmaConfigs;
import com.obdafen.alchetron_topics.RestConnectivity;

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
import org.json.JSONArray;

public class UploadMessagePhotosService extends Service {

	/**
	 * Sender and conversation details copied from the start intent's extras in onStartCommand.
	 * They stay empty strings until then, and a missing extra makes them null.
	 */
	private String userId = "";
	private String isGroup = "";
	private String firstName = "";
	private String lastName = "";
	private String userPicture = "";
	private String toUserId = "";
	private String msgId = "";
	private String deviceId = "";
	private String groupName = "";
	private String groupImage = "";
	/**
	 * Set to true by uploadPhotos when a path is missing, an upload returns null or the batch
	 * throws. It is volatile because the upload thread writes it and onPostExecute reads it.
	 */
	private volatile boolean uploadFailed = false;


	private NotificationManager notificationManager;
    private final int notificationId=1;
	private Context context;
	private Intent intent;
	/**
	 * Created only when SDK_INT is above 10. publishProgress and uploadPhotos use it without a
	 * check, and it drives the progress notification under id 1.
	 */
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Sends one photo in a multipart POST and returns the message id from the server's reply, or
	 * null if building the request, the network call or parsing the reply throws. A fresh client
	 * is made per call and its connection manager is shut down in finally. The annotation covers
	 * the locale-less toUpperCase of the visibility.
	 */
	@SuppressLint("DefaultLocale")
	public String decodeFile(String path,String Edittext_text,String visibility,String selectedId, String selectedType,
			String userId,String isGroup,String firstName,String lastName,String userPicture,String toUserId,String msgId,
			String deviceId,String groupName,String groupImage) {

		HttpClient httpclient = null;
		HttpPost httppost = null;
		MultipartEntity entity = null;
		String serverResponseCode = null;

		try {

			File file = new File(path);
			 httpclient = new DefaultHttpClient();
		     httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

	         // The endpoint is the PATH_REST setting with every occurrence of REST removed,
	         // followed by the endpoint name.
	         httppost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "submitUserPhotoUploadRest");
						 
	         entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

	         FileBody fileBody = new FileBody(file, "image/jpeg");
	         StringBody customChkStaus = new StringBody("N");
	         // An empty caption is sent as Pic. A null caption throws here and the call returns
	         // null.
	         if(Edittext_text.length() ==0)
	        	 Edittext_text = "Pic";
	         // Only custom visibility sends the chosen ids and types with the Y flag. Any other
	         // value sends the literal visibility in both slots and N.
	         if (visibility.equalsIgnoreCase("custom")) {
	        	customChkStaus =  new StringBody("Y");
	         }else {
	        	 selectedId = "visibility";
	        	 selectedType = "visibility";
			 }
	         // mixMessage is one comma-joined string: upper-cased visibility, URL-encoded caption,
	         // the messageReplyFlag marker, then user id, first name, last name, picture, ids and
	         // types. Only the caption is encoded; the other values go in as they are.
	         StringBody textImageName = new StringBody(visibility.toUpperCase()+","+URLEncoder.encode(Edittext_text,"UTF-8") +
				 ","+"messageReplyFlag,"+userId+
				 ","+ firstName +
				 ","+ lastName +
				 ","+ userPicture +
				 ","+ selectedId +
				 ","+ selectedType);
	        
	         entity.addPart("userfile", fileBody);
	         entity.addPart("customPrivacyFlagStatus", customChkStaus);
	         entity.addPart("mixMessage", textImageName);
			 entity.addPart("homePageFlag", new StringBody("messageReplyFlag"));
			 entity.addPart("encryptedUserIdAddPhoto", new StringBody(userId));
			 entity.addPart("toUserIdAddPhoto", new StringBody(toUserId));
			 entity.addPart("msgIdAddPhoto", new StringBody(msgId));
			 entity.addPart("isGroupAddPhoto", new StringBody(isGroup));
			 entity.addPart("deviceId", new StringBody(deviceId));
			 // Groups send the group name and image as the sender. Otherwise the sender is the
			 // first and last name joined by a space, with the user's picture.
			 if (isGroup.equalsIgnoreCase("Y"))
			 {
				 entity.addPart("senderOrGroupName", new StringBody(groupName));
				 entity.addPart("senderOrGroupImg", new StringBody(groupImage));
			 }
			 else
			 {
				 entity.addPart("senderOrGroupName", new StringBody(firstName+" "+lastName));
				 entity.addPart("senderOrGroupImg", new StringBody(userPicture));
			 }

	         httppost.setEntity(entity);
	         HttpResponse response = httpclient.execute(httppost);
	         HttpEntity resEntity = response.getEntity();

	         ((org.apache.http.HttpEntity) resEntity).getContentType().toString();

	         String responseString = RestConnectivity.convertStreamToString(response.getEntity().getContent());

			 // The reply must be a JSON array. Its first element replaces msgId and is returned, and
			 // uploadPhotos keeps it, so the next photo in the batch and the completion notification
			 // both use the server's id.
			 JSONArray jsonArray = new JSONArray(responseString);

			 msgId =jsonArray.getString(0);
	         ((org.apache.http.HttpEntity) resEntity).consumeContent();
			 serverResponseCode = msgId;

		     } catch (Exception e){

		     // Every failure ends here and leaves serverResponseCode null, which uploadPhotos
		     // counts as a failed photo.
		     e.printStackTrace();
		     } finally {
			     if (httpclient != null)
				     httpclient.getConnectionManager().shutdown();
		     }

		return serverResponseCode;
		 
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Replaces the progress notification with the completion message. Its parameters shadow the
	 * fields of the same names, so the caller decides which ids go into the reply screen's extras.
	 * Any exception is swallowed, so a failure here shows nothing.
	 */
	public void onPostExecute(String isGroup,String userPicture,String toUserId,String msgId,String groupName,String groupImage){
		try {

		long when = System.currentTimeMillis();
		// The builder exists only above SDK 10. On those versions the legacy notification posted
		// below under the same id 1 then takes its place.
		if(Build.VERSION.SDK_INT > 10 ){

			notificationBuilder.setContentTitle("Alchetron upload completed");
			notificationBuilder.setContentText(uploadFailed ? "Some photos were not uploaded" : "All photos uploaded");
			notificationBuilder.setProgress(0, 0, false);
			notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
			notificationManager.notify(1, notificationBuilder.build());
		}

		System.out.println("```````````msgid:"+msgId);

				 Notification notification = new Notification(android.R.drawable.stat_sys_upload_done, uploadFailed ? "Some files were not uploaded" : "All files uploaded" , when);



				Intent notificationIntent = null;




					notificationIntent = new Intent(context, MessageReplyActivity.class);
				 Bundle bundle = new Bundle();

				 // Group replies pass the group image and name. One-to-one replies pass groupName
				 // as the friend's name and the picture as the friend's picture.
				 if(isGroup.equalsIgnoreCase("Y")) {

					 bundle.putString("msgId", msgId);
					 bundle.putString("isGroup", "Y");
					 bundle.putString("toUserId", toUserId);
					 bundle.putString("groupDataGrid", groupImage);
					 bundle.putString("groupName", groupName);
				 }else{
					 bundle.putString("msgId", msgId);
					 bundle.putString("isGroup", "N");
					 bundle.putString("userStandByPicRightSide", "");
					 bundle.putString("friendPic", userPicture);
					 bundle.putString("friendName", groupName);
					 bundle.putString("toUserId", toUserId);


				 }
				 notificationIntent.putExtras(bundle);



				// The timestamp in the action makes each intent differ under Intent.filterEquals.
				// PendingIntent.getActivity with request code 0 therefore creates a new
				// PendingIntent instead of reusing an earlier one with stale extras.
				notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
				notificationIntent.putExtra("notificationId", String.valueOf(notificationId));
				 PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
				//adding auto cancel flag to notification

				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_LIGHTS; 
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notification.setLatestEventInfo(context, "Alchetron upload completed", uploadFailed ? "Some files were not uploaded" : "All files uploaded", pIntent);

				notificationManager.notify(notificationId, notification);


		}catch (Exception e){


		}
	}

	/**
	 * Runs on the main thread, so only setup happens here and the uploads run on the thread
	 * started at the end. Any exception, such as a null intent on a restart, is swallowed, and the
	 * superclass's command result is still returned.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		try {


			context = getApplicationContext();

			System.out.println("````````onStartCommand :");
			this.intent = intent;
			receiver = intent.getParcelableExtra("receiver");
			Bundle extras = intent.getExtras();

			userId = extras.getString("userid");
			isGroup = extras.getString("isGroup");
			firstName = extras.getString("firstName");
			lastName = extras.getString("lastName");
			userPicture = extras.getString("userdatagridpic");
			toUserId = extras.getString("toUserId");
			msgId = extras.getString("msgId");
			deviceId = extras.getString("deviceId");
			groupName = extras.getString("groupName");
			groupImage = extras.getString("senderOrGroupImg");


			Toast mytoast = new Toast(context);
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(R.layout.custom_toast,null);
			mytoast.setView(layout);
			mytoast.setDuration(Toast.LENGTH_LONG);
			TextView text = (TextView) layout.findViewById(R.id.text);
			text.setTextColor(Color.WHITE);
			text.setBackgroundResource(R.drawable.black_background_rounded_corners);
			text.setText("Your photos will be uploaded soon,keep checking your notification");
			mytoast.setGravity(Gravity.BOTTOM ,0, 50);
			mytoast.show();

			System.out.println("````````mNotifyManager :");

			notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

			// At SDK 10 and below no builder is created and the toast text drops the hint about
			// notifications.
			if(Build.VERSION.SDK_INT <= 10  ){

				text.setText("Your photos will be uploaded soon");
			}
			else
			{
				text.setText("Your photos will be uploaded soon,keep checking your notification");

				notificationBuilder = new NotificationCompat.Builder(this);
				notificationBuilder
						.setContentTitle("Upload")
						.setContentText("Upload in progress")
						.setSmallIcon(	android.R.drawable.stat_sys_upload);
				notificationBuilder.setTicker(getString(R.string.upload));

			}


			// The task receives the field values as they are now. uploadPhotos later reads the ids
			// from the task, not from these fields.
			Thread uploadMessagePhotosTaskThread = new Thread(new UploadMessagePhotosTask(UploadMessagePhotosService.this, intent, receiver,
					userId, isGroup, firstName, lastName, userPicture, toUserId, msgId, deviceId, groupName, groupImage));
			uploadMessagePhotosTaskThread.start();


		}
		catch (Exception e)
		{

		}

		return super.onStartCommand(intent, flags, startId);
	}				

	/**
	 * Stops the service once the system reports that all clients have unbound.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		stopSelf();			
		return super.onUnbind(intent);
	}

	/**
	 * Taken from the start intent's receiver extra and handed to the task; nothing in this class
	 * sends to it.
	 */
	ResultReceiver receiver;
	/**
	 * values[0] must be a whole-number percentage from 0 to 100. A non-numeric value throws
	 * NumberFormatException.
	 */
	protected void publishProgress(String... values) {
		notificationBuilder.setProgress(100, Integer.parseInt(values[0]), false);
		notificationManager.notify(1, notificationBuilder.build());
	}
	
	/**
	 * Uploads every path in the all_path extra, last to first, and returns the result of the last
	 * decodeFile call made. That is a message id, null if that photo failed, or an empty string if
	 * no photo was sent. uploadFailed is reset at the start, so it reflects only this batch.
	 */
	public String uploadPhotos(Intent intent, UploadMessagePhotosTask run){
		String url = "";
		uploadFailed = false;
		try {

			String[] arraySelectedId = intent.getStringArrayExtra("arraySelectedId");
			String[] arraySelectedType = intent.getStringArrayExtra("arraySelectedType");
			String visibility = intent.getStringExtra("visibility");


			String[] all_path = intent.getStringArrayExtra("all_path");
			String[] edittext = intent.getStringArrayExtra("array_edittext");

			ArrayList<String> arraySelectedIds;
			ArrayList<String> arraySelectedTypes;

			// If either selection extra is missing, Arrays.asList throws on the null array. The
			// error is reported and the batch goes on with no recipients.
			try {

				arraySelectedIds = new ArrayList<String>(
						Arrays.asList(arraySelectedId));
				arraySelectedTypes = new ArrayList<String>(
						Arrays.asList(arraySelectedType));

			} catch (Exception e) {
				arraySelectedIds = new ArrayList<String>();
				arraySelectedTypes = new ArrayList<String>();

				ACRA.getErrorReporter().handleException(e);
			}
			int count = 0;
			// The loop runs from the last path to the first while count goes up from 1, so the
			// first photo sent is reported as 1 of n.
			for (int i = all_path.length - 1; i >= 0; i--) {
				// get the progress
				++count;

				// The multiplication comes first: 3 photos give 33, 66 and 100.
				publishProgress("" + 100 * count / all_path.length);
				notificationBuilder.setContentTitle("Uploading to Alchetron");
				notificationBuilder.setContentText("Uploading " + count
						+ " of " + all_path.length);
				notificationManager.notify(1, notificationBuilder.build());

				String path = all_path[i];

				File file = new File(path);
				// A missing file marks the batch as failed and is skipped, but it still counts
				// towards progress.
				if (!file.exists())
				{
					uploadFailed = true;
					continue;
				}

				String converted_multi_ids = "";
				String choice_types = "";

				String Edit_Text = edittext[i];

				// A null caption element throws on length() and is reported before falling back to
				// Pic. A caption array shorter than the paths throws on the line above and ends
				// the batch instead.
				try {

					if (Edit_Text.length() == 0) {
						Edit_Text = "Pic";
					}

				} catch (Exception e) {
					ACRA.getErrorReporter().handleException(e);
					Edit_Text = "Pic";

				}

				// Ids and types are joined with slashes and the trailing slash is cut below: ids
				// [7, 9] and types [a, b] give 7/9 and a/b. A types list shorter than the ids
				// throws, and the outer catch ends the whole batch.
				for (int m = 0; m < arraySelectedIds.size(); m++) {

					converted_multi_ids = converted_multi_ids + arraySelectedIds.get(m) + "/";

					choice_types = choice_types + arraySelectedTypes.get(m) + "/";

				}


				if (converted_multi_ids.length() != 0
						&& choice_types.length() != 0) {

					converted_multi_ids = converted_multi_ids.substring(0,
							converted_multi_ids.length() - 1);

					choice_types = choice_types.substring(0,
							choice_types.length() - 1);

				}

				url = decodeFile(file.getAbsolutePath(),Edit_Text, visibility, converted_multi_ids, choice_types, run.userId,
						run.isGroup, run.firstName, run.lastName, run.userPicture, run.toUserId, run.msgId, run.deviceId,
						run.groupName, run.groupImage);
				// A non-null result becomes run.msgId, so the next photo is posted against the id
				// the server just returned. A null leaves the previous id in place.
				if (url == null)
					uploadFailed = true;
				else
					run.msgId = url;
			}

		} catch (Throwable e) {
			// Anything else, such as a missing all_path extra, stops the rest of the batch and is
			// reported.
			uploadFailed = true;
			ACRA.getErrorReporter().handleException(e);
		}

		return url;

	}


	/**
	 * Calls stopSelf on the given service when its Timer fires.
	 */
	public class ServiceStopTimer extends TimerTask {

		final UploadMessagePhotosService service;

		public ServiceStopTimer(UploadMessagePhotosService service){
			this.service = service;
		}

		@Override
		public void run()
		{
			service.stopSelf();			
		}
	}


}// end of Service
