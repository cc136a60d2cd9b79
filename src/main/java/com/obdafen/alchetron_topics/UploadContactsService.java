package com.obdafen.alchetron_topics;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.provider.ContactsContract;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.acra.ACRA;

/**
 * Uploads the phone's contacts (name and number) for the user whose number was just verified, so
 * the server can find the friends already on the site. Extras: "userid", "countryCode",
 * "countryName", "mobileNumber" (the verified number) and "receiver", which gets result code 3 with the server's
 * answer under "uploadContactsResult".
 */
public class UploadContactsService extends Service {
	ResultReceiver receiver;
	private Intent intent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			this.intent = intent;
			receiver = intent.getParcelableExtra("receiver");
			// Reading and sending the contacts is network work, so it runs off the main thread.
			new Thread(new UploadContactsRunnable(UploadContactsService.this)).start();
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/** Reads every contact's name and number and sends them in one call. */
	public void updateContactsToDatabase() {
		try {
			ArrayList<String[]> contacts = new ArrayList<String[]>();
			Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// Spaces and dashes are dropped, so "+91 98200-12345" is sent as "+919820012345".
					contacts.add(new String[] { cursor.getString(0), cursor.getString(1).replaceAll("[\\s-]", "") });
				}
				cursor.close();
			}
			String restCallString = RedSigmaConfigs.getSetting("PATH_REST") + "/WelcomeRest/uploadContactsToDatabase?"
					+ "userid=" + intent.getStringExtra("userid")
					+ "&countryCode=" + intent.getStringExtra("countryCode")
					+ "&countryName=" + URLEncoder.encode(intent.getStringExtra("countryName"), "UTF-8")
					+ "&mobileNumber=" + URLEncoder.encode(intent.getStringExtra("mobileNumber"), "UTF-8")
					+ "&contacts=" + URLEncoder.encode(new Gson().toJson(contacts), "UTF-8");
			String restReturn = RestConnectivity.connect(restCallString);
			Bundle bundle = new Bundle();
			bundle.putString("uploadContactsResult", restReturn);
			if (receiver != null) {
				receiver.send(3, bundle);
			}
		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
		}
	}
}
