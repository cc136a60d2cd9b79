/*
 * Handles a tap on a grid cell of the single-photo upload screen by branching on the entry's
 * sdcardPath. The add tile opens ChangePhotoCustomGalleryActivity, and a camera tile launches the
 * camera, writing to a timestamped DCIM file. Other entries either reopen the gallery or show that
 * photo in the viewPager. The tapped index is left in the adapter's pendingCount.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.obdafen.grid.utilities.CustomGallery;

import java.io.File;
import java.util.Date;

class SinglePhotoGalleryClickListener implements View.OnClickListener {
	final UploadSinglePhotoActivity.GalleryAdapter adapter;

	SinglePhotoGalleryClickListener(
			UploadSinglePhotoActivity.GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.activity.identifyAdapter.equalsIgnoreCase("empty")) {
			this.adapter.pendingCount = this.adapter.activity.startGrid.getPositionForView(v);
		} else {
			this.adapter.pendingCount = this.adapter.activity.selectedGrid.getPositionForView(v);
		}
		if (this.adapter.items.get(this.adapter.pendingCount).sdcardPath
				.equals("add_image_start.jpg")) {
			Intent intent = new Intent(this.adapter.activity.context,
					ChangePhotoCustomGalleryActivity.class);
			intent.setAction("luminous.ACTION_MULTIPLE_PICK");
			intent.putExtra("selected", "start");
			this.adapter.activity.startActivityForResult(intent, 200);
		} else if (this.adapter.items.get(this.adapter.pendingCount).sdcardPath
				.equals("camera_start.jpg")
				|| this.adapter.items.get(this.adapter.pendingCount).sdcardPath
						.equals("camera_both.jpg")) {
			try {
				// Logs the length of sizes and records the tapped tile's path in lastFirstPath. If
				// reading sizes throws, lastFirstPath is left unchanged, but the camera launch
				// below still runs.
				System.out.println("sizes goto:"
						+ this.adapter.activity.sizes.length);
				this.adapter.activity.lastFirstPath = this.adapter.items
						.get(this.adapter.pendingCount).sdcardPath;
			} catch (Exception ex) {
			}
			try {
				Intent takePictureIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera starts only if an app can handle image capture.
				if (takePictureIntent
						.resolveActivity(this.adapter.activity.getPackageManager()) != null) {
					File photoFile = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
							"image" + (new Date()).getTime() + ".jpg");
					// The output path and URI are kept in activity fields for use when the result
					// returns under request code 2.
					this.adapter.activity.photoFilePath = photoFile
							.getAbsolutePath();
					this.adapter.activity.cameraUri = Uri.fromFile(photoFile);
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							this.adapter.activity.cameraUri);
					this.adapter.activity.startActivityForResult(
							takePictureIntent, 2);
				}
			} catch (Exception ex) {
				// Any failure while preparing or launching the camera shows a short "Unable to
				// open the camera" toast.
				ex.printStackTrace();
				Toast.makeText(this.adapter.activity.context,
						"Unable to open the camera", Toast.LENGTH_SHORT).show();
			}
		} else {
			// An index equal to selectedCount records that entry's path and reopens the gallery;
			// an earlier index shows the photo in the viewPager and marks it selected.
			if (this.adapter.pendingCount == this.adapter.activity.selectedCount) {
				this.adapter.activity.lastFirstPath = this.adapter.items
						.get(this.adapter.pendingCount).sdcardPath;
				this.adapter.activity.gotoCustomGallery();
			} else {
				this.adapter.activity.viewPager
						.setCurrentItem(this.adapter.pendingCount);
				this.adapter.items.get(this.adapter.pendingCount).isSeleted = true;
				this.adapter.selectAll(true, this.adapter.pendingCount);
			}
		}
	}
}
