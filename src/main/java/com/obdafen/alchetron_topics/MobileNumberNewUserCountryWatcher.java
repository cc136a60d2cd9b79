package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;

import org.acra.ACRA;

class MobileNumberNewUserCountryWatcher implements TextWatcher{
	final MobileNumberVerificationForNewUsersActivity activity;
	MobileNumberNewUserCountryWatcher(MobileNumberVerificationForNewUsersActivity act){
		this.activity=act;
	}
	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			String countryCodeText = s.toString();
			if (countryCodeText.trim().length() == 0) {
				activity.countryCode = countryCodeText;
				activity.countryNameView.setText("Choose a country");
			} else {

				if (activity.switchState.equalsIgnoreCase("off")) {
					if ((countryCodeText.equals("1"))
							|| (countryCodeText.equals("7"))) {
						if (countryCodeText.equals("7")) {
							activity.countryName = "Russia";
						} else {
							activity.countryName = "United States";
						}
						activity.countryCode = countryCodeText;
						activity.countryNameView.setText(activity.countryName);
					} else {
						if (activity.countryCodes.contains(countryCodeText)) {
							int ix = activity.countryCodes.indexOf(countryCodeText);
							activity.countryCode = activity.countryCodes.get(ix);
							activity.countryName = activity.countryNames.get(ix);

							activity.countryNameView.setText(activity.countryName);

						} else {
							activity.countryCode = countryCodeText;
							activity.countryName = "";
							activity.countryNameView.setText("Invalid country");
						}

					}
				} else {
					// if the case the picker is on...

					activity.switchState = "off";
					int ix = activity.countryNames.indexOf(activity.countryName);
					activity.countryCode = activity.countryCodes.get(ix);

					activity.countryNameView.setText(activity.countryName);

				}

			}
			
			activity.saveUserCountryDetails();

		} catch (Exception e) {
			ACRA.getErrorReporter().handleException(e);
			activity.countryNameView.setText("Invalid country");
		}
		
	}


}
