package com.obdafen.grid.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Gallery items over the activity's image URLs, one image each.
 */
class ImageGalleryAdapter extends BaseAdapter {

	final ImageGalleryActivity activity;

	ImageGalleryAdapter(ImageGalleryActivity activity) {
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
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = (ImageView) activity.getLayoutInflater().inflate(R.layout.item_gallery_image, parent, false);
		}
		ImageLoader.getInstance().displayImage(activity.imageUrls[position], imageView, activity.displayOptions);
		return imageView;
	}
}
