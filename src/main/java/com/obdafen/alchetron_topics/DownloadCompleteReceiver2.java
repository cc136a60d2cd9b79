package com.obdafen.alchetron_topics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * Registered by ImagePagerActivity for DownloadManager.ACTION_DOWNLOAD_COMPLETE. It shows the
 * download's status, and after a completed download rescans the download folder so the photo
 * shows up in the gallery.
 */
class DownloadCompleteReceiver2 extends BroadcastReceiver {
	final ImagePagerActivity activity;

	DownloadCompleteReceiver2(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// queryStatus runs first because it sets statusText.
		activity.queryStatus();
		if (activity.statusText.equals("Download complete")) {
			File[] files = new File(Environment.getExternalStorageDirectory() + "/Alchetron topics").listFiles();
			if (files != null && files.length > 0) {
				String[] paths = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					paths[i] = files[i].getAbsolutePath();
				}
				MediaScannerConnection.scanFile(activity.getApplicationContext(), paths, null, null);
			}
		}
	}
}
