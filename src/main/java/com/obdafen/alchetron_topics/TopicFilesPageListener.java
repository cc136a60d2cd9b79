/*
 * Keeps the upload-files pager off its last two pages and mirrors the selected page into the
 * grid's selection through selectAll.
 */
package com.obdafen.alchetron_topics;

import android.support.v4.view.ViewPager;

class TopicFilesPageListener implements ViewPager.OnPageChangeListener {
	
	final UploadTopicFilesActivity activity;

	TopicFilesPageListener(UploadTopicFilesActivity activity) {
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
		
		// With 7 pages, for example, landing on page 5 or 6 jumps back to page 4 and selects grid
		// item 4.
		if(position==count-2 || position==count-1) {
			
			activity.pager.setCurrentItem(count-3);
			activity.galleryAdapter.selectAll(true, count-3);	
		}
		else {
			
			activity.galleryAdapter.selectAll(true, position);	
		}
	}
}
