/*
 * View holder for one row of the queries right-side list: a rounded image and a title, plus its
 * adapter.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class QueriesRightSideViewHolder {
    final QueriesActivity.RightSideEndlessAdapter adapter;
    RoundedImageView image;
    public TextView title;

    QueriesRightSideViewHolder(QueriesActivity.RightSideEndlessAdapter rightSideEndlessAdapter) {
        adapter = rightSideEndlessAdapter;
    }
}
