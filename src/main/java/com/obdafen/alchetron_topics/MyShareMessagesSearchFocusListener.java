/*
 * Redirects the search box to CommonSearchActivity. Gaining focus starts that activity, and
 * searchEditText's focus is cleared on every focus change, whether focus was gained or lost.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class MyShareMessagesSearchFocusListener implements View.OnFocusChangeListener {
    final MyShareMessagesActivity activity;

    MyShareMessagesSearchFocusListener(MyShareMessagesActivity myShareMessagesActivity) {
        activity = myShareMessagesActivity;
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        if (z) {
            Intent intent = new Intent(activity.context, CommonSearchActivity.class);
            activity.startActivity(intent);
        }
        activity.searchEditText.clearFocus();
    }
}
