package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores a caption typed on a pager page as the title of the photo shown. The last two pages are
 * the add and camera pages and keep no title.
 */
class CaptionTextWatcher implements TextWatcher {

	final ImagePagerAdapter2 adapter;

	CaptionTextWatcher(ImagePagerAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int position = adapter.activity.pager.getCurrentItem();
		if (position != adapter.activity.pagerAdapter.getCount() - 2
				&& position != adapter.activity.pagerAdapter.getCount() - 1) {
			adapter.activity.photoTitles[position] = s.toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
