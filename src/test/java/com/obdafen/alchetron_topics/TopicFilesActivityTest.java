package com.obdafen.alchetron_topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;
import stubs.backend.Db;

/** A topic's page (T2): its description, counts and files; filtering, deleting a file (T8), editing the description (T7), volts and share. */
public class TopicFilesActivityTest extends TopicsTestBase {

	private static String description(TopicFilesActivity page) {
		return shadowOf((WebView) page.findViewById(R.id.topic_file_desc_view)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void myTopicShowsItsDescriptionCountsAndFiles() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		rust.put("description", "<p>All about rust</p>");
		file(rust, "intro.pdf", "2");
		file(rust, "notes.doc", "3");
		TopicFilesActivity page = openMyTopic("Rust basics");
		assertEquals(Arrays.asList("Rust basics"), texts(page, R.id.topics_create_title));
		assertTrue(description(page).contains("<p>All about rust</p>"));
		assertEquals(Arrays.asList("notes.doc", "intro.pdf"), texts(page, R.id.file_label_name));
		assertEquals(View.VISIBLE, page.findViewById(R.id.round_pdf_count).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.round_docs_count).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.round_image_count).getVisibility());
		assertTrue(page.findViewById(R.id.topics_create_menu_upload).isShown());
		assertTrue(page.findViewById(R.id.topics_create_menu_edit).isShown());
	}

	@Test
	public void aPictureOpensFullScreenAndAFileInItsViewer() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		Map<String, String> intro = file(rust, "intro.pdf", "2");
		Map<String, String> crab = new LinkedHashMap<String, String>();
		crab.put("topicId", rust.get("id"));
		crab.put("userId", ann.get("id"));
		crab.put("url", Backend.storeFile("crab.png", new byte[] { 1 }));
		crab.put("caption", "Ferris");
		crab.put("fileName", "crab.png");
		crab.put("uploaded", String.valueOf(System.nanoTime()));
		Backend.db.insert("photos", crab);
		TopicFilesActivity page = openMyTopic("Rust basics");
		tapRow(page, R.id.file_title, "Ferris");
		Intent pager = shadowOf(page).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(crab.get("url"), pager.getStringExtra("bigimageurl"));
		tapRow(page, R.id.file_label_name, "intro.pdf");
		Intent viewer = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(intro.get("url"), viewer.getDataString());
	}

	@Test
	public void aPullShowsFilesAddedElsewhere() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicFilesActivity page = openMyTopic("Rust basics");
		file(rust, "intro.pdf", "2");
		page.onRefresh();
		settle();
		assertEquals(Arrays.asList("intro.pdf"), texts(page, R.id.file_label_name));
		assertEquals(View.VISIBLE, page.findViewById(R.id.round_pdf_count).getVisibility());
	}

	@Test
	public void aCountButtonShowsTheFilesOfItsType() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		file(rust, "intro.pdf", "2");
		file(rust, "notes.doc", "3");
		file(rust, "more.pdf", "2");
		TopicFilesActivity page = openMyTopic("Rust basics");
		page.findViewById(R.id.round_pdf_count).performClick();
		waitFor(() -> texts(page, R.id.file_label_name).equals(Arrays.asList("more.pdf", "intro.pdf")));
	}

	@Test
	public void deletingAFileTakesItOffTheListAndTheCounts() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		file(rust, "intro.pdf", "2");
		Map<String, String> notes = file(rust, "notes.doc", "3");
		TopicFilesActivity page = openMyTopic("Rust basics");
		find(page, R.id.file_label_name, "notes.doc", R.id.files_delete).performClick();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> texts(page, R.id.file_label_name).equals(Arrays.asList("intro.pdf")));
		assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Rust basics"), texts(page, R.id.topics_create_title));
		assertEquals(View.INVISIBLE, page.findViewById(R.id.round_docs_count).getVisibility());
		assertEquals(null, Backend.db.find("topicFiles", "id", notes.get("id")));
		assertEquals(1, Backend.db.table("topicFiles").size());
	}

	@Test
	public void anEditedDescriptionIsStoredAndShown() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicFilesActivity page = openMyTopic("Rust basics");
		page.findViewById(R.id.topics_create_menu_edit).performClick();
		EditDescriptionActivity edit = next(page, EditDescriptionActivity.class);
		focus(edit, edit.findViewById(R.id.description_web_view));
		// Save asks the page's script for the edited text, which hands it to the activity's bridge.
		edit.setUpdatedTopicDescription("<p>Ownership and borrowing</p>");
		assertEquals("<p>Ownership and borrowing</p>", rust.get("description"));
		assertEquals("Description updated", ShadowToast.getTextOfLatestToast());
		returnResult(edit, page);
		assertTrue(description(page).contains("<p>Ownership and borrowing</p>"));
	}

	@Test
	public void thePlainEditorsSaveOpensTheTopicWithTheNewDescription() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		Intent open = new Intent().putExtra("userid", ann.get("id")).putExtra("topicid", rust.get("id"))
				.putExtra("username", "Ann Lee").putExtra("topicname", "Rust basics").putExtra("visibility", "WORLD")
				.putExtra("displayableVolts", "0").putExtra("displayableTopicCommentCount", "0").putExtra("webviewdescription", "");
		EditWebViewDescriptionActivity edit = Robolectric.buildActivity(EditWebViewDescriptionActivity.class, open).setup().get();
		((EditText) edit.findViewById(R.id.editTopicDescription)).setText("Ownership and borrowing");
		edit.findViewById(R.id.saveDescriptionButton).performClick();
		TopicFilesActivity page = next(edit, TopicFilesActivity.class);
		settle();
		assertTrue(description(page).contains("Ownership and borrowing"));
	}

	@Test
	public void aFileIsVoltedOnce() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		Map<String, String> intro = file(rust, "intro.pdf", "2");
		TopicFilesActivity page = openMyTopic("Rust basics");
		find(page, R.id.file_label_name, "intro.pdf", R.id.file_volts).performClick();
		settle();
		assertEquals("1", intro.get("volts"));
		assertEquals(Arrays.asList("1"), texts(page, R.id.file_volts));
		find(page, R.id.file_label_name, "intro.pdf", R.id.file_volts).performClick();
		settle();
		assertEquals("You have already rated this file", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1"), texts(page, R.id.file_volts));
	}

	@Test
	public void aVoteAnsweredAfterItsRowScrolledAwayLeavesTheNextVoteWorking() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		for (int i = 1; i <= 10; i++) {
			file(rust, "part" + i + ".pdf", "2");
		}
		TopicFilesActivity page = openMyTopic("Rust basics");
		row(page.topicFilesListView, 0).findViewById(R.id.file_volts).performClick();
		View last = row(page.topicFilesListView, 9);
		assertNull(page.topicFilesListView.getChildAt(1 - page.topicFilesListView.getFirstVisiblePosition()));
		// the answer to the first vote comes while its row is off screen
		settle();
		last.findViewById(R.id.file_volts).performClick();
		settle();
		int volts = 0;
		for (Map<String, String> file : Backend.db.rows("topicFiles", "topicId", rust.get("id"))) {
			volts += Integer.parseInt(file.get("volts"));
		}
		assertEquals(2, volts);
	}

	@Test
	public void theTopicIsVoltedFromItsPage() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicFilesActivity page = openMyTopic("Rust basics");
		page.findViewById(R.id.volt_circle_image2).performClick();
		settle();
		assertEquals("1", rust.get("volts"));
		assertEquals(Arrays.asList("1"), texts(page, R.id.volt_circle_image2));
	}

	@Test
	public void aTopicVoteThatGetsNoAnswerShowsTheEarlierCountAgain() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		TopicFilesActivity page = openMyTopic("Rust basics");
		Backend.db = new Db() {
			@Override
			public synchronized List<Map<String, String>> table(String name) {
				throw new IllegalStateException("the database is down");
			}
		};
		page.findViewById(R.id.volt_circle_image2).performClick();
		settle();
		assertEquals(Arrays.asList("0"), texts(page, R.id.volt_circle_image2));
	}

	@Test
	public void onlyATopicSeenByTheWorldIsShared() throws Exception {
		topic(ann, "Rust basics", "WORLD");
		topic(ann, "Diary", "SELF");
		TopicFilesActivity page = openMyTopic("Rust basics");
		page.findViewById(R.id.shareFiles).performClick();
		Intent tell = shadowOf(page).getNextStartedActivity();
		assertEquals(TellActivity.class.getName(), tell.getComponent().getClassName());
		assertEquals("T", tell.getStringExtra("shareModuleName"));
		assertEquals(page.topicId, tell.getStringExtra("moduleDataId"));

		TopicFilesActivity diary = openMyTopic("Diary");
		diary.findViewById(R.id.shareFiles).performClick();
		assertEquals("Sorry its visibility does not allow you to share.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(diary).getNextStartedActivity());
	}

	@Test
	public void aTopicThatIsGoneSaysSoAndCloses() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		TopicsActivity topics = myTopics();
		waitFor(() -> texts(topics, R.id.Columntopic).contains("Rust basics"));
		Backend.db.delete("topics", rust.get("id"));
		tapRow(topics, R.id.Columntopic, "Rust basics");
		TopicFilesActivity page = next(topics, TopicFilesActivity.class);
		settle();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("Invalid", shadowOf(page).getResultIntent().getStringExtra("Validity"));
		assertTrue(latestDialog().isShowing());
	}

	@Test
	public void scrollingToTheEndLoadsMoreFiles() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		for (int i = 1; i <= 12; i++) {
			file(rust, "part" + i + ".pdf", "2");
		}
		TopicFilesActivity page = openMyTopic("Rust basics");
		assertEquals(10, page.filesAdapter.getCount());
		page.topicFilesListView.setSelection(page.topicFilesListView.getCount() - 1);
		settle();
		assertEquals(12, page.filesAdapter.getCount());
		assertEquals("part1.pdf", page.filesAdapter.getItem(11).getFileLabel());
	}

	@Test
	public void onATabletSimilarTopicsAreOnTheRightAndNotAmongTheFiles() throws Exception {
		Map<String, String> rust = topic(ann, "Rust basics", "WORLD");
		file(rust, "intro.pdf", "2");
		topic(member("Bob", "Ray"), "Rust tools", "WORLD");
		prefs().edit()
				.putString("screenSize", "10").commit();
		TopicFilesActivity page = openMyTopic("Rust basics");
		assertEquals(Arrays.asList("Rust tools"), texts(page, R.id.rightsidetopicname));
		assertEquals(Arrays.asList("intro.pdf"), texts(page, R.id.file_label_name));
		assertEquals(View.VISIBLE, page.findViewById(R.id.round_pdf_count).getVisibility());
	}
}
