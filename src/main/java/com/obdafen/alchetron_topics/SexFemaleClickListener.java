/*
 * Click listener that records gender F on the welcome activity and shows the female option as
 * selected and the male option as unselected in the gender dialog.
 */
package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.TextView;

class SexFemaleClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    @Override
   public void onClick(View view) {
        activity.gender = "F";
        // genderDialogView must already be inflated with both option text views before this click.
        TextView male_textView = (TextView) activity.genderDialogView.findViewById(R.id.sex_male_textView);
        TextView female_textView = (TextView) activity.genderDialogView.findViewById(R.id.sex_female_textView);
        male_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rigmal_unselected, 0);
        female_textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rigmal_selected, 0);
    }

    SexFemaleClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }
}
