package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.obdafen.grid.utilities.UploadPhotoBackgroundService;

import stubs.backend.Backend;

public class UploadUserPhotoActivityTest extends PhotosTestBase {

	@Test
	public void uploadsTwoPhotos() throws Exception {
		gallery("one", "two");
		Map<String, String> ann = member("Ann", "Lee");
		signIn(ann);
		final UserPhotosActivity photos = Robolectric.buildActivity(UserPhotosActivity.class).setup().get();
		waitFor(() -> photos.photoAdapter != null);
		photos.findViewById(R.id.myUserPhotos).performClick();
		UploadUserPhotoActivity upload = next(photos, UploadUserPhotoActivity.class);
		upload.startGrid.getChildAt(0).findViewById(R.id.imgQueue).performClick();
		System.out.println("N " + shadowOf(upload).peekNextStartedActivity());
		final CustomGalleryActivity gallery = next(upload, CustomGalleryActivity.class);
		waitFor(() -> gallery.adapter != null);
		shadowOf(gallery.gridView).populateItems();
		gallery.gridView.performItemClick(gallery.gridView.getChildAt(0), 0, 0);
		gallery.gridView.performItemClick(gallery.gridView.getChildAt(1), 1, 1);
		gallery.findViewById(R.id.dialogButtonCancel).performClick();
		System.out.println("R " + java.util.Arrays.toString(shadowOf(gallery).getResultIntent().getStringArrayExtra("all_path")) + gallery.adapter.getCount());
		returnResult(gallery, upload);
		System.out.println("U " + texts(upload.getWindow().getDecorView()));
		upload.findViewById(R.id.visibility_label).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.self_visibility).performClick();
		upload.findViewById(R.id.done_button).performClick();
		shadowOf(photos).setCurrentFocus(photos.photoListView);
		returnResult(upload, photos);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		System.out.println("S " + service + service.getExtras());
		Robolectric.buildService(UploadPhotoBackgroundService.class, service).create().startCommand(0, 1);
		waitFor(() -> Backend.db.table("photos").size() == 2);
		waitFor(() -> photos.photoAdapter.getCount() == 2);
		System.out.println("B " + Backend.db.table("photos"));
	}
}
