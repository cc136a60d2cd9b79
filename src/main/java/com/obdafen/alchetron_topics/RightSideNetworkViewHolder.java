/*
 * Holds the name text and rounded avatar of one right-side network user row for reuse by
 * RightSideEndlessAdapter.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class RightSideNetworkViewHolder {
    final NetworkOtherUserActivity.RightSideEndlessAdapter adapter;
    public TextView nameText;
    RoundedImageView avatarImage;

    RightSideNetworkViewHolder(NetworkOtherUserActivity.RightSideEndlessAdapter adapter) {
        this.adapter = adapter;
    }
}
