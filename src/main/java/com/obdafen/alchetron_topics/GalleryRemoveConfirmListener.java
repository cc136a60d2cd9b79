/*
 * Removes one photo once the long-press dialog is confirmed. The activity's parallel arrays
 * photoSizes, photoPaths and photoTitles shift down by one from the removed position, and the item
 * is dropped from the adapter's list. If more than two items remain, photoCount is decremented and
 * new pager and grid adapters are built over the same list. Otherwise the activity returns to its
 * default adapter.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.view.View;

import com.obdafen.grid.utilities.CustomGallery;

class GalleryRemoveConfirmListener implements View.OnClickListener {
	final GalleryItemLongClickListener owner;
	private final int position;
	private final AlertDialog dialog;
		
		GalleryRemoveConfirmListener(GalleryItemLongClickListener owner, int position, AlertDialog dialog) {
			this.owner = owner;
			this.position = position;
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			String[] prevTitles = owner.adapter.activity.photoTitles;
			String[] prevPaths = owner.adapter.activity.photoPaths;
			long[] prevSizes = owner.adapter.activity.photoSizes;
			// photoSizes and photoPaths are replaced by arrays one element shorter. photoTitles
			// keeps its length and is shifted in place.
			owner.adapter.activity.photoSizes = new long[owner.adapter.activity.photoSizes.length-1];
			owner.adapter.activity.photoPaths = new String[owner.adapter.activity.photoPaths.length-1];
			// The removed title is blanked first. The shift loop below then overwrites that slot
			// unless it is the last one.
			owner.adapter.activity.photoTitles[position] = "";
			CustomGallery data = new CustomGallery();
			data.isSeleted = false;
		    // lastCount is the index stored by the most recent grid tap, not the long-pressed
		    // position. The item there is replaced by an unselected copy with the same path and
		    // size.
		    data.sdcardPath = owner.adapter.items.get(owner.adapter.lastCount).sdcardPath;
		    data.imageSizeInBytes = owner.adapter.items.get(owner.adapter.lastCount).imageSizeInBytes;
		    owner.adapter.items.set(owner.adapter.lastCount, data);
			// Indices before position copy straight across, and later ones take the next element.
			// For example, paths [a,b,c,d] with position 1 become [a,c,d].
			for(int i=0;i<owner.adapter.activity.photoPaths.length;i++) {
				if(position<=i) {
					owner.adapter.activity.photoSizes[i] = prevSizes[i+1];
					owner.adapter.activity.photoPaths[i] = prevPaths[i+1];
				}
				else {
					owner.adapter.activity.photoSizes[i] = prevSizes[i];
					owner.adapter.activity.photoPaths[i] = prevPaths[i];
				}
			}
			// Titles shift left in place from position and the last slot is blanked. For example,
			// [t0,t1,t2,t3] with position 1 becomes [t0,t2,t3,""]. Each index i+1 is read before
			// it is written, so the in-place copy is correct.
			for(int i=0;i<owner.adapter.activity.photoTitles.length;i++) {					
				if((i+1)==owner.adapter.activity.photoTitles.length) 
					owner.adapter.activity.photoTitles[i]="";
				else if(position<=i) 
					owner.adapter.activity.photoTitles[i] = prevTitles[i+1];
			}
			owner.adapter.items.remove(position);
			// With more than two items left, new adapters are built over the shortened list and
			// the pager returns to page 0. identifyAdapter becomes "full", so later taps read
			// positions from galleryGrid.
			if(owner.adapter.items.size()>2) {
				owner.adapter.activity.photoCount = owner.adapter.activity.photoCount-1;
				owner.adapter.activity.pagerAdapter = new PhotoPagerAdapter(owner.adapter.activity, owner.adapter.items);
				owner.adapter.activity.photoPager.setAdapter(owner.adapter.activity.pagerAdapter);
				owner.adapter.activity.photoPager.setCurrentItem(0);
				owner.adapter.activity.setPagerListener();
				owner.adapter.activity.previousCount = owner.adapter.activity.photoCount;
				owner.adapter.activity.identifyAdapter = "full";
				owner.adapter.activity.galleryAdapter = new UploadUserPhotoActivity.GalleryAdapter(owner.adapter.activity, owner.adapter.activity.getApplicationContext(), owner.adapter.items);
				owner.adapter.activity.galleryGrid.setAdapter(owner.adapter.activity.galleryAdapter);
				owner.adapter.activity.galleryGrid.setFastScrollEnabled(true);
			}
			else
				owner.adapter.activity.setDefaultAdapter();
			// The dialog is dismissed only after the arrays and adapters have been updated.
			dialog.dismiss();
		}
	}
