package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.GridView;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.obdafen.grid.utilities.UploadProfilePhotoService;

import stubs.backend.Backend;

public class UserProfileActivityTest extends PhotosTestBase {

	@Test
	public void changesTheProfilePicture() throws Exception {
		List<File> pictures = gallery("me");
		Map<String, String> ann = member("Ann", "Lee");
		photo(ann, "Beach", "WORLD");
		signIn(ann);
		final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		waitFor(() -> profile.adapter != null);
		System.out.println("A " + profile.adapter.getCount() + texts(profile.getWindow().getDecorView()));
		profile.findViewById(R.id.profileImage).performClick();
		UploadSinglePhotoActivity single = next(profile, UploadSinglePhotoActivity.class);
		single.startGrid.getChildAt(0).findViewById(R.id.imageview_single).performClick();
		final ChangePhotoCustomGalleryActivity picker = next(single, ChangePhotoCustomGalleryActivity.class);
		waitFor(() -> picker.galleryAdapter != null);
		shadowOf(picker.gridView).populateItems();
		picker.gridView.performItemClick(picker.gridView.getChildAt(0), 0, 0);
		returnResult(picker, single);
		single.findViewById(R.id.buttonDone).performClick();
		returnResult(single, profile);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		System.out.println("S " + service + service.getExtras());
		Robolectric.buildService(UploadProfilePhotoService.class, service).create().startCommand(0, 1);
		waitFor(() -> Backend.db.table("users").get(0).get("profileImage") != null);
		waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(profile).getString("userdatagridpic", "").isEmpty());
		System.out.println("B " + Backend.db.table("users").get(0) + PreferenceManager.getDefaultSharedPreferences(profile).getAll());
	}
}
