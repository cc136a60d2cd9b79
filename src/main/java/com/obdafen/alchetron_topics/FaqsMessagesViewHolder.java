/*
 * Holds a row's title TextView and RoundedImageView for
 * FaqsMessagesActivity.RightSideEndlessAdapter; the view fields are assigned outside this class.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class FaqsMessagesViewHolder {

    final FaqsMessagesActivity.RightSideEndlessAdapter adapter;
    public TextView title;
    RoundedImageView photo;

    FaqsMessagesViewHolder(FaqsMessagesActivity.RightSideEndlessAdapter adapter) {
        this.adapter = adapter;
    }
}
