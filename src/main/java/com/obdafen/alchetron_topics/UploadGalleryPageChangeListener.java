package com.obdafen.alchetron_topics;

import android.support.v4.view.ViewPager;

class UploadGalleryPageChangeListener implements ViewPager.OnPageChangeListener 
{
	
	final UploadPrivateCloudFilesActvity activity;

	UploadGalleryPageChangeListener(UploadPrivateCloudFilesActvity activity)
	{
		
		this.activity=activity;
	}

	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {


	}

	/**
	 * Keeps the selection in step with the shown page: with 6 pages, selecting page 4 or 5 returns
	 * to page 3.
	 */
	public void onPageSelected(int arg0) 
	{
		// The last two pages cannot be selected; jump back to the page before them
		if(arg0==activity.pagerAdapter.getCount()-2||arg0==activity.pagerAdapter.getCount()-1)
		{
			activity.pager.setCurrentItem(activity.pagerAdapter.getCount()-3);
			activity.adapter.selectAll(true, activity.pagerAdapter.getCount()-3);
		}
		
		else
		{
			activity.adapter.selectAll(true, arg0);
		}		
	}
}
