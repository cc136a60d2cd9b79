package com.obdafen.grid.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.Timer;

/**
 * Upload work of UploadMessagePhotosService, run on its own thread: uploads every photo of the
 * reply, posts the finished notification, hands the message thread id the server answered to the
 * reply screen as "serverResponseData", then stops the service 5000 ms later.
 */
class UploadMessagePhotosTask implements Runnable {

	final UploadMessagePhotosService service;
	// This upload's own values: a later start of the service overwrites the service's fields.
	final Intent intent;
	final ResultReceiver receiver;
	final String userId, isGroup, firstName, lastName, userPicture, toUserId, deviceId, groupName, groupImage;
	// Replaced by the id that the server answers for each photo of this upload.
	String msgId;

	UploadMessagePhotosTask(UploadMessagePhotosService service, Intent intent, ResultReceiver receiver, String userId,
			String isGroup, String firstName, String lastName, String userPicture, String toUserId, String msgId,
			String deviceId, String groupName, String groupImage) {
		this.service = service;
		this.intent = intent;
		this.receiver = receiver;
		this.userId = userId;
		this.isGroup = isGroup;
		this.firstName = firstName;
		this.lastName = lastName;
		this.userPicture = userPicture;
		this.toUserId = toUserId;
		this.msgId = msgId;
		this.deviceId = deviceId;
		this.groupName = groupName;
		this.groupImage = groupImage;
	}

	@Override
	public void run() {
		String result = service.uploadPhotos(intent, this);
		service.onPostExecute(isGroup, userPicture, toUserId, msgId, groupName, groupImage);
		final Bundle resultData = new Bundle();
		resultData.putString("serverResponseData", result);
		// The reply screen reloads its list with the result, so it is handed over on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				receiver.send(9, resultData);
			}
		});
		final Timer timer = new Timer();
		timer.schedule(service.new ServiceStopTimer(service) {
			@Override
			public void run() {
				super.run();
				timer.cancel();
			}
		}, 5000);
	}
}
