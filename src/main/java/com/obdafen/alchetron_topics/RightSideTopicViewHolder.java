/*
 * Holds the name and count text views of one right-side topic row for RightSideEndlessAdapter.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

class RightSideTopicViewHolder {
    public TextView nameText;
    public TextView countText;
    final OtherUserTopicsActivity.RightSideEndlessAdapter adapter;

    RightSideTopicViewHolder(OtherUserTopicsActivity.RightSideEndlessAdapter adapter) {
        this.adapter = adapter;
    }

}
