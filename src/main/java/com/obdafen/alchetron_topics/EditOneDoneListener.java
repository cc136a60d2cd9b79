package com.obdafen.alchetron_topics;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class EditOneDoneListener implements OnEditorActionListener {
	final MobileNumberVerificationActivity activity;
	EditOneDoneListener(MobileNumberVerificationActivity act){
		this.activity=act;
	}
	@Override
	public boolean onEditorAction(TextView view, int action, KeyEvent event) {
		boolean handled = false;

		if (action == EditorInfo.IME_ACTION_DONE) {
			activity.onDoneOrClickPressedFromEdittextOne();
		}
		return handled;
	}

}
