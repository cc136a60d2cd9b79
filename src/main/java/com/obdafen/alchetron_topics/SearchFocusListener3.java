/*
 * Turns focus on the activity's search field into a launch of CommonSearchActivity.
 */
package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class SearchFocusListener3 implements View.OnFocusChangeListener {
	
	final TopicFilesActivity activity;
	
	SearchFocusListener3(TopicFilesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus)
		{
			Intent intent=new Intent(activity.context,CommonSearchActivity.class);
			activity.startActivity(intent);
		}
		// Focus is cleared on both gain and loss, so the field never stays focused after returning
		// from search.
		activity.editText.clearFocus();						
	}
}
