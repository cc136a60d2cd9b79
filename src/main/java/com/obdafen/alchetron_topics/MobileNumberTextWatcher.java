package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed mobile number with the chosen country as it changes, so the screen shows it
 * again when it reopens.
 */
class MobileNumberTextWatcher implements TextWatcher {
	final CountrySelectionActivity activity;

	MobileNumberTextWatcher(CountrySelectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.saveUserCountryDetails();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
