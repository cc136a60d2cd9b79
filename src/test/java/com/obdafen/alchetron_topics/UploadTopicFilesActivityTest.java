package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obdafen.grid.utilities.UploadTopicFilesService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Uploads to a topic (T9): picked photos with their titles, or picked files, go up in the background and join the page. */
public class UploadTopicFilesActivityTest extends TopicsTestBase {

	private static File picture(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** The upload screen of Ann's topic, opened with the page's upload button. */
	private static UploadTopicFilesActivity uploadScreen(TopicFilesActivity page) {
		page.findViewById(R.id.topics_create_menu_upload).performClick();
		UploadTopicFilesActivity upload = next(page, UploadTopicFilesActivity.class);
		return upload;
	}

	/** Taps a cell of the upload screen's start grid (0 photos, 2 files). */
	private static void tapStartCell(UploadTopicFilesActivity upload, int cell) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AdapterView<?>) upload.startGrid).getChildAt(cell).findViewById(R.id.grid_item_imageView).performClick();
	}

	/** Runs the upload service that the page started, as the system would, until the topic has the files. */
	private static void runUpload(TopicFilesActivity page, Map<String, String> topic, int files) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!UploadTopicFilesService.class.getName().equals(service.getComponent().getClassName()));
		Robolectric.buildService(UploadTopicFilesService.class, service).create().startCommand(0, 1);
		waitFor(() -> Backend.db.rows("photos", "topicId", topic.get("id")).size()
				+ Backend.db.rows("topicFiles", "topicId", topic.get("id")).size() == files);
		settle();
	}

	@Test
	public void aPickedPhotoWithItsTitleIsUploadedAndShown() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicFilesActivity page = openMyTopic("Rust basics");
		UploadTopicFilesActivity upload = uploadScreen(page);
		tapStartCell(upload, 0);
		Intent gallery = shadowOf(upload).getNextStartedActivity();
		assertEquals(CustomGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		File crab = picture("crab.png");
		// the gallery answers with the picked photos
		shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent()
				.putExtra("all_path", new String[] { crab.getPath() })
				.putExtra("all_sizes", new long[] { crab.length() })
				.putExtra("all_thumbnails", new String[] { crab.getPath() }));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((EditText) upload.findViewById(R.id.etxtCaption)).setText("Ferris");
		upload.findViewById(R.id.upload_done).performClick();
		returnResult(upload, page);
		runUpload(page, rust, 1);

		Map<String, String> photo = Backend.db.rows("photos", "topicId", rust.get("id")).get(0);
		assertEquals("Ferris", photo.get("caption"));
		assertEquals(ann.get("id"), photo.get("userId"));
		waitFor(() -> page.findViewById(R.id.round_image_count).getVisibility() == View.VISIBLE);
		assertEquals(1, page.filesAdapter.getCount());
	}

	@Test
	public void aSinglePickedPhotoIsShownSelected() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		UploadTopicFilesActivity upload = uploadScreen(openMyTopic("Rust basics"));
		tapStartCell(upload, 0);
		File crab = picture("crab.png");
		shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
				.putExtra("all_path", new String[] { crab.getPath() }).putExtra("all_sizes", new long[] { crab.length() })
				.putExtra("all_thumbnails", new String[] { crab.getPath() }));
		layOut(upload.thumbGrid);
		assertEquals(View.VISIBLE, upload.thumbGrid.getChildAt(0).findViewById(R.id.grid_item_imageViewSelectedMark).getVisibility());
	}

	@Test
	public void aServiceRestartedWithoutItsIntentStopsItself() {
		UploadTopicFilesService service = Robolectric.buildService(UploadTopicFilesService.class).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 2));
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void pickedFilesAreStoredByTheTypeOfTheirName() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicFilesActivity page = openMyTopic("Rust basics");
		UploadTopicFilesActivity upload = uploadScreen(page);
		tapStartCell(upload, 2);
		Intent explorer = shadowOf(upload).getNextStartedActivity();
		List<String> paths = new ArrayList<String>();
		for (String name : new String[] { "guide.pdf", "slides.pptx", "notes.txt" }) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			new FileOutputStream(file).close();
			paths.add(file.getPath());
		}
		// the file browser answers with the picked paths
		shadowOf(upload).receiveResult(explorer, Activity.RESULT_OK,
				new Intent().putExtra("upload", new ArrayList<String>(paths)));
		returnResult(upload, page);
		runUpload(page, rust, 3);

		List<String> types = new ArrayList<String>();
		for (Map<String, String> file : Backend.db.rows("topicFiles", "topicId", rust.get("id"))) {
			types.add(file.get("label") + ":" + file.get("fileTypeId"));
		}
		assertEquals(Arrays.asList("notes.txt:0", "slides.pptx:4", "guide.pdf:2"), types);
	}

	/** Picks new files of these names for the topic's page and returns the upload service's intent that it starts. */
	private static Intent startFileUpload(String topic, String... names) throws Exception {
		TopicFilesActivity page = openMyTopic(topic);
		UploadTopicFilesActivity upload = uploadScreen(page);
		tapStartCell(upload, 2);
		ArrayList<String> paths = new ArrayList<String>();
		for (String name : names) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			new FileOutputStream(file).close();
			paths.add(file.getPath());
		}
		shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("upload", paths));
		returnResult(upload, page);
		Intent service;
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!UploadTopicFilesService.class.getName().equals(service.getComponent().getClassName()));
		return service;
	}

	@Test
	public void anUploadStartedWhileAnotherRunsLeavesEachTopicItsOwnFiles() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		Map<String, String> go = topic(ann, "Go basics", "WORLD");
		Intent first = startFileUpload("Rust basics", "a.pdf", "b.pdf", "c.pdf");
		Intent second = startFileUpload("Go basics", "d.pdf");
		Robolectric.buildService(UploadTopicFilesService.class, first).create().startCommand(0, 1)
				.withIntent(second).startCommand(0, 2);
		waitFor(() -> Backend.db.table("topicFiles").size() == 4);
		assertEquals(3, Backend.db.rows("topicFiles", "topicId", rust.get("id")).size());
		assertEquals("d.pdf", Backend.db.rows("topicFiles", "topicId", go.get("id")).get(0).get("label"));
	}

	@Test
	public void anUploadThatCannotReachTheServerIsNotReportedAsDone() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		Intent upload = startFileUpload("Rust basics", "a.pdf");
		assertEquals("Some files could not be uploaded", withServerUnreachable(() -> finishedUploadText(upload)));
	}

	@Test
	public void anUploadThatTheServerRefusesIsNotReportedAsDone() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		Intent upload = startFileUpload("Rust basics", "a.pdf");
		Backend.db.delete("topics", rust.get("id"));
		assertEquals("Some files could not be uploaded", finishedUploadText(upload));
	}

	/** Runs the upload service with its intent and answers the text of its finished notification. */
	private static String finishedUploadText(Intent upload) throws Exception {
		Robolectric.buildService(UploadTopicFilesService.class, upload).create().startCommand(0, 1);
		final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(notifications).getNotification(3) != null && String.valueOf(
				shadowOf(notifications).getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT)).endsWith("uploaded"));
		return String.valueOf(shadowOf(notifications).getNotification(3).extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
