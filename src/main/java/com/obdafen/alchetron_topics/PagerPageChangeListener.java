package com.obdafen.alchetron_topics;

import android.support.v4.view.ViewPager;

/**
 * Keeps the grid's selection in step with the page shown. The last two pages (add and camera)
 * cannot be selected; landing on either goes back to the page before them.
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final UploadSinglePhotoActivity activity;

	PagerPageChangeListener(UploadSinglePhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		int count = activity.pagerAdapter.getCount();
		if (position == count - 2 || position == count - 1) {
			activity.viewPager.setCurrentItem(count - 3);
			activity.galleryAdapter.selectAll(true, count - 3);
		} else {
			activity.galleryAdapter.selectAll(true, position);
		}
	}
}
