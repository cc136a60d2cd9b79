package com.obdafen.grid.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.Timer;

/**
 * Upload work of UploadProfilePhotoService, run on its own thread: uploads the photo (a user
 * photo, the cover or the profile picture), posts the finished notification, hands the server's
 * answer to the profile screen as "serverResponseData" (for a profile picture, the JSON array of
 * its URLs), then stops the service 5000 ms later.
 */
class UploadProfilePhotoTask implements Runnable {

	final UploadProfilePhotoService service;
	// This upload's own values: a later start of the service overwrites the service's fields.
	final Intent intent;
	final String uploadOperation;
	final ResultReceiver resultReceiver;

	UploadProfilePhotoTask(UploadProfilePhotoService service, Intent intent, String uploadOperation,
			ResultReceiver resultReceiver) {
		this.service = service;
		this.intent = intent;
		this.uploadOperation = uploadOperation;
		this.resultReceiver = resultReceiver;
	}

	@Override
	public void run() {
		String status = service.uploadPhotos(intent, uploadOperation);
		service.onPostExecute();
		Bundle resultData = new Bundle();
		resultData.putString("serverResponseData", status);
		resultReceiver.send(9, resultData);
		final Timer timer = new Timer();
		timer.schedule(new UploadProfilePhotoService.ServiceStopTimer(service) {
			@Override
			public void run() {
				super.run();
				timer.cancel();
			}
		}, 5000);
	}
}
