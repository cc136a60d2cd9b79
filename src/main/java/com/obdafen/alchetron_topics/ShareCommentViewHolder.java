/*
 * Caches the text, avatar, badge, photo and layout views of one share-message comment row, so the
 * comments adapter can refill a recycled row without looking each view up again.
 */
package com.obdafen.alchetron_topics;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdafen.grid.utilities.DynamicImageView;
import com.obdafen.grid.utilities.RoundedImageView;

class ShareCommentViewHolder {
    final MyShareMessagesCommentsActivity.EndlessAdapter adapter;
    TextView topText;
    TextView middleText;
    TextView bottomText;
    RoundedImageView avatarImage;
    ImageView badgeImage;
    DynamicImageView photoImage;
    LinearLayout bottomLayout;
    RelativeLayout rootLayout;

    ShareCommentViewHolder(MyShareMessagesCommentsActivity.EndlessAdapter adapter) {
        this.adapter = adapter;
    }
}
