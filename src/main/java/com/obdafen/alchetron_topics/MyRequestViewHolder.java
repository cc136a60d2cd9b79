/*
 * Plain holder for one row's RoundedImageView and TextView, tied to the RightSideEndlessAdapter
 * passed at construction. The view fields are not set here.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class MyRequestViewHolder {
    RoundedImageView imageView;
    public TextView textView;
    final MyRequestActivity.RightSideEndlessAdapter adapter;

    MyRequestViewHolder(MyRequestActivity.RightSideEndlessAdapter rightSideEndlessAdapter) {
        adapter = rightSideEndlessAdapter;
    }
}
