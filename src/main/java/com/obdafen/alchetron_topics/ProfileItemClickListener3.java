/*
 * Opens the image pager for a tapped profile list row, but only while the edit icon is hidden.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ProfileItemClickListener3 implements AdapterView.OnItemClickListener {
    final UserProfileActivity activity;

    ProfileItemClickListener3(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Visibility 8 is View.GONE. The raw row is stored as selectedPosition, while the pager
        // gets the row minus one, so row 0 is ignored.
        if (((ImageView) this.activity.findViewById(R.id.editImageView)).getVisibility() == 8) {
            this.activity.selectedPosition = position;
            position--;
            if (position != -1) {
                this.activity.goToImagePagerActivity(position);
            }
        }
    }
}
