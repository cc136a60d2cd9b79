/*
 * Pages through the upload screen's selected photos, one inflated view per list item, and removes
 * photos on request. Titles, paths and sizes live in parallel arrays on the activity, so
 * removePhoto shifts those arrays in step with the list before rebuilding both adapters. Trailing
 * placeholder items are drawn without a caption or remove button. showRemoveDialog ignores the
 * last one or two positions, depending on photoCount. Caption edits are written back to
 * photoTitles at the pager's current index.
 */
package com.obdafen.alchetron_topics;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {
	
	final UploadUserPhotoActivity activity;
	DisplayImageOptions displayOptions;
	/**
	 * The constructor replaces this empty list with its argument, so the adapter works directly on
	 * the list it was given.
	 */
	private ArrayList<CustomGallery> galleries = new ArrayList<CustomGallery>();
	/**
	 * Refers only to the most recently instantiated page, because each instantiateItem call
	 * overwrites it.
	 */
	PagerItemViewHolder holder;
	
	PhotoPagerAdapter(UploadUserPhotoActivity activity, ArrayList galleries) {
		this.activity = activity;
		this.galleries = galleries;
		// Shows no_image while loading, for an empty URI and on failure. Images are stretched to
		// the view's exact size, cached in memory and on disk, and rotated according to EXIF data.
		displayOptions = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.no_image)
								.showImageForEmptyUri(R.drawable.no_image)
								.showImageOnFail(R.drawable.no_image)
								.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true)
	    						.cacheOnDisk(true).considerExifParams(true).build();
		
	}

	@Override
    public int getCount() {
        // Placeholder items count as pages too.
        return galleries.size();
    }
	
	public void showRemoveDialog(int position) {
		// This is the grid's long-press rule without the two-item case. With 6 items and
		// photoCount 4, positions 4 and 5 get no dialog. With photoCount 10, only position 5 is
		// skipped.
		if((activity.photoCount==10 && position==galleries.size()-1) || (activity.photoCount<10 && (position==galleries.size()-1 || position==galleries.size()-2))) {

		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity.context, R.style.AlertDialogCustom));
			LayoutInflater inflater = activity.getLayoutInflater();
			View dialogLayout = inflater.inflate(R.layout.alert_custom, null);
			TextView removeButton = (TextView) dialogLayout.findViewById(R.id.removedialog_removebutton);
			TextView cancelButton = (TextView) dialogLayout.findViewById(R.id.removedialog_cancelbutton);
			builder.setView(dialogLayout);
			AlertDialog dialog = builder.create();
			removeButton.setText(Html.fromHtml("<br>Remove<br>"));
			cancelButton.setVisibility(View.GONE);
			dialog.show();
			removeButton.setOnClickListener(new PagerRemoveConfirmListener(this, position, dialog));
		}	
	}
	
	/**
	 * Precondition: position indexes an existing item in galleries and in the activity's arrays.
	 */
	public void removePhoto(int position) {
		String[] prevTitles = activity.photoTitles;
		String[] prevPaths = activity.photoPaths;
		long[] prevSizes = activity.photoSizes;
		// New arrays one element shorter replace photoSizes and photoPaths. photoTitles keeps its
		// length.
		activity.photoSizes = new long[activity.photoSizes.length-1];
		activity.photoPaths = new String[activity.photoPaths.length-1];
		// Items after position move down by one. For example, paths [a,b,c] with position 0 become
		// [b,c].
		for(int i=0;i<activity.photoPaths.length;i++) {
			if(position<=i) {
				activity.photoSizes[i] = prevSizes[i+1];
				activity.photoPaths[i] = prevPaths[i+1];
			}
			else {
				activity.photoSizes[i] = prevSizes[i];
				activity.photoPaths[i] = prevPaths[i];
			}
		}
		// Titles shift left in place from position and the last slot is blanked. For example,
		// [t0,t1,t2] with position 2 becomes [t0,t1,""].
		for(int i=0;i<activity.photoTitles.length;i++) {					
			if((i+1)==activity.photoTitles.length)
				activity.photoTitles[i]="";
			else if(position<=i) 
				activity.photoTitles[i] = prevTitles[i+1];
		}
		galleries.remove(position);
		// With more than two items left, photoCount drops by one and previousCount takes the new
		// count. Fresh pager and grid adapters are built over this same list, and the pager jumps
		// to page 0. Otherwise the activity's default adapter is restored.
		if(galleries.size()>2) {
			activity.photoCount = activity.photoCount-1;
			activity.pagerAdapter = new PhotoPagerAdapter(activity, galleries);
			activity.photoPager.setAdapter(activity.pagerAdapter);
			activity.photoPager.setCurrentItem(0);
			activity.setPagerListener();
			activity.previousCount = activity.photoCount;
			activity.identifyAdapter = "full";
			activity.galleryAdapter = new UploadUserPhotoActivity.GalleryAdapter(activity, activity.getApplicationContext(), galleries);
			activity.galleryGrid.setAdapter(activity.galleryAdapter);
			activity.galleryGrid.setFastScrollEnabled(true);
		}
		else
			activity.setDefaultAdapter();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// attachToRoot is false because the view is added to the container explicitly before
		// returning.
		View v = activity.getLayoutInflater().inflate(R.layout.selected_photo_item, container, false);
		
		// Each page gets a new holder, stored in the field and replacing the previous page's
		// holder.
		holder = new PagerItemViewHolder(this);
		holder.image = (ImageView)v.findViewById(R.id.selected_photo_item_imageview);
		holder.caption = (EditText)v.findViewById(R.id.selected_photo_item_edittext);
		holder.removeButton = (TextView)v.findViewById(R.id.selected_photo_item_removebutton);
		
		try {
			// Counts come from activity.pagerAdapter rather than this instance. Placeholder pages
			// are add_image_both.jpg in either of the last two positions, or camera_both.jpg in
			// the last. They are shown on white with no caption or remove button.
			if(((position==activity.pagerAdapter.getCount()-1) || (position==activity.pagerAdapter.getCount()-2)) && galleries.get(position).sdcardPath.equals("add_image_both.jpg")) {
				holder.removeButton.setVisibility(View.GONE);
				holder.caption.setVisibility(View.GONE);
				holder.image.setBackgroundColor(0xffffffff);
			}
			else if((position==activity.pagerAdapter.getCount()-1) && galleries.get(position).sdcardPath.equals("camera_both.jpg")) {
				holder.removeButton.setVisibility(View.GONE);
				holder.caption.setVisibility(View.GONE);
				holder.image.setBackgroundColor(0xffffffff);
			}
			else {
				holder.removeButton.setVisibility(View.VISIBLE);
				holder.caption.setVisibility(View.VISIBLE);
				Alchetron.imageLoader.displayImage("file://"+Uri.fromFile(new File(galleries.get(position).sdcardPath)).getPath().toString(), holder.image, displayOptions, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The bitmap is set on the target view again here. Exceptions from this
						// call or from the branch above are ignored, so the page is still added.
						try {
							((ImageView) view).setImageBitmap(loadedImage);
						}
						catch(Exception ex) {
							
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			}
		}
		catch(Exception ex) {
			
		}
		// The second-to-last page gets an empty hint. Every other page shows photoTitles at its
		// own position, so the array needs an entry for each of those positions.
		if(position==activity.pagerAdapter.getCount()-2)
			holder.caption.setHint("");
		else
			holder.caption.setText(activity.photoTitles[position]);
		// The watcher is added after setText, so loading the initial title writes nothing back.
		holder.caption.addTextChangedListener(new TextWatcher() {
														@Override
														public void afterTextChanged(Editable s) {
																// Writes to the pager's current page rather than the
																// page this field belongs to. The last two pages are
																// never written.
																int position = activity.photoPager.getCurrentItem();
																if(position != activity.pagerAdapter.getCount()-2 && position != activity.pagerAdapter.getCount()-1)
																	activity.photoTitles[position] = s.toString();
														}

														@Override
														public void beforeTextChanged(CharSequence s, int start, int count, int after) {
															
														}

														@Override
														public void onTextChanged(CharSequence s, int start, int before, int count) {
														}
		 						});
		// A long press goes through the confirmation dialog. The remove button deletes immediately
		// without one.
		holder.image.setOnLongClickListener(new PagerItemLongClickListener(this));
		holder.removeButton.setOnClickListener(new PagerRemoveClickListener(this));
		// The page view itself is returned as the key object, and isViewFromObject compares it by
		// identity.
		container.addView(v);
			
		return v;
	}

	@Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
	

	/**
	 * Pager state is neither saved nor restored: restoreState does nothing and saveState returns
	 * null.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the View returned by instantiateItem, so it can be detached directly.
		container.removeView((View) object);
	}

}
