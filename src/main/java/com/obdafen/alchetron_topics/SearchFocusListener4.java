/*
 * Turns the search field into a launcher: when the field gains focus, the search screen opens.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class SearchFocusListener4 implements View.OnFocusChangeListener {
	final UserPhotoOtherUserActivity activity;
	
		SearchFocusListener4(UserPhotoOtherUserActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus) {
				Intent intent = new Intent(activity.context, CommonSearchActivity.class);
				activity.startActivity(intent);
			}
			// Focus is cleared on every change, so the field is left unfocused and the next focus
			// opens search again.
			activity.searchEditText.clearFocus();
		}
	}
