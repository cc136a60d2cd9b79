/*
 * Pager adapter that shows one drawable per page, inflating custom_image_layout for each position
 * and putting that position's drawable into its image view. Each page view is also its own key
 * object, so isViewFromObject compares by identity and destroyItem removes that same view. The
 * adapter saves and restores no pager state.
 */
package com.obdafen.alchetron_topics;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import org.acra.ACRA;

/**
 * ************* Custom adapter for each image ****************
 */
// PagerAdapter showing one drawable per page
class ImagePagerAdapter3 extends PagerAdapter {

    // Holder for the current page's image view
    ImageViewHolder holder;
    /**
     * The constructor replaces this empty list with the list it is given.
     */
    private ArrayList<Drawable> drawables = new ArrayList<>();

    ImagePagerAdapter3(final WelcomeActivity activity, final ArrayList drawables) {

        this.activity = activity;
        this.drawables = drawables;
    }

    @Override
    public int getCount() {
        return drawables.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }

    public Object instantiateItem(ViewGroup container, int position) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        View itemView = inflater.inflate(R.layout.custom_image_layout, container, false);
        // The holder field is overwritten on each call, so it only refers to the most recently
        // built page.
        holder = new ImageViewHolder(this);
        holder.imageView = (ImageView) itemView.findViewById(R.id.image_view);
        try {
            holder.imageView.setImageDrawable(drawables.get(position));
        } catch (Exception e) {
            // A failure while setting the drawable is reported, and the page is still added
            // without an image.
            ACRA.getErrorReporter().handleException(e);
        }
        // The adapter adds the page to the container itself before returning it.
        container.addView(itemView);
        // The page view itself serves as the key object
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    final WelcomeActivity activity;
}
