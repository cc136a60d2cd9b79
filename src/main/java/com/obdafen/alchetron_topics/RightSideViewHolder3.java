/*
 * Holds the title text and rounded photo views of one sidebar row in the privacy activity, along
 * with the adapter that created it.
 */
package com.obdafen.alchetron_topics;

import android.widget.TextView;

import com.obdafen.grid.utilities.RoundedImageView;

class RightSideViewHolder3 {
    final UserPrivacyActivity.RightSideEndlessAdapter adapter;
    public TextView titleView;
    RoundedImageView photoView;

    RightSideViewHolder3(UserPrivacyActivity.RightSideEndlessAdapter userPrivacyActivity$RightSideEndlessAdapter) {
        this.adapter = userPrivacyActivity$RightSideEndlessAdapter;
    }
}
