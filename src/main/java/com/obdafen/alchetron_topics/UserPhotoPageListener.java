/*
 * Applies the same page rule as the topic-files pager to the user-photo screen: the last two pages
 * bounce back to the third-from-last, and the selected page drives the grid selection.
 */
package com.obdafen.alchetron_topics;

import android.support.v4.view.ViewPager;

class UserPhotoPageListener implements ViewPager.OnPageChangeListener {

	final UploadUserPhotoActivity activity;

	UserPhotoPageListener(UploadUserPhotoActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {

		int count=activity.pagerAdapter.getCount();

		// With 5 pages, for example, landing on page 3 or 4 moves photoPager to page 2 and selects
		// grid item 2.
		if(position==count-2 || position==count-1) {

			activity.photoPager.setCurrentItem(count-3);
			activity.galleryAdapter.selectAll(true, count-3);	
		}
		else {

			activity.galleryAdapter.selectAll(true, position);	
		}
	}
}
