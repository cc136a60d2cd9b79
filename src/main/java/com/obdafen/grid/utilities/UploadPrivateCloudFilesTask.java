package com.obdafen.grid.utilities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;

/**
 * The upload service's worker, run on its own thread: sends every file, shows the completion
 * notice, tells the screen that started the upload (it reloads its list, so the result is handed
 * over on the main thread), then stops the service 5000 ms later.
 */
class UploadPrivateCloudFilesTask implements Runnable {
	final UploadPrivateCloudFilesService service;

	UploadPrivateCloudFilesTask(UploadPrivateCloudFilesService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.uploadFiles();
		service.onPostExecute();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				service.resultReceiver.send(2, Bundle.EMPTY);
			}
		});
		final Timer timer = new Timer();
		timer.schedule(new UploadPrivateCloudFilesService.ServiceStopTimer(service) {
			@Override
			public void run() {
				super.run();
				timer.cancel();
			}
		}, 5000);
	}
}
