/*
 * Fills the visibility spinner and the email notification toggle from the activity's current
 * settings, as a Runnable for the UI thread. The spinner gets four fixed options and a selection
 * that matches currentVisibility. The toggle's text and icon follow the notification flag given at
 * construction.
 */
package com.obdafen.alchetron_topics;

class PrivacySpinnerSetupRunnable implements Runnable {
    final UserPrivacyActivity activity;
    private final String notificationFlag;

    PrivacySpinnerSetupRunnable(UserPrivacyActivity userPrivacyActivity, String str) {
        this.activity = userPrivacyActivity;
        this.notificationFlag = str;
    }

    public void run() {
        String[] emailVisibility = new String[]{"World", "Self", "Network", "Custom"};
        String[] emailToggle = new String[]{"Notifications Off", "Notifications On"};
        this.activity.visibilitySpinner.setOnItemSelectedListener(this.activity);
        UserPrivacyActivity.CustomSpinnerAdapterEmailVisibility visibilityList = new UserPrivacyActivity.CustomSpinnerAdapterEmailVisibility(this.activity, this.activity.context, R.layout.spinner_textview, emailVisibility);
        this.activity.visibilitySpinner.setAdapter(visibilityList);
        // Matches ignore case; a value that matches none of the four leaves the spinner on its
        // default selection.
        if (this.activity.currentVisibility.equalsIgnoreCase("World")) {
            this.activity.visibilitySpinner.setSelection(0);
        } else if (this.activity.currentVisibility.equalsIgnoreCase("Self")) {
            this.activity.visibilitySpinner.setSelection(1);
        } else if (this.activity.currentVisibility.equalsIgnoreCase("friends") || this.activity.currentVisibility.equalsIgnoreCase("network")) {
            this.activity.visibilitySpinner.setSelection(2);
            this.activity.currentVisibility = "Network";
        } else if (this.activity.currentVisibility.equalsIgnoreCase("Custom")) {
            this.activity.visibilitySpinner.setSelection(3);
        }
        // Only the exact flag "N" shows OFF; any other value, such as "Y" or a lowercase "n",
        // shows ON.
        if (this.notificationFlag.equals("N")) {
            this.activity.emailToggleText.setText("OFF");
            this.activity.emailToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.email_toggle_off, 0);
        } else {
            this.activity.emailToggleText.setText("ON");
            this.activity.emailToggleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.email_toggle_on, 0);
        }
    }
}
