/*
 * Click listener whose onClick does nothing; it only keeps a reference to a pager adapter.
 */
package com.obdafen.alchetron_topics;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {

	final SinglePhotoPagerAdapter adapter;
	
    NoOpClickListener2(SinglePhotoPagerAdapter adapter) {
		super();
		this.adapter=adapter;
	}

	@Override
    public void onClick(View v) {
    }
}
