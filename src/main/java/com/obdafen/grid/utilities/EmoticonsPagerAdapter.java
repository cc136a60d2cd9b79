package com.obdafen.grid.utilities;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.obdafen.alchetron_topics.R;
import com.obdafen.grid.utilities.EmoticonsGridAdapter.KeyClickListener;

import java.util.ArrayList;

/* This class is used to scroll through pages of emoticons and display
 * each page of emoticons in a grid view.
 */
public class EmoticonsPagerAdapter extends PagerAdapter
{

	/**
	 * Add the listener of the EmoticonsPagerAdapter.
	 */
	private KeyClickListener keyClickListener;

	/**
	 * An ArrayList containing a list of ints representing the identification of an emote.
	 */
	private ArrayList<Integer> emoticons;

	/**
	 * The current context.
	 */
	private FragmentActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            The current context.
	 * @param emoticons
	 *            An ArrayList containing a list of ints representing the identification of an emote.
	 * @param keyClickListener
	 *            The listener of the EmoticonsPagerAdapter.
	 */
	public EmoticonsPagerAdapter(FragmentActivity activity, ArrayList<Integer> emoticons, KeyClickListener keyClickListener)
	{

		this.emoticons = emoticons;
		this.activity = activity;
		this.keyClickListener = keyClickListener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.View, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(View container, int position, Object object)
	{

		((ViewPager) container).removeView((View) object);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#getCount()
	 */
	@Override
	public int getCount()
	{

		// Each page holds 92 emoticons and the count rounds up, so a partial last page still
		// appears; e.g. 200 emoticons give 3 pages, and an empty list gives none.
		return (int) Math.ceil((double) emoticons.size() / 92);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.View, int)
	 */
	@Override
	public Object instantiateItem(View container, int position)
	{

		View view = activity.getLayoutInflater().inflate(R.layout.emoticon_gridview_adapter, null);
		// Page n covers indices n*92 up to end-1; e.g. page 2 covers 184 to 275.
		int end = position * 92 + 92;
		View grid = view.findViewById(R.id.emoticons_grid);
		{
			ArrayList<Integer> thisPageEmoticons = new ArrayList<Integer>();

			// The size check stops a partial last page early; e.g. with 200 emoticons page 2 gets
			// only indices 184 to 199.
			for (int i = end - 92; (i < end) && (i < emoticons.size()); i++)
			{
				thisPageEmoticons.add(emoticons.get(i));
			}

			((GridView) grid).setAdapter(new EmoticonsGridAdapter(activity.getApplicationContext(), thisPageEmoticons, position, keyClickListener));
		}
		((ViewPager) container).addView(view);

		return view;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object)
	 */
	@Override
	public boolean isViewFromObject(View oneView, Object twoObj)
	{

		// Pages are identified by the inflated view itself, which is the object instantiateItem
		// returns.
		return oneView == twoObj;
	}
}
