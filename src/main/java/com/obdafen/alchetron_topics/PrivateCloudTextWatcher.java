package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the title typed on a pager page in photoTitles. It writes to the page currently shown, not
 * the page it was added to, and never for the last two (action) pages.
 */
class PrivateCloudTextWatcher implements TextWatcher {
	final PrivateCloudPagerAdapter pager;

	PrivateCloudTextWatcher(PrivateCloudPagerAdapter pager) {
		this.pager = pager;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int position = this.pager.activity.pager.getCurrentItem();
		if (position != this.pager.activity.pagerAdapter.getCount() - 2
				&& position != this.pager.activity.pagerAdapter.getCount() - 1) {
			this.pager.activity.photoTitles[position] = s.toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
