/*
 * Watches download-complete broadcasts for the updates screen's own download. When its status
 * reads "Download complete", it asks the media scanner to scan the app's download folder, and
 * MediaScanListener then queues each file for scanning.
 */
package com.obdafen.alchetron_topics;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

class DownloadCompleteReceiver extends BroadcastReceiver {
	final HomepageUpdatesActivity outer;

	DownloadCompleteReceiver(HomepageUpdatesActivity HomepageUpdates) {
		this.outer = HomepageUpdates;
	}

	public void onReceive(Context arg0, Intent arg1) {
		// Only the screen's own download is answered; the image viewer answers its own.
		if (arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != outer.downloadId) {
			return;
		}
		// queryStatus runs first, before downloadStatusText is compared.
		outer.queryStatus();
		String s = Environment.getExternalStorageDirectory()
				+ "/Alchetron topics";

		if (outer.downloadStatusText.equals("Download complete")) {
			// The callback runs once the folder scan ends.
			MediaScannerConnection.scanFile(outer.getApplicationContext(),
					new String[] { s },
					null, new MediaScanListener(this));
		}
	}
}
