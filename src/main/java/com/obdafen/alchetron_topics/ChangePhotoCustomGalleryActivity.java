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
    ChangePhotoCustomGalleryActivity$GalleryAdapter galleryAdapter;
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

}
