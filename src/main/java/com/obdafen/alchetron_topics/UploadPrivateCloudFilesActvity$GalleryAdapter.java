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

@SuppressWarnings("deprecation")
public class UploadPrivateCloudFilesActvity$GalleryAdapter extends ArrayAdapter<CustomGallery> {
    final UploadPrivateCloudFilesActvity activity;
    ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
    private int selectedIndex = 0;   
    int pendingCount = 0;     
    
    public UploadPrivateCloudFilesActvity$GalleryAdapter(UploadPrivateCloudFilesActvity activity, Context context, ArrayList<CustomGallery> items) {
    	super(context, 2131361794 ,items);
    	this.activity = activity;
        this.items = items;
        
        // More than 3 entries means the selected layout, so item 0 starts selected. Its
        // replacement copy carries only path and size.
        if (this.items.size() > 3) {
        	CustomGallery data = new CustomGallery();
            data.isSeleted = true;
            data.sdcardPath = items.get(0).sdcardPath;
            data.imageSizeInBytes = items.get(0).imageSizeInBytes;
            items.set(0, data);
            selectedIndex = 0;
        }
    }

    public int getCount() { 
        return items.size(); 
    } 

    public CustomGallery getItem(int position) { 
        return items.get(position); 
    } 

    public long getItemId(int position) { 
        return position; 
    } 

    public View getView(final int position, View convertView, ViewGroup parent) { 
    	final UploadPrivateCloudFilesActvity$GalleryAdapter$ViewHolder holder;
        if (convertView == null) { 
        	
        	holder = new UploadPrivateCloudFilesActvity$GalleryAdapter$ViewHolder(this);
            convertView = (View)(activity.getLayoutInflater().inflate(R.layout.upload_private_cloud_item, null));
            holder.thumbView = (SquareImageView)convertView.findViewById(R.id.imgPriThumbViewAll);
            holder.checkView = (ImageView)convertView.findViewById(R.id.imgPriCheckBoxViewAll);
            convertView.setTag(holder);
        } else { 
            holder = (UploadPrivateCloudFilesActvity$GalleryAdapter$ViewHolder) convertView.getTag();
        }
        
        try{
	        holder.thumbView.setTag(Integer.valueOf(position));

	        // With 12 or more entries (ten photos plus two markers), the camera tile is hidden.
	        if (items.size() > 11 && items.get(position).sdcardPath.equals("camera_both.jpg")) {
	        	holder.thumbView.setVisibility(View.INVISIBLE);
	        } else {
	        	holder.thumbView.setVisibility(View.VISIBLE);
	        }
	
	        if (items.get(position).isSeleted) {
				holder.checkView.setVisibility(View.VISIBLE);
			}
			else  {	
				holder.checkView.setVisibility(View.GONE);
			}
	        
	        // Marker names map to drawables. Every other path is decoded from disk by
	        // loadScaledBitmap.
	        if(items.get(position).sdcardPath.equals("add_image_both.jpg")) {
	        	holder.thumbView.setImageResource(R.drawable.add_image__both);
			}
			else if(items.get(position).sdcardPath.equals("camera_both.jpg")) {
				holder.thumbView.setImageResource(R.drawable.camera_both);
			}
	        
	        if (items.get(position).sdcardPath.equals("add_image_start.jpg")) {//If you select add image from empty grid
				holder.thumbView.setImageResource(R.drawable.add_image_start);
			} else if(items.get(position).sdcardPath.equals("camera_start.jpg")) {//If you select camera from empty grid
				holder.thumbView.setImageResource(R.drawable.camera_start);
			} else if (items.get(position).sdcardPath.equals("file_start.jpg")) {//If you select file from empty grid
				holder.thumbView.setImageResource(R.drawable.file_start);
			} else {
				try {
					// A failed decode leaves whatever image the recycled cell last showed.
					holder.thumbView.setImageBitmap(activity.loadScaledBitmap(Uri.fromFile(new File(items.get(position).sdcardPath))));
				} catch (Exception e) {
					
				}
			}
	
	        if (items.get(position).isSeleted) {
				holder.checkView.setVisibility(View.VISIBLE);
				holder.checkView.setSelected(true);
			}
			else {			
				holder.checkView.setVisibility(View.GONE);
			}
	        
	        holder.thumbView.setOnLongClickListener(new PrivateGalleryLongClickListener(UploadPrivateCloudFilesActvity$GalleryAdapter.this));
	        holder.thumbView.setOnClickListener(new PrivateGalleryClickListener(UploadPrivateCloudFilesActvity$GalleryAdapter.this));
	        holder.thumbView.setOnTouchListener(new PrivateGalleryTouchListener(UploadPrivateCloudFilesActvity$GalleryAdapter.this));
	        
	        return convertView;
        } catch(Throwable e) {
			ACRA.getErrorReporter().handleException(e);
		}
		return convertView;
    }
    
    /**
     * Moves the selection mark from selectedIndex to position by replacing both entries with new
     * objects holding path and size. Choosing the current position does nothing. The refresh goes
     * through the activity's current adapter.
     */
    public void selectAll(boolean selection,final int position) {
    	
		if (position != selectedIndex) {
			
			CustomGallery data = new CustomGallery();
		    data.isSeleted = true;
		    data.sdcardPath = items.get(position).sdcardPath;
		    data.imageSizeInBytes = items.get(position).imageSizeInBytes;
		    items.set(position, data);
		    
		    CustomGallery dataOld = new CustomGallery();
		    dataOld.isSeleted = false;
		    dataOld.sdcardPath = items.get(selectedIndex).sdcardPath;
		    dataOld.imageSizeInBytes = items.get(selectedIndex).imageSizeInBytes;
		    items.set(selectedIndex, dataOld);
			
			selectedIndex = position;
			activity.adapter.notifyDataSetChanged();
		}
    }
}
