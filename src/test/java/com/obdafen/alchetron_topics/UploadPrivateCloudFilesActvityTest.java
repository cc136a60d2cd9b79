package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choosing what goes up to a folder: the photos picked in the gallery, less those removed again. */
public class UploadPrivateCloudFilesActvityTest extends CloudTestBase {

	private final File beach = new File(Environment.getExternalStorageDirectory(), "beach.jpg");
	private final File hills = new File(Environment.getExternalStorageDirectory(), "hills.jpg");

	/** The upload screen with both photos picked in the gallery that its add tile opens. */
	private UploadPrivateCloudFilesActvity picked() {
		return picked(new Intent().putExtra("all_path", new String[] { beach.getPath(), hills.getPath() })
				.putExtra("all_sizes", new long[] { 10, 20 }).putExtra("all_thumbnails", new String[] { "", "" }));
	}

	private static UploadPrivateCloudFilesActvity picked(Intent result) {
		UploadPrivateCloudFilesActvity upload = Robolectric.buildActivity(UploadPrivateCloudFilesActvity.class).setup()
				.get();
		layOut(upload.startGrid);
		upload.startGrid.getChildAt(0).findViewById(R.id.imgPriThumbViewAll).performClick();
		Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
		shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, result);
		return upload;
	}

	@SuppressWarnings("unchecked")
	private static List<File> uploaded(UploadPrivateCloudFilesActvity upload) {
		upload.findViewById(R.id.btnPrivateCloudUpload).performClick();
		Intent result = shadowOf(upload).getResultIntent();
		assertEquals("photos", result.getStringExtra("flag"));
		return new ArrayList<File>((List<File>) result.getSerializableExtra("upload"));
	}

	@Test
	public void uploadWithNoPhotoPickedAsksForOne() {
		UploadPrivateCloudFilesActvity upload = Robolectric.buildActivity(UploadPrivateCloudFilesActvity.class).setup().get();
		upload.findViewById(R.id.btnPrivateCloudUpload).performClick();
		assertEquals("Please select a photo", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(upload).getResultIntent());
	}

	@Test
	public void aSinglePickedPhotoIsMarkedInTheGrid() {
		UploadPrivateCloudFilesActvity upload = picked(new Intent().putExtra("all_path", new String[] { beach.getPath() })
				.putExtra("all_sizes", new long[] { 10 }).putExtra("all_thumbnails", new String[] { "" }));
		layOut(upload.selectedGrid);
		assertEquals(View.VISIBLE, upload.selectedGrid.getChildAt(0).findViewById(R.id.imgPriCheckBoxViewAll).getVisibility());
	}

	@Test
	public void aPhotoRemovedOnItsPageIsNotUploaded() {
		UploadPrivateCloudFilesActvity upload = picked();
		layOut(upload.pager);
		upload.pager.findViewById(R.id.profile_pic_page_text).performClick();
		assertEquals(Arrays.asList(hills), uploaded(upload));
	}

	@Test
	public void aPhotoRemovedByALongPressInTheGridIsNotUploaded() {
		UploadPrivateCloudFilesActvity upload = picked();
		layOut(upload.selectedGrid);
		upload.selectedGrid.getChildAt(1).findViewById(R.id.imgPriThumbViewAll).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.remove_dialog_profile_picture_text1).performClick();
		assertEquals(Arrays.asList(beach), uploaded(upload));
	}
}
