package com.obdafen.alchetron_topics;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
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
 * Grid adapter working directly on the list it is given, markers included. selectedIndex marks the
 * single selected item.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UploadUserPhotoActivity$GalleryAdapter extends ArrayAdapter<CustomGallery>
{
    ArrayList<CustomGallery> items = new ArrayList<CustomGallery> ();
    private int selectedIndex = 0;
    int lastCount = 0;
    final UploadUserPhotoActivity activity;

    public UploadUserPhotoActivity$GalleryAdapter(UploadUserPhotoActivity activity, Context context, ArrayList<CustomGallery> arraygalleryitems)
    {
        super(context, 2131361794, arraygalleryitems);
        this.activity=activity;
        items = arraygalleryitems;
        // More than two items means at least one real photo besides the two markers. Item 0 is
        // replaced by a selected copy that keeps only the path and size, so its thumbnail and
        // title are dropped from this list.
        if(items.size()>2)
        {
            CustomGallery item = new CustomGallery();
            item.isSeleted = true;
            item.sdcardPath = items.get(0).sdcardPath;
            item.imageSizeInBytes = items.get(0).imageSizeInBytes;
            items.set(0, item);
            selectedIndex = 0;
        }
    }

    public int getCount()
    {
        return items.size();
    }

    public CustomGallery getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup vg)
    {
        UploadUserPhotoActivity$GalleryAdapter$ViewHolder viewholder;
        if(view == null)
        {
            viewholder = new UploadUserPhotoActivity$GalleryAdapter$ViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.gallery_item_grid, null);
            viewholder.imageView = (SquareImageView)view.findViewById(R.id.imgQueue);
            viewholder.selectedMark = (ImageView)view.findViewById(R.id.checkBrand);
            view.setTag(viewholder);
            
        } else
        {
            viewholder = (UploadUserPhotoActivity$GalleryAdapter$ViewHolder)view.getTag();
        }

        try
        {
            viewholder.imageView.setTag(Integer.valueOf(position));
            // More than 11 items means 10 photos plus the two markers, the limit, so the camera
            // button is hidden.
            if(items.size() > 11 && items.get(position).sdcardPath.equals("camera_both.jpg"))
                viewholder.imageView.setVisibility(View.INVISIBLE);
             else
                viewholder.imageView.setVisibility(View.VISIBLE);
            
            if(((CustomGallery)items.get(position)).isSeleted)
            {
                viewholder.selectedMark.setVisibility(View.VISIBLE);
            } else
            {
                viewholder.selectedMark.setVisibility(View.GONE);
            }
            
            // The add marker also reaches the file-loading else below; the load throws, the
            // exception is swallowed, and the icon set here remains.
            if(((CustomGallery)items.get(position)).sdcardPath.equals("add_image_both.jpg"))
            {
                viewholder.imageView.setImageResource(R.drawable.add_photo_btn_small);
            } else if(((CustomGallery)items.get(position)).sdcardPath.equals("camera_both.jpg"))
            {
                // Camera markers always end up GONE.
                viewholder.imageView.setImageResource(R.drawable.camera_btn_small);
                viewholder.imageView.setVisibility(View.GONE);
            }
            if(((CustomGallery)items.get(position)).sdcardPath.equals("add_image_start.jpg"))
            {
                viewholder.imageView.setImageResource(R.drawable.add_user_photo);
            } else if(((CustomGallery)items.get(position)).sdcardPath.equals("camera_start.jpg"))
            {
                viewholder.imageView.setImageResource(R.drawable.photo_camera_icon);
                viewholder.imageView.setVisibility(View.GONE);
            }
            else{
            	try{
            	viewholder.imageView.setImageBitmap(activity.loadScaledBitmap(Uri.fromFile(new File(items.get(position).sdcardPath))));
            	}catch (Exception e) {}
            }
            if(((CustomGallery)items.get(position)).isSeleted)
            {
        		viewholder.selectedMark.setVisibility(View.VISIBLE);
                viewholder.selectedMark.setSelected(true);
            } else
            {
                viewholder.selectedMark.setVisibility(View.GONE);
            }
            
            // New listeners are attached on every bind, including recycled views.
            viewholder.imageView.setOnLongClickListener(new GalleryItemLongClickListener(this));
            viewholder.imageView.setOnClickListener(new GalleryItemClickListener3(this));
            viewholder.imageView.setOnTouchListener(new GalleryTouchListener2(this));
        }
        catch(Throwable e)
        {
            ACRA.getErrorReporter().handleException(e);
        }
        return view;
    }

    /**
     * Moves the selection mark from selectedIndex to index by replacing both items with copies
     * that keep only the path and size. It notifies activity.galleryAdapter, which is this adapter
     * only while it is the current one.
     */
    public void selectAll(boolean flag, int index)
    {
        if(index != selectedIndex)
        {
            CustomGallery item = new CustomGallery();
            item.isSeleted = true;
            item.sdcardPath = items.get(index).sdcardPath;
            item.imageSizeInBytes = items.get(index).imageSizeInBytes;
            items.set(index, item);
            CustomGallery oldItem = new CustomGallery();
            oldItem.isSeleted = false;
            oldItem.sdcardPath = items.get(selectedIndex).sdcardPath;
            oldItem.imageSizeInBytes = items.get(selectedIndex).imageSizeInBytes;
            items.set(selectedIndex, oldItem);
            selectedIndex = index;
            activity.galleryAdapter.notifyDataSetChanged();
        }
    }
}
