package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdafen.android.bean.MyProfileBean;

import org.acra.ACRA;

/**
 * "About" page of a profile: name, picture, city, occupation and about-me text. Extra "activity"
 * says whose: "otherUserProfile" shows the other user's details that were stored when their
 * profile was opened; "userProfile" shows the logged-in user's own details, loaded from the
 * server.
 */
public class AboutMeActivity extends Activity {

	SharedPreferences preferences;
	TextView nameText, cityText, occupationText, aboutMeText;
	ImageView profileImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		nameText = (TextView) findViewById(R.id.aboutMeName);
		cityText = (TextView) findViewById(R.id.aboutMeCity);
		occupationText = (TextView) findViewById(R.id.aboutMeOccupation);
		aboutMeText = (TextView) findViewById(R.id.aboutMeDescription);
		profileImage = (ImageView) findViewById(R.id.aboutMeProfileImage);

		if ("otherUserProfile".equals(getIntent().getStringExtra("activity"))) {
			nameText.setText((preferences.getString("OtherUserFirstName", "") + " "
					+ preferences.getString("OtherUserLastname", "")).trim());
			cityText.setText(preferences.getString("OtherUserCityName", ""));
			occupationText.setText(preferences.getString("OtherUserOccupation", ""));
			aboutMeText.setText(preferences.getString("OtherUserAboutMe", ""));
			Alchetron.imageLoader.displayImage(preferences.getString("OtherUserUserDatagridPic", ""), profileImage,
					CommonDataSearch.setProfileImageOptions());
		} else {
			nameText.setText((preferences.getString("firstname", "") + " " + preferences.getString("lastname", ""))
					.trim());
			Alchetron.imageLoader.displayImage(preferences.getString("userdatagridpic", ""), profileImage,
					CommonDataSearch.setProfileImageOptions());
			new MyProfileDetailsTask(this).execute(preferences.getString("userid", "0"));
		}
	}

	/**
	 * Loads the logged-in user's city, occupation and about-me text and shows them.
	 */
	static class MyProfileDetailsTask extends AsyncTask<String, String, MyProfileBean> {
		final AboutMeActivity activity;

		MyProfileDetailsTask(AboutMeActivity activity) {
			this.activity = activity;
		}

		@Override
		protected MyProfileBean doInBackground(String... params) {
			try {
				String json = RestConnectivity.connect(RedSigmaConfigs.getSetting("PATH_REST")
						+ "/UserPhotoRest/getMyProfileDetails/?userid=" + params[0]);
				Exclude exclude = new Exclude();
				Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(exclude)
						.addSerializationExclusionStrategy(exclude).create();
				return gson.fromJson(json, MyProfileBean.class);
			} catch (Exception e) {
				if (CommonDataSearch.isInternetAvailable(activity)) {
					ACRA.getErrorReporter().handleException(e);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(MyProfileBean profile) {
			if (profile == null) {
				if (!CommonDataSearch.isInternetAvailable(activity)) {
					CommonDataSearch.showToast(activity, "No Internet Connection");
				}
				return;
			}
			activity.cityText.setText(profile.getUserCityName().trim());
			activity.occupationText.setText(profile.getOccupation().trim());
			activity.aboutMeText.setText(profile.getAboutMe().trim());
		}
	}
}
