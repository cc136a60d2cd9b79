/*
 * Focus listener that opens the search activity when the welcome screen's search field gains
 * focus.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class SearchFocusListener5 implements View.OnFocusChangeListener {
    final WelcomeToAlchetronActivity activity;

    @Override
    public void onFocusChange(View view, boolean focused)
    {
        if (focused) {
               Intent intent = new Intent(activity.context, CommonSearchActivity.class);
               activity.startActivity(intent);
        }
        // Focus is cleared after every change, so the field never keeps it and a later tap opens
        // the search screen again.
        activity.searchEditText.clearFocus();
    }

    SearchFocusListener5(WelcomeToAlchetronActivity activity) {
        this.activity = activity;
    }
}
