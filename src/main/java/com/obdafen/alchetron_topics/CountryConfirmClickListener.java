/*
 * Handles the confirm button of the country and phone-number dialog. It first saves the chosen
 * country code, country name and typed number to the activity's preferences. If the internet is
 * reachable, it then opens one of three verification activities. The choice depends on two things:
 * whether the user is new (newUserFlag "y") and whether the country code is "91". When there is no
 * connection, a configured message is shown as a toast and no screen opens.
 */
package com.obdafen.alchetron_topics;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import org.acra.ACRA;

/**
 * <p>COUNTRY CONFIRM DIALOG CLICK LISTENER</p>
 */
class CountryConfirmClickListener implements DialogInterface.OnClickListener{
    final CountrySelectionActivity activity;
    CountryConfirmClickListener(CountrySelectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try {
            // The values are saved before the connection check, so they persist even when no
            // screen is opened.
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("countryTelephonyCode", activity.countryCode);
            editor.putString("countryName", activity.countryName);
            editor.putString("userMobileNumber", activity.mobileNumberInput.getText().toString());
            // commit() writes synchronously, so the values are already stored when the next
            // activity starts.
            editor.commit();


            if (CommonDataSearch.isInternetAvailable ( activity.context )) {
                // The case-insensitive check means "Y" and "y" both take the new-user branch. Any
                // other value is treated as an existing user.
                if (activity.newUserFlag.equalsIgnoreCase("y")) {
                    // Code "91" goes to MobileNumberVerificationByDialToVerify. Every other code,
                    // such as "1", goes to MobileNumberVerificationForNewUsersActivity.
                    if (!activity.countryCode.equalsIgnoreCase("91")) {
                        Intent intent = new Intent(activity, MobileNumberVerificationForNewUsersActivity.class);
                        intent.putExtra("mobileNumber", activity.mobileNumberInput.getText().toString());
                        intent.putExtra("countryCode", activity.countryCode);
                        intent.putExtra("countryName", activity.countryName);
                        // The sign-up fields are copied from this activity's own launching intent.
                        // A field that was never set there is forwarded as null.
                        intent.putExtra("emailId", activity.getIntent().getStringExtra("emailId"));
                        intent.putExtra("password", activity.getIntent().getStringExtra("password"));
                        intent.putExtra("firstName", activity.getIntent().getStringExtra("firstName"));
                        intent.putExtra("lastName", activity.getIntent().getStringExtra("lastName"));
                        intent.putExtra("gender", activity.getIntent().getStringExtra("gender"));
                        intent.putExtra("birthday", activity.getIntent().getStringExtra("birthday"));
                        intent.putExtra("uniqueString", activity.getIntent().getStringExtra("uniqueString"));
                        intent.putExtra("uniqueStringId", activity.getIntent().getStringExtra("uniqueStringId"));
                        // The email-verified flag, city, city id, state id and country id are
                        // fixed values. They are not taken from user input.
                        intent.putExtra("isEmailVerified", "Y");
                        intent.putExtra("cityName", "Mumbai");
                        intent.putExtra("cityId", "0");
                        intent.putExtra("stateId", "A");
                        intent.putExtra("countryId", "A");
                        intent.putExtra("aboutMe", activity.getIntent().getStringExtra("aboutMe"));
                        intent.putExtra("newUser", "Y");
                        activity.startActivity(intent);
                    } else {
                        // This new-user intent carries the same sign-up extras as the other
                        // branch. It adds "verificationMsg" set to "N".
                        Intent intent = new Intent(activity, MobileNumberVerificationByDialToVerify.class);
                        intent.putExtra("mobileNumber", activity.mobileNumberInput.getText().toString());
                        intent.putExtra("countryCode", activity.countryCode);
                        intent.putExtra("countryName", activity.countryName);
                        intent.putExtra("verificationMsg", "N");
                        intent.putExtra("emailId", activity.getIntent().getStringExtra("emailId"));
                        intent.putExtra("password", activity.getIntent().getStringExtra("password"));
                        intent.putExtra("firstName", activity.getIntent().getStringExtra("firstName"));
                        intent.putExtra("lastName", activity.getIntent().getStringExtra("lastName"));
                        intent.putExtra("gender", activity.getIntent().getStringExtra("gender"));
                        intent.putExtra("birthday", activity.getIntent().getStringExtra("birthday"));
                        intent.putExtra("uniqueString", activity.getIntent().getStringExtra("uniqueString"));
                        intent.putExtra("uniqueStringId", activity.getIntent().getStringExtra("uniqueStringId"));
                        intent.putExtra("isEmailVerified", "Y");
                        intent.putExtra("cityName", "Mumbai");
                        intent.putExtra("cityId", "0");
                        intent.putExtra("stateId", "A");
                        intent.putExtra("countryId", "A");
                        intent.putExtra("aboutMe", activity.getIntent().getStringExtra("aboutMe"));
                        intent.putExtra("newUser", "Y");
                        activity.startActivity(intent);
                    }
                } else {
                    // For existing users only the number, country code and country name are sent.
                    // No sign-up fields are passed.
                    if (!activity.countryCode.equalsIgnoreCase("91")) {
                        Intent intent = new Intent(activity, MobileNumberVerificationActivity.class);
                        intent.putExtra("mobileNumber", activity.mobileNumberInput.getText().toString());
                        intent.putExtra("countryCode", activity.countryCode);
                        intent.putExtra("countryName", activity.countryName);
                        activity.startActivity(intent);
                    }else {
                            Intent intent = new Intent(activity,MobileNumberVerificationByDialToVerify.class);
                            intent.putExtra("mobileNumber",activity.mobileNumberInput.getText().toString());
                            intent.putExtra("countryCode",activity.countryCode );
                            intent.putExtra("countryName",activity.countryName);
                            intent.putExtra("verificationMsg","N");
                            // "newUser" is "N" here, while the new-user branch above sends "Y".
                            intent.putExtra("newUser","N");
                            activity.startActivity(intent);
                        }
                    }
                }
             else {
                CommonDataSearch.showToast(activity.context, RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"));
            }
        }
        catch(Exception e) {
            // Any exception is reported to ACRA and then swallowed, so the dialog click simply
            // opens nothing. This includes a null newUserFlag or countryCode.
            ACRA.getErrorReporter().handleException(e);
        }
    }
}
