package com.obdafen.alchetron_topics;

import android.content.Intent;
import android.view.View;

class TopicsSearchFocusListener implements View.OnFocusChangeListener
{
	
	final TopicsActivity activity;

	TopicsSearchFocusListener(TopicsActivity activity)
	{
		
		this.activity=activity;
	}

	public void onFocusChange(View v, boolean hasFocus)
	{
		
		// Gaining focus opens CommonSearchActivity; focus is then always cleared so the field
		// never stays focused.
		if(hasFocus)
		{
			Intent intent = new Intent(TopicsActivity.context,
					CommonSearchActivity.class);
			activity.startActivity(intent);
		}
		activity.searchEditText.clearFocus();
		
	}

}
