package com.obdafen.grid.utilities;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/*
 * CustomViewPager extends ViewPager so that swiping between pages can be
 * switched off; paging is disabled until setPagingEnabled(true) is called.
 */
public class CustomViewPager extends ViewPager {

	/** The paging enabled. */
	private boolean pagingEnabled;

	/**
	 * Instantiates a new custom view pager.
	 * 
	 * @param context
	 *            the context
	 */
	public CustomViewPager(Context context) {

		super(context);
		// Paging starts off, so a new pager ignores swipes until setPagingEnabled(true) is called.
		pagingEnabled = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// Returning false lets touch events reach the child views instead of being taken for a
		// swipe.
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	/**
	 * Instantiates a new custom view pager.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);
		pagingEnabled = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.ViewPager#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Consuming nothing here means a drag on the pager itself never moves to another page.
		if (pagingEnabled) {
			return super.onTouchEvent(event);
		}

		return false;
	}

	/**
	 * Sets the paging enabled.
	 * 
	 * @param enabled
	 *            the new paging enabled
	 */
	public void setPagingEnabled(boolean enabled) {

		pagingEnabled = enabled;
	}
}
