package com.obdafen.alchetron_topics;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obdafen.grid.utilities.CustomGallery;
import com.obdafen.grid.utilities.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid adapter over CustomGallery items. It keeps a selected flag per item and shows an indicator
 * only while multiple pick is on.
 */
public class CustomGalleryActivity$GalleryAdapter extends ArrayAdapter<CustomGallery> {

    private LayoutInflater inflater;
    private ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();

    private boolean multiplePickEnabled;
    final CustomGalleryActivity activity;
    
    DisplayImageOptions displayOptions;

    public CustomGalleryActivity$GalleryAdapter(
        CustomGalleryActivity activity,
        Context context, ArrayList<CustomGallery> items) {
        super(context, 2131361794, items);
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same list is also passed to super, so this class and ArrayAdapter work on one list,
        // and so does the caller that owns it.
        this.items = items;
        // The same placeholder is shown while loading, for an empty URI and on failure.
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
     * Replaces the whole contents. Exceptions are printed, and the grid is still refreshed.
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
     * Toggles the item's selected flag and updates the indicator. v must be a cell built by
     * getView, because its tag has to hold a ViewHolder.
     */
    public void changeSelection(View v, int position) {
    	if(items.get(position).isSeleted){
    		items.get(position).isSeleted=false;
    	}else
    		items.get(position).isSeleted=true;

    	CustomGalleryActivity$GalleryAdapter$ViewHolder holder = (CustomGalleryActivity$GalleryAdapter$ViewHolder) v.getTag();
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
        return position;
    }
    
    /**
     * Returns the selected items in grid order, or an empty list when none are selected.
     */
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

    	CustomGalleryActivity$GalleryAdapter$ViewHolder holder;
        // A holder is made once per inflated cell and reused through the tag when the cell is
        // recycled.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.custom_gallery_item_list, null);
            
            holder = new CustomGalleryActivity$GalleryAdapter$ViewHolder(this);
            holder.thumbnail = (SquareImageView)convertView.findViewById(R.id.thumbnail);
            holder.selectedIndicator = (ImageView)convertView.findViewById(R.id.selected_indicator);

            if (multiplePickEnabled){
            	holder.selectedIndicator.setVisibility(View.VISIBLE);
            }
            else{
            	holder.selectedIndicator.setVisibility(View.GONE);
            }

            convertView.setTag(holder);
        }
        else {
        	holder = (CustomGalleryActivity$GalleryAdapter$ViewHolder)convertView.getTag();
        }

        holder.thumbnail.setTag(position);
        
        try
		{
		    Alchetron.imageLoader.displayImage("file://" + Uri.fromFile(new File(items.get(position).sdcardPath)).getPath().toString(),  holder.thumbnail, displayOptions,new ImageLoadListener(CustomGalleryActivity$GalleryAdapter.this));
		}
		catch (Exception e)
		{
		}

        try {
        	if(multiplePickEnabled){
        		holder.selectedIndicator.setSelected(items.get(position).isSeleted);       
        	}        	

		} catch (Exception e) {
			e.printStackTrace();
		}

        return convertView;
    }
    
    /**
     * Same toggle as changeSelection.
     */
    public void userUploadchangeSelection(View v, int position) {
    	if(items.get(position).isSeleted){
    		items.get(position).isSeleted=false;
    	}else
    		items.get(position).isSeleted=true;

    	CustomGalleryActivity$GalleryAdapter$ViewHolder holder = (CustomGalleryActivity$GalleryAdapter$ViewHolder) v.getTag();
		holder.selectedIndicator.setSelected(items.get(position).isSeleted);
    }

    /**
     * Cells inflated from now on get the indicator's visibility from this flag.
     */
    public void setMultiplePick(boolean multiplePick) {
         this.multiplePickEnabled = multiplePick;
    }

}
