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
 * galleryItems is the same list that was handed to super, so ArrayAdapter and this class share one
 * list.
 */
public class ChangePhotoCustomGalleryActivity$GalleryAdapter extends
        ArrayAdapter<CustomGallery> {

    private LayoutInflater inflater;
    private boolean multiplePick;
    private ArrayList<CustomGallery> galleryItems = new ArrayList<CustomGallery>();
    DisplayImageOptions displayOptions;
    final ChangePhotoCustomGalleryActivity activity;

    public ChangePhotoCustomGalleryActivity$GalleryAdapter(
            ChangePhotoCustomGalleryActivity activity, Context context,
            ArrayList gallery_items) {
        super(context, 2131361794, gallery_items);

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

        ((ChangePhotoCustomGalleryActivity$GalleryAdapter$ViewHolder) v.getTag()).selectionMark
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
        ChangePhotoCustomGalleryActivity$GalleryAdapter$ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_row, null);
            holder = new ChangePhotoCustomGalleryActivity$GalleryAdapter$ViewHolder(this);
            holder.thumbnail = (SquareImageView) convertView
                    .findViewById(R.id.imageView_gallery_thumbnail);
            holder.selectionMark = (ImageView) convertView
                    .findViewById(R.id.imageViewSelectionMark_gallery);

            // Mark visibility is set only when a cell is first inflated. Reused cells keep the
            // visibility they were created with.
            if (multiplePick) {
                holder.selectionMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectionMark.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ChangePhotoCustomGalleryActivity$GalleryAdapter$ViewHolder) convertView.getTag();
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
     * No redraw is requested here. The new mode shows only as getView runs again.
     */
    public void setMultiplePick(boolean multiplePick) {
        this.multiplePick = multiplePick;
    }

}
