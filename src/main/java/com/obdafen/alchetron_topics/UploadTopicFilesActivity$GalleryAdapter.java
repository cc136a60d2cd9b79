package com.obdafen.alchetron_topics;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obdafen.grid.utilities.CustomGallery;
import com.obdafen.grid.utilities.SquareImageView;

import java.io.File;
import java.util.ArrayList;

import org.acra.ACRA;

/**
 * adapter for the grid image
 * 
 */

public class UploadTopicFilesActivity$GalleryAdapter extends ArrayAdapter<CustomGallery> {

	ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
	private int selectedPosition = 0;
	int lastCount=0;

	final UploadTopicFilesActivity activity;

	public UploadTopicFilesActivity$GalleryAdapter(UploadTopicFilesActivity activity, Context context,
			ArrayList<CustomGallery> items) {
		super(context, 2131361794, items);
		this.activity = activity;

		this.items = items;
		// Any list longer than the three start placeholders gets its first item replaced, inside
		// the caller's list, by a selected copy. The copy keeps only path and size, so thumbnail
		// and title are dropped.
		if (items.size() > 3) {
			CustomGallery cg = new CustomGallery();
			cg.isSeleted = true;
			cg.sdcardPath = items.get(0).sdcardPath;
			cg.imageSizeInBytes = items.get(0).imageSizeInBytes;
			items.set(0, cg);
			selectedPosition = 0;
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CustomGallery getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UploadTopicFilesActivity$GalleryAdapter$ViewHolder holder;

		if (convertView == null) {
			holder = new UploadTopicFilesActivity$GalleryAdapter$ViewHolder(this);
			convertView = activity.getLayoutInflater().inflate(
					R.layout.alchetron_grid_item_multiple, null);

			holder.thumbnail = (SquareImageView) convertView
					.findViewById(R.id.grid_item_imageView);

			holder.selectedMark = (ImageView) convertView
					.findViewById(R.id.grid_item_imageViewSelectedMark);
			convertView.setTag(holder);
		} else
			holder = (UploadTopicFilesActivity$GalleryAdapter$ViewHolder) convertView.getTag();
		try {
			holder.thumbnail.setTag(position);
			// More than 11 items means 10 photos plus the two button tiles; the camera tile is
			// then hidden.
			if(items.size()>11){
				if(items.get(position).sdcardPath.equals("camera_both.jpg"))
					  holder.thumbnail.setVisibility(View.INVISIBLE);
				else
					holder.thumbnail.setVisibility(View.VISIBLE);
			}
			else{
				holder.thumbnail.setVisibility(View.VISIBLE);
			}

			if (items.get(position).isSeleted) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}

			// The "_both" names also reach the final else below. Decoding them throws and is
			// swallowed, so the drawable set here stays. A real path that fails to decode leaves
			// whatever image the recycled view held.
			if (items.get(position).sdcardPath.equals("add_image_both.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photogallery);

			} else if (items.get(position).sdcardPath.equals("camera_both.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photocamera);
			}
			if (items.get(position).sdcardPath.equals("add_image_start.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photogallery_new);
			} else if (items.get(position).sdcardPath.equals("camera_start.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.photocamera_new);
			} else if (items.get(position).sdcardPath.equals("file_start.jpg")) {
				holder.thumbnail.setImageResource(R.drawable.pickfile);
			} else {
				try {
					holder.thumbnail.setImageBitmap(activity
							.loadScaledBitmap(Uri
									.fromFile(new File(
											items.get(position).sdcardPath))));
				} catch (Exception e) {
				}
			}

			if (items.get(position).isSeleted) {
				holder.selectedMark.setVisibility(View.VISIBLE);
				holder.selectedMark.setSelected(true);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}

			holder.thumbnail
					.setOnLongClickListener(new GalleryLongClickListener(this));

			holder.thumbnail
					.setOnClickListener(new GalleryItemClickListener2(this));
			holder.thumbnail.setOnTouchListener(new GalleryTouchListener(this));
		} catch (Throwable e) {
			ACRA.getErrorReporter().handleException(e);

		}
		return convertView;
	}

	/**
	 * Moves the selection mark from selectedPosition to the given position and ignores the
	 * boolean. Both replacements keep only path and size. It refreshes the activity's current
	 * adapter.
	 */
	public void selectAll(boolean selection, int currrentPosition) {
		// Move the selection mark from the previously selected item to the given one
		if (currrentPosition != selectedPosition) {
			CustomGallery cg = new CustomGallery();
			cg.isSeleted = true;
			cg.sdcardPath = items.get(currrentPosition).sdcardPath;
			cg.imageSizeInBytes = items.get(currrentPosition).imageSizeInBytes;
			items.set(currrentPosition, cg);
			CustomGallery cg2 = new CustomGallery();
			cg2.isSeleted = false;
			cg2.sdcardPath = items.get(selectedPosition).sdcardPath;
			cg2.imageSizeInBytes = items.get(selectedPosition).imageSizeInBytes;
			items.set(selectedPosition, cg2);
			selectedPosition = currrentPosition;
			activity.galleryAdapter.notifyDataSetChanged();
		}
	}

}
