package com.obdafen.grid.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obdafen.alchetron_topics.Alchetron;

import java.util.ArrayList;

/*
 * EndlessListView is a listview that asks its listener for more data when
 * it is scrolled to the end.
 */
public class EndlessListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {
	
	/** The is loading. */
	public static boolean isLoading = false;

	/** The adapter. */
	private EndlessAdapter adapter;

	/** The footer view. */
	private View footerView;

	/** The header view. */
	private View headerView;

	/** The listener. */
	private EndlessListener listener;

	/** The scroll state. */
	private int scrollState;

	/**
	 * The Interface EndlessListener.
	 */
	public interface EndlessListener {
		
		/**
		 * Load data.
		 */
		public void loadData();
	}

	/**
	 * Instantiates a new endless list view.
	 * 
	 * @param context
	 *            the context
	 */
	public EndlessListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	/**
	 * Instantiates a new endless list view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	/**
	 * Instantiates a new endless list view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	/**
	 * Resume image loading.
	 */
	private void resumeImageLoading() {

		Alchetron.imageLoader.resume();
	}

	/**
	 * Adds the header.
	 * 
	 * @param res
	 *            the res
	 */
	public void addHeader(int res) {

		LayoutInflater inflater = (LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		headerView = inflater.inflate(res, null);

		addHeaderView(headerView);
	}

	/**
	 * Adds the new data.
	 * 
	 * @param newData
	 *            the new data
	 */
	public void addNewData(ArrayList<String> newData) {

		// The footer comes off before the new rows are added, and isLoading is cleared last so the
		// next scroll to the end can load again.
		removeFooterView(footerView);
		adapter.addAll(newData);
		adapter.notifyDataSetChanged();
		isLoading = false;
	}

	/**
	 * Adds the search header.
	 * 
	 * @param res
	 *            the res
	 */
	public void addSearchHeader(int res) {

		LayoutInflater inflater = (LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		headerView = inflater.inflate(res, null);

		addHeaderView(headerView);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View arg0) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget
	 * .AbsListView, int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {

		// No load is triggered while there is no adapter or it has no rows.
		if (this.getAdapter() != null && this.getAdapter().getCount() != 0) {

			// This is the end of the list when the last visible row is the last row; headers and
			// footers count in total.
			if (first + visible >= total) {

				if (isLoading == false) {

					// The loading footer stays until addNewData removes it, so setLoadingView must
					// have been called first. The screens clear isLoading themselves, so the footer
					// of their last load comes off first: one footer at a time.
					removeFooterView(footerView);
					addFooterView(footerView);

					// isLoading is static, so a load running in one EndlessListView blocks loading
					// in every other one until addNewData clears it.
					isLoading = true;

					// The listener must be set before the list reaches its end, and it is expected
					// to call addNewData when the data arrives.
					listener.loadData();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android
	 * .widget.AbsListView, int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Image loading is paused only during a fling; every other state resumes it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			Alchetron.imageLoader.pause();
		}
		else {
			resumeImageLoading();
		}
		this.scrollState = scrollState;
	}

	/**
	 * Removes the header.
	 * 
	 * @param res
	 *            the res
	 */
	public void removeHeader(int res) {

	}

	/**
	 * Removes the search header.
	 * 
	 * @param res
	 *            the res
	 */
	public void removeSearchHeader(int res) {

	}

	/**
	 * Sets the adapter.
	 * 
	 * @param adapter
	 *            the new adapter
	 */
	public void setAdapter(EndlessAdapter adapter) {

		super.setAdapter(adapter);
		this.adapter = adapter;
		// setLoadingView adds the footer, and this removes it once the adapter is attached, so the
		// loading view shows only while a load runs.
		this.removeFooterView(footerView);
	}

	/**
	 * Sets a screen's own adapter: the loading footer comes off as with an EndlessAdapter.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {

		super.setAdapter(adapter);
		this.removeFooterView(footerView);
	}

	/**
	 * Returns the listener.
	 * 
	 * @return the endless listener
	 */
	public EndlessListener setListener() {

		return listener;
	}

	/**
	 * Sets the listener.
	 * 
	 * @param listener
	 *            the new listener
	 */
	public void setListener(EndlessListener listener) {

		this.listener = listener;
	}

	/**
	 * Sets the loading view.
	 * 
	 * @param res
	 *            the new loading view
	 */
	public void setLoadingView(int res) {

		LayoutInflater inflater = (LayoutInflater) super.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		footerView = inflater.inflate(res, null);

		addFooterView(footerView);
	}
}
