/*
 * A started service that uploads a user's profile picture: it downloads the image from a URL
 * passed in the start intent, re-encodes it as PNG and posts it with the user's details as a
 * multipart request. onStartCommand keeps the caller's ResultReceiver and hands the intent to a
 * worker thread. decodeFile performs the upload, stores the reply in responseBody and returns the
 * reply's content-type header. The service stops itself when unbound or when a ServiceStopTimer
 * fires.
 */
package com.obdafen.alchetron_topics;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.TimerTask;

import org.acra.ACRA;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class UploadProfilePictureService extends Service {
	ResultReceiver receiver;
	String responseBody="";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; it is only started.
		return null;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		try {
			// A restarted sticky service can receive a null intent; the resulting exception is
			// reported and only this start request is stopped.
			receiver = intent.getParcelableExtra("receiver");
			// The network work runs on a new thread, keeping it off the main thread.
			new Thread(new UploadServiceRunnable(UploadProfilePictureService.this,intent)).start();

		} catch(final Exception e) {
			ACRA.getErrorReporter().handleException(e);
			stopSelf(startId);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@SuppressLint("DefaultLocale")
	public String decodeFile(Intent i) {

		String contentType = "";
		HttpClient client = null;
		try {
			String firstName=i.getStringExtra("firstname");
			String lastName=i.getStringExtra("lastname");
			String name=i.getStringExtra("firstname") + " " + i.getStringExtra("lastname");
			String facebookProfileImagePath=i.getStringExtra("facebookProfileImagePath").replace("&amp;", "&");
			String profilePictureOption=i.getStringExtra("userdatagridpic");
			String gender=i.getStringExtra("gender");
			String urldisplay = facebookProfileImagePath.replace("&amp;", "&");
			URL aURL = new URL(urldisplay);
			client = new DefaultHttpClient();
			// Every "REST" in the setting is removed before the servlet name is appended, e.g.
			// "a/b/REST" becomes "a/b/uploadProfilePhotoServletRest".
			HttpPost post = new HttpPost(RedSigmaConfigs.getSetting("PATH_REST").replace("REST", "") + "uploadProfilePhotoServletRest");
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// Download the profile image and re-encode it as PNG for the upload
			InputStream is = aURL.openConnection().getInputStream();
			Bitmap bm;
			try {
				// decodeStream returns null for data it cannot decode, so compress below throws,
				// and decodeFile reports it and returns "".
				bm = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 100 has no effect.
			bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			byte[] data = bos.toByteArray();
			ByteArrayBody bab = new ByteArrayBody(data,"filename.png");
			String userId=i.getStringExtra("userid");
			// Fields are joined by commas, e.g. "WORLD,Ann Lee,42,Ann,Lee,opt".
			StringBody mixMessage = new StringBody("WORLD"+ "," + name + "," + userId + "," + firstName+ ","+ lastName + "," + profilePictureOption);
			multipartEntity.addPart("mixMessage",mixMessage);
			multipartEntity.addPart("userfile", bab);
			multipartEntity.addPart("gender", new StringBody(gender));
			post.setEntity(multipartEntity);
			HttpResponse response = client.execute(post);
			HttpEntity resEntity = response.getEntity();
			// The header's string form includes its name, e.g. "Content-Type: text/html", which is
			// what decodeFile returns.
			contentType = resEntity.getContentType().toString();
			responseBody = RestConnectivity.convertStreamToString(response.getEntity().getContent());
			boolean isSuccess = contentType.equals("Content-Type: text/html;charset=ISO-8859-1");
			resEntity.consumeContent();
		} catch(Exception e) {
			ACRA.getErrorReporter().handleException(e);
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases connections whether the upload
			// succeeded or failed.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		return contentType;
	}

	/**
	 * When scheduled on a Timer, run stops the given service from the timer's thread.
	 */
	public static class ServiceStopTimer extends TimerTask {
		final UploadProfilePictureService service;
		public ServiceStopTimer(UploadProfilePictureService service) {
			this.service = service;
		}

		@Override
		public void run() {
			service.stopSelf();
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		stopSelf();
		return super.onUnbind(intent);
	}

}
