/*
 * Touch listener that hides the search field's soft keyboard as soon as a finger drags, leaving
 * the touch for the view itself.
 */
package com.obdafen.alchetron_topics;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final CommonSearchActivity activity;

    @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
        // Masking strips the pointer index bits, so a move from any pointer matches ACTION_MOVE.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
               InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
               imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }

    HideKeyboardOnTouchListener(CommonSearchActivity activity) {
        this.activity = activity;
    }
}
