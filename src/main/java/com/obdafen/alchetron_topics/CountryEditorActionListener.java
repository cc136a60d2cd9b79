/*
 * Editor action listener that runs the activity's done handling when the keyboard's Done action is
 * pressed.
 */
package com.obdafen.alchetron_topics;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * <p>COUNTRY EDITOR ACTION LISTENER</p>
 */
class CountryEditorActionListener implements TextView.OnEditorActionListener{
    final CountrySelectionActivity activity;
    CountryEditorActionListener(CountrySelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event)
    {
        if( actionId == EditorInfo.IME_ACTION_DONE )
        {
            activity.onDoneOrClickPressedFromEdittextOne();
        }
        // Returning false leaves the action unconsumed, so the default handling of the key still
        // runs.
        return false;
    }
}
