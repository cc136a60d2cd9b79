/*
 * Action of the grid's Remove dialog. It drops the entry at the captured position from the
 * activity's parallel arrays and from the adapter's items list. It then builds new pager and grid
 * adapters over that list, or shows the empty gallery when two or fewer entries remain. At
 * photoCount 10 a "camera_both.jpg" entry is appended before the count is reduced.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

import com.obdafen.grid.utilities.CustomGallery;

class RemoveImageClickListener implements View.OnClickListener {
	final PrivateGalleryLongClickListener listener;
	private final AlertDialog dialog;
	private final int position;

	RemoveImageClickListener(
			PrivateGalleryLongClickListener listener, int position,
			AlertDialog dialog) {
		this.listener = listener;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String[] temporaryPaths = this.listener.adapter.activity.photoTitles;
		String[] temporarySourcePaths = this.listener.adapter.activity.photoPaths;
		long[] temporarySizes = this.listener.adapter.activity.photoSizes;
		this.listener.adapter.activity.photoSizes = new long[this.listener.adapter.activity.photoSizes.length - 1];
		this.listener.adapter.activity.photoPaths = new String[this.listener.adapter.activity.photoPaths.length - 1];
		// The removed title slot is blanked before the shift loop, which then overwrites it with
		// the following title when one exists.
		this.listener.adapter.activity.photoTitles[this.position] = "";
		// The entry at pendingCount, set by the last grid tap, is replaced by a copy that keeps
		// only sdcardPath and imageSizeInBytes with isSeleted false, which clears its selection.
		CustomGallery image = new CustomGallery();
		image.isSeleted = false;
		image.sdcardPath = this.listener.adapter.items
				.get(this.listener.adapter.pendingCount).sdcardPath;
		image.imageSizeInBytes = this.listener.adapter.items
				.get(this.listener.adapter.pendingCount).imageSizeInBytes;
		this.listener.adapter.items.set(this.listener.adapter.pendingCount,
				image);
		// Entries before position are kept and later ones shift left. Example: sizes [10,20,30]
		// with position 0 become [20,30].
		for (int k = 0; k < listener.adapter.activity.photoPaths.length; k++) {
			if (this.position <= k) {
				this.listener.adapter.activity.photoSizes[k] = temporarySizes[k + 1];
				this.listener.adapter.activity.photoPaths[k] = temporarySourcePaths[k + 1];
			} else {
				this.listener.adapter.activity.photoSizes[k] = temporarySizes[k];
				this.listener.adapter.activity.photoPaths[k] = temporarySourcePaths[k];
			}
		}
		// Titles from position onward shift left in place and the last slot becomes "". Example:
		// [t0,t1,t2] with position 0 becomes [t1,t2,""].
		for (int k = 0; k < listener.adapter.activity.photoTitles.length; k++) {
			if ((k + 1) == listener.adapter.activity.photoTitles.length) {
				this.listener.adapter.activity.photoTitles[k] = "";
			} else {
				if (this.position <= k) {
					this.listener.adapter.activity.photoTitles[k] = temporaryPaths[k + 1];
				}
			}
		}

		// The same list object is passed to both new adapters below, so the pager and grid see
		// identical contents.
		this.listener.adapter.items.remove(this.position);
		if (this.listener.adapter.items.size() > 2) {
			// This check runs before the decrement: at 10 the camera entry is appended and
			// photoCount then drops to 9.
			if (this.listener.adapter.activity.photoCount == 10) {
				CustomGallery addImage = new CustomGallery();
				addImage.sdcardPath = "camera_both.jpg";
				this.listener.adapter.items.add(addImage);
			}
			this.listener.adapter.activity.photoCount = this.listener.adapter.activity.photoCount - 1;
			this.listener.adapter.activity.pagerAdapter = new PrivateCloudPagerAdapter(
					this.listener.adapter.activity,
					this.listener.adapter.items);
			this.listener.adapter.activity.pager
					.setAdapter(this.listener.adapter.activity.pagerAdapter);
			// The pager returns to page 0 because the old index may be past the end of the shorter
			// list.
			this.listener.adapter.activity.pager.setCurrentItem(0);
			this.listener.adapter.activity.setPagerListener();
			this.listener.adapter.activity.originalCount = this.listener.adapter.activity.photoCount;
			// "full" makes later taps resolve positions against selectedGrid.
			this.listener.adapter.activity.identifyAdapter = "full";
			this.listener.adapter.activity.adapter = new UploadPrivateCloudFilesActvity.GalleryAdapter(
					this.listener.adapter.activity, this.listener.adapter.activity
							.getApplicationContext(),
					this.listener.adapter.items);
			this.listener.adapter.activity.selectedGrid
					.setAdapter(this.listener.adapter.activity.adapter);
			this.listener.adapter.activity.selectedGrid.setFastScrollEnabled(true);
			this.dialog.dismiss();
		} else {
			this.listener.adapter.activity.showEmptyGallery();
		}
		this.dialog.dismiss();
	}
}
