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

/**
 * Grid of images to pick from. A long press switches to multiple pick, and back then returns the
 * selected paths, sizes and thumbnails to the caller.
 */
public class CustomGalleryActivity extends Activity implements
		AdapterView.OnItemLongClickListener {

	public static double screenSize;
	boolean multiplePick = false;
	ArrayList<CustomGallery> galleryItems;
	CustomGalleryActivity$GalleryAdapter adapter;
	GridView gridView;
	TextView titleView;
	TextView subtitleView;	
	String action;
	ImageLoader imageLoader;
	ProgressDialog progressDialog;	

	/**
	 * Points the shared ImageLoader at a disc cache in a hidden folder on external storage. Any
	 * exception here is ignored and the activity carries on.
	 */
	private void initImageLoader() {
		try {
			String CACHE_DIR = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.temp_tmp";
			// Creates the folder before asking StorageUtils for it as the cache directory.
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

			// ImageLoader is a singleton, so this configures the one shared instance.
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);

		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		// checks for single pick or multiple pick
		if (multiplePick) {
			// The three arrays are parallel: index i in each one describes the same selected item,
			// in grid order.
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
			// The caller reads the result under the keys "all_path", "all_sizes" and
			// "all_thumbnails".
			Intent i = new Intent();
			i.putExtra("all_path", all_path);
			i.putExtra("all_sizes", all_sizes);
			i.putExtra("all_thumbnails", all_thumbnails);
			setResult(RESULT_OK, i);
			finish();
		}

		// This also runs after finish() in multiple pick. In single pick no result is set here.
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display screen
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_gallery_activity);

		action = getIntent().getAction();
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

		// Id 0 is a spinner that cannot be cancelled. Any other id returns null.
		case 0:
			progressDialog = new ProgressDialog(CustomGalleryActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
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

	AdapterView.OnItemClickListener selectionClickListener = new GalleryItemSelectListener(
			this);

	AdapterView.OnItemClickListener defaultItemClickListener = new GallerySinglePickListener(
			this);

	/**
	 * A long press turns on multiple pick: it shows the OK bar, swaps in the selection click
	 * listener and lets the adapter show indicators. Returning true consumes the press, so no item
	 * click follows it.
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

}
