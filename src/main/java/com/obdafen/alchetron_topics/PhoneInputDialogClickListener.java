/*
 * Runs when the phone-number dialog's button is pressed. It dismisses the confirm dialog, opens
 * the soft keyboard on the mobile number field and places the cursor at the end of the text.
 */
package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>PHONE NUMBER INPUT DIALOG CLICK LISTENER</p>
 */
class PhoneInputDialogClickListener implements DialogInterface.OnClickListener{
    final CountrySelectionActivity activity;
    PhoneInputDialogClickListener(CountrySelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.confirmDialog.dismiss();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.mobileNumberInput, 0);
        int typedTextEnd = activity.mobileNumberInput.getText().length();
        // Selecting the text length moves the cursor to the end. For a 10-digit number the cursor
        // goes to position 10, so typing continues after the last digit.
        activity.mobileNumberInput.setSelection(typedTextEnd);
    }
}
