/*
 * Handles a tap on a grid cell of the private-cloud upload screen by branching on the tapped
 * entry's sdcardPath. The add tile opens the custom multi-pick gallery, the file tile opens
 * FileExplore, and a camera tile starts the camera app. Any other entry either reopens the gallery
 * or shows that photo in the pager. The tapped position is left in the adapter's pendingCount,
 * where later handlers such as the remove action read it.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import com.obdafen.grid.utilities.CustomGallery;
import com.obdafen.grid.utilities.FileExplore;

import java.io.File;
import java.util.Date;

import org.acra.ACRA;

class PrivateGalleryClickListener implements View.OnClickListener {
	final UploadPrivateCloudFilesActvity.GalleryAdapter adapter;

	PrivateGalleryClickListener(
			UploadPrivateCloudFilesActvity.GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// identifyAdapter "empty" means the start grid is showing; otherwise the position is
		// looked up in selectedGrid.
		if (this.adapter.activity.identifyAdapter.equalsIgnoreCase("empty")) {
			this.adapter.pendingCount = this.adapter.activity.startGrid.getPositionForView(v);
		} else {
			this.adapter.pendingCount = this.adapter.activity.selectedGrid.getPositionForView(v);
		}
		if (this.adapter.items.get(this.adapter.pendingCount).sdcardPath
				.equals("add_image_start.jpg")) {
			Intent intent = new Intent(this.adapter.activity.context,
					CustomGalleryActivity.class);
			intent.setAction("luminous.ACTION_MULTIPLE_PICK");
			intent.putExtra("selected", "start");
			// Request code 200 identifies the picker's result to the activity. The action and the
			// "selected" = "start" extra are passed along with it.
			this.adapter.activity.startActivityForResult(intent, 200);
		} else if (this.adapter.items.get(this.adapter.pendingCount).sdcardPath
				.equals("file_start.jpg")) {
			Intent intent = new Intent(this.adapter.activity.getBaseContext(),
					FileExplore.class);
			// "calledFrom" = "cloudFiles" goes to FileExplore, and its result comes back under
			// request code 300.
			intent.putExtra("calledFrom", "cloudFiles");
			this.adapter.activity.startActivityForResult(intent, 300);
		} else if (this.adapter.items.get(this.adapter.pendingCount).sdcardPath
				.equals("camera_start.jpg")
				|| this.adapter.items.get(this.adapter.pendingCount).sdcardPath
						.equals("camera_both.jpg")) {
			try {
				try {
					// Copies the current photo paths, sized by photoSizes, before the camera
					// launches. A failure here is reported through ACRA, and the capture still
					// goes ahead.
					this.adapter.activity.previousPaths = new String[this.adapter.activity.photoSizes.length];
					for (int k = 0; k < this.adapter.activity.photoSizes.length; k++) {
						this.adapter.activity.previousPaths[k] = this.adapter.activity.photoPaths[k];
					}
				} catch (Exception ex) {
					ACRA.getErrorReporter().handleException(ex);
				}
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera starts only if some app can handle ACTION_IMAGE_CAPTURE; otherwise
				// the tap does nothing further.
				if (takePictureIntent
						.resolveActivity(this.adapter.activity.getPackageManager()) != null) {
					// The output file goes in the public DCIM folder and is named "image", then
					// the current time in milliseconds, then ".jpg".
					File photoFile = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
							"image" + (new Date()).getTime() + ".jpg");
					this.adapter.activity.capturedImagePath = photoFile
							.getAbsolutePath();
					// The path is also stored in default SharedPreferences under
					// "capturedImagePath". commit() writes it synchronously before the camera is
					// launched.
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(
									this.adapter.activity.getApplicationContext());
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("capturedImagePath",
							this.adapter.activity.capturedImagePath);
					editor.commit();
					this.adapter.activity.capturedUri = Uri.fromFile(photoFile);
					// EXTRA_OUTPUT makes the camera write the photo to that file, and the result
					// returns under request code 2.
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							this.adapter.activity.capturedUri);
					this.adapter.activity.startActivityForResult(
							takePictureIntent, 2);
				}
			} catch (Exception ex) {
				ACRA.getErrorReporter().handleException(ex);
			}
		} else {
			// A tap on the entry at index photoCount opens the custom gallery; an earlier index
			// shows that photo in the pager and marks it selected. Example: with photoCount 3,
			// index 3 opens the gallery and index 1 selects the second photo.
			if (this.adapter.pendingCount == this.adapter.activity.photoCount) {
				this.adapter.activity.gotoCustomGallery();
			} else {
				this.adapter.activity.pager.setCurrentItem(this.adapter.pendingCount);
				this.adapter.items.get(this.adapter.pendingCount).isSeleted = true;
				this.adapter.selectAll(true, this.adapter.pendingCount);
			}
		}
	}
}
