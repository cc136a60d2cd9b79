/*
 * Uploads a list of files to a REST endpoint as multipart posts from a started service, showing
 * progress in a status-bar notification. onStartCommand reads the result receiver, user id and
 * cloud id from the intent and sets up the notification builder. It then hands those values to a
 * background thread that runs UploadPrivateCloudFilesTask. uploadFiles walks the file list from
 * last to first, updating the progress bar and calling decodeFile for each file; decodeFile posts
 * the file and counts failures in failedUploads. onPostExecute reports that count in a final
 * notification that opens PrivateCloudFilesActivity, so it must run after uploadFiles.
 */
package com.obdafen.grid.utilities;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;

import com.obdafen.alchetron_topics.PrivateCloudFilesActivity;
import com.obdafen.alchetron_topics.R;
import com.obdafen.alchetron_topics.RedSigmaConfigs;

import java.io.File;
import java.util.ArrayList;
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

public class UploadPrivateCloudFilesService extends Service {

	private Context context;
	private NotificationManager notificationManager;
	/**
	 * Every notify in this service uses this id, so progress updates and the completion notice
	 * replace one another in a single status-bar entry. The profile-photo service uses id 1, so
	 * the two services never overwrite each other.
	 */
	private final int notificationId = 2;
	NotificationCompat.Builder notificationBuilder;
	private Intent intent;
	ResultReceiver resultReceiver;
	private String privateCloudId = "";
	private String userId = "";
	/**
	 * Shared by decodeFile, which increments it, and onPostExecute, which reports it; uploadFiles
	 * resets it to zero before its loop so an earlier run's count does not carry over.
	 */
	private int failedUploads = 0;


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{

		System.out.println("onStartCommand");

		// The system passes a null intent when it restarts a sticky service that has no pending
		// start. With no extras there is nothing to upload, so this start is stopped and not
		// scheduled for restart.
		if(intent == null)
		{
			stopSelf(startId);
			return START_NOT_STICKY;
		}

		context=getApplicationContext();

		this.intent=intent;

		resultReceiver=intent.getParcelableExtra("receiver");

		userId = intent.getStringExtra("userId");

		privateCloudId = intent.getStringExtra("privateCloudId");

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		this.intent=intent;

		notificationBuilder = new NotificationCompat.Builder(context);

		notificationBuilder.setContentTitle("Uploading to Sharebox")
		.setContentText("Upload in progress")
		.setSmallIcon(android.R.drawable.stat_sys_upload);

		notificationBuilder.setTicker(getString(R.string.stemp_notification_text));

		// Kick off the new thread
		Thread thread=new Thread(new UploadPrivateCloudFilesTask(this, intent, userId, privateCloudId, resultReceiver));

		thread.start();

		// The default result asks the system to restart the service if it is killed, which is how
		// the null intent handled above can arrive.
		return super.onStartCommand(intent, flags, startId);
	}


	/**
	 * Posts one file as the multipart part userfile, with userId and privateCloudId as text parts,
	 * and returns the response Content-Type header as text, or an empty string if anything throws
	 * first. A status of 400 or above and any exception each add one to failedUploads, and a file
	 * is counted at most once.
	 */
	public String decodeFile(String sourceFileUri,String imageTitle,String userId,String privateCloudId) {
		String serverResponse ="";
		HttpClient httpclient = null;
		try {

			System.out.println("sourceFileUri;"+sourceFileUri);

			File sourceFile = new File(sourceFileUri);

			httpclient = new DefaultHttpClient();
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			// String.replace removes every occurrence of REST in the configured path, and the
			// endpoint name is appended to what is left.
			HttpPost httppost = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "")+"submitPrivateCloudFilesUploadRest");

			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			FileBody bin = new FileBody(sourceFile, "*/*");
			StringBody userId_ = new StringBody(userId);
			StringBody privateCloudId_ = new StringBody(privateCloudId);

			entity.addPart("userfile", bin);
			entity.addPart("userId", userId_);
			entity.addPart("privateCloudId", privateCloudId_);

			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			if(response.getStatusLine().getStatusCode() >= 400)
			{
				failedUploads++;
			}
			HttpEntity resEntity = response.getEntity();

			// Header.toString gives the name and value together, for example Content-Type:
			// text/html;charset=ISO-8859-1, which is the form the comparison below uses. A
			// response with no Content-Type header makes this call throw, and the catch then
			// counts the file as failed.
			serverResponse = resEntity.getContentType().toString(); 

			boolean checkHtmlResponse = serverResponse.equals("Content-Type: text/html;charset=ISO-8859-1");

