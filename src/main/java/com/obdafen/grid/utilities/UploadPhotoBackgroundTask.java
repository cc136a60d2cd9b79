package com.obdafen.grid.utilities;

import android.os.Bundle;

import java.util.Timer;

/**
 * Upload work of UploadPhotoBackgroundService, run on its own thread: uploads every photo, posts
 * the finished notification, tells the starting screen through the receiver (result code 9, on
 * which the screen reloads its list), then stops the service 5000 ms later.
 */
class UploadPhotoBackgroundTask implements Runnable {

	final UploadPhotoBackgroundService service;

	UploadPhotoBackgroundTask(UploadPhotoBackgroundService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String result = service.uploadPhotos();
		service.onPostExecute(result);
		Bundle resultData = new Bundle();
		resultData.putString("serverResponseData", result);
		service.receiver.send(9, resultData);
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
