package com.obdafen.grid.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

/**
 * Upload work of UploadMessagePhotosService, run on its own thread: uploads every photo of the
 * reply, posts the finished notification, hands the message thread id the server answered to the
 * reply screen as "serverResponseData", then stops the service 5000 ms later.
 */
class UploadMessagePhotosTask implements Runnable {

	final UploadMessagePhotosService service;

	UploadMessagePhotosTask(UploadMessagePhotosService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String msgId = service.uploadPhotos();
		service.onPostExecute();
		final Bundle resultData = new Bundle();
		resultData.putString("serverResponseData", msgId);
		// The reply screen reloads its list with the result, so it is handed over on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				service.receiver.send(9, resultData);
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
