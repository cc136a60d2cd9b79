package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;

import com.obdafen.grid.utilities.FileExplore;
import com.obdafen.grid.utilities.FileSelectionActivity;
import com.obdafen.grid.utilities.UploadPrivateCloudFilesService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

/** A folder's files: listing and viewing them, uploading from storage or the gallery, deleting, paging. */
public class PrivateCloudFilesActivityTest extends CloudTestBase {

	private static PrivateCloudFilesActivity open(Map<String, String> folder, final int files) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateCloudFilesActivity.class)
				.putExtra("privatecloudid", folder.get("id"));
		final PrivateCloudFilesActivity screen = Robolectric.buildActivity(PrivateCloudFilesActivity.class, intent)
				.setup().get();
		waitFor(() -> screen.adapter != null && screen.adapter.getCount() == files);
		return screen;
	}

	private static List<String> labels(PrivateCloudFilesActivity screen) {
		return texts(screen.endlessListView, R.id.privatecloudfilename);
	}

	/** Opens the upload screen from the folder's button; the tile at index tile of its start grid is tapped. */
	private static UploadPrivateCloudFilesActvity uploadScreen(PrivateCloudFilesActivity screen, int tile) {
		screen.findViewById(R.id.privategroup_uploadFiletocloud_add).performClick();
		Intent started = shadowOf(screen).peekNextStartedActivityForResult().intent;
		UploadPrivateCloudFilesActvity upload = Robolectric.buildActivity(UploadPrivateCloudFilesActvity.class, started)
				.setup().get();
		layOut(upload.startGrid);
		upload.startGrid.getChildAt(tile).findViewById(R.id.imgPriThumbViewAll).performClick();
		return upload;
	}

	/** Hands the upload screen's result to the folder, then runs the upload service that it starts. */
	private static void uploaded(PrivateCloudFilesActivity screen, UploadPrivateCloudFilesActvity upload, final int files)
			throws Exception {
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(started, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UploadPrivateCloudFilesService.class, service).create().startCommand(0, 1);
		waitFor(() -> screen.adapter != null && screen.adapter.getCount() == files);
	}

	@Test
	public void theFolderListsItsFilesNewestFirstAndATapViewsOne() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 2);
		folder(ann, "trips", 1);
		PrivateCloudFilesActivity screen = open(docs, 2);
		assertEquals(Arrays.asList("docs-1.txt", "docs-0.txt"), labels(screen));
		row(screen.endlessListView, 1).findViewById(R.id.privatecloudfilename).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Backend.db.find("privateCloudFiles", "label", "docs-0.txt").get("url"), view.getDataString());
	}

	@Test
	public void aFilePickedFromStorageIsUploadedAndListed() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 1);
		PrivateCloudFilesActivity screen = open(docs, 1);
		UploadPrivateCloudFilesActvity upload = uploadScreen(screen, 2);
		Intent explore = shadowOf(upload).getNextStartedActivityForResult().intent;
		FileExplore storage = Robolectric.buildActivity(FileExplore.class, explore).setup().get();
		storage.findViewById(R.id.primary_storage_image).performClick();
		Intent select = shadowOf(storage).getNextStartedActivityForResult().intent;
		FileOutputStream out = new FileOutputStream(new File(select.getStringExtra("path"), "notes.txt"));
		out.write("hello cloud".getBytes());
		out.close();
		FileSelectionActivity picker = Robolectric.buildActivity(FileSelectionActivity.class, select).setup().get();
		final ListView list = (ListView) picker.findViewById(R.id.file_selection_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.performItemClick(row(list, 0), 0, 0);
		picker.findViewById(R.id.file_selection_upload).performClick();
		shadowOf(storage).receiveResult(select, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		shadowOf(upload).receiveResult(explore, shadowOf(storage).getResultCode(), shadowOf(storage).getResultIntent());
		uploaded(screen, upload, 2);
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notice = shadowOf(shadowOf(notices).getNotification(2).contentIntent).getSavedIntent();
		assertEquals(docs.get("id"), notice.getStringExtra("privatecloudid"));
		Map<String, String> stored = Backend.db.find("privateCloudFiles", "label", "notes.txt");
		assertEquals(docs.get("id"), stored.get("privateCloudId"));
		assertEquals(Arrays.asList("notes.txt", "docs-0.txt"), labels(screen));
	}

	@Test
	public void photosPickedFromTheGalleryAreUploadedAndListed() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 0);
		File photo = new File(Environment.getExternalStorageDirectory(), "beach.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		PrivateCloudFilesActivity screen = Robolectric.buildActivity(PrivateCloudFilesActivity.class,
				new Intent().putExtra("privatecloudid", docs.get("id"))).setup().get();
		UploadPrivateCloudFilesActvity upload = uploadScreen(screen, 0);
		Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(CustomGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("all_path", new String[] { photo.getPath() })
				.putExtra("all_sizes", new long[] { photo.length() }).putExtra("all_thumbnails", new String[] { "" }));
		upload.findViewById(R.id.btnPrivateCloudUpload).performClick();
		uploaded(screen, upload, 1);
		assertEquals(docs.get("id"), Backend.db.find("privateCloudFiles", "label", "beach.jpg").get("privateCloudId"));
		assertEquals(Arrays.asList("beach.jpg"), labels(screen));
	}

	/** Starts the upload of the named new files that the folder's upload screen hands back, and returns the service's intent. */
	private static Intent startUpload(Map<String, String> folder, String... names) throws Exception {
		PrivateCloudFilesActivity screen = Robolectric.buildActivity(PrivateCloudFilesActivity.class,
				new Intent().putExtra("privatecloudid", folder.get("id"))).setup().get();
		ArrayList<File> files = new ArrayList<File>();
		for (String name : names) {
			files.add(new File(Environment.getExternalStorageDirectory(), name));
			FileOutputStream out = new FileOutputStream(files.get(files.size() - 1));
			out.write(name.getBytes());
			out.close();
		}
		screen.findViewById(R.id.privategroup_uploadFiletocloud_add).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("upload", files).putExtra("flag", "files"));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void anUploadStartedWhileAnotherRunsLeavesEachFolderItsOwnFiles() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 0);
		Map<String, String> trips = folder(ann, "trips", 0);
		Intent first = startUpload(docs, "a.txt", "b.txt", "c.txt");
		Intent second = startUpload(trips, "d.txt");
		Robolectric.buildService(UploadPrivateCloudFilesService.class, first).create().startCommand(0, 1)
				.withIntent(second).startCommand(0, 2);
		waitFor(() -> Backend.db.table("privateCloudFiles").size() == 4);
		for (String name : Arrays.asList("a.txt", "b.txt", "c.txt")) {
			assertEquals(docs.get("id"), Backend.db.find("privateCloudFiles", "label", name).get("privateCloudId"));
		}
		assertEquals(trips.get("id"), Backend.db.find("privateCloudFiles", "label", "d.txt").get("privateCloudId"));
	}

	@Test
	public void aDeletedFileLeavesTheBackendAndTheList() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 2);
		PrivateCloudFilesActivity screen = open(docs, 2);
		row(screen.endlessListView, 0).findViewById(R.id.privatecloudfileediticon).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
		assertNull(Backend.db.find("privateCloudFiles", "label", "docs-1.txt"));
		assertEquals(Arrays.asList("docs-0.txt"), labels(screen));
	}

	@Test
	public void aRefusedDeleteKeepsTheRow() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 2);
		PrivateCloudFilesActivity screen = open(docs, 2);
		Backend.db.delete("privateCloudFiles", Backend.db.find("privateCloudFiles", "label", "docs-1.txt").get("id"));
		row(screen.endlessListView, 0).findViewById(R.id.privatecloudfileediticon).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Unable to delete the file.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("docs-1.txt", "docs-0.txt"), labels(screen));
	}

	@Test
	public void aLoadThatFailsOnceThePhoneIsOfflineOffersTheRetryDialog() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 1);
		synchronized (Backend.class) { // the backend answers the screen's first load only after this block
			Robolectric.buildActivity(PrivateCloudFilesActivity.class, new Intent().putExtra("privatecloudid", docs.get("id"))).setup();
			offline();
			Backend.db = null; // and then fails
		}
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(RedSigmaConfigs.getSetting("INTERNET_CONNECTION_MSG"),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		confirmDialog(); // still offline, the dialog comes back
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFileWithASpaceInItsNameIsDeleted() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 1);
		Map<String, String> file = Backend.db.find("privateCloudFiles", "label", "docs-0.txt");
		file.put("url", file.get("url").replace("docs-0", "my docs"));
		PrivateCloudFilesActivity screen = open(docs, 1);
		row(screen.endlessListView, 0).findViewById(R.id.privatecloudfileediticon).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Backend.db.table("privateCloudFiles").size());
	}

	@Test
	public void onAReopenedFolderARowOfTheSecondPageActsOnItsOwnFile() throws Exception {
		Map<String, String> docs = folder(ann, "docs", 15);
		row(open(docs, 10).endlessListView, 9);
		final PrivateCloudFilesActivity screen = open(docs, 10);
		row(screen.endlessListView, 9); // scrolled to the end of the first page
		waitFor(() -> screen.adapter.getCount() == 15);
		assertEquals("docs-2.txt", labels(screen).get(12));
		row(screen.endlessListView, 12).findViewById(R.id.privatecloudfileediticon).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertNull(Backend.db.find("privateCloudFiles", "label", "docs-2.txt"));
		assertEquals(14, Backend.db.table("privateCloudFiles").size());
	}

	@Test
	public void aReopenedFolderOnATabletShowsPeopleBesideAndATapOpensTheOneShown() throws Exception {
		setPref("screenSize", "10");
		member("Bob", "Ray");
		Map<String, String> cy = member("Cy", "Dee");
		friends(ann, cy);
		Map<String, String> docs = folder(ann, "docs", 1);
		open(docs, 1);
		PrivateCloudFilesActivity screen = open(docs, 1);
		ListView side = (ListView) screen.findViewById(R.id.topicMenu);
		int cys = side.getHeaderViewsCount() + texts(side, R.id.md_card_right_side_name).indexOf("Cy Dee");
		side.performItemClick(side.getChildAt(cys), cys, 0);
		assertEquals(cy.get("id"), shadowOf(screen).getNextStartedActivity().getStringExtra("otherUseridForDetails"));
		assertEquals(Arrays.asList("docs-0.txt"), labels(screen));
	}
}
