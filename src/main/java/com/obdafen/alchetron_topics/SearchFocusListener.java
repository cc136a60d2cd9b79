package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

/**
 * <p>SEARCH FOCUS LISTENER</p>
 */
class SearchFocusListener implements View.OnFocusChangeListener{
    final FaqsActivity activity;
    SearchFocusListener(FaqsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            Intent intent = new Intent(activity.context, CommonSearchActivity.class);
            activity.startActivity ( intent );
        }
        // Focus is cleared every time, so the field never keeps it and the next tap opens search
        // again.
        activity.searchEditText.clearFocus();
    }
}
