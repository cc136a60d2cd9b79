package com.obdafen.alchetron_topics;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanravex.ImageViewTouch;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One page: the image at the given URL in a zoomable view, with a spinner while it loads. The
 * view becomes the activity's imageView and opens its context menu (Download) on a long press.
 */
class ImagePagerAdapter extends PagerAdapter {

	final ImagePagerActivity activity;
	private final String imageUrl;
	private final LayoutInflater inflater;

	ImagePagerAdapter(ImagePagerActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = inflater.inflate(R.layout.item_pager_image, container, false);
		final ImageViewTouch imageView = (ImageViewTouch) page.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) page.findViewById(R.id.loading);
		activity.imageView = imageView;
		activity.registerForContextMenu(imageView);

		Alchetron.imageLoader.displayImage(imageUrl, imageView, activity.imageOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message;
				switch (failReason.getType()) {
				case IO_ERROR:
					message = "Input/Output error";
					break;
				case DECODING_ERROR:
					message = "Image can't be decoded";
					break;
				case NETWORK_DENIED:
					message = "Downloads are denied";
					break;
				case OUT_OF_MEMORY:
					message = "Out Of Memory error";
					break;
				default:
					message = "Unknown error";
					break;
				}
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
				spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);
			}
		});

		container.addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
