/*
 * Keeps the activity's country code, country name and name label in step with the code the user
 * types. Only onTextChanged does any work. It resolves the text against the activity's parallel
 * countryCodes and countryNames lists, then saves the country details after every change.
 */
package com.obdafen.alchetron_topics;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * <p>COUNTRY TEXT WATCHER</p>
 */
class CountryTextWatcher implements TextWatcher{
    final CountrySelectionActivity activity;
    CountryTextWatcher(CountrySelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s)
    {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start,int count, int after)
    {
    }
    @Override
    public void onTextChanged(CharSequence s, int start,int before, int count)
    {
        try
        {
            String countryCodeEntered = s.toString();
            if(countryCodeEntered.trim().length() != 0)
            {
                // countryPicked is "off" when the change comes from typing. Any other value means
                // a country was just picked from the list.
                if(activity.countryPicked.equalsIgnoreCase("off"))
                {
                    // Codes "1" and "7" are matched before the list lookup, giving "United States"
                    // and "Russia".
                    if(countryCodeEntered.equals("1")||countryCodeEntered.equals("7"))
                    {
                        if ( countryCodeEntered.equals("7") ) {
                            activity.countryName = "Russia";
                        }
                        else {
                            activity.countryName = "United States";
                        }
                        activity.countryCode = countryCodeEntered;
                        activity.countryNameView.setText(activity.countryName);
                    }
                    else if(activity.countryCodes.contains(countryCodeEntered))
                    {
                        // Because indexOf returns the first match, a duplicated code takes the
                        // name stored at its first index.
                        int position = activity.countryCodes.indexOf(countryCodeEntered);
                        activity.countryCode = activity.countryCodes.get(position);
                        activity.countryName = activity.countryNames.get(position);
                        activity.countryNameView.setText(activity.countryName);
                    }
                    else
                    {
                        // An unknown code is still stored, with an empty name, while the label
                        // reads "Invalid country".
                        activity.countryCode = countryCodeEntered;
                        activity.countryName = "";
                        activity.countryNameView.setText("Invalid country");
                    }

                }
                else
                {
                    // The flag is reset so that the next edit is treated as typing. The code is
                    // then looked up from the picked name. If the name is not in countryNames,
                    // indexOf gives -1, get throws, and the catch shows "Invalid country".
                    activity.countryPicked = "off";
                    int position = activity.countryNames.indexOf(activity.countryName);
                    activity.countryCode = activity.countryCodes.get(position);
                    activity.countryNameView.setText(activity.countryName);
                }
            }else
            {
                // Blank or whitespace-only text is stored as the code as it stands, and the label
                // asks the user to choose a country.
                activity.countryCode = countryCodeEntered;
                activity.countryNameView.setText("Choose a country");
            }
            // Saving happens on every change, including blank text. It is skipped only when an
            // exception jumps to the catch.
            activity.saveUserCountryDetails();
        }catch(Exception exception)
        {
            // Any failure, such as a bad list index, only changes the label. The stored code and
            // name keep whatever was assigned before the failure.
            activity.countryNameView.setText("Invalid country");
        }
    }
}
