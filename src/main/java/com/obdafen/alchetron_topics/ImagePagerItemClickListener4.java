/*
 * Opens the image pager for a tapped list row, converting the row position into an image index.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

class ImagePagerItemClickListener4 implements AdapterView.OnItemClickListener {
	final UserPhotoOtherUserActivity activity;
	
		ImagePagerItemClickListener4(UserPhotoOtherUserActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Row 0 gives index -1 and opens nothing. Row 3 opens image index 2.
			int index = position-1;
			if(index!=-1)
				activity.goToImagePagerActivity(index);
		}
	}
