package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * Grid of device images. A long press switches the adapter to multi-pick, and back then returns
 * the chosen images to the caller.
 */
public class ChangePhotoCustomGalleryActivity extends Activity implements AdapterView.OnItemLongClickListener {

    ProgressDialog progressDialog;
    String intentAction;
    public static double screenSize;
    ArrayList<CustomGallery> galleryItems;
    GridView gridView;
    ChangePhotoCustomGalleryActivity.GalleryAdapter galleryAdapter;
    ImageLoader imageLoader;
    TextView titleView;
    TextView subtitleView;

    /**
     * While this is false, back closes the screen without setting a result, so the caller gets
     * RESULT_CANCELED.
     */
    boolean selectionEnabled = false;

    View.OnClickListener clickListener = new GalleryClickListener(this);

    AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(
            this);

    private void initImageLoader() {
        try {
            // The hidden folder on external storage is the image loader's unlimited disc cache. A
            // failure before getInstance leaves imageLoader null.
            String cacheDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + ".temp_tmp";
            new File(cacheDir).mkdirs();
            File cacheDirectory = StorageUtils
                    .getOwnCacheDirectory(getBaseContext(), cacheDir);
            // RGB_565 uses 2 bytes per pixel instead of 4, so a 100x100 thumbnail takes 20,000
            // bytes rather than 40,000.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    getBaseContext())
                    .defaultDisplayImageOptions(defaultOptions)
                    .discCache(new UnlimitedDiscCache(cacheDirectory))
                    .memoryCache(new WeakMemoryCache()).build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        if (selectionEnabled) {
            ArrayList<CustomGallery> sel = galleryAdapter.getSelected();

            // The three arrays are parallel: index i of each describes the same selected image. An
            // empty selection gives zero-length arrays, not null.
            String[] allPath = new String[sel.size()];
            long[] allSize=new long[sel.size()];
            String[] allThumbnails=new String[sel.size()];
            for (int i = 0; i < allPath.length; i++) {
                allPath[i] = sel.get(i).sdcardPath;
                allSize[i]=sel.get(i).imageSizeInBytes;
                allThumbnails[i]=sel.get(i).imageThumbNail;
            }
            Intent data=new Intent();
            // The caller reads these three extra keys, so they must stay in step with it.
            data.putExtra("all_path", allPath);
            data.putExtra("all_sizes", allSize);
            data.putExtra("all_thumbnails", allThumbnails);

            setResult(RESULT_OK, data);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_photo_custom_gallery);
        intentAction = getIntent().getAction();
        if (intentAction == null) {
            finish();
        }
        initImageLoader();
        // This runs after initImageLoader so the loader is configured before any image is
        // requested.
        new LoadGalleryImagesTask2(this).execute("sadjfldsjkf");

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                // Dialog id 0 is the loading spinner. show() comes first so the dialog builds its
                // own layout before setContentView replaces it with progress_bar.
                progressDialog = new ProgressDialog(this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);
                progressDialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                progressDialog.setContentView(R.layout.progress_bar);
                return progressDialog;
            default:
                return null;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> l, View v, int position, long id) {
        // Returning true consumes the long press, so no item click also fires for it.
        findViewById(R.id.header_gallery).setVisibility(View.VISIBLE);
        galleryAdapter.setMultiplePick(true);
        return true;
    }

	/**
	 * galleryItems is the same list that was handed to super, so ArrayAdapter and this class share one
	 * list.
	 */
	public static class GalleryAdapter extends
	        ArrayAdapter<CustomGallery> {

	    private LayoutInflater inflater;
	    private boolean multiplePick;
	    private ArrayList<CustomGallery> galleryItems = new ArrayList<CustomGallery>();
	    DisplayImageOptions displayOptions;
	    final ChangePhotoCustomGalleryActivity activity;

	    public GalleryAdapter(
	            ChangePhotoCustomGalleryActivity activity, Context context,
	            ArrayList gallery_items) {
	        super(context, R.id.gallery, gallery_items);

	        this.activity = activity;
	        // Every loading, empty and failed state shows front_bg. IN_SAMPLE_INT scales the decode
	        // down by powers of two, and considerExifParams applies the stored rotation.
	        displayOptions = new DisplayImageOptions.Builder()
	                .showImageOnLoading(R.drawable.front_bg)
	                .showImageForEmptyUri(R.drawable.front_bg)
	                .showImageOnFail(R.drawable.front_bg).cacheInMemory(true)
	                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
	                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	                .considerExifParams(true).build();
	        inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        this.galleryItems = gallery_items;
	    }

	    /**
	     * Fills the shared list in place. If imageList2 is that same list, clear() empties it first
	     * and the grid ends up empty.
	     */
	    public void addAll(ArrayList<CustomGallery> imageList2) {
	        try {
	            galleryItems.clear();
	            galleryItems.addAll(imageList2);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        notifyDataSetChanged();
	    }

	    /**
	     * v must be a cell returned by getView, because its tag is cast to the ViewHolder.
	     */
	    public void changeSelection(View v, int position) {

	        if (galleryItems.get(position).isSeleted) {
	            galleryItems.get(position).isSeleted = false;
	        } else {
	            galleryItems.get(position).isSeleted = true;
	        }

	        ((ChangePhotoCustomGalleryActivity.GalleryAdapter.ViewHolder) v.getTag()).selectionMark
	                .setSelected(galleryItems.get(position).isSeleted);
	    }

	    @Override
	    public int getCount() {
	        return galleryItems.size();
	    }

	    @Override
	    public CustomGallery getItem(int position) {
	        return galleryItems.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        // The id is just the position, so an id refers to a different item after addAll.
	        return position;
	    }

	    /**
	     * Returns a new list in grid order. The CustomGallery items in it are the same objects, not
	     * copies.
	     */
	    public ArrayList<CustomGallery> getSelected() {
	        ArrayList<CustomGallery> tempSelected = new ArrayList<CustomGallery>();

	        for (int i = 0; i < galleryItems.size(); i++) {
	            if (galleryItems.get(i).isSeleted) {
	                tempSelected.add(galleryItems.get(i));
	            }
	        }

	        return tempSelected;
	    }

	    @Override
	    public View getView(final int position, View convertView,
	                        final ViewGroup parent) {
	        ChangePhotoCustomGalleryActivity.GalleryAdapter.ViewHolder holder;

	        if (convertView == null) {
	            convertView = inflater.inflate(R.layout.gallery_row, null);
	            holder = new ChangePhotoCustomGalleryActivity.GalleryAdapter.ViewHolder(this);
	            holder.thumbnail = (SquareImageView) convertView
	                    .findViewById(R.id.imageView_gallery_thumbnail);
	            holder.selectionMark = (ImageView) convertView
	                    .findViewById(R.id.imageViewSelectionMark_gallery);

	            convertView.setTag(holder);
	        } else {
	            holder = (ChangePhotoCustomGalleryActivity.GalleryAdapter.ViewHolder) convertView.getTag();
	        }

	        // Mark visibility is set on every bind, so reused cells follow the current mode.
	        if (multiplePick) {
	            holder.selectionMark.setVisibility(View.VISIBLE);
	        } else {
	            holder.selectionMark.setVisibility(View.GONE);
	        }

	        holder.thumbnail.setTag(position);
	        try {

	            Alchetron.imageLoader.displayImage(
	                    "file://"
	                            + Uri.fromFile(
	                            new File(galleryItems.get(position).sdcardPath))
	                            .getPath().toString(), holder.thumbnail,
	                    displayOptions, new GalleryImageLoadingListener(this));
	        } catch (Exception e) {
	        }

	        try {
	            if (multiplePick) {
	                holder.selectionMark
	                        .setSelected(galleryItems.get(position).isSeleted);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return convertView;
	    }

	    /**
	     * Requests a redraw so the new mode shows in every visible cell.
	     */
	    public void setMultiplePick(boolean multiplePick) {
	        this.multiplePick = multiplePick;
	        notifyDataSetChanged();
	    }

		/**
		 * Stored as a grid cell's tag so that getView can reuse the cell's views without looking them up
		 * again.
		 */
		public static class ViewHolder {
		        ImageView thumbnail;
		        ImageView selectionMark;
		        final ChangePhotoCustomGalleryActivity.GalleryAdapter adapter;

		        public ViewHolder(ChangePhotoCustomGalleryActivity.GalleryAdapter adapter) {
		            this.adapter = adapter;
		        }
		    }
	}
}
