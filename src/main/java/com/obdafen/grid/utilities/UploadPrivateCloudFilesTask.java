package com.obdafen.grid.utilities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.Timer;

/**
 * The upload service's worker, run on its own thread: sends every file, shows the completion
 * notice, tells the screen that started the upload (it reloads its list, so the result is handed
 * over on the main thread), then stops the service 5000 ms later.
 */
class UploadPrivateCloudFilesTask implements Runnable {
	final UploadPrivateCloudFilesService service;
	// This upload's own values: a later start of the service overwrites the service's fields.
	final Intent intent;
	final String userId;
	final String privateCloudId;
	final ResultReceiver resultReceiver;

	UploadPrivateCloudFilesTask(UploadPrivateCloudFilesService service, Intent intent, String userId,
			String privateCloudId, ResultReceiver resultReceiver) {
		this.service = service;
		this.intent = intent;
		this.userId = userId;
		this.privateCloudId = privateCloudId;
		this.resultReceiver = resultReceiver;
	}

	@Override
	public void run() {
		service.uploadFiles(intent, userId, privateCloudId);
		service.onPostExecute(privateCloudId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				resultReceiver.send(2, Bundle.EMPTY);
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
