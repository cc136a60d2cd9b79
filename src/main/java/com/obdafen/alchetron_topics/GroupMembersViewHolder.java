/*
 * Holds a row's title and subtitle TextViews and its RoundedImageView for
 * GroupMembersActivity.EndlessAdapter; the views are assigned elsewhere.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class GroupMembersViewHolder {

    final GroupMembersActivity.EndlessAdapter adapter;
    public TextView title;
    public TextView subtitle;
    RoundedImageView photo;

    GroupMembersViewHolder(GroupMembersActivity.EndlessAdapter adapter) {
        this.adapter = adapter;
    }
}
