package com.obdafen.alchetron_topics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdafen.grid.utilities.AnimateFirstDisplayListener;
import com.obdafen.grid.utilities.RoundedImageView;

/**
 * Shows the person picked in a right-side list with the data the list handed over (extras
 * searchUserid, profilePhotoId, userName, authIndicator, profilePhotoUrl, from). Tapping the
 * photo or the name opens that person's profile.
 */
public class PrintDataAdapter extends Activity implements View.OnClickListener {
	String searchUserid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_data_adapter);
		Intent intent = getIntent();
		searchUserid = intent.getStringExtra("searchUserid");
		TextView userName = (TextView) findViewById(R.id.printDataUserName);
		RoundedImageView profilePhoto = (RoundedImageView) findViewById(R.id.printDataProfilePhoto);
		userName.setText(intent.getStringExtra("userName"));
		((TextView) findViewById(R.id.printDataFrom)).setText(intent.getStringExtra("from"));
		Alchetron.imageLoader.displayImage(intent.getStringExtra("profilePhotoUrl"), profilePhoto,
				CommonDataSearch.setProfileImageOptions(), new AnimateFirstDisplayListener());
		userName.setOnClickListener(this);
		profilePhoto.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, UserPhotoOtherUserActivity.class);
		intent.putExtra("otherUseridForDetails", searchUserid);
		startActivity(intent);
	}
}
