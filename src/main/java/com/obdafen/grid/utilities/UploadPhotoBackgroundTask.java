package com.obdafen.grid.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.Timer;

/**
 * Upload work of UploadPhotoBackgroundService, run on its own thread: uploads every photo, posts
 * the finished notification, tells the starting screen through the receiver (result code 9, on
 * which the screen reloads its list), then stops the service 5000 ms later.
 */
class UploadPhotoBackgroundTask implements Runnable {

	final UploadPhotoBackgroundService service;
	// This upload's own values: a later start of the service overwrites the service's fields.
	final Intent intent;
	final ResultReceiver receiver;

	UploadPhotoBackgroundTask(UploadPhotoBackgroundService service, Intent intent, ResultReceiver receiver) {
		this.service = service;
		this.intent = intent;
		this.receiver = receiver;
	}

	@Override
	public void run() {
		String result = service.uploadPhotos(intent);
		service.onPostExecute(result, intent);
		Bundle resultData = new Bundle();
		resultData.putString("serverResponseData", result);
		receiver.send(9, resultData);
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
