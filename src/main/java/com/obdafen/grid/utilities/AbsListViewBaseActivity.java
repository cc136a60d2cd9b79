package com.obdafen.grid.utilities;

import android.app.Activity;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Base of the image list and grid samples. Subclasses put their list or grid in listView; while it
 * is flung, image loading pauses.
 */
public abstract class AbsListViewBaseActivity extends Activity {

	protected AbsListView listView;

	@Override
	public void onResume() {
		super.onResume();
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
}
