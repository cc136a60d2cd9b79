package com.obdafen.alchetron_topics;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obdafen.grid.utilities.CustomGallery;
import com.obdafen.grid.utilities.SquareImageView;

import java.io.File;
import java.util.ArrayList;

import org.acra.ACRA;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UploadSinglePhotoActivity$GalleryAdapter extends ArrayAdapter<CustomGallery> {
	final UploadSinglePhotoActivity activity;
	ArrayList<CustomGallery> items= new ArrayList<CustomGallery>();

	public UploadSinglePhotoActivity$GalleryAdapter(UploadSinglePhotoActivity activity,
			Context context, ArrayList<CustomGallery> items) {
		super(context, 2131361794, items);
		this.activity = activity;
		this.items = items;
		// More than two items means at least one photo before the two tiles. The first item is
		// replaced by a selected copy that carries only path and size.
		if(items.size() > 2)
		{
			CustomGallery obj_gallery = new CustomGallery();
			obj_gallery.isSeleted = true;
			obj_gallery.sdcardPath = this.items.get(0).sdcardPath;
			obj_gallery.imageSizeInBytes = this.items.get(0).imageSizeInBytes;
			this.items.set(0, obj_gallery);
			selectedIndex = 0;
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

	private int selectedIndex = 0;
	int pendingCount = 0;
	/**
	 * Moves the selected mark to index_select, which must be a valid position. Both entries are
	 * replaced with copies keeping only path and size. Nothing happens if that item is already
	 * selected.
	 */
	public void selectAll(boolean selection ,int index_select) {
		
		
		if(index_select != selectedIndex)
		{
			CustomGallery obj_gallery = new CustomGallery();
			obj_gallery.isSeleted = true;
			obj_gallery.sdcardPath = items.get(index_select).sdcardPath;
			obj_gallery.imageSizeInBytes = items.get(index_select).imageSizeInBytes;
			items.set(index_select, obj_gallery);

			 CustomGallery obj_gallery_exceed = new
			 CustomGallery();
			 obj_gallery_exceed.isSeleted = false;
			 obj_gallery_exceed.sdcardPath = items.get(selectedIndex).sdcardPath;
			 obj_gallery_exceed.imageSizeInBytes = items.get(selectedIndex).imageSizeInBytes;
			 items.set(selectedIndex, obj_gallery_exceed);	
			
			 selectedIndex = index_select;			
			 // The refresh goes through the activity's current adapter, not necessarily this one.
			 activity.galleryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		UploadSinglePhotoActivity$GalleryAdapter$ViewHolder holder;
		if (convertView == null) {
			holder = new UploadSinglePhotoActivity$GalleryAdapter$ViewHolder(this);
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.custom_image_single_view, null);
			holder.image = (SquareImageView) convertView.findViewById(R.id.imageview_single);
			holder.selectedMark = (ImageView) convertView.findViewById(R.id.imageviewTick);
			convertView.setTag(holder);
		} else {
			holder = (UploadSinglePhotoActivity$GalleryAdapter$ViewHolder) convertView.getTag();
		}
		try {

			// The position is stored on the view for the click and touch listeners.
			holder.image.setTag(position);

			if (items.get(position).isSeleted) {
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}

			if (items.get(position).sdcardPath.equals("add_image_both.jpg")) {
				holder.image.setImageResource(R.drawable.add_image9);
			} else if (items.get(position).sdcardPath.equals("camera_both.jpg")) {
				holder.image.setImageResource(R.drawable.camera_image9);
				holder.image.setVisibility(View.GONE);
			} 

			// Names from the first pair also reach the else branch here. Any failed decode is
			// ignored and leaves the image already set.
			if (items.get(position).sdcardPath.equals("add_image_start.jpg")) {
				holder.image.setImageResource(R.drawable.add_image10);
			} else if (items.get(position).sdcardPath.equals("camera_start.jpg")) {
				holder.image.setImageResource(R.drawable.camera_image10);
				holder.image.setVisibility(View.GONE);
			} else {
				try
				{
				
				holder.image.setImageBitmap(UploadSinglePhotoActivity.loadThumbnail(activity, Uri.fromFile(new File(items.get(position).sdcardPath))));
				}
				catch(Exception e)
				{}

			}
			if (items.get(position).isSeleted) {
				holder.selectedMark.setVisibility(View.VISIBLE);
				holder.selectedMark.setSelected(true);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}
			
			// New listeners are attached on every bind, because recycled rows change position.
			holder.image.setOnClickListener(new  SinglePhotoGalleryClickListener(this));

			holder.image.setOnTouchListener(new  SinglePhotoTouchListener(this));
		} catch (Throwable e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return convertView;
	}

}
