package com.obdafen.grid.utilities;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the test image of the same name from the app's assets to the target file, so the image
 * samples can also show a local file.
 */
class CopyTestImageTask implements Runnable {

	final HomeActivity activity;
	private final File targetFile;

	CopyTestImageTask(HomeActivity activity, File targetFile) {
		this.activity = activity;
		this.targetFile = targetFile;
	}

	@Override
	public void run() {
		try (InputStream in = activity.getAssets().open(targetFile.getName());
				OutputStream out = new FileOutputStream(targetFile)) {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} catch (IOException e) {
			Log.e("CopyTestImageTask", "Can't copy test image onto the storage", e);
		}
	}
}
