package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the caption typed on the photo page as the activity's captionText. The last page is the
 * add page and keeps no caption.
 */
class SinglePhotoTextWatcher implements TextWatcher {

	final SinglePhotoPagerAdapter adapter;

	SinglePhotoTextWatcher(SinglePhotoPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int position = adapter.activity.viewPager.getCurrentItem();
		if (position != adapter.activity.pagerAdapter.getCount() - 1) {
			adapter.activity.captionText = s.toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
