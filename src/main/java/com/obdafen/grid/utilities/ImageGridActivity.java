/*
 * Shows the URLs from the IMAGES extra in a GridView: onCreate reads the array and builds the
 * display options, then attaches the nested ImageAdapter, which reads both fields back from the
 * activity for each cell. Because the adapter keeps no data of its own, imageUrls must be set
 * before the adapter is attached, as getCount reads its length. openImagePager forwards the whole
 * array and a position to the pager screen.
 */
package com.obdafen.grid.utilities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Sample of GridView usage
 */
public class ImageGridActivity extends AbsListViewBaseActivity {

	DisplayImageOptions displayOptions;

	String[] imageUrls;

	/**
	 * Sends every URL plus the index, so the pager opens on that image and can still page through
	 * the rest.
	 */
	final void openImagePager(final int position) {
		Intent intent = new Intent(ImageGridActivity.this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_grid);

		imageUrls = getIntent().getExtras().getStringArray("com.nostra13.example.universalimageloader.IMAGES");

		// RGB_565 stores two bytes per pixel instead of four, halving the memory of each decoded
		// bitmap at the cost of transparency.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon2)
				.showImageForEmptyUri(R.drawable.default_icon2).showImageOnFail(R.drawable.default_icon2)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// listView is the base class's field, assigned a GridView here; setAdapter is reached
		// through a cast.
		listView = (GridView) findViewById(R.id.gridview);
		((GridView) listView).setAdapter(new ImageGridActivity.ImageAdapter(ImageGridActivity.this));
		listView.setOnItemClickListener(new ImageGridItemClickListener(ImageGridActivity.this));
	}

	/**
	 * Count comes from imageUrls.length and the item id is the position itself; getItem returns
	 * null, so callers must work from the position, not the item.
	 */
	public static class ImageAdapter extends BaseAdapter {

	    final ImageGridActivity gridActivity;

	    public ImageAdapter(final ImageGridActivity activity) {
	        super();
	        gridActivity = activity;
	    }

	    @Override
	    public int getCount() {
	        return gridActivity.imageUrls.length;
	    }

	    @Override
	    public Object getItem(final int position) {
	        return null;
	    }

	    @Override
	    public long getItemId(final int position) {
	        return position;
	    }

	    @Override
	    public View getView(final int position, final View convertView, final ViewGroup parent) {
	        View view = convertView;
	        final ImageGridViewHolder holder;
	        // New cells are inflated with attachToRoot false because the grid adds the child itself,
	        // and they get a holder as tag. Every cell's image view is handed its URL.
	        if (convertView == null) {
	            view = gridActivity.getLayoutInflater().inflate(
	                    R.layout.item_grid_image, parent, false);
	            holder = new ImageGridViewHolder(this);
	            assert view != null;
	            holder.imageView = (ImageView) view.findViewById(com.obdafen.grid.utilities.R.id.image);
	            view.setTag(holder);
	        } else {
	            holder = (ImageGridViewHolder) view.getTag();
	        }
	        // Reached for new and recycled cells alike, so a reused image view is always given the
	        // URL of its current position.
	        ImageLoader.getInstance().displayImage(gridActivity.imageUrls[position], holder.imageView, gridActivity.displayOptions);

	        return view;
	    }
	}
}
