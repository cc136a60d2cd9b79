package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.obdafen.grid.utilities.UploadPhotoBackgroundService;

import stubs.backend.Backend;

/** Adding photos to my album: picked in the gallery, shared from another app, shown to chosen people only. */
public class UploadUserPhotoActivityTest extends PhotosTestBase {

	/** Opens the upload screen from my photos' button and picks all the gallery's pictures. */
	static UploadUserPhotoActivity pickFromMyPhotos(UserPhotosActivity photos) throws Exception {
		photos.findViewById(R.id.myUserPhotos).performClick();
		UploadUserPhotoActivity upload = next(photos, UploadUserPhotoActivity.class);
		upload.startGrid.getChildAt(0).findViewById(R.id.imgQueue).performClick();
		final CustomGalleryActivity gallery = next(upload, CustomGalleryActivity.class);
		waitFor(() -> gallery.adapter != null);
		shadowOf(gallery.gridView).populateItems();
		for (int i = 0; i < gallery.gridView.getChildCount(); i++) {
			gallery.gridView.performItemClick(gallery.gridView.getChildAt(i), i, i);
		}
		gallery.findViewById(R.id.dialogButtonCancel).performClick();
		returnResult(gallery, upload);
		return upload;
	}

	@Test
	public void uploadsPickedPhotosWithTitleAndVisibility() throws Exception {
		gallery("one", "two");
		signIn(member("Ann", "Lee"));
		final UserPhotosActivity photos = Robolectric.buildActivity(UserPhotosActivity.class).setup().get();
		waitFor(() -> photos.photoAdapter != null);
		UploadUserPhotoActivity upload = pickFromMyPhotos(photos);
		assertEquals(4, upload.galleryAdapter.getCount());
		((EditText) upload.photoPager.findViewById(R.id.selected_photo_item_edittext)).setText("Two fish");
		upload.findViewById(R.id.visibility_label).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.self_visibility).performClick();
		upload.findViewById(R.id.done_button).performClick();
		shadowOf(photos).setCurrentFocus(photos.photoListView);
		returnResult(upload, photos);
		runService(UploadPhotoBackgroundService.class);
		waitFor(() -> photos.photoAdapter.getCount() == 2);
		Map<String, String> two = Backend.db.table("photos").get(1);
		assertEquals("Two fish", two.get("caption"));
		assertEquals("two.jpg", two.get("fileName"));
		assertEquals("SELF", two.get("privacy"));
		assertEquals("Pic", Backend.db.table("photos").get(0).get("caption"));
		assertEquals("Two fish", photos.photoAdapter.getItem(0).getPhototitle());
	}

	@Test
	public void photosAddedWhileEarlierOnesUploadAreAllUploaded() throws Exception {
		signIn(member("Ann", "Lee"));
		final UserPhotosActivity photos = Robolectric.buildActivity(UserPhotosActivity.class).setup().get();
		waitFor(() -> photos.photoAdapter != null);
		Intent[] starts = new Intent[2];
		for (int i = 0; i < 2; i++) {
			gallery(i == 0 ? "one" : "two");
			UploadUserPhotoActivity upload = pickFromMyPhotos(photos);
			upload.findViewById(R.id.done_button).performClick();
			returnResult(upload, photos);
			starts[i] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		Robolectric.buildService(UploadPhotoBackgroundService.class, starts[0]).create().startCommand(0, 1)
				.withIntent(starts[1]).startCommand(0, 2);
		waitFor(() -> Backend.db.table("photos").size() == 2);
		assertEquals(1, Backend.db.rows("photos", "fileName", "one.jpg").size());
		assertEquals(1, Backend.db.rows("photos", "fileName", "two.jpg").size());
	}

	@Test
	public void aPictureSharedFromAnotherAppIsUploaded() throws Exception {
		gallery("shared");
		signIn(member("Ann", "Lee"));
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM,
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "0"));
		UploadUserPhotoActivity upload = Robolectric.buildActivity(UploadUserPhotoActivity.class, send).setup().get();
		upload.findViewById(R.id.done_button).performClick();
		assertEquals(UserPhotosActivity.class.getName(),
				shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
		waitFor(() -> Backend.db.table("photos").size() == 1);
		assertEquals("shared.jpg", Backend.db.table("photos").get(0).get("fileName"));
		assertEquals("WORLD", Backend.db.table("photos").get(0).get("privacy"));
	}

	@Test
	public void customVisibilityShowsThePhotoToTheChosenFriends() throws Exception {
		gallery("party");
		Map<String, String> ann = member("Ann", "Lee");
		Map<String, String> bob = member("Bob", "Ray");
		friends(ann, bob);
		signIn(ann);
		final UserPhotosActivity photos = Robolectric.buildActivity(UserPhotosActivity.class).setup().get();
		waitFor(() -> photos.photoAdapter != null);
		UploadUserPhotoActivity upload = pickFromMyPhotos(photos);
		upload.findViewById(R.id.visibility_label).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_visibility).performClick();
		final CustomPhotoPrivacyActivity privacy = next(upload, CustomPhotoPrivacyActivity.class);
		assertEquals("uploadPhoto", privacy.getIntent().getStringExtra("activity"));
		waitFor(() -> privacy.friendsAdapter != null);
		privacy.contactsView.addObject(privacy.friends.get(0));
		ShadowLooper.idleMainLooper();
		privacy.findViewById(R.id.message_done_button).performClick();
		returnResult(privacy, upload);
		waitFor(() -> Backend.db.table("photos").size() == 1);
		Map<String, String> party = Backend.db.table("photos").get(0);
		assertEquals("CUSTOM", party.get("privacy"));
		assertEquals(bob.get("id"), party.get("customIds"));
	}
}
