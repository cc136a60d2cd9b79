package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class SearchFocusListener2 implements View.OnFocusChangeListener{
    final RankActivity activity;
    SearchFocusListener2(RankActivity rankActivity) {
        activity = rankActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus here opens the search screen instead of allowing typing. Focus is cleared either
        // way, so a later tap fires this again.
        if (hasFocus) {
            Intent intent = new Intent(activity.context, CommonSearchActivity.class);
            activity.startActivity(intent);
        }
        activity.searchEditText.clearFocus();
    }
}
