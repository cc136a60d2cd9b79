/*
 * Click listener that records gender M on the welcome activity and shows the male option as
 * selected and the female option as unselected in the gender dialog.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.TextView;

class SexMaleClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    @Override
   public void onClick(View view) {
        activity.gender = "M";
        // genderDialogView must already be inflated with both option text views before this click.
        TextView male_textView = (TextView) activity.genderDialogView.findViewById(R.id.sex_male_textView);
        TextView female_textView = (TextView) activity.genderDialogView.findViewById(R.id.sex_female_textView);
        male_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rigmal_selected, 0);
        female_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rigmal_unselected, 0);
    }

    SexMaleClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
}
