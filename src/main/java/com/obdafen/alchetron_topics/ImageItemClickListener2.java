package com.obdafen.alchetron_topics;

import android.view.View;
import android.widget.AdapterView;

/**
 * On selecting each GridView item
 * 
 * 
 */
// This class sets OnItemClickListener to GridView element click and opens
// the image pager
class ImageItemClickListener2 implements AdapterView.OnItemClickListener {
	/**
	 * Grid taps open the image pager at the tapped image.
	 */
	final WelcomeToAlchetronActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The list position is shifted by one; position 0 opens nothing.
		System.out.println("```````pos:" + position);
		// Shifts to a zero-based image index; position 0 maps to -1 and opens nothing.
		position = position - 1;
		if (position == -1)
			return;
		activity.goToImagePagerActivity(position);
	}

    ImageItemClickListener2(WelcomeToAlchetronActivity activity) {
        this.activity = activity;
    }
}
