package com.obdafen.alchetron_topics;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ImagePagerActivity for DownloadManager.ACTION_NOTIFICATION_CLICKED: a tap on the
 * download's notification opens the list of downloads.
 */
class ImagePagerReceiver extends BroadcastReceiver {
	final ImagePagerActivity activity;

	ImagePagerReceiver(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent downloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
		downloads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(downloads);
	}
}
