/*
 * Shows the device's images in a grid so the user can pick some, and returns the picks to the
 * caller. onCreate needs an intent action, sets up a disk-cached image loader and starts
 * LoadGalleryImagesTask to fill the grid. A long press switches to multiple selection. It shows
 * the OK bar, swaps the grid's item click listener for selectionClickListener and turns on the
 * selection indicators. GalleryAdapter stores each item's isSeleted flag on the CustomGallery
 * objects themselves. onBackPressed reads those flags back when multiplePick is set and returns
 * the paths, sizes and thumbnails as parallel arrays.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obdafen.grid.utilities.CustomGallery;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import com.obdafen.grid.utilities.SquareImageView;

public class CustomGalleryActivity extends Activity implements
		AdapterView.OnItemLongClickListener {

	public static double screenSize;
	/**
	 * Read only by onBackPressed. While false, a back press sets no result, so the caller gets
	 * Activity's default RESULT_CANCELED.
	 */
	boolean multiplePick = false;
	ArrayList<CustomGallery> galleryItems;
	CustomGalleryActivity.GalleryAdapter adapter;
	GridView gridView;
	TextView titleView;
	TextView subtitleView;	
	String action;
	ImageLoader imageLoader;
	ProgressDialog progressDialog;	

	/**
	 * Uses a hidden ".temp_tmp" folder on external storage as an unlimited disk cache, with a
	 * weak-reference memory cache. Default decoding is EXACTLY scaled RGB_565, at 2 bytes per
	 * pixel instead of 4. Any exception is swallowed, so a failure before init leaves imageLoader
	 * unset. The adapter draws through Alchetron.imageLoader, not through this field.
	 */
	private void initImageLoader() {
		try {
			String CACHE_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.temp_tmp";
			// mkdirs returns false instead of throwing when the folder already exists or cannot be
			// made, so this line never aborts setup.
			new File(CACHE_DIR).mkdirs();

			File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(),
					CACHE_DIR);

			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getBaseContext()).defaultDisplayImageOptions(defaultOptions)
					.discCache(new UnlimitedDiscCache(cacheDir))
					.memoryCache(new WeakMemoryCache()).build();

			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);

		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// checks for single pick or multiple pick
		if (multiplePick) {
			// getSelected builds a fresh list in grid order, so index i of all three arrays
			// describes the same image. With nothing selected, empty arrays are still returned
			// with RESULT_OK.
			ArrayList<CustomGallery> selected = adapter.getSelected();
			String[] all_path = new String[selected.size()];
			long[] all_sizes =new long[selected.size()];
			String[] all_thumbnails =new String[selected.size()];
			// creating array of selected images path.
			for (int i = 0; i < all_path.length; i++) {
				all_path[i] = selected.get(i).sdcardPath;
				all_sizes[i] = selected.get(i).imageSizeInBytes;
				all_thumbnails[i] = selected.get(i).imageThumbNail;
			}
			Intent i = new Intent();
			i.putExtra("all_path", all_path);
			i.putExtra("all_sizes", all_sizes);
			i.putExtra("all_thumbnails", all_thumbnails);
			setResult(RESULT_OK, i);
			finish();
		}

		// Activity's default back handling also finishes the activity; a result already set by
		// setResult is kept.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_gallery_activity);

		action = getIntent().getAction();
		// finish() only schedules closing, so the loader setup and the task below still run when
		// the action is missing.
		if (action == null) {
			finish();
		}


		initImageLoader();
		// new thread to load all images
		new LoadGalleryImagesTask(this).execute("download");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case 0:
			progressDialog = new ProgressDialog(CustomGalleryActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// ProgressDialog builds its own layout on first show. The custom layout is therefore
			// set after show() so that it replaces the default.
			progressDialog.show();
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setLayout(
					LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			progressDialog.setContentView(R.layout.custom_image_data_progressbar);
			dialog = progressDialog;
			break;

		default:
			break;
		}
		return dialog;
	}

	View.OnClickListener clickListener = new CustomGalleryButtonListener(this);

	/**
	 * Installed by onItemLongClick for multiple selection; defaultItemClickListener handles single
	 * picks.
	 */
	AdapterView.OnItemClickListener selectionClickListener = new GalleryItemSelectListener(
			this);

	AdapterView.OnItemClickListener defaultItemClickListener = new GallerySinglePickListener(
			this);

	/**
	 * Returning true consumes the long press, so no item click fires for the same touch. Nothing
	 * here switches the grid back to single pick.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// on long press of an item the multiple selection will be set
		findViewById(R.id.okBtnLayout).setVisibility(View.VISIBLE);
		gridView.setOnItemClickListener(selectionClickListener);
		adapter.setMultiplePick(true);
		return true;
	}

	/**
	 * Adapter for the grid's cells. It draws each CustomGallery thumbnail and, in multiple-pick
	 * mode, a selection indicator whose state follows the item's isSeleted flag.
	 */
	public static class GalleryAdapter extends ArrayAdapter<CustomGallery> {

	    private LayoutInflater inflater;
	    /**
	     * The constructor replaces this with the caller's list, so the adapter and caller share
	     * one ArrayList. getCount and getItem read only this reference.
	     */
	    private ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();

	    private boolean multiplePickEnabled;
	    final CustomGalleryActivity activity;
    
	    DisplayImageOptions displayOptions;

	    public GalleryAdapter(
	        CustomGalleryActivity activity,
	        Context context, ArrayList<CustomGallery> items) {
	        // The resource argument is never inflated by the base class, because getView is
	        // overridden.
	        super(context, R.id.gallery, items);
	        this.activity = activity;
	        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.items = items;
	        // The unkown_user drawable covers loading, empty and failed images. IN_SAMPLE_INT
	        // decodes at an integer down-sampling factor, and considerExifParams applies the EXIF
	        // orientation.
	        displayOptions = new DisplayImageOptions.Builder()
	        		.showImageOnLoading(R.drawable.unkown_user)
					.showImageForEmptyUri(R.drawable.unkown_user)
					.showImageOnFail(R.drawable.unkown_user)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.considerExifParams(true).build();
	    }

	    /**
	     * Replaces the contents rather than appending. A null files throws inside the try and is
	     * printed, and the grid still refreshes with the list already cleared.
	     */
	    public void addAll(ArrayList<CustomGallery> files) {
	    	try {
	    		this.items.clear();
	    		this.items.addAll(files);
			} catch (Exception e) {
				e.printStackTrace();
			}
        
     
	        this.notifyDataSetChanged();
	    }

	    /**
	     * Flips the item's flag and repaints only the given cell, without notifyDataSetChanged. v
	     * must be a cell made by getView, since its tag holds the ViewHolder the cast expects.
	     */
	    public void changeSelection(View v, int position) {
	    	if(items.get(position).isSeleted){
	    		items.get(position).isSeleted=false;
	    	}else
	    		items.get(position).isSeleted=true;

	    	CustomGalleryActivity.GalleryAdapter.ViewHolder holder = (CustomGalleryActivity.GalleryAdapter.ViewHolder) v.getTag();
			holder.selectedIndicator.setSelected(items.get(position).isSeleted);
	    }

	    @Override
	    public void clear() {
	        items.clear();
	        this.notifyDataSetChanged();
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
	        // The row position doubles as the stable id.
	        return position;
	    }
    
	    public ArrayList<CustomGallery> getSelected(){
	    	ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();

	    	for( int i = 0; i < items.size(); i++){
	    		if(items.get(i).isSeleted){
	    			dataT.add(items.get(i));
	    		}
	    	}

	    	return dataT;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {

	    	CustomGalleryActivity.GalleryAdapter.ViewHolder holder;
	        // Recycled cells already carry their ViewHolder in the tag, so findViewById runs only
	        // for newly inflated cells.
	        if (convertView == null) {

	            convertView = inflater.inflate(R.layout.custom_gallery_item_list, null);
            
	            holder = new CustomGalleryActivity.GalleryAdapter.ViewHolder(this);
	            holder.thumbnail = (SquareImageView)convertView.findViewById(R.id.thumbnail);
	            holder.selectedIndicator = (ImageView)convertView.findViewById(R.id.selected_indicator);

	            convertView.setTag(holder);
	        }
	        else {
	        	holder = (CustomGalleryActivity.GalleryAdapter.ViewHolder)convertView.getTag();
	        }

	        if (multiplePickEnabled){
	        	holder.selectedIndicator.setVisibility(View.VISIBLE);
	        }
	        else{
	        	holder.selectedIndicator.setVisibility(View.GONE);
	        }

	        // Tags the thumbnail with its row position, which ImageLoadListener can read back.
	        holder.thumbnail.setTag(position);
        
	        try
			{
			    Alchetron.imageLoader.displayImage("file://" + Uri.fromFile(new File(items.get(position).sdcardPath)).getPath().toString(),  holder.thumbnail, displayOptions,new ImageLoadListener(CustomGalleryActivity.GalleryAdapter.this));
			}
			catch (Exception e)
			{
			}

	        try {
	        	// The indicator is only visible in multiple-pick mode, so its selected state is
	        	// applied only then.
	        	if(multiplePickEnabled){
	        		holder.selectedIndicator.setSelected(items.get(position).isSeleted);       
	        	}        	

			} catch (Exception e) {
				e.printStackTrace();
			}

	        return convertView;
	    }
    
	    /**
	     * Behaves exactly like changeSelection: toggles the flag and repaints the given cell's
	     * indicator.
	     */
	    public void userUploadchangeSelection(View v, int position) {
	    	if(items.get(position).isSeleted){
	    		items.get(position).isSeleted=false;
	    	}else
	    		items.get(position).isSeleted=true;

	    	CustomGalleryActivity.GalleryAdapter.ViewHolder holder = (CustomGalleryActivity.GalleryAdapter.ViewHolder) v.getTag();
			holder.selectedIndicator.setSelected(items.get(position).isSeleted);
	    }

	    /**
	     * Every cell gets the indicator's visibility from this flag, and the grid is refreshed.
	     */
	    public void setMultiplePick(boolean multiplePick) {
	         this.multiplePickEnabled = multiplePick;
	         this.notifyDataSetChanged();
	    }

			/**
			 * Cached in each cell's tag so getView and the selection methods can reach the cell's
			 * two images without searching.
			 */
			public static class ViewHolder {
				ImageView thumbnail;
				ImageView selectedIndicator;
		
				final CustomGalleryActivity.GalleryAdapter adapter;
		
				public ViewHolder(CustomGalleryActivity.GalleryAdapter adapter) {
					this.adapter = adapter;
				}
		
			}
	}
}
