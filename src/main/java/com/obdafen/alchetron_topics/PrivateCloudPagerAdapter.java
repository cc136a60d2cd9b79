/*
 * Backs the upload activity's view pager with one page per gallery entry, drawing each picture
 * through the shared image loader and attaching caption, long-press and remove listeners to it.
 * The adapter reads and rewrites the activity's parallel photoPaths, photoSizes and photoTitles
 * arrays and its photoCount, so these must stay index-aligned with galleryList. Removal is reached
 * from the long-press dialog through RemoveConfirmClickListener or directly from a page's remove
 * text. It ends by building a new pager adapter and a new grid adapter over the same list.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

class PrivateCloudPagerAdapter extends PagerAdapter {
	final UploadPrivateCloudFilesActvity activity;
	DisplayImageOptions options;
	PageViewHolder viewHolder;
	/**
	 * After a removal this list is handed to the new grid adapter, so both views share one list;
	 * the empty list set here is replaced in the constructor.
	 */
	private ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();

	PrivateCloudPagerAdapter(UploadPrivateCloudFilesActvity activity,
			ArrayList<CustomGallery> galleryList) {
		this.activity = activity;
		this.galleryList = galleryList;
		// Uses one placeholder drawable for loading, empty and failed images, stretches images to
		// fill the view, caches them in memory and on disk, and honours EXIF orientation.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.empty_menu_start).showImageForEmptyUri(R.drawable.empty_menu_start) 
				.showImageOnFail(R.drawable.empty_menu_start).imageScaleType(
						ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	public void showRemoveDialog(final int position) {
		// Trailing entries get no dialog. At photoCount 10 only the last entry is skipped; below
		// 10 the last two are. Example: 5 photos in a list of 7 skips positions 5 and 6, so only
		// positions 0 to 4 can be removed.
		if (!((this.activity.photoCount == 10) && (position == this.galleryList.size() - 1))
				&& !((this.activity.photoCount < 10) && ((position == this.galleryList.size() - 1) || (position == this.galleryList.size() - 2)))) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(this.activity.context,
							R.style.AlertDialogCustom3));
			LayoutInflater inflater = this.activity.getLayoutInflater();
			View view = inflater.inflate(R.layout.profile_pic_dialog, null);
			final TextView text1 = (TextView) view
					.findViewById(R.id.remove_dialog_profile_picture_text1);
			final TextView text2 = (TextView) view
					.findViewById(R.id.remove_dialog_profile_picture_text2);
			alertDialogBuilder.setView(view);
			final AlertDialog dialog = alertDialogBuilder.create();
			// Only the first text acts as the Remove action; the second is hidden.
			text1.setText(Html.fromHtml("<br>Remove<br>"));
			text2.setVisibility(View.GONE);
			dialog.show();
			// The listener is attached after show() and is given the dialog so it can dismiss it
			// once the removal is done.
			text1.setOnClickListener(new RemoveConfirmClickListener(
					PrivateCloudPagerAdapter.this, position, dialog));
		}
	}

	/**
	 * Deletes the entry at position from the activity's arrays and from galleryList. It then
	 * rebuilds the pager and grid, or shows the empty gallery when two or fewer entries remain.
	 */
	public void removeImage(int position) {
		// The old arrays are kept so the shortened copies can be filled from them.
		String[] temporaryPaths = PrivateCloudPagerAdapter.this.activity.photoTitles;
		String[] temporarySourcePaths = PrivateCloudPagerAdapter.this.activity.photoPaths;
		long[] temporarySizes = PrivateCloudPagerAdapter.this.activity.photoSizes;
		// photoSizes and photoPaths are replaced by arrays one shorter, while photoTitles keeps
		// its length and is edited in place.
		PrivateCloudPagerAdapter.this.activity.photoSizes = new long[PrivateCloudPagerAdapter.this.activity.photoSizes.length - 1];
		PrivateCloudPagerAdapter.this.activity.photoPaths = new String[PrivateCloudPagerAdapter.this.activity.photoPaths.length - 1];

		// Entries before position are copied as they are, and later ones shift left by one.
		// Example: paths [a,b,c,d] with position 1 become [a,c,d].
		for (int k = 0; k < PrivateCloudPagerAdapter.this.activity.photoPaths.length; k++) {
			if (position <= k) {
				PrivateCloudPagerAdapter.this.activity.photoSizes[k] = temporarySizes[k + 1];
				PrivateCloudPagerAdapter.this.activity.photoPaths[k] = temporarySourcePaths[k + 1];
			} else {
				PrivateCloudPagerAdapter.this.activity.photoSizes[k] = temporarySizes[k];
				PrivateCloudPagerAdapter.this.activity.photoPaths[k] = temporarySourcePaths[k];
			}
		}
		// Titles from position onward shift left within the same array, and the last slot is
		// blanked. Each read of temporaryPaths[k + 1] comes before that slot is overwritten.
		// Example: [t0,t1,t2,t3] with position 1 becomes [t0,t2,t3,""].
		for (int k = 0; k < PrivateCloudPagerAdapter.this.activity.photoTitles.length; k++) {
			if ((k + 1) == PrivateCloudPagerAdapter.this.activity.photoTitles.length) {
				PrivateCloudPagerAdapter.this.activity.photoTitles[k] = "";
			} else {
				if (position <= k) {
					PrivateCloudPagerAdapter.this.activity.photoTitles[k] = temporaryPaths[k + 1];
				}
			}
		}

		this.galleryList.remove(position);
		// With more than two entries left, the count drops by one and a brand-new adapter replaces
		// this one instead of notifying it. With two or fewer, the activity switches to its empty
		// gallery.
		if (this.galleryList.size() > 2) {
			PrivateCloudPagerAdapter.this.activity.photoCount = PrivateCloudPagerAdapter.this.activity.photoCount - 1;
			PrivateCloudPagerAdapter.this.activity.pagerAdapter = new PrivateCloudPagerAdapter(
					PrivateCloudPagerAdapter.this.activity, this.galleryList);
			PrivateCloudPagerAdapter.this.activity.pager
					.setAdapter(PrivateCloudPagerAdapter.this.activity.pagerAdapter);
			// The pager returns to page 0, because the removed page's index may no longer exist in
			// the shorter list.
			PrivateCloudPagerAdapter.this.activity.pager.setCurrentItem(0);
			PrivateCloudPagerAdapter.this.activity.setPagerListener();
			// originalCount is synced to the reduced photoCount. Setting identifyAdapter to "full"
			// makes later grid taps look up their position in selectedGrid rather than startGrid.
			PrivateCloudPagerAdapter.this.activity.originalCount = PrivateCloudPagerAdapter.this.activity.photoCount;
			PrivateCloudPagerAdapter.this.activity.identifyAdapter = "full";
			PrivateCloudPagerAdapter.this.activity.adapter = new UploadPrivateCloudFilesActvity.GalleryAdapter(
					PrivateCloudPagerAdapter.this.activity, PrivateCloudPagerAdapter.this.activity
							.getApplicationContext(), this.galleryList);
			PrivateCloudPagerAdapter.this.activity.selectedGrid
					.setAdapter(PrivateCloudPagerAdapter.this.activity.adapter);
			PrivateCloudPagerAdapter.this.activity.selectedGrid.setFastScrollEnabled(true);
		} else {
			PrivateCloudPagerAdapter.this.activity.showEmptyGallery();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	@Override
	public int getCount() {
		return this.galleryList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater mLayoutInflater = this.activity.getLayoutInflater();
		View itemView = mLayoutInflater.inflate(R.layout.profile_pic_page,
				container, false);
		// The viewHolder field is overwritten on every call, so it refers only to the most
		// recently built page.
		viewHolder = new PageViewHolder(PrivateCloudPagerAdapter.this);
		viewHolder.imageView = (ImageView) itemView
				.findViewById(R.id.profile_pic_page_image);
		viewHolder.editText = (EditText) itemView
				.findViewById(R.id.profile_pic_page_edittext);
		viewHolder.textView = (TextView) itemView
				.findViewById(R.id.profile_pic_page_text);
		try {
			// Counts come from the activity's current pagerAdapter. Either of the last two
			// positions whose path is "add_image_both.jpg", or the last position with
			// "camera_both.jpg", gets no picture: caption and remove text are hidden and the image
			// is painted white.
			if (((position == this.activity.pagerAdapter.getCount() - 1) || (position == this.activity.pagerAdapter
					.getCount() - 2))
					&& this.galleryList.get(position).sdcardPath
							.equals("add_image_both.jpg")) {
				viewHolder.textView.setVisibility(View.GONE);
				viewHolder.editText.setVisibility(View.GONE);
				viewHolder.imageView.setBackgroundColor(0xffffffff);
			} else if ((position == this.activity.pagerAdapter.getCount() - 1)
					&& this.galleryList.get(position).sdcardPath
							.equals("camera_both.jpg")) {
				viewHolder.textView.setVisibility(View.GONE);
				viewHolder.editText.setVisibility(View.GONE);
				viewHolder.imageView.setBackgroundColor(0xffffffff);
			} else {
				viewHolder.textView.setVisibility(View.VISIBLE);
				viewHolder.editText.setVisibility(View.VISIBLE);
				Alchetron.imageLoader.displayImage(
						"file://"
								+ Uri.fromFile(
										new File(
												this.galleryList
														.get(position).sdcardPath))
										.getPath().toString(),
						viewHolder.imageView, options,
						new PrivateCloudImageLoadListener(
								PrivateCloudPagerAdapter.this));
			}
		} catch (Exception ex) {
		}
		// The second-to-last page gets an empty hint; every other page shows the title stored at
		// the same index in photoTitles.
		if (position == this.activity.pagerAdapter.getCount() - 2) {
			viewHolder.editText.setHint("");
		} else {
			viewHolder.editText
					.setText(this.activity.photoTitles[position]);
		}
		// A new watcher is added on each call; it receives the adapter, not the page.
		viewHolder.editText
				.addTextChangedListener(new PrivateCloudTextWatcher(
						PrivateCloudPagerAdapter.this));
		viewHolder.imageView
				.setOnLongClickListener(new PrivateCloudPageLongClickListener(
						PrivateCloudPagerAdapter.this));
		viewHolder.textView.setOnClickListener(new PrivateCloudRemoveClickListener(PrivateCloudPagerAdapter.this));
		container.addView(itemView);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores whatever it is passed.
		return null;
	}
}
