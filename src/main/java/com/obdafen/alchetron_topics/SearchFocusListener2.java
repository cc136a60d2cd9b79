package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class SearchFocusListener2 implements View.OnFocusChangeListener {
	final MessagesActivity activity;

	SearchFocusListener2(MessagesActivity paramMessagesActivity) {
		this.activity = paramMessagesActivity;
	}

	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {
		// Gaining focus opens the search screen instead of allowing typing here.
		if (paramBoolean == true) {
			Intent intent = new Intent(activity.activityContext, CommonSearchActivity.class);
			activity.startActivity(intent);
		}
		// Focus is always cleared, whether or not the search screen opened.
		activity.searchField.clearFocus();
	}
}
