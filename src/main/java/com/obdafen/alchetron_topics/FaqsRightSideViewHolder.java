/*
 * Holds a row's title TextView and RoundedImageView for FaqsActivity.RightSideEndlessAdapter; the
 * view fields are assigned outside this class.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class FaqsRightSideViewHolder {

    final FaqsActivity.RightSideEndlessAdapter adapter;
    public TextView title;
    RoundedImageView photo;

    FaqsRightSideViewHolder(FaqsActivity.RightSideEndlessAdapter adapter) {
        this.adapter = adapter;
    }
}
