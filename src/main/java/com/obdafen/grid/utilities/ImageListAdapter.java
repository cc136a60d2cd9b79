package com.obdafen.grid.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * List rows over the activity's image URLs: the row number and the image, which fades in the first
 * time it is shown.
 */
class ImageListAdapter extends BaseAdapter {

	final ImageListActivity activity;
	private final ImageListActivity.AnimateFirstDisplayListener animateFirstListener = new ImageListActivity.AnimateFirstDisplayListener();

	ImageListAdapter(ImageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.imageUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.item_list_image, parent, false);
		}
		TextView text = (TextView) view.findViewById(R.id.text);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		text.setText("Item " + (position + 1));
		ImageLoader.getInstance().displayImage(activity.imageUrls[position], image, activity.displayOptions,
				animateFirstListener);
		return view;
	}
}
