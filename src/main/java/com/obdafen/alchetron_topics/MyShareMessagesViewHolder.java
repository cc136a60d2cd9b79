/*
 * Holder for one right-side row's RoundedImageView and TextView, bound to the
 * RightSideEndlessAdapter given at construction. The view fields are not set here.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class MyShareMessagesViewHolder {
    RoundedImageView imageView;
    public TextView textView;
    final MyShareMessagesActivity.RightSideEndlessAdapter adapter;

    MyShareMessagesViewHolder(MyShareMessagesActivity.RightSideEndlessAdapter rightSideEndlessAdapter) {
        adapter = rightSideEndlessAdapter;
    }
}