			// Reads out any remaining body so the connection is released before the manager is
			// shut down in the finally block.
			resEntity.consumeContent();
			
		} 
		catch (Exception e) 
		{
			failedUploads++;
			e.printStackTrace();
		}
		finally
		{
			// The client is null only if constructing it threw, in which case there is no
			// connection manager to shut down.
			if(httpclient != null)
			{
				httpclient.getConnectionManager().shutdown();
			}
		}
		return serverResponse; 
	}


	/**
	 * values[0] must be a decimal integer, read as a percent out of 100. On API level 10 and below
	 * nothing is posted here, so only the final notification from onPostExecute appears.
	 */
	public void publishProgress(String... values) 
	{
		if(Build.VERSION.SDK_INT>10)
		{
			notificationBuilder.setProgress(100, Integer.parseInt(values[0]), false);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	/**
	 * Failures inside decodeFile are only counted, so the loop continues past them. Any other
	 * throwable, such as a missing flag or upload extra, is reported to ACRA and ends the
	 * remaining uploads. The return value is always null.
	 */
	public String uploadFiles(Intent intent,String userId,String privateCloudId)
	{
		try
		{
			// The extra must have been stored as an ArrayList of File objects; another type fails
			// this cast and lands in the catch below.
			ArrayList<File> uploadFiles=(ArrayList<File>) intent.getSerializableExtra("upload");

			String[] imageTitleArray =null;

			boolean arrayExists = false;

			String stringStatus = intent.getStringExtra("flag");

			// Titles are read only when flag is photos, in any letter case. They are matched to
			// files by index, so the title array must be at least as long as the file list or the
			// loop stops at the first missing index.
			if(stringStatus.equalsIgnoreCase("photos"))
			{
				imageTitleArray = intent.getStringArrayExtra("array_edittext");
				arrayExists = true;
			}

			System.out.println("uploadFiles");

			failedUploads = 0;

			int count=0;
			// Walking backwards while count rises from 1 means the last file in the list is sent
			// first and shown as Uploading 1 of n.
			for(int i=uploadFiles.size()-1;i>=0;i--)
			{
				count++;
				if(Build.VERSION.SDK_INT>10)
				{
					// The multiplication happens first, so with 3 files the bar reads 33, 66, 100.
					int percentage=100 * count / uploadFiles.size();
					publishProgress(percentage+""); // Report the percentage completed
					notificationBuilder.setContentTitle("Uploading to Sharebox");
					notificationBuilder.setContentText("Uploading "+count+" of "+uploadFiles.size());
					notificationManager.notify(notificationId, notificationBuilder.build());
				}

				if(arrayExists)
				{
					System.out.println("``````title:"+imageTitleArray[i]);
					decodeFile(uploadFiles.get(i).getAbsolutePath(),imageTitleArray[i],userId,privateCloudId);
				}
				else
				{
					decodeFile(uploadFiles.get(i).getAbsolutePath(),"",userId,privateCloudId);
				}
			}

		}
		catch(Throwable th)
		{
			// The error is reported without crashing the thread, and failures counted so far stay
			// in failedUploads.
			ACRA.getErrorReporter().handleException(th);
		}
		return null;
	}

	/**
	 * On API levels above 10 the progress builder is first turned into a finished notice. A
	 * Notification built directly is then posted with the same id and replaces it. With
	 * failedUploads at 2 the text is 2 files failed to upload; at 0 it is All files uploaded.
	 */
	protected void onPostExecute(String privateCloudId)
	{
		long when = System.currentTimeMillis();
		String doneText = failedUploads > 0 ? failedUploads + " files failed to upload" : "All files uploaded";
		if(Build.VERSION.SDK_INT>10)
		{
			notificationBuilder.setContentTitle("Sharebox upload completed");
			notificationBuilder.setContentText(failedUploads > 0 ? doneText : "All photos uploaded");
			notificationBuilder.setProgress(0, 0, false);//Remove the progress bar
			notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);//Change the icon
			notificationManager.notify(notificationId, notificationBuilder.build());
		}

		Notification notification = new Notification(android.R.drawable.stat_sys_upload_done, doneText, when);
		CharSequence from = doneText;
		Intent notificationIntent = new Intent(context, PrivateCloudFilesActivity.class);
		notificationIntent.putExtra("privatecloudid", privateCloudId);
		// Extras do not count when the system matches PendingIntents, so with request code 0 and
		// no flags an older PendingIntent and its old extras could be handed back. The current
		// time in the action makes each completion intent distinct, so this privateCloudId is the
		// one delivered.
		notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
		notificationIntent.putExtra("notificationId","cloudFiles");

		PendingIntent pi = PendingIntent.getActivity(context, 0,notificationIntent , 0);

		// Tapping the notice dismisses it, and the defaults add the system sound, lights and
		// vibration.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		notification.setLatestEventInfo(context, "Sharebox upload completed",from, pi);
		notificationManager.notify(notificationId, notification);

	}

	/**
	 * Runs on a Timer's thread; stopSelf with no argument stops the service no matter which start
	 * requests are still outstanding.
	 */
	public static class ServiceStopTimer extends TimerTask
	{
		final UploadPrivateCloudFilesService owningService;
		public ServiceStopTimer(UploadPrivateCloudFilesService owningService)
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
