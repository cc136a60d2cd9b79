package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

class MediaScanListener implements
		MediaScannerConnection.OnScanCompletedListener {
	final DownloadCompleteReceiver downloadcompletereceiver;

	MediaScanListener(DownloadCompleteReceiver downloadcompletereceiver1) {
		downloadcompletereceiver = downloadcompletereceiver1;
	}

	/**
	 * Once the folder scan ends, this also requests a scan of each file in downloadFolderPath, so
	 * the media store picks up the downloaded files.
	 */
	public void onScanCompleted(String path, Uri uri) {
		File[] files = new File(downloadcompletereceiver.outer.downloadFolderPath).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			downloadcompletereceiver.outer
					.sendBroadcast(new Intent(
							"android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
									.fromFile(files[i])));
		}
	}
}
