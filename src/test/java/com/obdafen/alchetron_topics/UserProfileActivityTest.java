package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.obdafen.grid.utilities.UploadProfilePhotoService;

import stubs.backend.Backend;

/** My profile (menu profile picture): header and photos, a new profile or cover picture, photos added there, details. */
public class UserProfileActivityTest extends PhotosTestBase {

	static UserProfileActivity open(Map<String, String> user) throws Exception {
		signIn(user);
		final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		waitFor(() -> profile.adapter != null);
		return profile;
	}

	@Test
	public void showsMyNameProfilePictureAndPhotos() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		ann.put("profileImage", "http://127.0.0.1/files/ann.jpg");
		ann.put("cityName", "Pune");
		photo(ann, "Beach", "WORLD");
		photo(ann, "Slide", "WORLD").put("topicId", "1");
		UserProfileActivity profile = open(ann);
		assertEquals("Ann Lee", ((TextView) profile.findViewById(R.id.textView01)).getText().toString());
		assertEquals("http://127.0.0.1/files/ann.jpg", prefs().getString("userdatagridpic", ""));
		assertEquals(1, profile.adapter.getCount());
		assertTrue(texts(row(profile.photoListView, "Beach")).startsWith("Beach|Volt|0|0|"));
	}

	@Test
	public void theEndOfTheListLoadsTheNextPage() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		for (int i = 1; i <= 12; i++) {
			photo(ann, "P" + i, "WORLD");
		}
		final UserProfileActivity profile = open(ann);
		assertEquals(10, profile.adapter.getCount());
		profile.loadData();
		waitFor(() -> profile.adapter.getCount() == 12);
		assertEquals("P1", profile.adapter.getItem(11).name());
	}

	@Test
	public void signedOutGoesToTheWelcomeScreen() {
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
		assertEquals(WelcomeActivity.class.getName(),
				shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertTrue(profile.isFinishing());
	}

	/** Picks the gallery's picture on the single-photo screen that the view opens, and hands it back. */
	static void changePicture(UserProfileActivity profile, int viewId) throws Exception {
		profile.findViewById(viewId).performClick();
		UploadSinglePhotoActivity single = next(profile, UploadSinglePhotoActivity.class);
		single.startGrid.getChildAt(0).findViewById(R.id.imageview_single).performClick();
		final ChangePhotoCustomGalleryActivity picker = next(single, ChangePhotoCustomGalleryActivity.class);
		waitFor(() -> picker.galleryAdapter != null);
		shadowOf(picker.gridView).populateItems();
		picker.gridView.performItemClick(picker.gridView.getChildAt(0), 0, 0);
		returnResult(picker, single);
		single.findViewById(R.id.buttonDone).performClick();
		returnResult(single, profile);
	}

	@Test
	public void changesTheProfilePicture() throws Exception {
		gallery("me");
		final Map<String, String> ann = member("Ann", "Lee");
		UserProfileActivity profile = open(ann);
		changePicture(profile, R.id.profileImage);
		runService(UploadProfilePhotoService.class);
		waitFor(() -> ann.get("profileImage") != null);
		assertTrue(ann.get("profileImage").endsWith("/me.jpg"));
		waitFor(() -> ann.get("profileImage").equals(prefs().getString("userdatagridpic", "")));
		assertEquals(ann.get("profileImage"), prefs().getString("profilePicRightSide", ""));
		assertEquals(ann.get("profileImage"), prefs().getString("profileUpperMenuPic", ""));
	}

	@Test
	public void changesTheCoverPicture() throws Exception {
		gallery("cover");
		final Map<String, String> ann = member("Ann", "Lee");
		ann.put("coverImage", "http://127.0.0.1/files/old.jpg");
		UserProfileActivity profile = open(ann);
		changePicture(profile, R.id.coverWall);
		runService(UploadProfilePhotoService.class);
		waitFor(() -> ann.get("coverImage").endsWith("/cover.jpg"));
		assertEquals(0, Backend.db.table("photos").size());
	}

	@Test
	public void aPictureChangedWhileTheCoverUploadsLeavesEachItsOwnPicture() throws Exception {
		gallery("cover");
		final Map<String, String> ann = member("Ann", "Lee");
		ann.put("coverImage", "http://127.0.0.1/files/old.jpg");
		UserProfileActivity profile = open(ann);
		changePicture(profile, R.id.coverWall);
		Intent cover = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		gallery("me");
		changePicture(profile, R.id.profileImage);
		Intent picture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadProfilePhotoService.class, cover).create().startCommand(0, 1)
				.withIntent(picture).startCommand(0, 2);
		waitFor(() -> ann.get("coverImage").endsWith("/cover.jpg") && ann.get("profileImage") != null);
		assertTrue(ann.get("profileImage").endsWith("/me.jpg"));
	}

	@Test
	public void aCoverUploadThatCannotReachTheServerIsNotReportedAsDone() throws Exception {
		gallery("cover");
		UserProfileActivity profile = open(member("Ann", "Lee"));
		changePicture(profile, R.id.coverWall);
		assertEquals("Some files could not be uploaded", withServerUnreachable(() -> finishedUploadsTicker(profile)));
	}

	@Test
	public void aCoverUploadThatTheServerRefusesIsNotReportedAsDone() throws Exception {
		gallery("cover");
		Map<String, String> ann = member("Ann", "Lee");
		UserProfileActivity profile = open(ann);
		changePicture(profile, R.id.coverWall);
		Backend.db.delete("users", ann.get("id"));
		assertEquals("Some files could not be uploaded", finishedUploadsTicker(profile));
	}

	/** Runs the started upload service and answers the ticker of its finished notification. */
	private String finishedUploadsTicker(UserProfileActivity profile) throws Exception {
		runService(UploadProfilePhotoService.class);
		final NotificationManager notifications = (NotificationManager) profile.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(notifications).getNotification(1) != null
				&& String.valueOf(shadowOf(notifications).getNotification(1).tickerText).endsWith("uploaded"));
		return String.valueOf(shadowOf(notifications).getNotification(1).tickerText);
	}

	@Test
	public void addsPhotosToTheAlbum() throws Exception {
		gallery("hike");
		Map<String, String> ann = member("Ann", "Lee");
		final UserProfileActivity profile = open(ann);
		profile.findViewById(R.id.addPhotosButtonID).performClick();
		UploadUserPhotoActivity upload = next(profile, UploadUserPhotoActivity.class);
		upload.startGrid.getChildAt(0).findViewById(R.id.imgQueue).performClick();
		final CustomGalleryActivity gallery = next(upload, CustomGalleryActivity.class);
		waitFor(() -> gallery.adapter != null);
		shadowOf(gallery.gridView).populateItems();
		gallery.gridView.performItemClick(gallery.gridView.getChildAt(0), 0, 0);
		gallery.findViewById(R.id.dialogButtonCancel).performClick();
		returnResult(gallery, upload);
		upload.findViewById(R.id.done_button).performClick();
		returnResult(upload, profile);
		waitFor(() -> profile.adapter.getCount() == 1);
		assertEquals("hike.jpg", Backend.db.table("photos").get(0).get("fileName"));
		assertEquals("WORLD", Backend.db.table("photos").get(0).get("privacy"));
	}

	@Test
	public void editsVoltsAndDeletesAPhoto() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		final Map<String, String> beach = photo(ann, "Beach", "WORLD");
		photo(ann, "Hills", "WORLD");
		final UserProfileActivity profile = open(ann);
		row(profile.photoListView, "Beach").findViewById(R.id.images_volt_count_TextViewId).performClick();
		assertEquals("1", beach.get("volts"));
		assertTrue(texts(row(profile.photoListView, "Beach")).contains("Volt|1|"));
		row(profile.photoListView, "Beach").findViewById(R.id.elipsisTextView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.editLabel).performClick();
		EditUserPhotoActivity edit = next(profile, EditUserPhotoActivity.class);
		((EditText) edit.findViewById(R.id.editTitleText)).setText("Sea");
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.editTitleText));
		edit.findViewById(R.id.saveTopicButton).performClick();
		returnResult(edit, profile);
		assertEquals("Sea", beach.get("caption"));
		row(profile.photoListView, "Sea").findViewById(R.id.elipsisTextView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.deleteLabel).performClick();
		confirmDialog();
		assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, Backend.db.table("photos").size());
		assertEquals(1, profile.adapter.getCount());
		assertEquals("Hills", profile.feedItems.get(0).name());
	}

	@Test
	public void editsTheProfileDetails() throws Exception {
		Map<String, String> ann = member("Ann", "Lee");
		ann.put("occupation", "Pilot");
		UserProfileActivity profile = open(ann);
		profile.editProfile(null);
		UpdateProfileDetailsActivity details = next(profile, UpdateProfileDetailsActivity.class);
		EditText city = (EditText) details.findViewById(R.id.editTextCity);
		EditText about = (EditText) details.findViewById(R.id.editTextAboutMe);
		assertEquals("", city.getText().toString());
		assertEquals("Enter Your City Name", city.getHint().toString());
		assertEquals("Pilot", ((EditText) details.findViewById(R.id.editTextOccupation)).getText().toString());
		shadowOf(details).setCurrentFocus(city);
		city.setText("Pu");
		about.setText("I like hills");
		details.findViewById(R.id.buttonSubmit).performClick();
		assertEquals(null, ann.get("cityName"));
		assertTrue(!details.isFinishing());
		city.setText("Pune");
		details.findViewById(R.id.buttonSubmit).performClick();
		assertEquals("Profile details saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Pune", ann.get("cityName"));
		assertEquals("I like hills", ann.get("aboutMe"));
		assertTrue(details.isFinishing());
	}
}
