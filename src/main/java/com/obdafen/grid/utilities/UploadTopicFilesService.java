package com.obdafen.grid.utilities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.support.v4.app.NotificationCompat;

import com.obdafen.alchetron_topics.R;
import com.obdafen.alchetron_topics.RedSigmaConfigs;
import com.obdafen.alchetron_topics.TopicFilesActivity;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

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

/**
 * Started service that posts each photo or file of the "upload" extra to the topic named in its
 * start intent, and shows the progress in notification id 3. When all are sent it tells the topic
 * screen's receiver, which reloads the topic, and its completion notice reopens the topic. It
 * returns null from onBind, so it can only be started, never bound.
 */
public class UploadTopicFilesService extends Service {

	private Context context;
	private NotificationManager notificationManager;
	/**
	 * The progress updates and the completion notice all use this id, so each one replaces the
	 * last. The photo services use id 1 and the private cloud service id 2.
	 */
	private final int notificationId = 3;
	NotificationCompat.Builder notificationBuilder;
	private Intent intent;
	ResultReceiver resultReceiver;
	private String userId = "";
	private String topicId = "";
	private String topicName = "";
	private String visibility = "";
	private String userName = "";
	/**
	 * Set when a file is not sent or the server refuses it. It is not reset: the service stops
	 * after each upload, and uploads that overlap share the one notice.
	 */
	volatile boolean uploadFailed = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		context = getApplicationContext();

		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}

		this.intent = intent;

		resultReceiver = intent.getParcelableExtra("receiver");

		userId = intent.getStringExtra("userId");
		topicId = intent.getStringExtra("topicId");
		topicName = intent.getStringExtra("topicName");
		visibility = intent.getStringExtra("visibility");
		userName = intent.getStringExtra("firstname") + " " + intent.getStringExtra("lastname");

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationBuilder = new NotificationCompat.Builder(context);

		notificationBuilder.setContentTitle("Uploading to " + topicName.replace("-", " "))
		.setContentText("Upload in progress")
		.setSmallIcon(android.R.drawable.stat_sys_upload);

		notificationBuilder.setTicker(getString(R.string.upload));

		// The upload runs off the main thread because Android rejects network calls made on the
		// main thread.
		new Thread(new UploadTopicFilesTask(this, intent, userId, topicId, topicName, visibility, userName, resultReceiver)).start();

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Sends one file to the topic as a multipart POST, with its title and the topic's details; the
	 * file type follows the file's extension. Returns the response's Content-Type header line, or ""
	 * if any step throws.
	 */
	public String decodeFile(String filePath, String title, String userId, String topicId, String topicName,
			String visibility, String userName) {
		String serverResponse = "";
		HttpClient client = null;
		try {
			File file = new File(filePath);

			client = new DefaultHttpClient();
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

			HttpPost post = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "")
					+ "redSigmaFileUploaderServletRest");

			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			String extension = FilenameUtils.getExtension(filePath);
			// an unknown extension is sent as its own type name
			String fileType = "", fileTypeName = extension;
			if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")
					|| extension.equalsIgnoreCase("png")) {
				fileType = "10";
				fileTypeName = "Images";
			} else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
				fileType = "3";
				fileTypeName = "DOC";
			} else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")
					|| extension.equalsIgnoreCase("potx") || extension.equalsIgnoreCase("pps")) {
				fileType = "4";
				fileTypeName = "PPT";
			} else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
				fileType = "13";
				fileTypeName = "XLS";
			} else if (extension.equalsIgnoreCase("mpeg") || extension.equalsIgnoreCase("mpg")
					|| extension.equalsIgnoreCase("mpe") || extension.equalsIgnoreCase("mpeg-1")
					|| extension.equalsIgnoreCase("mpeg-2") || extension.equalsIgnoreCase("mp2")
					|| extension.equalsIgnoreCase("m2a") || extension.equalsIgnoreCase("mp2v")
					|| extension.equalsIgnoreCase("m2v") || extension.equalsIgnoreCase("m2s")
					|| extension.equalsIgnoreCase("avi") || extension.equalsIgnoreCase("mov")
					|| extension.equalsIgnoreCase("qt") || extension.equalsIgnoreCase("asf")
					|| extension.equalsIgnoreCase("asx") || extension.equalsIgnoreCase("wmv")
					|| extension.equalsIgnoreCase("wma") || extension.equalsIgnoreCase("rm")
					|| extension.equalsIgnoreCase("ra") || extension.equalsIgnoreCase("ram")
					|| extension.equalsIgnoreCase("rmvb") || extension.equalsIgnoreCase("mp4")
					|| extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("ogm")
					|| extension.equalsIgnoreCase("mkv") || extension.equalsIgnoreCase("flv")) {
				fileType = "7";
				fileTypeName = "Videos";
			} else if (extension.equalsIgnoreCase("pdf")) {
				fileType = "2";
				fileTypeName = "PDF";
			}

			entity.addPart("userfile", new FileBody(file, "*/*"));
			entity.addPart("dataUpload_userId", new StringBody(userId));
			entity.addPart("fileTitle", new StringBody(URLEncoder.encode(title, "UTF-8")));
			entity.addPart("dataUpload_id", new StringBody(topicId));
			entity.addPart("dataUpload_fileTypeId", new StringBody(fileType));
			entity.addPart("dataUpload_moduleName", new StringBody("T"));
			entity.addPart("dataUpload_displayName", new StringBody(topicName));
			entity.addPart("dataUpload_accordionTabId", new StringBody("1"));
			entity.addPart("dataUpload_fromSearch", new StringBody("N"));
			entity.addPart("dataUpload_visibility", new StringBody(visibility));
			entity.addPart("dataUpload_fileTypeName", new StringBody(fileTypeName));
			entity.addPart("userName", new StringBody(userName));

			post.setEntity(entity);

			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() >= 400) {
				uploadFailed = true;
			}
			HttpEntity resEntity = response.getEntity();

			// Header.toString includes the header name, so the result reads "Content-Type: ...".
			serverResponse = resEntity.getContentType().toString();

			resEntity.consumeContent();
		} catch (Exception e) {
			uploadFailed = true;
			e.printStackTrace();
		} finally {
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return serverResponse;
	}

	public void publishProgress(String... values) {
		if (Build.VERSION.SDK_INT > 10) {
			// values[0] must be an integer string, or parseInt throws.
			notificationBuilder.setProgress(100, Integer.parseInt(values[0]), false);
			notificationManager.notify(notificationId, notificationBuilder.build());
		}
	}

	/**
	 * Sends every file of the "upload" extra, last to first. Photos (flag "photos") come as File
	 * objects with their titles in "array_edittext", at the same index; files (flag "files") come
	 * from the file picker as paths, without titles.
	 */
	public String uploadFiles(Intent intent, String userId, String topicId, String topicName, String visibility,
			String userName) {
		try {
			ArrayList<?> uploadFiles = (ArrayList<?>) intent.getSerializableExtra("upload");

			String[] imageTitleArray = null;

			boolean arrayExists = false;

			if (intent.getStringExtra("flag").equalsIgnoreCase("photos")) {
				imageTitleArray = intent.getStringArrayExtra("array_edittext");
				arrayExists = true;
			}

			int count = 0;
			for (int i = uploadFiles.size() - 1; i >= 0; i--) {
				count++;
				if (Build.VERSION.SDK_INT > 10) {
					int percentage = 100 * count / uploadFiles.size();
					publishProgress(percentage + "");
					notificationBuilder.setContentText("Uploading " + count + " of " + uploadFiles.size());
					notificationManager.notify(notificationId, notificationBuilder.build());
				}

				// A File and a path both print as the path.
				String path = new File(String.valueOf(uploadFiles.get(i))).getAbsolutePath();
				if (arrayExists) {
					decodeFile(path, imageTitleArray[i], userId, topicId, topicName, visibility, userName);
				} else {
					decodeFile(path, "", userId, topicId, topicName, visibility, userName);
				}
			}
		} catch (Throwable th) {
			ACRA.getErrorReporter().handleException(th);
		}
		return null;
	}

	/**
	 * The completion notice: a tap opens the topic, whose screen then stops this service.
	 */
	protected void onPostExecute(Intent intent, String userId, String topicId, String topicName, String visibility) {
		long when = System.currentTimeMillis();

		Intent notificationIntent = new Intent(context, TopicFilesActivity.class);
		notificationIntent.putExtra("topicid", topicId);
		notificationIntent.putExtra("topicname", topicName);
		notificationIntent.putExtra("topicUserId", userId);
		notificationIntent.putExtra("flag", "loggedInUser");
		notificationIntent.putExtra("visibility", visibility);
		notificationIntent.putExtra("displayableVolts", intent.getStringExtra("displayableVolts"));
		notificationIntent.putExtra("displayableTopicCommentCount", intent.getStringExtra("displayableTopicComment"));
		notificationIntent.putExtra("notificationid", "fileUpload");
		// The timestamp makes each action distinct, so an earlier PendingIntent with old extras is
		// not reused.
		notificationIntent.setAction("com.obdafen.alchetron_topics" + when);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent,
				Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);

		notificationBuilder.setContentTitle("Topic upload completed");
		notificationBuilder.setContentText(uploadFailed ? "Some files could not be uploaded" : "All files uploaded");
		notificationBuilder.setProgress(0, 0, false);
		notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
		notificationBuilder.setContentIntent(pi);
		notificationBuilder.setAutoCancel(true);
		notificationManager.notify(notificationId, notificationBuilder.build());
	}

	/**
	 * The upload, run on its own thread: sends the files, posts the completion notice, tells the
	 * topic screen (any result code reloads it) and stops the service.
	 */
	static class UploadTopicFilesTask implements Runnable {

		final UploadTopicFilesService service;
		// This upload's own values: a later start of the service overwrites the service's fields.
		final Intent intent;
		final String userId, topicId, topicName, visibility, userName;
		final ResultReceiver resultReceiver;

		UploadTopicFilesTask(UploadTopicFilesService service, Intent intent, String userId, String topicId,
				String topicName, String visibility, String userName, ResultReceiver resultReceiver) {
			this.service = service;
			this.intent = intent;
			this.userId = userId;
			this.topicId = topicId;
			this.topicName = topicName;
			this.visibility = visibility;
			this.userName = userName;
			this.resultReceiver = resultReceiver;
		}

		@Override
		public void run() {
			service.uploadFiles(intent, userId, topicId, topicName, visibility, userName);
			service.onPostExecute(intent, userId, topicId, topicName, visibility);
			resultReceiver.send(1, Bundle.EMPTY);
			service.stopSelf();
		}
	}
}
