package com.obdafen.grid.utilities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter sized by the activity's imageUrls, read on every call, so the activity must set the
 * array before creating the adapter.
 */
public class ImageGridActivity$ImageAdapter extends BaseAdapter {

    final ImageGridActivity gridActivity;

    public ImageGridActivity$ImageAdapter(final ImageGridActivity activity) {
        super();
        gridActivity = activity;
    }

    @Override
    public int getCount() {
        return gridActivity.imageUrls.length;
    }

    @Override
    public Object getItem(final int position) {
        // Always null; callers use the position to index imageUrls instead.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // New cells are inflated with attachToRoot false because the grid adds the child itself,
        // and they get a holder as tag. Recycled cells are returned as they are.
        if (convertView == null) {
            view = gridActivity.getLayoutInflater().inflate(
                    2130903114, parent, false);
            final ImageGridViewHolder holder = new ImageGridViewHolder(this);
            assert view != null;
            holder.imageView = (ImageView) view.findViewById(com.obdafen.grid.utilities.R.id.image);
            view.setTag(holder);
        } else {
            final ImageGridViewHolder holder = (ImageGridViewHolder) view.getTag();
        }

        return view;
    }
}
