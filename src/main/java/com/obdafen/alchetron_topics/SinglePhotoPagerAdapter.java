/*
 * Backs the single-photo screen's viewPager with one page per gallery entry, loading each image
 * from its sdcardPath and attaching caption and long-press listeners. The remove text on every
 * page is hidden, and the activity's calledFrom value decides whether the caption field shows. The
 * Remove dialog's action goes to DismissDialogClickListener; this adapter has no removal method of
 * its own.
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

import java.io.File;
import java.util.ArrayList;

class SinglePhotoPagerAdapter extends PagerAdapter {
	final UploadSinglePhotoActivity activity;
	DisplayImageOptions options;
	GalleryViewHolder viewHolder;
	private ArrayList<CustomGallery> galleryList = new ArrayList<CustomGallery>();

	SinglePhotoPagerAdapter(UploadSinglePhotoActivity activity,
			ArrayList<CustomGallery> galleryList) {
		this.activity = activity;
		this.galleryList = galleryList;
		options = CommonDataSearch.setDefaultImageOptions();
	}

	public void showRemoveDialog(final int position) {
		// With selectedCount 1 the last position is excluded, and with selectedCount below 10 the
		// last two are. Example: selectedCount 1 with 3 entries skips positions 2 and 1, so only
		// position 0 opens the dialog.
		if (!((this.activity.selectedCount == 1) && (position == this.galleryList
				.size() - 1))
				&& !((this.activity.selectedCount < 10) && ((position == this.galleryList
						.size() - 1) || (position == this.galleryList.size() - 2)))) {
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
			text1.setText(Html.fromHtml("<br>Remove<br>"));
			text2.setVisibility(View.GONE);
			dialog.show();
			text1.setOnClickListener(new DismissDialogClickListener(
					SinglePhotoPagerAdapter.this, dialog));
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
		// The viewHolder field is overwritten on each call and refers only to the latest page.
		viewHolder = new GalleryViewHolder(SinglePhotoPagerAdapter.this);
		viewHolder.thumbnail = (ImageView) itemView.findViewById(R.id.profile_pic_page_image);
		viewHolder.captionEdit = (EditText) itemView.findViewById(R.id.profile_pic_page_edittext);
		viewHolder.removeButton = (TextView) itemView.findViewById(R.id.profile_pic_page_text);
		viewHolder.removeButton.setVisibility(View.GONE);
		// "group" hides the caption and "userprofile" shows it; any other value leaves the
		// layout's default visibility.
		if (this.activity.calledFrom.equalsIgnoreCase("group")){
			viewHolder.captionEdit.setVisibility(View.GONE);
		}else if(this.activity.calledFrom.equalsIgnoreCase("userprofile")){
			viewHolder.captionEdit.setVisibility(View.VISIBLE);
		}
		try {
			Alchetron.imageLoader.displayImage(
					"file://"
							+ Uri.fromFile(
									new File(
											this.galleryList.get(position).sdcardPath))
									.getPath().toString(),
									viewHolder.thumbnail,
								options,
							 new SinglePhotoImageLoadListener(SinglePhotoPagerAdapter.this));
		} catch (Exception ex) {
		}
		// The last page, counted on the activity's pagerAdapter, gets an empty hint. Every other
		// page shows activity.captionText, so all of them display the same caption.
		if (position == this.activity.pagerAdapter.getCount() - 1) {
			viewHolder.captionEdit.setHint("");
		} else {
			viewHolder.captionEdit.setText(activity.captionText);
		}
		viewHolder.captionEdit
				.addTextChangedListener(new SinglePhotoTextWatcher(
						SinglePhotoPagerAdapter.this));
		viewHolder.thumbnail
				.setOnLongClickListener(new SinglePhotoPageLongClickListener(
						SinglePhotoPagerAdapter.this));
		// The remove text was hidden above, but it still receives a click listener.
		viewHolder.removeButton.setOnClickListener(new NoOpClickListener2(SinglePhotoPagerAdapter.this));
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
		// No pager state is saved, and restoreState ignores its input.
		return null;
	}
}
